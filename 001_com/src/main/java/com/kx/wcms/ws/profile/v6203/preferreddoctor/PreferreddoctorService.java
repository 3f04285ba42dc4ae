/*
 * Wraps three remote preferred-doctor calls made through a Liferay mobile session. The delete and
 * set calls take the same patient, doctor and company ids, while the detail lookup takes only the
 * patient id. Each call builds a command whose one key is the remote path and sends it through the
 * inherited session.
 */
package com.kx.wcms.ws.profile.v6203.preferreddoctor;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferreddoctorService extends BaseService {

	public PreferreddoctorService(Session session) {
		super(session);
	}

		/**
		 * All three ids are primitives, so none can be omitted. A value such as 0 is sent as
		 * given.
		 */
		public JSONObject deleteDoctor(
			long patientId,
			long doctorId,
			long companyId
			)
		throws Exception {

	JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

				_params.put("patientId", patientId);

				_params.put("doctorId", doctorId);

				_params.put("companyId", companyId);

			_command.put(
				"/Profile-portlet/preferreddoctor/delete-doctor",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_command);
	}

		/**
		 * The result is cast to JSONObject, not JSONArray, so any list of details must arrive
		 * wrapped inside an object.
		 */
		public JSONObject getDoctorDetails(
			long patientId
			)
		throws Exception {

	JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

				_params.put("patientId", patientId);

			_command.put(
				"/Profile-portlet/preferreddoctor/get-doctor-details",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_command);
	}

		/**
		 * The parameters are the same as in deleteDoctor, so swapping doctorId and patientId
		 * compiles but targets the wrong records.
		 */
		public JSONObject setPreferredDoctor(
			long patientId,
			long doctorId,
			long companyId
			)
		throws Exception {

	JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

				_params.put("patientId", patientId);

				_params.put("doctorId", doctorId);

				_params.put("companyId", companyId);

			_command.put(
				"/Profile-portlet/preferreddoctor/set-preferred-doctor",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_command);
	}

}
