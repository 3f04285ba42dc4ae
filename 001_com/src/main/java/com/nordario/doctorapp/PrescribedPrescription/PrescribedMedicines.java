/*
 * Gson model for one prescribed medicine, with seven string fields whose JSON keys match their
 * field names: dosage, strength, form, frequency, name, duration and meal relation. It only stores
 * and returns values.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrescribedMedicines {

    @SerializedName("prescribedMedicineDosage")
    private String prescribedMedicineDosage;
    @SerializedName("prescribedMedicineStrength")
    @Expose
    private String prescribedMedicineStrength;
    @SerializedName("prescribedMedicineForm")
    @Expose
    private String prescribedMedicineForm;
    @SerializedName("prescribedMedicineFrequency")
    @Expose
    private String prescribedMedicineFrequency;
    @SerializedName("prescribedMedicineName")
    @Expose
    private String prescribedMedicineName;
    /**
     * Duration is free text as sent; no unit or numeric form is enforced here.
     */
    @SerializedName("prescribedMedicineDuration")
    @Expose
    private String prescribedMedicineDuration;
    @SerializedName("prescribedMedicineMeal")
    @Expose
    private String prescribedMedicineMeal;

    public String getPrescribedMedicineDosage() {
        return prescribedMedicineDosage;
    }

    public void setPrescribedMedicineDosage(String prescribedMedicineDosage) {
        this.prescribedMedicineDosage = prescribedMedicineDosage;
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
