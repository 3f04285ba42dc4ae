/*
 * Gson model for one prescribed test: category, test name, instruction and profile, each a string
 * read from and written to the key of the same name. All four fields carry @Expose, so they are
 * kept even when Gson is built to skip fields without it.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrescribedTest {

    @SerializedName("prescribedCategory")
    @Expose
    private String prescribedCategory;
    @SerializedName("prescribedTestName")
    @Expose
    private String prescribedTestName;
    @SerializedName("prescribedInstruction")
    @Expose
    private String prescribedInstruction;
    @SerializedName("prescribedProfile")
    @Expose
    private String prescribedProfile;

    public String getPrescribedProfile() {
        return prescribedProfile;
    }

    public void setPrescribedProfile(String prescribedProfile) {
        this.prescribedProfile = prescribedProfile;
    }

    public String getPrescribedInstruction() {
        return prescribedInstruction;
    }

    public void setPrescribedInstruction(String prescribedInstruction) {
        this.prescribedInstruction = prescribedInstruction;
    }

    public String getPrescribedTestName() {
        return prescribedTestName;
    }

    public void setPrescribedTestName(String prescribedTestName) {
        this.prescribedTestName = prescribedTestName;
    }

    public String getPrescribedCategory() {
        return prescribedCategory;
    }

    public void setPrescribedCategory(String prescribedCategory) {
        this.prescribedCategory = prescribedCategory;
    }
}
