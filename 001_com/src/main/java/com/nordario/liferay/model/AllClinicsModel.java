/*
 * Builds a clinic entry from the same server JSON as a hospital entry and reads the two extra keys
 * with optString, so an absent key becomes an empty string.
 */
package com.nordario.liferay.model;

import org.json.JSONObject;

/**
 * One clinic of the doctor: the hospital entry plus a third street line and the status
 * ("active" or "deactive").
 */
public class AllClinicsModel extends AllHospitalsModel {

	private String street3, organizationStatus;

	public AllClinicsModel(JSONObject jsonObject) {
		super(jsonObject);
		street3 = jsonObject.optString("street3");
		organizationStatus = jsonObject.optString("organizationStatus");
	}

	public String getStreet3() {
		return street3;
	}

	public String getOrganizationStatus() {
		return organizationStatus;
	}
}
