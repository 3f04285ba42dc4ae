/*
 * Client for the referral-status service. getStatus sends one status string to the get-status path
 * and casts the reply to an Integer.
 */
package com.kx.wcms.ws.refferalInvite.refferalstatus;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class RefferalstatusService extends BaseService {
    public RefferalstatusService(Session session) {
        super(session);
    }   
    public Integer getStatus(java.lang.String status ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("status", status);
            

            chamber.put("/RefferalInvite-portlet/refferalstatus/get-status",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        // The cast succeeds only if invoke yields an Integer. Any other boxed number, such as a
        // Long, makes it throw ClassCastException.
        return (Integer) session.invoke(chamber);
    }


}
