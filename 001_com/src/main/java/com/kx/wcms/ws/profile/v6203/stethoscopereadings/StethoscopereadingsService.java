package com.kx.wcms.ws.profile.v6203.stethoscopereadings;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service utility for Stethoscopereadings.
 */
public class StethoscopereadingsService extends BaseService {
	/**
	 * Every call goes through this session, so requests reach the server and run under whatever
	 * that session carries.
	 */
	public StethoscopereadingsService(Session session) {
		super(session);
	}

		/**
		 * @param rowId long 
		 * @return Boolean
		 */
		public Boolean deleteStethoscopeReading(long rowId)
			throws Exception {
			// The command maps one endpoint path to its parameter object; session.invoke sends it
			// and returns the decoded result.
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("rowId", rowId);

				command.put("/Profile-portlet/stethoscopereadings/delete-stethoscope-reading", cmd0);
			}
			catch (JSONException e){
				// JSONException is wrapped so callers only need to handle Exception, matching the
				// declared throws clause.
				throw new Exception(e);
			}

			// The cast fails with ClassCastException if the server replies with anything other
			// than a Boolean; a null reply passes through as null.
			return (Boolean)session.invoke(command);
		}
		/**
		 * @param userId long 
		 * @return JSONArray
		 */
		public JSONArray getStethoscopeReadingByUserId(long userId)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("userId", userId);

				// Same path as the two-argument overload; the server tells them apart only by
				// whether "start" is present.
				command.put("/Profile-portlet/stethoscopereadings/get-stethoscope-reading-by-user-id", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONArray)session.invoke(command);
		}
		/**
		 * @param userId long 
		 * @param start int 
		 * @return JSONArray
		 */
		public JSONArray getStethoscopeReadingByUserId(long userId, int start)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				cmd0.put("userId", userId);

				// "start" is the only difference from the one-argument call, so it selects the
				// server-side variant that takes an offset.
				cmd0.put("start", start);

				command.put("/Profile-portlet/stethoscopereadings/get-stethoscope-reading-by-user-id", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			return (JSONArray)session.invoke(command);
		}
		/**
		 * @param file JSONArray 
		 * @param fileName String 
		 * @param description String 
		 * @param title String 
		 * @param mimeType String 
		 * @param readingId long 
		 * @param appointmentId String 
		 * @param appointmentType String 
		 * @param source String 
		 * @param userId long 
		 * @param deviceId String 
		 * @param deviceName String 
		 * @param unit String 
		 * @param entryId String 
		 * @param updatedByRoleName String 
		 * @param updatedByUserId long 
		 * @param organizationId long 
		 * @param recordSource String 
		 * @return JSONObject
		 */
		public JSONObject updateStethoscopeReading(JSONArray file, String fileName,
			String description, String title, String mimeType, long readingId,
			String appointmentId, String appointmentType, String source,
			long userId, String deviceId, String deviceName, String unit,
			String entryId, String updatedByRoleName, long updatedByUserId,
			long organizationId, String recordSource)
			throws Exception {
			JSONObject command = new JSONObject();

			try {
				JSONObject cmd0 = new JSONObject();

				// A null argument here and below goes into the map through JSONObject.put, which
				// removes the key instead of storing null, so the server sees the parameter as
				// absent.
				cmd0.put("file", file);

				cmd0.put("fileName", fileName);

				cmd0.put("description", description);

				cmd0.put("title", title);

				cmd0.put("mimeType", mimeType);

				cmd0.put("readingId", readingId);

				cmd0.put("appointmentId", appointmentId);

				cmd0.put("appointmentType", appointmentType);

				cmd0.put("source", source);

				cmd0.put("userId", userId);

				cmd0.put("deviceId", deviceId);

				cmd0.put("deviceName", deviceName);

				cmd0.put("unit", unit);

				cmd0.put("entryId", entryId);

				cmd0.put("updatedByRoleName", updatedByRoleName);

				cmd0.put("updatedByUserId", updatedByUserId);

				cmd0.put("organizationId", organizationId);

				cmd0.put("recordSource", recordSource);

				command.put("/Profile-portlet/stethoscopereadings/update-stethoscope-reading", cmd0);
			}
			catch (JSONException e){
				throw new Exception(e);
			}

			// The cast expects a JSON object; any other reply type throws ClassCastException here.
			return (JSONObject)session.invoke(command);
		}
}
