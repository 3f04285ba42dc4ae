/*
 * Gson maps the JSON key "userId" to the userId field, which stays 0 when the key is absent.
 */
package com.nordario.liferay.model;

import com.google.gson.annotations.SerializedName;

public class RegisterPatientThroughDoctorBean {

	@SerializedName("userId")
	long userId;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}
}
