/*
 * Holds one person entry read from a JSON object: name, experience, fees, user ID, speciality,
 * education, contact ID and image URL. A Contact is attached separately through setContact.
 * Entries sort by name ignoring case, and toString returns the name so list adapters show it.
 */
package com.nordario.doctorapp;

import com.nordario.liferay.model.Contact;

import java.io.Serializable;

import org.json.JSONObject;

public class CompletedTaskItemObjects implements Serializable,Comparable<CompletedTaskItemObjects> {
    public final static String NAME="Name";
    private String _name;
    public final static String EXPERINCCE="Experience";
    private String _expernice;
    public final static String  FEES="Fees";
    private String _fees;
    public final static String USERID="UserId";
    private String _userid;
    public final static String SPECIALITY="Speciality";
    private String _speciality;
    public final static String EDUCATION="Education";
    private String _education;
    public final static String CONTACT_ID="ContactId";
    private long _contactId;
    /**
     * Not filled by the constructor; stays null until setContact is called.
     */
    private Contact _contact;
    public final static String IMAGE="ImageURL";
    private String _Image;

    /**
     * Every key must be present: getString and getLong throw JSONException on a missing key, and
     * the exception propagates to the caller. getLong also needs ContactId to be a number or a
     * numeric string.
     */
    public CompletedTaskItemObjects(JSONObject obj) throws Exception {
        _name = obj.getString(NAME);
        _expernice = obj.getString(EXPERINCCE);
        _fees = obj.getString(FEES);
        _userid = obj.getString(USERID);
        _speciality = obj.getString(SPECIALITY);
        _education = obj.getString(EDUCATION);
        // Stored as a primitive long, unlike the other fields, which are read as strings.
        _contactId = obj.getLong(CONTACT_ID);
        setImage(obj.getString(IMAGE));
    }

    @Override
    public int compareTo(CompletedTaskItemObjects obj) {
        // Both names are lowercased first, so "alice" sorts before "Bob"; a plain compareTo would
        // put "Bob" first because 'B' (66) is below 'a' (97). A null name on either side throws
        // NullPointerException.
        return  getname().toLowerCase().compareTo(obj.getname().toLowerCase());
    }

    public Contact getContact() {
        return _contact;
    }

    public void setContact(Contact contact) {
        _contact = contact;
    }

    public String getname() {
        return _name;
    }

    public void setname(String name) {
        _name = name;
    }

    public String getexpernice() {
        return _expernice;
    }

    public void setexpernice(String expernice) {
        _expernice = expernice;
    }

    public String getfees() {
        return _fees;
    }

    public void setfees(String fees) {
        _fees = fees;
    }

    public String getuserid() {
        return _userid;
    }

    public void setuserid(String userid) {
        _userid = userid;
    }

    public String getspeciality() {
        return _speciality;
    }

    public void setspeciality(String speciality) {
        _speciality = speciality;
    }

    public String geteducation() {
        return _education;
    }

    public void seteducation(String education) {
        _education = education;
    }

    /**
     * This method tells the object to convert to another object ({@link String}). So this method can be overriden to give
     * the actual expected behavior. In this case if we use setting this object to an Adapter, The Adapter uses toSting()
     * to display the data in the List.
     **/
    @Override
    public String toString() {
        return this._name;
    }

    public long getContactId() {
        return _contactId;
    }

    public void setContactId(long contactId) {
        _contactId = contactId;
    }

    public String getImage() {
        return _Image;
    }

    public void setImage(String image) {
        this._Image = image;
    }
}
