/*
 * Holds the painAssessment and remarks values of a progress note, mapped by Gson from those JSON
 * keys and read by DoctorProgressReport through the getters.
 */
package com.nordario.ipd;

import com.google.gson.annotations.SerializedName;

public class DoctorProgressReportModel {
    @SerializedName("painAssessment")
    public String painAssessment;
    @SerializedName("remarks")
    public String remarks;

    public DoctorProgressReportModel() {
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
