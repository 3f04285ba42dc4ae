/*
 * Calls two clinic search operations on a remote JSON web service through the inherited session.
 * Each method packs its arguments into a parameter object under a fixed path and casts the reply
 * to JSONArray. Both page with a string cursorMark, and only clinicSearch also sends coordinates.
 */
package com.kx.wcms.ws.search.clinic;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClinicService extends BaseService {

	public ClinicService(Session session) {
		super(session);
	}

	public JSONArray clinicSearch(String search, JSONObject map, JSONObject sorting, double lat, double lng, String cursorMark) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("search", search);
			params.put("map", map);
			params.put("sorting", sorting);
			// org.json rejects NaN or infinite doubles with a JSONException, so a NaN latitude or
			// longitude ends in the wrapped Exception below before any request is sent.
			params.put("lat", lat);
			params.put("lng", lng);
			// A null cursorMark removes the key, so the request then carries no cursor at all.
			params.put("cursorMark", cursorMark);

			cmd.put("/Search-portlet/clinic/clinic-search", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	public JSONArray clinicSearchByCityName(String search, JSONObject map, JSONObject sorting, String cursorMark) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("search", search);
			params.put("map", map);
			params.put("sorting", sorting);
			// Same request as clinicSearch minus lat and lng, sent to its own path.
			params.put("cursorMark", cursorMark);

			cmd.put("/Search-portlet/clinic/clinic-search-by-city-name", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

}
