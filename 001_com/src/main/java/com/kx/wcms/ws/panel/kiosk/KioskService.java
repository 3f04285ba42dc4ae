/*
 * Client calls for kiosk operations on a remote JSON web service, each bound to one fixed service
 * path. Every method builds a parameter object from its arguments and nests it under the path in a
 * command object. It sends that command through the session inherited from the base service and
 * casts whatever comes back to the declared return type. JSON building errors are rewrapped as a
 * plain Exception, so callers see one checked type for local and remote failures.
 */
package com.kx.wcms.ws.panel.kiosk;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KioskService extends BaseService {

	/**
	 * Every call in this class goes through the session given here; the class declares no fields
	 * of its own.
	 */
	public KioskService(Session session) {
		super(session);
	}

	public String addKioskUserGroupForCommunity(long communityOrganizationId)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("communityOrganizationId", communityOrganizationId);

			_command.put(
				"/MyPanel-portlet/kiosk/add-kiosk-user-group-for-community", _params);
		}
		catch (JSONException _jsone) {
			// Only JSON building errors are caught here; anything thrown by invoke below
			// propagates unchanged.
			throw new Exception(_jsone);
		}

		// The cast throws ClassCastException if the reply is not a String; a null reply passes
		// through as null.
		return (String)session.invoke(_command);
	}

	public String addProviderToKiosk(long kioskId,
			long communityOrganizationId, long organizationId, long userId,
			double price, int rank, long startTime, long endTime)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("kioskId", kioskId);

			_params.put("communityOrganizationId", communityOrganizationId);

			_params.put("organizationId", organizationId);

			_params.put("userId", userId);

			// JSONObject.put rejects a NaN or infinite double with JSONException, which surfaces
			// below as a wrapped Exception.
			_params.put("price", price);

			_params.put("rank", rank);

			_params.put("startTime", startTime);

			_params.put("endTime", endTime);

			_command.put("/MyPanel-portlet/kiosk/add-provider-to-kiosk", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (String)session.invoke(_command);
	}

	public JSONObject createKioskOrganization(long communityOrganizationId)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("communityOrganizationId", communityOrganizationId);

			_command.put("/MyPanel-portlet/kiosk/create-kiosk-organization", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONObject)session.invoke(_command);
	}

	public JSONArray getProviderOfKiosk(long kioskId)
		throws Exception {

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

			_params.put("kioskId", kioskId);

			_command.put("/MyPanel-portlet/kiosk/get-provider-of-kiosk", _params);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		return (JSONArray)session.invoke(_command);
	}
}
