/*
 * Wraps remote JSON web service calls about configuration properties in plain Java methods. Each
 * method copies its arguments into a new parameter object under fixed key names. It nests that
 * object under the path of one remote operation in a command object, hands the command to the
 * session inherited from BaseService, and casts the answer to the method's result type. A
 * JSONException while building the command is rethrown wrapped in a plain Exception, so callers
 * handle one checked exception type.
 */
package com.kx.wcms.ws.kxConfiguration.kxconfiguration;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote JSON web service client for the KXConfiguration portlet's
 * kxconfiguration service.
 */
public class KxconfigurationService extends BaseService {
	/**
	 * The session is the only state. Every method below sends through it, so it must be set up for
	 * the target server before any of them is called.
	 */
	public KxconfigurationService(Session session) {
		super(session);
	}

	/**
	 * Keys in the parameter object must match the remote parameter names exactly. With the Android
	 * org.json put, a null String argument removes its key instead of sending a null value.
	 */
	public JSONObject addKxProperty(String property, String propertyType,
		String categoryName, String group, String ngnixValue,
		String actualValue, String purpose) throws Exception {
		JSONObject _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("property", property);
			_params0.put("propertyType", propertyType);
			_params0.put("categoryName", categoryName);
			_params0.put("group", group);
			_params0.put("ngnixValue", ngnixValue);
			_params0.put("actualValue", actualValue);
			_params0.put("purpose", purpose);

			_command.put("/KXConfiguration-portlet/kxconfiguration/add-kx-property",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		// The cast assumes the remote operation answers with a JSON object; any other answer type
		// fails here with a ClassCastException.
		_result = (JSONObject)session.invoke(_command);

		return _result;
	}

	public Boolean checkOwnerPermission() throws Exception {
		Boolean _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			// No arguments are sent, but the empty parameter object is still placed under the
			// path, because the path key alone names the operation.
			_command.put("/KXConfiguration-portlet/kxconfiguration/check-owner-permission",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (Boolean)session.invoke(_command);

		return _result;
	}

	public JSONArray getConfigurations(JSONArray properties)
		throws Exception {
		JSONArray _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("properties", properties);

			_command.put("/KXConfiguration-portlet/kxconfiguration/get-configurations",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (JSONArray)session.invoke(_command);

		return _result;
	}

	/**
	 * This overload and the next one use the same path and differ only in whether a companyId key
	 * is present.
	 */
	public JSONArray getConfigurations_1(String properties)
		throws Exception {
		JSONArray _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("properties", properties);

			_command.put("/KXConfiguration-portlet/kxconfiguration/get-configurations_1",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (JSONArray)session.invoke(_command);

		return _result;
	}

	/**
	 * For example, properties "x" with companyId 10 sends the parameters
	 * {"properties":"x","companyId":10}, which is one key more than the single-argument overload.
	 */
	public JSONArray getConfigurations_1(String properties, long companyId)
		throws Exception {
		JSONArray _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("properties", properties);
			_params0.put("companyId", companyId);

			_command.put("/KXConfiguration-portlet/kxconfiguration/get-configurations_1",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (JSONArray)session.invoke(_command);

		return _result;
	}

	public Boolean isConfigurationExists(String property, String group,
		String categoryName) throws Exception {
		Boolean _result = null;

		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("property", property);
			_params0.put("group", group);
			_params0.put("categoryName", categoryName);

			_command.put("/KXConfiguration-portlet/kxconfiguration/is-configuration-exists",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		_result = (Boolean)session.invoke(_command);

		return _result;
	}

	/**
	 * Takes the same seven values as addKxProperty in a different argument order. Each value goes
	 * under its own key, so key order in the JSON does not matter, but callers must pass
	 * positional arguments in this order.
	 */
	public void updateKxConfiguration(String property, String categoryName,
		String group, String propertyType, String actualValue,
		String ngnixValue, String purpose) throws Exception {
		JSONObject _command = new JSONObject();

		try {
			JSONObject _params0 = new JSONObject();

			_params0.put("property", property);
			_params0.put("categoryName", categoryName);
			_params0.put("group", group);
			_params0.put("propertyType", propertyType);
			_params0.put("actualValue", actualValue);
			_params0.put("ngnixValue", ngnixValue);
			_params0.put("purpose", purpose);

			_command.put("/KXConfiguration-portlet/kxconfiguration/update-kx-configuration",
				_params0);
		}
		catch (JSONException _jsone) {
			throw new Exception(_jsone);
		}

		// The answer of invoke is discarded, so a caller learns of failure only through a thrown
		// exception.
		session.invoke(_command);
	}
}
