/*
 * Fetches the list of categories from the patient profile service off the UI thread and delivers
 * it to a NurseAssessmentFragment. Each constructor records its caller and a type marker: "one"
 * for PrescriptionFormFragment and "two" for NurseAssessmentFragment. doInBackground turns every
 * JSON element into a Catagory_Info, and onPostExecute hands the list to the fragment only for
 * type two.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.ipd.NurseAssessmentFragment;
import com.nordario.liferay.model.Catagory_Info;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.profile.v6203.patientprofile.PatientprofileService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Catagory_info_AsyncTask extends AsyncTask <Void,Void,ArrayList<Catagory_Info>> {
    private static String _CLASS_NAME = "com.nordario.doctorapp.PrescribedPrescription.Catagory_info_AsyncTask";

    private PrescriptionFormFragment _activity;
    private NurseAssessmentFragment _fragment;
    private Exception _exception;
    private String exception = "" ;
    String type;

    public Catagory_info_AsyncTask(PrescriptionFormFragment activity){
        _activity = activity;
        type = "one";


    }

    public Catagory_info_AsyncTask(NurseAssessmentFragment activity){
        _fragment = activity;
        type = "two";
    }

    @Override
    protected ArrayList<Catagory_Info> doInBackground(Void... params) {
        ArrayList<Catagory_Info> catagory_Info = new ArrayList<>();
        JSONArray jsonArray;
        Session session = SettingsUtil.getSession();

        PatientprofileService patientprofileService = new PatientprofileService(session);

        try {
            Log.e("Data","hii");

            jsonArray = patientprofileService.getCatagories();

            Log.e("UserDATA",jsonArray.toString());
            // A failure on any element abandons the whole list, and the catch returns null.
            for(int i=0;i<jsonArray.length();i++){
                JSONObject unit_json = jsonArray.getJSONObject(i);
                catagory_Info.add(new Catagory_Info(unit_json));
            }

            return catagory_Info;
        } catch (Exception e) {

            Log.e("catagory info asnyc", e.toString());
            // The message is kept for the cancel toast only when the shared preference reads
            // "true"; otherwise the stack trace is printed.
            if (AppSharedPreference.getInstance(JiyoApplication.getInstance()).getException().matches("true")) {
                exception = e.getMessage();
            } else {
                e.printStackTrace();
            }

            return null;
        }
    }


    /**
     * AsyncTask calls this instead of onPostExecute only after cancel, not after a failed load.
     */
    @Override
    public void onCancelled(ArrayList<Catagory_Info> catagory_infos) {

        Log.e(_CLASS_NAME, "Couldn't get users", _exception);
        if (exception.length() != 0) {
            Toast.makeText(JiyoApplication.getInstance(),exception,Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onPostExecute(ArrayList<Catagory_Info> arrayList) {
        // A task built with the PrescriptionFormFragment constructor delivers nothing; the list,
        // which may be null, reaches only the nurse fragment.
        if (!type.equalsIgnoreCase("one") && type.equalsIgnoreCase("two")){
            _fragment.catagoryList(arrayList);
        }
        Log.e("Post","Post excecute");
    }
}
