/*
 * Gson fills name from the "name" key; it stays null when the key is absent.
 */
package com.nordario.ipd;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping for one entry of get-all-vital-list: the vital's name, such as "Blood Pressure".
 */
public class AllVitalsModel {
    @SerializedName("name")
    String name;

    public String getName() {
        return name;
    }
}
