/*
 * Stand-in for the Liferay Mobile SDK's portal group service (v62): only the methods the app calls, each sent as a
 * core portal JSON-WS command.
 */
package com.liferay.mobile.android.v62.group;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONObject;

public class GroupService extends BaseService {

	public GroupService(Session session) {
		super(session);
	}

	public JSONArray getUserSites() throws Exception {
		return (JSONArray)session.invoke(new JSONObject().put("/group/get-user-sites", new JSONObject()));
	}

	public JSONObject getUserGroup(long companyId, long userId) throws Exception {
		JSONObject params = new JSONObject().put("companyId", companyId).put("userId", userId);

		return (JSONObject)session.invoke(new JSONObject().put("/group/get-user-group", params));
	}

}
