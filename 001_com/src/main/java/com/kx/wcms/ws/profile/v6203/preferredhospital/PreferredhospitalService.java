/*
 * Wraps three remote preferred-hospital calls made through a Liferay mobile session, where the
 * hospital is identified by orgId. The delete and set calls send patient, organization and company
 * ids, and the detail lookup sends only the patient id. Each command maps the remote path to its
 * parameters and goes through the inherited session.
 */
package com.kx.wcms.ws.profile.v6203.preferredhospital;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferredhospitalService extends BaseService {

	public PreferredhospitalService(Session session) {
		super(session);
	}

		/**
		 * The ids are primitive longs, so each is always present in the params, including zero.
		 */
		public JSONObject deleteHospital(
			long patientId,
			long orgId,
			long companyId
			)
		throws Exception {

	JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

				_params.put("patientId", patientId);

				_params.put("orgId", orgId);

				_params.put("companyId", companyId);

			_command.put(
				"/Profile-portlet/preferredhospital/delete-hospital",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_command);
	}

		/**
		 * The reply is cast to JSONObject, and a different reply type throws ClassCastException.
		 */
		public JSONObject getHospitalDetails(
			long patientId
			)
		throws Exception {

	JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

				_params.put("patientId", patientId);

			_command.put(
				"/Profile-portlet/preferredhospital/get-hospital-details",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_command);
	}

		/**
		 * The signature matches deleteHospital, so the two ids of the same type can be swapped
		 * without a compile error.
		 */
		public JSONObject setPreferredHospital(
			long patientId,
			long orgId,
			long companyId
			)
		throws Exception {

	JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

				_params.put("patientId", patientId);

				_params.put("orgId", orgId);

				_params.put("companyId", companyId);

			_command.put(
				"/Profile-portlet/preferredhospital/set-preferred-hospital",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_command);
	}

}
