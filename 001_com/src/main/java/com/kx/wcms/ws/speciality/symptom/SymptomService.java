/*
 * Fetches symptom lists from two Speciality-portlet endpoints that take no arguments. Each call
 * sends its path with an empty parameter object over the inherited Session and casts the reply to
 * JSONArray.
 */
package com.kx.wcms.ws.speciality.symptom;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service utility for Symptom.
 */
public class SymptomService extends BaseService {
	/**
	 * Constructs a SymptomService.
	 */
	public SymptomService(Session session) {
		super(session);
	}

	/**
	 * Takes no arguments, and the empty parameter object keeps the command in the
	 * path-to-parameters shape.
	 */
	public JSONArray getSymptoms() throws Exception {
		JSONObject __command = new JSONObject();

		try {
			__command.put("/Speciality-portlet/symptom/get-symptoms", new JSONObject());
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONArray)_result;
	}

	/**
	 * Identical to getSymptoms except for the endpoint path, which ends in symptoms1.
	 */
	public JSONArray getSymptoms1() throws Exception {
		JSONObject __command = new JSONObject();

		try {
			__command.put("/Speciality-portlet/symptom/get-symptoms1", new JSONObject());
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONArray)_result;
	}
}
