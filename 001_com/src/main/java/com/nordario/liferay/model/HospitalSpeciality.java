/*
 * Holds one speciality's title and image link, both read from JSON, and sorts specialities by
 * title without regard to case.
 */
package com.nordario.liferay.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

import org.json.JSONObject;

public class HospitalSpeciality implements Serializable, Comparable<HospitalSpeciality> {

	public static final String TITLE=	"title";
	public static final String IMAGEURL =	"imageUrl1";

	private String _title;
	private String _imageURL;


	/**
	 * Reads both keys without checking for them first, so a JSON object missing "title" or
	 * "imageUrl1" throws and no object is built.
	 */
	public HospitalSpeciality(JSONObject jsonObject) throws Exception {

		_title = jsonObject.getString(TITLE);
		_imageURL = jsonObject.getString(IMAGEURL);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public int compareTo(HospitalSpeciality another) {
		return _title.toLowerCase().compareTo(
				another.get_title().toLowerCase());
	}

	public String get_title() {
		return _title;
	}

	public void set_title(String _title) {
		this._title = _title;
	}

	public String get_imageURL() {
		return _imageURL;
	}

	public void set_imageURL(String _imageURL) {
		this._imageURL = _imageURL;
	}
}
