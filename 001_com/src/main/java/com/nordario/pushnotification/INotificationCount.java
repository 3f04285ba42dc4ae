/*
 * Callback through which an unread-notification count is handed to its caller.
 */
package com.nordario.pushnotification;

public interface INotificationCount {
    public void getNotificationCount(Integer count);
}
