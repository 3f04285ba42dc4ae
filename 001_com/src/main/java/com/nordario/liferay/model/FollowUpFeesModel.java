/*
 * Holds fee and follow-up settings tied to a doctor and a package, all as strings parsed from a
 * JSON object. The constructor requires all eight keys, and each value can later be replaced
 * through its setter. toString returns only the doctor id. The class is Serializable but, unlike
 * the other JSON-built models here, not Comparable.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowUpFeesModel implements Serializable {

	public final static String PAIDFOLLOWUPFEE = "paidFollowUpFee";
	public final static String COMPANYID = "companyId";
	public final static String FREEFOLLOWUPDAYS = "freeFollowUpDays";
	public final static String DOCTORID = "doctorId";
	public final static String GROUPID = "groupId";
	public final static String REGULARFEE = "regularFee";
	public final static String PACKAGEID = "packageId";
	public final static String PAIDFOLLOWUPDAYS = "paidFollowUpDays";

	/**
	 * All eight values are kept as text. A fee such as "500" must be parsed before any arithmetic,
	 * and day counts likewise.
	 */
	private String _paidFollowUpFee, _regularFee, _freeFollowUpDays, _companyId, _doctorId, _groupId, _packageId, _paidFollowUpDays;

	/**
	 * Reads the keys one after another with getString. The first missing key throws JSONException
	 * and the object is never built, so a response lacking only "paidFollowUpDays" still fails
	 * after the other seven reads.
	 */
	public FollowUpFeesModel(JSONObject json) throws JSONException {
		Log.e("Data Fatch", "data excecute");
		_paidFollowUpFee = json.getString(PAIDFOLLOWUPFEE);
		_companyId = json.getString(COMPANYID);
		_freeFollowUpDays = json.getString(FREEFOLLOWUPDAYS);
		_doctorId = json.getString(DOCTORID);
		_groupId =  json.getString(GROUPID);		
		_regularFee =  json.getString(REGULARFEE);
		_packageId = json.getString(PACKAGEID);
		_paidFollowUpDays = json.getString(PAIDFOLLOWUPDAYS);
		
	}
	


	/**
	 * Returns the doctor id alone, so printing the object shows only that id.
	 */
	public String toString() {

		return _doctorId;

	}
	


	public String get_companyId() {
		return _companyId;
	}



	public void set_companyId(String _companyId) {
		this._companyId = _companyId;
	}



	public String get_doctorId() {
		return _doctorId;
	}



	public void set_doctorId(String _doctorId) {
		this._doctorId = _doctorId;
	}



	public String get_freeFollowUpDays() {
		return _freeFollowUpDays;
	}



	public void set_freeFollowUpDays(String _freeFollowUpDays) {
		this._freeFollowUpDays = _freeFollowUpDays;
	}



	public String get_groupId() {
		return _groupId;
	}



	public void set_groupId(String _groupId) {
		this._groupId = _groupId;
	}



	public String get_packageId() {
		return _packageId;
	}



	public void set_packageId(String _packageId) {
		this._packageId = _packageId;
	}



	public String get_paidFollowUpDays() {
		return _paidFollowUpDays;
	}



	public void set_paidFollowUpDays(String _paidFollowUpDays) {
		this._paidFollowUpDays = _paidFollowUpDays;
	}



	public String get_paidFollowUpFee() {
		return _paidFollowUpFee;
	}



	public void set_paidFollowUpFee(String _paidFollowUpFee) {
		this._paidFollowUpFee = _paidFollowUpFee;
	}



	public String get_regularFee() {
		return _regularFee;
	}



	public void set_regularFee(String _regularFee) {
		this._regularFee = _regularFee;
	}

	
}
