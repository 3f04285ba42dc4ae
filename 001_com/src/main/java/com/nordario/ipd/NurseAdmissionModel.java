/*
 * Holds a saved nurse admission assessment read from JSON and shown by NurseAdmissionActivity
 * through the getters. Each public field maps through Gson's @SerializedName to the key of the
 * same spelling, and a key missing from the JSON leaves its field null. NurseAdmissionActivity
 * shows attendedName, attendedNumber and attendedRelation in the attendant name, contact and
 * relation rows, and it shows remarks in the Notes row.
 */
package com.nordario.ipd;

import com.google.gson.annotations.SerializedName;

public class NurseAdmissionModel {

    @SerializedName("modeOfAdmission")
    public String modeOfAdmission;
    @SerializedName("attendedName")
    public String attendedName;
    @SerializedName("attendedNumber")
    public String attendedNumber;
    @SerializedName("attendedRelation")
    public String attendedRelation;
    @SerializedName("currentMedication")
    public String currentMedication;
    @SerializedName("painAssessment")
    public String painAssessment;
    @SerializedName("remarks")
    public String remarks;

    public String getModeOfAdmission() {
        return modeOfAdmission;
    }

    public void setModeOfAdmission(String modeOfAdmission) {
        this.modeOfAdmission = modeOfAdmission;
    }

    public String getAttendedName() {
        return attendedName;
    }

    public void setAttendedName(String attendedName) {
        this.attendedName = attendedName;
    }

    public String getAttendedNumber() {
        return attendedNumber;
    }

    public void setAttendedNumber(String attendedNumber) {
        this.attendedNumber = attendedNumber;
    }

    public String getAttendedRelation() {
        return attendedRelation;
    }

    public void setAttendedRelation(String attendedRelation) {
        this.attendedRelation = attendedRelation;
    }

    public String getCurrentMedication() {
        return currentMedication;
    }

    public void setCurrentMedication(String currentMedication) {
        this.currentMedication = currentMedication;
    }

    public String getPainAssessment() {
        return painAssessment;
    }

    public void setPainAssessment(String painAssessment) {
        this.painAssessment = painAssessment;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
