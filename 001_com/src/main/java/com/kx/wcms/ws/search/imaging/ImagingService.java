/*
 * Wraps four remote imaging search calls made over a Liferay mobile Session. Each method puts its
 * arguments into a parameter object, stores that object under one endpoint path in a command
 * object, sends the command through the inherited session and casts the reply to a JSONArray. The
 * methods share no state beyond the session given to the constructor, and they can be called in
 * any order. A JSONException raised while building a command is rethrown wrapped in a plain
 * checked Exception.
 */
package com.kx.wcms.ws.search.imaging;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImagingService extends BaseService {

	/**
	 * The session goes to BaseService, and every method below reads it back through the inherited
	 * session field.
	 */
	public ImagingService(Session session) {
		super(session);
	}

	public JSONArray getAllImagingTest(java.lang.String search,
			int offset ) throws Exception {
		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			// org.json drops a key whose value is null, so a null search is left out of the
			// request rather than sent as a null value.
			_params.put("search", search);
			_params.put("offset", offset);

			// The command maps one endpoint path to its parameter object, so each command carries
			// exactly one call.
			_command.put("/Search-portlet/imaging/get-all-imaging-test", _params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// If the reply is not a JSONArray, the cast throws ClassCastException; errors raised by
		// invoke pass straight to the caller.
		return (JSONArray) session.invoke(_command);
	}

	public JSONArray imagingSearchByCityName_1(java.lang.String search,
			JSONObject map, JSONObject sorting, java.lang.String cursorMark )
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("search", search);
			// A null map, sorting or cursorMark is dropped by put in the same way, so the
			// parameter object may hold only search.
			_params.put("map", map);
			_params.put("sorting", sorting);
			_params.put("cursorMark", cursorMark);

			_command.put("/Search-portlet/imaging/imaging-search-by-city-name_1", _params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	public JSONArray imagingSearch_5(java.lang.String search, JSONObject map,
			 JSONObject sorting, double lat, double lng,
			java.lang.String cursorMark)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("search", search);
			_params.put("map", map);
			_params.put("sorting", sorting);
			// put with a double rejects NaN and infinite values with a JSONException, so a NaN lat
			// or lng ends up as the wrapped Exception below.
			_params.put("lat", lat);
			_params.put("lng", lng);
			_params.put("cursorMark", cursorMark);

			_command.put("/Search-portlet/imaging/imaging-search_5", _params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	public JSONArray searchByOrganizationTest(java.lang.String search,
			JSONObject sorting, long organizationId,int offset )
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("search", search);
			_params.put("sorting", sorting);
			// organizationId and offset are primitives, so they are always sent, even when they
			// are zero.
			_params.put("organizationId", organizationId);
			_params.put("offset", offset);

			_command.put("/Search-portlet/imaging/search-by-organization-test", _params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

}
