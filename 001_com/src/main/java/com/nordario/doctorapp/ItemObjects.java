/*
 * Serializable value holding a speciality name and a photo resource id, ordered by name ignoring
 * case. It is built either from an int or from the "specialityName" field of a JSON object. Each
 * constructor sets only one field, so the other stays at its default: photo 0, or name null.
 */
package com.nordario.doctorapp;

import android.annotation.SuppressLint;

import java.io.Serializable;

import org.json.JSONObject;

public class ItemObjects implements Serializable, Comparable<ItemObjects> {
    private String _specialityName;
    private int photo;
    /**
     * Key read by the JSON constructor; it is a public, non-final instance field, so it can be
     * changed per object.
     */
    public String SPECIALITY = "specialityName";

    public ItemObjects(int photo) {
        super();
        this.photo = photo;
    }

    /**
     * JSONObject.getString throws when the key is missing, so a missing name fails construction
     * instead of leaving the name null.
     */
    public ItemObjects(JSONObject jsonObject) throws Exception {
        setspecialityName(jsonObject.getString(SPECIALITY));
    }

    @SuppressLint("DefaultLocale")
    @Override
    public int compareTo(ItemObjects item) {
        // Compares lowercased names, so "cardio" and "Cardio" order as equal. Both objects must
        // have a non-null name, which only the JSON constructor or setspecialityName provides.
        return this._specialityName.toLowerCase().compareTo(
                item.getspecialityName().toLowerCase());
    }

    public String getspecialityName() {
        return _specialityName;
    }

    public void setspecialityName(String _specialityName) {
        this._specialityName = _specialityName;
    }

    public String toString() {
        return _specialityName;
    }

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

}
