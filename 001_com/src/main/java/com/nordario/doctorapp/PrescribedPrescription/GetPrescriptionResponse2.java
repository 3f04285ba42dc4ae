/*
 * Maps one prescription record from JSON, with patient details, vitals, complaints, diagnoses and
 * the prescribed medicines and tests, and gives read-only getters for each.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import com.google.gson.annotations.SerializedName;
import com.nordario.doctorapp.documentModule.bean.PrescribedMedicines;
import com.nordario.doctorapp.documentModule.bean.PrescribedTest;

import java.util.List;

/**
 * One prescription of the doctor's prescription lists. type is "success" for a prescription row;
 * the paging load row carries another value.
 */
public class GetPrescriptionResponse2 {
    /**
     * Ids and dates arrive as strings and are returned unparsed, so any formatting or comparison
     * is up to the caller.
     */
    @SerializedName("appointmentId")
    private String appointmentId;
    @SerializedName("createDate")
    private String createDate;
    @SerializedName("dateOfBirth")
    private String dateOfBirth;
    @SerializedName("followUp")
    private String followUp;
    /**
     * Vitals are kept as text and returned exactly as received; nothing here converts them or
     * checks units.
     */
    @SerializedName("patientBp")
    private String patientBp;
    @SerializedName("patientHeight")
    private String patientHeight;
    @SerializedName("patientId")
    private String patientId;
    @SerializedName("patientImageUrl")
    private String patientImageUrl;
    @SerializedName("patientName")
    private String patientName;
    @SerializedName("patientSpo2")
    private String patientSpo2;
    @SerializedName("patientTemperature")
    private String patientTemperature;
    @SerializedName("patientWeight")
    private String patientWeight;
    @SerializedName("suggestion")
    private String suggestion;
    /**
     * These lists are null when their key is missing from the response, and the getters return the
     * same list objects, not copies.
     */
    @SerializedName("complaints")
    private List<String> complaints;
    @SerializedName("diagnoses")
    private List<String> diagnoses;
    @SerializedName("prescribedMedicines")
    private List<PrescribedMedicines> prescribedMedicines;
    @SerializedName("prescribedTests")
    private List<PrescribedTest> prescribedTests;

    /**
     * Gson uses the no-argument constructor when one exists, so parsed rows keep "success" unless
     * the JSON has a "type" key; only the one-argument constructor gives a row another marker.
     */
    public String type = "success";

    public GetPrescriptionResponse2() {
    }

    public GetPrescriptionResponse2(String type) {
        this.type = type;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getFollowUp() {
        return followUp;
    }

    public String getPatientBp() {
        return patientBp;
    }

    public String getPatientHeight() {
        return patientHeight;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientImageUrl() {
        return patientImageUrl;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientSpo2() {
        return patientSpo2;
    }

    public String getPatientTemperature() {
        return patientTemperature;
    }

    public String getPatientWeight() {
        return patientWeight;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public List<String> getComplaints() {
        return complaints;
    }

    public List<String> getDiagnoses() {
        return diagnoses;
    }

    public List<PrescribedMedicines> getPrescribedMedicines() {
        return prescribedMedicines;
    }

    public List<PrescribedTest> getPrescribedTests() {
        return prescribedTests;
    }
}
