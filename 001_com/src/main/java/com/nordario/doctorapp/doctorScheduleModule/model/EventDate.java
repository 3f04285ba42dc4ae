/*
 * Holds one calendar booking's id, title, recurrence, start and end as raw strings read from a
 * JSON object, and sorts bookings by id without regard to case.
 */
package com.nordario.doctorapp.doctorScheduleModule.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

import org.json.JSONObject;

public class EventDate implements Serializable, Comparable<EventDate> {


    public static final String CALBOOKINGID = "calendarBookingId";
    public static final String RECURRENCE = "recurrence";
    public static final String STARTDATE = "startDate";
    public static final String ENDDATE = "endDate";
    public static final String TITLECURRENTVALUE = "titleCurrentValue";


    /**
     * None of these values is parsed, so the date and recurrence strings keep whatever form the
     * server sent.
     */
    private String _calBookingId;
    private String _recurrence;
    private String _startDate;
    private String _endDate;
    private String _titleCurrentValue;



    /**
     * Every key is required: getString throws when any one is missing, and the exception leaves
     * the constructor, so no half-filled instance is returned.
     */
    public EventDate(JSONObject jsonObject) throws Exception {

        this._calBookingId = jsonObject.getString(CALBOOKINGID);
        this._titleCurrentValue = jsonObject.getString(TITLECURRENTVALUE);
        this._recurrence = jsonObject.getString(RECURRENCE);
        this._startDate = jsonObject.getString(STARTDATE);
        this._endDate = jsonObject.getString(ENDDATE);

    }


    @SuppressLint("DefaultLocale")
    @Override
    public int compareTo(EventDate o) {
        // The order is lexicographic, not numeric: ids "9" and "10" compare on their first
        // characters, and '1' < '9' puts "10" first. A null id on either side throws.
        return this._calBookingId.toLowerCase().compareTo(o.get_calBookingId().toLowerCase());
    }

    public String get_calBookingId() {
        return _calBookingId;
    }

    public void set_calBookingId(String _calBookingId) {
        this._calBookingId = _calBookingId;
    }

    public String get_recurrence() {
        return _recurrence;
    }

    public void set_recurrence(String _recurrence) {
        this._recurrence = _recurrence;
    }

    public String get_startDate() {
        return _startDate;
    }

    public void set_startDate(String _startDate) {
        this._startDate = _startDate;
    }

    public String get_endDate() {
        return _endDate;
    }

    public void set_endDate(String _endDate) {
        this._endDate = _endDate;
    }

    public String get_titleCurrentValue() {
        return _titleCurrentValue;
    }

    public void set_titleCurrentValue(String _titleCurrentValue) {
        this._titleCurrentValue = _titleCurrentValue;
    }
}
