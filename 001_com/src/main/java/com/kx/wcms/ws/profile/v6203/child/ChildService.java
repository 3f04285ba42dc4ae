/*
 * Client calls for child profile records on a remote JSON service. Each method packs its arguments
 * into a parameter object keyed by name and nests it under a fixed service path. It invokes that
 * command through the inherited session and casts the reply to JSONArray or JSONObject. Two calls
 * send an empty parameter object, so their request carries only the path.
 */
package com.kx.wcms.ws.profile.v6203.child;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChildService extends BaseService {

	public ChildService(Session session) {
		super(session);
	}

	public JSONArray allRecords()
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			// The parameter object stays empty but is still attached, so the command always has a
			// params value under the path.
			_command.put("/Profile-portlet/child/all-records", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONArray)session.invoke(_command);
	}

	public JSONArray getAllChildrenOfOrganization(String name,
			String phoneNo, long organizationId, String roleName, int start,
			int row)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("name", name);

			_params.put("phoneNo", phoneNo);

			_params.put("organizationId", organizationId);

			_params.put("roleName", roleName);

			// start and row are passed through unchanged with no range check, so negative or zero
			// values reach the server as given.
			_params.put("start", start);

			_params.put("row", row);

			_command.put(
				"/Profile-portlet/child/get-all-children-of-organization", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONArray)session.invoke(_command);
	}

	/**
	 * Differs from the method above only in dropping the name and phone filters and in using the
	 * path with the _1 suffix.
	 */
	public JSONArray getAllChildrenOfOrganization_1(long organizationId,
			String roleName, int start, int row)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("organizationId", organizationId);

			_params.put("roleName", roleName);

			_params.put("start", start);

			_params.put("row", row);

			_command.put(
				"/Profile-portlet/child/get-all-children-of-organization_1",
				_params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONArray)session.invoke(_command);
	}

	public JSONObject setChildDob()
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_command.put("/Profile-portlet/child/set-child-dob", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONObject)session.invoke(_command);
	}

	public JSONObject updateChildDob(long userId, long dob)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("userId", userId);

			// dob is sent as a raw long; no conversion or validation happens on this side.
			_params.put("dob", dob);

			_command.put("/Profile-portlet/child/update-child-dob", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONObject)session.invoke(_command);
	}
}
