/*
 * Client for the remote calendar time-off service, which records time off on a user's calendar,
 * deletes it, checks a window for overlap, and lists entries per calendar or as an organization
 * report. Every method packs its arguments into a nested JSON object keyed by the remote path,
 * invokes it through the Session from BaseService and casts the reply. Several overloads share one
 * path and differ only in which argument names they send, so the key strings, not the Java
 * signature, are what set those requests apart.
 */
package com.kx.wcms.ws.calendarservices.eventoff;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

	public class EventoffService extends BaseService {

		public EventoffService(Session session) {

			super(session);
		}

		/**
		 * Sends the period from startDate to endDate with the isDayOff flag. No offType or
		 * offReason keys are sent, unlike the seven-argument overload below, which uses the same
		 * path.
		 */
		public Boolean addEventsOff(
				long userId, long calendarId, long startDate, long endDate,
				boolean isDayOff)
				throws Exception {

			JSONObject _params0 = new JSONObject();
			try {
				JSONObject _params = new JSONObject();
				_params.put("userId", userId);
				_params.put("calendarId", calendarId);
				_params.put("startDate", startDate);
				_params.put("endDate", endDate);
				_params.put("isDayOff", isDayOff);
				_params0.put(
				"/CalendarServices-portlet/eventoff/add-events-off",
				_params);
			}
			catch (JSONException e) {
				throw new Exception(e);
			}
			// A null reply casts to a null Boolean without error, but a caller that unboxes it to
			// boolean gets a NullPointerException. A reply of any other type throws
			// ClassCastException here.
			return (Boolean)session.invoke(_params0);

		}

		/**
		 * Same path and keys as the overload above, plus offType and offReason. If either string
		 * is null, JSONObject.put removes that key instead of storing it, so the request then
		 * matches the shorter overload.
		 */
		public Boolean addEventsOff(
				long userId, long calendarId, long startDate, long endDate,
				boolean isDayOff, String offType, String offReason)
				throws Exception {

			JSONObject _params0 = new JSONObject();
			try {
				JSONObject _params = new JSONObject();
				_params.put("userId", userId);
				_params.put("calendarId", calendarId);
				_params.put("startDate", startDate);
				_params.put("endDate", endDate);
				_params.put("isDayOff", isDayOff);
				_params.put("offType", offType);
				_params.put("offReason", offReason);
				_params0.put(
				"/CalendarServices-portlet/eventoff/add-events-off",
				_params);
			}
			catch (JSONException e) {
				throw new Exception(e);
			}
			return (Boolean)session.invoke(_params0);

		}

		/**
		 * Takes several off dates packed into one string rather than one start and end. The string
		 * is sent unchanged, and its format is handled by the remote side.
		 */
		public Boolean addUserEventOff(
				long userId, long calendarId, String offDates, boolean isDayOff)
				throws Exception {

			JSONObject _params0 = new JSONObject();
			try {
				JSONObject _params = new JSONObject();
				_params.put("userId", userId);
				_params.put("calendarId", calendarId);
				_params.put("offDates", offDates);
				_params.put("isDayOff", isDayOff);
				_params0.put(
				"/CalendarServices-portlet/eventoff/add-user-event-off",
				_params);
			}
			catch (JSONException e) {
				throw new Exception(e);
			}
			return (Boolean)session.invoke(_params0);

		}

		/**
		 * Function to add a user event off
		 */
		public JSONObject addUserEventOff(
				long userId, long calendarId, long offDate, long startDate,
				long endDate, boolean isDayOff)
				throws Exception {

			// Unlike the string-based overload, this one sends a single offDate plus a startDate
			// and endDate window. It expects a JSONObject reply rather than a Boolean from the
			// same path.
			JSONObject _params0 = new JSONObject();
			try {
				JSONObject _params = new JSONObject();
				_params.put("userId", userId);
				_params.put("calendarId", calendarId);
				_params.put("offDate", offDate);
				_params.put("startDate", startDate);
				_params.put("endDate", endDate);
				_params.put("isDayOff", isDayOff);
				_params0.put(
				"/CalendarServices-portlet/eventoff/add-user-event-off",
				_params);
			}
			catch (JSONException e) {
				throw new Exception(e);
			}
			return (JSONObject)session.invoke(
			_params0);

		}

		/**
		 * Function to add user event off for multiple events
		 */
		public Boolean addUserEventOff(
				long userId, long calendarId, String offDates,
				boolean isDayOff, String offType, String offReason)
				throws Exception {

			// Multi-date variant that adds offType and offReason. It shares its path with the
			// three other addUserEventOff overloads, and only the set of keys sent tells the
			// requests apart.
			JSONObject _params0 = new JSONObject();
			try {
				JSONObject _params = new JSONObject();
				_params.put("userId", userId);
				_params.put("calendarId", calendarId);
				_params.put("offDates", offDates);
				_params.put("isDayOff", isDayOff);
				_params.put("offType", offType);
				_params.put("offReason", offReason);
				_params0.put(
				"/CalendarServices-portlet/eventoff/add-user-event-off",
				_params);
			}
			catch (JSONException e) {
				throw new Exception(e);
			}
			return (Boolean)session.invoke(_params0);

		}

		public JSONObject addUserEventOff(
				long userId, long calendarId, long offDate, long startDate,
				long endDate, boolean isDayOff, String offType,
				String offReason)
				throws Exception {

			// Widest variant: all keys of the single-date overload plus offType and offReason,
			// with a JSONObject reply.
			JSONObject _params0 = new JSONObject();
			try {
				JSONObject _params = new JSONObject();
				_params.put("userId", userId);
				_params.put("calendarId", calendarId);
				_params.put("offDate", offDate);
				_params.put("startDate", startDate);
				_params.put("endDate", endDate);
				_params.put("isDayOff", isDayOff);
				_params.put("offType", offType);
				_params.put("offReason", offReason);
				_params0.put(
				"/CalendarServices-portlet/eventoff/add-user-event-off",
				_params);
			}
			catch (JSONException e) {
				throw new Exception(e);
			}
			return (JSONObject)session.invoke(
			_params0);

		}

		/**
		 * The off events to test are sent as a JSON array together with the startTime and endTime
		 * window. The check itself runs remotely, and only its Boolean result comes back.
		 */
		public Boolean checkIfTimeOffExists(
				JSONArray offEvents,
				long startTime, long endTime)
				throws Exception {

			JSONObject _params0 = new JSONObject();
			try {
				JSONObject _params = new JSONObject();
				_params.put("offEvents", offEvents);
				_params.put("startTime", startTime);
				_params.put("endTime", endTime);
				_params0.put(
				"/CalendarServices-portlet/eventoff/check-if-time-off-exists",
				_params);
			}
			catch (JSONException e) {
				throw new Exception(e);
			}
			return (Boolean)session.invoke(_params0);

		}

		/**
		 * Deletes by eventOffId alone and passes the Boolean reply back unchanged.
		 */
		public Boolean deleteUserEventOff(long eventOffId) throws Exception {

			JSONObject _params0 = new JSONObject();
			try {
				JSONObject _params = new JSONObject();
				_params.put("eventOffId", eventOffId);
				_params0.put(
				"/CalendarServices-portlet/eventoff/delete-user-event-off",
				_params);
			}
			catch (JSONException e) {
				throw new Exception(e);
			}
			return (Boolean)session.invoke(_params0);

		}

		/**
		 * Organization report for one offDate. It shares its path with the range overload below,
		 * which sends startOffDate and endOffDate instead of offDate.
		 */
		public JSONArray getUserEventOffReport(
				long organizationId, long offDate)
				throws Exception {

			JSONObject _params0 = new JSONObject();
			try {
				JSONObject _params = new JSONObject();
				_params.put("organizationId", organizationId);
				_params.put("offDate", offDate);
				_params0.put(
				"/CalendarServices-portlet/eventoff/get-user-event-off-report",
				_params);
			}
			catch (JSONException e) {
				throw new Exception(e);
			}
			return (JSONArray)session.invoke(
			_params0);

		}

		public JSONArray getUserEventOffReport(
				long organizationId, long startOffDate, long endOffDate)
				throws Exception {

			JSONObject _params0 = new JSONObject();
			try {
				JSONObject _params = new JSONObject();
				_params.put("organizationId", organizationId);
				_params.put("startOffDate", startOffDate);
				_params.put("endOffDate", endOffDate);
				_params0.put(
				"/CalendarServices-portlet/eventoff/get-user-event-off-report",
				_params);
			}
			catch (JSONException e) {
				throw new Exception(e);
			}
			return (JSONArray)session.invoke(
			_params0);

		}

		/**
		 * Lists the off entries of one calendar as a JSON array, identified only by calendarId.
		 */
		public JSONArray getUserEventOffs(
				long calendarId)
				throws Exception {

			JSONObject _params0 = new JSONObject();
			try {
				JSONObject _params = new JSONObject();
				_params.put("calendarId", calendarId);
				_params0.put(
				"/CalendarServices-portlet/eventoff/get-user-event-offs",
				_params);
			}
			catch (JSONException e) {
				throw new Exception(e);
			}
			return (JSONArray)session.invoke(
			_params0);

		}

		/**
		 * Sends calendarId, offDate and the isDayOff flag together, and returns the remote Boolean
		 * as is.
		 */
		public Boolean isEventOffForDay(
				long calendarId, long offDate,
				boolean isDayOff)
				throws Exception {

			JSONObject _params0 = new JSONObject();
			try {
				JSONObject _params = new JSONObject();
				_params.put("calendarId", calendarId);
				_params.put("offDate", offDate);
				_params.put("isDayOff", isDayOff);
				_params0.put(
				"/CalendarServices-portlet/eventoff/is-event-off-for-day",
				_params);
			}
			catch (JSONException e) {
				throw new Exception(e);
			}
			return (Boolean)session.invoke(_params0);

		}

	}
