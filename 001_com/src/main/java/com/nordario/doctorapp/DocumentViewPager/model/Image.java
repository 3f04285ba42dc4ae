/*
 * Holds eleven string fields behind plain getters and setters. Strings are Serializable, so
 * default serialization covers the whole object without custom code.
 */
package com.nordario.doctorapp.DocumentViewPager.model;

import java.io.Serializable;

/**
 * One file of a document list as the slideshow shows it: names, the thumbnail and full-size
 * URLs, and the details shown in its info dialog. Passed in a Bundle, so it is Serializable.
 */
public class Image implements Serializable {
    /**
     * Every value, including size, timestamp and the ids, is kept as a string exactly as set;
     * nothing is parsed or checked here. small and medium have setters but no getters, so they are
     * write-only within this class.
     */
    private String name, small, medium, large, timestamp, description, extension, size, fileId, fileType, mediaId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public String getLarge() {
        return large;
    }

    public void setLarge(String large) {
        this.large = large;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getfileId() {
        return fileId;
    }

    public void setfileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
