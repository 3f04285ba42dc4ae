/*
 * Carries the fields of one appointment entry, including separate start and end time strings, as a
 * Serializable holder whose setters store values unchanged and whose getters return them as
 * stored. Compared with AllList it has no message, package id, slot id, task name, validity,
 * status or speciality fields, so code that copies between the two types must drop those values or
 * refill them itself. toString again gives the patient name.
 */
package com.nordario.doctorapp.doctorAppointmentModule.model;

import java.io.Serializable;

/**
 * As with AllList, no serialVersionUID is declared, so changing the set of fields changes the
 * derived serialization identity.
 */
public class CompletedList implements Serializable {

    private String _age;
    private String _uhid;
    private String _appointmentId;
    private String _clinicName;
    private String _doctorId;
    private String _gender;
    private String _imageUrl;
    private String _orgId;
    private String _packType;
    private String _patientId;
    private String _patientName;
    private String _paymentMode;
    private String _prescriptionUrl;
    private String _purchaseId;
    private String _reason;
    private String _slotTime;
    private String _stage;
    private String _textTime;
    /**
     * _startTime and _endTime are private here, unlike the public _endTime in AllList, so they
     * change only through their setters.
     */
    private String _endTime;
    private String _startTime;
    /**
     * Public and false by default, so it can be flipped directly as well as through set_checkView.
     */
    public boolean _checkView;
    public String type;

    public String get_masterOrderId() {
        return _masterOrderId;
    }

    public void set_masterOrderId(String masterOrderId) {
        this._masterOrderId = masterOrderId;
    }

    public String get_prescriptionStatus() {
        return _prescriptionStatus;
    }

    public void set_prescriptionStatus(String prescriptionStatus) {
        this._prescriptionStatus = prescriptionStatus;
    }

    /**
     * Declared after the accessors that use it; field position inside the class has no effect on
     * them.
     */
    private String _prescriptionStatus;
    public String _patientFirstName;


    public String get_patientFirstName() {
        return _patientFirstName;
    }

    public void set_patientFirstName(String _patientFirstName) {
        this._patientFirstName = _patientFirstName;
    }

    private String _masterOrderId;

    public String get_age() {
        return _age;
    }

    public void set_age(String age) {
        this._age = age;
    }

    public String get_gender() {
        return _gender;
    }

    public void set_gender(String gender) {
        this._gender = gender;
    }

    /**
     * Leaves every String null and _checkView false until setters run.
     */
    public CompletedList() {
    }

    /**
     * Sets only type. For example, new CompletedList("row") has type "row" and a null patient
     * name.
     */
    public CompletedList(String type) {
        this.type = type;
    }

    /**
     * Yields null when set_patientName was never called.
     */
    @Override
    public String toString() {
        return _patientName;
    }

    public String get_uhid() {
        return _uhid;
    }

    public void set_uhid(String _uhid) {
        this._uhid = _uhid;
    }


    /**
     * Start and end are opaque strings; nothing here checks their format or that the start
     * precedes the end, so any comparison must parse them elsewhere.
     */
    public String get_endTime() {
        return _endTime;
    }

    public void set_endTime(String _endTime) {
        this._endTime = _endTime;
    }

    public String get_startTime() {
        return _startTime;
    }

    public void set_startTime(String _startTime) {
        this._startTime = _startTime;
    }


    public String get_appointmentId() {
        return _appointmentId;
    }

    public void set_appointmentId(String appointmentId) {
        this._appointmentId = appointmentId;
    }

    public String get_clinicName() {
        return _clinicName;
    }

    public void set_clinicName(String clinicName) {
        this._clinicName = clinicName;
    }

    public String get_doctorId() {
        return _doctorId;
    }

    public void set_doctorId(String doctorId) {
        this._doctorId = doctorId;
    }

    public String get_imageUrl() {
        return _imageUrl;
    }

    public void set_imageUrl(String imageUrl) {
        this._imageUrl = imageUrl;
    }


    public String get_orgId() {
        return _orgId;
    }

    public void set_orgId(String orgId) {
        this._orgId = orgId;
    }


    public String get_packType() {
        return _packType;
    }

    public void set_packType(String packType) {
        this._packType = packType;
    }

    public String get_patientId() {
        return _patientId;
    }

    public void set_patientId(String patientId) {
        this._patientId = patientId;
    }

    public String get_patientName() {
        return _patientName;
    }

    public void set_patientName(String patientName) {
        this._patientName = patientName;
    }

    public String get_paymentMode() {
        return _paymentMode;
    }

    public void set_paymentMode(String paymentMode) {
        this._paymentMode = paymentMode;
    }


    public String get_prescriptionUrl() {
        return _prescriptionUrl;
    }

    public void set_prescriptionUrl(String prescriptionUrl) {
        this._prescriptionUrl = prescriptionUrl;
    }

    public String get_purchaseId() {
        return _purchaseId;
    }

    public void set_purchaseId(String purchaseId) {
        this._purchaseId = purchaseId;
    }



    public String get_reason() {
        return _reason;
    }

    public void set_reason(String reason) {
        this._reason = reason;
    }

    public String get_slotTime() {
        return _slotTime;
    }

    public void set_slotTime(String slotTime) {
        this._slotTime = slotTime;
    }

    public String get_stage() {
        return _stage;
    }

    public void set_stage(String stage) {
        this._stage = stage;
    }

    public String get_textTime() {
        return _textTime;
    }

    public void set_textTime(String textTime) {
        this._textTime = textTime;
    }

    public String get_paymentStatus() {
        return _paymentStatus;
    }

    public void set_paymentStatus(String paymentStatus) {
        this._paymentStatus = paymentStatus;
    }

    /**
     * Declared last but read by the getter above it. Like every non-transient field, it is part of
     * the serialized form.
     */
    private String _paymentStatus;

    public boolean is_checkView() {
        return _checkView;
    }

    public void set_checkView(boolean _checkView) {
        this._checkView = _checkView;
    }

    /**
     * Returns whatever string was passed to the constructor or setType.
     */
    public String getType() {

        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
