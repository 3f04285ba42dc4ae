/*
 * Describes one prescribed medicine as String fields that Gson binds to the JSON keys named by
 * @SerializedName. Six fields carry @Expose and three do not: route, dosage and start date. This
 * matters only when the Gson instance is built with excludeFieldsWithoutExposeAnnotation, which
 * skips those three on both read and write. A default Gson ignores @Expose and binds all nine
 * fields.
 */
package com.nordario.doctorapp.documentModule.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrescribedMedicines {
    @Expose
    @SerializedName("prescribedMedicineStrength")
    private String prescribedMedicineStrength;

    @Expose
    @SerializedName("prescribedMedicineForm")
    private String prescribedMedicineForm;

    /**
     * Frequency, duration and meal are free-form strings; no format or range is enforced on them.
     */
    @Expose
    @SerializedName("prescribedMedicineFrequency")
    private String prescribedMedicineFrequency;

    @Expose
    @SerializedName("prescribedMedicineName")
    private String prescribedMedicineName;

    @Expose
    @SerializedName("prescribedMedicineDuration")
    private String prescribedMedicineDuration;

    @Expose
    @SerializedName("prescribedMedicineMeal")
    private String prescribedMedicineMeal;

    @SerializedName("prescribedMedicineRoute")
    private String prescribedMedicineRoute;

    @SerializedName("prescribedMedicineDosage")
    private String prescribedMedicineDosage;


    /**
     * Kept as a raw String; nothing in this class parses or checks its date format.
     */
    @SerializedName("prescribedMedicineStartDate")
    private String prescribedMedicineStartDate;

    /**
     * Accessors pass values through unchanged, so any string is accepted, including null or an
     * empty one.
     */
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
