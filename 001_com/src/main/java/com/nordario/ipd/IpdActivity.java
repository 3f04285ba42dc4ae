/*
 * Hosts the patient list screen, whose tabs depend on the build flavor. For the nurse flavor it
 * reads the owner id, parent organization and token URL from preferences. It then asks the server
 * which of the "nurse.opd.value" and "nurse.ipd.value" settings are on, and builds the pager only
 * when that answer arrives. It also fetches a new bearer token when none is stored or the stored
 * one is at least four hours old. Other flavors build a pager with a single IPD tab at once.
 * getToken stores the token and its fetch time through SettingsUtil, and onCreate reads that time
 * back to decide whether to refresh.
 */
package com.nordario.ipd;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.liferay.model.InstanceConfigurationsModel;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commons.Constants;
import com.nordario.doctorapp.R;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IpdActivity extends AppCompatActivity {
    public RecyclerView recycler_view;
    List<IpdModel> ipdModels;
    RotateLoading rotateLoading;
    Context context;
    IpdAdapter adapter;
    View thefooter;
    String userId;
    private Toolbar mToolbar;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Both flags start false and are set only from the configuration response. Before it arrives,
     * or for a setting the server omits, the nurse pager has no tab for that side.
     */
    boolean nurse_opd_value;
    boolean nurse_ipd_value;
    String parentOrgId;

    /**
     * Same contract as in IPDPatientsFragment: true shows and starts the spinner, and false hides
     * and stops it only if it is running. A null spinner is skipped.
     */
    public void rotatingProgressBarStop(boolean startStop) {

        if (startStop) {
            if (rotateLoading != null) {
                rotateLoading.start();
                rotateLoading.setVisibility(View.VISIBLE);
            }
        } else {
            if (rotateLoading != null && rotateLoading.isStart()) {
                rotateLoading.setVisibility(View.GONE);
                rotateLoading.stop();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipd);
        this.context = this;
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        if (Constants.flavorType == Constants.FlavorType.kxnurseapp) {
            userId = PreferenceManager.getDefaultSharedPreferences(this).getString("ownerId", "0");
            parentOrgId = PreferenceManager.getDefaultSharedPreferences(this).getString("parentOrgId", "");
            // Read from the application's preferences rather than the activity's. It becomes the
            // first argument of the token request.
            URL_BASE = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance()).getString("URLToken", "");
            // Runs before the pager exists. setupViewPager is called from its callback once the
            // flags are known.
            getInstanceConfigurations();
        } else {
            userId = PreferenceManager.getDefaultSharedPreferences(this).getString("userId", "0");

        }
        mToolbar = findViewById(com.kx.commanlibraby.R.id.toolbar);
        setSupportActionBar(mToolbar);
        // Only non-nurse builds show the up arrow. The navigation listener below routes it through
        // onBackPressed.
        if (Constants.flavorType != Constants.FlavorType.kxnurseapp)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (Constants.flavorType == Constants.FlavorType.kxnurseapp) {
            getSupportActionBar().setTitle("Nurse App");
        } else
            getSupportActionBar().setTitle("IPD Patients");


        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (Constants.flavorType != Constants.FlavorType.kxnurseapp) {
            // Non-nurse flavors set the pager up now, since they need no configuration.
            setupViewPager(viewPager);
        }
        if (Constants.flavorType == Constants.FlavorType.kxnurseapp) {
            // the token is refreshed once it is four hours old
            long tokenRefreshTime = SettingsUtil.getCurrentTime() + (24 * 3600000 / 6);
            long time = System.currentTimeMillis();
            Log.e("currentTime+4", "" + tokenRefreshTime);
            Log.e("currentTime", "" + time);

            // A stored time of 0 means no token has been fetched yet, so one is requested at once.
            // Otherwise, for a token stored at 1,000,000 ms, the refresh starts once the clock
            // reads 15,400,000 ms or later.
            if (SettingsUtil.getCurrentTime() != 0) {

                if (time >= (SettingsUtil.getCurrentTime() + (24 * 3600000 / 6))) {
                    getToken(URL_BASE, userId);
                }
            } else {
                getToken(URL_BASE, userId);
            }
        }
        // Links the tab strip to the pager. For the nurse flavor the pager's adapter is set later,
        // from the configuration callback.
        tabLayout.setupWithViewPager(viewPager);
    }
    /**
     * Set in onCreate only for the nurse flavor and passed to getToken. Other flavors leave it
     * null.
     */
    String URL_BASE ;
    private void getToken(String urlBase, String userID) {
        Log.e("InToken", "Token");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance());
        String defaultServer = prefs.getString("DEFAULTSERVER", getResources().getString(R.string.configurationServer));
        String server = defaultServer.split("//")[1];

        ApiInterface apiInterface = ApiClient.getClientAuthenticationForToken().create(ApiInterface.class);
        Log.e("data", urlBase + " " + userID + " " + server);
        // Uses the client built for token requests and passes the password stored in SettingsUtil.
        Call<ResponseBody> getCall = apiInterface.getToken(urlBase, userID, SettingsUtil.getPassword(), server);
        getCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The branch runs when a body is present or the status is successful. Reading the
                // body can throw, and any exception is logged without storing a token.
                if (response.body() != null || response.isSuccessful()) {
                    Log.e("InToken1", "Token");
                    try {
                        // The raw body text gets a "Bearer " prefix before it is stored. The fetch
                        // time is recorded right after, and onCreate compares against it.
                        String tokenValue = "Bearer " + response.body().string();
                        SettingsUtil.setToken(tokenValue);
                        SettingsUtil.setCurrentTime(System.currentTimeMillis());
                    } catch (Exception err) {
                        err.printStackTrace();
                        Log.e("err--", err.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Failure", String.valueOf(t.getMessage()));
            }
        });

    }

    public void getInstanceConfigurations() {
        // The two property names requested here are the ones the response loop below matches on.
        final JSONArray jsonArray = new JSONArray();
        jsonArray.put("nurse.opd.value");
        jsonArray.put("nurse.ipd.value");
        String companyId = PreferenceManager.getDefaultSharedPreferences(this).getString("companyId", "0");

        ApiInterface apiInterfaceCMS = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // Both ids must parse as longs. parentOrgId defaults to an empty string, which would make
        // parseLong throw before the call is built.
        Call<List<InstanceConfigurationsModel>> getCall = apiInterfaceCMS.getInstanceConfigurations("Nurse", jsonArray.toString(), Long.parseLong(parentOrgId), Long.parseLong(companyId));
        Request request = getCall.request();

        // Writes the request line, headers and body into one log entry. The body is copied through
        // an okio Buffer and decoded with the platform default charset, and the call is enqueued
        // only afterwards.
        try {
            final Buffer buffer = new Buffer();
            String requestBodyTxt = request.toString() + "headers: " + request.headers() + "\n";
            if (request.body() != null) {
                request.body().writeTo(buffer);
                requestBodyTxt += "Body : " + buffer.readString(Charset.defaultCharset());
            }
            Log.e("data--", requestBodyTxt);
        } catch (IOException e) {
            e.printStackTrace();
        }

        getCall.enqueue(new Callback<List<InstanceConfigurationsModel>>() {
            @Override
            public void onResponse(Call<List<InstanceConfigurationsModel>> call, Response<List<InstanceConfigurationsModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("data", new Gson().toJson(response));
                    List<InstanceConfigurationsModel> configurationsModelList = new ArrayList<>();
                    // addAll needs a non-null body. Property names match without regard to case,
                    // unknown properties are skipped, and if a name repeats, the status of its
                    // last entry wins.
                    configurationsModelList.addAll(response.body());
                    for (int i = 0; i < configurationsModelList.size(); i++) {
                        if (configurationsModelList.get(i).getProperty().equalsIgnoreCase("nurse.opd.value")) {
                            nurse_opd_value = configurationsModelList.get(i).isStatus();
                        } else if (configurationsModelList.get(i).getProperty().equalsIgnoreCase("nurse.ipd.value")) {
                            nurse_ipd_value = configurationsModelList.get(i).isStatus();
                        }
                    }
                    // The pager is built only after the flags are set, so its tabs reflect the
                    // server's answer.
                    setupViewPager(viewPager);
                } else {
                    Log.e("failSuccess", response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<List<InstanceConfigurationsModel>> call, Throwable t) {
                Log.e("Exception", String.valueOf(t.getMessage()));
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (Constants.flavorType == Constants.FlavorType.kxnurseapp) {
            // The tab strip is shown only when both tabs exist. With one tab it is hidden, and
            // with neither flag set the pager gets an empty adapter.
            if (nurse_opd_value && nurse_ipd_value) {
                tabLayout.setVisibility(View.VISIBLE);
            } else {
                tabLayout.setVisibility(View.GONE);
            }
            if (nurse_opd_value)
                adapter.addFragment(new OPDPatientsFragment(), "OPD Patients");
            if (nurse_ipd_value)
                adapter.addFragment(new IPDPatientsFragment(), "IPD Patients");
        } else {
            // Non-nurse builds have exactly one IPD tab, so the strip stays hidden.
            tabLayout.setVisibility(View.GONE);
            adapter.addFragment(new IPDPatientsFragment(), "IPD Patients");
        }
        Log.e("CurrentPos", "setupViewPager: " + viewPager.getCurrentItem());
        // A new adapter is created on each call and replaces any earlier one.
        viewPager.setAdapter(adapter);
    }

    /**
     * Same request as IPDPatientsFragment.gettingIpdData. Here the adapter is built with the
     * activity's context and bound to the recycler_view field.
     */
    public void gettingIpdData(int pageNo) {

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", "In");
            if (Constants.flavorType != Constants.FlavorType.kxnurseapp)
                jsonObject.put("doctorId", Long.parseLong(userId));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
        Log.e("JsonObject", String.valueOf(jsonObject));

        ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Log.e("Value", "0    0 " + pageNo + "  " + jsonObject.toString());
        Call<List<IpdModel>> getIpdData = apiInterface.getIPDOrderData(0L, 0L, pageNo, jsonObject.toString());
        getIpdData.enqueue(new Callback<List<IpdModel>>() {
            @Override
            public void onResponse(Call<List<IpdModel>> call, Response<List<IpdModel>> response) {
                rotatingProgressBarStop(false);
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        ipdModels = response.body();
                        Log.d("Response", String.valueOf(response.body().size()));
                        adapter = new IpdAdapter(context, ipdModels);
                        recycler_view.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<IpdModel>> call, Throwable t) {
                rotatingProgressBarStop(false);
                Log.e("Failure", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish runs after the default back handling.
        finish();
    }

    /**
     * Keeps fragments and their titles in two parallel lists filled together by addFragment, so
     * index i means the same tab in both. getItem, getCount and getPageTitle read from them by
     * position.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
