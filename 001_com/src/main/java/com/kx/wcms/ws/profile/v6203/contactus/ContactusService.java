/*
 * Asks the remote profile service for contact numbers: idNumber and type go into a JSON object
 * nested under the command path, the session sends it, and the reply is cast to a JSONArray.
 */
package com.kx.wcms.ws.profile.v6203.contactus;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactusService extends BaseService {

	public ContactusService(Session session) {
		super(session);
	}

	public JSONArray getContactNumber(long idNumber, String type)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("idNumber", idNumber);
			_params_.put("type", type);

			params.put("/Profile-portlet/contactus/get-contact-number", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(params);
	}

}
