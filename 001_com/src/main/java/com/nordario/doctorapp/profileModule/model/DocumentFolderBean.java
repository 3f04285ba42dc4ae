/*
 * Gson-filled folder entry; folderId is a long, so a folder without that key reads as 0, while
 * name stays null.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

/**
 * One child folder of get-child-folders-for-doctor.
 */
public class DocumentFolderBean {
    @SerializedName("name")
    String name;
    @SerializedName("folderId")
    long folderId;

    public String getName() {
        return name;
    }

    public long getFolderId() {
        return folderId;
    }
}
