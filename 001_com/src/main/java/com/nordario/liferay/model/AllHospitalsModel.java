/*
 * Turns one organisation JSON object into a serializable record whose fields are read once in the
 * constructor and are then only exposed through getters. Sorting uses compareTo, which falls back
 * from displayName to name, so a sorted list follows the label callers show.
 */
package com.nordario.liferay.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One hospital of the doctor, from the organisation list. displayName is null when the server
 * leaves it out (callers then show name); every other missing value reads as "".
 */
public class AllHospitalsModel implements Serializable, Comparable<AllHospitalsModel> {

	private String organizationId, displayName, name, street1, street2, city, state, country, pincode, primary, imageUrl;

	public AllHospitalsModel(JSONObject jsonObject) {
		organizationId = jsonObject.optString("organizationId");
		// has() is checked first because optString would turn a missing key into an empty string,
		// and only the null tells compareTo and callers to use name instead.
		displayName = jsonObject.has("displayName") ? jsonObject.optString("displayName") : null;
		name = jsonObject.optString("name");
		street1 = jsonObject.optString("street1");
		street2 = jsonObject.optString("street2");
		city = jsonObject.optString("city");
		state = jsonObject.optString("state");
		country = jsonObject.optString("country");
		pincode = jsonObject.optString("pincode");
		primary = jsonObject.optString("primary");
		imageUrl = jsonObject.optString("imageUrl");
	}

	/**
	 * By the shown name, ignoring case.
	 */
	@Override
	public int compareTo(AllHospitalsModel another) {
		String mine = displayName != null ? displayName : name;
		String other = another.displayName != null ? another.displayName : another.name;
		// mine and other are never null, because name comes from optString. Example: displayName
		// "apollo" against name "Beta" gives a negative result, so "apollo" sorts first whatever
		// its case.
		return mine.compareToIgnoreCase(other);
	}

	public String getOrganizationId() {
		return organizationId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getName() {
		return name;
	}

	public String getStreet1() {
		return street1;
	}

	public String getStreet2() {
		return street2;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getCountry() {
		return country;
	}

	public String getPincode() {
		return pincode;
	}

	public String getPrimary() {
		return primary;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
