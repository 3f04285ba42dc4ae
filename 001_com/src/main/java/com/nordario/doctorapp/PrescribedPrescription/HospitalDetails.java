package com.nordario.doctorapp.PrescribedPrescription;

import com.google.gson.annotations.SerializedName;

/**
 * Name and address of the hospital a doctor works for, shown in the prescription header.
 */
public class HospitalDetails {
    @SerializedName("displayName")
    private String displayName;
    @SerializedName("street1")
    private String street1;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("country")
    private String country;
    @SerializedName("pincode")
    private String pincode;

    public String getDisplayName() {
        return displayName;
    }

    public String getStreet1() {
        return street1;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getPincode() {
        return pincode;
    }
}
