/*
 * Reads and writes the super-specialities tied to a speciality through two Speciality-portlet
 * endpoints, sending each request as a one-key command over the inherited Session. Reads go by the
 * numeric specialityId, while writes go by specialityName.
 */
package com.kx.wcms.ws.speciality.superspeciality;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service utility for Superspeciality.
 */
public class SuperspecialityService extends BaseService {
	/**
	 * Constructs a SuperspecialityService.
	 */
	public SuperspecialityService(Session session) {
		super(session);
	}

	/**
	 * Gets super specialities
	 */
	public JSONArray getSuperSpecialities(long specialityId)
		throws Exception {
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			__params.put("specialityId", specialityId);

			__command.put("/Speciality-portlet/superspeciality/get-super-specialities",
				__params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONArray)_result;
	}

	/**
	 * Sets super speciality
	 */
	public JSONObject setSuperSpeciality(String specialityName,
		JSONArray superSpeciality) throws Exception {
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			__params.put("specialityName", specialityName);

			// The JSONArray is nested as it is inside the parameter object, so the whole list
			// travels in one call and is not sent one entry at a time.
			__params.put("superSpeciality", superSpeciality);

			__command.put("/Speciality-portlet/superspeciality/set-super-speciality",
				__params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (JSONObject)_result;
	}
}
