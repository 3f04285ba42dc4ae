/*
 * Wraps two remote follow-up calls for a package as plain Java methods. Each one builds a JSON
 * object whose only key is the remote path and whose value holds the named arguments. It then
 * passes that object to the Session inherited from BaseService and casts the reply.
 */
package com.kx.wcms.ws.Package.followup;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowupService extends BaseService {

	public FollowupService(Session session)  {

		super(session);
	}

	public JSONObject getFollowUpDetails(long packageId) throws Exception {

		JSONObject _params0 = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params.put("packageId", packageId);
			_params0.put(
			"/Package-portlet/followup/get-follow-up-details",
			_params);
		}
		catch (JSONException e) {
			// A JSONException is wrapped in a plain Exception, so callers handle one checked type
			// for both building the request and invoking it.
			throw new Exception(e);
		}
		return (JSONObject)session.invoke(_params0);

	}

	public String updateFollowUpFees(
			long packageId, double fee, long discountedFollowUpDays,
			long freeFollowUpDays)
			throws Exception {

		JSONObject _params0 = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params.put("packageId", packageId);
			_params.put("fee", fee);
			_params.put("discountedFollowUpDays", discountedFollowUpDays);
			_params.put("freeFollowUpDays", freeFollowUpDays);
			_params0.put(
			"/Package-portlet/followup/update-follow-up-fees",
			_params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}
		return (String)session.invoke(_params0);

	}

}
