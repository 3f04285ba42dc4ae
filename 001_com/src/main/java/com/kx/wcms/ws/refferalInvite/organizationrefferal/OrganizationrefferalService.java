/*
 * Client stub for the organization referral web service. Each method copies its arguments into a
 * fresh parameter object, nests that object under a path starting
 * /RefferalInvite-portlet/organizationrefferal/, and passes the one-entry command to the Session
 * inherited from BaseService. The methods share only that session and need no particular call
 * order. Replies are cast to the JSONObject or JSONArray each method declares, or discarded by the
 * two void methods. A JSONException while building the command is rethrown wrapped in a plain
 * Exception, and errors from the session call pass through unchanged.
 */
package com.kx.wcms.ws.refferalInvite.organizationrefferal;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationrefferalService extends BaseService {
    public OrganizationrefferalService(Session session) {
        super(session);
    }   
    /**
     * Worked example: acceptDoctorInvitesByOrganization("9876", 12) sends
     * {"/RefferalInvite-portlet/organizationrefferal/accept-doctor-invites-by-organization":
     * {"number":"9876","userId":12}}. The number goes as a JSON string and the id as a JSON
     * number.
     */
    public JSONArray acceptDoctorInvitesByOrganization(java.lang.String number ,long userId ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            // org.json removes a key whose value is null, so a null number reaches the server with
            // no number parameter at all, not a null value.
            parameters.put("number", number);
            parameters.put("userId", userId);
            

            chamber.put("/RefferalInvite-portlet/organizationrefferal/accept-doctor-invites-by-organization",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        // If the service answers with anything other than a JSON array, this cast throws
        // ClassCastException to the caller.
        return (JSONArray) session.invoke(chamber);
    }

    /**
     * Builds the same two keys as acceptDoctorInvitesByOrganization. Only the service path
     * differs, so a change to the shared parameter shape has to be made in both methods.
     */
    public JSONArray acceptPatientInvitesByOrganization(java.lang.String number ,long userId ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("number", number);
            parameters.put("userId", userId);
            

            chamber.put("/RefferalInvite-portlet/organizationrefferal/accept-patient-invites-by-organization",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        return (JSONArray) session.invoke(chamber);
    }

    /**
     * The _1 suffix is repeated inside the path string. The endpoint is chosen by that string
     * alone, so renaming the method does not change which remote operation runs.
     */
    public JSONObject addUserToOrganization_1(long userId ,java.lang.String refferalId ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            // userId goes through the long overload of put, so it is sent as a JSON number.
            // refferalId stays a string, even if it holds digits.
            parameters.put("userId", userId);
            parameters.put("refferalId", refferalId);
            

            chamber.put("/RefferalInvite-portlet/organizationrefferal/add-user-to-organization_1",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        return (JSONObject) session.invoke(chamber);
    }

    /**
     * Same number and userId pair as the accept calls, but this path reads the invites and returns
     * them as an array.
     */
    public JSONArray getDoctorInvitesByOrganization(java.lang.String number ,long userId ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("number", number);
            parameters.put("userId", userId);
            

            chamber.put("/RefferalInvite-portlet/organizationrefferal/get-doctor-invites-by-organization",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        return (JSONArray) session.invoke(chamber);
    }

    /**
     * The argument order is userId then resourceType, the reverse of the number-first methods
     * around it. Callers must watch the order because the types differ.
     */
    public JSONArray getPatientInviterList(long userId ,java.lang.String resourceType ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("userId", userId);
            parameters.put("resourceType", resourceType);
            

            chamber.put("/RefferalInvite-portlet/organizationrefferal/get-patient-inviter-list",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        return (JSONArray) session.invoke(chamber);
    }

    public JSONArray getPatientInvitesByOrganization(java.lang.String number ,long userId ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("number", number);
            parameters.put("userId", userId);
            

            chamber.put("/RefferalInvite-portlet/organizationrefferal/get-patient-invites-by-organization",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        return (JSONArray) session.invoke(chamber);
    }

    /**
     * JSONObject keeps no insertion order, so only the key strings, not the order of these puts,
     * tell the four values apart.
     */
    public JSONObject inviteAndAddDoctorToCommunity(java.lang.String number ,java.lang.String name ,long organizationId ,long userId ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("number", number);
            parameters.put("name", name);
            parameters.put("organizationId", organizationId);
            parameters.put("userId", userId);
            

            chamber.put("/RefferalInvite-portlet/organizationrefferal/invite-and-add-doctor-to-community",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        return (JSONObject) session.invoke(chamber);
    }

    /**
     * Same four keys as inviteAndAddDoctorToCommunity. Only the suffixed organization path
     * differs.
     */
    public JSONObject inviteAndAddDoctorToOrganization_1(java.lang.String number ,java.lang.String name ,long organizationId ,long userId ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("number", number);
            parameters.put("name", name);
            parameters.put("organizationId", organizationId);
            parameters.put("userId", userId);
            

            chamber.put("/RefferalInvite-portlet/organizationrefferal/invite-and-add-doctor-to-organization_1",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        return (JSONObject) session.invoke(chamber);
    }

    /**
     * This method uses doctorId and orgId as keys, not userId and organizationId as its siblings
     * do, so callers cannot reuse one argument map for both.
     */
    public JSONObject inviteAndAddPatientToClinic(long doctorId ,java.lang.String number ,java.lang.String name ,long orgId ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("doctorId", doctorId);
            parameters.put("number", number);
            parameters.put("name", name);
            parameters.put("orgId", orgId);
            

            chamber.put("/RefferalInvite-portlet/organizationrefferal/invite-and-add-patient-to-clinic",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        return (JSONObject) session.invoke(chamber);
    }

    /**
     * The patient and community variant of the four-key invite. The arguments are identical to
     * inviteAndAddPatientToOrganization below.
     */
    public JSONObject inviteAndAddPatientToCommunity(java.lang.String number ,java.lang.String name ,long organizationId ,long userId ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("number", number);
            parameters.put("name", name);
            parameters.put("organizationId", organizationId);
            parameters.put("userId", userId);
            

            chamber.put("/RefferalInvite-portlet/organizationrefferal/invite-and-add-patient-to-community",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        return (JSONObject) session.invoke(chamber);
    }

    public JSONObject inviteAndAddPatientToOrganization(java.lang.String number ,java.lang.String name ,long organizationId ,long userId ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("number", number);
            parameters.put("name", name);
            parameters.put("organizationId", organizationId);
            parameters.put("userId", userId);
            

            chamber.put("/RefferalInvite-portlet/organizationrefferal/invite-and-add-patient-to-organization",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        return (JSONObject) session.invoke(chamber);
    }

    /**
     * clickStatus is nested as a JSON object value, not turned into a string, and a null
     * clickStatus leaves the key out.
     */
    public JSONObject isUrlClicked(java.lang.String refferalId ,JSONObject clickStatus ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("refferalId", refferalId);
            parameters.put("clickStatus", clickStatus);
            

            chamber.put("/RefferalInvite-portlet/organizationrefferal/is-url-clicked",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        return (JSONObject) session.invoke(chamber);
    }

    /**
     * Takes roleName where the other invite calls take userId. The role string is forwarded
     * unchanged.
     */
    public JSONObject reInvite(java.lang.String number ,java.lang.String name ,long organizationId ,java.lang.String roleName ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("number", number);
            parameters.put("name", name);
            parameters.put("organizationId", organizationId);
            parameters.put("roleName", roleName);
            

            chamber.put("/RefferalInvite-portlet/organizationrefferal/re-invite",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        return (JSONObject) session.invoke(chamber);
    }

    /**
     * Returns nothing. The service reply is discarded, but an exception from invoke still reaches
     * the caller.
     */
    public void removeInvites(long organizationId ,long userId ,java.lang.String roleName ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("organizationId", organizationId);
            parameters.put("userId", userId);
            parameters.put("roleName", roleName);
            

            chamber.put("/RefferalInvite-portlet/organizationrefferal/remove-invites",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        session.invoke(chamber);
    }

    /**
     * userId here is a JSONArray nested as is, so one call can carry several ids: passing [3,4]
     * with organizationId 7 sends {"userId":[3,4],"organizationId":7,"roleName":…}.
     */
    public void removeUserFromOrganization(JSONArray userId ,long organizationId ,java.lang.String roleName ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("userId", userId);
            parameters.put("organizationId", organizationId);
            parameters.put("roleName", roleName);
            

            chamber.put("/RefferalInvite-portlet/organizationrefferal/remove-user-from-organization",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        session.invoke(chamber);
    }

    /**
     * The reason string is forwarded unchanged, and a null reason drops the key, as with any null
     * put.
     */
    public JSONObject setStatusFalse(java.lang.String refferalId ,java.lang.String reason ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("refferalId", refferalId);
            parameters.put("reason", reason);
            

            chamber.put("/RefferalInvite-portlet/organizationrefferal/set-status-false",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        return (JSONObject) session.invoke(chamber);
    }

    /**
     * Example: userInvites(5, "Patient", 0, 20) sends
     * {"organizationId":5,"roleName":"Patient","start":0,"end":20}. start and end go as ints, and
     * this method does not check them against each other.
     */
    public JSONArray userInvites(long organizationId ,java.lang.String roleName ,int start ,int end ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("organizationId", organizationId);
            parameters.put("roleName", roleName);
            parameters.put("start", start);
            parameters.put("end", end);
            

            chamber.put("/RefferalInvite-portlet/organizationrefferal/user-invites",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        return (JSONArray) session.invoke(chamber);
    }

    /**
     * Adds a search object between roleName and start. The object is nested unchanged, and passing
     * null omits the search key, leaving the other four paging keys as in userInvites.
     */
    public JSONArray userInvites_1(long organizationId ,java.lang.String roleName ,JSONObject search ,int start ,int end ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("organizationId", organizationId);
            parameters.put("roleName", roleName);
            parameters.put("search", search);
            parameters.put("start", start);
            parameters.put("end", end);
            

            chamber.put("/RefferalInvite-portlet/organizationrefferal/user-invites_1",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        return (JSONArray) session.invoke(chamber);
    }


}
