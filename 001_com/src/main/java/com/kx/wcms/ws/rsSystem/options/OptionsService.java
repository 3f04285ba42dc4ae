package com.kx.wcms.ws.rsSystem.options;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service for adding, associating and fetching Option
 * entities.
 */
public class OptionsService extends BaseService {

	public OptionsService(Session session) {
		super(session);
	}

	/**
	 * Adds a new Options entity to an ask.
	 * 
	 * @param askId
	 *            long value which represents the primaryKey of the ask which
	 *            options will be added to.
	 * @param name
	 *            The name for this options as String.
	 * @param description
	 *            The description for this options as String.
	 * @param type
	 *            The type for this options as String.
	 * @return the service response as a JSONObject
	 */
	public JSONObject addOptions(long askId,
		java.lang.String name, java.lang.String description,
		java.lang.String type)throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			// In org.json, putting a null value removes the key instead of sending null. A null
			// name, description or type is therefore left out of the request entirely.
			json.put("askId", askId);
			json.put("name", name);
			json.put("description", description);
			json.put("type", type);

			// The command object holds exactly one entry, whose key is the remote method path and
			// whose value is the parameter object. The key must match the server's path exactly,
			// including case.
			command.put("/R_R_System-portlet/options/add-options",json);
		}
		catch (JSONException e) {
			// JSONException is wrapped in a plain Exception so that every method in this class
			// throws the same checked type.
			throw new Exception(e);
		}

		// The cast assumes the server answers this path with a single object. If it returns an
		// array or something else, a ClassCastException is thrown here.
		return (JSONObject) session.invoke(command);
	}

	/**
	 * Associates the given options with a question.
	 * 
	 * @param type
	 *            String value which represents which entity type the association
	 *            between the questionId and the optionIds is.
	 * @param questionId
	 *            long value which represents which entity that we need to make
	 *            the associations for the list of options.
	 * @param optionIds
	 *            JSONArray value which represents all the associations between
	 *            optionId and questionId.
	 * @return the service response as a JSONArray
	 */
	public org.json.JSONArray associateOptions(java.lang.String type,
		long questionId, JSONArray optionIds)throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("type", type);
			json.put("questionId", questionId);
			// The array is sent as a nested JSON value, not as a string. An empty array is still
			// sent. A null array drops the key.
			json.put("optionIds", optionIds);

			command.put("/R_R_System-portlet/options/associate-options",json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// This path is expected to answer with an array. Any other response type fails the cast
		// with a ClassCastException.
		return (org.json.JSONArray) session.invoke(command);
	}

	/**
	 * Fetches the options of an ask.
	 * 
	 * @param askId
	 *            long value which represents the ask which options should
	 *            be fetched for.
	 * @return the options of the ask as a JSONArray
	 */
	public org.json.JSONArray getAskOptions(long askId)throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("askId", askId);

			command.put("/R_R_System-portlet/options/get-ask-options",json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// The server is expected to reply with an array, possibly empty. A non-array reply fails
		// this cast.
		return (org.json.JSONArray) session.invoke(command);
	}

	/**
	 * Fetches the options of the specified type.
	 * 
	 * @param type
	 *            String value which represents the type of the options to
	 *            return.
	 * @return the options of the given type as a JSONArray
	 */
	public org.json.JSONArray getTypeOptions(java.lang.String type)
		throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			// If type is null, the request carries no "type" key at all, because org.json removes
			// keys whose value is null.
			json.put("type", type);

			command.put("/R_R_System-portlet/options/get-type-options",json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (org.json.JSONArray) session.invoke(command);
	}

}
