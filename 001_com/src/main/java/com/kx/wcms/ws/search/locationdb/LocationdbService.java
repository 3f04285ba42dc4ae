/*
 * Sends locality add, update, delete and lookup calls through a Liferay mobile Session, with the
 * same pattern in each method. The arguments go into a parameter object keyed by name, that object
 * is stored under one endpoint path, and the result of session.invoke is cast to the type the
 * caller expects. Both getPopularLocalitiesOfCity overloads use the same path and differ only in
 * whether cityId or cityName is sent. The calls are independent of each other, and the only shared
 * state is the session.
 */
package com.kx.wcms.ws.search.locationdb;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationdbService extends BaseService {

	public LocationdbService(Session session) {
		super(session);
	}

	public JSONObject addLocality(
			java.lang.String countryName, java.lang.String stateName,
			java.lang.String cityName, java.lang.String locality, long pincode,
			double latitude, double longitude,
			java.lang.String town)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("countryName", countryName);
			_params.put("stateName", stateName);
			_params.put("cityName", cityName);
			_params.put("locality", locality);
			_params.put("pincode", pincode);
			// latitude and longitude must be finite: put throws JSONException for NaN or infinity,
			// and that exception is rethrown as a plain Exception.
			_params.put("latitude", latitude);
			_params.put("longitude", longitude);
			_params.put("town", town);

			_command.put("/Search-portlet/locationdb/add-locality", _params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// The reply is cast to JSONObject, so a reply of any other type throws ClassCastException.
		return (JSONObject) session.invoke(_command);
	}

	public void deleteLocality(long localityId) throws Exception {
		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("localityId", localityId);

			_command.put("/Search-portlet/locationdb/delete-locality", _params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// The reply is discarded, so the caller learns nothing beyond whether invoke returned or
		// threw.
		session.invoke(_command);
	}

	/**
	 * Only the two coordinates are sent, with no radius or limit, so the size of the returned
	 * array is not set from this side.
	 */
	public JSONArray getNearByLocalities(double latitude, double longitude)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("latitude", latitude);
			_params.put("longitude", longitude);

			_command.put(
				"/Search-portlet/locationdb/get-near-by-localities", _params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	/**
	 * This overload shares its path with the String overload. Java picks the overload from the
	 * argument type, so a long id and a name reach the server under different parameter keys.
	 */
	public JSONArray getPopularLocalitiesOfCity(long cityId) throws Exception {
		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			_params.put("cityId", cityId);

			_command.put(
				"/Search-portlet/locationdb/get-popular-localities-of-city", _params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	public JSONArray getPopularLocalitiesOfCity(java.lang.String cityName)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			// A null cityName is dropped by put, which leaves an empty parameter object under this
			// path.
			_params.put("cityName", cityName);

			_command.put(
				"/Search-portlet/locationdb/get-popular-localities-of-city", _params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(_command);
	}

	public JSONObject updateLocality(long localityId, long pincode,
			double latitude, double longitude)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {

			JSONObject _params = new JSONObject();
			// Only pincode and coordinates travel with the id. The country, state, city, locality
			// and town names set by addLocality are not part of this call.
			_params.put("localityId", localityId);
			_params.put("pincode", pincode);
			_params.put("latitude", latitude);
			_params.put("longitude", longitude);

			_command.put("/Search-portlet/locationdb/update-locality", _params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(_command);
	}

}
