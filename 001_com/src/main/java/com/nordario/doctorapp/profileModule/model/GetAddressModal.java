/*
 * Read-only holder that Gson fills from one address entry: the organization id as a number and the
 * name, image link and each address part as separate strings, left unjoined so a screen can format
 * them.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

/**
 * One organization address of get-all-address_1.
 */
public class GetAddressModal {
    @SerializedName("organizationId")
    long organizationId;
    @SerializedName("organizationName")
    String organizationName;
    @SerializedName("imageURL")
    String imageURL;
    /**
     * The three street lines are kept apart; a missing line stays null, and Java string joining
     * turns a null into the text null, so a caller joining them skips nulls.
     */
    @SerializedName("street1")
    String street1;
    @SerializedName("street2")
    String street2;
    @SerializedName("street3")
    String street3;
    @SerializedName("city")
    String city;
    @SerializedName("state")
    String state;
    @SerializedName("country")
    String country;
    /**
     * The pincode stays a string, so leading zeros of a code survive.
     */
    @SerializedName("pincode")
    String pincode;

    public long getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getStreet1() {
        return street1;
    }

    public String getStreet2() {
        return street2;
    }

    public String getStreet3() {
        return street3;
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
