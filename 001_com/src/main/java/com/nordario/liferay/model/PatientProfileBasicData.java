/*
 * Carries a patient's profile, every value as a string: identity, contact details, an address with
 * its region, country and type ids, body measures and marital status. Unlike the JSON-backed
 * models in this package, it has no constructor that parses input. Objects start empty and are
 * filled one field at a time through setters, so any field not set stays null. Instances sort by
 * _name, ignoring case.
 */
package com.nordario.liferay.model;

import java.io.Serializable;

public class PatientProfileBasicData implements Serializable, Comparable<PatientProfileBasicData> {
	/**
	 * Used by compareTo; it is kept apart from _firstName, _middleName and _lastName, and setting
	 * those does not change it.
	 */
	private String _name;
	private String _emailaddress;
	/**
	 * Age, weight, height and bmi are strings, so no unit or numeric range is enforced here; a
	 * caller that sorts or computes on them must parse them first.
	 */
	private String _age;
	private String _languages;
	private String _weight;
	/**
	 * Date of birth and age are stored independently; nothing here derives one from the other.
	 */
	private String _dateofbirth;
	private String _sex;
	private String _imageURL;
	private String _height;
	private String _bloodGroup;
	private String _contactId;
	private String _middleName;
	private String _firstName;
	private String _lastName;
	private String _city;
	private String _street1;
	private String _street2;
	private String _street3;
	private String _zip;
	private String _countryName;
 	private String _mobileNumber;
	private String _region;
	private String _type;
	/**
	 * Ids sit beside the names they pair with (_region/_regionId, _countryName/_countryId,
	 * _type/_typeId); setting one does not update its partner, so callers must keep each pair
	 * consistent.
	 */
	private String _addressId;
	private String _regionId;
	private String _countryId;
	private String _typeId;
	private String _bmi;
	private String _groupId;
	private String _maritalStatus;
	
  
	public String get_groupId() {
		return _groupId;
	}

	public void set_groupId(String _groupId) {
		this._groupId = _groupId;
	}
	
    @Override  
    public int compareTo(PatientProfileBasicData other) {
      
      // Both objects need _name set because toLowerCase is called on each; with "anna" and "Ben",
      // the lower-cased comparison is negative and Anna sorts first.
      return this._name.toLowerCase().compareTo(other.get_name().toLowerCase());
   
    }

	public String get_name() {
		return _name;
	}

	public void set_name(String _name) {
		this._name = _name;
	}

	public String get_emailaddress() {
		return _emailaddress;
	}

	public void set_emailaddress(String _emailaddress) {
		this._emailaddress = _emailaddress;
	}

	public String get_age() {
		return _age;
	}

	public void set_age(String _age) {
		this._age = _age;
	}

	public String get_languages() {
		return _languages;
	}

	public void set_languages(String _languages) {
		this._languages = _languages;
	}

	public String get_weight() {
		return _weight;
	}

	public void set_weight(String _weight) {
		this._weight = _weight;
	}

	public String get_dateofbirth() {
		return _dateofbirth;
	}

	public void set_dateofbirth(String _dateofbirth) {
		this._dateofbirth = _dateofbirth;
	}

	public String get_sex() {
		return _sex;
	}

	public void set_sex(String _sex) {
		this._sex = _sex;
	}

	public String get_imageURL() {
		return _imageURL;
	}

	public void set_imageURL(String _imageURL) {
		this._imageURL = _imageURL;
	}

	public String get_height() {
		return _height;
	}

	public void set_height(String _height) {
		this._height = _height;
	}

	public String get_bloodGroup() {
		return _bloodGroup;
	}

	public void set_bloodGroup(String _bloodGroup) {
		this._bloodGroup = _bloodGroup;
	}

	public String get_contactId() {
		return _contactId;
	}

	public void set_contactId(String _contactId) {
		this._contactId = _contactId;
	}

	public String get_middleName() {
		return _middleName;
	}

	public void set_middleName(String _middleName) {
		this._middleName = _middleName;
	}

	public String get_firstName() {
		return _firstName;
	}

	public void set_firstName(String _firstName) {
		this._firstName = _firstName;
	}

	public String get_lastName() {
		return _lastName;
	}

	public void set_lastName(String _lastName) {
		this._lastName = _lastName;
	}

	public String get_city() {
		return _city;
	}

	public void set_city(String _city) {
		this._city = _city;
	}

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

	public String get_zip() {
		return _zip;
	}

	public void set_zip(String _zip) {
		this._zip = _zip;
	}

	public String get_countryName() {
		return _countryName;
	}

	public void set_countryName(String _countryName) {
		this._countryName = _countryName;
	}

	public String get_mobileNumber() {
		return _mobileNumber;
	}

	public void set_mobileNumber(String _mobileNumber) {
		this._mobileNumber = _mobileNumber;
	}

	public String get_region() {
		return _region;
	}

	public void set_region(String _region) {
		this._region = _region;
	}

	public String get_typeId() {
		return _typeId;
	}

	public void set_typeId(String _typeId) {
		this._typeId = _typeId;
	}

	public String get_addressId() {
		return _addressId;
	}

	public void set_addressId(String _addressId) {
		this._addressId = _addressId;
	}
	
	public String get_regionId() {
		return _regionId;
	}

	public void set_regionId(String _regionId) {
		this._regionId = _regionId;
	}
	
	public String get_countryId() {
		return _countryId;
	}

	public void set_countryId(String _countryId) {
		this._countryId = _countryId;
	}
	public String get_type() {
		return _type;
	}

	public void set_type(String _type) {
		this._type = _type;
	}
	
	
	  /**
	   * bmi is stored as given, not computed from _height and _weight, so changing either of those
	   * leaves it as it was.
	   */
	  public String get_bmi()
	   {
	    return _bmi;
	   }
	   public void set_bmi(String _bmi)
	   {
	    this._bmi = _bmi;
	   }
	   
	   
	   
	   /**
	    * Free text; no set of allowed statuses is checked.
	    */
	   public void set_maritalStatus(String _maritalStatus) {
		this._maritalStatus = _maritalStatus;
	}

	public String get_maritalStatus() {
		return _maritalStatus;
	}
	

}
