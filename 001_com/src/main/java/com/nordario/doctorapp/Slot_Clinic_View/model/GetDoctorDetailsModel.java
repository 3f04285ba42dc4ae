/*
 * Gson fills speciality by reflection from the answer's "speciality" key; getSpeciality returns it
 * unchanged, and returns null when the key is missing.
 */
package com.nordario.doctorapp.Slot_Clinic_View.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson answer of get-doctor-details_1: the doctor's custom field "speciality" (comma separated).
 */
public class GetDoctorDetailsModel {

    @SerializedName("speciality")
    String speciality;

    public String getSpeciality() {
        return speciality;
    }
}
