/*
 * Loads the company's event off-types from the service in the background and hands the list to
 * TimeDayActivity. companyId is read from default shared preferences when the task is built, and
 * becomes -1 when it is missing. A failed request is only logged, so the screen receives whatever
 * entries were parsed before the failure, often an empty list.
 */
package com.nordario.doctorapp.doctorScheduleModule.async;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.doctorScheduleModule.model.EventOffType;
import com.nordario.doctorapp.doctorScheduleModule.ui.TimeDayActivity;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.wcms.ws.calendarservices.eventofftypes.EventofftypesService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;

public class EventOffType_AsyncTask extends AsyncTask<Void, Void, ArrayList<EventOffType>> {

    private static String _CLASS_NAME = "com.nordario.doctorapp.doctorScheduleModule.async.EventOffType_AsyncTask";
    TimeDayActivity activity;
    Session session = SettingsUtil.getSession();
    private Exception _exception;
    private String exception= "";
    long companyId;

    public EventOffType_AsyncTask(TimeDayActivity activity) {
        this.activity = activity;
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext());
        // A non-numeric stored companyId throws NumberFormatException from the constructor rather
        // than from the task.
        companyId=Long.parseLong(sharedPreferences.getString("companyId", "-1"));
    }

    @Override
    protected ArrayList<EventOffType> doInBackground(Void... voids) {
        ArrayList<EventOffType> offType = new ArrayList<EventOffType>();
        EventofftypesService service = new EventofftypesService(session);
        try {
            JSONArray offTypeArray = service.getEventOffType(companyId);
            Log.e("JSONA" , offTypeArray.toString());
            // Each array element becomes one EventOffType, in response order.
            for(int i = 0 ; i< offTypeArray.length(); i++){
                offType.add(new EventOffType(offTypeArray.getJSONObject(i)));
                Log.e("JSON" , offTypeArray.getJSONObject(i).toString());
            }
        } catch (Exception e) {
            Log.d("AllException", e.toString() + '\n' + e.getClass() + '\n' + e.getMessage());
        } return offType;
    }

    @Override
    public void onCancelled(ArrayList<EventOffType> eventOffTypes) {
        Log.e(_CLASS_NAME, "Couldn't get users", _exception);
        if(exception.length() != 0)
            Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPostExecute(ArrayList<EventOffType> users) {
        // Called after a failure too, so getOffDayList has to accept an empty or partial list.
        activity.getOffDayList(users);
    }
}
