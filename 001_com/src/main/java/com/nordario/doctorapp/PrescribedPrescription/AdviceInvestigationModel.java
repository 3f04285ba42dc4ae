/*
 * Carries one row's type, test name and checked flag for the test search list.
 */
package com.nordario.doctorapp.PrescribedPrescription;

/**
 * One row of the test search list: a test ("movie" type) or the "load" row shown while the next
 * page is fetched. chk marks a test that is on the prescription.
 */
public class AdviceInvestigationModel {
    /**
     * Package-private with no getter here; it is set through the constructor or setType.
     */
    String type;
    private String testName;
    /**
     * Starts false, so a new row is unchecked until setChk(true).
     */
    private boolean chk;

    public AdviceInvestigationModel() {
    }

    public AdviceInvestigationModel(String type) {
        this.type = type;
    }

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChk() {
        return chk;
    }

    public void setChk(boolean chk) {
        this.chk = chk;
    }
}
