/*
 * Carries only the server's exception text. ActionOnPendingAppointments treats a null exception as
 * an accepted change.
 */
package com.nordario.doctorapp.doctorAppointmentModule.model;

/**
 * Gson answer of update-slot-requested-by-patient; a refused change carries the portal's
 * exception.
 */
public class UpdateSlotBean {

    String exception;

    public String getException() {
        return exception;
    }
}
