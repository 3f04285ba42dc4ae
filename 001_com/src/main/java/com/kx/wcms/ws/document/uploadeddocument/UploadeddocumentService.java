/*
 * Client calls for uploaded documents: doctor signatures, IPD documents, dashboard and folder
 * images, report files, document records and report metadata. Each method builds a params object
 * from its arguments, stores it under the one key that names a server path, and passes it to
 * invoke on the session given to the constructor. The reply is cast to JSONObject, JSONArray or
 * Boolean, or dropped by the void methods. Several overloads share a path and differ only in the
 * keys they send. No client state is kept between calls.
 */
package com.kx.wcms.ws.document.uploadeddocument;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service class that provide access to UploadeddocumentService
 */
public class UploadeddocumentService extends BaseService {

	public UploadeddocumentService(Session session) {
		super(session);
	}

	/**
	 * Takes the file as a JSONObject and sends uploadedUserId. The other overload sends the file
	 * as a JSONArray with userId and mimeType instead, and both use the add-doctor-signature path.
	 */
	public JSONObject addDoctorSignature(JSONObject file, String title, String fileName,
			long doctorId, long uploadedUserId)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("file", file);
			params.put("title", title);
			params.put("fileName", fileName);
			params.put("doctorId", doctorId);
			params.put("uploadedUserId", uploadedUserId);
			obj.put("/docc-portlet/uploadeddocument/add-doctor-signature", params);
		}
		catch (JSONException e) {
			// Each catch wraps a JSONException from building params in a plain Exception. Failures
			// inside invoke are not caught and reach the caller unchanged.
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(obj);
	}

	public JSONObject addDoctorSignature(JSONArray file, String title, String fileName,
			long userId, String mimeType, long doctorId)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("file", file);
			params.put("title", title);
			params.put("fileName", fileName);
			params.put("userId", userId);
			params.put("mimeType", mimeType);
			params.put("doctorId", doctorId);
			obj.put("/docc-portlet/uploadeddocument/add-doctor-signature", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(obj);
	}

	/**
	 * Sends thirteen keys. userId and userId1 go out as two separate keys, so swapping those two
	 * arguments changes which value the server reads under each name.
	 */
	public JSONObject addFileToIpdDocuments(JSONArray file, String childFolderNames,
			String parentFolderName, long userId, String fileName, String description,
			String title, long userId1, long sharedOrganizationId, String folderName,
			String appointmentId, String appointmentType, String prescriptionEntryId)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("file", file);
			params.put("childFolderNames", childFolderNames);
			params.put("parentFolderName", parentFolderName);
			params.put("userId", userId);
			params.put("fileName", fileName);
			params.put("description", description);
			params.put("title", title);
			params.put("userId1", userId1);
			params.put("sharedOrganizationId", sharedOrganizationId);
			params.put("folderName", folderName);
			// The appointment and prescription entry ids are Strings, so a null one is left out of
			// params rather than sent as zero.
			params.put("appointmentId", appointmentId);
			params.put("appointmentType", appointmentType);
			params.put("prescriptionEntryId", prescriptionEntryId);
			obj.put("/docc-portlet/uploadeddocument/add-file-to-ipd-documents", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// A reply that is not a JSONObject raises ClassCastException.
		return (JSONObject)session.invoke(obj);
	}

	/**
	 * Sends the image as a base64 string to the feature-dashboard path. addImageToFolder takes a
	 * JSONArray instead and uses its own path, so the two are not interchangeable.
	 */
	public JSONObject addImageToFeatureDashboard(String base64Image, String fileName,
			String description, String mimeType, String title)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("base64Image", base64Image);
			params.put("fileName", fileName);
			params.put("description", description);
			params.put("mimeType", mimeType);
			params.put("title", title);
			obj.put("/docc-portlet/uploadeddocument/add-image-to-feature-dashboard", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(obj);
	}

	/**
	 * The array goes under file to the add-image-to-folder path, alongside the same name,
	 * description, MIME type and title keys as the dashboard upload.
	 */
	public JSONObject addImageToFolder(JSONArray file, String fileName, String description,
			String mimeType, String title)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("file", file);
			params.put("fileName", fileName);
			params.put("description", description);
			params.put("mimeType", mimeType);
			params.put("title", title);
			obj.put("/docc-portlet/uploadeddocument/add-image-to-folder", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(obj);
	}

	/**
	 * This overload sends eight keys. The nine-argument form adds kxCode on the same path, so the
	 * server receives kxCode only when that overload is chosen.
	 */
	public JSONObject addReportsFileWithoutMetadata(JSONArray file, String fileName,
			String description, String title, long userId, long sharedOrganizationId,
			String folderName, String kxResultId)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("file", file);
			params.put("fileName", fileName);
			params.put("description", description);
			params.put("title", title);
			params.put("userId", userId);
			params.put("sharedOrganizationId", sharedOrganizationId);
			params.put("folderName", folderName);
			// kxResultId is a String, so passing null omits it from the request.
			params.put("kxResultId", kxResultId);
			obj.put("/docc-portlet/uploadeddocument/add-reports-file-without-metadata", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(obj);
	}

	/**
	 * Identical to the eight-argument overload except for the extra kxCode key.
	 */
	public JSONObject addReportsFileWithoutMetadata(JSONArray file, String fileName,
			String description, String title, long userId, long sharedOrganizationId,
			String folderName, String kxResultId, String kxCode)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("file", file);
			params.put("fileName", fileName);
			params.put("description", description);
			params.put("title", title);
			params.put("userId", userId);
			params.put("sharedOrganizationId", sharedOrganizationId);
			params.put("folderName", folderName);
			params.put("kxResultId", kxResultId);
			params.put("kxCode", kxCode);
			obj.put("/docc-portlet/uploadeddocument/add-reports-file-without-metadata", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(obj);
	}

	/**
	 * The ten-argument form adds fileMappedId and classPK to the eight keys of the shorter
	 * overload, and both use add-upload-document. Every long is primitive, so each key is always
	 * sent and zero goes out as 0.
	 */
	public JSONObject addUploadDocument(long fileEntryId, long companyId, long userId,
			long folderId, long createDate, long groupId, long repositoryId,
			String description, long fileMappedId, long classPK)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("fileEntryId", fileEntryId);
			params.put("companyId", companyId);
			params.put("userId", userId);
			params.put("folderId", folderId);
			params.put("createDate", createDate);
			params.put("groupId", groupId);
			params.put("repositoryId", repositoryId);
			params.put("description", description);
			params.put("fileMappedId", fileMappedId);
			params.put("classPK", classPK);
			obj.put("/docc-portlet/uploadeddocument/add-upload-document", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(obj);
	}

	/**
	 * Only description can be dropped here, when it is null, since the other seven values are
	 * primitive longs.
	 */
	public JSONObject addUploadDocument(long fileEntryId, long companyId, long userId,
			long folderId, long createDate, long groupId, long repositoryId,
			String description)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("fileEntryId", fileEntryId);
			params.put("companyId", companyId);
			params.put("userId", userId);
			params.put("folderId", folderId);
			params.put("createDate", createDate);
			params.put("groupId", groupId);
			params.put("repositoryId", repositoryId);
			params.put("description", description);
			obj.put("/docc-portlet/uploadeddocument/add-upload-document", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(obj);
	}

	/**
	 * Returns whatever invoke yields, cast to Boolean. A non-Boolean reply throws
	 * ClassCastException, and a null reply makes the result null, so a caller that unboxes it gets
	 * a NullPointerException.
	 */
	public Boolean deleteUploadedDocument_1(long fileEntryId)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("fileEntryId", fileEntryId);
			obj.put("/docc-portlet/uploadeddocument/delete-uploaded-document_1", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (Boolean)session.invoke(obj);
	}

	/**
	 * Looks up by prescriptionEntryId as a String. The reply must be a JSONArray or the cast
	 * fails.
	 */
	public JSONArray getIpdDocumentUrlFromPrescriptionEntryId(
			String prescriptionEntryId)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("prescriptionEntryId", prescriptionEntryId);
			obj.put("/docc-portlet/uploadeddocument/get-ipd-document-url-from-prescription-entry-id", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(obj);
	}

	/**
	 * Filters by userId, organizationId and folderId. getUserSpecificFilesFromUploadedDocuments
	 * sends groupId instead of organizationId, to a different path.
	 */
	public JSONArray getUploadedDocument(long userId, long organizationId, long folderId)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			params.put("organizationId", organizationId);
			params.put("folderId", folderId);
			obj.put("/docc-portlet/uploadeddocument/get-uploaded-document", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(obj);
	}

	/**
	 * Each of the three ids is a primitive long, so all three keys are always present.
	 */
	public JSONArray getUserSpecificFilesFromUploadedDocuments(long folderId, long groupId,
			long userId)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("folderId", folderId);
			params.put("groupId", groupId);
			params.put("userId", userId);
			obj.put("/docc-portlet/uploadeddocument/get-user-specific-files-from-uploaded-documents", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(obj);
	}

	/**
	 * The reply from invoke is discarded, so the caller learns only of failures, which surface as
	 * exceptions.
	 */
	public void setMetaData(String actionType, long sourceUserId, String kxResultId)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("actionType", actionType);
			params.put("sourceUserId", sourceUserId);
			params.put("kxResultId", kxResultId);
			obj.put("/docc-portlet/uploadeddocument/set-meta-data", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		session.invoke(obj);
	}

	/**
	 * Updates a document by appointment and prescription entry, all passed as Strings.
	 */
	public JSONObject updateIpdDocument(JSONArray fileEntry, String appointmentId,
			String appointmentType, String prescriptionEntryId)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			// The array passed as fileEntry is sent under the key fileEntryId, so that key name,
			// not the parameter name, is what the server reads.
			params.put("fileEntryId", fileEntry);
			params.put("appointmentId", appointmentId);
			params.put("appointmentType", appointmentType);
			params.put("prescriptionEntryId", prescriptionEntryId);
			obj.put("/docc-portlet/uploadeddocument/update-ipd-document", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(obj);
	}

	/**
	 * There are three overloads of update-report-meta-status. This one sends ten keys, including
	 * kxCode and thumbnailURL; the eight-argument form omits both, and the nine-argument form
	 * omits only thumbnailURL.
	 */
	public void updateReportMetaStatus(String kxResultId, String status, String source,
			long sourceUserId, long sourceOrgId, String downloadURL, String extension,
			String kxCode, long fileEntryId, String thumbnailURL)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("kxResultId", kxResultId);
			params.put("status", status);
			params.put("source", source);
			params.put("sourceUserId", sourceUserId);
			params.put("sourceOrgId", sourceOrgId);
			params.put("downloadURL", downloadURL);
			params.put("extension", extension);
			params.put("kxCode", kxCode);
			params.put("fileEntryId", fileEntryId);
			params.put("thumbnailURL", thumbnailURL);
			obj.put("/docc-portlet/uploadeddocument/update-report-meta-status", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// The result of invoke is ignored, as in every void method here.
		session.invoke(obj);
	}

	/**
	 * Leaves out kxCode and thumbnailURL, so the request carries eight keys.
	 */
	public void updateReportMetaStatus(String kxResultId, String status, String source,
			long sourceUserId, long sourceOrgId, String downloadURL, String extension,
			long fileEntryId)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("kxResultId", kxResultId);
			params.put("status", status);
			params.put("source", source);
			params.put("sourceUserId", sourceUserId);
			params.put("sourceOrgId", sourceOrgId);
			params.put("downloadURL", downloadURL);
			params.put("extension", extension);
			params.put("fileEntryId", fileEntryId);
			obj.put("/docc-portlet/uploadeddocument/update-report-meta-status", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		session.invoke(obj);
	}

	/**
	 * Sends nine keys: everything in the ten-argument overload except thumbnailURL.
	 */
	public void updateReportMetaStatus(String kxResultId, String status, String source,
			long sourceUserId, long sourceOrgId, String downloadURL, String extension,
			String kxCode, long fileEntryId)
			throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("kxResultId", kxResultId);
			params.put("status", status);
			params.put("source", source);
			params.put("sourceUserId", sourceUserId);
			params.put("sourceOrgId", sourceOrgId);
			params.put("downloadURL", downloadURL);
			params.put("extension", extension);
			params.put("kxCode", kxCode);
			params.put("fileEntryId", fileEntryId);
			obj.put("/docc-portlet/uploadeddocument/update-report-meta-status", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		session.invoke(obj);
	}

	/**
	 * The argument is placed into params as a String, so any JSON text it holds is sent as a
	 * quoted string value, not as a nested object, to the separate update-report-meta-status_1
	 * path.
	 */
	public void updateReportMetaStatus_1(String jsonObject) throws Exception {

		JSONObject obj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("jsonObject", jsonObject);
			obj.put("/docc-portlet/uploadeddocument/update-report-meta-status_1", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		session.invoke(obj);
	}

}
