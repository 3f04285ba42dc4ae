/*
 * Fetches the week's events for one calendar id in the background and passes the JSON to the
 * day-view schedule screen. Each constructor records the calendar id and a className tag that
 * decides whether onPostExecute delivers anything. Failures go through ExceptionHandlingUtil to
 * the handler methods. Each handler stores its message in the exception field so that
 * onPostExecute can show it as a toast.
 */
package com.nordario.doctorapp.doctorScheduleModule.async;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.DoctorProfile;
import com.nordario.doctorapp.doctorScheduleModule.ui.DayViewSchedule;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.ExceptionHandlingUtil;
import com.kx.wcms.ws.calendarservices.slottimmings.SlottimmingsService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONObject;

public class DayViewAsyncTask extends AsyncTask<Void,Void,JSONObject> implements ExceptionHandlingUtil.AllExceptionHandle{
    DayViewSchedule activity;
    Long calId;
    /**
     * Holds "DayViewSchedule" or "DoctorProfile". Only the first receives the result, so a task
     * built for DoctorProfile fetches the data and then drops it.
     */
    String className ="";
    DoctorProfile activityDoctorProfile;
    private String exception = "";

    public DayViewAsyncTask(DayViewSchedule activity, Long calId) {
        Log.e("jordan","jordan11111");
        this.activity = activity;
        this.calId = calId;
        className = "DayViewSchedule";
    }

    public DayViewAsyncTask(DoctorProfile activityDoctorProfile, Long calId) {
        this.activityDoctorProfile = activityDoctorProfile;
        this.calId = calId;
        className = "DoctorProfile";
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        JSONObject userEventDates=null;
        try {
            SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext());
            // A missing preference becomes -1. A non-numeric one throws NumberFormatException
            // inside the try, which is handled like a failed request.
            String userId = sharedPreferences.getString("userId","-1");
            long userAccId=Long.parseLong(userId);
            ArrayList<Object> mEvents = new  ArrayList<Object>();
            Session session = SettingsUtil.getSession();
            SlottimmingsService slottimmingsService = new SlottimmingsService(session);
            Log.e("data send server",userId+calId+"");
            // On any failure userEventDates stays null, and that null is what onPostExecute hands
            // to weekViewData.
            userEventDates = slottimmingsService.getEventsOnWeekBasis(userAccId, calId);
            Log.e("DataJSON",userEventDates.toString());

        } catch (final Exception e) {
            Log.d("AllException", e.toString() + '\n' + e.getClass() + '\n' + e.getMessage());
            // Called on the background thread, unlike Calendar_AsyncTask, which posts the same
            // call to the UI thread, so the handlers below only keep the message for onPostExecute.
            new ExceptionHandlingUtil().set_AllExceptionHandle(this,e);
            Log.d("AllException_day", e.toString() + '\n' + e.getClass() + '\n' + e.getMessage());
            Log.e("exception ", e.toString());
        }
        return userEventDates;
    }

    @Override
    protected void onPostExecute(JSONObject JsonObject) {
        super.onPostExecute(JsonObject);
        // The stored message is shown first, and the screen still gets its result, which is null
        // after a failure.
        if (exception.length()!=0)
            Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();

          if(className.equalsIgnoreCase("DayViewSchedule")){
              activity.weekViewData(JsonObject);
          }
    }
    @Override
    public void Security_Exception(String exception) {
        Log.e("ExceptionSecurity1",exception);
        // Each handler only records the message; nothing here touches the UI, since these calls
        // arrive on the background thread.
        this.exception = exception;
    }

    @Override
    public void NetworkOff_Exception(String exception) {
        Log.e("NetworkIssue",exception);
        this.exception = exception;
    }

    @Override
    public void SSlHandShake_Exception(String exception) {
        Log.e("SSLHandeShake",exception);
        this.exception = exception;
    }

    @Override
    public void NetworkTimeOut_Exception(String exception) {
        Log.e("ConnectionTimeOut",exception);
        this.exception = exception;
    }

    @Override
    public void Server_Exception(String exception) {
        Log.e("ServerRunTimeException",exception);
        this.exception = exception;
    }

}
