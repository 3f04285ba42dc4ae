/*
 * Wraps twelve commands of the remote fcmnotification service, covering reading notification lists
 * and counts, sending messages and marking notifications read or unread. Every method follows the
 * same steps: it fills a parameter object, nests it under its command path, sends it through the
 * session kept by BaseService, and casts the reply to the declared type. The methods share only
 * that session and do not depend on one another. Arrays and objects given as arguments are nested
 * as JSON values, so the server receives them as structured data rather than as text.
 */
package com.kx.wcms.ws.fcmNotification.fcmnotification;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

/**
 * Client for the remote Fcmnotification service of the FcmNotification portlet.
 */
public class FcmnotificationService extends BaseService {

    public FcmnotificationService(Session session) {
        super(session);
    }

    public org.json.JSONArray getNotificationCatagories()
        throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            // The parameter object stays empty because this command takes no arguments.
            jPortletRequest.put("/FcmNotification-portlet/fcmnotification/get-notification-catagories",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        org.json.JSONArray returnValue = (org.json.JSONArray) session.invoke(jPortletRequest);

        return returnValue;
    }

    public org.json.JSONArray getPayload(long userId, int number)
        throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            jParameters.put("userId", userId);
            // The int number is sent unchanged. The client does no bounds check, so zero or
            // negative values reach the server as given.
            jParameters.put("number", number);

            jPortletRequest.put("/FcmNotification-portlet/fcmnotification/get-payload",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        org.json.JSONArray returnValue = (org.json.JSONArray) session.invoke(jPortletRequest);

        return returnValue;
    }

    public org.json.JSONArray getPayload_1(long userId, int start, int end)
        throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            jParameters.put("userId", userId);
            jParameters.put("start", start);
            // start and end are sent as given. For example, userId 7 with start 0 and end 20
            // produces {"userId":7,"start":0,"end":20}. Nothing here checks that start is below
            // end.
            jParameters.put("end", end);

            jPortletRequest.put("/FcmNotification-portlet/fcmnotification/get-payload_1",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        org.json.JSONArray returnValue = (org.json.JSONArray) session.invoke(jPortletRequest);

        return returnValue;
    }

    public Integer getUnreadNotificationCount(long userId)
        throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            jParameters.put("userId", userId);

            jPortletRequest.put("/FcmNotification-portlet/fcmnotification/get-unread-notification-count",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        // A null reply passes this cast as null. A caller that unboxes the result into an int
        // would then get a NullPointerException.
        Integer returnValue = (Integer) session.invoke(jPortletRequest);

        return returnValue;
    }

    public String sendNotification(long userId, String message)
        throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            jParameters.put("userId", userId);
            jParameters.put("message", message);

            jPortletRequest.put("/FcmNotification-portlet/fcmnotification/send-notification",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        // The reply must be a String. Any other reply type fails this cast with
        // ClassCastException.
        String returnValue = (String) session.invoke(jPortletRequest);

        return returnValue;
    }

    public String sendNotificationToAllUser(
        org.json.JSONArray fcmGroup, String webAction,
        org.json.JSONObject map, String androidAction, String title,
        String message)
                throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            // fcmGroup, a JSONArray, and map, a JSONObject, are stored as nested JSON values next
            // to the string arguments.
            jParameters.put("fcmGroup", fcmGroup);
            jParameters.put("webAction", webAction);
            jParameters.put("map", map);
            jParameters.put("androidAction", androidAction);
            jParameters.put("title", title);
            // org.json removes a key when its value is null, so a null title, message, webAction
            // or androidAction means that key is absent from the request.
            jParameters.put("message", message);

            jPortletRequest.put("/FcmNotification-portlet/fcmnotification/send-notification-to-all-user",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        String returnValue = (String) session.invoke(jPortletRequest);

        return returnValue;
    }

    public Boolean sendNotificationToPatientByDoctor(long doctorId,
        org.json.JSONArray userId, String title, String message)
                throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            jParameters.put("doctorId", doctorId);
            // userId is a JSONArray in this method, so one call carries a whole array under that
            // key along with the single doctorId.
            jParameters.put("userId", userId);
            jParameters.put("title", title);
            jParameters.put("message", message);

            jPortletRequest.put("/FcmNotification-portlet/fcmnotification/send-notification-to-patient-by-doctor",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        // A null reply is returned as null. Testing it directly with an if would unbox it and
        // throw a NullPointerException.
        Boolean returnValue = (Boolean) session.invoke(jPortletRequest);

        return returnValue;
    }

    public String sendNotificationToUser(long userId,
        String webAction, org.json.JSONObject map, String androidAction,
        String title, String message)
                throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            // Takes the same arguments as sendNotificationToAllUser, except that a single long
            // userId replaces the fcmGroup array.
            jParameters.put("userId", userId);
            jParameters.put("webAction", webAction);
            jParameters.put("map", map);
            jParameters.put("androidAction", androidAction);
            jParameters.put("title", title);
            jParameters.put("message", message);

            jPortletRequest.put("/FcmNotification-portlet/fcmnotification/send-notification-to-user",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        String returnValue = (String) session.invoke(jPortletRequest);

        return returnValue;
    }

    public String sendNotification_1(long userId, String message)
                throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            jParameters.put("userId", userId);
            jParameters.put("message", message);

            // Sends the same two arguments as sendNotification, but to the separate command path
            // ending in _1.
            jPortletRequest.put("/FcmNotification-portlet/fcmnotification/send-notification_1",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        String returnValue = (String) session.invoke(jPortletRequest);

        return returnValue;
    }

    public org.json.JSONArray updateAllReadUnreadNotification(
        org.json.JSONArray fcmNotificationId)
            throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            // The whole array goes out in one request under fcmNotificationId. An empty array is
            // still sent.
            jParameters.put("fcmNotificationId", fcmNotificationId);

            jPortletRequest.put("/FcmNotification-portlet/fcmnotification/update-all-read-unread-notification",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        org.json.JSONArray returnValue = (org.json.JSONArray) session.invoke(jPortletRequest);

        return returnValue;
    }

    public org.json.JSONObject updateReadUnreadNotification(
        long fcmNotificationId)
            throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            // This method sends a single long id, while updateAllReadUnreadNotification sends an
            // array under the same key.
            jParameters.put("fcmNotificationId", fcmNotificationId);

            jPortletRequest.put("/FcmNotification-portlet/fcmnotification/update-read-unread-notification",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        org.json.JSONObject returnValue = (org.json.JSONObject) session.invoke(jPortletRequest);

        return returnValue;
    }

    public org.json.JSONArray updateUserAllReadUnreadNotification(long userId)
        throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            // The only key here is userId and no notification ids are sent, so the server alone
            // decides which notifications this call covers.
            jParameters.put("userId", userId);

            jPortletRequest.put("/FcmNotification-portlet/fcmnotification/update-user-all-read-unread-notification",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        org.json.JSONArray returnValue = (org.json.JSONArray) session.invoke(jPortletRequest);

        return returnValue;
    }
}
