/*
 * Sends add and remove requests for a named symptom to the Speciality-portlet through the
 * inherited Session. Each request is a one-key command whose value holds only the name, and each
 * reply is cast to JSONObject.
 */
package com.kx.wcms.ws.speciality.displaysymptom;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service utility for Displaysymptom.
 */
public class DisplaysymptomService extends BaseService {
	/**
	 * Constructs a DisplaysymptomService.
	 */
	public DisplaysymptomService(Session session) {
		super(session);
	}

	/**
	 * Adds symptoms
	 */
	public JSONObject addSymptoms(String name) throws Exception {
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			// No id is sent, so the endpoint identifies the symptom by this string alone, and add
			// and remove match only on an identical name.
			__params.put("name", name);

			__command.put("/Speciality-portlet/displaysymptom/add-symptoms",
				__params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONObject)_result;
	}

	/**
	 * Removes a symptom
	 */
	public JSONObject removeSymptom(String name) throws Exception {
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			__params.put("name", name);

			__command.put("/Speciality-portlet/displaysymptom/remove-symptom",
				__params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONObject)_result;
	}
}
