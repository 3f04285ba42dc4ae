/*
 * Exposes the remote filter operations of a search service to a client. Each public method puts
 * its arguments into a JSON object under fixed parameter names. It then wraps that object in a
 * one-key command whose key is the remote method path, passes the command to the inherited
 * session's invoke, and casts the reply to JSONObject or JSONArray. The only shared state is that
 * session, so the calls need no order and keep nothing between them. JSON building errors are
 * rethrown as plain Exception with the JSONException as cause, while errors from invoke reach the
 * caller as thrown.
 */
package com.kx.wcms.ws.search.filter;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own; every method reads the session kept by BaseService, so where the
 * commands go is fixed by the Session given at construction.
 */
public class FilterService extends BaseService {

	/**
	 * Only hands the session to BaseService; no request is sent until a method is called.
	 */
	public FilterService(Session session) {
		super(session);
	}

	/**
	 * Sends all seven arguments in one request and returns the reply object; the keys put below
	 * are the names the remote method reads, so renaming a key here breaks the call even though
	 * the Java signature still compiles.
	 */
	public JSONObject addFilter(
		String providerType, long companyId, long classNameId,
		String filterName, String filterValue, String typeSettings,
		int priority)
		throws Exception {

		// The outer command holds a single entry: the remote path as key and the parameter object
		// as value, e.g. {"/Search-portlet/filter/add-filter": {"providerType": ..., "priority":
		// 3}}.
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();

			parameterClassName.put("providerType", providerType);

			// companyId and classNameId are stored as long numbers, not strings.
			parameterClassName.put("companyId", companyId);

			parameterClassName.put("classNameId", classNameId);

			parameterClassName.put("filterName", filterName);

			parameterClassName.put("filterValue", filterValue);

			parameterClassName.put("typeSettings", typeSettings);

			parameterClassName.put("priority", priority);

			// This key string alone chooses the remote method, so it must match the server path
			// exactly; the compiler cannot check it.
			command.put("/Search-portlet/filter/add-filter", parameterClassName);
		}
		catch (JSONException jse) {
			// Wrapping keeps the throws clause to plain Exception, with the original JSONException
			// as the cause.
			throw new Exception(jse);
		}

		// invoke sits outside the try, so its own failures are not wrapped a second time and
		// propagate as thrown.
		Object returnValue = session.invoke(command);

		// The cast trusts the reply type: a null reply comes back as null, and a reply of another
		// type throws ClassCastException here.
		return (JSONObject)returnValue;
	}

	/**
	 * Triggers a remote action without arguments and returns nothing; the reply is dropped, so a
	 * caller learns of failure only through an exception.
	 */
	public void addFiltersForDefaultCompany() throws Exception {
		JSONObject command = new JSONObject();

		try {
			// An empty parameter object is still needed because the command maps the path to an
			// object even when there is nothing to send.
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/add-filters-for-default-company", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		// Whatever invoke returns is discarded here.
		session.invoke(command);
	}

	/**
	 * Takes no arguments; like the other no-argument getters below, it differs from its neighbours
	 * only in the path string, and returns the reply cast to JSONArray.
	 */
	public JSONArray getAllFiltersWithValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-all-filters-with-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getAllKeysWithValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			// Every path in this class is its method name in lower case with hyphens between
			// words, e.g. getAllKeysWithValue becomes get-all-keys-with-value; keeping that
			// mapping lets a method be found from its path.
			command.put("/Search-portlet/filter/get-all-keys-with-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	/**
	 * Differs from getAllKeysWithValue only by the _1 suffix on the path; the two send to distinct
	 * paths, so swapping one for the other changes which remote method runs.
	 */
	public JSONArray getAllKeysWithValue_1() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-all-keys-with-value_1", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	/**
	 * From here down the getters come in With and Without pairs per category; each pair shares
	 * everything but the path, so adding a category means copying both methods and changing only
	 * the path.
	 */
	public JSONArray getAmbulanceKeysWithValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-ambulance-keys-with-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getAmbulanceKeysWithoutValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-ambulance-keys-without-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getBloodBankKeysWithValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-blood-bank-keys-with-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getBloodBankKeysWithoutValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-blood-bank-keys-without-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getClinicKeysWithValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-clinic-keys-with-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getClinicKeysWithoutValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-clinic-keys-without-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getDiagnosticKeysWithValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-diagnostic-keys-with-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getDiagnosticKeysWithoutValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-diagnostic-keys-without-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getDiagnosticTestKeysWithValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-diagnostic-test-keys-with-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	/**
	 * The path has both diagnostic and test segments, distinct from
	 * get-diagnostic-keys-without-value above; mixing the two up sends the command to a different
	 * remote method.
	 */
	public JSONArray getDiagnosticTestKeysWithoutValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-diagnostic-test-keys-without-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getDoctorsKeysWithValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-doctors-keys-with-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getDoctorsKeysWithoutValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-doctors-keys-without-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	/**
	 * Unlike the neighbouring getters, this one sends an organizationId and casts the reply to
	 * JSONObject, not JSONArray, so callers must not treat its result as an array.
	 */
	public JSONObject getFiltersForRegDesk(long organizationId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();

			parameterClassName.put("organizationId", organizationId);

			command.put("/Search-portlet/filter/get-filters-for-reg-desk", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONObject)returnValue;
	}

	/**
	 * Uses the same providerType parameter name as addFilter and returns the reply as an array.
	 */
	public JSONArray getFiltersWithValue(String providerType)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();

			parameterClassName.put("providerType", providerType);

			command.put("/Search-portlet/filter/get-filters-with-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getHospitalKeysWithValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-hospital-keys-with-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getHospitalKeysWithoutValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-hospital-keys-without-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getImagingKeysWithValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-imaging-keys-with-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getImagingKeysWithoutValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-imaging-keys-without-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getPackageKeysWithValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-package-keys-with-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getPackageKeysWithoutValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-package-keys-without-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getPathologyLabKeysWithValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-pathology-lab-keys-with-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getPathologyLabKeysWithoutValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-pathology-lab-keys-without-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getPharmacyKeysWithValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-pharmacy-keys-with-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getPharmacyKeysWithoutValue() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/filter/get-pharmacy-keys-without-value", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	/**
	 * The map argument is placed as a nested JSON object, so the server receives structured
	 * key/value pairs rather than a string; compare hospitalSearch_8, which passes its map as a
	 * String.
	 */
	public JSONArray getSelectedKeys(org.json.JSONObject map)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();

			parameterClassName.put("map", map);

			command.put("/Search-portlet/filter/get-selected-keys", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		// A null reply returns null; any non-array reply fails the cast.
		return (JSONArray)returnValue;
	}

}
