/*
 * Holds a patient summary parsed from JSON in which all five keys are required, so any missing key
 * makes the constructor throw JSONException. The keys "Age" and "Sex" are capitalised, unlike the
 * others, and must match the JSON exactly.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class User_Detials_Patient implements Serializable,Comparable<User_Detials_Patient>{
	
	/*** JSON keys ****/
	
	public static final String NAME="name";
	public static final String IMAGEURL="imageURL";
	public static final String HEIGHT="height";
	public static final String AGE="Age";
	public static final String SEX="Sex";
	
	private String _name;
	private String _imageURL;
	private String _height;
	private String _sex;
	private long   _age;
	
	
	public User_Detials_Patient(JSONObject jsonObject) throws JSONException{
		Log.e("Data Fatch", "data excecute");
			
		_name=jsonObject.getString(NAME);
		Log.e("name",_name);
		// Age is read with getLong, so it must be a number or numeric text: both 34 and "34" yield
		// 34L.
		_age=jsonObject.getLong(AGE);
		_imageURL=jsonObject.getString(IMAGEURL);
     	_height=jsonObject.getString(HEIGHT);
		_sex=jsonObject.getString(SEX);
	
	
	}
	

	/**
	 * The constructor requires a name, so a null name reaches this comparison only if
	 * setname(null) has been called.
	 */
	public int compareTo(User_Detials_Patient another) {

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

	public String getimageURL() {
		return _imageURL;
	}

	public void setimageURL(String _imageURL) {
		this._imageURL = _imageURL;
	}
	
	

	public String getheight() {
		return _height;
	}

	public void setheight(String _height) {
		this._height = _height;
	}
	
	
	
	  public String getsex() {
			return _sex;
		}

	public void setsex(String _sex) {
			this._sex = _sex;
		}
	  
	  
	  public long getage() {
			return _age;
		}

	public void setage(long _age) {
			this._age = _age;
		}

}
