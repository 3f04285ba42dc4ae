/*
 * Wraps six commands of the remote hbases service of HbaseServices-portlet, covering share and
 * call-action counts, like flags for doctors and organizations, and a page of patients. Each
 * method builds a parameter object, nests it under its command path, sends it through the session
 * kept by BaseService, and casts the reply to Integer, Boolean or JSONArray. The constructor's
 * session is the only state the methods share, and they may be called in any order.
 */
package com.kx.wcms.ws.hbase.hbases;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

/**
 * Client for the remote Hbases service of the HbaseServices portlet.
 */
public class HbasesService extends BaseService {

    /**
     * The session given here is the one that every method below invokes through.
     */
    public HbasesService(Session session) {
        super(session);
    }

    public Integer getDoctorBulkShareCount(long doctorId)
        throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            jParameters.put("doctorId", doctorId);

            jPortletRequest.put("/HbaseServices-portlet/hbases/get-doctor-bulk-share-count",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        // A null reply is returned as null. A reply of any other type makes this cast throw
        // ClassCastException.
        Integer returnValue = (Integer) session.invoke(jPortletRequest);

        return returnValue;
    }

    public Boolean getDoctorPatientLike(long patientId, long doctorId,
        boolean like)
        throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            jParameters.put("patientId", patientId);
            jParameters.put("doctorId", doctorId);
            // like is a primitive boolean, so it is always present in the parameters, unlike
            // String arguments, which org.json drops when they are null.
            jParameters.put("like", like);

            jPortletRequest.put("/HbaseServices-portlet/hbases/get-doctor-patient-like",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        // Boolean reply, cast without a check; a null reply passes through as null.
        Boolean returnValue = (Boolean) session.invoke(jPortletRequest);

        return returnValue;
    }

    public Integer getLisingCallActionCount(long providerId,
                                        String providerType, String providerRole)
                throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            jParameters.put("providerId", providerId);
            jParameters.put("providerType", providerType);
            // providerType and providerRole go out as given; a null for either leaves that key out
            // of the request.
            jParameters.put("providerRole", providerRole);

            jPortletRequest.put("/HbaseServices-portlet/hbases/get-lising-call-action-count",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        Integer returnValue = (Integer) session.invoke(jPortletRequest);

        return returnValue;
    }

    public Integer getOrganizationBulkShareCount(long doctorId)
        throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            // The argument is sent under the key doctorId, and the server reads it by that name.
            jParameters.put("doctorId", doctorId);

            jPortletRequest.put("/HbaseServices-portlet/hbases/get-organization-bulk-share-count",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        Integer returnValue = (Integer) session.invoke(jPortletRequest);

        return returnValue;
    }

    public Boolean getOrganizationLike(long userId, long organizationId,
        boolean like)
        throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            jParameters.put("userId", userId);
            jParameters.put("organizationId", organizationId);
            // As in getDoctorPatientLike, the boolean like is always sent, here with userId and
            // organizationId.
            jParameters.put("like", like);

            jPortletRequest.put("/HbaseServices-portlet/hbases/get-organization-like",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        Boolean returnValue = (Boolean) session.invoke(jPortletRequest);

        return returnValue;
    }

    public org.json.JSONArray getPatientsWhoLikeDoctor(long doctorId,
        int limit, int offset)
        throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            jParameters.put("doctorId", doctorId);
            jParameters.put("limit", limit);
            // limit and offset are sent unchanged with no range check. For example, doctorId 5
            // with limit 10 and offset 20 produces {"doctorId":5,"limit":10,"offset":20}.
            jParameters.put("offset", offset);

            jPortletRequest.put("/HbaseServices-portlet/hbases/get-patients-who-like-doctor",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        // The reply is expected to be a JSONArray. Any other reply type throws ClassCastException
        // here.
        org.json.JSONArray returnValue = (org.json.JSONArray) session.invoke(jPortletRequest);

        return returnValue;
    }
}
