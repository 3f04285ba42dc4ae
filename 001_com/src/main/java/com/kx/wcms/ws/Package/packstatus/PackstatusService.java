/*
 * Sends a JSON array to the remote get-package call and ignores the reply, so nothing is returned
 * to the caller.
 */
package com.kx.wcms.ws.Package.packstatus;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackstatusService extends BaseService {

	public PackstatusService(Session session)  {

		super(session);
	}

	public void getPackage(JSONArray array) throws Exception {

		JSONObject _params0 = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			// The array is nested unchanged under the single argument name "array".
			_params.put("array", array);
			_params0.put(
			"/Package-portlet/packstatus/get-package",
			_params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}
		session.invoke(_params0);

	}

}
