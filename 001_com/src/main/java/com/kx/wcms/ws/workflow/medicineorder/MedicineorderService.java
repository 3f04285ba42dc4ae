/*
 * Client-side wrappers for four medicine-order calls on the Workflow portlet's remote service.
 * Each method puts its arguments into a command object keyed by parameter name, nests that under
 * the endpoint path, passes it to the inherited session's invoke, and casts the reply to the type
 * it declares. The session from the constructor is the only state the methods share, and they may
 * be called in any order.
 */
package com.kx.wcms.ws.workflow.medicineorder;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service utility for Medicineorder.
 */
public class MedicineorderService extends BaseService {
	public MedicineorderService(Session session) {
		super(session);
	}

	/**
	 * For example, calling this with 42 and "{}" sends
	 * {"/Workflow-portlet/medicineorder/cancel-medicine-order": {"itemOrderId": 42, "json":
	 * "{}"}}. A null json leaves the json key out, because org.json drops a key that is put with a
	 * null value.
	 */
	public JSONObject cancelMedicineOrder(long itemOrderId, String json)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("itemOrderId", itemOrderId);
			_command.put("json", json);

			_params.put("/Workflow-portlet/medicineorder/cancel-medicine-order", _command);
		}
		catch (JSONException jse) {
			// A JSONException from building the command is rethrown as a plain Exception, so
			// callers handle build and call failures through one throws clause.
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		return (JSONObject)_returnValue;
	}

	public JSONObject completeMedicineOrder(long itemOrderId, String json)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("itemOrderId", itemOrderId);
			_command.put("json", json);

			_params.put("/Workflow-portlet/medicineorder/complete-medicine-order", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		return (JSONObject)_returnValue;
	}

	/**
	 * All seven filters go as separate keys in one command, with startDate and endDate as raw
	 * longs that this client does not check.
	 */
	public JSONArray getMedicineOrders(long patientId, int startOffset,
		long organizationId, String ownerRole, long startDate, long endDate,
		String json)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("patientId", patientId);
			_command.put("startOffset", startOffset);
			_command.put("organizationId", organizationId);
			_command.put("ownerRole", ownerRole);
			_command.put("startDate", startDate);
			_command.put("endDate", endDate);
			_command.put("json", json);

			_params.put("/Workflow-portlet/medicineorder/get-medicine-orders", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		// This is the only method here whose reply is cast to a JSON array; a reply of any other
		// type fails with ClassCastException.
		return (JSONArray)_returnValue;
	}

	public JSONObject makePaymentMedicineOrder(long itemOrderId, String json)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("itemOrderId", itemOrderId);
			_command.put("json", json);

			_params.put("/Workflow-portlet/medicineorder/make-payment-medicine-order", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		return (JSONObject)_returnValue;
	}
}
