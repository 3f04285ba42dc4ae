/*
 * Holds one temperature value and its date as strings parsed from a JSON object. Setters can
 * change both values, and entries order by the temperature text.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserTemprature implements Serializable,
		Comparable<GetUserTemprature> {

	public final static String USERTEMPRATURE= "userTemperature";
	public final static String DATE = "date";

	private String _userTemperature,date;

	/**
	 * Requires both "userTemperature" and "date"; a missing key throws JSONException.
	 */
	public GetUserTemprature(JSONObject json) throws JSONException {
		Log.e("Data Fatch", "data excecute");
		_userTemperature = json.getString(USERTEMPRATURE);
		
		date = json.getString(DATE);
	}

	public String getuserTemperature() {
		return _userTemperature;
	}

	public void setuserTemperature(String _userTemperature) {
		this._userTemperature = _userTemperature;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Lowercases the temperatures and compares them as text, so "100.4" orders before "98.6"
	 * because '1' precedes '9'.
	 */
	@Override
	public int compareTo(GetUserTemprature another) {
		return this._userTemperature.toLowerCase().compareTo(
				another.getuserTemperature().toLowerCase());
	}

}
