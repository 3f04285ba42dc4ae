/*
 * Posts an event id and event date for the diagnostic items of one cart, and returns the server's
 * JSON object reply.
 */
package com.kx.wcms.ws.workflow.diagnosticcart;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosticcartService extends BaseService {


	public DiagnosticcartService(Session session) {
		super(session);
	}


	public JSONObject addEventDateOfDiagnosticItems(
			long diagnosticCartId, long eventId, long eventDate)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command =
			"/Workflow-portlet/diagnosticcart/add-event-date-of-diagnostic-items";

		try {
			JSONObject params = new JSONObject();

			params.put("diagnosticCartId", diagnosticCartId);
			params.put("eventId", eventId);
			// eventDate travels as a long, so the server receives a JSON number rather than a
			// formatted date string.
			params.put("eventDate", eventDate);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}
}
