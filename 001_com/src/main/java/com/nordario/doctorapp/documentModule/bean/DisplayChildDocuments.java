/*
 * Carries one document record that Gson binds through the JSON keys given in @SerializedName, plus
 * a selected flag that setSelected toggles. Unlike ChildDocumentList_Info, it reads the date from
 * "modifiedDate" and types size and file id as long. A missing numeric key therefore leaves the
 * value at 0 rather than at a string default.
 */
package com.nordario.doctorapp.documentModule.bean;

import com.google.gson.annotations.SerializedName;

public class DisplayChildDocuments {
    @SerializedName("title")
    private String _title;

    @SerializedName("description")
    private String _description;

    @SerializedName("extension")
    private String _extension;

    /**
     * Bound to "modifiedDate", not "createDate" as in ChildDocumentList_Info, and stays null when
     * the key is missing.
     */
    @SerializedName("modifiedDate")
    private String _modifierdate;

    /**
     * Gson sets these primitives only when the key is present; otherwise they keep Java's default
     * of 0.
     */
    @SerializedName("size")
    private long _size;

    @SerializedName("fileEntryId")
    private long _fileId;

    @SerializedName("type")
    private String _type;


    @SerializedName("thumbnailURL")
    private String _thumbnailUrl;

    /**
     * Stays 0 when the response has no "shareStatusCount" key.
     */
    @SerializedName("shareStatusCount")
    private int _shareStatusCount;


    @SerializedName("fileDownloadURL")
    private String _filedownloadURL;


    /**
     * Has no annotation, but it is not transient, so Gson with default settings still writes it
     * under the key "selected" and reads it back from that key. It starts as false.
     */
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
