/*
 * Reads and updates one organization's configuration flags and tax-deduction settings through
 * remote commands on the shared session from BaseService. Each method wraps organizationId plus at
 * most one value in a command object under its own service path, invokes it, and casts the reply.
 * The suffixed variants (_1, _2) send the same arguments as their unsuffixed counterparts to
 * separately named paths, so the method a caller picks decides only which endpoint is reached.
 */
package com.kx.wcms.ws.profile.v6203.orgconfiguration;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

public class OrgconfigurationService extends BaseService {
	public OrgconfigurationService(Session session) {
		super(session);
	}
		
	public JSONObject getOrgConfigurationDetails(long organizationId)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("organizationId", organizationId);
							
			_params.put("/Profile-portlet/orgconfiguration/get-org-configuration-details", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		// A null reply is returned as null. Any reply that is not a JSONObject throws
		// ClassCastException at this cast.
		return (JSONObject)_result;
	}
		
	public JSONObject getOrgConfigurationDetails_1(long organizationId)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("organizationId", organizationId);
							
			// Only the path differs from getOrgConfigurationDetails; the command carries the same
			// single organizationId.
			_params.put("/Profile-portlet/orgconfiguration/get-org-configuration-details_1", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (JSONObject)_result;
	}
		
	public Boolean getOrgConfiguration_1(long organizationId)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("organizationId", organizationId);
							
			_params.put("/Profile-portlet/orgconfiguration/get-org-configuration_1", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		// The reply is cast to the boxed Boolean, so a null reply comes back as null rather than
		// false.
		return (Boolean)_result;
	}
		
	public JSONObject setOrgConfiguration(long organizationId,
		boolean isQmsOn)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("organizationId", organizationId);
							
			// The primitive boolean is stored as JSON true or false under isQmsOn.
			_command.put("isQmsOn", isQmsOn);
							
			_params.put("/Profile-portlet/orgconfiguration/set-org-configuration", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (JSONObject)_result;
	}
		
	public JSONObject updateOrgConfiguration_1(long organizationId,
		boolean isQmsOn)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("organizationId", organizationId);
							
			_command.put("isQmsOn", isQmsOn);
							
			// The _1 and _2 update paths receive the same two keys as set-org-configuration; only
			// the path string tells the three apart.
			_params.put("/Profile-portlet/orgconfiguration/update-org-configuration_1", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (JSONObject)_result;
	}
		
	public JSONObject updateOrgConfiguration_2(long organizationId,
		boolean isQmsOn)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("organizationId", organizationId);
							
			_command.put("isQmsOn", isQmsOn);
							
			_params.put("/Profile-portlet/orgconfiguration/update-org-configuration_2", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (JSONObject)_result;
	}
		
	public JSONObject updateRegistrationFeeDeduct(long organizationId,
		boolean registrationFeeDeduct)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("organizationId", organizationId);
							
			// The parameter registrationFeeDeduct is sent under the key isRegistrationFeeDeduct.
			_command.put("isRegistrationFeeDeduct", registrationFeeDeduct);
							
			_params.put("/Profile-portlet/orgconfiguration/update-registration-fee-deduct", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (JSONObject)_result;
	}
		
	public JSONObject updateTaxDeductionProvider(long organizationId,
		double taxDeductionProvider)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("organizationId", organizationId);
							
			// org.json rejects NaN and infinite doubles, so such a value makes put throw
			// JSONException. The catch below rewraps it before any invoke happens.
			_command.put("taxDeductionProvider", taxDeductionProvider);
							
			_params.put("/Profile-portlet/orgconfiguration/update-tax-deduction-provider", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (JSONObject)_result;
	}
		
	public JSONObject updateTaxDeductionUser(long organizationId,
		double taxDeductionUser)
		throws Exception {
	
		JSONObject _params = new JSONObject();
	
		try {
			JSONObject _command = new JSONObject();
	
			_command.put("organizationId", organizationId);
							
			// The same NaN and infinity rule applies as in updateTaxDeductionProvider. A finite
			// value such as 2.5 is put as that number under taxDeductionUser.
			_command.put("taxDeductionUser", taxDeductionUser);
							
			_params.put("/Profile-portlet/orgconfiguration/update-tax-deduction-user", _command);
		}
		catch (JSONException je) {
			throw new Exception(je);
		}
	
		Object _result = session.invoke(_params);
	
		return (JSONObject)_result;
	}
}
