/*
 * Fetches, on a background thread, the organizations of type "Hospital" linked to one community,
 * and hands them to MyCommunityProfile. doInBackground turns each JSON object from
 * OrganizationusergroupService into a CommunityOrganizationDetails. On success, AsyncTask calls
 * onPostExecute on the UI thread, which passes the list to getCommunityOrg. On any failure,
 * doInBackground stores the exception in fields and calls cancel, so AsyncTask runs onCancelled
 * instead of onPostExecute. onCancelled reads those fields to log the error and may show a toast.
 */
package com.nordario.doctorapp.panelmodule.async;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.panelmodule.model.CommunityOrganizationDetails;
import com.nordario.doctorapp.panelmodule.ui.MyCommunityProfile;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.profile.v6203.organizationusergroup.OrganizationusergroupService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Community_OrganizationListAsyncTask extends AsyncTask<Void, Void, ArrayList<CommunityOrganizationDetails>> {

    private static String _CLASS_NAME = Community_OrganizationListAsyncTask.class.getName();
    private MyCommunityProfile myCommunityProfile;
    /**
     * exception holds the text onCancelled toasts. It stays empty unless the shared-preference
     * flag enables showing error messages.
     */
    private String communityId, exception = "", type = "";
    /**
     * Keeps the caught exception so onCancelled, which runs later on the UI thread, can log it
     * with its stack trace.
     */
    private Exception _exception;
    /**
     * JSON key names read from each array element. A key absent from an element is filled with a
     * placeholder rather than left unset.
     */
    public static final String SPECIALITY = "speciality";
    public static final String QUALIFICATION = "qualification";
    public static final String IMAGEURL = "imageURL";
    public static final String NAME = "name";
    public static final String STREET1 = "street1";
    public static final String STREET2 = "street2";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String USERID = "userId";
    public static final String ORGNAME = "organizationName";
    public static final String ORGID = "organizationId";

    public Community_OrganizationListAsyncTask(MyCommunityProfile myCommunityProfile, String communityId, String type) {
        this.myCommunityProfile = myCommunityProfile;
        this.communityId = communityId;
        this.type = type;
    }

    @Override
    protected ArrayList<CommunityOrganizationDetails> doInBackground(Void... voids) {
        ArrayList<CommunityOrganizationDetails> list = new ArrayList<>();

        Session session = SettingsUtil.getSession();
        JSONArray jsonarray = new JSONArray();

        OrganizationusergroupService apService = new OrganizationusergroupService(session);
        try {

            // communityId must be a decimal number. A null or non-numeric value makes parseLong
            // throw, which is handled like a service failure and cancels the task.
            jsonarray = apService.getGroupUserOrganization(Long.parseLong(communityId), "Hospital");
            System.out.println("jsonarray:" + jsonarray);
            Log.e("CommunityJsonArray:", jsonarray.toString());
            // An empty array yields an empty list, which still reaches getCommunityOrg through
            // onPostExecute.
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonObject = jsonarray.getJSONObject(i);
                CommunityOrganizationDetails communityDetails = new CommunityOrganizationDetails();
                // Each missing key becomes the string "no" instead of null, so readers of the
                // details compare against "no". A key holding JSON null passes has() and getString
                // returns the text "null".
                if (jsonObject.has(SPECIALITY)) {
                    communityDetails.set_speciality(jsonObject.getString(SPECIALITY));
                } else {
                    communityDetails.set_speciality("no");
                }
                if (jsonObject.has(QUALIFICATION)) {
                    communityDetails.set_qualification(jsonObject.getString(QUALIFICATION));
                } else {
                    communityDetails.set_qualification("no");
                }
                if (jsonObject.has(IMAGEURL)) {
                    communityDetails.set_imageUrl(jsonObject.getString(IMAGEURL));
                } else {
                    communityDetails.set_imageUrl("no");
                }
                if (jsonObject.has(NAME)) {
                    communityDetails.set_name(jsonObject.getString(NAME));
                } else {
                    communityDetails.set_name("no");
                }
                if (jsonObject.has(STREET1)) {
                    communityDetails.set_street1(jsonObject.getString(STREET1));
                } else {
                    communityDetails.set_street1("no");
                }
                if (jsonObject.has(STREET2)) {
                    communityDetails.set_street2(jsonObject.getString(STREET2));
                } else {
                    communityDetails.set_street2("no");
                }
                if (jsonObject.has(USERID)) {
                    communityDetails.set_userId(jsonObject.getString(USERID));
                } else {
                    communityDetails.set_userId("no");
                }
                if (jsonObject.has(ORGNAME)) {
                    communityDetails.set_orgName(jsonObject.getString(ORGNAME));
                } else {
                    communityDetails.set_orgName("no");
                }
                if (jsonObject.has(CITY)) {
                    communityDetails.set_city(jsonObject.getString(CITY));
                } else {
                    communityDetails.set_city("no");
                }
                if (jsonObject.has(STATE)) {
                    communityDetails.set_state(jsonObject.getString(STATE));
                } else {
                    communityDetails.set_state("no");
                }
                if (jsonObject.has(ORGID)) {
                    communityDetails.set_orgId(jsonObject.getString(ORGID));
                } else {
                    communityDetails.set_orgId("no");
                }
                // Entries keep the order of the service's array.
                list.add(communityDetails);
            }

        } catch (Exception e) {
            // Any failure aborts the loop. The partly filled list is still returned, but because
            // the task is cancelled it only reaches onCancelled, which ignores it.
            Log.e(_CLASS_NAME, "Couldnot get Community Details", e);

            AppSharedPreference pref = AppSharedPreference.getInstance(JiyoApplication.getContext());
            String exc = pref.getException();
            // matches is a whole-string regular-expression test, so only a preference value of
            // exactly "true" stores the message for a toast. Any other value only prints the stack
            // trace.
            if (exc.matches("true")) {
                // A null message is stored as "" so the length check in onCancelled stays valid
                // and no toast is shown.
                exception = e.getMessage() != null ? e.getMessage() : "";
            } else {
                e.printStackTrace();
            }

            _exception = e;
            // Cancelling makes AsyncTask deliver the result to onCancelled rather than
            // onPostExecute, so the screen never receives a list after a failure.
            cancel(true);
        }
        return list;
    }

    @Override
    public void onPostExecute(ArrayList<CommunityOrganizationDetails> result) {
        Log.e("One", "Updated");
        // Runs on the UI thread only when doInBackground finished without cancelling. The list may
        // be empty.
        myCommunityProfile.getCommunityOrg(result);
    }

    @Override
    public void onCancelled(ArrayList<CommunityOrganizationDetails> result) {
        Log.e(_CLASS_NAME, "Couldn't get Community List", _exception);
        // Shows a toast only when a message was captured, which means the preference flag was
        // "true" and the message was non-empty.
        if (exception.length() != 0)
            Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();

    }
}
