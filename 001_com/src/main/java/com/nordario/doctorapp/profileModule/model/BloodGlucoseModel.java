/*
 * Holds one reading that Gson fills by the keys in @SerializedName; type, value and date all stay
 * raw strings, unparsed, and any absent key leaves null.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

/**
 * One blood glucose reading of get-user-diabitics: type (fasting, random ...), value and date.
 */
public class BloodGlucoseModel {
    @SerializedName("diabiticType")
    String diabiticType;
    @SerializedName("diabiticValue")
    String diabiticValue;
    @SerializedName("date")
    String date;

    public String getDiabiticType() {
        return diabiticType;
    }

    public String getDiabiticValue() {
        return diabiticValue;
    }

    public String getDate() {
        return date;
    }
}
