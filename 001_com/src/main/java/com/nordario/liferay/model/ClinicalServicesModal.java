/*
 * Holds one clinical service category parsed from a JSON object: a numeric id and a name. There
 * are no setters, so both values stay as the constructor read them.
 */
package com.nordario.liferay.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ClinicalServicesModal implements Serializable,
Comparable<ClinicalServicesModal> {

	public final static String CATEGORYID = "categoryId";
	public final static String NAME= "name";

	private long _CATEGORYID;
	private String _NAME;

	public long get_CATEGORYID() {
		return _CATEGORYID;
	}

	/**
	 * Throws JSONException when "categoryId" is missing or cannot be read as a long, or when
	 * "name" is missing.
	 */
	public ClinicalServicesModal(JSONObject json) throws JSONException {
		_CATEGORYID = json.getLong(CATEGORYID);
		_NAME = json.getString(NAME);
	}

	public String get_NAME() {
		return _NAME;
	}



	@Override
	public int compareTo(ClinicalServicesModal another) {
		return 0;
	}



}
