/*
 * Holds one SPO2 reading with a pulse rate, their units, a date and a critical value, all as
 * strings. Gson fills them from the keys in the @SerializedName annotations, and there is no
 * parsing constructor. JSON keys must therefore match those names exactly, including the uppercase
 * "SPO2" and "SPO2Unit".
 */
package com.nordario.liferay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetUserSpoTwo implements Serializable,
		Comparable<GetUserSpoTwo> {

	@SerializedName("SPO2")
	String _userSpo2;
	@SerializedName("pulseRate")
	String _pulseRate;
	@SerializedName("date")
	String _date;
	@SerializedName("SPO2Unit")
	String _userSpo2Unit;
	@SerializedName("pulseRateUnit")
	String _pulseRateUnit;
	@SerializedName("criticalValue")
	String criticalValue;

	public String get_userSpo2Unit() {
		return _userSpo2Unit;
	}

	public void set_userSpo2Unit(String _userSpo2Unit) {
		this._userSpo2Unit = _userSpo2Unit;
	}

	public String get_pulseRateUnit() {
		return _pulseRateUnit;
	}

	public void set_pulseRateUnit(String _pulseRateUnit) {
		this._pulseRateUnit = _pulseRateUnit;
	}

	public String get_userSpo2() {
		return _userSpo2;
	}

	public void set_userSpo2(String _userbmiUnit) {
		this._userSpo2 = _userbmiUnit;
	}

	public String get_pulseRate() {
		return _pulseRate;
	}

	public void set_pulseRate(String _pulseRate) {
		this._pulseRate = _pulseRate;
	}

	public String get_date() {
		return _date;
	}

	public String getCriticalValue() {
		return criticalValue;
	}

	public void setCriticalValue(String criticalValue) {
		this.criticalValue = criticalValue;
	}

	public void set_date(String _date) {
		this._date = _date;
	}

	/**
	 * Compares SPO2 values as lowercase text, so "100" sorts before "95" because '1' precedes '9'.
	 * An entry whose SPO2 is null throws NullPointerException here.
	 */
	@Override
	public int compareTo(GetUserSpoTwo another) {
		return this._userSpo2.toLowerCase().compareTo(
				another.get_userSpo2().toLowerCase());
	}
}
