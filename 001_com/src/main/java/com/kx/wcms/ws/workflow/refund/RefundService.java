/*
 * Client-side wrappers for the Workflow portlet's refund calls: starting an automatic refund,
 * closing a refund with its transaction data, and updating single refund fields for an item order.
 * Each method builds a command from its arguments, nests it under the endpoint path, sends it
 * through the constructor's session, and casts the reply. Every method except autoRefund casts the
 * reply to Boolean, while autoRefund returns a JSON object.
 */
package com.kx.wcms.ws.workflow.refund;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service utility for Refund.
 */
public class RefundService extends BaseService {
	public RefundService(Session session) {
		super(session);
	}

	/**
	 * Unlike the other methods here, this one is keyed by refundId and paymentId rather than by
	 * itemOrderId.
	 */
	public JSONObject autoRefund(long refundId, long paymentId)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("refundId", refundId);
			_command.put("paymentId", paymentId);

			_params.put("/Workflow-portlet/refund/auto-refund", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		return (JSONObject)_returnValue;
	}

	/**
	 * Sends in one command all the fields that updateTransactionDetails, updateUtrNo,
	 * updateRefundTime and updateComments each send alone, keyed by the same itemOrderId.
	 */
	public Boolean endRefund(long itemOrderId, String transactionId,
		String transactionDetails, String utrNo, long refundTime,
		String comments)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("itemOrderId", itemOrderId);
			_command.put("transactionId", transactionId);
			_command.put("transactionDetails", transactionDetails);
			_command.put("utrNo", utrNo);
			// refundTime is sent as a raw long, and this client neither interprets nor checks its
			// unit.
			_command.put("refundTime", refundTime);
			_command.put("comments", comments);

			_params.put("/Workflow-portlet/refund/end-refund", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		// Casting a null reply to Boolean yields null, so a caller that unboxes the result to
		// boolean would get a NullPointerException.
		return (Boolean)_returnValue;
	}

	public Boolean updateComments(long itemOrderId, String comments)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("itemOrderId", itemOrderId);
			_command.put("comments", comments);

			_params.put("/Workflow-portlet/refund/update-comments", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		return (Boolean)_returnValue;
	}

	public Boolean updateExtraPaidAmount(long itemOrderId,
		double extraPaidAmount, String reason)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("itemOrderId", itemOrderId);
			// A NaN or infinite extraPaidAmount makes org.json throw JSONException here, which is
			// rethrown as a plain Exception before any request is sent.
			_command.put("extraPaidAmount", extraPaidAmount);
			_command.put("reason", reason);

			_params.put("/Workflow-portlet/refund/update-extra-paid-amount", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		return (Boolean)_returnValue;
	}

	public Boolean updateOtherDeductionAmount(long itemOrderId,
		double otherDeductionAmount, String reason)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("itemOrderId", itemOrderId);
			// Both amount updates send their explanation under the same key, reason, alongside the
			// amount.
			_command.put("otherDeductionAmount", otherDeductionAmount);
			_command.put("reason", reason);

			_params.put("/Workflow-portlet/refund/update-other-deduction-amount", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		return (Boolean)_returnValue;
	}

	public Boolean updateRefundStatus(long itemOrderId, String refundStatus)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("itemOrderId", itemOrderId);
			// refundStatus is sent as free text, and this client does no check against allowed
			// values.
			_command.put("refundStatus", refundStatus);

			_params.put("/Workflow-portlet/refund/update-refund-status", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		return (Boolean)_returnValue;
	}

	public Boolean updateRefundTime(long itemOrderId, long refundTime)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("itemOrderId", itemOrderId);
			_command.put("refundTime", refundTime);

			_params.put("/Workflow-portlet/refund/update-refund-time", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		return (Boolean)_returnValue;
	}

	public Boolean updateTransactionDetails(long itemOrderId,
		String transactionId, String transactionDetails)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("itemOrderId", itemOrderId);
			_command.put("transactionId", transactionId);
			// transactionId and transactionDetails go as separate string keys; if either is null,
			// it is omitted from the command rather than sent as JSON null.
			_command.put("transactionDetails", transactionDetails);

			_params.put("/Workflow-portlet/refund/update-transaction-details", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		return (Boolean)_returnValue;
	}

	public Boolean updateUtrNo(long itemOrderId, String utrNo)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("itemOrderId", itemOrderId);
			// Like the other single-field updates, this sends only itemOrderId and the one value,
			// and the command carries no other refund field.
			_command.put("utrNo", utrNo);

			_params.put("/Workflow-portlet/refund/update-utr-no", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		return (Boolean)_returnValue;
	}
}
