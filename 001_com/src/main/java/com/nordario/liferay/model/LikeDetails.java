/*
 * Holds one person's name, image link, user id, age and sex. It has no JSON constructor, so every
 * field starts null and is filled through the setters. Entries sort and print by first name.
 */
package com.nordario.liferay.model;

import java.io.Serializable;

public class LikeDetails implements Serializable, Comparable<LikeDetails>{

	private String _firstName;
	private String _imageURL;
	private String _lastName;
	private String _userId;
	private String _age;
	private String _sex;

	/**
	 * Compares lower-cased first names; throws NullPointerException when either entry has no first
	 * name set.
	 */
	@Override
	public int compareTo(LikeDetails another) {
		return _firstName.toLowerCase().compareTo(
				another.get_firstName().toLowerCase());
	}
	
	// ----------------------Get-Set Method----------------------------------//

		@Override
		public String toString() {
			// Returns the first name, which is null until set_firstName is called.
			return _firstName;
		}
		
	public String get_firstName() {
		return _firstName;
	}
	public void set_firstName(String firstName) {
		this._firstName = firstName;
	}
	public String get_imageURL() {
		return _imageURL;
	}
	public void set_imageURL(String imageURL) {
		this._imageURL = imageURL;
	}
	public String get_lastName() {
		return _lastName;
	}
	public void set_lastName(String lastName) {
		this._lastName = lastName;
	}
	public String get_userId() {
		return _userId;
	}
	public void set_userId(String userId) {
		this._userId = userId;
	}

	public String get_age() {
		return _age;
	}

	public void set_age(String _age) {
		this._age = _age;
	}

	public String get_sex() {
		return _sex;
	}

	public void set_sex(String _sex) {
		this._sex = _sex;
	}
}
