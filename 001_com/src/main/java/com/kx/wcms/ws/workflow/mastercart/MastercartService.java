/*
 * Wraps the server's mastercart remote methods as typed Java calls over a Liferay Session. Every
 * method builds the same two-level request: an inner JSONObject of named arguments, nested as the
 * value of a single key that is the remote path. It passes that outer object to the inherited
 * session's invoke and casts the reply to the type the caller expects. A JSONException while
 * building is rethrown as a plain Exception with the original as cause, so nothing is sent on that
 * path. The methods share no state beyond the session given to the constructor, and the code needs
 * no particular call order.
 */
package com.kx.wcms.ws.workflow.mastercart;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MastercartService extends BaseService {
	/**
	 * The session handed in is kept by BaseService and is the only channel each method uses, so
	 * whatever endpoint and authentication it carries apply to every call made through this
	 * instance.
	 */
	public MastercartService(Session session) {
		super(session);
	}

	public JSONObject addDataToCart(long patientId, long providerId,
			String providerType, String json, long ownerId, String ownerRole)
			throws Exception {
		
		// Outer envelope with exactly one entry: the remote path as key and the argument object as
		// value, which is the command shape the Liferay session's invoke consumes.
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/mastercart/add-data-to-cart";

		try {
			JSONObject params = new JSONObject();
			params.put("patientId", patientId);
			params.put("providerId", providerId);
			params.put("providerType", providerType);
			// json travels as a plain string value, not a nested object, so the caller must
			// serialize it first; passing null drops the key entirely, because org.json's put
			// removes a name mapped to null.
			params.put("json", json);
			params.put("ownerId", ownerId);
			params.put("ownerRole", ownerRole);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			// Wrapping keeps the throws clause at Exception while preserving the JSONException as
			// cause; when this fires, nothing has reached the server yet.
			throw new Exception(je);
		}

		// The cast throws ClassCastException if the server replies with anything other than a JSON
		// object, for example an array or a bare value.
		return (JSONObject)session.invoke(_params);
	}

	public JSONObject addDateOfDiagnosticItemsOnPaitentIdBasis(long patientId,
			long eventId, long eventDate) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/mastercart/add-date-of-diagnostic-items-on-paitent-id-basis";

		try {
			JSONObject params = new JSONObject();
			params.put("patientId", patientId);
			params.put("eventId", eventId);
			// eventDate is sent as a JSON number, so any date value must be turned into a long by
			// the caller before this call.
			params.put("eventDate", eventDate);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * Takes the same arguments and sends the same six keys as addDataToCart; the two requests
	 * differ only in the remote path used as the envelope key.
	 */
	public JSONObject deleteAndAddDataToCart(long patientId, long providerId,
			String providerType, String json, long ownerId, String ownerRole)
			throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/mastercart/delete-and-add-data-to-cart";

		try {
			JSONObject params = new JSONObject();
			params.put("patientId", patientId);
			params.put("providerId", providerId);
			params.put("providerType", providerType);
			params.put("json", json);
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
	 * Both deleteDataFromCart overloads target the same path, so the server can tell them apart
	 * only by which keys arrive; this one sends masterCartId alone.
	 */
	public JSONObject deleteDataFromCart(long masterCartId) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/mastercart/delete-data-from-cart";

		try {
			JSONObject params = new JSONObject();
			params.put("masterCartId", masterCartId);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * This overload sends cartId and itemType instead of masterCartId; a null itemType leaves
	 * cartId as the only key in the request.
	 */
	public JSONObject deleteDataFromCart(long cartId, String itemType)
			throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/mastercart/delete-data-from-cart";

		try {
			JSONObject params = new JSONObject();
			params.put("cartId", cartId);
			params.put("itemType", itemType);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	public JSONArray getDataFromCart(long patientId) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/mastercart/get-data-from-cart";

		try {
			JSONObject params = new JSONObject();
			params.put("patientId", patientId);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// Unlike most methods here, the reply is cast to JSONArray, so an object reply throws
		// ClassCastException.
		return (JSONArray)session.invoke(_params);
	}

	public JSONObject getMasterCartObject(long orderId) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/mastercart/get-master-cart-object";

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

	/**
	 * Short form of getReviewOrder_1: same path as the six-argument overload, but only cartId and
	 * buyNow are sent, so the server receives no provider, patient or header keys.
	 */
	public JSONObject getReviewOrder_1(long cartId, boolean buyNow)
			throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/mastercart/get-review-order_1";

		try {
			JSONObject params = new JSONObject();
			params.put("cartId", cartId);
			params.put("buyNow", buyNow);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	public JSONObject getReviewOrder_1(long cartId, long providerId,
			long patientId, String organizationType, boolean buyNow,
			String reviewHeader) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/mastercart/get-review-order_1";

		try {
			JSONObject params = new JSONObject();
			params.put("cartId", cartId);
			params.put("providerId", providerId);
			params.put("patientId", patientId);
			params.put("organizationType", organizationType);
			params.put("buyNow", buyNow);
			params.put("reviewHeader", reviewHeader);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}

	/**
	 * testTemplateId goes out as a JSON string here, whereas getDiagnosticTestDetailsById in
	 * MasterorderService sends it as a number.
	 */
	public JSONObject getTestDetail(String testTemplateId) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/mastercart/get-test-detail";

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

	public Double getTestPrice(String testTemplateId) throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/mastercart/get-test-price";

		try {
			JSONObject params = new JSONObject();
			params.put("testTemplateId", testTemplateId);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// The reply must already be a Double instance; any other type, including another Number
		// subclass, makes this cast throw ClassCastException.
		return (Double)session.invoke(_params);
	}

	public JSONObject getTestProfileDetailOld(String testTemplateId)
			throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/mastercart/get-test-profile-detail-old";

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
	 * The count comes back wrapped in a JSON object rather than as a bare number, so callers read
	 * it from a field of that object.
	 */
	public JSONObject getTotalNumberOfItemInCart(long patientId)
			throws Exception {
		
		JSONObject _params = new JSONObject();
		
		String _method = "/Workflow-portlet/mastercart/get-total-number-of-item-in-cart";

		try {
			JSONObject params = new JSONObject();
			params.put("patientId", patientId);

			_params.put(_method, params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_params);
	}
}
