/*
 * Wraps one treatment name read from JSON and stored with a comma appended, so "Physiotherapy" is
 * kept as "Physiotherapy,". No setter exists.
 */
package com.nordario.liferay.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ClinicalTreatmentModal implements Serializable,
		Comparable<ClinicalTreatmentModal> {

	public final static String NAME = "name";


	private String _name;

	public String get_name() {
		return _name;
	}

	/**
	 * Throws JSONException when the "name" key is missing.
	 */
	public ClinicalTreatmentModal(JSONObject json) throws JSONException {
		_name = json.getString(NAME)+",";
	}



	@Override
	public int compareTo(ClinicalTreatmentModal another) {
		return 0;
	}


}
