/*
 * Wraps the server's patient search calls for a client that holds a Session. Every method copies
 * its arguments into a parameter object, nests that object as the only value of a command object
 * keyed by the endpoint path, and passes the command to the inherited session's invoke. The reply
 * is cast to JSONArray without a check, so a reply of another shape surfaces as a
 * ClassCastException. The methods share no state beyond that session, so they can be called in any
 * order.
 */
package com.kx.wcms.ws.profile.v6203.patient;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientService extends BaseService {

    /**
     * Hands the session to the base class; every method below invokes it through the inherited
     * session field.
     */
    public PatientService(Session session) {
        super(session);
    }

    /**
     * Both values go into the body, but org.json's put removes the key for a null value, so a null
     * roleName sends only organizationId.
     */
    public JSONArray getAllUsersOfOrganization(long organizationId,
        java.lang.String roleName) throws Exception {
        JSONObject command = new JSONObject();

        // Only the puts can throw JSONException here; it is rewrapped as a plain Exception, so
        // callers deal with one checked type for both building and sending.
        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("organizationId", organizationId);

            myCommand.put("roleName", roleName);

            command.put("/Profile-portlet/patient/get-all-users-of-organization",
                myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        // For organizationId 5 and roleName "x" the command is
        // {"/Profile-portlet/patient/get-all-users-of-organization": {"organizationId": 5,
        // "roleName": "x"}}.
        return (JSONArray) session.invoke(command);
    }

    /**
     * start and rows are passed through as given with no range check, so zero or negative values
     * reach the server unchanged; a null number or firstName is left out of the body.
     */
    public JSONArray searchPatient(java.lang.String number,
        java.lang.String firstName, int start, int rows) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("number", number);

            myCommand.put("firstName", firstName);

            myCommand.put("start", start);

            myCommand.put("rows", rows);

            command.put("/Profile-portlet/patient/search-patient", myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Same body as searchPatient plus organizationId, posted to its own search-patient-for-rd
     * path.
     */
    public JSONArray searchPatientForRd(java.lang.String number,
        java.lang.String firstName, int start, int rows,
        long organizationId) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("number", number);

            myCommand.put("firstName", firstName);

            myCommand.put("start", start);

            myCommand.put("rows", rows);

            myCommand.put("organizationId", organizationId);

            command.put("/Profile-portlet/patient/search-patient-for-rd",
                myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Pages by cursorMark instead of start and rows; the string is forwarded without inspection,
     * and no row count is sent.
     */
    public JSONArray searchPatients(java.lang.String number,
        java.lang.String name, java.lang.String cursorMark)
        throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("number", number);

            myCommand.put("name", name);

            myCommand.put("cursorMark", cursorMark);

            command.put("/Profile-portlet/patient/search-patients", myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * doctorId is a primitive long, so it is always present in the body, unlike the string
     * filters, which put drops when null.
     */
    public JSONArray searchPatientsOfDoctor(long doctorId,
        java.lang.String number, java.lang.String firstName, int start,
        int rows) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("doctorId", doctorId);

            myCommand.put("number", number);

            myCommand.put("firstName", firstName);

            myCommand.put("start", start);

            myCommand.put("rows", rows);

            command.put("/Profile-portlet/patient/search-patients-of-doctor",
                myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * All three searchPatientsOfOrganization overloads post to the identical path, so only the
     * parameter names in the body tell the requests apart: this one sends name and cursorMark, the
     * next sends firstName with start and rows, the last adds rows to the cursor form.
     */
    public JSONArray searchPatientsOfOrganization(long organizationId,
        java.lang.String number, java.lang.String name,
        java.lang.String cursorMark) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("organizationId", organizationId);

            myCommand.put("number", number);

            myCommand.put("name", name);

            myCommand.put("cursorMark", cursorMark);

            command.put("/Profile-portlet/patient/search-patients-of-organization",
                myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Offset-paged variant that sends firstName, start and rows instead of name and cursorMark.
     */
    public JSONArray searchPatientsOfOrganization(long organizationId,
        java.lang.String number, java.lang.String firstName, int start,
        int rows) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("organizationId", organizationId);

            myCommand.put("number", number);

            myCommand.put("firstName", firstName);

            myCommand.put("start", start);

            myCommand.put("rows", rows);

            command.put("/Profile-portlet/patient/search-patients-of-organization",
                myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        return (JSONArray) session.invoke(command);
    }

    /**
     * Cursor-paged variant that also sends rows alongside cursorMark.
     */
    public JSONArray searchPatientsOfOrganization(long organizationId,
        java.lang.String number, java.lang.String name,
        java.lang.String cursorMark, int rows) throws Exception {
        JSONObject command = new JSONObject();

        try {
            JSONObject myCommand = new JSONObject();

            myCommand.put("organizationId", organizationId);

            myCommand.put("number", number);

            myCommand.put("name", name);

            myCommand.put("cursorMark", cursorMark);

            myCommand.put("rows", rows);

            command.put("/Profile-portlet/patient/search-patients-of-organization",
                myCommand);
        } catch (JSONException je) {
            throw new Exception(je);
        }

        return (JSONArray) session.invoke(command);
    }
}
