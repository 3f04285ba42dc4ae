/*
 * Wraps the calendarId string from a server JSON object, so calendars can be sorted
 * case-insensitively and passed between components through Java serialization.
 */
package com.nordario.doctorapp.doctorScheduleModule.model;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONObject;

public class Calendar_model implements Serializable, Comparable<Calendar_model> {


    public static final String CalendarID = "calendarId";

    private String _calendarId;



    /**
     * The calendarId key is required: getString throws when it is absent, so no instance is
     * created without an id.
     */
    public Calendar_model(JSONObject jsonObject) throws Exception {
        Log.e("Calendar_ID",jsonObject.getString(CalendarID));
        this._calendarId = jsonObject.getString(CalendarID);
        Log.e("Calendar_ID",_calendarId);

    }


    @SuppressLint("DefaultLocale")
    @Override
    public int compareTo(Calendar_model o) {
        // Compares lowercased ids as text, so "Cal2" against "cal10" becomes "cal2" against
        // "cal10", and '1' < '2' puts cal10 first.
        return this._calendarId.toLowerCase().compareTo(o.get_calendarId().toLowerCase());
    }

    public String get_calendarId() {
        return _calendarId;
    }

    public void set_calendarId(String _calendarId) {
        this._calendarId = _calendarId;
    }
}
