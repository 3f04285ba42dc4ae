/*
 * Carries one prescription image record bound by Gson. It has the same document fields as
 * DisplayChildDocuments, plus patient and doctor details, a numeric createDate and a record id.
 * Primitive fields stay 0 when their key is missing: size, file id, share count, createDate and
 * id. String fields stay null in the same case. A selected flag, declared among the accessors,
 * holds selection state that is set through setSelected.
 */
package com.nordario.doctorapp.documentModule.bean;

import com.google.gson.annotations.SerializedName;

public class PrescriptionImgPojo {
    @SerializedName("title")
    private String _title;

    @SerializedName("description")
    private String _description;

    @SerializedName("extension")
    private String _extension;

    /**
     * Read from "modifiedDate" as a String, apart from the numeric createDate below; no code here
     * links the two.
     */
    @SerializedName("modifiedDate")
    private String _modifierdate;

    @SerializedName("size")
    private long _size;

    @SerializedName("fileEntryId")
    private long _fileId;

    @SerializedName("type")
    private String _type;


    @SerializedName("thumbnailURL")
    private String _thumbnailUrl;

    @SerializedName("shareStatusCount")
    private int _shareStatusCount;


    @SerializedName("fileDownloadURL")
    private String _filedownloadURL;

    @SerializedName("patientName")
    private String patientName;

    /**
     * A long, unlike the String date above, so a missing "createDate" key leaves it at 0.
     */
    @SerializedName("createDate")
    private long createDate;

    @SerializedName("doctorName")
    private String doctorName;

    @SerializedName("patientGender")
    private String patientGender;

    /**
     * Age is kept as a String, so no numeric range is applied to it.
     */
    @SerializedName("patientAge")
    private String patientAge;

    /**
     * Record id from the "id" key; it is 0 when the key is absent, which looks the same as an
     * explicit id of 0.
     */
    @SerializedName("id")
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }



    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public String get_title() {
        return _title;
    }

    public void set_title(String _title) {
        this._title = _title;
    }

    public String get_description() {
        return _description;
    }

    public void set_description(String _description) {
        this._description = _description;
    }

    public String get_extension() {
        return _extension;
    }

    public void set_extension(String _extension) {
        this._extension = _extension;
    }

    public String get_modifierdate() {
        return _modifierdate;
    }

    public void set_modifierdate(String _modifierdate) {
        this._modifierdate = _modifierdate;
    }

    public long get_size() {
        return _size;
    }

    public void set_size(long _size) {
        this._size = _size;
    }

    public long get_fileId() {
        return _fileId;
    }

    public void set_fileId(long _fileId) {
        this._fileId = _fileId;
    }

    public String get_thumbnailUrl() {
        return _thumbnailUrl;
    }

    public void set_thumbnailUrl(String _thumbnailUrl) {
        this._thumbnailUrl = _thumbnailUrl;
    }

    public int get_shareStatusCount() {
        return _shareStatusCount;
    }

    public void set_shareStatusCount(int _shareStatusCount) {
        this._shareStatusCount = _shareStatusCount;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public String get_filedownloadURL() {
        return _filedownloadURL;
    }

    public void set_filedownloadURL(String _filedownloadURL) {
        this._filedownloadURL = _filedownloadURL;
    }
}
