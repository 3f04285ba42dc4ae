/*
 * Holds a single folder id, read from JSON as text, and orders folders by that text.
 */
package com.nordario.liferay.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

import org.json.JSONObject;

public class KycFolder implements Serializable,
Comparable<KycFolder> {

	public static final String KYC =	"folderId";
	private String _kyc;
	
	
	public KycFolder(JSONObject jsonObject) throws Exception {
		
		
		_kyc = jsonObject.getString(KYC);	
		
	}

	/**
	 * Compares the ids as text, not as numbers, so "10" sorts before "9".
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public int compareTo(KycFolder another) {
		return _kyc.toLowerCase().compareTo(
				another.get_kyc().toLowerCase());
	}

	public String get_kyc() {
		return _kyc;
	}

	public void set_kyc(String _kyc) {
		this._kyc = _kyc;
	}
}
