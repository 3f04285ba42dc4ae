/*
 * Process-wide singleton that builds and posts high-priority, auto-cancelling notifications with
 * big text and the default sound, each opening a given intent when tapped. It keeps the first
 * context passed to getInstance, and the service here always passes the application context.
 */
package com.nordario.common.androidapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.nordario.doctorapp.R;

public class MyNotificationManager {
    private String CHANNEL_ID = "";

    private static MyNotificationManager mInstance;
    private Context mCtx;

    private MyNotificationManager(Context context) {
        mCtx = context;
    }

    /**
     * Later calls ignore their context argument and return the instance built with the first one.
     */
    public static synchronized MyNotificationManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new MyNotificationManager(context);
        }
        return mInstance;
    }

    public void displayNotification(String title, String body, String channelId, Intent intent) {
        CHANNEL_ID = channelId;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mCtx, channelId)
                .setSmallIcon(R.mipmap.applogo)
                .setContentTitle(title)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentText(body)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body));

        // Request code 0 with FLAG_UPDATE_CURRENT reuses any existing PendingIntent for the same
        // target screen and replaces its extras with this intent's.
        mBuilder.setContentIntent(PendingIntent.getActivity(mCtx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        NotificationManager mNotifyMgr =
                (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);

        if (mNotifyMgr != null) {
            // The fixed ID 1 means each new notification replaces the one currently shown.
            mNotifyMgr.notify(1, mBuilder.build());
        }
    }
}
