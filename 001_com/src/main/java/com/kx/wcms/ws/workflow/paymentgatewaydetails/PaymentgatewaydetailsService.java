/*
 * Client-side wrappers that read and set an organization's payment-gateway configuration on the
 * Workflow portlet. Each call wraps its arguments in a command keyed by the endpoint path and
 * sends it through the session given to the constructor. The lookup by gateway id returns one
 * object, and the lookup by organization returns an array.
 */
package com.kx.wcms.ws.workflow.paymentgatewaydetails;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service utility for Paymentgatewaydetails.
 */
public class PaymentgatewaydetailsService extends BaseService {
	public PaymentgatewaydetailsService(Session session) {
		super(session);
	}

	public JSONObject getGatewayDetailsById(String gatewayId)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			// A null gatewayId is dropped from the command by org.json, so the server then
			// receives no gatewayId key at all.
			_command.put("gatewayId", gatewayId);

			_params.put("/Workflow-portlet/paymentgatewaydetails/get-gateway-details-by-id", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		return (JSONObject)_returnValue;
	}

	public JSONArray getPaymentGatewaysByOrgId(long orgId)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("orgId", orgId);

			_params.put("/Workflow-portlet/paymentgatewaydetails/get-payment-gateways-by-org-id", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		return (JSONArray)_returnValue;
	}

	public JSONObject setPaymentGatewaysByOrg(long orgId, String gatewayName,
		String gatewayDetails, String displayName, boolean isProductionEnable)
		throws Exception {

		JSONObject _params = new JSONObject();

		try {
			JSONObject _command = new JSONObject();

			_command.put("orgId", orgId);
			_command.put("gatewayName", gatewayName);
			// gatewayDetails is sent as a string, not as a nested object, so the caller must
			// already have serialized any structure inside it.
			_command.put("gatewayDetails", gatewayDetails);
			_command.put("displayName", displayName);
			_command.put("isProductionEnable", isProductionEnable);

			_params.put("/Workflow-portlet/paymentgatewaydetails/set-payment-gateways-by-org", _command);
		}
		catch (JSONException jse) {
			throw new Exception(jse);
		}

		Object _returnValue = session.invoke(_params);

		return (JSONObject)_returnValue;
	}
}
