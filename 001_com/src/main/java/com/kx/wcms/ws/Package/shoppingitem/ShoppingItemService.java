/*
 * Exposes two remote shopping-item operations that take no arguments: a data migration and a
 * default-package reindex. Each sends an empty argument object under its path through the shared
 * Session and discards whatever comes back, so failures reach the caller only as thrown
 * exceptions.
 */
package com.kx.wcms.ws.Package.shoppingitem;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingItemService extends BaseService {

	public ShoppingItemService(Session session) {

		super(session);
	}

	public void migrateData() throws Exception {

		JSONObject _params0 = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params0.put(
			"/Package-portlet/shoppingitem/migrate-data",
			_params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}
		session.invoke(_params0);

	}

	public void reindexDefaultPackage() throws Exception {

		JSONObject _params0 = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params0.put(
			"/Package-portlet/shoppingitem/reindex-default-package",
			_params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}
		session.invoke(_params0);

	}

}
