/*
 * Sends one request for the page a user last visited under a given role name and returns the reply
 * as a JSONObject.
 */
package com.kx.wcms.ws.status.registrationpage;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationpageService extends BaseService {

    public RegistrationpageService(Session session) {
        super(session);
    }

    public JSONObject getLastVisitedPage(long userId, String roleName)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            // With org.json, putting a null roleName removes that key, so the request then carries
            // only userId.
            params.put("roleName", roleName);
            command.put("/Status-portlet/registrationpage/get-last-visited-page",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (JSONObject)session.invoke(command);
    }
}
