/*
 * Fetches today's online slots for SlotTab: startTask starts either the all-organizations task or
 * the one-organization task, and each is handed this fragment and delivers its list to getSlot.
 */
package com.nordario.doctorapp.doctorScheduleModule.ui;

import android.os.AsyncTask;

import com.nordario.doctorapp.doctorScheduleModule.async.SlotOnlineAllOrg_AsyncTask;
import com.nordario.doctorapp.doctorScheduleModule.async.SlotOnline_AsyncTask;

/**
 * The online tab of SlotActivity: today's online slots of the organization in the preference
 * "org_id", or of all organizations.
 */
public class SlotOnline extends SlotTab {

    @Override
    void startTask(boolean allOrgs) {
        if (allOrgs) {
            new SlotOnlineAllOrg_AsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new SlotOnline_AsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
