package com.nordario.doctorapp.doctorScheduleModule.model;

/**
 * Gson element of the add-update-user-event-off-organization answer; TimeDayActivity only checks
 * that an answer came.
 */
public class AddUpdateUserEventOffOrganizationModel {
}
