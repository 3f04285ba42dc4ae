/*
 * Loads the list of categories from the patient profile service in the background and hands them,
 * as Catagory_Info objects, to the screen that created the task. The constructor used sets type to
 * "one" for PrescriptionForm or "two" for NurseAssessmentFragment, and onPostExecute calls
 * catagoryList on the matching one.
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.PrescriptionForm;
import com.nordario.ipd.NurseAssessmentFragment;
import com.nordario.liferay.model.Catagory_Info;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.profile.v6203.patientprofile.PatientprofileService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Catagory_info_AsyncTask extends
        AsyncTask<Void, Void, ArrayList<Catagory_Info>> {

    private static String _CLASS_NAME = "com.nordario.liferay.task.Catagory_info_AsyncTask";
    private Exception _exception;
    private PrescriptionForm _activity;
    private NurseAssessmentFragment _fragment;
    private String exception = "";
    String type;

    public Catagory_info_AsyncTask(PrescriptionForm prescriptionForm) {

        super();
        _activity = prescriptionForm;

        type = "one";

    }

    public Catagory_info_AsyncTask(NurseAssessmentFragment fragment) {

        super();

        _fragment = fragment;

        type = "two";

    }

    @Override
    protected ArrayList<Catagory_Info> doInBackground(Void... params) {

        ArrayList<Catagory_Info> list = new ArrayList<Catagory_Info>();
        Session session = SettingsUtil.getSession();
        PatientprofileService patientprofileService = new PatientprofileService(
                session);

        try {

            Log.e("Data", "hii");
            // The request carries no user id or filter argument.
            JSONArray data = patientprofileService.getCatagories();

            Log.e("UserDATA", data.toString());

            for (int i = 0; i < data.length(); i++) {
                JSONObject objArrays = data.getJSONObject(i);

                // Each JSON object becomes one Catagory_Info, in the order received.
                Catagory_Info user = new Catagory_Info(objArrays);

                list.add(user);
            }
            return list;

        } catch (Exception error) {

            Log.e("catagory info asnyc", error.toString());

            // The shared preference decides whether the message is kept for onCancelled's toast or
            // only printed.
            if (AppSharedPreference.getInstance(JiyoApplication.getInstance()).getException().matches("true")) {
                exception = error.getMessage();
            } else {
                error.printStackTrace();
            }

            // Returns null on any failure, not an empty list.
            return null;
        }

    }

    @Override
    public void onCancelled(ArrayList<Catagory_Info> result) {
        // Runs only on cancellation, and toasts the kept message if there is one.
        Log.e(_CLASS_NAME, "Couldn't get users", _exception);
        if (exception.length() != 0)
            Toast.makeText(JiyoApplication.getInstance(), exception,
                    Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onPostExecute(ArrayList<Catagory_Info> list) {

        // Both receivers get the list as built, or null after a failure.
        if (type.equalsIgnoreCase("one")) {

            _activity.catagoryList(list);

        } else if (type.equalsIgnoreCase("two")) {

            _fragment.catagoryList(list);
        }

        Log.e("Post", "Post excecute");

    }

}
