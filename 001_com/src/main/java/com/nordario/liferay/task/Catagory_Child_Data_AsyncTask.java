/*
 * Fetches a user's clinical profile entries in the background and delivers them as
 * Catagory_Child_Data objects. Each constructor records in type which caller it serves: "one" for
 * the prescription form fragment and "two" for the nurse assessment fragment. onPostExecute uses
 * type to choose the receiver.
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.PrescribedPrescription.PrescriptionFormFragment;
import com.nordario.ipd.NurseAssessmentFragment;
import com.nordario.liferay.model.Catagory_Child_Data;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.profile.v6203.patientprofile.PatientprofileService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Catagory_Child_Data_AsyncTask extends
        AsyncTask<Void, Void, ArrayList<Catagory_Child_Data>> {

    private static String _CLASS_NAME = "com.nordario.liferay.task.Catagory_Child_Data_AsyncTask";
    private Exception _exception;
    private PrescriptionFormFragment _activity;
    private NurseAssessmentFragment _fragment;
    private String exception = "";
    /**
     * The patient whose clinical profile is requested.
     */
    long userId;
    String type;

    public Catagory_Child_Data_AsyncTask(PrescriptionFormFragment activity,
                                         long id) {

        super();
        _activity = activity;

        userId = id;

        type = "one";

    }

    public Catagory_Child_Data_AsyncTask(NurseAssessmentFragment fragment,
                                         long userId) {

        super();

        _fragment = fragment;

        this.userId = userId;

        type = "two";

    }

    @Override
    protected ArrayList<Catagory_Child_Data> doInBackground(Void... params) {

        ArrayList<Catagory_Child_Data> list = new ArrayList<Catagory_Child_Data>();
        Session session = SettingsUtil.getSession();
        PatientprofileService patientprofileService = new PatientprofileService(
                session);

        try {
            // Each JSON object in the returned array becomes one Catagory_Child_Data, kept in
            // order.
            JSONArray data = patientprofileService.getUserClinicalProfile(userId);

            Log.e("UserDATA", data.toString());

            for (int i = 0; i < data.length(); i++) {
                JSONObject objArrays = data.getJSONObject(i);

                Catagory_Child_Data user = new Catagory_Child_Data(objArrays);

                list.add(user);
            }
            return list;

        } catch (Exception error) {

            // The shared preference decides whether the message is kept for onCancelled's toast or
            // only printed.
            if (AppSharedPreference.getInstance(JiyoApplication.getInstance()).getException().matches("true"))
            {
                exception = error.getMessage();
            } else {
                error.printStackTrace();
            }
            // Returns null on any failure, so the receiver in onPostExecute must accept a null
            // list.
            return null;
        }

    }

    @Override
    public void onCancelled(ArrayList<Catagory_Child_Data> result) {
        Log.e(_CLASS_NAME, "Couldn't get users", _exception);
        if (exception.length() != 0)
            Toast.makeText(JiyoApplication.getInstance(), exception,
                    Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onPostExecute(ArrayList<Catagory_Child_Data> list) {

        // For type one nothing is delivered; type two passes the list, which is null after a
        // failure, to the fragment.
        if (type.equalsIgnoreCase("one")) {

        } else if (type.equalsIgnoreCase("two")) {

            _fragment.catagoryChilddata(list);
        }

        Log.e("Post", "Post excecute");

    }

}
