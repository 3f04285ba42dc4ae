/*
 * Gson-filled entry whose fields take the keys in @SerializedName; a missing id stays 0 and a
 * missing name or catagory stays null.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the user clinical profile (get-user-clinical-profile): id, name and its category.
 */
public class CatagoryChildDataModel {
    @SerializedName("id")
    long id;
    @SerializedName("name")
    String name;
    @SerializedName("catagory")
    String catagory;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCatagory() {
        return catagory;
    }
}
