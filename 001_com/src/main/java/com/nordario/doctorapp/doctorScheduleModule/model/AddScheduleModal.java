/*
 * Carries only the portal's exception text. EditSchedule treats a non-null result with a null
 * exception as a saved update.
 */
package com.nordario.doctorapp.doctorScheduleModule.model;

/**
 * Gson element of the add-multiple-calendar-events_2 and update-schedule_1 answers; a refused
 * change carries the portal's exception.
 */
public class AddScheduleModal {

    String exception;

    public String getException() {
        return exception;
    }
}
