/*
 * Stores extra values for a user under a key on the remote profile service: userId, key and the
 * JSONArray of values go into one JSON object nested under the command path, and the session's
 * reply is returned cast to JSONObject.
 */
package com.kx.wcms.ws.profile.v6203.extraparameters;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExtraparametersService extends BaseService {

	public ExtraparametersService(Session session) {
		super(session);
	}

	public JSONObject setExtraValues(long userId, String key, JSONArray values)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("userId", userId);
			_params_.put("key", key);
			_params_.put("values", values);

			params.put("/Profile-portlet/extraparameters/set-extra-values", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(params);
	}

}
