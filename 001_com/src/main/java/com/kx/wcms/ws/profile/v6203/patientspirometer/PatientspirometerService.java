/*
 * Wraps two remote spirometer calls made through a Liferay mobile session: one fetches readings by
 * an entry id and one records a new FVC, FEV1 and PEF set. Each method builds a command object
 * whose single key is the remote path and whose value holds the named parameters. It then hands
 * that command to the session kept by BaseService and casts the reply.
 */
package com.kx.wcms.ws.profile.v6203.patientspirometer;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientspirometerService extends BaseService {

	public PatientspirometerService(Session session) {
		super(session);
	}

		/**
		 * The reply is cast to JSONArray, so a non-null reply of any other type throws
		 * ClassCastException here rather than at the caller's use.
		 */
		public JSONArray getUserSpirometerFromEntryId(
			String entryId
			)
		throws Exception {

	JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

				_params.put("entryId", entryId);

			_command.put(
				"/Profile-portlet/patientspirometer/get-user-spirometer-from-entry-id",
				_params);
		}
		catch (JSONException je) {
			// JSON building errors are rethrown wrapped in a plain Exception, so callers handle
			// one checked type for both building and invoking.
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_command);
	}

		/**
		 * The three readings travel as strings, so no numeric check or rounding happens here. A
		 * null string argument leaves its key out of the params, because org.json drops the
		 * mapping when put is given a null value.
		 */
		public JSONObject setSpirometerValue_1(
			long userId,
			long organizationId,
			String deviceId,
			String deviceName,
			String source,
			String updatedByRoleName,
			long updatedByUserId,
			String fvc,
			String fev1,
			String pef,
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

				_params.put("deviceName", deviceName);

				_params.put("source", source);

				_params.put("updatedByRoleName", updatedByRoleName);

				_params.put("updatedByUserId", updatedByUserId);

				_params.put("fvc", fvc);

				_params.put("fev1", fev1);

				_params.put("pef", pef);

				_params.put("appointmentId", appointmentId);

				_params.put("appointmentType", appointmentType);

			_command.put(
				"/Profile-portlet/patientspirometer/set-spirometer-value_1",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_command);
	}

}
