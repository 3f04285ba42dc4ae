/*
 * Holds one medicine line of advice for Gson mapping, where several Java field names differ from
 * their JSON keys. For example, frequesncy reads "freq", dosage reads "strength" and doseVal reads
 * "type". toString returns only the medicine name, so a list that prints these objects shows
 * names.
 */
package com.nordario.doctorapp;

import com.google.gson.annotations.SerializedName;

public class AdviceMedModel {
    /**
     * Has no SerializedName, so Gson maps it under the key "check"; defaults to 0.
     */
    private int check;
    @SerializedName("medName")
    private String medName;
    @SerializedName("freq")
    private String frequesncy;
    @SerializedName("strength")
    private String dosage;
    @SerializedName("formType")
    private String formType;
    @SerializedName("mealRel")
    private String mealRel;
    @SerializedName("route")
    private String route;
    @SerializedName("type")
    private String doseVal;


    /**
     * Leaves every field at its default: null for strings, 0 for check.
     */
    public AdviceMedModel() {

    }

    /**
     * Sets every field except check, which stays 0.
     */
    public AdviceMedModel(String medName, String frequesncy, String dosage, String formType, String mealRel, String route, String doseVal) {

        this.medName = medName;
        this.frequesncy = frequesncy;
        this.dosage = dosage;
        this.formType = formType;
        this.mealRel = mealRel;
        this.route = route;
        this.doseVal = doseVal;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    public String getDoseVal() {
        return doseVal;
    }

    public void setDoseVal(String doseVal) {
        this.doseVal = doseVal;
    }

    public String getMedName() {
        return medName;
    }

    public void setMedName(String medName) {
        this.medName = medName;
    }

    public String getFrequesncy() {
        return frequesncy;
    }

    public void setFrequesncy(String frequesncy) {
        this.frequesncy = frequesncy;
    }

    public String getDosage() {
        return dosage;
    }

    public void setDosage(String dosage) {
        this.dosage = dosage;
    }

    public String getFormType() {
        return formType;
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getMealRel() {
        return mealRel;
    }

    public void setMealRel(String mealRel) {
        this.mealRel = mealRel;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    /**
     * Returns null when medName is unset.
     */
    @Override
    public String toString() {
        return medName;
    }
}
