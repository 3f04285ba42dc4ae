/*
 * Client-side wrappers that list the master set of payment gateways and register one on the
 * Workflow portlet. Each sends a command through the constructor's session and casts the reply.
 */
package com.kx.wcms.ws.workflow.paymentgatewaymaster;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service utility for Paymentgatewaymaster.
 */
public class PaymentgatewaymasterService extends BaseService {
	public PaymentgatewaymasterService(Session session) {
		super(session);
	}

	public JSONArray getAllPaymentGateway()
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			// The listing takes no arguments, so an empty command object is still sent under the
			// endpoint path; the endpoint key, not the body, selects the call.
			JSONObject _command = new JSONObject();

			_params.put("/Workflow-portlet/paymentgatewaymaster/get-all-payment-gateway", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		return (JSONArray)_returnValue;
	}

	public JSONObject setPaymentGateway(String gatewayName,
		String orderRequest, String orderResponse, String refundRequest,
		String refundResponse)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("gatewayName", gatewayName);
			// The four request and response values are sent as plain strings, one key each, and
			// any null one is left out of the command.
			_command.put("orderRequest", orderRequest);
			_command.put("orderResponse", orderResponse);
			_command.put("refundRequest", refundRequest);
			_command.put("refundResponse", refundResponse);

			_params.put("/Workflow-portlet/paymentgatewaymaster/set-payment-gateway", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		return (JSONObject)_returnValue;
	}
}
