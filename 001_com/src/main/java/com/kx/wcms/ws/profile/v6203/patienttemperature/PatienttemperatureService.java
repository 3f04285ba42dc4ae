/*
 * Wraps three remote temperature calls made through a Liferay mobile session. These are a lookup
 * by entry id, a write of one reading with its device and appointment details, and a
 * critical-value check for a single number. Each method puts its arguments under fixed parameter
 * names and places them in a command keyed by the remote path. The command goes to the session
 * inherited from BaseService, and the reply is cast to the type the method declares.
 */
package com.kx.wcms.ws.profile.v6203.patienttemperature;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatienttemperatureService extends BaseService {

	public PatienttemperatureService(Session session) {
		super(session);
	}

		public JSONArray getUserTemperatureFromEntryId(
			String entryId
			)
		throws Exception {

	JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

				_params.put("entryId", entryId);

			_command.put(
				"/Profile-portlet/patienttemperature/get-user-temperature-from-entry-id",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_command);
	}

		/**
		 * The reading is passed as a string here, while temperatureCriticalValue takes a double.
		 * The parameter order also differs from the weight and urine writers, so positional
		 * arguments must be checked against this signature.
		 */
		public JSONObject setUserTemperature_1(
			long userId,
			String userTemperature,
			long organizationId,
			String deviceId,
			long updatedByUserId,
			String deviceName,
			String source,
			String updatedByRoleName,
			String appointmentId,
			String appointmentType
			)
		throws Exception {

	JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

				_params.put("userId", userId);

				_params.put("userTemperature", userTemperature);

				_params.put("organizationId", organizationId);

				_params.put("deviceId", deviceId);

				_params.put("updatedByUserId", updatedByUserId);

				_params.put("deviceName", deviceName);

				_params.put("source", source);

				_params.put("updatedByRoleName", updatedByRoleName);

				_params.put("appointmentId", appointmentId);

				_params.put("appointmentType", appointmentType);

			_command.put(
				"/Profile-portlet/patienttemperature/set-user-temperature_1",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_command);
	}

		public JSONObject temperatureCriticalValue(
			double temperature
			)
		throws Exception {

	JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

				// A NaN or infinite temperature makes put throw JSONException, which comes back as
				// the wrapped Exception below. In that case no request is sent.
				_params.put("temperature", temperature);

			_command.put(
				"/Profile-portlet/patienttemperature/temperature-critical-value",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// A reply that is not a JSONObject fails this cast with ClassCastException.
		return (JSONObject)session.invoke(_command);
	}

}
