/*
 * Holds one ECG reading as Gson reads it from JSON: its date, unit, heart rate, result and data
 * set. Every value is kept as a String, so any parsing into numbers or dates is left to the code
 * that reads it.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

public class ECGModel {

    /**
     * The underscore Java names are mapped to the plain JSON keys "date" and "unit" by
     * SerializedName.
     */
    @SerializedName("date")
    String _date;
    @SerializedName("unit")
    String _unit;
    @SerializedName("heartRate")
	String heartRate;
    @SerializedName("result")
    String result;
    @SerializedName("dataSet")
    String dataSet;


    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public String get_unit() {
        return _unit;
    }

    public void set_unit(String _unit) {
        this._unit = _unit;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    public String getResult() {
        return result;
    }
    public String getDataSet() {
        return dataSet;
    }

    public void setDataSet(String dataSet) {
       this.dataSet = dataSet;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
