/*
 * Gson-filled visit row with an appointment id, a numeric date, the organization name and the
 * package type.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

/**
 * One completed consultation of a patient. type is "type" for a visit row; the paging load row carries another value.
 */
public class VisitHistoryList {
    @SerializedName("appointmentId")
    String appointmentId;
    /**
     * A long number, not formatted text; a missing key reads as 0.
     */
    @SerializedName("appointmentDate")
    long appointmentDate;
    @SerializedName("organizationName")
    String organizationName;
    @SerializedName("packageType")
    String packageType;
    /**
     * Public and unannotated, so Gson maps it to a "type" key by its field name; when the answer
     * lacks that key, the no-arg constructor Gson uses leaves it "type".
     */
    public String type = "type";

    public VisitHistoryList() {
    }

    /**
     * Builds a row with no appointment data, only a type; its other fields stay null or 0.
     */
    public VisitHistoryList(String type) {
        this.type = type;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public long getAppointmentDate() {
        return appointmentDate;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getPackageType() {
        return packageType;
    }
}
