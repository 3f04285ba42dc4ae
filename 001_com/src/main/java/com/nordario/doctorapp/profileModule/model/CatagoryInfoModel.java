/*
 * Holds only categoryName, filled by Gson from that key; it stays null when the key is absent.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

/**
 * One category name of get-catagories.
 */
public class CatagoryInfoModel {
    @SerializedName("categoryName")
    String categoryName;

    public String getCategoryName() {
        return categoryName;
    }
}
