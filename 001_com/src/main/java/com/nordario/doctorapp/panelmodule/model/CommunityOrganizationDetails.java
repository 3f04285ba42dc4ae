/*
 * Carries a name and user id, a qualification and a speciality, together with an organization's
 * id, name, image link and street, city and state. All values are text held in plain get/set pairs
 * with no checks. Instances sort by _name, ignoring case. Unlike the other models alongside it,
 * toString is not overridden, so printing one shows Object's default text.
 */
package com.nordario.doctorapp.panelmodule.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class CommunityOrganizationDetails  implements Serializable,Comparable<CommunityOrganizationDetails> {
   private String _name;
   private String _orgId;
   private String _imageUrl;
   private String _street1;
   private String _street2;
   private  String _city;
   private  String _orgName;
   private  String _state;
   /**
    * Qualification and speciality are free text; no list of allowed values is enforced here.
    */
   private String _qualification ;
   private String _speciality;
   private String _userId;

    /**
     * Orders by _name, lowercased on both sides, so "Dr A" and "dr a" compare equal. _orgName
     * plays no part in the order. A null _name on either side throws NullPointerException.
     */
    @Override
    public int compareTo(@NonNull CommunityOrganizationDetails another) {
        return this._name.toLowerCase().compareTo(another.get_name().toLowerCase());
    }

    public String get_city() {
        return _city;
    }

    public void set_city(String _city) {
        this._city = _city;
    }

    public String get_orgId() {
        return _orgId;
    }

    public void set_orgId(String _orgId) {
        this._orgId = _orgId;
    }

    public String get_orgName() {
        return _orgName;
    }

    public void set_orgName(String _orgName) {
        this._orgName = _orgName;
    }

    public String get_state() {
        return _state;
    }

    public void set_state(String _state) {
        this._state = _state;
    }

    public String get_imageUrl() {
        return _imageUrl;
    }

    public void set_imageUrl(String _imageUrl) {
        this._imageUrl = _imageUrl;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public String get_qualification() {
        return _qualification;
    }

    public void set_qualification(String _qualification) {
        this._qualification = _qualification;
    }

    public String get_speciality() {
        return _speciality;
    }

    public void set_speciality(String _speciality) {
        this._speciality = _speciality;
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

    public String get_userId() {
        return _userId;
    }

    public void set_userId(String _userId) {
        this._userId = _userId;
    }
}
