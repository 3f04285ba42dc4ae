/*
 * Requests generation and validation of one-time passwords for a user by sending single commands
 * through the session held by BaseService. The generation variants take a length and a user id,
 * and one also takes a message sent as type. They differ in path and reply type: String for the _1
 * and _2 paths, Long for the plain one. Validation returns a Boolean and takes the code as a
 * String in validateOtP_1 or as an int in validateOtp.
 */
package com.kx.wcms.ws.profile.v6203.otp;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpService extends BaseService {
	public OtpService(Session session) {
		super(session);
	}
		
	public String generateRequestedMemberOtP_1(int otpLength,
		long userId)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			// otpLength is sent under the key length, the same key the other generate methods use.
			_command.put("length", otpLength);
							
			_command.put("userId", userId);
							
			_params.put("/Profile-portlet/otp/generate-requested-member-ot-p_1", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (String)_result;
	}
		
	public String generateRequestedMemberOtP_2(int otpLength,
		long userId, String msg)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("length", otpLength);
							
			_command.put("userId", userId);
							
			// msg travels under the key type; a null msg leaves that key out of the command.
			_command.put("type", msg);
							
			_params.put("/Profile-portlet/otp/generate-requested-member-ot-p_2", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (String)_result;
	}
		
	public Long generateRequestedMemberOtp(int length, long userId)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("length", length);
							
			_command.put("userId", userId);
							
			_params.put("/Profile-portlet/otp/generate-requested-member-otp", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		// The reply is cast to Long, unlike the String returned by the suffixed variants; a null
		// reply stays null.
		return (Long)_result;
	}
		
	public Boolean validateOtP_1(String otp, long userId)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("otp", otp);
							
			_command.put("userId", userId);
							
			_params.put("/Profile-portlet/otp/validate-ot-p_1", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (Boolean)_result;
	}
		
	public Boolean validateOtp(int otp, long userId)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			// The int code is put as a JSON number. An int cannot keep leading zeros, so a code
			// typed as "0042" arrives as 42 unless validateOtP_1's String form is used.
			_command.put("otp", otp);
							
			_command.put("userId", userId);
							
			_params.put("/Profile-portlet/otp/validate-otp", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (Boolean)_result;
	}
}
