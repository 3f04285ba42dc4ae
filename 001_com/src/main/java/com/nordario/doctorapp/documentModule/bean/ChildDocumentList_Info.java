/*
 * Holds one document entry read from an org.json JSONObject by copying each known key into a
 * String field. Size and file id become "111" when their key is absent or empty, and media id
 * becomes "111" when its key is absent. Instances sort by lowercase title through compareTo and
 * print as their title through toString. Every field is a String, so Java serialization covers the
 * whole object.
 */
package com.nordario.doctorapp.documentModule.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class ChildDocumentList_Info implements Serializable,Comparable<ChildDocumentList_Info>{
    private String _title = null;
    private String _description = null;
    private String _extension = null;
    private String _modifierdate = null;
    private String _size = null;
    private String _fileId = null;
    private String _type = null;
    private String _mediaSource = null;
    private String _thumbnailUrl = null;
    private String _filedownloadURL = null;
    private String _mediaId = null;
    /**
     * JSON keys read by the constructor; DATE is the key "createDate", whose value is stored in
     * _modifierdate.
     */
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";
    public static final String EXTENSION = "extension";
    public static final String DATE = "createDate";
    public static final String SIZE = "size";
    public static final String FILEID = "fileEntryId";
    public static final String THUMBNAILURL = "thumbnailURL";
    public static final String FILEDOWNLOADURL = "fileDownloadURL";
    public static final String MEDIAID = "mediaId";
    public static final String TYPE = "type";
    public static final String MEDIASOURCE = "mediaSource";

    /**
     * Reads each key only when has() reports it, so a missing key never throws; any JSONException
     * from getString goes to the caller through the throws clause. Keys without a default leave
     * their field null.
     */
    public ChildDocumentList_Info(JSONObject object) throws Exception{
        if(object.has(TITLE))
            _title = object.getString(TITLE);
        if (object.has(DESCRIPTION))
            this._description = object.getString(DESCRIPTION);
        if (object.has(EXTENSION))
            this._extension = object.getString(EXTENSION);
        if (object.has(DATE))
            this._modifierdate = object.getString(DATE);
        // Size gets "111" in two cases, an absent key or an empty value: {} and {"size":""} both
        // give "111", while {"size":"2048"} gives "2048".
        if (object.has(SIZE)){
            if(object.getString(SIZE).equalsIgnoreCase(""))
                _size="111";
            else
                _size=object.getString(SIZE);
        }else{
            _size="111";
        }if(object.has(FILEID)){
            if(object.getString(FILEID).equalsIgnoreCase(""))
                _fileId ="111";
            else
                _fileId=object.getString(FILEID);
        }else{
            _fileId="111";
        }if (object.has(THUMBNAILURL))
            this._thumbnailUrl = object.getString(THUMBNAILURL);
        if (object.has(FILEDOWNLOADURL))
            this._filedownloadURL = object.getString(FILEDOWNLOADURL);
        if (object.has(TYPE))
            this._type = object.getString(TYPE);
        if (object.has(MEDIASOURCE))
            this._mediaSource = object.getString(MEDIASOURCE);
        // Media id differs: only an absent key gives "111", and an empty string is kept as it is.
        if (object.has(MEDIAID))
            this._mediaId = object.getString(MEDIAID);else{
            this._mediaId = "111";
        }
    }



    /**
     * Orders documents by title, ignoring case.
     */

    @Override
    public int compareTo(ChildDocumentList_Info another_Info) {

        // Lowercases both titles with the default locale before comparing, so "apple" comes before
        // "Banana". Both titles must be non-null because toLowerCase is called on each.
        return this._title.toLowerCase().compareTo(another_Info.gettitle().toLowerCase());

    }
    @Override
    public String toString() {
        // Returns the raw title, which is null when the JSON had no title and settitle was never
        // called.
        return _title ;
    }

    public String gettitle() {
        return _title;
    }

    public void settitle(String _title) {
        this._title = _title;
    }

    public String getdescription() {
        return _description;
    }

    public void setdescription(String _description) {
        this._description = _description;
    }

    public String getextension() {
        return _extension;
    }

    public void setextension(String _extension) {
        this._extension = _extension;
    }

    public String getmodifierdate() {
        return _modifierdate;
    }

    public void setmodifierdate(String _modifierdate) {
        this._modifierdate = _modifierdate;
    }

    public String getsize() {
        return _size;
    }

    public void setsize(String _size) {
        this._size = _size;
    }

    public String getfileId() {
        return _fileId;
    }

    public void setfileId(String fileId) {
        this._fileId = fileId;
    }

    public String getthumbnailUrl() {
        return _thumbnailUrl;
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
