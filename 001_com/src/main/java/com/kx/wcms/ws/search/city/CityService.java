/*
 * Wraps the city calls of a remote JSON web service. Each method packs its arguments into a
 * parameter object and nests it under a fixed service path in a one-key command object. It then
 * sends that command through the session inherited from BaseService and casts the reply to the
 * declared return type. A JSONException from building the request is rethrown wrapped in a plain
 * Exception.
 */
package com.kx.wcms.ws.search.city;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityService extends BaseService {

	public CityService(Session session) {
		super(session);
	}

	public JSONArray getCities(long regionId) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("regionId", regionId);

			cmd.put("/Search-portlet/city/get-cities", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// A null reply passes through the cast as null rather than failing, so callers should
		// check before iterating the array.
		return (JSONArray)session.invoke(cmd);
	}

	public JSONArray getCitiesName() throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			// Sends an empty parameter object to the same path that the regionId overload below
			// uses, so the request simply carries no region.
			cmd.put("/Search-portlet/city/get-cities-name", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	public JSONArray getCitiesName(long regionId) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("regionId", regionId);

			cmd.put("/Search-portlet/city/get-cities-name", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(cmd);
	}

	public Long getCityId(long regionId, java.lang.String cityName) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("regionId", regionId);
			// org.json removes a key whose value is null, so a null cityName leaves cityName out
			// of the request instead of sending it empty.
			params.put("cityName", cityName);

			cmd.put("/Search-portlet/city/get-city-id", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// The cast assumes invoke returned a Long; an Integer or any other runtime type fails with
		// ClassCastException instead of being converted.
		return (Long)session.invoke(cmd);
	}

	public Boolean isCity(java.lang.String city) throws Exception {
		JSONObject cmd = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("city", city);

			cmd.put("/Search-portlet/city/is-city", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// As with Long above, the reply must already be a Boolean, because the cast does not parse
		// strings such as "true".
		return (Boolean)session.invoke(cmd);
	}

}
