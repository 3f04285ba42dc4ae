package com.nordario.doctorapp.PrescribedPrescription;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "prescription")
public class PrescriptionRoomModel {

    /**
     * With autoGenerate, an id of 0 is treated as unset on insert and Room assigns a new key; the
     * full constructor leaves id at 0, so inserting such an object always adds a row.
     */
    @PrimaryKey(autoGenerate = true)
    long id;

    /**
     * Each field becomes a column named after it; numbers are kept as text exactly as given, and
     * nothing here rejects null or empty values.
     */
    String weight,apptId,height,bmi,temp,bp,pulserate,spo2,respiratoryrate,examination,complaints,diagnosesVal,diagnosesType,
            adviceSurgery,adviceAdmission,admissionDate,admissionDay,otherRemarks,followUpDate,selectedOrderSet;

    /**
     * The arguments start with apptId and then weight, unlike the field order, so callers passing
     * positional strings must follow this order or values land in the wrong columns.
     */
    @Ignore
    public PrescriptionRoomModel(String apptId, String weight, String height, String bmi, String temp, String bp, String pulserate, String spo2, String respiratoryrate, String examination, String complaints, String diagnosesVal, String diagnosesType, String adviceSurgery, String adviceAdmission, String admissionDate, String admissionDay, String otherRemarks, String followUpDate, String selectedOrderSet) {
        this.apptId = apptId;
        this.weight = weight;
        this.height = height;
        this.bmi = bmi;
        this.temp = temp;
        this.bp = bp;
        this.pulserate = pulserate;
        this.spo2 = spo2;
        this.respiratoryrate = respiratoryrate;
        this.examination = examination;
        this.complaints = complaints;
        this.diagnosesVal = diagnosesVal;
        this.diagnosesType = diagnosesType;
        this.adviceSurgery = adviceSurgery;
        this.adviceAdmission = adviceAdmission;
        this.admissionDate = admissionDate;
        this.admissionDay = admissionDay;
        this.otherRemarks = otherRemarks;
        this.followUpDate = followUpDate;
        this.selectedOrderSet = selectedOrderSet;
    }

    /**
     * The constructor Room uses when reading rows; its parameter names must match the field names
     * for Room to map the id, weight and apptId columns.
     */
    public PrescriptionRoomModel(long id, String weight, String apptId) {
        this.id = id;
        this.weight = weight;
        this.apptId = apptId;
    }

    public long getId() {
        return id;
    }

    /**
     * Setting an existing id lets a Room update or replace target that row instead of inserting a
     * new one.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * apptId is an ordinary column with no index or uniqueness here, so several rows can hold the
     * same value.
     */
    public String getApptId() {
        return apptId;
    }

    public void setApptId(String apptId) {
        this.apptId = apptId;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBmi() {
        return bmi;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public String getBp() {
        return bp;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

    public String getPulserate() {
        return pulserate;
    }

    public void setPulserate(String pulserate) {
        this.pulserate = pulserate;
    }

    public String getSpo2() {
        return spo2;
    }

    public void setSpo2(String spo2) {
        this.spo2 = spo2;
    }

    public String getRespiratoryrate() {
        return respiratoryrate;
    }

    public void setRespiratoryrate(String respiratoryrate) {
        this.respiratoryrate = respiratoryrate;
    }

    public String getExamination() {
        return examination;
    }

    public void setExamination(String examination) {
        this.examination = examination;
    }

    public String getComplaints() {
        return complaints;
    }

    public void setComplaints(String complaints) {
        this.complaints = complaints;
    }

    public String getDiagnosesVal() {
        return diagnosesVal;
    }

    public void setDiagnosesVal(String diagnosesVal) {
        this.diagnosesVal = diagnosesVal;
    }

    public String getDiagnosesType() {
        return diagnosesType;
    }

    public void setDiagnosesType(String diagnosesType) {
        this.diagnosesType = diagnosesType;
    }

    public String getAdviceSurgery() {
        return adviceSurgery;
    }

    public void setAdviceSurgery(String adviceSurgery) {
        this.adviceSurgery = adviceSurgery;
    }

    public String getAdviceAdmission() {
        return adviceAdmission;
    }

    public void setAdviceAdmission(String adviceAdmission) {
        this.adviceAdmission = adviceAdmission;
    }

    public String getAdmissionDate() {
        return admissionDate;
    }

    public void setAdmissionDate(String admissionDate) {
        this.admissionDate = admissionDate;
    }

    public String getAdmissionDay() {
        return admissionDay;
    }

    public void setAdmissionDay(String admissionDay) {
        this.admissionDay = admissionDay;
    }

    public String getOtherRemarks() {
        return otherRemarks;
    }

    public void setOtherRemarks(String otherRemarks) {
        this.otherRemarks = otherRemarks;
    }

    /**
     * The follow-up date is stored as given, with no format checked.
     */
    public String getFollowUpDate() {
        return followUpDate;
    }

    public void setFollowUpDate(String followUpDate) {
        this.followUpDate = followUpDate;
    }

    /**
     * Last column of the table; it is stored as plain text, like the others.
     */
    public String getSelectedOrderSet() {
        return selectedOrderSet;
    }

    public void setSelectedOrderSet(String selectedOrderSet) {
        this.selectedOrderSet = selectedOrderSet;
    }
}
