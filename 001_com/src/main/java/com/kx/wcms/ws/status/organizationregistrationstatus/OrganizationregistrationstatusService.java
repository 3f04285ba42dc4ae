/*
 * Sends organization registration-status commands: each method fills a params_ object with its
 * arguments, nests it under one key naming the remote path, and hands it to session.invoke. Calls
 * share only the session and can be made in any order. Replies are cast to JSONObject or, for the
 * is* checks, to Boolean, so a reply of another type throws ClassCastException. A JSONException
 * while building the command is rethrown wrapped in a plain Exception.
 */
package com.kx.wcms.ws.status.organizationregistrationstatus;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationregistrationstatusService extends BaseService {

    /**
     * Hands the session to BaseService; each method below reads it back as the inherited session
     * field.
     */
    public OrganizationregistrationstatusService(Session session) {
        super(session);
    }

    /**
     * Sends organizationId and reason to the incomplete-status path; a null reason drops the
     * reason key, since org.json put removes a mapping given null.
     */
    public JSONObject addOrganizationIncompleteStatus(long organizationId,
            String reason) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            params_.put("reason", reason);
            // For organizationId 42 and reason "x", the command sent is the path mapped to
            // {"organizationId": 42, "reason": "x"}.
            jsonObj_.put("/Status-portlet/organizationregistrationstatus/add-organization-incomplete-status", params_);
        } catch (JSONException e) {
            // The caller sees a generic Exception; the JSONException is its cause.
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * Same two keys as the incomplete-status call, sent to the non-verified path; which state is
     * recorded is chosen by the path, not by a code.
     */
    public JSONObject addOrganizationNonVerifiedStatus(long organizationId,
            String reason) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            params_.put("reason", reason);
            jsonObj_.put("/Status-portlet/organizationregistrationstatus/add-organization-non-verified-status", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * Unlike the two calls above, the state is given explicitly as registrationStateCode, sent as
     * an int alongside organizationId and reason.
     */
    public JSONObject addOrganizationStatus(long organizationId,
            int registrationStateCode, String reason) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            params_.put("registrationStateCode", registrationStateCode);
            params_.put("reason", reason);
            jsonObj_.put("/Status-portlet/organizationregistrationstatus/add-organization-status", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * Sends only organizationId; the reply is cast to JSONObject rather than to a number.
     */
    public JSONObject getGroupId(long organizationId) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            jsonObj_.put("/Status-portlet/organizationregistrationstatus/get-group-id", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * The parameter key is written OrganizationId with a capital O, while most sibling methods
     * send organizationId.
     */
    public JSONObject getOrganizationCompanyStatus(long organizationId)
            throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("OrganizationId", organizationId);
            jsonObj_.put("/Status-portlet/organizationregistrationstatus/get-organization-company-status", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * Looks up by registrationId rather than organizationId, the same key updateOrganizationStatus
     * sends.
     */
    public JSONObject getOrganizationRegistrationStatusCode(long registrationId)
            throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("registrationId", registrationId);
            jsonObj_.put("/Status-portlet/organizationregistrationstatus/get-organization-registration-status-code", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * Also sends the capitalised OrganizationId key, like getOrganizationCompanyStatus.
     */
    public JSONObject getOrganizationStatusCode(long organizationId)
            throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("OrganizationId", organizationId);
            jsonObj_.put("/Status-portlet/organizationregistrationstatus/get-organization-status-code", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * Returns the boxed Boolean straight from invoke; a null reply stays null, and unboxing it in
     * an if test throws NullPointerException.
     */
    public Boolean isOrganizationActive(long organizationId) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            jsonObj_.put("/Status-portlet/organizationregistrationstatus/is-organization-active", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (Boolean) session.invoke(jsonObj_);
    }

    /**
     * Same one-key request as isOrganizationActive, sent to the blocked path.
     */
    public Boolean isOrganizationBlocked(long organizationId) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            jsonObj_.put("/Status-portlet/organizationregistrationstatus/is-organization-blocked", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (Boolean) session.invoke(jsonObj_);
    }

    /**
     * A separate remote call from isOrganizationActive; this code does not derive one answer from
     * the other.
     */
    public Boolean isOrganizationDeactive(long organizationId) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            jsonObj_.put("/Status-portlet/organizationregistrationstatus/is-organization-deactive", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (Boolean) session.invoke(jsonObj_);
    }

    /**
     * Boolean check with organizationId as its only key, sent to the verified-by-company path.
     */
    public Boolean isOrganizationVerifiedByCompany(long organizationId)
            throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            jsonObj_.put("/Status-portlet/organizationregistrationstatus/is-organization-verified-by-company", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (Boolean) session.invoke(jsonObj_);
    }

    /**
     * Admin activation carries organizationId and reason only; no state code or user id is sent.
     */
    public JSONObject updateOrganizationActiveStatusByAdmin(long organizationId,
            String reason) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            params_.put("reason", reason);
            jsonObj_.put("/Status-portlet/organizationregistrationstatus/update-organization-active-status-by-admin", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * Mirror of the admin activation call, differing only in the remote path.
     */
    public JSONObject updateOrganizationDeactiveStatusByAdmin(
            long organizationId, String reason) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            params_.put("reason", reason);
            jsonObj_.put("/Status-portlet/organizationregistrationstatus/update-organization-deactive-status-by-admin", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * Update form of addOrganizationNonVerifiedStatus, with the same organizationId and reason
     * keys.
     */
    public JSONObject updateOrganizationNonVerifiedStatus(long organizationId,
            String reason) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            params_.put("reason", reason);
            jsonObj_.put("/Status-portlet/organizationregistrationstatus/update-organization-non-verified-status", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * Keyed by organizationId, while updateOrganizationStatus below sends the same state code and
     * reason keyed by registrationId.
     */
    public JSONObject updateOrganizationRegistrationStatus(long organizationId,
            int registrationStateCode, String reason) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            params_.put("registrationStateCode", registrationStateCode);
            params_.put("reason", reason);
            jsonObj_.put("/Status-portlet/organizationregistrationstatus/update-organization-registration-status", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * Identifies the record by registrationId; an organization id passed here is sent under the
     * registrationId key unchanged.
     */
    public JSONObject updateOrganizationStatus(long registrationId,
            int registrationStateCode, String reason) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("registrationId", registrationId);
            params_.put("registrationStateCode", registrationStateCode);
            params_.put("reason", reason);
            jsonObj_.put("/Status-portlet/organizationregistrationstatus/update-organization-status", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * activate travels as a JSON boolean; one path serves both true and false, with activate alone
     * telling them apart in the request.
     */
    public JSONObject updateOrganizationStatusByUser(
            long organizationId, String reason, boolean activate) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("organizationId", organizationId);
            params_.put("reason", reason);
            params_.put("activate", activate);
            jsonObj_.put("/Status-portlet/organizationregistrationstatus/update-organization-status-by-user", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }

    /**
     * Adds userId to the three keys of updateOrganizationStatusByUser; the _1 suffix is part of
     * the remote path string as well as the Java name.
     */
    public JSONObject updateOrganizationStatusByUser_1(long userId,
            long organizationId, String reason, boolean activate) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("userId", userId);
            params_.put("organizationId", organizationId);
            params_.put("reason", reason);
            params_.put("activate", activate);
            jsonObj_.put("/Status-portlet/organizationregistrationstatus/update-organization-status-by-user_1", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject) session.invoke(jsonObj_);
    }
}
