/*
 * Holds one appointment slot: number, start time, end time and status read from a JSON object,
 * plus a title, an event id and, optionally, an org id supplied by the caller. All four JSON keys
 * are required, because getString throws when a key is missing, and the constructors pass that
 * exception on. Events sort by start time compared as text.
 */
package com.nordario.doctorapp.Slot_Clinic_View;

import android.annotation.SuppressLint;

import java.io.Serializable;

import org.json.JSONObject;

@SuppressWarnings("serial")
public class SlotAppointmentEvent implements Serializable,Comparable<SlotAppointmentEvent>{

	/**
	 * The slot number key includes its trailing period.
	 */
	public static final String SLOTNO = "slotNo.";
	public static final String SLOTENDTIME= "slotEndTime";
	public static final String SLOTSTARTTIME = "slotStartTime";
	public static final String SLOTSTATUS = "slotStatus";

	public static final String  EVENTID="eventId";

	private String _slotrNo;
	private String _slotEndTime;
	private String _slotrStarttime;
	private String _slotStatus;
	private String _slotTitle;
	private String _eventId;

	private String _orgID;


	/**
	 * Used when the caller knows the organization, which the fragments need for matching slots to
	 * org ids.
	 */
	public SlotAppointmentEvent(JSONObject object,String slotTitle,String eventId,String organizationId) throws Exception {

		_slotrNo = object.getString(SLOTNO);
		_slotEndTime = object.getString(SLOTENDTIME);
		_slotrStarttime=object.getString(SLOTSTARTTIME);
		_slotStatus=object.getString(SLOTSTATUS);
		_slotTitle=slotTitle;
		_eventId=eventId;
		_orgID=organizationId;

	}
	/**
	 * Leaves _orgID null, so the fragments' org matching never selects events built this way
	 * unless set_orgID is called later.
	 */
	public SlotAppointmentEvent(JSONObject object,String slotTitle,String eventId) throws Exception {

	    _slotrNo = object.getString(SLOTNO);
	    _slotEndTime = object.getString(SLOTENDTIME);
	    _slotrStarttime=object.getString(SLOTSTARTTIME);
        _slotStatus=object.getString(SLOTSTATUS);
	    _slotTitle=slotTitle;
	    _eventId=eventId;


	}


	/**
	 * Compares start times as lowercased strings, not as numbers. "900" sorts after "1000" because
	 * '9' > '1', so this order matches time order only when the strings have equal length.
	 */
	@Override
	@SuppressLint("DefaultLocale")
	public int compareTo(SlotAppointmentEvent o) {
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


	public void set_slotEndTime(String _slotendTime) {
		this._slotEndTime = _slotendTime;
	}


	public String get_slotrStarttime() {
		return _slotrStarttime;
	}


	public void set_slotrStarttime(String _slotrstarttime) {
		this._slotrStarttime = _slotrstarttime;
	}

	public String get_orgID() {
		return _orgID;
	}
	public void set_orgID(String _orgID) {
		this._orgID = _orgID;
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
