/*
 * Wraps calls to the server's userprofile web service paths. Each method copies its arguments into
 * a parameter object under the server's parameter names and nests that object under the service
 * path. It then passes the command to the inherited session, which sends it and returns the parsed
 * reply, cast to the JSONObject, JSONArray or String that the method declares. Arguments go out
 * exactly as given and are not checked here, so paging values such as start, rows, offsets and
 * cursorMark mean only what the server makes of them. The methods share only the session, so call
 * order does not matter.
 */
package com.kx.wcms.ws.search.userprofile;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserprofileService extends BaseService {

	/**
	 * All requests go through this session held by BaseService; no other state exists in the
	 * class.
	 */
	public UserprofileService(Session session) {
		super(session);
	}

	/**
	 * For a fullAddress of "A", the command is
	 * {"/Search-portlet/userprofile/convert-address-to-lat-lng":{"fullAddress":"A"}}, and the
	 * reply must decode to a JSONObject or the cast throws ClassCastException.
	 */
	public JSONObject convertAddressToLatLng(String fullAddress) throws Exception {

		JSONObject _json_convertAddressToLatLng = new JSONObject();

		try {final JSONObject _json_convertAddressToLatLng_p = new JSONObject();
			// org.json's put removes a key whose value is null, so a null fullAddress is left out
			// of the request rather than sent as null. The same holds for every String or
			// JSONObject argument in this class.
			_json_convertAddressToLatLng_p.put("fullAddress",fullAddress);_json_convertAddressToLatLng.put("/Search-portlet/userprofile/convert-address-to-lat-lng",_json_convertAddressToLatLng_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_json_convertAddressToLatLng);
	}

	/**
	 * Calling with (5, 20, 10, "r") sends organizationId 5, start 20, rows 10 and role "r" as JSON
	 * numbers and a string. The list that comes back is cast to JSONArray.
	 */
	public JSONArray getAdminsOfAnOrganization(long organizationId, int start, int rows, String role) throws Exception {

		JSONObject _json_getAdminsOfAnOrganization = new JSONObject();

		try {final JSONObject _json_getAdminsOfAnOrganization_p = new JSONObject();
			_json_getAdminsOfAnOrganization_p.put("organizationId",organizationId);_json_getAdminsOfAnOrganization_p.put("start",start);_json_getAdminsOfAnOrganization_p.put("rows",rows);_json_getAdminsOfAnOrganization_p.put("role",role);_json_getAdminsOfAnOrganization.put("/Search-portlet/userprofile/get-admins-of-an-organization",_json_getAdminsOfAnOrganization_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_json_getAdminsOfAnOrganization);
	}

	/**
	 * The search JSONObject is nested as an object value inside the parameters, not turned into a
	 * string, so its own keys reach the server as a sub-object.
	 */
	public JSONArray getAllAdminsOrrpdAgents(JSONObject search, int start, int rows, String organizationRole) throws Exception {

		JSONObject _json_getAllAdminsOrrpdAgents = new JSONObject();

		try {final JSONObject _json_getAllAdminsOrrpdAgents_p = new JSONObject();
			_json_getAllAdminsOrrpdAgents_p.put("search",search);_json_getAllAdminsOrrpdAgents_p.put("start",start);_json_getAllAdminsOrrpdAgents_p.put("rows",rows);_json_getAllAdminsOrrpdAgents_p.put("organizationRole",organizationRole);_json_getAllAdminsOrrpdAgents.put("/Search-portlet/userprofile/get-all-admins-orrpd-agents",_json_getAllAdminsOrrpdAgents_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_json_getAllAdminsOrrpdAgents);
	}

	/**
	 * The offsets and the number are Strings, not ints, and are passed through as JSON strings.
	 * For example, "0" and "10" go out quoted, and any conversion to numbers happens on the
	 * server.
	 */
	public JSONArray getAllHospitalAdmins(String number, String search, String startOffset, String endOffset) throws Exception {

		JSONObject _json_getAllHospitalAdmins = new JSONObject();

		try {final JSONObject _json_getAllHospitalAdmins_p = new JSONObject();
			_json_getAllHospitalAdmins_p.put("number",number);_json_getAllHospitalAdmins_p.put("search",search);_json_getAllHospitalAdmins_p.put("startOffset",startOffset);_json_getAllHospitalAdmins_p.put("endOffset",endOffset);_json_getAllHospitalAdmins.put("/Search-portlet/userprofile/get-all-hospital-admins",_json_getAllHospitalAdmins_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_json_getAllHospitalAdmins);
	}

	/**
	 * Takes the same four String parameters as the hospital-admin call; only the service path
	 * differs, and the path decides which admins the server lists.
	 */
	public JSONArray getAllOrganizationAdmins(String number, String search, String startOffset, String endOffset) throws Exception {

		JSONObject _json_getAllOrganizationAdmins = new JSONObject();

		try {final JSONObject _json_getAllOrganizationAdmins_p = new JSONObject();
			_json_getAllOrganizationAdmins_p.put("number",number);_json_getAllOrganizationAdmins_p.put("search",search);_json_getAllOrganizationAdmins_p.put("startOffset",startOffset);_json_getAllOrganizationAdmins_p.put("endOffset",endOffset);_json_getAllOrganizationAdmins.put("/Search-portlet/userprofile/get-all-organization-admins",_json_getAllOrganizationAdmins_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_json_getAllOrganizationAdmins);
	}

	/**
	 * Both start and rows are ints and are sent as numbers, unlike the String offsets of the two
	 * calls above. A null number or name is dropped from the request.
	 */
	public JSONArray getAllSuperAdmins(String number, String name, int start, int rows, String regularRole) throws Exception {

		JSONObject _json_getAllSuperAdmins = new JSONObject();

		try {final JSONObject _json_getAllSuperAdmins_p = new JSONObject();
			_json_getAllSuperAdmins_p.put("number",number);_json_getAllSuperAdmins_p.put("name",name);_json_getAllSuperAdmins_p.put("start",start);_json_getAllSuperAdmins_p.put("rows",rows);_json_getAllSuperAdmins_p.put("regularRole",regularRole);_json_getAllSuperAdmins.put("/Search-portlet/userprofile/get-all-super-admins",_json_getAllSuperAdmins_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_json_getAllSuperAdmins);
	}

	/**
	 * The reply is cast to String, so a reply that decodes to an object or array throws
	 * ClassCastException. Both lookup keys travel as strings.
	 */
	public String getConfiguration(String property, String categoryName) throws Exception {

		JSONObject _json_getConfiguration = new JSONObject();

		try {final JSONObject _json_getConfiguration_p = new JSONObject();
			_json_getConfiguration_p.put("property",property);_json_getConfiguration_p.put("categoryName",categoryName);_json_getConfiguration.put("/Search-portlet/userprofile/get-configuration",_json_getConfiguration_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (String)session.invoke(_json_getConfiguration);
	}

	/**
	 * Sends six parameters, including roleName; the registration-desk call below sends the same
	 * ones without roleName.
	 */
	public JSONArray getDeskBasedOnOrg(String roleName, long organizationId, String name, String number, int start, int rows) throws Exception {

		JSONObject _json_getDeskBasedOnOrg = new JSONObject();

		try {final JSONObject _json_getDeskBasedOnOrg_p = new JSONObject();
			_json_getDeskBasedOnOrg_p.put("roleName",roleName);_json_getDeskBasedOnOrg_p.put("organizationId",organizationId);_json_getDeskBasedOnOrg_p.put("name",name);_json_getDeskBasedOnOrg_p.put("number",number);_json_getDeskBasedOnOrg_p.put("start",start);_json_getDeskBasedOnOrg_p.put("rows",rows);_json_getDeskBasedOnOrg.put("/Search-portlet/userprofile/get-desk-based-on-org",_json_getDeskBasedOnOrg_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_json_getDeskBasedOnOrg);
	}

	/**
	 * Sends start and cursorMark but no rows, so how many entries come back is left to the server.
	 */
	public JSONArray getDoctorsOfAnOrganization(long organizationId, int start, String name, String cursorMark) throws Exception {

		JSONObject _json_getDoctorsOfAnOrganization = new JSONObject();

		try {final JSONObject _json_getDoctorsOfAnOrganization_p = new JSONObject();
			_json_getDoctorsOfAnOrganization_p.put("organizationId",organizationId);_json_getDoctorsOfAnOrganization_p.put("start",start);_json_getDoctorsOfAnOrganization_p.put("name",name);_json_getDoctorsOfAnOrganization_p.put("cursorMark",cursorMark);_json_getDoctorsOfAnOrganization.put("/Search-portlet/userprofile/get-doctors-of-an-organization",_json_getDoctorsOfAnOrganization_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_json_getDoctorsOfAnOrganization);
	}

	/**
	 * Sends organizationId, roleName and companyId; the next method sends the same values to a
	 * different path.
	 */
	public JSONArray getOrganizationUser(long organizationId, String roleName, long companyId) throws Exception {

		JSONObject _json_getOrganizationUser = new JSONObject();

		try {final JSONObject _json_getOrganizationUser_p = new JSONObject();
			_json_getOrganizationUser_p.put("organizationId",organizationId);_json_getOrganizationUser_p.put("roleName",roleName);_json_getOrganizationUser_p.put("companyId",companyId);_json_getOrganizationUser.put("/Search-portlet/userprofile/get-organization-user",_json_getOrganizationUser_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_json_getOrganizationUser);
	}

	/**
	 * Differs from getOrganizationUser only by the "_1" suffix on the path. The suffix selects a
	 * different server method, so the path string must be kept exact when editing.
	 */
	public JSONArray getOrganizationUser_1(long organizationId, String roleName, long companyId) throws Exception {

		JSONObject _json_getOrganizationUser_1 = new JSONObject();

		try {final JSONObject _json_getOrganizationUser_1_p = new JSONObject();
			_json_getOrganizationUser_1_p.put("organizationId",organizationId);_json_getOrganizationUser_1_p.put("roleName",roleName);_json_getOrganizationUser_1_p.put("companyId",companyId);_json_getOrganizationUser_1.put("/Search-portlet/userprofile/get-organization-user_1",_json_getOrganizationUser_1_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_json_getOrganizationUser_1);
	}

	/**
	 * A null name or number is removed by put, so the server sees that filter as missing rather
	 * than empty.
	 */
	public JSONArray getRegistrationDeskBasedOnOrg(long organizationId, String name, String number, int start, int rows) throws Exception {

		JSONObject _json_getRegistrationDeskBasedOnOrg = new JSONObject();

		try {final JSONObject _json_getRegistrationDeskBasedOnOrg_p = new JSONObject();
			_json_getRegistrationDeskBasedOnOrg_p.put("organizationId",organizationId);_json_getRegistrationDeskBasedOnOrg_p.put("name",name);_json_getRegistrationDeskBasedOnOrg_p.put("number",number);_json_getRegistrationDeskBasedOnOrg_p.put("start",start);_json_getRegistrationDeskBasedOnOrg_p.put("rows",rows);_json_getRegistrationDeskBasedOnOrg.put("/Search-portlet/userprofile/get-registration-desk-based-on-org",_json_getRegistrationDeskBasedOnOrg_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_json_getRegistrationDeskBasedOnOrg);
	}

	public JSONArray getRpdAgentsOfAnOrganization(long organizationId, int start, int rows) throws Exception {

		JSONObject _json_getRpdAgentsOfAnOrganization = new JSONObject();

		try {final JSONObject _json_getRpdAgentsOfAnOrganization_p = new JSONObject();
			_json_getRpdAgentsOfAnOrganization_p.put("organizationId",organizationId);_json_getRpdAgentsOfAnOrganization_p.put("start",start);_json_getRpdAgentsOfAnOrganization_p.put("rows",rows);_json_getRpdAgentsOfAnOrganization.put("/Search-portlet/userprofile/get-rpd-agents-of-an-organization",_json_getRpdAgentsOfAnOrganization_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_json_getRpdAgentsOfAnOrganization);
	}

	/**
	 * Like the method above, this differs only by the "_1" path suffix; the parameters and the
	 * JSONArray reply type are the same.
	 */
	public JSONArray getRpdAgentsOfAnOrganization_1(long organizationId, int start, int rows) throws Exception {

		JSONObject _json_getRpdAgentsOfAnOrganization_1 = new JSONObject();

		try {final JSONObject _json_getRpdAgentsOfAnOrganization_1_p = new JSONObject();
			_json_getRpdAgentsOfAnOrganization_1_p.put("organizationId",organizationId);_json_getRpdAgentsOfAnOrganization_1_p.put("start",start);_json_getRpdAgentsOfAnOrganization_1_p.put("rows",rows);_json_getRpdAgentsOfAnOrganization_1.put("/Search-portlet/userprofile/get-rpd-agents-of-an-organization_1",_json_getRpdAgentsOfAnOrganization_1_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_json_getRpdAgentsOfAnOrganization_1);
	}

	/**
	 * The server reads the key "doctorId". Renaming the Java parameter changes nothing on the
	 * wire, but changing the key string would break the call.
	 */
	public JSONArray getSignatureByUserId(long doctorId) throws Exception {

		JSONObject _json_getSignatureByUserId = new JSONObject();

		try {final JSONObject _json_getSignatureByUserId_p = new JSONObject();
			_json_getSignatureByUserId_p.put("doctorId",doctorId);_json_getSignatureByUserId.put("/Search-portlet/userprofile/get-signature-by-user-id",_json_getSignatureByUserId_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_json_getSignatureByUserId);
	}

	/**
	 * Takes no arguments, so the parameter object is empty, and the reply is cast to String.
	 */
	public String getToken() throws Exception {

		JSONObject _json_getToken = new JSONObject();

		try {final JSONObject _json_getToken_p = new JSONObject();
			_json_getToken.put("/Search-portlet/userprofile/get-token",_json_getToken_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (String)session.invoke(_json_getToken);
	}

	/**
	 * The role filter is sent by itself as role, next to number and name. If a String argument is
	 * null, its key is left out.
	 */
	public JSONArray searchAdminsOfAnOrganization(long organizationId, String number, String name, int start, int rows, String role) throws Exception {

		JSONObject _json_searchAdminsOfAnOrganization = new JSONObject();

		try {final JSONObject _json_searchAdminsOfAnOrganization_p = new JSONObject();
			_json_searchAdminsOfAnOrganization_p.put("organizationId",organizationId);_json_searchAdminsOfAnOrganization_p.put("number",number);_json_searchAdminsOfAnOrganization_p.put("name",name);_json_searchAdminsOfAnOrganization_p.put("start",start);_json_searchAdminsOfAnOrganization_p.put("rows",rows);_json_searchAdminsOfAnOrganization_p.put("role",role);_json_searchAdminsOfAnOrganization.put("/Search-portlet/userprofile/search-admins-of-an-organization",_json_searchAdminsOfAnOrganization_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_json_searchAdminsOfAnOrganization);
	}

	/**
	 * Pages with start and end instead of rows, both sent as numbers. The search object is nested
	 * the same way as in getAllAdminsOrrpdAgents.
	 */
	public JSONArray searchUsersOfCommunity(long userGroupId, String roleName, JSONObject search, int start, int end) throws Exception {

		JSONObject _json_searchUsersOfCommunity = new JSONObject();

		try {final JSONObject _json_searchUsersOfCommunity_p = new JSONObject();
			_json_searchUsersOfCommunity_p.put("userGroupId",userGroupId);_json_searchUsersOfCommunity_p.put("roleName",roleName);_json_searchUsersOfCommunity_p.put("search",search);_json_searchUsersOfCommunity_p.put("start",start);_json_searchUsersOfCommunity_p.put("end",end);_json_searchUsersOfCommunity.put("/Search-portlet/userprofile/search-users-of-community",_json_searchUsersOfCommunity_p);
		} catch (JSONException je) {
			throw new Exception(je);
		}

		// The JSONArray cast is the only check on the reply's shape; a reply that decodes to an
		// object throws ClassCastException here.
		return (JSONArray)session.invoke(_json_searchUsersOfCommunity);
	}

}
