/*
 * Gson model for a test entry with an id, a main category and a test name; each @SerializedName
 * key spells out the JSON name, so renaming a field does not change the mapping.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import com.google.gson.annotations.SerializedName;

public class TestCategoryBean {
    @SerializedName("testId")
    private String testId;
    @SerializedName("mainCategory")
    private String mainCategory;
    @SerializedName("testName")
    private String testName;

    public String getTestId() {
        return testId;
    }

    public void setTestId(String testId) {
        this.testId = testId;
    }

    public String getMainCategory() {
        return mainCategory;
    }

    public void setMainCategory(String mainCategory) {
        this.mainCategory = mainCategory;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }
}
