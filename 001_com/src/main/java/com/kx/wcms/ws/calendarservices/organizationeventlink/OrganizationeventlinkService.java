/*
 * Client for two remote lookups that link organizations to calendar events: the patients of an
 * organization by organizationId, and the organizations that have an event for a userId. Each
 * sends one id under its path through the Session and casts the reply to a JSONArray, so a reply
 * of any other type throws ClassCastException.
 */
package com.kx.wcms.ws.calendarservices.organizationeventlink;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

	public class OrganizationeventlinkService extends BaseService {

		public OrganizationeventlinkService(Session session) {

			super(session);
		}

		public JSONArray getOrganizationPatients(
				long organizationId)
				throws Exception {

			JSONObject _params0 = new JSONObject();
			try {
				JSONObject _params = new JSONObject();
				_params.put("organizationId", organizationId);
				_params0.put(
				"/CalendarServices-portlet/organizationeventlink/get-organization-patients",
				_params);
			}
			catch (JSONException e) {
				throw new Exception(e);
			}
			return (JSONArray)session.invoke(
			_params0);

		}

		public JSONArray getOrganizationsHavingUserEvent(
				long userId)
				throws Exception {

			JSONObject _params0 = new JSONObject();
			try {
				JSONObject _params = new JSONObject();
				_params.put("userId", userId);
				_params0.put(
				"/CalendarServices-portlet/organizationeventlink/get-organizations-having-user-event",
				_params);
			}
			catch (JSONException e) {
				throw new Exception(e);
			}
			return (JSONArray)session.invoke(
			_params0);

		}

	}
