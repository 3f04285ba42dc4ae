/*
 * Holds one diabitic reading's type, value and date as strings, parsed from a JSON object and
 * changeable through setters.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserDiabitic implements Serializable, Comparable<GetUserDiabitic> {

	public final static String TYPE="diabiticType";
	public final static String VALUE="diabiticValue";
	public final static String DATE = "date";
	


	private String _diabiticType, _diabiticValue,date;
	
	
	/**
	 * All three keys, "diabiticType", "diabiticValue" and "date", must be present. getString
	 * throws JSONException on the first one that is missing, and the remaining keys are not read.
	 */
	public GetUserDiabitic(JSONObject json) throws JSONException {
		Log.e("Data Fatch", "data excecute");
		
		_diabiticType = json.getString(TYPE);
		_diabiticValue = json.getString(VALUE);
		date = json.getString(DATE);
		
	}

	public String getdiabiticType() {
		return _diabiticType;
	}

	public void setdiabiticType(String _diabiticType) {
		this._diabiticType = _diabiticType;
	}
	
	public String getdiabiticValue() {
		return _diabiticValue;
	}

	public void setdiabiticValue(String countryName) {
		this._diabiticValue = countryName;
	}
	
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
	public int compareTo(GetUserDiabitic another) {
		return 0;
	}
}
