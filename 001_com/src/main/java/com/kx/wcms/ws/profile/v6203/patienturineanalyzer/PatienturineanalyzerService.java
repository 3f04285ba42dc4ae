/*
 * Wraps two remote urine-analyzer calls made through a Liferay mobile session: a lookup by entry
 * id and a write of one analysis result. Each call is a command object with one key, the remote
 * path, mapped to its parameters. Each command goes to the inherited session, and the reply is
 * cast to the declared JSON type.
 */
package com.kx.wcms.ws.profile.v6203.patienturineanalyzer;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatienturineanalyzerService extends BaseService {

	public PatienturineanalyzerService(Session session) {
		super(session);
	}

		public JSONArray getUserUrineAnalysisFromEntryId(
			String entryId
			)
		throws Exception {

	JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

				// entryId is a string, so a null value is dropped from the params rather than sent
				// as a JSON null.
				_params.put("entryId", entryId);

			_command.put(
				"/Profile-portlet/patienturineanalyzer/get-user-urine-analysis-from-entry-id",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_command);
	}

		/**
		 * jsonString is stored as an ordinary string value. It is therefore serialized as one
		 * escaped string field, not as a nested object, and the server side has to parse it again.
		 */
		public JSONObject setUserUrineAnalyzerValue_1(
			long userId,
			long organizationId,
			String deviceId,
			long updatedByUserId,
			String deviceName,
			String source,
			String updatedByRoleName,
			String jsonString,
			String appointmentId,
			String appointmentType
			)
		throws Exception {

	JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

				_params.put("userId", userId);

				_params.put("organizationId", organizationId);

				_params.put("deviceId", deviceId);

				_params.put("updatedByUserId", updatedByUserId);

				_params.put("deviceName", deviceName);

				_params.put("source", source);

				_params.put("updatedByRoleName", updatedByRoleName);

				_params.put("jsonString", jsonString);

				_params.put("appointmentId", appointmentId);

				_params.put("appointmentType", appointmentType);

			_command.put(
				"/Profile-portlet/patienturineanalyzer/set-user-urine-analyzer-value_1",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_command);
	}

}
