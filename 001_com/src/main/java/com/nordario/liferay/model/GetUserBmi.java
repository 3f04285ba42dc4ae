/*
 * Holds one BMI entry with its date, unit and critical value. The fields can be filled by Gson
 * through the @SerializedName keys or built from a JSONObject by the constructor.
 */
package com.nordario.liferay.model;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserBmi implements Serializable, Comparable<GetUserBmi> {

	@SerializedName("bmi")
	String _userbmi;
	@SerializedName("date")
	String _date;
	@SerializedName("bmiUnit")
	String _userbmiUnit;
	@SerializedName("criticalValue")
	String criticalValue;

	public String get_userbmiUnit() {
		return _userbmiUnit;
	}

	public String getCriticalValue() {
		return criticalValue;
	}

	public void setCriticalValue(String criticalValue) {
		this.criticalValue = criticalValue;
	}

	public void set_userbmiUnit(String _userbmiUnit) {
		this._userbmiUnit = _userbmiUnit;
	}

	public String get_userbmi() {
		return _userbmi;
	}

	public void set_userbmi(String _userbmi) {
		this._userbmi = _userbmi;
	}

	public String get_date() {
		return _date;
	}

	public void set_date(String _date) {
		this._date = _date;
	}

	/**
	 * This path reads only "bmi" and "date", and both are required. The unit and critical value
	 * stay null unless set afterwards.
	 */
	public GetUserBmi(JSONObject json) throws JSONException {
		Log.e("Data Fatch", "data excecute");
		_userbmi = json.getString("bmi");
		_date = json.getString("date");
		
	}
	/**
	 * Compares BMI values as lowercase text, character by character, so "9.5" orders after "22.1"
	 * because '9' follows '2'. A null BMI throws NullPointerException.
	 */
	public int compareTo(GetUserBmi another) {
		return this._userbmi.toLowerCase().compareTo(
				another.get_userbmi().toLowerCase());
	}
}
