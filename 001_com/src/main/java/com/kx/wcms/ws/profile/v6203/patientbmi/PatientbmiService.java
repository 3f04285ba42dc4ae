/*
 * Client calls for a patient's BMI records: three reads (by user, by user and date range, or by
 * entry id) and two writes that send height and weight. Each method wraps its arguments under the
 * endpoint path, sends them through the shared session and casts the reply to the type it
 * declares. The two setUserBmi overloads post to the same path and differ only in whether
 * appointmentId is in the body.
 */
package com.kx.wcms.ws.profile.v6203.patientbmi;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientbmiService extends BaseService {

    public PatientbmiService(Session session) {
        super(session);
    }

    /**
     * The reply is cast to JSONArray, while the date-range read below casts to JSONObject, so
     * callers cannot treat the two replies alike.
     */
    public JSONArray getUserBmi(long userId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("userId", userId);

            command.put("/Profile-portlet/patientbmi/get-user-bmi", myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * startDate and endDate are sent as raw longs with no ordering check, so an endDate below
     * startDate goes to the server unchanged.
     */
    public JSONObject getUserBmiByDate(long userId, long startDate,
        long endDate) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("userId", userId);

            myCommand.put("startDate", startDate);

            myCommand.put("endDate", endDate);

            command.put("/Profile-portlet/patientbmi/get-user-bmi-by-date",
                myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        return (JSONObject) session.invoke(command);
    }

    public JSONArray getUserBmiFromEntryId(java.lang.String entryId)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("entryId", entryId);

            command.put("/Profile-portlet/patientbmi/get-user-bmi-from-entry-id",
                myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * height and weight are doubles, and org.json's put rejects NaN or infinite doubles with
     * JSONException. With weight 0.0/0.0, for example, the call fails in the catch below before
     * any request is sent.
     */
    public JSONObject setUserBmi(long userId, long organizationId,
        java.lang.String deviceId, java.lang.String deviceName,
        java.lang.String source, java.lang.String updatedByRoleName,
        long updatedByUserId, double height, double weight,
        java.lang.String appointmentId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("userId", userId);

            myCommand.put("organizationId", organizationId);

            myCommand.put("deviceId", deviceId);

            myCommand.put("deviceName", deviceName);

            myCommand.put("source", source);

            myCommand.put("updatedByRoleName", updatedByRoleName);

            myCommand.put("updatedByUserId", updatedByUserId);

            myCommand.put("height", height);

            myCommand.put("weight", weight);

            myCommand.put("appointmentId", appointmentId);

            command.put("/Profile-portlet/patientbmi/set-user-bmi", myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * Same request without appointmentId. Passing null to the other overload yields the same body,
     * because put drops null values.
     */
    public JSONObject setUserBmi(long userId, long organizationId,
        java.lang.String deviceId, java.lang.String deviceName,
        java.lang.String source, java.lang.String updatedByRoleName,
        long updatedByUserId, double height, double weight)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("userId", userId);

            myCommand.put("organizationId", organizationId);

            myCommand.put("deviceId", deviceId);

            myCommand.put("deviceName", deviceName);

            myCommand.put("source", source);

            myCommand.put("updatedByRoleName", updatedByRoleName);

            myCommand.put("updatedByUserId", updatedByUserId);

            myCommand.put("height", height);

            myCommand.put("weight", weight);

            command.put("/Profile-portlet/patientbmi/set-user-bmi", myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        return (JSONObject) session.invoke(command);
    }
}
