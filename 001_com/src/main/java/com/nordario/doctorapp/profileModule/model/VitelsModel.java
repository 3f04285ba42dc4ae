/*
 * Holds vital-sign readings grouped under one vital name, as Gson reads them from JSON. The outer
 * object holds the name and a list of VitalDetails entries. Each entry carries a date, a general
 * unit and every possible measurement field. Which fields hold values depends on the JSON sent for
 * that vital. Numeric fields are primitives and string fields are references, so absent keys leave
 * 0 or null.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VitelsModel {
    @SerializedName("vitalName")
    String vitalName;

    public String getVitalName() {
        return vitalName;
    }

    public void setVitalName(String vitalName) {
        this.vitalName = vitalName;
    }

    public List<VitalDetails> getVitalDetails() {
        return vitalDetails;
    }

    public void setVitalDetails(List<VitalDetails> vitalDetails) {
        this.vitalDetails = vitalDetails;
    }

    /**
     * Declared after its accessors; field order has no effect on how Gson maps the "vitalDetails"
     * key.
     */
    @SerializedName("vitalDetails")
    List<VitalDetails> vitalDetails;

 /**
  * Non-static inner class, so each entry belongs to an enclosing VitelsModel instance that Gson
  * creates first.
  */
 public class VitalDetails {
     @SerializedName("unit")
     String unit;
     @SerializedName("date")
     String date;

     public double getUserWeight() {
         return userWeight;
     }

     public void setUserWeight(double userWeight) {
         this.userWeight = userWeight;
     }

     /**
      * Pulse rate, height and BMI and their units are Strings, so callers must parse them before
      * any arithmetic.
      */
     @SerializedName("pulseRate")
     String _pulseRate;
     @SerializedName("pulseRateUnit")
     String _pulseRateUnit;
     /**
      * The keys "SPO2" and "SPO2Unit" are uppercase, and JSON key matching is case-sensitive.
      */
     @SerializedName("SPO2Unit")
     String _userSpo2Unit;
     /**
      * Primitive doubles and ints read 0 when their key is absent, so a 0 cannot be told apart
      * from a missing value.
      */
     @SerializedName("SPO2")
     double _userSpo2;
     @SerializedName("userWeight")
     double userWeight;
     /**
      * Blood pressure values are whole numbers; a decimal in the JSON for these keys would make
      * Gson fail to parse the entry.
      */
     @SerializedName("diastolic")
     int diastolic;
     @SerializedName("systolic")
     int systolic;
     @SerializedName("userTemperature")
     double userTemperature;

     @SerializedName("height")
     String _userheight;
     @SerializedName("heightUnit")
     String _userheightUnit;

     @SerializedName("bmi")
     String _userbmi;
     @SerializedName("bmiUnit")
     String _userbmiUnit;

     /**
      * Kept as an uninterpreted String; nothing here decides what counts as critical.
      */
     @SerializedName("criticalValue")
     String criticalValue;



     public String getDate() {
         return date;
     }

     public void setDate(String date) {
         this.date = date;
     }

     public String getUnit() {
         return unit;
     }

     public void setUnit(String unit) {
         this.unit = unit;
     }

     public int getSystolic() {
         return systolic;
     }

     public void setSystolic(int systolic) {
         this.systolic = systolic;
     }

     public String getCriticalValue() {
         return criticalValue;
     }

     public void setCriticalValue(String criticalValue) {
         this.criticalValue = criticalValue;
     }

     public int getDiastolic() {
         return diastolic;
     }

     public void setDiastolic(int diastolic) {
         this.diastolic = diastolic;
     }

     public double getUserTemperature() {
         return userTemperature;
     }

     public void setUserTemperature(double userTemperature) {
         this.userTemperature = userTemperature;
     }

     public double get_userSpo2() {
         return _userSpo2;
     }

     public void set_userSpo2(double _userSpo2) {
         this._userSpo2 = _userSpo2;
     }

     public String get_userSpo2Unit() {
         return _userSpo2Unit;
     }

     public void set_userSpo2Unit(String _userSpo2Unit) {
         this._userSpo2Unit = _userSpo2Unit;
     }

     public String get_pulseRateUnit() {
         return _pulseRateUnit;
     }

     public void set_pulseRateUnit(String _pulseRateUnit) {
         this._pulseRateUnit = _pulseRateUnit;
     }

     public String get_pulseRate() {
         return _pulseRate;
     }

     public void set_pulseRate(String _pulseRate) {
         this._pulseRate = _pulseRate;
     }

     public String get_userheight() {
         return _userheight;
     }

     public void set_userheight(String _userheight) {
         this._userheight = _userheight;
     }

     public String get_userheightUnit() {
         return _userheightUnit;
     }

     public void set_userheightUnit(String _userheightUnit) {
         this._userheightUnit = _userheightUnit;
     }

     public String get_userbmi() {
         return _userbmi;
     }

     public void set_userbmi(String _userbmi) {
         this._userbmi = _userbmi;
     }

     public String get_userbmiUnit() {
         return _userbmiUnit;
     }

     public void set_userbmiUnit(String _userbmiUnit) {
         this._userbmiUnit = _userbmiUnit;
     }


 }
}
