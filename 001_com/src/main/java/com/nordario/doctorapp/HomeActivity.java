/*
 * Runs the doctor home screen. On start it may show a blocking forced-upgrade prompt, refreshes an
 * API bearer token when it is stale, builds a three-column dashboard grid from a local table or
 * the server, and loads a rotating image banner. Dashboard items are cached through
 * DashBoardDatabaseHelper after blocked items are dropped, so the server is asked only while that
 * table is empty, and signOut empties it again. The toolbar menu leads to notifications, speed
 * test, payment, password, terms, privacy, KYC documents, app info and sign-out. Its notification
 * badge is redrawn from the static notifCount each time getNotificationCount invalidates the menu.
 * Static fields hold the open flag, the badge count and the banner pager position, while onResume
 * and onPause pair the connectivity receiver and onDestroy stops the banner Timer.
 */
package com.nordario.doctorapp;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.nordario.Utils.CommanData;
import com.nordario.common.androidapp.ExitActivity;
import com.nordario.common.androidapp.InternetConnectivityBroadcastReceiver;
import com.nordario.common.androidapp.LoginPage;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.SignUp.Privacy;
import com.nordario.doctorapp.SignUp.TermConditionWeb;
import com.nordario.liferay.model.DynamicDashboardModel;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.nordario.pushnotification.INotificationCount;
import com.nordario.pushnotification.NotificationActivity;
import com.nordario.pushnotification.PushNotifCountAsyncTask;
import com.kx.commanlibraby.ExceptionHandlingUtil;
import com.kx.commanlibraby.MyFooter;
import com.kx.commons.Constants;
import com.kx.wcms.ws.document.document.DocumentService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONArrayAsyncTaskCallback;
import com.victor.loading.rotate.RotateLoading;
import com.viewpagerindicator.LinePageIndicator;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Home Screen of KX
 */
public class HomeActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener, INotificationCount, ExceptionHandlingUtil.AllExceptionHandle, OnItemClickListener {

    static final String TAG = HomeActivity.class.getCanonicalName();
    /**
     * Set true in onCreate and onResume and false in onPause, so it reads true only while this
     * screen is in the foreground; public and static, so it is readable without an instance.
     */
    public static boolean isOpen = false;
    /**
     * Last count delivered to getNotificationCount; static, so it outlives menu and activity
     * recreation, and onCreateOptionsMenu draws it as the badge.
     */
    public static int notifCount = 0;
    /**
     * Index the banner auto-scroll shows next; init's runnable wraps it to 0 on reaching
     * NUM_PAGES, and the page listener overwrites it when the user swipes.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * Notification icon of the most recently inflated menu, cast to LayerDrawable in
     * onCreateOptionsMenu so the badge can be drawn onto it.
     */
    public static LayerDrawable icon;
    private static ViewPager mPager;
    public InternetConnectivityBroadcastReceiver internetBroadcastRcvr;
    public View thefooter;
    public String playStoreUrl;
    public boolean doctor_profile_percent;
    public Menu menu;
    public RotateLoading rotateLoading;
    String cmsName = "com.kx.cms1";
    String dicomName = "com.kx.web.dicom";
    String paymentIdName = "com.portal.instance.paymentid";
    boolean schedule;
    boolean fees;
    boolean clinic;
    /**
     * Server response list; dynamicDashboard filters it in place, so after filtering it holds no
     * blocked entries.
     */
    List<DynamicDashboardModel> dashboardModels;
    LinearLayout mainLayout, gridContainer;
    OnItemClickListener onItemClickListener;
    DashBoardDatabaseHelper dashBoardDatabaseHelper;
    /**
     * Footer holder; onResume binds thefooter to it before handing it to a new connectivity
     * receiver.
     */
    public MyFooter footerStore = MyFooter.getInstance();
    Context mContext;
    Timer timer;
    private Timer bannerTimer;
    TextView doctorStatus;
    ProgressDialog pd;
    Dialog dialog;
    private Toolbar mToolbar;
    private FragmentDrawer drawerFragment;
    private DrawerLayout drawerLayout;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    /**
     * Read from default preferences in onCreate with defaults "0", "0" and ""; userId feeds the
     * token request, the notification count task, the app info dialog and push-token removal at
     * sign-out.
     */
    String userId,companyId,URL_BASE;
    String androidAction;

    /**
     * Views are bound before dynamicDashboard and getSliderimages run, because their callbacks
     * write to gridContainer, recyclerView and rotateLoading; the forced-upgrade dialog is only
     * shown, so the rest of setup still runs behind it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.home_activity);
        mContext = this;
        onItemClickListener = this;
        dashBoardDatabaseHelper = new DashBoardDatabaseHelper(this);


        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        doctor_profile_percent = prefs.getBoolean("doctor.profile.percent", false);
        playStoreUrl = prefs.getString("playStoreUrl", "");

        boolean force_upgrade_flag = prefs.getBoolean("forceUpgrade", false);
        // With forceUpgrade set the dialog is non-cancelable, so back or an outside tap cannot
        // dismiss it and one of the two buttons must be chosen.
        if (force_upgrade_flag) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("New Update Available");
            builder.setMessage("Kindly update your app to experience next level of Connected HealthCare with new features and enhancements.");
            builder.setCancelable(false);
            builder.setPositiveButton("Update App", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // An empty store URL leaves nothing to open, so only a toast appears and
                        // the app is not exited; an intent the system cannot start throws into the
                        // catch below and shows the same toast.
                        if (!playStoreUrl.equalsIgnoreCase("")) {
                            dialog.dismiss();
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl));
                            startActivity(intent);
                            // Exiting right after the store intent starts means this screen never
                            // carries on after the update button is taken.
                            ExitActivity.exitApplication(HomeActivity.this);
                        } else {
                            Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }

            });
            builder.setNegativeButton("exit App", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    ExitActivity.exitApplication(HomeActivity.this);
                }
            });
            builder.show();
        }
        isOpen = true;
        // Written as verified on every creation of this screen; signOut writes "false" back.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("emailVerified", "true").commit();

        userId = PreferenceManager.getDefaultSharedPreferences(this).getString("userId", "0");
        companyId = PreferenceManager.getDefaultSharedPreferences(this).getString("companyId", "0");

        // Stored under "URLToken"; getToken sends it as its first request argument.
        URL_BASE = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance()).getString("URLToken", "");
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name_label);

        thefooter = findViewById(R.id.footer);
        // Hidden here; onResume hands it to footerStore and the connectivity receiver.
        thefooter.setVisibility(View.GONE);

        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        doctorStatus = (TextView) findViewById(R.id.doctorStatus);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // setUp needs the drawer layout and toolbar bound first; drawer selections are reported to
        // this activity.
        drawerFragment.setUp(R.id.fragment_navigation_drawer, drawerLayout, mToolbar);
        drawerFragment.setDrawerListener(HomeActivity.this);
        gridContainer = (LinearLayout) findViewById(R.id.gridContainer);
        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        // Keeps turning until the banner request in getSliderimages reports success or failure;
        // the dashboard path never stops it.
        rotateLoading.setVisibility(View.VISIBLE);
        rotateLoading.start();

        // Refresh the token when none was fetched yet or the last one is four hours old
        Log.e("currentTime+4",(SettingsUtil.getCurrentTime()+14_400_000L)+"");
        Log.e("currentTime",System.currentTimeMillis()+"");
        // A stored time of 0 counts as no token yet and fetches at once; otherwise a fetch happens
        // only after 14,400,000 ms. Example: a token stamped at 1,000,000 is refreshed by any
        // launch at or after 15,400,000, and earlier launches reuse it.
        if(SettingsUtil.getCurrentTime() != 0L){
            if(System.currentTimeMillis() >= (SettingsUtil.getCurrentTime()+14_400_000L)){
                    getToken(URL_BASE, userId);
            }
        } else
            getToken(URL_BASE, userId);

        // Both loads are asynchronous, so onCreate returns before the grid or banner is filled.
        dynamicDashboard();
        getSliderimages();
    }

    /**
     * Requests a new bearer token asynchronously and stores it with its receipt time through
     * SettingsUtil, which onCreate's four-hour check reads back. Nothing waits on the result, so
     * calls made meanwhile use whatever token SettingsUtil already held.
     */
    private void getToken(final String URL_BASE, String userId){
        Log.e("InToken","Token");
        String mCurrentServer = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance()).getString("DEFAULTSERVER", getResources().getString(R.string.configurationServer));
        String urlStr = mCurrentServer.split("//")[1];

        ApiInterface apiService = ApiClient.getClientAuthenticationForToken().create(ApiInterface.class);
        Log.e("data", URL_BASE + " " + userId + " " + urlStr);
        // Sends the base URL token, user id, the password held by SettingsUtil and the stripped
        // server address.
        Call<ResponseBody> call = apiService.getToken(URL_BASE, userId, SettingsUtil.getPassword(), urlStr);
        // Only the method of the request is logged before it is enqueued.
        Request request = call.request();
        Log.e("Completedata--", request.method());

        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Runs when either a body exists or the status is 2xx; the body is read inside the
                // try, so a missing body ends in the catch and no token is stored.
                if (response.body() != null || response.isSuccessful()) {
                    Log.e("InToken1","Token");
                    try {
                        // The raw body text gets a "Bearer " prefix; string() reads and closes the
                        // body, so it can be read only once.
                        String Token = "Bearer "+response.body().string();
                        SettingsUtil.setToken(Token);
                        // The time is stamped only on success, so a failed fetch keeps the old
                        // time and the next launch past the four-hour window tries again.
                        SettingsUtil.setCurrentTime(System.currentTimeMillis());
                        Log.e("Token--", "--received");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("err--", "" + e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Log error here since request failed
                Log.e("Failure", t.getMessage());
            }
        });
    }

    /**
     * Fills the grid from the local dashboard table when it has rows, otherwise from the server;
     * the server path drops blocked items, stores the rest and renders them, so later launches
     * read the table until signOut clears it.
     */
    private void dynamicDashboard() {

        List<DynamicDashboardModel> dashboardModelsDatabase = dashBoardDatabaseHelper.getData();
        Log.e("databaseDataSize", dashboardModelsDatabase.size() + "    s");

        if (dashboardModelsDatabase.size() > 0) {
            Log.e("fromDatabase", "fromDatabase");
            setView(dashboardModelsDatabase);
        } else {
            Log.e("fromDatabase", "fromAPi");

            final String type="Dashboard";

            String paymentId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("paymentIdName", "-1");
            String CompanyID = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("companyId", "-1");
            ApiInterface apiService =
                    ApiClient.getClientAuthentication().create(ApiInterface.class);
            Log.e("Value", "Dashboard" + CompanyID + "   0   " + 101 + "   " + paymentId + "   " +type+ "   \tDoctor");

            // Long.parseLong on the stored companyId throws NumberFormatException for a
            // non-numeric value before any request is made; 0L, 101L, "Dashboard" and "Doctor" are
            // fixed arguments.
            Call<List<DynamicDashboardModel>> call = apiService.getDashboardItems(Long.parseLong(CompanyID), 0L, 101L, paymentId,type, "Doctor");
            call.enqueue(new retrofit2.Callback<List<DynamicDashboardModel>>() {
                @Override
                public void onResponse(Call<List<DynamicDashboardModel>> call, Response<List<DynamicDashboardModel>> response) {

                    try {

                        Log.e("Value---", "Dashboard_Response" + new Gson().toJson(response));

                        dashboardModels = response.body();
                        // This is the same list object, not a copy, so removals below change
                        // dashboardModels too; a null body makes the size call below throw into
                        // the catch.
                        List<DynamicDashboardModel> dashboardModelsNew = dashboardModels;

                        // Drop blocked items
                        for(int i =0; i < dashboardModels.size();i++){
                            // A removal shifts later elements down one slot, so i-- makes the loop
                            // recheck the same index. Example: [A blocked, B, C blocked] removes
                            // A, rechecks index 0 and keeps B, then removes C at index 1, leaving
                            // [B].
                            if(dashboardModels.get(i).getBlocked()){
                                dashboardModelsNew.remove(i);
                                i--;
                            }
                        }

                        // The insert result is only logged; the grid is drawn from the in-memory
                        // list whether or not caching worked.
                        if(dashBoardDatabaseHelper.addData(dashboardModelsNew)){
                            Log.e("dataInserted","dataInserted");
                        } else {
                            Log.e("dataInserted","dataNotInserted");
                        }

                        setView(dashboardModelsNew);

                    } catch (Exception e) {
                        // Any exception above, such as one from a null body, ends here without the
                        // grid being drawn.
                        e.getMessage();
                    }
                }

                @Override
                public void onFailure(Call<List<DynamicDashboardModel>> call, Throwable t) {

                    // Nothing is cached on failure, so the next launch asks the server again.
                    Log.e("Value", "Dashboard_Failure" + t.getMessage());

                }
            });
        }

    }

    /**
     * Defers building the grid until gridContainer has been laid out, because its height is passed
     * to the adapter and reads 0 before the first layout pass.
     */
    private void setView(final List<DynamicDashboardModel> dashboardModelList) {

        gridContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Only needed once, so remove the listener
                gridContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Real pixel height after layout; CustomeHomeAdapter receives it together with the
                // list, this activity as click listener, and the package name.
                final int height = gridContainer.getHeight();

                CustomeHomeAdapter customeAdapter = new CustomeHomeAdapter(mContext, height, onItemClickListener, dashboardModelList, getPackageName());
                recyclerView.setAdapter(customeAdapter); // set the Adapter to RecyclerView
                // Tells RecyclerView that adapter changes do not alter its own size, so it can
                // skip relaying itself out on item updates.
                recyclerView.setHasFixedSize(true);

                gridLayoutManager = new GridLayoutManager(mContext, 3);
                recyclerView.setLayoutManager(gridLayoutManager);
                // The last item stretches to fill the remaining columns of its row
                int sizeReminder = dashboardModelList.size() % 3;
                // Only the last position can span more than one column. Example: 7 items give 7 %
                // 3 = 1, so item 6 spans all 3; 8 items give 2, so item 7 spans 2 beside item 6; 9
                // items give 0 and every item spans 1.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        Log.d("size", position + "");

                        if (position == dashboardModelList.size() - 1) {
                            if (sizeReminder == 0) {
                                return 1;
                            } else if (sizeReminder == 2) {
                                return 2;
                            } else if (sizeReminder == 1) {
                                return 3;
                            }
                        } else {
                            return 1;
                        }
                        // Reached only if the remainder is outside 0 to 2, which % 3 of a list
                        // size never produces; it keeps every path returning a span.
                        return 1;
                    }

                });
            }
        });
    }

    /**
     * Runs on first menu creation and again after each invalidateOptionsMenu, so the badge is
     * redrawn with the current notifCount each time.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.home_activity, menu);
        MenuItem item = menu.findItem(R.id.action_notification);
        MenuItem paymentMenu = menu.findItem(R.id.action_payment);

        // The payment entry is hidden for the providerdoctorapp flavour and shown for all others.
        if (Constants.flavorType == Constants.FlavorType.providerdoctorapp)
            paymentMenu.setVisible(false);

        // The cast requires that menu item's icon to be a LayerDrawable, else ClassCastException;
        // the drawable returned by setBadgeCount replaces the icon.
        icon = (LayerDrawable) item.getIcon();
        item.setIcon(Utils2.setBadgeCount(this, icon, notifCount));
        return true;
    }

    /**
     * Each handled id starts its screen or action and returns true; any other id falls through to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_notification) {
            Intent notifIntent = new Intent(this, NotificationActivity.class);
            notifIntent.putExtra("origin", "actionbar");
            notifIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(notifIntent);
            return true;
        }
        if (id == R.id.action_netSpeed) {
            Intent netSpeedTest = new Intent(this, SpeedTestActivity.class);
            netSpeedTest.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(netSpeedTest);
            return true;
        }
        if (id == R.id.action_payment) {
            Intent paymentIntent = new Intent(getApplicationContext(), MySetupPayment.class);
            startActivity(paymentIntent);
            return true;
        }
        if (id == R.id.action_password) {
            Intent passchangeintent = new Intent(getApplicationContext(), ChangePassword.class);
            startActivity(passchangeintent);
            return true;
        }
        if (id == R.id.action_tc) {
            Intent tc = new Intent(this, TermConditionWeb.class);
            startActivity(tc);
            return true;
        }
        if (id == R.id.action_privacy) {
            Intent privacy = new Intent(this, Privacy.class);
            startActivity(privacy);
            return true;
        }
        if (id == R.id.action_kyc) {
            // KYC folder id and name default to "no" when never stored and are passed on unchanged
            // as extras, with type "Doctor".
            String childId = PreferenceManager.getDefaultSharedPreferences(this).getString("KYCId", "no");
            String childName = PreferenceManager.getDefaultSharedPreferences(this).getString("KYCName", "no");
            Log.e("ChildId", childId);
            Log.e("ChildName", childName);
            Intent childListIntent = new Intent(this, MainChildDocumentList.class);
            childListIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            childListIntent.putExtra("ChildFolderId", childId);
            childListIntent.putExtra("FolderName", childName);
            childListIntent.putExtra("type", "Doctor");
            startActivity(childListIntent);
            return true;
        }
        if (id == R.id.action_info) {
            showAppInfo();
            return true;
        }
        if (id == R.id.action_signout) {
            // Unregister this device from push notifications
            try {
                String refreshedToken = FirebaseInstanceId.getInstance().getToken();

                Log.e(TAG, "Refreshed token: " + refreshedToken);
                // A non-numeric userId makes parseLong throw into the catch below; signOut runs
                // after the try either way, so a failed token removal never blocks sign-out.
                if (!userId.equalsIgnoreCase("")) {
                    deleteTokenIdFromFcmGroup(Long.parseLong(userId), refreshedToken);
                }

            } catch (java.lang.Exception x) {
                Log.e("exception", x.getMessage());
            }
            signOut();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the banner pager and indicator to the image URLs, then advances the pager on a
     * 15-second Timer; the static currentPage and NUM_PAGES carry the position between the
     * runnable and the page listener.
     */
    private void init(ArrayList<String> images) {
        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImageAdapter(this, images));

        LinePageIndicator indicator = (LinePageIndicator)
                findViewById(R.id.indicator);

        indicator.setViewPager(mPager);

        // Line width 10 and stroke 3 are scaled by screen density; at density 2.0 that gives 20 px
        // and 6 px.
        final float density = getResources().getDisplayMetrics().density;

        indicator.setLineWidth(10 * density);
        indicator.setStrokeWidth(density * 3);

        NUM_PAGES = images.size();
        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                // Wraps before moving: with 3 pages the indices shown run 0, 1, 2, then
                // currentPage reaches 3 and resets to 0.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        // Cancelling an earlier timer keeps two timers from driving the pager when init runs
        // again.
        if (bannerTimer != null) {
            bannerTimer.cancel();
        }
        bannerTimer = new Timer();
        // First tick after 15,000 ms, then every 15,000 ms until onDestroy cancels it.
        bannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 15000, 15000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the auto-scroll counter in step with the page actually shown, including
                // after manual swipes.
                currentPage = position;
                switch (currentPage) {
                }
            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });
    }


    /**
     * Restores what onPause tears down: the open flag, a new connectivity receiver bound to the
     * footer, and a notification count request when userId is set.
     */
    @Override
    protected void onResume() {
        isOpen = true;
        if(userId!=null&&!userId.equals("")) {
            // parseLong throws for a non-numeric stored userId; this activity is passed to the
            // task and implements getNotificationCount.
            new PushNotifCountAsyncTask(this, Long.parseLong(userId), false).execute();
        }
        footerStore.setFooter(thefooter);
        // A new receiver is built on every resume, because onPause unregisters and nulls the
        // previous one.
        internetBroadcastRcvr = new InternetConnectivityBroadcastReceiver(footerStore);
        internetBroadcastRcvr.registerListner(this);
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it ask about exiting.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setMessage("Do you really want to exit?");
            builder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Requests the portal logout page in a new WebView and removes the
                                // stored WebViewSessionStatus; failures are only logged, so the
                                // exit below still happens.
                                WebView wb = new WebView(HomeActivity.this);
                                String url = SettingsUtil.getServer() + "/c/portal/logout";
                                Log.e("WebViewSessionStatus", url);
                                wb.loadUrl(url);

                                SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                SharedPreferences.Editor ed = sh.edit();
                                ed.remove("WebViewSessionStatus");
                                ed.apply();
                            } catch (Exception e) {
                                Log.e("Exception", e.getMessage());
                            }
                            ExitActivity.exitApplication(HomeActivity.this);
                        }
                    });
            builder.setNegativeButton("No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            android.app.AlertDialog alert11 = builder.create();
            alert11.show();
        }
    }

    @Override
    protected void onPause() {
        // Closing the drawer here means the screen comes back without it open.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        isOpen = false;
        if (internetBroadcastRcvr != null) {
            internetBroadcastRcvr.unRegisterListner(this);
            internetBroadcastRcvr = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The banner Timer thread would go on posting to the pager after the activity is gone, so
        // it is cancelled and cleared here.
        if (bannerTimer != null) {
            bannerTimer.cancel();
            bannerTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view, int position) {

    }

    @Override
    public void onDrawerItemSelected(View view, int position) {

    }

    @Override
    public void getNotificationCount(Integer notificationCount) {

        Log.e("home notif count", "" + notificationCount);
        notifCount = notificationCount;
        invalidateOptionsMenu();
    }

    /**
     * Shows this package's versionName and the user id in a cancelable dialog; if the package
     * lookup throws NameNotFoundException it is only logged and no dialog appears.
     */
    private void showAppInfo() {
        PackageInfo pInfo;
        String version = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
            android.app.AlertDialog.Builder dialog_builder = new android.app.AlertDialog.Builder(this);
            dialog_builder.setCancelable(true);
            dialog_builder.setIcon(R.mipmap.applogo);
            dialog_builder.setTitle("App Version : " + version);
            dialog_builder.setMessage("USER-ID : " + userId);
            dialog_builder.setInverseBackgroundForced(true);
            dialog_builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            android.app.AlertDialog alertDialog = dialog_builder.create();
            alertDialog.show();
        } catch (PackageManager.NameNotFoundException x) {
            Log.e("exception", x.getMessage());
        }

    }

    /**
     * Requests banner image records for the "doctorBanners" folder on a background thread; results
     * arrive through the callback set on the session from SettingsUtil, not through
     * doInBackground, which always returns null.
     */
    private void getSliderimages() {

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                Session session = SettingsUtil.getSession();
                // Set before the DocumentService call so that call reports through it; both
                // outcomes stop the spinner started in onCreate.
                session.setCallback(new JSONArrayAsyncTaskCallback() {
                    @Override
                    public void onSuccess(JSONArray jsonArray) {

                        rotateLoading.setVisibility(View.GONE);
                        rotateLoading.stop();
                        Log.e("Sliderdata", "" + jsonArray.toString());

                        ArrayList<String> imgUrl = new ArrayList();

                        // Each element contributes its fileDownloadURL; an element that cannot be
                        // read as an object is logged and skipped, so one bad entry does not drop
                        // the others.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject jsonObjectData = new JSONObject();
                                jsonObjectData = jsonArray.getJSONObject(i);

                                String imgURl = jsonObjectData.optString("fileDownloadURL");
                                imgUrl.add(imgURl);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("exception", e.getMessage());
                            }
                        }
                        // init runs only when at least one URL was collected, so an empty result
                        // leaves the pager unbound and starts no Timer.
                        if (imgUrl.size() > 0) {
                            init(imgUrl);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        rotateLoading.setVisibility(View.GONE);
                        rotateLoading.stop();
                    }
                });
                DocumentService docservice = new DocumentService(session);
                try {
                    // Exceptions thrown by the call are logged and the task still finishes.
                    docservice.getKxFolderImages("doctorBanners");

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("exception...", e.getMessage());
                }
                return null;
            }
        }.execute();
    }

    /**
     * Clears local state in order: the cached dashboard and dockbar tables, then cookies, then the
     * portal web session. A background task then wipes stored credentials and flags, deletes the
     * profile picture, opens LoginPage and finishes this activity.
     */
    public void signOut() {
        final ProgressDialog pg = new ProgressDialog(this);
        pg.setMessage("Loading.....");
        pg.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pg.setIndeterminate(true);
        pg.show();

        DockbarDatabaseHelper dockbarDatabaseHelper = new DockbarDatabaseHelper(HomeActivity.this);
        // Emptying the dashboard table makes the next dynamicDashboard call fetch from the server
        // again.
        dashBoardDatabaseHelper.removeAll();
        dockbarDatabaseHelper.removeAll();

        // removeAllCookies exists from Lollipop on and reports completion to the callback; older
        // versions use the synchronous removeAllCookie.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                public void onReceiveValue(Boolean value) {
                    Log.d("cookieManager", "onReceiveValue " + value);
                }
            });
        } else {
            CookieManager.getInstance().removeAllCookie();
        }

        try {
            WebView wb = new WebView(HomeActivity.this);

            String url = SettingsUtil.getServer() + "/c/portal/logout";
            Log.e("WebViewSessionStatus", url);
            wb.loadUrl(url);

            SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor ed = sh.edit();
            ed.remove("WebViewSessionStatus");
            ed.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                try {
                    // commit writes synchronously, which suits doInBackground running off the main
                    // thread; username, password and related fields are blanked, CURRENTTIME is
                    // set to 0 and configurationSetup to true.
                    PreferenceManager.getDefaultSharedPreferences(HomeActivity.this).edit().putString("emailVerified", "false").commit();
                    PreferenceManager.getDefaultSharedPreferences(HomeActivity.this).edit().putString("username", "").commit();
                    PreferenceManager.getDefaultSharedPreferences(HomeActivity.this).edit().putString("password", "").commit();
                    PreferenceManager.getDefaultSharedPreferences(HomeActivity.this).edit().putString("org_id", "").commit();
                    PreferenceManager.getDefaultSharedPreferences(HomeActivity.this).edit().putString("_MobileNo", "").commit();
                    PreferenceManager.getDefaultSharedPreferences(HomeActivity.this).edit().putString("speciality", "").commit();
                    PreferenceManager.getDefaultSharedPreferences(HomeActivity.this).edit().putLong("CURRENTTIME", 0).commit();
                    PreferenceManager.getDefaultSharedPreferences(HomeActivity.this.getApplicationContext()).edit().putBoolean("configurationSetup", true).commit();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The cached profile picture sits in ".profile" under
                    // JiyoApplication.mNordarioDir; it is deleted only if present, and the outcome
                    // is printed.
                    String tempProfUrl = JiyoApplication.mNordarioDir + File.separator + ".profile/MY_PROFILEPIC.jpg";
                    File tempProfFile = new File(tempProfUrl);
                    if (tempProfFile.exists()) {
                        boolean flag = tempProfFile.delete();
                        if (flag)
                            System.out.println("file Deleted :" + tempProfUrl);
                        else
                            System.out.println("file not Deleted :" + tempProfUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                pg.dismiss();
                Intent n = new Intent(HomeActivity.this, LoginPage.class);
                // With NEW_TASK added and finish() called, this screen leaves the back stack once
                // LoginPage starts.
                n.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(n);
                finish();
                return null;
            }
        }.execute();
    }

    @Override
    public void Security_Exception(String s) {
        AlertDialog.Builder alertDialogbuilder = new AlertDialog.Builder(this);
        alertDialogbuilder.setMessage(s);
        alertDialogbuilder.setCancelable(false);
        alertDialogbuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                Intent launchIntent = new Intent(HomeActivity.this, CommanData.class);
                startActivity(launchIntent);
                Toast.makeText(getApplicationContext(), "Logout ", Toast.LENGTH_LONG).show();
                finish();
            }
        });
        alertDialogbuilder.create().show();
    }

    @Override
    public void NetworkOff_Exception(String s) {
    }

    @Override
    public void NetworkTimeOut_Exception(String s) {
    }

    @Override
    public void SSlHandShake_Exception(String s) {
    }

    @Override
    public void Server_Exception(String s) {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Asks the server to drop this device's push registration id for the user, with type "fcm".
     * The full request is logged first and the response body or status code after; nothing else
     * depends on the outcome.
     */
    public void deleteTokenIdFromFcmGroup(final long userId, String regId) {

        ApiInterface apiService = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<ResponseBody> call = apiService.deleteFcmToken(userId, regId, "fcm");

        //log complete request...
        Request request = call.request();
        try {
            final Buffer buffer = new Buffer();
            String CompleteData = request.toString() + "headers: " +
                    request.headers() + "\n";
            // writeTo copies the body into an okio Buffer only for the log; a request without a
            // body logs just its request line and headers.
            if (request.body() != null) {
                request.body().writeTo(buffer);
                final Charset UTF8 = Charset.defaultCharset();
                CompleteData += "Body : " + buffer.readString(UTF8);
            }
            Log.e("data--", CompleteData);
        } catch (final IOException e) {
            e.printStackTrace();
        }

        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // A response without a body logs its HTTP status code instead.
                    Log.e("responseDelToken", response.body() != null ? response.body().string() : String.valueOf(response.code()));

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("exception", t.toString());
            }
        });
    }

}
