/*
 * Gson-filled gallery entry carrying a thumbnail link, a file extension and a type string; nothing
 * here tells an image from a video, that rests on those strings.
 */
package com.nordario.doctorapp.profileModule.model;

import com.google.gson.annotations.SerializedName;

/**
 * One image or video of an organization media gallery.
 */
public class OrganizationMediaGalleryImagesModal {
    @SerializedName("thumbnailURL")
    String thumbnailURL;
    @SerializedName("extension")
    String extension;
    @SerializedName("type")
    String type;

    public String getThumbnailURL() {
        return thumbnailURL;
    }

    public String getExtension() {
        return extension;
    }

    public String getType() {
        return type;
    }
}
