/*
 * Client for the referral-code service. getLink_1 sends a class primary key, a type, and inviter
 * and invitee role names to the get-link_1 path through the inherited Session and returns the
 * reply as a JSONObject.
 */
package com.kx.wcms.ws.refferalInvite.refferalcode;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class RefferalcodeService extends BaseService {
    public RefferalcodeService(Session session) {
        super(session);
    }   
    public JSONObject getLink_1(long classPK ,java.lang.String type ,java.lang.String inviterRoleName ,java.lang.String inviteeRoleName ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("classPK", classPK);
            parameters.put("type", type);
            parameters.put("inviterRoleName", inviterRoleName);
            // Both role names are plain strings. A null for either removes that key from the
            // parameters.
            parameters.put("inviteeRoleName", inviteeRoleName);
            

            chamber.put("/RefferalInvite-portlet/refferalcode/get-link_1",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        // A reply that is not a JSON object makes this cast throw ClassCastException.
        return (JSONObject) session.invoke(chamber);
    }


}
