/*
 * Wraps five remote calls of the patient-doctor association web service. Each method puts its
 * arguments into a parameters object and nests that under the service path as the only key of a
 * command object. It sends the command through the session inherited from BaseService and casts
 * the reply to the declared return type. The methods keep no state of their own beyond that
 * session.
 */
package com.kx.wcms.ws.profile.v6203.patientdoctorassociation;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientdoctorassociationService extends BaseService {
	public PatientdoctorassociationService(Session session) {
		super(session);
	}

	
		/**
		 * For patientId 42 the command sent is
		 * {"/Profile-portlet/patientdoctorassociation/get-doctors-of-patient": {"patientId": 42}},
		 * and the reply must be a JSON array or the cast at the end throws ClassCastException.
		 */
		public JSONArray getDoctorsOfPatient(
			long patientId
) throws Exception {
			JSONObject _jsonParams = new JSONObject();
			JSONObject _command = new JSONObject();

			try {
				_jsonParams.put("patientId", patientId);

				_command.put(
					"/Profile-portlet/patientdoctorassociation/get-doctors-of-patient",
					_jsonParams);
			}
			catch (JSONException jse) {
				// A JSONException raised while building the request is rethrown as a plain
				// Exception with the original as its cause, matching the checked Exception the
				// signature declares.
				throw new Exception(jse);
			}

			Object _returnValue = null;

			

			_returnValue = session.invoke(_command);

			return (JSONArray)_returnValue;
	}

		/**
		 * The key sent is organizationId, not a doctor id; startOffset goes out with no range
		 * check, and a null otherField1 is left out because org.json drops a key put with a null
		 * value.
		 */
		public JSONArray getPatientsOfDoctor(
			long organizationId, String otherField1, int startOffset
) throws Exception {
			JSONObject _jsonParams = new JSONObject();
			JSONObject _command = new JSONObject();

			try {
				_jsonParams.put("organizationId", organizationId);

				_jsonParams.put("otherField1", otherField1);

				_jsonParams.put("startOffset", startOffset);

				_command.put(
					"/Profile-portlet/patientdoctorassociation/get-patients-of-doctor",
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
		 * Sends the same three keys as getPatientsOfDoctor but to the get-patients-of-doctor_1
		 * path, so the method name chooses the endpoint.
		 */
		public JSONArray getPatientsOfDoctor_1(
			long organizationId, String otherField1, int startOffset
) throws Exception {
			JSONObject _jsonParams = new JSONObject();
			JSONObject _command = new JSONObject();

			try {
				_jsonParams.put("organizationId", organizationId);

				_jsonParams.put("otherField1", otherField1);

				_jsonParams.put("startOffset", startOffset);

				_command.put(
					"/Profile-portlet/patientdoctorassociation/get-patients-of-doctor_1",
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
		 * A null reply passes the Boolean cast as null, and a caller that unboxes it to boolean
		 * then gets a NullPointerException.
		 */
		public Boolean isPendingAppointmentExists(
			long patientId
) throws Exception {
			JSONObject _jsonParams = new JSONObject();
			JSONObject _command = new JSONObject();

			try {
				_jsonParams.put("patientId", patientId);

				_command.put(
					"/Profile-portlet/patientdoctorassociation/is-pending-appointment-exists",
					_jsonParams);
			}
			catch (JSONException jse) {
				throw new Exception(jse);
			}

			Object _returnValue = null;

			

			_returnValue = session.invoke(_command);

			return (Boolean)_returnValue;
	}

		public JSONObject setDoctorIdPatientIdMapping(
			long doctorId, long patientId, String source, long organizationId
) throws Exception {
			JSONObject _jsonParams = new JSONObject();
			JSONObject _command = new JSONObject();

			try {
				_jsonParams.put("doctorId", doctorId);

				_jsonParams.put("patientId", patientId);

				_jsonParams.put("source", source);

				_jsonParams.put("organizationId", organizationId);

				_command.put(
					"/Profile-portlet/patientdoctorassociation/set-doctor-id-patient-id-mapping",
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
