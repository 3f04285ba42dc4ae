/*
 * Holds one country's id and name taken from a JSON object. The name comes from the
 * "nameCurrentValue" key, unlike Country_name, which reads "name".
 */
package com.nordario.liferay.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Country implements Serializable, Comparable<Country> {

	public final static String COUNTORYID = "countryId";
	public final static String COUNTORYNAME = "nameCurrentValue";

	private String _countryId, _CountryName;

	public String getCountryName() {
		return _CountryName;
	}

	public void setCountryName(String _countryName) {
		this._CountryName = _countryName;
	}

	/**
	 * Both keys are required: getString throws JSONException if either one is absent.
	 */
	public Country(JSONObject json) throws JSONException {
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
	public int compareTo(Country another) {
		return 0;
	}

}
