/*
 * Fetches today's physical slots for SlotTab: startTask starts either the all-organizations task
 * or the one-organization task, and each is handed this fragment and delivers its list to getSlot.
 */
package com.nordario.doctorapp.doctorScheduleModule.ui;

import android.os.AsyncTask;

import com.nordario.doctorapp.doctorScheduleModule.async.SlotPhysicalAllOrg_AsyncTask;
import com.nordario.doctorapp.doctorScheduleModule.async.SlotPhysical_AsyncTask;

/**
 * The physical tab of SlotActivity: today's physical slots of the organization in the preference
 * "org_id", or of all organizations.
 */
public class SlotPhysical extends SlotTab {

    @Override
    void startTask(boolean allOrgs) {
        if (allOrgs) {
            new SlotPhysicalAllOrg_AsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new SlotPhysical_AsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
