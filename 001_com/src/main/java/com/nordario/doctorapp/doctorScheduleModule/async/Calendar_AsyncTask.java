/*
 * Loads the signed-in user's calendar id from the slot-timings service in the background and hands
 * the result to whichever of three schedule screens started it. Each constructor records its
 * screen, a type string and the userId from default shared preferences. onPostExecute then uses
 * the type to choose which screen's getCalenderID receives the list. A failed request is posted to
 * the UI thread and passed to ExceptionHandlingUtil, which calls back one of the handler methods
 * here. The type must match the screen given to the constructor, because only that screen's field
 * is set.
 */
package com.nordario.doctorapp.doctorScheduleModule.async;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.nordario.Utils.CommanData;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.calendar.CreateSchudle;
import com.nordario.doctorapp.doctorScheduleModule.model.Calendar_model;
import com.nordario.doctorapp.doctorScheduleModule.ui.AddSchedule;
import com.nordario.doctorapp.doctorScheduleModule.ui.EditSchedule;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.ExceptionHandlingUtil;
import com.kx.wcms.ws.calendarservices.slottimmings.SlottimmingsService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONObject;

public class Calendar_AsyncTask extends AsyncTask<Void,Void, ArrayList<Calendar_model>> implements ExceptionHandlingUtil.AllExceptionHandle {

    private static String _CLASS_NAME = "com.nordario.doctorapp.doctorScheduleModule.async.Calendar_AsyncTask";
    CreateSchudle createSchudleActivity;
    AddSchedule addScheduleActivity;
    EditSchedule editSchedule;
    /**
     * The session is taken when the task object is created, not when it runs.
     */
    Session session = SettingsUtil.getSession();
    Activity activity;
    private Exception _exception;
    /**
     * Compared case-insensitively with "CreateSchedule", "AddSchedule" and "EditSchedule"; any
     * other value means no screen receives the result.
     */
    String type ="";
    private String exception= "";
    long userId;

    public Calendar_AsyncTask(CreateSchudle createSchudleActivity, String type) {
        this.createSchudleActivity = createSchudleActivity;
        this.type = type;
        SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(createSchudleActivity);
        // A missing "userId" preference becomes -1, while a stored value that is not a number
        // throws NumberFormatException from the constructor.
        userId=Long.parseLong(sharedPreferences.getString("userId", "-1"));
        activity=createSchudleActivity;
    }

    public Calendar_AsyncTask(AddSchedule addScheduleActivity, String type) {
        this.addScheduleActivity = addScheduleActivity;
        this.type = type;
        SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(addScheduleActivity);
        userId=Long.parseLong(sharedPreferences.getString("userId", "-1"));
        activity=addScheduleActivity;
    }

    public Calendar_AsyncTask(EditSchedule editSchedule, String type) {
        this.editSchedule = editSchedule;
        this.type = type;
        SharedPreferences sharedPreferences=PreferenceManager.getDefaultSharedPreferences(editSchedule);
        userId=Long.parseLong(sharedPreferences.getString("userId", "-1"));
        activity=editSchedule;
    }

    @Override
    protected ArrayList<Calendar_model> doInBackground(Void... voids) {
        ArrayList<Calendar_model> mCal = new ArrayList<Calendar_model>();
        SlottimmingsService service = new SlottimmingsService(session);

        try {
            JSONObject slotJsonObject = service.getUserCalendarId(userId);
            Log.e("slotJsonObject", slotJsonObject.toString());

            // Adds one Calendar_model per key in the response, each built from the whole object. A
            // response with two keys therefore yields two models from the same data.
            for (int i = 0; i < slotJsonObject.length(); i++) {
                mCal.add(new Calendar_model(slotJsonObject));
            }
        } catch (final Exception e) {
            Log.d("AllException", e.toString() + '\n' + e.getClass() + '\n' + e.getMessage());
            // The handler is posted to the UI thread because Security_Exception builds and shows a
            // dialog there.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ExceptionHandlingUtil mExp = new ExceptionHandlingUtil();
                    mExp.set_AllExceptionHandle(Calendar_AsyncTask.this, e);

                }
            });
            // When the exception flag preference is "true", the message is kept for a toast in
            // onPostExecute; otherwise only the stack trace is printed. Either way the list,
            // possibly empty, is still delivered.
            if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
                exception = e.getMessage();
            }
            else{
                e.printStackTrace();
            }

        }


        return mCal;
    }


    @Override
    public void onCancelled(ArrayList<Calendar_model> calendar_models) {
        Log.e(_CLASS_NAME, "Couldn't get users", _exception);
        if (exception.length()!=0)
            Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onPostExecute(ArrayList<Calendar_model> mCal) {
        Log.e("Post", "Post excecute");
        // The toast appears before delivery, and the screen still receives the list after a
        // failure.
        if (exception != null && exception.length()!=0)
            Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
        if (type.equalsIgnoreCase("CreateSchedule")) {
            createSchudleActivity.getCalenderID(mCal);

        } else if (type.equalsIgnoreCase("AddSchedule")) {
            addScheduleActivity.getCalenderID(mCal);

        } else if (type.equalsIgnoreCase("EditSchedule")) {
            editSchedule.getCalenderID(mCal);

        }
    }

    @Override
    public void Security_Exception(String exception) {
        // The dialog cannot be dismissed, so the user can only leave through OK, which opens
        // CommanData and finishes the current screen.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        alertDialog.setMessage(exception);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent logout = new Intent(activity, CommanData.class);
                activity.startActivity(logout);
                Toast.makeText(activity, "Logout ", Toast.LENGTH_LONG).show();
                activity.finish();
            }

        });
        alertDialog.create().show();
    }

    @Override
    public void NetworkOff_Exception(String exception) {
        Log.e("NetworkIssue",exception);
        // Network, handshake, timeout and server errors reach a screen only for the CreateSchedule
        // type; for the other two types they are only logged.
        if (type.equalsIgnoreCase("CreateSchedule")) {
            createSchudleActivity.updateView(exception);

        }
    }

    @Override
    public void SSlHandShake_Exception(String exception) {
        Log.e("SSLHandeShake", exception);
        if (type.equalsIgnoreCase("CreateSchedule")) {
            createSchudleActivity.updateView(exception);

        }
    }

    @Override
    public void NetworkTimeOut_Exception(String exception) {
        Log.e("ConnectionTimeOut", exception);
        if (type.equalsIgnoreCase("CreateSchedule")) {
            createSchudleActivity.updateView(exception);

        }
    }

    @Override
    public void Server_Exception(String exception) {
        Log.e("ServerRunTimeException", exception);
        if (type.equalsIgnoreCase("CreateSchedule")) {
            createSchudleActivity.updateView(exception);

        }
    }

}
