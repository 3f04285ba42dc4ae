package com.kx.wcms.ws.search.ambulance;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service for searching ambulance providers.
 *
 */
public class AmbulanceService extends BaseService {

	public AmbulanceService(Session session) {
		super(session);
	}

	/**
	 * Searches ambulances by city name.
	 *
	 * @param search the search text
	 * @param map JSON object with the search context
	 * @param sorting JSON object that contains sorting parameters for this request
	 * @param cursorMark cursor for paging through the results
	 * @return the results as a JSONArray
	 */
	public org.json.JSONArray ambulanceSearchByCityName_1(
		java.lang.String search, org.json.JSONObject map,
		org.json.JSONObject sorting, java.lang.String cursorMark)
		throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("search", search);
			// map and sorting are nested as JSON objects. A null map or sorting drops that key
			// from the request.
			json.put("map", map);
			json.put("sorting", sorting);
			// cursorMark carries the paging position. A null cursorMark is left out of the request
			// rather than sent as null.
			json.put("cursorMark", cursorMark);

			command.put(
				"/Search-portlet/ambulance/ambulance-search-by-city-name_1",
				json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// The results are cast to an array. A non-array reply throws ClassCastException.
		return (org.json.JSONArray) session.invoke(command);
	}

	/**
	 * Searches ambulance providers around the given location.
	 *
	 * @param search the search text
	 * @param map JSON object with the search context
	 * @param sorting JSON object that contains sorting parameters for this request
	 * @param lat latitude of search map center
	 * @param lng longitude of search map center
	 * @param cursorMark cursor for paging through the results
	 * @return the results as a JSONArray
	 */
	public org.json.JSONArray ambulanceSearch_5(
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
			// org.json rejects NaN or infinite doubles with a JSONException, which is rethrown
			// below as a plain Exception. Coordinates must therefore be finite.
			json.put("lat", lat);
			json.put("lng", lng);
			json.put("cursorMark", cursorMark);

			// The "_5" suffix is part of the remote path and must be kept exactly.
			command.put(
				"/Search-portlet/ambulance/ambulance-search_5",
				json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (org.json.JSONArray) session.invoke(command);
	}

	/**
	 * Searches ambulances of a base station.
	 *
	 * @param search
	 *            the search text
	 * @param map
	 *            the search context as a String
	 * @param sorting
	 *            the sorting parameters as a String
	 * @param cursorMark
	 *            cursor for paging through the results
	 * @param lat
	 *            latitude of search map center
	 * @param lng
	 *            longitude of search map center
	 * @param isBaseStationEnabled
	 *            whether base stations are enabled.
	 * @return the results as a JSONArray
	 */
	public org.json.JSONArray searchAmbulanceOfBaseStation (
		java.lang.String search, java.lang.String map,
		java.lang.String sorting, java.lang.String cursorMark, double lat,
		double lng, boolean isBaseStationEnabled)
		throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("search", search);
			// Unlike the other searches, map and sorting are Strings here. They go out as JSON
			// strings, not nested objects, so the server must parse them itself.
			json.put("map", map);
			json.put("sorting", sorting);
			json.put("cursorMark", cursorMark);
			// lat and lng must be finite. NaN or infinite values make put throw a JSONException.
			json.put("lat", lat);
			json.put("lng", lng);
			// The flag is always sent, as JSON true or false.
			json.put("isBaseStationEnabled", isBaseStationEnabled);

			command.put(
				"/Search-portlet/ambulance/search-ambulance-of-base-station",
				json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (org.json.JSONArray) session.invoke(command);
	}

	/**
	 * Searches ambulance providers without a location.
	 *
	 * @param search
	 *            the search text
	 * @param map
	 *            JSON object with the search context
	 * @param sorting
	 *            JSON object that contains sorting parameters for this request
	 * @param cursorMark
	 *            cursor for paging through the results
	 * @return the results as a JSONArray
	 */
	public org.json.JSONArray searchAmbulanceProvider (
		java.lang.String search, org.json.JSONObject map,
		org.json.JSONObject sorting, java.lang.String cursorMark) throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("search", search);
			json.put("map", map);
			json.put("sorting", sorting);
			json.put("cursorMark", cursorMark);

			// This overload and the one below share the same remote path. The server tells them
			// apart only by whether lat and lng are present.
			command.put(
				"/Search-portlet/ambulance/search-ambulance-provider",
				json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (org.json.JSONArray) session.invoke(command);
	}

	/**
	 * Searches ambulance providers around the given location.
	 *
	 * @param search
	 *            the search text
	 * @param map
	 *            JSON object with the search context
	 * @param sorting
	 *            JSON object that contains sorting parameters for this request
	 * @param cursorMark
	 *            cursor for paging through the results
	 * @param lat
	 *            latitude of search map center
	 * @param lng
	 *            longitude of search map center
	 * @return the results as a JSONArray
	 */
	public org.json.JSONArray searchAmbulanceProvider (
		java.lang.String search, org.json.JSONObject map,
		org.json.JSONObject sorting, java.lang.String cursorMark, double lat,
		double lng)
		throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("search", search);
			json.put("map", map);
			json.put("sorting", sorting);
			json.put("cursorMark", cursorMark);
			// Adding lat and lng is the only difference from the overload without a location. Both
			// must be finite doubles.
			json.put("lat", lat);
			json.put("lng", lng);

			command.put(
				"/Search-portlet/ambulance/search-ambulance-provider",
				json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (org.json.JSONArray) session.invoke(command);
	}
	/**
	 * Searches ambulance providers by city around the given location.
	 *
	 * @param search the search text
	 * @param map JSON object with the search context
	 * @param sorting JSON object that contains sorting parameters for this request
	 * @param cursorMark cursor for paging through the results
	 * @param lat latitude of search map center
	 * @param lng longitude of search map center
	 * @return the results as a JSONArray
	 */
	public org.json.JSONArray searchAmbulanceProviderCity (
		java.lang.String search, org.json.JSONObject map,
		org.json.JSONObject sorting, java.lang.String cursorMark, double lat,
		double lng)
		throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("search", search);
			json.put("map", map);
			json.put("sorting", sorting);
			json.put("cursorMark", cursorMark);
			json.put("lat", lat);
			json.put("lng", lng);

			// The path ends in "-city", which distinguishes it from search-ambulance-provider. The
			// parameters are the same as in the location overload.
			command.put(
				"/Search-portlet/ambulance/search-ambulance-provider-city",
				json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// The reply is cast to an array.
		return (org.json.JSONArray) session.invoke(command);
	}

}
