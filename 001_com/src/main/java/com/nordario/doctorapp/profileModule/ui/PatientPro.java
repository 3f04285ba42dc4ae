/*
 * Shows a patient's profile screen: a swipeable set of record fragments under a collapsing toolbar
 * with the patient's name and circular photo, a strip of extra-vital tabs, a dialog for choosing
 * optional vitals, and a camera or gallery flow for a new profile photo. The patientId intent
 * extra is the key for everything. It goes to SendDataViewModal and to
 * GetPatientAllVitalViewModel, whose result flows through getPatientVitalsAllList into
 * setMoreVitalTabLayout. The add-more button chains GetOptionalVitalViewModel, the selection
 * dialog, SetOptionalVitalViewModel, and then a refetch of all vitals. Several static fields
 * (llFab, ipdId, isNurse, userId, appointment fields) are overwritten by each onCreate.
 * startProgress must run before any callback that dismisses progressDialog.
 */
package com.nordario.doctorapp.profileModule.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nordario.SendDataViewModal;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.adapter.OptionalVitelsRecyclerAdapter;
import com.nordario.doctorapp.profileModule.model.OptionalVitelsModel;
import com.nordario.doctorapp.profileModule.viewModel.GetOptionalVitalViewModel;
import com.nordario.doctorapp.profileModule.viewModel.GetPatientAllVitalViewModel;
import com.nordario.doctorapp.profileModule.viewModel.SetOptionalVitalViewModel;
import com.nordario.imageCrop.CropActivity;
import com.kx.commanlibraby.RoundedImageView;
import com.kx.commons.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * accessData is this activity's side of BasicFragment.MyInterface. It supplies the patient name
 * and image name that fill the toolbar title, the photo and the vitals card.
 */
public class PatientPro extends AppCompatActivity implements View.OnClickListener, BasicFragment.MyInterface {


    ImageView img, addMoreImg;
    RotateLoading rotateLoading;
    ViewPager pager;
    /**
     * Static, so it can be read without an instance. It holds the fab layout of whichever instance
     * ran onCreate last.
     */
    public static LinearLayout llFab;
    /**
     * Read from the "ipdId" extra in onCreate and null when that extra is absent. A null value
     * removes the IPD tab and keeps the main tabs in fixed mode.
     */
    public static String ipdId;
    private TabLayout tabLayout;
    SendDataViewModal sendDataViewModal;
    String patientimageurl;
    CardView cardViewVitals;
    CollapsingToolbarLayout collapsingToolbar;
    Bundle bundle;
    LinearLayout layout_address;
    TextView txt_address, addMoreVitalsText;
    /**
     * Holds the one-shot "data" preference read at the start of onCreate. It is never displayed by
     * the code here.
     */
    String getdata = "";
    /**
     * Carries only the "patientId" entry, which is handed to sendDataViewModal.sendData.
     */
    HashMap<String, String> map;
    private GetOptionalVitalViewModel mViewModel;
    private SetOptionalVitalViewModel mViewModel1;
    private GetPatientAllVitalViewModel mViewModel2;
    /**
     * Parallel to getMoreVitalsListIds: index i of each list describes the same optional vital.
     * Both are rebuilt on every optional-vitals fetch.
     */
    List<String> moreVitalsList;
    List<Long> getMoreVitalsListIds;
    /**
     * Reset from the "isNurse" extra on every onCreate, defaulting to false. It is forwarded to
     * GraphTableView with each vital tab launch.
     */
    public static boolean isNurse = false;
    public static String userId, appointmentId, appointmentType;
    /**
     * Names of the patient's non-default vitals from the latest getPatientVitalsAllList call. It
     * stays null until that first result arrives.
     */
    List<String> selectedVitals;
    TreeSet<String> hashSet;
    /**
     * Ids of the patient's current non-default vitals. They are handed to
     * OptionalVitelsRecyclerAdapter together with the full optional lists.
     */
    ArrayList<String> hashValue;
    List<String> selectVitals;
    ProgressDialog progressDialog;
    TabLayout tabMoreVital;
    ImageView imgBook;
    TextView tvBook;
    /**
     * Both codes are used only with startActivityForResult. RequestGalleryPermissionCode shares
     * the value 2 but goes to onRequestPermissionsResult, a separate callback, so the two do not
     * collide.
     */
    private static final int CAMERA_PHOTO = 111;
    private int LOAD_IMAGE_GALLARY = 2;
    /**
     * The camera output or the picked gallery image. It is set just before the camera launches, or
     * when a gallery result arrives, and onActivityResult passes it on to CropActivity.
     */
    private Uri picUri;
    public static final int RequestBothPermissionCode = 1, RequestGalleryPermissionCode = 2;
    /**
     * Written by popupPermission and read later by its Continue button. False means the matching
     * permission has to be granted from the app settings screen rather than by a runtime request.
     */
    boolean _showExternal, _showCamera;

    /**
     * Despite the name, true swaps the photo for a running spinner. False restores the photo only
     * if the spinner was started, so a stop without a prior start leaves img's visibility
     * untouched.
     */
    public void rotatingProgressBarStop(boolean showProgress) {
        if (showProgress) {
            if (rotateLoading != null) {
                rotateLoading.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                rotateLoading.start();
            }
        } else {
            if (rotateLoading != null && rotateLoading.isStart()) {
                rotateLoading.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                rotateLoading.stop();
            }
        }
    }


    @Override
    protected void onResume() {
        try {
            // Checked on every resume, so a profile picture written to the fixed local path while
            // another activity was in front shows up on return. It takes precedence over the
            // server image.
            if (getOutputMediaFile().exists()) {
                try {
                    Bitmap myBitmap = BitmapFactory.decodeFile(getOutputMediaFile().getPath());
                    img.setImageBitmap(RoundedImageView.getRoundedCroppedBitmap(myBitmap, 200));
                    img.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                // Both the disk cache and the memory cache are disabled, so each resume fetches
                // patientimageurl again. In this class that URL is only assigned in accessData.
                Glide.with(getApplicationContext()).load(patientimageurl).
                        asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .centerCrop().into(new BitmapImageViewTarget(img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Wrapping the bitmap in a circular RoundedBitmapDrawable makes the photo
                        // round without changing the image view itself.
                        final RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getApplicationContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        img.setImageDrawable(circularBitmapDrawable);
                        img.setVisibility(View.VISIBLE);
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            // The "data" preference is read here and removed further down in onCreate, so a value is shown for only
            // one opening of this screen. "Loading..." is used when the key is absent.
            getdata = sharedPref.getString("data", "Loading...");
        } catch (Exception e) {
            Log.e("Excpetion", e.toString());
        }
        setContentView(R.layout.patientpro);
        bundle = new Bundle();

        map = new HashMap<>();
        // sendDataViewModal has to be initialised before sendData receives the map with patientId
        // at the lines below.
        sendDataViewModal = ViewModelProviders.of(this).get(SendDataViewModal.class);
        sendDataViewModal.init();
        tvBook = findViewById(R.id.tvBook);
        imgBook = findViewById(R.id.imgBook);
        addMoreImg = findViewById(R.id.addMore);
        tabMoreVital = findViewById(R.id.tabMoreVital);
        addMoreVitalsText = findViewById(R.id.addMoreVitalsText);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor ed = pref.edit();
        // Removal happens after the read at the top of onCreate; swapping the order would always yield the
        // default.
        ed.remove("data");
        ed.apply();
        try {
            ipdId = getIntent().getStringExtra("ipdId");
        } catch (Exception ex) {
            Log.e("exception", ex.getMessage());
        }
        // The appointment and nurse values are stored in static fields so they outlive this method
        // and stay readable from outside the instance.
        isNurse = getIntent().getBooleanExtra("isNurse", false);
        // The id must be a decimal number, because Long.parseLong below parses it outside any try
        // block. A missing or non-numeric extra makes onCreate throw.
        userId = getIntent().getStringExtra("patientId");
        map.put("patientId", userId);
        sendDataViewModal.sendData(map);
        try {
            // getStringExtra returns null for an absent extra rather than throwing. In that case
            // these fields end up null, not the empty strings set in the catch.
            appointmentId = getIntent().getStringExtra("appointmentId");
            appointmentType = getIntent().getStringExtra("appointmentType");
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
            appointmentId = "";
            appointmentType = "";
        }

        Log.e("UserId", userId);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar12);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Leaves the plain toolbar title blank; the patient name is shown through
        // collapsingToolbar in accessData.
        toolbar.setTitle(" ");
        cardViewVitals = (CardView) findViewById(R.id.cardViewVitals);
        hashValue = new ArrayList<>();
        // This is the first vitals load. Each emission rebuilds the extra-vital tabs through
        // getPatientVitalsAllList. progressDialog may still be null here, which that method allows
        // for.
        mViewModel2 = ViewModelProviders.of(this).get(GetPatientAllVitalViewModel.class);
        mViewModel2.init(Long.parseLong(userId));
        mViewModel2.getUserVitalsDataList().observe(this, new Observer<List<OptionalVitelsModel>>() {
            @Override
            public void onChanged(@Nullable List<OptionalVitelsModel> optionalVitelsModels) {
                getPatientVitalsAllList(optionalVitelsModels);
            }
        });


        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading_main);
        // The starting state hides the spinner, the fab and the vitals card. img is INVISIBLE
        // rather than GONE, so it keeps its layout space until a bitmap arrives. accessData later
        // reveals the card.
        rotateLoading.setVisibility(View.GONE);
        img = (ImageView) findViewById(R.id.patientprdpofile_image);
        llFab = (LinearLayout) findViewById(R.id.fab);
        llFab.setVisibility(View.GONE);
        cardViewVitals.setVisibility(View.GONE);
        img.setVisibility(View.INVISIBLE);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // Find the view pager that will allow the user to swipe between fragments
        pager = (ViewPager) findViewById(R.id.pager);
        // Create an adapter that knows which fragment should be shown on each page
        setupViewPager(pager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Only these flavors can get the fourth History tab, and an IPD tab may add one more.
        // Scrollable mode is chosen when ipdId is present so that the extra tabs fit.
        if (Constants.flavorType == Constants.FlavorType.kxdoctorapp || Constants.flavorType == Constants.FlavorType.providerdoctorapp) {
            if (ipdId != null)
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            else
                tabLayout.setTabMode(TabLayout.MODE_FIXED);

        } else
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The tab titles come from ViewPagerAdapter.getPageTitle, so tab order follows the order
        // in which fragments were added.
        tabLayout.setupWithViewPager(pager);
        // In this class patientimageurl is set only in accessData. This load therefore shows the
        // photo only if that callback has already run.
        Glide.with(getApplicationContext()).load(patientimageurl).
                asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .centerCrop().into(new BitmapImageViewTarget(img) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getApplicationContext().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                img.setImageDrawable(circularBitmapDrawable);
                img.setVisibility(View.VISIBLE);
            }
        });


        // startProgress must run before observing, because getOptionalAllVitalsData dismisses
        // progressDialog as soon as the list arrives.
        addMoreImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // positionList is static and shared with the adapter. Clearing it stops checks
                // from an earlier dialog from reaching the next Select.
                OptionalVitelsRecyclerAdapter.positionList.clear();
                startProgress();
                mViewModel = ViewModelProviders.of(PatientPro.this).get(GetOptionalVitalViewModel.class);
                mViewModel.init();
                mViewModel.getOptionalAllVitalsData().observe(PatientPro.this, new Observer<List<OptionalVitelsModel>>() {
                    @Override
                    public void onChanged(@Nullable List<OptionalVitelsModel> optionalVitelsModels) {
                        getOptionalAllVitalsData(optionalVitelsModels);
                    }
                });
            }
        });
    }

    /**
     * Builds parallel name and id lists from the optional vitals and shows them in a dialog backed
     * by OptionalVitelsRecyclerAdapter. On Select it sends the checked ids to
     * SetOptionalVitalViewModel. Any exception is logged and the progress dialog is dismissed.
     */
    private void getOptionalAllVitalsData(List<OptionalVitelsModel> optionalVitelsModels) {
        try {
            int vitalCount;
            moreVitalsList = new ArrayList<>();
            getMoreVitalsListIds = new ArrayList<>();
            progressDialog.dismiss();
            for (vitalCount = 0; vitalCount < optionalVitelsModels.size(); vitalCount++) {
                moreVitalsList.add(optionalVitelsModels.get(vitalCount).getName());
                Log.e("get--", optionalVitelsModels.get(vitalCount).getName());
                // Each id must parse as a long. A non-numeric id jumps to the catch before the
                // dialog is built, so nothing is shown.
                getMoreVitalsListIds.add(Long.parseLong(optionalVitelsModels.get(vitalCount).getId()));
            }
            AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(PatientPro.this);
            View mview = LayoutInflater.from(getBaseContext()).inflate(R.layout.listview_dialog, null);
            alertdialogbuilder.setView(mview);
            alertdialogbuilder.setTitle("Set More Health Vitals");
            RecyclerView vitalsRecycle = mview.findViewById(R.id.vitalsRecycler);
            // The adapter receives hashValue, the ids of the patient's current extra vitals, along
            // with both parallel lists.
            final OptionalVitelsRecyclerAdapter dialogListAdapter =
                    new OptionalVitelsRecyclerAdapter(getBaseContext(), hashValue,
                            moreVitalsList, getMoreVitalsListIds);
            Log.e("Value", "firstselected" + hashValue + "size    " + moreVitalsList.size() + "   " + getMoreVitalsListIds.size());
            vitalsRecycle.setHasFixedSize(true);
            vitalsRecycle.setLayoutManager(new LinearLayoutManager(getBaseContext()));
            vitalsRecycle.setAdapter(dialogListAdapter);
            alertdialogbuilder.setCancelable(true);
            alertdialogbuilder.setPositiveButton("Select", new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, int id) {

                    Log.e("value", "king" + OptionalVitelsRecyclerAdapter.positionList + "  size iss    " +
                            +OptionalVitelsRecyclerAdapter.positionList.size());
                    // Comma-separated list of the selected vital ids
                    String set = "";
                    // Each id is followed by a comma, so the string keeps a trailing comma. For
                    // example, positionList [3, 7] gives "3,7,", and an empty selection gives an
                    // empty string.
                    for (int i = 0; i < OptionalVitelsRecyclerAdapter.positionList.size(); i++) {
                        set = set + OptionalVitelsRecyclerAdapter.positionList.get(i) + ",";
                        Log.e("set--", set + "--" + OptionalVitelsRecyclerAdapter.positionList.get(i) + "i-" + i);
                    }
                    // Both lists are cleared once the string is built. hashValue is refilled when
                    // setOptionalVitalsData triggers a fresh fetch of all vitals.
                    OptionalVitelsRecyclerAdapter.positionList.clear();
                    hashValue.clear();
                    Log.e("value", "king" + OptionalVitelsRecyclerAdapter.positionList + "  size iss    " +
                            +OptionalVitelsRecyclerAdapter.positionList.size());
                    mViewModel1 = ViewModelProviders.of(PatientPro.this).get(SetOptionalVitalViewModel.class);
                    // userId must still parse as a long. It was already parsed in onCreate, so the
                    // same value works here.
                    mViewModel1.init(Long.parseLong(userId), set);
                    mViewModel1.setUserOptionalVitalsData().observe(PatientPro.this, new Observer<List<OptionalVitelsModel>>() {
                        @Override
                        public void onChanged(@Nullable List<OptionalVitelsModel> optionalVitelsModels) {
                            setOptionalVitalsData(optionalVitelsModels);
                        }
                    });
                    // progressDialog is reassigned here, and setOptionalVitalsData dismisses
                    // whichever instance the field holds when it runs.
                    startProgress();
                }
            });

            AlertDialog alertdialog = alertdialogbuilder.create();
            alertdialog.show();

            Log.d("Winning", "Winning3");
            // Maps each selected name to its index in moreVitalsList, with -1 for names not
            // offered. For example, selectedVitals ["ECG"] and moreVitalsList ["Spirometer",
            // "ECG"] give [1]. If getPatientVitalsAllList has not run yet, selectedVitals is null
            // and the catch runs after the dialog is already showing.
            Integer[] selectedItems = new Integer[selectedVitals.size()];
            for (vitalCount = 0; vitalCount < selectedVitals.size(); vitalCount++) {
                selectedItems[vitalCount] = moreVitalsList.indexOf(selectedVitals.get(vitalCount));
                Log.d("Winning", "Winning4");
            }

        } catch (Exception ex) {
            Log.e("exc", ex.toString());
            progressDialog.dismiss();
        }
    }

    /**
     * Runs after the server accepts a new optional-vital set. It dismisses the progress dialog and
     * re-initialises GetPatientAllVitalViewModel, so the tabs are rebuilt by
     * getPatientVitalsAllList.
     */
    private void setOptionalVitalsData(List<OptionalVitelsModel> optionalVitelsModels) {
        selectVitals = new ArrayList<>();
        progressDialog.dismiss();
        Log.e("ok", "" + optionalVitelsModels.toString());
        for (int i = 0; i < selectVitals.size(); i++) {
        }
        // selectedVitals still reflects the fetch before this change. This branch only covers the
        // case where the patient had no extra vitals; the refetch below sets the final state.
        if (selectedVitals.size() == 0) {
            addMoreVitalsText.setVisibility(View.VISIBLE);
            tabMoreVital.setVisibility(View.GONE);
            hashValue.clear();
        }
        mViewModel2 = ViewModelProviders.of(PatientPro.this).get(GetPatientAllVitalViewModel.class);
        mViewModel2.init(Long.parseLong(userId));
        mViewModel2.getUserVitalsDataList().observe(this, new Observer<List<OptionalVitelsModel>>() {
            @Override
            public void onChanged(@Nullable List<OptionalVitelsModel> optionalVitelsModels) {
                getPatientVitalsAllList(optionalVitelsModels);
            }
        });
    }


    /**
     * A new dialog is created on each call and stored in progressDialog, replacing any earlier
     * reference.
     */
    private void startProgress() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setIndeterminate(false);
        // Cancelable, so the back key closes only the dialog. The Cancel button also calls
        // onBackPressed, which finishes the activity.
        progressDialog.setCancelable(true);
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();
                PatientPro.this.onBackPressed();
            }
        });
        progressDialog.show();
    }

    /**
     * Only vitals whose isDefault is the string "false" (any case) count as extra vitals. A null
     * isDefault throws in the loop below.
     */
    private void getPatientVitalsAllList(List<OptionalVitelsModel> vitelsModels) {
        // Null before the first startProgress, which is the case for the load started from
        // onCreate.
        if (progressDialog != null)
            progressDialog.dismiss();

        selectedVitals = new ArrayList<>();
        // A TreeSet removes duplicate names and sorts them, so the tabs that setMoreVitalTabLayout builds come out in
        // alphabetical order, not server order.
        hashSet = new TreeSet<>();
        for (int j = 0; j < vitelsModels.size(); j++) {
            if (vitelsModels.get(j).getIsDefault().equalsIgnoreCase("false")) {
                hashSet.add(vitelsModels.get(j).getName());
                // hashValue is appended to and not reset here, so it keeps ids from earlier calls
                // until getOptionalAllVitalsData or setOptionalVitalsData clears it.
                hashValue.add(vitelsModels.get(j).getId());
                selectedVitals.add(vitelsModels.get(j).getName());
            }
        }
        Log.d("hashValue", String.valueOf(hashValue));
        // With no extra vitals, the placeholder text replaces the tab strip.
        if (hashSet.size() == 0) {
            addMoreVitalsText.setVisibility(View.VISIBLE);
            tabMoreVital.setVisibility(View.GONE);
        } else {
            addMoreVitalsText.setVisibility(View.GONE);
            tabMoreVital.setVisibility(View.VISIBLE);
        }
        // Called even for an empty set, so tabs left from an earlier result are removed.
        setMoreVitalTabLayout(hashSet);
        Log.d("SelectedVitals", String.valueOf(hashSet));
    }

    /**
     * The order of addFragment calls sets tab order: Basic is 0, Health is 1 and Medical is 2.
     * History comes next for the two flavors, and IPD is always last when present. accessData's
     * tab-position checks rely on the first three positions.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // On Android the line separator is "\n", so each title shows as two lines, for example
        // "Basic" over "Details".
        adapter.addFragment(new BasicFragment(), "Basic" + System.getProperty("line.separator") + "Details");
        adapter.addFragment(new ClinicalFragment(), "Health" + System.getProperty("line.separator") + "Records");
        adapter.addFragment(new DocumentFragment(), "Medical" + System.getProperty("line.separator") + "Reports");

        if (Constants.flavorType == Constants.FlavorType.kxdoctorapp || Constants.flavorType == Constants.FlavorType.providerdoctorapp) {
            adapter.addFragment(new HistoryFragment(), "Visit" + System.getProperty("line.separator") + "History");
        }
        // The IPD tab is added only when an ipdId extra was passed. The scrollable tab mode in onCreate
        // uses the same condition so the extra tab fits.
        if (ipdId != null)
            adapter.addFragment(new ClinicalNotesFragment(), "IPD" + System.getProperty("line.separator") + "Records");
        viewPager.setAdapter(adapter);
        // Setting the offscreen limit to the page count keeps every fragment alive while the user
        // swipes, so none is rebuilt when revisited.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        try {
            // ARG_PAGE defaults to 0. ViewPager clamps out-of-range values, so for example 9 with
            // four pages opens the last page.
            int pos = getIntent().getIntExtra("ARG_PAGE", 0);
            viewPager.setCurrentItem(pos);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // Toggles the address section. The marker reads "(-)" while the section is expanded and
        // "(+)" while it is collapsed.
        if (v.getId() == R.id.patient_profile_address_value_layout) {
            if (layout_address.getVisibility() == View.GONE) {
                layout_address.setVisibility(View.VISIBLE);
                txt_address.setText("(-)");
            } else {
                layout_address.setVisibility(View.GONE);
                txt_address.setText("(+)");
            }
        }
    }

    /**
     * A name of "NA", in any case, blanks the title. Otherwise the name is title-cased and the
     * vitals card is revealed. The image name becomes patientimageurl, which is loaded here and
     * reused by onResume.
     */
    @Override
    public void accessData(final String name, String imageName) {
        if (name.equalsIgnoreCase("NA")) {
            collapsingToolbar.setTitle("");
        } else {
            collapsingToolbar.setTitle(upperCase(name));
            // Both branches end the same way: the card is visible and the fab is hidden. Pages 0
            // and 2 also make the fab unclickable.
            if (pager.getCurrentItem() == 0 || pager.getCurrentItem() == 2) {
                cardViewVitals.setVisibility(View.VISIBLE);
                llFab.setVisibility(View.GONE);
                llFab.setClickable(false);
            } else {
                llFab.setVisibility(View.GONE);
                cardViewVitals.setVisibility(View.VISIBLE);
            }
        }
        // A new listener is added on every call and none are removed, so repeated accessData calls
        // stack listeners. Each one keeps the name it was created with.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                Log.e("Tab", "" + pos);
                if (name.equalsIgnoreCase("NA")) {
                    collapsingToolbar.setTitle("");
                } else {
                    // Only positions 0, 1 and 2 change visibility. Selecting History or IPD leaves
                    // the card and fab as they were.
                    if (pos == 1) {
                        llFab.setVisibility(View.GONE);
                        cardViewVitals.setVisibility(View.VISIBLE);
                    }
                    if (pos == 0) {
                        if (isNurse) {
                            llFab.setVisibility(View.GONE);
                            cardViewVitals.setVisibility(View.VISIBLE);
                        } else {
                            cardViewVitals.setVisibility(View.VISIBLE);
                            llFab.setVisibility(View.GONE);
                            llFab.setClickable(false);
                        }
                    }
                    if (pos == 2) {
                        if (isNurse) {
                            llFab.setVisibility(View.GONE);
                            cardViewVitals.setVisibility(View.VISIBLE);
                        } else {
                            cardViewVitals.setVisibility(View.VISIBLE);
                            llFab.setVisibility(View.GONE);
                            llFab.setClickable(false);
                        }
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The URL is built from imageName by JiyoApplication.checkImageServerName. The field is
        // shared with onResume's fallback load.
        patientimageurl = JiyoApplication.checkImageServerName(imageName);
        Glide.with(getApplicationContext()).load(patientimageurl).
                asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .centerCrop().into(new BitmapImageViewTarget(img) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(getApplicationContext().getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                img.setImageDrawable(circularBitmapDrawable);
                img.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes directly. The toolbar navigation and the progress dialog's Cancel button both
        // go through this method.
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Codes 200 and 300 come back from the app settings screen that popupPermission opens.
            // Settings returns no result of its own, so the permissions are checked again here.
            if (requestCode == 200) {
                int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int hasPhoneContactsPermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA);
                if (hasPhoneContactsPermission == PackageManager.PERMISSION_GRANTED && hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                    try {
                        captureCameraImage();
                    } catch (ActivityNotFoundException anfe) {
                        anfe.printStackTrace();
                    }
                }

            } else if (requestCode == 300) {
                int hasWriteContactsPermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), LOAD_IMAGE_GALLARY);
                }
            } else if (requestCode == CAMERA_PHOTO && resultCode == Activity.RESULT_OK) {
                if (picUri != null) {
                    Intent profileIntent = new Intent(PatientPro.this, CropActivity.class);
                    profileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The "bitmap" extra carries the image Uri as a string, not bitmap data.
                    profileIntent.putExtra("bitmap", picUri.toString());
                    startActivity(profileIntent);
                } else {
                    Toast.makeText(PatientPro.this, "Error while capturing Image", Toast.LENGTH_LONG).show();
                }

            } else if (requestCode == LOAD_IMAGE_GALLARY && data != null && data.getData() != null) {
                picUri = data.getData();

                try {
                    Intent profileIntent = new Intent(PatientPro.this, CropActivity.class);
                    profileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    profileIntent.putExtra("bitmap", picUri.toString());
                    startActivity(profileIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Log.e("exc in upload image", e.toString());
        }
    }

    /**
     * Always points at MY_PROFILEPIC.jpg inside a hidden ".profile" folder under mNordarioDir, so
     * each capture overwrites the last one. Returns null only when the folder is missing and
     * mkdirs fails.
     */
    private File getOutputMediaFile() {
        String outFile = JiyoApplication.mNordarioDir + File.separator + ".profile";
        File mediaStorageDir = new File(outFile);
        try {
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new File(mediaStorageDir.getPath() + File.separator +
                "MY_PROFILEPIC" + ".jpg");
    }


    private void captureCameraImage() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera app write the full image to the fixed profile file that
        // onResume later checks.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(getOutputMediaFile()));
        // Recorded before launch so onActivityResult knows which file to crop, since this request
        // gets no data Uri back.
        picUri = Uri.fromFile(getOutputMediaFile());
        startActivityForResult(cameraIntent, CAMERA_PHOTO);
    }

    /**
     * Keeps fragments and titles in two lists that addFragment always grows together, so a
     * position indexes both lists the same way.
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

    /**
     * Lower-cases everything and then capitalises the first letter at the start and after
     * whitespace, a period or an apostrophe. For example, "aBC d'ef.gh" becomes "Abc D'Ef.Gh". A
     * hyphen does not reset the flag ("x-y" gives "X-y"), and leading digits are skipped ("1st"
     * gives "1St").
     */
    public String upperCase(String str) {
        char[] c = str.toLowerCase().toCharArray();
        boolean flagIsFirstWord = false;
        for (int i = 0; i < c.length; i++) {
            if (!flagIsFirstWord && Character.isLetter(c[i])) {
                c[i] = Character.toUpperCase(c[i]);
                flagIsFirstWord = true;
            } else if (Character.isWhitespace(c[i]) || c[i] == '.' || c[i] == '\'') {
                flagIsFirstWord = false;
            }
        }
        return String.valueOf(c);
    }


    private void requestPermission() {
        // CAMERA is listed before WRITE_EXTERNAL_STORAGE, which is the order
        // onRequestPermissionsResult reads the results in.
        ActivityCompat.requestPermissions(PatientPro.this, new
                String[]{CAMERA, WRITE_EXTERNAL_STORAGE}, RequestBothPermissionCode);
    }

    private void requestPermissionGalary() {
        ActivityCompat.requestPermissions(PatientPro.this, new
                String[]{WRITE_EXTERNAL_STORAGE}, RequestGalleryPermissionCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case RequestBothPermissionCode:
                // The results array is empty when the permission request is interrupted, and such
                // a result is ignored.
                if (grantResults.length > 0) {
                    boolean CameraPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    // Index 1 is storage only because requestPermission asks for CAMERA first and
                    // WRITE_EXTERNAL_STORAGE second; the results come back in that order. If the
                    // array in requestPermission is reordered, these indexes must change with it.
                    boolean StoragePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    if (CameraPermission && StoragePermission) {
                        Log.e("Permission", "Permission Granted");
                        try {
                            captureCameraImage();
                        } catch (ActivityNotFoundException anfe) {
                            anfe.printStackTrace();
                        }
                    } else {
                        Log.e("Permission", "Permission Denied");
                    }
                }
                break;
            case RequestGalleryPermissionCode:

                if (grantResults.length > 0) {
                    // Gallery access needs only storage, so the single result at index 0 decides
                    // whether the picker opens.
                    boolean StoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (StoragePermission) {
                        Log.e("Permission", "Permission Granted");
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), LOAD_IMAGE_GALLARY);
                    } else {
                        Log.e("Permission", "Permission Denied");
                    }
                }
                break;

        }
    }

    /**
     * Builds a non-cancelable prompt, so only its two buttons close it. showGranted false with
     * showCamera true gives a camera-only prompt, and the reverse gives a file-only prompt. With
     * both false, both icons show. With both true, the layout is left as inflated. The label reads
     * SETTINGS when a needed flag is false.
     */
    public void popupPermission(final boolean showGranted, final boolean showCamera, final String type, boolean _showExternal, boolean _showCamera) {
        this._showExternal = _showExternal;
        this._showCamera = _showCamera;
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.permission_allow_popup);
        ImageView fileImage = (ImageView) dialog.findViewById(R.id.iv_file);
        ImageView plusImage = (ImageView) dialog.findViewById(R.id.iv_plus);
        ImageView cameraImage = (ImageView) dialog.findViewById(R.id.iv_camera);
        TextView permissionText = (TextView) dialog.findViewById(R.id.tv_text_per);
        TextView notNowBtn = (TextView) dialog.findViewById(R.id.btn_not_now);
        TextView continueBtn = (TextView) dialog.findViewById(R.id.btn_continue);
        if (showGranted || showCamera) {
            if (!showGranted) {
                fileImage.setVisibility(View.GONE);
                plusImage.setVisibility(View.GONE);
                cameraImage.setVisibility(View.VISIBLE);
                // The prompt covers the camera only, so the storage flag is forced true and the
                // Continue button's check depends on _showCamera alone.
                this._showExternal = true;
                if (!this._showCamera) {
                    continueBtn.setText("SETTINGS");
                    permissionText.setText(getString(R.string.string_permission_camera));
                } else
                    permissionText.setText(getString(R.string.string_camera));
            } else if (!showCamera) {
                fileImage.setVisibility(View.VISIBLE);
                plusImage.setVisibility(View.GONE);
                cameraImage.setVisibility(View.GONE);
                // In the file-only prompt the camera flag is forced true, so later checks depend
                // on _showExternal alone.
                this._showCamera = true;
                if (!this._showExternal) {
                    continueBtn.setText("SETTINGS");
                    permissionText.setText(getString(R.string.string_permission_file));
                } else
                    permissionText.setText(getString(R.string.string_file));
            }
        } else {
            fileImage.setVisibility(View.VISIBLE);
            plusImage.setVisibility(View.VISIBLE);
            cameraImage.setVisibility(View.VISIBLE);
            // In the combined prompt, either permission being unavailable switches the prompt to
            // the settings wording.
            if (!this._showExternal || !this._showCamera) {
                continueBtn.setText("SETTINGS");
                permissionText.setText(getString(R.string.string_permission_both));
            }
            else
                permissionText.setText(getString(R.string.string_both));
        }
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // type is compared case-insensitively. Any value other than "camera" or "gallery"
                // only dismisses the dialog.
                if (type.equalsIgnoreCase("camera")) {
                    // A runtime request needs both flags to be true. Otherwise the app details
                    // screen opens, and onActivityResult with code 200 re-checks the permissions
                    // on return.
                    if (!PatientPro.this._showExternal || !PatientPro.this._showCamera) {
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.setData(Uri.fromParts("package", getPackageName(), null));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        PatientPro.this.startActivityForResult(i, 200);
                    } else {
                        requestPermission();
                    }
                } else if (type.equalsIgnoreCase("gallery")) {
                    // Only the storage flag matters for the gallery. Code 300 brings the user back
                    // through onActivityResult, which opens the picker if storage was granted.
                    if (!PatientPro.this._showExternal) {
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        i.setData(Uri.fromParts("package", getPackageName(), null));
                        PatientPro.this.startActivityForResult(i, 300);
                    } else {
                        requestPermissionGalary();
                    }
                }
            }
        });
        notNowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Rebuilds the extra-vital tabs from scratch. Only these five names get a tab, so any other
     * name in the set is skipped. Earlier selection listeners are removed and a new one is added
     * on every call, after the tabs are in place.
     */
    private void setMoreVitalTabLayout(TreeSet<String> vitalsList1) {
        // Logs the new set size and the old tab count before the strip is rebuilt.
        Log.e("TabSize::", "" + vitalsList1.size());
        Log.e("Previous Size::", "si" + tabMoreVital.getTabCount());
        // The first addTab makes that tab selected. If a listener were attached then,
        // GraphTableView would open immediately. Clearing listeners first and adding the new one
        // after the loop avoids that.
        tabMoreVital.clearOnTabSelectedListeners();
        tabMoreVital.removeAllTabs();
        // The loop follows TreeSet order, so tab positions are the sorted order of the matched
        // names. For example, {"ECG", "Spirometer", "Weight"} gives ECG at 0 and Spirometer at 1,
        // and Weight gets no tab.
        for (String more_vitals : vitalsList1) {
            if (more_vitals.equalsIgnoreCase("Spirometer")) {
                tabMoreVital.addTab(tabMoreVital.newTab().setIcon(R.drawable.spirometer).setText("Spirometer"));
            } else if (more_vitals.equalsIgnoreCase("ECG")) {
                tabMoreVital.addTab(tabMoreVital.newTab().setIcon(R.drawable.ic_ecg).setText("ECG"));
            } else if (more_vitals.equalsIgnoreCase("Urinalysis")) {
                tabMoreVital.addTab(tabMoreVital.newTab().setIcon(R.drawable.ic_urian).setText("Urinalysis"));
            } else if (more_vitals.toString().equalsIgnoreCase("Blood Glucose")) {
                tabMoreVital.addTab(tabMoreVital.newTab().setIcon(R.drawable.ic_blood).setText("Blood Glucose"));
            } else if (more_vitals.toString().equalsIgnoreCase("Stethoscopy")) {
                tabMoreVital.addTab(tabMoreVital.newTab().setIcon(R.drawable.stethoscope_icon1).setText("Stethoscopy"));
            }
        }

        tabMoreVital.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Intent intent = new Intent(PatientPro.this, GraphTableView.class);
                intent.putExtra("title", tab.getText().toString());
                Log.e("pos--", "7");
                intent.putExtra("pos", String.valueOf(6));
                intent.putExtra("isNurse", isNurse);
                intent.putExtra("userId", userId);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.e("ReSelect:--", "" + tab.getPosition());

                // Reselection maps positions 0, 1, 2 and 3 to "pos" values "4", "5", "6" and "6".
                // A fifth tab at index 4 starts nothing. Because positions follow the sorted
                // order, if only Urinalysis is present it sits at index 0 and gets "4".
                if (tabMoreVital.getSelectedTabPosition() == 0) {
                    Intent intent = new Intent(PatientPro.this, GraphTableView.class);
                    intent.putExtra("title", tab.getText().toString());
                    Log.e("pos--", "4");
                    intent.putExtra("pos", String.valueOf(4));
                    intent.putExtra("isNurse", isNurse);
                    intent.putExtra("userId", userId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (tabMoreVital.getSelectedTabPosition() == 1) {
                    Intent intent = new Intent(PatientPro.this, GraphTableView.class);
                    intent.putExtra("title", tab.getText().toString());
                    Log.e("pos--", "5");
                    intent.putExtra("pos", String.valueOf(5));
                    intent.putExtra("isNurse", isNurse);
                    intent.putExtra("userId", userId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (tabMoreVital.getSelectedTabPosition() == 2) {
                    Intent intent = new Intent(PatientPro.this, GraphTableView.class);
                    intent.putExtra("title", tab.getText().toString());
                    Log.e("pos--", "6");
                    intent.putExtra("pos", String.valueOf(6));
                    intent.putExtra("isNurse", isNurse);
                    intent.putExtra("userId", userId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (tabMoreVital.getSelectedTabPosition() == 3) {
                    Intent intent = new Intent(PatientPro.this, GraphTableView.class);
                    intent.putExtra("title", tab.getText().toString());
                    Log.e("pos--", "7");
                    intent.putExtra("pos", String.valueOf(6));
                    intent.putExtra("isNurse", isNurse);
                    intent.putExtra("userId", userId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });


        // The strip's first child holds the tab views. The instanceof check skips the divider
        // setup if it is not a LinearLayout.
        View vg = tabMoreVital.getChildAt(0);

        // Put dividers between the tabs
        if (vg instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) vg;
            linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(getResources().getColor(R.color.colorAccent));
            // A 1x1 accent-coloured drawable is drawn as a thin divider, and SHOW_DIVIDER_MIDDLE
            // places it only between tabs, never at the ends.
            drawable.setSize(1, 1);

            linearLayout.setDividerPadding(5);
            linearLayout.setDividerPadding(5);
            linearLayout.setDividerDrawable(drawable);
        }

    }
}
