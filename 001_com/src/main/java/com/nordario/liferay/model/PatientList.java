/*
 * Holds one patient entry parsed from a JSON object: display name, image URL, user id, age, sex
 * and mobile number, all as strings. The constructor needs all six keys and logs at error level
 * when it completes. Entries sort by display name, ignoring case.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientList implements Serializable, Comparable<PatientList> {
	/**
	 * The name comes from the "displayName" key, and MobileNo reads "mobileNumber".
	 */
	public static final String NAME="displayName";
	public static final String IMAGEURL="imageURL";
	public static final String USERID="userId";
	public static final String AGE="age";
	public static final String SEX="sex";
	public static final String MobileNo="mobileNumber";

	
	private String _name;
	private String _imageURL;
	private String _userId;
	private String _age;
	private String _sex;
	
	
	private String _mobileNo;

	 
	public String get_age() {
		return _age;
	}
	public void set_age(String _age) {
		this._age = _age;
	}

	 
	public String get_sex() {
		return _sex;
	}
	public void set_sex(String _sex) {
		this._sex = _sex;
	}

	   
	public String getname() {
		return _name;
	}
	public void setname(String _name) {
		this._name = _name;
	}
 
	public String getimageURL() {
		return _imageURL;
	}
	public void setimageURL(String _imageURL) {
		this._imageURL = _imageURL;
	}

	   
	public String get_userId() {
		return _userId;
	}
	public void set_userId(String _userId) {
		this._userId = _userId;
	}
	
	/**
	 * There is no setter, so the mobile number can only come from the constructor.
	 */
	public String get_mobileNo() {
		return _mobileNo;
	}
	

	
	public PatientList(JSONObject jsonObject) throws JSONException {
		
		
	  
		this._name   = jsonObject.getString(NAME);
		
		
		this._imageURL = jsonObject.getString(IMAGEURL);
		this._userId    = jsonObject.getString(USERID);
		this._age        = jsonObject.getString(AGE);
		this._sex        = jsonObject.getString(SEX);
		this._mobileNo   = jsonObject.getString(MobileNo);
		Log.e("patientList","constrctor end");
	}
	@Override
	public int compareTo(PatientList other) {
		// Lower-cases both names first, so "bob" sorts before "Carol".
		return this._name.toLowerCase().compareTo(other.getname().toLowerCase());
	}
}
