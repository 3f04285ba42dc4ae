/*
 * Holds one profile record built from a JSON object: the constructor copies each known key into a
 * String field, and the getters and setters then expose and replace those values. The public
 * constants are the JSON key names the constructor looks up, so changing a constant changes which
 * key is read. Only userId is required; every other key is copied only when present, and its field
 * is left null otherwise. Instances sort by name ignoring case, and toString returns the name, so
 * lists of these objects show and order by display name.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Default Java serialization works for the whole record because every instance field is a String.
 */
public class UserDetials implements Serializable, Comparable<UserDetials> {
	
	/*** JSON keys ****/
	
	public static final String NAME="displayName";
	public static final String USERID="userId";
	public static final String IMAGEURL="imageURL";
	public static final String EDUCATION="qualification";
	public static final String SPECIALITY="speciality";
	public static final String REGNO="registrationNumber";
	public static final String STATEMEDICALCOUNCIL="stateMedicalCouncil";
	public static final String EXPERNICE="experience";
	public static final String LANGUAGE="languages";
	public static final String SERVICES="services";
	public static final String MOBILENUMBER="mobileNumber";
	
	/**
	 * The three fee values are read with getString, so a numeric fee such as 500 arrives as the
	 * text "500". Callers must parse it before doing arithmetic.
	 */
	public static final String ONLINEFEES="online";
	public static final String PHYSICALFEES="physical";
	public static final String TEXTFEES="texting";
	public static final String selfOrganizationId="selfOrganizationId";
	public static final String EXECUTIVESUMMARY="executiveSummary";
    public static final String REGION="region";
    public static final String CITY="city";
    public static final String GROUPID="groupId";
    public static final String EMAILADDRESS="emailAddress";
    public static final String GENDER="sex";
    /**
     * Likes, profile views and shares are also kept as text, so they stay strings until a caller
     * parses them.
     */
    public static final String LIKE="likes";
    public static final String VIEW="profileCount";
    public static final String SHARE="shareCount";
	
	
	/*** Member Variable **/
	private String _name;
	private String _imageURL;
	private String _education;
	private String _Speciality;
	private String _regNO;
	private String _stateMedicalCouncill;
	private String _Expernice;
	private String user_id;
	private String language;
	private String services;
	private String mobuile_number;
	private String _onlineFees;
	private String _physicalFees;
	private String _textFees;
	private String _selfOrganizationId;
	private String _exexutiveSummary;
	private String _region;
	private String _city;
	private String _groupId;
	private String _emailId;
	private String _gender;
	private String _like;
	private String _view;
	private String _share;
	
	
		
	

	public UserDetials(JSONObject jsonObject) throws JSONException{
		
		// Logs at error level once for every record parsed.
		Log.e("Data Fatch", "data excecute");
			
		// Each optional key is guarded with has(). Without that check, getString would throw
		// JSONException and abort the whole record over one missing field.
		if(jsonObject.has(NAME)){
		_name=jsonObject.getString(NAME);
		}
		
		if(jsonObject.has(EDUCATION)){
			_education=jsonObject.getString(EDUCATION);
		}
		if(jsonObject.has(SPECIALITY)){
			_Speciality=jsonObject.getString(SPECIALITY);
		}
		if(jsonObject.has(IMAGEURL)){
			_imageURL=jsonObject.getString(IMAGEURL);
		}
		if(jsonObject.has(EXPERNICE)){
			_Expernice=jsonObject.getString(EXPERNICE);
		}
		if(jsonObject.has(LANGUAGE)){
			language=jsonObject.getString(LANGUAGE);
		}
		
		// userId is read without a has() check, so a JSON object that lacks it makes the
		// constructor throw JSONException and no instance is created. A numeric id such as 42 is
		// returned by getString as the string "42".
		user_id=jsonObject.getString(USERID);
		if(jsonObject.has(SERVICES)){
			services = jsonObject.getString(SERVICES);
		}
		if(jsonObject.has(MOBILENUMBER)){
			mobuile_number = jsonObject.getString(MOBILENUMBER);
		}
		
		if(jsonObject.has(EXECUTIVESUMMARY)){
			_exexutiveSummary = jsonObject.getString(EXECUTIVESUMMARY);
		}
		
		
		if(jsonObject.has(REGNO)){
			_regNO = jsonObject.getString(REGNO);
		}
		
		if(jsonObject.has(STATEMEDICALCOUNCIL)){
			_stateMedicalCouncill = jsonObject.getString(STATEMEDICALCOUNCIL);
		}
		if(jsonObject.has(REGION)){
			_region = jsonObject.getString(REGION);
		}
		
		if(jsonObject.has(CITY)){
			_city = jsonObject.getString(CITY);
		}
		
		if(jsonObject.has(ONLINEFEES)){
			_onlineFees = jsonObject.getString(ONLINEFEES);
		}
		if(jsonObject.has(PHYSICALFEES)){
			_physicalFees = jsonObject.getString(PHYSICALFEES);
		}
		if(jsonObject.has(TEXTFEES)){
			_textFees = jsonObject.getString(TEXTFEES);
		}
		if(jsonObject.has(selfOrganizationId)){
			_selfOrganizationId = jsonObject.getString(selfOrganizationId);
		}
		if(jsonObject.has(GROUPID)){
			_groupId = jsonObject.getString(GROUPID);
		}
		if(jsonObject.has(EMAILADDRESS)){
			_emailId = jsonObject.getString(EMAILADDRESS);
		}
		if(jsonObject.has(GENDER)){
			_gender = jsonObject.getString(GENDER);
		}
		if(jsonObject.has(LIKE)){
			_like = jsonObject.getString(LIKE);
		}
		if(jsonObject.has(VIEW)){
			_view = jsonObject.getString(VIEW);
		}
		if(jsonObject.has(SHARE)){
			_share = jsonObject.getString(SHARE);
		}
		
		
		
	}

	/**
	 * Lowercases both names before comparing them. For example, "alice" against "Bob" becomes
	 * "alice" against "bob" and returns a negative number. A plain compare would put "Bob" first,
	 * because 'B' (66) sorts before 'a' (97). Both objects need a non-null name, which comes only
	 * from the displayName key or setname().
	 */
	public int compareTo(UserDetials another) {

		return _name.toLowerCase().compareTo(another.getname().toLowerCase());
	}
	
	
	/**
	 * String conversion shows the display name. It yields null when displayName was absent and
	 * setname() was never called.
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
	
	
	public String geteducation() {
		return _education;
	}

	public void seteducation(String _email) {
		this._education = _email;
	}
	
	public String getSpeciality() {
		return _Speciality;
	}

	public void setSpeciality(String _Speciality) {
		this._Speciality = _Speciality;
	}
	
	public String getExpernice() {
		return _Expernice;
	}

	public void setExpernice(String _Expernice) {
		this._Expernice = _Expernice;
	}
	
	
	public String getUserID() {
		return user_id;
	}

	public void setUserId(String user_id) {
		this.user_id = user_id;
	}
	
	
	
	
	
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
	
	
	public String get_selfOrganizationId() {
		return _selfOrganizationId;
	}

	public void set_selfOrganizationId(String _selfOrganizationId) {
		this._selfOrganizationId = _selfOrganizationId;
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
	
	public String get_groupId() {
		return _groupId;
	}

	public void set_groupId(String _groupId) {
		this._groupId = _groupId;
	}
	
	/**
	 * Returns the value parsed from the emailAddress key.
	 */
	public String getEmailaddress() {
		return _emailId;
	}

	public void setEmailaddress(String _emailId) {
		this._emailId = _emailId;
	}
	
	/**
	 * Returns the raw value of the "sex" key exactly as received.
	 */
	public String getGender() {
		return _gender;
	}

	public void setGender(String _gender) {
		this._gender = _gender;
	}
	
	public String getLikes() {
		return _like;
	}

	public void setLikes(String _like) {
		this._like = _like;
	}
	
	
	/**
	 * getView returns the profileCount value and getShare returns the shareCount value, both as
	 * text.
	 */
	public String getView() {
		return _view;
	}

	public void setView(String _view) {
		this._view = _view;
	}
	
	public String getShare() {
		return _share;
	}

	public void setShare(String _share) {
		this._share = _share;
	}
	
	
	

}
