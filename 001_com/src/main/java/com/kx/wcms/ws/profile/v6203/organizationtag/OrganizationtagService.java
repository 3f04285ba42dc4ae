/*
 * Wraps three remote custom-tag operations on organizations. Each method packs its arguments into
 * a command object, nests it under a fixed service path in an outer object, and passes that to the
 * session inherited from BaseService. The add and delete calls discard whatever invoke returns,
 * while getCustomTags casts the reply to a JSONObject.
 */
package com.kx.wcms.ws.profile.v6203.organizationtag;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationtagService extends BaseService {
	public OrganizationtagService(Session session) {
		super(session);
	}
		
	public void addCustomTag(String name, long entryId)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			// If name is null, org.json's put removes the mapping, so the command goes out without
			// a name key.
			_command.put("name", name);
							
			_command.put("entryId", entryId);
							
			_params.put("/Profile-portlet/organizationtag/add-custom-tag", _command);
		}
		catch (JSONException je) {
			// JSON build errors are rewrapped as a plain Exception to match the throws clause.
			// Invoke sits outside the try, so its own exceptions pass through unwrapped.
			throw new Exception(je);
		}
	
		session.invoke(_params);
	}
		
	public void deleteCustomTag(long organizationId)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("organizationId", organizationId);
							
			_params.put("/Profile-portlet/organizationtag/delete-custom-tag", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		session.invoke(_params);
	}
		
	public JSONObject getCustomTags(long organizationId)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("organizationId", organizationId);
							
			_params.put("/Profile-portlet/organizationtag/get-custom-tags", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (JSONObject)_result;
	}
}
