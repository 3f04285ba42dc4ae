package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of get-clinic-detail_1: the clinic's name, address, contact, description and status
 * ("active" or "deactive"), under the organization keys the Liferay models read.
 */
public class GetClinicDetailBean {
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
    @SerializedName("contactNumber")
    private String contactNumber;
    @SerializedName("description")
    private String description;
    @SerializedName("organizationStatus")
    private String organizationStatus;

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

    public String getOrganizationStatus() {
        return organizationStatus;
    }
}
