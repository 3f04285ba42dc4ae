/*
 * Carries what a Bluetooth search result needs for display and connection: an image resource, a
 * shown name, a code, a MAC, a second name and the BluetoothDevice itself. The constructor sets
 * all six, and each one has a setter. SearchDeviceAdapter reads the image, the shown name and the
 * MAC.
 */
package com.nordario.doctorapp.healthrecords.bean;

import android.bluetooth.BluetoothDevice;

public class SearchDevice {
	/**
	 * The adapter passes this to ImageView.setImageResource, so it must be a drawable resource id.
	 */
	private int device_image;// 设备图片
	private String device_name;// 设备名称
	private String mCode;
	private String mMac;
	/**
	 * Kept apart from device_name; the adapter displays device_name, not this field.
	 */
	private String mDeviceName;
	private BluetoothDevice mDevice;

	/**
	 * Four String parameters sit next to each other, so the order code, MAC, name must be kept at
	 * call sites.
	 */
	public SearchDevice(int device_image, String device_name, String Code,
			String Mac, String DeviceName, BluetoothDevice device) {
		this.device_image = device_image;
		this.device_name = device_name;
		this.mCode = Code;
		this.mMac = Mac;
		this.mDeviceName = DeviceName;
		this.mDevice = device;
	}

	
	
	public int getDevice_image() {
		return device_image;
	}

	public void setDevice_image(int device_image) {
		this.device_image = device_image;
	}

	public String getDevice_name() {
		return device_name;
	}

	public void setDevice_name(String device_name) {
		this.device_name = device_name;
	}

	public String getmCode() {
		return mCode;
	}

	public void setmCode(String mCode) {
		this.mCode = mCode;
	}

	public String getmMac() {
		return mMac;
	}

	public void setmMac(String mMac) {
		this.mMac = mMac;
	}

	public String getmDeviceName() {
		return mDeviceName;
	}

	public void setmDeviceName(String mDeviceName) {
		this.mDeviceName = mDeviceName;
	}

	public BluetoothDevice getmDevice() {
		return mDevice;
	}

	public void setmDevice(BluetoothDevice mDevice) {
		this.mDevice = mDevice;
	}

	@Override
	public String toString() {
		return "SearchDevice [device_image=" + device_image + ", device_name="
				+ device_name + ", mCode=" + mCode + ", mMac=" + mMac
				+ ", mDeviceName=" + mDeviceName + ", mDevice=" + mDevice + "]";
	}

	
}
