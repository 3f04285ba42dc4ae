package com.nordario.doctorapp.doctorScheduleModule.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Compares against EventDate, not EventDates, so a list of EventDates cannot be sorted by their
 * natural order.
 */
public class EventDates implements Serializable, Comparable<EventDate> {


    public static final String CALBOOKINGID = "eventDates";

    private String _calBookingId;


    public EventDates(JSONObject jsonObject) throws Exception {

        // Holds the raw "eventDates" value as one string; getString throws if the key is absent.
        this._calBookingId = jsonObject.getString(CALBOOKINGID);
    }


    @SuppressLint("DefaultLocale")
    @Override
    public int compareTo(EventDate o) {
        return this._calBookingId.toLowerCase().compareTo(o.get_calBookingId().toLowerCase());
    }

    public String get_calBookingId() {
        return _calBookingId;
    }

    public void set_calBookingId(String _calBookingId) {
        this._calBookingId = _calBookingId;
    }



}
