/*
 * Holds the details of one package as a mutable bean, filled field by field through setters and
 * read back through getters. Most values are strings, while the status is a boolean and the id is
 * a long. Getters have no side effects except getPackName, which also writes a log entry.
 */
package com.nordario.workflow;

import android.util.Log;

public class PackageData {
    private String _packName;
    private String _onlineCount;
    private String _physicalCount;
    /**
     * Counts, validities and price are kept as text, and nothing here parses or checks them, so
     * callers get whatever format was stored.
     */
    private String _textValidity;
    private String _packValidity;
    private String _description;
    private String _price;
    private String _bannerUrl;
    private boolean _status;
    private long _packId;
    private String _speciality;

    /**
     * Sets nothing, so strings start as null, the status as false and the id as 0 until their
     * setters run.
     */
    public PackageData(){

    }

    public String get_speciality() {
        return _speciality;
    }

    public void set_speciality(String _speciality) {
        this._speciality = _speciality;
    }

    public boolean getStatus() {
        return _status;
    }

    public String getOnlineCount() {
        return _onlineCount;
    }

    public String getPhysicalCount() {
        return _physicalCount;
    }

    public String getTextValidity() {
        return _textValidity;
    }

    public String getPackValidity() {
        return _packValidity;
    }

    public String getDescription() {
        return _description;
    }

    public String getPrice() {
        return _price;
    }

    public String getBannerUrl() {
        return _bannerUrl;
    }

    public String getPackName() {
        // Logs at error level on every call; concatenating with an empty string turns a null name
        // into the text null instead of failing.
        Log.e("pack data Get",_packName+"");
        return _packName;
    }

    public long getPackId() {
        return _packId;
    }

    public void set_packName(String _packName) {
        this._packName = _packName;
    }

    public void set_onlineCount(String _onlineCount) {
        this._onlineCount = _onlineCount;
    }

    public void set_physicalCount(String _physicalCount) {
        this._physicalCount = _physicalCount;
    }

    public void set_textValidity(String _textValidity) {
        this._textValidity = _textValidity;
    }

    public void set_description(String _description) {
        this._description = _description;
    }

    public void set_price(String _price) {
        this._price = _price;
    }

    public void set_bannerUrl(String _bannerUrl) {
        this._bannerUrl = _bannerUrl;
    }

    public void set_packValidity(String _packValidity) {
        this._packValidity = _packValidity;
    }

    /**
     * This is the only setter for the flag that getStatus returns.
     */
    public void set_staus(boolean status) {
        this._status = status;
    }

    public void set_packId(long _packId) {
        this._packId = _packId;
    }
}
