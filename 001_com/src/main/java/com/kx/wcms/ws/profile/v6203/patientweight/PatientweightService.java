/*
 * Wraps two remote weight calls made through a Liferay mobile session: a lookup by entry id
 * returning an array, and a write of one weight reading returning an object. Both build a command
 * keyed by the remote path with the parameters beneath it. Each command is sent through the
 * session held by BaseService.
 */
package com.kx.wcms.ws.profile.v6203.patientweight;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientweightService extends BaseService {

	public PatientweightService(Session session) {
		super(session);
	}

		public JSONArray getUserWeightFromEntryId(
			String entryId
			)
		throws Exception {

	JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

				_params.put("entryId", entryId);

			_command.put(
				"/Profile-portlet/patientweight/get-user-weight-from-entry-id",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_command);
	}

		/**
		 * The weight is a string, so its format and units pass through unchecked. A null in any
		 * string argument removes that key from the request.
		 */
		public JSONObject setUserWeight_1(
			long userId,
			long organizationId,
			String userWeight,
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

				_params.put("organizationId", organizationId);

				_params.put("userWeight", userWeight);

				_params.put("deviceId", deviceId);

				_params.put("updatedByUserId", updatedByUserId);

				_params.put("deviceName", deviceName);

				_params.put("source", source);

				_params.put("updatedByRoleName", updatedByRoleName);

				_params.put("appointmentId", appointmentId);

				_params.put("appointmentType", appointmentType);

			_command.put(
				"/Profile-portlet/patientweight/set-user-weight_1",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// A reply of a different JSON type fails this cast with ClassCastException.
		return (JSONObject)session.invoke(_command);
	}

}
