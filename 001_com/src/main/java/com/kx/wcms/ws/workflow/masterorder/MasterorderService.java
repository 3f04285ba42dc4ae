/*
 * Wraps the server's masterorder remote methods as typed calls over a Liferay Session. Each method
 * puts its arguments into a JSONObject, nests that under the remote path as the only key of an
 * outer object, and hands it to the inherited session's invoke. The reply is cast to JSONObject,
 * JSONArray, Boolean or String depending on the method, and a mismatch throws ClassCastException.
 * Errors while building the request surface as a plain Exception wrapping the JSONException before
 * anything is sent. The class keeps no state beyond the session, so its methods need no particular
 * call order.
 */
package com.kx.wcms.ws.workflow.masterorder;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MasterorderService extends BaseService {
	public MasterorderService(Session session) {
		super(session);
	}

	/**
	 * All ten arguments are strings, TXN_AMOUNT included, so amount formatting is decided entirely
	 * by the caller; the keys are the upper-case parameter names exactly, and any null argument
	 * drops its key from the request.
	 */
	public JSONObject createChecksum(String CHANNEL_ID, String CUST_ID,
			String EMAIL, String INDUSTRY_TYPE_ID, String MID,
			String MOBILE_NO, String ORDER_ID, String THEME,
			String TXN_AMOUNT, String WEBSITE) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/create-checksum";

		try {
			JSONObject params = new JSONObject();
			params.put("CHANNEL_ID", CHANNEL_ID);
			params.put("CUST_ID", CUST_ID);
			params.put("EMAIL", EMAIL);
			params.put("INDUSTRY_TYPE_ID", INDUSTRY_TYPE_ID);
			params.put("MID", MID);
			params.put("MOBILE_NO", MOBILE_NO);
			params.put("ORDER_ID", ORDER_ID);
			params.put("THEME", THEME);
			params.put("TXN_AMOUNT", TXN_AMOUNT);
			params.put("WEBSITE", WEBSITE);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * Sends the same ten keys as createChecksum and differs only in the remote path, so a change
	 * to the key set has to be made in both methods to keep them in step.
	 */
	public JSONObject createChecksumForItemOrderId(String CHANNEL_ID,
			String CUST_ID, String EMAIL, String INDUSTRY_TYPE_ID, String MID,
			String MOBILE_NO, String ORDER_ID, String THEME,
			String TXN_AMOUNT, String WEBSITE) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/create-checksum-for-item-order-id";

		try {
			JSONObject params = new JSONObject();
			params.put("CHANNEL_ID", CHANNEL_ID);
			params.put("CUST_ID", CUST_ID);
			params.put("EMAIL", EMAIL);
			params.put("INDUSTRY_TYPE_ID", INDUSTRY_TYPE_ID);
			params.put("MID", MID);
			params.put("MOBILE_NO", MOBILE_NO);
			params.put("ORDER_ID", ORDER_ID);
			params.put("THEME", THEME);
			params.put("TXN_AMOUNT", TXN_AMOUNT);
			params.put("WEBSITE", WEBSITE);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * createInvoice and createInvoice_1 take identical arguments and send identical keys; only the
	 * path in the envelope selects which server method runs.
	 */
	public JSONArray createInvoice(long purchaseId, String type)
			throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/create-invoice";

		try {
			JSONObject params = new JSONObject();
			params.put("purchaseId", purchaseId);
			params.put("type", type);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_params);
	}

	/**
	 * Identifies the order by masterOrderId alone, with no type key, unlike the purchaseId-based
	 * invoice calls above.
	 */
	public JSONArray createInvoiceByMasterId(long masterOrderId)
			throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/create-invoice-by-master-id";

		try {
			JSONObject params = new JSONObject();
			params.put("masterOrderId", masterOrderId);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_params);
	}

	public JSONArray createInvoice_1(long purchaseId, String type)
			throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/create-invoice_1";

		try {
			JSONObject params = new JSONObject();
			params.put("purchaseId", purchaseId);
			params.put("type", type);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_params);
	}

	/**
	 * Nine keys are sent, mixing numeric ids and string descriptors; strings passed as null are
	 * left out of the request while the long ids are always present, since a primitive cannot be
	 * null.
	 */
	public JSONObject createMaster(long masterOrderId, long itemOrderId,
			String itemOrderType, long patientId, long organizationId,
			String source, String leadSource, long ownerId, String ownerRole)
			throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/create-master";

		try {
			JSONObject params = new JSONObject();
			params.put("masterOrderId", masterOrderId);
			params.put("itemOrderId", itemOrderId);
			params.put("itemOrderType", itemOrderType);
			params.put("patientId", patientId);
			params.put("orgnizationId", organizationId);
			params.put("source", source);
			params.put("leadSource", leadSource);
			params.put("ownerId", ownerId);
			params.put("ownerRole", ownerRole);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * Takes no arguments, yet still builds an empty params object so that the path key in the
	 * envelope has a value.
	 */
	public JSONObject getActivitiUrl() throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/get-activiti-url";

		try {
			JSONObject params = new JSONObject();

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * testTemplateId is a long here and goes out as a JSON number, unlike the string form used by
	 * the mastercart test methods.
	 */
	public JSONObject getDiagnosticTestDetailsById(long testTemplateId)
			throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/get-diagnostic-test-details-by-id";

		try {
			JSONObject params = new JSONObject();
			params.put("testTemplateId", testTemplateId);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * Both getMerchantDetails overloads share one path; this one sends only userId and isMaster,
	 * so the server sees no order or amount keys.
	 */
	public JSONObject getMerchantDetails(long userId, boolean isMaster)
			throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/get-merchant-details";

		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			params.put("isMaster", isMaster);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * Adds orderId and totalAmount, both as strings, to the two keys of the short overload; a null
	 * for either simply omits that key.
	 */
	public JSONObject getMerchantDetails(long userId, boolean isMaster,
			String orderId, String totalAmount) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/get-merchant-details";

		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			params.put("isMaster", isMaster);
			params.put("orderId", orderId);
			params.put("totalAmount", totalAmount);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * Uses a separate remote path from getMerchantDetails and adds a fifth key, paymentGatewayId,
	 * to the four the longer overload sends.
	 */
	public JSONObject getMerchantDetails_1(long userId,
			boolean isMaster, String orderId, String totalAmount,
			String paymentGatewayId) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/get-merchant-details_1";

		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);
			params.put("isMaster", isMaster);
			params.put("orderId", orderId);
			params.put("totalAmount", totalAmount);
			params.put("paymentGatewayId", paymentGatewayId);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * from is sent as a string key named "from"; its accepted values are decided by the server.
	 */
	public JSONObject getOrderDetail(long masterOrderId, String orderType,
			String from) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/get-order-detail";

		try {
			JSONObject params = new JSONObject();
			params.put("masterOrderId", masterOrderId);
			params.put("orderType", orderType);
			params.put("from", from);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * orderId is a String here, while most other order ids in this class are longs, so the caller
	 * passes it in whatever text form the server expects.
	 */
	public JSONObject getOrderIdDetails(String orderId) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/get-order-id-details";

		try {
			JSONObject params = new JSONObject();
			params.put("orderId", orderId);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	public JSONObject getOrgDetails_1(long orgId) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/get-org-details_1";

		try {
			JSONObject params = new JSONObject();
			params.put("orgId", orgId);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * Reply is cast to JSONArray; a JSON object reply throws ClassCastException.
	 */
	public JSONArray getPatientOrders(long patientId) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/get-patient-orders";

		try {
			JSONObject params = new JSONObject();
			params.put("patientId", patientId);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_params);
	}

	/**
	 * Keyed by userId rather than patientId, and like getPatientOrders it expects an array back.
	 */
	public JSONArray getPatientTransactions(long userId) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/get-patient-transactions";

		try {
			JSONObject params = new JSONObject();
			params.put("userId", userId);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_params);
	}

	public JSONObject getRegFeeAndUhId(long organizationId, long patientId)
			throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/get-reg-fee-and-uh-id";

		try {
			JSONObject params = new JSONObject();
			params.put("organizationId", organizationId);
			params.put("patientId", patientId);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * Extends getRegFeeAndUhId with two string keys, uhId and registrationId, on a separate path;
	 * nulls for either are dropped from the request.
	 */
	public JSONObject getRegFeeAndUhIdAfterAppliedUhId(long organizationId,
			long patientId, String uhId, String registrationId)
			throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/get-reg-fee-and-uh-id-after-applied-uh-id";

		try {
			JSONObject params = new JSONObject();
			params.put("organizationId", organizationId);
			params.put("patientId", patientId);
			params.put("uhId", uhId);
			params.put("registrationId", registrationId);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * Carries a cartId and names the kind under the key "type", whereas getReviewOrderWithUhId has
	 * no cart id and uses "orderType".
	 */
	public JSONObject getReviewOrder(long providerId, long patientId,
			long cartId, String type, String json) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/get-review-order";

		try {
			JSONObject params = new JSONObject();
			params.put("providerId", providerId);
			params.put("patientId", patientId);
			params.put("cartId", cartId);
			params.put("type", type);
			params.put("json", json);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	public JSONObject getReviewOrderWithUhId(long providerId, long patientId,
			String orderType, String json) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/get-review-order-with-uh-id";

		try {
			JSONObject params = new JSONObject();
			params.put("providerId", providerId);
			params.put("patientId", patientId);
			params.put("orderType", orderType);
			params.put("json", json);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * The reply must be a Boolean instance or the cast throws ClassCastException.
	 */
	public Boolean mapTotalAmount(long patientId, long providerId,
			double totalAmount, double registrationFee, String json)
			throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/map-total-amount";

		try {
			JSONObject params = new JSONObject();
			params.put("patientId", patientId);
			params.put("providerId", providerId);
			// org.json rejects non-finite doubles, so a totalAmount of Double.NaN makes put throw
			// JSONException, rethrown below as Exception before invoke runs.
			params.put("totalAmount", totalAmount);
			params.put("registrationFee", registrationFee);
			params.put("json", json);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (Boolean)session.invoke(_params);
	}

	/**
	 * Sends the same five keys as mapTotalAmount plus masterCartId, on its own path; the same
	 * non-finite double rule applies to both amounts.
	 */
	public Boolean mapTotalAmountAndForCart(long masterCartId, long patientId,
			long providerId, double totalAmount, double registrationFee,
			String json) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/map-total-amount-and-for-cart";

		try {
			JSONObject params = new JSONObject();
			params.put("masterCartId", masterCartId);
			params.put("patientId", patientId);
			params.put("providerId", providerId);
			params.put("totalAmount", totalAmount);
			params.put("registrationFee", registrationFee);
			params.put("json", json);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (Boolean)session.invoke(_params);
	}

	/**
	 * Identifies the order by both masterCartId and masterOrderId in one request, with from and
	 * json as strings alongside them.
	 */
	public JSONObject paymentFlow(long masterCartId, long masterOrderId,
			String from, String json) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/payment-flow";

		try {
			JSONObject params = new JSONObject();
			params.put("masterCartId", masterCartId);
			params.put("masterOrderId", masterOrderId);
			params.put("from", from);
			params.put("json", json);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * Identifies the purchase by patientId, providerId and providerType, while
	 * proceedByPatientThroughCart replaces all three with a single masterCartId; both send
	 * amounts, owner and json.
	 */
	public JSONObject proceedByPatientThroughBuyNow(long patientId,
			long providerId, String providerType, double totalAmount,
			double registrationFee, long ownerId, String ownerRole, String json)
			throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/proceed-by-patient-through-buy-now";

		try {
			JSONObject params = new JSONObject();
			params.put("patientId", patientId);
			params.put("providerId", providerId);
			params.put("providerType", providerType);
			params.put("totalAmount", totalAmount);
			// registrationFee, like totalAmount, must be finite or put throws JSONException before
			// anything is sent.
			params.put("registrationFee", registrationFee);
			params.put("ownerId", ownerId);
			params.put("ownerRole", ownerRole);
			params.put("json", json);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * Cart-based counterpart of proceedByPatientThroughBuyNow: six keys in all, with masterCartId
	 * standing in for the patient and provider fields.
	 */
	public JSONObject proceedByPatientThroughCart(long masterCartId,
			double totalAmount, double registrationFee, long ownerId,
			String ownerRole, String json) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/proceed-by-patient-through-cart";

		try {
			JSONObject params = new JSONObject();
			params.put("masterCartId", masterCartId);
			params.put("totalAmount", totalAmount);
			params.put("registrationFee", registrationFee);
			params.put("ownerId", ownerId);
			params.put("ownerRole", ownerRole);
			params.put("json", json);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * organizationType is a separate string key from providerId; a null value removes it from the
	 * request.
	 */
	public JSONObject reviewOrderForRd(long patientId, long providerId,
			String json, String organizationType) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/review-order-for-rd";

		try {
			JSONObject params = new JSONObject();
			params.put("patientId", patientId);
			params.put("providerId", providerId);
			params.put("json", json);
			params.put("organizationType", organizationType);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * The reply is cast to String, the only method here that expects a bare string, so any other
	 * reply type throws ClassCastException.
	 */
	public String sendLinkToPatient(String mobileNumber, String patientName,
			long itemOrderId) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/send-link-to-patient";

		try {
			JSONObject params = new JSONObject();
			params.put("mobileNumber", mobileNumber);
			params.put("patientName", patientName);
			params.put("itemOrderId", itemOrderId);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (String)session.invoke(_params);
	}

	/**
	 * Sends the same eight key names as proceedByPatientThroughBuyNow, but the parameters come in
	 * a different order (json third, ownerRole before ownerId), so positional calls must follow
	 * this signature, not that one.
	 */
	public JSONObject startworkFlowByRd(long patientId, String providerType,
			String json, long providerId, String ownerRole, long ownerId,
			double totalAmount, double registrationFee) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/masterorder/startwork-flow-by-rd";

		try {
			JSONObject params = new JSONObject();
			params.put("patientId", patientId);
			params.put("providerType", providerType);
			params.put("json", json);
			params.put("providerId", providerId);
			params.put("ownerRole", ownerRole);
			params.put("ownerId", ownerId);
			params.put("totalAmount", totalAmount);
			params.put("registrationFee", registrationFee);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}
}
