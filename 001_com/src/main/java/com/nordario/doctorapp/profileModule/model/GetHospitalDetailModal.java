package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of get-hospital-detail-for-user_1: the hospital's name, address, contact and
 * description, under the keys of the Liferay counterpart liferay.model.HospitalInfo.
 */
public class GetHospitalDetailModal {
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
    @SerializedName("imageUrl")
    private String imageUrl;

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

    public String getImageUrl() {
        return imageUrl;
    }
}
