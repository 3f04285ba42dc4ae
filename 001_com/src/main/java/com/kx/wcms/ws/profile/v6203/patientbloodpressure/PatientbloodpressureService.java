/*
 * Client calls for blood pressure readings, built like the other profile services: arguments go
 * into a parameter object nested under the endpoint path, and the inherited session sends it.
 * bloodPressureCriticalValue and setUserBloodPressure_1 cast the reply to JSONObject, while
 * getUserBloodPressureFromEntryId casts it to JSONArray, each without a type check.
 */
package com.kx.wcms.ws.profile.v6203.patientbloodpressure;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientbloodpressureService extends BaseService {

    public PatientbloodpressureService(Session session) {
        super(session);
    }

    /**
     * jsonOb is stored as a plain string value, not as nested JSON, so the caller must serialize
     * any object first, for example with JSONObject.toString().
     */
    public JSONObject bloodPressureCriticalValue(
        java.lang.String jsonOb) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("jsonOb", jsonOb);

            command.put("/Profile-portlet/patientbloodpressure/blood-pressure-critical-value",
                myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * entryId is a string here, whereas the user and organization ids in the write below are
     * longs.
     */
    public JSONArray getUserBloodPressureFromEntryId(
        java.lang.String entryId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("entryId", entryId);

            command.put("/Profile-portlet/patientbloodpressure/get-user-blood-pressure-from-entry-id",
                myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Systolic and diastolic are sent as strings, so this method neither parses nor range-checks
     * them. Null string arguments such as appointmentType are removed from the body by put rather
     * than sent as null.
     */
    public JSONObject setUserBloodPressure_1(java.lang.String systolic,
        java.lang.String diastolic, long userId, long organizationId,
        java.lang.String deviceId, long updatedByUserId,
        java.lang.String deviceName, java.lang.String source,
        java.lang.String updatedByRoleName, java.lang.String appointmentId,
        java.lang.String appointmentType) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("systolic", systolic);

            myCommand.put("diastolic", diastolic);

            myCommand.put("userId", userId);

            myCommand.put("organizationId", organizationId);

            myCommand.put("deviceId", deviceId);

            myCommand.put("updatedByUserId", updatedByUserId);

            myCommand.put("deviceName", deviceName);

            myCommand.put("source", source);

            myCommand.put("updatedByRoleName", updatedByRoleName);

            myCommand.put("appointmentId", appointmentId);

            myCommand.put("appointmentType", appointmentType);

            command.put("/Profile-portlet/patientbloodpressure/set-user-blood-pressure_1",
                myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        return (JSONObject) session.invoke(command);
    }
}
