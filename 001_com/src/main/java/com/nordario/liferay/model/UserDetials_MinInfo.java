/*
 * Holds a minimal user record. The constructor reads only userId from the JSON; name and email are
 * filled in through setters.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDetials_MinInfo implements Serializable, Comparable<UserDetials_MinInfo> {
	
	/*** JSON keys ****/
	
	public static final String NAME="name";
	public static final String USERID="userId";
	public static final String EMAILADDRES="emailaddress";
	
	
	private String _name;
	private String _emailaddress;
	private String _userId;
	
	public UserDetials_MinInfo(JSONObject jsonObject) throws JSONException{
		
		Log.e("Data Fatch", "data excecute");
			
		// userId is required, and a missing key throws JSONException. The id is also written to
		// the error log.
		_userId=jsonObject.getString(USERID);
		Log.e("USER_IDDDD",_userId);
		
	}

	/**
	 * setname() must be called on both objects before sorting. The constructor leaves _name null,
	 * so toLowerCase would throw NullPointerException.
	 */
	public int compareTo(UserDetials_MinInfo another) {

		return _name.toLowerCase().compareTo(another.getname().toLowerCase());
	}
	
	
	@Override
	public String toString(){
		return _name;
	}

	public String getname() {
		return _name;
	}

	public void setname(String _name) {
		this._name = _name;
	}

	public String getemailaddress() {
		return _emailaddress;
	}

	public void setemailaddress(String _emailaddress) {
		this._emailaddress = _emailaddress;
	}
	
	public String getuserId() {
		return _userId;
	}

	public void setuserId(String _userId) {
		this._userId = _userId;
	}


}
