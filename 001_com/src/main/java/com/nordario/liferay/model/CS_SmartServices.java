/*
 * Holds the name, status and key of one feature, each read from a JSON object only when its key is
 * present. Any key that is absent leaves its field null. compareTo treats every pair as equal, so
 * a stable sort such as Collections.sort leaves a list in its original order.
 */
package com.nordario.liferay.model;

import android.annotation.SuppressLint;

import java.io.Serializable;

import org.json.JSONObject;

public class CS_SmartServices implements Serializable, Comparable<CS_SmartServices> {

    public static final String FEATURENAME = "featureName";
    public static final String FEATURESTATUS = "featureStatus";
    public static final String FEATUREKEY = "featureKey";
    private String _featureName;
    private String _featureStatus;
    private String _featureKey;


    /**
     * has() guards each read, so a partial object still builds and only the missing fields stay
     * null.
     */
    public CS_SmartServices(JSONObject jsonObject) throws Exception {

        if (jsonObject.has(FEATURENAME)) {
            this._featureName = jsonObject.getString(FEATURENAME);
        }
        if (jsonObject.has(FEATURESTATUS)) {
            this._featureStatus = jsonObject.getString(FEATURESTATUS);
        }
        if (jsonObject.has(FEATUREKEY)) {
            this._featureKey = jsonObject.getString(FEATUREKEY);
        }

    }

    @SuppressLint("DefaultLocale")
    @Override
    public int compareTo(CS_SmartServices another) {

        // Always returns 0, whatever the two objects contain.
        return 0;

    }

    public String get_featureName() {
        return _featureName;
    }

    public void set_featureName(String _featureName) {
        this._featureName = _featureName;
    }

    public String get_featureStatus() {
        return _featureStatus;
    }

    public void set_featureStatus(String _featureStatus) {
        this._featureStatus = _featureStatus;
    }

    public String get_featureKey() {
        return _featureKey;
    }

    public void set_featureKey(String _featureKey) {
        this._featureKey = _featureKey;
    }

}
