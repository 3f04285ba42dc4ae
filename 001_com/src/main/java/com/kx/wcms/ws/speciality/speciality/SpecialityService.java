/*
 * Wraps the Speciality-portlet speciality endpoints as Java calls over the inherited Session. Each
 * method puts its endpoint path as the sole key of a command object, with either an empty
 * parameter object or the given arguments as its value. It then casts the reply to the expected
 * JSON type, or to String for the URL lookup. No state is kept beyond the session.
 */
package com.kx.wcms.ws.speciality.speciality;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service utility for Speciality.
 */
public class SpecialityService extends BaseService {
	/**
	 * Constructs a SpecialityService.
	 */
	public SpecialityService(Session session) {
		super(session);
	}

	/**
	 * Returns all specialities.
	 */
	public JSONArray getAllSpecialities() throws Exception {
		JSONObject __command = new JSONObject();

		try {
			// An empty JSONObject is still sent as the value, so the command keeps its
			// path-to-parameters shape even when there are no arguments.
			__command.put("/Speciality-portlet/speciality/get-all-specialities",
				new JSONObject());
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONArray)_result;
	}

	/**
	 * Returns all specialities of a company.
	 */
	public JSONArray getAllSpecialities(long companyId) throws Exception {
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			__params.put("companyId", companyId);

			// Uses the same path as the no-argument overload, and the two calls differ only in
			// carrying companyId.
			__command.put("/Speciality-portlet/speciality/get-all-specialities",
				__params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONArray)_result;
	}

	/**
	 * Returns all speciality name
	 */
	public JSONArray getAllSpecialityName() throws Exception {
		JSONObject __command = new JSONObject();

		try {
			// Also sends an empty parameter object, so this endpoint receives no filter of any
			// kind from the client.
			__command.put("/Speciality-portlet/speciality/get-all-speciality-name",
				new JSONObject());
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONArray)_result;
	}

	/**
	 * Returns speciality for auto suggestion
	 */
	public JSONObject getAutoSuggestion() throws Exception {
		JSONObject __command = new JSONObject();

		try {
			__command.put("/Speciality-portlet/speciality/get-auto-suggestion",
				new JSONObject());
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONObject)_result;
	}

	/**
	 * Gets speciality url
	 */
	public String getSpecialityUrl(long companyId, String specialityName)
		throws Exception {
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			__params.put("companyId", companyId);

			__params.put("specialityName", specialityName);

			__command.put("/Speciality-portlet/speciality/get-speciality-url",
				__params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		// The URL comes back as a bare value and is cast to String, and any other reply type
		// throws ClassCastException.
		return (String)_result;
	}
}
