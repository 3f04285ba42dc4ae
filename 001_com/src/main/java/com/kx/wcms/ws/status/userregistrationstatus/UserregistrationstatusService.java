/*
 * Sends requests about a user's registration state: recording and updating status codes with a
 * reason, reading status codes and a registration id, asking yes-or-no questions, and an
 * activateDoctor call. Each method builds a parameter object and puts it under its service path as
 * the only key of a command. It then passes the command to the session inherited from BaseService
 * and casts the reply to JSONObject, Long or Boolean; activateDoctor is the one that discards it.
 * getUserRegistrationStatusCode and updateUserStatus key their request by registrationId, and
 * every other method takes a userId.
 */
package com.kx.wcms.ws.status.userregistrationstatus;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class UserregistrationstatusService extends BaseService {

    public UserregistrationstatusService(Session session) {
        super(session);
    }

    /**
     * The reply is ignored, so the only signal a caller gets back is an exception from invoke.
     */
    public void activateDoctor(long userId, String reason) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            // A null reason drops the key from params, because org.json's put removes a key given
            // a null value.
            params.put("reason", reason);
            command.put("/Status-portlet/userregistrationstatus/activate-doctor",
                params);
        } catch (JSONException e) {
            // The catch turns a JSONException from building params into a plain Exception, the
            // single checked type these methods declare.
            throw new Exception(e);
        }
        session.invoke(command);
    }

    /**
     * The int state code is sent exactly as given; nothing on this side checks its range.
     */
    public JSONObject addUserStatus(long userId, int registrationStateCode,
        String reason) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            params.put("registrationStateCode", registrationStateCode);
            params.put("reason", reason);
            command.put("/Status-portlet/userregistrationstatus/add-user-status",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject)session.invoke(command);
    }

    /**
     * Same as addUserStatus plus a refferalCode, sent under that exact key spelling to the path
     * ending in _1; changing the key would change the request the server receives.
     */
    public JSONObject addUserStatus_1(long userId, int registrationStateCode,
        String reason, String refferalCode) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            params.put("registrationStateCode", registrationStateCode);
            params.put("reason", reason);
            params.put("refferalCode", refferalCode);
            command.put("/Status-portlet/userregistrationstatus/add-user-status_1",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject)session.invoke(command);
    }

    /**
     * Boolean replies are returned boxed: a null reply stays null, and unboxing it into a boolean
     * throws NullPointerException.
     */
    public Boolean canUserUpdateProfile(long userId) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            command.put("/Status-portlet/userregistrationstatus/can-user-update-profile",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (Boolean)session.invoke(command);
    }

    /**
     * The reply is returned as a JSONObject, and a reply of another type makes the cast throw
     * ClassCastException.
     */
    public JSONObject getUserCompanyStatus(long userId) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            command.put("/Status-portlet/userregistrationstatus/get-user-company-status",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject)session.invoke(command);
    }

    /**
     * The Long result is null if the reply is null; a reply that is not a Long fails the cast.
     */
    public Long getUserRegistrationId(long userId) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            command.put("/Status-portlet/userregistrationstatus/get-user-registration-id",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (Long)session.invoke(command);
    }

    /**
     * Keyed by registrationId rather than userId; whatever value is passed is sent under that key.
     */
    public JSONObject getUserRegistrationStatusCode(long registrationId)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("registrationId", registrationId);
            command.put("/Status-portlet/userregistrationstatus/get-user-registration-status-code",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject)session.invoke(command);
    }

    /**
     * Same kind of status-code query as getUserRegistrationStatusCode, but addressed by userId.
     */
    public JSONObject getUserStatusCode(long userId) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            command.put("/Status-portlet/userregistrationstatus/get-user-status-code",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject)session.invoke(command);
    }

    /**
     * Each of the four yes-or-no checks from here down sends only userId and differs from the
     * others only in its path.
     */
    public Boolean isUserActive(long userId) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            command.put("/Status-portlet/userregistrationstatus/is-user-active",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (Boolean)session.invoke(command);
    }

    public Boolean isUserBlock(long userId) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            command.put("/Status-portlet/userregistrationstatus/is-user-block",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (Boolean)session.invoke(command);
    }

    public Boolean isUserBlockForAllUser(long userId) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            command.put("/Status-portlet/userregistrationstatus/is-user-block-for-all-user",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (Boolean)session.invoke(command);
    }

    public Boolean isUserVerifiedByCompany(long userId) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            command.put("/Status-portlet/userregistrationstatus/is-user-verified-by-company",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (Boolean)session.invoke(command);
    }

    /**
     * updateUserActiveStatus and updateUserVerifiedStatus send the same userId and reason pair to
     * different paths and return the reply as a JSONObject.
     */
    public JSONObject updateUserActiveStatus(long userId, String reason)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            params.put("reason", reason);
            command.put("/Status-portlet/userregistrationstatus/update-user-active-status",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject)session.invoke(command);
    }

    /**
     * Sends registrationId, registrationStateCode and reason together; unlike addUserStatus, it
     * takes no userId.
     */
    public JSONObject updateUserStatus(long registrationId,
        int registrationStateCode, String reason) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("registrationId", registrationId);
            params.put("registrationStateCode", registrationStateCode);
            params.put("reason", reason);
            command.put("/Status-portlet/userregistrationstatus/update-user-status",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject)session.invoke(command);
    }

    /**
     * Mirrors updateUserActiveStatus, with only the path changed.
     */
    public JSONObject updateUserVerifiedStatus(long userId, String reason)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            params.put("reason", reason);
            command.put("/Status-portlet/userregistrationstatus/update-user-verified-status",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject)session.invoke(command);
    }
}
