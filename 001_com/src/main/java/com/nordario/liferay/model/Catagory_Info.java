/*
 * Wraps a single category name read from the JSON key "categoryName", orders instances by that
 * name ignoring case, and returns the name from toString.
 */
package com.nordario.liferay.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

import org.json.JSONObject;

public class Catagory_Info implements Serializable, Comparable<Catagory_Info> {

    public static final String NAME = "categoryName";
    private String _name;


    public Catagory_Info(JSONObject jsonObject) throws Exception {

        // Throws when the object lacks categoryName, so every built instance has a non-null name
        // unless setname later sets null.
        this._name = jsonObject.getString(NAME);

    }

    @SuppressLint("DefaultLocale")
    @Override
    public int compareTo(Catagory_Info another) {

        final int val;

        val = this._name.toLowerCase().compareTo(another.getname().toLowerCase());
        return val;

    }

    public String getname() {
        return this._name;
    }

    public void setname(String _name) {
        this._name = _name;
    }

    public String toString()
    {
        return this._name;
    }

}
