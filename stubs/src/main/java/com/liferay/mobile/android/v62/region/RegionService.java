/*
 * Stand-in for the Liferay Mobile SDK's portal region service (v62): only the methods the app calls, each sent as a
 * core portal JSON-WS command.
 */
package com.liferay.mobile.android.v62.region;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegionService extends BaseService {

	public RegionService(Session session) {
		super(session);
	}

	public JSONArray getRegions(long countryId) throws Exception {
		JSONObject params = new JSONObject().put("countryId", countryId);

		return (JSONArray)session.invoke(new JSONObject().put("/region/get-regions", params));
	}

}
