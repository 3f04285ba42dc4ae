/*
 * Turns a device name that contains a known substring into a model name through checkDevice. The
 * public method only delegates to transName. The static list filled by init plays no part in that
 * mapping.
 */
package com.nordario.doctorapp.healthrecords.bean;

import java.util.ArrayList;
import java.util.List;

public class ContecDevice {
	private static List<String> mContecDevice;
	
	private static void init(){
		mContecDevice =  new ArrayList<String>();
		mContecDevice.add("WT");
		mContecDevice.add("CMSSXT");
		mContecDevice.add("CMSVESD");
		mContecDevice.add("SP10W");
		mContecDevice.add("CMS50EW");
		mContecDevice.add("CMS50IW");
		mContecDevice.add("ABPM50W");
		mContecDevice.add("CONTEC08A");
		mContecDevice.add("PM85");
		mContecDevice.add("FHR01");
		mContecDevice.add("CMS50F");
		mContecDevice.add("CMS50K");
		mContecDevice.add("TEMP030028");
		mContecDevice = null;
	}
	
	public static String checkDevice(String deviceName){
		return transName(deviceName);
	}
	
	// Maps an advertised device name to its model name; later matches win, unmatched names are returned as is
	private static String transName(String deviceName){
		// A null name skips every check and comes back as null.
		String mName = deviceName;
		if (deviceName != null && deviceName.contains("SpO201")) {
			mName = "CMS50EW";
		}
		if (deviceName != null && deviceName.contains("SpO206")) {
			mName = "CMS50IW";
		}
		if (deviceName != null && deviceName.contains("SpO209")) {
			mName = "CMS50K";
		}

		// "BLE" is tested after the SpO201, SpO206 and SpO209 checks, so "SpO206BLE" ends as
		// CMS50K, while "SpO202BLE" ends as CMS50F because SpO202 is tested later.
		if (deviceName != null && deviceName.contains("BLE")) {
			mName = "CMS50K";
		}		
		if (deviceName != null && deviceName.contains("SpO202")) {
			mName ="CMS50F";
		}
		if (deviceName != null && deviceName.contains("BG01")) {
			mName = "CMSSXT";
		}

		if (deviceName != null && deviceName.contains("WT01")) {
			mName = "WT";
		}

		if (deviceName != null && deviceName.contains("NIBP04")) {
			mName = "CONTEC08A";
		}

		if (deviceName != null && deviceName.contains("TEMP03")) {
			mName = "TEMP030028";
		}

		// Either NIBP01 or NIBP02 maps to ABPM50W. A name such as "NIBP04" matches only the
		// earlier check and stays CONTEC08A.
		if (deviceName != null && (deviceName.contains("NIBP01") ||deviceName
				.contains("NIBP02"))) {
			mName = "ABPM50W";
		}

		if (deviceName != null && deviceName.contains("PULMO01")) {
			mName = "SP10W";
		}

		if (deviceName != null && deviceName.contains("PM03")) {
			mName = "PM85";
		}

		// This is the last check, so a name containing both "PM03" and "FHR01" ends as FHR01.
		if (deviceName != null && deviceName.contains("FHR01")) {
			mName = "FHR01";
		}
		return mName;
	}
}
