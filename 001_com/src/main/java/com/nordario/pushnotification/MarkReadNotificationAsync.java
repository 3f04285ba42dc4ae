/*
 * Marks one notification as read on the server from a background thread, using the id given at
 * construction. Any failure of the service call is only logged, and nothing is reported back to
 * the caller.
 */
package com.nordario.pushnotification;

import android.os.AsyncTask;
import android.util.Log;

import com.nordario.liferay.util.SettingsUtil;
import com.kx.wcms.ws.fcmNotification.fcmnotification.FcmnotificationService;
import com.liferay.mobile.android.service.Session;

public class MarkReadNotificationAsync extends AsyncTask<Void, Void, Void> {
    long notificationId;

    public MarkReadNotificationAsync(long notificationId) {
        this.notificationId = notificationId;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Session session = SettingsUtil.getSession();

        FcmnotificationService service = new FcmnotificationService(session);

        try {
            service.updateReadUnreadNotification(notificationId);
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }

        return null;
    }
}
