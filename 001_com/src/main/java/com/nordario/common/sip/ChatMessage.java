/*
 * Holds one chat entry's text, sender or media kind, content type, timestamp and attachment
 * details (local path, URL, extension, title) as mutable fields. Callers fill it through setters
 * one field at a time, and no setter validates, so any field may stay null. Fields are
 * package-visible, so classes in this package can also read or write them directly, bypassing the
 * accessors.
 */
package com.nordario.common.sip;

public class ChatMessage {
    /* package */ String messageText;
    /* package */ ChatUserType userType;
    /* package */ String contentType;
    /* package */ String dateTime;
    /* package */ String filePath;
    /* package */ String fileUrl;
    /* package */ String extension;
    /* package */ String fileTitle;
    /* package */ String remoteParty;

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setUserType(ChatUserType userType) {
        this.userType = userType;
    }

    public String getMessageText() {
        return messageText;
    }

    public ChatUserType getUserType() {
        return userType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Stored as a String but returned as a CharSequence, so a caller needing a String must convert
     * it.
     */
    public CharSequence getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath(){
        return filePath;
    }

    public void setFileUrl(String url){
        this.fileUrl = url;
    }

    public String getFileUrl(){
        return fileUrl;
    }

    public void setExtension(String extension){
        this.extension = extension;
    }

    public String getExtension(){
        return extension;
    }

    public void setFileTitle(String fileTitle){
        this.fileTitle = fileTitle;
    }

    public String getFileTitle(){
        return fileTitle;
    }
}
