/*
 * Gson-mapped file entry of a document folder; it adds createDate and mediaId to the inherited
 * DisplayChildDocuments fields and offers the inherited values again through camelCase getters.
 */
package com.nordario.doctorapp.documentModule.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One file of a document folder (get-user-specific-files, get-user-shared-files-on-folder-basis).
 * The file keys are those of {@link DisplayChildDocuments}; createDate and mediaId are the two
 * further keys that {@link ChildDocumentList_Info} reads for the same entry.
 */
public class ChildDocumentListBean extends DisplayChildDocuments {
    /**
     * Kept as the string that was sent; nothing here parses it into a date.
     */
    @SerializedName("createDate")
    private String createDate;

    @SerializedName("mediaId")
    private String mediaId;

    public String getTitle() {
        return get_title();
    }

    public String getDescription() {
        return get_description();
    }

    public String getExtension() {
        return get_extension();
    }

    public String getCreateDate() {
        return createDate;
    }

    public long getSize() {
        return get_size();
    }

    /**
     * Returns the inherited file id under the name the callers use.
     */
    public long getFileEntryId() {
        return get_fileId();
    }

    public String getThumbnailURL() {
        return get_thumbnailUrl();
    }

    public String getFileDownloadURL() {
        return get_filedownloadURL();
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getType() {
        return get_type();
    }
}
