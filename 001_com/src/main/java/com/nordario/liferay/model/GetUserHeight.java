/*
 * Holds a height value, its unit and a date as strings, and has no constructor of its own. Gson
 * fills the fields from the "height", "heightUnit" and "date" keys named by @SerializedName.
 */
package com.nordario.liferay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetUserHeight implements Serializable,
		Comparable<GetUserHeight> {

	@SerializedName("height")
	String _userheight;
	@SerializedName("date")
	String _date;
	@SerializedName("heightUnit")
	String _userheightUnit;

	public String get_userheightUnit() {
		return _userheightUnit;
	}

	public void set_userheightUnit(String _userheightUnit) {
		this._userheightUnit = _userheightUnit;
	}

	public String get_userheight() {
		return _userheight;
	}

	public void set_userheight(String _userheight) {
		this._userheight = _userheight;
	}

	public String get_date() {
		return _date;
	}

	public void set_date(String _date) {
		this._date = _date;
	}

	/**
	 * Orders entries by height as lowercase text, not by number, so "99" sorts after "170". A null
	 * height throws NullPointerException.
	 */
	@Override
	public int compareTo(GetUserHeight another) {
		return this._userheight.toLowerCase().compareTo(
				another.get_userheight().toLowerCase());
	}
}
