/*
 * Reads and sets a user's login name on the server by sending JSON web-service commands through
 * the Liferay mobile Session held by BaseService. Both methods nest their arguments in a parameter
 * object under one endpoint path and return the session's reply cast to JSONArray or JSONObject.
 */
package com.kx.wcms.ws.profile.v6203.useridloginnamemapping;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service utility for UseridLoginnameMapping.
 */
public class UseridloginnamemappingService extends BaseService {
	public UseridloginnamemappingService(Session session) {
		super(session);
	}

		/**
		 * @param userId long 
		 * @return JSONArray
		 */
		public JSONArray getLoginName(long userId) throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("userId", userId);

				command.put("/Profile-portlet/useridloginnamemapping/get-login-name", cmd0);
			}
			catch (JSONException e){
				// The JSON error is wrapped so that the method throws only a plain Exception.
				throw new Exception(e);
			}

			return (JSONArray)session.invoke(command);
		}
		/**
		 * @param userId long 
		 * @param loginName String 
		 * @param randomNo long 
		 * @return JSONObject
		 */
		public JSONObject setLoginName(long userId, String loginName, long randomNo)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("userId", userId);

				cmd0.put("loginName", loginName);

				// randomNo is passed as a plain long next to the name; nothing on this side
				// generates or checks it.
				cmd0.put("randomNo", randomNo);

				command.put("/Profile-portlet/useridloginnamemapping/set-login-name", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONObject)session.invoke(command);
		}
}
