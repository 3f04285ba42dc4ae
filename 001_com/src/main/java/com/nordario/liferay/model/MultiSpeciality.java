/*
 * Holds one speciality name read from JSON, stored with a trailing comma.
 */
package com.nordario.liferay.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiSpeciality implements Serializable,
		Comparable<MultiSpeciality> {

	public static final String SPECIALITYNAME = "specialityName";
	private String _specialityName;

	public MultiSpeciality(JSONObject _jsonObj) throws JSONException {
		// Appends a comma, so "Cardiology" is stored as "Cardiology,". Reads the key without
		// checking for it first, so a missing key throws.
		_specialityName = _jsonObj.getString(SPECIALITYNAME) + ",";
		
	}


	public String get_specialityName() {
		return _specialityName;
	}

	public void set_specialityName(String _specialityName) {
		this._specialityName = _specialityName;
	}
	
	@Override
	  public int compareTo(MultiSpeciality compareages) {

		// Every pair compares equal, so a stable sort leaves the specialities in their input
		// order.
		return 0;


	  } 
}
