/*
 * Client calls for the patient height web service. They read a user's height entries (all at once,
 * within a date range, or by entry id), write a new height, or run one batch call. Every method
 * builds a parameters object, nests it under its service path as the single key of a command,
 * sends that through the session inherited from BaseService and casts the reply. The five writers
 * use two paths, set-user-height and set-user-height_1. Their overloads differ only in whether
 * appointmentId and appointmentType are added.
 */
package com.kx.wcms.ws.profile.v6203.patientheight;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientheightService extends BaseService {
	public PatientheightService(Session session) {
		super(session);
	}

	
		/**
		 * For userId 7 the command is {"/Profile-portlet/patientheight/get-user-height":
		 * {"userId": 7}}, and the reply is cast to a JSON array.
		 */
		public JSONArray getUserHeight(
			long userId
) throws Exception {
			JSONObject _jsonParams = new JSONObject();
			JSONObject _command = new JSONObject();

			try {
				_jsonParams.put("userId", userId);

				_command.put(
					"/Profile-portlet/patientheight/get-user-height",
					_jsonParams);
			}
			catch (JSONException jse) {
				throw new Exception(jse);
			}

			Object _returnValue = null;

			

			_returnValue = session.invoke(_command);

			return (JSONArray)_returnValue;
	}

		/**
		 * startDate and endDate are longs sent as JSON numbers, with no check that start comes
		 * before end; unlike getUserHeight, the reply here is cast to a JSON object.
		 */
		public JSONObject getUserHeightByDate(
			long userId, long startDate, long endDate
) throws Exception {
			JSONObject _jsonParams = new JSONObject();
			JSONObject _command = new JSONObject();

			try {
				_jsonParams.put("userId", userId);

				_jsonParams.put("startDate", startDate);

				_jsonParams.put("endDate", endDate);

				_command.put(
					"/Profile-portlet/patientheight/get-user-height-by-date",
					_jsonParams);
			}
			catch (JSONException jse) {
				throw new Exception(jse);
			}

			Object _returnValue = null;

			

			_returnValue = session.invoke(_command);

			return (JSONObject)_returnValue;
	}

		/**
		 * The entry id is a string, so it is sent quoted.
		 */
		public JSONArray getUserHeightFromEntryId(
			String entryId
) throws Exception {
			JSONObject _jsonParams = new JSONObject();
			JSONObject _command = new JSONObject();

			try {
				_jsonParams.put("entryId", entryId);

				_command.put(
					"/Profile-portlet/patientheight/get-user-height-from-entry-id",
					_jsonParams);
			}
			catch (JSONException jse) {
				throw new Exception(jse);
			}

			Object _returnValue = null;

			

			_returnValue = session.invoke(_command);

			return (JSONArray)_returnValue;
	}

		/**
		 * start and end are sent as JSON numbers without a range check; since the method returns
		 * nothing, only a thrown Exception tells the caller the call failed.
		 */
		public void setExpandoToHeight(
			int start, int end
) throws Exception {
			JSONObject _jsonParams = new JSONObject();
			JSONObject _command = new JSONObject();

			try {
				_jsonParams.put("start", start);

				_jsonParams.put("end", end);

				_command.put(
					"/Profile-portlet/patientheight/set-expando-to-height",
					_jsonParams);
			}
			catch (JSONException jse) {
				throw new Exception(jse);
			}

			// The reply is not read, so no cast can fail here.
			session.invoke(_command);
	}

		/**
		 * In this eight-argument form height is a string passed as given, and no appointmentId key
		 * is sent.
		 */
		public JSONObject setUserHeight(
			long userId, long organizationId, String deviceId,
			String deviceName, String source, String updatedByRoleName,
			long updatedByUserId, String height
) throws Exception {
			JSONObject _jsonParams = new JSONObject();
			JSONObject _command = new JSONObject();

			try {
				_jsonParams.put("userId", userId);

				_jsonParams.put("organizationId", organizationId);

				_jsonParams.put("deviceId", deviceId);

				_jsonParams.put("deviceName", deviceName);

				_jsonParams.put("source", source);

				_jsonParams.put("updatedByRoleName", updatedByRoleName);

				_jsonParams.put("updatedByUserId", updatedByUserId);

				_jsonParams.put("height", height);

				_command.put(
					"/Profile-portlet/patientheight/set-user-height",
					_jsonParams);
			}
			catch (JSONException jse) {
				throw new Exception(jse);
			}

			Object _returnValue = null;

			

			// invoke performs the round trip, and any failure there propagates as the Exception
			// the method declares.
			_returnValue = session.invoke(_command);

			return (JSONObject)_returnValue;
	}

		/**
		 * Posts to the same path as the eight-argument setUserHeight and adds appointmentId; a
		 * null appointmentId is dropped by org.json, so the request then equals the shorter
		 * overload's.
		 */
		public JSONObject setUserHeight(
			long userId, long organizationId, String deviceId,
			String deviceName, String source, String updatedByRoleName,
			long updatedByUserId, String height, String appointmentId
) throws Exception {
			JSONObject _jsonParams = new JSONObject();
			JSONObject _command = new JSONObject();

			try {
				_jsonParams.put("userId", userId);

				_jsonParams.put("organizationId", organizationId);

				_jsonParams.put("deviceId", deviceId);

				_jsonParams.put("deviceName", deviceName);

				_jsonParams.put("source", source);

				_jsonParams.put("updatedByRoleName", updatedByRoleName);

				_jsonParams.put("updatedByUserId", updatedByUserId);

				_jsonParams.put("height", height);

				_jsonParams.put("appointmentId", appointmentId);

				_command.put(
					"/Profile-portlet/patientheight/set-user-height",
					_jsonParams);
			}
			catch (JSONException jse) {
				throw new Exception(jse);
			}

			Object _returnValue = null;

			

			_returnValue = session.invoke(_command);

			return (JSONObject)_returnValue;
	}

		/**
		 * This ten-argument form is the only height writer that also sends appointmentType.
		 */
		public JSONObject setUserHeight_1(
			long userId, long organizationId, String deviceId,
			String deviceName, String source, String updatedByRoleName,
			long updatedByUserId, String height, String appointmentId,
			String appointmentType
) throws Exception {
			JSONObject _jsonParams = new JSONObject();
			JSONObject _command = new JSONObject();

			try {
				_jsonParams.put("userId", userId);

				_jsonParams.put("organizationId", organizationId);

				_jsonParams.put("deviceId", deviceId);

				_jsonParams.put("deviceName", deviceName);

				_jsonParams.put("source", source);

				_jsonParams.put("updatedByRoleName", updatedByRoleName);

				_jsonParams.put("updatedByUserId", updatedByUserId);

				_jsonParams.put("height", height);

				_jsonParams.put("appointmentId", appointmentId);

				_jsonParams.put("appointmentType", appointmentType);

				_command.put(
					"/Profile-portlet/patientheight/set-user-height_1",
					_jsonParams);
			}
			catch (JSONException jse) {
				throw new Exception(jse);
			}

			Object _returnValue = null;

			

			_returnValue = session.invoke(_command);

			return (JSONObject)_returnValue;
	}

		/**
		 * Sends the same eight keys as the first setUserHeight but to set-user-height_1, so
		 * choosing an overload also chooses the server endpoint.
		 */
		public JSONObject setUserHeight_1(
			long userId, long organizationId, String deviceId,
			String deviceName, String source, String updatedByRoleName,
			long updatedByUserId, String height
) throws Exception {
			JSONObject _jsonParams = new JSONObject();
			JSONObject _command = new JSONObject();

			try {
				_jsonParams.put("userId", userId);

				_jsonParams.put("organizationId", organizationId);

				_jsonParams.put("deviceId", deviceId);

				_jsonParams.put("deviceName", deviceName);

				_jsonParams.put("source", source);

				_jsonParams.put("updatedByRoleName", updatedByRoleName);

				_jsonParams.put("updatedByUserId", updatedByUserId);

				_jsonParams.put("height", height);

				_command.put(
					"/Profile-portlet/patientheight/set-user-height_1",
					_jsonParams);
			}
			catch (JSONException jse) {
				throw new Exception(jse);
			}

			Object _returnValue = null;

			

			_returnValue = session.invoke(_command);

			return (JSONObject)_returnValue;
	}

		/**
		 * Adds appointmentId but not appointmentType. Java picks among the three _1 overloads by
		 * argument count alone, so adding or dropping one argument changes which keys go out.
		 */
		public JSONObject setUserHeight_1(
			long userId, long organizationId, String deviceId,
			String deviceName, String source, String updatedByRoleName,
			long updatedByUserId, String height, String appointmentId
) throws Exception {
			JSONObject _jsonParams = new JSONObject();
			JSONObject _command = new JSONObject();

			try {
				_jsonParams.put("userId", userId);

				_jsonParams.put("organizationId", organizationId);

				_jsonParams.put("deviceId", deviceId);

				_jsonParams.put("deviceName", deviceName);

				_jsonParams.put("source", source);

				_jsonParams.put("updatedByRoleName", updatedByRoleName);

				_jsonParams.put("updatedByUserId", updatedByUserId);

				_jsonParams.put("height", height);

				_jsonParams.put("appointmentId", appointmentId);

				_command.put(
					"/Profile-portlet/patientheight/set-user-height_1",
					_jsonParams);
			}
			catch (JSONException jse) {
				throw new Exception(jse);
			}

			Object _returnValue = null;

			

			_returnValue = session.invoke(_command);

			return (JSONObject)_returnValue;
	}

}
