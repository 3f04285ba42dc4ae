/*
 * Wraps five portal web-service calls about a user's primary organization. Each call builds a
 * one-entry JSON command that maps a service path to its parameter object, then passes it to the
 * session inherited from BaseService. The two getters read the reply back as a Long, the setter
 * discards it, and the two update calls return it as a JSONObject. Only the session carries over
 * between calls, so they can be made in any order.
 */
package com.kx.wcms.ws.status.primaryorganization;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class PrimaryorganizationService extends BaseService {

    /**
     * BaseService keeps the session and exposes it as the inherited session field that every
     * method below invokes.
     */
    public PrimaryorganizationService(Session session) {
        super(session);
    }

    public Long getprimaryOrgExceptSelfOrg(long userId) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            // The command holds a single key, the service path, whose value is the parameter
            // object; the catch wraps any JSONException from building it in a plain Exception, the
            // one checked type these methods declare.
            command.put("/Status-portlet/primaryorganization/getprimary-org-except-self-org",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        // The reply is cast to Long, so a null reply comes back as null, while a reply of any
        // other type throws ClassCastException here.
        return (Long)session.invoke(command);
    }

    public Long getprimaryOrganization(long userId) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            command.put("/Status-portlet/primaryorganization/getprimary-organization",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (Long)session.invoke(command);
    }

    public void setPrimaryOrganization(long userId, long organizationId)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            params.put("organizationId", organizationId);
            command.put("/Status-portlet/primaryorganization/set-primary-organization",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        // The reply is not read, so a caller learns nothing back from this call unless invoke
        // throws.
        session.invoke(command);
    }

    public JSONObject updatePrimaryOrganization(long userId, long organizationId)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            params.put("organizationId", organizationId);
            command.put("/Status-portlet/primaryorganization/update-primary-organization",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject)session.invoke(command);
    }

    public JSONObject updatePrimaryOrganizationBySystem(long userId,
        long organizationId) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            params.put("organizationId", organizationId);
            command.put("/Status-portlet/primaryorganization/update-primary-organization-by-system",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject)session.invoke(command);
    }
}
