/*
 * Shows a calendar of this month and the next two, with the days that have events highlighted.
 * onCreateView computes the range and initialises the picker with it. It then starts
 * EventDates_AsyncTask, which answers through getEventDates. That callback keeps only the times
 * inside the same range before highlighting them.
 */
package com.nordario.doctorapp.doctorScheduleModule.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.doctorScheduleModule.async.EventDates_AsyncTask;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The "Monthly Schedule" tab of CreateSchudle: a calendar of this month and the next two, in which
 * the days that have a scheduled event are highlighted.
 */
public class DateViewSchedule extends Fragment {

    /**
     * Static, so it is shared by every instance and overwritten each time a view is created.
     */
    public static long userId;
    /** The range shown and asked for: the first day of this month to the first day three months on. */
    public long startDate, lastDate;
    private CalendarPickerView calendarView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dateviewschedule, container, false);
        userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userId", "-1"));
        Calendar c = Calendar.getInstance();
        // Midnight on the first day of the month, in the device time zone. For example, on 15
        // March the range runs from 1 March 00:00 to 1 June 00:00, showing March to May.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        startDate = c.getTimeInMillis();
        c.add(Calendar.MONTH, 3);
        lastDate = c.getTimeInMillis();
        calendarView = (CalendarPickerView) rootView.findViewById(R.id.calendar_view);
        calendarView.init(new Date(startDate), new Date(lastDate));
        // Started only after the picker is initialised, so the callback always finds a range to
        // highlight within.
        new EventDates_AsyncTask(this, "DateViewSchedule").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return rootView;
    }

    /** Callback of EventDates_AsyncTask: the event days, each in milliseconds as text. */
    public void getEventDates(ArrayList<String> eventDates) {
        List<Date> dates = new ArrayList<>();
        for (String value : eventDates) {
            try {
                long time = Long.parseLong(value.trim());
                // For example, a time exactly at lastDate is dropped, as is any time before
                // startDate.
                if (time >= startDate && time < lastDate) {
                    dates.add(new Date(time));
                }
            } catch (NumberFormatException e) {
                // not a day
            }
        }
        // Guards a callback that arrives before the calendar view exists.
        if (calendarView != null) {
            calendarView.highlightDates(dates);
        }
    }
}
