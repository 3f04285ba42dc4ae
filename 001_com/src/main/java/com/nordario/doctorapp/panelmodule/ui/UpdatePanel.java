/*
 * Lets the user edit an existing community organization. The form is prefilled from the launching
 * intent's extras, and the country, state and city choices are loaded by a chain of background
 * tasks: choosing a country starts a region lookup, and choosing a state starts a city lookup.
 * getCountry, getRegins and cityList fill the spinners and the city picker from those lists. On
 * submit, the click handler validates the form, copies it into the str_ fields and starts
 * geocoding. GeocoderHandler turns the geocoding answer into geoPoints and calls
 * updateOrganization, which reads those shared fields, while rotatingProgressBarStop swaps the
 * form and the loading spinner around each network step.
 */
package com.nordario.doctorapp.panelmodule.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.maps.model.LatLng;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.ICityList;
import com.nordario.doctorapp.R;
import com.nordario.liferay.model.CityListModel;
import com.nordario.liferay.model.Country;
import com.nordario.liferay.model.Regins;
import com.nordario.liferay.task.CityListAsync;
import com.nordario.liferay.task.CountryAsyncTask;
import com.nordario.liferay.task.ReginAsyncTask;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.GeocodingLocation;
import com.kx.wcms.ws.panel.communityorganization.CommunityorganizationService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.StringAsyncTaskCallback;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as the item-selected listener for both the country and state spinners and tells them apart
 * by view id; through ICityList it receives the sorted-later city list for the chosen state.
 */
public class UpdatePanel extends AppCompatActivity implements  AdapterView.OnItemSelectedListener,ICityList{
    private Toolbar mToolbar;
    EditText et_orgName;
    Spinner orgType;
    Spinner privacyType;
    EditText noOfUsers;
    EditText contactNumber;
    EditText emergencyNumber;
    EditText orgAddress;
    ScrollView scrollView;
    Spinner orgCountry;
    Spinner orgState;
    TextView orgCity;
    EditText orgPincode;
    EditText et_description;
    TextView createOrgBtn;
    TextView cancelOrgBtn;
    /**
     * Display names of the current country and state; selectedState becomes part of the geocoding
     * query on submit.
     */
    public String selectedCountry;
    public String selectedState;
    public View thefooter;
    /**
     * Server id of the organization being edited; it is parsed with Long.parseLong in
     * updateOrganization and passed back to MyCommunityProfile.
     */
    public String communityId = "";
    RotateLoading rotateLoading;
    /**
     * Id of the chosen state, kept as text; it is parsed to a long both for the city lookup and
     * for the update, so it must hold digits once a state is selected.
     */
    String reginId;
    /**
     * Blocking dialog shown while a later country or state change reloads lists; getRegins and
     * cityList dismiss it when their data arrives or their handling fails.
     */
    ProgressDialog progress;
    /**
     * False until the first country selection; that first selection comes from getCountry and
     * loads regions behind the already visible loading spinner instead of a dialog.
     */
    boolean aBooleanState = false;
    /**
     * Same first-time flag for the state spinner; it decides whether the city from the intent is
     * kept or cleared.
     */
    boolean aBoolean = false;
    /**
     * regin_data and regin_ids are parallel: index i of each describes the same region, so a
     * spinner position maps straight to an id.
     */
    ArrayList<String> regin_data;
    /**
     * country_data and country_ids are parallel in the same way, filled in getCountry.
     */
    ArrayList<String> country_data;
    ArrayList<String> country_ids;
    ArrayList<String> regin_ids;
    /**
     * Id of the chosen country as text; submit is refused while it is null or empty.
     */
    String selectId;
    /**
     * Latitude at index 0 and longitude at index 1, as strings, filled by GeocoderHandler just
     * before updateOrganization runs.
     */
    String[] geoPoints;

    /**
     * _state is the state name from the intent used to preselect the state spinner; strCity is the
     * committed city that gets submitted.
     */
    String _state , strCity = "";
    /**
     * tempStrcity holds the city picked in the open dialog until Ok commits it; st_state is a
     * fallback state name for preselection.
     */
    String st_state = "", tempStrcity = "";
    String userId;
    Dialog dialog;
    /**
     * Allows one retry of a failed geocode with a shorter address; once false, a further failure
     * goes to the secondary lookup instead of another prompt.
     */
    boolean statusLocation = true;

    /**
     * Mode 0 hides the form and runs the spinner, mode 1 stops the spinner and shows the form
     * again, and mode 2 stops the spinner and leaves both hidden; any other value does nothing.
     */
    public void rotatingProgressBarStop(int value) {
        if (value == 0) {
            if (rotateLoading != null) {
                scrollView.setVisibility(View.INVISIBLE);
                rotateLoading.setVisibility(View.VISIBLE);
                rotateLoading.start();
            }
        } else if (value == 1) {
            // Modes 1 and 2 only act while the spinner is running, so a second stop call in a row
            // changes nothing.
            if (rotateLoading != null && rotateLoading.isStart()) {
                scrollView.setVisibility(View.VISIBLE);
                rotateLoading.setVisibility(View.GONE);
                rotateLoading.stop();
            }
        } else if (value == 2) {
            if (rotateLoading != null && rotateLoading.isStart()) {
                scrollView.setVisibility(View.INVISIBLE);
                rotateLoading.setVisibility(View.GONE);
                rotateLoading.stop();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup order matters: the views are bound, then filled from the extras, and only then
        // does the country load start, because its results write into these views.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.update_panel);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The footer from the shared layout is hidden on this screen.
        getSupportActionBar().setTitle("Update Panel");
        thefooter = (View) findViewById(R.id.footer);
        thefooter.setVisibility(View.GONE);

        //change Back Button Listener
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the toolbar's up arrow through onBackPressed makes it reopen the profile
                // screen as well.
                onBackPressed();
            }
        });
        // The stored user id defaults to an empty string when none was saved.
        userId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("userId", "");
        // Every extra is the current value of the organization being edited; each is compared with
        // equalsIgnoreCase below, so each is expected to be present.
        communityId = getIntent().getStringExtra("communityId");
        String orgName = getIntent().getStringExtra("orgName");
        String noUsers = getIntent().getStringExtra("noOfUsers");
        String conNo = getIntent().getStringExtra("contactNumber");
        String emergencyNo = getIntent().getStringExtra("emergencyNumber");
        String address = getIntent().getStringExtra("orgAddress");
        _state = getIntent().getStringExtra("state");
        strCity = getIntent().getStringExtra("city");
        String pincode = getIntent().getStringExtra("pincode");
        String orgDesc = getIntent().getStringExtra("desc");

        Log.e("updatePanel",orgName+", "+noUsers+", "+conNo+", "+emergencyNo+", "+address+", "+_state+", "+strCity+", "+pincode+", "+orgDesc);

        et_orgName = (EditText) findViewById(R.id.orgName);
        orgType = (Spinner) findViewById(R.id.orgType);
        privacyType = (Spinner) findViewById(R.id.privacyType);
        noOfUsers = (EditText) findViewById(R.id.noOfUsers);
        contactNumber = (EditText) findViewById(R.id.contactNumber);
        emergencyNumber = (EditText) findViewById(R.id.emergencyNumber);
        orgAddress = (EditText) findViewById(R.id.orgAddress);
        orgCountry = (Spinner) findViewById(R.id.orgCountry);
        orgState = (Spinner) findViewById(R.id.orgState);
        orgCity = (TextView) findViewById(R.id.orgCity);
        orgPincode = (EditText) findViewById(R.id.orgPincode);
        et_description = (EditText) findViewById(R.id.et_description);
        createOrgBtn = (TextView) findViewById(R.id.createOrgBtn);
        cancelOrgBtn = (TextView) findViewById(R.id.cancelOrgBtn);

        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading_main);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        rotateLoading.setVisibility(View.GONE);

        // Only non-empty values are copied into the fields, which keeps the layout's hints visible
        // for blank ones.
        if (!orgName.equalsIgnoreCase("")) {
            et_orgName.setText(orgName);
        }
        if (!noUsers.equalsIgnoreCase("")) {
            noOfUsers.setText(noUsers);
        }
        if (!conNo.equalsIgnoreCase("")) {
            contactNumber.setText(conNo);
        }
        if (!emergencyNo.equalsIgnoreCase("")) {
            emergencyNumber.setText(emergencyNo);
        }
        if (!address.equalsIgnoreCase("")) {
            orgAddress.setText(address);
        }
        if (!pincode.equalsIgnoreCase("")) {
            orgPincode.setText(pincode);
        }
        if (!orgDesc.equalsIgnoreCase("")) {
            et_description.setText(orgDesc);
        }
        if (!strCity.equalsIgnoreCase("")) {
            orgCity.setText(strCity);
        }

        // The form stays hidden behind the spinner until the country list arrives and getCountry
        // or a later step stops it.
        rotatingProgressBarStop(0);

        new CountryAsyncTask(UpdatePanel.this,"update").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        cancelOrgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes this screen, unlike back and up, which also restart
                // MyCommunityProfile.
                finish();
            }
        });

        createOrgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed and stored in fields, because the geocoding callback later
                // calls updateOrganization, which reads them from there.
                str_orgName = et_orgName.getText().toString().trim();
                str_noOfUsers = noOfUsers.getText().toString().trim();
                str_contactNumber = contactNumber.getText().toString().trim();
                str_emergencyNumber = emergencyNumber.getText().toString().trim();
                str_orgAddress = orgAddress.getText().toString().trim();
                // strCity is read back from the label, which holds the city last confirmed in the
                // picker or the one from the intent.
                strCity = orgCity.getText().toString().trim();
                str_orgPincode = orgPincode.getText().toString().trim();
                str_desc = et_description.getText().toString().trim();


                // Checks run in order and stop at the first failure, which shows a Snackbar and
                // usually focuses that field; the update only starts when all of them pass.
                if (str_orgName.isEmpty()) {
                    Snackbar.make(v, "Please enter organization name", Snackbar.LENGTH_SHORT).show();
                    et_orgName.requestFocus();
                } else if (str_noOfUsers.isEmpty()) {
                    Snackbar.make(v, "Please enter no of users in organization", Snackbar.LENGTH_SHORT).show();
                    noOfUsers.requestFocus();
                } else if (str_contactNumber.isEmpty() || str_contactNumber.trim().length() < 10) {
                    Snackbar.make(v, "Please enter a valid mobile number", Snackbar.LENGTH_SHORT).show();
                    contactNumber.requestFocus();
                } else if (str_orgAddress.isEmpty()) {
                    Snackbar.make(v, "Please enter organization address", Snackbar.LENGTH_SHORT).show();
                    orgAddress.requestFocus();
                } else if (selectId == null || selectId.isEmpty()) {
                    Snackbar.make(v, "Please select country", Snackbar.LENGTH_SHORT).show();
                } else if (reginId == null || reginId.isEmpty()) {
                    Snackbar.make(v, "Please select state", Snackbar.LENGTH_SHORT).show();
                } else if (strCity.isEmpty()) {
                    Snackbar.make(v, "Please select city", Snackbar.LENGTH_SHORT).show();
                    orgCity.requestFocus();
                }  else if (str_orgPincode.isEmpty()) {
                    Snackbar.make(v, "Please enter a valid pincode", Snackbar.LENGTH_SHORT).show();
                    orgPincode.requestFocus();
                } else if (str_orgPincode.trim().length() != 0 && str_orgPincode.trim().length() != 6) {
                    Snackbar.make(v, "Please enter a valid pincode", Snackbar.LENGTH_SHORT).show();
                } else if (str_desc.isEmpty()) {
                    Snackbar.make(v, "Please enter description", Snackbar.LENGTH_SHORT).show();
                    et_description.requestFocus();
                } else {
                    if (str_contactNumber.isEmpty()) {
                        str_contactNumber = "";
                    }
                    if (str_emergencyNumber.isEmpty()) {
                        str_emergencyNumber = "";
                    }

                    // The server takes the address in two parts. A 100-character address gives
                    // address1 as characters 0 to 69 and address2 as the remaining 30, while one
                    // of 70 or fewer leaves address2 empty.
                    if (str_orgAddress.length() > 70) {
                        address1 = str_orgAddress.substring(0, 70);
                        address2 = str_orgAddress.substring(70, str_orgAddress.length());
                    } else {
                        address1 = str_orgAddress;
                        address2 = new String();
                    }
                    // The spinner stays on through geocoding and the update; GeocoderHandler or
                    // the update callbacks decide when to show the form again.
                    rotatingProgressBarStop(0);

                    // The query joins city, state, country and pincode with spaces, for example
                    // "Pune Maharashtra India 411001".
                    String addressPoint = strCity + " " + selectedState + " " + str_country +" "+ str_orgPincode;
                    GeocodingLocation locationAddress = new GeocodingLocation();
                    // The answer comes back as a Message to GeocoderHandler, which carries on with
                    // the update.
                    locationAddress.getAddressFromLocation(addressPoint, UpdatePanel.this, new GeocoderHandler());

                }
            }
        });

    }

    /**
     * Sends the edited fields, the two address parts and the coordinates to the organization
     * service; it relies on the click handler and GeocoderHandler having filled the str_ fields,
     * selectId, reginId and geoPoints first.
     */
    public void updateOrganization() {

        Session session = SettingsUtil.getSession();

        // The callback is set on the session before the service is built from it, so the service
        // call reports its outcome through onSuccess or onFailure.
        session.setCallback(new StringAsyncTaskCallback() {

            @Override
            public void onSuccess(String result) {
                Toast.makeText(UpdatePanel.this, "updated successfully.", Toast.LENGTH_SHORT).show();
                // On success the spinner is left showing while MyCommunityProfile is started for
                // the same communityId and this screen closes.
                rotatingProgressBarStop(0);
                startActivity((new Intent(UpdatePanel.this, MyCommunityProfile.class)).putExtra("communityId", communityId));
                finish();
            }

            @Override
            public void onFailure(Exception e) {
                // On failure the form comes back so the user can try again.
                rotatingProgressBarStop(1);

                Toast.makeText(UpdatePanel.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                Log.e("onFailureException", String.valueOf(e.getMessage()));
                // The raw exception message is shown to the user only when the stored exception
                // setting matches "true"; otherwise only the stack trace is printed.
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                    Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    e.printStackTrace();
                }
            }
        });

        CommunityorganizationService orgService = new CommunityorganizationService(session);

        // Every numeric argument is parsed here, so a non-numeric value such as a user count of
        // "ten" throws NumberFormatException before anything is sent; the catch then shows the
        // form again.
        try {
            Log.e("dataRequest",str_orgName + ", "+ str_contactNumber + ", "+ str_emergencyNumber + ", "+ Long.parseLong(reginId) + ", "+ Long.parseLong(selectId) + ", "+ strCity + ", "+ address1 + ", "+ address2+ ", "+ new String() + ", "+ str_orgPincode + ", "+ Double.parseDouble(geoPoints[0]) + ", "+ Double.parseDouble(geoPoints[1]) + ", "+ Long.parseLong(str_noOfUsers) + ", "+ str_desc);
            orgService.updateCommunityOrganizationByUser_1(Long.parseLong(communityId), str_orgName, str_contactNumber, str_emergencyNumber,
                    Long.parseLong(reginId), Long.parseLong(selectId), strCity, address1, address2, new String(), str_orgPincode, Double.parseDouble(geoPoints[0]), Long.parseLong(str_noOfUsers), Double.parseDouble(geoPoints[1]), str_desc);
        } catch (Exception e) {
            // Same recovery as onFailure, except that no toast is shown unless the exception
            // setting is on.
            rotatingProgressBarStop(1);

            Log.e("Exception", e.getMessage());
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                e.printStackTrace();
            }

        }
    }

    /**
     * Called with the loaded countries; it fills the spinner and selects "India" by name, and that
     * selection starts the region load.
     */
    public void getCountry(ArrayList<Country> countryArrayList) {
        try{


            country_data = new ArrayList<String>();
            country_ids = new ArrayList<String>();
            // Names and ids are added at the same index so that spinner positions line up with
            // country_ids.
            for (int i = 0; i < countryArrayList.size(); i++) {
                country_data.add(countryArrayList.get(i).getCountryName());
                country_ids.add(countryArrayList.get(i).get_countryId());
            }


            orgCountry.setOnItemSelectedListener(this);
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, country_data);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            orgCountry.setAdapter(dataAdapter);
            orgCountry.setOnItemSelectedListener(this);

            orgCountry.setClickable(false);

            // getPosition returns -1 when no entry is named "India", and country_ids.get(-1) then
            // throws; the catch below stops the spinner and shows the form with no country chosen.
            int position = dataAdapter.getPosition("India");
            selectId = country_ids.get(position);
            // Changing the selection fires onItemSelected for the country spinner, which starts
            // the region lookup.
            orgCountry.setSelection(position);

        } catch (Exception e) {
            // Any error while building the list brings the form back instead of leaving the
            // spinner running.
            rotatingProgressBarStop(1);
            Log.e("Exception", e.toString());
        }
    }

    /**
     * Handles both spinners: a country choice records its id and name and reloads regions, and a
     * state choice records its id and name and reloads cities.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
// On selecting a spinner item
        switch (parent.getId()) {

            case R.id.orgCountry:
                selectId = country_ids.get(pos);
                str_country = country_data.get(pos);
                // The first country selection, made by getCountry, loads regions without a dialog;
                // each later one shows a blocking dialog until getRegins dismisses it.
                if (!aBooleanState) {
                    aBooleanState = true;
                    new ReginAsyncTask(UpdatePanel.this,selectId,"update").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    progress = new ProgressDialog(UpdatePanel.this);
                    progress.setMessage("Loading...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setCancelable(false);
                    progress.setIndeterminate(true);
                    // The dialog cannot be dismissed by touching outside it, so Cancel is the only
                    // way out, and it also closes the whole screen.
                    progress.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progress.dismiss();
                            finish();
                        }
                    });
                    progress.show();
                    new ReginAsyncTask(UpdatePanel.this,selectId,"update").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }

                selectedCountry = country_data.get(pos);
                Log.e("countryId",selectId);
                break;

            case R.id.orgState:
                // Spinner positions index the parallel region lists filled in getRegins.
                reginId = regin_ids.get(pos);
                selectedState = regin_data.get(pos);
                Log.e("reginId",reginId);

                // On the first state selection strCity keeps the city from the intent. After a
                // real state change it is cleared below, so a city from the old state cannot be
                // submitted.
                if (!aBoolean) {
                    aBoolean = true;
                    new CityListAsync(UpdatePanel.this,Long.parseLong(reginId)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    progress = new ProgressDialog(UpdatePanel.this);
                    progress.setMessage("Loading...");
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.setCancelable(false);
                    progress.setIndeterminate(true);
                    progress.show();
                    // cityList then shows this empty value on the label, so the user has to pick a
                    // city again.
                    strCity = "";
                    new CityListAsync(UpdatePanel.this,Long.parseLong(reginId)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                break;
        }
    }
    /**
     * Called with the regions of the chosen country; it fills the state spinner, enables the city
     * picker and preselects a state, or clears everything when the country has none.
     */
    public void getRegins(ArrayList<Regins> reginsArrayList) {
        try {

            // Dismisses the dialog that a later country change opened.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            // With no regions, the state, the city and their ids are cleared and the city label is
            // disabled, so submit stops at "Please select state".
            if (reginsArrayList.size()==0){

                selectedState ="";
                reginId = "";
                strCity ="";
                st_state = "";
                orgCity.setText("");
                orgCity.setClickable(false);
                orgCity.setEnabled(false);
                regin_data = new ArrayList<String>();
                regin_ids = new ArrayList<String>();
                for (int i = 0; i < reginsArrayList.size(); i++) {
                    regin_data.add(reginsArrayList.get(i).get_reginName());
                    regin_ids.add(reginsArrayList.get(i).get_reginId());
                }



                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(UpdatePanel.this,
                        android.R.layout.simple_spinner_item, regin_data);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                orgState.setAdapter(dataAdapter);
            }else {
                orgCity.setClickable(true);
                orgCity.setEnabled(true);
                regin_data = new ArrayList<String>();
                regin_ids = new ArrayList<String>();
                for (int i = 0; i < reginsArrayList.size(); i++) {
                    regin_data.add(reginsArrayList.get(i).get_reginName());
                    regin_ids.add(reginsArrayList.get(i).get_reginId());
                }
                // The listener is attached here so that the preselection below triggers
                // onItemSelected, which records reginId and starts the city load.
                orgState.setOnItemSelectedListener(this);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(UpdatePanel.this,
                        android.R.layout.simple_spinner_item, regin_data);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                orgState.setAdapter(dataAdapter);
                orgState.setOnItemSelectedListener(this);


                // Case-insensitive check for the fallback name st_state, used only when the intent
                // gave no state.
                boolean result = containsIgnoreCase(regin_data, st_state);
                // The state from the intent wins: every case-insensitive match is selected in
                // turn, so the last matching index is the one kept.
                if (!_state.equalsIgnoreCase("")) {
                    for (int l = 0; l < regin_data.size(); l++) {
                        if (regin_data.get(l).equalsIgnoreCase(_state)) {
                            orgState.setSelection(l);
                        }
                    }
                } else if (result) {
                    // The fallback state found in the list is both recorded as reginId and
                    // selected.
                    int position = dataAdapter.getPosition(st_state);
                    reginId = regin_ids.get(position);
                    orgState.setSelection(position);
                } else {
                    // Otherwise "Delhi" is the default. If it is absent, getPosition gives -1,
                    // regin_ids.get throws and the catch below runs.
                    int position = dataAdapter.getPosition("Delhi");
                    reginId = regin_ids.get(position);
                    orgState.setSelection(position);
                }


            }


        } catch (Exception e) {

            // On any error the dialog and the spinner are cleared so the form stays usable.
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            rotatingProgressBarStop(1);
            Log.e("Exception", e.toString());
        }

    }

    /**
     * Receives the cities of the selected state, sorts them by name and turns the city label into
     * a button that opens a single-choice picker.
     */
    @Override
    public void cityList(final ArrayList<CityListModel> cityList) {
        try {
            Log.e("city list in actyty", "" + cityList.size());
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }

            // String.compareTo is case-sensitive, so uppercase letters sort before lowercase ones:
            // "Zirakpur" comes before "agra".
            Collections.sort(cityList, new Comparator<CityListModel>() {
                public int compare(CityListModel v1, CityListModel v2) {
                    return v1.getCityName().compareTo(v2.getCityName());
                }
            });


            // citys is built after sorting, so citys[i] and cityList.get(i) always name the same
            // city.
            final String[] citys;
            citys = new String[cityList.size()];
            for (int i = 0; i < cityList.size(); i++) {
                Log.e("strUserStateMedic", cityList.get(i).getCityName());
                citys[i] = cityList.get(i).getCityName();
            }
            // The label shows the current city, which is the intent's city on first load and empty
            // after a state change, and the form is shown again.
            orgCity.setText(strCity);
            rotatingProgressBarStop(1);
            orgCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e(" inside", "hellooo");
                    Log.e(" inside", strCity);
                    // The picker preselects the last case-insensitive match for the current city;
                    // -1 opens it with nothing checked.
                    int pos = -1;
                    for (int k = 0; k < cityList.size(); k++) {
                        if (strCity.equalsIgnoreCase(cityList.get(k).getCityName())) {
                            pos = k;
                        }
                    }
                    // The pending choice starts as the current city and is committed to strCity
                    // only by Ok; Cancel leaves the earlier city in place.
                    tempStrcity = strCity;
                    AlertDialog.Builder builder = new AlertDialog.Builder(UpdatePanel.this);
                    builder.setTitle("Select City");
                    builder.setSingleChoiceItems(citys, pos, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            Log.e("String data", citys[item]);
                            tempStrcity = citys[item];
                        }
                    })
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    strCity = tempStrcity;
                                    orgCity.setText(strCity);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    // The built dialog is kept in the dialog field, which always refers to the
                    // picker opened most recently.
                    dialog = builder.create();
                    dialog.show();

                }
            });
        } catch (Exception e) {
            if (progress != null && progress.isShowing()) {
                progress.dismiss();
            }
            rotatingProgressBarStop(1);
        }
    }
    /**
     * Linear case-insensitive search; it returns false for an empty list.
     */
    private boolean containsIgnoreCase(List<String> list, String searchStr) {
        for (String str : list) {
            if (str.equalsIgnoreCase(searchStr))
                return true;
        }
        return false;
    }

    /**
     * Form values captured on submit; updateOrganization reads them after geocoding finishes,
     * while str_country is set by the country spinner.
     */
    String str_orgName,str_noOfUsers,str_contactNumber,str_emergencyNumber,address1,address2,str_orgAddress,str_orgPincode,str_desc,str_country;

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Receives the geocoding result on the main thread and either fills geoPoints and calls
     * updateOrganization or asks the user how to continue.
     */
    private class GeocoderHandler extends Handler

    {
        @Override
        public void handleMessage(Message message) {
            String locationAddress;
            // A message with what equal to 1 carries the text under the key "address"; any other
            // code leaves no address.
            switch (message.what) {
                case 1:
                    Bundle bundle = message.getData();
                    locationAddress = bundle.getString("address");
                    break;
                default:
                    locationAddress = null;

                    break;
            }

            Log.e("addressPoints",locationAddress);
            // This exact text marks a failed lookup, and each other text is treated as
            // coordinates.
            if (locationAddress.equalsIgnoreCase("Unable to get Latitude and Longitude for this address location.")) {

                // The first failure gets a prompt or a second lookup; once statusLocation is
                // false, a failure goes straight to the secondary service below.
                if (statusLocation) {

                    // When GeocodingLocation.secondLookUpFound is 1, a LatLng is read from GeocodingLocation. The
                    // LatLng text "lat/lng: (28.6,77.2)" is split at ':' and the brackets are
                    // removed, giving "28.6" and "77.2". Double.parseDouble ignores the space left
                    // before the first number.
                    if((GeocodingLocation.secondLookUpFound)==1){
                        LatLng point = GeocodingLocation.getLatLng();
                        Log.e("Lat--else", " " + point.toString());
                        String pointText = point.toString();
                        String parts[] = pointText.split(":");
                        String coordinates = parts[1].replace("(", "");
                        coordinates = coordinates.replace(")", "");
                        geoPoints = coordinates.split(",");
                        Log.e("temp1", "" + geoPoints[0]);
                        // A latitude of exactly zero counts as not located, so the user is warned
                        // instead of saving those coordinates.
                        if(Double.parseDouble(geoPoints[0])==0){
                            rotatingProgressBarStop(1);
                            final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(UpdatePanel.this, SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setContentText("Unable to Locate you, Please Provide Proper Address so that Patient can easily find you.").setCancelText("Continue").setConfirmText("Edit").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // Continue retries with only city, state and country, dropping
                                    // the pincode, and does so at most once because the flag is
                                    // cleared.
                                    String addr = strCity + " " + selectedState + " " + str_country ;
                                    if (statusLocation) {
                                        GeocodingLocation locationAddress = new GeocodingLocation();
                                        locationAddress.getAddressFromLocation(addr, UpdatePanel.this, new GeocoderHandler());
                                        // A failure of this retry therefore lands in the else
                                        // branch, which uses the secondary service instead of
                                        // prompting again.
                                        statusLocation = false;

                                    }
                                    sweetAlertDialog.dismiss();
                                    rotatingProgressBarStop(0);
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // Edit returns to the form with the address field focused, so
                                    // the user can correct it and submit again.
                                    orgAddress.requestFocus();
                                    sweetAlertDialog.dismiss();
                                    rotatingProgressBarStop(1);
                                }
                            }).show();
                        }else{
                            Log.e("Here","Here"+geoPoints[0] +geoPoints[1]);
                            // A nonzero latitude is accepted and the update is sent with these
                            // coordinates.
                            updateOrganization();
                        }
                    }else{

                        // Without a second lookup result, the same Continue or Edit prompt is
                        // shown.
                        rotatingProgressBarStop(1);
                        final SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(UpdatePanel.this, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setContentText("Unable to Locate you, Please Provide Proper Address so that Patient can easily find you.").setCancelText("Continue").setConfirmText("Edit").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                String addr = strCity + " " + selectedState + " " + str_country ;
                                if (statusLocation) {
                                    GeocodingLocation locationAddress = new GeocodingLocation();
                                    locationAddress.getAddressFromLocation(addr, UpdatePanel.this, new GeocoderHandler());
                                    statusLocation = false;

                                }
                                sweetAlertDialog.dismiss();
                                rotatingProgressBarStop(0);
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                orgAddress.requestFocus();
                                sweetAlertDialog.dismiss();
                                rotatingProgressBarStop(1);
                            }
                        }).show();
                    }




                } else {

                    // After the one retry, the secondary service is queried with city, state and
                    // country, and the LatLng that GeocodingLocation holds right after that call
                    // is used.
                    String addr = strCity + " " + selectedState + " " + str_country ;
                    GeocodingLocation geocodingLocation = new GeocodingLocation();
                    geocodingLocation.secondServices(addr);
                     LatLng point = GeocodingLocation.getLatLng();
                    Log.e("Lat--else", " " + point.toString());
                    String pointText = point.toString();
                    String parts[] = pointText.split(":");
                    Log.e("Here","Here"+parts[1]);
                    // trim() removes the space after the colon before the brackets are stripped,
                    // so geoPoints holds two plain numbers.
                    String coordinates = parts[1].trim().replace("(", "");
                    coordinates = coordinates.replace(")", "");
                    geoPoints = coordinates.split(",");
                    Log.e("Here","Here"+geoPoints[0] +geoPoints[1]);
                    updateOrganization();
                    // The flag is cleared after the update is started, so later failures on this
                    // screen also use this path.
                    statusLocation = false;


                }
            } else {
                // A successful answer is the latitude and longitude joined by a comma: "28.6,77.2"
                // gives geoPoints {"28.6", "77.2"}.
                geoPoints = locationAddress.split(",");
                Log.e("Lat", geoPoints[0] + "Long" + geoPoints[1]);
                updateOrganization();
            }

        }
    }
    @Override
    public void onBackPressed() {
        // Besides the default back handling, MyCommunityProfile is restarted for the same
        // communityId and this screen is closed.
        super.onBackPressed();
        startActivity((new Intent(UpdatePanel.this, MyCommunityProfile.class)).putExtra("communityId", communityId));
        finish();

    }
}
