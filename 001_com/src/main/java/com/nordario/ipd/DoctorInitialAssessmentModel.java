/*
 * Holds the five text fields of a doctor's initial assessment, mapped by Gson from the JSON keys
 * named in the annotations. DoctorInitialAssessmentViewActivity receives it as a response body and
 * reads it through the getters.
 */
package com.nordario.ipd;

import com.google.gson.annotations.SerializedName;

public class DoctorInitialAssessmentModel {

    /**
     * Gson matches the JSON key "faimlyHistory" exactly as written; a response without that key
     * leaves this field null.
     */
    @SerializedName("faimlyHistory")
    public String faimlyHistory;
    @SerializedName("historyOfPresentIllness")
    public String historyOfPresentIllness;
    @SerializedName("painAssessment")
    public String painAssessment;
    @SerializedName("planOfAction")
    public String planOfAction;
    @SerializedName("remarks")
    public String remarks;

    /**
     * No-argument constructor that Gson can use to create the object before it fills the fields.
     */
    public DoctorInitialAssessmentModel() {
    }

    public String getPainAssessment() {
        return painAssessment;
    }

    public void setPainAssessment(String painAssessment) {
        this.painAssessment = painAssessment;
    }

    public String getHistoryOfPresentIllness() {
        return historyOfPresentIllness;
    }

    public void setHistoryOfPresentIllness(String historyOfPresentIllness) {
        this.historyOfPresentIllness = historyOfPresentIllness;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPlanOfAction() {
        return planOfAction;
    }

    public void setPlanOfAction(String planOfAction) {
        this.planOfAction = planOfAction;
    }

    public String getFaimlyHistory() {
        return faimlyHistory;
    }

    public void setFaimlyHistory(String faimlyHistory) {
        this.faimlyHistory = faimlyHistory;
    }

}
