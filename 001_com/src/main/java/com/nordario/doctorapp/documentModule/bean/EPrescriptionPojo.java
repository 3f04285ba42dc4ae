/*
 * Gson fills the package-private fields from JSON by their @SerializedName keys, and the class has
 * only getters, so other packages can read an instance but not change its fields. A key that is
 * absent leaves a long at 0 and a String or list at null, so callers must check the lists before
 * they iterate. Vital signs stay strings exactly as the server sends them; nothing here parses or
 * converts units.
 */
package com.nordario.doctorapp.documentModule.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One e-prescription as get-prescription-from-appointment-id_2 and the next/previous calls answer it:
 * patient, doctor, vitals, complaints, diagnoses, examination, advice (medicines, tests, procedures,
 * admission, surgery), remarks and follow-up. Dates are epoch milliseconds; followUp is "0" when there
 * is none.
 */
public class EPrescriptionPojo {
    /**
     * 0 when the key is absent, which cannot be told apart from a real id of 0.
     */
    @SerializedName("id")
    long id;
    /**
     * A string, unlike id and patientId elsewhere, so callers compare it as text.
     */
    @SerializedName("appointmentId")
    String appointmentId;
    @SerializedName("createDate")
    long createDate;
    @SerializedName("doctorName")
    String doctorName;
    @SerializedName("patientName")
    String patientName;
    @SerializedName("patientAge")
    String patientAge;
    @SerializedName("patientGender")
    String patientGender;
    /**
     * Kept as one string as sent; nothing here splits it into systolic and diastolic values.
     */
    @SerializedName("patientBp")
    String patientBp;
    @SerializedName("patientTemperature")
    String patientTemperature;
    @SerializedName("patientSpo2")
    String patientSpo2;
    @SerializedName("patientWeight")
    String patientWeight;
    @SerializedName("patientHeight")
    String patientHeight;
    @SerializedName("patientPulseRate")
    String patientPulseRate;
    @SerializedName("patientRespiratoryRate")
    String patientRespiratoryRate;
    /**
     * Taken from the response, not computed here from patientWeight and patientHeight.
     */
    @SerializedName("bmiValue")
    String bmiValue;
    @SerializedName("complaints")
    List<String> complaints;
    @SerializedName("diagnoses")
    List<String> diagnoses;
    /**
     * A separate list; this class does not pair its positions with those of diagnoses.
     */
    @SerializedName("diagnosisType")
    List<String> diagnosisType;
    @SerializedName("systemicExamination")
    List<String> systemicExamination;
    @SerializedName("prescribedMedicines")
    List<PrescribedMedicines> prescribedMedicines;
    @SerializedName("prescribedTests")
    List<PrescribedTest> prescribedTests;
    @SerializedName("procedures")
    List<String> procedures;
    @SerializedName("admissionAdvised")
    String admissionAdvised;
    /**
     * 0 when the key is absent; callers should look at admissionAdvised before formatting it as a
     * date. surgeryDate works the same way with surgeryAdvised.
     */
    @SerializedName("admissionDate")
    long admissionDate;
    @SerializedName("surgeryAdvised")
    String surgeryAdvised;
    @SerializedName("surgeryDate")
    long surgeryDate;
    @SerializedName("suggestion")
    String suggestion;
    @SerializedName("followUp")
    String followUp;

    public long getId() {
        return id;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public String getPatientBp() {
        return patientBp;
    }

    public String getPatientTemperature() {
        return patientTemperature;
    }

    public String getPatientSpo2() {
        return patientSpo2;
    }

    public String getPatientWeight() {
        return patientWeight;
    }

    public String getPatientHeight() {
        return patientHeight;
    }

    public String getPatientPulseRate() {
        return patientPulseRate;
    }

    public String getPatientRespiratoryRate() {
        return patientRespiratoryRate;
    }

    public String getBmiValue() {
        return bmiValue;
    }

    /**
     * The list getters return the field itself, so a caller that changes the list changes this
     * object.
     */
    public List<String> getComplaints() {
        return complaints;
    }

    public List<String> getDiagnoses() {
        return diagnoses;
    }

    public List<String> getDiagnosisType() {
        return diagnosisType;
    }

    public List<String> getSystemicExamination() {
        return systemicExamination;
    }

    public List<PrescribedMedicines> getPrescribedMedicines() {
        return prescribedMedicines;
    }

    public List<PrescribedTest> getPrescribedTests() {
        return prescribedTests;
    }

    public List<String> getProcedures() {
        return procedures;
    }

    public String getAdmissionAdvised() {
        return admissionAdvised;
    }

    public long getAdmissionDate() {
        return admissionDate;
    }

    public String getSurgeryAdvised() {
        return surgeryAdvised;
    }

    public long getSurgeryDate() {
        return surgeryDate;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public String getFollowUp() {
        return followUp;
    }
}
