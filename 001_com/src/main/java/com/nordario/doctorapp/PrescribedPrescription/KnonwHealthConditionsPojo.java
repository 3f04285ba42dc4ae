/*
 * Maps one condition's id, name and category from JSON into read-only fields.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import com.google.gson.annotations.SerializedName;

/**
 * One known health condition of a patient's clinical profile, with the category it belongs to.
 */
public class KnonwHealthConditionsPojo {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    /**
     * The field and key are spelled catagory, and the response key must match that spelling for
     * the value to load.
     */
    @SerializedName("catagory")
    private String catagory;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCatagory() {
        return catagory;
    }
}
