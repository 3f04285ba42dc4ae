/*
 * Reads and sets a user's self organization through two portal web-service paths, each sent
 * through the inherited session as a command object with one key.
 */
package com.kx.wcms.ws.status.selfsite;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class SelfsiteService extends BaseService {

    public SelfsiteService(Session session) {
        super(session);
    }

    public Long getSelfOrganizationId(long userId) throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            command.put("/Status-portlet/selfsite/get-self-organization-id",
                params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        // A null reply is returned as null, and a reply that is not a Long makes the cast throw
        // ClassCastException.
        return (Long)session.invoke(command);
    }

    public void setSelfSite(long userId, long organizationId)
        throws Exception {
        JSONObject command = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.put("userId", userId);
            params.put("organizationId", organizationId);
            // Both ids go out as JSON numbers under the keys this path expects, and the reply is
            // not read afterwards.
            command.put("/Status-portlet/selfsite/set-self-site", params);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        session.invoke(command);
    }
}
