/*
 * Loads the members of a community's "Doctor" group on a background thread and hands them to
 * MyCommunityProfile as CommunityOrganizationDetails entries. doInBackground parses the stored
 * community id and asks OrganizationusergroupService for the group's users. It maps each array
 * element field by field, putting "no" in place of every absent key. On any failure it records the
 * exception and calls cancel(true), so onCancelled runs instead of onPostExecute and may show a
 * toast. On success, onPostExecute passes the list to getCommunityDoc.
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

public class Community_DoctorListAsyncTask extends AsyncTask<Void, Void, ArrayList<CommunityOrganizationDetails>> {
    private Exception _exception;
    private String exception = "";
    /**
     * Kept as text and parsed to a long only at call time; the empty default or any non-numeric
     * value makes parseLong throw, which cancels the task.
     */
    private String communityId="";
    private MyCommunityProfile myCommunityProfile;
    private String type="";

    private static String _CLASS_NAME = Community_DoctorListAsyncTask.class.getName();

    /**
     * Response keys: NAME reads "displayName" and ORGNAME reads "organizationName", so each entry
     * carries both a person's name and an organization's name.
     */
    public static final String NAME = "displayName";
    public static final String ORGID = "organizationId";
    public static final String STREET1 = "street1";
    public static final String STREET2 = "street2";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String IMAGEURL = "imageURL";
    public static final String USERID = "userId";
    public static final String SPECIALITY = "speciality";
    public static final String QUALIFICATION = "qualification";
    public static final String ORGNAME = "organizationName";


    public Community_DoctorListAsyncTask(MyCommunityProfile myCommunityProfile, String communityId, String type) {
        this.myCommunityProfile = myCommunityProfile;
        this.communityId = communityId;
        this.type = type;
    }

    @Override
    protected ArrayList<CommunityOrganizationDetails> doInBackground(Void... voids) {
        ArrayList<CommunityOrganizationDetails> communityDetails = new ArrayList<>();
        Session session = SettingsUtil.getSession();
        JSONArray jsonarray=new JSONArray();
        OrganizationusergroupService organizationService = new OrganizationusergroupService(session);
        try {
            // The group name passed to the service is fixed to "Doctor".
            jsonarray = organizationService.getGroupUser(Long.parseLong(communityId),"Doctor");
            System.out.println("jsonarray:"+jsonarray);
            Log.e("CommunityJsonArray:", jsonarray.toString());

            for(int i=0;i<jsonarray.length();i++)
            {
                // getJSONObject throws if an element is not an object; entries added before it
                // stay in the list, but the list then goes to onCancelled, not to the screen.
                JSONObject OnlyJsonobject = jsonarray.getJSONObject(i);
                CommunityOrganizationDetails communityDetails1 = new CommunityOrganizationDetails();

                if (OnlyJsonobject.has(SPECIALITY)) {
                    communityDetails1.set_speciality(OnlyJsonobject.getString(SPECIALITY));
                } else {
                    communityDetails1.set_speciality("no");
                }
                if (OnlyJsonobject.has(QUALIFICATION)) {
                    communityDetails1.set_qualification(OnlyJsonobject.getString(QUALIFICATION));
                } else {
                    communityDetails1.set_qualification("no");
                }
                if (OnlyJsonobject.has(IMAGEURL)) {
                    communityDetails1.set_imageUrl(OnlyJsonobject.getString(IMAGEURL));
                } else {
                    communityDetails1.set_imageUrl("no");
                }
                if (OnlyJsonobject.has(NAME)) {
                    communityDetails1.set_name(OnlyJsonobject.getString(NAME));
                } else {
                    communityDetails1.set_name("no");
                }

                if (OnlyJsonobject.has(STREET1)) {
                    communityDetails1.set_street1(OnlyJsonobject.getString(STREET1));
                } else {
                    communityDetails1.set_street1("no");
                }
                if (OnlyJsonobject.has(STREET2)) {
                    communityDetails1.set_street2(OnlyJsonobject.getString(STREET2));
                } else {
                    communityDetails1.set_street2("no");
                }
                if (OnlyJsonobject.has(USERID)) {
                    // getString turns a numeric id into text, so a userId of 1001 is stored as
                    // "1001".
                    communityDetails1.set_userId(OnlyJsonobject.getString(USERID));
                } else {
                    communityDetails1.set_userId("no");
                }
                if (OnlyJsonobject.has(ORGNAME)) {
                    communityDetails1.set_orgName(OnlyJsonobject.getString(ORGNAME));
                } else {
                    communityDetails1.set_orgName("no");
                }

                if (OnlyJsonobject.has(CITY)) {
                    communityDetails1.set_city(OnlyJsonobject.getString(CITY));
                } else {
                    communityDetails1.set_city("no");
                }
                if (OnlyJsonobject.has(STATE)) {
                    communityDetails1.set_state(OnlyJsonobject.getString(STATE));
                } else {
                    communityDetails1.set_state("no");
                }


                if (OnlyJsonobject.has(ORGID)) {
                    communityDetails1.set_orgId(OnlyJsonobject.getString(ORGID));
                } else {
                    communityDetails1.set_orgId("no");
                }

                communityDetails.add(communityDetails1);
            }
        } catch (Exception e) {
            Log.e(_CLASS_NAME, "Couldnot get Community Details", e);
            // Only the exact flag value "true" stores the message for a toast; any other value
            // just prints the stack trace.
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                exception = e.getMessage();
            } else {
                e.printStackTrace();
            }
            _exception = e;
            // Cancelling makes AsyncTask pass the possibly partial list to onCancelled instead of
            // onPostExecute.
            this.cancel(true);
        }
        return communityDetails;
    }

    /**
     * Called on the UI thread only when every element parsed; the list may be empty if the group
     * has no users.
     */
    public void onPostExecute(ArrayList<CommunityOrganizationDetails> result) {
        Log.e("One", "Updated");
        myCommunityProfile.getCommunityDoc(result);
    }

    /**
     * Shows a toast only when a message was captured; otherwise the failure is visible only in the
     * log.
     */
    public void onCancelled(ArrayList<CommunityOrganizationDetails> result) {
        Log.e(_CLASS_NAME, "Couldn't get Community List", _exception);
        if (exception != null && exception.length() != 0)
            Toast.makeText(JiyoApplication.getContext(),exception,Toast.LENGTH_SHORT).show();

    }
}
