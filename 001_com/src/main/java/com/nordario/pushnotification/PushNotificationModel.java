/*
 * Holds one notification entry, built by NotificationActivity from the server response and read
 * back by its adapter. It is plain getters and setters with no checks, and any key missing from
 * the response leaves its field null or false.
 */
package com.nordario.pushnotification;

public class PushNotificationModel {

    private String _androidAction;
    /**
     * Stores the server's fcmNotificationId as text.
     */
    private String _userNotificationEventId;
    private String _notificationText;
    private String _title;
    /**
     * Already-formatted text from convertTime, such as "Jan 02, 1970 12:00 AM", not raw
     * milliseconds.
     */
    private String _timeStamp;
    /**
     * Defaults to false, so an entry whose response lacks readUnreadStatus is treated as unread.
     */
    private boolean _readUnreadStatus;

    public String get_androidAction() {
        return _androidAction;
    }

    public void set_androidAction(String _androidAction) {
        this._androidAction = _androidAction;
    }

    public String get_title() {
        return _title;
    }

    public void set_title(String _title) {
        this._title = _title;
    }

    public boolean get_readUnreadStatus() {
        return _readUnreadStatus;
    }

    public void set_readUnreadStatus(boolean _readUnreadStatus) {
        this._readUnreadStatus = _readUnreadStatus;
    }

    public String get_notificationText() {
        return _notificationText;
    }

    public void set_notificationText(String _notificationText) {
        this._notificationText = _notificationText;
    }

    public String get_userNotificationEventId() {
        return _userNotificationEventId;
    }

    public void set_userNotificationEventId(String _userNotificationEventId) {
        this._userNotificationEventId = _userNotificationEventId;
    }

    public String get_timeStamp() {
        return _timeStamp;
    }

    public void set_timeStamp(String _timeStamp) {
        this._timeStamp = _timeStamp;
    }
}
