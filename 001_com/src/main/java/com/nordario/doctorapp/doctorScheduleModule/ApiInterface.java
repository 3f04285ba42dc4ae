/*
 * Retrofit endpoints for a doctor's schedule: off days and off hours per organization, and
 * repeating calendar slot events. Each method posts form-encoded fields to a JSON web service path
 * and returns a Call, which the caller must execute or enqueue. MultiSelectAdapter uses the delete
 * call and reads its String reply.
 */
package com.nordario.doctorapp.doctorScheduleModule;

import com.nordario.doctorapp.doctorScheduleModule.model.AddScheduleModal;
import com.nordario.doctorapp.doctorScheduleModule.model.AddUpdateUserEventOffOrganizationModel;
import com.nordario.doctorapp.doctorScheduleModule.model.GetOrganizationDatesOffModel;
import com.nordario.doctorapp.doctorScheduleModule.model.GetUserEventOffsOrganizationModel;

import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {
    /**
     * Adds or updates one off entry for several organizations at once. The JSONArray of
     * organization ids is sent in a single form field as its string form.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/CalendarServices-portlet.eventoff/add-update-user-event-off-organization")
    Call<List<AddUpdateUserEventOffOrganizationModel>> addUpdateUserEventOffOrganization(@Field("organizationId") JSONArray organizationId, @Field("userId") long id,
                                                                                         @Field("calendarId") long calId, @Field("dateoff") String dateoff,
                                                                                         @Field("isDayOff") boolean isDayOff,
                                                                                         @Field("offType") String offType, @Field("offReason") String offReason);


    @FormUrlEncoded
    @POST("/api/jsonws/CalendarServices-portlet.slotbooking/add-multiple-calendar-events_2")
    Call<List<AddScheduleModal>> addMultipleCalendarEvents_2(@Field("calendarId") long calId,
                                               @Field("organizationId") long orgId, @Field("startTime") long startTime,
                                               @Field("endTime")Long endTime, @Field("title") String title, @Field("description") String description,
                                               @Field("byDay") String timePeriod,
                                               @Field("userId") long userid,@Field("averageSlotTime") int minute
            ,  @Field("eventSystemType") String eventType, @Field("json") String json);

    /**
     * Lists the off entries of one calendar within one organization.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/CalendarServices-portlet.eventoff/get-user-event-offs-organization")
    Call<List<GetUserEventOffsOrganizationModel>> getUserEventOffsOrganization(@Field("organizationId") long orgId,@Field("calendarId") long caId);

/**
 * Deletes one off entry. The reply is a plain string, which MultiSelectAdapter treats as success
 * only when it equals "true", ignoring case.
 */
@FormUrlEncoded
    @POST("/api/jsonws/CalendarServices-portlet.eventoff/delete-user-event-off-organization")
    Call<String> deleteUserEventOffOrganization(@Field("organizationId") long orgId,@Field("eventOffId") long id);



    /**
     * Fetches off dates grouped by organization for a user in the given role, in the model type
     * that ScheduleOffAdapter displays.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/CalendarServices-portlet.eventoff/get-organization-dates-off")
    Call<List<GetOrganizationDatesOffModel>> getOrganizationDatesOff(@Field("userId") long id,@Field("role") String role);



    /**
     * Updates one existing schedule event, chosen by eventId, and returns the single updated
     * record rather than a list.
     */
    @FormUrlEncoded
    @POST("/api/jsonws/CalendarServices-portlet.slotbooking/update-schedule_1")
    Call<AddScheduleModal> updateSchedule_1(@Field("startTime") long startTime, @Field("endTime") long endTime, @Field("title") String title
                                            ,@Field("description") String description, @Field("averageSlotTime") int averageSlotTime, @Field("eventSystemType") String eventSystemType, @Field("eventId") long eventId, @Field("json") String json);

}
