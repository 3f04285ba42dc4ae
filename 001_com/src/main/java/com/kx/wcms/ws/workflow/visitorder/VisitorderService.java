/*
 * Exposes a set of remote JSON web-service operations, all under one workflow path prefix, as
 * typed Java calls over a Liferay mobile Session. Each method copies its arguments into a payload
 * object and nests that payload in a command object whose single key is the operation path. It
 * then passes the command to the inherited session's invoke and casts the reply to its declared
 * return type. The methods share only the session given to the constructor, and none depends on
 * another being called first. A JSONException while building the command is rethrown wrapped in a
 * plain Exception, while anything thrown by invoke propagates unchanged.
 */
package com.kx.wcms.ws.workflow.visitorder;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method follows one pattern: build the payload, key it by the path, invoke, then cast. A
 * new operation is added by copying that pattern with the exact server path string, because the
 * path is the only thing that picks the remote operation.
 */
public class VisitorderService
	extends BaseService {

	/**
	 * BaseService keeps this session in the protected session field, which every method below uses
	 * to send its command, so one instance issues all its calls through the same session.
	 */
	public VisitorderService(Session session) {
		super(session);
	}

	/**
	 * For patientId 42 the command sent is
	 * {"/Workflow-portlet/visitorder/all-pending-doctor-id_1": {"patientId": 42}}, which shows the
	 * shape every method builds. The reply is cast to JSONArray.
	 */
	public JSONArray allPendingDoctorId_1(long patientId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("patientId", patientId);

			command.put(
				"/Workflow-portlet/visitorder/all-pending-doctor-id_1",
				payload);
		}
		catch (JSONException e) {
			// put only throws JSONException for invalid keys or values, and the checked type is
			// converted to a generic Exception so the method signature needs to declare only
			// Exception.
			throw new Exception(e);
		}

		// The cast happens outside the try, so a reply of another type surfaces as a
		// ClassCastException rather than the wrapped Exception.
		return (JSONArray)session.invoke(command);
	}

	/**
	 * The json argument is stored as a JSON string value, not parsed, so the server receives it
	 * quoted inside the payload and the caller must pass already-serialised text. With org.json, a
	 * null String removes the key instead of sending null.
	 */
	public JSONObject cancelConsultation(long itemOrderId, String json)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("itemOrderId", itemOrderId);

			payload.put("json", json);

			command.put(
				"/Workflow-portlet/visitorder/cancel-consultation", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * The payload is empty, but it is still put under the path key because the command must map
	 * the path to an object. The reply from invoke is discarded, so the caller learns only whether
	 * an exception was thrown.
	 */
	public void cancelText()
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			command.put("/Workflow-portlet/visitorder/cancel-text", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		session.invoke(command);
	}

	/**
	 * Identical to cancelText except for the path; the reply is likewise ignored.
	 */
	public void cancelTextDay()
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			command.put("/Workflow-portlet/visitorder/cancel-text-day", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		session.invoke(command);
	}

	/**
	 * All six arguments become payload fields with the same names. slotStartTime and eventId go as
	 * JSON numbers, and a null packageType is left out of the payload rather than sent as null.
	 */
	public JSONObject checkBookAppointmentStatus(
			long patientId, long doctorId, long organizationId,
			long slotStartTime, String packageType, long eventId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("patientId", patientId);

			payload.put("doctorId", doctorId);

			payload.put("organizationId", organizationId);

			payload.put("slotStartTime", slotStartTime);

			payload.put("packageType", packageType);

			payload.put("eventId", eventId);

			command.put(
				"/Workflow-portlet/visitorder/check-book-appointment-status",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * Sends the same itemOrderId-plus-json payload as cancelConsultation, startConsultation and
	 * the other consultation calls; only the path chooses the action.
	 */
	public JSONObject checkInConsultation(long itemOrderId, String json)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("itemOrderId", itemOrderId);

			payload.put("json", json);

			command.put(
				"/Workflow-portlet/visitorder/check-in-consultation", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * Sends only itemOrderId and returns the reply cast to JSONObject.
	 */
	public JSONObject checkInOpdKiosk(long itemOrderId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("itemOrderId", itemOrderId);

			command.put(
				"/Workflow-portlet/visitorder/check-in-opd-kiosk", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * The reply is cast to Boolean. If invoke yields null, the cast succeeds and null is returned,
	 * so a caller that unboxes to boolean would get a NullPointerException.
	 */
	public Boolean checkStatusOntheBasisOfOrg(
			long orderId, long organizationId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("orderId", orderId);

			payload.put("organizationId", organizationId);

			command.put(
				"/Workflow-portlet/visitorder/check-status-onthe-basis-of-org",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (Boolean)session.invoke(command);
	}

	/**
	 * Same Boolean handling as checkStatusOntheBasisOfOrg, with only itemOrderId in the payload.
	 */
	public Boolean completeRpdOpdConsultationThroughListener(long itemOrderId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("itemOrderId", itemOrderId);

			command.put(
				"/Workflow-portlet/visitorder/complete-rpd-opd-consultation-through-listener",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (Boolean)session.invoke(command);
	}

	/**
	 * Both identifiers go as JSON numbers under their parameter names; the result is a Boolean
	 * that may be null as described above.
	 */
	public Boolean completeTextConsultationThroughListener(
			long itemOrderId, long taskId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("itemOrderId", itemOrderId);

			payload.put("taskId", taskId);

			command.put(
				"/Workflow-portlet/visitorder/complete-text-consultation-through-listener",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (Boolean)session.invoke(command);
	}

	/**
	 * Same itemOrderId-plus-json shape as the other consultation calls, with json sent as text.
	 */
	public JSONObject endConsultation(long itemOrderId, String json)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("itemOrderId", itemOrderId);

			payload.put("json", json);

			command.put(
				"/Workflow-portlet/visitorder/end-consultation", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * Sends only itemOrderId and casts the reply to Boolean.
	 */
	public Boolean endTextConsultationThroughListener(long itemOrderId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("itemOrderId", itemOrderId);

			command.put(
				"/Workflow-portlet/visitorder/end-text-consultation-through-listener",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (Boolean)session.invoke(command);
	}

	/**
	 * Both values are strings; a null role or status is omitted from the payload rather than sent
	 * as null.
	 */
	public JSONObject filterRoleBased(String role, String status)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("role", role);

			payload.put("status", status);

			command.put(
				"/Workflow-portlet/visitorder/filter-role-based", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * Takes no arguments and sends an empty payload, as cancelText does, but it returns the reply
	 * as a JSONObject.
	 */
	public JSONObject filter_1()
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			command.put("/Workflow-portlet/visitorder/filter_1", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * Sends purchaseId and ownerRole and expects a JSONObject reply.
	 */
	public JSONObject fullInformation(long purchaseId, String ownerRole)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("purchaseId", purchaseId);

			payload.put("ownerRole", ownerRole);

			command.put(
				"/Workflow-portlet/visitorder/full-information", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * Sends only organizationId and casts the reply to JSONArray.
	 */
	public JSONArray getAppointment(long organizationId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("organizationId", organizationId);

			command.put("/Workflow-portlet/visitorder/get-appointment", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(command);
	}

	/**
	 * The path segment info_2 is part of the server operation name and must be kept exactly,
	 * separately from getAppointmentInfo_3.
	 */
	public JSONObject getAppointmentInfo_2(
			long appointmentId, String userRole)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("appointmentId", appointmentId);

			payload.put("userRole", userRole);

			command.put(
				"/Workflow-portlet/visitorder/get-appointment-info_2", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * Sends orderId under the key orderId, not appointmentId as getAppointmentInfo_2 does, so the
	 * two calls are not interchangeable.
	 */
	public JSONObject getAppointmentInfo_3(long orderId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("orderId", orderId);

			command.put(
				"/Workflow-portlet/visitorder/get-appointment-info_3", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * startOffset is an int and goes as a JSON number, and sorting and otherField1 go as strings.
	 * All six keys match the parameter names.
	 */
	public JSONObject getCompletedConsultationsOfAPatient(
			long organizationId, long patientId, long doctorId,
			String otherField1, int startOffset, String sorting)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("organizationId", organizationId);

			payload.put("patientId", patientId);

			payload.put("doctorId", doctorId);

			payload.put("otherField1", otherField1);

			payload.put("startOffset", startOffset);

			payload.put("sorting", sorting);

			command.put(
				"/Workflow-portlet/visitorder/get-completed-consultations-of-a-patient",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * Returns the reply as a JSONArray for the given doctorId.
	 */
	public JSONArray getDoctorOrderDetails(long doctorId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("doctorId", doctorId);

			command.put(
				"/Workflow-portlet/visitorder/get-doctor-order-details",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(command);
	}

	/**
	 * The reply is cast to String, so any other reply type, such as a JSON object, fails with a
	 * ClassCastException.
	 */
	public String getFileEntryId(long fileEntryId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("fileEntryId", fileEntryId);

			command.put(
				"/Workflow-portlet/visitorder/get-file-entry-id", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (String)session.invoke(command);
	}

	/**
	 * Empty payload; the reply is expected to be a JSONArray.
	 */
	public JSONArray getLeadSource_1()
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			command.put("/Workflow-portlet/visitorder/get-lead-source_1", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(command);
	}

	/**
	 * filters is sent as a single string value; any structure inside it is left to the server to
	 * interpret.
	 */
	public JSONArray getPatientDetail(String filters)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("filters", filters);

			command.put(
				"/Workflow-portlet/visitorder/get-patient-detail", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(command);
	}

	/**
	 * This overload and the next one use the same path and differ only in payload keys: this one
	 * sends an empty object, the other sends panelStatus and parasStatus.
	 */
	public JSONArray getPayorList()
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			command.put("/Workflow-portlet/visitorder/get-payor-list", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(command);
	}

	/**
	 * Both flags go as JSON booleans. Removing either put would make the call send a different
	 * parameter set to the same path.
	 */
	public JSONArray getPayorList(boolean panelStatus, boolean parasStatus)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("panelStatus", panelStatus);

			payload.put("parasStatus", parasStatus);

			command.put("/Workflow-portlet/visitorder/get-payor-list", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(command);
	}

	/**
	 * Sends orderId and returns the reply as a JSONObject.
	 */
	public JSONObject getVisitOrderDetail(long orderId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("orderId", orderId);

			command.put(
				"/Workflow-portlet/visitorder/get-visit-order-detail", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * startTime and endTime are sent as given. The method does not check that start is before end
	 * or that they span one day.
	 */
	public Boolean isAppointmentExistsForToday(
			long patientId, long organizationId, long startTime, long endTime)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("patientId", patientId);

			payload.put("organizationId", organizationId);

			payload.put("startTime", startTime);

			payload.put("endTime", endTime);

			command.put(
				"/Workflow-portlet/visitorder/is-appointment-exists-for-today",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (Boolean)session.invoke(command);
	}

	/**
	 * Nine arguments become nine payload fields. invoiceAmount and discountAmount are doubles, and
	 * org.json's put rejects NaN or infinite doubles with a JSONException, so a NaN amount ends as
	 * the wrapped Exception before anything is sent.
	 */
	public JSONObject makePaymentForHimsNew(
			long orderId, String paymentSource, long cardNumber, String uhId,
			boolean isRegistrationFeeDeleted, String registrationId,
			double invoiceAmount, double discountAmount, String invoiceNo)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("orderId", orderId);

			payload.put("paymentSource", paymentSource);

			payload.put("cardNumber", cardNumber);

			payload.put("uhId", uhId);

			// This key starts with a capital I, unlike the parameter, so renaming the parameter
			// must not change the key string.
			payload.put("IsRegistrationFeeDeleted", isRegistrationFeeDeleted);

			payload.put("registrationId", registrationId);

			payload.put("invoiceAmount", invoiceAmount);

			payload.put("discountAmount", discountAmount);

			payload.put("invoiceNo", invoiceNo);

			command.put(
				"/Workflow-portlet/visitorder/make-payment-for-hims-new",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * midNightTime is sent as a JSON number exactly as passed; no rounding to a day boundary
	 * happens here.
	 */
	public JSONArray noShowAndAutoCompleteAppointment(
			long midNightTime, String packageType)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("midNightTime", midNightTime);

			payload.put("packageType", packageType);

			command.put(
				"/Workflow-portlet/visitorder/no-show-and-auto-complete-appointment",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(command);
	}

	/**
	 * Sends appointmentId and orderType and returns the reply as a JSONObject.
	 */
	public JSONObject noshowToComplete(long appointmentId, String orderType)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("appointmentId", appointmentId);

			payload.put("orderType", orderType);

			command.put(
				"/Workflow-portlet/visitorder/noshow-to-complete", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * The method name and path keep their own spelling, and the path string must match the server
	 * operation exactly even where it differs from common words.
	 */
	public JSONArray patientCompletedConsulationOnBasisOfForOrgAndOwner(
			long patientId, long organizationId, long ownerId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("patientId", patientId);

			payload.put("organizationId", organizationId);

			payload.put("ownerId", ownerId);

			command.put(
				"/Workflow-portlet/visitorder/patient-completed-consulation-on-basis-of-for-org-and-owner",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(command);
	}

	/**
	 * Same three keys as the completed-consultation call above; only the path differs.
	 */
	public JSONArray patientPendingConsulationOnBasisOfOrgAndOwner(
			long patientId, long organizationId, long ownerId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("patientId", patientId);

			payload.put("organizationId", organizationId);

			payload.put("ownerId", ownerId);

			command.put(
				"/Workflow-portlet/visitorder/patient-pending-consulation-on-basis-of-org-and-owner",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(command);
	}

	/**
	 * Sends a single appointmentId and returns a JSONObject.
	 */
	public JSONObject pushDataToEffectiveNoShow(long appointmentId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("appointmentId", appointmentId);

			command.put(
				"/Workflow-portlet/visitorder/push-data-to-effective-no-show",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * Sends a time range plus organizationId and casts the reply to JSONArray.
	 */
	public JSONArray pushNoShowDataToEffectiveNoShow(
			long startTime, long endTime, long organizationId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("startTime", startTime);

			payload.put("endTime", endTime);

			payload.put("organizationId", organizationId);

			command.put(
				"/Workflow-portlet/visitorder/push-no-show-data-to-effective-no-show",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(command);
	}

	/**
	 * The path segment r-d_1 is how the method name appears in the server path; it must stay as
	 * written.
	 */
	public JSONArray queueSystemForRD_1(
			long organizationId, long startTime, long endTime, long ownerId,
			String ownerRole)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("organizationId", organizationId);

			payload.put("startTime", startTime);

			payload.put("endTime", endTime);

			payload.put("ownerId", ownerId);

			payload.put("ownerRole", ownerRole);

			command.put(
				"/Workflow-portlet/visitorder/queue-system-for-r-d_1", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(command);
	}

	/**
	 * Sends orderId, uhId and registrationId; null strings are omitted from the payload.
	 */
	public JSONObject refundForHims(
			long orderId, String uhId, String registrationId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("orderId", orderId);

			payload.put("uhId", uhId);

			payload.put("registrationId", registrationId);

			command.put(
				"/Workflow-portlet/visitorder/refund-for-hims", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * This overload and the next share the same path: this one identifies the slot by eventId, the
	 * next by a startTime and endTime pair, so the server receives different keys.
	 */
	public JSONArray rescheduleAppointment(
			long doctorId, long organizationId, long eventId, String reason)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("doctorId", doctorId);

			payload.put("organizationId", organizationId);

			payload.put("eventId", eventId);

			payload.put("reason", reason);

			command.put(
				"/Workflow-portlet/visitorder/reschedule-appointment", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(command);
	}

	/**
	 * Five fields, with startTime and endTime replacing the eventId of the overload above.
	 */
	public JSONArray rescheduleAppointment(
			long doctorId, long organizationId, long startTime, long endTime,
			String reason)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("doctorId", doctorId);

			payload.put("organizationId", organizationId);

			payload.put("startTime", startTime);

			payload.put("endTime", endTime);

			payload.put("reason", reason);

			command.put(
				"/Workflow-portlet/visitorder/reschedule-appointment", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(command);
	}

	/**
	 * Sends doctorId and eventId and returns the reply as a JSONObject.
	 */
	public JSONObject rescheduleAppointmentCount(long doctorId, long eventId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("doctorId", doctorId);

			payload.put("eventId", eventId);

			command.put(
				"/Workflow-portlet/visitorder/reschedule-appointment-count",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * Same itemOrderId-plus-json payload as the other consultation calls.
	 */
	public JSONObject rescheduleRequest(long itemOrderId, String json)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("itemOrderId", itemOrderId);

			payload.put("json", json);

			command.put(
				"/Workflow-portlet/visitorder/reschedule-request", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * The reply is discarded, as in cancelText, so only an exception signals failure.
	 */
	public void sendConsultationInitiationMessage(long purchaseId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("purchaseId", purchaseId);

			command.put(
				"/Workflow-portlet/visitorder/send-consultation-initiation-message",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		session.invoke(command);
	}

	/**
	 * messageType is sent as a string beside itemOrderId; the Boolean reply may be null.
	 */
	public Boolean sendMessageTextConsultationThroughListener(
			long itemOrderId, String messageType)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("itemOrderId", itemOrderId);

			payload.put("messageType", messageType);

			command.put(
				"/Workflow-portlet/visitorder/send-message-text-consultation-through-listener",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (Boolean)session.invoke(command);
	}

	/**
	 * Same payload shape as the consultation calls, sent to the sent-prescription path.
	 */
	public JSONObject sentPrescription(long itemOrderId, String json)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("itemOrderId", itemOrderId);

			payload.put("json", json);

			command.put(
				"/Workflow-portlet/visitorder/sent-prescription", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * Same payload shape as the consultation calls, sent to the start-consultation path.
	 */
	public JSONObject startConsultation(long itemOrderId, String json)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("itemOrderId", itemOrderId);

			payload.put("json", json);

			command.put(
				"/Workflow-portlet/visitorder/start-consultation", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * This method and totalConsultations_1 take the same eight parameters and build identical
	 * payloads; only the path differs, so each caller chooses the server operation by which method
	 * it calls.
	 */
	public JSONObject totalConsultations(
			long startDate, long endDate, long organizationId, long ownerId,
			String ownerRole, String filters, int startOffset, String sorting)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("startDate", startDate);

			payload.put("endDate", endDate);

			payload.put("organizationId", organizationId);

			payload.put("ownerId", ownerId);

			payload.put("ownerRole", ownerRole);

			payload.put("filters", filters);

			payload.put("startOffset", startOffset);

			payload.put("sorting", sorting);

			command.put(
				"/Workflow-portlet/visitorder/total-consultations", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * Identical to totalConsultations apart from the _1 path.
	 */
	public JSONObject totalConsultations_1(
			long startDate, long endDate, long organizationId, long ownerId,
			String ownerRole, String filters, int startOffset, String sorting)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("startDate", startDate);

			payload.put("endDate", endDate);

			payload.put("organizationId", organizationId);

			payload.put("ownerId", ownerId);

			payload.put("ownerRole", ownerRole);

			payload.put("filters", filters);

			payload.put("startOffset", startOffset);

			payload.put("sorting", sorting);

			command.put(
				"/Workflow-portlet/visitorder/total-consultations_1", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * Sends orderId and reason and casts the reply to Boolean.
	 */
	public Boolean updateAppointmentReason(long orderId, String reason)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("orderId", orderId);

			payload.put("reason", reason);

			command.put(
				"/Workflow-portlet/visitorder/update-appointment-reason",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (Boolean)session.invoke(command);
	}

	/**
	 * Same itemOrderId-plus-json payload as the other consultation calls.
	 */
	public JSONObject updateConsultation(long itemOrderId, String json)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("itemOrderId", itemOrderId);

			payload.put("json", json);

			command.put(
				"/Workflow-portlet/visitorder/update-consultation", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * The only payload field is the json text, so every slot detail must be inside that string.
	 */
	public JSONObject updateSlot(String json)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("json", json);

			command.put("/Workflow-portlet/visitorder/update-slot", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * isBooked goes as a JSON boolean. The path keeps the underscore from the method name, written
	 * as requested_-doctor.
	 */
	public JSONObject updateSlotRequested_Doctor(long slotId, boolean isBooked)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("slotId", slotId);

			payload.put("isBooked", isBooked);

			command.put(
				"/Workflow-portlet/visitorder/update-slot-requested_-doctor",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(command);
	}

	/**
	 * The payload puts taskName before taskId, unlike the parameter order; key order in a JSON
	 * object carries no meaning, so only the key names matter.
	 */
	public Boolean updateTaskIdAndNameThroughListener(
			long itemOrderId, String taskName, long taskId)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("itemOrderId", itemOrderId);

			payload.put("taskName", taskName);

			payload.put("taskId", taskId);

			command.put(
				"/Workflow-portlet/visitorder/update-task-id-and-name-through-listener",
				payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (Boolean)session.invoke(command);
	}

	/**
	 * Uses purchaseId as the key, not itemOrderId as the listener calls do, and returns the reply
	 * as a Boolean.
	 */
	public Boolean updateTaskName(long purchaseId, String taskName)
		throws Exception {

		JSONObject command = new JSONObject();

		try {
			JSONObject payload = new JSONObject();

			payload.put("purchaseId", purchaseId);

			payload.put("taskName", taskName);

			command.put(
				"/Workflow-portlet/visitorder/update-task-name", payload);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (Boolean)session.invoke(command);
	}

}
