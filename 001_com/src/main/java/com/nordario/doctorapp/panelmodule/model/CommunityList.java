/*
 * Describes one community entry in a list: address parts, member count, contact and emergency
 * numbers, display name, image link, organization id, group type and two flags. A public type
 * field sits beside the private properties and is set by the one-argument constructor or setType.
 * The no-argument constructor leaves everything at defaults for setters to fill. Ordering and
 * toString both use the display name, and ordering ignores case.
 */
package com.nordario.doctorapp.panelmodule.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class CommunityList implements Serializable,Comparable<CommunityList> {


    /**
     * Public as well as exposed through getType/setType, so other code can assign it directly
     * without the setter.
     */
    public String type;
    private String _city;
    private String _country;
    private String _pincode;
    private String _state;
    private String _street1;
    private String _street2;
    private String _noOfUsers;
    private String _communityType;
    private String _contactNumber;
    private String _displayName;
    private String _emergencyNumber;
    private String _imageUrl;
    private String _orgId;
    private boolean _status;
    private boolean _isUserPartOfOrganization;
    private String _groupType;

    /**
     * Leaves every field at its default: null for text, false for the two flags.
     */
    public CommunityList(){

    }

    /**
     * Sets only type; every other field stays null or false until its setter is called.
     */
    public CommunityList( String type){
        this.type=type;

    }

    public String get_city() {
        return _city;
    }

    public void set_city(String _city) {
        this._city = _city;
    }

    public String get_country() {
        return _country;
    }

    public void set_country(String _country) {
        this._country = _country;
    }

    public String get_pincode() {
        return _pincode;
    }

    public void set_pincode(String _pincode) {
        this._pincode = _pincode;
    }

    public String get_state() {
        return _state;
    }

    public void set_state(String _state) {
        this._state = _state;
    }

    public String get_street1() {
        return _street1;
    }

    public void set_street1(String _street1) {
        this._street1 = _street1;
    }

    public String get_street2() {
        return _street2;
    }

    public void set_street2(String _street2) {
        this._street2 = _street2;
    }

    public String get_noOfUsers() {
        return _noOfUsers;
    }

    public void set_noOfUsers(String _noOfUsers) {
        this._noOfUsers = _noOfUsers;
    }

    public String get_communityType() {
        return _communityType;
    }

    public void set_communityType(String communityType) {
        this._communityType = communityType;
    }

    public String get_contactNumber() {
        return _contactNumber;
    }

    public void set_contactNumber(String contactNumber) {
        this._contactNumber = contactNumber;
    }

    public String get_displayName() {
        return _displayName;
    }

    public void set_displayName(String displayName) {
        this._displayName = displayName;
    }

    public String get_emergencyNumber() {
        return _emergencyNumber;
    }

    public void set_emergencyNumber(String emergencyNumber) {
        this._emergencyNumber = emergencyNumber;
    }

    public String get_imageUrl() {
        return _imageUrl;
    }

    public void set_imageUrl(String imageUrl) {
        this._imageUrl = imageUrl;
    }

    public String get_orgId() {
        return _orgId;
    }

    public void set_orgId(String orgId) {
        this._orgId = orgId;
    }

    /**
     * This boolean getter uses the get_ prefix, unlike is_isUserPartOfOrganization below; it reads
     * false until set_status runs.
     */
    public boolean get_status() {
        return _status;
    }

    public void set_status(boolean status) {
        this._status = status;
    }

    public String get_groupType() {
        return _groupType;
    }

    public void set_groupType(String _groupType) {
        this._groupType = _groupType;
    }

    public boolean is_isUserPartOfOrganization() {
        return _isUserPartOfOrganization;
    }

    public void set_isUserPartOfOrganization(boolean _isUserPartOfOrganization) {
        this._isUserPartOfOrganization = _isUserPartOfOrganization;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Case-insensitive: both display names are lowercased before String.compareTo, so "Clinic" and
     * "clinic" give 0. A null display name on either side throws NullPointerException, so every
     * entry in a sorted list needs a display name.
     */
    @Override
    public int compareTo(@NonNull CommunityList another) {
        return this._displayName.toLowerCase().compareTo(another.get_displayName().toLowerCase());
    }

    /**
     * Null when no display name was set, so printing an unfilled entry shows "null".
     */
    @Override
    public String toString() {
        return _displayName;


    }
}
