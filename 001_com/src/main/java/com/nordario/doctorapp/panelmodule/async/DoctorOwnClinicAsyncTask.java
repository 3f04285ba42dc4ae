/*
 * Fetches a doctor's own clinics for a group and returns them to whichever screen started the
 * task. Each constructor stores one screen, AddCoupon or RaiseRequest, and sets type to "add" or
 * "raise". onPostExecute uses that tag to pick the screen that receives the list. Only the screen
 * matching the constructor used is non-null.
 */
package com.nordario.doctorapp.panelmodule.async;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.panelmodule.model.DoctorOwnClinic;
import com.nordario.doctorapp.panelmodule.ui.AddCoupon;
import com.nordario.doctorapp.panelmodule.ui.RaiseRequest;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.Package.docpackmap.DocpackmapService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DoctorOwnClinicAsyncTask extends AsyncTask<Void, Void, ArrayList<DoctorOwnClinic>> {

    RaiseRequest raiseRequest;
    AddCoupon addCoupon;
    long userID, communityorgId;
    /**
     * type tags which constructor ran and therefore which screen field is set.
     */
    private String exception = "", type = "";
    boolean isRequestSent;

    public DoctorOwnClinicAsyncTask(AddCoupon add_coupon, long userID, boolean isRequestSent, long mdiGroupId) {
        this.addCoupon = add_coupon;
        this.userID = userID;
        this.isRequestSent = isRequestSent;
        this.communityorgId = mdiGroupId;
        type = "add";
    }

    public DoctorOwnClinicAsyncTask(RaiseRequest raiseRequest, long userID, boolean isRequestSent, long mdiGroupId) {
        this.raiseRequest = raiseRequest;
        this.userID = userID;
        this.isRequestSent = isRequestSent;
        this.communityorgId = mdiGroupId;
        type = "raise";
    }

    @Override
    protected ArrayList<DoctorOwnClinic> doInBackground(Void... voids) {
        ArrayList<DoctorOwnClinic> list = new ArrayList<>();
        Session session = SettingsUtil.getSession();
        DocpackmapService itemService = new DocpackmapService(session);
        DoctorOwnClinic doctorOwnClinic ;
        try {
            // The service is queried with the user id, the request-sent flag and the group id.
            // Each element is parsed by the DoctorOwnClinic constructor.
            JSONArray jsonArray = itemService.getDoctorOwnClinic(userID,isRequestSent,communityorgId);
            Log.e("CountryList", jsonArray.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                doctorOwnClinic = new DoctorOwnClinic(jsonObject);
                list.add(doctorOwnClinic);
            }

        } catch (Exception e) {
            Log.e("Exception",e.toString());
            AppSharedPreference pref = AppSharedPreference.getInstance(JiyoApplication.getContext());
            String exc = pref.getException();
            if (exc.matches("true")) {
                exception = e.getMessage();
            } else {
                e.printStackTrace();
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(ArrayList<DoctorOwnClinic> doctorOwnClinics) {
        // Both checks compare against the tag set in the constructor. For a task built with
        // AddCoupon, only the second branch fires.
        if (type.equalsIgnoreCase("raise")) {
            raiseRequest.getOrganizations(doctorOwnClinics);
        }
        if (type.equalsIgnoreCase("add")) {
            addCoupon.getOrganizations(doctorOwnClinics);
        }
        super.onPostExecute(doctorOwnClinics);
    }

    @Override
    protected void onCancelled(ArrayList<DoctorOwnClinic> doctorOwnClinics) {
        super.onCancelled(doctorOwnClinics);
        if (exception.length() != 0)
            Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
    }

}
