/*
 * Holds one DeviceBean, set at construction and read back through getMsg.
 */
package com.nordario.doctorapp.healthrecords.bean;

public class AnyEventType {
	 private DeviceBean mMsg;

	    public AnyEventType(DeviceBean msg) {
	        this.mMsg = msg;
	    }

	    public DeviceBean getMsg() {
	        return mMsg;
	    }
}
