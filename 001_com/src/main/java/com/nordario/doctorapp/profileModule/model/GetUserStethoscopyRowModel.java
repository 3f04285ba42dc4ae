/*
 * Holds one stethoscope recording row read by Gson: when it was created, where its file can be
 * downloaded, its description and its reading id.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

public class GetUserStethoscopyRowModel {
    /**
     * Boxed Longs, so a missing key leaves null rather than 0. Unboxing a null into a long throws
     * a NullPointerException.
     */
    @SerializedName("createDate")
    Long createDate;

    @SerializedName("fileDownloadURL")
    String fileDownloadURL;

    @SerializedName("description")
    String description;

    @SerializedName("readingId")
    Long readingId;

    public Long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Long createDate) {
        this.createDate = createDate;
    }


    public String getFileDownloadURL() {
        return fileDownloadURL;
    }

    public void setFileDownloadURL(String fileDownloadURL) {
        this.fileDownloadURL = fileDownloadURL;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getReadingId() {
        return readingId;
    }

    public void setReadingId(Long readingId) {
        this.readingId = readingId;
    }
}
