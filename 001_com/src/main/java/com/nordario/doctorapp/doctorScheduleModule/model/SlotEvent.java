/*
 * Represents one time slot of an event. It holds the slot number, start time, end time and status
 * from a JSON object, plus an optional off reason, off type and colour. It also stores the event
 * title and id passed in by the caller. Slots sort by start-time text.
 */
package com.nordario.doctorapp.doctorScheduleModule.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

import org.json.JSONObject;

public class SlotEvent implements Serializable, Comparable<SlotEvent> {

    public static final String SLOTNO = "slotNo.";
    public static final String SLOTSTATUS = "slotStatus";
    public static final String SLOTENDTIME = "slotEndTime";
    public static final String SLOTSTARTTIME = "slotStartTime";
    public static final String SLOTOFFREASON = "slotOffReason";
    public static final String SLOTOFFTYPE = "slotOffType";
    public static final String COLOURSCHEME = "colourScheme";
    public static final String EVENTID = "eventId";



    private String _slotrNo;
    private String _slotrStarttime;
    private String _slotEndTime;
    private String _colourScheme;
    private String _slotReason;
    private String _slotOffType;
    private String _slotStatus;
    /**
     * Title and event id come from constructor arguments, not from the slot JSON, so every slot
     * built for one event shares the same values.
     */
    private String _slotTitle;
    private String _eventId;



    /**
     * The three optional keys are guarded by has() and stay null when missing. Slot number, end,
     * start and status are required, and a missing one makes getString throw. eventTitle and
     * eventId are stored as given, null included.
     */
    public SlotEvent(JSONObject jsonObject, String eventTitle , String eventId) throws Exception {

        if(jsonObject.has(COLOURSCHEME)){
        this._colourScheme = jsonObject.getString(COLOURSCHEME);
        }
        if(jsonObject.has(SLOTOFFREASON)){
            this._slotReason = jsonObject.getString(SLOTOFFREASON);
        }
        if(jsonObject.has(SLOTOFFTYPE)){
            this._slotOffType = jsonObject.getString(SLOTOFFTYPE);
        }
        this._slotrNo = jsonObject.getString(SLOTNO);

        this._slotEndTime = jsonObject.getString(SLOTENDTIME);
        this._slotrStarttime = jsonObject.getString(SLOTSTARTTIME);
        this._slotStatus = jsonObject.getString(SLOTSTATUS);
        this._slotTitle = eventTitle;
        this._eventId = eventId;
    }


    @SuppressLint("DefaultLocale")
    @Override
    public int compareTo(SlotEvent o) {
        // Compares start times as plain strings: "09:30" comes before "10:00", but "9:30" would
        // come after "10:00" because '1' < '9'. This matches time order only when every start time
        // has the same fixed-width format.
        return this._slotrStarttime.toLowerCase().compareTo(o.get_slotrStarttime().toLowerCase());
    }

    public String get_slotrNo() {
        return _slotrNo;
    }

    public void set_slotrNo(String _slotrNo) {
        this._slotrNo = _slotrNo;
    }

    public String get_slotEndTime() {
        return _slotEndTime;
    }

    public void set_slotEndTime(String _slotEndTime) {
        this._slotEndTime = _slotEndTime;
    }

    public String get_slotrStarttime() {
        return _slotrStarttime;
    }

    public void set_slotrStarttime(String _slotrStarttime) {
        this._slotrStarttime = _slotrStarttime;
    }

    public String get_slotOffType() {
        return _slotOffType;
    }

    public void set_slotOffType(String _slotOffType) {
        this._slotOffType = _slotOffType;
    }

    public String get_slotReason() {
        return _slotReason;
    }

    public void set_slotReason(String _slotReason) {
        this._slotReason = _slotReason;
    }

    public String get_colourScheme() {
        return _colourScheme;
    }

    public void set_colourScheme(String _colourScheme) {
        this._colourScheme = _colourScheme;
    }

    public String get_eventId() {
        return _eventId;
    }

    public void set_eventId(String _eventId) {
        this._eventId = _eventId;
    }

    public String get_slotTitle() {
        return _slotTitle;
    }

    public void set_slotTitle(String _slotTitle) {
        this._slotTitle = _slotTitle;
    }

    public String get_slotStatus() {
        return _slotStatus;
    }

    public void set_slotStatus(String _slotStatus) {
        this._slotStatus = _slotStatus;
    }
}
