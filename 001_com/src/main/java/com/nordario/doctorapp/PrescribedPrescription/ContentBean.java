/*
 * Maps a medicine's id, name and strength from the search response; there are no setters.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import com.google.gson.annotations.SerializedName;

/**
 * One medicine of a medicine search page.
 */
public class ContentBean {
    /**
     * A boxed Long, so it is null when the key is missing rather than 0.
     */
    @SerializedName("medicineId")
    private Long medicineId;
    @SerializedName("medName")
    private String medName;
    @SerializedName("medStrength")
    private String medStrength;

    public Long getMedicineId() {
        return medicineId;
    }

    public String getMedName() {
        return medName;
    }

    public String getMedStrength() {
        return medStrength;
    }
}
