/*
 * Holds a short hospital listing parsed from JSON: the organisation name, its id, image and
 * address parts. The constructor copies only the keys that are present, so missing keys leave
 * fields null. Listings sort by organisation name without regard to case.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HospitalList implements Serializable, Comparable<HospitalList> {
	public static final String STREET1 = "street1";
	public static final String STREET2 = "street2";
	public static final String STREET3 = "street3";
	public static final String CITY = "city";
	/**
	 * The key is "imageURL" in upper case, unlike the "imageUrl" used by the other hospital
	 * models; JSON keys are case-sensitive, so only that exact spelling fills this field.
	 */
	public static final String IMAGEURL = "imageURL";
	public static final String ORGANIZATIONAME = "organizationName";
	public static final String ORGANIZATIONID = "organizationId";
	public static final String COUNTRY = "country";
	public static final String PINCODE = "pincode";
	public static final String STATE = "state";

	private String _organizationName;
	private String _imageUrl;
	private String _organizationId;
	private String _street1;
	private String _street2;
	private String _street3;
	private String _city;
	private String _country;
	private String _pincode;
	private String _state;

	/**
	 * Checks each key with has() before getString, so a missing key is skipped instead of raising
	 * JSONException. It logs at error level on every call.
	 */
	public HospitalList(JSONObject jsonObject) throws JSONException {
		Log.e("Data Fatch", "data excecute");
		if (jsonObject.has(ORGANIZATIONAME)) {
			set_organizationName(jsonObject.getString(ORGANIZATIONAME));
		}
		if (jsonObject.has(IMAGEURL)) {
			set_imageUrl(jsonObject.getString(IMAGEURL));
		}
		if (jsonObject.has(ORGANIZATIONID)) {
			set_organizationId(jsonObject.getString(ORGANIZATIONID));
		}
		if (jsonObject.has(STREET1)) {
			set_street1(jsonObject.getString(STREET1));
		}
		if (jsonObject.has(STREET2)) {
			set_street2(jsonObject.getString(STREET2));
		}
		if (jsonObject.has(STREET3)) {
			set_street3(jsonObject.getString(STREET3));
		}
		if (jsonObject.has(CITY)) {
			set_city(jsonObject.getString(CITY));
		}
		if (jsonObject.has(COUNTRY)) {
			set_country(jsonObject.getString(COUNTRY));
		}
		if (jsonObject.has(PINCODE)) {
			set_pincode(jsonObject.getString(PINCODE));
		}
		if (jsonObject.has(STATE)) {
			set_state(jsonObject.getString(STATE));
		}
	}

	/**
	 * Compares lower-cased organisation names; throws NullPointerException if either listing
	 * lacked "organizationName".
	 */
	@Override
	public int compareTo(HospitalList another) {
		return _organizationName.toLowerCase().compareTo(
				another.get_organizationName().toLowerCase());

	}

	// ----------------------Get-Set
	// Method----------------------------------//

	public String get_state() {
		return _state;
	}

	public void set_state(String _state) {
		this._state = _state;
	}

	public String get_pincode() {
		return _pincode;
	}

	public void set_pincode(String _pincode) {
		this._pincode = _pincode;
	}

	public String get_country() {
		return _country;
	}

	public void set_country(String _country) {
		this._country = _country;
	}

	public String get_city() {
		return _city;
	}

	public void set_city(String _city) {
		this._city = _city;
	}

	public String get_street3() {
		return _street3;
	}

	public void set_street3(String _street3) {
		this._street3 = _street3;
	}

	public String get_street2() {
		return _street2;
	}

	public void set_street2(String _street2) {
		this._street2 = _street2;
	}

	public String get_street1() {
		return _street1;
	}

	public void set_street1(String _street1) {
		this._street1 = _street1;
	}

	/**
	 * The id is kept as text even when the JSON holds a number, because getString converts it.
	 */
	public String get_organizationId() {
		return _organizationId;
	}

	public void set_organizationId(String _organizationId) {
		this._organizationId = _organizationId;
	}

	public String get_imageUrl() {
		return _imageUrl;
	}

	public void set_imageUrl(String _imageUrl) {
		this._imageUrl = _imageUrl;
	}

	public String get_organizationName() {
		return _organizationName;
	}

	public void set_organizationName(String _organizationName) {
		this._organizationName = _organizationName;
	}

}
