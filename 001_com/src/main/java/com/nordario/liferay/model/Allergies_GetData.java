/*
 * Holds one drug name read from a JSON object under the key "drugName" and orders instances
 * alphabetically by that name, ignoring case.
 */
package com.nordario.liferay.model;

import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Allergies_GetData implements Serializable, Comparable<Allergies_GetData> {

    public static final String DRUGNAME = "drugName";

    private String _drugName;

    public Allergies_GetData(JSONObject jsonObject) throws JSONException {

        Log.e("Data Fatch", "data excecute");
        // getString throws JSONException when the key is missing, so only objects that contain
        // drugName can be built.
        this._drugName = jsonObject.getString(DRUGNAME);

    }

    @Override
    public int compareTo(Allergies_GetData another) {
        // Both names are lowercased before comparing, so "Aspirin" and "aspirin" compare as 0.
        return this._drugName.toLowerCase().compareTo(another.getdrugName().toLowerCase());

    }

    public String getdrugName() {
        Log.e("drugNAme", _drugName);
        return this._drugName;
    }

    public void setdrugName(String _drugNane) {
        Log.e("drugNAme", _drugNane);
        this._drugName = _drugNane;

    }

    public String toString() {
        return this._drugName;
    }

}
