/*
 * Makes remote calls for doctor records and signatures within an organization: it lists doctors by
 * category or speciality, reads and stores a signature, and changes a registration status. Each
 * method copies its arguments into a JSON object, nests it under its command path, sends it with
 * session.invoke and casts the reply to the declared return type. The methods share only the
 * session given to the constructor, and no call order is required. A cast fails with
 * ClassCastException if the reply has another type.
 */
package com.kx.wcms.ws.profile.v6203.doctorsignature;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorsignatureService extends BaseService {

	public DoctorsignatureService(Session session) {
		super(session);
	}

	public JSONArray getAllDoctorsByOrgId(long orgId, String category)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("orgId", orgId);
			// With org.json, putting a null category removes the key instead of sending a null
			// value, so the request then carries only orgId.
			_params_.put("category", category);

			params.put("/Profile-portlet/doctorsignature/get-all-doctors-by-org-id", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(params);
	}

	public JSONArray getAllDoctorsBySpeciality(long orgId, String speciality)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("orgId", orgId);
			_params_.put("speciality", speciality);

			params.put("/Profile-portlet/doctorsignature/get-all-doctors-by-speciality", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(params);
	}

	public String getDoctorSignatureById(long doctorId, long orgId)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("doctorId", doctorId);
			_params_.put("orgId", orgId);

			params.put("/Profile-portlet/doctorsignature/get-doctor-signature-by-id", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// The reply is cast to String, and a null reply is returned as null.
		return (String) session.invoke(params);
	}

	/**
	 * Sends all ten arguments in one request, with the signature as a JSONArray next to its title,
	 * MIME type and file name. Ids are boxed by put, and any null string argument drops its key.
	 */
	public JSONObject setDoctorSigantureById(
			long doctorId, JSONArray signature, String title, String mimeType,
			String category, String speciality, long organizationId,
			String fileName, long userId, String doctorName)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("doctorId", doctorId);
			_params_.put("signature", signature);
			_params_.put("title", title);
			_params_.put("mimeType", mimeType);
			_params_.put("category", category);
			_params_.put("speciality", speciality);
			_params_.put("organizationId", organizationId);
			_params_.put("fileName", fileName);
			_params_.put("userId", userId);
			_params_.put("doctorName", doctorName);

			params.put("/Profile-portlet/doctorsignature/set-doctor-siganture-by-id", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(params);
	}

	/**
	 * Differs from updateRegistrationStatusById only in also sending orgId and in using its own
	 * path. registrationStatus goes out as a plain int.
	 */
	public JSONObject updateRegistrationStatus(
			long doctorId, long orgId, int registrationStatus)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("doctorId", doctorId);
			_params_.put("orgId", orgId);
			_params_.put("registrationStatus", registrationStatus);

			params.put("/Profile-portlet/doctorsignature/update-registration-status", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(params);
	}

	public JSONObject updateRegistrationStatusById(
			long doctorId, int registrationStatus)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("doctorId", doctorId);
			_params_.put("registrationStatus", registrationStatus);

			params.put("/Profile-portlet/doctorsignature/update-registration-status-by-id", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(params);
	}

}
