/*
 * Builds the navigation drawer: a profile header with name, email and picture, and a RecyclerView
 * list of dashboard items. onCreate loads the static drawer labels. onCreateView wires the views
 * and then getNavDrawerDynamic fills the list, either from rows cached by DockbarDatabaseHelper
 * or, when none are cached, from an API call whose non-blocked results are cached and shown. The
 * host activity must call setUp after the fragment is attached so the drawer toggle follows the
 * toolbar. A separate flow checks that the account is active, then opens clinic or invite screens
 * or a share popup whose choices request a profile URL and hand it to WhatsApp, Facebook or the
 * system chooser, with share_check allowing only one share request at a time.
 */
package com.nordario.doctorapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.gson.Gson;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.share.InviteDoctor;
import com.nordario.doctorapp.share.InvitePatient;
import com.nordario.liferay.model.DynamicDashboardModel;
import com.nordario.liferay.model.User_privateInfo;
import com.nordario.liferay.task.UsersAsyncTask;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.messageBusListener.meassagebus.MeassagebusService;
import com.kx.wcms.ws.status.userregistrationstatus.UserregistrationstatusService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.BooleanAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.StringAsyncTaskCallback;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentDrawer extends Fragment {

    private static String TAG = FragmentDrawer.class.getSimpleName();
    private RecyclerView recyclerView;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private NavigationDrawerAdapter adapter;
    private View containerView;
    /**
     * Static, so every instance shares it; it stays null until the first onCreate runs, and
     * getData depends on it.
     */
    private static String[] titles = null;
    private FragmentDrawerListener drawerListener;

    /**
     * Icon list filled by getNavDrawerImages; it is never cleared, so each onCreateView run
     * appends sixteen more entries.
     */
    public List<NavDrawerItem> navDrawerItemsImages = new ArrayList<NavDrawerItem>();



    private AlertDialog changePasswordDialog;

    ImageView imgProfile;
    TextView name, email;

    Bitmap bitmap;
    InputStream in;

    private LinearLayout ll_whatsApp, ll_facebook, ll_others;
    private ShareDialog shareDialog;
    private CallbackManager callbackManager;
    /**
     * Set false when a share option is tapped and back to true when that request finishes or
     * fails, so repeated taps do not start overlapping share requests.
     */
    private boolean share_check = true;
    /**
     * Holds the URL from the last successful shareProfile response; each share target sends this
     * value.
     */
    private String url_share = "";

    ProgressDialog progress;

    List<DynamicDashboardModel> dynamicDashboardModel;

    private RelativeLayout main_layout;

    /**
     * Read once in onCreateView from the "uhidValue" preference, defaulting to "", and passed to
     * every NavigationDrawerAdapter built here.
     */
    private String checkUhidValue;

    DockbarDatabaseHelper dockbarDatabaseHelper;


    Intent intent;

    public FragmentDrawer() {
    }

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    /**
     * Builds one item per label in titles, in array order, setting only the title; a
     * NullPointerException follows if no FragmentDrawer has run onCreate yet.
     */
    public static List<NavDrawerItem> getData() {
        List<NavDrawerItem> data = new ArrayList<>();
        // preparing navigation drawer items
        for (int i = 0; i < titles.length; i++) {
            NavDrawerItem navItem = new NavDrawerItem();
            navItem.setTitle(titles[i]);
            data.add(navItem);
        }
        return data;
    }


    /**
     * Loads the drawer labels here, before the view exists, so getData can be used once the
     * fragment is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // drawer labels
        titles = getActivity().getResources().getStringArray(R.array.nav_drawer_labels);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating view layout
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

        // The Facebook SDK is initialised before the ShareDialog below is built, because that
        // dialog relies on it.
        facebookSDKInitialize();

        shareDialog = new ShareDialog(getActivity());

        main_layout = (RelativeLayout) layout.findViewById(R.id.main_layout);
        // Setting a listener makes the layout clickable, so taps on empty drawer space are
        // consumed here and do not reach views behind the drawer.
        main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                return;
            }
        });

        SharedPreferences uhidKey = PreferenceManager.getDefaultSharedPreferences(getActivity());
        checkUhidValue = uhidKey.getString("uhidValue", "");


        recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);

        name = (TextView) layout.findViewById(R.id.textView1);
        email = (TextView) layout.findViewById(R.id.textView2);
        // Kept invisible; diplayUserDetials later sets its text but leaves the visibility
        // unchanged.
        email.setVisibility(View.INVISIBLE);

        imgProfile = (ImageView) layout.findViewById(R.id.profile_pic);

        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DoctorProfile.class);
                // NEW_TASK is set because the intent is started from a fragment listener.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // An empty list lets the first adapter be attached at once; getNavDrawerDynamic replaces
        // that adapter when data is available.
        dynamicDashboardModel = new ArrayList<>();

        getNavDrawerImages();


        adapter = new NavigationDrawerAdapter(getContext(), dynamicDashboardModel,checkUhidValue);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Must be created before getNavDrawerDynamic, which reads from it on its first line.
        dockbarDatabaseHelper = new DockbarDatabaseHelper(getContext());

        getNavDrawerDynamic();

        return layout;
    }

    /**
     * Chooses the list source: any cached rows are shown at once; otherwise it starts an
     * asynchronous request, and the drawer keeps its empty adapter until the response arrives.
     */
    private void getNavDrawerDynamic() {

        List<DynamicDashboardModel> listDynamic = dockbarDatabaseHelper.getData();

        Log.e("databaseDataSize",listDynamic.size()+ "    s");

        // A non-empty cache skips the network request entirely, so changes on the server only show
        // up after the cache is emptied.
        if (listDynamic.size() > 0) {

            Log.e("fromDatabase", "fromDatabase");

            adapter = new NavigationDrawerAdapter(getActivity(),listDynamic,checkUhidValue);
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);


        } else {

            Log.e("fromDatabase","fromAPi");

            // Both ids default to "-1" when absent; companyId is then parsed as -1 below.
            final String paymentId = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("paymentIdName", "-1");

            final String companyId = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("companyId", "-1");

            final ApiInterface apiService;

            // Errors from building the client or parsing companyId, such as a non-numeric value,
            // land in the outer catch, so no request is sent and the list stays empty.
            try {

                apiService = ApiClient.getClientAuthentication().create(ApiInterface.class);

                Log.e("Value", "Dashboard" + companyId + "   0   1   " + paymentId + "   Dockbar   \tDoctor");

                Call<List<DynamicDashboardModel>> dashboardModelCall = apiService.getDashboardItems(Long.parseLong(companyId), 0L, 1L, paymentId,
                        "Dockbar", "Doctor");

                // enqueue returns immediately; Retrofit on Android delivers onResponse and
                // onFailure on the main thread, so the RecyclerView can be updated directly.
                dashboardModelCall.enqueue(new Callback<List<DynamicDashboardModel>>() {
                    @Override
                    public void onResponse(Call<List<DynamicDashboardModel>> call, Response<List<DynamicDashboardModel>> response) {

                        try {

                            // For an unsuccessful HTTP response body() is null, and the loop below
                            // throws into the catch, leaving the current adapter in place.
                            dynamicDashboardModel = response.body();

                            // This is the same list object, not a copy, so removing entries here
                            // also shortens dynamicDashboardModel and response.body().
                            List<DynamicDashboardModel> dynamicDashboardModelNavBar = dynamicDashboardModel;

                            // walk backwards so removing an item does not skip the next one
                            for (int i = dynamicDashboardModel.size() - 1; i >= 0; i--) {

                                // For example, with [A blocked, B, C blocked] the loop visits C,
                                // then B, then A, and leaves [B].
                                if(dynamicDashboardModel.get(i).getBlocked()){
                                    dynamicDashboardModelNavBar.remove(i);
                                }
                            }

                            // Stores the filtered items through the helper whose getData is read
                            // at the top of this method; a later non-empty read there takes the
                            // cached branch.
                            if(dockbarDatabaseHelper.addData(dynamicDashboardModelNavBar)){
                                Log.e("dataInserted","dataInserted");
                            }else{
                                Log.e("dataInserted","dataNotInserted");
                            }

                            // A fresh adapter replaces the empty one built in onCreateView;
                            // notifyDataSetChanged on a new adapter has no earlier data to
                            // refresh.
                            adapter = new NavigationDrawerAdapter(getActivity(), dynamicDashboardModelNavBar,checkUhidValue);

                            Log.e("DashboardResponse--"," "+new Gson().toJson(response.body()));

                            // Because of the shared list, this logs the size after blocked items
                            // were removed, not the raw server count.
                            Log.e("sizeofNavBar","Size is "+ String.valueOf(response.body().size()));

                            adapter.notifyDataSetChanged();

                            recyclerView.setAdapter(adapter);


                        } catch (Exception ex) {
                            // Any exception here is discarded without logging, and the drawer
                            // keeps whatever adapter it had.
                            ex.getMessage();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<DynamicDashboardModel>> call, Throwable t) {
                        // Only logged; the list stays empty and no retry is made.
                        Log.e("Value", "Dashboard_NavBar_Failure" + t.getMessage());
                    }
                });

            } catch (Exception ex) {
                Log.e(TAG, "getNavDrawerDynamic: " + ex.getMessage());
            }

        }

    }


    /**
     * Adds sixteen icon resources in fixed drawer order; these items carry only an image.
     */
    private void getNavDrawerImages () {

        navDrawerItemsImages.add(new NavDrawerItem(R.drawable.nav_home));
        navDrawerItemsImages.add(new NavDrawerItem(R.drawable.nav_shareprofile));
        navDrawerItemsImages.add(new NavDrawerItem(R.drawable.nav_uploadgallery));
        navDrawerItemsImages.add(new NavDrawerItem(R.drawable.nav_isuuedpresc));
        navDrawerItemsImages.add(new NavDrawerItem(R.drawable.nav_prescription));
        navDrawerItemsImages.add(new NavDrawerItem(R.drawable.nav_myinvites));
        navDrawerItemsImages.add(new NavDrawerItem(R.drawable.nav_addclinic));
        navDrawerItemsImages.add(new NavDrawerItem(R.drawable.nav_myinvites));
        navDrawerItemsImages.add(new NavDrawerItem(R.drawable.nav_invite));
        navDrawerItemsImages.add(new NavDrawerItem(R.drawable.nav_invitepatient));
        navDrawerItemsImages.add(new NavDrawerItem(R.drawable.nav_smartservices));
        navDrawerItemsImages.add(new NavDrawerItem(R.drawable.nav_invoice));
        navDrawerItemsImages.add(new NavDrawerItem(R.drawable.nav_howtouseapp));
        navDrawerItemsImages.add(new NavDrawerItem(R.drawable.nav_faq));
        navDrawerItemsImages.add(new NavDrawerItem(R.drawable.nav_feedback));
        navDrawerItemsImages.add(new NavDrawerItem(R.drawable.nav_support));

    }

    @Override
    public void onResume() {

        super.onResume();

        // A new task runs on every resume, so the header's user details are fetched again each
        // time the fragment returns to the foreground; it receives this fragment.
        UsersAsyncTask usersAsyncTask = new UsersAsyncTask(this);
        usersAsyncTask.execute();

    }

    /**
     * Needs an attached activity, because it looks up the container by fragmentId and builds the
     * toggle with getActivity().
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Rebuilds the options menu so it can reflect whether the drawer is open or
                // closed.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Fades the toolbar from full opacity to half as the drawer opens: slideOffset 0
                // gives alpha 1, 0.5 gives 0.75, and 1 gives 0.5.
                toolbar.setAlpha(1 - slideOffset / 2);
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Posted so syncState runs after the drawer layout has settled, keeping the toggle icon in
        // step with the drawer's real state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });

    }

    /**
     * Receives a tapped or long-pressed row view together with its adapter position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns raw touch events on a RecyclerView into ClickListener calls through a GestureDetector,
     * without consuming the events.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report true on the
                    // finger-up of a tap, which is when onInterceptTouchEvent fires onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press reports the row under the touch point; a press over empty space
                    // reports nothing.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // A click fires only when a row is under the touch, a listener exists and the detector
            // has recognised a single tap.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Always returns false so the RecyclerView still handles the touch itself, including
            // scrolling.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) {
        }
    }

    /**
     * Callback for drawer item selection, stored through setDrawerListener.
     */
    public static interface FragmentDrawerListener {
        public void onDrawerItemSelected(View view, int position);
    }

    /**
     * Fills the header from the first user record and saves the formatted name and picture URL to
     * preferences; an empty list, an empty name or any other exception is caught and only its
     * stack trace is printed.
     */
    public void diplayUserDetials(ArrayList<User_privateInfo> arrayList) {

        try {

            final String user_name = arrayList.get(0).getname();
            char ch[] = user_name.toCharArray();
            // Capitalises the first letter and each letter after a space, so "john smith" becomes
            // "John Smith"; the bounds check stops a trailing space from indexing past the end.
            ch[0] = Character.toUpperCase(ch[0]);
            for (int i = 0; i < ch.length; i++) {
                if (ch[i] == ' ' && i + 1 < ch.length) {
                    ch[i + 1] = Character.toUpperCase(ch[i + 1]);
                }
            }
            String thisName = new String(ch);
            name.setText(thisName);
            // commit writes synchronously, so the saved name is readable as soon as this line
            // returns.
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("full_user_name", thisName).commit();


            // The header email comes from the stored "username" preference, not from the user
            // record.
            String user_email = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("username", "");

            email.setText(user_email);

            final String url = arrayList.get(0).getImageURL();

            Log.e("URL", String.valueOf(url));

            if (arrayList.get(0).getImageURL() != null) {

                // Memory and disk caching are both disabled, so the picture is downloaded again
                // every time and a changed photo shows up at once.
                Glide.with(this)
                        .load(JiyoApplication.checkImageServerName(url))
                        .asBitmap()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop()
                        .into(new BitmapImageViewTarget(imgProfile) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // Overridden to set the bitmap directly, without any rounding.
                                imgProfile.setImageBitmap(resource);
                            }
                        });
                PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("pic_url", url).commit();

            } else {
                // Without an image URL, the bundled avatar is shown as a circular drawable and no
                // "pic_url" is saved.
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.avatar_contact_large);

                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(JiyoApplication.getContext().getResources(), icon);

                circularBitmapDrawable.setCircular(true);

                imgProfile.setImageDrawable(circularBitmapDrawable);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new dialog on every call with WhatsApp, Facebook and other options; each option is
     * ignored while a share request is still pending.
     */
    public void showSharePopup() {

        LayoutInflater factory = LayoutInflater.from(getActivity());
        final View deleteDialogView = factory.inflate(R.layout.share_popup, null);
        final AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
        adb.setView(deleteDialogView);

        ll_whatsApp = (LinearLayout) deleteDialogView.findViewById(R.id.ll_whatsApp);
        ll_facebook = (LinearLayout) deleteDialogView.findViewById(R.id.ll_facebook);
        ll_others = (LinearLayout) deleteDialogView.findViewById(R.id.ll_others);

        ll_whatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (share_check) {
                    share_check = false;
                    shareProfile("whatsapp");
                }

            }
        });

        ll_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (share_check) {
                    share_check = false;
                    shareProfile("facebook");
                }
            }
        });

        ll_others.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (share_check) {
                    share_check = false;
                    shareProfile("others");
                }
            }
        });
        // The dialog is kept in a field but is not dismissed when an option is tapped.
        changePasswordDialog = adb.create();
        changePasswordDialog.show();
    }

    /**
     * Requests a shareable profile URL from the server and, when it arrives, sends it to the
     * target named by type; every ending path except Facebook being unable to show resets
     * share_check.
     */
    private void shareProfile(final String type) {
        final StringAsyncTaskCallback callback = new StringAsyncTaskCallback() {
            @Override
            public void onSuccess(String url) {

                url_share = url;
                if (type.equalsIgnoreCase("whatsapp")) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    // Limiting the intent to the WhatsApp package means a device without it throws
                    // ActivityNotFoundException, which is answered with a toast.
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, url_share);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivity(shareIntent);
                        share_check = true;
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getActivity(), "Whatsapp is not installed in your device.", Toast.LENGTH_LONG).show();
                        share_check = true;
                    }

                } else if (type.equalsIgnoreCase("facebook")) {
                    // Shows the link dialog only when the installed Facebook setup supports link
                    // sharing.
                    if (ShareDialog.canShow(ShareLinkContent.class)) {
                        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(url_share))
                                .build();

                        shareDialog.show(linkContent);
                        share_check = true;
                    }
                } else if (type.equalsIgnoreCase("others")) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, url_share);
                    // The chooser lets the user pick any app that accepts plain text.
                    startActivity(Intent.createChooser(shareIntent, "SHARE"));
                    share_check = true;
                }

                Log.e("Full Url", url_share);


            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                share_check = true;
            }
        };

        Session session = SettingsUtil.getSession();
        // The callback must be set on the session before the service call, so the call runs
        // asynchronously and its result reaches onSuccess or onFailure.
        session.setCallback(callback);

        MeassagebusService service = new MeassagebusService(session);

        String user_id = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userId", "");
        try {
            // A missing "userId" preference leaves "", which fails to parse and goes to the catch,
            // where share_check is reset so the user can try again.
            long DoctoruserId = Long.parseLong(user_id);
            Log.e("Doctor ID tester", DoctoruserId + "");

            Long patientUserId = new Long(0);
            service.shareDoctorProfile(DoctoruserId, patientUserId);

        } catch (Exception e) {

            // When the stored exception flag is "true" the raw error message is shown; otherwise a
            // generic message is shown and the stack trace printed.
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
            share_check = true;
        }


    }

    /**
     * Initialises the Facebook SDK for this activity and creates a callback manager.
     */
    protected void facebookSDKInitialize() {

        FacebookSdk.sdkInitialize(getActivity());
        callbackManager = CallbackManager.Factory.create();
    }


    /**
     * Shows a loading dialog, asks the server whether the user is active, then routes by type:
     * "clinic" always opens ClinicAdd, while "inviteDoctor", "invitePatient" and "share" go ahead
     * only for active accounts.
     */
    private void getActiveStatus(final String type) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Defaults to 0 when no id is stored; a non-numeric id throws here, outside any try and
        // before the dialog appears.
        long userId = Long.parseLong(prefs.getString("userId", "0"));

        Session session = SettingsUtil.getSession();
        final ProgressDialog pd = new ProgressDialog(getContext());
        pd.setMessage("loading");
        pd.show();

        BooleanAsyncTaskCallback callback = new BooleanAsyncTaskCallback() {
            @Override
            public void onSuccess(Boolean isActive) {

                // An unknown type does nothing except dismiss the loading dialog.
                if (type.equalsIgnoreCase("clinic")) {
                    startActivity(new Intent(getActivity(), ClinicAdd.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (type.equalsIgnoreCase("inviteDoctor")) {
                    if (isActive) {
                        startActivity(new Intent(getActivity(), InviteDoctor.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        Toast.makeText(getContext(), "Your account is not activated. Please wait for activation or contact customer support.", Toast.LENGTH_LONG).show();
                    }
                } else if (type.equalsIgnoreCase("invitePatient")) {
                    if (isActive) {
                        startActivity(new Intent(getActivity(), InvitePatient.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } else {
                        Toast.makeText(getContext(), "Your account is not activated. Please wait for activation or contact customer support.", Toast.LENGTH_LONG).show();
                    }
                } else if (type.equalsIgnoreCase("share")) {
                    if (isActive) {
                        showSharePopup();
                    } else {
                        Toast.makeText(getContext(), "Your account is not activated. Please wait for activation or contact customer support.", Toast.LENGTH_LONG).show();
                    }
                }
                // Dismissed after routing in onSuccess, in onFailure and in the catch below, so
                // the dialog closes whichever way the request ends.
                pd.dismiss();


            }

            @Override
            public void onFailure(Exception e) {
                Log.e("Exception", e.toString());
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                    Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                } else {

                    e.printStackTrace();
                }
                pd.dismiss();
            }
        };
        session.setCallback(callback);

        UserregistrationstatusService service = new UserregistrationstatusService(session);
        try {
            // With the callback set on the session, the answer arrives through onSuccess or
            // onFailure above.
            service.isUserActive(userId);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            pd.dismiss();
        }


    }
}
