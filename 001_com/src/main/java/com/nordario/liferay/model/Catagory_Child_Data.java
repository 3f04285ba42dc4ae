/*
 * Holds one child entry's id, name and category string read from JSON, plus a selection flag that
 * is never read from JSON. Instances sort by name, ignoring case, and print as their name.
 */
package com.nordario.liferay.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

import org.json.JSONObject;

public class Catagory_Child_Data implements Serializable, Comparable<Catagory_Child_Data> {

    public static final String NAME = "name";
    public static final String ID = "id";
    public static final String CATAGORY = "catagory";
    private  String _id;
    private  String _name;
    private String _catagory;
    /**
     * Starts false and changes only through setSelected; the constructor never sets it.
     */
    boolean selected=false;

    /**
     * Uses getString for all three keys, so a missing name, id or category throws and no instance
     * is built.
     */
    public Catagory_Child_Data(JSONObject jsonObject) throws Exception {

        this._name = jsonObject.getString(NAME);
        this._id = jsonObject.getString(ID);
        this._catagory = jsonObject.getString(CATAGORY);

    }
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected){
        this.selected=selected;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public int compareTo(Catagory_Child_Data another) {

        final int val;

        // Lowercases both names, so "apple" and "Apple" compare as 0 and both sort before
        // "banana".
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



    public String getid() {
        return this._id;
    }

    public void setid(String _id) {
        this._id = _id;
    }



    public String getcatagory() {
        return this._catagory;
    }

    public void setcatagory(String _catagory) {
        this._catagory = _catagory;
    }

}
