/*
 * Reads a hospital's display name, address parts, contact number and description from JSON into
 * read-only fields.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import com.google.gson.annotations.SerializedName;

/**
 * Name and address of the hospital a doctor works for, shown in the prescription header, with its
 * contact and description (the organization keys that GetHospitalDetailModal and GetClinicDetailBean
 * also read).
 */
public class HospitalDetails {
    @SerializedName("displayName")
    private String displayName;
    /**
     * The address comes as separate parts and any missing key gives null, so code that joins them
     * must allow for absent parts.
     */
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
    /**
     * The contact number is a string, so leading zeros and a plus sign survive as sent.
     */
    @SerializedName("contactNumber")
    private String contactNumber;
    @SerializedName("description")
    private String description;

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

    public String getContactNumber() {
        return contactNumber;
    }

    public String getDescription() {
        return description;
    }
}
