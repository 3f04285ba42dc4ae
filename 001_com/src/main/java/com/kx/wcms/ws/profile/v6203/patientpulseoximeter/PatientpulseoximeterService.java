/*
 * Client calls for the pulse oximeter web service: one fetches readings stored under an entry id,
 * the other saves a reading. Both put their arguments into a parameters object and place it under
 * the service path in a command. They send the command through the inherited session and cast the
 * reply to the declared type.
 */
package com.kx.wcms.ws.profile.v6203.patientpulseoximeter;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientpulseoximeterService extends BaseService {
	public PatientpulseoximeterService(Session session) {
		super(session);
	}

	
		/**
		 * The reply is cast to a JSON array; any other reply type throws ClassCastException at the
		 * cast.
		 */
		public JSONArray getUserPulseOximeterFromEntryId(
			String entryId
) throws Exception {
			JSONObject _jsonParams = new JSONObject();
			JSONObject _command = new JSONObject();

			try {
				_jsonParams.put("entryId", entryId);

				_command.put(
					"/Profile-portlet/patientpulseoximeter/get-user-pulse-oximeter-from-entry-id",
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
		 * spo2 and pulseRate are strings sent unparsed; userId, organizationId and updatedByUserId
		 * are the only values that go out as JSON numbers.
		 */
		public JSONObject setUserPulseOximeterValue_1(
			long userId, long organizationId, String deviceId,
			long updatedByUserId, String deviceName, String source,
			String updatedByRoleName, String spo2, String pulseRate,
			String appointmentId, String appointmentType
) throws Exception {
			JSONObject _jsonParams = new JSONObject();
			JSONObject _command = new JSONObject();

			try {
				_jsonParams.put("userId", userId);

				_jsonParams.put("organizationId", organizationId);

				_jsonParams.put("deviceId", deviceId);

				_jsonParams.put("updatedByUserId", updatedByUserId);

				_jsonParams.put("deviceName", deviceName);

				_jsonParams.put("source", source);

				_jsonParams.put("updatedByRoleName", updatedByRoleName);

				_jsonParams.put("spo2", spo2);

				_jsonParams.put("pulseRate", pulseRate);

				_jsonParams.put("appointmentId", appointmentId);

				_jsonParams.put("appointmentType", appointmentType);

				_command.put(
					"/Profile-portlet/patientpulseoximeter/set-user-pulse-oximeter-value_1",
					_jsonParams);
			}
			catch (JSONException jse) {
				// A JSONException from building the request becomes the cause of a plain
				// Exception.
				throw new Exception(jse);
			}

			Object _returnValue = null;

			

			_returnValue = session.invoke(_command);

			return (JSONObject)_returnValue;
	}

}
