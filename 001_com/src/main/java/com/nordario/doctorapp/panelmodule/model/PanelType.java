/*
 * Holds a panel category with a name and a category id, parsed from a JSON object using the NAME
 * and CATEGORYID keys. Each construction writes an error-level log line before parsing. A missing
 * key throws JSONException.
 */
package com.nordario.doctorapp.panelmodule.model;

import android.support.annotation.NonNull;
import android.util.Log;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PanelType implements Serializable,Comparable<PanelType>  {

    private String _categoryId;
    private String _name;

    public PanelType(JSONObject json) throws JSONException {

        // Written at error level on every construction, before parsing, so it appears even when
        // parsing then fails.
        Log.e("Data Fatch","data excecute");

        this._name = json.getString(NAME);
        // Read after the name, so when both keys are missing the exception concerns the name key.
        this._categoryId = json.getString(CATEGORYID) ;
    }

    public static final String NAME = "name";
    public static final String CATEGORYID = "categoryId";

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        this._name = name;
    }

    public String get_categoryId() {
        return _categoryId;
    }

    public void set_categoryId(String _categoryId) {
        this._categoryId = _categoryId;
    }

    /**
     * Every pair compares equal (0), so a stable sort leaves the input order unchanged.
     */
    @Override
    public int compareTo(@NonNull PanelType o) {
        return 0;
    }
}
