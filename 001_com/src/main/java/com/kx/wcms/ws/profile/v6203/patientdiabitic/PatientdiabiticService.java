/*
 * Client calls for diabitic readings: one read by entry id that returns a JSONArray and two writes
 * that return a JSONObject. Every method builds a parameter object, nests it under its endpoint
 * path and sends it through the session held by the base class. Any JSONException raised while
 * building the body is rewrapped as a plain Exception.
 */
package com.kx.wcms.ws.profile.v6203.patientdiabitic;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientdiabiticService extends BaseService {

    public PatientdiabiticService(Session session) {
        super(session);
    }

    /**
     * Unlike the writes, this sends only entryId, with no user or organization id, so the entry id
     * alone identifies the record in the request.
     */
    public JSONArray getUserDiabiticFromEntryId(
        java.lang.String entryId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("entryId", entryId);

            command.put("/Profile-portlet/patientdiabitic/get-user-diabitic-from-entry-id",
                myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * setUserDiabiticValue_1 and _2 share their first ten parameters in the same order and post to
     * separate _1 and _2 paths. _1 ends with appointmentType and _2 ends with unit.
     */
    public JSONObject setUserDiabiticValue_1(long userId,
        java.lang.String diabiticValue, java.lang.String diabiticType,
        long organizationId, java.lang.String deviceId,
        long updatedByUserId, java.lang.String deviceName,
        java.lang.String source, java.lang.String updatedByRoleName,
        java.lang.String appointmentId, java.lang.String appointmentType)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("userId", userId);

            // diabiticValue is a string, so no numeric parsing or range check happens before
            // sending.
            myCommand.put("diabiticValue", diabiticValue);

            myCommand.put("diabiticType", diabiticType);

            myCommand.put("organizationId", organizationId);

            myCommand.put("deviceId", deviceId);

            myCommand.put("updatedByUserId", updatedByUserId);

            myCommand.put("deviceName", deviceName);

            myCommand.put("source", source);

            myCommand.put("updatedByRoleName", updatedByRoleName);

            myCommand.put("appointmentId", appointmentId);

            myCommand.put("appointmentType", appointmentType);

            command.put("/Profile-portlet/patientdiabitic/set-user-diabitic-value_1",
                myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        return (JSONObject) session.invoke(command);
    }

    /**
     * The last parameter of both writes is a String, so a call to the wrong method still compiles
     * and sends unit as appointmentType, or the reverse; check the method name at each call site.
     */
    public JSONObject setUserDiabiticValue_2(long userId,
        java.lang.String diabiticValue, java.lang.String diabiticType,
        long organizationId, java.lang.String deviceId,
        long updatedByUserId, java.lang.String deviceName,
        java.lang.String source, java.lang.String updatedByRoleName,
        java.lang.String appointmentId, java.lang.String unit)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("userId", userId);

            myCommand.put("diabiticValue", diabiticValue);

            myCommand.put("diabiticType", diabiticType);

            myCommand.put("organizationId", organizationId);

            myCommand.put("deviceId", deviceId);

            myCommand.put("updatedByUserId", updatedByUserId);

            myCommand.put("deviceName", deviceName);

            myCommand.put("source", source);

            myCommand.put("updatedByRoleName", updatedByRoleName);

            myCommand.put("appointmentId", appointmentId);

            // A null unit is removed from the body by put rather than sent as an explicit null.
            myCommand.put("unit", unit);

            command.put("/Profile-portlet/patientdiabitic/set-user-diabitic-value_2",
                myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        return (JSONObject) session.invoke(command);
    }
}
