/*
 * Turns remote JSON web-service endpoints under the /Search-portlet/doctor path into typed Java
 * methods over a shared Session. Every method follows the same steps: it copies its arguments into
 * a parameters JSONObject under fixed key names, nests that object in a one-entry command object
 * keyed by the endpoint path, passes the command to session.invoke, and casts the reply to
 * JSONArray or JSONObject. No state is kept between calls beyond the inherited session, so the
 * methods can be called in any order. Errors while building the JSON are rethrown as a plain
 * Exception that wraps the JSONException.
 */
package com.kx.wcms.ws.search.doctor;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public method stands for one remote request shape. Overloads that share a name, and
 * sometimes a path, differ only in the parameter keys and values they send.
 */
public class DoctorService extends BaseService
{
	/**
	 * The session is handed to BaseService, and every method below invokes through that inherited
	 * session field. No other setup is needed before calling any method.
	 */
	public DoctorService(Session session) {
		super(session);
	}

	/**
	 * Sends number, name and the offset pair as strings under their own key names. Nothing is
	 * parsed or checked here, so offsets such as "0" and "20" reach the endpoint exactly as
	 * passed.
	 */
	public JSONArray getActiveDeactiveDoctors(
		String number, String name, String startOffset, String endOffset)
		throws Exception {

		// The command object holds one key, the endpoint path, whose value is the parameter
		// object; session.invoke receives this one-key shape.
		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("number", number);
			parameters__.put("name", name);
			parameters__.put("startOffset", startOffset);
			parameters__.put("endOffset", endOffset);

			command__.put("/Search-portlet/doctor/get-active-deactive-doctors", parameters__);
		}
		catch (JSONException jsone) {
			// Wrapping keeps the declared throws clause to Exception while preserving the
			// JSONException as the cause.
			throw new Exception(jsone);
		}

		// The cast assumes the reply is a JSONArray; a reply of any other type makes this line
		// throw ClassCastException instead of returning.
		return (JSONArray) session.invoke(command__);
	}

	/**
	 * map and sorting are nested as JSON objects, while lat, lng and dist go out as JSON numbers
	 * and the offsets as strings.
	 */
	public JSONArray getActiveDoctors(
		String number, String search, org.json.JSONObject map,
		org.json.JSONObject sorting, double lat, double lng, long dist,
		String startOffset, String endOffset)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("number", number);
			parameters__.put("search", search);
			parameters__.put("map", map);
			parameters__.put("sorting", sorting);
			// In org.json, putting a NaN or infinite double throws JSONException, so passing
			// Double.NaN for an unknown location fails here, before any request is sent.
			parameters__.put("lat", lat);
			parameters__.put("lng", lng);
			parameters__.put("dist", dist);
			parameters__.put("startOffset", startOffset);
			parameters__.put("endOffset", endOffset);

			command__.put("/Search-portlet/doctor/get-active-doctors", parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	/**
	 * doctorId goes out as a JSON string and organizationId as a JSON number, for example
	 * {"doctorId":"42","organizationId":7,"lat":12.9,"lng":77.6}.
	 */
	public JSONArray getAddressesForDoctorExceptPrimary(
		String doctorId, long organizationId, double lat, double lng)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("doctorId", doctorId);
			parameters__.put("organizationId", organizationId);
			parameters__.put("lat", lat);
			parameters__.put("lng", lng);

			command__.put(
				"/Search-portlet/doctor/get-addresses-for-doctor-except-primary",
				parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	/**
	 * One of three overloads that post to the same path. This one sends only organizationId, and
	 * its reply is cast to a single JSONObject rather than an array.
	 */
	public JSONObject getBulkDoctorOrOrganization(long organizationId)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("organizationId", organizationId);

			command__.put(
				"/Search-portlet/doctor/get-bulk-doctor-or-organization",
				parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONObject) session.invoke(command__);
	}

	/**
	 * Same endpoint path as the overload above; only the keys roleType and screenName set this
	 * request apart.
	 */
	public JSONObject getBulkDoctorOrOrganization(
		String roleType, String screenName)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("roleType", roleType);
			parameters__.put("screenName", screenName);

			command__.put(
				"/Search-portlet/doctor/get-bulk-doctor-or-organization",
				parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONObject) session.invoke(command__);
	}

	/**
	 * Same endpoint path again, told apart by the role_or_type and id keys.
	 */
	public JSONObject getBulkDoctorOrOrganization(
		String role_or_type, long id)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			// The key uses underscores, unlike roleType in the previous overload; JSON keys are
			// compared exactly, so keep each spelling as it is.
			parameters__.put("role_or_type", role_or_type);
			parameters__.put("id", id);

			command__.put(
				"/Search-portlet/doctor/get-bulk-doctor-or-organization",
				parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONObject) session.invoke(command__);
	}

	/**
	 * Sends both ids as strings to get-doctor-detail, a different path from getDoctorDetails
	 * below, which takes a numeric userId.
	 */
	public JSONArray getDoctorDetail(String userId, String organizationId)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("userId", userId);
			parameters__.put("organizationId", organizationId);

			command__.put(
				"/Search-portlet/doctor/get-doctor-detail", parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	/**
	 * userId goes out as a JSON number, so 15L is sent as {"userId":15}.
	 */
	public JSONArray getDoctorDetails(long userId)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("userId", userId);

			command__.put(
				"/Search-portlet/doctor/get-doctor-details", parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	/**
	 * Both ids are numeric and sent as JSON numbers under companyId and groupId.
	 */
	public JSONArray getDoctors(long companyId, long groupId)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("companyId", companyId);
			parameters__.put("groupId", groupId);

			command__.put("/Search-portlet/doctor/get-doctors", parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	public JSONArray getDoctorsBySpeciality(String specialityName, long companyId)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			// This key is capitalised, while the in-organization variant below uses
			// specialityName; JSON keys are case-sensitive, so the two cannot be swapped.
			parameters__.put("SpecialityName", specialityName);
			parameters__.put("companyId", companyId);

			command__.put(
				"/Search-portlet/doctor/get-doctors-by-speciality", parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	public JSONArray getDoctorsBySpecialityInOrganization(
		String specialityName, long organizationId)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("specialityName", specialityName);
			parameters__.put("organizationId", organizationId);

			command__.put(
				"/Search-portlet/doctor/get-doctors-by-speciality-in-organization",
				parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	/**
	 * The symptom names travel as a JSON array nested under the capitalised key SymptomName, so
	 * several symptoms go in one request.
	 */
	public JSONArray getDoctorsBySymptom(JSONArray symptomName, long companyId)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("SymptomName", symptomName);
			parameters__.put("companyId", companyId);

			command__.put(
				"/Search-portlet/doctor/get-doctors-by-symptom", parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	/**
	 * A single numeric organizationId is the whole request.
	 */
	public JSONArray getDoctorsInOrganization(long organizationId)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("organizationId", organizationId);

			command__.put(
				"/Search-portlet/doctor/get-doctors-in-organization", parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	/**
	 * Unlike the numeric organizationId in the methods above, this one is sent as a JSON string,
	 * alongside speciality.
	 */
	public JSONArray getDoctorsOfAnOrganzationAndSpeciality(
		String organizationId, String speciality)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("organizationId", organizationId);
			parameters__.put("speciality", speciality);

			command__.put(
				"/Search-portlet/doctor/get-doctors-of-an-organzation-and-speciality",
				parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	/**
	 * Same four string parameters as getActiveDeactiveDoctors, posted to the
	 * get-incomplete-doctors path instead.
	 */
	public JSONArray getIncompleteDoctors(
		String number, String name, String startOffset, String endOffset)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("number", number);
			parameters__.put("name", name);
			parameters__.put("startOffset", startOffset);
			parameters__.put("endOffset", endOffset);

			command__.put(
				"/Search-portlet/doctor/get-incomplete-doctors", parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	/**
	 * cursorMark replaces the start/end offset pair and is passed through unchanged as a string.
	 */
	public JSONArray getListedDoctors(
		String number, String name, String cursorMark)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("number", number);
			parameters__.put("name", name);
			parameters__.put("cursorMark", cursorMark);

			command__.put(
				"/Search-portlet/doctor/get-listed-doctors", parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	/**
	 * Shares its path with the nine-argument overload below; this shorter form sends no map,
	 * sorting or location keys.
	 */
	public JSONArray getNonVerfiedDoctors(
		String number, String search, String startOffset, String endOffset)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("number", number);
			parameters__.put("search", search);
			parameters__.put("startOffset", startOffset);
			parameters__.put("endOffset", endOffset);

			command__.put(
				"/Search-portlet/doctor/get-non-verfied-doctors", parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	/**
	 * Same keys as getActiveDoctors, so the NaN rule for lat and lng applies here too.
	 */
	public JSONArray getNonVerfiedDoctors(
		String number, String search, org.json.JSONObject map,
		org.json.JSONObject sorting, double lat, double lng, long dist,
		String startOffset, String endOffset)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("number", number);
			parameters__.put("search", search);
			parameters__.put("map", map);
			parameters__.put("sorting", sorting);
			parameters__.put("lat", lat);
			parameters__.put("lng", lng);
			parameters__.put("dist", dist);
			parameters__.put("startOffset", startOffset);
			parameters__.put("endOffset", endOffset);

			command__.put(
				"/Search-portlet/doctor/get-non-verfied-doctors", parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	/**
	 * Takes no arguments: the parameters object stays empty but is still nested under the path,
	 * keeping the command in the same one-key shape.
	 */
	public JSONObject getQualification()
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			command__.put(
				"/Search-portlet/doctor/get-qualification", parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		// The reply is cast to a single JSONObject, not an array.
		return (JSONObject) session.invoke(command__);
	}

	/**
	 * Shorter overload sharing its path with the one below; it sends only number, search and the
	 * offsets.
	 */
	public JSONArray getVerfiedDoctors(
		String number, String search, String startOffset, String endOffset)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("number", number);
			parameters__.put("search", search);
			parameters__.put("startOffset", startOffset);
			parameters__.put("endOffset", endOffset);

			command__.put(
				"/Search-portlet/doctor/get-verfied-doctors", parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	/**
	 * Full form with map, sorting and location. A NaN lat or lng makes put throw before anything
	 * is invoked.
	 */
	public JSONArray getVerfiedDoctors(
		String number, String search, org.json.JSONObject map,
		org.json.JSONObject sorting, double lat, double lng, long dist,
		String startOffset, String endOffset)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("number", number);
			parameters__.put("search", search);
			parameters__.put("map", map);
			parameters__.put("sorting", sorting);
			parameters__.put("lat", lat);
			parameters__.put("lng", lng);
			parameters__.put("dist", dist);
			parameters__.put("startOffset", startOffset);
			parameters__.put("endOffset", endOffset);

			command__.put(
				"/Search-portlet/doctor/get-verfied-doctors", parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	/**
	 * Paging here uses int rows and offset sent as JSON numbers, for example rows 10 and offset
	 * 20, rather than string offsets or a cursor.
	 */
	public JSONArray searchByLocation_10(
		String search, org.json.JSONObject filter, org.json.JSONObject sorting,
		double lat, double lng, int rows, int offset)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("search", search);
			parameters__.put("filter", filter);
			parameters__.put("sorting", sorting);
			parameters__.put("lat", lat);
			parameters__.put("lng", lng);
			parameters__.put("rows", rows);
			parameters__.put("offset", offset);

			command__.put(
				"/Search-portlet/doctor/search-by-location_10", parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	/**
	 * Uses a map key and cursorMark, where searchByLocation_10 uses filter with rows and offset.
	 */
	public JSONArray searchByLocation_9(
		String search, org.json.JSONObject map, org.json.JSONObject sorting,
		double lat, double lng, String cursorMark)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("search", search);
			parameters__.put("map", map);
			parameters__.put("sorting", sorting);
			parameters__.put("lat", lat);
			parameters__.put("lng", lng);
			parameters__.put("cursorMark", cursorMark);

			command__.put(
				"/Search-portlet/doctor/search-by-location_9", parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	/**
	 * No coordinates are sent. Results are shaped only by the search text, map, sorting and
	 * cursorMark.
	 */
	public JSONArray searchDoctorByCityName_1(
		String search, org.json.JSONObject map, org.json.JSONObject sorting,
		String cursorMark)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("search", search);
			parameters__.put("map", map);
			parameters__.put("sorting", sorting);
			parameters__.put("cursorMark", cursorMark);

			command__.put(
				"/Search-portlet/doctor/search-doctor-by-city-name_1", parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

	/**
	 * filters and sorting are plain strings here, not nested JSON objects, so callers must pass
	 * any structure already serialised.
	 */
	public JSONArray searchDoctors(
		String search, String filters, String sorting, double lat, double lng,
		String cursorMark)
		throws Exception {

		JSONObject command__ = new JSONObject();

		try {
			JSONObject parameters__ = new JSONObject();

			parameters__.put("search", search);
			parameters__.put("filters", filters);
			parameters__.put("sorting", sorting);
			parameters__.put("lat", lat);
			parameters__.put("lng", lng);
			parameters__.put("cursorMark", cursorMark);

			command__.put("/Search-portlet/doctor/search-doctors", parameters__);
		}
		catch (JSONException jsone) {
			throw new Exception(jsone);
		}

		return (JSONArray) session.invoke(command__);
	}

}
