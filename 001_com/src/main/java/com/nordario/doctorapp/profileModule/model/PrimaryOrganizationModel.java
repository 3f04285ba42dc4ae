/*
 * Wraps the single "primary" value of an organization response as a String.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

public class PrimaryOrganizationModel {

    @SerializedName("primary")
    String primary;

    public String getPrimary() {
        return primary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }
}
