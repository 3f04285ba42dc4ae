package com.nordario.doctorapp.doctorAppointmentModule.model;

/**
 * Gson answer of update-slot-requested-by-patient; ActionOnPendingAppointments only checks that
 * an answer came.
 */
public class UpdateSlotBean {
}
