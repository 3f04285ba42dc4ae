/*
 * Mutable holder of a feature name and its status; both are kept as strings and stay null until
 * their setters run.
 */
package com.nordario.liferay.model;

/**
 * A smart-care feature and whether it is on ("true") for the user.
 */
public class SmartCareServicesModel {

	private String featureName, status;

	public String getFeatureName() {
		return featureName;
	}

	public void setFeatureName(String featureName) {
		this.featureName = featureName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
