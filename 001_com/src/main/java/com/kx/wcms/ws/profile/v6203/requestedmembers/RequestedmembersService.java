/*
 * Wraps three remote calls about family-member requests made through a Liferay mobile session.
 * addRequestedMembers links a parent and child user by a relation, and getRequestedMember lists
 * entries for one user and relation type. registerAsPatientFamilyMember sends a full sign-up form
 * tied to a parent user. Each call builds a command keyed by its remote path with parameters under
 * it, then invokes it through the session kept by BaseService.
 */
package com.kx.wcms.ws.profile.v6203.requestedmembers;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestedmembersService extends BaseService {

	public RequestedmembersService(Session session) {
		super(session);
	}

		/**
		 * The relation is free text with no check here. A null relation is left out of the params,
		 * because org.json removes a key whose value is null.
		 */
		public JSONObject addRequestedMembers(
			long parentUserId,
			long childUserId,
			String relation
			)
		throws Exception {

	JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

				_params.put("parentUserId", parentUserId);

				_params.put("childUserId", childUserId);

				_params.put("relation", relation);

			_command.put(
				"/Profile-portlet/requestedmembers/add-requested-members",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONObject)session.invoke(_command);
	}

		/**
		 * The reply is cast to JSONArray, so an object reply throws ClassCastException.
		 */
		public JSONArray getRequestedMember(
			long userId,
			String relationType
			)
		throws Exception {

	JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

				_params.put("userId", userId);

				_params.put("relationType", relationType);

			_command.put(
				"/Profile-portlet/requestedmembers/get-requested-member",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		return (JSONArray)session.invoke(_command);
	}

		/**
		 * Every form field goes into one params object, including the password as a plain string,
		 * and the whole object is handed to the session. Null optional strings such as middleName
		 * or extension are omitted rather than sent empty. The boolean is always sent.
		 */
		public JSONObject registerAsPatientFamilyMember(
			long parentUserId,
			String relation,
			String refferalCode,
			String prefix,
			String firstName,
			String middleName,
			String lastName,
			String emailAddress,
			String phoneNo,
			String password,
			boolean agreedToTermsAndCondition,
			String extension,
			String successChannel
			)
		throws Exception {

	JSONObject _command = new JSONObject();

		try {
			JSONObject _params = new JSONObject();

				_params.put("parentUserId", parentUserId);

				_params.put("relation", relation);

				_params.put("refferalCode", refferalCode);

				_params.put("prefix", prefix);

				_params.put("firstName", firstName);

				_params.put("middleName", middleName);

				_params.put("lastName", lastName);

				_params.put("emailAddress", emailAddress);

				_params.put("phoneNo", phoneNo);

				_params.put("password", password);

				_params.put("agreedToTermsAndCondition", agreedToTermsAndCondition);

				_params.put("extension", extension);

				_params.put("successChannel", successChannel);

			_command.put(
				"/Profile-portlet/requestedmembers/register-as-patient-family-member",
				_params);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}

		// The reply is cast to JSONObject, and the wrapped Exception above covers only failures
		// while building the params.
		return (JSONObject)session.invoke(_command);
	}

}
