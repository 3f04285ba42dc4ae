/*
 * Pairs a start-time string with an end-time string and carries them between Android components as
 * a Parcelable. Nothing here parses the times or checks that the end follows the start.
 */
package com.nordario.doctorapp.doctorScheduleModule.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TimeModel implements Parcelable {

    String StartTime;

    String EndTime;

    /**
     * Reads StartTime and then EndTime, the order writeToParcel writes them; swapping either side
     * swaps the two values.
     */
    protected TimeModel(Parcel in) {
        StartTime = in.readString();
        EndTime = in.readString();
    }

    public static final Creator<TimeModel> CREATOR = new Creator<TimeModel>() {
        @Override
        public TimeModel createFromParcel(Parcel in) {
            return new TimeModel(in);
        }

        @Override
        public TimeModel[] newArray(int size) {
            return new TimeModel[size];
        }
    };

    /**
     * Either argument may be null; writeString and readString pass null through unchanged.
     */
    public TimeModel(String startTime, String endTime) {
        StartTime = startTime;
        EndTime = endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(StartTime);
        parcel.writeString(EndTime);
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }
}
