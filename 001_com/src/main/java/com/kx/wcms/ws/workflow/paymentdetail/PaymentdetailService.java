/*
 * Client-side wrappers for the Workflow portlet's payment-detail calls, which read one payment
 * detail and record payments. Each method builds a command object from its arguments, keys it by
 * the endpoint path, sends it through the session, and casts the reply to its declared result
 * type. No state beyond the session is kept between calls.
 */
package com.kx.wcms.ws.workflow.paymentdetail;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service utility for Paymentdetail.
 */
public class PaymentdetailService extends BaseService {
	public PaymentdetailService(Session session) {
		super(session);
	}

	public JSONObject getPaymentDetail(long masterOrderId, long itemOrderId)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("masterOrderId", masterOrderId);
			_command.put("itemOrderId", itemOrderId);

			_params.put("/Workflow-portlet/paymentdetail/get-payment-detail", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		return (JSONObject)_returnValue;
	}

	public JSONArray updateEPayment(long orderId, boolean isMaster,
		JSONObject parameters)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("orderId", orderId);
			_command.put("isMaster", isMaster);
			// The parameters object is nested as a JSON value rather than as a string, so the
			// server gets it as a sub-object inside the command.
			_command.put("parameters", parameters);

			_params.put("/Workflow-portlet/paymentdetail/update-e-payment", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		// Unlike the other two calls in this class, this reply is cast to a JSON array.
		return (JSONArray)_returnValue;
	}

	public JSONObject updatePayment(long userId, long itemOrderId,
		long masterOrderId, double totalAmount, String paymentModeType,
		long cardNumber, double otherDiscount, String otherDiscountReason,
		double extraPaidAmount, String extraPaidAmountReason)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("userId", userId);
			_command.put("itemOrderId", itemOrderId);
			_command.put("masterOrderId", masterOrderId);
			// Amounts are put as doubles, and org.json throws JSONException for a NaN or infinite
			// value. The catch below turns that into a plain Exception before anything is sent.
			_command.put("totalAmount", totalAmount);
			_command.put("paymentModeType", paymentModeType);
			_command.put("cardNumber", cardNumber);
			_command.put("otherDiscount", otherDiscount);
			_command.put("otherDiscountReason", otherDiscountReason);
			_command.put("extraPaidAmount", extraPaidAmount);
			_command.put("extraPaidAmountReason", extraPaidAmountReason);

			_params.put("/Workflow-portlet/paymentdetail/update-payment", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		return (JSONObject)_returnValue;
	}
}
