/*
 * One Gson-filled reading: the temperature is a double, so a missing key reads as 0.0 rather than
 * null, while date and appointmentId stay strings and null when absent.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

/**
 * One temperature reading of get-user-temperature; the value is in Fahrenheit.
 */
public class UserTemperatureModal {
    @SerializedName("userTemperature")
    double userTemperature;
    @SerializedName("date")
    String date;
    @SerializedName("appointmentId")
    String appointmentId;

    public double getUserTemperature() {
        return userTemperature;
    }

    public String getDate() {
        return date;
    }

    public String getAppointmentId() {
        return appointmentId;
    }
}
