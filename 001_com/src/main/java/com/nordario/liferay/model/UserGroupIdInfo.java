/*
 * Wraps a single value read from the "groupId" key. That value is stored in _name and returned by
 * getname(), and it drives both sorting and toString.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserGroupIdInfo implements Serializable, Comparable<UserGroupIdInfo> {
	
	/*** JSON key ****/
	
	public static final String NAME="groupId";
	
	private String _name;
		
	

	public UserGroupIdInfo(JSONObject jsonObject) throws JSONException{
		
		Log.e("Data Fatch", "data excecute");
			
		// groupId is required; without it the constructor throws JSONException.
		_name=jsonObject.getString(NAME);
	}

	public int compareTo(UserGroupIdInfo another) {

		return _name.toLowerCase().compareTo(another.getname().toLowerCase());
	}
	
	
	@Override
	public String toString(){
		return _name;
	}

	public String getname() {
		return _name;
	}

	public void setname(String _name) {
		this._name = _name;
	}



}
