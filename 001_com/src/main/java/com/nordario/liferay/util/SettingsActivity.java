/*
 * Shows a password-gated settings screen where the configuration server, group and CMS property
 * name are entered, and fetches configuration values from that server into the default shared
 * preferences. The get button saves the three inputs, builds a JSON array of property requests,
 * and runs ConfigurationAsyncTask with this activity as its IConfiguration callback. getSites
 * receives the returned array, stores each recognised property's "ngnixValue" under a fixed
 * preference key, and then calls getInstanceConfigurations, which fetches per-property view flags
 * over Retrofit and writes each one as a boolean preference. The fields server, cmsName and group
 * are shared by the click handler and getSites. Leaving the dialog with Exit, pressing OK or
 * pressing Back all open LoginPage and finish this activity.
 */
package com.nordario.liferay.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordario.common.androidapp.ConfigurationAsyncTask;
import com.nordario.common.androidapp.IConfiguration;
import com.nordario.common.androidapp.LoginPage;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.liferay.model.InstanceConfigurationsModel;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commanlibraby.AppSharedPreference;
import com.nordario.doctorapp.R;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import okio.Buffer;
import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends Activity implements IConfiguration {
    Button btnOk, btnGet, btnduebug;
    TextView tvChatSync, tvKamailio, tvLiferay;
    EditText edGroup, edUrl, edCMS, edCOMM, edCSYNC;

    LinearLayout mainLayout;
    public String liferayServer;
    /**
     * Preference key under which the CMS property name is stored. The get button writes the same
     * key through the literal "kxcms".
     */
    private final String KXCMS = "kxcms";
    private final String KXDICOM = "CMS";
    /**
     * Only dicomName has a fixed value. server, cmsName and group are loaded from preferences in
     * onCreate and are overwritten from the text fields on each get click.
     */
    String server, cmsName, group, dicomName = "com.kx.web.dicom";
    /**
     * Sent as the categoryName of the payment id request entry.
     */
    private final String KXPAYMENTID = "payment";
    /**
     * Sent as a request property, and also compared case-insensitively in getSites to find that
     * entry's value in the response.
     */
    String paymentIdName = "com.portal.instance.paymentid";
    /**
     * Property name for the token URL request. getSites stores the matching value under "URLToken"
     * with a slash appended.
     */
    String paymentIdNameForToken = "authTokenApi";
    private final String KXPAYMENTIDForToken = "authentication";

    /**
     * Holds the debugging flag that the debug dialog sets to "true" or "false".
     */
    private AppSharedPreference appSharedPreference;


    /**
     * Builds the screen, shows the password dialog over it, fills the fields from stored
     * preferences and wires the three buttons.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.settings);

        appSharedPreference = AppSharedPreference.getInstance(this);

        btnOk = (Button) findViewById(R.id.buttonok);
        btnGet = (Button) findViewById(R.id.btnGetConfig);
        btnduebug = (Button) findViewById(R.id.btndebugon);


        tvChatSync = (TextView) findViewById(R.id.tvChatSync);
        tvKamailio = (TextView) findViewById(R.id.tvKamailio);
        tvLiferay = (TextView) findViewById(R.id.tvLiferay);
        edUrl = (EditText) findViewById(R.id.edDefaultServer);
        edCMS = (EditText) findViewById(R.id.edGetCMS);
        edCOMM = (EditText) findViewById(R.id.edGetCOMM);
        edCSYNC = (EditText) findViewById(R.id.edGetCSYNC);
        edGroup = (EditText) findViewById(R.id.edGroup);
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);


        // The dialog is not cancelable, so Back or a touch outside cannot close it. The only ways
        // out are Submit with the right password or Exit.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("This page is password protected.");
        builder.setCancelable(false);
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setHint("enter password");
        input.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        builder.setView(input);
        // A listener is passed so the positive button is created. Its click handling is replaced
        // in onShow, so this empty body never runs.
        builder.setPositiveButton("Submit",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        // Exit opens LoginPage and finishes this activity, so the locked settings screen is not
        // left on the back stack.
        builder.setNegativeButton("Exit",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(SettingsActivity.this, LoginPage.class);
                        startActivity(intent);
                        finish();

                    }
                });

        final AlertDialog mAlertDialog = builder.create();
        // Replace the positive button handler so a wrong password keeps the dialog open
        mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(final DialogInterface dialog) {
                // getButton returns the button only once the dialog is shown, which is why the
                // override is installed here and not right after create.
                Button b = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The page password is kept only as the hex SHA-256 digest of its text.
                        if (ByteString.encodeUtf8(input.getText().toString()).sha256().hex().equals("446eaa778ad88c195578889c3dabdd88f16f8a5c3b2f71e5a2a2153f48ae51d2")) {
                            // Only a matching password reveals the settings layout and closes the
                            // dialog. On a mismatch the dialog stays open with the text still in
                            // place, so the user can try again.
                            mainLayout.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(SettingsActivity.this, "Wrong password", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
            }
        });

        // The dialog appears at once, while the stored values below are still loaded into the
        // fields behind it.
        mAlertDialog.show();


        // Read once at creation. Nothing in this class updates it when getSites later writes a new
        // value under the same key.
        liferayServer = PreferenceManager.getDefaultSharedPreferences(this).getString(SettingsUtil.SERVER, "");

        // The CMS name falls back to a fixed property name, while server and group fall back to
        // string resources. A first run therefore shows the built-in values until the get button
        // saves new ones.
        cmsName = PreferenceManager.getDefaultSharedPreferences(this).getString(KXCMS, "com.kx.cms1");
        server = PreferenceManager.getDefaultSharedPreferences(this).getString("DEFAULTSERVER", getResources().getString(R.string.configurationServer));
        group = PreferenceManager.getDefaultSharedPreferences(this).getString("GROUP", getResources().getString(R.string.configGroup));
        edCMS.setText(cmsName);
        edUrl.setText(server);
        edGroup.setText(group);

        // Opens the dialog that turns the stored debugging flag on or off.
        btnduebug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showException();
            }
        });


        // OK saves nothing. The field values are stored only by the get button.
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intn = new Intent(SettingsActivity.this, LoginPage.class);
                startActivity(intn);
                finish();
            }
        });

        btnGet.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the status text, so any "Successful" shown later comes from this
                // request's instance configuration call.
                tvLiferay.setText(" ");
                // The fields are updated before the request is built, because getSites compares
                // each response property against cmsName. Editing the CMS field between requests
                // changes which entry is stored as the server.
                group = edGroup.getText().toString();
                cmsName = edCMS.getText().toString();
                server = edUrl.getText().toString();
                // These three keys are the ones onCreate reads back. Each commit writes
                // synchronously on the UI thread.
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("DEFAULTSERVER", edUrl.getText().toString()).commit();
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("GROUP", edGroup.getText().toString()).commit();
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("kxcms", edCMS.getText().toString()).commit();

                // Each entry asks for one property within the typed group, tagged with a category
                // name. For example, with cmsName "com.kx.cms1" and group "g", the first entry is
                // {"property":"com.kx.cms1","group":"g","categoryName":"kxcms"}. Thirteen entries
                // are added in all.
                JSONArray params = new JSONArray();
                JSONObject param = new JSONObject();
                try {
                    param.put("property", cmsName);
                    param.put("group", group);
                    param.put("categoryName", "kxcms");
                    params.put(param);
                    JSONObject termsParam = new JSONObject();
                    termsParam.put("property", "terms&condition");
                    termsParam.put("group", group);
                    termsParam.put("categoryName", "kxtermcondition");
                    params.put(termsParam);
                    JSONObject privacyParam = new JSONObject();
                    privacyParam.put("property", "privacy");
                    privacyParam.put("group", group);
                    privacyParam.put("categoryName", "kxprivacy");
                    params.put(privacyParam);
                    JSONObject dicomParam = new JSONObject();
                    dicomParam.put("property", dicomName);
                    dicomParam.put("group", group);
                    dicomParam.put("categoryName", "CMS");
                    params.put(dicomParam);
                    JSONObject supportParam = new JSONObject();
                    supportParam.put("property", "custom.supportmobile.url");
                    supportParam.put("group", group);
                    supportParam.put("categoryName", "KXSUPPORT");
                    params.put(supportParam);
                    JSONObject agoraParam = new JSONObject();
                    agoraParam.put("property", "com.agora.appId");
                    agoraParam.put("group", group);
                    agoraParam.put("categoryName", "agoraAppId");
                    params.put(agoraParam);
                    // getSites has no branch for this property, so any value returned for it is
                    // not stored there.
                    JSONObject forceUpgradeParam = new JSONObject();
                    forceUpgradeParam.put("property", "doctorapp.force.upgrade");
                    forceUpgradeParam.put("group", group);
                    forceUpgradeParam.put("categoryName", "android");
                    params.put(forceUpgradeParam);
                    JSONObject mailDomainParam = new JSONObject();
                    mailDomainParam.put("property", "com.mail.domain.url");
                    mailDomainParam.put("group", group);
                    mailDomainParam.put("categoryName", "mailDomain");
                    params.put(mailDomainParam);
                    JSONObject uhidParam = new JSONObject();
                    uhidParam.put("property", "uhid.mandatory");
                    uhidParam.put("group", group);
                    uhidParam.put("categoryName", "uhidValue");
                    params.put(uhidParam);
                    JSONObject companyIdParam = new JSONObject();
                    companyIdParam.put("property", "com.companyId");
                    companyIdParam.put("group", group);
                    companyIdParam.put("categoryName", "companyId");
                    params.put(companyIdParam);
                    JSONObject aboutParam = new JSONObject();
                    aboutParam.put("property", "com.kx.configration.about");
                    aboutParam.put("group", group);
                    aboutParam.put("categoryName", "supportUrl");
                    params.put(aboutParam);

                    JSONObject paymentIdParam = new JSONObject();
                    paymentIdParam.put("property", paymentIdName);
                    paymentIdParam.put("group", group);
                    paymentIdParam.put("categoryName", KXPAYMENTID);
                    params.put(paymentIdParam);

                    JSONObject paymentTokenParam = new JSONObject();
                    paymentTokenParam.put("property", paymentIdNameForToken);
                    paymentTokenParam.put("group", group);
                    paymentTokenParam.put("categoryName", KXPAYMENTIDForToken);
                    params.put(paymentTokenParam);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("param", "" + params.toString());
                // THREAD_POOL_EXECUTOR runs the task in parallel with other AsyncTasks instead of
                // queuing it on the default serial executor.
                new ConfigurationAsyncTask(SettingsActivity.this, server, params).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


            }
        });


    }

    /**
     * Walks the response array and, for each object that has a "property", stores its "ngnixValue"
     * under the preference key tied to that property name. For example, an entry whose property
     * equals cmsName is stored under SettingsUtil.SERVER, which SettingsUtil.getServer later
     * reads. Some names are compared exactly and others case-insensitively, and entries that match
     * no branch are skipped.
     */
    @Override
    public void getSites(JSONArray params) {
        Log.e("date", params.toString());

        // A JSONException from one entry, such as a missing "ngnixValue", is caught inside the
        // loop, so the remaining entries are still processed.
        for (int i = 0; i < params.length(); i++) {
            try {
                if (params.getJSONObject(i).has("property")) {
                    // The branches are tried in order. If cmsName happens to equal another listed
                    // property name, this branch takes that entry and the later branch is never
                    // reached.
                    if (params.getJSONObject(i).getString("property").equals(cmsName)) {
                        String value = params.getJSONObject(i).getString("ngnixValue");
                        Log.e("server", "1" + value);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString(SettingsUtil.SERVER, value).commit();
                    } else if (params.getJSONObject(i).getString("property").equals("terms&condition")) {
                        String value = params.getJSONObject(i).getString("ngnixValue");
                        Log.e("term_condition", value);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("TERMCONDITION", value).commit();
                    } else if (params.getJSONObject(i).getString("property").equalsIgnoreCase("com.agora.appId")) {
                        String value = params.getJSONObject(i).getString("ngnixValue");
                        Log.e("agoraId", "" + value);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("agoraAppId", value).commit();
                    } else if (params.getJSONObject(i).getString("property").equalsIgnoreCase(paymentIdName)) {
                        String value = params.getJSONObject(i).getString("ngnixValue");
                        Log.e("paymentIdName", "" + value);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("paymentIdName", value).commit();
                    } else if (params.getJSONObject(i).getString("property").equalsIgnoreCase(paymentIdNameForToken)) {
                        String value = params.getJSONObject(i).getString("ngnixValue");
                        // A slash is appended to the stored value, so "abc" is saved as "abc/". A
                        // value that already ends in a slash ends up with two.
                        String tokenApi = value + "/";
                        Log.e("URLToken", "" + tokenApi);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("URLToken", tokenApi).commit();
                    }


                    else if (params.getJSONObject(i).getString("property").equals("privacy")) {
                        String value = params.getJSONObject(i).getString("ngnixValue");
                        Log.e("privacy splash", value);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("PRIVACY", value).commit();
                    } else if (params.getJSONObject(i).getString("property").equals(dicomName)) {
                        String value = params.getJSONObject(i).getString("ngnixValue");

                        Log.e("dicom", value);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("DICOM", value).commit();
                    } else if (params.getJSONObject(i).getString("property").equals("custom.supportmobile.url")) {
                        String value = params.getJSONObject(i).getString("ngnixValue");

                        Log.e("Support", value);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("KXSUPPORT", value).commit();
                    } else if (params.getJSONObject(i).getString("property").equalsIgnoreCase("com.mail.domain.url")) {
                        String value = params.getJSONObject(i).getString("ngnixValue");
                        Log.e("mailDomain", "" + value);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("mailDomain", value).commit();
                    } else if (params.getJSONObject(i).getString("property").equalsIgnoreCase("uhid.mandatory")) {
                        String value = params.getJSONObject(i).getString("ngnixValue");
                        Log.e("uhidValue", "" + value);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("uhidValue", value).commit();
                    } else if (params.getJSONObject(i).getString("property").equalsIgnoreCase("com.kx.configration.about")) {
                        String value = params.getJSONObject(i).getString("ngnixValue");
                        Log.e("supportUrl", "" + value);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("supportUrl", value).commit();
                    } else if (params.getJSONObject(i).getString("property").equalsIgnoreCase("com.companyId")) {
                        String value = params.getJSONObject(i).getString("ngnixValue");
                        Log.e("companyId", "" + value);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("companyId", value).commit();

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs after the loop whether or not any entry matched. It reads the companyId stored
        // above, or "0" if none was ever stored.
        getInstanceConfigurations();


    }

    @Override
    public void errorPopup() {

    }


    /**
     * Shows an Enable/Disable dialog that writes the debugging flag. The version name is read
     * first, and a NameNotFoundException from that lookup skips the dialog. The catch then uses
     * the same flag to choose between a toast and a stack trace.
     */
    private void showException() {
        PackageInfo pInfo = null;
        String version = "";
        try {
            pInfo = SettingsActivity.this.getPackageManager().getPackageInfo(SettingsActivity.this.getPackageName(), 0);
            version = pInfo.versionName;
            AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
            builder.setCancelable(true);
            builder.setMessage("Enable Debugging Mode");
            builder.setInverseBackgroundForced(true);
            builder.setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    appSharedPreference.setException("true");
                    Toast.makeText(SettingsActivity.this, "Enable Debugging Mode", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }).setNegativeButton("Disable", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    appSharedPreference.setException("false");
                    Toast.makeText(SettingsActivity.this, "Disable Debugging Mode", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("exception", e.getMessage());
            // matches takes a regular expression, and "true" here matches only the exact text
            // "true".
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back opens LoginPage and finishes, as OK and Exit do, instead of only closing this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intept = new Intent(SettingsActivity.this, LoginPage.class);
        startActivity(intept);
        finish();
    }

    /**
     * Requests the instance configurations for the stored company id and stores each returned
     * property's view status as a boolean preference. The stored companyId must be a decimal long,
     * because Long.parseLong throws NumberFormatException for other text, and that exception is
     * not caught here.
     */
    public void getInstanceConfigurations() {
        String companyId = PreferenceManager.getDefaultSharedPreferences(this).getString("companyId", "0");
        //creating the api interface
        ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        Call<List<InstanceConfigurationsModel>> getInstanceConfigurations = apiInterface.getInstanceConfigurations("Doctor", new JSONArray().toString(), -1L, Long.parseLong(companyId));

        //logging the outgoing request
        Request request = getInstanceConfigurations.request();
        try {
            // The body is written into an okio Buffer and read back only to build the log text.
            // The call being enqueued is unchanged by this.
            final Buffer buffer = new Buffer();
            String data = request.toString() + "headers: " + request.headers() + "\n";
            if (request.body() != null) {
                request.body().writeTo(buffer);
                data += "Body : " + buffer.readString(Charset.defaultCharset());
            }

            Log.e("data--", data);
        } catch (final IOException e) {
            e.printStackTrace();
        }

        // enqueue runs the request off the main thread. On Android, Retrofit delivers these
        // callbacks on the main thread, so tvLiferay can be updated directly.
        getInstanceConfigurations.enqueue(new Callback<List<InstanceConfigurationsModel>>() {
            @Override
            public void onResponse(Call<List<InstanceConfigurationsModel>> call, Response<List<InstanceConfigurationsModel>> response) {
                if (response.isSuccessful()) {
                    tvLiferay.setText("Successful");
                    Log.e("Success", response.body().toString());
                    Log.e("data", new Gson().toJson(response));
                    List<InstanceConfigurationsModel> lstInstanceConfigurations = new ArrayList<>();
                    lstInstanceConfigurations.addAll(response.body());

                    for (int i = 0; i < lstInstanceConfigurations.size(); i++) {
                        // Each property name becomes a boolean preference key holding its view
                        // status. For example, property "x" with viewStatus true leads to
                        // putBoolean("x", true).
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(lstInstanceConfigurations.get(i).getProperty(), lstInstanceConfigurations.get(i).isViewStatus()).commit();
                        // The "playstore.url" entry also has its description stored as a string
                        // under "playStoreUrl".
                        if (lstInstanceConfigurations.get(i).getProperty().equalsIgnoreCase("playstore.url")) {
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("playStoreUrl", lstInstanceConfigurations.get(i).getDescription()).commit();
                        }
                    }
                } else {
                    Log.e("failSuccess", response.errorBody().toString());
                }

            }

            @Override
            public void onFailure(Call<List<InstanceConfigurationsModel>> call, Throwable t) {
                // Network failures are only logged, so tvLiferay keeps the blank text set by the
                // get click.
                Log.e("Exception", "" + t.getMessage());
            }
        });


    }
}
