/*
 * Gson model for one prescribed test, holding five strings read from the JSON keys named in
 * @SerializedName. Every field carries @Expose, so it is read and written whether or not Gson
 * filters on that annotation. Values keep the received text, and a missing key leaves its field
 * null.
 */
package com.nordario.ipd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrescribedTestsPojo {

    /**
     * Named templateId here but printed as templateTestId by toString.
     */
    @SerializedName("templateId")
    @Expose
    private String templateId;

    @SerializedName("prescribedProfile")
    @Expose
    private String prescribedProfile;

    @SerializedName("prescribedInstruction")
    @Expose
    private String prescribedInstruction;

    @SerializedName("prescribedTestName")
    @Expose
    private String prescribedTestName;

    @SerializedName("prescribedCategory")
    @Expose
    private String prescribedCategory;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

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

    /**
     * Prints profile, instruction, name and category first and the template id last, labelled
     * templateTestId, so the order differs from the field declarations. Null fields appear as
     * 'null' in quotes.
     */
    @Override
    public String toString() {
        return "PrescribedTestsPojo{" +
                "prescribedProfile='" + prescribedProfile + '\'' +
                ", prescribedInstruction='" + prescribedInstruction + '\'' +
                ", prescribedTestName='" + prescribedTestName + '\'' +
                ", prescribedCategory='" + prescribedCategory + '\'' +
                ", templateTestId='" + templateId + '\'' +
                '}';
    }
}
