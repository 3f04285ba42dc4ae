/*
 * Holds one appointment entry as a flat set of string fields, a boolean flag and a type tag, with
 * no logic beyond storing and returning values. Every setter stores its argument unchanged, so
 * nulls and empty strings pass through, and any parsing of ages, times or statuses is left to the
 * caller. The class is Serializable and its fields are Strings and a boolean, so a whole instance
 * can go through Java serialization. toString yields the patient name, so anything that renders
 * the object as text shows that name.
 */
package com.nordario.doctorapp.doctorAppointmentModule.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes it, and instances serialized before the change then fail to
 * deserialize with InvalidClassException.
 */
public class AllList implements Serializable {

    /**
     * Each private String starts as null until its setter runs, because neither constructor
     * assigns anything except type.
     */
    private String _age;
    private String _uhid;
    private String _appointmentId;
    private String _clinicName;
    private String _doctorId;
    private String _gender;
    private String _imageUrl;
    private String _message;
    private String _orgId;
    private String _packageId;
    private String _packType;
    private String _patientId;
    private String _patientName;
    private String _paymentMode;
    private String _paymentStatus;
    private String _prescriptionUrl;
    private String _purchaseId;
    private String _reason;
    private String _slotId;
    private String _slotTime;
    private String _stage;
    private String _taskName;
    private String _textTime;
    private String _validity;
    /**
     * _status, _endTime, _checkView and type are public and also have accessors, so other code may
     * read or write them directly. A check placed inside their setters would not cover such direct
     * writes.
     */
    public String _status;
    public String _endTime;
    /**
     * A primitive boolean, so it is false after either constructor rather than null, and
     * is_checkView never returns null.
     */
    public boolean _checkView;
    public String type;

    /**
     * Reads a field declared further down the class; Java resolves fields regardless of where they
     * are declared, so moving declarations does not change behaviour.
     */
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

    private String _prescriptionStatus;
    /**
     * Public like _status, so it can be assigned without going through set_patientFirstName.
     */
    public String _patientFirstName;


    public String get_patientFirstName() {
        return _patientFirstName;
    }

    public void set_patientFirstName(String _patientFirstName) {
        this._patientFirstName = _patientFirstName;
    }

    private String _masterOrderId;


    public String _speciality;

    public String get_speciality() {
        return _speciality;
    }

    public void set_speciality(String _speciality) {
        this._speciality = _speciality;
    }

    public String get_uhid() {
        return _uhid;
    }

    public void set_uhid(String _uhid) {
        this._uhid = _uhid;
    }

    /**
     * Leaves every String null and _checkView false; callers fill the entry through the setters or
     * the public fields.
     */
    public AllList() {
    }

    /**
     * Sets only the type tag. For example, new AllList("header") has type "header" while
     * _patientName and all other strings stay null.
     */
    public AllList(String type) {
        this.type = type;
    }

    /**
     * Returns the raw field, so an entry whose name was never set yields null rather than an empty
     * string.
     */
    @Override
    public String toString() {
        return _patientName;
    }

    public String get_age() {
        return _age;
    }

    public void set_age(String age) {
        this._age = age;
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

    public String get_gender() {
        return _gender;
    }

    public void set_gender(String gender) {
        this._gender = gender;
    }

    public String get_imageUrl() {
        return _imageUrl;
    }

    public void set_imageUrl(String imageUrl) {
        this._imageUrl = imageUrl;
    }

    public String get_message() {
        return _message;
    }

    public void set_message(String message) {
        this._message = message;
    }

    public String get_orgId() {
        return _orgId;
    }

    public void set_orgId(String orgId) {
        this._orgId = orgId;
    }

    public String get_packageId() {
        return _packageId;
    }

    public void set_packageId(String packageId) {
        this._packageId = packageId;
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

    public String get_paymentStatus() {
        return _paymentStatus;
    }

    public void set_paymentStatus(String paymentStatus) {
        this._paymentStatus = paymentStatus;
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

    public String get_slotId() {
        return _slotId;
    }

    public void set_slotId(String slotId) {
        this._slotId = slotId;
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

    public String get_taskName() {
        return _taskName;
    }

    public void set_taskName(String taskName) {
        this._taskName = taskName;
    }

    public String get_textTime() {
        return _textTime;
    }

    public void set_textTime(String textTime) {
        this._textTime = textTime;
    }

    public String get_validity() {
        return _validity;
    }

    public void set_validity(String validity) {
        this._validity = validity;
    }

    public String get_status() {
        return _status;
    }

    public void set_status(String _status) {
        this._status = _status;
    }

    public String get_endTime() {
        return _endTime;
    }

    public void set_endTime(String _endTime) {
        this._endTime = _endTime;
    }

    public boolean is_checkView() {
        return _checkView;
    }

    public void set_checkView(boolean _checkView) {
        this._checkView = _checkView;
    }

    /**
     * Returns exactly the string given to the constructor or setType; no fixed set of values is
     * checked here.
     */
    public String getType() {

        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
