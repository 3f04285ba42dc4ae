/*
 * Sends delete commands for an organization or a user to the remote profile service. Each method
 * wraps its single id in a JSON object keyed by the command path and invokes it through the
 * session that the constructor hands to BaseService.
 */
package com.kx.wcms.ws.profile.v6203.delete;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteService extends BaseService {

	public DeleteService(Session session) {
		super(session);
	}

	public void deleteOrganization(long organizationId)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("organizationId", organizationId);

			params.put("/Profile-portlet/delete/delete-organization", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// The reply is discarded, so a failed delete shows up only as an exception from invoke.
		session.invoke(params);
	}

	public void deleteUser(long userId)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("userId", userId);

			params.put("/Profile-portlet/delete/delete-user", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		session.invoke(params);
	}

}
