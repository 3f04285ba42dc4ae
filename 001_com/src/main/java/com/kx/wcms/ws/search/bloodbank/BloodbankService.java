package com.kx.wcms.ws.search.bloodbank;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service for searching blood bank.
 *
 */
public class BloodbankService extends BaseService {

	public BloodbankService(Session session) {
		super(session);
	}

	/**
	 * Searches blood banks by city name.
	 * 
	 * @param search the search text
	 * @param map JSON object with the search context
	 * @param sorting JSON object that contains sorting parameters for this request
	 * @param cursorMark cursor for paging through the results
	 * @return the results as a JSONArray
	 */
	public org.json.JSONArray bloodBankSearchByCityName_1(
		java.lang.String search, org.json.JSONObject map,
		org.json.JSONObject sorting, java.lang.String cursorMark)
		throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("search", search);
			json.put("map", map);
			json.put("sorting", sorting);
			// A null search, map, sorting or cursorMark is dropped from the request, because
			// org.json removes keys whose value is null.
			json.put("cursorMark", cursorMark);

			command.put(
				"/Search-portlet/bloodbank/blood-bank-search-by-city-name_1",
				json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// The cast expects an array. Any other reply type throws ClassCastException.
		return (org.json.JSONArray) session.invoke(command);
	}

	/**
	 * Searches blood banks around the given location.
	 *
	 * @param search
	 *            the search text
	 * @param map
	 *            JSON object with the search context
	 * @param sorting
	 *            JSON object that contains sorting parameters for this request
	 * @param lat
	 *            latitude of search map center
	 * @param lng
	 *            longitude of search map center
	 * @param cursorMark
	 *            cursor for paging through the results
	 * @return the results as a JSONArray
	 */
	public org.json.JSONArray bloodBankSearch_2(
		java.lang.String search, org.json.JSONObject map,
		org.json.JSONObject sorting, double lat, double lng,
		java.lang.String cursorMark)
		throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("search", search);
			json.put("map", map);
			json.put("sorting", sorting);
			// Non-finite coordinates make put throw a JSONException, which is rethrown as a plain
			// Exception.
			json.put("lat", lat);
			json.put("lng", lng);
			json.put("cursorMark", cursorMark);

			// The "_2" suffix belongs to the remote path and must match the server exactly.
			command.put("/Search-portlet/bloodbank/blood-bank-search_2", json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (org.json.JSONArray) session.invoke(command);
	}

}
