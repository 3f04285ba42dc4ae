/*
 * Describes one configuration entry: company, configuration and organisation ids, property and
 * description text, a role name, and status, view, update and delete flags. Gson fills the fields
 * by reflection, matching each JSON key named in @SerializedName. Any key the JSON lacks keeps its
 * Java default: 0 for longs, false for booleans and null for strings.
 */
package com.nordario.liferay.model;

import com.google.gson.annotations.SerializedName;

public class InstanceConfigurationsModel {
	@SerializedName("companyId")
	long companyId;
	@SerializedName("configurationId")
	long configurationId;
	@SerializedName("property")
	String property;
	@SerializedName("description")
	String description;
	@SerializedName("organizationId")
	long organizationId;
	/**
	 * The key is the capitalised "Status"; Gson matches names exactly, so a lower-case "status" in
	 * the JSON would leave this field false.
	 */
	@SerializedName("Status")
	boolean Status;
	@SerializedName("updateStatus")
	boolean updateStatus;
	@SerializedName("viewStatus")
	boolean viewStatus;

	/**
	 * Like the other fields, this has no access modifier, so code in the same package can read or
	 * change it directly without going through the accessors.
	 */
	@SerializedName("deleteStatus")
	boolean deleteStatus;
	@SerializedName("roleName")
	String roleName;

	public long getOrganizationId() {
		return organizationId;
	}

	public void setOrganizationId(long organizationId) {
		this.organizationId = organizationId;
	}

	public boolean isStatus() {
		return Status;
	}

	public void setStatus(boolean status) {
		Status = status;
	}

	public long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}

	public boolean isUpdateStatus() {
		return updateStatus;
	}

	public void setUpdateStatus(boolean updateStatus) {
		this.updateStatus = updateStatus;
	}

	public boolean isDeleteStatus() {
		return deleteStatus;
	}

	public void setDeleteStatus(boolean deleteStatus) {
		this.deleteStatus = deleteStatus;
	}

	public String getProperty() {
		return property;

	}
	public void setProperty(String property) {
		this.property = property;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public long getConfigurationId() {
		return configurationId;
	}
	public void setConfigurationId(long configurationId) {
		this.configurationId = configurationId;
	}
	public boolean isViewStatus() {
		return viewStatus;
	}
	public void setViewStatus(boolean viewStatus) {
		this.viewStatus = viewStatus;
	}

}
