/*
 * Sends one masterOrderId to the masteritemmapping get-master-mapping path through the inherited
 * Liferay session, using the same path-keyed envelope as the other workflow services, and returns
 * the reply cast to JSONArray.
 */
package com.kx.wcms.ws.workflow.masteritemmapping;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MasteritemmappingService extends BaseService {
	public MasteritemmappingService(Session session) {
		super(session);
	}

	public JSONArray getMasterMapping(long masterOrderId) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masteritemmapping/get-master-mapping";

		try {
			JSONObject params = new JSONObject();
			params.put("masterOrderId", masterOrderId);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			// Rethrown before invoke, so no request is sent when building the arguments fails.
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_params);
	}
}
