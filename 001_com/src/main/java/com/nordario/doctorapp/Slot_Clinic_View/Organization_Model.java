/*
 * Holds one organization read from a JSON object: name, id, online and physical fees and pack ids,
 * image URL, contact number, screen name, type, and the physical category and service fields.
 * Every key is optional, and a key that is absent leaves its field null, so callers must allow
 * null from any getter. Instances sort case-insensitively by name through compareTo and are
 * Serializable.
 */
package com.nordario.doctorapp.Slot_Clinic_View;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Organization_Model implements Serializable,Comparable<Organization_Model>{
    /**
     * ORG_NAME and ORG_ID are the JSON keys for name and id; the "displayName" key fills
     * _org_name, not _displayName.
     */
    public static final String ORG_NAME = "displayName";
    public static final String ORG_ID = "organizationId";
    private String _org_name;
    private String _org_id;
    private String _imageURL;
    private String _contactNumber,_screenName;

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
     * Fee values read from the keys "online" and "physical" (ONLINE_FEE, PHYSICAL_FEE) and kept as
     * strings.
     */
    private String _online_fee;
    private String _physical_fee;
    private String _type;
    public static final String ONLINE_FEE="online";
    public static final String PHYSICAL_FEE="physical";

    /**
     * _displayName is never filled from JSON; only set_displayName writes it.
     */
    private String _displayName;
    public static final String ONLINE_PACKID="onlinePackId";

    public String get_physical_packId() {
        return _physical_packId;
    }

    public void set_physical_packId(String _physical_packId) {
        this._physical_packId = _physical_packId;
    }

    public String get_online_packId() {
        return _online_packId;
    }

    public void set_online_packId(String _online_packId) {
        this._online_packId = _online_packId;
    }

    private String _online_packId;
    public static final String PHYSICAL_PACKID="physicalPackId";
    private String _physical_packId;
    /**
     * Keys for the remaining fields; they are private, and in this class only the JSON constructor
     * reads them.
     */
    private static final String IMAGEURL="imageUrl";
    private static final String CONTACTNUMBER="contactNumber";
    private static final String SCREENNAME="name";
    private static final String ORGTYPE="type";

    /**
     * Keys for the physical category and service fields, each copied into the field of matching
     * name below.
     */
    private static final String PHYSICALMAINCATEGORY="physicalMainCategory";
    private static final String PHYSICALCATEGORY = "physicalCategory";
    private static final String PHYSICALSERVICEID = "physicalServiceId";
    private static final String PHYSICALSERVICENAME = "physicalServiceName";

    private String _physicalMainCategory;
    private String _physicalCategory;
    private String _physicalServiceId;
    private String _physicalServiceName;

    public String get_physicalMainCategory() {
        return _physicalMainCategory;
    }

    public void set_physicalMainCategory(String phyMainCategory) {
        this._physicalMainCategory = phyMainCategory;
    }

    public String get_physicalCategory() {
        return _physicalCategory;
    }

    public void set_physicalCategory(String phyCategory) {
        this._physicalCategory = phyCategory;
    }

    public String get_physicalServiceId() {
        return _physicalServiceId;
    }

    public void set_physicalServiceId(String physicalServiceId) {
        this._physicalServiceId = physicalServiceId;
    }

    public String get_physicalServiceName() {
        return _physicalServiceName;
    }

    public void set_physicalServiceName(String physicalServiceName) {
        this._physicalServiceName = physicalServiceName;
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String type) {
        this._type = type;
    }

    public String get_screenName() {
        return _screenName;
    }

    public void set_screenName(String screenName) {
        this._screenName = screenName;
    }

    public String get_contactNumber() {
        return _contactNumber;
    }

    public void set_contactNumber(String contactNumber) {
        this._contactNumber = contactNumber;
    }



    /**
     * Builds a model with only a name and an id; every other field stays null.
     */
    public Organization_Model(String org_name, String org_id) {
        this._org_name = org_name;
        this._org_id = org_id;
    }




    /**
     * Each key is tested with has before getString, so a missing key leaves its field null instead
     * of throwing. getString turns a numeric value such as 12 into "12".
     */
    public Organization_Model(JSONObject object) throws JSONException {

        if (object.has(ORG_NAME)) {
            this._org_name = object.getString(ORG_NAME);
        }
        if (object.has(ORG_ID)) {
            this._org_id = object.getString(ORG_ID);
        }

        if (object.has(ONLINE_FEE)) {
            this._online_fee = object.getString(ONLINE_FEE);
        }if (object.has(PHYSICAL_FEE)) {
            this._physical_fee = object.getString(PHYSICAL_FEE);
        }if (object.has(ONLINE_PACKID)) {
            this._online_packId = object.getString(ONLINE_PACKID);
        }if (object.has(PHYSICAL_PACKID)) {
            this._physical_packId = object.getString(PHYSICAL_PACKID);
        }

        if(object.has(IMAGEURL)){this._imageURL = object.getString(IMAGEURL);}
        if(object.has(CONTACTNUMBER)){this._contactNumber = object.getString(CONTACTNUMBER);}
        if(object.has(SCREENNAME)){this._screenName = object.getString(SCREENNAME);}
        if(object.has(ORGTYPE)){this._type = object.getString(ORGTYPE);}
        if(object.has(PHYSICALMAINCATEGORY)){this._physicalMainCategory = object.getString(PHYSICALMAINCATEGORY);}
        if(object.has(PHYSICALCATEGORY)){this._physicalCategory = object.getString(PHYSICALCATEGORY);}
        if(object.has(PHYSICALSERVICEID)){this._physicalServiceId = object.getString(PHYSICALSERVICEID);}
        if(object.has(PHYSICALSERVICENAME)){this._physicalServiceName = object.getString(PHYSICALSERVICENAME);}

    }

    /**
     * Compares lowercased names, so "alpha" sorts before "Beta" ("alpha" < "beta"), whereas plain
     * String order would put "Beta" first because 'B' comes before 'a'. Both names must be
     * non-null, which the JSON constructor ensures only when displayName is present.
     */
    @Override
    public int compareTo(Organization_Model o) {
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


    public String get_imageURL() {
        return _imageURL;
    }

    public void set_imageURL(String _imageURl) {
        this._imageURL = _imageURl;
    }

    public String get_displayName() {
        return _displayName;
    }

    public void set_displayName( String _displayName) {
        this._displayName = _displayName;
    }


}
