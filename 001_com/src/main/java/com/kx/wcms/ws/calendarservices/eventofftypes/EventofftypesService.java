/*
 * Client for remote time-off types. One call creates a type from a name and colour scheme for a
 * company, and the other lists a company's types. Both nest their arguments under the remote path,
 * invoke them through the Session and cast the reply: a JSONObject for the add call and a
 * JSONArray for the list call.
 */
package com.kx.wcms.ws.calendarservices.eventofftypes;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

	public class EventofftypesService extends BaseService {

		public EventofftypesService(Session session) {

			super(session);
		}

		public JSONObject addEventOffType(
				String offType, String colourScheme, long companyId)
				throws Exception {

			JSONObject _params0 = new JSONObject();
			try {
				JSONObject _params = new JSONObject();
				_params.put("offType", offType);
				_params.put("colourScheme", colourScheme);
				_params.put("companyId", companyId);
				_params0.put(
				"/CalendarServices-portlet/eventofftypes/add-event-off-type",
				_params);
			}
			catch (JSONException e) {
				throw new Exception(e);
			}
			return (JSONObject)session.invoke(
			_params0);

		}

		public JSONArray getEventOffType(
				long companyId)
				throws Exception {

			JSONObject _params0 = new JSONObject();
			try {
				JSONObject _params = new JSONObject();
				_params.put("companyId", companyId);
				_params0.put(
				"/CalendarServices-portlet/eventofftypes/get-event-off-type",
				_params);
			}
			catch (JSONException e) {
				throw new Exception(e);
			}
			return (JSONArray)session.invoke(
			_params0);

		}

	}
