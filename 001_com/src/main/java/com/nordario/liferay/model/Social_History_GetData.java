/*
 * Holds one social history item whose name comes from the "socialName" key. Construction logs at
 * error level and throws JSONException if the key is missing. Items sort and print by that name.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Social_History_GetData implements Serializable, Comparable<Social_History_GetData> {
	public static final String DISEASENAME = "socialName";
	public static final String DISEASEID = "diseaseId";

	/**
	 * Starts false and has no accessor here, so only code in this package can read or change it.
	 */
	boolean selected=false;
	
	private String _diseaseName;
	
	
	public String getdiseaseName() {
		return _diseaseName;
	}
	public void setdiseaseName(String _diseaseName) {
		this._diseaseName = _diseaseName;
	}
	
	

	
	public Social_History_GetData(JSONObject jsonObject) throws JSONException {
		Log.e("Data Fatch","data excecute");
		this._diseaseName       = jsonObject.getString(DISEASENAME);
		
	
	}


	@Override
	public int compareTo(Social_History_GetData other) {
		
		
		return this._diseaseName.toLowerCase().compareTo(other.getdiseaseName().toLowerCase());
	
	}
	
	
	
	public String toString() {

	return this._diseaseName;
	
	}

	
}
