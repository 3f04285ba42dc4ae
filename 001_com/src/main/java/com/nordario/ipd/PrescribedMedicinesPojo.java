/*
 * Gson model for one medicine in a prescription, read from its JSON keys and handed in lists to
 * MedicineAdapter. Every value stays a String, so durations, strengths and dates are kept as the
 * text received and are never parsed. Dosage, start date and route have no @Expose, so a Gson
 * built with excludeFieldsWithoutExposeAnnotation skips those three while reading and writing the
 * other seven. A default Gson instance handles all ten.
 */
package com.nordario.ipd;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrescribedMedicinesPojo {

    /**
     * Absent from the JSON, it stays null, as does every other field here.
     */
    @Expose
    @SerializedName("medicineId")
    private String medicineId;

    @SerializedName("prescribedMedicineDosage")
    private String prescribedMedicineDosage;

    /**
     * Kept as text such as "5 days", with no unit split out.
     */
    @Expose
    @SerializedName("prescribedMedicineDuration")
    private String prescribedMedicineDuration;

    @Expose
    @SerializedName("prescribedMedicineForm")
    private String prescribedMedicineForm;

    @Expose
    @SerializedName("prescribedMedicineFrequency")
    private String prescribedMedicineFrequency;

    @Expose
    @SerializedName("prescribedMedicineMeal")
    private String prescribedMedicineMeal;

    @Expose
    @SerializedName("prescribedMedicineName")
    private String prescribedMedicineName;

    @Expose
    @SerializedName("prescribedMedicineStrength")
    private String prescribedMedicineStrength;

    @SerializedName("prescribedMedicineStartDate")
    private String prescribedMedicineStartDate;

    @SerializedName("prescribedMedicineRoute")
    private String prescribedMedicineRoute;

    /**
     * The getters and setters copy values in and out unchanged, with no trimming or null checks.
     */
    public String getPrescribedMedicineDosage() {
        return prescribedMedicineDosage;
    }

    public void setPrescribedMedicineDosage(String prescribedMedicineDosage) {
        this.prescribedMedicineDosage = prescribedMedicineDosage;
    }

    public String getPrescribedMedicineStartDate() {
        return prescribedMedicineStartDate;
    }

    public void setPrescribedMedicineStartDate(String prescribedMedicineStartDate) {
        this.prescribedMedicineStartDate = prescribedMedicineStartDate;
    }

    public String getPrescribedMedicineRoute() {
        return prescribedMedicineRoute;
    }

    public void setPrescribedMedicineRoute(String prescribedMedicineRoute) {
        this.prescribedMedicineRoute = prescribedMedicineRoute;
    }

    public String getMedicineId() {
        return medicineId;
    }

    public void setMedicineId(String medicineId) {
        this.medicineId = medicineId;
    }

    public String getPrescribedMedicineStrength() {
        return prescribedMedicineStrength;
    }

    public void setPrescribedMedicineStrength(String prescribedMedicineStrength) {
        this.prescribedMedicineStrength = prescribedMedicineStrength;
    }

    public String getPrescribedMedicineForm() {
        return prescribedMedicineForm;
    }

    public void setPrescribedMedicineForm(String prescribedMedicineForm) {
        this.prescribedMedicineForm = prescribedMedicineForm;
    }

    public String getPrescribedMedicineFrequency() {
        return prescribedMedicineFrequency;
    }

    public void setPrescribedMedicineFrequency(String prescribedMedicineFrequency) {
        this.prescribedMedicineFrequency = prescribedMedicineFrequency;
    }

    public String getPrescribedMedicineName() {
        return prescribedMedicineName;
    }

    public void setPrescribedMedicineName(String prescribedMedicineName) {
        this.prescribedMedicineName = prescribedMedicineName;
    }

    public String getPrescribedMedicineDuration() {
        return prescribedMedicineDuration;
    }

    public void setPrescribedMedicineDuration(String prescribedMedicineDuration) {
        this.prescribedMedicineDuration = prescribedMedicineDuration;
    }

    public String getPrescribedMedicineMeal() {
        return prescribedMedicineMeal;
    }

    public void setPrescribedMedicineMeal(String prescribedMedicineMeal) {
        this.prescribedMedicineMeal = prescribedMedicineMeal;
    }
}
