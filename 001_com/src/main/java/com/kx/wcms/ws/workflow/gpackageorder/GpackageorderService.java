/*
 * Remote calls for package orders: listing them, checking an item order in, taking payment, and
 * completing or cancelling it. Each method nests its arguments under the command path as the only
 * key of the request, sends the request through the Session and casts the reply.
 * getPatientPackageOrders casts to JSONArray and every other method casts to JSONObject. The two
 * makePaymentPackage overloads hit the same endpoint with different parameter sets. This class
 * checks no order between calls.
 */
package com.kx.wcms.ws.workflow.gpackageorder;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GpackageorderService extends BaseService {


	public GpackageorderService(Session session) {
		super(session);
	}


	/**
	 * Sends a reason string along with the item order id.
	 */
	public JSONObject cancelPackageStatus(long itemOrderId, String reason)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command =
			"/Workflow-portlet/gpackageorder/cancel-package-status";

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
	 * Needs only the item order id; no other field is sent.
	 */
	public JSONObject completePackageStatus(long itemOrderId)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command =
			"/Workflow-portlet/gpackageorder/complete-package-status";

		try {
			JSONObject params = new JSONObject();

			params.put("itemOrderId", itemOrderId);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}

	/**
	 * This takes the same seven arguments as getPatientPackageOrders; only the endpoint and the
	 * reply shape differ, and the reply is an object here.
	 */
	public JSONObject getPackageOrders(
			long patientId, String json, int startOffset, long organizationId,
			String ownerRole, long startDate, long endDate)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command = "/Workflow-portlet/gpackageorder/get-package-orders";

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

	public JSONArray getPatientPackageOrders(
			long patientId, String json, int startOffset, long organizationId,
			String ownerRole, long startDate, long endDate)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command =
			"/Workflow-portlet/gpackageorder/get-patient-package-orders";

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

		// The reply is cast to JSONArray, so an object reply throws ClassCastException.
		return (JSONArray) session.invoke(jsonObj);
	}

	/**
	 * This overload forwards a caller-built json string, stored as text, alongside the item order
	 * id.
	 */
	public JSONObject makePaymentPackage(long itemOrderId, String json)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command = "/Workflow-portlet/gpackageorder/make-payment-package";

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
	 * This overload sends the payment fields one by one to the same path as the json-string
	 * variant, so the server receives a different key set from each overload.
	 */
	public JSONObject makePaymentPackage(
			long itemOrderId, String paymentModeType, String cardtype,
			long cardNumber, double amount)
		throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command = "/Workflow-portlet/gpackageorder/make-payment-package";

		try {
			JSONObject params = new JSONObject();

			params.put("itemOrderId", itemOrderId);
			params.put("paymentModeType", paymentModeType);
			params.put("cardtype", cardtype);
			// cardNumber is sent as a JSON number; as a long it holds at most 19 digits and cannot
			// keep a leading zero.
			params.put("cardNumber", cardNumber);
			// org.json rejects NaN or infinite doubles with JSONException, which the catch below
			// rewraps, so such an amount fails before any request is sent.
			params.put("amount", amount);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}

	/**
	 * Like completePackageStatus, this sends only the item order id.
	 */
	public JSONObject packageCheckin(long itemOrderId) throws Exception {

		JSONObject jsonObj = new JSONObject();

		String command = "/Workflow-portlet/gpackageorder/package-checkin";

		try {
			JSONObject params = new JSONObject();

			params.put("itemOrderId", itemOrderId);

			jsonObj.put(command, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject) session.invoke(jsonObj);
	}
}
