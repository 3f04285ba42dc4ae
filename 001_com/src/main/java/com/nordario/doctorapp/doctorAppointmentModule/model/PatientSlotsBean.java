/*
 * Holds one slot that a patient requested, as Gson reads it from the server's JSON. The
 * @SerializedName keys map the JSON fields, and the class has getters but no setters.
 */
package com.nordario.doctorapp.doctorAppointmentModule.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson element of get-slots-requested-by-patient: one slot a patient asked the doctor for.
 */
public class PatientSlotsBean {

    @SerializedName("slotId")
    long slotId;
    @SerializedName("patientName")
    String patientName;
    @SerializedName("organizationName")
    String organizationName;
    /**
     * Epoch milliseconds. ActionOnPendingAppointments passes this value straight to new Date to
     * display it.
     */
    @SerializedName("slotStartTime")
    long slotStartTime;

    public long getSlotId() {
        return slotId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public long getSlotStartTime() {
        return slotStartTime;
    }
}
