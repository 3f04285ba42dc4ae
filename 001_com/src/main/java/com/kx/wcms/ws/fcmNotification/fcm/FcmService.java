/*
 * Wraps five commands of the remote fcm service of FcmNotification-portlet. Each method puts its
 * arguments into a parameter object, nests that under the command path as the only key, sends it
 * through the inherited session, and casts the reply to the declared return type. The only shared
 * state is the session handed to the constructor, and calls need no particular order.
 */
package com.kx.wcms.ws.fcmNotification.fcm;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

/**
 * Client for the remote Fcm service of the FcmNotification portlet.
 */
public class FcmService extends BaseService {

    /**
     * Stores the session in BaseService; every method below reads it back as the session field and
     * sends through it.
     */
    public FcmService(Session session) {
        super(session);
    }

    public org.json.JSONObject deleteTokenIdFromFcmGroup(long userId,
        String tokenId)
                throws Exception {
        // The finished command has one key, the path, holding the named arguments. For example,
        // userId 42 and tokenId "t1" become
        // {"/FcmNotification-portlet/fcm/delete-token-id-from-fcm-group":{"userId":42,"tokenId":"t1"}}.
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            jParameters.put("userId", userId);
            // org.json drops a key whose value is null, so a null tokenId reaches the server as a
            // missing argument rather than a null one.
            jParameters.put("tokenId", tokenId);

            jPortletRequest.put("/FcmNotification-portlet/fcm/delete-token-id-from-fcm-group",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            // Rethrows org.json's checked JSONException as a plain Exception, so callers only have
            // to handle Exception.
            throw new Exception(jse);
        }

        // The cast expects an object in reply. Any other reply type throws ClassCastException,
        // while a null reply is returned as null.
        org.json.JSONObject returnValue = (org.json.JSONObject) session.invoke(jPortletRequest);

        return returnValue;
    }

    public String regenrateNotificationKey(long userId)
        throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            jParameters.put("userId", userId);

            jPortletRequest.put("/FcmNotification-portlet/fcm/regenrate-notification-key",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        // The reply is cast to String here, not to a JSON type, so a JSON reply would fail this
        // cast.
        String returnValue = (String) session.invoke(jPortletRequest);

        return returnValue;
    }

    public String removeEntryFormTable(long userId)
        throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            jParameters.put("userId", userId);

            jPortletRequest.put("/FcmNotification-portlet/fcm/remove-entry-form-table",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        String returnValue = (String) session.invoke(jPortletRequest);

        return returnValue;
    }

    public org.json.JSONObject setUserTokenId(long userId, String tokenId,
        String userAgent)
                throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            jParameters.put("userId", userId);
            jParameters.put("tokenId", tokenId);
            jParameters.put("userAgent", userAgent);

            jPortletRequest.put("/FcmNotification-portlet/fcm/set-user-token-id",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        org.json.JSONObject returnValue = (org.json.JSONObject) session.invoke(jPortletRequest);

        return returnValue;
    }

    public org.json.JSONObject updateUserTokenId(long fId, long userId,
        String tokenId)
        throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            // Key order carries no meaning in a JSON object; the server matches fId, userId and
            // tokenId by name.
            jParameters.put("fId", fId);
            jParameters.put("userId", userId);
            jParameters.put("tokenId", tokenId);

            jPortletRequest.put("/FcmNotification-portlet/fcm/update-user-token-id",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        org.json.JSONObject returnValue = (org.json.JSONObject) session.invoke(jPortletRequest);

        return returnValue;
    }
}
