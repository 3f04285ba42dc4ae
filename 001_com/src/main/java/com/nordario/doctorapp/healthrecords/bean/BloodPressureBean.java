/*
 * Holds two int counts and a data string for blood pressure readings. The constructor sets all
 * three, and each one can be replaced later through its setter. No value is checked, so negative
 * counts or a null string are stored as given.
 */
package com.nordario.doctorapp.healthrecords.bean;

public class BloodPressureBean {
	private int mBloodPressureNumber;
	private int mBloodPressureNOUploadNumber;
	private String mBloodPressureData;

	public int getmBloodPressureNumber() {
		return mBloodPressureNumber;
	}

	public void setmBloodPressureNumber(int mBloodPressureNumber) {
		this.mBloodPressureNumber = mBloodPressureNumber;
	}

	public int getmBloodPressureNOUploadNumber() {
		return mBloodPressureNOUploadNumber;
	}

	public void setmBloodPressureNOUploadNumber(int mBloodPressureNOUploadNumber) {
		this.mBloodPressureNOUploadNumber = mBloodPressureNOUploadNumber;
	}

	public String getmBloodPressureData() {
		return mBloodPressureData;
	}

	public void setmBloodPressureData(String mBloodPressureData) {
		this.mBloodPressureData = mBloodPressureData;
	}

	/**
	 * 血压数据bean
	 * 
	 * @param bloodPressureNumber
	 * @param bloodPressureNOUploadNumber
	 * @param bloodPressureData
	 */
	public BloodPressureBean(int bloodPressureNumber,
			int bloodPressureNOUploadNumber, String bloodPressureData) {
		// The arguments are taken in the same order as the fields, and the two ints are easy to
		// swap by mistake.
		mBloodPressureNumber = bloodPressureNumber;
		mBloodPressureNOUploadNumber = bloodPressureNOUploadNumber;
		mBloodPressureData = bloodPressureData;
	}
}
