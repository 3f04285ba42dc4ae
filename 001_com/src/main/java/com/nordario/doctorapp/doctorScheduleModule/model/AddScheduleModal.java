package com.nordario.doctorapp.doctorScheduleModule.model;

/**
 * Gson element of the add-multiple-calendar-events_2 and update-schedule_1 answers; the screens
 * only check that an answer came.
 */
public class AddScheduleModal {
}
