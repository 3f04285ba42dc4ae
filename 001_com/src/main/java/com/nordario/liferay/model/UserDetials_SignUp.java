/*
 * Carries the profile fields gathered for sign-up, parsed from a JSON object whose keys are the
 * constants below. The constructor copies each key that is present into its field and requires
 * only userId, throwing JSONException without it. Language, services, mobile number, fees and
 * executive summary have accessors but no key here, so they start null and change only through
 * their setters. Objects order by name ignoring case and print as their name.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDetials_SignUp implements Serializable, Comparable<UserDetials_SignUp> {
	
	/*** JSON keys ****/
	
	public static final String NAME="displayName";
	public static final String USERID="userId";
	public static final String IMAGEURL="imageURL";
	public static final String QUALIFICATION="qualification";
	public static final String SPECIALITY="speciality";
	public static final String SUPERSPECIALITY="superSpeciality";
	public static final String REGNO="registrationNumber";
	public static final String EXPERNICE="experience";
	public static final String LANGUAGE="languages";
	public static final String SEX="sex";
	public static final String STATEMEDICALCOUNCIL="stateMedicalCouncil";
	public static final String REGION="region";
	public static final String CITY="city";
	public static final String STREET1="street1";
	public static final String STREET2="street2";
	public static final String STREET3="street3";
	public static final String PINCODE="zip";
	
	
	/*** Member Variable **/
	private String _name;
	private String _imageURL;
	private String _Speciality;
	private String _SuperSpeciality;
	private String _qualification;
	private String _regNO;
	private String _Expernice;
	private String user_id;
	private String language;
	private String services;
	private String mobuile_number;
	private String _onlineFees;
	private String _physicalFees;
	private String _textFees;
	private String _exexutiveSummary;
	private String _stateMedicalCouncill;
	private String _sex;
	private String _region;
	private String _city;
	private String _street1;
	private String _street2;
	private String _street3;
	private String _zip;
		
	

	public UserDetials_SignUp(JSONObject jsonObject) throws JSONException{
		
		Log.e("Data Fatch", "data excecute");
			
		// Each optional key is checked with has() first, so one absent field does not abort the
		// record.
		if(jsonObject.has(NAME)){
			_name=jsonObject.getString(NAME);
		}
		
		if(jsonObject.has(SPECIALITY)){
			_Speciality=jsonObject.getString(SPECIALITY);
		}
		if(jsonObject.has(QUALIFICATION)){
			_qualification=jsonObject.getString(QUALIFICATION);
		}
		
		if(jsonObject.has(SUPERSPECIALITY)){
			_SuperSpeciality=jsonObject.getString(SUPERSPECIALITY);
		}
		
		if(jsonObject.has(REGNO)){
			_regNO = jsonObject.getString(REGNO);
		}
		
		if(jsonObject.has(EXPERNICE)){
			_Expernice = jsonObject.getString(EXPERNICE);
		}
		
		if(jsonObject.has(STATEMEDICALCOUNCIL)){
			_stateMedicalCouncill = jsonObject.getString(STATEMEDICALCOUNCIL);
		}
		
		if(jsonObject.has(SEX)){
			_sex = jsonObject.getString(SEX);
		}
		
		if(jsonObject.has(STREET1)){
			_street1 = jsonObject.getString(STREET1);
		}
		
		if(jsonObject.has(STREET2)){
			_street2 = jsonObject.getString(STREET2);
		}
		
		if(jsonObject.has(STREET3)){
			_street3 = jsonObject.getString(STREET3);
		}
		
		if(jsonObject.has(REGION)){
			_region = jsonObject.getString(REGION);
		}
		
		if(jsonObject.has(CITY)){
			_city = jsonObject.getString(CITY);
		}
		
		if(jsonObject.has(IMAGEURL)){
			_imageURL=jsonObject.getString(IMAGEURL);
		}
		
		// The postal code is stored as text, so a quoted value keeps its leading zeros: "01234"
		// stays "01234".
		if(jsonObject.has(PINCODE)){
			_zip = jsonObject.getString(PINCODE);
		}
		
		// userId is read last and without a check. Every optional field is assigned first, but a
		// missing id still throws and the constructor never completes, so no object is returned.
		user_id=jsonObject.getString(USERID);
		
	}

	/**
	 * This compares names ignoring case. It throws NullPointerException unless both objects have a
	 * name, from the displayName key or from setname().
	 */
	public int compareTo(UserDetials_SignUp another) {

		return _name.toLowerCase().compareTo(another.getname().toLowerCase());
	}
	
	
	/**
	 * Returns the name, which is null when displayName was absent and setname() was never called.
	 */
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
	
	public String getSpeciality() {
		return _Speciality;
	}

	public void setSpeciality(String _Speciality) {
		this._Speciality = _Speciality;
	}
	
	public String getSuperSpeciality() {
		return _SuperSpeciality;
	}

	public void setSuperSpeciality(String _SuperSpeciality) {
		this._SuperSpeciality = _SuperSpeciality;
	}
	
	public String getQualification() {
		return _qualification;
	}

	public void setQualification(String _qualification) {
		this._qualification = _qualification;
	}
	
	public String getExpernice() {
		return _Expernice;
	}

	public void setExpernice(String _Expernice) {
		this._Expernice = _Expernice;
	}
	
	
	/**
	 * Returns the userId value, which getString turns into text if the JSON holds a number.
	 */
	public String getUserID() {
		return user_id;
	}

	public void setUserId(String user_id) {
		this.user_id = user_id;
	}
	
	
	
	
	
	/**
	 * language, services and mobile number have no JSON key in this class. Each holds whatever a
	 * setter stored, or null otherwise.
	 */
	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
	
	
	public String getServices() {
		return services;
	}

	public void setServices(String services) {
		this.services = services;
	}
	
	
	public String getMobileNumber() {
		return mobuile_number;
	}

	public void setMobileNumber(String mobuile_number) {
		this.mobuile_number = mobuile_number;
	}
	
	
	
	
	
	/**
	 * The fee and executive summary accessors likewise return null unless their setters have been
	 * called.
	 */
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
	
	
	public String get_exexutiveSummary() {
		return _exexutiveSummary;
	}

	public void set_exexutiveSummary(String _exexutiveSummary) {
		this._exexutiveSummary = _exexutiveSummary;
	}
	
	public String get_stateMedicalCouncill() {
		return _stateMedicalCouncill;
	}

	public void set_stateMedicalCouncill(String _stateMedicalCouncill) {
		this._stateMedicalCouncill = _stateMedicalCouncill;
	}
	
	public String get_regNO() {
		return _regNO;
	}

	public void set_regNO(String _regNO) {
		this._regNO = _regNO;
	}
	
	public String get_city() {
		return _city;
	}

	public void set_city(String _city) {
		this._city = _city;
	}
	
	public String get_region() {
		return _region;
	}

	public void set_region(String _region) {
		this._region = _region;
	}
	
	/**
	 * The three street lines are kept separately. A caller joining them into one address must skip
	 * the nulls left by lines the JSON omitted.
	 */
	public String get_street1() {
		return _street1;
	}

	public void set_street1(String _street1) {
		this._street1 = _street1;
	}
	
	public String get_street2() {
		return _street2;
	}

	public void set_street2(String _street2) {
		this._street2 = _street2;
	}
	
	public String get_street3() {
		return _street3;
	}

	public void set_street3(String _street3) {
		this._street3 = _street3;
	}
	
	
	/**
	 * Returns the raw "sex" value as the server sent it.
	 */
	public String get_sex() {
		return _sex;
	}

	public void set_sex(String _sex) {
		this._sex = _sex;
	}
	
	/**
	 * Returns the text read from the "zip" key, or null if that key was absent.
	 */
	public String get_zip() {
		return _zip;
	}

	public void set_zip(String _zip) {
		this._zip = _zip;
	}

}
