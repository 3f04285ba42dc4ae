/*
 * Holds an organization's display name, id, fees, address, services and type, either read from
 * JSON or built directly from a name and an id. Instances sort by name without regard to case.
 * Every value, fees included, is kept as a string, so formatting and arithmetic are left to
 * callers.
 */
package com.nordario.doctorapp.doctorScheduleModule.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Org_Model implements Serializable, Comparable<Org_Model> {


    /**
     * The name is read from the displayName key and the two fees from online and physical, so
     * these Java names differ from the JSON keys they read.
     */
    public static final String ORG_NAME = "displayName";
    public static final String ORG_ID = "organizationId";
    public static final String ONLINE_FEE = "online";
    public static final String PHYSICAL_FEE = "physical";
    public static final String TYPE = "type";
    public static final String SERVICES = "services";
    public static final String STREET1 = "street1";
    public static final String STREET2 = "street2";
    public static final String STREET3 = "street3";
    public static final String CITY = "city";
    public static final String PINCODE = "pincode";
    public static final String COUNTRY = "country";


    private String _org_name;
    private String _org_id;
    private String _online_fee;
    private String _physical_fee;
    private String _type;
    private String _street1;
    private String _street2;
    private String _street3;
    private String _services;
    private String _city;
    private String _country;
    private String _pincode;



    /**
     * Sets only the name and id and leaves every other field null, so code using objects built
     * this way must handle null fees and null address parts.
     */
    public Org_Model(String org_Name, String org_Id) {
        this._org_name = org_Name;
        this._org_id = org_Id;
    }

    public String get_online_fee() {
        return _online_fee;
    }

    public void set_online_fee(String _online_fee) {
        this._online_fee = _online_fee;
    }

    public String get_physical_fee() {
        return _physical_fee;
    }

    public void set_physical_fee(String _physical_fee) {
        this._physical_fee = _physical_fee;
    }

    /**
     * Name and id are required: getString throws JSONException when either is missing. The other
     * ten keys are each checked with has() first, so an absent key leaves its field null.
     */
    public Org_Model(JSONObject jsonObject) throws JSONException {
        this._org_name = jsonObject.getString(ORG_NAME);
        this._org_id = jsonObject.getString(ORG_ID);

        // Each address part is optional on its own, so code joining street1 to street3, city and
        // country must skip the null ones.
        if(jsonObject.has(CITY)){
            this._city = jsonObject.getString(CITY);
        }
        if(jsonObject.has(COUNTRY)){
            this._country = jsonObject.getString(COUNTRY);
        }
        if(jsonObject.has(STREET1)){
            this._street1 = jsonObject.getString(STREET1);
        }
        if(jsonObject.has(STREET2)){
            this._street2 = jsonObject.getString(STREET2);
        }
        if(jsonObject.has(STREET3)){
            this._street3 = jsonObject.getString(STREET3);
        }
        if(jsonObject.has(ONLINE_FEE)){
            this._online_fee = jsonObject.getString(ONLINE_FEE);
        }

        if(jsonObject.has(PHYSICAL_FEE)){
            this._physical_fee = jsonObject.getString(PHYSICAL_FEE);
        }
        if(jsonObject.has(SERVICES)){
            this._services = jsonObject.getString(SERVICES);
        }
        if(jsonObject.has(PINCODE)){
            this._pincode = jsonObject.getString(PINCODE);
        }
        if(jsonObject.has(TYPE)){
            this._type = jsonObject.getString(TYPE);
        }

    }

    @Override
    public int compareTo(Org_Model o) {
        // Sorts by lowercased name: "beta Clinic" and "Alpha Clinic" become "beta clinic" and
        // "alpha clinic", so Alpha comes first despite the capitals. A null name on either side,
        // possible through the setter or the two-argument constructor, throws here.
        return this._org_name.toLowerCase().compareTo(o.get_org_name().toLowerCase());
    }


    public String get_org_id() {
        return _org_id;
    }

    public void set_org_id(String _org_id) {
        this._org_id = _org_id;
    }

    public String get_org_name() {
        return _org_name;
    }

    public void set_org_name(String _org_name) {
        this._org_name = _org_name;
    }

    public String get_pincode() {
        return _pincode;
    }

    public void set_pincode(String _pincode) {
        this._pincode = _pincode;
    }

    public String get_services() {
        return _services;
    }

    public void set_services(String _services) {
        this._services = _services;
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

    public String get_street3() {
        return _street3;
    }

    public void set_street3(String _street3) {
        this._street3 = _street3;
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

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }
}
