/*
 * Wraps one site name read from the "selfSite" key of a JSON object; toString prints it and
 * sorting compares it ignoring case.
 */
package com.nordario.liferay.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

import org.json.JSONObject;

public class Self_site implements Serializable, Comparable<Self_site>{
	public static final String NAME = "selfSite";

	
	private String _name;

	  public Self_site(JSONObject jsonObject) throws Exception 
	  {

	    
	    this._name   = jsonObject.getString(NAME);
	   
	  }
	    
	  public String getname() {
	    return _name;
	  }
	  public void setname(String _name) {
	    this._name = _name;
	  }
	  
	  
	/**
	 * Silences the lint check about toLowerCase without a Locale; the default locale is still the
	 * one used.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public int compareTo(Self_site other) {
		
		return this._name.toLowerCase().compareTo(other.getname().toLowerCase());
		
	}
	
	
	public String toString() {
		return _name;
	}
	

}
