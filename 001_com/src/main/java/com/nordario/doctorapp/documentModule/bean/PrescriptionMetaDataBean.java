/*
 * Gson model of one row of the paged prescription lists; the public type field also lets the
 * adapter mix in a non-data row.
 */
package com.nordario.doctorapp.documentModule.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One prescription of the paged lists get-prescription-meta-data-from-user-id and -from-doctor-id.
 * type is "success" for a prescription row; the paging load row carries another value.
 */
public class PrescriptionMetaDataBean {
    @SerializedName("appointmentId")
    String appointmentId;
    @SerializedName("createDate")
    long createDate;
    @SerializedName("doctorName")
    String doctorName;
    @SerializedName("patientId")
    long patientId;
    @SerializedName("patientName")
    String patientName;
    @SerializedName("prescriptionType")
    String prescriptionType;

    /**
     * Gson builds parsed rows through the no-argument constructor, so this initializer gives every
     * parsed row "success" unless the JSON carries its own type key.
     */
    public String type = "success";

    public PrescriptionMetaDataBean() {
    }

    /**
     * Builds a row that holds only a type and no data, as used for the loading row.
     */
    public PrescriptionMetaDataBean(String type) {
        this.type = type;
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

    public long getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPrescriptionType() {
        return prescriptionType;
    }
}
