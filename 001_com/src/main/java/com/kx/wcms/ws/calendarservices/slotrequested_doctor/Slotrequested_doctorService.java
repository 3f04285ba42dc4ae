/*
 * Wraps two remote slot-requested operations as blocking calls through the session inherited from
 * the base class. Each method puts its arguments into a params object, wraps that under the server
 * path as a one-entry command, invokes it and casts the reply.
 */
package com.kx.wcms.ws.calendarservices.slotrequested_doctor;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Slotrequested_doctorService extends BaseService {

	public Slotrequested_doctorService(Session session) {
			super(session);
	}

	/**
	 * The reply is cast to JSONArray, so a reply of another JSON type fails here with
	 * ClassCastException.
	 */
	public JSONArray getSlotsRequestedByDoctor(long organizationId)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("organizationId", organizationId);
			jsonObj.put("/CalendarServices-portlet/slotrequested_doctor/get-slots-requested-by-doctor", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(jsonObj);
	}

	/**
	 * slotId goes out as a long and isBooked as a JSON boolean, and the reply is cast to
	 * JSONObject.
	 */
	public JSONObject updateSlotRequested_Doctor(long slotId, boolean isBooked)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("slotId", slotId);
			params.put("isBooked", isBooked);
			jsonObj.put("/CalendarServices-portlet/slotrequested_doctor/update-slot-requested_-doctor", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(jsonObj);
	}
}
