/*
 * Exposes Search-portlet utility endpoints as Java methods over a Liferay mobile Session. Every
 * method builds a command object with a single key, the endpoint path, whose value holds the
 * arguments under fixed parameter names. It passes that command to the session held by BaseService
 * and casts the reply to JSONArray or JSONObject. The methods share only that session and keep no
 * state of their own, so they can be called in any order.
 */
package com.kx.wcms.ws.search.utility;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service utility for Utility.
 */
public class UtilityService extends BaseService {
	/**
	 * Constructs a UtilityService.
	 */
	public UtilityService(Session session) {
		super(session);
	}

	/**
	 * Returns all the organizations based on specified type
	 */
	public JSONArray getAllOrganizationBasedOnTypeForDoctor(long userId, long companyId,
		String type) throws Exception {
		// The command maps one endpoint path to its parameter object, for example
		// {"/Search-portlet/utility/get-all-organization-based-on-type-for-doctor": {"userId": 5,
		// "companyId": 10, "type": "x"}}, and the session sends it as one call.
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			__params.put("userId", userId);

			__params.put("companyId", companyId);

			__params.put("type", type);

			__command.put("/Search-portlet/utility/get-all-organization-based-on-type-for-doctor",
				__params);
		}
		catch (JSONException je) {
			// JSONException is wrapped in a plain Exception, so a failure while building the
			// request leaves through the same declared exception type as a failure while invoking
			// it.
			throw new Exception(je);
		}

		// The result is whatever the session decoded from the reply, and nothing here inspects it
		// before the cast.
		Object _result = session.invoke(__command);

		// If the reply is not a JSONArray, this cast throws ClassCastException to the caller.
		return (JSONArray)_result;
	}
	/**
	 * Sends the same three parameters as the doctor variant and differs only in the endpoint path,
	 * so a change to the parameter names has to be made in both methods.
	 */
	public JSONArray getAllOrganizationBasedOnTypeForRd(long userId, long companyId,
		String type) throws Exception {
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			__params.put("userId", userId);

			__params.put("companyId", companyId);

			__params.put("type", type);

			__command.put("/Search-portlet/utility/get-all-organization-based-on-type-for-rd",
				__params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONArray)_result;
	}

	/**
	 * Return all packages
	 */
	public JSONObject getAllPackage(int offset, String name, JSONObject map,
		JSONObject sorting) throws Exception {
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			__params.put("offset", offset);

			__params.put("name", name);

			// The map and sorting objects are nested as they are inside the parameter object
			// rather than flattened into separate keys.
			__params.put("map", map);

			__params.put("sorting", sorting);

			__command.put("/Search-portlet/utility/get-all-package", __params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		// This reply is cast to JSONObject, unlike the organization lookups, which expect a
		// JSONArray.
		return (JSONObject)_result;
	}

	/**
	 * Return all packages of an organization
	 */
	public JSONObject getAllPackageOfAnOrganization(long organizationId,
		int offset, String name, JSONObject map, JSONObject sorting)
		throws Exception {
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			// Sends the same offset, name, map and sorting parameters as getAllPackage, with
			// organizationId added.
			__params.put("organizationId", organizationId);

			__params.put("offset", offset);

			__params.put("name", name);

			__params.put("map", map);

			__params.put("sorting", sorting);

			__command.put("/Search-portlet/utility/get-all-package-of-an-organization",
				__params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONObject)_result;
	}

	/**
	 * Return  user of an organization on the basis of organizationId , user role and companyId
	 */
	public JSONArray getOrganizationUser(long organizationId, String roleName,
		long companyId) throws Exception {
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			__params.put("organizationId", organizationId);

			// roleName is sent as a free string, and nothing here checks it against known roles.
			__params.put("roleName", roleName);

			__params.put("companyId", companyId);

			__command.put("/Search-portlet/utility/get-organization-user", __params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONArray)_result;
	}

	/**
	 * Return users of an organization matching a name
	 */
	public JSONArray getOrganizationUserFromSolr(long organizationId,
		String name, long companyId) throws Exception {
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			__params.put("organizationId", organizationId);

			// The name is sent unchanged, with no trimming or escaping on the client side.
			__params.put("name", name);

			__params.put("companyId", companyId);

			__command.put("/Search-portlet/utility/get-organization-user-from-solr",
				__params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONArray)_result;
	}

	/**
	 * Return users of an organization matching a name, starting at an offset
	 */
	public JSONArray getOrganizationUserFromSolr_1(long organizationId,
		String name, long companyId, String offset) throws Exception {
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			__params.put("organizationId", organizationId);

			__params.put("name", name);

			__params.put("companyId", companyId);

			// Unlike the int offsets elsewhere, this offset is a String, so it reaches the
			// endpoint as a JSON string such as "20" rather than the number 20.
			__params.put("offset", offset);

			__command.put("/Search-portlet/utility/get-organization-user-from-solr_1",
				__params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONArray)_result;
	}

	/**
	 * Returns package speciality or symptoms.
	 */
	public JSONArray getPackageSpecialityOrSymptom(long packageId,
		String organizationType, String specialityOrSymptom)
		throws Exception {
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			__params.put("packageId", packageId);

			__params.put("organizationType", organizationType);

			// specialityOrSymptom is a free string that chooses between the two kinds of data, and
			// the accepted values are left to the endpoint.
			__params.put("specialityOrSymptom", specialityOrSymptom);

			__command.put("/Search-portlet/utility/get-package-speciality-or-symptom",
				__params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONArray)_result;
	}

	/**
	 * Returns all patients of an organization
	 */
	public JSONArray getPatientOfOrganization(long organizationId,
		int startOffset, int endOffset, String roleName) throws Exception {
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			__params.put("organizationId", organizationId);

			// Both bounds are sent as given, and nothing here checks that startOffset does not
			// exceed endOffset.
			__params.put("startOffset", startOffset);

			__params.put("endOffset", endOffset);

			__params.put("roleName", roleName);

			__command.put("/Search-portlet/utility/get-patient-of-organization",
				__params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONArray)_result;
	}

	/**
	 * Returns specialities of doctors of an organization
	 */
	public JSONArray getSpecialitiesOfDoctorsOfAnOrganzation(
		String organizationId) throws Exception {
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			// organizationId is a String here rather than a long as in the other organization
			// methods, so it is sent as a JSON string.
			__params.put("organizationId", organizationId);

			__command.put("/Search-portlet/utility/get-specialities-of-doctors-of-an-organzation",
				__params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONArray)_result;
	}

	/**
	 * Returns list of all organization to which user belongs (for a particular patient)
	 */
	public JSONArray getUserOrganizationForPatient(long userId, long companyId)
		throws Exception {
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			// Only userId and companyId are sent, with no type parameter as in the
			// organization-by-type calls.
			__params.put("userId", userId);

			__params.put("companyId", companyId);

			__command.put("/Search-portlet/utility/get-user-organization-for-patient",
				__params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONArray)_result;
	}

	/**
	 * Returns all packages corresponding to a text
	 */
	public JSONObject searchByPackage(String search, JSONObject filter,
		JSONObject sorting, double lat, double lng, int offset)
		throws Exception {
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			__params.put("search", search);

			__params.put("filter", filter);

			__params.put("sorting", sorting);

			// Putting a double throws JSONException for NaN or infinite values, so a location
			// passed as Double.NaN ends in the Exception below instead of a request.
			__params.put("lat", lat);

			__params.put("lng", lng);

			__params.put("offset", offset);

			__command.put("/Search-portlet/utility/search-by-package", __params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONObject)_result;
	}
}
