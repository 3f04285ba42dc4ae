/*
 * Shows a doctor's patients for one clinic at a time, with search, paged loading and two popups
 * for bringing in new patients. onCreate builds the views and starts the clinic list load.
 * getOrgList fills the clinic spinner, and picking a clinic or submitting a search clears the list
 * and asks MyPatient_ListAsyncTask for the first page. getUserPatient merges each returned page,
 * while scrolling adds a "load" placeholder row and requests the next page from the current row
 * count. Both floating buttons first check through getActiveStatus that the doctor's account is
 * active, then open either the register popup (RegisterPatientPopup/RegisterPatient) or the add
 * popup (showPatientAddedPopup/inviteDoctor). The popups share activity fields such as
 * changePasswordDialog, tv_dob, gender and the date fields.
 */
package com.nordario.doctorapp;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView;
import com.nordario.doctorapp.doctorScheduleModule.async.OrgList_asyncTask;
import com.nordario.doctorapp.doctorScheduleModule.model.Org_Model;
import com.nordario.ipd.IpdAdapter;
import com.nordario.ipd.IpdModel;
import com.nordario.liferay.model.MyPatientList;
import com.nordario.liferay.model.RegisterPatientThroughDoctorBean;
import com.nordario.liferay.task.MyPatient_ListAsyncTask;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.Kalendar;
import com.kx.wcms.ws.refferalInvite.organizationrefferal.OrganizationrefferalService;
import com.kx.wcms.ws.status.userregistrationstatus.UserregistrationstatusService;
import com.liferay.mobile.android.task.callback.typed.BooleanAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPatient extends AppCompatActivity {
    /**
     * Request code for the contact picker that the add popup's pastePin button opens.
     */
    private static final int PICK_CONTACT = 1;
    /**
     * Date of birth from the date picker, as computed by Kalendar. It is never reset when a popup
     * opens, so a date picked earlier in this activity's life is still the one sent.
     */
    public static long dobInUTC;
    /**
     * Filled by the date picker listener with the picked year, month and day.
     */
    public static GregorianCalendar calendar;
    /**
     * Static so the static rotatingProgressBarStop can reach the page-level spinner without an
     * instance.
     */
    static RotateLoading rotateLoading;

    /**
     * The most recently created MyPatient. It is used as the Context for layout managers,
     * adapters, toasts and the slot screen launch.
     */
    static MyPatient context;
    List<MyPatientList> myPatientLists;
    /**
     * The placeholder row at the end of myPatientLists while a next page loads, or null when none
     * is pending. While it is non-null, onLoadMore cannot start a second page request.
     */
    MyPatientList loadRow;
    int selectedId;
    TextView tv_dob;
    EditText et_doctor_no;
    /**
     * Parallel arrays filled by getOrgList, so a spinner position indexes both the name and the id
     * of the same clinic.
     */
    String[] orgName, orgId;
    Spinner SpinnerType;
    RecyclerView recyclerView,ipd_recycler_view;
    MyPatientAdapter adapter;
    IpdAdapter ipdAdapter;
    String userId;
    /**
     * Stays -1 until a clinic is chosen in the spinner. Every list request passes the current
     * value.
     */
    long orgIdValue=-1;
    RadioButton myPatientRadiobtn,myIpdPatientRadiobtn;
    /**
     * Holds "true" or "false" as text. When it is "true", the register popup hides gender and date
     * of birth and does not send them.
     */
    String doctorRequest,gender;
    EditText et_name;
    TextView tv_no_patients;
    CardView card_view_search;
    private ImageView clearSearch;
    private EditText editTextSearch;
    /**
     * Holds whichever popup was built last, register or add, because both builders assign it.
     * Cancel and success paths dismiss this field.
     */
    private AlertDialog changePasswordDialog;
    private FloatingActionButton floatingPoint;
    private FloatingActionButton addPatient;
    private Toolbar mToolbar;
    InputMethodManager inputMethodManager;

    ProgressDialog pd;
    View thefooter;
    /**
     * The active search filter, reused by clinic changes and load-more requests. After a search,
     * at most one of the two is non-empty.
     */
    private String patientName="",patientMobileNo="";
    List<IpdModel>ipdModels;

    /**
     * Passing true starts and shows the shared spinner. Passing false hides and stops it, but only
     * if it is running. Null checks let it be called before onCreate assigns the view.
     */
    public static void rotatingProgressBarStop(boolean check) {
        if (check) {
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
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_patients);
        context = this;
        // Empty when the preference is missing. Every list request sends this string as the doctor
        // id.
        userId = PreferenceManager.getDefaultSharedPreferences(this).getString("userId", "");
        // A missing preference counts as true, which hides the gender and date-of-birth fields.
        doctorRequest = String.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("doctor.request.consultation",true));
        floatingPoint = (FloatingActionButton) findViewById(R.id.floatingPoint);
        addPatient = (FloatingActionButton) findViewById(R.id.addPatient);
        SpinnerType = (Spinner) findViewById(R.id.SpinnerType);
        thefooter = findViewById(R.id.footer);
        thefooter.setVisibility(View.GONE);
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Patients EMR/EHR");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading_main);
        rotateLoading.setVisibility(View.GONE);
        // Makes the spinner visible right after hiding it, so it shows while the clinic list
        // loads.
        rotatingProgressBarStop(true);
        tv_no_patients = (TextView) findViewById(R.id.tv_no_patients);
        myPatientRadiobtn = (RadioButton) findViewById(R.id.myPatientRadiobtn);
        myIpdPatientRadiobtn = (RadioButton) findViewById(R.id.myIpdPatientRadiobtn);

        card_view_search = (CardView) findViewById(R.id.card_view_search);
        card_view_search.setVisibility(View.VISIBLE);
        // A modal, non-cancelable dialog used only while getActiveStatus waits for the server.
        pd = new ProgressDialog(this);
        pd.setMessage("Loading.....");
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd.setCancelable(false);
        pd.setIndeterminate(true);

        editTextSearch = (EditText) findViewById(R.id.editTextSearch);
        clearSearch = (ImageView) findViewById(R.id.clearSearch);
        inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
        inputMethodManager.showSoftInput(editTextSearch, 1);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Hidden until getUserPatient receives a first page that has rows.
        recyclerView.setVisibility(View.GONE);
        myPatientLists = new ArrayList<>();
        adapter = new MyPatientAdapter(this, myPatientLists);
        adapter.setLoadMoreListener(new MyPatientAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Deferred with post so the list and adapter are not changed in the middle of the
                // scroll or layout pass that raised onLoadMore.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        int index = myPatientLists.size();
                        Log.e("index",""+index);

                        // A page is fetched only when at least 10 rows exist and no placeholder is
                        // pending. With 10 rows, index is 10: the placeholder goes to position 10
                        // and the request asks for offset 10. With 7 rows, nothing happens.
                        if (index >= 10 && loadRow == null) {
                            // placeholder row shown while the next page loads
                            loadRow = new MyPatientList("load");
                            myPatientLists.add(loadRow);
                            // The "load" row goes at the end so getUserPatient's non-first-page
                            // branch can drop it with remove(size - 1).
                            adapter.notifyItemInserted(myPatientLists.size() - 1);
                            Log.e("patientMobileNo",patientMobileNo);
                            Log.e("patientName",patientName);
                            // The offset is the row count before the placeholder was added. The
                            // final false marks this as a later page, which matches
                            // getUserPatient's check flag.
                            new MyPatient_ListAsyncTask(MyPatient.this, userId, orgIdValue, patientName, patientMobileNo, index, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                        }
                    }
                });
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // Builds the IPD list with an empty model list and its own adapter, separate from the
        // patient list.
        ipdModels = new ArrayList<>();
        ipdAdapter = new IpdAdapter(context,ipdModels);
        ipd_recycler_view = (RecyclerView) findViewById(R.id.ipd_recycler_view);
        ipd_recycler_view.setHasFixedSize(true);
        ipd_recycler_view.setLayoutManager(new LinearLayoutManager(context));
        ipd_recycler_view.setAdapter(ipdAdapter);

        //Implement Clinic List
        new OrgList_asyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        Log.e("patientMobileNo",patientMobileNo);
        Log.e("patientName",patientName);

        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Reacts only to the keyboard's search action, so typing alone never starts a
                // request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Turns paging back on in case an empty page had turned it off for the
                    // previous filter.
                    adapter.setMoreDataAvailable(true);
                    patientName = "";
                    patientMobileNo = "";
                    String str_editTextSearch = editTextSearch.getEditableText().toString();
                    Log.e("str_editTextSearch", str_editTextSearch);
                    rotatingProgressBarStop(true);
                    // Input that is all digits and at least 10 long is treated as a mobile number,
                    // and anything else as a name. For example, "0123456789" sets patientMobileNo,
                    // while "01234" or "Ravi" set patientName. Empty input leaves both filters
                    // empty.
                    if (str_editTextSearch.matches("[0-9]+") && str_editTextSearch.length() >= 10) {
                        patientMobileNo = str_editTextSearch;
                    } else {
                        patientName = str_editTextSearch;
                    }
                    // Clearing the list and loadRow before the offset 0 request makes
                    // getUserPatient drop any later page still in flight, because its placeholder
                    // is no longer last.
                    myPatientLists.clear();
                    loadRow = null;
                    Log.e("patientMobileNo",patientMobileNo);
                    Log.e("patientName",patientName);
                    new MyPatient_ListAsyncTask(MyPatient.this, userId, orgIdValue, patientName, patientMobileNo, 0, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                    handled = true;
                    inputMethodManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
                }

                return handled;
            }
        });

        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empties the text field. The filter used by requests stays in place until
                // the next search action.
                if (!editTextSearch.getText().toString().trim().isEmpty()) {
                    editTextSearch.getText().clear();

                }
            }
        });

        floatingPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String status = "book";
                // "book" makes getActiveStatus open the register popup when the account is active.
                getActiveStatus(status);
            }
        });


        addPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String status = "add";
                // "add" makes getActiveStatus open the add popup when the account is active.
                getActiveStatus(status);
            }
        });


    }

    /**
     * Receives the clinic list. An empty list shows the no-patients text and stops the spinner, so
     * no patient request is made. Otherwise the names fill the spinner.
     */
    public void getOrgList(ArrayList<Org_Model> orgList) {

        Log.e("orgList", orgList.toString());
        Log.e("orgListSize", "" + orgList.size());
        if (orgList.size() == 0) {
            tv_no_patients.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            rotatingProgressBarStop(false);
        } else {

            orgName = new String[orgList.size()];
            orgId = new String[orgList.size()];
            for (int i = 0; i < orgList.size(); i++) {
                orgName[i] = orgList.get(i).get_org_name();
                orgId[i] = orgList.get(i).get_org_id();
            }
            ArrayAdapter<String> orgadapter = new ArrayAdapter(this, R.layout.spinner_item1, orgName);
            orgadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            SpinnerType.setAdapter(orgadapter);
            // Selecting position 0 after the adapter is set lets the spinner report an initial
            // selection, which loads the first clinic's patients without a tap.
            SpinnerType.setSelection(0);
            SpinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    int orgPosition = position;
                    // Looks up the id at the same position as the chosen name. An id that is not
                    // numeric throws NumberFormatException here.
                    orgIdValue = Long.parseLong(orgId[orgPosition]);
                    Log.e("orgIdValue", "" + orgIdValue);
                    // Runs the same reset as a search, but keeps the current name or mobile filter
                    // and applies it to the newly chosen clinic.
                    adapter.setMoreDataAvailable(true);
                    rotatingProgressBarStop(true);
                    myPatientLists.clear();
                    loadRow = null;
                    new MyPatient_ListAsyncTask(MyPatient.this, userId, orgIdValue, patientName, patientMobileNo, 0, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    // Another interface callback
                }
            });
        }
    }


    /**
     * Merges a returned page. When check is true, this is a first page for a list that was cleared
     * before the request. When it is false, this is a later page that replaces the "load"
     * placeholder.
     */
    public void getUserPatient(List<MyPatientList> patientList,boolean check) {

        if (check) {
            Log.e("FirstTym","FirstTym");
            // A non-empty first page is appended to the cleared list and shown. An empty one hides
            // the list and shows the no-patients text.
            if (patientList.size() != 0) {
                tv_no_patients.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                myPatientLists.addAll(patientList);
                adapter.notifyDataChanged();
            } else {
                tv_no_patients.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            // The spinner is stopped only for first pages, because later pages show the
            // placeholder row instead.
            rotatingProgressBarStop(false);

        } else {
            // Removes the "load" placeholder added in onLoadMore before the new page is appended.
            // If the placeholder is no longer the last row, the list was reset by a new search or
            // clinic while this page loaded, so the page is dropped.
            boolean current = !myPatientLists.isEmpty() && myPatientLists.get(myPatientLists.size() - 1) == loadRow;
            // Cleared on every later-page reply, so onLoadMore can start the next page.
            loadRow = null;
            if (!current) {
                // Notifies even when the page is dropped, because the reset that made it stale has
                // already changed the list.
                adapter.notifyDataChanged();
                return;
            }
            // Example: 10 rows plus the placeholder make 11. Removing the placeholder gives 10,
            // and a page of 10 brings the list to 20.
            myPatientLists.remove(myPatientLists.size() - 1);
            if (patientList.size() > 0) {
                myPatientLists.addAll(patientList);
            } else {
                // An empty later page turns off paging until a new search or clinic choice turns
                // it back on.
                adapter.setMoreDataAvailable(false);
                Toast.makeText(context, "No More Data Available", Toast.LENGTH_LONG).show();
            }
            adapter.notifyDataChanged();
            //should call the custom method adapter.notifyDataChanged here to get the correct loading status

        }
    }






    @Override
    public void onBackPressed() {
        // Calls finish after the default back handling.
        super.onBackPressed();
        finish();
    }





    /**
     * Opens a popup only if the server reports the account active. Because a callback is set on
     * the session, isUserActive returns at once and the answer arrives in onSuccess or onFailure.
     * Every path dismisses pd, including an exception thrown while making the call.
     */
    private void getActiveStatus(final String type) {
        // The preference is read again here with "0" as the default, because this long must be
        // parsed.
        long userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(this).getString("userId", "0"));
        com.liferay.mobile.android.service.Session session = SettingsUtil.getSession();
        pd.show();
        session.setCallback(new BooleanAsyncTaskCallback() {
            @Override
            public void onSuccess(Boolean success) {

                // An active account routes by type: "book" opens the register popup and "add"
                // opens the add popup. Any other type only dismisses pd.
                if (success) {
                    if (type.equalsIgnoreCase("book"))
                        RegisterPatientPopup();
                    else if (type.equalsIgnoreCase("add"))
                        showPatientAddedPopup();
                } else {
                    Toast.makeText(MyPatient.this, "Your account is not activated. Please wait for activation or contact customer support.", Toast.LENGTH_LONG).show();
                }
                pd.dismiss();
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("Exception", e.toString());
                AppSharedPreference sharedpreferences = AppSharedPreference.getInstance(JiyoApplication.getContext());
                String showException = sharedpreferences.getException();

                // The shared preference decides whether the raw exception message is shown to the
                // user or only printed.
                if(showException.matches("true")) {
                    Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    e.printStackTrace();
                }
                pd.dismiss();
            }
        });
        UserregistrationstatusService service = new UserregistrationstatusService(session);
        try {
            service.isUserActive(userId);
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            pd.dismiss();
        }

    }

    /**
     * Builds the register popup and validates in this order: mobile length, first name, then
     * gender and date of birth only when doctorRequest is "false". The first failure shows a
     * Snackbar and stops. Only when all checks pass does it show the popup spinner and call
     * RegisterPatient.
     */
    public void RegisterPatientPopup() {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(MyPatient.this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.register_patient_popup, null);
        alertDialog.setView(dialogView);
        final LinearLayout ll_invite_view = (LinearLayout) dialogView.findViewById(R.id.ll_invite_view);
        LinearLayout genderlayout = (LinearLayout) dialogView.findViewById(R.id.genderlayout);
        LinearLayout doblayout = (LinearLayout) dialogView.findViewById(R.id.doblayout);
        final RotateLoading rotateloading_popup = (RotateLoading) dialogView.findViewById(R.id.rotateloading_popup);
        final EditText phoneNO = (EditText) dialogView.findViewById(R.id.phoneNO);
        final EditText firstName = (EditText) dialogView.findViewById(R.id.firstName);
        final RadioGroup radioGender = (RadioGroup) dialogView.findViewById(R.id.radioGroup);
        final RadioButton male = (RadioButton) dialogView.findViewById(R.id.radioMale);
        final RadioButton female = (RadioButton) dialogView.findViewById(R.id.radioFemale);
        final RadioButton others = (RadioButton) dialogView.findViewById(R.id.radioOthers);
        // These two fields are hidden whenever doctorRequest is "true", and their checks below are
        // skipped too.
        if (doctorRequest.equalsIgnoreCase("true")) {
            genderlayout.setVisibility(View.GONE);
            doblayout.setVisibility(View.GONE);
        }
        // Stored in a field because datePickerListener writes the chosen date into this view.
        tv_dob = (TextView) dialogView.findViewById(R.id.dob_);
        tv_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A managed dialog: onCreateDialog builds it only the first time this id is shown,
                // and later calls reuse it.
                showDialog(DATE_DIALOG_ID);
            }
        });
        Button btnRegister = (Button) dialogView.findViewById(R.id.btnRegister);
        Button btnCancel = (Button) dialogView.findViewById(R.id.btnCancel);

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("ValuedoctorRequest", String.valueOf(doctorRequest));
                gender = null;
                // Gender is recomputed from the radio group on every click. It stays null if no
                // button is checked.
                selectedId = radioGender.getCheckedRadioButtonId();
                if (selectedId == male.getId()) {
                    gender = "male";

                } else if (selectedId == female.getId()) {
                    gender = "female";
                } else if (selectedId == others.getId()) {
                    gender = "other";
                }
                Log.e("value",tv_dob.getText().toString());
                Log.e("Value", "a    " + gender + "      " + dobInUTC);
                String phoneno = phoneNO.getText().toString();
                String str_first_name = firstName.getText().toString();
                Log.e("string_phone_no", phoneno);
                Log.e("string_first_name", str_first_name);

                // Only the length is checked: 9 or 13 characters fail, and 10 to 12 pass whatever
                // the characters are.
                if (phoneno.equalsIgnoreCase("") || phoneno.length() < 10 ||phoneno.length() > 12) {
                    Snackbar.make(view, "Please enter mobile number", Snackbar.LENGTH_SHORT).show();
                    phoneNO.requestFocus();
                } else {
                    if (str_first_name.equalsIgnoreCase("")) {
                        Snackbar.make(view, "Please enter first name", Snackbar.LENGTH_SHORT).show();
                        phoneNO.requestFocus();
                    } else {
                        // Gender is an activity field, reset before each check, so only a choice
                        // made in this popup passes this check.
                        if(gender == null && doctorRequest.equalsIgnoreCase("false")){
                            Snackbar.make(view, "Please enter your gender", Snackbar.LENGTH_SHORT).show();
                            radioGender.requestFocus();
                        } else {
                            // The date counts as missing while the view still shows this exact
                            // prompt text. datePickerListener replaces that text once a date is
                            // picked.
                            if (tv_dob.getText().toString().equalsIgnoreCase("Select Your Date of Birth") && doctorRequest.equalsIgnoreCase("false")){
                                Snackbar.make(view, "Please enter Date of Birth", Snackbar.LENGTH_SHORT).show();
                                tv_dob.requestFocus();
                            }

                            else{


                                // Hides the form and starts the popup spinner, unless that spinner
                                // is already running.
                                if (!rotateloading_popup.isStart() && rotateloading_popup != null) {
                                    ll_invite_view.setVisibility(View.INVISIBLE);
                                    rotateloading_popup.setVisibility(View.VISIBLE);
                                    rotateloading_popup.start();
                                }
                                // When doctorRequest is "true", no keys are added, so "{}" is
                                // sent. Otherwise it carries gender and the dobInUTC millis as
                                // dateOfBirth.
                                JSONObject jsonObject = new JSONObject();
                                if (!doctorRequest.equalsIgnoreCase("true")) {
                                    try {
                                        jsonObject.put("gender", gender);
                                        jsonObject.put("dateOfBirth", dobInUTC);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                RegisterPatient(rotateloading_popup, ll_invite_view, phoneno, str_first_name, jsonObject.toString());
                            }

                        }}
                }
            }


        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the dialog held in the field, which is this popup because it was
                // assigned last.
                changePasswordDialog.dismiss();
            }
        });


        // Stored in the shared field so Cancel and the RegisterPatient success path can dismiss
        // this popup.
        changePasswordDialog = alertDialog.create();
        changePasswordDialog.getWindow().setBackgroundDrawableResource(R.drawable.popup_bg);
        changePasswordDialog.show();

    }

    /**
     * The id under which showDialog and onCreateDialog exchange the date picker.
     */
    static final int DATE_DIALOG_ID = 999;

    /**
     * A year of 0 means no date has been picked yet, so the picker opens on 1 January 1990 (month
     * 0 is January in Calendar numbering). Otherwise it opens on the last picked date. setMaxDate
     * blocks future dates.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                Log.e("year", year + "");
                Log.e("month", month + "");
                Log.e("day", day + "");
                if (year == 0) {
                    year = 1990;
                    month = 0;
                    day = 1;
                    DatePickerDialog dpd = new DatePickerDialog(this, datePickerListener, year, month, day);
                    dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
                    return dpd;
                }
                DatePickerDialog dpd = new DatePickerDialog(this, datePickerListener, year, month, day);
                dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
                return dpd;
        }
        return null;
    }

    /**
     * These start at 0, which onCreateDialog reads as "never picked". month is zero-based, as
     * DatePicker reports it.
     */
    private int year;
    private int month;
    private int day;
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // Keeps the picked values so a newly created picker opens on them.
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            Kalendar kalendar = new Kalendar();
            // Kalendar receives the zero-based month as picked.
            dobInUTC = kalendar.getTimeInMillseconds(String.valueOf(day), String.valueOf(month), String.valueOf(year));
            Log.e("helloooooo", "" + dobInUTC);
            // Shows the month one-based with a trailing space. For example, day 5 and month 2 of
            // 1992 display as "5/3/1992 ".
            tv_dob.setText(day + "/" + (month + 1) + "/" + year + " ");
            calendar = new GregorianCalendar();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            Log.e("calender in datepicker", "" + calendar);
        }


    };


    /**
     * The shared error path for RegisterPatient: it shows the form again, stops the popup spinner
     * if it is running, and shows a generic error toast.
     */
    private void restoreRegisterPopup(RotateLoading rotateloading_popup, LinearLayout ll_invite_view) {
        ll_invite_view.setVisibility(View.VISIBLE);
        if (rotateloading_popup.isStart()) {
            rotateloading_popup.stop();
        }
        Toast.makeText(JiyoApplication.getContext(), "Something Went Wrong.", Toast.LENGTH_LONG).show();
    }

    /**
     * Sends the registration through Retrofit. enqueue runs the request in the background and
     * delivers the result to the callback. A non-zero user id in the reply opens the slot screen
     * for that new patient. Every other outcome shows the form again with an error toast.
     */
    private void RegisterPatient(final RotateLoading rotateloading_popup, final LinearLayout ll_invite_view, String phoneNo, String str_first_name, String dynamicValues) {
        ApiInterface apiService =
                ApiClient.getClientAuthentication().create(ApiInterface.class);

        Log.e("Value", str_first_name + "   " + phoneNo + "   true   91   AndroidApp   " + dynamicValues);
        Call<RegisterPatientThroughDoctorBean> call = apiService.registerPatientThroughDoctor_1("", str_first_name, "", phoneNo, true, "91", "AndroidApp", dynamicValues);
        call.enqueue(new Callback<RegisterPatientThroughDoctorBean>() {

            @Override
            public void onResponse(Call<RegisterPatientThroughDoctorBean> call, Response<RegisterPatientThroughDoctorBean> response) {
                // A non-successful HTTP response or an empty body restores the popup and shows an
                // error.
                if (response.isSuccessful()) {
                    if (response.body() != null) {

                        try {
                            // A user id of 0 in the reply is treated as a failed registration.
                            if (response.body().getUserId() != 0) {
                                // Today's date in "dd MMM yyyy" form, passed to the slot screen as
                                // its Date extra.
                                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
                                String currentDateandTime = sdf.format(Calendar.getInstance().getTime());
                                String fullName = PreferenceManager.getDefaultSharedPreferences(MyPatient.this).getString("full_user_name", "");
                                String picUrl = PreferenceManager.getDefaultSharedPreferences(MyPatient.this).getString("pic_url", "");

                                Log.e("data", fullName + " " + picUrl + " " + response.body().getUserId());
                                Intent intent = new Intent(context, com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView.class);
                                // docId is the logged-in doctor's id read in onCreate, and
                                // patientId is the id returned by the server.
                                intent.putExtra("docId", userId);
                                intent.putExtra("Date", currentDateandTime);
                                intent.putExtra("pos", "0");
                                intent.putExtra("DoctorName", fullName);
                                intent.putExtra("picURL", picUrl);
                                intent.putExtra("patientId", String.valueOf(response.body().getUserId()));
                                intent.putExtra("origin", "search");
                                context.startActivity(intent);

                                // The popup is closed only after the slot screen has been started.
                                if (rotateloading_popup.isStart() && rotateloading_popup != null) {
                                    rotateloading_popup.stop();
                                }
                                changePasswordDialog.dismiss();
                            } else {
                                ll_invite_view.setVisibility(View.VISIBLE);
                                if (rotateloading_popup.isStart() && rotateloading_popup != null) {
                                    rotateloading_popup.stop();
                                }
                                Log.e("Exception!on Success", "juraab");
                                Toast.makeText(JiyoApplication.getContext(), "Something Went Wrong.", Toast.LENGTH_LONG).show();

                            }
                        } catch (Exception e) {
                            ll_invite_view.setVisibility(View.VISIBLE);
                            if (rotateloading_popup.isStart() && rotateloading_popup != null) {
                                rotateloading_popup.stop();
                            }
                            Log.e("Exception!on catch", e.toString());
                            Toast.makeText(JiyoApplication.getContext(), "Something Went Wrong.", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        restoreRegisterPopup(rotateloading_popup, ll_invite_view);
                    }

                } else {
                    restoreRegisterPopup(rotateloading_popup, ll_invite_view);
                }
            }

            @Override
            public void onFailure(Call<RegisterPatientThroughDoctorBean> call, Throwable t) {
                // Log error here since request failed
                Log.e("Failure", String.valueOf(t.getMessage()));
                // A network failure or an unparseable response takes the same restore path as an
                // error reply.
                restoreRegisterPopup(rotateloading_popup, ll_invite_view);
            }
        });
    }


    /**
     * Sends the add request using the mobile number and name from the add popup's fields, with the
     * logged-in user's id. When the server replies, the "status" text it returns is shown in a
     * toast and the popup closes. A reply without "status", a failure, or an exception while
     * sending restores the form instead.
     */
    private void inviteDoctor(final RotateLoading rotateloading_popup, final LinearLayout ll_invite_view) {
        JSONObjectAsyncTaskCallback callback = new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    Log.e("STATUS OF INVITE", result.toString());
                    // A reply without "status" throws JSONException, which the catch below handles
                    // by restoring the form.
                    String status = result.getString("status");
                    changePasswordDialog.dismiss();
                    ll_invite_view.setVisibility(View.VISIBLE);
                    if (rotateloading_popup.isStart() && rotateloading_popup != null) {
                        rotateloading_popup.stop();
                    }
                    Toast.makeText(MyPatient.this, status, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    ll_invite_view.setVisibility(View.VISIBLE);
                    if (rotateloading_popup.isStart() && rotateloading_popup != null) {
                        rotateloading_popup.stop();
                    }
                    Log.e("Exception!on catch", e.toString());
                    Toast.makeText(JiyoApplication.getContext(), "Something Went Wrong.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                ll_invite_view.setVisibility(View.VISIBLE);
                if (rotateloading_popup.isStart() && rotateloading_popup != null) {
                    rotateloading_popup.stop();
                }
                AppSharedPreference sharedpreferences = AppSharedPreference.getInstance(JiyoApplication.getContext());
                String showException = sharedpreferences.getException();

                // Like getActiveStatus, a shared preference decides whether the raw exception
                // message is shown.
                if(showException.matches("true")) {
                    Toast.makeText(JiyoApplication.getContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
                }
                else {
                    Toast.makeText(JiyoApplication.getContext(), "Something Went Wrong.", Toast.LENGTH_LONG).show();
                }
            }
        };
        com.liferay.mobile.android.service.Session session = SettingsUtil.getSession();
        session.setCallback(callback);

        // Stays 0 until the preference is parsed below.
        long doctorUserId = 0;
        OrganizationrefferalService service = new OrganizationrefferalService(session);
        try {
            String doctorNo = et_doctor_no.getText().toString().trim();
            String doctorName = et_name.getText().toString().trim();
            // An empty or missing preference makes parseLong throw, and the catch below restores
            // the form and shows an error.
            doctorUserId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("userId", ""));
            Log.e("Doctor No Add", doctorNo);
            Log.e("Doctor userId Add", doctorUserId + "");
            service.inviteAndAddPatientToClinic(doctorUserId, doctorNo, doctorName, 0L);
        } catch (Exception e) {
            ll_invite_view.setVisibility(View.VISIBLE);
            if (rotateloading_popup.isStart() && rotateloading_popup != null) {
                rotateloading_popup.stop();
            }
            AppSharedPreference sharedpreferences = AppSharedPreference.getInstance(JiyoApplication.getContext());
            String showException = sharedpreferences.getException();

            if(showException.matches("true")) {
                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(JiyoApplication.getContext(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }


    }
    /**
     * Builds the add popup. et_doctor_no and et_name are activity fields bound again on each open,
     * so inviteDoctor always reads the popup that is currently showing.
     */
    public void showPatientAddedPopup() {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(MyPatient.this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.add_doctor_to_clinic, null);
        alertDialog.setView(dialogView);

        final LinearLayout ll_invite_view = (LinearLayout) dialogView.findViewById(R.id.ll_invite_view);
        final RotateLoading rotateloading_popup = (RotateLoading) dialogView.findViewById(R.id.rotateloading_popup);
        et_doctor_no = (EditText) dialogView.findViewById(R.id.et_doctor_no);
        et_name = (EditText) dialogView.findViewById(R.id.et_name);
        TextView tv_textInvite = (TextView) dialogView.findViewById(R.id.tv_textInvite);
        tv_textInvite.setText("Add Patient");
        ImageButton pastePin = (ImageButton) dialogView.findViewById(R.id.pastePin);
        TextView btn_invite = (TextView) dialogView.findViewById(R.id.btn_invite);
        TextView search = (TextView) dialogView.findViewById(R.id.btn_cancel);

        pastePin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                // Opens the system contact picker with request code PICK_CONTACT.
                startActivityForResult(contactPickerIntent, PICK_CONTACT);
            }
        });

        btn_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String docno = et_doctor_no.getText().toString();
                Log.e("Doctor NO", docno + " " + docno.length());

                // Requires exactly 10 characters. The content is not checked to be digits.
                if (docno.equalsIgnoreCase("") || docno.length() < 10 ||docno.length() > 10) {
                    Snackbar.make(view, "Enter Mobile No.", Snackbar.LENGTH_SHORT).show();
                    et_doctor_no.requestFocus();
                } else {
                    // Hides the form and starts the popup spinner before the request, unless the
                    // spinner is already running.
                    if (!rotateloading_popup.isStart() && rotateloading_popup != null) {
                        ll_invite_view.setVisibility(View.INVISIBLE);
                        rotateloading_popup.setVisibility(View.VISIBLE);
                        rotateloading_popup.start();
                    }
                    inviteDoctor(rotateloading_popup, ll_invite_view);
                }


            }
        });

        //set negative button
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changePasswordDialog.dismiss();
            }
        });

        // Replaces the shared dialog field, so Cancel and inviteDoctor's success path dismiss this
        // popup.
        changePasswordDialog = alertDialog.create();
        changePasswordDialog.getWindow().setBackgroundDrawableResource(R.drawable.popup_bg);
        changePasswordDialog.show();

    }
}
