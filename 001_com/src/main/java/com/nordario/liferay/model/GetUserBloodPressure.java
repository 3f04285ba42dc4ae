/*
 * Holds one blood pressure reading as strings: a diastolic value, a value read from the "sistolic"
 * key, and a date. The constructor writes through the setters, so parsing and later updates share
 * one write path.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserBloodPressure implements Serializable,
		Comparable<GetUserBloodPressure> {

	public final static String DIASATOLIC = "diastolic";
	public final static String SISTOLIC = "sistolic";
	public final static String DATE = "date";

	private String _diastolic, _sistolic, date;

	public String getdiastolic() {
		return _diastolic;
	}

	public void setdiastolic(String _diastolic) {
		this._diastolic = _diastolic;
	}

	/**
	 * All three keys are required. A missing one throws JSONException, and the values already set
	 * are discarded with the unfinished object.
	 */
	public GetUserBloodPressure(JSONObject json) throws JSONException {
		Log.e("Data Fatch", "data excecute");
		setdiastolic(json.getString(DIASATOLIC));

		setsistolic(json.getString(SISTOLIC));
		setDate(json.getString(DATE));
	}

	public String getsistolic() {
		return _sistolic;
	}

	public void setsistolic(String _sistolic) {
		this._sistolic = _sistolic;
	}
	
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	@Override
	public int compareTo(GetUserBloodPressure another) {
		return 0;
	}

}
