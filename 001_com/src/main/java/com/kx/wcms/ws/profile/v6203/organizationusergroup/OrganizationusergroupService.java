/*
 * Client-side calls for organization user-group and community-organization mappings, each sending
 * one command through the session inherited from BaseService. Every method follows the same steps:
 * build a command object of named arguments, nest it under its service path, invoke it, and cast
 * the reply to the declared return type (JSONObject, JSONArray or Long). The class keeps no state
 * of its own beyond that shared session and imposes no call order.
 */
package com.kx.wcms.ws.profile.v6203.organizationusergroup;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrganizationusergroupService extends BaseService {
	public OrganizationusergroupService(Session session) {
		super(session);
	}
		
	public JSONObject addOrganizationToUserGroup(long communityOrgId,
		long organizationId)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("communityOrgId", communityOrgId);
							
			_command.put("organizationId", organizationId);
							
			_params.put("/Profile-portlet/organizationusergroup/add-organization-to-user-group", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		// A null reply casts to null. A reply of any other type than JSONObject throws
		// ClassCastException at the return.
		Object _result = session.invoke(_params);
	
		return (JSONObject)_result;
	}
		
	public JSONArray getGroupUser(long communityOrganizationId,
		String roleName)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			// The community organization id is sent under the plain organizationId key.
			_command.put("organizationId", communityOrganizationId);
							
			// If roleName is null, put drops the key, so the command goes out without it.
			_command.put("roleName", roleName);
							
			_params.put("/Profile-portlet/organizationusergroup/get-group-user", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		// The reply is cast to JSONArray, so a service that answers with a single object fails
		// here with ClassCastException.
		Object _result = session.invoke(_params);
	
		return (JSONArray)_result;
	}
		
	public JSONArray getGroupUserOrgBasedOnType(long organizationId,
		String organizationType)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("organizationId", organizationId);
							
			_command.put("organizationType", organizationType);
							
			_params.put("/Profile-portlet/organizationusergroup/get-group-user-org-based-on-type", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (JSONArray)_result;
	}
		
	public JSONArray getGroupUserOrganization(long communityOrganizationId,
		String communityOrganizationType)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			// Uses the same two keys as getGroupUserOrgBasedOnType, but the command is routed to a
			// different service path.
			_command.put("organizationId", communityOrganizationId);
							
			_command.put("organizationType", communityOrganizationType);
							
			_params.put("/Profile-portlet/organizationusergroup/get-group-user-organization", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (JSONArray)_result;
	}
		
	public JSONArray getGroupUserPatient(long communityOrganizationId,
		String roleName)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("organizationId", communityOrganizationId);
							
			_command.put("roleName", roleName);
							
			_params.put("/Profile-portlet/organizationusergroup/get-group-user-patient", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (JSONArray)_result;
	}
		
	public JSONObject getOrganizationUserGroupDetail(long userGroupId)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("userGroupId", userGroupId);
							
			_params.put("/Profile-portlet/organizationusergroup/get-organization-user-group-detail", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (JSONObject)_result;
	}
		
	public JSONArray getUserCommunityOrganization(long userId,
		String communityOrganizationType)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("userId", userId);
							
			// The type argument goes out under the roleName key, the same key used by getGroupUser
			// and getGroupUserPatient.
			_command.put("roleName", communityOrganizationType);
							
			_params.put("/Profile-portlet/organizationusergroup/get-user-community-organization", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (JSONArray)_result;
	}
		
	public Long getUserGroupByName(long organizationId, String name)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("organizationId", organizationId);
							
			_command.put("name", name);
							
			_params.put("/Profile-portlet/organizationusergroup/get-user-group-by-name", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		// The reply is cast to the boxed Long, so a null reply reaches the caller as null. It
		// throws NullPointerException only if the caller unboxes it.
		return (Long)_result;
	}
		
	public JSONArray getUserGroups(long organizationId)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("organizationId", organizationId);
							
			_params.put("/Profile-portlet/organizationusergroup/get-user-groups", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (JSONArray)_result;
	}
		
	public JSONObject removeMappedOrganization(long communityOrgId,
		long organizationid)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			// These keys differ from addOrganizationToUserGroup's: communityOrganizationId and
			// mappedOrganizationId here, communityOrgId and organizationId there. A command object
			// built for one cannot be reused for the other.
			_command.put("communityOrganizationId", communityOrgId);
							
			_command.put("mappedOrganizationId", organizationid);
							
			_params.put("/Profile-portlet/organizationusergroup/remove-mapped-organization", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (JSONObject)_result;
	}
		
	public JSONObject setOrganizationUserGroup(long organizationId,
		JSONArray userGroupId)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("organizationId", organizationId);
							
			// The whole JSONArray of ids is nested as one value under userGroupId, not as separate
			// entries. Passing null leaves the key out, since org.json's put with a null value
			// removes the mapping.
			_command.put("userGroupId", userGroupId);
							
			_params.put("/Profile-portlet/organizationusergroup/set-organization-user-group", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (JSONObject)_result;
	}
}
