/*
 * Holds one community's profile: contact and emergency numbers, member count, postal address,
 * display name, description, image link and type codes, plus three flags about the current user's
 * link to it. Every value is a plain mutable field reached through a get/set pair, with is_
 * getters for the booleans. Nothing is checked or derived on set. Serializable lets a whole
 * instance travel as one value. Its natural order is by display name ignoring case, and toString
 * also returns the display name, so sorted lists and printed text agree.
 */
package com.nordario.doctorapp.panelmodule.model;

import java.io.Serializable;

public class CommunityDetails implements Serializable,Comparable<CommunityDetails>  {

    private String _contactNumber;
    /**
     * Member count is kept as text, so any arithmetic on it needs parsing first; no format is
     * enforced here.
     */
    private String _noOfUsers;

    /**
     * Address parts are all Strings, so a pincode keeps any leading zeros and is never checked as
     * a number.
     */
    private String _pincode;
    private String _country;
    private String _city;
    private String _displayName;
    private String _description;
    private String _type;
    private String _emergencyNumber;
    private String _imageUrl;
    private String _communityType;

    private String _orgId;
    private String _street1;
    private String _street2;
    private String _state;
    private String _groupType;
    /**
     * All three flags read false until their setters run, so an instance filled without them
     * reports false for each.
     */
    private boolean _isUserPartOfOrganization;
    private boolean _statusOfUser;
    private boolean _isUserAdmin;

    public String get_pincode() {
        return _pincode;
    }

    public void set_pincode(String _pincode) {
        this._pincode = _pincode;
    }

    public String get_country() {
        return _country;
    }

    public void set_country(String _country) {
        this._country = _country;
    }

    public String get_city() {
        return _city;
    }
    public void set_city(String _city) {
        this._city = _city;
    }

    public String get_displayName() {
        return _displayName;
    }
    public void set_displayName(String _displayName) {
        this._displayName = _displayName;
    }

    public String get_description() {
        return _description;
    }

    public void set_description(String _description) {
        this._description = _description;
    }

    public String get_type() {
        return _type;
    }
    public void set_type(String _type) {
        this._type = _type;
    }

    public String get_emergencyNumber() {
        return _emergencyNumber;
    }

    public void set_emergencyNumber(String _emergencyNumber) {
        this._emergencyNumber = _emergencyNumber;
    }

    public String get_orgId() {
        return _orgId;
    }

    public void set_orgId(String _orgId) {
        this._orgId = _orgId;
    }
    /**
     * Returns the display name, or null if it was never set, to any caller that prints the object.
     */
    @Override
    public String toString() {
        return _displayName;
    }


    public String get_communityType() {
        return _communityType;
    }

    public void set_communityType(String _communityType) {
        this._communityType = _communityType;
    }


    public String get_imageUrl() {
        return _imageUrl;
    }

    public void set_imageUrl(String _imageUrl) {
        this._imageUrl = _imageUrl;
    }

    public String get_contactNumber() {
        return _contactNumber;
    }

    public void set_contactNumber(String _contactNumber) {
        this._contactNumber = _contactNumber;
    }

    public String get_noOfUsers() {
        return _noOfUsers;
    }

    public void set_noOfUsers(String _noOfUsers) {
        this._noOfUsers = _noOfUsers;
    }
    /**
     * Lowercases both display names and compares them with String.compareTo, so "Alpha" and
     * "alpha" give 0 and "beta" sorts after "Alpha". Both names must be non-null, or this throws
     * NullPointerException.
     */
    @Override
    public int compareTo(CommunityDetails another) {
        return this._displayName.toLowerCase().compareTo(another.get_displayName().toLowerCase());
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

    public String get_state() {
        return _state;
    }

    public void set_state(String _state) {
        this._state = _state;
    }

    public String get_groupType() {
        return _groupType;
    }

    public void set_groupType(String _groupType) {
        this._groupType = _groupType;
    }

    /**
     * Getter uses the is_ prefix with the field's own name, so the accessor reads
     * is_isUserPartOfOrganization.
     */
    public boolean is_isUserPartOfOrganization() {
        return _isUserPartOfOrganization;
    }

    public void set_isUserPartOfOrganization(boolean _isUserPartOfOrganization) {
        this._isUserPartOfOrganization = _isUserPartOfOrganization;
    }

    public boolean is_statusOfUser() {
        return _statusOfUser;
    }

    public void set_statusOfUser(boolean _statusOfUser) {
        this._statusOfUser = _statusOfUser;
    }
    public boolean is_isUserAdmin() {
        return _isUserAdmin;
    }

    public void set_isUserAdmin(boolean _isUserAdmin) {
        this._isUserAdmin = _isUserAdmin;
    }
}
