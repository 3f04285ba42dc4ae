/*
 * Describes one prescribed test as four String fields that Gson binds to the JSON keys named in
 * @SerializedName. All four carry @Expose, so a Gson that includes only exposed fields still reads
 * and writes each of them. A key missing from the JSON leaves its field null.
 */
package com.nordario.doctorapp.documentModule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrescribedTest {
    @Expose
    @SerializedName("prescribedProfile")
    private String prescribedProfile;
    @Expose
    @SerializedName("prescribedInstruction")
    private String prescribedInstruction;
    @Expose
    @SerializedName("prescribedTestName")
    private String prescribedTestName;
    @Expose
    @SerializedName("prescribedCategory")
    private String prescribedCategory;

    /**
     * Accessors pass values through unchanged, with no null or format checks.
     */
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
