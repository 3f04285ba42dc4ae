/*
 * Maps a nurse's user id and name from JSON; the id stays a string, so callers parse it if they
 * need a number.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import com.google.gson.annotations.SerializedName;

/**
 * One nurse of an organisation's desk, who can be assigned an OP procedure.
 */
public class NurseNameModel {
    @SerializedName("userId")
    private String userId;
    @SerializedName("name")
    private String name;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
