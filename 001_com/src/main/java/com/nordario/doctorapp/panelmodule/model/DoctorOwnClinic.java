/*
 * Wraps one clinic entry, an organization id and a name, read from a JSON object under the two key
 * constants below. Construction throws JSONException if either key is missing. Both values stay
 * editable through setters afterwards.
 */
package com.nordario.doctorapp.panelmodule.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorOwnClinic implements Serializable, Comparable<DoctorOwnClinic> {

    private String _orgId;
    private String _name;

    public DoctorOwnClinic(JSONObject json) throws JSONException {
        // getString throws JSONException when the key is absent, so a partial object never yields
        // an instance.
        this._orgId = json.getString(ORGANIZATIONID);
        this._name = json.getString(NAME);

    }

    public static final String ORGANIZATIONID = "organizationId";
    public static final String NAME = "name";

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public String get_orgId() {
        return _orgId;
    }

    public void set_orgId(String _orgId) {
        this._orgId = _orgId;
    }

    /**
     * Returns 0 for every pair, so all clinics compare equal and a stable sort keeps their input
     * order.
     */
    @Override
    public int compareTo(@NonNull DoctorOwnClinic o) {
        return 0;
    }
}
