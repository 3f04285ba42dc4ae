/*
 * Client calls for the ECG monitor web service: one checks an ECG value, one fetches ECG records
 * by entry id, and one saves a new reading. Each call builds a parameters object, nests it under
 * the service path in a command, and sends it through the inherited session. It then casts the
 * reply, and nothing is kept between calls.
 */
package com.kx.wcms.ws.profile.v6203.patientecgmonitor;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientecgmonitorService extends BaseService {
	public PatientecgmonitorService(Session session) {
		super(session);
	}

	
		/**
		 * The ecg string is sent as given, without parsing, and the reply must be a JSON object or
		 * the cast throws ClassCastException.
		 */
		public JSONObject ecgCriticalValue(
			String ecg
) throws Exception {
			JSONObject _jsonParams = new JSONObject();
			JSONObject _command = new JSONObject();

			try {
				_jsonParams.put("ecg", ecg);

				_command.put(
					"/Profile-portlet/patientecgmonitor/ecg-critical-value",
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
		 * entryId is a String, so it goes out as a quoted JSON string rather than a number.
		 */
		public JSONArray getUserEcgFromEntryId(
			String entryId
) throws Exception {
			JSONObject _jsonParams = new JSONObject();
			JSONObject _command = new JSONObject();

			try {
				_jsonParams.put("entryId", entryId);

				_command.put(
					"/Profile-portlet/patientecgmonitor/get-user-ecg-from-entry-id",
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
		 * The thirteen arguments map one to one onto parameter keys. heartRate, dataSet and result
		 * are strings passed unchanged, while dataSetInterval, userId, organizationId and
		 * updatedByUserId go out as JSON numbers. A null string argument is dropped by org.json
		 * rather than sent as a null value.
		 */
		public JSONObject setUserEcgMonitorValue_1(
			long userId, long organizationId, String deviceId,
			long updatedByUserId, String deviceName, String source,
			String updatedByRoleName, String heartRate, String dataSet,
			int dataSetInterval, String result, String appointmentId,
			String appointmentType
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

				_jsonParams.put("heartRate", heartRate);

				_jsonParams.put("dataSet", dataSet);

				_jsonParams.put("dataSetInterval", dataSetInterval);

				_jsonParams.put("result", result);

				_jsonParams.put("appointmentId", appointmentId);

				_jsonParams.put("appointmentType", appointmentType);

				_command.put(
					"/Profile-portlet/patientecgmonitor/set-user-ecg-monitor-value_1",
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
