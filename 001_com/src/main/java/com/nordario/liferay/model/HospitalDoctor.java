/*
 * Builds one doctor record from a JSON object and keeps every value as text. The constructor
 * copies only the keys that are present, so an absent key leaves its field null, and the public
 * constants are the JSON key names it looks up. Doctors sort and print by their display name,
 * compared without regard to case.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HospitalDoctor implements Serializable,
		Comparable<HospitalDoctor> {

	/**
	 * Key names used by the constructor; several differ from the field they fill, e.g. EDUCATION
	 * reads "qualification" into the education field and ONLINEFEES reads "online" into the online
	 * fee.
	 */
	public static final String NAME =	"displayName";
	public static final String IMAGEURL =	"imageUrl";
	public static final String EDUCATION = "qualification";
	public static final String SPECIALITY =	"speciality";
	public static final String EXPERNICE =	"experience";
	public static final String USERID = "userId";
	public static final String	ONLINEFEES =	"online";
	public static final String	TEXTFEES =	"texting";
	public static final String	PHYSICALFEES =	"physical";
	public static final String	STATE =	"state";
	public static final String DOCTORNAME = "doctorName";
	public static final String	LANGUAGE = "languages";
	private String _name;
	private String _imageURL;
	private String _education;
	private String _Speciality;
	private String _Expernice;
	private String user_id;
	private String _onlineFees;
	private String _textFees;
	private String _physicalFees;
	private String _doctorName;
	private String _state;
	/**
	 * No JSON key fills this field; it is set only through setServices.
	 */
	private String services;
	private String language;

	/**
	 * Each key is tested with has() before getString, so a missing key is skipped rather than
	 * throwing; getString can still throw JSONException for a value it cannot return as a string.
	 * Numbers and other JSON types are stored in their text form.
	 */
	public HospitalDoctor(JSONObject _jsonObj) throws JSONException {
		// Writes an error-level log line on every construction, once per doctor parsed.
		Log.e("Data Fatch", "data excecute");
		if(_jsonObj.has(NAME)){
			setname(_jsonObj.getString(NAME));
		}
		if(_jsonObj.has(EDUCATION)){
			seteducation(_jsonObj.getString(EDUCATION));
		}
		if(_jsonObj.has(SPECIALITY)){
			setSpeciality(_jsonObj.getString(SPECIALITY));
		}
		if(_jsonObj.has(IMAGEURL)){
			setimageURL(_jsonObj.getString(IMAGEURL));
		}
		if(_jsonObj.has(EXPERNICE)){
			setExpernice(_jsonObj.getString(EXPERNICE));
		}
		
		if(_jsonObj.has(USERID)){
			setUserId(_jsonObj.getString(USERID));
		}
		if(_jsonObj.has(LANGUAGE)){
			setLanguage(_jsonObj.getString(LANGUAGE));
		}
		if(_jsonObj.has(ONLINEFEES)){
			set_onlineFees(_jsonObj.getString(ONLINEFEES));
		}
		if(_jsonObj.has(PHYSICALFEES)){
			set_physicalFees(_jsonObj.getString(PHYSICALFEES));
		}
		if(_jsonObj.has(TEXTFEES)){
			set_textFees(_jsonObj.getString(TEXTFEES));
		}
		if(_jsonObj.has(DOCTORNAME)){
			set_doctorName(_jsonObj.getString(DOCTORNAME));
		}
		if(_jsonObj.has(STATE)){
			set_state(_jsonObj.getString(STATE));
		}
		
	}

	/**
	 * Compares display names lower-cased with the default locale, so "apollo" and "Apollo" tie and
	 * both come before "Bhatia". Throws NullPointerException when either object has no name, which
	 * happens whenever its JSON lacked "displayName".
	 */
	@Override
	public int compareTo(HospitalDoctor another) {
		return _name.toLowerCase().compareTo(
				another.getname().toLowerCase());

	}

	// ----------------------Get-Set
	// Method----------------------------------//

	@Override
	public String toString() {
		// Returns the display name, so anything that renders this object as text shows the name;
		// the result is null when the name is unset.
		return _name;
	}

	public String getname() {
		return _name;
	}

	public void setname(String name) {
		_name = name;
	}

	public String getimageURL() {
		return _imageURL;
	}

	public void setimageURL(String imageURL) {
		_imageURL = imageURL;
	}

	public String geteducation() {
		return _education;
	}

	public void seteducation(String education) {
		_education = education;
	}

	public String getSpeciality() {
		return _Speciality;
	}

	public void setSpeciality(String speciality) {
		_Speciality = speciality;
	}
	public String getExpernice() {
		return _Expernice;
	}

	public void setExpernice(String expernice) {
		_Expernice = expernice;
	}
	public String getUserID() {
		return user_id;
	}

	public void setUserId(String user_ID) {
		user_id = user_ID;
	}


	public String getLanguage() {
		return language;
	}

	public void setLanguage(String _Language) {
		language = _Language;
	}
	public String getServices() {
		return services;
	}

	public void setServices(String service) {
		services = service;
	}

	public String get_onlineFees() {
		return _onlineFees;
	}

	public void set_onlineFees(String _onlineFees) {
		this._onlineFees = _onlineFees;
	}

	public String get_physicalFees() {
		return _physicalFees;
	}

	public void set_physicalFees(String _physicalFees) {
		this._physicalFees = _physicalFees;
	}

	public String get_textFees() {
		return _textFees;
	}

	public void set_textFees(String _textFees) {
		this._textFees = _textFees;
	}

	public String get_doctorName() {
		return _doctorName;
	}

	public void set_doctorName(String _doctorName) {
		this._doctorName = _doctorName;
	}

	public String get_state() {
		return _state;
	}

	public void set_state(String _state) {
		this._state = _state;
	}
	
	

	

}
