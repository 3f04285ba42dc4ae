/*
 * Holds one time-off entry read from JSON: an id, a day-off flag and the off date with its start
 * and end, all kept as strings. Entries sort by off-date text.
 */
package com.nordario.doctorapp.doctorScheduleModule.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EventOffModel implements Serializable, Comparable<EventOffModel> {
    public static final String EVENTOFFID = "eventOffId";
    public static final String ISDAYOFF = "isDayOff";
    public static final String OFFDATE = "offDate";
    public static final String OFFENDDATE = "offEndDate";
    public static final String OFFSTARTDATE = "offStartDate";


    /**
     * These fields are package-private, so classes in this package can read or set them without
     * going through the accessors.
     */
    String _eventOffId;
    String _isDayOff;
    String _offDate;
    String _offEndDate;
    String _offStartDate;

    public String get_eventOffId() {
        return _eventOffId;
    }

    public void set_eventOffId(String _eventOffId) {
        this._eventOffId = _eventOffId;
    }

    public String get_isDayOff() {
        return _isDayOff;
    }

    public void set_isDayOff(String _isDayOff) {
        this._isDayOff = _isDayOff;
    }

    public String get_offDate() {
        return _offDate;
    }

    public void set_offDate(String _offDate) {
        this._offDate = _offDate;
    }

    public String get_offEndDate() {
        return _offEndDate;
    }

    public void set_offEndDate(String _offEndDate) {
        this._offEndDate = _offEndDate;
    }

    public String get_offStartDate() {
        return _offStartDate;
    }

    public void set_offStartDate(String _offStartDate) {
        this._offStartDate = _offStartDate;
    }


    /**
     * All five keys are required, and getString throws the declared JSONException when any is
     * missing. The day-off flag is also kept as text, so callers compare it as a string, not as a
     * boolean.
     */
    public EventOffModel(JSONObject jsonObject) throws JSONException {
        this._eventOffId = jsonObject.getString(EVENTOFFID);
        this._isDayOff = jsonObject.getString(ISDAYOFF);
        this._offDate = jsonObject.getString(OFFDATE);
        this._offEndDate = jsonObject.getString(OFFENDDATE);
        this._offStartDate = jsonObject.getString(OFFSTARTDATE);
    }

    @Override
    public int compareTo(@NonNull EventOffModel o) {
        // Sorts by lowercased off-date text, character by character. A null off date on either
        // side throws.
        return this._offDate.toLowerCase().compareTo(o.get_offDate().toString().toLowerCase());
    }
}
