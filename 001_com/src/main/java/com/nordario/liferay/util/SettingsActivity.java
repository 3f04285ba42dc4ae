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
    private final String KXCMS = "kxcms";
    private final String KXDICOM = "CMS";
    String server, cmsName, group, dicomName = "com.kx.web.dicom";
    private final String KXPAYMENTID = "payment";
    String paymentIdName = "com.portal.instance.paymentid";
    String paymentIdNameForToken = "authTokenApi";
    private final String KXPAYMENTIDForToken = "authentication";

    private AppSharedPreference appSharedPreference;


    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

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
        builder.setPositiveButton("Submit",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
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
                Button b = mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (input.getText().toString().equals("symptotic#981")) {
                            mainLayout.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(SettingsActivity.this, "Wrong password", Toast.LENGTH_SHORT).show();
                        }


                    }
                });
            }
        });

        mAlertDialog.show();


        liferayServer = PreferenceManager.getDefaultSharedPreferences(this).getString(SettingsUtil.SERVER, "");

        cmsName = PreferenceManager.getDefaultSharedPreferences(this).getString(KXCMS, "com.kx.cms1");
        server = PreferenceManager.getDefaultSharedPreferences(this).getString("DEFAULTSERVER", getResources().getString(R.string.configurationServer));
        group = PreferenceManager.getDefaultSharedPreferences(this).getString("GROUP", getResources().getString(R.string.configGroup));
        edCMS.setText(cmsName);
        edUrl.setText(server);
        edGroup.setText(group);

        btnduebug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showException();
            }
        });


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
                tvLiferay.setText(" ");
                group = edGroup.getText().toString();
                cmsName = edCMS.getText().toString();
                server = edUrl.getText().toString();
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("DEFAULTSERVER", edUrl.getText().toString()).commit();
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("GROUP", edGroup.getText().toString()).commit();
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("kxcms", edCMS.getText().toString()).commit();

                JSONArray params = new JSONArray();
                JSONObject param = new JSONObject();
                try {
                    param.put("property", cmsName);
                    param.put("group", group);
                    param.put("categoryName", "kxcms");
                    params.put(param);
                    JSONObject param1 = new JSONObject();
                    param1.put("property", "terms&condition");
                    param1.put("group", group);
                    param1.put("categoryName", "kxtermcondition");
                    params.put(param1);
                    JSONObject param11 = new JSONObject();
                    param11.put("property", "privacy");
                    param11.put("group", group);
                    param11.put("categoryName", "kxprivacy");
                    params.put(param11);
                    JSONObject param2 = new JSONObject();
                    param2.put("property", dicomName);
                    param2.put("group", group);
                    param2.put("categoryName", "CMS");
                    params.put(param2);
                    JSONObject param3 = new JSONObject();
                    param3.put("property", "custom.supportmobile.url");
                    param3.put("group", group);
                    param3.put("categoryName", "KXSUPPORT");
                    params.put(param3);
                    JSONObject param4 = new JSONObject();
                    param4.put("property", "com.agora.appId");
                    param4.put("group", group);
                    param4.put("categoryName", "agoraAppId");
                    params.put(param4);
                    JSONObject param5 = new JSONObject();
                    param5.put("property", "doctorapp.force.upgrade");
                    param5.put("group", group);
                    param5.put("categoryName", "android");
                    params.put(param5);
                    JSONObject param6 = new JSONObject();
                    param6.put("property", "com.mail.domain.url");
                    param6.put("group", group);
                    param6.put("categoryName", "mailDomain");
                    params.put(param6);
                    JSONObject param7 = new JSONObject();
                    param7.put("property", "uhid.mandatory");
                    param7.put("group", group);
                    param7.put("categoryName", "uhidValue");
                    params.put(param7);
                    JSONObject param8 = new JSONObject();
                    param8.put("property", "com.companyId");
                    param8.put("group", group);
                    param8.put("categoryName", "companyId");
                    params.put(param8);
                    JSONObject param9 = new JSONObject();
                    param9.put("property", "com.kx.configration.about");
                    param9.put("group", group);
                    param9.put("categoryName", "supportUrl");
                    params.put(param9);

                    JSONObject param10 = new JSONObject();
                    param10.put("property", paymentIdName);
                    param10.put("group", group);
                    param10.put("categoryName", KXPAYMENTID);
                    params.put(param10);

                    JSONObject param12 = new JSONObject();
                    param12.put("property", paymentIdNameForToken);
                    param12.put("group", group);
                    param12.put("categoryName", KXPAYMENTIDForToken);
                    params.put(param12);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("param", "" + params.toString());
                new ConfigurationAsyncTask(SettingsActivity.this, server, params).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


            }
        });


    }

    @Override
    public void getSites(JSONArray params) {
        Log.e("date", params.toString());

        for (int i = 0; i < params.length(); i++) {
            try {
                if (params.getJSONObject(i).has("property")) {
                    if (params.getJSONObject(i).getString("property").equals(cmsName)) {
                        String value1 = params.getJSONObject(i).getString("ngnixValue");
                        Log.e("server", "1" + value1);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString(SettingsUtil.SERVER, value1).commit();
                    } else if (params.getJSONObject(i).getString("property").equals("terms&condition")) {
                        String value1 = params.getJSONObject(i).getString("ngnixValue");
                        Log.e("term_condition", value1);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("TERMCONDITION", value1).commit();
                    } else if (params.getJSONObject(i).getString("property").equalsIgnoreCase("com.agora.appId")) {
                        String value1 = params.getJSONObject(i).getString("ngnixValue");
                        Log.e("agoraId", "" + value1);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("agoraAppId", value1).commit();
                    } else if (params.getJSONObject(i).getString("property").equalsIgnoreCase(paymentIdName)) {
                        String value1 = params.getJSONObject(i).getString("ngnixValue");
                        Log.e("paymentIdName", "" + value1);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("paymentIdName", value1).commit();
                    } else if (params.getJSONObject(i).getString("property").equalsIgnoreCase(paymentIdNameForToken)) {
                        String value1 = params.getJSONObject(i).getString("ngnixValue");
                        String tokenApi = value1 + "/";
                        Log.e("URLToken", "" + tokenApi);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("URLToken", tokenApi).commit();
                    }


                    else if (params.getJSONObject(i).getString("property").equals("privacy")) {
                        String value1 = params.getJSONObject(i).getString("ngnixValue");
                        Log.e("privacy splash", value1);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("PRIVACY", value1).commit();
                    } else if (params.getJSONObject(i).getString("property").equals(dicomName)) {
                        String value1 = params.getJSONObject(i).getString("ngnixValue");

                        Log.e("dicom", value1);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("DICOM", value1).commit();
                    } else if (params.getJSONObject(i).getString("property").equals("custom.supportmobile.url")) {
                        String value1 = params.getJSONObject(i).getString("ngnixValue");

                        Log.e("Support", value1);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("KXSUPPORT", value1).commit();
                    } else if (params.getJSONObject(i).getString("property").equalsIgnoreCase("com.mail.domain.url")) {
                        String value1 = params.getJSONObject(i).getString("ngnixValue");
                        Log.e("mailDomain", "" + value1);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("mailDomain", value1).commit();
                    } else if (params.getJSONObject(i).getString("property").equalsIgnoreCase("uhid.mandatory")) {
                        String value1 = params.getJSONObject(i).getString("ngnixValue");
                        Log.e("uhidValue", "" + value1);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("uhidValue", value1).commit();
                    } else if (params.getJSONObject(i).getString("property").equalsIgnoreCase("com.kx.configration.about")) {
                        String value1 = params.getJSONObject(i).getString("ngnixValue");
                        Log.e("supportUrl", "" + value1);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("supportUrl", value1).commit();
                    } else if (params.getJSONObject(i).getString("property").equalsIgnoreCase("com.companyId")) {
                        String value1 = params.getJSONObject(i).getString("ngnixValue");
                        Log.e("companyId", "" + value1);
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("companyId", value1).commit();

                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        getInstanceConfigurations();


    }

    @Override
    public void errorPopup() {

    }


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
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intept = new Intent(SettingsActivity.this, LoginPage.class);
        startActivity(intept);
        finish();
    }

    public void getInstanceConfigurations() {
        String companyId = PreferenceManager.getDefaultSharedPreferences(this).getString("companyId", "0");
        //creating the api interface
        ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        Call<List<InstanceConfigurationsModel>> getInstanceConfigurations = apiInterface.getInstanceConfigurations("Doctor", new JSONArray().toString(), -1L, Long.parseLong(companyId));

        //logging the outgoing request
        Request request = getInstanceConfigurations.request();
        try {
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
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(lstInstanceConfigurations.get(i).getProperty(), lstInstanceConfigurations.get(i).isViewStatus()).commit();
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
                Log.e("Exception", "" + t.getMessage());
            }
        });


    }
}
