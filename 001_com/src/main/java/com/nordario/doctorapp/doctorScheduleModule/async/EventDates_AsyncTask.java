/*
 * Runs two service calls in order in the background. The bookings request supplies booking ids,
 * and those ids, with the stored start and end, select the event dates. The dates are flattened
 * into the eventlist field, and onPostExecute passes that field to getEventDates when data is
 * "DateViewSchedule". Start, end and userId are copied from the screen when the task is built, so
 * later changes on the screen do not reach a task that is already running. A failure in either
 * call ends in the same outer catch.
 */
package com.nordario.doctorapp.doctorScheduleModule.async;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.doctorScheduleModule.model.EventDate;
import com.nordario.doctorapp.doctorScheduleModule.model.EventDates;
import com.nordario.doctorapp.doctorScheduleModule.ui.DateViewSchedule;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.calendarservices.slotbooking.SlotbookingService;
import com.kx.wcms.ws.calendarservices.slottimmings.SlottimmingsService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the user's calendar bookings, then the dates of those events between the screen's start
 * and last dates. The dates from the second response go to the date view.
 */
public class EventDates_AsyncTask extends AsyncTask<Void, Void, ArrayList<EventDate>> {
    DateViewSchedule viewSchedule;
    long userId;
    /**
     * Copied from viewSchedule.startDate and lastDate in the constructor.
     */
    long start, end;
    Session session = SettingsUtil.getSession();
    ArrayList<String> eventlist = new ArrayList<>();
    /**
     * Filled with one booking id per bookings entry, in response order, then sent whole to
     * getUserEventDates.
     */
    JSONArray eventIds = new JSONArray();
    private String exception = "";
    /**
     * Only "DateViewSchedule" makes onPostExecute deliver the dates; any other value drops the
     * result.
     */
    String data="";


    public EventDates_AsyncTask(DateViewSchedule viewSchedule, String data) {
        this.viewSchedule = viewSchedule;
        this.start = viewSchedule.startDate;
        this.end = viewSchedule.lastDate;
        // userId comes from a static field of DateViewSchedule, not from the screen instance
        // passed in.
        this.userId = DateViewSchedule.userId;
        this.data=data;

    }

    @Override
    protected ArrayList<EventDate> doInBackground(Void... voids) {

        ArrayList<EventDate> mEventDates = new ArrayList<EventDate>();
        SlotbookingService service = new SlotbookingService(session);
        try {
            JSONArray jsonArray = service.getCalendarEvents(userId);
            Log.e("Time", "  " + start + " ----------" + end);
            Log.e("CALID", jsonArray.toString());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                mEventDates.add(new EventDate(jsonObject));
                // get(i) is the entry just added, because each pass adds exactly one item, so the
                // ids line up with the response order.
                eventIds.put(mEventDates.get(i).get_calBookingId());
            }
            SlottimmingsService slottimmingsService = new SlottimmingsService(session);

            try {
                ArrayList<EventDates> mDatesEvent = new ArrayList<EventDates>();
                JSONArray eventDatesArray = slottimmingsService.getUserEventDates(eventIds, start, end);
                Log.e("jsonArray", eventDatesArray.toString());

                for (int i = 0; i < eventDatesArray.length(); i++) {
                    JSONObject jsonObject = eventDatesArray.getJSONObject(i);
                    Log.e("reteiveEventDates", jsonObject.toString());
                    mDatesEvent.add(new EventDates(jsonObject));
                    Log.e("eventonlyDates", mDatesEvent.get(i).get_eventDates());

                }
                int size = mDatesEvent.size();
                Log.e("size", " " + size);
                JSONArray jsonArray2 = new JSONArray();
                for (int i = 0; i < size; i++) {
                    Log.e("eentIDSLL", " " + mDatesEvent.get(i).get_eventDates());
                    // An eventDates value like "[12,34]" loses its brackets and is split on commas
                    // into "12" and "34". No whitespace is trimmed.
                    String dates = mDatesEvent.get(i).get_eventDates(); //String value to be split
                    dates = dates.replaceAll("\\[", ""); //get rid of first brace
                    dates = dates.replaceAll("\\]", ""); //get rid of closer brace
                    String[] event = dates.split(",");

                    // A value without commas still gives one entry, and an empty "[]" gives one
                    // empty string, which is added as well.
                    for (int j = 0; j < event.length; j++) {
                        try {
                            String value = event[j];
                            Log.e("single", j + value);
                            eventlist.add(value);
                        } catch (NumberFormatException e) {
                        }
                    }

                }
            } catch (Exception e) {
                // Handled by the catch below, like a failed bookings request.
                throw e;
            }

        } catch (final Exception e) {
            // When the exception flag preference is "true", the message is kept for the toast in
            // onCancelled. Otherwise the toast is skipped and only the stack trace is printed.
            if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
                exception = e.getMessage();
            }
            else{
                e.printStackTrace();
            }
            // Cancelling sends the failure to onCancelled instead of an empty list to the date view.
            cancel(true);

        }
        return mEventDates;
    }

    @Override
    public void onCancelled(ArrayList<EventDate> eventDates) {
        Log.e("Exception", "Couldn't get users");
        if (exception.length()!=0)
            Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onPostExecute(ArrayList<EventDate> eventDates) {
        Log.e("Post", "Post excecute");
        // The returned bookings list is not used here; the screen receives eventlist, which was
        // filled in the background.
        if(data.equalsIgnoreCase("DateViewSchedule")){
            viewSchedule.getEventDates(eventlist);
        }

    }
}
