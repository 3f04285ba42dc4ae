/*
 * Triggers a remote package reindex. The request carries no arguments, and the reply from the
 * Session is discarded.
 */
package com.kx.wcms.ws.Package.packagedetail;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

	public class PackagedetailService extends BaseService {

		public PackagedetailService(Session session) {

			super(session);
		}

		public void reindexPackage() throws Exception {

			JSONObject _params0 = new JSONObject();
			try {
				// The argument object stays empty, but it is still nested under the path like
				// every other call.
				JSONObject _params = new JSONObject();
				_params0.put(
				"/Package-portlet/packagedetail/reindex-package",
				_params);
			}
			catch (JSONException e) {
				throw new Exception(e);
			}
			session.invoke(_params0);

		}

	}
