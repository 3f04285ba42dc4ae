/*
 * Stand-in for the Liferay Mobile SDK's portal user service (v62): only the methods the app calls, each sent as a
 * core portal JSON-WS command.
 */
package com.liferay.mobile.android.v62.user;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserService extends BaseService {

	public UserService(Session session) {
		super(session);
	}

	public JSONObject getUserByEmailAddress(long companyId, String emailAddress) throws Exception {
		JSONObject params = new JSONObject().put("companyId", companyId).put("emailAddress", emailAddress);

		return (JSONObject)session.invoke(new JSONObject().put("/user/get-user-by-email-address", params));
	}

	public JSONObject updatePortrait(long userId, JSONArray bytes) throws Exception {
		JSONObject params = new JSONObject().put("userId", userId).put("bytes", bytes);

		return (JSONObject)session.invoke(new JSONObject().put("/user/update-portrait", params));
	}

}
