/*
 * Gson-filled card data for one doctor: every field is kept as the server's string, so nothing is
 * parsed or converted here and a missing key yields null.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

/**
 * One doctor of an organization (get-organization-user).
 */
public class HospitalDoctorModal {
    @SerializedName("displayName")
    String displayName;
    @SerializedName("imageUrl")
    String imageUrl;
    @SerializedName("qualification")
    String qualification;
    @SerializedName("speciality")
    String speciality;
    /**
     * Experience is text, not a number, so sorting or comparing it needs parsing first.
     */
    @SerializedName("experience")
    String experience;
    @SerializedName("state")
    String state;
    @SerializedName("registrationStatus")
    String registrationStatus;

    public String getDisplayName() {
        return displayName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getQualification() {
        return qualification;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getExperience() {
        return experience;
    }

    public String getState() {
        return state;
    }

    public String getRegistrationStatus() {
        return registrationStatus;
    }
}
