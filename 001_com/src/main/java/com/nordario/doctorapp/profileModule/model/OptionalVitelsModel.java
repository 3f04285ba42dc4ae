/*
 * Gson-filled vital entry whose id, name and flag all stay strings as sent.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

/**
 * One vital of the vitals list (get-optional-vitals, get-user-vital-list_2). isDefault is "true" or "false".
 */
public class OptionalVitelsModel {
    @SerializedName("id")
    String id;
    @SerializedName("name")
    String name;
    /**
     * A string, not a boolean, so callers test it as text, e.g. "true".equals(getIsDefault()),
     * which also copes with null.
     */
    @SerializedName("isDefault")
    String isDefault;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIsDefault() {
        return isDefault;
    }
}
