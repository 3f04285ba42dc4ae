/*
 * Sends prefix lookups and updates to the server as JSON web-service commands through the Liferay
 * mobile Session that BaseService holds. Each method builds a parameter object, nests it in a
 * command under its endpoint path, and returns the session's reply cast to JSONObject or
 * JSONArray. The three calls share only the session and need no particular order.
 */
package com.kx.wcms.ws.profile.v6203.userprefix;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service utility for Userprefix.
 */
public class UserprefixService extends BaseService {
	public UserprefixService(Session session) {
		super(session);
	}

		/**
		 * @param prefix String 
		 * @return JSONObject
		 */
		public JSONObject getListPrefixId(String prefix) throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				// A null prefix is dropped from the parameters by org.json rather than sent, so
				// the server sees no prefix key at all.
				cmd0.put("prefix", prefix);

				command.put("/Profile-portlet/userprefix/get-list-prefix-id", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONObject)session.invoke(command);
		}
		/**
		 * @param role String 
		 * @return JSONArray
		 */
		public JSONArray getUserPrefix(String role) throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("role", role);

				command.put("/Profile-portlet/userprefix/get-user-prefix", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONArray)session.invoke(command);
		}
		/**
		 * @param prefix String 
		 * @param isPatientPrefix boolean 
		 * @param isDoctorPrefix boolean 
		 * @param status boolean 
		 * @return JSONObject
		 */
		public JSONObject setUserPrefix(String prefix, boolean isPatientPrefix,
			boolean isDoctorPrefix, boolean status)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("prefix", prefix);

				// The flags go as JSON booleans, each set independently; nothing here stops
				// patient and doctor from both being true.
				cmd0.put("isPatientPrefix", isPatientPrefix);

				cmd0.put("isDoctorPrefix", isDoctorPrefix);

				cmd0.put("status", status);

				command.put("/Profile-portlet/userprefix/set-user-prefix", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONObject)session.invoke(command);
		}
}
