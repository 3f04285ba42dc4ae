/*
 * Describes one document in a listing, copying title, description, extension, creation date, size,
 * file id, URLs, type, media source and media id from a JSON object. Most keys are optional and
 * leave their field null when absent. Size and file id fall back to "111" when absent or empty,
 * and media id falls back to it only when absent. Instances sort by title, ignoring case, and
 * print as their title.
 */
package com.nordario.liferay.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ChildDocumentList_Info implements Serializable, Comparable<ChildDocumentList_Info> {


    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String EXTENSION = "extension";
    /**
     * The value under the createDate key is stored in _modifierdate and returned by
     * getmodifierdate.
     */
    public static final String DATE = "createDate";
    public static final String SIZE = "size";
    public static final String FILEID = "fileEntryId";
    public static final String THUMBNAILURL = "thumbnailURL";
    public static final String FILEDOWNLOADURL= "fileDownloadURL";
    public static final String TYPE= "type";
    public static final String MEDIASOURCE= "mediaSource";
    public static final String MEDIAID= "mediaId";
    private String _title;
    private String _description;
    private String _extension;
    private String _modifierdate;
    private String _size;
    private String _fileId;
    private String _thumbnailUrl;
    private String _filedownloadURL;
    private String _type;
    private String _mediaSource;
    private String _mediaId;

    /**
     * Every read is guarded by has(), so the constructor does not throw for a missing key; fields
     * without a default stay null.
     */
    public ChildDocumentList_Info(JSONObject jsonObject) throws Exception {

        if (jsonObject.has(TITLE)){
            this._title = jsonObject.getString(TITLE);
        }
        if (jsonObject.has(DESCRIPTION)){
            this._description = jsonObject.getString(DESCRIPTION);
        }
        if (jsonObject.has(EXTENSION)){
            this._extension = jsonObject.getString(EXTENSION);
        }

        if (jsonObject.has(DATE))
            this._modifierdate = jsonObject.getString(DATE);
        if (jsonObject.has(SIZE)) {
            // An empty size string is replaced the same way as a missing one: {"size":""} and {}
            // both give "111", while {"size":"2048"} keeps "2048".
            if(jsonObject.getString(SIZE).equalsIgnoreCase("")){
                this._size = "111";
            } else {
                this._size = jsonObject.getString(SIZE);
            }
        } else {
            this._size = "111";
        }
        if (jsonObject.has(FILEID)) {
            // Same rule as size: a missing or empty fileEntryId becomes "111", and any other value
            // is kept as it is.
            if (jsonObject.getString(FILEID).equalsIgnoreCase(""))
                this._fileId = "111";
            else
                this._fileId = jsonObject.getString(FILEID);
        } else
            this._fileId = "111";

        if (jsonObject.has(THUMBNAILURL)){
            this._thumbnailUrl = jsonObject.getString(THUMBNAILURL);
        }
        if (jsonObject.has(FILEDOWNLOADURL)){
            this._filedownloadURL = jsonObject.getString(FILEDOWNLOADURL);
        }
        if (jsonObject.has(TYPE)){
            this._type = jsonObject.getString(TYPE);
        }
        if (jsonObject.has(MEDIASOURCE)){
            this._mediaSource = jsonObject.getString(MEDIASOURCE);
        }
        // Unlike size and file id, only a missing mediaId is replaced; {"mediaId":""} keeps the
        // empty string.
        if (jsonObject.has(MEDIAID)){
            this._mediaId = jsonObject.getString(MEDIAID);
        }else{
            this._mediaId="111";
        }

    }

    @Override
    public int compareTo(ChildDocumentList_Info another) {

        final int val;

        // When either document was built without a title, _title is null and this call throws
        // NullPointerException.
        val = this._title.toLowerCase().compareTo(another.gettitle().toLowerCase());
        return val;

    }

    /**
     * Returns null for a document whose JSON had no title.
     */
    public String toString() {
        return this._title;
    }
    public String gettitle() {
        return this._title;
    }

    public void settitle(String _title) {
        this._title = _title;
    }
    public String getdescription() {
        return this._description;
    }

    public void setdescription(String _description) {
        this._description = _description;
    }

    public String getextension() {
        return this._extension;
    }

    public void setextension(String _extension) {
        this._extension = _extension;
    }

    public String getmodifierdate() {
        return this._modifierdate;
    }

    public void setmodifierdate(String _modifierdate) {
        this._modifierdate = _modifierdate;
    }

    public String getsize() {
        return this._size;
    }

    public void setsize(String _size) {
        this._size = _size;
    }

    public String getfileId() {
        return this._fileId;
    }

    public void setfileId(String _fileId) {
        this._fileId = _fileId;
    }

    public String getthumbnailUrl() {
        return this._thumbnailUrl;
    }

    public void setthumbnailUrl(String _thumbnailUrl) {
        this._thumbnailUrl = _thumbnailUrl;
    }

    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public String get_mediaSource() {
        return _mediaSource;
    }

    public void set_mediaSource(String _mediaSource) {
        this._mediaSource = _mediaSource;
    }

    public String get_filedownloadURL() {
        return _filedownloadURL;
    }

    public void set_filedownloadURL(String _filedownloadURL) {
        this._filedownloadURL = _filedownloadURL;
    }
    public String get_mediaId() {
        return _mediaId;
    }

    public void set_mediaId(String _mediaId) {
        this._mediaId = _mediaId;
    }

}
