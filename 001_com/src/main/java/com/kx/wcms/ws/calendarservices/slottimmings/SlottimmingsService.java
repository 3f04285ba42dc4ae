/*
 * Exposes the server's slot and calendar-event operations as blocking client calls, all built the
 * same way. Arguments go into a params object under keys the server must recognise, and that
 * object is wrapped in a one-entry command whose key is the service path. The command goes to the
 * session inherited from the base class, and the reply is cast to the declared return type. The
 * methods keep no state of their own, and the session is the only thing they share. A
 * JSONException raised while building a request is rethrown wrapped in a plain Exception.
 */
package com.kx.wcms.ws.calendarservices.slottimmings;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlottimmingsService extends BaseService {

	/**
	 * Every method below sends its command through the session given here, so it must already
	 * point at the target server.
	 */
	public SlottimmingsService(Session session) {
			super(session);
	}

	/**
	 * averageSlotTime is sent as an int, while getSlots sends its slot time as a long. A reply
	 * that is not a JSONObject fails at the cast with ClassCastException.
	 */
	public JSONObject addUserSlotTime(long eventId, long userId,
		int averageSlotTime)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("eventId", eventId);
			params.put("userId", userId);
			params.put("averageSlotTime", averageSlotTime);
			// The command holds exactly one key, the service path, with params as its value. Every
			// method builds this same shape.
			jsonObj.put("/CalendarServices-portlet/slottimmings/add-user-slot-time", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(jsonObj);
	}

	/**
	 * The reply is returned as a boxed Integer, so a null reply reaches the caller as null instead
	 * of being unboxed here.
	 */
	public Integer checkEventBeforeDeletion(long calendarId, long userId,
		long eventId)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("calendarId", calendarId);
			params.put("userId", userId);
			params.put("eventId", eventId);
			jsonObj.put("/CalendarServices-portlet/slottimmings/check-event-before-deletion", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (Integer)session.invoke(jsonObj);
	}

	/**
	 * This method takes the same three ids as checkEventBeforeDeletion but does not call it, so
	 * any check before deleting is left to the caller.
	 */
	public Boolean deleteCalendarEvent(long calendarId, long userId, long eventId)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("calendarId", calendarId);
			params.put("userId", userId);
			params.put("eventId", eventId);
			jsonObj.put("/CalendarServices-portlet/slottimmings/delete-calendar-event", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (Boolean)session.invoke(jsonObj);
	}

	/**
	 * org.json's put removes the key when the value is null, so a null packageType sends no
	 * packageType param at all.
	 */
	public JSONArray getActiveEventsOfDoctorForAnOrganization(long doctorId,
		long organizationId, String packageType)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("doctorId", doctorId);
			params.put("organizationId", organizationId);
			params.put("packageType", packageType);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-active-events-of-doctor-for-an-organization", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(jsonObj);
	}

	/**
	 * This request has the same params as getDateSlot and getGivenDateSlot and differs only in its
	 * path. The final modifiers only stop reassignment inside the method.
	 */
	public JSONArray getCurrentDateSlots(final long userId, final long eventId,
		final long startUTCDate)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			params.put("eventId", eventId);
			params.put("startUTCDate", startUTCDate);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-current-date-slots", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(jsonObj);
	}

	/**
	 * eventDate is passed on unchanged, so the caller must already use the date encoding the
	 * server reads.
	 */
	public JSONArray getDateEvents(long userId, long eventDate)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			params.put("eventDate", eventDate);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-date-events", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(jsonObj);
	}

	public JSONArray getDateSlot(long userId, long eventId, long startUTCDate)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			params.put("eventId", eventId);
			params.put("startUTCDate", startUTCDate);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-date-slot", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(jsonObj);
	}

	/**
	 * The endpoint takes no arguments, but an empty params object is still wrapped so the command
	 * keeps the common shape.
	 */
	public Integer getDisableSlotTime()
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-disable-slot-time", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// If the session yields null, the Integer cast passes it through, and a caller that
		// unboxes it to int would throw NullPointerException.
		return (Integer)session.invoke(jsonObj);
	}

	/**
	 * This method does not check that startDate comes before lastDate. Both values are sent as
	 * given.
	 */
	public JSONArray getEventDates(long eventId, long startDate, long lastDate)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("eventId", eventId);
			params.put("startDate", startDate);
			params.put("lastDate", lastDate);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-event-dates", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(jsonObj);
	}

	public JSONObject getEventDetails(long eventId)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("eventId", eventId);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-event-details", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(jsonObj);
	}

	public JSONObject getEventsOnWeekBasis(long userId, long calendarId)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			params.put("calendarId", calendarId);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-events-on-week-basis", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(jsonObj);
	}

	public JSONArray getGivenDateSlot(long userId, long eventId,
		long startUTCDate)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			params.put("eventId", eventId);
			params.put("startUTCDate", startUTCDate);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-given-date-slot", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(jsonObj);
	}

	 /**
	  * This method returns nothing, because the session's reply is discarded. A caller only learns
	  * whether the call threw.
	  */
	 public void getGivenDateSlots(long userId, long eventId)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			params.put("eventId", eventId);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-given-date-slots", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		session.invoke(jsonObj);
	} 

	/**
	 * This request has the most params of any here, six values. A null eventType is dropped from
	 * params, like every other null String.
	 */
	public JSONObject getOrgUserNextAvailableSlot(long userId, long startDate,
		long lastDate, long organizationId, long companyId, String eventType)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			params.put("startDate", startDate);
			params.put("lastDate", lastDate);
			params.put("organizationId", organizationId);
			params.put("companyId", companyId);
			params.put("eventType", eventType);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-org-user-next-available-slot", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(jsonObj);
	}

	public JSONArray getSlots(long eventId, long eventDate, long avgSlotTime)
		throws Exception
	{

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("eventId", eventId);
			params.put("eventDate", eventDate);
			params.put("avgSlotTime", avgSlotTime);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-slots", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(jsonObj);
	}

	/**
	 * The request sends the same eventId and eventDate as getSlots, but userId takes the place of
	 * avgSlotTime.
	 */
	public JSONArray getSlotsBasedOnPatientType(long eventId,
			long eventDate, long userId)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("eventId", eventId);
			params.put("eventDate", eventDate);
			params.put("userId", userId);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-slots-based-on-patient-type", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(jsonObj);
	}

	/**
	 * The reply is cast to a JSONObject, so callers must read the value they need out of that
	 * object.
	 */
	public JSONObject getUserCalendarId(long userId)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-user-calendar-id", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(jsonObj);
	}

	
	
	public JSONArray getUserEventDates(JSONArray tabsArray, long startDate, long lastDate) throws Exception
	{	
		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			// The caller's array is sent under the key eventIds, not under its parameter name, so
			// the server reads it by that key.
			params.put("eventIds", tabsArray);
			params.put("startDate", startDate);
			params.put("lastDate", lastDate);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-user-event-dates", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(jsonObj);
	}
	
	
	
	public JSONArray getUserEventSlotTime(long userId, long eventId)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			params.put("eventId", eventId);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-user-event-slot-time", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(jsonObj);
	}

	

	 public JSONArray getUserEventSlots(long userId, long eventDate)
		throws Exception
	{

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			params.put("eventDate", eventDate);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-user-event-slots", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(jsonObj);
	} 



	/**
	 * The single date value is passed on as is, and no date arithmetic happens on the client.
	 */
	public JSONArray getUserNextSevenDaysEvents(long organizationId, long userId, long date,
		String eventType) throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("organizationId", organizationId);
			params.put("userId", userId);
			params.put("date", date);
			params.put("eventType", eventType);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-user-next-seven-days-events", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(jsonObj);
	}

	/**
	 * This is the first of three overloads that post to the same get-user-organization-events
	 * path. It sends only userId and organizationId and casts the reply to JSONObject, while the
	 * other two expect a JSONArray.
	 */
	public JSONObject getUserOrganizationEvents(long userId, long organizationId)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			params.put("organizationId", organizationId);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-user-organization-events", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(jsonObj);
	}

	/**
	 * This overload adds date. Because the path is shared, the server can only tell the overloads
	 * apart by which params arrive.
	 */
	public JSONArray getUserOrganizationEvents(long organizationId, long userId,
		long date)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("organizationId", organizationId);
			params.put("userId", userId);
			params.put("date", date);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-user-organization-events", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(jsonObj);
	}

	/**
	 * If eventType is null it is dropped from params. The request then carries the same keys as
	 * the three-argument overload.
	 */
	public JSONArray getUserOrganizationEvents(long organizationId, long userId,
		long date, String eventType)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("organizationId", organizationId);
			params.put("userId", userId);
			params.put("date", date);
			params.put("eventType", eventType);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-user-organization-events", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(jsonObj);
	}

	/**
	 * isPanelPatient goes out as a JSON boolean alongside the four values the eventType overload
	 * sends, but under its own path.
	 */
	public JSONArray getUserOrganizationEventsBasedOnPatientType(long organizationId,
			long userId, long date, String eventType, boolean isPanelPatient)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("organizationId", organizationId);
			params.put("userId", userId);
			params.put("date", date);
			params.put("eventType", eventType);
			params.put("isPanelPatient", isPanelPatient);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-user-organization-events-based-on-patient-type", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(jsonObj);
	}

	/**
	 * A null type is dropped from params, so the server then receives only userId and eventDate.
	 */
	public JSONArray getUserTypeEventSlots(long userId, String type, long eventDate)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			params.put("type", type);
			params.put("eventDate", eventDate);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-user-type-event-slots", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(jsonObj);
	}

	public JSONArray getUserTypeEvents(long userId, String type, long eventDate)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			params.put("type", type);
			params.put("eventDate", eventDate);
			jsonObj.put("/CalendarServices-portlet/slottimmings/get-user-type-events", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(jsonObj);
	}

	/**
	 * title is sent with the three ids. A null title is left out of params instead of being sent
	 * as JSON null.
	 */
	public JSONObject updateCalendarEvent(long calendarId, long eventId,
		long userId, String title)
	throws Exception {

		JSONObject jsonObj = new JSONObject();

		try {
			JSONObject params = new JSONObject();
			params.put("calendarId", calendarId);
			params.put("eventId", eventId);
			params.put("userId", userId);
			params.put("title", title);
			jsonObj.put("/CalendarServices-portlet/slottimmings/update-calendar-event", params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(jsonObj);
	}

}
