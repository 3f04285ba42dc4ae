/*
 * Sends one service-details request, bundling the item order, master order, patient, doctor, owner
 * and organization identifiers with the owner's role into a single params object, and returns the
 * server's JSON object reply.
 */
package com.kx.wcms.ws.workflow.details;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailsService extends BaseService {


	public DetailsService(Session session) {
		super(session);
	}


	public JSONObject serviceDetails(
			long itemOrderId, long MasterOrderId, long patientId, long doctorId,
			long ownerId, String ownerRole, long organizationId)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command = "/Workflow-portlet/details/service-details";

		try {
			JSONObject params = new JSONObject();

			params.put("itemOrderId", itemOrderId);
			params.put("MasterOrderId", MasterOrderId);
			params.put("patientId", patientId);
			params.put("doctorId", doctorId);
			params.put("ownerId", ownerId);
			params.put("ownerRole", ownerRole);
			// Keys are sent exactly as written, including the capital M of MasterOrderId, and
			// ownerRole is the only string among them.
			params.put("organizationId", organizationId);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}
}
