/*
 * Wraps a single folder identifier read from the "folderId" key of a JSON object and orders
 * instances by that identifier, ignoring case. Construction logs a message at error level and
 * throws JSONException when the key is absent.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageBanner_Info implements Serializable, Comparable<PackageBanner_Info> {
	public static final String FOLDERID="folderId";
	
	private String _folderId;
	
	
	


	
	public PackageBanner_Info(JSONObject jsonObject) throws JSONException {
		Log.e("Data Fatch","data excecute");
		this._folderId          = jsonObject.getString(FOLDERID);
		
	
	}


	@Override
	public int compareTo(PackageBanner_Info other) {
		
		
		return this._folderId.toLowerCase().compareTo(other.getfolderId().toLowerCase());
	
	}


	
	public String getfolderId() {
		return _folderId;
	}
	public void setfolderId(String folderId) {
		_folderId = folderId;
	}

}
