/*
 * Each method packs its arguments into a JSON parameter object, nests that object under a single
 * coupon service path, and sends the command through the session given to the constructor. No
 * method keeps state between calls, and the only object they share is that session. A
 * JSONException while the command is being built is rethrown as a plain Exception before anything
 * is sent. The session's reply is then cast to the method's declared return type. Argument names
 * and sent keys do not always match, so the string in each put is what the server receives.
 */
package com.kx.wcms.ws.Package.coupon;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CouponService extends BaseService {
	/**
	 * The session goes to BaseService, and every method below sends its command through the
	 * inherited session field.
	 */
	public CouponService(Session session) {
		super(session);
	}

	/**
	 * doctorId is a JSONArray, so one call can name several doctors. The startdDate argument is
	 * sent under the key "startDate".
	 */
	public JSONObject addCoupon(JSONArray doctorId, long organizationId, String name, String description, double minimumOrder, double discount, long startdDate, long endDate)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params.put("doctorId", doctorId);
			_params.put("organizationId", organizationId);
			_params.put("name", name);
			_params.put("description", description);
			// org.json rejects NaN and infinite doubles with a JSONException, so such a
			// minimumOrder or discount ends up as the Exception thrown below.
			_params.put("minimumOrder", minimumOrder);
			_params.put("discount", discount);
			_params.put("startDate", startdDate);
			_params.put("endDate", endDate);
			// The command has exactly one key, the service path, and its value is the parameter
			// object. For example, {"/Package-portlet/coupon/add-coupon": {"doctorId": [...],
			// "name": ..., ...}}.
			_cmd.put("/Package-portlet/coupon/add-coupon", _params);
		}
		catch (JSONException e) {
			// The JSONException is kept as the cause, so a caller catching Exception can still
			// reach it through getCause().
			throw new Exception(e);
		}

		// A null reply passes the cast unchanged, but a reply of any other type makes the cast
		// throw ClassCastException.
		return (JSONObject)session.invoke(_cmd);
	}

	/**
	 * This differs from addCoupon only in its path, in sending the dates as couponStartDate and
	 * couponEndDate, and in the extra communityOrgId key.
	 */
	public JSONObject addCouponForCommunities(JSONArray doctorId, long organizationId, String name, String description, double minimumOrder, double discount, long couponStartDate, long couponEndDate, long communityOrgId)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params.put("doctorId", doctorId);
			_params.put("organizationId", organizationId);
			_params.put("name", name);
			_params.put("description", description);
			_params.put("minimumOrder", minimumOrder);
			_params.put("discount", discount);
			_params.put("couponStartDate", couponStartDate);
			_params.put("couponEndDate", couponEndDate);
			_params.put("communityOrgId", communityOrgId);
			_cmd.put("/Package-portlet/coupon/add-coupon-for-communities", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(_cmd);
	}

	/**
	 * Unlike the two add methods above, this one casts the reply to String. It also sends orgType
	 * and the createCoupon flag exactly as given.
	 */
	public String addCouponForCommunity(JSONArray doctorId, long organizationId, String name, String description, double minimumOrder, double discount, long couponStartDate, long couponEndDate, long communityOrganizationId, String orgType, boolean createCoupon)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params.put("doctorId", doctorId);
			_params.put("organizationId", organizationId);
			_params.put("name", name);
			_params.put("description", description);
			_params.put("minimumOrder", minimumOrder);
			_params.put("discount", discount);
			_params.put("couponStartDate", couponStartDate);
			_params.put("couponEndDate", couponEndDate);
			_params.put("communityOrganizationId", communityOrganizationId);
			_params.put("orgType", orgType);
			_params.put("createCoupon", createCoupon);
			_cmd.put("/Package-portlet/coupon/add-coupon-for-community", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (String)session.invoke(_cmd);
	}

	/**
	 * The role goes out under the key "rolName", while getOrganizationDoctors sends "roleName".
	 * Each service expects its own spelling.
	 */
	public String associateDoctorCommunityCoupon(long communityorgId, long couponId, long doctorId, String orgType, String rolName, long organizationId)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params.put("communityorgId", communityorgId);
			_params.put("couponId", couponId);
			_params.put("doctorId", doctorId);
			_params.put("orgType", orgType);
			_params.put("rolName", rolName);
			_params.put("organizationId", organizationId);
			_cmd.put("/Package-portlet/coupon/associate-doctor-community-coupon", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (String)session.invoke(_cmd);
	}

	/**
	 * Takes the doctor and organization ids and returns the reply cast to a JSONArray.
	 */
	public JSONArray getActiveCoupons(long doctorId, long organizationId)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params.put("doctorId", doctorId);
			_params.put("organizationId", organizationId);
			_cmd.put("/Package-portlet/coupon/get-active-coupons", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	public JSONArray getAllActiveCommunityCoupons(long orgId, long communityOrgId)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			// The orgId argument is sent under the key "userId", not "orgId".
			_params.put("userId", orgId);
			_params.put("communityOrgId", communityOrgId);
			_cmd.put("/Package-portlet/coupon/get-all-active-community-coupons", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	public JSONArray getAllActiveCouponOfCommunity(long userId, long communityOrgId)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			// The userId argument is sent as "doctorId". The all, deactive and expired community
			// lookups below build the same two keys and differ only in their path.
			_params.put("doctorId", userId);
			_params.put("communityOrgId", communityOrgId);
			_cmd.put("/Package-portlet/coupon/get-all-active-coupon-of-community", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	/**
	 * An empty parameter object is still nested under the path, so the command keeps the same
	 * shape as the calls that take arguments.
	 */
	public JSONArray getAllCoupon()
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_cmd.put("/Package-portlet/coupon/get-all-coupon", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	public JSONArray getAllCouponOfCommunity(long userId, long communityOrgId)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params.put("doctorId", userId);
			_params.put("communityOrgId", communityOrgId);
			_cmd.put("/Package-portlet/coupon/get-all-coupon-of-community", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	public JSONArray getAllDeactiveCouponOfCommunity(long userId, long communityOrgId)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params.put("doctorId", userId);
			_params.put("communityOrgId", communityOrgId);
			_cmd.put("/Package-portlet/coupon/get-all-deactive-coupon-of-community", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	public JSONArray getAllExpiredCouponOfCommunity(long userId, long communityOrgId)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params.put("doctorId", userId);
			_params.put("communityOrgId", communityOrgId);
			_cmd.put("/Package-portlet/coupon/get-all-expired-coupon-of-community", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	public JSONArray getAllOrganization()
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			// Like getAllCoupon, this sends an empty parameter object under its own path.
			_cmd.put("/Package-portlet/coupon/get-all-organization", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	public JSONArray getAllOrganizationIds(String cursorMark, String name)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			// Both strings pass through unchanged. A null value makes org.json's put drop the key
			// rather than send it.
			_params.put("cursorMark", cursorMark);
			_params.put("name", name);
			_cmd.put("/Package-portlet/coupon/get-all-organization-ids", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	public JSONObject getCouponMinimumTime()
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			// Takes no arguments, and the reply is cast to a JSONObject rather than an array.
			_cmd.put("/Package-portlet/coupon/get-coupon-minimum-time", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(_cmd);
	}

	public JSONArray getCouponOfCommunityBasedOnState(long doctorId, long communityOrgId, String status)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params.put("doctorId", doctorId);
			_params.put("communityOrgId", communityOrgId);
			// The status argument is sent under the key "state".
			_params.put("state", status);
			_cmd.put("/Package-portlet/coupon/get-coupon-of-community-based-on-state", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	public JSONArray getCouponOfCommunityBasedOnStateForOrganization(long organizationId, long communityOrgId, String status)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			// This matches the doctor-based lookup above, except that the first key is
			// organizationId instead of doctorId.
			_params.put("organizationId", organizationId);
			_params.put("communityOrgId", communityOrgId);
			_params.put("state", status);
			_cmd.put("/Package-portlet/coupon/get-coupon-of-community-based-on-state-for-organization", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray)session.invoke(_cmd);
	}

	public JSONObject getCouponPrice(long packageId, long couponId)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			// The price is computed from a package id and a coupon id, not from a coupon code.
			_params.put("packageId", packageId);
			_params.put("couponId", couponId);
			_cmd.put("/Package-portlet/coupon/get-coupon-price", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(_cmd);
	}

	public JSONObject getOrganizationDoctors(long organizationId, String rolename)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params.put("organizationId", organizationId);
			// The rolename argument is sent with the key spelled "roleName".
			_params.put("roleName", rolename);
			_cmd.put("/Package-portlet/coupon/get-organization-doctors", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(_cmd);
	}

	/**
	 * All three isCouponValid overloads send to the same path and always send the code as "code".
	 * They differ only in which keys the parameter object carries: this one sends packageId and
	 * code only.
	 */
	public JSONObject isCouponValid(long packageId, String couponCode)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params.put("packageId", packageId);
			_params.put("code", couponCode);
			_cmd.put("/Package-portlet/coupon/is-coupon-valid", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(_cmd);
	}

	/**
	 * Adds organizationId and doctorId to the two keys of the shorter overload.
	 */
	public JSONObject isCouponValid(long organizationId, long doctorId, long packageId, String couponCode)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params.put("organizationId", organizationId);
			_params.put("doctorId", doctorId);
			_params.put("packageId", packageId);
			_params.put("code", couponCode);
			_cmd.put("/Package-portlet/coupon/is-coupon-valid", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(_cmd);
	}

	/**
	 * Adds paymentMode on top of the four keys of the overload above.
	 */
	public JSONObject isCouponValid(long organizationId, long doctorId, long packageId, String couponCode, String paymentMode)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params.put("organizationId", organizationId);
			_params.put("doctorId", doctorId);
			_params.put("packageId", packageId);
			_params.put("code", couponCode);
			_params.put("paymentMode", paymentMode);
			_cmd.put("/Package-portlet/coupon/is-coupon-valid", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(_cmd);
	}

	public JSONObject updateStatus(long couponId, boolean status)
		throws Exception {
		JSONObject _cmd = new JSONObject();
		try {
			JSONObject _params = new JSONObject();
			_params.put("couponId", couponId);
			// The boolean is sent as a JSON true or false under "status".
			_params.put("status", status);
			_cmd.put("/Package-portlet/coupon/update-status", _params);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject)session.invoke(_cmd);
	}
}
