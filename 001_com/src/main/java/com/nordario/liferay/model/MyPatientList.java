/*
 * Mutable holder for a patient row that is filled by setters rather than parsed from JSON. The
 * no-argument constructor leaves every field null or false, and the other sets only type. toString
 * returns the name, so it returns null until set_name is called.
 */
package com.nordario.liferay.model;

import java.io.Serializable;

public class MyPatientList implements Serializable {

	private String _userId;
	private String _age;
	private String _gender;
	private String _imageUrl;
	private String _name;
	private String _firstName;
	private String _uhid;
	/**
	 * Defaults to false until set_isAppointmentExists is called.
	 */
	private boolean _isAppointmentExists;
	/**
	 * Public as well as reachable through getType and setType, so other code may read or write it
	 * directly.
	 */
	public String type;

	public MyPatientList() {

	}

	public MyPatientList(String type) {
		this.type = type;
	}

	public String toString() {
		return _name;

	}

	public String get_userId() {
		return _userId;
	}

	public void set_userId(String _userId) {
		this._userId = _userId;
	}

	public String get_age() {
		return _age;
	}

	public void set_age(String _age) {
		this._age = _age;
	}

	public String get_gender() {
		return _gender;
	}

	public void set_gender(String _gender) {
		this._gender = _gender;
	}

	public String get_imageUrl() {
		return _imageUrl;
	}

	public void set_imageUrl(String _imageUrl) {
		this._imageUrl = _imageUrl;
	}

	public String get_name() {
		return _name;
	}

	public void set_name(String _name) {
		this._name = _name;
	}

	public String get_firstName() {
		return _firstName;
	}

	public void set_firstName(String _firstName) {
		this._firstName = _firstName;
	}

	public boolean is_isAppointmentExists() {
		return _isAppointmentExists;
	}

	public void set_isAppointmentExists(boolean _isAppointmentExists) {
		this._isAppointmentExists = _isAppointmentExists;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String get_uhid() {
		return _uhid;
	}

	public void set_uhid(String _uhid) {
		this._uhid = _uhid;
	}

}
