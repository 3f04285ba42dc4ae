/*
 * Holds one spirometer reading as Gson reads it: a date and three measured values, all kept as
 * Strings. It is Serializable so it can be passed whole between components, and it is Comparable
 * so a list can be sorted by its fvc value.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpirometerModel implements Serializable, Comparable<SpirometerModel> {
    @SerializedName("date")
    String _date;
    /**
     * Java names differ from the JSON keys; SerializedName maps "fev1", "fvc" and "pef" onto them.
     */
    @SerializedName("fev1")
    String _userfev1;
    @SerializedName("fvc")
    String _userfvc;
    @SerializedName("pef")
    String _userpef;


    public String get_userpef() {
        return _userpef;
    }

    public void set_userpef(String _userpef) {
        this._userpef = _userpef;
    }
    public String get_userfvc() {
        return _userfvc;
    }

    public void set_userfvc(String _userfvc) {
        this._userfvc = _userfvc;
    }

    public String get_userfev1() {
        return _userfev1;
    }

    public void set_userfev1(String _userfev1) {
        this._userfev1 = _userfev1;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }


    /**
     * Compares the lowercased fvc strings as text, character by character, not as numbers; "2.9"
     * orders before "3.1" because '2' comes before '3'.
     */
    @Override
    public int compareTo(SpirometerModel o) {
        return _userfvc.toLowerCase().compareTo(o.get_userfvc().toLowerCase());
    }

}
