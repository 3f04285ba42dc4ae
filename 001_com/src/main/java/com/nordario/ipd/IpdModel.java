/*
 * Plain Gson mapping with package-private fields and getters only. Each field is bound to its JSON
 * key through SerializedName, so the Java names can be changed freely but the annotation strings
 * must match the server's keys. Every value except organizationId is read as a string, including
 * age and bed number.
 */
package com.nordario.ipd;

import com.google.gson.annotations.SerializedName;

/**
 * Gson mapping for one admission row of get-ipd-order-data. The two assessment flags are the
 * strings "true" or "false".
 */
public class IpdModel {
    @SerializedName("ipdId")
    String ipdId;
    @SerializedName("patientId")
    String patientId;
    @SerializedName("name")
    String name;
    @SerializedName("gender")
    String gender;
    @SerializedName("age")
    String age;
    @SerializedName("wardName")
    String wardName;
    @SerializedName("bedNumber")
    String bedNumber;
    @SerializedName("imageUrl")
    String imageUrl;
    /**
     * A primitive long, so a missing key leaves 0 rather than null.
     */
    @SerializedName("organizationId")
    long organizationId;
    @SerializedName("nurseAdmissionAssessment")
    String nurseAdmissionAssessment;
    /**
     * The annotation string must stay spelled exactly as the JSON key "doctorIntialAssessment".
     */
    @SerializedName("doctorIntialAssessment")
    String doctorIntialAssessment;

    public String getIpdId() {
        return ipdId;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getWardName() {
        return wardName;
    }

    public String getBedNumber() {
        return bedNumber;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getOrganizationId() {
        return organizationId;
    }

    public String getNurseAdmissionAssessment() {
        return nurseAdmissionAssessment;
    }

    public String getDoctorIntialAssessment() {
        return doctorIntialAssessment;
    }
}
