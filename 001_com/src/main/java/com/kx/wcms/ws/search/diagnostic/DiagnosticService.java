/*
 * Client for the diagnostic search operations of a remote JSON web service, reached through the
 * session inherited from BaseService. Every method follows the same path: it puts the arguments
 * into a parameter object and nests it under a fixed service path in a one-key command. It then
 * invokes the command and casts the reply, rewrapping any JSONException from building the request
 * as a plain Exception. Methods differ only in path and parameters. Most page with an int offset,
 * while the two map-based searches page with a string cursorMark and also send lat and lng.
 */
package com.kx.wcms.ws.search.diagnostic;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosticService extends BaseService {

	public DiagnosticService(Session session) {
		super(session);
	}

	public void changeTypeOfBulkOrganization(String from, String to) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("from", from);
			params.put("to", to);

			cmd.put("/Search-portlet/diagnostic/change-type-of-bulk-organization", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// The reply is neither read nor cast, so whatever the service returns is discarded, and
		// the caller learns of failure only through an exception thrown by invoke.
		session.invoke(cmd);
	}

	/**
	 * Same parameters as getAllDiagnosticTestPerOrgForHadmin further down; only the service path
	 * differs.
	 */
	public JSONArray getAllDeactiveDiagnosticTestPerOrgForHadmin(long organizationId, String search, int offset) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("organizationId", organizationId);
			params.put("search", search);
			params.put("offset", offset);

			cmd.put("/Search-portlet/diagnostic/get-all-deactive-diagnostic-test-per-org-for-hadmin", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	public JSONArray getAllDiagnosticGlobalTest(String search, int offset) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("search", search);
			params.put("offset", offset);

			cmd.put("/Search-portlet/diagnostic/get-all-diagnostic-global-test", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	/**
	 * Sends exactly the parameters of getAllDiagnosticGlobalTest; the path alone distinguishes the
	 * two calls.
	 */
	public JSONArray getAllDiagnosticGlobalTestForHAdmin(String search, int offset) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("search", search);
			params.put("offset", offset);

			cmd.put("/Search-portlet/diagnostic/get-all-diagnostic-global-test-for-h-admin", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	public JSONArray getAllDiagnosticTest(String search, int offset) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("search", search);
			params.put("offset", offset);

			cmd.put("/Search-portlet/diagnostic/get-all-diagnostic-test", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	/**
	 * Unlike the ForHadmin variants, no organizationId is put into the request; it carries only
	 * search and offset.
	 */
	public JSONArray getAllDiagnosticTestPerOrg(String search, int offset) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("search", search);
			params.put("offset", offset);

			cmd.put("/Search-portlet/diagnostic/get-all-diagnostic-test-per-org", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	public JSONArray getAllDiagnosticTestPerOrgForHadmin(long organizationId, String search, int offset) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("organizationId", organizationId);
			params.put("search", search);
			params.put("offset", offset);

			cmd.put("/Search-portlet/diagnostic/get-all-diagnostic-test-per-org-for-hadmin", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	public JSONArray getAllDiagnosticTestPerOrgForHadmin_1(long organizationId, String search, int offset, int count) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("organizationId", organizationId);
			params.put("search", search);
			params.put("offset", offset);
			// Adds count beside offset and targets a separate path ending in _1, while the
			// three-argument method above sends no count.
			params.put("count", count);

			cmd.put("/Search-portlet/diagnostic/get-all-diagnostic-test-per-org-for-hadmin_1", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	public JSONArray getAllDiagnosticTestPerOrgForPatient(String search, int offset) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("search", search);
			params.put("offset", offset);

			cmd.put("/Search-portlet/diagnostic/get-all-diagnostic-test-per-org-for-patient", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	/**
	 * Here organizationId is a JSONObject, so it is nested as an object inside params instead of
	 * sent as a number as in the long-typed variants; a null value drops the key entirely.
	 */
	public JSONArray getAllDiagnosticTestPerOrgForRDesk(JSONObject organizationId, String search, int offset) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("organizationId", organizationId);
			params.put("search", search);
			params.put("offset", offset);

			cmd.put("/Search-portlet/diagnostic/get-all-diagnostic-test-per-org-for-r-desk", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	/**
	 * Single-key request: only testTemplateId is sent, with no search or offset.
	 */
	public JSONArray getAssociatedTest(long testTemplateId) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("testTemplateId", testTemplateId);

			cmd.put("/Search-portlet/diagnostic/get-associated-test", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	public JSONArray getTestProflie(String kxCode, String search, int offset) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			// kxCode is sent as a string next to the usual search and offset; a null kxCode drops
			// that key.
			params.put("kxCode", kxCode);
			params.put("search", search);
			params.put("offset", offset);

			cmd.put("/Search-portlet/diagnostic/get-test-proflie", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	public JSONArray searchByTest(String search, JSONObject filter, JSONObject sorting, int offset) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("search", search);
			// filter and sorting are nested as the given JSON objects; passing null for either
			// omits that key from params rather than sending an empty object.
			params.put("filter", filter);
			params.put("sorting", sorting);
			params.put("offset", offset);

			cmd.put("/Search-portlet/diagnostic/search-by-test", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	public JSONArray searchByTest2(String search, JSONObject filter, JSONObject sorting, double lat, double lng, int offset) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("search", search);
			params.put("filter", filter);
			params.put("sorting", sorting);
			// Same as searchByTest plus lat and lng on its own path; a NaN or infinite coordinate
			// makes put throw JSONException, which surfaces as the wrapped Exception before any
			// request is sent.
			params.put("lat", lat);
			params.put("lng", lng);
			params.put("offset", offset);

			cmd.put("/Search-portlet/diagnostic/search-by-test2", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	/**
	 * Takes the same arguments as searchDiagnostics, including map, lat, lng and cursorMark, and
	 * differs from it only in path.
	 */
	public JSONArray searchDiagnosticByCityName(String search, JSONObject map, JSONObject sorting, double lat, double lng, String cursorMark) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("search", search);
			params.put("map", map);
			params.put("sorting", sorting);
			params.put("lat", lat);
			params.put("lng", lng);
			params.put("cursorMark", cursorMark);

			cmd.put("/Search-portlet/diagnostic/search-diagnostic-by-city-name", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	public JSONArray searchDiagnostics(String search, JSONObject map, JSONObject sorting, double lat, double lng, String cursorMark) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("search", search);
			params.put("map", map);
			params.put("sorting", sorting);
			params.put("lat", lat);
			params.put("lng", lng);
			params.put("cursorMark", cursorMark);

			cmd.put("/Search-portlet/diagnostic/search-diagnostics", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	public JSONArray suggestDiagnosticTest(String testCategory, String search) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("testCategory", testCategory);
			params.put("search", search);

			// suggestDiagnosticTest and suggestDiagnosticTestTemplate send identical testCategory
			// and search parameters; only the path differs.
			cmd.put("/Search-portlet/diagnostic/suggest-diagnostic-test", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	public JSONArray suggestDiagnosticTestTemplate(String testCategory, String search) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("testCategory", testCategory);
			params.put("search", search);

			cmd.put("/Search-portlet/diagnostic/suggest-diagnostic-test-template", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// As everywhere in this class, the reply must already be a JSONArray, or the cast throws
		// ClassCastException.
		return (JSONArray)session.invoke(cmd);
	}

}
