/*
 * Wraps remote hospital and organization lookups of the same search service. Each method places
 * its arguments under fixed keys in a parameter object, keys that object by the remote path,
 * passes it to the inherited session's invoke, and casts the reply to JSONArray or, for the detail
 * call, JSONObject. Apart from the session nothing is shared, so the calls are independent.
 */
package com.kx.wcms.ws.search.hospital;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HospitalService extends BaseService {

	public HospitalService(Session session) {
		super(session);
	}

	/**
	 * Takes no arguments; the empty parameter object still has to be sent as the path's value.
	 */
	public JSONArray getAllParentHospitals() throws Exception {
		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();


			command.put("/Search-portlet/hospital/get-all-parent-hospitals", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray getAllRpdClinicsOfAnOrganization(
		long organizationId, String search, int start, int rows)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();

			parameterClassName.put("organizationId", organizationId);

			parameterClassName.put("search", search);

			parameterClassName.put("start", start);

			parameterClassName.put("rows", rows);

			command.put("/Search-portlet/hospital/get-all-rpd-clinics-of-an-organization", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	/**
	 * Sends only organizationId; the reply is cast to JSONArray, so a null reply is returned as
	 * null.
	 */
	public JSONArray getDoctorsInOrganization(long organizationId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();

			parameterClassName.put("organizationId", organizationId);

			command.put("/Search-portlet/hospital/get-doctors-in-organization", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	/**
	 * The only call in this class whose reply is cast to JSONObject; both ids are sent as long
	 * numbers.
	 */
	public JSONObject getHospitalDetailForUser_1(
		long companyId, long hospitalId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();

			parameterClassName.put("companyId", companyId);

			parameterClassName.put("hospitalId", hospitalId);

			command.put("/Search-portlet/hospital/get-hospital-detail-for-user_1", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONObject)returnValue;
	}

	/**
	 * startOffset and endOffset are Strings here, so they go out as JSON strings, not numbers,
	 * unlike start and rows in getAllRpdClinicsOfAnOrganization.
	 */
	public JSONArray getOrganizationBasedOnType(
		String type, String name, String startOffset, String endOffset)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();

			parameterClassName.put("type", type);

			parameterClassName.put("name", name);

			parameterClassName.put("startOffset", startOffset);

			parameterClassName.put("endOffset", endOffset);

			command.put("/Search-portlet/hospital/get-organization-based-on-type", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	/**
	 * map and sorting are nested as JSON objects, while cursorMark is a plain string sent exactly
	 * as the caller supplies it.
	 */
	public JSONArray hospitalSearchByCityName_1(
		String search, org.json.JSONObject map, org.json.JSONObject sorting,
		String cursorMark)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();

			parameterClassName.put("search", search);

			parameterClassName.put("map", map);

			parameterClassName.put("sorting", sorting);

			parameterClassName.put("cursorMark", cursorMark);

			command.put("/Search-portlet/hospital/hospital-search-by-city-name_1", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	public JSONArray hospitalSearch_7(
		String search, org.json.JSONObject map, org.json.JSONObject sorting,
		double lat, double lng, String cursorMark)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();

			parameterClassName.put("search", search);

			parameterClassName.put("map", map);

			parameterClassName.put("sorting", sorting);

			// put with a double throws JSONException for NaN or infinite values, so a coordinate
			// passed as NaN fails here, wrapped as Exception, before anything is sent.
			parameterClassName.put("lat", lat);

			parameterClassName.put("lng", lng);

			parameterClassName.put("cursorMark", cursorMark);

			command.put("/Search-portlet/hospital/hospital-search_7", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

	/**
	 * Same keys as hospitalSearch_7, but map and sorting are Strings, so they are sent as JSON
	 * strings holding whatever text the caller built, not as nested objects; the two also target
	 * different paths.
	 */
	public JSONArray hospitalSearch_8(
		String search, String map, String sorting, double lat, double lng,
		String cursorMark)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject parameterClassName = new JSONObject();

			parameterClassName.put("search", search);

			parameterClassName.put("map", map);

			parameterClassName.put("sorting", sorting);

			// The same NaN and infinity rejection as in hospitalSearch_7 applies to lat and lng.
			parameterClassName.put("lat", lat);

			parameterClassName.put("lng", lng);

			parameterClassName.put("cursorMark", cursorMark);

			command.put("/Search-portlet/hospital/hospital-search_8", parameterClassName);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object returnValue = session.invoke(command);

		return (JSONArray)returnValue;
	}

}
