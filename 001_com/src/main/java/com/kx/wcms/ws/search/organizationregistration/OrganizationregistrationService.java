/*
 * Client for organization listing and lookup calls, made over a Liferay mobile Session; its paths
 * cover clinics, hospitals and organizations. Each method builds a parameter object from its
 * arguments, stores it under one endpoint path in a command object, invokes it on the inherited
 * session and casts the reply. The reply is cast to a JSONArray in every method except getTime,
 * which casts it to a String. Paging takes two forms: a pair of startOffset and endOffset strings,
 * or a single cursorMark string. The methods keep no state, can be called in any order, and return
 * JSON building errors as a checked Exception wrapping the JSONException.
 */
package com.kx.wcms.ws.search.organizationregistration;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationregistrationService extends BaseService {

	/**
	 * The session is passed to BaseService, and each method reads it back through the inherited
	 * session field.
	 */
	public OrganizationregistrationService(Session session) {
		super(session);
	}

	/**
	 * The offsets are Strings, so they go out as JSON strings, not numbers. Nothing here checks
	 * that they are numeric or that the start comes before the end.
	 */
	public JSONArray getActiveClinic(java.lang.String startOffset, java.lang.String endOffset) throws Exception {
		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			// The command has a single key, the endpoint path, and its value is the parameter
			// object; invoke sends this pair as one call.
			_command.put("/Search-portlet/organizationregistration/get-active-clinic", _params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// If the reply is not a JSONArray, the cast throws ClassCastException.
		return (JSONArray) session.invoke(_command);
	}

	public JSONArray getActiveDeactiveClinic(java.lang.String startOffset,
			java.lang.String endOffset)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_command.put(
				"/Search-portlet/organizationregistration/get-active-deactive-clinic",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	/**
	 * Uses the same startOffset and endOffset pair as getActiveDeactiveClinic, but sends it to its
	 * own path.
	 */
	public JSONArray getActiveDeactiveHopsital(java.lang.String startOffset,
			java.lang.String endOffset)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_command.put(
				"/Search-portlet/organizationregistration/get-active-deactive-hopsital",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	public JSONArray getActiveHospital(java.lang.String startOffset,
			java.lang.String endOffset)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_command.put(
				"/Search-portlet/organizationregistration/get-active-hospital",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	/**
	 * Shares its path with the three-argument overload. This one never sends a name key, while the
	 * other sends name unless name is null, because put drops null values.
	 */
	public JSONArray getAllClinic(
			java.lang.String startOffset, java.lang.String endOffset)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_command.put("/Search-portlet/organizationregistration/get-all-clinic", _params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	/**
	 * Sending name is the only thing that sets this request apart from the two-argument
	 * getAllClinic on the same path.
	 */
	public JSONArray getAllClinic(java.lang.String name,
			java.lang.String startOffset, java.lang.String endOffset)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("name", name);
			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_command.put("/Search-portlet/organizationregistration/get-all-clinic", _params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	/**
	 * There are no arguments, so the parameter object stays empty, but it is still sent so the
	 * command keeps its path-to-object shape.
	 */
	public JSONArray getAllClinicHospitalUsingSolr() throws Exception {
		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();

			_command.put(
				"/Search-portlet/organizationregistration/get-all-clinic-hospital-using-solr",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	/**
	 * Uses the same empty-parameter shape as getAllClinicHospitalUsingSolr, on the community
	 * organization path.
	 */
	public JSONArray getAllCommunityOrganization() throws Exception {
		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();

			_command.put(
				"/Search-portlet/organizationregistration/get-all-community-organization",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	public JSONArray getAllHospital(
			java.lang.String startOffset, java.lang.String endOffset)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_command.put(
				"/Search-portlet/organizationregistration/get-all-hospital",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	/**
	 * Shares its path with the two-argument getAllHospital; adding name is what separates the two
	 * requests.
	 */
	public JSONArray getAllHospital(java.lang.String name, java.lang.String startOffset, java.lang.String endOffset)throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("name", name);
			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_command.put("/Search-portlet/organizationregistration/get-all-hospital",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	/**
	 * Pages by cursorMark instead of offsets. The mark is taken as the caller gives it and is not
	 * derived here from any earlier reply.
	 */
	public JSONArray getAllHospitalWithCm(java.lang.String name, java.lang.String cursorMark)throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("name", name);
			_params.put("cursorMark", cursorMark);

			_command.put("/Search-portlet/organizationregistration/get-all-hospital-with-cm",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	public JSONArray getAllOrgBasedOnTypeAndName(java.lang.String name,
			java.lang.String type, java.lang.String cursorMark)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			// A null name, type or cursorMark is dropped by put rather than sent as a null value,
			// so the parameter object can be smaller than three keys.
			_params.put("name", name);
			_params.put("type", type);
			_params.put("cursorMark", cursorMark);

			_command.put(
				"/Search-portlet/organizationregistration/get-all-org-based-on-type-and-name",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	/**
	 * Adds orgId to the fields of getAllOrgBasedOnTypeAndName. Here orgId is a String, unlike the
	 * long ids used by the locality calls.
	 */
	public JSONArray getAllOrgBasedOnTypeAndOrgId(java.lang.String name,
			java.lang.String type, java.lang.String cursorMark, java.lang.String orgId)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("name", name);
			_params.put("type", type);
			_params.put("cursorMark", cursorMark);
			_params.put("orgId", orgId);

			_command.put(
				"/Search-portlet/organizationregistration/get-all-org-based-on-type-and-org-id",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	/**
	 * Takes no arguments and sends no paging fields.
	 */
	public JSONArray getAllOrganization() throws Exception {
		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();

			_command.put(
				"/Search-portlet/organizationregistration/get-all-organization",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	/**
	 * Takes the same three fields as getAllOrgBasedOnTypeAndName, but in the order name,
	 * cursorMark, type. A call written as (name, type, mark) for that method would here send the
	 * type as cursorMark and the mark as type.
	 */
	public JSONArray getAllOrganizationWithCm(java.lang.String name,
			java.lang.String cursorMark, java.lang.String type)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("name", name);
			_params.put("cursorMark", cursorMark);
			_params.put("type", type);

			_command.put(
				"/Search-portlet/organizationregistration/get-all-organization-with-cm",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	/**
	 * Like the other offset listings, this sends both offsets unchanged, and a null offset is left
	 * out of the parameters.
	 */
	public JSONArray getBlockAndDeactiveClinic(java.lang.String startOffset,
			java.lang.String endOffset)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_command.put(
				"/Search-portlet/organizationregistration/get-block-and-deactive-clinic",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	public JSONArray getBlockAndDeactiveHospital(java.lang.String startOffset,
			java.lang.String endOffset)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_command.put(
				"/Search-portlet/organizationregistration/get-block-and-deactive-hospital",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	/**
	 * The offset listings differ from one another only in the endpoint path. A new filter needs
	 * its own key added to _params before the command put.
	 */
	public JSONArray getIncompleteHospital(java.lang.String startOffset,
			java.lang.String endOffset)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_command.put(
				"/Search-portlet/organizationregistration/get-incomplete-hospital",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	public JSONArray getNonVerifiedHospital(java.lang.String startOffset,
			java.lang.String endOffset)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("startOffset", startOffset);
			_params.put("endOffset", endOffset);

			_command.put(
				"/Search-portlet/organizationregistration/get-non-verified-hospital",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	/**
	 * Only a type is sent. There is no paging field, so the caller cannot limit the reply from
	 * here.
	 */
	public JSONArray getOrganizationBasedOnType(java.lang.String type)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("type", type);

			_command.put(
				"/Search-portlet/organizationregistration/get-organization-based-on-type",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	/**
	 * This is the only method here whose reply is cast to String; a reply of any other type makes
	 * the cast throw ClassCastException.
	 */
	public java.lang.String getTime(java.lang.String time) throws Exception {
		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			// A null time is dropped by put, so the request then carries an empty parameter
			// object.
			_params.put("time", time);

			_command.put("/Search-portlet/organizationregistration/get-time", _params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (java.lang.String) session.invoke(_command);
	}

}
