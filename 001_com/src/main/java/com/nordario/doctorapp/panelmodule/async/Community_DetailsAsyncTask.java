/*
 * Fetches one community organization record for a given user on a background thread and turns it
 * into a CommunityDetails entry for MyCommunityProfile. doInBackground gets a session from
 * SettingsUtil and asks CommunityorganizationService for the record. It then copies each known
 * JSON key into the model, filling "no" for absent text keys and false for absent flags. Any
 * failure is caught, recorded in the two exception fields and followed by cancel(true). AsyncTask
 * then routes the result to onCancelled, which may show a toast, instead of onPostExecute, which
 * forwards the list to the profile screen.
 */
package com.nordario.doctorapp.panelmodule.async;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.panelmodule.model.CommunityDetails;
import com.nordario.doctorapp.panelmodule.ui.MyCommunityProfile;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.panel.communityorganization.CommunityorganizationService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The result list holds at most one element: it is empty when anything fails before the model is
 * added.
 */
@SuppressWarnings("ALL")
public class Community_DetailsAsyncTask extends AsyncTask<Void, Void, ArrayList<CommunityDetails>> {
    /**
     * The full throwable, set on every failure and used only for the log line in onCancelled.
     */
    private Exception _exception;
    /**
     * Text for the toast, filled only when the shared-preference exception flag allows it; it
     * becomes null if the exception has no message, which onCancelled checks for.
     */
    private String exception = "";
    /**
     * The community id and userID are passed unchanged to the service call, community first and
     * user second.
     */
    private long communityId;
    /**
     * Receives the parsed list on the UI thread through getCommunityDetails, so it must be
     * non-null whenever the task succeeds.
     */
    MyCommunityProfile myCommunityProfile;
    private long userID;

    private static String _CLASS_NAME = Community_DetailsAsyncTask.class.getName();

    /**
     * Keys of the service response, each read only when present, so a key missing from the
     * response gives the default value rather than an error.
     */
    public static final String DISPLAYNAME = "displayName";
    public static final String COUNTRY = "country";
    public static final String CITY = "city";
    public static final String PINCODE = "pincode";
    public static final String DESCRIPTION = "description";
    public static final String TYPE = "type";
    public static final String EMERGENCYNUMBER = "emergencyNumber";
    public static final String ORGANIZATIONID = "organizationId";
    public static final String COMMUNITYTYPE = "communityType";
    public static final String IMAGEURL = "imageURL";
    public static final String CONTACTNUMBER = "contactNumber";
    public static final String NOOFUSERS = "noOfUsers";
    public static final String STREET1 = "street1";
    public static final String STREET2 = "street2";
    public static final String STATE = "state";
    public static final String STATUSOFUSER = "statusOfUser";
    public static final String ISUSERPARTOFORGANIZATION = "isUserPartOfOrganization";
    public static final String GROUPTYPE = "groupType";
    /**
     * The admin flag is read from the "isOrganizationAdministrator" key.
     */
    public static final String ISUSERADMIN = "isOrganizationAdministrator";


    public Community_DetailsAsyncTask(MyCommunityProfile myCommunityProfile, long communityId, long userID) {
        this.myCommunityProfile = myCommunityProfile;
        this.communityId = communityId;
        this.userID = userID;
    }

    @Override
    protected ArrayList<CommunityDetails> doInBackground(Void... voids) {
        ArrayList<CommunityDetails> communityDetails = new ArrayList<>();
        // The session is fetched on each run, so the call uses whatever session SettingsUtil holds
        // at execution time.
        Session session = SettingsUtil.getSession();
        CommunityorganizationService organizationService = new CommunityorganizationService(session);

        try {

            // The response is one JSON object, not an array; a null response throws at toString
            // below and is handled by the catch like any other failure.
            JSONObject jsonObject = organizationService.getCommunityOrganizationForUser(communityId, userID);
            System.out.println("jsonObject:"+jsonObject);
            Log.e("CommunityJsonObject:", jsonObject.toString());

            // getString turns non-string values into text, so a numeric organizationId such as 42
            // is stored as "42".
            CommunityDetails communityDetails1 = new CommunityDetails();
            if (jsonObject.has(PINCODE)) {
                communityDetails1.set_pincode(jsonObject.getString(PINCODE));
            } else {
                communityDetails1.set_pincode("no");
            }
            if (jsonObject.has(COUNTRY)) {
                communityDetails1.set_country(jsonObject.getString(COUNTRY));
            } else {
                communityDetails1.set_country("no");
            }
            if (jsonObject.has(CITY)) {
                communityDetails1.set_city(jsonObject.getString(CITY));
            } else {
                communityDetails1.set_city("no");
            }
            if (jsonObject.has(DISPLAYNAME)) {
                communityDetails1.set_displayName(jsonObject.getString(DISPLAYNAME));
            } else {
                communityDetails1.set_displayName("no");
            }
            if (jsonObject.has(DESCRIPTION)) {
                communityDetails1.set_description(jsonObject.getString(DESCRIPTION));
            } else {
                communityDetails1.set_description("no");
            }
            if (jsonObject.has(TYPE)) {
                communityDetails1.set_type(jsonObject.getString(TYPE));
            } else {
                communityDetails1.set_type("no");
            }
            if (jsonObject.has(EMERGENCYNUMBER)) {
                communityDetails1.set_emergencyNumber(jsonObject.getString(EMERGENCYNUMBER));
            } else {
                communityDetails1.set_emergencyNumber("no");
            }
            if (jsonObject.has(ORGANIZATIONID)) {
                communityDetails1.set_orgId(jsonObject.getString(ORGANIZATIONID));
            } else {
                communityDetails1.set_orgId("no");
            }
            if (jsonObject.has(COMMUNITYTYPE)) {
                communityDetails1.set_communityType(jsonObject.getString(COMMUNITYTYPE));
            } else {
                communityDetails1.set_communityType("no");
            }
            if (jsonObject.has(IMAGEURL)) {
                communityDetails1.set_imageUrl(jsonObject.getString(IMAGEURL));
            } else {
                communityDetails1.set_imageUrl("no");
            }
            if (jsonObject.has(CONTACTNUMBER)) {
                communityDetails1.set_contactNumber(jsonObject.getString(CONTACTNUMBER));
            } else {
                communityDetails1.set_contactNumber("no");
            }
            if (jsonObject.has(NOOFUSERS)) {
                communityDetails1.set_noOfUsers(jsonObject.getString(NOOFUSERS));
            } else {
                communityDetails1.set_noOfUsers("no");
            }
            if (jsonObject.has(STREET1)) {
                communityDetails1.set_street1(jsonObject.getString(STREET1));
            } else {
                communityDetails1.set_street1("no");
            }
            if (jsonObject.has(STREET2)) {
                communityDetails1.set_street2(jsonObject.getString(STREET2));
            } else {
                communityDetails1.set_street2("no");
            }
            if (jsonObject.has(STATE)) {
                communityDetails1.set_state(jsonObject.getString(STATE));
            } else {
                communityDetails1.set_state("no");
            }
            // getBoolean accepts true/false or the strings "true"/"false"; any other value throws,
            // so one bad flag loses the whole record.
            if (jsonObject.has(STATUSOFUSER)) {
                communityDetails1.set_statusOfUser(jsonObject.getBoolean(STATUSOFUSER));
            } else {
                communityDetails1.set_statusOfUser(false);
            }
            if (jsonObject.has(ISUSERPARTOFORGANIZATION)) {
                communityDetails1.set_isUserPartOfOrganization(jsonObject.getBoolean(ISUSERPARTOFORGANIZATION));
            } else {
                communityDetails1.set_isUserPartOfOrganization(false);
            }
            if (jsonObject.has(GROUPTYPE)) {
                communityDetails1.set_groupType(jsonObject.getString(GROUPTYPE));
            } else {
                 communityDetails1.set_groupType("no");
            }
            if (jsonObject.has(ISUSERADMIN)) {
                communityDetails1.set_isUserAdmin(jsonObject.getBoolean(ISUSERADMIN));
            } else {
                communityDetails1.set_isUserAdmin(false);
            }
            // Added only after every key has been read, so a failure on any key leaves the list
            // empty.
            communityDetails.add(communityDetails1);
        } catch (Exception e) {
            Log.e(_CLASS_NAME, "Couldnot get Community Details", e);
            // matches tests the whole string as a regex, so only the exact value "true" turns on
            // the user-facing message; otherwise only the stack trace is printed.
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                exception = e.getMessage();
            } else {
                e.printStackTrace();
            }
            _exception = e;
            // After cancel, AsyncTask delivers the returned list to onCancelled instead of
            // onPostExecute, so the profile screen is not updated.
            this.cancel(true);
        }
        return communityDetails;
    }

    /**
     * Runs on the UI thread only when no exception occurred; result then holds one entry.
     */
    public void onPostExecute(ArrayList<CommunityDetails> result) {
        Log.e("One", "Updated");
        myCommunityProfile.getCommunityDetails(result);
    }

    /**
     * AsyncTask calls this result-taking variant once doInBackground returns on a cancelled task;
     * with the flag off or a null message, the failure appears only in the log.
     */
    public void onCancelled(ArrayList<CommunityDetails> result) {
        Log.e(_CLASS_NAME, "Couldn't get Community List", _exception);
        if (exception != null && exception.length() != 0)
            Toast.makeText(JiyoApplication.getContext(),exception,Toast.LENGTH_SHORT).show();

    }
}
