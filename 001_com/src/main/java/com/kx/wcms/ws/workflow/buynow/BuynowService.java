/*
 * Client-side wrapper for four remote buy-now lookups. Each method packs its arguments into a
 * params object and nests it under the command path, which is the only key of the outer request.
 * It then hands the request to the Session and returns the reply. This class keeps no state of its
 * own beyond the session given at construction, so the calls can be made in any order.
 */
package com.kx.wcms.ws.workflow.buynow;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class BuynowService extends BaseService {


	/**
	 * The session is passed up to BaseService, and every method below sends its request through
	 * it.
	 */
	public BuynowService(Session session) {
		super(session);
	}


	public JSONObject getItemDetail(String cartItemType, long itemId)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command = "/Workflow-portlet/buynow/get-item-detail";

		try {
			JSONObject params = new JSONObject();

			params.put("cartItemType", cartItemType);
			params.put("itemId", itemId);

			// The request holds one key, the command path, mapped to the arguments. For example,
			// type "test" and itemId 42 give {path: {cartItemType: "test", itemId: 42}}.
			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			// Any JSONException from building the request is wrapped in a plain Exception, so
			// callers deal with one checked type.
			throw new Exception(je);
		}

		// The reply is cast to JSONObject, so if the server answers with an array the cast throws
		// ClassCastException.
		return (JSONObject) session.invoke(jsonObj);
	}

	public JSONObject getReviewOrder(long buyNowId) throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command = "/Workflow-portlet/buynow/get-review-order";

		try {
			JSONObject params = new JSONObject();

			params.put("buyNowId", buyNowId);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}

	public JSONObject getTestProfileDetail(long testTemplateId)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command = "/Workflow-portlet/buynow/get-test-profile-detail";

		try {
			JSONObject params = new JSONObject();

			params.put("testTemplateId", testTemplateId);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}

	public JSONObject getTestProfileDetail_1(long testTemplateId)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		// This takes the same single argument as getTestProfileDetail but sends it to a separate
		// endpoint whose path ends in _1.
		String command = "/Workflow-portlet/buynow/get-test-profile-detail_1";

		try {
			JSONObject params = new JSONObject();

			params.put("testTemplateId", testTemplateId);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}
}
