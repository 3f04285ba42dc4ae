/*
 * Holds a test name read from JSON and a local checked flag that the list toggles.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import com.google.gson.annotations.SerializedName;

/**
 * One test of the doctor's own list ("my tests"); chk marks a test that is on the prescription.
 */
public class FavoriteTestBean {
    @SerializedName("name")
    private String name;
    /**
     * Has no serialized name given; it starts false for each new or parsed test.
     */
    private boolean chk;

    public FavoriteTestBean() {
    }

    public FavoriteTestBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChk() {
        return chk;
    }

    public void setChk(boolean chk) {
        this.chk = chk;
    }
}
