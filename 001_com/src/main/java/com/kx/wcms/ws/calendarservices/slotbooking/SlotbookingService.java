/*
 * Wraps remote slot-booking and calendar operations as typed Java calls over a Liferay mobile
 * session. Every method follows the same path. It copies its arguments into a params object keyed
 * by the argument names, and nests that object under a single key naming the remote path. It then
 * hands the command to the session inherited from BaseService and casts the reply to its declared
 * return type. No state is kept between calls besides that shared session, so methods can be
 * called independently and in any order.
 */
package com.kx.wcms.ws.calendarservices.slotbooking;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods with a numeric suffix such as _1 or _2 target a separate remote path carrying the same
 * suffix. Several of them send extra or differently typed keys, so a suffixed variant cannot be
 * swapped for its unsuffixed sibling by changing only the name.
 */
public class SlotbookingService extends BaseService {

	/**
	 * BaseService stores the session, and every method here reaches it through the inherited
	 * session field to send its command.
	 */
	public SlotbookingService(Session session) {
		super(session);
	}

	/**
	 * Sends byDay as one string value, whereas addMultipleCalendarEvents sends it as a nested JSON
	 * array. The reply is cast to JSONObject, so a reply of any other type makes the cast throw
	 * ClassCastException.
	 */
	public JSONObject addCalendarEvent(long calendarId,
			long organizationId, long startTime, long endTime, String title,
			String description, String byDay, long userId,
			int averageSlotTime) throws Exception {

		// The command ends up holding exactly one entry: the remote path as key and the params
		// object as value, for example
		// {"/CalendarServices-portlet/slotbooking/add-calendar-event": {"calendarId": ..., ...}}.
		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			// Key strings must match the parameter names the remote method expects. The order of
			// the puts does not matter, because JSON object keys are unordered.
			params.put("calendarId", calendarId);

			params.put("organizationId", organizationId);

			params.put("startTime", startTime);

			params.put("endTime", endTime);

			params.put("title", title);

			params.put("description", description);

			params.put("byDay", byDay);

			params.put("userId", userId);

			params.put("averageSlotTime", averageSlotTime);

			command.put("/CalendarServices-portlet/slotbooking/add-calendar-event",
					params);
		}
		catch (JSONException e) {
			// Wrapping the checked JSONException keeps the signature to a single throws Exception.
			// Because the failure happens while the command is being built, it occurs before
			// session.invoke, so no request is sent.
			throw new Exception(e);
		}

		// The cast is the only handling of the reply. Its contents are not inspected or validated
		// here.
		return (JSONObject) session.invoke(command);
	}

	/**
	 * Uses the same keys and types as addCalendarEvent. Only the path differs, by its _1 suffix,
	 * so the two reach separate remote methods.
	 */
	public JSONObject addCalendarEvent_1(long calendarId,
			long organizationId, long startTime, long endTime, String title,
			String description, String byDay, long userId,
			int averageSlotTime) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("calendarId", calendarId);

			params.put("organizationId", organizationId);

			params.put("startTime", startTime);

			params.put("endTime", endTime);

			params.put("title", title);

			params.put("description", description);

			params.put("byDay", byDay);

			params.put("userId", userId);

			params.put("averageSlotTime", averageSlotTime);

			command.put("/CalendarServices-portlet/slotbooking/add-calendar-event_1",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * byDay is put as a JSONArray, so it is serialized as a nested array inside params rather than
	 * as a string. The reply is cast to JSONArray rather than JSONObject.
	 */
	public JSONArray addMultipleCalendarEvents(long calendarId,
			long organizationId, long startTime, long endTime, String title,
			String description, JSONArray byDay, long userId,
			int averageSlotTime) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("calendarId", calendarId);

			params.put("organizationId", organizationId);

			params.put("startTime", startTime);

			params.put("endTime", endTime);

			params.put("title", title);

			params.put("description", description);

			params.put("byDay", byDay);

			params.put("userId", userId);

			params.put("averageSlotTime", averageSlotTime);

			command.put("/CalendarServices-portlet/slotbooking/add-multiple-calendar-events",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Identical to addMultipleCalendarEvents except for the extra eventSystemType key and the _1
	 * path.
	 */
	public JSONArray addMultipleCalendarEvents_1(long calendarId,
			long organizationId, long startTime, long endTime, String title,
			String description, JSONArray byDay, long userId,
			int averageSlotTime, String eventSystemType) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("calendarId", calendarId);

			params.put("organizationId", organizationId);

			params.put("startTime", startTime);

			params.put("endTime", endTime);

			params.put("title", title);

			params.put("description", description);

			params.put("byDay", byDay);

			params.put("userId", userId);

			params.put("averageSlotTime", averageSlotTime);

			params.put("eventSystemType", eventSystemType);

			command.put("/CalendarServices-portlet/slotbooking/add-multiple-calendar-events_1",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * slotStatus is put as a JSON boolean. The time and date values go out as plain longs with no
	 * conversion, so their units are whatever the caller passes.
	 */
	public JSONObject addUserSlotBooking(long patientId, long doctorId,
			long eventId, long slotStartTime, long slotEndTime, long slotDate,
			boolean slotStatus) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("patientId", patientId);

			params.put("doctorId", doctorId);

			params.put("eventId", eventId);

			params.put("slotStartTime", slotStartTime);

			params.put("slotEndTime", slotEndTime);

			params.put("slotDate", slotDate);

			params.put("slotStatus", slotStatus);

			command.put("/CalendarServices-portlet/slotbooking/add-user-slot-booking",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Returns the reply cast to Boolean. The cast lets null through, so a caller that unboxes the
	 * result into a primitive boolean would get a NullPointerException on a null reply.
	 */
	public Boolean addUserSlotBookingThroughCash(long patientId,
			long doctorId, long organizationId, long packageId, long eventId,
			long slotStartTime, long slotEndTime, long slotDate, long purchaseId)
			throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("patientId", patientId);

			params.put("doctorId", doctorId);

			params.put("organizationId", organizationId);

			params.put("packageId", packageId);

			params.put("eventId", eventId);

			params.put("slotStartTime", slotStartTime);

			params.put("slotEndTime", slotEndTime);

			params.put("slotDate", slotDate);

			params.put("purchaseId", purchaseId);

			command.put("/CalendarServices-portlet/slotbooking/add-user-slot-booking-through-cash",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (Boolean) session.invoke(command);
	}

	/**
	 * Same as addUserSlotBookingThroughCash plus a slotId key, sent to the _1 path.
	 */
	public Boolean addUserSlotBookingThroughCash_1(long patientId,
			long doctorId, long organizationId, long packageId, long eventId,
			long slotStartTime, long slotEndTime, long slotDate,
			long purchaseId, long slotId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("patientId", patientId);

			params.put("doctorId", doctorId);

			params.put("organizationId", organizationId);

			params.put("packageId", packageId);

			params.put("eventId", eventId);

			params.put("slotStartTime", slotStartTime);

			params.put("slotEndTime", slotEndTime);

			params.put("slotDate", slotDate);

			params.put("purchaseId", purchaseId);

			params.put("slotId", slotId);

			command.put("/CalendarServices-portlet/slotbooking/add-user-slot-booking-through-cash_1",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (Boolean) session.invoke(command);
	}

	/**
	 * Unlike addUserSlotBooking, this variant also sends organizationId, packageId, purchaseId,
	 * packageType and decision, and it targets the _1 path.
	 */
	public JSONObject addUserSlotBooking_1(long patientId, long doctorId,
			long organizationId, long packageId, long eventId,
			long slotStartTime, long slotEndTime, long slotDate,
			boolean slotStatus, long purchaseId, String packageType,
			String decision) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("patientId", patientId);

			params.put("doctorId", doctorId);

			params.put("organizationId", organizationId);

			params.put("packageId", packageId);

			params.put("eventId", eventId);

			params.put("slotStartTime", slotStartTime);

			params.put("slotEndTime", slotEndTime);

			params.put("slotDate", slotDate);

			params.put("slotStatus", slotStatus);

			params.put("purchaseId", purchaseId);

			params.put("packageType", packageType);

			params.put("decision", decision);

			command.put("/CalendarServices-portlet/slotbooking/add-user-slot-booking_1",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Here packageId is a String, while addUserSlotBooking_1 takes it as a long. The value is
	 * therefore serialized as a JSON string rather than a number. slotType is the one added key.
	 */
	public JSONObject addUserSlotBooking_2(long patientId, long doctorId,
			long organizationId, String packageId, long eventId,
			long slotStartTime, long slotEndTime, long slotDate,
			boolean slotStatus, long purchaseId, String packageType,
			String decision, String slotType) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("patientId", patientId);

			params.put("doctorId", doctorId);

			params.put("organizationId", organizationId);

			params.put("packageId", packageId);

			params.put("eventId", eventId);

			params.put("slotStartTime", slotStartTime);

			params.put("slotEndTime", slotEndTime);

			params.put("slotDate", slotDate);

			params.put("slotStatus", slotStatus);

			params.put("purchaseId", purchaseId);

			params.put("packageType", packageType);

			params.put("decision", decision);

			params.put("slotType", slotType);

			command.put("/CalendarServices-portlet/slotbooking/add-user-slot-booking_2",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Sends a single purchaseId and returns the Boolean reply, which carries the same unboxing
	 * caveat as the other Boolean methods.
	 */
	public Boolean autoCancelTextConsultation(long purchaseId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("purchaseId", purchaseId);

			command.put("/CalendarServices-portlet/slotbooking/auto-cancel-text-consultation",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (Boolean) session.invoke(command);
	}

	/**
	 * orderAmount is a double, and org.json's put rejects NaN and infinite doubles with a
	 * JSONException. That exception is rethrown below, so such an amount fails locally before any
	 * request is made.
	 */
	public JSONObject bookSlotUsingHospitalAdmin(long orderId,
			double orderAmount) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("orderId", orderId);

			// For example, orderId 7 and orderAmount 250.0 give params {"orderId": 7,
			// "orderAmount": 250.0}.
			params.put("orderAmount", orderAmount);

			command.put("/CalendarServices-portlet/slotbooking/book-slot-using-hospital-admin",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(command);
	}

	public Boolean bookUserSlotRequestedByDoctor(long slotId, long purchaseId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("slotId", slotId);

			params.put("purchaseId", purchaseId);

			command.put("/CalendarServices-portlet/slotbooking/book-user-slot-requested-by-doctor",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (Boolean) session.invoke(command);
	}

	/**
	 * The key "reasonForCancelconsultation" is sent exactly as spelled. Changing its spelling
	 * changes which remote parameter receives the value.
	 */
	public JSONObject cancelConsultation(long patientId, long doctorId,
			long purchaseId, long previousSlotId,
			String reasonForCancelconsultation, String cancelBy,
			long cancelledByUserId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("patientId", patientId);

			params.put("doctorId", doctorId);

			params.put("purchaseId", purchaseId);

			params.put("previousSlotId", previousSlotId);

			params.put("reasonForCancelconsultation",
				reasonForCancelconsultation);

			params.put("cancelBy", cancelBy);

			params.put("cancelledByUserId", cancelledByUserId);

			command.put("/CalendarServices-portlet/slotbooking/cancel-consultation",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Tracing cancelSlot(42): params becomes {"slotId": 42}, and command becomes
	 * {"/CalendarServices-portlet/slotbooking/cancel-slot": {"slotId": 42}}. The reply is then
	 * cast to JSONObject.
	 */
	public JSONObject cancelSlot(long slotId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("slotId", slotId);

			command.put("/CalendarServices-portlet/slotbooking/cancel-slot", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * The reply is cast to Long. As with the Boolean methods, a null reply passes the cast and
	 * only fails if the caller unboxes it.
	 */
	public Long createCreditNote(long purchaseId, long orderCancellationId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("purchaseId", purchaseId);

			params.put("orderCancellationId", orderCancellationId);

			command.put("/CalendarServices-portlet/slotbooking/create-credit-note",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (Long) session.invoke(command);
	}

	/**
	 * Takes only purchaseId and expects an array reply, cast to JSONArray.
	 */
	public JSONArray createInvoice_1(long purchaseId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("purchaseId", purchaseId);

			command.put("/CalendarServices-portlet/slotbooking/create-invoice_1",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * eventId and doctorId go into one params object, and the reply is expected to be a JSONArray.
	 */
	public JSONArray getBookedEventSlots(long eventId, long doctorId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("eventId", eventId);

			params.put("doctorId", doctorId);

			command.put("/CalendarServices-portlet/slotbooking/get-booked-event-slots",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * Sends userId alone, and the reply is cast to JSONArray.
	 */
	public JSONArray getCalendarEvents(long userId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("userId", userId);

			command.put("/CalendarServices-portlet/slotbooking/get-calendar-events",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(command);
	}

	/**
	 * slotStartTime serves as the lookup value together with eventId. Nothing local checks that
	 * the pair matches an existing slot.
	 */
	public JSONObject getSlotDetail(long eventId, long slotStartTime)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("eventId", eventId);

			params.put("slotStartTime", slotStartTime);

			command.put("/CalendarServices-portlet/slotbooking/get-slot-detail",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Sends eventId and slotStartTime plus slotEndTime and returns the server's Boolean answer.
	 * This method only queries; it sends no booking fields such as patientId.
	 */
	public Boolean isSlotBookingExist(long eventId, long slotStartTime,
			long slotEndTime) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("eventId", eventId);

			params.put("slotStartTime", slotStartTime);

			params.put("slotEndTime", slotEndTime);

			command.put("/CalendarServices-portlet/slotbooking/is-slot-booking-exist",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (Boolean) session.invoke(command);
	}

	/**
	 * Has the same parameter shape as bookSlotUsingHospitalAdmin and stimulatePayment, so the NaN
	 * and infinity rule for orderAmount applies here too.
	 */
	public JSONObject paymentIfFeeZero(long orderId, double orderAmount)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("orderId", orderId);

			params.put("orderAmount", orderAmount);

			command.put("/CalendarServices-portlet/slotbooking/payment-if-fee-zero",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * uhId and registrationId are Strings, sent as JSON strings next to the numeric orderId.
	 */
	public JSONObject refundForHims(long orderId, String uhId,
			String registrationId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("orderId", orderId);

			params.put("uhId", uhId);

			params.put("registrationId", registrationId);

			command.put("/CalendarServices-portlet/slotbooking/refund-for-hims",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Takes the same first eight arguments as addUserSlotBookingThroughCash, minus purchaseId, and
	 * returns the Boolean reply.
	 */
	public Boolean requestUserSlotByDoctor(long patientId, long doctorId,
			long organizationId, long packageId, long eventId,
			long slotStartTime, long slotEndTime, long slotDate)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("patientId", patientId);

			params.put("doctorId", doctorId);

			params.put("organizationId", organizationId);

			params.put("packageId", packageId);

			params.put("eventId", eventId);

			params.put("slotStartTime", slotStartTime);

			params.put("slotEndTime", slotEndTime);

			params.put("slotDate", slotDate);

			command.put("/CalendarServices-portlet/slotbooking/request-user-slot-by-doctor",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (Boolean) session.invoke(command);
	}

	/**
	 * Declared void, so the session reply is discarded. Only an exception from building the
	 * command or from invoke signals failure.
	 */
	public void sendBookingSuccessMessage(long orderId, long patientId,
			long doctorId, long slotStartTime, long organizationId,
			long eventId, String slotType) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("orderId", orderId);

			params.put("patientId", patientId);

			params.put("doctorId", doctorId);

			params.put("slotStartTime", slotStartTime);

			params.put("organizationId", organizationId);

			params.put("eventId", eventId);

			params.put("slotType", slotType);

			command.put("/CalendarServices-portlet/slotbooking/send-booking-success-message",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// The value returned by invoke is not kept. Any exception it throws still propagates to
		// the caller.
		session.invoke(command);
	}

	/**
	 * Void like sendBookingSuccessMessage. Only purchaseId is sent.
	 */
	public void sendConsultationInitiationMessage(long purchaseId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("purchaseId", purchaseId);

			command.put("/CalendarServices-portlet/slotbooking/send-consultation-initiation-message",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		session.invoke(command);
	}

	/**
	 * Sends three identifiers and ignores the reply.
	 */
	public void sendConsultationStartMessage(long patientId, long doctorId,
			long purchaseId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("patientId", patientId);

			params.put("doctorId", doctorId);

			params.put("purchaseId", purchaseId);

			command.put("/CalendarServices-portlet/slotbooking/send-consultation-start-message",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		session.invoke(command);
	}

	/**
	 * orderAmount follows the same double rules as paymentIfFeeZero, and the reply is cast to
	 * JSONObject.
	 */
	public JSONObject stimulatePayment(long orderId, double orderAmount)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("orderId", orderId);

			params.put("orderAmount", orderAmount);

			command.put("/CalendarServices-portlet/slotbooking/stimulate-payment",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Identifies the event to change by eventId rather than calendarId. Unlike the add methods, it
	 * sends no organizationId, userId or byDay.
	 */
	public JSONObject updateSchedule(long startTime, long endTime, String title,
			String description, int averageSlotTime, String eventSystemType,
			long eventId) throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("startTime", startTime);

			params.put("endTime", endTime);

			params.put("title", title);

			params.put("description", description);

			params.put("averageSlotTime", averageSlotTime);

			params.put("eventSystemType", eventSystemType);

			params.put("eventId", eventId);

			command.put("/CalendarServices-portlet/slotbooking/update-schedule",
					params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Sends the new slot times together with previousSlotId, reason and the identity of who made
	 * the change. All twelve keys travel in one params object.
	 */
	public JSONObject updateSlot(long patientId, long doctorId, long eventId,
			long slotStartTime, long slotEndTime, long slotDate,
			boolean slotStatus, long purchaseId, long previousSlotId,
			String reason, long updatedByUserId, String updatedBy)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject params = new JSONObject();

			params.put("patientId", patientId);

			params.put("doctorId", doctorId);

			params.put("eventId", eventId);

			params.put("slotStartTime", slotStartTime);

			params.put("slotEndTime", slotEndTime);

			params.put("slotDate", slotDate);

			params.put("slotStatus", slotStatus);

			params.put("purchaseId", purchaseId);

			params.put("previousSlotId", previousSlotId);

			params.put("reason", reason);

			params.put("updatedByUserId", updatedByUserId);

			params.put("updatedBy", updatedBy);

			command.put("/CalendarServices-portlet/slotbooking/update-slot", params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// The reply is cast to JSONObject, with the same ClassCastException behaviour on any other
		// reply type.
		return (JSONObject) session.invoke(command);
	}

}
