/*
 * Holds a country id and name parsed from JSON, in the same shape as Country except that the name
 * is read from the "name" key. Setters let callers replace either value afterwards.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Country_name implements Serializable,
Comparable<Country_name> {

	public final static String COUNTORYID = "countryId";
	public final static String COUNTORYNAME = "name";

	private String _countryId, _CountryName;

	public String getCountryName() {
		return _CountryName;
	}

	public void setCountryName(String _countryName) {
		this._CountryName = _countryName;
	}

	/**
	 * Logs on each construction, then requires both "name" and "countryId", throwing JSONException
	 * if either is missing.
	 */
	public Country_name(JSONObject json) throws JSONException {
		Log.e("Data Fatch", "data excecute");
		_CountryName = json.getString(COUNTORYNAME);
		_countryId = json.getString(COUNTORYID);


	}

	public String get_countryId() {
		return _countryId;
	}

	public void set_countryId(String _countryId) {
		this._countryId = _countryId;
	}

	@Override
	public int compareTo(Country_name another) {
		return 0;
	}

}
