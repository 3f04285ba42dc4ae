/*
 * Gson-mapped result holding a total report count as text and the list of report entries.
 */
package com.nordario.liferay.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LabReprotModel {

	@SerializedName("totalReports")
	private String totalReports;

	/**
	 * Filled from the "reports" array; it stays null when that key is absent from the JSON.
	 */
	@SerializedName("reports")
	private List<ReportModel.ReportValues> reprotModel;

	public List<ReportModel.ReportValues> getReprotModel() {
		return reprotModel;
	}

	public void setReprotModel(List<ReportModel.ReportValues> reprotModel) {
		this.reprotModel = reprotModel;
	}

	public String getTotalReports() {
		return totalReports;
	}

	public void setTotalReports(String totalReports) {
		this.totalReports = totalReports;
	}

}
