/*
 * Reads and writes an organization's gstin, cin, pan and tan values through the remote profile
 * service. Each method builds a JSON object of its arguments, nests it under its command path and
 * casts the session's reply to JSONObject. Two methods send only organizationId and two send all
 * five fields. The only shared state is the session from the constructor.
 */
package com.kx.wcms.ws.profile.v6203.facilitygstdetail;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class FacilitygstdetailService extends BaseService {

	public FacilitygstdetailService(Session session) {
		super(session);
	}

	public JSONObject getFacilityGstDetailData(long organizationId)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("organizationId", organizationId);

			params.put("/Profile-portlet/facilitygstdetail/get-facility-gst-detail-data", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(params);
	}

	/**
	 * Sends the same single organizationId as getFacilityGstDetailData but to a different path, so
	 * the two replies can differ in content.
	 */
	public JSONObject getFacilityGstDetails(long organizationId)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("organizationId", organizationId);

			params.put("/Profile-portlet/facilitygstdetail/get-facility-gst-details", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(params);
	}

	/**
	 * Sends the same five fields as updateFacilityGstDetailData, and only the command path
	 * differs. A null string argument drops its key from the request, because org.json's put
	 * removes a key whose value is null.
	 */
	public JSONObject setFacilityGstDetail(
			long organizationId, String gstin, String cin, String pan,
			String tan)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("organizationId", organizationId);
			_params_.put("gstin", gstin);
			_params_.put("cin", cin);
			_params_.put("pan", pan);
			_params_.put("tan", tan);

			params.put("/Profile-portlet/facilitygstdetail/set-facility-gst-detail", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(params);
	}

	public JSONObject updateFacilityGstDetailData(
			long organizationId, String gstin, String cin, String pan,
			String tan)
		throws Exception {

		JSONObject params = new JSONObject();

		try {
			JSONObject _params_ = new JSONObject();

			_params_.put("organizationId", organizationId);
			_params_.put("gstin", gstin);
			_params_.put("cin", cin);
			_params_.put("pan", pan);
			_params_.put("tan", tan);

			params.put("/Profile-portlet/facilitygstdetail/update-facility-gst-detail-data", _params_);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(params);
	}

}
