/*
 * Gson target for a report listing: a total count plus a list of ReportValues, each holding one
 * report's service, hospital, doctor, status and dates. Fields are bound by @SerializedName, so
 * the JSON keys stay fixed even if the Java fields are renamed.
 */
package com.nordario.liferay.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportModel {
	/**
	 * Count as sent in the JSON; nothing here checks it against reports.size().
	 */
	@SerializedName("totalReports")
	private long totalReports;

	public long getTotalReports() {
		return totalReports;
	}

	public void setTotalReports(long totalReports) {
		this.totalReports = totalReports;
	}

	/**
	 * Stays null when the JSON has no "reports" key, because Gson leaves absent fields at their
	 * defaults.
	 */
	@SerializedName("reports")
	List<ReportValues> reports;

	public List<ReportValues> getReports() {
		return reports;
	}

	public void setReports(List<ReportValues> reports) {
		this.reports = reports;
	}

	/**
	 * Non-static inner class, so creating one in code needs an enclosing ReportModel, as in
	 * model.new ReportValues().
	 */
	public class ReportValues {

		/**
		 * createDate and finalizeDate are longs, unlike the string ids, and read as 0 when their
		 * keys are absent.
		 */
		@SerializedName("createDate")
		private long createDate;
		@SerializedName("serviceName")
		private String serviceName;
		@SerializedName("serviceUrl")
		private String serviceUrl;
		@SerializedName("hospitalName")
		private String hospitalName;
		@SerializedName("doctorName")
		private String doctorName;
		@SerializedName("serviceId")
		private long serviceId;
		@SerializedName("serviceTat")
		private String serviceTat;
		@SerializedName("status")
		private String status;
		@SerializedName("appointmentId")
		private String appointmentId;
		/**
		 * Package-private, unlike the fields around it, so other classes in this package can read
		 * it without the getter.
		 */
		@SerializedName("finalizeDate")
		long finalizeDate;
		@SerializedName("kxCode")
		private String kxCode;
		@SerializedName("kxResultId")
		private String kxResultId;

		public String getKxCode() {
			return kxCode;
		}

		public void setKxCode(String kxCode) {
			this.kxCode = kxCode;
		}

		public String getKxResultId() {
			return kxResultId;
		}

		public void setKxResultId(String kxResultId) {
			this.kxResultId = kxResultId;
		}

		public String getAppointmentId() {
			return appointmentId;
		}

		public void setAppointmentId(String appointmentId) {
			this.appointmentId = appointmentId;
		}

		public String getServiceTat() {
			return serviceTat;
		}

		public void setServiceTat(String serviceTat) {
			this.serviceTat = serviceTat;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public long getFinalizeDate() {
			return finalizeDate;
		}

		public void setFinalizeDate(long finalizeDate) {
			this.finalizeDate = finalizeDate;
		}

		public String getServiceUrl() {
			return serviceUrl;
		}

		public void setServiceUrl(String serviceUrl) {
			this.serviceUrl = serviceUrl;
		}

		public String getHospitalName() {
			return hospitalName;
		}

		public void setHospitalName(String hospitalName) {
			this.hospitalName = hospitalName;
		}

		public String getServiceName() {
			return serviceName;
		}

		public void setServiceName(String serviceName) {
			this.serviceName = serviceName;
		}

		public long getCreateDate() {
			return createDate;
		}

		public void setCreateDate(long createDate) {
			this.createDate = createDate;
		}

		public String getDoctorName() {
			return doctorName;
		}

		public void setDoctorName(String doctorName) {
			this.doctorName = doctorName;
		}

		public long getServiceId() {
			return serviceId;
		}

		public void setServiceId(long serviceId) {
			this.serviceId = serviceId;
		}
	}

}
