/*
 * Holds one symptom name, which Gson maps to and from the JSON key symptomName through the
 * SerializedName annotation.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import com.google.gson.annotations.SerializedName;

public class ComplaintsBean {

    @SerializedName("symptomName")
    private String symptomName;

    public String getSymptomName() {
        return symptomName;
    }

    public void setSymptomName(String symptomName) {
        this.symptomName = symptomName;
    }
}
