/*
 * Describes one attachment by its thumbnail URL, download URL, extension and title, all required
 * in the source JSON, plus a selection flag kept only in memory. Instances sort by thumbnail URL,
 * ignoring case.
 */
package com.nordario.liferay.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ChatThumbnail_Info implements Serializable, Comparable<ChatThumbnail_Info> {


    public static final String THUMBNAILURL = "thumbnailURL";
    public static final String FILEDOWNLOADURL = "fileDownloadURL";
    public static final String EXTENSION = "extension";
    public static final String TITLE = "title";
    private String _thumbnailUrl;
    private String _fileDownloadUrl;
    private String _extension;
    private String _title;
    /**
     * Not read from JSON; it starts false and changes only through setSelected.
     */
    private boolean selected;

    public ChatThumbnail_Info(JSONObject jsonObject) throws Exception {


        // All four reads use getString, so a missing key throws and no partial instance is built.
        this._thumbnailUrl = jsonObject.getString(THUMBNAILURL);
        this._fileDownloadUrl = jsonObject.getString(FILEDOWNLOADURL);
        this._extension = jsonObject.getString(EXTENSION);
        this._title = jsonObject.getString(TITLE);

    }

    @Override
    public int compareTo(ChatThumbnail_Info another) {

        final int val;

        // Orders by lowercased thumbnail URL, so two attachments that differ only in letter case
        // compare as 0.
        val = this._thumbnailUrl.toLowerCase().compareTo(another.getthumbnailUrl().toLowerCase());
        return val;

    }

    public String getthumbnailUrl() {
        return this._thumbnailUrl;
    }

    public void setthumbnailUrl(String _thumbnailUrl) {
        this._thumbnailUrl = _thumbnailUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public String getfileDownloadUrl() {
        return this._fileDownloadUrl;
    }

    public void setfileDownloadUrl(String _fileDownloadUrl) {
        this._fileDownloadUrl = _fileDownloadUrl;
    }

    public String getextension() {
        return this._extension;
    }

    public void setextension(String _extension) {
        this._extension = _extension;
    }

    public String gettitle() {
        return this._title;
    }

    public void settitle(String _title) {
        this._title = _title;
    }

}
