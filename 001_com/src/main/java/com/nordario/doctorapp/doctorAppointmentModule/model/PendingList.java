/*
 * Holds one appointment entry with extra appointment date, slot start time, doctor name and
 * speciality strings, and no end time. It is a Serializable bag of fields: setters store arguments
 * as given, getters return them, and toString returns the patient name so text renderings show
 * that name. Nothing converts or validates, so dates and times stay in whatever string form the
 * caller supplied, and a null passed in comes back out as null.
 */
package com.nordario.doctorapp.doctorAppointmentModule.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the fields; editing them breaks
 * reading instances serialized under the old shape.
 */
public class PendingList implements Serializable {

    private String _age;
    private String _uhid;
    /**
     * The date and the slot start time are kept as separate strings, so combining them into a
     * single moment is left to the caller.
     */
    private String _appointmentDate;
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
    private String _slotStartTime;
    private String _slotId;
    private String _slotTime;
    private String _stage;
    private String _taskName;
    private String _textTime;
    private String _validity;
    /**
     * _status, _checkView, type, _patientFirstName and _speciality are public, so they can be
     * written directly and bypass their setters.
     */
    public String _status;
    /**
     * A primitive that starts false under both constructors, so is_checkView always returns a
     * definite value.
     */
    public boolean _checkView;
    public String type;

    public String get_prescriptionStatus() {
        return _prescriptionStatus;
    }

    public void set_prescriptionStatus(String prescriptionStatus) {
        this._prescriptionStatus = prescriptionStatus;
    }

    private String _prescriptionStatus;
    public String _patientFirstName;

    public String get_patientFirstName() {
        return _patientFirstName;
    }

    public void set_patientFirstName(String _patientFirstName) {
        this._patientFirstName = _patientFirstName;
    }

    public String get_uhid() {
        return _uhid;
    }

    public void set_uhid(String _uhid) {
        this._uhid = _uhid;
    }

    /**
     * Its accessors sit at the end of the class; the field position has no effect on them.
     */
    private String _masterOrderId;


    public String _speciality;


    public String get_speciality() {
        return _speciality;
    }

    public void set_speciality(String _speciality) {
        this._speciality = _speciality;
    }


    /**
     * All Strings start null and _checkView false; the entry is filled through setters or the
     * public fields.
     */
    public PendingList() {
    }

    /**
     * Only type is assigned. For example, new PendingList("header") returns null from
     * get_patientName and get_appointmentDate.
     */
    public PendingList(String type) {
        this.type = type;
    }

    /**
     * Returns null when the name was never set, not an empty string.
     */
    @Override
    public String toString() {
        return _patientName;
    }

    public String get_age() {
        return _age;
    }
    /**
     * Reads _doctorName, declared further down; no constructor sets it, so it is null until
     * set_doctorName runs.
     */
    public String get_doctorName() {
        return _doctorName;
    }
    public void set_doctorName(String doctorName) {
        this._doctorName = doctorName;
    }
    public String get_appointmentDate() {
        return _appointmentDate;
    }

    /**
     * Independent of _slotTime: setting one never updates the other, and both keep the caller's
     * string form.
     */
    public String get_slotStartTime() {
        return _slotStartTime;
    }

    public void set_slotStartTime(String slotStartTime) {
        this._slotStartTime = slotStartTime;
    }


    /**
     * Stores the argument unchanged; no date format is enforced here.
     */
    public void set_appointmentDate(String _appointmentDate) {
        this._appointmentDate = _appointmentDate;
    }
    private String _doctorName;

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

    /**
     * Reflects either set_checkView or a direct write to the public field, whichever happened
     * last.
     */
    public boolean is_checkView() {
        return _checkView;
    }

    public void set_checkView(boolean _checkView) {
        this._checkView = _checkView;
    }

    public String getType() {

        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns null until set_masterOrderId is called, since neither constructor assigns it.
     */
    public String get_masterOrderId() {
        return _masterOrderId;
    }

    public void set_masterOrderId(String masterOrderId) {
        this._masterOrderId = masterOrderId;
    }

}
