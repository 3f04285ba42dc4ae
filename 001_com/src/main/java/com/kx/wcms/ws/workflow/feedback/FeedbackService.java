/*
 * Stores feedback for one order, sending the rating as a nested JSON object alongside a comments
 * string and a status string. It returns the server's JSON object reply.
 */
package com.kx.wcms.ws.workflow.feedback;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackService extends BaseService {


	public FeedbackService(Session session) {
		super(session);
	}


	public JSONObject storeFeedBack(
			long orderId, JSONObject rating, String comments, String status)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command = "/Workflow-portlet/feedback/store-feed-back";

		try {
			JSONObject params = new JSONObject();

			params.put("orderId", orderId);
			// rating is embedded as a JSON object rather than a string, so it arrives as a nested
			// structure inside params.
			params.put("rating", rating);
			params.put("comments", comments);
			params.put("status", status);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}
}
