/*
 * Pairs a hospital name with its "groupId" value from JSON, and sorts and prints these entries by
 * name without regard to case.
 */
package com.nordario.liferay.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

import org.json.JSONObject;

public class Hospital_List implements Serializable, Comparable<Hospital_List> {

	public static final String NAME =	"name";
	public static final String ID =	"groupId";


	private String _name;
	private String _id;

	
	/**
	 * Both keys are required; if either is missing, getString throws and the constructor fails.
	 */
	public Hospital_List(JSONObject jsonObject) throws Exception {


		setname(jsonObject.getString(NAME));
		setid(jsonObject.getString(ID));
	}

	@SuppressLint("DefaultLocale")
	@Override
	public int compareTo(Hospital_List another) {
		return _name.toLowerCase().compareTo(
				another.getname().toLowerCase());
	}

	// ----------------------Get-Set Method----------------------------------//

	public String getname() {
		return _name;
	}

	public void setname(String name) {
		_name = name;
	}


	/**
	 * Returns the name, so anything that renders this entry as text shows the hospital name.
	 */
	@Override
	public String toString(){
		return _name;
	}
	public String getid() {
		return _id;
	}

	public void setid(String id) {
		_id = id;
	}
	

}
