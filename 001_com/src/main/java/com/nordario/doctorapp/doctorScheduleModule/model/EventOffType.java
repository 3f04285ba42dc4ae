/*
 * Describes a kind of time off by its id, name, colour scheme and visibility flag. Instances are
 * built either from JSON or from a Parcel and travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.nordario.doctorapp.doctorScheduleModule.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class EventOffType implements Parcelable{
    public static final String EVENTOFFTYPEID = "eventOffTypeId";
    public static final String COMPANYID = "companyId";
    public static final String EVENTOFFTYPE = "eventOffType";
    public static final String COLOURSCHEME = "colourScheme";
    public static final String ISVISIBLETODOCTOR = "isVisibleToDoctor";
    /**
     * A field stays null when the JSON source lacks its key. Parcel's writeString and readString
     * carry null, so a null value survives a parcel round trip.
     */
    String eventOffTypeId;
    String eventOffType;
    String colourScheme;
    String isVisibleToDoctor;

    public String getEventOffTypeId() {
        return eventOffTypeId;
    }

    public void setEventOffTypeId(String eventOffTypeId) {
        this.eventOffTypeId = eventOffTypeId;
    }

    public String getEventOffType() {
        return eventOffType;
    }

    public void setEventOffType(String eventOffType) {
        this.eventOffType = eventOffType;
    }

    public String getColourScheme() {
        return colourScheme;
    }

    public void setColourScheme(String colourScheme) {
        this.colourScheme = colourScheme;
    }

    public String getIsVisibleToDoctor() {
        return isVisibleToDoctor;
    }

    public void setIsVisibleToDoctor(String isVisibleToDoctor) {
        this.isVisibleToDoctor = isVisibleToDoctor;
    }

    /**
     * Reads colourScheme, eventOffType, eventOffTypeId in exactly the order writeToParcel writes
     * them; reordering either side swaps fields. isVisibleToDoctor is parcelled last.
     */
    public EventOffType(Parcel in) {
        colourScheme = in.readString();
        eventOffType = in.readString();
        eventOffTypeId = in.readString();
        isVisibleToDoctor = in.readString();
    }

    /**
     * Android finds this static field by its exact name, CREATOR, and uses it to rebuild instances
     * and arrays when unparcelling.
     */
    public static final Creator<EventOffType> CREATOR = new Creator<EventOffType>() {
        @Override
        public EventOffType createFromParcel(Parcel in) {
            return new EventOffType(in);
        }

        @Override
        public EventOffType[] newArray(int size) {
            return new EventOffType[size];
        }
    };

    /**
     * Every key is optional: has() guards each read, so a missing key leaves its field null
     * instead of causing a throw.
     */
    public EventOffType(JSONObject eventOffTypesObj) throws JSONException {

        if(eventOffTypesObj.has(COLOURSCHEME)){
            this.colourScheme= eventOffTypesObj.getString(COLOURSCHEME);
        }
        if(eventOffTypesObj.has(EVENTOFFTYPE)){
            this.eventOffType=  eventOffTypesObj.getString(EVENTOFFTYPE);
        }

        if(eventOffTypesObj.has(EVENTOFFTYPEID)){
            this.eventOffTypeId=  eventOffTypesObj.getString(EVENTOFFTYPEID);
        }
        if(eventOffTypesObj.has(ISVISIBLETODOCTOR)){
            this.isVisibleToDoctor = eventOffTypesObj.getString(ISVISIBLETODOCTOR);
        }
    }
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is ignored. Every field, the visibility flag included, is written as
        // a string.
        parcel.writeString(colourScheme);
        parcel.writeString(eventOffType);
        parcel.writeString(eventOffTypeId);
        parcel.writeString(isVisibleToDoctor);
    }

}
