/*
 * Stand-in for the Liferay Mobile SDK's portal country service (v62): only the methods the app calls, each sent as a
 * core portal JSON-WS command.
 */
package com.liferay.mobile.android.v62.country;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryService extends BaseService {

	public CountryService(Session session) {
		super(session);
	}

	public JSONArray getCountries(boolean active) throws Exception {
		JSONObject params = new JSONObject().put("active", active);

		return (JSONArray)session.invoke(new JSONObject().put("/country/get-countries", params));
	}

}
