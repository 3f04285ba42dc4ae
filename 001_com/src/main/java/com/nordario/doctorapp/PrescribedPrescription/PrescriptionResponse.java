/*
 * Plain data holder that Gson fills from, and writes to, a JSON object describing a stored
 * prescription: each private field is bound to the JSON key named in its @SerializedName, and the
 * getters and setters only read and write those fields with no checks.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrescriptionResponse {

    @SerializedName("createDate")
    @Expose
    private Integer createDate;
    @SerializedName("doctorId")
    @Expose
    private Integer doctorId;
    @SerializedName("followUp")
    @Expose
    private String followUp;
    /**
     * modifiedDate, like createDate, is held as a 32-bit Integer, so only JSON numbers within int
     * range can be parsed into it.
     */
    @SerializedName("modifiedDate")
    @Expose
    private Integer modifiedDate;
    @SerializedName("organizationId")
    @Expose
    private Integer organizationId;
    @SerializedName("patientId")
    @Expose
    private Integer patientId;
    @SerializedName("prescriptionId")
    @Expose
    private Integer prescriptionId;
    @SerializedName("suggestion")
    @Expose
    private String suggestion;
    /**
     * uuid is kept as a plain String, with no format check on read or write.
     */
    @SerializedName("uuid")
    @Expose
    private String uuid;

    /**
     * @return
     *     The createDate
     */
    public Integer getCreateDate() {
        return createDate;
    }

    /**
     * @param createDate
     *     The createDate
     */
    public void setCreateDate(Integer createDate) {
        this.createDate = createDate;
    }

    /**
     * @return
     *     The doctorId
     */
    public Integer getDoctorId() {
        return doctorId;
    }

    /**
     * @param doctorId
     *     The doctorId
     */
    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    /**
     * @return
     *     The followUp
     */
    public String getFollowUp() {
        return followUp;
    }

    /**
     * @param followUp
     *     The followUp
     */
    public void setFollowUp(String followUp) {
        this.followUp = followUp;
    }

    /**
     * @return
     *     The modifiedDate
     */
    public Integer getModifiedDate() {
        return modifiedDate;
    }

    /**
     * @param modifiedDate
     *     The modifiedDate
     */
    public void setModifiedDate(Integer modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    /**
     * @return
     *     The organizationId
     */
    public Integer getOrganizationId() {
        return organizationId;
    }

    /**
     * @param organizationId
     *     The organizationId
     */
    public void setOrganizationId(Integer organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * @return
     *     The patientId
     */
    public Integer getPatientId() {
        return patientId;
    }

    /**
     * @param patientId
     *     The patientId
     */
    public void setPatientId(Integer patientId) {
        this.patientId = patientId;
    }

    /**
     * @return
     *     The prescriptionId
     */
    public Integer getPrescriptionId() {
        return prescriptionId;
    }

    /**
     * @param prescriptionId
     *     The prescriptionId
     */
    public void setPrescriptionId(Integer prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    /**
     * @return
     *     The suggestion
     */
    public String getSuggestion() {
        return suggestion;
    }

    /**
     * @param suggestion
     *     The suggestion
     */
    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    /**
     * @return
     *     The uuid
     */
    public String getUuid() {
        return uuid;
    }

    /**
     * @param uuid
     *     The uuid
     */
    public void setUuid(String uuid) {
        // Setters store the value as given, including null; a default Gson leaves null fields out
        // of the JSON it writes.
        this.uuid = uuid;
    }

}
