/*
 * Client calls for clinic records, tags, categories, images and roles on a remote JSON service.
 * Each method copies its arguments into a parameter object under fixed key names and nests it
 * under one service path. It sends the command through the session held by the base service and
 * casts the reply to the declared type. Several variants share a base name and differ by a numeric
 * suffix that is carried into the service path, so each variant reaches a separate remote
 * operation. JSON building errors are rewrapped as a plain Exception before any request is sent.
 */
package com.kx.wcms.ws.profile.v6203.clinic;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClinicService extends BaseService {

	public ClinicService(Session session) {
		super(session);
	}

	/**
	 * Sends sixteen values, including a nested field map and a tag array, to the admin add path.
	 * Latitude and longitude are doubles, so a NaN or infinite value makes put throw and surfaces
	 * as a wrapped Exception.
	 */
	public JSONObject addClinicByKxAdmin(long clinicId, String name,
			String street1, String street2, String street3, long country,
			long state, String city, String pincode, JSONObject fieldMap,
			long companyId, String description, String contactNumber,
			JSONArray tags, double latitude, double longitude)
		throws Exception {

		// A new command object is built on every call, so no JSON state carries over between
		// requests.
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			// clinicId is passed straight through; nothing here checks that it is positive or
			// refers to an existing clinic.
			_params.put("clinicId", clinicId);

			_params.put("name", name);

			_params.put("street1", street1);

			_params.put("street2", street2);

			_params.put("street3", street3);

			_params.put("country", country);

			_params.put("state", state);

			_params.put("city", city);

			_params.put("pincode", pincode);

			// The field map and tag array are nested as JSON values inside the parameters, not
			// flattened into separate keys.
			_params.put("fieldMap", fieldMap);

			_params.put("companyId", companyId);

			_params.put("description", description);

			_params.put("contactNumber", contactNumber);

			_params.put("tags", tags);

			_params.put("latitude", latitude);

			_params.put("longitude", longitude);

			// The path is the only key of the command object, and its value is the whole parameter
			// object.
			_command.put("/Profile-portlet/clinic/add-clinic-by-kx-admin", _params);
		}
		catch (JSONException _jsone) {
			// Only JSONException from building the command is caught; exceptions from invoke below
			// propagate unchanged.
			throw new Exception(_jsone);
		}

		// A reply that is not a JSONObject fails the cast with ClassCastException; a null reply is
		// returned as null.
		return (JSONObject)session.invoke(_command);
	}

	/**
	 * The image bytes travel as a JSONArray, so the caller must turn raw bytes into array elements
	 * before calling; this method does no encoding.
	 */
	public JSONObject addImage(JSONArray bytes, long companyId,
			long organizationId)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("bytes", bytes);

			_params.put("companyId", companyId);

			_params.put("organizationId", organizationId);

			_command.put("/Profile-portlet/clinic/add-image", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONObject)session.invoke(_command);
	}

	/**
	 * roleIds is sent as one array value under a single key, next to the user and group ids.
	 */
	public void addRole(long userId, long groupId, JSONArray roleIds)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("userId", userId);

			_params.put("groupId", groupId);

			_params.put("roleIds", roleIds);

			_command.put("/Profile-portlet/clinic/add-role", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		// The reply is discarded, so only an exception can signal failure to the caller.
		session.invoke(_command);
	}

	/**
	 * Unlike the admin add call above, this one takes no clinic id and no field map, so the
	 * request has fourteen keys.
	 */
	public JSONObject addRpdClinicByKxAdmin(String name, String street1,
			String street2, String street3, long country, long state,
			String city, String pincode, long companyId, String description,
			String contactNumber, JSONArray tags, double latitude,
			double longitude)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("name", name);

			_params.put("street1", street1);

			_params.put("street2", street2);

			_params.put("street3", street3);

			_params.put("country", country);

			_params.put("state", state);

			_params.put("city", city);

			_params.put("pincode", pincode);

			_params.put("companyId", companyId);

			_params.put("description", description);

			_params.put("contactNumber", contactNumber);

			_params.put("tags", tags);

			_params.put("latitude", latitude);

			_params.put("longitude", longitude);

			_command.put("/Profile-portlet/clinic/add-rpd-clinic-by-kx-admin", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONObject)session.invoke(_command);
	}

	/**
	 * The base sub-clinic call sends twelve keys. The suffixed variants below add contact number
	 * and tags, then latitude and longitude.
	 */
	public JSONObject addSubClinic(long clinicId, String name, String street1,
			String street2, String street3, long country, long state,
			String city, String pincode, JSONObject fieldMap, long companyId,
			String description)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("clinicId", clinicId);

			_params.put("name", name);

			_params.put("street1", street1);

			_params.put("street2", street2);

			_params.put("street3", street3);

			_params.put("country", country);

			_params.put("state", state);

			_params.put("city", city);

			_params.put("pincode", pincode);

			_params.put("fieldMap", fieldMap);

			_params.put("companyId", companyId);

			_params.put("description", description);

			_command.put("/Profile-portlet/clinic/add-sub-clinic", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONObject)session.invoke(_command);
	}

	/**
	 * Sends the same keys as the base call plus contactNumber and tags, to the path ending in _1.
	 */
	public JSONObject addSubClinic_1(long clinicId, String name, String street1,
			String street2, String street3, long country, long state,
			String city, String pincode, JSONObject fieldMap, long companyId,
			String description, String contactNumber, JSONArray tags)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("clinicId", clinicId);

			_params.put("name", name);

			_params.put("street1", street1);

			_params.put("street2", street2);

			_params.put("street3", street3);

			_params.put("country", country);

			_params.put("state", state);

			_params.put("city", city);

			_params.put("pincode", pincode);

			_params.put("fieldMap", fieldMap);

			_params.put("companyId", companyId);

			_params.put("description", description);

			_params.put("contactNumber", contactNumber);

			_params.put("tags", tags);

			_command.put("/Profile-portlet/clinic/add-sub-clinic_1", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONObject)session.invoke(_command);
	}

	/**
	 * Adds latitude and longitude to the _1 keys; a NaN or infinite coordinate makes put throw
	 * before any request is made.
	 */
	public JSONObject addSubClinic_2(long clinicId, String name, String street1,
			String street2, String street3, long country, long state,
			String city, String pincode, JSONObject fieldMap, long companyId,
			String description, String contactNumber, JSONArray tags,
			double latitude, double longitude)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("clinicId", clinicId);

			_params.put("name", name);

			_params.put("street1", street1);

			_params.put("street2", street2);

			_params.put("street3", street3);

			_params.put("country", country);

			_params.put("state", state);

			_params.put("city", city);

			_params.put("pincode", pincode);

			_params.put("fieldMap", fieldMap);

			_params.put("companyId", companyId);

			_params.put("description", description);

			_params.put("contactNumber", contactNumber);

			_params.put("tags", tags);

			_params.put("latitude", latitude);

			_params.put("longitude", longitude);

			_command.put("/Profile-portlet/clinic/add-sub-clinic_2", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONObject)session.invoke(_command);
	}

	/**
	 * Builds exactly the same sixteen keys as the _2 call; the only difference in the request is
	 * the service path, which ends in _3.
	 */
	public JSONObject addSubClinic_3(long clinicId, String name, String street1,
			String street2, String street3, long country, long state,
			String city, String pincode, JSONObject fieldMap, long companyId,
			String description, String contactNumber, JSONArray tags,
			double latitude, double longitude)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("clinicId", clinicId);

			_params.put("name", name);

			_params.put("street1", street1);

			_params.put("street2", street2);

			_params.put("street3", street3);

			_params.put("country", country);

			_params.put("state", state);

			_params.put("city", city);

			_params.put("pincode", pincode);

			_params.put("fieldMap", fieldMap);

			_params.put("companyId", companyId);

			_params.put("description", description);

			_params.put("contactNumber", contactNumber);

			_params.put("tags", tags);

			_params.put("latitude", latitude);

			_params.put("longitude", longitude);

			_command.put("/Profile-portlet/clinic/add-sub-clinic_3", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONObject)session.invoke(_command);
	}

	/**
	 * Both lookup calls send the same two ids and differ only by path, so picking one is a choice
	 * of remote operation, not of arguments.
	 */
	public JSONObject getClinicDetail(long clinicId, long companyId)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("clinicId", clinicId);

			_params.put("companyId", companyId);

			_command.put("/Profile-portlet/clinic/get-clinic-detail", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONObject)session.invoke(_command);
	}

	public JSONObject getClinicDetail_1(long clinicId, long companyId)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("clinicId", clinicId);

			_params.put("companyId", companyId);

			_command.put("/Profile-portlet/clinic/get-clinic-detail_1", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONObject)session.invoke(_command);
	}

	/**
	 * The vocabulary name is sent as given, alongside the organization id, and the reply is cast
	 * to JSONArray.
	 */
	public JSONArray getOrganizationCatagories(long organizationId,
			String vocabularyName)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("organizationId", organizationId);

			_params.put("vocabularyName", vocabularyName);

			_command.put("/Profile-portlet/clinic/get-organization-catagories", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONArray)session.invoke(_command);
	}

	/**
	 * Sends only the organization id; the reply is cast to JSONArray, so an object reply fails the
	 * cast.
	 */
	public JSONArray getOrganizationTags(long organizationId)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("organizationId", organizationId);

			_command.put("/Profile-portlet/clinic/get-organization-tags", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONArray)session.invoke(_command);
	}

	/**
	 * Sends an empty parameter object, so the request carries nothing but the path.
	 */
	public JSONArray getTag()
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_command.put("/Profile-portlet/clinic/get-tag", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONArray)session.invoke(_command);
	}

	/**
	 * vocabularyName is the only parameter; unlike the organization category call, it is not tied
	 * to an organization id.
	 */
	public JSONArray getVocabularyCategory(String vocabularyName)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("vocabularyName", vocabularyName);

			_command.put("/Profile-portlet/clinic/get-vocabulary-category", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONArray)session.invoke(_command);
	}

	/**
	 * The put calls here run in a different key order from the add calls, but JSONObject keys are
	 * unordered, so only the names matter to the request.
	 */
	public JSONObject updateClinicDetail_1(long clinicId, JSONObject fieldMap,
			long companyId, String name, String contactNumber, String street1,
			String street2, String street3, String city, long country,
			long state, String pincode, JSONArray tags, String description)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("clinicId", clinicId);

			_params.put("fieldMap", fieldMap);

			_params.put("companyId", companyId);

			_params.put("name", name);

			_params.put("contactNumber", contactNumber);

			_params.put("street1", street1);

			_params.put("street2", street2);

			_params.put("street3", street3);

			_params.put("city", city);

			_params.put("country", country);

			_params.put("state", state);

			_params.put("pincode", pincode);

			_params.put("tags", tags);

			_params.put("description", description);

			_command.put("/Profile-portlet/clinic/update-clinic-detail_1", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONObject)session.invoke(_command);
	}

	/**
	 * Sends the same fourteen keys as the _1 update plus latitude and longitude, to the path
	 * ending in _2.
	 */
	public JSONObject updateClinicDetail_2(long clinicId, JSONObject fieldMap,
			long companyId, String name, String contactNumber, String street1,
			String street2, String street3, String city, long country,
			long state, String pincode, JSONArray tags, String description,
			double latitude, double longitude)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("clinicId", clinicId);

			_params.put("fieldMap", fieldMap);

			_params.put("companyId", companyId);

			_params.put("name", name);

			_params.put("contactNumber", contactNumber);

			_params.put("street1", street1);

			_params.put("street2", street2);

			_params.put("street3", street3);

			_params.put("city", city);

			_params.put("country", country);

			_params.put("state", state);

			_params.put("pincode", pincode);

			_params.put("tags", tags);

			_params.put("description", description);

			// As with the other coordinate puts, a NaN or infinite value throws JSONException here
			// and aborts the call before invoke.
			_params.put("latitude", latitude);

			_params.put("longitude", longitude);

			_command.put("/Profile-portlet/clinic/update-clinic-detail_2", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONObject)session.invoke(_command);
	}

	/**
	 * Takes no arguments and sends an empty parameter object; the reply is ignored, so the method
	 * returns normally unless building or invoking throws.
	 */
	public void updateOverview()
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_command.put("/Profile-portlet/clinic/update-overview", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		session.invoke(_command);
	}
}
