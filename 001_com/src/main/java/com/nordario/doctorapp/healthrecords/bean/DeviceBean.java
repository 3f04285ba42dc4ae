package com.nordario.doctorapp.healthrecords.bean;

/**
 * The device message that AnyEventType carries; the code reads no member of it.
 */
public class DeviceBean {
}
