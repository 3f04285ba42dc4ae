/*
 * Holds one package offer read from a JSON object, keeping every value as a string. The
 * constructor reads ten required keys and throws on the first absent one, then reads doctorDetail
 * only if it is present. Sorting uses the name without regard to case.
 */
package com.nordario.liferay.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Packages_info implements Serializable, Comparable<Packages_info> {
	/**
	 * JSON key names; NOOFPHYSICALCONSULATION and DOCTORDETIAL must be referenced as spelled here,
	 * while the strings they hold are the keys actually looked up.
	 */
	public static final String NOOFONLINECONSULTATION="no_of_online_consultation";
	public static final String PACKAGEVALIDITY="package_validity";
	public static final String NOOFPHYSICALCONSULATION="no_of_physical_consultation";
	public static final String PRICE="price";
	
	public static final String IMAGEURL="imageURL";
	public static final String PACKAGEID="packageId";
	public static final String NAME="name";
	public static final String SPECIALIZATION="specialization";
	public static final String DESCRIPTION="description";
	public static final String TEXTVALIDITY="text_validity";
	public static final String DOCTORDETIAL="doctorDetail";
	

	
	private String _no_of_online_consultation;
	private String _no_of_physical_consultation;
	private String _package_validity;
	/**
	 * Price is kept as text, so any arithmetic needs the caller to parse it first.
	 */
	private String _price;
	private String _imageURL;
	private String _packageId;
	private String _name;
	private String _specialization;
	private String _description;
	private String _text_validity;
	/**
	 * Stays null when the JSON has no doctorDetail key, whereas every other field is set by the
	 * constructor.
	 */
	private String _doctorDetial;
	
	
	public String get_no_of_online_consultation() {
		return _no_of_online_consultation;
	}

	public void set_no_of_online_consultation(String _no_of_online_consultation) {
		this._no_of_online_consultation = _no_of_online_consultation;
	}

	public String get_package_validity() {
		return _package_validity;
	}

	public void set_package_validity(String _package_validity) {
		this._package_validity = _package_validity;
	}

	public String get_no_of_physical_consultation() {
		return _no_of_physical_consultation;
	}

	public void set_no_of_physical_consultation(String _no_of_physical_consultation) {
		this._no_of_physical_consultation = _no_of_physical_consultation;
	}

	public String get_price() {
		return _price;
	}

	public void set_price(String _price) {
		this._price = _price;
	}
	
	public String get_doctorDetial() {
		return _doctorDetial;
	}

	public void set_doctorDetial(String _doctorDetial) {
		this._doctorDetial = _doctorDetial;
	}
	
	

	
	public String get_text_validity() {
		return _text_validity;
	}
	public void set_text_validity(String _text_validity) {
		this._text_validity = _text_validity;
	}

	

	
	public String get_description() {
		return _description;
	}
	public void set_description(String _description) {
		this._description = _description;
	}
	
	

	
	public String get_specialization() {
		return _specialization;
	}
	public void set_specialization(String _specialization) {
		this._specialization = _specialization;
	}
	
	

	
	public String get_name() {
		return _name;
	}
	public void set_name(String _name) {
		this._name = _name;
	}
	
	

	
	public String get_packageId() {
		return _packageId;
	}
	public void set_packageId(String _packageId) {
		this._packageId = _packageId;
	}
	

	
	public String get_imageURL() {
		return _imageURL;
	}
	public void set_imageURL(String _imageURL) {
		this._imageURL = _imageURL;
	}
	
	

	/**
	 * Any missing required key throws before the later fields are read, so the caller gets an
	 * exception, not an object.
	 */
	public Packages_info(JSONObject jsonObject) throws Exception {
		
		
		this._no_of_online_consultation     = jsonObject.getString(NOOFONLINECONSULTATION);
		this._no_of_physical_consultation   = jsonObject.getString(NOOFPHYSICALCONSULATION);
		this._package_validity              = jsonObject.getString(PACKAGEVALIDITY);
		this._price                         = jsonObject.getString(PRICE);
		this._imageURL                      = jsonObject.getString(IMAGEURL);
		this._packageId                     = jsonObject.getString(PACKAGEID);
		this._name                          = jsonObject.getString(NAME);
		this._specialization                = jsonObject.getString(SPECIALIZATION);
		this._description                   = jsonObject.getString(DESCRIPTION);
		this._text_validity                 = jsonObject.getString(TEXTVALIDITY);
		
		// Checked with has() because this key may be absent; without the check getString would
		// throw and the whole package would be rejected.
		if(jsonObject.has(DOCTORDETIAL))
		{
			this._doctorDetial              = jsonObject.getString(DOCTORDETIAL);
		}
		
		
	}
	@Override
	public int compareTo(Packages_info other) {
		// Case-insensitive by name: "gold plan" and "Gold Plan" compare equal and return 0.
		return this._name.toLowerCase().compareTo(other.get_name().toLowerCase());
	}
	

	

}
