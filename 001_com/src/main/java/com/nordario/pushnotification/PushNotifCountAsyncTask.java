/*
 * Fetches the user's unread notification count from FcmnotificationService on a background thread
 * and hands it to an INotificationCount callback on the UI thread. The caller passes the callback
 * and user id at construction and then executes the task; doInBackground stores the result in
 * count, and onPostExecute forwards it. A failed call leaves count at its default of 0, so the
 * callback then receives 0.
 */
package com.nordario.pushnotification;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.fcmNotification.fcmnotification.FcmnotificationService;
import com.liferay.mobile.android.service.Session;

public class PushNotifCountAsyncTask extends AsyncTask<Void, Void, Integer> {
    long userId;
    int count;
    boolean archieve;
    /**
     * Set only when the service call fails and the shared preference flag is "true"; it is shown
     * only from onCancelled.
     */
    private String exception = "";
    INotificationCount iNotificationCount;

    public PushNotifCountAsyncTask(INotificationCount iNotificationCount, long userId, boolean archieve) {
        this.userId = userId;
        this.archieve = archieve;
        this.iNotificationCount = iNotificationCount;
    }

    @Override
    protected Integer doInBackground(Void... voids) {

        Session session = SettingsUtil.getSession();

        FcmnotificationService service = new FcmnotificationService(session);

        try {
            count = service.getUnreadNotificationCount(userId);
        } catch (Exception e) {
            Log.e("exception", e.toString());
            String checkFlag = AppSharedPreference.getInstance(JiyoApplication.getContext()).getException();
            if (checkFlag.matches("true")) {
                exception = e.getMessage();
            } else {
                e.printStackTrace();
            }
        }

        return count;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        Log.e("onpost notif count", "" + result);
        // AsyncTask runs onPostExecute on the main thread, so the callback may update views
        // directly.
        iNotificationCount.getNotificationCount(result);
    }

    @Override
    protected void onCancelled(Integer result) {
        super.onCancelled(result);
        // onCancelled runs only when the task was cancelled, and it shows a toast only if an error
        // message was stored.
        if (exception.length() != 0) {
            Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
        }
    }
}
