/*
 * Sends one add-test-speciality request to the Speciality-portlet over the inherited Session. The
 * entry is identified by classPK together with entryClassName, and it carries a list of speciality
 * names.
 */
package com.kx.wcms.ws.speciality.testspeciality;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service utility for Testspeciality.
 */
public class TestspecialityService extends BaseService {
	/**
	 * Constructs a TestspecialityService.
	 */
	public TestspecialityService(Session session) {
		super(session);
	}

	/**
	 * Adds test  speciality
	 */
	public String addTestSpeciality(long classPK, String entryClassName,
		JSONArray specialityNames) throws Exception {
		JSONObject __command = new JSONObject();

		try {
			JSONObject __params = new JSONObject();

			__params.put("classPK", classPK);

			__params.put("entryClassName", entryClassName);

			// The names are nested as a JSONArray, and the reply is cast to String, so a reply of
			// any other type throws ClassCastException.
			__params.put("specialityNames", specialityNames);

			__command.put("/Speciality-portlet/testspeciality/add-test-speciality",
				__params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		Object _result = session.invoke(__command);

		return (String)_result;
	}
}
