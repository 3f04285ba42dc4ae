/*
 * Holds a report listing as Gson reads it: a list of ReportValues under "reports" and a separate
 * count under "totalReports". The count is stored as given and is never checked against the list,
 * so it can differ from reports.size(). For example, 10 entries with a totalReports of 42 are kept
 * exactly as received. Each ReportValues entry describes one service result with its appointment,
 * hospital, doctor and timing data.
 */
package com.nordario.doctorapp.documentModule.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportModel {

    /**
     * Package-private, so classes in this package can read it directly as well as through
     * getReports. It stays null, not empty, when the key is absent.
     */
    @SerializedName("reports")
    List<ReportValues> reports;

    /**
     * Stays 0 when the key is missing.
     */
    @SerializedName("totalReports")
    private long totalReports;

    public long getTotalReports() {
        return totalReports;
    }

    public void setTotalReports(long totalReports) {
        this.totalReports = totalReports;
    }

    public List<ReportValues> getReports() {
        return reports;
    }

    public void setReports(List<ReportValues> reports) {
        this.reports = reports;
    }


    /**
     * An inner (non-static) class, so each instance is tied to an enclosing ReportModel. Code
     * outside this class must create one through an existing ReportModel, as in model.new
     * ReportValues().
     */
    public class ReportValues {

        @SerializedName("appointmentId")
        private String appointmentId;

        @SerializedName("status")
        private String status;

        @SerializedName("serviceTat")
        private String serviceTat;

        /**
         * A long, so it is 0 when the key is absent, while the String fields such as appointmentId
         * stay null.
         */
        @SerializedName("serviceId")
        private long serviceId;

        @SerializedName("kxCode")
        private String kxCode;

        @SerializedName("kxResultId")
        private String kxResultId;

        @SerializedName("doctorName")
        private String doctorName;

        @SerializedName("serviceName")
        private String serviceName;


        @SerializedName("hospitalName")
        private String hospitalName;

        /**
         * createDate and finalizeDate are longs that stay 0 when their keys are missing; nothing
         * here compares or orders them.
         */
        @SerializedName("createDate")
        private long createDate;

        @SerializedName("serviceUrl")
        private String serviceUrl;

        /**
         * Package-private, unlike the other fields, so same-package code can read it without
         * calling getFinalizeDate.
         */
        @SerializedName("finalizeDate")
        long finalizeDate;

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
