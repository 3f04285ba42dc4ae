/*
 * Remote calls for diagnostic orders: two listing calls, pending appointments for a provider, a
 * lookup by a string id, and calls that move one item order through check-in, payment, sample
 * steps, processing, completion or cancellation. Every method builds a one-key request whose key
 * is the command path and whose value holds the arguments, then sends it through the Session and
 * casts the reply. Two methods cast the reply to a JSON array and the rest to a JSON object, so a
 * reply of the other shape fails the cast. This class checks no order between the status calls.
 */
package com.kx.wcms.ws.workflow.diagnosticorder;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiagnosticorderService extends BaseService {


	public DiagnosticorderService(Session session) {
		super(session);
	}


	/**
	 * Sends a provider id, a start and end date, a starting offset and a json string forwarded
	 * untouched.
	 */
	public JSONArray diaPendingAppointmentForPd(
			long providerId, long startDate, long endDate, int startOffset,
			String json)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command =
			"/Workflow-portlet/diagnosticorder/dia-pending-appointment-for-pd";

		try {
			JSONObject params = new JSONObject();

			params.put("providerId", providerId);
			params.put("startDate", startDate);
			params.put("endDate", endDate);
			// startOffset is an int while the dates are longs, but the server receives all of them
			// as JSON numbers.
			params.put("startOffset", startOffset);
			params.put("json", json);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// Unlike most calls here, the reply is cast to JSONArray, so an object reply throws
		// ClassCastException.
		return (JSONArray) session.invoke(jsonObj);
	}

	public JSONObject diagnosticOrderCheckin(long itemOrderId, String json)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command =
			"/Workflow-portlet/diagnosticorder/diagnostic-order-checkin";

		try {
			JSONObject params = new JSONObject();

			params.put("itemOrderId", itemOrderId);
			// The json argument is stored as a string value, not parsed into nested JSON, so the
			// server gets it as text.
			params.put("json", json);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}

	/**
	 * This takes the same seven arguments as getPatientDiagnosticOrders but reads the reply as a
	 * JSON object rather than an array.
	 */
	public JSONObject getDiagnosticOrders(
			long patientId, String json, int startOffset, long organizationId,
			String ownerRole, long startDate, long endDate)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command =
			"/Workflow-portlet/diagnosticorder/get-diagnostic-orders";

		try {
			JSONObject params = new JSONObject();

			params.put("patientId", patientId);
			params.put("json", json);
			params.put("startOffset", startOffset);
			params.put("organizationId", organizationId);
			params.put("ownerRole", ownerRole);
			params.put("startDate", startDate);
			params.put("endDate", endDate);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}

	/**
	 * kxLabResultId is sent as a string, unlike the long ids used by every other call in this
	 * class.
	 */
	public JSONObject getItemTypeFromMasterOrderId(String kxLabResultId)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command =
			"/Workflow-portlet/diagnosticorder/get-item-type-from-master-order-id";

		try {
			JSONObject params = new JSONObject();

			params.put("kxLabResultId", kxLabResultId);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}

	/**
	 * Sends the same parameters as getDiagnosticOrders to a separate endpoint and casts the reply
	 * to JSONArray.
	 */
	public JSONArray getPatientDiagnosticOrders(
			long patientId, String json, int startOffset, long organizationId,
			String ownerRole, long startDate, long endDate)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command =
			"/Workflow-portlet/diagnosticorder/get-patient-diagnostic-orders";

		try {
			JSONObject params = new JSONObject();

			params.put("patientId", patientId);
			params.put("json", json);
			params.put("startOffset", startOffset);
			params.put("organizationId", organizationId);
			params.put("ownerRole", ownerRole);
			params.put("startDate", startDate);
			params.put("endDate", endDate);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray) session.invoke(jsonObj);
	}

	/**
	 * Sends the item order id together with a taskName string to the listener endpoint.
	 */
	public JSONObject listener(long itemOrderId, String taskName)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command = "/Workflow-portlet/diagnosticorder/listener";

		try {
			JSONObject params = new JSONObject();

			params.put("itemOrderId", itemOrderId);
			params.put("taskName", taskName);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}

	public JSONObject makePaymentDiagnostic(long itemOrderId, String json)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command =
			"/Workflow-portlet/diagnosticorder/make-payment-diagnostic";

		try {
			JSONObject params = new JSONObject();

			params.put("itemOrderId", itemOrderId);
			params.put("json", json);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}

	/**
	 * orderCancel, orderComplete and orderInProcess each send the same two fields, itemOrderId and
	 * json, and differ only in the command path.
	 */
	public JSONObject orderCancel(long itemOrderId, String json)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command = "/Workflow-portlet/diagnosticorder/order-cancel";

		try {
			JSONObject params = new JSONObject();

			params.put("itemOrderId", itemOrderId);
			params.put("json", json);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}

	public JSONObject orderComplete(long itemOrderId, String json)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command = "/Workflow-portlet/diagnosticorder/order-complete";

		try {
			JSONObject params = new JSONObject();

			params.put("itemOrderId", itemOrderId);
			params.put("json", json);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}

	public JSONObject orderInProcess(long itemOrderId, String json)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command = "/Workflow-portlet/diagnosticorder/order-in-process";

		try {
			JSONObject params = new JSONObject();

			params.put("itemOrderId", itemOrderId);
			params.put("json", json);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}

	/**
	 * Unlike its neighbours, this sends a reason string instead of a json payload.
	 */
	public JSONObject sampleReCollected(long itemOrderId, String reason)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command = "/Workflow-portlet/diagnosticorder/sample-re-collected";

		try {
			JSONObject params = new JSONObject();

			params.put("itemOrderId", itemOrderId);
			params.put("reason", reason);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}

	/**
	 * This takes the same two fields as makePaymentDiagnostic and the status calls above; only the
	 * command path differs.
	 */
	public JSONObject smapleCollected(long itemOrderId, String json)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command = "/Workflow-portlet/diagnosticorder/smaple-collected";

		try {
			JSONObject params = new JSONObject();

			params.put("itemOrderId", itemOrderId);
			params.put("json", json);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}
}
