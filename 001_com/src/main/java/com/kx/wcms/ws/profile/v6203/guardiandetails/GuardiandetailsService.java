/*
 * Wraps two remote guardian-detail calls for a patient. Each method packs its arguments into a
 * parameter JSON object and files it under a service path in a command object. It then sends the
 * command through the session inherited from BaseService and casts the reply to JSONObject.
 */
package com.kx.wcms.ws.profile.v6203.guardiandetails;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class GuardiandetailsService extends BaseService {

	public GuardiandetailsService(Session session) {
		super(session);
	}

	public JSONObject getGuardianDetail(long patientId)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("patientId", patientId);

			_cmd.put("/Profile-portlet/guardiandetails/get-guardian-detail", _params);
		}
		catch (JSONException _je) {
			// Building the payload can throw a checked JSONException, which is wrapped so callers
			// of this class deal with one Exception type. The session is not invoked in that case.
			throw new Exception(_je);
		}

		return (JSONObject)session.invoke(_cmd);
	}

	public JSONObject setGuardianDetails(
		long patientId, java.lang.String guardianName,
		java.lang.String guardianMobileNumber)
		throws Exception {

		JSONObject _cmd = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("patientId", patientId);
			// A null guardianName or guardianMobileNumber is left out of the payload, because
			// org.json put removes the key when the value is null.
			_params.put("guardianName", guardianName);
			_params.put("guardianMobileNumber", guardianMobileNumber);

			_cmd.put("/Profile-portlet/guardiandetails/set-guardian-details", _params);
		}
		catch (JSONException _je) {
			throw new Exception(_je);
		}

		return (JSONObject)session.invoke(_cmd);
	}

}
