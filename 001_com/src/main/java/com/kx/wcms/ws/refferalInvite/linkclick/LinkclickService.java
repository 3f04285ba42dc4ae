/*
 * Makes one remote call: setInfo puts a referral id and a request header string into a parameter
 * object, keys it by the link-click set-info service path, and sends it through the Session
 * inherited from BaseService, returning the reply as a JSONObject.
 */
package com.kx.wcms.ws.refferalInvite.linkclick;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkclickService extends BaseService {
    public LinkclickService(Session session) {
        super(session);
    }   
    public JSONObject setInfo(java.lang.String refferalId ,java.lang.String requestHeader ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("refferalId", refferalId);
            parameters.put("requestHeader", requestHeader);
            

            chamber.put("/RefferalInvite-portlet/linkclick/set-info",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        return (JSONObject) session.invoke(chamber);
    }


}
