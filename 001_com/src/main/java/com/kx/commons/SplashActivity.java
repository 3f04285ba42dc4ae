/*
 * Runs the launch screen. It saves invite details from a deep link, waits about two seconds on a
 * background thread, then asks a server for version markers of three configuration sets and
 * compares them with markers kept in default shared preferences. A new or changed marker leads to
 * a refetch: getConfiguration requests named properties, getSites stores the values it receives,
 * and getInstanceConfigurations stores per-instance flags. Every successful path ends in
 * decidingActivityToLoad, which picks the next screen from the build flavor and stored login
 * state. An unsuccessful version response or a failed instance request shows a retry dialog that
 * restarts the wait and the version check.
 */
package com.kx.commons;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordario.common.androidapp.ConfigurationAsyncTask;
import com.nordario.common.androidapp.IConfiguration;
import com.nordario.common.androidapp.LoginPage;
import com.nordario.common.androidapp.WelcomeActivity;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.DashBoardDatabaseHelper;
import com.nordario.doctorapp.DockbarDatabaseHelper;
import com.nordario.doctorapp.HomeActivity;
import com.nordario.doctorapp.SignUp.SignUp;
import com.nordario.doctorapp.panelmodule.ui.MyCommunityProfile;
import com.nordario.ipd.IpdActivity;
import com.nordario.liferay.model.InstanceConfigurationsModel;
import com.nordario.liferay.model.VersionModel;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.wcms.ws.profile.v6203.userregistration.UserregistrationService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.service.SessionImpl;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.nordario.doctorapp.R;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity implements IConfiguration
{


    /**
     * Holds the wait-and-check thread. StartAnimations replaces it each time it runs, including
     * every RETRY from the error dialog.
     */
    Thread splashTread;
    ProgressBar progressBar;
    /**
     * Category names sent with property requests in getConfiguration. The responses are matched by
     * property name in getSites, not by category.
     */
    private final String KXCMS = "kxcms";
    private final String KXDICOM = "CMS";
    private final String KXPAYMENTID = "payment";
    private final String KXPAYMENTIDForToken = "authentication";
    IntentFilter intentFilter = new IntentFilter();
    /**
     * Filled from resources at first, then replaced in onCreate by any saved DEFAULTSERVER and
     * GROUP values before StartAnimations runs. Every property request carries group, and
     * ConfigurationAsyncTask is given server.
     */
    String server = "";
    String group = "";
    /**
     * Property names used twice: getConfiguration sends them in requests and getSites compares
     * against them to choose the preference key for each returned value.
     */
    String paymentIdName = "com.portal.instance.paymentid";
    String cmsName = "com.kx.cms1";
    String dicomName = "com.kx.web.dicom";
    /**
     * Static, so every instance and any other class see the same flag. It turns true once the
     * two-second wait ends and false again in onDestroy.
     */
    public static boolean isOpen = false;
    /**
     * Parsed from the deep link in onCreate. decidingActivityToLoad later reads org_name,
     * referal_code and invite_type from these fields, so only a link handled by this same instance
     * affects routing through them.
     */
    String referal_code = "", invite_type = "", share_id = "", org_name = "";
    /**
     * Returned with "/" appended and stored as URLToken in getSites.
     */
    String paymentIdNameForToken = "authTokenApi";
    /**
     * Set true by a successful instance fetch and at the start of decidingActivityToLoad.
     */
    boolean checkconnection = false;
    /**
     * Read at the end of getSites: true means an instance-configuration fetch follows the property
     * fetch, and false means routing happens at once.
     */
    boolean configuration = true;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.splash);

        // The progress bar id comes from the library's R class, while the layout comes from this
        // app's R class.
        progressBar = (ProgressBar) findViewById(com.kx.commanlibraby.R.id.progressBar);
        server = getResources().getString(R.string.configurationServer);
        group = getResources().getString(R.string.configGroup);


     /*code for delete the profile picture when app opens*/
        String path = JiyoApplication.mNordarioDir + File.separator + ".profile/MY_PROFILEPIC.jpg";
        // Removes the cached profile picture under JiyoApplication.mNordarioDir on every launch.
        // The outcome is only printed and has no effect on startup.
        File file = new File(path);


        if (file.exists()) {
            if (file.delete()) {
                System.out.println("file Deleted :" + path);
            } else {
                System.out.println("file not Deleted :" + path);
            }
        }

        Uri data = getIntent().getData();
        // A splash that is not the task root sits on top of a task that already exists. With no
        // link data there is nothing to record, so it just finishes and the existing screen stays
        // in front.
        if (!isTaskRoot()) {
            Log.e("splashfin", "hello");
            if (data == null) {
                finish();
                return;
            }

            try {
                //getting inviteType and invite_code
                String[] invite = data.toString().trim().split("/");
                // The link is split on "/" and its last two segments are used. For example, a path
                // ending in "doctorinvite/ABC123" gives referal_code "ABC123" and invite_type
                // "doctorinvite". A link with too few segments gives a negative index, and the
                // catch below absorbs the error.
                referal_code = invite[invite.length - 1];
                invite_type = invite[invite.length - 2];
                // Doctor-invite and community links store the code as doctor_share_id and the type
                // as doctor_org_name. "kxUser" links store the code as ReferralCode. Any other
                // type, including "kxDoctor", is kept only in the fields for
                // decidingActivityToLoad.
                if (invite_type.equalsIgnoreCase("doctorinvite") || invite_type.equalsIgnoreCase("community")) {
                    share_id = referal_code;
                    org_name = invite_type;
                    // Each put uses its own editor, and commit writes synchronously. Both keys are
                    // therefore on disk before the restart below or the routing later reads them.
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("doctor_share_id", share_id).commit();
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("doctor_org_name", org_name).commit();
                } else if (invite_type.equalsIgnoreCase("kxUser")) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("ReferralCode", referal_code).commit();
                } else {
                    Log.e("huppp", "huppppppp");
                }
            } catch (Exception e) {
                // Any parsing or storage error is logged, and startup continues as if no link had
                // been given.
                Log.e("Exception", e.getClass().getName());
                e.printStackTrace();
            }
            // The launch intent restarts the app from its root, and this instance then finishes
            // without running StartAnimations.
            Intent i = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
            return;
        } else {
            Log.e("splashElse", "hello");
            // The task-root launch parses a link the same way but does not restart. It goes on to
            // the normal startup below with the fields still set.
            if (data != null) {
                try {
                    //getting inviteType and invite_code
                    String[] invite = data.toString().trim().split("/");
                    referal_code = invite[invite.length - 1];
                    invite_type = invite[invite.length - 2];
                    if (invite_type.equalsIgnoreCase("doctorinvite") || invite_type.equalsIgnoreCase("community")) {
                        share_id = referal_code;
                        org_name = invite_type;
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("doctor_share_id", share_id).commit();
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("doctor_org_name", org_name).commit();
                    } else if (invite_type.equalsIgnoreCase("kxUser")) {
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("ReferralCode", referal_code).commit();
                    } else {
                        Log.e("huppp", "huppppppp");
                    }
                } catch (Exception e) {
                    Log.e("Exception", e.getClass().getName());
                    e.printStackTrace();
                }
            }
        }
        // A previously saved server and group take priority over the resource defaults. The group
        // is written back so that GROUP is always present for later readers.
        server = PreferenceManager.getDefaultSharedPreferences(this).getString("DEFAULTSERVER",
                getResources().getString(R.string.configurationServer));
        group = PreferenceManager.getDefaultSharedPreferences(this).getString("GROUP",
                getResources().getString(R.string.configGroup));
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("GROUP", group).commit();
        // Startup continues only through StartAnimations. This runs only when the activity was not
        // finished above.
        StartAnimations();
    }

    private void StartAnimations() {

        // A new thread is created on every call. The delay and the request setup stay off the UI
        // thread, and the Retrofit call itself runs asynchronously through enqueue.
        splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Twenty sleeps of 100 ms bring waited from 0 to 2000, so the splash stays for
                    // at least two seconds before any network request.
                    while (waited < 2000) {
                        sleep(100);
                        waited += 100;
                    }

                    isOpen = true;
                    // Fetches the server's current version markers for the KX configuration, the
                    // instance configuration and the dashboard items.
                    Call<VersionModel> service = ApiClient.getClientAuthentication().create(ApiInterface.class).getVersions();
                    Request request = service.request();
                    // Logs only the HTTP method and encoded path of the request, not its body.
                    Log.e("data--", request.method() + " " + request.url().encodedPath());
                    service.enqueue(new retrofit2.Callback<VersionModel>() {

                        @Override
                        public void onResponse(Call<VersionModel> call, Response<VersionModel> response) {
                            // An unsuccessful HTTP response shows the retry dialog.
                            if (response.isSuccessful()) {
                                // Stays true only while neither the KX nor the instance
                                // configuration needs a refetch. In that case routing has to start
                                // from this callback, because no later callback will do it.
                                boolean configstate = true;
                                // "no" is the default for a key that was never stored. All three
                                // being "no" marks a first run.
                                String configurationValueinDB = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).getString("KXConfiguration", "no");
                                String instanceConfigValueinDB = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).getString("InstanceConfiguration", "no");
                                String dashboardItemValueinDB = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).getString("DashboardItem", "no");
                                Log.e("configurationValueinDB", configurationValueinDB + "        " + instanceConfigValueinDB + "       " + dashboardItemValueinDB);
                                Log.e("configurationValueAPI", response.body().getKXConfiguration() + "        " + response.body().getInstanceConfiguration() + "       " + response.body().getDashboardItem());
                                //data exists or not in Preferences
                                if (configurationValueinDB.equalsIgnoreCase("no") && instanceConfigValueinDB.equalsIgnoreCase("no") &&
                                        dashboardItemValueinDB.equalsIgnoreCase("no")) {
                                    // First run: all three server markers are saved. configuration
                                    // is set true, so getSites will follow the property fetch with
                                    // an instance fetch. The dashboard tables are not touched
                                    // here.
                                    Log.e("configurationValue", "novalueinprefernces      " + configurationValueinDB + "      " + instanceConfigValueinDB + "      " + dashboardItemValueinDB);
                                    //if no data found in preferences
                                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("KXConfiguration", response.body().getKXConfiguration()).commit();
                                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("InstanceConfiguration", response.body().getInstanceConfiguration()).commit();
                                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("DashboardItem", response.body().getDashboardItem()).commit();
                                    Log.e("configuration", "insideCongigurationChanges");
                                    configuration = true;
                                    getConfiguration();
                                } else {
                                    //data found in preferences: refresh whatever differs from the server versions
                                    if (!configurationValueinDB.equalsIgnoreCase(response.body().getKXConfiguration())) {
                                        // The new KX marker is saved before the refetch begins,
                                        // and configstate turns false so that routing here is
                                        // skipped.
                                        Log.e("configurationValue", "kxconfigurationChanges" + configurationValueinDB + "        " + response.body().getKXConfiguration());
                                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("KXConfiguration", response.body().getKXConfiguration()).commit();
                                        configstate = false;
                                        // Setting this false makes getSites skip the
                                        // instance-configuration fetch and route directly. It
                                        // stays true when that version changed as well.
                                        configuration = !instanceConfigValueinDB.equalsIgnoreCase(response.body().getInstanceConfiguration());
                                        getConfiguration();
                                    }
                                    if (!instanceConfigValueinDB.equalsIgnoreCase(response.body().getInstanceConfiguration())) {
                                        Log.e("configurationValue", "InstanceConfigurationChanges" + instanceConfigValueinDB + "        " + response.body().getInstanceConfiguration());
                                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("InstanceConfiguration", response.body().getInstanceConfiguration()).commit();
                                        // Example: stored KX "3" and instance "5" against server
                                        // "4" and "6". The KX branch sets configuration true and
                                        // starts getConfiguration. Here configstate is already
                                        // false, so the instance fetch is left to getSites, and it
                                        // runs only once.
                                        if (configstate)
                                            getInstanceConfigurations();
                                        configstate = false;
                                    }
                                    // A changed dashboard marker empties both the dashboard and
                                    // dockbar tables through removeAll. Nothing is fetched here,
                                    // so the data is rebuilt elsewhere.
                                    if (!dashboardItemValueinDB.equalsIgnoreCase(response.body().getDashboardItem())) {
                                        Log.e("configurationValue", "DashboardItemChanges" + dashboardItemValueinDB + "        " + response.body().getDashboardItem());
                                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("DashboardItem", response.body().getDashboardItem()).commit();
                                        DockbarDatabaseHelper dockbarDatabaseHelper = new DockbarDatabaseHelper(SplashActivity.this);
                                        DashBoardDatabaseHelper dashBoardDatabaseHelper = new DashBoardDatabaseHelper(SplashActivity.this);
                                        dashBoardDatabaseHelper.removeAll();
                                        dockbarDatabaseHelper.removeAll();
                                    }
                                    // When neither the KX nor the instance configuration version
                                    // changed, the flow moves straight on to routing without any
                                    // network refresh; a changed dashboard version has only wiped its
                                    // tables above.
                                    if (configstate)
                                        decidingActivityToLoad();
                                }
                            } else {
                                errorPopup();
                            }
                        }

                        @Override
                        public void onFailure(Call<VersionModel> call, Throwable t) {
                            // If no response arrives at all, the flow is treated like a first run:
                            // properties and then instance configurations are fetched. The stored
                            // version markers are left unchanged.
                            configuration = true;
                            getConfiguration();
                            Log.e("failSuccess", "" + t.getMessage());
                        }
                    });

                } catch (InterruptedException e) {
                    // An interrupt during the wait is only logged. No request is sent, so the
                    // splash stays on screen without routing.
                    Log.e("Exce", e.toString());
                }

            }
        };
        // The thread runs independently of the activity. Finishing the splash does not stop a
        // request that is already pending.
        splashTread.start();

    }

    @Override
    protected void onDestroy() {
        // Clears the shared flag so other code sees that no splash is open.
        isOpen = false;
        super.onDestroy();
    }

    private void getConfiguration() {
        Log.e("configuration", "getConfiguration");
        // Builds thirteen request entries. Each has a property name, the group chosen in onCreate
        // and a category. getSites later relies on the property names to store each returned
        // value.
        JSONArray arrayConfig = new JSONArray();
        JSONObject config = new JSONObject();

        try {

            config.put("property", cmsName);
            config.put("group", group);
            config.put("categoryName", KXCMS);

            arrayConfig.put(config);


            // The terms, privacy, support, force-upgrade, mail-domain, UHID, app-id, company-id
            // and about entries use literal property names. getSites compares against the same
            // literals.
            JSONObject configTC = new JSONObject();
            //terms & condition
            configTC.put("property", "terms&condition");
            configTC.put("group", group);
            configTC.put("categoryName", "kxtermcondition");

            arrayConfig.put(configTC);

            JSONObject configP = new JSONObject();
            //privacy
            configP.put("property", "privacy");
            configP.put("group", group);
            configP.put("categoryName", "kxprivacy");

            arrayConfig.put(configP);


            JSONObject configDicom = new JSONObject();
            configDicom.put("property", dicomName);
            configDicom.put("group", group);
            configDicom.put("categoryName", KXDICOM);

            arrayConfig.put(configDicom);

            JSONObject configsupport = new JSONObject();

            configsupport.put("property", "custom.supportmobile.url");
            configsupport.put("group", group);
            configsupport.put("categoryName", "KXSUPPORT");

            arrayConfig.put(configsupport);

            JSONObject configAppVer = new JSONObject();

            configAppVer.put("property", "doctorapp.force.upgrade");
            configAppVer.put("group", group);
            configAppVer.put("categoryName", "android");

            arrayConfig.put(configAppVer);

            //get mail domain

            JSONObject configMailDomain = new JSONObject();

            configMailDomain.put("property", "com.mail.domain.url");
            configMailDomain.put("group", group);
            configMailDomain.put("categoryName", "mailDomain");

            arrayConfig.put(configMailDomain);


         /*Check is UHID is mandatory at client or not*/

            JSONObject configUhidNumber = new JSONObject();

            configUhidNumber.put("property", "uhid.mandatory");
            configUhidNumber.put("group", group);
            configUhidNumber.put("categoryName", "uhidValue");

            arrayConfig.put(configUhidNumber);


        /* Get AgoraId and company id*/

            JSONObject configAgoraId = new JSONObject();

            configAgoraId.put("property", "com.agora.appId");
            configAgoraId.put("group", group);
            configAgoraId.put("categoryName", "agoraAppId");

            arrayConfig.put(configAgoraId);

            JSONObject configcompanyId = new JSONObject();

            configcompanyId.put("property", "com.companyId");
            configcompanyId.put("group", group);
            configcompanyId.put("categoryName", "companyId");

            arrayConfig.put(configcompanyId);


        /*Get about url*/
            JSONObject aboutUrl = new JSONObject();
            aboutUrl.put("property", "com.kx.configration.about");
            aboutUrl.put("group", group);
            aboutUrl.put("categoryName", "supportUrl");
            arrayConfig.put(aboutUrl);

            //get paymentIdName

            JSONObject configPaymentIdName = new JSONObject();

            configPaymentIdName.put("property", paymentIdName);
            configPaymentIdName.put("group", group);
            configPaymentIdName.put("categoryName", KXPAYMENTID);

            arrayConfig.put(configPaymentIdName);

            //get Url Token
            JSONObject configTokenIdName = new JSONObject();

            configTokenIdName.put("property", paymentIdNameForToken);
            configTokenIdName.put("group", group);
            configTokenIdName.put("categoryName", KXPAYMENTIDForToken);

            arrayConfig.put(configTokenIdName);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("param", "" + arrayConfig.toString());
        // THREAD_POOL_EXECUTOR lets this task run in parallel instead of waiting behind other
        // AsyncTasks on the default serial executor.
        new ConfigurationAsyncTask(this, server, arrayConfig).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void getSites(JSONArray response) {

        Log.e("date", response.toString());
        // Entries without "property", and entries whose property matches nothing, are skipped. A
        // JSONException is caught per entry, so one bad entry does not stop the rest. A repeated
        // property overwrites the earlier value.
        for (int i = 0; i < response.length(); i++) {
            try {
                if (response.getJSONObject(i).has("property")) {
                    // The CMS, terms, privacy, DICOM and support names are compared
                    // case-sensitively with equals. The others use equalsIgnoreCase.
                    if (response.getJSONObject(i).getString("property").equals(cmsName)) {
                        String ngnixvalue = response.getJSONObject(i).getString("ngnixValue");
                        Log.e("server", "1" + ngnixvalue);
                        // LIFERAYSERVER is the value getServer returns, and getSession builds its
                        // session from it for sihnInWorking.
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("LIFERAYSERVER", ngnixvalue).commit();
                    }
                    //get Terms & Condition kxcms
                    else if (response.getJSONObject(i).getString("property").equals("terms&condition")) {
                        String ngnixvalue = response.getJSONObject(i).getString("ngnixValue");
                        Log.e("term_condition", ngnixvalue);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("TERMCONDITION", ngnixvalue).commit();

                    }
                    //get Privacy Policy kxcms
                    else if (response.getJSONObject(i).getString("property").equals("privacy")) {
                        String ngnixvalue = response.getJSONObject(i).getString("ngnixValue");
                        Log.e("privacy splash", ngnixvalue);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("PRIVACY", ngnixvalue).commit();

                    }
                    //Get KxPaymentId
                    else if (response.getJSONObject(i).getString("property").equalsIgnoreCase(paymentIdName)) {
                        String ngnixvalue = response.getJSONObject(i).getString("ngnixValue");
                        Log.e("paymentIdName", "" + ngnixvalue);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("paymentIdName", ngnixvalue).commit();
                    }
                    //get agoraId
                    else if (response.getJSONObject(i).getString("property").equalsIgnoreCase("com.agora.appId")) {
                        String ngnixvalue = response.getJSONObject(i).getString("ngnixValue");
                        Log.e("agoraId", "" + ngnixvalue);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("agoraAppId", ngnixvalue).commit();
                    } else if (response.getJSONObject(i).getString("property").equals(dicomName)) {
                        String ngnixvalue = response.getJSONObject(i).getString("ngnixValue");
                        Log.e("dicom", ngnixvalue);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("DICOM", ngnixvalue).commit();

                    } else if (response.getJSONObject(i).getString("property").equals("custom.supportmobile.url")) {
                        String ngnixvalue = response.getJSONObject(i).getString("ngnixValue");
                        Log.e("Support", ngnixvalue);

                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("KXSUPPORT", ngnixvalue).commit();

                    } else if (response.getJSONObject(i).getString("property").equalsIgnoreCase("com.mail.domain.url")) {
                        String ngnixvalue = response.getJSONObject(i).getString("ngnixValue");
                        Log.e("mailDomain", "" + ngnixvalue);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("mailDomain", ngnixvalue).commit();
                    } else if (response.getJSONObject(i).getString("property").equalsIgnoreCase("uhid.mandatory")) {
                        String ngnixvalue = response.getJSONObject(i).getString("ngnixValue");
                        Log.e("uhidValue", "" + ngnixvalue);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("uhidValue", ngnixvalue).commit();
                    } else if (response.getJSONObject(i).getString("property").equalsIgnoreCase("com.kx.configration.about")) {
                        String ngnixvalue = response.getJSONObject(i).getString("ngnixValue");
                        Log.e("supportUrl", "" + ngnixvalue);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("supportUrl", ngnixvalue).commit();
                    } else if (response.getJSONObject(i).getString("property").equalsIgnoreCase("com.companyId")) {
                        String ngnixvalue = response.getJSONObject(i).getString("ngnixValue");
                        Log.e("companyId", "" + ngnixvalue);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("companyId", ngnixvalue).commit();
                    } else if (response.getJSONObject(i).getString("property").equalsIgnoreCase(paymentIdNameForToken)) {
                        String ngnixvalue = response.getJSONObject(i).getString("ngnixValue");
                        // A trailing slash is added, so a value "abc" is stored as "abc/".
                        ngnixvalue = ngnixvalue + "/";
                        Log.e("URLToken", "" + ngnixvalue);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("URLToken", ngnixvalue).commit();

                    } else if (response.getJSONObject(i).getString("property").equalsIgnoreCase("doctorapp.force.upgrade")) {
                        Log.e("appVerData", "" + response.getJSONObject(i));
                        try {
                            String value = response.getJSONObject(i).getString("ngnixValue");
                            // This ngnixValue is itself JSON text holding currentVersion and
                            // minVersion. Text that fails to parse throws a JSONException, which
                            // the outer catch logs, and forceUpgrade is left unchanged.
                            JSONObject object = new JSONObject(value);

                            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                            int currentVersion = object.getInt("currentVersion");
                            int minVersion = object.getInt("minVersion");

                            Log.e("minVersion", minVersion + "");
                            Log.e("version", versionCode + "");

                            // Only minVersion is compared with the installed versionCode. With
                            // minVersion 12 and versionCode 10, forceUpgrade becomes true. With 10
                            // and 10, it becomes false. currentVersion is read but not used in the
                            // decision.
                            if (minVersion > versionCode) {
                                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("forceUpgrade", true).commit();
                            } else {
                                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("forceUpgrade", false).commit();
                            }

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                }
            } catch (JSONException e1) {
                Log.e("exception!!", e1.toString());
            }
        }
        Log.e("configuration", "getConfiguration");
        // This is the branch point after properties are stored. Both paths finish in
        // decidingActivityToLoad, because getInstanceConfigurations also routes when it succeeds.
        if (configuration)
            getInstanceConfigurations();
        else decidingActivityToLoad();
    }

    public Session getSession() {
        // Combines the server stored by getSites with the login and password from the two methods
        // below, which both return empty strings.
        return new SessionImpl(getServer(), getLogin(), getPassword());
    }

    /**
     * Returns an empty string until getSites has stored LIFERAYSERVER.
     */
    public String getServer() {
        Log.e("Dserver", PreferenceManager.getDefaultSharedPreferences(this).getString("LIFERAYSERVER", ""));
        return PreferenceManager.getDefaultSharedPreferences(this).getString("LIFERAYSERVER", "");
    }

    public String getLogin() {
        return "";
    }

    public String getPassword() {
        return "";
    }

    public void getInstanceConfigurations() {

        Log.e("configuration", "getInstanceConfigurations");

        // companyId comes from getSites and is "0" when it was never stored. A stored value that
        // is not a whole number makes Long.parseLong throw before any request is made.
        String companyId = PreferenceManager.getDefaultSharedPreferences(this).getString("companyId", "0");
        Call<List<InstanceConfigurationsModel>> service = ApiClient.getClientAuthentication().create(ApiInterface.class)
                .getInstanceConfigurations("Doctor", new JSONArray().toString(), -1L, Long.parseLong(companyId));

        Request request = service.request();
        Log.e("data--", request.method() + " " + request.url().encodedPath());

        service.enqueue(new retrofit2.Callback<List<InstanceConfigurationsModel>>() {

            @Override
            public void onResponse(Call<List<InstanceConfigurationsModel>> call, Response<List<InstanceConfigurationsModel>> response) {
                if (response.isSuccessful()) {
                    checkconnection = true;
                    Log.e("Success", response.body().toString());
                    // Gson turns the whole Response object into text for logging only. Nothing
                    // reads responseData.
                    String responseData = new Gson().toJson(response);
                    Log.e("data", responseData);

                    List<InstanceConfigurationsModel> configurations = new ArrayList<InstanceConfigurationsModel>();
                    configurations.addAll(response.body());
                    // Every entry is stored as a boolean keyed by its own property name, taken
                    // from isViewStatus. For example, an entry "playstore.url" with view status
                    // true stores true under "playstore.url" and stores its description as
                    // playStoreUrl.
                    for (int i = 0; i < configurations.size(); i++) {
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().
                                putBoolean(configurations.get(i).getProperty(), configurations.get(i).isViewStatus()).commit();

                        // Three properties also keep their description as a string under a
                        // separate key. The calendar limits are stored as text, not numbers.
                        if (configurations.get(i).getProperty().equalsIgnoreCase("playstore.url")) {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().
                                    putString("playStoreUrl", configurations.get(i).getDescription()).commit();

                        } else if (configurations.get(i).getProperty().equalsIgnoreCase("max.eventOff.calendar")) {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().
                                    putString("maxEventOffCal", configurations.get(i).getDescription()).commit();

                        } else if (configurations.get(i).getProperty().equalsIgnoreCase("max.booking.calendar")) {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().
                                    putString("maxBookingCal", configurations.get(i).getDescription()).commit();

                        }


                    }
                    Log.e("configuration", "getInstanceConfigurations");
                    // Routing waits until every returned entry has been committed, so the next
                    // screen can read all the flags.
                    decidingActivityToLoad();

                } else {
                    Log.e("failSuccess", response.errorBody().toString());
                    // A non-2xx reply and a network failure are handled alike: the retry dialog
                    // restarts from the two-second wait.
                    errorPopup();
                }
            }

            @Override
            public void onFailure(Call<List<InstanceConfigurationsModel>> call, Throwable t) {
                Log.e("Exception", "" + t.getMessage());
                errorPopup();
            }
        });
    }

    // method for deciding the app flow if there is network
    private void decidingActivityToLoad() {
        // Set true just before the test, so the routing branch below runs on every call.
        checkconnection = true;

        if (checkconnection) {
            // The nurse flavor routes by the stored username. No username opens LoginPage, and
            // this branch does not finish the splash. A username starts a fresh sign-in check with
            // the stored credentials.
            if (Constants.flavorType == Constants.FlavorType.kxnurseapp) {

                if (PreferenceManager.getDefaultSharedPreferences(this).getString("username", "").equalsIgnoreCase(""))
                    startActivity(new Intent(this, LoginPage.class));
                else
                    sihnInWorking();
            } else {
                // Both stored flags must be exactly the string "true". A missing key reads as ""
                // and sends the user to the unauthenticated branch.
                String emailConfig = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("emailVerified", "");
                Log.e("emailVerified", "" + emailConfig);
                String autConfig=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("auth","");
                Log.e("auth...",""+autConfig);
                if (emailConfig.equals("true")&&autConfig.equals("true")) {
                    String shareId = PreferenceManager.getDefaultSharedPreferences(this).getString("doctor_share_id", "");
                    // The share id comes from preferences, but org_name is only set by a link
                    // handled in this instance. Either value being non-empty takes the share
                    // branch.
                    if (shareId.equalsIgnoreCase("") && org_name.equalsIgnoreCase(""))
                        startActivity(new Intent(this, HomeActivity.class));
                    else {
                        // Only the "community" org opens a profile. For other orgs, the share id
                        // is cleared and home opens.
                        if (org_name.equalsIgnoreCase("community"))
                            startActivity(new Intent(this, MyCommunityProfile.class).putExtra("communityId", shareId).putExtra("share", "0").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        else
                            startActivity(new Intent(this, HomeActivity.class));
                        // The share id is removed once it is used, so the next launch goes
                        // straight home. doctor_org_name stays stored. apply writes in the
                        // background.
                        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("doctor_share_id").apply();
                    }
                    finish();
                } else {
                    // Only a "kxDoctor" link with a non-empty code opens SignUp. Every other
                    // unauthenticated launch opens WelcomeActivity with an empty "help" extra.
                    if (!referal_code.equalsIgnoreCase("") && invite_type.equalsIgnoreCase("kxDoctor")) {
                        startActivity(new Intent(this, SignUp.class));
                    } else {
                        startActivity(new Intent(this, com.nordario.common.androidapp.WelcomeActivity.class).putExtra("help", ""));
                    }
                    finish();
                }
            }
        } else {
            Log.e("No Network", "Network");
        }
    }

    @Override
    public void errorPopup() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setIcon(R.mipmap.applogo);
        alertDialogBuilder.setTitle("Connection Error");
        // set dialog message
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage("Please check your internet connection !!");
        alertDialogBuilder.setPositiveButton("RETRY", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Retrying reruns the whole sequence: the two-second wait, the version check and
                // any refetch it leads to.
                StartAnimations();
            }

        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    private void sihnInWorking() {
        // Handles the result of authenticateUser_2. A "validate" value of "true" opens
        // IpdActivity. Anything else, including a reply without that key, clears the stored
        // credentials and returns to LoginPage.
        JSONObjectAsyncTaskCallback callback = new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject ftLoginObj) {

                try {
                    Log.e("jsonObject", ftLoginObj.toString());
                    // compareTo returning 0 means the string equals "true" exactly, including
                    // case.
                    if (ftLoginObj.getString("validate").compareTo("true") == 0) {
                        Intent intent = new Intent(SplashActivity.this, IpdActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        Log.e("Exception!on Else", "bhaap");
                        // Removes the same four keys as the other credential-clearing branches, so
                        // the next launch takes the LoginPage route in decidingActivityToLoad.
                        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).edit();
                        sharedPreferencesEditor.remove("username");
                        sharedPreferencesEditor.remove("firstName");
                        sharedPreferencesEditor.remove("MobileNo");
                        sharedPreferencesEditor.remove("password");
                        sharedPreferencesEditor.apply();

                        startActivity(new Intent(SplashActivity.this, LoginPage.class));
                    }
                } catch (Exception e) {
                    Log.e("Exception!on catch", e.toString());
                    SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).edit();
                    sharedPreferencesEditor.remove("username");
                    sharedPreferencesEditor.remove("firstName");
                    sharedPreferencesEditor.remove("MobileNo");
                    sharedPreferencesEditor.remove("password");
                    sharedPreferencesEditor.apply();
                    startActivity(new Intent(SplashActivity.this, LoginPage.class));
                }
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("Exception!on Faliure", e.toString());
                try {
                    // Failures are sorted by their message or class name. A security failure
                    // clears the stored credentials. Host, argument and other failures show a
                    // toast and close the splash. A null message falls through to the last
                    // branch.
                    if (String.valueOf(e.getMessage()).equalsIgnoreCase("java.lang.SecurityException")) {
                        SharedPreferences.Editor sharedPreferencesEditor = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this).edit();
                        sharedPreferencesEditor.remove("username");
                        sharedPreferencesEditor.remove("firstName");
                        sharedPreferencesEditor.remove("MobileNo");
                        sharedPreferencesEditor.remove("password");
                        sharedPreferencesEditor.apply();

                        startActivity(new Intent(SplashActivity.this, LoginPage.class));

                    } else if (e.getClass().getName().matches("java.net.UnknownHostException")) {
                        Toast.makeText(SplashActivity.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
                        finish();
                    } else if (String.valueOf(e.getMessage()).equalsIgnoreCase("java.lang.IllegalArgumentException")) {
                        Toast.makeText(SplashActivity.this, "Invalid Character", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(SplashActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                        finish();
                    }
                } catch (Exception ex) {
                    // Any error raised while handling the failure is discarded, which can leave
                    // the splash open.
                    ex.getMessage();
                }

            }
        };

        // The session is built from the stored server, and the callback is attached before the
        // service call so the result reaches onSuccess or onFailure.
        Session session = getSession();
        session.setCallback(callback);

        UserregistrationService registrationService = new UserregistrationService(session);
        try {
            String strUsername = PreferenceManager.getDefaultSharedPreferences(this).getString("username", "");
            String strPassword = PreferenceManager.getDefaultSharedPreferences(this).getString("password", "");
            System.out.println("strUsernameLiferay:" + strUsername);
            // Sends the stored username and password with the role "Nurse". An exception thrown
            // here is only logged, and no screen change follows.
            registrationService.authenticateUser_2(strUsername, strPassword, "Nurse");

        } catch (Exception ue) {
            Log.e("Exception!!!!!!!!!", ue.toString());
        }
    }
}
