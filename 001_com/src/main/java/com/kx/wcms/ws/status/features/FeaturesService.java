/*
 * Wraps remote feature-access and digital-service calls: each method puts its arguments into a
 * params_ object, nests that under a single key naming the remote path, and passes the whole
 * object to session.invoke from BaseService. No state is kept between calls beyond the shared
 * session, so the methods can be called in any order. A JSONException while building the command
 * is rethrown as a plain Exception with the original as its cause, while failures from invoke
 * propagate as they are. The reply is cast to the declared return type, so a reply of another type
 * raises ClassCastException in the caller.
 */
package com.kx.wcms.ws.status.features;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeaturesService extends BaseService {

    /**
     * Passes the session to BaseService, which exposes it as the session field that every method
     * here calls invoke on.
     */
    public FeaturesService(Session session) {
        super(session);
    }

    /**
     * Sends organizationType, featureId and displayName; a null string argument drops its key from
     * params_, since org.json put removes a mapping when given null.
     */
    public JSONObject addAccessibleFeatureForAOrganization(
            String organizationType, int featureId, String displayName)
            throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationType", organizationType);
            params_.put("featureId", featureId);
            params_.put("displayName", displayName);
            // The outer object has exactly one key, the remote path, whose value is params_; for
            // featureId 3 and displayName "x" the request body nests {"featureId": 3,
            // "displayName": "x", ...} under that path.
            jsonObj_.put("/Status-portlet/features/add-accessible-feature-for-a-organization", params_);
        } catch (JSONException e) {
            // Keeps the declared throws Exception; the JSONException stays reachable through
            // getCause().
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * Same command shape as the organization variant, but keyed by roleId and roleName instead of
     * organizationType; featureId is an int, so it goes into params_ as a JSON integer.
     */
    public JSONObject addAccessibleFeatureForAUser(long roleId,
            String roleName, int featureId, String displayName) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("roleId", roleId);
            params_.put("roleName", roleName);
            params_.put("featureId", featureId);
            params_.put("displayName", displayName);
            jsonObj_.put("/Status-portlet/features/add-accessible-feature-for-a-user", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * Returns the reply as a JSONObject, unlike getDigitalServices, which sends the same two keys
     * to a different path and expects a JSONArray.
     */
    public JSONObject getActiveDigitalServices(long organizationId, String type)
            throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            params_.put("type", type);
            jsonObj_.put("/Status-portlet/features/get-active-digital-services", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * Takes no arguments, yet still sends an empty params_ object under the path, so the command
     * keeps the same one-key shape as the others.
     */
    public JSONArray getAllAccessibleFeature() throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            jsonObj_.put("/Status-portlet/features/get-all-accessible-feature", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONArray) session.invoke(jsonObj_);
    }

    /**
     * Sends organizationId and type; a null type omits the type key entirely rather than sending a
     * JSON null.
     */
    public JSONArray getDigitalServices(long organizationId, String type)
            throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            params_.put("type", type);
            jsonObj_.put("/Status-portlet/features/get-digital-services", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONArray) session.invoke(jsonObj_);
    }

    /**
     * Same two parameters as getDigitalServices but a separate remote path; the reply is cast to
     * JSONArray.
     */
    public JSONArray getDigitalServicesOfOrganizationForUser(long organizationId,
            String type) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            params_.put("type", type);
            jsonObj_.put("/Status-portlet/features/get-digital-services-of-organization-for-user", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONArray) session.invoke(jsonObj_);
    }

    /**
     * Status lookup for the same organizationId and type pair; the reply is read as a single
     * JSONObject rather than a list.
     */
    public JSONObject getDigitalServicesStatus(long organizationId, String type)
            throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            params_.put("type", type);
            jsonObj_.put("/Status-portlet/features/get-digital-services-status", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * The reply is cast to the boxed Long, so a null reply comes back as null and a caller
     * unboxing it to long gets a NullPointerException; a reply of another numeric type, such as
     * Integer, fails the cast.
     */
    public Long getEnabledId(long organizationId, String type) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            params_.put("type", type);
            jsonObj_.put("/Status-portlet/features/get-enabled-id", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (Long) session.invoke(jsonObj_);
    }

    /**
     * Two-argument form; the status-filtered variant below uses the separate path suffixed _1 and
     * adds a boolean.
     */
    public JSONArray getOrganizationAccessFeatures(long organizationId,
            String type) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            params_.put("type", type);
            jsonObj_.put("/Status-portlet/features/get-organization-access-features", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONArray) session.invoke(jsonObj_);
    }

    /**
     * Adds status as a JSON boolean to the same keys as getOrganizationAccessFeatures; the _1
     * suffix is part of the remote path string, not only of the Java name.
     */
    public JSONArray getOrganizationAccessFeatures_1(long organizationId,
            String type, boolean status) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            params_.put("type", type);
            params_.put("status", status);
            jsonObj_.put("/Status-portlet/features/get-organization-access-features_1", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONArray) session.invoke(jsonObj_);
    }

    /**
     * Sends organizationId, type and organizationType, so one call carries both the organization's
     * id and a separate organization type string.
     */
    public JSONArray getOrganizationAccessibleFeatures(long organizationId,
            String type, String organizationType) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            params_.put("type", type);
            params_.put("organizationType", organizationType);
            jsonObj_.put("/Status-portlet/features/get-organization-accessible-features", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONArray) session.invoke(jsonObj_);
    }

    /**
     * Same organizationId and type pair as the digital-service calls, sent to the smart-care path
     * and read back as a JSONArray.
     */
    public JSONArray getSmartCareServices(long organizationId, String type)
            throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            params_.put("type", type);
            jsonObj_.put("/Status-portlet/features/get-smart-care-services", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONArray) session.invoke(jsonObj_);
    }

    /**
     * Looks up by user rather than organization, sending userId, companyId and roleName; there is
     * no type key here.
     */
    public JSONArray getSmartCareServicesForUser(long userId, long companyId,
            String roleName) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("userId", userId);
            params_.put("companyId", companyId);
            params_.put("roleName", roleName);
            jsonObj_.put("/Status-portlet/features/get-smart-care-services-for-user", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONArray) session.invoke(jsonObj_);
    }

    /**
     * Identical arguments to getSmartCareServicesForUser, sent to the user-access-features path.
     */
    public JSONArray getUserAccessFeatures(long userId, long companyId,
            String roleName) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("userId", userId);
            params_.put("companyId", companyId);
            params_.put("roleName", roleName);
            jsonObj_.put("/Status-portlet/features/get-user-access-features", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONArray) session.invoke(jsonObj_);
    }

    /**
     * Same three keys as getUserAccessFeatures, but the reply is cast to JSONObject instead of
     * JSONArray, so callers cannot swap one method for the other.
     */
    public JSONObject getUserAccessFeaturesForUser(long userId, long companyId,
            String roleName) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("userId", userId);
            params_.put("companyId", companyId);
            params_.put("roleName", roleName);
            jsonObj_.put("/Status-portlet/features/get-user-access-features-for-user", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * Takes five arguments mixing user, role and display fields; each goes into params_ under its
     * own name, and a null type, roleName or displayName is left out of the request.
     */
    public JSONArray getUserAccessibleFeatures(long userId,
            String type, String roleName, long roleId,
            String displayName) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("userId", userId);
            params_.put("type", type);
            params_.put("roleName", roleName);
            params_.put("roleId", roleId);
            params_.put("displayName", displayName);
            jsonObj_.put("/Status-portlet/features/get-user-accessible-features", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONArray) session.invoke(jsonObj_);
    }

    /**
     * Discards whatever invoke returns; only an exception from building or sending the command
     * reaches the caller.
     */
    public void offDigitalServices(long organizationId, String type)
            throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            params_.put("type", type);
            jsonObj_.put("/Status-portlet/features/off-digital-services", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        session.invoke(jsonObj_);
    }

    /**
     * Sends fId alongside organizationType and featureId; there is no displayName key, unlike the
     * matching add method.
     */
    public JSONObject updateAccessibleFeatureForAOrganization(long fId,
            String organizationType, int featureId) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("fId", fId);
            params_.put("organizationType", organizationType);
            params_.put("featureId", featureId);
            jsonObj_.put("/Status-portlet/features/update-accessible-feature-for-a-organization", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * Update counterpart of addAccessibleFeatureForAUser: adds fId and drops displayName, keeping
     * roleId, roleName and featureId.
     */
    public JSONObject updateAccessibleFeatureForAUser(long fId, long roleId,
            String roleName, int featureId) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("fId", fId);
            params_.put("roleId", roleId);
            params_.put("roleName", roleName);
            params_.put("featureId", featureId);
            jsonObj_.put("/Status-portlet/features/update-accessible-feature-for-a-user", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }
}
