package com.kx.wcms.ws.document.document;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the docc-portlet document JSON web service. Every method builds a
 * command object keyed by the service path and invokes it on the session.
 */
public class DocumentService extends BaseService {
    /**
     * Creates a new {@link DocumentService}.
     *
     * @param session the service's session
     */
    public DocumentService(Session session) {
        // Every call goes out through this session, so the session's authentication and server
        // address apply to each method below.
        super(session);
    }

    /**
     * Adds the banners.
     *
     * @param file the file
     * @param companyId the company ID
     * @param fileName the file name
     * @param description the description
     * @param title the title
     * @param folderId the folder ID
     */
    public JSONObject addBanners(JSONObject file, long companyId,
        java.lang.String fileName, java.lang.String description,
        java.lang.String title, long folderId) throws Exception {
        // The command holds a single entry that maps the service path to the argument object.
        // Adding a second entry would build a different request shape from the one sent here.
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            // Here the file is a JSONObject, whereas several other upload methods take a
            // JSONArray. The server route decides which shape it accepts, so the type cannot be
            // swapped freely.
            inputJSONObject.put("file", file);

            inputJSONObject.put("companyId", companyId);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("title", title);

            inputJSONObject.put("folderId", folderId);

            command.put(_ADD_BANNERS, inputJSONObject);
        } catch (JSONException e) {
            // JSONException is checked, so it is wrapped in a plain Exception. Callers see the
            // same exception type for a build failure as for a failed invocation.
            throw new Exception(e);
        }

        // The cast expects a JSON object back. If the server sends another JSON type, a
        // ClassCastException is thrown. A null result passes through the cast as null.
        return (JSONObject) session.invoke(command);
    }

    /**
     * Adds the digital signature.
     *
     * @param file the file
     * @param fileName the file name
     * @param doctorId the doctor ID
     */
    public JSONObject addDigitalSignature(JSONObject file,
        java.lang.String fileName, long doctorId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("file", file);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("doctorId", doctorId);

            command.put(_ADD_DIGITAL_SIGNATURE, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        // The cast assumes the route returns an object. A different response type fails here
        // rather than in the caller.
        return (JSONObject) session.invoke(command);
    }

    /**
     * Adds the fields.
     */
    public String addFields() throws Exception {
        JSONObject command = new JSONObject();

        try {
            // The route takes no parameters, but an empty argument object is still sent so the
            // command keeps the same shape as the others.
            command.put(_ADD_FIELDS, new JSONObject());
        } catch (JSONException e) {
            throw new Exception(e);
        }

        // The route is expected to answer with a string. Any other type throws ClassCastException.
        return (String) session.invoke(command);
    }

    /**
     * Adds the file to patient lab report.
     *
     * @param downloadedPath the downloaded path
     * @param fileName the file name
     * @param description the description
     * @param title the title
     * @param folderId the folder ID
     * @param userId the user ID
     */
    public JSONObject addFileToPatientLabReport(
        java.lang.String downloadedPath, java.lang.String fileName,
        java.lang.String description, java.lang.String title, long folderId,
        long userId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("downloadedPath", downloadedPath);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("title", title);

            inputJSONObject.put("folderId", folderId);

            inputJSONObject.put("userId", userId);

            command.put(_ADD_FILE_TO_PATIENT_LAB_REPORT, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Adds the file with metadata.
     *
     * @param file the file
     * @param folderId the folder ID
     * @param fileName the file name
     * @param description the description
     * @param mimeType the mime type
     * @param title the title
     * @param fileEntryTypeId the file entry type ID
     * @param field the field
     */
    public void addFileWithMetadata(JSONArray file, long folderId,
        java.lang.String fileName, java.lang.String description,
        java.lang.String mimeType, java.lang.String title,
        long fileEntryTypeId, JSONObject field) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            // The file goes in as a JSONArray. The content of its elements is whatever the caller
            // built, and the server must accept that layout.
            inputJSONObject.put("file", file);

            inputJSONObject.put("folderId", folderId);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("mimeType", mimeType);

            inputJSONObject.put("title", title);

            inputJSONObject.put("fileEntryTypeId", fileEntryTypeId);

            // The field object is nested as it stands inside the argument object.
            inputJSONObject.put("field", field);

            command.put(_ADD_FILE_WITH_METADATA, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        // The result is discarded. The call still fails with an exception if the invocation fails,
        // but any payload the server returns is lost.
        session.invoke(command);
    }

    /**
     * Adds the file without meta data lab reports.
     *
     * @param file the file
     * @param fileName the file name
     * @param description the description
     * @param mimeType the mime type
     * @param title the title
     * @param folderId the folder ID
     * @param userId the user ID
     */
    public JSONObject addFileWithoutMetaDataLabReports(JSONArray file,
        java.lang.String fileName, java.lang.String description,
        java.lang.String mimeType, java.lang.String title, long folderId,
        long userId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("file", file);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("mimeType", mimeType);

            inputJSONObject.put("title", title);

            inputJSONObject.put("folderId", folderId);

            inputJSONObject.put("userId", userId);

            command.put(_ADD_FILE_WITHOUT_META_DATA_LAB_REPORTS, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Adds the file without metadata.
     *
     * @param file the file
     * @param fileName the file name
     * @param description the description
     * @param title the title
     * @param folderId the folder ID
     */
    public JSONObject addFileWithoutMetadata(JSONObject file,
        java.lang.String fileName, java.lang.String description,
        java.lang.String title, long folderId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            // This overload and the two after it post to the same path. Only this one sends the
            // file as a JSONObject and omits mimeType, so the server has to tell the variants
            // apart from the keys and value types it receives.
            inputJSONObject.put("file", file);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("title", title);

            inputJSONObject.put("folderId", folderId);

            command.put(_ADD_FILE_WITHOUT_METADATA, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Adds the file without metadata, with a mime type.
     *
     * @param file the file
     * @param fileName the file name
     * @param description the description
     * @param mimeType the mime type
     * @param title the title
     * @param folderId the folder ID
     */
    public JSONObject addFileWithoutMetadata(JSONArray file,
        java.lang.String fileName, java.lang.String description,
        java.lang.String mimeType, java.lang.String title, long folderId)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            // This uses the same path as the other addFileWithoutMetadata overloads. It differs
            // from the JSONObject variant by sending a JSONArray file and a mimeType key.
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("file", file);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("mimeType", mimeType);

            inputJSONObject.put("title", title);

            inputJSONObject.put("folderId", folderId);

            command.put(_ADD_FILE_WITHOUT_METADATA, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Adds the file without metadata for a user.
     *
     * @param file the file
     * @param fileName the file name
     * @param description the description
     * @param mimeType the mime type
     * @param title the title
     * @param folderId the folder ID
     * @param userId the user ID
     */
    public JSONObject addFileWithoutMetadata(JSONArray file,
        java.lang.String fileName, java.lang.String description,
        java.lang.String mimeType, java.lang.String title, long folderId,
        long userId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("file", file);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("mimeType", mimeType);

            inputJSONObject.put("title", title);

            inputJSONObject.put("folderId", folderId);

            // userId is the only key that separates this request from the six-argument overload
            // that posts to the same path.
            inputJSONObject.put("userId", userId);

            command.put(_ADD_FILE_WITHOUT_METADATA, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Adds the file without metadata by user.
     *
     * @param file the file
     * @param fileName the file name
     * @param description the description
     * @param mimeType the mime type
     * @param title the title
     * @param folderId the folder ID
     * @param userId the user ID
     */
    public JSONObject addFileWithoutMetadataByUser(JSONArray file,
        java.lang.String fileName, java.lang.String description,
        java.lang.String mimeType, java.lang.String title, long folderId,
        long userId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("file", file);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("mimeType", mimeType);

            inputJSONObject.put("title", title);

            inputJSONObject.put("folderId", folderId);

            inputJSONObject.put("userId", userId);

            // This is a different route from addFileWithoutMetadata, even though it sends exactly
            // the same keys as the seven-argument overload.
            command.put(_ADD_FILE_WITHOUT_METADATA_BY_USER, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Adds the file without metadata by user id.
     *
     * @param file the file
     * @param fileName the file name
     * @param description the description
     * @param title the title
     * @param folderId the folder ID
     * @param uploadedUserId the uploaded user ID
     */
    public JSONObject addFileWithoutMetadataByUserId(JSONObject file,
        java.lang.String fileName, java.lang.String description,
        java.lang.String title, long folderId, long uploadedUserId)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("file", file);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("title", title);

            inputJSONObject.put("folderId", folderId);

            // The key is "uploadedUserId", not "userId". Renaming the key would no longer match
            // the server parameter.
            inputJSONObject.put("uploadedUserId", uploadedUserId);

            command.put(_ADD_FILE_WITHOUT_METADATA_BY_USER_ID, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Adds the file without metadata lab reports.
     *
     * @param file the file
     * @param fileName the file name
     * @param description the description
     * @param title the title
     * @param folderId the folder ID
     */
    public JSONObject addFileWithoutMetadataLabReports(JSONObject file,
        java.lang.String fileName, java.lang.String description,
        java.lang.String title, long folderId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("file", file);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("title", title);

            inputJSONObject.put("folderId", folderId);

            // This constant has no underscores in "metadata". A near-identically named constant
            // with "META_DATA" targets a separate route, so the two must not be confused.
            command.put(_ADD_FILE_WITHOUT_METADATA_LAB_REPORTS, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Adds the file without metadata with user id.
     *
     * @param file the file
     * @param fileName the file name
     * @param description the description
     * @param mimeType the mime type
     * @param title the title
     * @param folderId the folder ID
     * @param userId the user ID
     */
    public JSONObject addFileWithoutMetadataWithUserId(JSONArray file,
        java.lang.String fileName, java.lang.String description,
        java.lang.String mimeType, java.lang.String title, long folderId,
        long userId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("file", file);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("mimeType", mimeType);

            inputJSONObject.put("title", title);

            inputJSONObject.put("folderId", folderId);

            inputJSONObject.put("userId", userId);

            command.put(_ADD_FILE_WITHOUT_METADATA_WITH_USER_ID, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Adds the file without metadata_1.
     *
     * @param file the file
     * @param fileName the file name
     * @param description the description
     * @param mimeType the mime type
     * @param title the title
     * @param folderId the folder ID
     */
    public JSONObject addFileWithoutMetadata_1(JSONArray file,
        java.lang.String fileName, java.lang.String description,
        java.lang.String mimeType, java.lang.String title, long folderId)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("file", file);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("mimeType", mimeType);

            inputJSONObject.put("title", title);

            inputJSONObject.put("folderId", folderId);

            // This targets the separate "_1" route with the same keys as the six-argument
            // addFileWithoutMetadata overload.
            command.put(_ADD_FILE_WITHOUT_METADATA_1, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Adds the ftp file.
     *
     * @param downloadURL the download URL
     * @param downloadedPath the downloaded path
     * @param fileName the file name
     * @param description the description
     * @param title the title
     * @param folderId the folder ID
     * @param userId the user ID
     */
    public void addFtpFile(java.lang.String downloadURL,
        java.lang.String downloadedPath, java.lang.String fileName,
        java.lang.String description, java.lang.String title, long folderId,
        long userId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("downloadURL", downloadURL);

            inputJSONObject.put("downloadedPath", downloadedPath);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("title", title);

            inputJSONObject.put("folderId", folderId);

            inputJSONObject.put("userId", userId);

            command.put(_ADD_FTP_FILE, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        // No result is read back. addFtpFile_1 sends the same keys to its own route and does
        // return a string.
        session.invoke(command);
    }

    /**
     * Adds the ftp file_1.
     *
     * @param downloadURL the download URL
     * @param downloadedPath the downloaded path
     * @param fileName the file name
     * @param description the description
     * @param title the title
     * @param folderId the folder ID
     * @param userId the user ID
     */
    public java.lang.String addFtpFile_1(java.lang.String downloadURL,
        java.lang.String downloadedPath, java.lang.String fileName,
        java.lang.String description, java.lang.String title, long folderId,
        long userId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("downloadURL", downloadURL);

            inputJSONObject.put("downloadedPath", downloadedPath);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("title", title);

            inputJSONObject.put("folderId", folderId);

            inputJSONObject.put("userId", userId);

            command.put(_ADD_FTP_FILE_1, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (String) session.invoke(command);
    }

    /**
     * Adds the ftp file_2.
     *
     * @param downloadURL the download URL
     * @param downloadedPath the downloaded path
     * @param fileName the file name
     * @param description the description
     * @param title the title
     * @param userId the user ID
     */
    public java.lang.String addFtpFile_2(java.lang.String downloadURL,
        java.lang.String downloadedPath, java.lang.String fileName,
        java.lang.String description, java.lang.String title, long userId)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("downloadURL", downloadURL);

            inputJSONObject.put("downloadedPath", downloadedPath);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("title", title);

            // Unlike addFtpFile and addFtpFile_1, this variant sends no folderId key.
            inputJSONObject.put("userId", userId);

            command.put(_ADD_FTP_FILE_2, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (String) session.invoke(command);
    }

    /**
     * Adds the metadata.
     *
     * @param description the description
     * @param name the name
     * @param xsd the xsd
     */
    public JSONObject addMetadata(java.lang.String description,
        java.lang.String name, java.lang.String xsd) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("description", description);

            inputJSONObject.put("name", name);

            inputJSONObject.put("xsd", xsd);

            command.put(_ADD_METADATA, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Adds the organization folder images.
     *
     * @param file the file
     * @param userId the user ID
     * @param folderId the folder ID
     * @param organizationId the organization ID
     * @param fileName the file name
     * @param description the description
     * @param title the title
     */
    public JSONObject addOrganizationFolderImages(JSONArray file, long userId,
        long folderId, long organizationId, java.lang.String fileName,
        java.lang.String description, java.lang.String title)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("file", file);

            inputJSONObject.put("userId", userId);

            inputJSONObject.put("folderId", folderId);

            inputJSONObject.put("organizationId", organizationId);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("title", title);

            command.put(_ADD_ORGANIZATION_FOLDER_IMAGES, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Adds the parent folder.
     *
     * @param name the name
     * @param description the description
     * @param userId the user ID
     */
    public JSONObject addParentFolder(java.lang.String name,
        java.lang.String description, long userId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("name", name);

            inputJSONObject.put("description", description);

            inputJSONObject.put("userId", userId);

            command.put(_ADD_PARENT_FOLDER, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Adds the prescription file without metadata.
     *
     * @param file the file
     * @param fileName the file name
     * @param description the description
     * @param title the title
     * @param userId the user ID
     * @param doctorId the doctor ID
     */
    public JSONObject addPrescriptionFileWithoutMetadata(JSONArray file,
        java.lang.String fileName, java.lang.String description,
        java.lang.String title, long userId, long doctorId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("file", file);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("title", title);

            inputJSONObject.put("userId", userId);

            inputJSONObject.put("doctorId", doctorId);

            command.put(_ADD_PRESCRIPTION_FILE_WITHOUT_METADATA, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Adds the prescription file without metadata_1.
     *
     * @param file the file
     * @param fileName the file name
     * @param description the description
     * @param title the title
     * @param patientId the patient ID
     * @param doctorId the doctor ID
     * @param purchaseId the purchase ID
     * @param organizationId the organization ID
     * @param source the source
     * @param appointmentType the appointment type
     * @param entryId the entry ID
     * @param roleName the role name
     * @param gender the gender
     * @param age the age
     */
    public JSONObject addPrescriptionFileWithoutMetadata_1(JSONArray file,
        java.lang.String fileName, java.lang.String description,
        java.lang.String title, long patientId, long doctorId,
        long purchaseId, java.lang.String organizationId,
        java.lang.String source, java.lang.String appointmentType,
        java.lang.String entryId, java.lang.String roleName,
        java.lang.String gender, int age) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("file", file);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("title", title);

            inputJSONObject.put("patientId", patientId);

            inputJSONObject.put("doctorId", doctorId);

            inputJSONObject.put("purchaseId", purchaseId);

            // organizationId is sent as a string here, while most other methods send it as a long.
            // The server route expects whatever type is sent here.
            inputJSONObject.put("organizationId", organizationId);

            inputJSONObject.put("source", source);

            inputJSONObject.put("appointmentType", appointmentType);

            inputJSONObject.put("entryId", entryId);

            inputJSONObject.put("roleName", roleName);

            inputJSONObject.put("gender", gender);

            // age and facilityId elsewhere are ints, so they go out as JSON integers rather than
            // longs.
            inputJSONObject.put("age", age);

            command.put(_ADD_PRESCRIPTION_FILE_WITHOUT_METADATA_1, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Adds the sub folder.
     *
     * @param name the name
     * @param description the description
     * @param parentFolderId the parent folder ID
     * @param userId the user ID
     */
    public JSONObject addSubFolder(java.lang.String name,
        java.lang.String description, long parentFolderId, long userId)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("name", name);

            inputJSONObject.put("description", description);

            inputJSONObject.put("parentFolderId", parentFolderId);

            inputJSONObject.put("userId", userId);

            command.put(_ADD_SUB_FOLDER, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Associate file entry type metadata.
     *
     * @param dlFileEntryTypeId the dl file entry type ID
     * @param structureId the structure ID
     */
    public void associateFileEntryTypeMetadata(long dlFileEntryTypeId,
        long structureId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("dlFileEntryTypeId", dlFileEntryTypeId);

            inputJSONObject.put("structureId", structureId);

            command.put(_ASSOCIATE_FILE_ENTRY_TYPE_METADATA, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        session.invoke(command);
    }

    /**
     * Copy file.
     *
     * @param source the source
     */
    public void copyFile(JSONArray source) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("source", source);

            // The argument list is nested as the "source" value without any change.
            command.put(_COPY_FILE, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        session.invoke(command);
    }

    /**
     * Creates the date in millis.
     *
     * @param timeZone the time zone
     */
    public java.lang.Long createDateInMillis(java.lang.String timeZone)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("timeZone", timeZone);

            command.put(_CREATE_DATE_IN_MILLIS, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        // The response is cast to Long. A numeric response that the client does not decode as a
        // Long fails here with ClassCastException.
        return (Long) session.invoke(command);
    }

    /**
     * Delete file.
     *
     * @param fileEntryId the file entry ID
     */
    public java.lang.Boolean deleteFile(long fileEntryId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("fileEntryId", fileEntryId);

            command.put(_DELETE_FILE, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        // The result is a boxed Boolean, so it can be null if the response is null. Unboxing it
        // directly can throw.
        return (Boolean) session.invoke(command);
    }

    /**
     * Delete lab meta data.
     *
     * @param fileEntryId the file entry ID
     */
    public void deleteLabMetaData(long fileEntryId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("fileEntryId", fileEntryId);

            command.put(_DELETE_LAB_META_DATA, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        session.invoke(command);
    }

    /**
     * Delete user files.
     *
     * @param userId the user ID
     * @param fileEntries the file entries
     */
    public java.lang.Boolean deleteUserFiles(long userId,
        java.lang.String fileEntries) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("userId", userId);

            // The file entries travel as one string, not as an array. Their format inside that
            // string is the caller's responsibility.
            inputJSONObject.put("fileEntries", fileEntries);

            command.put(_DELETE_USER_FILES, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        // A null response yields null rather than false.
        return (Boolean) session.invoke(command);
    }

    /**
     * Download ft p_1.
     *
     * @param downloadURL the download URL
     * @param downloadedPath the downloaded path
     * @param fileName the file name
     * @param description the description
     * @param title the title
     * @param folderId the folder ID
     * @param userId the user ID
     */
    public void downloadFtP_1(java.lang.String downloadURL,
        java.lang.String downloadedPath, java.lang.String fileName,
        java.lang.String description, java.lang.String title, long folderId,
        long userId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("downloadURL", downloadURL);

            inputJSONObject.put("downloadedPath", downloadedPath);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("title", title);

            inputJSONObject.put("folderId", folderId);

            inputJSONObject.put("userId", userId);

            // The path "download-ft-p_1" is spelled exactly as the server route and differs from
            // "download-ftp".
            command.put(_DOWNLOAD_FT_P_1, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        session.invoke(command);
    }

    /**
     * Download ftp.
     *
     * @param downloadURL the download URL
     * @param downloadedPath the downloaded path
     * @param fileName the file name
     * @param description the description
     * @param title the title
     * @param folderId the folder ID
     * @param userId the user ID
     */
    public void downloadFtp(java.lang.String downloadURL,
        java.lang.String downloadedPath, java.lang.String fileName,
        java.lang.String description, java.lang.String title, long folderId,
        long userId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("downloadURL", downloadURL);

            inputJSONObject.put("downloadedPath", downloadedPath);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("title", title);

            inputJSONObject.put("folderId", folderId);

            inputJSONObject.put("userId", userId);

            command.put(_DOWNLOAD_FTP, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        session.invoke(command);
    }

    /**
     * Fun.
     *
     * @param fileName the file name
     * @param description the description
     * @param title the title
     * @param userId the user ID
     * @param pharmacyId the pharmacy ID
     * @param details the details
     */
    public java.lang.String fun(java.lang.String fileName,
        java.lang.String description, java.lang.String title, long userId,
        long pharmacyId, java.lang.String details) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("title", title);

            inputJSONObject.put("userId", userId);

            inputJSONObject.put("pharmacyId", pharmacyId);

            inputJSONObject.put("details", details);

            command.put(_FUN, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (String) session.invoke(command);
    }

    /**
     * Gets the all child folders.
     *
     * @param companyId the company ID
     * @param parentFolderName the parent folder name
     */
    public JSONArray getAllChildFolders(long companyId,
        java.lang.String parentFolderName) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("companyId", companyId);

            inputJSONObject.put("parentFolderName", parentFolderName);

            command.put(_GET_ALL_CHILD_FOLDERS, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Gets the all parent folders.
     *
     * @return the all parent folders
     */
    public JSONArray getAllParentFolders() throws Exception {
        JSONObject command = new JSONObject();

        try {
            // No parameters are sent, but an empty argument object is still required for the
            // command shape.
            command.put(_GET_ALL_PARENT_FOLDERS, new JSONObject());
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Gets the banners list.
     *
     * @param companyId the company ID
     */
    public JSONArray getBannersList(long companyId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("companyId", companyId);

            command.put(_GET_BANNERS_LIST, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        // A JSONArray is expected back. Other response types throw ClassCastException.
        return (JSONArray) session.invoke(command);
    }

    /**
     * Gets the child folders.
     *
     * @param parentFolderId the parent folder ID
     */
    public JSONArray getChildFolders(long parentFolderId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("parentFolderId", parentFolderId);

            command.put(_GET_CHILD_FOLDERS, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Gets the child folders of a company.
     *
     * @param companyId the company ID
     * @param parentFolderId the parent folder ID
     */
    public JSONArray getChildFolders(long companyId, long parentFolderId)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            // This two-argument overload posts to the same path as getChildFolders(long). It adds
            // only the companyId key.
            inputJSONObject.put("companyId", companyId);

            inputJSONObject.put("parentFolderId", parentFolderId);

            command.put(_GET_CHILD_FOLDERS, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Gets the child folders for doctor.
     *
     * @param parentFolderId the parent folder ID
     */
    public JSONArray getChildFoldersForDoctor(long parentFolderId)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("parentFolderId", parentFolderId);

            command.put(_GET_CHILD_FOLDERS_FOR_DOCTOR, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Gets the digital signature.
     *
     * @param doctorId the doctor ID
     */
    public JSONObject getDigitalSignature(long doctorId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("doctorId", doctorId);

            command.put(_GET_DIGITAL_SIGNATURE, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Gets the file.
     *
     * @param fileEntryId the file entry ID
     */
    public JSONObject getFile(long fileEntryId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("fileEntryId", fileEntryId);

            command.put(_GET_FILE, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Gets the file download url.
     *
     * @param fileEntryId the file entry ID
     */
    public JSONObject getFileDownloadUrl(long fileEntryId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("fileEntryId", fileEntryId);

            command.put(_GET_FILE_DOWNLOAD_URL, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Gets the file download url for prescription.
     *
     * @param fileEntryId the file entry ID
     */
    public JSONObject getFileDownloadUrlForPrescription(long fileEntryId)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("fileEntryId", fileEntryId);

            command.put(_GET_FILE_DOWNLOAD_URL_FOR_PRESCRIPTION, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Gets the file for pharmacy.
     *
     * @param fileEntryId the file entry ID
     * @param userId the user ID
     * @param sharedUserId the shared user ID
     */
    public JSONObject getFileForPharmacy(long fileEntryId, long userId,
        long sharedUserId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("fileEntryId", fileEntryId);

            inputJSONObject.put("userId", userId);

            inputJSONObject.put("sharedUserId", sharedUserId);

            command.put(_GET_FILE_FOR_PHARMACY, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Gets the file from thumbnail folder.
     *
     * @param folderId the folder ID
     * @param name the name
     */
    public JSONArray getFileFromThumbnailFolder(long folderId,
        java.lang.String name) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("folderId", folderId);

            inputJSONObject.put("name", name);

            command.put(_GET_FILE_FROM_THUMBNAIL_FOLDER, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Gets the file thumbnail.
     *
     * @param fileEntryId the file entry ID
     */
    public JSONArray getFileThumbnail(long fileEntryId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("fileEntryId", fileEntryId);

            command.put(_GET_FILE_THUMBNAIL, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Gets the file thumbnail for an extension.
     *
     * @param companyId the company ID
     * @param fileEntryId the file entry ID
     * @param extension the extension
     */
    public JSONObject getFileThumbnail(long companyId, long fileEntryId,
        java.lang.String extension) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("companyId", companyId);

            inputJSONObject.put("fileEntryId", fileEntryId);

            inputJSONObject.put("extension", extension);

            // This shares its path with getFileThumbnail(long) but casts the result to JSONObject
            // instead of JSONArray. Each overload assumes the response type matching the keys it
            // sends.
            command.put(_GET_FILE_THUMBNAIL, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Gets the file with details.
     *
     * @param fileEntryId the file entry ID
     * @param userId the user ID
     * @param sharedUserId the shared user ID
     */
    public JSONObject getFileWithDetails(long fileEntryId, long userId,
        long sharedUserId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("fileEntryId", fileEntryId);

            inputJSONObject.put("userId", userId);

            inputJSONObject.put("sharedUserId", sharedUserId);

            command.put(_GET_FILE_WITH_DETAILS, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Gets the file with details_1.
     *
     * @param fileEntryId the file entry ID
     * @param userId the user ID
     * @param sharedUserId the shared user IDs
     */
    public JSONArray getFileWithDetails_1(long fileEntryId, long userId,
        JSONArray sharedUserId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("fileEntryId", fileEntryId);

            inputJSONObject.put("userId", userId);

            // sharedUserId is a JSONArray here, whereas getFileWithDetails sends a single long
            // under the same key name.
            inputJSONObject.put("sharedUserId", sharedUserId);

            command.put(_GET_FILE_WITH_DETAILS_1, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Gets the folder.
     *
     * @param folderId the folder ID
     */
    public JSONObject getFolder(long folderId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("folderId", folderId);

            command.put(_GET_FOLDER, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Gets the folder by name.
     *
     * @param companyId the company ID
     * @param name the name
     * @param parentFolderId the parent folder ID
     */
    public JSONObject getFolderByName(long companyId, java.lang.String name,
        long parentFolderId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("companyId", companyId);

            inputJSONObject.put("name", name);

            inputJSONObject.put("parentFolderId", parentFolderId);

            command.put(_GET_FOLDER_BY_NAME, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Gets the group name.
     *
     * @param companyId the company ID
     */
    public java.lang.String getGroupName(long companyId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("companyId", companyId);

            command.put(_GET_GROUP_NAME, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (String) session.invoke(command);
    }

    /**
     * Gets the kx folder images.
     *
     * @param folderName the folder name
     */
    public JSONArray getKxFolderImages(java.lang.String folderName)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("folderName", folderName);

            command.put(_GET_KX_FOLDER_IMAGES, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Gets the organization diagnostic media gallery images.
     *
     * @param organizationId the organization ID
     * @param type the type
     */
    public JSONArray getOrganizationDiagnosticMediaGalleryImages(
        long organizationId, java.lang.String type) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("organizationId", organizationId);

            inputJSONObject.put("type", type);

            command.put(_GET_ORGANIZATION_DIAGNOSTIC_MEDIA_GALLERY_IMAGES, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Gets the organization image.
     *
     * @param organizationId the organization ID
     */
    public java.lang.String getOrganizationImage(long organizationId)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("organizationId", organizationId);

            command.put(_GET_ORGANIZATION_IMAGE, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (String) session.invoke(command);
    }

    /**
     * Gets the organization image_1.
     *
     * @param organizationId the organization ID
     */
    public java.lang.String getOrganizationImage_1(long organizationId)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("organizationId", organizationId);

            command.put(_GET_ORGANIZATION_IMAGE_1, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (String) session.invoke(command);
    }

    /**
     * Gets the organization image_1 for a company.
     *
     * @param organizationId the organization ID
     * @param companyId the company ID
     */
    public java.lang.String getOrganizationImage_1(long organizationId,
        long companyId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("organizationId", organizationId);

            // This shares the "_1" path with the one-argument overload. It adds only the companyId
            // key.
            inputJSONObject.put("companyId", companyId);

            command.put(_GET_ORGANIZATION_IMAGE_1, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (String) session.invoke(command);
    }

    /**
     * Gets the organization logo url.
     *
     * @param organizationId the organization ID
     */
    public JSONObject getOrganizationLogoUrl(long organizationId)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("organizationId", organizationId);

            command.put(_GET_ORGANIZATION_LOGO_URL, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Gets the organization media gallery images.
     *
     * @param organizationId the organization ID
     */
    public JSONArray getOrganizationMediaGalleryImages(long organizationId)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("organizationId", organizationId);

            command.put(_GET_ORGANIZATION_MEDIA_GALLERY_IMAGES, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Gets the pharmacy admin id.
     *
     * @param organizationId the organization ID
     */
    public JSONArray getPharmacyAdminId(long organizationId)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("organizationId", organizationId);

            command.put(_GET_PHARMACY_ADMIN_ID, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Gets the specific child folder by parent folder name.
     *
     * @param companyId the company ID
     * @param childFolderNames the child folder names
     * @param parentFolderName the parent folder name
     */
    public JSONArray getSpecificChildFolderByParentFolderName(long companyId,
        java.lang.String childFolderNames, java.lang.String parentFolderName)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("companyId", companyId);

            // Child folder names are passed as one string. Any separator inside it is up to the
            // caller and the server.
            inputJSONObject.put("childFolderNames", childFolderNames);

            inputJSONObject.put("parentFolderName", parentFolderName);

            command.put(_GET_SPECIFIC_CHILD_FOLDER_BY_PARENT_FOLDER_NAME, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Gets the thumbnail.
     *
     * @param fileEntryId the file entry ID
     */
    public java.lang.Long getThumbnail(long fileEntryId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("fileEntryId", fileEntryId);

            command.put(_GET_THUMBNAIL, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        // This shares its path with getThumbnail(long, String) but expects a Long instead of a
        // JSONObject. Sending the extension key changes the expected response type.
        return (Long) session.invoke(command);
    }

    /**
     * Gets the thumbnail for an extension.
     *
     * @param fileEntryId the file entry ID
     * @param extension the extension
     */
    public JSONObject getThumbnail(long fileEntryId,
        java.lang.String extension) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("fileEntryId", fileEntryId);

            inputJSONObject.put("extension", extension);

            command.put(_GET_THUMBNAIL, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        // This is the same route as the one-argument overload. Here the result is cast to
        // JSONObject.
        return (JSONObject) session.invoke(command);
    }

    /**
     * Gets the user case study files.
     *
     * @param userId the user ID
     */
    public JSONArray getUserCaseStudyFiles(long userId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("userId", userId);

            command.put(_GET_USER_CASE_STUDY_FILES, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Gets the user default image.
     *
     * @param userId the user ID
     * @param role the role
     */
    public java.lang.String getUserDefaultImage(long userId,
        java.lang.String role) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("userId", userId);

            inputJSONObject.put("role", role);

            command.put(_GET_USER_DEFAULT_IMAGE, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (String) session.invoke(command);
    }

    /**
     * Gets the user default image_1.
     *
     * @param userId the user ID
     * @param role the role
     */
    public java.lang.String getUserDefaultImage_1(long userId,
        java.lang.String role) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("userId", userId);

            inputJSONObject.put("role", role);

            command.put(_GET_USER_DEFAULT_IMAGE_1, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (String) session.invoke(command);
    }

    /**
     * Gets the user default image_1 for a company.
     *
     * @param userId the user ID
     * @param role the role
     * @param companyId the company ID
     */
    public java.lang.String getUserDefaultImage_1(long userId,
        java.lang.String role, long companyId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("userId", userId);

            inputJSONObject.put("role", role);

            // companyId is the only key separating this request from the two-argument overload on
            // the same path.
            inputJSONObject.put("companyId", companyId);

            command.put(_GET_USER_DEFAULT_IMAGE_1, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (String) session.invoke(command);
    }

    /**
     * Gets the user files.
     *
     * @param folderId the folder ID
     * @param groupId the group ID
     * @param userId the user ID
     */
    public JSONArray getUserFiles(long folderId, long groupId, long userId)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("folderId", folderId);

            inputJSONObject.put("groupId", groupId);

            inputJSONObject.put("userId", userId);

            command.put(_GET_USER_FILES, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Gets the user specific files.
     *
     * @param folderId the folder ID
     * @param groupId the group ID
     * @param userId the user ID
     */
    public JSONArray getUserSpecificFiles(long folderId, long groupId,
        long userId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("folderId", folderId);

            inputJSONObject.put("groupId", groupId);

            inputJSONObject.put("userId", userId);

            command.put(_GET_USER_SPECIFIC_FILES, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Lab report to meta data.
     *
     * @param start the start
     * @param end the end
     */
    public void labReportToMetaData(int start, int end) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            // start and end are sent as given. No ordering or range check is made on the client
            // side.
            inputJSONObject.put("start", start);

            inputJSONObject.put("end", end);

            command.put(_LAB_REPORT_TO_META_DATA, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        session.invoke(command);
    }

    /**
     * Sent prescription from activiti.
     *
     * @param purchaseId the purchase ID
     * @param patientId the patient ID
     * @param doctorId the doctor ID
     * @param fileEntryId the file entry ID
     */
    public JSONObject sentPrescriptionFromActiviti(long purchaseId,
        long patientId, long doctorId, long fileEntryId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("purchaseId", purchaseId);

            inputJSONObject.put("patientId", patientId);

            inputJSONObject.put("doctorId", doctorId);

            inputJSONObject.put("fileEntryId", fileEntryId);

            command.put(_SENT_PRESCRIPTION_FROM_ACTIVITI, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Sets the all organization default image_1.
     *
     * @param type the type
     */
    public void setAllOrganizationDefaultImage_1(java.lang.String type)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("type", type);

            command.put(_SET_ALL_ORGANIZATION_DEFAULT_IMAGE_1, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        session.invoke(command);
    }

    /**
     * Sets the default image.
     *
     * @param userId the user ID
     * @param role the role
     */
    public java.lang.String setDefaultImage(long userId,
        java.lang.String role) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("userId", userId);

            inputJSONObject.put("role", role);

            command.put(_SET_DEFAULT_IMAGE, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (String) session.invoke(command);
    }

    /**
     * Sets the default organization image.
     *
     * @param organizationId the organization ID
     */
    public void setDefaultOrganizationImage(long organizationId)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("organizationId", organizationId);

            command.put(_SET_DEFAULT_ORGANIZATION_IMAGE, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        session.invoke(command);
    }

    /**
     * Sets the meta data.
     *
     * @param labNumber the lab number
     * @param providerId the provider ID
     * @param doctorId the doctor ID
     * @param patientId the patient ID
     * @param organizationId the organization ID
     * @param facilityId the facility ID
     * @param UHID the UHID
     * @param doctorName the doctor name
     * @param hospitalName the hospital name
     * @param status the status
     * @param serviceName the service name
     * @param reportUrl the report url
     * @param serviceTat the service tat
     * @param source the source
     * @param serviceId the service ID
     * @param fileEntryId the file entry ID
     */
    public void setMetaData(long labNumber, long providerId, long doctorId,
        long patientId, long organizationId, int facilityId, long UHID,
        java.lang.String doctorName, java.lang.String hospitalName,
        java.lang.String status, java.lang.String serviceName,
        java.lang.String reportUrl, java.lang.String serviceTat,
        java.lang.String source, long serviceId, long fileEntryId)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("labNumber", labNumber);

            inputJSONObject.put("providerId", providerId);

            inputJSONObject.put("doctorId", doctorId);

            inputJSONObject.put("patientId", patientId);

            inputJSONObject.put("organizationId", organizationId);

            inputJSONObject.put("facilityId", facilityId);

            // The key is upper-case "UHID", matching the parameter name exactly.
            inputJSONObject.put("UHID", UHID);

            inputJSONObject.put("doctorName", doctorName);

            inputJSONObject.put("hospitalName", hospitalName);

            inputJSONObject.put("status", status);

            inputJSONObject.put("serviceName", serviceName);

            inputJSONObject.put("reportUrl", reportUrl);

            inputJSONObject.put("serviceTat", serviceTat);

            inputJSONObject.put("source", source);

            inputJSONObject.put("serviceId", serviceId);

            inputJSONObject.put("fileEntryId", fileEntryId);

            command.put(_SET_META_DATA, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        session.invoke(command);
    }

    /**
     * Sets the meta data_1.
     *
     * @param jsonObject the json object
     */
    public void setMetaData_1(java.lang.String jsonObject) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            // A string is sent under the key "jsonObject", not a nested JSON object, so the caller
            // must serialize it first.
            inputJSONObject.put("jsonObject", jsonObject);

            command.put(_SET_META_DATA_1, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        session.invoke(command);
    }

    /**
     * Test copy file.
     *
     * @param downloadedPath the downloaded path
     * @param fileName the file name
     * @param description the description
     * @param title the title
     * @param folderId the folder ID
     * @param userId the user ID
     */
    public void testCopyFile(java.lang.String downloadedPath,
        java.lang.String fileName, java.lang.String description,
        java.lang.String title, long folderId, long userId)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("downloadedPath", downloadedPath);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("title", title);

            inputJSONObject.put("folderId", folderId);

            inputJSONObject.put("userId", userId);

            command.put(_TEST_COPY_FILE, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        session.invoke(command);
    }

    /**
     * Upload document in pharmacy.
     *
     * @param file the file
     * @param fileName the file name
     * @param description the description
     * @param title the title
     * @param userId the user ID
     * @param pharmacyId the pharmacy ID
     * @param details the details
     */
    public JSONObject uploadDocumentInPharmacy(JSONArray file,
        java.lang.String fileName, java.lang.String description,
        java.lang.String title, long userId, long pharmacyId,
        java.lang.String details) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("file", file);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("title", title);

            inputJSONObject.put("userId", userId);

            inputJSONObject.put("pharmacyId", pharmacyId);

            inputJSONObject.put("details", details);

            command.put(_UPLOAD_DOCUMENT_IN_PHARMACY, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Upload document in pharmacy_1.
     *
     * @param uploadToPrescriptionFolder the upload to prescription folder
     * @param file the file
     * @param fileName the file name
     * @param description the description
     * @param title the title
     * @param userId the user ID
     * @param pharmacyId the pharmacy IDs
     * @param details the details
     */
    public JSONObject uploadDocumentInPharmacy_1(
        boolean uploadToPrescriptionFolder, JSONArray file,
        java.lang.String fileName, java.lang.String description,
        java.lang.String title, long userId, JSONArray pharmacyId,
        java.lang.String details) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            // The boolean is sent as a JSON boolean. The rest of the arguments match
            // uploadDocumentInPharmacy, except for pharmacyId.
            inputJSONObject.put("uploadToPrescriptionFolder",
                uploadToPrescriptionFolder);

            inputJSONObject.put("file", file);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("title", title);

            inputJSONObject.put("userId", userId);

            // pharmacyId is a JSONArray here, but a single long in uploadDocumentInPharmacy under
            // the same key.
            inputJSONObject.put("pharmacyId", pharmacyId);

            inputJSONObject.put("details", details);

            command.put(_UPLOAD_DOCUMENT_IN_PHARMACY_1, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Upload document in prescription patient.
     *
     * @param file the file
     * @param fileName the file name
     * @param description the description
     * @param title the title
     * @param userId the user ID
     */
    public JSONObject uploadDocumentInPrescriptionPatient(JSONArray file,
        java.lang.String fileName, java.lang.String description,
        java.lang.String title, long userId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject inputJSONObject = new JSONObject();

            inputJSONObject.put("file", file);

            inputJSONObject.put("fileName", fileName);

            inputJSONObject.put("description", description);

            inputJSONObject.put("title", title);

            inputJSONObject.put("userId", userId);

            command.put(_UPLOAD_DOCUMENT_IN_PRESCRIPTION_PATIENT, inputJSONObject);
        } catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Each constant is the exact server route for one method. Several are shared by overloads,
     * which rely on different key sets on the same route.
     */
    private final static String _ADD_BANNERS = "/docc-portlet/document/add-banners";
    private final static String _ADD_DIGITAL_SIGNATURE = "/docc-portlet/document/add-digital-signature";
    private final static String _ADD_FIELDS = "/docc-portlet/document/add-fields";
    private final static String _ADD_FILE_TO_PATIENT_LAB_REPORT = "/docc-portlet/document/add-file-to-patient-lab-report";
    private final static String _ADD_FILE_WITH_METADATA = "/docc-portlet/document/add-file-with-metadata";
    private final static String _ADD_FILE_WITHOUT_META_DATA_LAB_REPORTS = "/docc-portlet/document/add-file-without-meta-data-lab-reports";
    private final static String _ADD_FILE_WITHOUT_METADATA = "/docc-portlet/document/add-file-without-metadata";
    private final static String _ADD_FILE_WITHOUT_METADATA_1 = "/docc-portlet/document/add-file-without-metadata_1";
    private final static String _ADD_FILE_WITHOUT_METADATA_BY_USER = "/docc-portlet/document/add-file-without-metadata-by-user";
    private final static String _ADD_FILE_WITHOUT_METADATA_BY_USER_ID = "/docc-portlet/document/add-file-without-metadata-by-user-id";
    private final static String _ADD_FILE_WITHOUT_METADATA_LAB_REPORTS = "/docc-portlet/document/add-file-without-metadata-lab-reports";
    private final static String _ADD_FILE_WITHOUT_METADATA_WITH_USER_ID = "/docc-portlet/document/add-file-without-metadata-with-user-id";
    private final static String _ADD_METADATA = "/docc-portlet/document/add-metadata";
    private final static String _ADD_ORGANIZATION_FOLDER_IMAGES = "/docc-portlet/document/add-organization-folder-images";
    private final static String _ADD_PARENT_FOLDER = "/docc-portlet/document/add-parent-folder";
    private final static String _ADD_PRESCRIPTION_FILE_WITHOUT_METADATA = "/docc-portlet/document/add-prescription-file-without-metadata";
    private final static String _ADD_PRESCRIPTION_FILE_WITHOUT_METADATA_1 = "/docc-portlet/document/add-prescription-file-without-metadata_1";
    private final static String _ADD_SUB_FOLDER = "/docc-portlet/document/add-sub-folder";
    private final static String _ASSOCIATE_FILE_ENTRY_TYPE_METADATA = "/docc-portlet/document/associate-file-entry-type-metadata";
    private final static String _COPY_FILE = "/docc-portlet/document/copy-file";
    private final static String _CREATE_DATE_IN_MILLIS = "/docc-portlet/document/create-date-in-millis";
    private final static String _DELETE_FILE = "/docc-portlet/document/delete-file";
    private final static String _DELETE_LAB_META_DATA = "/docc-portlet/document/delete-lab-meta-data";
    private final static String _DELETE_USER_FILES = "/docc-portlet/document/delete-user-files";
    private final static String _DOWNLOAD_FT_P_1 = "/docc-portlet/document/download-ft-p_1";
    private final static String _DOWNLOAD_FTP = "/docc-portlet/document/download-ftp";
    private final static String _FUN = "/docc-portlet/document/fun";
    private final static String _ADD_FTP_FILE = "/docc-portlet/document/add-ftp-file";
    private final static String _ADD_FTP_FILE_1 = "/docc-portlet/document/add-ftp-file_1";
    private final static String _ADD_FTP_FILE_2 = "/docc-portlet/document/add-ftp-file_2";
    private final static String _GET_ALL_CHILD_FOLDERS = "/docc-portlet/document/get-all-child-folders";
    private final static String _GET_ALL_PARENT_FOLDERS = "/docc-portlet/document/get-all-parent-folders";
    private final static String _GET_BANNERS_LIST = "/docc-portlet/document/get-banners-list";
    private final static String _GET_CHILD_FOLDERS = "/docc-portlet/document/get-child-folders";
    private final static String _GET_CHILD_FOLDERS_FOR_DOCTOR = "/docc-portlet/document/get-child-folders-for-doctor";
    private final static String _GET_DIGITAL_SIGNATURE = "/docc-portlet/document/get-digital-signature";
    private final static String _GET_FILE = "/docc-portlet/document/get-file";
    private final static String _GET_FILE_DOWNLOAD_URL = "/docc-portlet/document/get-file-download-url";
    private final static String _GET_FILE_DOWNLOAD_URL_FOR_PRESCRIPTION = "/docc-portlet/document/get-file-download-url-for-prescription";
    private final static String _GET_FILE_FOR_PHARMACY = "/docc-portlet/document/get-file-for-pharmacy";
    private final static String _GET_FILE_FROM_THUMBNAIL_FOLDER = "/docc-portlet/document/get-file-from-thumbnail-folder";
    private final static String _GET_FILE_THUMBNAIL = "/docc-portlet/document/get-file-thumbnail";
    private final static String _GET_FILE_WITH_DETAILS = "/docc-portlet/document/get-file-with-details";
    private final static String _GET_FILE_WITH_DETAILS_1 = "/docc-portlet/document/get-file-with-details_1";
    private final static String _GET_FOLDER = "/docc-portlet/document/get-folder";
    private final static String _GET_FOLDER_BY_NAME = "/docc-portlet/document/get-folder-by-name";
    private final static String _GET_GROUP_NAME = "/docc-portlet/document/get-group-name";
    private final static String _GET_KX_FOLDER_IMAGES = "/docc-portlet/document/get-kx-folder-images";
    private final static String _GET_ORGANIZATION_DIAGNOSTIC_MEDIA_GALLERY_IMAGES =
        "/docc-portlet/document/get-organization-diagnostic-media-gallery-images";
    private final static String _GET_ORGANIZATION_IMAGE = "/docc-portlet/document/get-organization-image";
    private final static String _GET_ORGANIZATION_IMAGE_1 = "/docc-portlet/document/get-organization-image_1";
    private final static String _GET_ORGANIZATION_LOGO_URL = "/docc-portlet/document/get-organization-logo-url";
    private final static String _GET_ORGANIZATION_MEDIA_GALLERY_IMAGES = "/docc-portlet/document/get-organization-media-gallery-images";
    private final static String _GET_PHARMACY_ADMIN_ID = "/docc-portlet/document/get-pharmacy-admin-id";
    private final static String _GET_SPECIFIC_CHILD_FOLDER_BY_PARENT_FOLDER_NAME = "/docc-portlet/document/get-specific-child-folder-by-parent-folder-name";
    private final static String _GET_THUMBNAIL = "/docc-portlet/document/get-thumbnail";
    private final static String _GET_USER_CASE_STUDY_FILES = "/docc-portlet/document/get-user-case-study-files";
    private final static String _GET_USER_DEFAULT_IMAGE = "/docc-portlet/document/get-user-default-image";
    private final static String _GET_USER_DEFAULT_IMAGE_1 = "/docc-portlet/document/get-user-default-image_1";
    private final static String _GET_USER_FILES = "/docc-portlet/document/get-user-files";
    private final static String _GET_USER_SPECIFIC_FILES = "/docc-portlet/document/get-user-specific-files";
    private final static String _LAB_REPORT_TO_META_DATA = "/docc-portlet/document/lab-report-to-meta-data";
    private final static String _SENT_PRESCRIPTION_FROM_ACTIVITI = "/docc-portlet/document/sent-prescription-from-activiti";
    private final static String _SET_ALL_ORGANIZATION_DEFAULT_IMAGE_1 = "/docc-portlet/document/set-all-organization-default-image_1";
    private final static String _SET_DEFAULT_IMAGE = "/docc-portlet/document/set-default-image";
    private final static String _SET_DEFAULT_ORGANIZATION_IMAGE = "/docc-portlet/document/set-default-organization-image";
    private final static String _SET_META_DATA = "/docc-portlet/document/set-meta-data";
    private final static String _SET_META_DATA_1 = "/docc-portlet/document/set-meta-data_1";
    private final static String _TEST_COPY_FILE = "/docc-portlet/document/test-copy-file";
    private final static String _UPLOAD_DOCUMENT_IN_PHARMACY = "/docc-portlet/document/upload-document-in-pharmacy";
    private final static String _UPLOAD_DOCUMENT_IN_PHARMACY_1 = "/docc-portlet/document/upload-document-in-pharmacy_1";
    private final static String _UPLOAD_DOCUMENT_IN_PRESCRIPTION_PATIENT = "/docc-portlet/document/upload-document-in-prescription-patient";
}
