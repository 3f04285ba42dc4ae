/*
 * Carries the fields of one notification as strings. The constructor builds them from a JSON
 * object, and getters and setters then read them or overwrite some of them. Only the start and end
 * times are required; every other field becomes an empty string when its key is absent. Several
 * constants hold JSON keys that differ from the field names, so lookups have to go through the
 * constants rather than the names.
 */
package com.nordario.liferay.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteNotificationData implements Serializable,
Comparable<CompleteNotificationData> {

	/**
	 * The constant values, not their names, are the JSON keys looked up. For example, textTime
	 * reads "textExpireTime", orgId reads "organizationId", clinicName reads "organizationName",
	 * patientName reads "name" and prescriptionUrl reads "fileDownloadURL".
	 */
	public final static String startTime="startTime";
	public final static String endTime="endTime";
	public final static String doctorId="doctorId";
	public final static String appointmentId="appointmentId";
	public final static String reason="reason";
	public final static String patientId="patientId";
	public final static String textTime ="textExpireTime";
	public final static String orgId="organizationId";
	public final static String packageId="packageId";
	public final static String slotTime="slotTime";
	public final static String packageType="packageType";
	public final static String stage="stage";
	public final static String clinicName="organizationName";
	public final static String patientName="name";
	public final static String imageUrl="imageUrl";
	public final static String purchaseId="purchaseId";
	public final static String prescriptionUrl="fileDownloadURL";
	public final static String paymentMode="paymentMode";

	private String _startTime;
	private String _endTime;
	private String _doctorId;
	private String _appointmentId;
	private String _reason;
	private String _patientId;
	private String _textTime;
	private String _orgId;
	private String _packageId;
	private String _slotTime;
	private String _packageType;
	private String _stage;

	/**
	 * Apart from _purchaseId, these fields have no setters, and neither does _stage. After
	 * construction they keep whatever the JSON held.
	 */
	private String _clinicName;
	private String _patientName;
	private String _imageUrl;
	private String _purchaseId;
	private String _prescriptionUrl;
	private String _paymentMode;

	/**
	 * Filled from the "fileDownloadURL" key, or an empty string when that key is absent.
	 */
	public String get_prescriptionUrl() {
		return _prescriptionUrl;
	}


	public String get_paymentMode() {
		return _paymentMode;
	}

	public String get_clinicName()
	{
		return _clinicName;
	}

	public String get_patientName()
	{
		return _patientName;
	}

	public String get_imageUrl()
	{
		return _imageUrl;
	}


	public String get_doctorId() {
		return _doctorId;
	}

	public String get_stage() {
		return _stage;
	}

	public void set_doctorId(String _doctorId) {
		this._doctorId = _doctorId;
	}

	public String get_startTime() {
		return _startTime;
	}

	public void set_startTime(String _startTime) {
		this._startTime = _startTime;
	}

	public String get_endTime() {
		return _endTime;
	}

	public void set_endTime(String _endTime) {
		this._endTime = _endTime;
	}

	public String get_reason() {
		return _reason;
	}

	public void set_reason(String _reason) {
		this._reason = _reason;
	}

	public String get_packageId() {
		return _packageId;
	}

	public void set_packageId(String _packageId) {
		this._packageId = _packageId;
	}

	public String get_appointmentId() {
		return _appointmentId;
	}

	public void set_appointmentId(String _appointmentId) {
		this._appointmentId = _appointmentId;
	}

	public String get_packageType() {
		return _packageType;
	}

	public void set_packageType(String _packageType) {
		this._packageType = _packageType;
	}

	public String get_patientId() {
		return _patientId;
	}

	public void set_patientId(String _patientId) {
		this._patientId = _patientId;
	}


	public String get_orgId() {
		return _orgId;
	}

	public void set_orgId(String _orgId) {
		this._orgId = _orgId;
	}

	public String get_textTime() {
		return _textTime;
	}

	public void set_textTime(String _textTime) {
		this._textTime = _textTime;
	}
	
	public String get_slotTime() {
		return _slotTime;
	}

	public void set_slotTime(String _slotTime) {
		this._slotTime = _slotTime;
	}

	
	/**
	 * startTime and endTime are read with getString, which throws JSONException when either key is
	 * missing, so no object is created. All other keys use optString, so a missing key leaves an
	 * empty string rather than null. For example, JSON without "stage" gives get_stage() returning
	 * "".
	 */
	public CompleteNotificationData(JSONObject json) throws JSONException {
		
		this._startTime=json.getString(startTime);
		this._endTime=json.getString(endTime);
		this._doctorId=json.optString(doctorId);
		this._appointmentId= json.optString(appointmentId);
		this._reason=json.optString(reason);
		this._patientId=json.optString(patientId);
		this._textTime=json.optString(textTime);
		 this._orgId=json.optString(orgId);
		 this._packageId=json.optString(packageId);
		 this._slotTime=json.optString(slotTime);
		 this._packageType=json.optString(packageType);
		this._stage=json.optString(stage);

		this._clinicName=json.optString(clinicName);
		this._patientName=json.optString(patientName);
		this._imageUrl=json.optString(imageUrl);

		this._purchaseId=json.optString(purchaseId);

		this._prescriptionUrl=json.optString(prescriptionUrl);

		this._paymentMode=json.optString(paymentMode);


	}

	public String get_purchaseId() {
		return _purchaseId;
	}

	public void set_purchaseId(String _purchaseId) {
		this._purchaseId = _purchaseId;
	}

	@Override
	public int compareTo(CompleteNotificationData another) {
		return 0;
	}

	


}
