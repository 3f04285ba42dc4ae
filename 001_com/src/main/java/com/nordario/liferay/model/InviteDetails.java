/*
 * Holds an invitation's referral id, organisation name and type. It is built either empty and
 * filled through setters, or parsed from JSON. Invitations sort and print by organisation name.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteDetails implements Serializable, Comparable<InviteDetails> {

	public static final String REFFERALID =	"refferalId";
	public static final String ORGNAME =	"organizationName";
	public static final String	TYPE = "type";
	private String _referral;
	private String _orgName;
	private String _type;

	
	/**
	 * Leaves every field null; callers must set the organisation name before sorting or printing.
	 */
	public InviteDetails(){
		
	}
	
	/**
	 * Copies only the keys that are present, so a missing key leaves its field null rather than
	 * throwing.
	 */
	public InviteDetails(JSONObject _jsonObj) throws JSONException {

		Log.e("Data Fatch", "data excecute");
		if(_jsonObj.has(REFFERALID)){
			setRefferalid(_jsonObj.getString(REFFERALID));
		}
		if(_jsonObj.has(ORGNAME)){
			setOrgname(_jsonObj.getString(ORGNAME));
		}
		if(_jsonObj.has(TYPE)){
			setType(_jsonObj.getString(TYPE));
		}
	}

	/**
	 * Compares lower-cased organisation names; throws NullPointerException when either invitation
	 * has no organisation name.
	 */
	@Override
	public int compareTo(InviteDetails another) {
		return _orgName.toLowerCase().compareTo(
				another.getOrgname().toLowerCase());

	}

	// ----------------------Get-Set Method----------------------------------//

	@Override
	public String toString() {
		return _orgName;
	}

	public String getRefferalid() {
		return _referral;
	}

	public void setRefferalid(String refferalid) {
		_referral = refferalid;
	}

	public String getOrgname() {
		return _orgName;
	}

	public void setOrgname(String orgname) {
		_orgName = orgname;
	}
	

	public String getType() {
		return _type;
	}

	public void setType(String type) {
		_type = type;
	}
}
