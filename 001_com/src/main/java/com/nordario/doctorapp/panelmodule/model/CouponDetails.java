/*
 * Models a discount coupon: name, numeric id, code, description, discount amount, minimum order, a
 * validity window given by start and end times, a state string and a boolean flag. Instances sort
 * by name ignoring case and print as their name. Fields are plain get/set pairs with no
 * validation, so this class does not check that the end time is later than the start time.
 */
package com.nordario.doctorapp.panelmodule.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class CouponDetails implements Serializable, Comparable<CouponDetails>  {
    private String _name ;
    /**
     * Primitive long, so an unset id reads 0 rather than null.
     */
    private long _couponId ;

    private String _description ;
    /**
     * Stored as a double, with no unit recorded in this class.
     */
    private double _discount ;
    /**
     * Start and end times are longs with no unit or time zone fixed here; both read 0 until set.
     */
    private long _endTime ;
    /**
     * Kept as text, unlike the discount, so comparing it with an order total needs parsing first.
     */
    private String _minimumOrder;
    private long _startTime ;
    private String _state ;
    private String _couponCode ;
    private boolean _status ;

    /**
     * Lowercases both names before comparing, so "SAVE10" and "save10" give 0; a null name on
     * either side throws NullPointerException.
     */
    @Override
    public int compareTo(@NonNull CouponDetails another) {
        return this._name.toLowerCase().compareTo(another.get_name().toLowerCase());
    }
    /**
     * Overrides Object.toString without the annotation; returns the name, or null if unset.
     */
    public String toString() {
        return _name;
    }
    public String get_couponCode() {
        return _couponCode;
    }

    public void set_couponCode(String _couponCode) {
        this._couponCode = _couponCode;
    }

    public long get_couponId() {
        return _couponId;
    }

    public void set_couponId(long _couponId) {
        this._couponId = _couponId;
    }

    public String get_description() {
        return _description;
    }

    public void set_description(String _description) {
        this._description = _description;
    }

    public double get_discount() {
        return _discount;
    }

    public void set_discount(double _discount) {
        this._discount = _discount;
    }

    public long get_endTime() {
        return _endTime;
    }

    public void set_endTime(long _endTime) {
        this._endTime = _endTime;
    }

    public String get_minimumOrder() {
        return _minimumOrder;
    }

    public void set_minimumOrder(String _minimumOrder) {
        this._minimumOrder = _minimumOrder;
    }

    public String get_name() {
        return _name;
    }

    public void set_name(String _name) {
        this._name = _name;
    }

    public long get_startTime() {
        return _startTime;
    }

    public void set_startTime(long _startTime) {
        this._startTime = _startTime;
    }

    public String get_state() {
        return _state;
    }

    public void set_state(String _state) {
        this._state = _state;
    }

    public boolean is_status() {
        return _status;
    }

    public void set_status(boolean _status) {
        this._status = _status;
    }
}
