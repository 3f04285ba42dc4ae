/*
 * Holds the details of one hospital organisation parsed from a JSON object: address, contact
 * numbers, facility entries, description, image and the like, view and share values. Every value
 * is kept as raw text, and an absent key leaves its field null. A separate selected flag lives
 * only on the client side, and sorting is by city name without regard to case.
 */
package com.nordario.liferay.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

import org.json.JSONObject;

public class HospitalInfo implements Serializable,Comparable<HospitalInfo> {

	/**
	 * Key names read by the constructor; TREATMENTOFFEREF reads "treatmentOffered" into the
	 * services-offered field, and EMERGENCYBUMBER reads "emergencyNumber".
	 */
	public static final String LIKE =	"organizationLike";
	public static final String	DISPLAYNAME =	"displayName";
	public static final String VIEW	 = "organizationView";
	public static final String	SHARE =	"organizationShare";
	public static final String	CONTACTNUMBER =	"contactNumber";
	public static final String	EMERGENCYBUMBER =	"emergencyNumber";
	public static final String	ENTITYTYPE =	"entityType";
	public static final String	SECTORTYPE =	"sectorType";
	public static final String	CASHLESS =	"cashless";
	public static final String	PRIMARY =	"primary";
	public static final String	EMERGENCY =	"emergency";
	public static final String	TREATMENTOFFEREF =	"treatmentOffered";
	public static final String	AMBULANCE =	"ambulance";
	public static final String	IMAGEURL =	"imageUrl";
	public static final String	BED =	"bed";
	public static final String	DESCRIPITION =	"description";
	public static final String	MULTISPECIALITY =	"multiSpeciality";
	public static final String	PINCODE =	"pincode";
	public static final String	COUNTRY =	"country";
	public static final String	STATE =	"state";
	public static final String	ICU =	"icu";
	public static final String	OT =	"ot";
	public static final String	STREET1 =	"street1";
	public static final String	STREET2 =	"street2";
	public static final String	STREET3 =	"street3";
	public static final String	CITY =	"city";

	/**
	 * All fields are strings, including those for beds, ICU, OT, ambulance and cashless; nothing
	 * here parses them, so callers must interpret the text themselves.
	 */
	private String city;
	private String street1;
	private String street2;
	private String street3;
	private String _ot;
	private String _state;
	private String _country;
	private String _pincode;
	private String _multiSpeciality;
	private String _description;
	private String _bed;
	private String _imageURL;
	private String _ambulance;
	/**
	 * Filled from the "treatmentOffered" key and exposed through get_servicesOffered.
	 */
	private String _servicesOffered;
	private String _emergency;
	private String _cashless;
	private String _sectorType;
	private String _entityType;
	private String _displayName;
	private String _emergencyNumber;
	private String _contactNumber;
	private String _like;
	private String _view;
	private String _share;
	private String _primary;
	private String _icu;

	/**
	 * Not read from JSON and starts false; it is package-private, so classes in this package can
	 * change it directly as well as through setSelected, and it is written out with the object
	 * when serialized.
	 */
	boolean selected = false;
	public boolean isSelected() {
		return this.selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Each key is copied only when has() reports it, so partial JSON still builds an object. The
	 * calls set independent fields, so their order does not matter. The constructor is declared to
	 * throw Exception, which forces callers to catch broadly even though the failures come from
	 * getString.
	 */
	public HospitalInfo(JSONObject jsonObject) throws Exception {

		if (jsonObject.has(CITY)) {
			setCity(jsonObject.getString(CITY));
		}
		if (jsonObject.has(STREET1)) {
			setStreet1(jsonObject.getString(STREET1));
		}
		if (jsonObject.has(STREET2)) {
			setStreet2(jsonObject.getString(STREET2));
		}
		if (jsonObject.has(STREET3)) {
			setStreet3(jsonObject.getString(STREET3));
		}
		if (jsonObject.has(OT)) {
			set_ot(jsonObject.getString(OT));
		}
		if (jsonObject.has(COUNTRY)) {
			set_country(jsonObject.getString(COUNTRY));
		}
		if (jsonObject.has(DISPLAYNAME)) {
			set_displayName(jsonObject.getString(DISPLAYNAME));
		}
		if (jsonObject.has(STATE)) {
			set_state(jsonObject.getString(STATE));
		}
		if (jsonObject.has(ENTITYTYPE)) {
			set_entityType(jsonObject.getString(ENTITYTYPE));
		}
		if (jsonObject.has(AMBULANCE)) {
			set_ambulance(jsonObject.getString(AMBULANCE));
		}
		if (jsonObject.has(IMAGEURL)) {
			set_imageURL(jsonObject.getString(IMAGEURL));
		}
		if (jsonObject.has(DESCRIPITION)) {
			set_description(jsonObject.getString(DESCRIPITION));
		}
		if (jsonObject.has(BED)) {
			set_bed(jsonObject.getString(BED));
		}
		if (jsonObject.has(EMERGENCY)) {
			set_emergency(jsonObject.getString(EMERGENCY));
		}
		if (jsonObject.has(ICU)) {
			set_icu(jsonObject.getString(ICU));
		}
		if (jsonObject.has(PINCODE)) {
			set_pincode(jsonObject.getString(PINCODE));
		}
		if (jsonObject.has(CASHLESS)) {
			set_cashless(jsonObject.getString(CASHLESS));
		}
		if (jsonObject.has(TREATMENTOFFEREF)) {
			set_servicesOffered(jsonObject.getString(TREATMENTOFFEREF));
		}
		if (jsonObject.has(EMERGENCYBUMBER)) {
			set_emergencyNumber(jsonObject.getString(EMERGENCYBUMBER));
		}
		if (jsonObject.has(CONTACTNUMBER)) {
			set_contactNumber(jsonObject.getString(CONTACTNUMBER));
		}
		if (jsonObject.has(MULTISPECIALITY)) {
			set_multiSpeciality(jsonObject.getString(MULTISPECIALITY));
		}
		if (jsonObject.has(SECTORTYPE)) {
			set_sectorType(jsonObject.getString(SECTORTYPE));
		}
		if (jsonObject.has(LIKE)) {
			setLike(jsonObject.getString(LIKE));
		}
		if (jsonObject.has(VIEW)) {
			setView(jsonObject.getString(VIEW));
		}
		if (jsonObject.has(SHARE)) {
			setShare(jsonObject.getString(SHARE));
		}
		if (jsonObject.has(PRIMARY)) {
			set_primary(jsonObject.getString(PRIMARY));
		}
	}

	/**
	 * Sorts by city rather than by display name, e.g. "Pune" comes after "mumbai" because both are
	 * lower-cased first. Throws NullPointerException when either object has no city. The
	 * annotation only silences the lint warning about toLowerCase using the default locale.
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public int compareTo(HospitalInfo another) {
		return city.toLowerCase().compareTo(
				another.getCity().toLowerCase());
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStreet1() {
		return street1;
	}

	public void setStreet1(String street1) {
		this.street1 = street1;
	}

	public String getStreet2() {
		return street2;
	}

	public void setStreet2(String street2) {
		this.street2 = street2;
	}

	public String getStreet3() {
		return street3;
	}

	public void setStreet3(String street3) {
		this.street3 = street3;
	}

	public String get_country() {
		return _country;
	}

	public void set_country(String country) {
		this._country = country;
	}
	
	public String get_state() {
		return _state;
	}

	public void set_state(String state) {
		this._state = state;
	}
	
	public String get_ambulance() {
		return _ambulance;
	}

	public void set_ambulance(String ambulance) {
		this._ambulance = ambulance;
	}

	public String get_imageURL() {
		return _imageURL;
	}

	public void set_imageURL(String imageURL) {
		this._imageURL = imageURL;
	}
	
	public String get_bed() {
		return _bed;
	}

	public void set_bed(String bed) {
		this._bed = bed;
	}
	
	public String get_description() {
		return _description;
	}

	public void set_description(String description) {
		this._description = description;
	}
	
	public String get_pincode() {
		return _pincode;
	}

	public void set_pincode(String pincode) {
		this._pincode = pincode;
	}
	
	public String get_icu() {
		return _icu;
	}

	public void set_icu(String icu) {
		this._icu = icu;
	}
	
	public String get_servicesOffered() {
		return _servicesOffered;
	}

	public void set_servicesOffered(String servicesOffered) {
		this._servicesOffered = servicesOffered;
	}
	
	/**
	 * Returns the raw text of "organizationLike", or null when that key was absent.
	 */
	public String getLike() {
		return _like;
	}

	public void setLike(String like) {
		this._like = like;
	}
	
	/**
	 * Returns the raw text of "organizationView", or null when that key was absent.
	 */
	public String getView() {
		return _view;
	}

	public void setView(String view) {
		this._view = view;
	}
	
	/**
	 * Returns the raw text of "organizationShare", or null when that key was absent.
	 */
	public String getShare() {
		return _share;
	}

	public void setShare(String share) {
		this._share = share;
	}
	
	public String get_cashless() {
		return _cashless;
	}

	public void set_cashless(String cashless) {
		this._cashless = cashless;
	}

	public String get_multiSpeciality() {
		return _multiSpeciality;
	}

	public void set_multiSpeciality(String multiSpeciality) {
		this._multiSpeciality = multiSpeciality;
	}

	public String get_sectorType() {
		return _sectorType;
	}

	public void set_sectorType(String sectorType) {
		this._sectorType = sectorType;
	}

	public String get_entityType() {
		return _entityType;
	}

	public void set_entityType(String entityType) {
		this._entityType = entityType;
	}

	public String get_emergency() {
		return _emergency;
	}

	public void set_emergency(String emergency) {
		this._emergency = emergency;
	}

	public String get_displayName() {
		return _displayName;
	}

	public void set_displayName(String displayName) {
		this._displayName = displayName;
	}

	public String get_ot() {
		return _ot;
	}

	public void set_ot(String ot) {
		this._ot = ot;
	}

	public String get_contactNumber() {
		return _contactNumber;
	}

	public void set_contactNumber(String contactNumber) {
		this._contactNumber = contactNumber;
	}

	public String get_emergencyNumber() {
		return _emergencyNumber;
	}

	public void set_emergencyNumber(String emergencyNumber) {
		this._emergencyNumber = emergencyNumber;
	}

	public String get_primary() {
		return _primary;
	}

	public void set_primary(String primary) {
		this._primary = primary;
	}

}
