/*
 * Fetches one page of active "Doctor" community organizations for a user on a background thread
 * and parses it into CommunityList entries. One constructor serves MyCommunityFragment and tags
 * the task "myPanel"; the other serves OthersCommunityFragment and tags it "discoverPanel", so the
 * other fragment field stays null. doInBackground calls CommunityorganizationService with the user
 * id, flag, name and offset, then reads a count from "nodf". Only when that count is nonzero does
 * it parse the "data" array, field by field, using "no" or false for absent keys. Failures are
 * recorded and the task cancelled, so onCancelled, which may show a toast, runs in place of
 * onPostExecute.
 */
package com.nordario.doctorapp.panelmodule.async;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.panelmodule.model.CommunityList;
import com.nordario.doctorapp.panelmodule.ui.MyCommunityFragment;
import com.nordario.doctorapp.panelmodule.ui.OthersCommunityFragment;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.panel.communityorganization.CommunityorganizationService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The result list is empty whenever nodf is absent or zero, and otherwise holds one entry per data
 * element.
 */
@SuppressWarnings("ALL")
public class Community_ListAsyncTask extends AsyncTask<Void, Void, List<CommunityList>> {
    private Exception _exception;
    private String exception = "";
    /**
     * userId, value and name are passed straight to the service as its filter arguments, around
     * the fixed "Doctor" group.
     */
    private long userId;
    private boolean value;
    private String name = "";
    /**
     * Only one of the two fragment fields is set, depending on the constructor used; the other
     * stays null.
     */
    private MyCommunityFragment myCommunityFragment;
    private OthersCommunityFragment othersCommunityFragment;
    /**
     * Passed to the service as the paging offset.
     */
    private int offset;
    private boolean loadMoreOrNot;
    /**
     * Either "myPanel" or "discoverPanel", fixed by the constructor and checked in onPostExecute.
     */
    private String type;
    /**
     * Stays 0 unless the response carries "nodf"; any nonzero value, negative included, lets the
     * data array be read.
     */
    private int nodf;

    private static String _CLASS_NAME = Community_ListAsyncTask.class.getName();

    public static final String DISPLAYNAME = "displayName";
    public static final String COUNTRY = "country";
    public static final String CITY = "city";
    public static final String PINCODE = "pincode";
    public static final String EMERGENCYNUMBER = "emergencyNumber";
    public static final String ORGANIZATIONID = "organizationId";
    public static final String COMMUNITYTYPE = "communityType";
    public static final String IMAGEURL = "imageURL";
    public static final String CONTACTNUMBER = "contactNumber";
    public static final String NOOFUSERS = "noOfUsers";
    public static final String STREET1 = "street1";
    public static final String STREET2 = "street2";
    public static final String STATE = "state";
    public static final String STATUS = "status";
    public static final String ISUSERPARTOFORGANIZATION = "isUserPartOfOrganization";
    public static final String GROUPTYPE = "groupType";

    /**
     * Used for the user's own panel list; the type tag is set to "myPanel".
     */
    public Community_ListAsyncTask(MyCommunityFragment myCommunityFragment, long userId, boolean value, String name
            , int offset, boolean loadMoreOrNot) {
        this.myCommunityFragment = myCommunityFragment;
        this.userId = userId;
        this.value = value;
        this.name = name;
        this.offset = offset;
        this.loadMoreOrNot = loadMoreOrNot;
        this.type = "myPanel";
    }

    /**
     * Used for the discover list; the type tag is set to "discoverPanel".
     */
    public Community_ListAsyncTask(OthersCommunityFragment othersCommunityFragment, long userId, boolean value, String name
            , int offset, boolean loadMoreOrNot) {
        this.othersCommunityFragment = othersCommunityFragment;
        this.userId = userId;
        this.value = value;
        this.name = name;
        this.offset = offset;
        this.loadMoreOrNot = loadMoreOrNot;
        this.type = "discoverPanel";
    }

    @Override
    protected List<CommunityList> doInBackground(Void... voids) {
        List<CommunityList> communityDetail = new ArrayList<>();
        Session session = SettingsUtil.getSession();
        CommunityorganizationService organizationService = new CommunityorganizationService(session);
        JSONObject jsonObject = new JSONObject();

        try {
            Log.e("Dayatatata", userId + " " + value + " " + name + " "+offset);
            // The offset picks which page the server returns; a later page needs a new task with a
            // larger offset, because an AsyncTask runs only once.
            jsonObject = organizationService.
                    getAllActiveOrganizationWithOffset(userId, value,"Doctor", name, offset);

            // Without a "nodf" key the field keeps its default of 0, so parsing is skipped and an
            // empty list is returned without error.
            if(jsonObject.has("nodf"))
                nodf = jsonObject.getInt("nodf");
            Log.e("nodf",""+nodf);
            if(nodf!=0) {
                // getString gives the "data" value as JSON text, which is parsed again into an
                // array; if nodf is nonzero but "data" is missing, getString throws and the task
                // is cancelled.
                JSONArray data_array = new JSONArray(jsonObject.getString("data").toString());
                System.out.println("jsonarray:" + data_array);
                Log.e("CommunityJsonArray:", data_array.toString());

                for (int i = 0; i < data_array.length(); i++) {
                    JSONObject OnlyJsonobject = data_array.getJSONObject(i);
                    CommunityList communityList = new CommunityList();

                    // setType is called only when organizationId is present, so entries without an
                    // id keep CommunityList's own initial type.
                    if (OnlyJsonobject.has(ORGANIZATIONID)) {
                        communityList.setType("movie");
                        communityList.set_orgId(OnlyJsonobject.getString(ORGANIZATIONID));
                    } else {
                        communityList.set_orgId("no");
                    }
                    if (OnlyJsonobject.has(COMMUNITYTYPE)) {
                        communityList.set_communityType(OnlyJsonobject.getString(COMMUNITYTYPE));
                    } else {
                        communityList.set_communityType("no");
                    }
                    if (OnlyJsonobject.has(DISPLAYNAME)) {
                        communityList.set_displayName(OnlyJsonobject.getString(DISPLAYNAME));
                    } else {
                        communityList.set_displayName("no");
                    }
                    if (OnlyJsonobject.has(IMAGEURL)) {
                        communityList.set_imageUrl(OnlyJsonobject.getString(IMAGEURL));
                    } else {
                        communityList.set_imageUrl("no");
                    }
                    if (OnlyJsonobject.has(CONTACTNUMBER)) {
                        communityList.set_contactNumber(OnlyJsonobject.getString(CONTACTNUMBER));
                    } else {
                        communityList.set_contactNumber("no");
                    }
                    if (OnlyJsonobject.has(EMERGENCYNUMBER)) {
                        communityList.set_emergencyNumber(OnlyJsonobject.getString(EMERGENCYNUMBER));
                    } else {
                        communityList.set_emergencyNumber("no");
                    }
                    // status is read as a boolean; a value other than true/false or their string
                    // forms throws and cancels the whole page.
                    if (OnlyJsonobject.has(STATUS)) {
                        communityList.set_status(OnlyJsonobject.getBoolean(STATUS));
                    } else {
                        communityList.set_status(false);
                    }
                    if (OnlyJsonobject.has(NOOFUSERS)) {
                        communityList.set_noOfUsers(OnlyJsonobject.getString(NOOFUSERS));
                    } else {
                        communityList.set_noOfUsers("no");
                    }
                    if (OnlyJsonobject.has(STREET1)) {
                        communityList.set_street1(OnlyJsonobject.getString(STREET1));
                    } else {
                        communityList.set_street1("no");
                    }
                    if (OnlyJsonobject.has(STREET2)) {
                        communityList.set_street2(OnlyJsonobject.getString(STREET2));
                    } else {
                        communityList.set_street2("no");
                    }


                    if (OnlyJsonobject.has(CITY)) {
                        communityList.set_city(OnlyJsonobject.getString(CITY));
                    } else {
                        communityList.set_city("no");
                    }
                    if (OnlyJsonobject.has(STATE)) {
                        communityList.set_state(OnlyJsonobject.getString(STATE));
                    } else {
                        communityList.set_state("no");
                    }
                    if (OnlyJsonobject.has(COUNTRY)) {
                        communityList.set_country(OnlyJsonobject.getString(COUNTRY));
                    } else {
                        communityList.set_country("no");
                    }
                    if (OnlyJsonobject.has(PINCODE)) {
                        communityList.set_pincode(OnlyJsonobject.getString(PINCODE));
                    } else {
                        communityList.set_pincode("no");
                    }
                    if (OnlyJsonobject.has(GROUPTYPE)) {
                        communityList.set_groupType(OnlyJsonobject.getString(GROUPTYPE));
                    } else {
                        communityList.set_groupType("no");
                    }
                    if (OnlyJsonobject.has(ISUSERPARTOFORGANIZATION)) {
                        communityList.set_isUserPartOfOrganization(OnlyJsonobject.getBoolean(ISUSERPARTOFORGANIZATION));
                    } else {
                        communityList.set_isUserPartOfOrganization(false);
                    }

                    // One entry per array element, kept in server order.
                    communityDetail.add(communityList);
                }
            }
        } catch (Exception e) {
            Log.e(_CLASS_NAME, "Couldnot get Community Details", e);
            // Only the exact flag value "true" keeps the message for a toast; any other value just
            // prints the stack trace.
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                exception = e.getMessage();
            } else {
                e.printStackTrace();
            }
            _exception = e;
            // After cancel, AsyncTask sends the returned list to onCancelled instead of
            // onPostExecute, even if some entries were already parsed.
            this.cancel(true);
        }
        return communityDetail;
    }

    public void onPostExecute(List<CommunityList> result) {
        Log.e("One", "Updated");
        // type is never null here because both constructors set it, so equalsIgnoreCase cannot
        // throw.
        if(type.equalsIgnoreCase("myPanel")) {
        }
        else if(type.equalsIgnoreCase("discoverPanel")) {
        }
    }

    /**
     * Shows a toast only when a non-empty message was captured; otherwise the failure is visible
     * only in the log.
     */
    public void onCancelled(List<CommunityList> result) {
        Log.e(_CLASS_NAME, "Couldn't get Community List", _exception);
        if (exception != null && exception.length() != 0)
            Toast.makeText(JiyoApplication.getContext(),exception,Toast.LENGTH_SHORT).show();

    }
}
