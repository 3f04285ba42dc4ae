/*
 * Wraps each remote call of the patientprofile JSON web service in a typed Java method. Each
 * service method puts its arguments into a params JSONObject under keys spelled exactly as the
 * server receives them, nests that object in a command keyed by one endpoint path, and hands the
 * command to the session inherited from BaseService. The only shared state is that session,
 * supplied once through the constructor and reused by every call, so the methods need no
 * particular call order. A JSONException raised while building the command is rethrown wrapped in
 * a plain Exception before anything is sent. The reply of invoke is then cast to the method's
 * declared return type, or dropped by the void methods, and several overloads post to the same
 * path while differing only in which keys they send.
 */
package com.kx.wcms.ws.profile.v6203.patientprofile;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service utility for Patientprofile.
 *
 */
public class PatientprofileService extends BaseService {

	/**
	 * The session given here is kept by BaseService and read as the session field by each method
	 * below, so one instance sends all of its calls through this same session.
	 */
	public PatientprofileService(Session session) {
		super(session);
	}

	/**
	 * Sends name, catagory and status to add-profile-parameters; status goes out as a JSON boolean
	 * rather than a string, and the reply of invoke is discarded, so the caller learns of a
	 * failure only through a thrown Exception.
	 */
	public void addProfileParameters(String name, String catagory,
			boolean status) throws Exception {

		// The command ends up with a single entry whose key is the endpoint path and whose value
		// is params; every method in this class builds the same one-entry shape.
		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			// Android's org.json removes the key when put is given a null value instead of storing
			// JSON null, so a null name or catagory is left out of the request entirely rather
			// than sent as null.
			params.put("name", name);
			params.put("catagory", catagory);
			params.put("status", status);

			command.put("/Profile-portlet/patientprofile/add-profile-parameters",
					params);
		}
		catch (JSONException je) {
			// Wrapping gives callers one checked type to handle; the JSONException is passed as
			// the cause, so getCause() on the thrown Exception returns it.
			throw new Exception(je);
		}

		// This line runs only when building the command succeeded, so a half-built command never
		// reaches the session.
		session.invoke(command);
	}

	/**
	 * The Ids array is sent whole under the key "Ids" with a capital I, as the server key is
	 * written; an empty array goes out as an empty JSON list, while a null one drops the key
	 * because of how put treats null.
	 */
	public void addUserClinicalProfile(long userId, JSONArray Ids)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("Ids", Ids);

			// Keys and paths are matched as literal text, so renaming a key or changing the path
			// changes the request, even where the spelling looks unusual.
			command.put("/Profile-portlet/patientprofile/add-user-clinical-profile",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// The reply is not returned, so a caller cannot tell from this method what the server
		// stored.
		session.invoke(command);
	}

	/**
	 * Takes no arguments but still nests an empty params object under the path, because the
	 * command always maps the path to an object.
	 */
	public JSONArray getActiveProfileParameters() throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			command.put(
					"/Profile-portlet/patientprofile/get-active-profile-parameters",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// A null reply passes the cast and is returned as null, while a reply of another type
		// makes the cast throw ClassCastException, so callers should check for null before
		// iterating.
		return (JSONArray) session.invoke(command);
	}

	/**
	 * Follows the same no-argument pattern as getActiveProfileParameters, but casts the reply to
	 * String, so only a textual reply gets through the cast.
	 */
	public String getActivityIpAddress() throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			command.put("/Profile-portlet/patientprofile/get-activity-ip-address",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (String) session.invoke(command);
	}

	/**
	 * The reply comes back as a String, not a number, so a caller that needs an integer must parse
	 * it and handle text that does not parse.
	 */
	public String getActivityPort() throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			command.put("/Profile-portlet/patientprofile/get-activity-port", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (String) session.invoke(command);
	}

	/**
	 * Sends an empty params object to get-all-countries and returns the reply cast to JSONArray.
	 */
	public JSONArray getAllCountries() throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			command.put("/Profile-portlet/patientprofile/get-all-countries", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * The path spells the segment get-catagories, and it must stay that way to reach the same
	 * endpoint.
	 */
	public JSONArray getCatagories() throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			command.put("/Profile-portlet/patientprofile/get-catagories", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Sends no arguments and casts the reply to JSONArray, like getCatagories, but posts to a
	 * different path.
	 */
	public JSONArray getCatagoriesWithActiveParameters() throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			command.put(
					"/Profile-portlet/patientprofile/get-catagories-with-active-parameters",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * The single catagory string is the only key sent; a null catagory removes the key, so the
	 * request reaches the endpoint with empty params.
	 */
	public JSONArray getCatagoryActiveParameters(String catagory)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("catagory", catagory);

			command.put(
					"/Profile-portlet/patientprofile/get-catagory-active-parameters",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Sends an empty params object and casts the reply to JSONObject rather than JSONArray.
	 */
	public JSONObject getClassName() throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			command.put("/Profile-portlet/patientprofile/get-class-name", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Sends no arguments to get-complete-profile-parameters and returns the reply cast to
	 * JSONArray.
	 */
	public JSONArray getCompleteProfileParameters() throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			command.put(
					"/Profile-portlet/patientprofile/get-complete-profile-parameters",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Sends userId as a JSON number and key as a string; a null key is dropped from params rather
	 * than sent.
	 */
	public JSONObject getDefaultLanguages(long userId, String key)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("key", key);

			command.put("/Profile-portlet/patientprofile/get-default-languages",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Both ids are longs and go out as JSON numbers; a value of zero is sent as 0 and is not
	 * checked here.
	 */
	public JSONObject getHospitalDetailBasedOnHa(long userId, long companyId)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("companyId", companyId);

			command.put(
					"/Profile-portlet/patientprofile/get-hospital-detail-based-on-ha",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Another no-argument call whose reply is cast to String; a null reply is returned as null.
	 */
	public String getKamileoIpAddress() throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			command.put(
					"/Profile-portlet/patientprofile/get-kamileo-ip-address",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (String) session.invoke(command);
	}

	/**
	 * getLatestVitalsValue and its _1 and _2 variants all send only userId, but each posts to its
	 * own path, and this one alone casts the reply to JSONArray.
	 */
	public JSONArray getLatestVitalsValue(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put(
					"/Profile-portlet/patientprofile/get-latest-vitals-value",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Same single userId key as getLatestVitalsValue, but posted to the _1 path with the reply
	 * cast to JSONObject.
	 */
	public JSONObject getLatestVitalsValue_1(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put(
					"/Profile-portlet/patientprofile/get-latest-vitals-value_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Matches getLatestVitalsValue_1 except for the _2 path; both return JSONObject.
	 */
	public JSONObject getLatestVitalsValue_2(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put(
					"/Profile-portlet/patientprofile/get-latest-vitals-value_2",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Sends the same catagory key as getCatagoryActiveParameters, but to get-profile-parameters,
	 * so the two differ only in path.
	 */
	public JSONArray getProfileParameters(String catagory) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("catagory", catagory);

			command.put("/Profile-portlet/patientprofile/get-profile-parameters",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * No arguments; the reply is cast to JSONObject.
	 */
	public JSONObject getSipConfiguration() throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			command.put("/Profile-portlet/patientprofile/get-sip-configuration",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Sends companyId and classPK, both as JSON numbers, and casts the reply to JSONArray.
	 */
	public JSONArray getUserAddresses(long companyId, long classPK)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("companyId", companyId);
			params.put("classPK", classPK);

			command.put("/Profile-portlet/patientprofile/get-user-addresses",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Identical parameters to getUserAddresses, posted to the _1 path instead.
	 */
	public JSONArray getUserAddresses_1(long companyId, long classPK)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("companyId", companyId);
			params.put("classPK", classPK);

			command.put("/Profile-portlet/patientprofile/get-user-addresses_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * This overload and the one taking userId post to the same path; this one sends an empty
	 * params object, so the two requests differ only by the presence of the userId key.
	 */
	public JSONArray getUserBloodPressure() throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			command.put(
					"/Profile-portlet/patientprofile/get-user-blood-pressure",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Adds userId to the request that the no-argument overload sends to get-user-blood-pressure.
	 */
	public JSONArray getUserBloodPressure(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put(
					"/Profile-portlet/patientprofile/get-user-blood-pressure",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Sends userId, startDate and endDate as longs; no ordering or range check is made here, so
	 * with startDate 1000 and endDate 2000 the params are
	 * {"userId":…,"startDate":1000,"endDate":2000}, and a reversed pair is sent reversed.
	 */
	public JSONArray getUserBloodPressureByDate(long userId, long startDate,
			long endDate) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("startDate", startDate);
			params.put("endDate", endDate);

			command.put(
					"/Profile-portlet/patientprofile/get-user-blood-pressure-by-date",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Sends userId alone to the _1 path and casts the reply to JSONArray.
	 */
	public JSONArray getUserBloodPressure_1(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put(
					"/Profile-portlet/patientprofile/get-user-blood-pressure_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Sends userId and casts the reply to JSONArray.
	 */
	public JSONArray getUserClinicalProfile(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put(
					"/Profile-portlet/patientprofile/get-user-clinical-profile",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Despite its get prefix this method is void: the reply of invoke is thrown away, so only a
	 * thrown Exception tells the caller anything.
	 */
	public void getUserClinicalProfileWithCategory(long userId)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put(
					"/Profile-portlet/patientprofile/get-user-clinical-profile-with-category",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		session.invoke(command);
	}

	/**
	 * For userId 42 and roleName "Patient" the command is
	 * {"/Profile-portlet/patientprofile/get-user-detail":{"userId":42,"roleName":"Patient"}}; a
	 * null roleName leaves only userId in params.
	 */
	public JSONObject getUserDetail(long userId, String roleName)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("roleName", roleName);

			command.put("/Profile-portlet/patientprofile/get-user-detail", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * The first of three get-user-details overloads, all sharing one path; this one sends an empty
	 * params object.
	 */
	public JSONArray getUserDetails() throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			command.put("/Profile-portlet/patientprofile/get-user-details", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * The second get-user-details overload sends a single userId number.
	 */
	public JSONArray getUserDetails(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put("/Profile-portlet/patientprofile/get-user-details", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * The third get-user-details overload sends a userIds array rather than a single id; all three
	 * cast their reply to JSONArray.
	 */
	public JSONArray getUserDetails(JSONArray userIds) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userIds", userIds);

			command.put("/Profile-portlet/patientprofile/get-user-details", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Sends an empty params object to get-user-diabitics; its overload below adds userId on the
	 * same path.
	 */
	public JSONArray getUserDiabitics() throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			command.put("/Profile-portlet/patientprofile/get-user-diabitics",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Same path as the no-argument overload, with a userId key added.
	 */
	public JSONArray getUserDiabitics(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put("/Profile-portlet/patientprofile/get-user-diabitics",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * The same three-key date-range shape as getUserBloodPressureByDate, with no check that
	 * startDate precedes endDate.
	 */
	public JSONArray getUserDiabiticsByDate(long userId, long startDate,
			long endDate) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("startDate", startDate);
			params.put("endDate", endDate);

			command.put("/Profile-portlet/patientprofile/get-user-diabitics-by-date",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Sends userId alone to the _1 path and casts the reply to JSONArray.
	 */
	public JSONArray getUserDiabitics_1(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put("/Profile-portlet/patientprofile/get-user-diabitics_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * The path segment is written get-user-ec-g_1 and must be kept as written to reach the same
	 * endpoint.
	 */
	public JSONArray getUserEcG_1(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			// Only userId is sent; the reply is cast to JSONArray.
			command.put("/Profile-portlet/patientprofile/get-user-ec-g_1", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Sends firstName and phoneNumber as strings, and either may be dropped when null.
	 */
	public Long getUserIdByNameNumber(String firstName, String phoneNumber)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("firstName", firstName);
			params.put("phoneNumber", phoneNumber);

			command.put(
					"/Profile-portlet/patientprofile/get-user-id-by-name-number",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// Only a reply that is already a Long passes this cast, so an Integer reply would throw
		// ClassCastException; a null reply returns null, which throws NullPointerException if the
		// caller unboxes it into a long.
		return (Long) session.invoke(command);
	}

	/**
	 * Sends userId to the pulse-oximeter _1 path and casts the reply to JSONArray.
	 */
	public JSONArray getUserPulseOximeter_1(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put(
					"/Profile-portlet/patientprofile/get-user-pulse-oximeter_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Sends userId alone and casts the reply to JSONArray.
	 */
	public JSONArray getUserSpirometer_1(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put("/Profile-portlet/patientprofile/get-user-spirometer_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * This overload and getUserTemperature(long) share one path; this one sends no keys at all.
	 */
	public JSONArray getUserTemperature() throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			command.put("/Profile-portlet/patientprofile/get-user-temperature",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Adds userId to the request of the no-argument getUserTemperature.
	 */
	public JSONArray getUserTemperature(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put("/Profile-portlet/patientprofile/get-user-temperature",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Sends userId to the _1 path; the reply is cast to JSONArray.
	 */
	public JSONArray getUserTemperature_1(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put("/Profile-portlet/patientprofile/get-user-temperature_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * The path uses the plural temperatures, unlike the other temperature calls; the date keys
	 * pass through unchecked, as in the other by-date methods.
	 */
	public JSONArray getUserTemperaturesByDate(long userId, long startDate,
			long endDate) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("startDate", startDate);
			params.put("endDate", endDate);

			command.put(
					"/Profile-portlet/patientprofile/get-user-temperatures-by-date",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * The path segment get-user-urin-alysis_1 is used exactly as written.
	 */
	public JSONArray getUserUrinAlysis_1(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put("/Profile-portlet/patientprofile/get-user-urin-alysis_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Sends the three date-range keys and casts the reply to JSONArray.
	 */
	public JSONArray getUserWeightByDate(long userId, long startDate,
			long endDate) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("startDate", startDate);
			params.put("endDate", endDate);

			command.put("/Profile-portlet/patientprofile/get-user-weight-by-date",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Same keys as getUserWeightByDate, but on the _1 path, and the reply is cast to JSONObject,
	 * so the two cannot be swapped without changing the caller.
	 */
	public JSONObject getUserWeightByDate_1(long userId, long startDate,
			long endDate) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("startDate", startDate);
			params.put("endDate", endDate);

			command.put("/Profile-portlet/patientprofile/get-user-weight-by-date_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * The no-argument form of get-user-weights, sending an empty params object.
	 */
	public JSONArray getUserWeights() throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			command.put("/Profile-portlet/patientprofile/get-user-weights", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Same path as the no-argument overload, with userId added.
	 */
	public JSONArray getUserWeights(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put("/Profile-portlet/patientprofile/get-user-weights", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Sends userId to the _1 path and casts the reply to JSONArray.
	 */
	public JSONArray getUserWeights_1(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put("/Profile-portlet/patientprofile/get-user-weights_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Sends an array of ids together with a roleName string; an empty array is sent as an empty
	 * list rather than skipped.
	 */
	public JSONArray getUsersDetail(JSONArray userIds, String roleName)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userIds", userIds);
			params.put("roleName", roleName);

			command.put("/Profile-portlet/patientprofile/get-users-detail", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * getUsersProfiles and its _1 and _2 variants send identical userIds and roleName keys and
	 * differ only in the path they post to.
	 */
	public JSONArray getUsersProfiles(JSONArray userIds, String roleName)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userIds", userIds);
			params.put("roleName", roleName);

			command.put("/Profile-portlet/patientprofile/get-users-profiles",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Same keys as getUsersProfiles, on the _1 path.
	 */
	public JSONArray getUsersProfiles_1(JSONArray userIds, String roleName)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userIds", userIds);
			params.put("roleName", roleName);

			command.put("/Profile-portlet/patientprofile/get-users-profiles_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Same keys as getUsersProfiles, on the _2 path.
	 */
	public JSONArray getUsersProfiles_2(JSONArray userIds, String roleName)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userIds", userIds);
			params.put("roleName", roleName);

			command.put("/Profile-portlet/patientprofile/get-users-profiles_2",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * getVitalValues and its _1 and _2 variants all send userId alone and cast to JSONArray,
	 * differing only by path.
	 */
	public JSONArray getVitalValues(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put("/Profile-portlet/patientprofile/get-vital-values", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Same request shape as getVitalValues, posted to the _1 path.
	 */
	public JSONArray getVitalValues_1(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put("/Profile-portlet/patientprofile/get-vital-values_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Same request shape as getVitalValues, posted to the _2 path.
	 */
	public JSONArray getVitalValues_2(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put("/Profile-portlet/patientprofile/get-vital-values_2",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * The path segment getkamileo-port is used as written, and the reply is cast to String.
	 */
	public String getkamileoPort() throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			command.put("/Profile-portlet/patientprofile/getkamileo-port", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (String) session.invoke(command);
	}

	/**
	 * This overload and the one taking role post to the same path; this one casts the reply to
	 * Boolean, so a JSON object reply would throw ClassCastException here.
	 */
	public Boolean isMandatoryFieldsFilled(long companyId, long userId)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("companyId", companyId);
			params.put("userId", userId);

			command.put(
					"/Profile-portlet/patientprofile/is-mandatory-fields-filled",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// A null reply returns a null Boolean, so a caller that uses the result directly in an if
		// statement must check for null first.
		return (Boolean) session.invoke(command);
	}

	/**
	 * Adds a role key to the same path and expects a JSONObject reply instead of a Boolean.
	 */
	public JSONObject isMandatoryFieldsFilled(long companyId, long userId,
			String role) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("companyId", companyId);
			params.put("userId", userId);
			params.put("role", role);

			command.put(
					"/Profile-portlet/patientprofile/is-mandatory-fields-filled",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Sends userId and returns the reply cast to JSONArray rather than discarding it, unlike the
	 * void clinical-profile methods.
	 */
	public JSONArray removeUserClinicalProfile(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put(
					"/Profile-portlet/patientprofile/remove-user-clinical-profile",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Sends two arrays, parameterName and parameter, side by side; nothing here checks that they
	 * have the same length or pair up.
	 */
	public String setColors(JSONArray parameterName, JSONArray parameter)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("parameterName", parameterName);
			params.put("parameter", parameter);

			command.put("/Profile-portlet/patientprofile/set-colors", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (String) session.invoke(command);
	}

	/**
	 * Sends eleven keys, among them sourceUserId, which the _1 variants omit; fvc, fev1 and pef
	 * are strings, so their numeric format is whatever text the caller passes.
	 */
	public JSONObject setSpirometerValue(long userId, long organizationId,
			String deviceId, long sourceUserId, String deviceName,
			String source, String updatedByRoleName, long updatedByUserId,
			String fvc, String fev1, String pef) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("sourceUserId", sourceUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);
			params.put("updatedByUserId", updatedByUserId);
			params.put("fvc", fvc);
			params.put("fev1", fev1);
			params.put("pef", pef);

			command.put(
					"/Profile-portlet/patientprofile/set-spirometer-value",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Like setSpirometerValue but without sourceUserId, posted to the _1 path.
	 */
	public JSONObject setSpirometerValue_1(long userId, long organizationId,
			String deviceId, String deviceName, String source,
			String updatedByRoleName, long updatedByUserId, String fvc,
			String fev1, String pef) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);
			params.put("updatedByUserId", updatedByUserId);
			params.put("fvc", fvc);
			params.put("fev1", fev1);
			params.put("pef", pef);

			command.put(
					"/Profile-portlet/patientprofile/set-spirometer-value_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Extends the previous overload with an appointmentId string on the same _1 path; the two
	 * differ only by that key.
	 */
	public JSONObject setSpirometerValue_1(long userId, long organizationId,
			String deviceId, String deviceName, String source,
			String updatedByRoleName, long updatedByUserId, String fvc,
			String fev1, String pef, String appointmentId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);
			params.put("updatedByUserId", updatedByUserId);
			params.put("fvc", fvc);
			params.put("fev1", fev1);
			params.put("pef", pef);
			params.put("appointmentId", appointmentId);

			command.put(
					"/Profile-portlet/patientprofile/set-spirometer-value_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Sends the reading under the key "systolic" along with recordSource, and the device and
	 * updater fields; all ten keys go into one params object.
	 */
	public JSONObject setUserBloodPressure(String systolic, String diastolic,
			long userId, long organizationId, String deviceId,
			String recordSource, long updatedByUserId, String deviceName,
			String source, String updatedByRoleName) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("systolic", systolic);
			params.put("diastolic", diastolic);
			params.put("userId", userId);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("recordSource", recordSource);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);

			command.put(
					"/Profile-portlet/patientprofile/set-user-blood-pressure",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * This overload sends the reading under the key "sistolic", not "systolic", and with only the
	 * two readings it posts to the same path as the ten-argument form.
	 */
	public JSONObject setUserBloodPressure(String sistolic, String diastolic)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("sistolic", sistolic);
			params.put("diastolic", diastolic);

			command.put(
					"/Profile-portlet/patientprofile/set-user-blood-pressure",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Adds userId to the two-key "sistolic" form, on the same set-user-blood-pressure path.
	 */
	public JSONObject setUserBloodPressure(String sistolic, String diastolic,
			long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("sistolic", sistolic);
			params.put("diastolic", diastolic);
			params.put("userId", userId);

			command.put(
					"/Profile-portlet/patientprofile/set-user-blood-pressure",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * The _1 form drops recordSource and adds appointmentId, and it uses the key "systolic".
	 */
	public JSONObject setUserBloodPressure_1(String systolic,
			String diastolic, long userId, long organizationId, String deviceId,
			long updatedByUserId, String deviceName, String source,
			String updatedByRoleName, String appointmentId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("systolic", systolic);
			params.put("diastolic", diastolic);
			params.put("userId", userId);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);
			params.put("appointmentId", appointmentId);

			command.put(
					"/Profile-portlet/patientprofile/set-user-blood-pressure_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * The same as the previous overload but without appointmentId; both post to the _1 path.
	 */
	public JSONObject setUserBloodPressure_1(String systolic,
			String diastolic, long userId, long organizationId, String deviceId,
			long updatedByUserId, String deviceName, String source,
			String updatedByRoleName) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("systolic", systolic);
			params.put("diastolic", diastolic);
			params.put("userId", userId);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);

			command.put(
					"/Profile-portlet/patientprofile/set-user-blood-pressure_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * The full set-user-diabitic-value form sends ten keys, including recordSource.
	 */
	public JSONObject setUserDiabiticValue(long userId, String diabiticValue,
			String diabiticType, long organizationId, String deviceId,
			String recordSource, long updatedByUserId, String deviceName,
			String source, String updatedByRoleName) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("diabiticValue", diabiticValue);
			params.put("diabiticType", diabiticType);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("recordSource", recordSource);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);

			command.put(
					"/Profile-portlet/patientprofile/set-user-diabitic-value",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Sends only the value and its type; no userId key is present in this overload.
	 */
	public JSONObject setUserDiabiticValue(String diabiticValue,
			String diabiticType) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("diabiticValue", diabiticValue);
			params.put("diabiticType", diabiticType);

			command.put(
					"/Profile-portlet/patientprofile/set-user-diabitic-value",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * The middle overload adds userId to the two-key form, on the same path.
	 */
	public JSONObject setUserDiabiticValue(long userId, String diabiticValue,
			String diabiticType) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("diabiticValue", diabiticValue);
			params.put("diabiticType", diabiticType);

			command.put(
					"/Profile-portlet/patientprofile/set-user-diabitic-value",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * The _1 form omits recordSource and adds appointmentId.
	 */
	public JSONObject setUserDiabiticValue_1(long userId, String diabiticValue,
			String diabiticType, long organizationId, String deviceId,
			long updatedByUserId, String deviceName, String source,
			String updatedByRoleName, String appointmentId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("diabiticValue", diabiticValue);
			params.put("diabiticType", diabiticType);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);
			params.put("appointmentId", appointmentId);

			command.put(
					"/Profile-portlet/patientprofile/set-user-diabitic-value_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Matches the previous overload without appointmentId; both post to set-user-diabitic-value_1.
	 */
	public JSONObject setUserDiabiticValue_1(long userId, String diabiticValue,
			String diabiticType, long organizationId, String deviceId,
			long updatedByUserId, String deviceName, String source,
			String updatedByRoleName) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("diabiticValue", diabiticValue);
			params.put("diabiticType", diabiticType);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);

			command.put(
					"/Profile-portlet/patientprofile/set-user-diabitic-value_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * This form sends the role under "roleName", while the _1 forms use "updatedByRoleName", so
	 * the key name changes with the path.
	 */
	public JSONObject setUserEcgMonitorValue(long userId, long organizationId,
			String deviceId, long updatedByUserId, String deviceName,
			String source, String roleName, String heartRate)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("roleName", roleName);
			params.put("heartRate", heartRate);

			command.put(
					"/Profile-portlet/patientprofile/set-user-ecg-monitor-value",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Adds dataSet, dataSetInterval and result to the heart-rate fields; dataSetInterval is an int
	 * and goes out as a JSON number.
	 */
	public JSONObject setUserEcgMonitorValue_1(long userId, long organizationId,
			String deviceId, long updatedByUserId, String deviceName,
			String source, String updatedByRoleName, String heartRate,
			String dataSet, int dataSetInterval, String result)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);
			params.put("heartRate", heartRate);
			params.put("dataSet", dataSet);
			params.put("dataSetInterval", dataSetInterval);
			params.put("result", result);

			command.put(
					"/Profile-portlet/patientprofile/set-user-ecg-monitor-value_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Extends the previous _1 overload with appointmentId on the same path.
	 */
	public JSONObject setUserEcgMonitorValue_1(long userId, long organizationId,
			String deviceId, long updatedByUserId, String deviceName,
			String source, String updatedByRoleName, String heartRate,
			String dataSet, int dataSetInterval, String result,
			String appointmentId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);
			params.put("heartRate", heartRate);
			params.put("dataSet", dataSet);
			params.put("dataSetInterval", dataSetInterval);
			params.put("result", result);
			params.put("appointmentId", appointmentId);

			command.put(
					"/Profile-portlet/patientprofile/set-user-ecg-monitor-value_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Sends spo2 and pulseRate as strings, with the role under "roleName" as in
	 * setUserEcgMonitorValue.
	 */
	public JSONObject setUserPulseOximeterValue(long userId, long organizationId,
			String deviceId, long updatedByUserId, String deviceName,
			String source, String roleName, String spo2, String pulseRate)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("roleName", roleName);
			params.put("spo2", spo2);
			params.put("pulseRate", pulseRate);

			command.put(
					"/Profile-portlet/patientprofile/set-user-pulse-oximeter-value",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * The _1 form uses "updatedByRoleName" and carries appointmentId.
	 */
	public JSONObject setUserPulseOximeterValue_1(long userId,
			long organizationId, String deviceId, long updatedByUserId,
			String deviceName, String source, String updatedByRoleName,
			String spo2, String pulseRate, String appointmentId)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);
			params.put("spo2", spo2);
			params.put("pulseRate", pulseRate);
			params.put("appointmentId", appointmentId);

			command.put(
					"/Profile-portlet/patientprofile/set-user-pulse-oximeter-value_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * The same as the previous overload without appointmentId; both post to the _1 path.
	 */
	public JSONObject setUserPulseOximeterValue_1(long userId,
			long organizationId, String deviceId, long updatedByUserId,
			String deviceName, String source, String updatedByRoleName,
			String spo2, String pulseRate) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);
			params.put("spo2", spo2);
			params.put("pulseRate", pulseRate);

			command.put(
					"/Profile-portlet/patientprofile/set-user-pulse-oximeter-value_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * The one-key form sends only userTemperature, with no userId, to set-user-temperature.
	 */
	public JSONObject setUserTemperature(String userTemperature)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userTemperature", userTemperature);

			command.put(
					"/Profile-portlet/patientprofile/set-user-temperature",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Adds userId to the one-key form on the same path.
	 */
	public JSONObject setUserTemperature(long userId, String userTemperature)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("userTemperature", userTemperature);

			command.put(
					"/Profile-portlet/patientprofile/set-user-temperature",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * The full nine-key form with recordSource, posted to the same path as the two shorter
	 * overloads.
	 */
	public JSONObject setUserTemperature(long userId, String userTemperature,
			long organizationId, String deviceId, String recordSource,
			long updatedByUserId, String deviceName, String source,
			String updatedByRoleName) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("userTemperature", userTemperature);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("recordSource", recordSource);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);

			command.put(
					"/Profile-portlet/patientprofile/set-user-temperature",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * The _1 form without recordSource but with appointmentId.
	 */
	public JSONObject setUserTemperature_1(long userId, String userTemperature,
			long organizationId, String deviceId, long updatedByUserId,
			String deviceName, String source, String updatedByRoleName,
			String appointmentId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("userTemperature", userTemperature);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);
			params.put("appointmentId", appointmentId);

			command.put(
					"/Profile-portlet/patientprofile/set-user-temperature_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Matches the previous overload without appointmentId.
	 */
	public JSONObject setUserTemperature_1(long userId, String userTemperature,
			long organizationId, String deviceId, long updatedByUserId,
			String deviceName, String source, String updatedByRoleName)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("userTemperature", userTemperature);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);

			command.put(
					"/Profile-portlet/patientprofile/set-user-temperature_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * The json argument is put as a string, so it is sent as an escaped JSON string value: passing
	 * {"a":1} puts the text "{\"a\":1}" on the wire, not a nested object.
	 */
	public JSONObject setUserUrineAnalyzerValue(long userId, long organizationId,
			String deviceId, String recordSource, long updatedByUserId,
			String deviceName, String source, String roleName, String json)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("recordSource", recordSource);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("roleName", roleName);
			params.put("json", json);

			command.put(
					"/Profile-portlet/patientprofile/set-user-urine-analyzer-value",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * The _1 forms carry the payload under "jsonString" instead of "json"; it is still sent as a
	 * string, not as a nested object.
	 */
	public JSONObject setUserUrineAnalyzerValue_1(long userId,
			long organizationId, String deviceId, long updatedByUserId,
			String deviceName, String source, String updatedByRoleName,
			String jsonString) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);
			params.put("jsonString", jsonString);

			command.put(
					"/Profile-portlet/patientprofile/set-user-urine-analyzer-value_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Adds appointmentId to the previous overload on the same _1 path.
	 */
	public JSONObject setUserUrineAnalyzerValue_1(long userId,
			long organizationId, String deviceId, long updatedByUserId,
			String deviceName, String source, String updatedByRoleName,
			String jsonString, String appointmentId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("organizationId", organizationId);
			params.put("deviceId", deviceId);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);
			params.put("jsonString", jsonString);
			params.put("appointmentId", appointmentId);

			command.put(
					"/Profile-portlet/patientprofile/set-user-urine-analyzer-value_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * userWeight is a String here, unlike the long weight of updatePatientProfile, so the server
	 * receives text such as "70.5" rather than a number.
	 */
	public JSONObject setUserWeight(String userWeight) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userWeight", userWeight);

			command.put("/Profile-portlet/patientprofile/set-user-weight", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Adds userId to the one-key weight request on the same path.
	 */
	public JSONObject setUserWeight(long userId, String userWeight)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("userWeight", userWeight);

			command.put("/Profile-portlet/patientprofile/set-user-weight", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * The _1 form sends organizationId, device and updater fields alongside userWeight.
	 */
	public JSONObject setUserWeight_1(long userId, long organizationId,
			String userWeight, String deviceId, long updatedByUserId,
			String deviceName, String source, String updatedByRoleName)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("organizationId", organizationId);
			params.put("userWeight", userWeight);
			params
					.put("deviceId",
							deviceId);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);

			command.put(
					"/Profile-portlet/patientprofile/set-user-weight_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * The same as the previous overload plus appointmentId.
	 */
	public JSONObject setUserWeight_1(long userId, long organizationId,
			String userWeight, String deviceId, long updatedByUserId,
			String deviceName, String source, String updatedByRoleName,
			String appointmentId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("organizationId", organizationId);
			params.put("userWeight", userWeight);
			params
					.put("deviceId",
							deviceId);
			params.put("updatedByUserId", updatedByUserId);
			params.put("deviceName", deviceName);
			params.put("source", source);
			params.put("updatedByRoleName", updatedByRoleName);
			params.put("appointmentId", appointmentId);

			command.put(
					"/Profile-portlet/patientprofile/set-user-weight_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * primary goes out as a JSON boolean and countryId as a number; null street lines are dropped
	 * from params rather than sent empty.
	 */
	public JSONObject updateAddress(long addressId, String city, String zip,
			String street1, String street2, String street3, long countryId,
			boolean primary, long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("addressId", addressId);
			params.put("city", city);
			params.put("zip", zip);
			params.put("street1", street1);
			params.put("street2", street2);
			params.put("street3", street3);
			params.put("countryId", countryId);
			params.put("primary", primary);
			params.put("userId", userId);

			command.put("/Profile-portlet/patientprofile/update-address", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * All four values are strings, including appointmentId, and json is sent as an escaped string
	 * rather than a nested object.
	 */
	public JSONObject updateClinicalRecord(String appointmentId,
			String json, String entryId, String appointmentType)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("appointmentId", appointmentId);
			params.put("json", json);
			params.put("entryId", entryId);
			params.put("appointmentType", appointmentType);

			command.put(
					"/Profile-portlet/patientprofile/update-clinical-record",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * birthday is a long here and goes out as a JSON number, while updateContacts sends it as a
	 * String to a different path.
	 */
	public JSONObject updateContact(long userId, String gender,
			long birthday) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("gender", gender);
			params.put("birthday", birthday);

			command.put("/Profile-portlet/patientprofile/update-contact", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * The plural path takes birthday as text, so the caller chooses its format.
	 */
	public JSONObject updateContacts(long userId, String gender,
			String birthday) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("gender", gender);
			params.put("birthday", birthday);

			command.put("/Profile-portlet/patientprofile/update-contacts", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Sends userId and displayName; a null displayName is dropped, so params then holds only
	 * userId.
	 */
	public JSONObject updateDisplayName(long userId, String displayName)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("displayName", displayName);

			command.put(
					"/Profile-portlet/patientprofile/update-display-name",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Sends doctorId alone and returns the reply cast to JSONObject.
	 */
	public JSONObject updateDoctorProfileCount(long doctorId)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("doctorId", doctorId);

			command.put(
					"/Profile-portlet/patientprofile/update-doctor-profile-count",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Sends one key and data pair for a user; a null data removes the data key rather than
	 * clearing a stored value.
	 */
	public JSONObject updateExpandoColumnValue(long userId, String key,
			String data) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("key", key);
			params.put("data", data);

			command.put(
					"/Profile-portlet/patientprofile/update-expando-column-value",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * map is a JSONObject and is nested as an object, unlike the string json arguments elsewhere,
	 * which are sent as escaped text.
	 */
	public JSONObject updateExpandoColumnValue_1(long companyId,
			long userId, JSONObject map) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("companyId", companyId);
			params.put("userId", userId);
			params.put("map", map);

			command.put(
					"/Profile-portlet/patientprofile/update-expando-column-value_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Sends the same three keys as updateContact, with birthday as a number, to its own path.
	 */
	public JSONObject updateGenderAndBirthday(long userId, String gender,
			long birthday) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("gender", gender);
			params.put("birthday", birthday);

			command.put(
					"/Profile-portlet/patientprofile/update-gender-and-birthday",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Identical keys to updateGenderAndBirthday, posted to the _1 path.
	 */
	public JSONObject updateGenderAndBirthday_1(long userId, String gender,
			long birthday) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("gender", gender);
			params.put("birthday", birthday);

			command.put(
					"/Profile-portlet/patientprofile/update-gender-and-birthday_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * A null middleName is dropped from params, so the request carries only the names that are
	 * set.
	 */
	public JSONObject updateName(long userId, String firstName,
			String lastName, String middleName) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("firstName", firstName);
			params.put("lastName", lastName);
			params.put("middleName", middleName);

			command.put("/Profile-portlet/patientprofile/update-name", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Nine keys in one call; weight is a long here while height is a String, and languages is
	 * nested as an array.
	 */
	public JSONObject updatePatientProfile(long userId, String firstName,
			String lastName, long dateOfBirth, String height, String bloodGroup,
			long weight, String gender, JSONArray languages) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("firstName", firstName);
			params.put("lastName", lastName);
			params.put("dateOfBirth", dateOfBirth);
			params.put("height", height);
			params.put("bloodGroup", bloodGroup);
			params.put("weight", weight);
			params.put("gender", gender);
			params.put("languages", languages);

			command.put(
					"/Profile-portlet/patientprofile/update-patient-profile",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * keyValuePair is nested as a JSON object, and the reply is cast to JSONArray rather than
	 * JSONObject.
	 */
	public JSONArray updateProfile(long userId, String firstName,
			String lastName, String middleName, String gender,
			long dateOfBirth, JSONObject keyValuePair) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("firstName", firstName);
			params.put("lastName", lastName);
			params.put("middleName", middleName);
			params.put("gender", gender);
			params.put("dateOfBirth", dateOfBirth);
			params.put("keyValuePair", keyValuePair);

			command.put("/Profile-portlet/patientprofile/update-profile", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * The file array is sent inside the JSON params under the key "file"; the method is void, so
	 * the reply of invoke is dropped.
	 */
	public void updateProfilePicture(long userId, JSONArray file)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("file", file);

			command.put(
					"/Profile-portlet/patientprofile/update-profile-picture",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		session.invoke(command);
	}

	/**
	 * Same seven keys as updateProfile, posted to the _1 path.
	 */
	public JSONArray updateProfile_1(long userId, String firstName,
			String lastName, String middleName, String gender,
			long dateOfBirth, JSONObject keyValuePair) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("firstName", firstName);
			params.put("lastName", lastName);
			params.put("middleName", middleName);
			params.put("gender", gender);
			params.put("dateOfBirth", dateOfBirth);
			params.put("keyValuePair", keyValuePair);

			command.put("/Profile-portlet/patientprofile/update-profile_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Sends the same userId and Ids keys as addUserClinicalProfile, but to the update path; it is
	 * void, so nothing is returned.
	 */
	public void updateUserClinicalProfile(long userId, JSONArray Ids)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("Ids", Ids);

			command.put(
					"/Profile-portlet/patientprofile/update-user-clinical-profile",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		session.invoke(command);
	}

	/**
	 * Same request as updateUserClinicalProfile on the _1 path, but the reply is kept and cast to
	 * String, so a non-string reply throws ClassCastException.
	 */
	public String updateUserClinicalProfile_1(long userId, JSONArray Ids)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);
			params.put("Ids", Ids);

			command.put(
					"/Profile-portlet/patientprofile/update-user-clinical-profile_1",
					params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (String) session.invoke(command);
	}

}
