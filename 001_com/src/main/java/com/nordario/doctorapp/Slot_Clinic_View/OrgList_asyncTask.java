/*
 * Fetches, on a background thread, the organizations of the user in SlotClinicFullView.userId
 * through DocpackmapService.getUserOrganizationForPatient. It uses the role "Doctor" and the
 * companyId stored in the default SharedPreferences, and turns each JSON object into an
 * Organization_Model. On success, onPostExecute passes the list to the SlotClinicFullView given to
 * the constructor through getOrgList. On failure, the task cancels itself, and onCancelled stops
 * the shared SlotClinicFullView.rotateloading spinner instead.
 */
package com.nordario.doctorapp.Slot_Clinic_View;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.Package.docpackmap.DocpackmapService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrgList_asyncTask extends AsyncTask<Void, Void, ArrayList<Organization_Model>>{

    private static String _CLASS_NAME = "com.nordario.doctorapp.Slot_Clinic_View.OrgList_asyncTask";
    private SlotClinicFullView slotClinicFullView;
    /**
     * The session and userId are read when the task object is created, so
     * SlotClinicFullView.userId must be set before construction.
     */
    Session session = SettingsUtil.getSession();
    private Exception _exception;
    /**
     * Holds the message shown in the toast; it stays empty unless the exception flag in
     * AppSharedPreference matches "true".
     */
    private String exception = "";
    String check;

    long  userId=SlotClinicFullView.userId;
    public OrgList_asyncTask(SlotClinicFullView c) {
        slotClinicFullView = c;
        check= "slotClinicFullView";
        Log.e("org","org");
    }

    /************** This method runs in a background thread **********/
    @Override
    protected ArrayList<Organization_Model> doInBackground(Void... voids) {
        ArrayList<Organization_Model> orgArrayList = new ArrayList<Organization_Model>();

            DocpackmapService service = new DocpackmapService(session);


        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(slotClinicFullView);

            // A missing companyId reads as "0" and gives 0. A non-numeric value throws and goes to
            // the catch, just like a failed request.
            long companyId=Long.parseLong(prefs.getString("companyId", "0"));
            JSONArray orgjArray=  service.getUserOrganizationForPatient(userId, "Doctor", companyId);
            Log.e("orgJsonObject", orgjArray.toString());

            for (int i = 0; i < orgjArray.length(); i++) {
                JSONObject object = orgjArray.getJSONObject(i);
                Organization_Model mOrgModel = new Organization_Model(object);
                orgArrayList.add(mOrgModel);
            }

        } catch (Exception e) {
            if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
                exception = e.getMessage();
            }else{
                e.printStackTrace();
            }
            _exception = e;
            // Cancelling sends the partial list to onCancelled instead of the screen.
            cancel(true);
        }
        return orgArrayList;
    }

    /**************** Called when the task is cancelled *****************/
    @Override
    public void onCancelled(ArrayList<Organization_Model> result) {
        Log.e(_CLASS_NAME, "Couldn't get users", _exception);
        SlotClinicFullView.rotateloading.stop();
        if (exception.length() != 0) {
            Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_LONG).show();
        }
    }

    /*********** Called when the organization list has been loaded. *******/
    @Override
    public void onPostExecute(ArrayList<Organization_Model> orgList) {

        Log.e("PostOrg","Post excecute");
        // check is always "slotClinicFullView" from the only constructor, so this branch always
        // runs.
        if(check.equalsIgnoreCase("slotClinicFullView"))
        {
            slotClinicFullView.getOrgList(orgList);
        }


    }
}
