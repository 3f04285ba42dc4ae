/*
 * Holds three configuration strings for Gson mapping. There are no serialized-name annotations, so
 * the JSON keys must equal the field names exactly, for example KXConfiguration.
 */
package com.nordario.liferay.model;

import com.google.gson.annotations.Expose;

public class VersionModel {


	@Expose
	String KXConfiguration;
	@Expose
	String InstanceConfiguration;
	@Expose
	String DashboardItem;

	public String getKXConfiguration() {
		return KXConfiguration;
	}
	public void setKXConfiguration(String kXConfiguration) {
		KXConfiguration = kXConfiguration;
	}
	public String getInstanceConfiguration() {
		return InstanceConfiguration;
	}
	public void setInstanceConfiguration(String instanceConfiguration) {
		InstanceConfiguration = instanceConfiguration;
	}
	public String getDashboardItem() {
		return DashboardItem;
	}
	public void setDashboardItem(String dashboardItem) {
		DashboardItem = dashboardItem;
	}
}
