/*
 * Exposes remote operations about providers, patients, favourites, likes, shares and counters as
 * blocking Java calls through the inherited session. Every method follows the same steps: put its
 * arguments into a fresh parameter object under fixed keys, place that object in a command under
 * one operation path, invoke the command, and cast the answer to the declared type (Boolean,
 * String, JSONObject or JSONArray). The methods share no state besides the session and can be
 * called in any order, and each call sends exactly one command. A JSONException raised while
 * building the command is wrapped in a plain Exception before the session is used.
 */
package com.kx.wcms.ws.messageBusListener.meassagebus;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote JSON web service client for the MessageBusListener portlet's
 * meassagebus service.
 */
public class MeassagebusService extends BaseService {
	/**
	 * All methods send through this session, so it must be configured before any of them is
	 * called.
	 */
	public MeassagebusService(Session session) {
		super(session);
	}

	/**
	 * Sends five values: providerId and actionCallerId go as JSON numbers and the three Strings as
	 * JSON strings.
	 */
	public Boolean contactCallAction(long providerId, String providerType,
		String providerRole, long actionCallerId, String organizationType)
		throws Exception {
		Boolean _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("providerId", providerId);
			_params0.put("providerType", providerType);
			_params0.put("providerRole", providerRole);
			_params0.put("actionCallerId", actionCallerId);
			_params0.put("organizationType", organizationType);

			_command.put("/MessageBusListener-portlet/meassagebus/contact-call-action",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		// If invoke returns null, the Boolean cast still passes and null is returned, so a caller
		// that unboxes the result to boolean would get a NullPointerException.
		_result = (Boolean)session.invoke(_command);

		return _result;
	}

	/**
	 * Extended form with nine values, sent to a separate path ending in _1. isListing travels as a
	 * JSON boolean; for example, true becomes "isListing":true.
	 */
	public Boolean contactCallAction_1(long providerId, String providerType,
		String contactNo, String screenName, long actionCallerId,
		String callerContactNumber, String organizationType,
		String providerName, boolean isListing) throws Exception {
		Boolean _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("providerId", providerId);
			_params0.put("providerType", providerType);
			_params0.put("contactNo", contactNo);
			_params0.put("screenName", screenName);
			_params0.put("actionCallerId", actionCallerId);
			_params0.put("callerContactNumber", callerContactNumber);
			_params0.put("organizationType", organizationType);
			_params0.put("providerName", providerName);
			_params0.put("isListing", isListing);

			_command.put("/MessageBusListener-portlet/meassagebus/contact-call-action_1",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (Boolean)session.invoke(_command);

		return _result;
	}

	/**
	 * The getPatientFavourite methods differ only in their path and, for organizations, the extra
	 * orgType key. Each casts the answer to a JSON array.
	 */
	public JSONArray getPatientFavouriteDoctors(long patientId)
		throws Exception {
		JSONArray _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("patientId", patientId);

			// The path string is what selects the remote operation, so its spelling, including the
			// meassagebus segment, must stay exactly as written.
			_command.put("/MessageBusListener-portlet/meassagebus/get-patient-favourite-doctors",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (JSONArray)session.invoke(_command);

		return _result;
	}

	public JSONArray getPatientFavouriteHospitals(long patientId)
		throws Exception {
		JSONArray _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("patientId", patientId);

			_command.put("/MessageBusListener-portlet/meassagebus/get-patient-favourite-hospitals",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (JSONArray)session.invoke(_command);

		return _result;
	}

	public JSONArray getPatientFavouriteOrganizations(long patientId,
		String orgType) throws Exception {
		JSONArray _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("patientId", patientId);
			_params0.put("orgType", orgType);

			_command.put("/MessageBusListener-portlet/meassagebus/get-patient-favourite-organizations",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (JSONArray)session.invoke(_command);

		return _result;
	}

	/**
	 * Mirrors the favourites calls under kare-list paths: the same patientId key, with orgType
	 * added only for the organization variant.
	 */
	public JSONArray getPatientKareListOfDoctors(long patientId)
		throws Exception {
		JSONArray _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("patientId", patientId);

			_command.put("/MessageBusListener-portlet/meassagebus/get-patient-kare-list-of-doctors",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (JSONArray)session.invoke(_command);

		return _result;
	}

	public JSONArray getPatientKareListOfHospitals(long patientId)
		throws Exception {
		JSONArray _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("patientId", patientId);

			_command.put("/MessageBusListener-portlet/meassagebus/get-patient-kare-list-of-hospitals",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (JSONArray)session.invoke(_command);

		return _result;
	}

	public JSONArray getPatientKareListOfOrganizations(long patientId,
		String orgType) throws Exception {
		JSONArray _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("patientId", patientId);
			_params0.put("orgType", orgType);

			_command.put("/MessageBusListener-portlet/meassagebus/get-patient-kare-list-of-organizations",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (JSONArray)session.invoke(_command);

		return _result;
	}

	/**
	 * Sends both ids as JSON numbers and returns the Boolean answer unchanged.
	 */
	public Boolean likeDoctor(long patientId, long doctorId)
		throws Exception {
		Boolean _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("patientId", patientId);
			_params0.put("doctorId", doctorId);

			_command.put("/MessageBusListener-portlet/meassagebus/like-doctor",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (Boolean)session.invoke(_command);

		return _result;
	}

	/**
	 * Uses the same two keys as shareDoctorProfile but a different path; both cast the answer to
	 * String.
	 */
	public String shareBulkDoctorProfile(long doctorId, long patientId)
		throws Exception {
		String _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("doctorId", doctorId);
			_params0.put("patientId", patientId);

			_command.put("/MessageBusListener-portlet/meassagebus/share-bulk-doctor-profile",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		// If the answer is not a String, the cast throws ClassCastException before anything is
		// returned.
		_result = (String)session.invoke(_command);

		return _result;
	}

	/**
	 * Unlike shareOrganizationProfile, this variant also sends organizationType. Its second id is
	 * keyed userId, not patientId.
	 */
	public String shareBulkOrganizationProfile(long organizationId,
		long userId, String organizationType) throws Exception {
		String _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("organizationId", organizationId);
			_params0.put("userId", userId);
			_params0.put("organizationType", organizationType);

			_command.put("/MessageBusListener-portlet/meassagebus/share-bulk-organization-profile",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (String)session.invoke(_command);

		return _result;
	}

	public String shareDoctorProfile(long doctorId, long patientId)
		throws Exception {
		String _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("doctorId", doctorId);
			_params0.put("patientId", patientId);

			_command.put("/MessageBusListener-portlet/meassagebus/share-doctor-profile",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (String)session.invoke(_command);

		return _result;
	}

	public String shareOrganizationProfile(long organizationId, long userId)
		throws Exception {
		String _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("organizationId", organizationId);
			_params0.put("userId", userId);

			_command.put("/MessageBusListener-portlet/meassagebus/share-organization-profile",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (String)session.invoke(_command);

		return _result;
	}

	/**
	 * The six count methods each send a single id, keyed doctorId or organizationId, and return
	 * the answer as a JSON object; only the path tells them apart.
	 */
	public JSONObject updateDoctorLikeCount(long doctorId)
		throws Exception {
		JSONObject _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("doctorId", doctorId);

			_command.put("/MessageBusListener-portlet/meassagebus/update-doctor-like-count",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (JSONObject)session.invoke(_command);

		return _result;
	}

	public JSONObject updateDoctorProfileCount(long doctorId)
		throws Exception {
		JSONObject _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("doctorId", doctorId);

			_command.put("/MessageBusListener-portlet/meassagebus/update-doctor-profile-count",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (JSONObject)session.invoke(_command);

		return _result;
	}

	public JSONObject updateDoctorShareCount(long doctorId)
		throws Exception {
		JSONObject _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("doctorId", doctorId);

			_command.put("/MessageBusListener-portlet/meassagebus/update-doctor-share-count",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (JSONObject)session.invoke(_command);

		return _result;
	}

	/**
	 * The organization counters mirror the doctor counters, with organizationId as the key instead
	 * of doctorId.
	 */
	public JSONObject updateOrganizationLikeCount(long organizationId)
		throws Exception {
		JSONObject _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("organizationId", organizationId);

			_command.put("/MessageBusListener-portlet/meassagebus/update-organization-like-count",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (JSONObject)session.invoke(_command);

		return _result;
	}

	public JSONObject updateOrganizationProfileCount(long organizationId)
		throws Exception {
		JSONObject _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("organizationId", organizationId);

			_command.put("/MessageBusListener-portlet/meassagebus/update-organization-profile-count",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (JSONObject)session.invoke(_command);

		return _result;
	}

	public JSONObject updateOrganizationShareCount(long organizationId)
		throws Exception {
		JSONObject _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("organizationId", organizationId);

			_command.put("/MessageBusListener-portlet/meassagebus/update-organization-share-count",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		// A JSONException can arise only while building the command above. Any failure at this
		// step comes from invoke or the cast and propagates without wrapping.
		_result = (JSONObject)session.invoke(_command);

		return _result;
	}
}
