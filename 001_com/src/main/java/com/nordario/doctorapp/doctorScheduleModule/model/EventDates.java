/*
 * Wraps the eventDates value of a JSON object as one string, so any nested structure stays
 * unparsed text for a caller to decode.
 */
package com.nordario.doctorapp.doctorScheduleModule.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

import org.json.JSONObject;

public class EventDates implements Serializable, Comparable<EventDate> {


    public static final String EVENTDATES = "eventDates";

    private String _eventDates;


    public EventDates(JSONObject jsonObject) throws Exception {

        this._eventDates = jsonObject.getString(EVENTDATES);
    }


    @SuppressLint("DefaultLocale")
    @Override
    public int compareTo(EventDate o) {
        // Compares this object's lowercased eventDates text against the other EventDate's
        // lowercased booking id.
        return this._eventDates.toLowerCase().compareTo(o.get_calBookingId().toLowerCase());
    }

    public String get_eventDates() {
        return _eventDates;
    }

    public void set_eventDates(String _eventDates) {
        this._eventDates = _eventDates;
    }



}
