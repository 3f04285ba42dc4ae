/*
 * Keeps a user's display name and image URL, both required in the JSON. Email has no key and is
 * set only through setemailaddress().
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class User_privateInfo implements Serializable, Comparable<UserDetials_MinInfo> {
	
	/*** JSON keys ****/
	
	public static final String NAME="displayName";
	public static final String IMAGEURL="imageURL";
	
	private String _name;
	private String _ImageURL;
	private String _emailaddress;
	
	public User_privateInfo(JSONObject jsonObject) throws JSONException{
		
		Log.e("Data Fatch", "data excecute");
			
		// Both keys are read without checks, so missing either displayName or imageURL throws
		// JSONException.
		_name=jsonObject.getString(NAME);
		_ImageURL=jsonObject.getString(IMAGEURL);
	}

	/**
	 * Compares against a UserDetials_MinInfo, matching the Comparable type declared on the class.
	 * Both this name and the other object's name must be non-null.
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
	
	public String getImageURL() {
		return _ImageURL;
	}

	public void setImageURL(String _ImageURL) {
		this._ImageURL = _ImageURL;
	}


}
