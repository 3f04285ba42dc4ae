/*
 * Manages family links between a parent user and a child user on the remote profile service. It
 * also asks the service for a time in milliseconds for a time zone. Each method puts its arguments
 * into a JSON object under a command path, invokes it through the session and casts the reply to
 * the declared return type. Both addFamilyRelation overloads call the same path.
 */
package com.kx.wcms.ws.profile.v6203.familyrelation;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyrelationService extends BaseService {

	public FamilyrelationService(Session session) {
		super(session);
	}

	public JSONObject addFamilyRelation(
			long parentUserId, long childUserId, String relation, boolean status)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("parentUserId", parentUserId);
			_params_.put("childUserId", childUserId);
			_params_.put("relation", relation);
			_params_.put("status", status);

			params.put("/Profile-portlet/familyrelation/add-family-relation", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(params);
	}

	/**
	 * The request differs from the four-argument overload only by the otp key. A null otp is
	 * dropped by put, which makes the request identical to that overload's.
	 */
	public JSONObject addFamilyRelation(
			String otp, long parentUserId, long childUserId,
			String relation, boolean status)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("otp", otp);
			_params_.put("parentUserId", parentUserId);
			_params_.put("childUserId", childUserId);
			_params_.put("relation", relation);
			_params_.put("status", status);

			params.put("/Profile-portlet/familyrelation/add-family-relation", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(params);
	}

	public Long createDateInMillis(String timeZone)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("timeZone", timeZone);

			params.put("/Profile-portlet/familyrelation/create-date-in-millis", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// The reply is cast to Long and a null reply stays null, so a caller that unboxes it to
		// long gets a NullPointerException.
		return (Long) session.invoke(params);
	}

	public JSONArray getFamilyMember(long parentUserId)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("parentUserId", parentUserId);

			params.put("/Profile-portlet/familyrelation/get-family-member", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONArray) session.invoke(params);
	}

	/**
	 * Sends relationId and status only, with no user ids, so the relation is found by its id
	 * alone.
	 */
	public Boolean updateStatus(long relationId, boolean status)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("relationId", relationId);
			_params_.put("status", status);

			params.put("/Profile-portlet/familyrelation/update-status", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// As with createDateInMillis, a null reply comes back as a null Boolean, and unboxing it
		// throws.
		return (Boolean) session.invoke(params);
	}

}
