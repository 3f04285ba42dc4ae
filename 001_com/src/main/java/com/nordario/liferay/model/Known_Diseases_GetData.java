/*
 * Wraps one known disease name read from JSON, and sorts and prints diseases by that name without
 * regard to case.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Known_Diseases_GetData implements Serializable,
		Comparable<Known_Diseases_GetData> {

	public static final String DISEASEID =	"diseaseId";
	public static final String DISEASENAME =	"diseaseName";

	private String _diseaseName;
	/**
	 * Starts false and is not set from JSON.
	 */
	boolean selected = false;

	public Known_Diseases_GetData(JSONObject _jsonObj) throws JSONException {
		Log.e("Data Fatch", "data excecute");

		// Reads "diseaseName" without checking for it first, so JSON missing that key throws
		// JSONException and no object is built.
		_diseaseName = _jsonObj.getString(DISEASENAME);


	}

	@Override
	public int compareTo(Known_Diseases_GetData another) {
		return _diseaseName.toLowerCase().compareTo(
				another.getdiseaseName().toLowerCase());

	}

	// ----------------------Get-Set Method----------------------------------//

	@Override
	public String toString() {
		return _diseaseName;
	}

	public String getdiseaseName() {
		return _diseaseName;
	}

	public void setdiseaseName(String diseaseName) {
		_diseaseName = diseaseName;
	}
	

}
