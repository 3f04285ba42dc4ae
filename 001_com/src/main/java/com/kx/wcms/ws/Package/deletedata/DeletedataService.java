/*
 * Sends one delete-data command for the given doctor id through the session and returns nothing.
 */
package com.kx.wcms.ws.Package.deletedata;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class DeletedataService extends BaseService {
	public DeletedataService(Session session) {
		super(session);
	}

	public void deleteData(long doctorId)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params.put("doctorId", doctorId);
			_cmd.put("/Package-portlet/deletedata/delete-data", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// The reply is discarded, so a caller only learns of failure through a thrown Exception.
		session.invoke(_cmd);
	}
}
