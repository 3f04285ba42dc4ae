/*
 * Read-only Gson mapping of a saved nurse progress report. Each field is bound to its JSON key
 * through SerializedName, so the Java names may change but the annotation strings may not. All ten
 * values are strings, and there are only getters, so values are set by deserialisation or by code
 * in this package.
 */
package com.nordario.ipd;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping for a nurse progress report entry, with the fields postNurseProgressReport sends.
 * Fields missing from the JSON stay null.
 */
public class NurseProgressReportModel {
    @SerializedName("patientStable")
    String patientStable;
    @SerializedName("medicineGiven")
    String medicineGiven;
    @SerializedName("vitalRecorded")
    String vitalRecorded;
    /**
     * The JSON key is "backCareAndPositionChange", while the entry form's checkbox for the same
     * item is named backCare.
     */
    @SerializedName("backCareAndPositionChange")
    String backCareAndPositionChange;
    @SerializedName("oralSuction")
    String oralSuction;
    @SerializedName("dressingDone")
    String dressingDone;
    @SerializedName("planForSurgery")
    String planForSurgery;
    @SerializedName("handOverGiven")
    String handOverGiven;
    @SerializedName("painAssessment")
    String painAssessment;
    /**
     * Holds the free text the form sends from its note field.
     */
    @SerializedName("remarks")
    String remarks;

    public String getPatientStable() {
        return patientStable;
    }

    public String getMedicineGiven() {
        return medicineGiven;
    }

    public String getVitalRecorded() {
        return vitalRecorded;
    }

    public String getBackCareAndPositionChange() {
        return backCareAndPositionChange;
    }

    public String getOralSuction() {
        return oralSuction;
    }

    public String getDressingDone() {
        return dressingDone;
    }

    public String getPlanForSurgery() {
        return planForSurgery;
    }

    public String getHandOverGiven() {
        return handOverGiven;
    }

    public String getPainAssessment() {
        return painAssessment;
    }

    public String getRemarks() {
        return remarks;
    }
}
