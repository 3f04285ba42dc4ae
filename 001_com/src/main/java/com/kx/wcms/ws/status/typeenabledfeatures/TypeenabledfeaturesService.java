/*
 * Sends feature-enablement requests to the portal: adding organization-level and user-level
 * feature records, reading one organization record, checking whether a feature is on, and changing
 * a record's status by its enabledId. Every method builds a parameter object, wraps it under its
 * service path in a command with one key, and passes that to the session inherited from
 * BaseService. The reply is cast to JSONObject or Boolean. Methods ending in _1 target their own
 * paths ending in _1. No state is held between calls.
 */
package com.kx.wcms.ws.status.typeenabledfeatures;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class TypeenabledfeaturesService extends BaseService {

    public TypeenabledfeaturesService(Session session) {
        super(session);
    }

    /**
     * All five arguments are sent; a null organizationType or displayName drops that key, since
     * org.json's put removes a key when given a null value.
     */
    public JSONObject addOrganizationEnabledFeature(long organizationId,
        int featureId, String organizationType, boolean status, String displayName)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("organizationId", organizationId);
            params.put("featureId", featureId);
            params.put("organizationType", organizationType);
            params.put("status", status);
            params.put("displayName", displayName);
            command.put("/Status-portlet/typeenabledfeatures/add-organization-enabled-feature",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        // The reply is cast to JSONObject, so a reply of another type throws ClassCastException.
        return (JSONObject)session.invoke(command);
    }

    /**
     * Takes the same arguments as addOrganizationEnabledFeature and builds identical parameters,
     * but sends them to the separate path ending in _1.
     */
    public JSONObject addOrganizationEnabledFeature_1(long organizationId,
        int featureId, String organizationType, boolean status, String displayName)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("organizationId", organizationId);
            params.put("featureId", featureId);
            params.put("organizationType", organizationType);
            params.put("status", status);
            params.put("displayName", displayName);
            command.put("/Status-portlet/typeenabledfeatures/add-organization-enabled-feature_1",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject)session.invoke(command);
    }

    /**
     * Besides userId and featureId, the role is sent both as roleId and as roleName, and both keys
     * go into the same request.
     */
    public JSONObject addUserEnabledFeature(long userId, int featureId,
        long roleId, String roleName, boolean status, String displayName)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            params.put("featureId", featureId);
            params.put("roleId", roleId);
            params.put("roleName", roleName);
            params.put("status", status);
            params.put("displayName", displayName);
            command.put("/Status-portlet/typeenabledfeatures/add-user-enabled-feature",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject)session.invoke(command);
    }

    /**
     * Looks up one organization record by the pair of organization and feature, returning the
     * reply as a JSONObject.
     */
    public JSONObject getorganizationEnabledFeature(long organizationId,
        int featureId) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("organizationId", organizationId);
            params.put("featureId", featureId);
            command.put("/Status-portlet/typeenabledfeatures/getorganization-enabled-feature",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject)session.invoke(command);
    }

    /**
     * Sends only userId and featureId. A null reply is returned as null, and unboxing that into a
     * boolean would throw NullPointerException.
     */
    public Boolean isOrganizationFeatureEnabled(long userId, int featureId)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            params.put("featureId", featureId);
            command.put("/Status-portlet/typeenabledfeatures/is-organization-feature-enabled",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (Boolean)session.invoke(command);
    }

    /**
     * Adds organizationType to the userId and featureId of the two-argument check; order of puts
     * does not matter because JSONObject keys are unordered.
     */
    public Boolean isOrganizationFeatureEnabled_1(long userId,
        String organizationType, int featureId) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            params.put("organizationType", organizationType);
            params.put("featureId", featureId);
            command.put("/Status-portlet/typeenabledfeatures/is-organization-feature-enabled_1",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (Boolean)session.invoke(command);
    }

    /**
     * Uses the same two keys as isOrganizationFeatureEnabled but a different path.
     */
    public Boolean isUserFeatureEnabled(long userId, int featureId)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            params.put("featureId", featureId);
            command.put("/Status-portlet/typeenabledfeatures/is-user-feature-enabled",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (Boolean)session.invoke(command);
    }

    /**
     * Addresses the record only by enabledId and sends just the new status; no organization or
     * feature id is included.
     */
    public JSONObject updateOrganizationEnabledFeature(long enabledId,
        boolean status) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("enabledId", enabledId);
            params.put("status", status);
            command.put("/Status-portlet/typeenabledfeatures/update-organization-enabled-feature",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject)session.invoke(command);
    }

    /**
     * Same shape as updateOrganizationEnabledFeature, aimed at the user-feature path.
     */
    public JSONObject updateUserEnabledFeature(long enabledId, boolean status)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("enabledId", enabledId);
            params.put("status", status);
            command.put("/Status-portlet/typeenabledfeatures/update-user-enabled-feature",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject)session.invoke(command);
    }
}
