/*
 * Wraps two read commands of the remote fcmgroup service. Each one sends a command object through
 * the shared session and casts the reply to a JSONArray.
 */
package com.kx.wcms.ws.fcmNotification.fcmgroup;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

/**
 * Client for the remote Fcmgroup service of the FcmNotification portlet.
 */
public class FcmgroupService extends BaseService {

    public FcmgroupService(Session session) {
        super(session);
    }

    public org.json.JSONArray getAllUser()
        throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            // Nothing is put into the parameters, so the command goes out with an empty object:
            // {"/FcmNotification-portlet/fcmgroup/get-all-user":{}}.
            org.json.JSONObject jParameters = new org.json.JSONObject();

            jPortletRequest.put("/FcmNotification-portlet/fcmgroup/get-all-user",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        org.json.JSONArray returnValue = (org.json.JSONArray) session.invoke(jPortletRequest);

        return returnValue;
    }

    public org.json.JSONArray getAllUser_1(String roleName)
        throws Exception {
        org.json.JSONObject jPortletRequest = new org.json.JSONObject();

        try {
            org.json.JSONObject jParameters = new org.json.JSONObject();

            jParameters.put("roleName", roleName);

            // This method uses its own path ending in _1, separate from getAllUser, and sends
            // roleName as its only argument. A null roleName is left out of the parameters.
            jPortletRequest.put("/FcmNotification-portlet/fcmgroup/get-all-user_1",
                jParameters);
        }
        catch (org.json.JSONException jse) {
            throw new Exception(jse);
        }

        org.json.JSONArray returnValue = (org.json.JSONArray) session.invoke(jPortletRequest);

        return returnValue;
    }
}
