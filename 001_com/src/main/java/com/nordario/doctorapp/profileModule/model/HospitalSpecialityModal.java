/*
 * Pairs a category title with its image link; Gson fills both by the keys in @SerializedName, the
 * key imageUrl1 as it stands, and absent keys leave null.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

/**
 * One category of an organization (get-organization-catagory).
 */
public class HospitalSpecialityModal {
    @SerializedName("title")
    String title;
    @SerializedName("imageUrl1")
    String imageUrl1;

    public String getTitle() {
        return title;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }
}
