/*
 * Drives a doctor's prescription form for one appointment. It fills vitals and complaints from the
 * server, lays any draft saved in the local Room database over them, lets the doctor edit
 * medicines, tests, procedures, admission and signature through child screens, and submits
 * everything in one API call. Appointment, patient and package values arrive in a message on the
 * activity-scoped SendDataViewModal. For non-IPD packages that message runs getUserAllVitals,
 * getUserComplains and getPersistedData in that order, and each step starts the next after
 * success, a missing body, a parse error or a network failure. Medicines, tests and procedures
 * live in JSON arrays that child activities return through onActivityResult and that preview
 * adapters display. Once loading has finished, onDetach saves the form as a draft, or deletes the
 * draft when the form is empty; a successful send deletes the draft and blocks that save.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.nordario.SendDataViewModal;
import com.nordario.common.androidapp.CategoryDataWithChild;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.DrawSignatureActivity;
import com.nordario.doctorapp.PreviewMedAdapter;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.UpdateBPInPrescription;
import com.nordario.doctorapp.appointments.AppointmentTaskActivity;
import com.nordario.doctorapp.profileModule.adapter.ExpandableListAdapter;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.Kalendar;
import com.kx.commanlibraby.NonScrollListView;
import com.kx.wcms.ws.workflow.visitorder.VisitorderService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.victor.loading.rotate.RotateLoading;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener only for the two diagnosis radio buttons, which are registered
 * in onCreateView and handled by onClick near the end of the class. Every other control gets its
 * own anonymous listener.
 */
public class PrescriptionFormFragment extends Fragment implements View.OnClickListener {

    /**
     * Static, so every instance of this fragment shares it. It is sent as the date-of-birth
     * argument of the prescription call. It is reset to 0 in onCreateView and after each
     * successful send, so one appointment's value does not reach the next.
     */
    public static long dobInUTC;
    /**
     * The surgery and admission date fields pass these ids to the host activity's showDialog, and
     * the activity decides which dialog to open from the id.
     */
    static final int DATE_DIALOG_ID = 999, DATE_DIALOG_ID_SURGERY = 888, DATE_DIALOG_ID_ADMISSION = 777;
    ApiInterface apiInterface;
    public JSONArray jsonArrInvertigation;
    private ArrayList<String> al;
    AddOrderSetViewModel addOrderSetViewModel;
    SendDataViewModal sendDataViewModal;
    GetKnownHealthConditionsViewModel getKnownHealthConditionsViewModel;
    GetOrderSetViewModel getOrderSetViewModel;
    HealthConditionAdapter healthConditionAdapter;
    PreviewInvestigationAdapter previewInvestigationAdapter;
    PreviewMedAdapter previewMedAdapter;
    PreviewOPProcedureAdapter previewOPProcedureAdapter;
    TextView tvHName, tvState, tvStreet;
    EditText weight, height, temperature, spo2, pulserate, et_diagnosis, suggestion, respiratoryrate, tvBmi;
    MultiAutoCompleteTextView mtComplaint, mtExamination;
    String name, appoinmentType, appointmentId;
    String dateValue;
    JSONArray jsonArrayTest, jsonArrayMedicines, jsonArrayOPProcedure;
    List<String> symptoms;
    RadioButton rb_provisional, rb_final;
    TextView tvAge, tvGender, tvSignHeader, tvPatient, tvDoctorName, tvDate, tvSpeciality, tvApptId, tvInvestigationHeader, adviceMedHeader,
            admissionText;
    ImageView imgSignature, btnAddTest, btnAddMed, ic_delt, btnUploadSign, logo;
    private ImageView clinical_editicon;
    Button btnSend, btnAddOrderSet;
    ScrollView scrollVieww;
    LinearLayout llOpProcedure;
    /**
     * bp and followup are public static, so code holding no reference to this fragment can read or
     * write them. Both are also filled from the draft, saved to Room on detach and sent with the
     * prescription.
     */
    public static EditText bp;
    public static EditText followup;
    RelativeLayout rlImgs;
    LinearLayout ll_card, ll_surgeryDate, ll_admissionDate, llAdmissiondata, llSign;
    NonScrollListView listView1, listView2, lvOPProcedure;
    private RecyclerView recyclerview;
    ListView lvPrescribedMed, lvInvestigation;
    TableLayout tableLayout, tableLayoutTest;
    Spinner spnAdmission;
    private Spinner spnOrderSet;
    Toolbar toolbar;
    CardView cvCardview1, cvCardview3, cardHealthCondition;
    RotateLoading rotateLoading;
    CheckBox admissionAdvised, surgeryAdvised;
    EditText surgeryDate, admissionDate, edAdmissionDays, edAdmissionDate;
    TextView disclaimer;
    View divider;
    Calendar calendar;

    private int year, month, day;
    private int year1, month1, day1;
    private int year2, month2, day2;

    private View view;
    Dialog dialog;

    /**
     * Ids of the patient's known health conditions. They are collected while the conditions are
     * grouped for display, and are passed as 'selectedId' to the condition editor so it can mark
     * the conditions already recorded.
     */
    private Set<String> fileIdsList = new HashSet<>();
    File fileObj;
    String hospitalId, SP_PurchaseId, speciality, strength, cc, companyId;
    long dId = 0;
    JSONArray arrayDrug, arrayConsumableItems, arrayAssignee, finalJsonArrProcedure;
    ArrayList<TableRow> arrTrow, arrTrowTest;
    private HashMap<String, List<String>> listDataChild;
    private List<String> listDataHeader;
    private HashSet<String> listDataHeader1 = null;
    private boolean checkMed = false;

    List<String> orderSetList;
    ArrayAdapter<String> adapterOrderSet;
    /**
     * Position of the last pick in the order-set spinner; -1 until the doctor picks something.
     */
    int orderSetSpinnerPos = -1;

    @Override
    public void onResume() {
        super.onResume();
    }

    String opProcedureDesc;
    public JSONArray jsonArrMed;
    private PrescriptionDatabase mDb;

    /**
     * Becomes true only when getUserComplains finishes, whatever its outcome. Until then onDetach
     * saves nothing, so leaving the screen during loading cannot overwrite a stored draft with a
     * half-filled form. IPD packages never start that loading chain, so for them the flag stays
     * false and no draft is written on detach.
     */
    private boolean chkApiResponse = false;

    /**
     * Height in centimetres as plain text, such as 170.18. The height picker compares it with each
     * row's centimetre part to preselect a row, and the picker's Ok button passes it to
     * calculateBmi.
     */
    public String heightt = "";
    String fullDoctorName = "";
    String diagnosisType = "Provisional";
    ArrayList<String> heightList = new ArrayList<>();
    String tempStrheight = "";
    /**
     * Base64 PNG of the drawn signature. An empty value means unsigned, which stops a non-IPD send
     * and opens the signature pad instead. It is set from the signature result (request 2) and
     * cleared by the delete icon.
     */
    String base64 = "";
    long surgeryInUTC = 0, admissionInUTC = 0;
    String hname = "";
    long mId = 0;
    /**
     * Length of the complaint text already accepted, normally ending at a comma. The complaint
     * watcher asks the server for suggestions only when exactly three characters have been typed
     * past this mark.
     */
    int itemLength = 0;
    String checkTest = "";

    List<ExpandableListAdapter.Item> data = new ArrayList<>();

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_prescription_form, container, false);
        dobInUTC = 0;
        rotateLoading = view.findViewById(R.id.rotateloading);

        // Index 0 is days and index 1 is weeks. The admission date watcher selects these by index
        // while performAdmissionDateCalculation compares the item text, so both the order and the
        // spelling have to stay as they are.
        listAdmission.add("day/s");
        listAdmission.add("week/s");

        //Getting Room Db instance

        try {
            // The database handle is used later inside disk-executor runnables for loading, saving
            // and deleting the draft. If getting it fails the exception is swallowed and mDb stays
            // null.
            mDb = PrescriptionDatabase.getInstance(FacebookSdk.getApplicationContext());
        } catch (Exception e) {
            e.getMessage();
        }
        weight = view.findViewById(R.id.weight);
        btnAddOrderSet = view.findViewById(R.id.btnAddOrderSet);

        llOpProcedure = view.findViewById(R.id.llOpProcedure);

        jsonArrayOPProcedure = new JSONArray();
        arrayDrug = new JSONArray();
        arrayConsumableItems = new JSONArray();

        cvCardview1 = view.findViewById(R.id.cvCardview1);
        cvCardview3 = view.findViewById(R.id.cvCardview3);

        disclaimer = view.findViewById(R.id.disclaimer);
        cardHealthCondition = view.findViewById(R.id.cardHealthCondition);
        recyclerview = view.findViewById(R.id.recyclerview_healthCondition);
        recyclerview.setLayoutManager(new LinearLayoutManager(JiyoApplication.getInstance(), LinearLayoutManager.VERTICAL,
                false));

        sendDataViewModal = ViewModelProviders.of(this).get(SendDataViewModal.class);

        // Observed on the activity-scoped model, so a message posted there by the host reaches
        // this fragment. Each message reloads the identity fields, switches the package-specific
        // cards and loads the patient's known conditions.
        ViewModelProviders.of(getActivity()).get(SendDataViewModal.class).getMessage().observe(this, new Observer<HashMap>() {
            @Override
            public void onChanged(@Nullable HashMap hashMap) {
                try {
                    // The keys are read in order. A missing key throws at its toString, so the
                    // keys after it keep their earlier values, and the code below still runs with
                    // whatever is set.
                    apptId = hashMap.get("appointmentId").toString();
                    age = hashMap.get("age").toString();
                    gender = hashMap.get("gender").toString();
                    patientId = hashMap.get("patientId").toString();
                    packageType = hashMap.get("packageType").toString();
                    SP_PurchaseId = hashMap.get("purchaseId").toString();
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage());
                }

                Log.e("vals--", "onChanged: " + apptId + "--" + age + "--" + gender + "--" + packageType + "--" + patientId);
                tvAge.setText(age + "years");
                tvGender.setText(AppUtils.upperCase(gender));
                tvApptId.setText(apptId);

                // IPD hides the outpatient-only cards and starts no server load, so chkApiResponse
                // stays false. Other packages show those cards, start the spinner and call
                // getUserAllVitals, which leads on to the complaint and draft loads.
                if (packageType.equals("IPD")) {
                    rotateLoading.setVisibility(View.GONE);
                    surgeryAdvised.setVisibility(View.GONE);
                    admissionAdvised.setVisibility(View.GONE);
                    cvCardview1.setVisibility(View.GONE);
                    cvCardview3.setVisibility(View.GONE);
                    admissionAdvised.setVisibility(View.GONE);
                    disclaimer.setVisibility(View.GONE);
                    cardHealthCondition.setVisibility(View.GONE);
                } else {
                    rotateLoading.setVisibility(View.VISIBLE);
                    rotateLoading.start();
                    getUserAllVitals();
                    surgeryAdvised.setVisibility(View.VISIBLE);
                    admissionAdvised.setVisibility(View.VISIBLE);
                    cvCardview1.setVisibility(View.VISIBLE);
                    cvCardview3.setVisibility(View.VISIBLE);
                    admissionAdvised.setVisibility(View.VISIBLE);
                    disclaimer.setVisibility(View.VISIBLE);
                    cardHealthCondition.setVisibility(View.VISIBLE);
                }

                // Conditions are loaded for this patient whatever the package type; the patient id
                // has to parse as a long.
                getKnownHealthConditionsViewModel = ViewModelProviders.of(PrescriptionFormFragment.this).get(GetKnownHealthConditionsViewModel.class);
                getKnownHealthConditionsViewModel.init(Long.parseLong(patientId));
                getKnownHealthConditionsViewModel.getKnownHealthConditions().
                        observe(PrescriptionFormFragment.this, new Observer<ArrayList<KnonwHealthConditionsPojo>>() {
                            @Override
                            public void onChanged(@Nullable ArrayList<KnonwHealthConditionsPojo> knonwHealthConditionsPojo) {
                                //use set for removing duplicates

                                Set<String> allCatagories;
                                // Groups conditions by category: one parent for each distinct
                                // category, and one child string that joins that category's names
                                // with commas. With Dust and Pollen in one category the child
                                // reads 'Dust,Pollen' once the trailing comma is cut.
                                allCatagories = new HashSet<>();
                                ArrayList<String> childList = new ArrayList<>();
                                for (int i = 0; i < knonwHealthConditionsPojo.size(); i++) {
                                    allCatagories.add(knonwHealthConditionsPojo.get(i).getCatagory());
                                }

                                for (String value : allCatagories) {
                                    String childData = "";
                                    for (int i = 0; i < knonwHealthConditionsPojo.size(); i++) {
                                        if (value.equals(knonwHealthConditionsPojo.get(i).getCatagory())) {

                                            childData = childData + knonwHealthConditionsPojo.get(i).getName() + ",";
                                            String id;
                                            id = knonwHealthConditionsPojo.get(i).getId();

                                            // storing ids in a set

                                            fileIdsList.add(id);
                                        }
                                    }
                                    // Each category in the set came from at least one entry, so
                                    // childData holds at least one name and a comma here, and
                                    // cutting the last character cannot go below zero.
                                    childList.add(childData.substring(0, childData.length() - 1));
                                }


                                Log.e("childData", "onChanged: " + childList.size());
                                Log.e("FileIDSSS*********", fileIdsList.toString());

                                // Built from the same HashSet the loop above walked, with no
                                // change in between, so both walks follow the same order and
                                // parent i lines up with child i.
                                ArrayList<String> parentList = new ArrayList<String>(allCatagories);
                                Log.e("stringList", "onChanged: " + parentList);

                                healthConditionAdapter = new HealthConditionAdapter(getActivity(), childList, parentList);
                                recyclerview.setAdapter(healthConditionAdapter);

                            }
                        });
            }
        });

        spnOrderSet = view.findViewById(R.id.spnOrderSet);
        orderSetList = new ArrayList<>();
        // 'Select' is the neutral first entry. Picking it matches no order set unless one is named
        // that way, so it only clears the lists below.
        orderSetList.add("Select");
        adapterOrderSet = new ArrayAdapter<>(getActivity(), R.layout.row_order_set, orderSetList);
        adapterOrderSet.setDropDownViewResource(R.layout.row_order_set_items);
        spnOrderSet.setAdapter(adapterOrderSet);


        hospitalId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("organizationId", "");
        // userId is stored as text and is parsed as a long here; an empty or missing preference
        // makes this throw while the view is being created.
        dId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userId", ""));


        speciality = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("speciality", "");
        fullDoctorName = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("full_user_name", "");


        //Getting all Order Set in spinner from server
        spnOrderSet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    Log.e("spinnerTouched", "onTouch: ");
                    if (!rotateLoading.isStart()) {
                        rotateLoading.start();
                        rotateLoading.setVisibility(View.VISIBLE);

                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("docId", String.valueOf(dId));
                        jsonObject.put("orgId", String.valueOf(hospitalId));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    getOrderSetViewModel = ViewModelProviders.of(PrescriptionFormFragment.this).get(GetOrderSetViewModel.class);
                    getOrderSetViewModel.init(jsonObject);

                    getOrderSetViewModel.getOrderSetData().observe(PrescriptionFormFragment.this, new Observer<OrderSetModel>() {
                        @Override
                        public void onChanged(@Nullable OrderSetModel orderSetModel) {
                            if (rotateLoading.isStart()) {
                                rotateLoading.stop();
                                rotateLoading.setVisibility(View.GONE);
                            }
                            // The status is compared as text. Unless it is '200' with at least one
                            // set, the spinner keeps the items it already had.
                            if (orderSetModel.getStatus().equals("200") && orderSetModel.getData().size() > 0) {
                                orderSetList.clear();
                                orderSetList.add("Select");

                                for (int sets1 = 0; sets1 < orderSetModel.getData().size(); sets1++) {
                                    orderSetList.add(AppUtils.upperCase(orderSetModel.getData().get(sets1).getName()));

                                }
                                adapterOrderSet.notifyDataSetChanged();
                                // The selection listener is attached only after data arrives, and
                                // it closes over this response, so a pick is matched against the
                                // sets fetched most recently.
                                spnOrderSet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                        Log.e("Spinner Clicked", "onItemSelected: ");
                                        orderSetSpinnerPos = position;
                                        // A pick replaces medicines, tests, procedures,
                                        // examination and diagnosis with the chosen set's content.
                                        // The complaint field is overwritten only when the set
                                        // carries complaints, so otherwise the typed complaints
                                        // remain.
                                        jsonArrMed = new JSONArray();
                                        jsonArrInvertigation = new JSONArray();
                                        jsonArrayOPProcedure = new JSONArray();

                                        mtExamination.setText("");
                                        et_diagnosis.setText("");
                                        previewInvestigationAdapter = new PreviewInvestigationAdapter(getActivity(), jsonArrInvertigation);
                                        previewMedAdapter = new PreviewMedAdapter(jsonArrMed, getActivity());
                                        previewOPProcedureAdapter = new PreviewOPProcedureAdapter(getActivity(), jsonArrayOPProcedure);

                                        listView1.setAdapter(previewMedAdapter);
                                        listView2.setAdapter(previewInvestigationAdapter);
                                        lvOPProcedure.setAdapter(previewOPProcedureAdapter);

                                        String orderSetNAme = spnOrderSet.getSelectedItem().toString().trim();

                                        if (!orderSetNAme.equalsIgnoreCase("Select")) {
                                            Toast.makeText(getActivity(), "Order Set : " + orderSetNAme + " is selected ", Toast.LENGTH_SHORT).show();
                                        }

                                        for (int sets = 0; sets < orderSetModel.getData().size(); sets++) {

                                            // The spinner shows names passed through
                                            // AppUtils.upperCase, so the match trims the stored
                                            // name and ignores case.
                                            if (orderSetNAme.equalsIgnoreCase(orderSetModel.getData().get(sets).getName().trim())) {
                                                Log.e("equal","onItemSelected: ");
                                                if (orderSetModel.getData().get(sets).getChiefComplaints() != null) {
                                                    mtComplaint.setText(orderSetModel.getData().get(sets).getChiefComplaints());
                                                }

                                                if (orderSetModel.getData().get(sets).getSystemicExam() != null) {
                                                    mtExamination.setText(orderSetModel.getData().get(sets).getSystemicExam());
                                                }

                                                if (orderSetModel.getData().get(sets).getDiagnoessDetails() != null) {
                                                    // Any stored diagnosis type other than Provisional,
                                                    // in any letter case, checks the Final button
                                                    // instead.
                                                    if (orderSetModel.getData().get(sets).getDiagnoessDetails().getDiagType().equalsIgnoreCase("Provisional")) {
                                                        rb_provisional.setChecked(true);
                                                        rb_final.setChecked(false);
                                                    } else {
                                                        rb_provisional.setChecked(false);
                                                        rb_final.setChecked(true);
                                                    }

                                                }

                                                if (orderSetModel.getData().get(sets).getDiagnoessDetails() != null) {
                                                    et_diagnosis.setText(orderSetModel.getData().get(sets).getDiagnoessDetails().getDiagValue());
                                                }

                                                if (orderSetModel.getData().get(sets).getMedDetails() != null &&
                                                        orderSetModel.getData().get(sets).getMedDetails().size() > 0) {
                                                    for (int med = 0; med < orderSetModel.getData().get(sets).getMedDetails().size(); med++) {

                                                        // Maps order-set medicine fields to the
                                                        // prescribedMedicine keys that the preview adapter,
                                                        // the Room draft and sendPresc read.
                                                        // showOrderSetPopup maps these keys back when a set
                                                        // is saved.
                                                        JSONObject j = new JSONObject();
                                                        try {
                                                            j.put("prescribedMedicineName", orderSetModel.getData().get(sets).getMedDetails().get(med).getMedName());
                                                            j.put("prescribedMedicineForm", orderSetModel.getData().get(sets).getMedDetails().get(med).getFormType());
                                                            j.put("prescribedMedicineDosage", orderSetModel.getData().get(sets).getMedDetails().get(med).getStrength());
                                                            j.put("prescribedMedicineFrequency", orderSetModel.getData().get(sets).getMedDetails().get(med).getFreq());
                                                            j.put("prescribedMedicineDuration", orderSetModel.getData().get(sets).getMedDetails().get(med).getDays());
                                                            j.put("prescribedMedicineMeal", orderSetModel.getData().get(sets).getMedDetails().get(med).getMealRel());
                                                            j.put("prescribedRoute", orderSetModel.getData().get(sets).getMedDetails().get(med).getRoute());
                                                            j.put("medicineId", orderSetModel.getData().get(sets).getMedDetails().get(med).getMedicineId());


                                                            // The start date is today. The month goes to
                                                            // Kalendar zero-based, as Calendar.MONTH gives it,
                                                            // which is the same convention sendPresc uses for
                                                            // the admission date.
                                                            Calendar c = Calendar.getInstance(TimeZone.getDefault());
                                                            int day2 = c.get(Calendar.DAY_OF_MONTH);
                                                            int month2 = c.get(Calendar.MONTH);
                                                            int year2 = c.get(Calendar.YEAR);
                                                            j.put("startDate", String.valueOf(new Kalendar().getTimeInMillseconds(String.valueOf(day2),
                                                                    String.valueOf(month2), String.valueOf(year2))));

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        jsonArrMed.put(j);

                                                    }

                                                    previewMedAdapter = new PreviewMedAdapter(jsonArrMed, getActivity());
                                                    listView1.setAdapter(previewMedAdapter);

                                                }
                                                if (orderSetModel.getData().get(sets).getTestDetails() != null &&
                                                        orderSetModel.getData().get(sets).getTestDetails().size() > 0) {

                                                    for (int test = 0; test < orderSetModel.getData().get(sets).getTestDetails().size(); test++) {

                                                        JSONObject j = new JSONObject();
                                                        try {
                                                            j.put("prescribedTestName", orderSetModel.getData().get(sets).getTestDetails().get(test).getName());

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                        jsonArrInvertigation.put(j);

                                                    }
                                                    previewInvestigationAdapter = new PreviewInvestigationAdapter(getActivity(), jsonArrInvertigation);
                                                    listView2.setAdapter(previewInvestigationAdapter);

                                                }
                                                if (orderSetModel.getData().get(sets).getOpProcedures() != null &&
                                                        orderSetModel.getData().get(sets).getOpProcedures().size() > 0) {

                                                    for (int proc = 0; proc < orderSetModel.getData().get(sets).getOpProcedures().size(); proc++) {

                                                        JSONObject j = new JSONObject();
                                                        try {
                                                            j.put("procedure", orderSetModel.getData().get(sets).getOpProcedures().get(proc).getName());
                                                            j.put("kxcode", orderSetModel.getData().get(sets).getOpProcedures().get(proc).getKxcode());
                                                            // Only the first assignee is kept, stored as
                                                            // nurseName and userId, which is the shape that the
                                                            // Room draft and sendPresc read.
                                                            j.put("nurseName", orderSetModel.getData().get(sets).getOpProcedures().get(proc).getAssignee().get(0).getUserName());
                                                            j.put("userId", orderSetModel.getData().get(sets).getOpProcedures().get(proc).getAssignee().get(0).getId());

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }

                                                        jsonArrayOPProcedure.put(j);
                                                        PreviewOPProcedureAdapter procedureAdapter = new PreviewOPProcedureAdapter(getActivity(), jsonArrayOPProcedure);
                                                        lvOPProcedure.setAdapter(procedureAdapter);

                                                    }

                                                }
                                            }
                                        }

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                        Log.e("Spinner Clicked", "nothing: ");
                                    }
                                });

                            }
                        }
                    });
                }
                // Calling performClick lets the spinner still open its dropdown after this touch
                // handler has run.
                return v.performClick();
            }
        });


        btnAddOrderSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrderSetPopup();

            }
        });
        jsonArrayTest = new JSONArray();
        jsonArrayMedicines = new JSONArray();

        clinical_editicon = view.findViewById(R.id.clinical_editicon);
        btnAddMed = view.findViewById(R.id.btnAddMed);
        tvInvestigationHeader = view.findViewById(R.id.tvInvestigationHeader);
        jsonArrMed = new JSONArray();
        jsonArrInvertigation = new JSONArray();

        btnSend = view.findViewById(R.id.btnPrescSend);
        tableLayout = view.findViewById(R.id.tableLayout);
        tableLayoutTest = view.findViewById(R.id.tableLayoutTest);

        tvAge = view.findViewById(R.id.tvAge);
        tvGender = view.findViewById(R.id.tvGender);

        rlImgs = view.findViewById(R.id.rlImgs);

        tvSignHeader = view.findViewById(R.id.tvSignHeader);
        rb_provisional = view.findViewById(R.id.rb_provisional);
        rb_final = view.findViewById(R.id.rb_final);
        spnAdmission = view.findViewById(R.id.spnAdmission);
        listView1 = view.findViewById(R.id.lvPrescribedMed);
        listView2 = view.findViewById(R.id.lvInvestigation);
        lvOPProcedure = view.findViewById(R.id.lvOPProcedure);
        rb_provisional.setOnClickListener(this);
        rb_final.setOnClickListener(this);

        tvPatient = view.findViewById(R.id.tvPatientName);
        tvDoctorName = view.findViewById(R.id.tvDocname);
        tvDate = view.findViewById(R.id.tvDateTime);
        tvSpeciality = view.findViewById(R.id.tvSpeciality);
        tvApptId = view.findViewById(R.id.apptId);

        imgSignature = view.findViewById(R.id.imgSignature);
        mtComplaint = view.findViewById(R.id.multiComplaint);
        mtExamination = view.findViewById(R.id.multiExamination);

        btnAddTest = view.findViewById(R.id.btnAddTest);
        suggestion = view.findViewById(R.id.suggestion);
        followup = view.findViewById(R.id.followUp);
        llAdmissiondata = view.findViewById(R.id.llAdmissiondata);
        edAdmissionDays = view.findViewById(R.id.edAdmissionDays);
        edAdmissionDate = view.findViewById(R.id.edAdmissionDate);
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.admission_spinner_row, listAdmission);
        spnAdmission.setAdapter(adapter);
        edAdmissionDays.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag is raised first so the date watcher does not turn the date this
                // calculation writes back into a day count, which would rewrite this field again.
                // It stays raised until a picker result (request 12) lowers it.
                try {
                    disableTextChangedListener = true;
                    spnAdmission.setVisibility(View.VISIBLE);
                    performAdmissionDateCalculation();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edAdmissionDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs only for dates that came from the picker, turning the picked date into a
                // count from today. 0 days shows 'Today' and hides the unit. A multiple of seven
                // shows weeks, so 14 days gives 2 with week/s. Anything else shows days, so 10
                // gives 10 with day/s.
                if (!disableTextChangedListener) {
                    Calendar c2 = Calendar.getInstance();
                    int day = c2.get(Calendar.DATE);
                    int month = c2.get(Calendar.MONTH);
                    int year = c2.get(Calendar.YEAR);

                    int month2 = month + 1;
                    // Month + 1 because Calendar.MONTH is zero-based while the dd/MM/yyyy pattern
                    // expects 1 to 12. Parsing today back from text drops the time of day, so the
                    // difference counts whole days.
                    String startDate = day + "/" + month2 + "/" + year;
                    String endDate = edAdmissionDate.getText().toString();

                    SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
                    Date date1 = null;
                    try {
                        date1 = myFormat.parse(startDate);
                        Date date2 = myFormat.parse(endDate);
                        long diff = date2.getTime() - date1.getTime();
                        long days = TimeUnit.MILLISECONDS.toDays(diff);

                        if (String.valueOf(days).equals("0")) {
                            edAdmissionDays.setText("Today");
                            spnAdmission.setVisibility(View.INVISIBLE);
                        } else if (days % 7 == 0) {
                            String daysVal = String.valueOf(days / 7);
                            spnAdmission.setSelection(1);
                            // Setting the days text fires that field's watcher, which raises the
                            // flag and works the date out again from the count and unit. For that
                            // reason the unit is selected before the text is set.
                            edAdmissionDays.setText(String.valueOf(daysVal));
                            spnAdmission.setVisibility(View.VISIBLE);
                        } else {
                            spnAdmission.setSelection(0);
                            edAdmissionDays.setText(String.valueOf(days));
                            spnAdmission.setVisibility(View.VISIBLE);
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edAdmissionDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the keyboard from taking the field. The send check turns touch focus back
                // on when it has to point the doctor at an empty admission date.
                edAdmissionDate.setFocusableInTouchMode(false);

                DialogFragment dialogFragment = new AdmissionDateFragment();
                Bundle bundle = new Bundle();
                // Passes the current text so the picker can start from it. The picker answers
                // through the target fragment with request code 12.
                bundle.putString("dataa", edAdmissionDate.getText().toString());
                dialogFragment.setArguments(bundle);
                dialogFragment.setTargetFragment(PrescriptionFormFragment.this, 12);
                dialogFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        spnAdmission.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Changing the unit works the date out again from the current count; for
                    // example 2 with week/s gives today plus 14 days.
                    performAdmissionDateCalculation();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        admissionAdvised = view.findViewById(R.id.admissionAdvised);
        pulserate = view.findViewById(R.id.pulserate);
        btnUploadSign = view.findViewById(R.id.btnUploadSign);
        respiratoryrate = view.findViewById(R.id.respiratoryrate);

        ll_card = view.findViewById(R.id.ll_card);
        surgeryAdvised = view.findViewById(R.id.surgeryAdvised);

        admissionAdvised.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking clears both admission fields, so the draft saved on detach holds no
                // admission date either.
                if (admissionAdvised.isChecked()) {
                    llAdmissiondata.setVisibility(View.VISIBLE);

                } else {
                    llAdmissiondata.setVisibility(View.GONE);
                    edAdmissionDate.setText("");
                    edAdmissionDays.setText("");
                }
            }
        });


        surgeryAdvised.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (surgeryAdvised.isChecked()) {
                    ll_surgeryDate.setVisibility(View.GONE);
                } else {
                    ll_surgeryDate.setVisibility(View.GONE);
                }
            }
        });
        ic_delt = view.findViewById(R.id.ic_delt);
        divider = view.findViewById(R.id.divider);
        llSign = view.findViewById(R.id.llSign);
        adviceMedHeader = view.findViewById(R.id.adviceMedHeader);
        surgeryDate = view.findViewById(R.id.surgeryDate);
        admissionDate = view.findViewById(R.id.admissionDate);
        ll_surgeryDate = view.findViewById(R.id.ll_surgeryDate);
        ll_surgeryDate.setVisibility(View.GONE);
        scrollVieww = view.findViewById(R.id.scrollVieww);

        ll_admissionDate = view.findViewById(R.id.ll_admissionDate);
        ll_admissionDate.setVisibility(View.GONE);
        et_diagnosis = view.findViewById(R.id.et_diagnosis);

        tvBmi = view.findViewById(R.id.tvBmi);

        // Height options in feet and inches with their value in cms

        int h = 7;// feet
        float fcms, tempVar;
        double cm;
        for (int i = 1; i <= h; i++) {
            fcms = (float) (i * 30.48);
            for (int j = 0; j <= 11; j++) {
                cm = j * 2.54;
                tempVar = (float) cm + fcms;
                float roundOff = (float) (Math.round(tempVar * 100.0) / 100.0);

                String concatValue = i + "\'" + j + "\"(" + roundOff + " cms)";
                System.out.println(i + "\'" + j + "\"(" + roundOff + " cms)");
                heightList.add(concatValue);
            }
        }

        // Copied into an array because the single-choice dialog needs one. The same index then
        // picks from both heightList and heights.
        String[] heights = new String[heightList.size()];


        for (int i = 0; i < heightList.size(); i++) {
            heights[i] = heightList.get(i);
        }

        clinical_editicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), CategoryDataWithChild.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("selectedId", (Serializable) fileIdsList);
                // The patient id is parsed here, so a message must have arrived first. The
                // condition editor gets the current ids and returns as request 80.
                bundle.putSerializable("patientId", Long.parseLong(patientId));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtras(bundle);
                startActivityForResult(intent, 80);

            }
        });

        mtComplaint.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Log.e("Ime --", "onEditorAction: button presses");
                    // Done appends a comma so the comma tokenizer starts a new complaint.
                    // itemLength is set before setText, so the watcher sees no new characters and
                    // sends no query.
                    StringBuilder name = new StringBuilder(mtComplaint.getText().toString() + ",");
                    Log.e("abc", String.valueOf(name));

                    itemLength = name.length();

                    mtComplaint.setText(name);
                    mtComplaint.setSelection(mtComplaint.length());
                    return true;
                }
                return true;
            }
        });


        mtComplaint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


                Log.e("CharSequence", "onTextChanged: " + charSequence.length());

                Log.e("itemLength", "itemLength " + itemLength + " charSequence " + charSequence.length());

                // If text was deleted below the accepted length, the mark moves down with it, so
                // new typing is counted from the shorter text.
                if (itemLength > charSequence.length()) {
                    itemLength = charSequence.length();
                }

                // Asks for suggestions only when exactly three characters follow the mark. With
                // 'fever,' (mark 6), typing 'cou' makes the length 9 and sends 'cou'; a fourth
                // letter makes the difference 4 and sends nothing new.
                if (charSequence.length() - itemLength == 3) {
                    CharSequence subChar = charSequence.subSequence(charSequence.length() - 3, charSequence.length());
                    Log.e("SubSequence", "onTextChanged: " + subChar);
                    apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
                    Call<List<String>> call = apiInterface.getComplaints(subChar.toString());

                    final Request request = call.request();
                    try {

                        // Builds a text dump of the request only to log it; the call that is
                        // enqueued below is not changed.
                        final Buffer buffer = new Buffer();
                        String requestDump = request.toString() + "headers: " + request.headers() + "\n";

                        if (request.body() != null) {
                            request.body().writeTo(buffer);
                            requestDump = requestDump + "Body : " + buffer.readString(Charset.defaultCharset());
                        }
                        Log.e("data--", requestDump);
                    } catch (final IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        Log.e("Exception In IO", e.getMessage());
                    }

                    try {
                        call.enqueue(new Callback<List<String>>() {
                            @Override
                            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                                // A failed response leaves symptoms as they were, so the previous
                                // suggestions are shown again. symptoms is null only until the
                                // first successful reply.
                                if (response.isSuccessful()) {
                                    symptoms = new ArrayList<>();
                                    List<String> complaintNames = response.body();
                                    for (int i = 0; i < complaintNames.size(); i++) {
                                        symptoms.add(complaintNames.get(i));
                                    }
                                    Log.e("SymptomsName", "onResponse: " + symptoms);
                                }
                                // The reply can arrive after the fragment has detached; without an
                                // activity no adapter can be built, so nothing is shown.
                                if (getActivity() == null) {
                                    return;
                                }
                                if (symptoms == null) {
                                    return;
                                }
                                ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, symptoms);
                                mtComplaint.setAdapter(adapter);
                                mtComplaint.setThreshold(3);
                                mtComplaint.showDropDown();
                                // The comma tokenizer makes a pick replace only the current
                                // comma-separated token, leaving the complaints accepted before it
                                // in place.
                                mtComplaint.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());
                                mtComplaint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        // After a pick the mark moves to the end of the text, so
                                        // counting for the next complaint starts after the
                                        // inserted item.
                                        itemLength = mtComplaint.getText().length();

                                        Log.e("CharSequence1", "onResponse: " + parent.getItemAtPosition(position)
                                                + itemLength + "---" + mtComplaint.getText().toString());

                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<List<String>> call, Throwable t) {
                                Log.e("ComplaintException", "" + t.toString());
                            }
                        });
                    } catch (final Exception e) {
                        Log.e("ExceptionInService", e.getMessage());
                    }
                }

            }


            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        weight.setFilters(new InputFilter[]{new CustomeFilter(4, 2)});
        tvBmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(tvBmi.getWindowToken(), 0);

                Toast.makeText(getActivity(), "BMI is automatically calculated from Weight and Height", Toast.LENGTH_SHORT).show();
            }
        });
        weight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Weight changes recompute BMI with the current height. Clearing weight clears
                // BMI, while clearing height (below) leaves the last BMI shown.
                if (charSequence.length() != 0) {

                    calculateBmi(weight.getText().toString(), height.getText().toString());
                } else {
                    tvBmi.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        height = view.findViewById(R.id.height);

        height.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.length() != 0) {
                    calculateBmi(weight.getText().toString(), height.getText().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        height.setText(heightt);
        height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Preselects the row whose centimetre part equals heightt, e.g. 170.18. Index -1
                // shows no row checked when the stored height was typed by hand or arrived in
                // another format.
                int index = -1;
                for (int i = 0; i < heightList.size(); i++) {

                    if (heightt.equalsIgnoreCase(heightList.get(i).substring(heightList.get(i).indexOf("(") + 1, heightList.get(i).indexOf(" cms)")))) {
                        index = i;
                        tempStrheight = heightt;
                    }
                }


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Select Height");
                builder.setSingleChoiceItems(heights, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Log.e("String data", heights[which]);

                        tempStrheight = heights[which];
                    }
                }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only labelled picks that contain ' cms)' are cut down to the centimetre
                        // text. Pressing Ok with no new pick leaves heightt as it is and only
                        // recomputes BMI.
                        if (tempStrheight.contains(" cms)") && !heightt.equalsIgnoreCase(tempStrheight)) {
                            heightt = tempStrheight;
                            heightt = heightt.substring(heightt.indexOf("(") + 1, heightt.indexOf(" cms)"));

                        }


                        calculateBmi(weight.getText().toString().trim(), heightt);
                        height.setText(heightt);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog = builder.create();
                dialog.show();
            }
        });
        temperature = view.findViewById(R.id.temperature);
        temperature.setFilters(new InputFilter[]{new CustomeFilter(4, 1)});
        bp = view.findViewById(R.id.bp);

        bp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), UpdateBPInPrescription.class);
                intent.putExtra("bpData", bp.getText().toString().trim());

                startActivity(intent);
            }
        });
        spo2 = view.findViewById(R.id.spo2);
        spo2.setFilters(new InputFilter[]{new DecimalDigitsInputFilter("1", "100")});

        ic_delt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the signature: the preview is hidden, the bottom margin reset and base64
                // emptied, so a non-IPD send asks for a signature again.
                divider.setVisibility(View.VISIBLE);
                rlImgs.setVisibility(View.GONE);

                LinearLayout.LayoutParams rellp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rellp.setMargins(0, 0, 0, 0);

                llSign.setLayoutParams(rellp);
                base64 = "";
            }
        });
        surgeryDate.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View view) {
                // The host activity owns these date dialogs, and the id picks which one it opens.
                getActivity().showDialog(DATE_DIALOG_ID_SURGERY);
            }
        });

        admissionDate.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View view) {
                getActivity().showDialog(DATE_DIALOG_ID_ADMISSION);
            }
        });


        arrTrow = new ArrayList<>();
        arrTrowTest = new ArrayList<>();

        llSign.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), DrawSignatureActivity.class);
                // The signature pad returns as request 2, which decodes the drawn image into
                // base64.
                startActivityForResult(intent, 2);
            }
        });


        adviceMedHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AdviceMedicineActivity.class);
                // The header and the add button both open the medicine screen with the current
                // list as JSON. Its edited list returns as request 5 and replaces jsonArrMed.
                intent.putExtra("jsonArrMed", jsonArrMed.toString());
                startActivityForResult(intent, 5);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

            }
        });

        llOpProcedure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OpProcedureActivity.class);
                // The current procedures go out as JSON; the result comes back as request 45 with
                // the edited list.
                intent.putExtra("opProcedureArr", jsonArrayOPProcedure.toString());
                startActivityForResult(intent, 45);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

            }
        });

        btnAddMed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AdviceMedicineActivity.class);
                intent.putExtra("jsonArrMed", jsonArrMed.toString());
                startActivityForResult(intent, 5);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);


            }
        });
        tvInvestigationHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(getActivity(), AdviceInvestigationActivity.class);
                // Tests go out the same way; the edited list returns as request 10 and replaces
                // jsonArrInvertigation.
                intent.putExtra("jsonArrInvertigation", jsonArrInvertigation.toString());
                startActivityForResult(intent, 10);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);


            }
        });

        btnAddTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), AdviceInvestigationActivity.class);
                intent.putExtra("jsonArrInvertigation", jsonArrInvertigation.toString());
                startActivityForResult(intent, 10);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                try {

                    // IPD needs only one of these values; it stops only when every one is empty.
                    // Non-IPD checks in order: complaints, then the admission date when admission
                    // is advised, then the signature.
                    if (packageType.equalsIgnoreCase("ipd")) {
                        if (weight.getText().toString().isEmpty()
                                && height.getText().toString().isEmpty() &&
                                tvBmi.getText().toString().isEmpty() &&
                                temperature.getText().toString().isEmpty() &&
                                bp.getText().toString().isEmpty() &&
                                pulserate.getText().toString().isEmpty() && spo2.getText().toString().isEmpty()
                                && respiratoryrate.getText().toString().isEmpty() && et_diagnosis.getText().toString().isEmpty()
                                && jsonArrMed.length() == 0 && jsonArrInvertigation.length() == 0
                                && suggestion.getText().toString().isEmpty()) {
                            Toast.makeText(getActivity(), "Please enter any value", Toast.LENGTH_SHORT).show();
                            return;
                        } else {

                            sendPresc(v);
                        }
                    } else {
                        if (mtComplaint.getText().toString().isEmpty()) {
                            Snackbar.make(v, "Please enter Complaints", Snackbar.LENGTH_SHORT).show();
                            scrollVieww.fullScroll(ScrollView.FOCUS_UP);
                            mtComplaint.requestFocus();
                            return;
                        } else if (admissionAdvised.isChecked() && edAdmissionDate.getText().toString().isEmpty()) {
                            Snackbar.make(v, "Please specify admission date", Snackbar.LENGTH_SHORT).show();
                            edAdmissionDate.setFocusableInTouchMode(true);
                            edAdmissionDate.requestFocus();
                            return;
                        } else if (base64.isEmpty()) {
                            // Opens the signature pad instead of sending, and posts the hint toast
                            // 500 ms later. The doctor has to press send again after signing.
                            Intent intent = new Intent(getActivity(), DrawSignatureActivity.class);
                            startActivityForResult(intent, 2);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getActivity(), "Please Sign Here to continue", Toast.LENGTH_SHORT).show();
                                }
                            }, 500);
                            return;

                        } else {
                            sendPresc(v);
                        }

                    }
                } catch (Exception e) {
                    Log.e("PrescriptionFormExc", "onClick: " + e.getMessage());
                }
            }
        });

        return view;
    }

    /**
     * Opens a dialog that saves the form as an order set. Each section's box starts checked when
     * that section has content, and the name defaults to the complaint text; unchecking complaints
     * clears the name.
     */
    public void showOrderSetPopup() {

        View v = getLayoutInflater().inflate(R.layout.popup_add_order_set_data, null);

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(v);
        dialog.setCancelable(false);

        final EditText edOrderSetName = v.findViewById(R.id.edOrderSetName);
        final CheckBox cbComplaints = v.findViewById(R.id.cbComplaints);
        final CheckBox cbExamination = v.findViewById(R.id.cbExamination);
        final CheckBox cbDiagnosis = v.findViewById(R.id.cbDiagnosis);
        final CheckBox cbInvestigations = v.findViewById(R.id.cbInvestigations);
        final CheckBox cbMeds = v.findViewById(R.id.cbMeds);
        final CheckBox cbProcedure = v.findViewById(R.id.cbProcedure);
        final TextView cancel = v.findViewById(R.id.cancel);
        final TextView done = v.findViewById(R.id.done);

        if (!mtComplaint.getText().toString().trim().isEmpty()) {
            cbComplaints.setChecked(true);
        }

        if (!mtExamination.getText().toString().trim().isEmpty()) {
            cbExamination.setChecked(true);
        }

        if (!et_diagnosis.getText().toString().trim().isEmpty()) {
            cbDiagnosis.setChecked(true);
        }

        if (jsonArrInvertigation.length() != 0) {
            cbInvestigations.setChecked(true);
        }

        if (jsonArrMed.length() != 0) {
            cbMeds.setChecked(true);
        }

        if (jsonArrayOPProcedure.length() != 0) {
            cbProcedure.setChecked(true);
        }

        edOrderSetName.setText(mtComplaint.getText().toString().trim());
        edOrderSetName.setSelection(mtComplaint.getText().toString().trim().length());

        cbComplaints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cbComplaints.isChecked()) {
                    edOrderSetName.setText("");
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving needs a name and at least one checked section. With no section checked
                // the press does nothing and shows no message.
                if (edOrderSetName.getText().toString().isEmpty()) {
                    edOrderSetName.setError("Please Specify");
                    return;
                }

                if (!(cbComplaints.isChecked() || cbExamination.isChecked()
                        || cbDiagnosis.isChecked() || cbInvestigations.isChecked()
                        || cbMeds.isChecked() || cbProcedure.isChecked())) {
                    return;
                }


                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("docId", String.valueOf(dId));
                    jsonObject.put("orgId", hospitalId);
                    // Fixed values for a new set are counting '0' and status true; each section is
                    // added only when its box is checked.
                    jsonObject.put("counting", "0");
                    jsonObject.put("status", true);
                    jsonObject.put("name", edOrderSetName.getText().toString().trim());
                    jsonObject.put("speciality", speciality);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (cbComplaints.isChecked()) {
                    try {
                        jsonObject.put("chiefComplaints", mtComplaint.getText().toString().trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (cbExamination.isChecked()) {
                    try {
                        jsonObject.put("systemicExam", mtExamination.getText().toString().trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (cbDiagnosis.isChecked()) {

                    JSONObject jsonObject1 = new JSONObject();
                    String diagnosisType = "";
                    // The type is read from the radio button, not from the diagnosisType field.
                    if (rb_provisional.isChecked()) {
                        diagnosisType = "Provisional";
                    } else {
                        diagnosisType = "Final";
                    }
                    try {
                        jsonObject1.put("diagType", diagnosisType);
                        jsonObject1.put("diagValue", et_diagnosis.getText().toString().trim());

                        jsonObject.put("diagnoessDetails", jsonObject1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                if (cbInvestigations.isChecked()) {
                    try {
                        JSONArray arr = new JSONArray();
                        for (int i = 0; i < jsonArrInvertigation.length(); i++) {
                            JSONObject jsObj = jsonArrInvertigation.getJSONObject(i);
                            JSONObject jsObjTemp = new JSONObject();

                            // Maps form keys to order-set keys, the reverse of what a spinner pick
                            // does.
                            jsObjTemp.put("name", jsObj.getString("prescribedTestName"));

                            arr.put(jsObjTemp);
                        }

                        jsonObject.put("testDetails", arr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


                if (cbMeds.isChecked()) {
                    try {
                        JSONArray arr = new JSONArray();

                        for (int i = 0; i < jsonArrMed.length(); i++) {
                            JSONObject jsObj = jsonArrMed.getJSONObject(i);
                            JSONObject jsObjTemp = new JSONObject();

                            // getString throws for a medicine that lacks any of these keys, and
                            // the catch then leaves out the whole medDetails section, not just
                            // that one medicine.
                            jsObjTemp.put("medName", jsObj.getString("prescribedMedicineName"));
                            jsObjTemp.put("freq", jsObj.getString("prescribedMedicineFrequency"));
                            jsObjTemp.put("strength", jsObj.getString("prescribedMedicineDosage"));
                            jsObjTemp.put("formType", jsObj.getString("prescribedMedicineForm"));
                            jsObjTemp.put("mealRel", jsObj.getString("prescribedMedicineMeal"));
                            jsObjTemp.put("route", jsObj.getString("prescribedRoute"));
                            jsObjTemp.put("medicineId", jsObj.getString("medicineId"));
                            jsObjTemp.put("days", jsObj.getString("prescribedMedicineDuration"));

                            arr.put(jsObjTemp);
                        }


                        jsonObject.put("medDetails", arr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


                if (cbProcedure.isChecked()) {
                    try {
                        JSONArray procedureOrderSetArr = new JSONArray();
                        for (int i = 0; i < jsonArrayOPProcedure.length(); i++) {
                            JSONObject jsobj = new JSONObject();

                            JSONObject tempObj = jsonArrayOPProcedure.getJSONObject(i);
                            jsobj.put("procedureName", tempObj.getString("procedure"));

                            // Procedures restored from Room or from an order set hold only
                            // procedure, kxcode, nurseName and userId: they go with no description,
                            // empty item arrays and their assignee taken from nurseName and userId.
                            jsobj.put("descriptions", tempObj.optString("descriptions"));

                            jsobj.put("drugItems", tempObj.has("drugItems") ? tempObj.getJSONArray("drugItems") : new JSONArray());
                            jsobj.put("consumableItems", tempObj.has("consumableItems") ? tempObj.getJSONArray("consumableItems") : new JSONArray());
                            jsobj.put("kxcode", tempObj.getString("kxcode"));
                            jsobj.put("assignee", tempObj.has("assignee") ? tempObj.getJSONArray("assignee") : new JSONArray()
                                    .put(new JSONObject().put("userName", tempObj.getString("nurseName")).put("id", tempObj.getString("userId"))));

                            procedureOrderSetArr.put(jsobj);
                        }
                        Log.e("procedureOrderSetArr", "onClick: " + procedureOrderSetArr.toString());
                        jsonObject.put("procedures", procedureOrderSetArr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // The dialog is passed along so it closes only once the server confirms.
                    addOrderSetData(jsonObject, dialog);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(edOrderSetName.getWindowToken(), 0);
        dialog.show();
    }

    /**
     * Posts the set through AddOrderSetViewModel. The dialog closes only when the reply's status
     * is '200'; otherwise, or when the body cannot be read, it stays open so the doctor can try
     * again.
     */
    public void addOrderSetData(JSONObject jsonObject, final Dialog dialog) throws JSONException {

        addOrderSetViewModel = ViewModelProviders.of(PrescriptionFormFragment.this).get(AddOrderSetViewModel.class);
        addOrderSetViewModel.init(jsonObject);

        addOrderSetViewModel.addOrderSetData().observe(PrescriptionFormFragment.this, new Observer<ResponseBody>() {
            @Override
            public void onChanged(@Nullable ResponseBody response) {

                try {
                    String string = response.string();
                    JSONObject jsonObject = new JSONObject(string);
                    if (jsonObject.getString("status").equals("200")) {
                        dialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        followup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment dialogFragment = new FollowUpDateFragment();
                // The follow-up picker is shown with no target fragment, unlike the admission
                // picker, which uses request 12.
                dialogFragment.show(getFragmentManager(), "DatePicker");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                dateValue = getActivity().getIntent().getStringExtra("utcTime");
                Log.e("UTCTIMEEE", " " + dateValue);
                if (dateValue != null) {
                    followup.setText(dateValue);
                }
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                rlImgs.setVisibility(View.VISIBLE);

                // The signature screen returns a file and checkVal; checkVal 0 hides the preview
                // and leaves base64 as it was.
                fileObj = (File) data.getExtras().get("bitmapImg");
                Log.e("fileObj", "onActivityResult: " + fileObj);
                if (data.getIntExtra("checkVal", 0) == 0) {
                    rlImgs.setVisibility(View.GONE);
                } else {
                    rlImgs.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);
                    Bitmap bm = BitmapFactory.decodeFile(fileObj.getPath());
                    // Crops 5 pixels from the top and left and 15 from the right and bottom: a 500
                    // by 200 image becomes 480 by 180, starting at (5,5).
                    Bitmap bmp = Bitmap.createBitmap(bm, 5, 5, bm.getWidth() - 20, bm.getHeight() - 20);
                    LinearLayout.LayoutParams rellp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    rellp.setMargins(0, 0, 0, 10);

                    llSign.setLayoutParams(rellp);
                    imgSignature.setImageBitmap(bmp);

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 50 has no effect; the bytes become
                    // the base64 signature that is sent.
                    bmp.compress(Bitmap.CompressFormat.PNG, 50, baos);
                    byte[] bitmapBytes = baos.toByteArray();

                    base64 = new String(Base64.encodeBase64(bitmapBytes));
                    Log.e("base64", "onActivityResult: " + base64);

                }
            }
        } else if (requestCode == 5) {
            // Focus moves to the medicine header so the scroll view brings the updated list into
            // view.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            adviceMedHeader.requestFocus(); // gives focus and scrolls the focused item into view

            scrollVieww.getParent().requestChildFocus(adviceMedHeader, adviceMedHeader);
            listView1.setVisibility(View.VISIBLE);
            try {
                // Coming back without data keeps the current list; the adapter is rebuilt either
                // way.
                if (data != null) {
                    jsonArrMed = new JSONArray(data.getStringExtra(("jsonArrayForMeds")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            previewMedAdapter = new PreviewMedAdapter(jsonArrMed, getActivity());
            listView1.setAdapter(previewMedAdapter);

        } else if (requestCode == 10) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            listView2.setVisibility(View.VISIBLE);
            try {
                if (data != null) {
                    jsonArrInvertigation = new JSONArray(data.getStringExtra(("jsonArrayForTests")));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            PreviewInvestigationAdapter previewInvestigationAdapter = new PreviewInvestigationAdapter(getActivity(), jsonArrInvertigation);
            listView2.setAdapter(previewInvestigationAdapter);

        } else if (requestCode == 12) {
            // The flag is lowered before the text is set, so the date watcher turns the picked
            // date into a day or week count. A null data throws inside the try and changes
            // nothing.
            disableTextChangedListener = false;
            try {
                String val = data.getStringExtra("admissionDate");
                edAdmissionDate.setText(val);
            } catch (Exception e) {
                e.getMessage();
            }
        } else if (requestCode == 80) {
            // After the condition editor returns, whatever its result code, the conditions are
            // fetched again and the list is rebuilt.
            rotateLoading.start();
            rotateLoading.setVisibility(View.VISIBLE);
            getKnownHealthConditionsViewModel = ViewModelProviders.of(this).get(GetKnownHealthConditionsViewModel.class);
            getKnownHealthConditionsViewModel.init(Long.parseLong(patientId));
            getKnownHealthConditionsViewModel.getKnownHealthConditions().observe(this, new Observer<ArrayList<KnonwHealthConditionsPojo>>() {
                @Override
                public void onChanged(@Nullable ArrayList<KnonwHealthConditionsPojo> val) {
                    if (rotateLoading != null) {
                        rotateLoading.stop();
                        rotateLoading.setVisibility(View.GONE);
                    }
                    // Cleared here, unlike in the first load, so ids removed in the editor drop
                    // out of the set.
                    fileIdsList.clear();
                    Set<String> allCatagories;
                    allCatagories = new HashSet<>();
                    ArrayList<String> childList = new ArrayList<>();
                    for (int i = 0; i < val.size(); i++) {
                        allCatagories.add(val.get(i).getCatagory());
                    }

                    for (String value : allCatagories) {
                        String childData = "";
                        for (int i = 0; i < val.size(); i++) {
                            if (value.equals(val.get(i).getCatagory())) {

                                childData = childData + val.get(i).getName() + ",";
                                String id;
                                id = val.get(i).getId();

                                // storing ids in a set

                                fileIdsList.add(id);
                            }
                        }
                        childList.add(childData.substring(0, childData.length() - 1));
                    }


                    Log.e("childData", "onChanged: " + childList.size());
                    Log.e("FileIDSSS*********", fileIdsList.toString());

                    ArrayList<String> parentList = new ArrayList<String>(allCatagories);
                    Log.e("stringList", "onChanged: " + parentList);

                    healthConditionAdapter = new HealthConditionAdapter(getActivity(), childList, parentList);
                    recyclerview.setAdapter(healthConditionAdapter);
                }
            });

        } else if (requestCode == 45) {
            try {
                // The result carries the new procedure and the full edited list; the list shown
                // afterwards is the edited one. If reading any field throws, the list keeps
                // whatever was set before the failure.
                JSONObject jObjOPProcedure = new JSONObject(data.getStringExtra("procedure_obj"));

                Log.e("jObjOPProcedure", "onActivityResult: " + jObjOPProcedure.toString());
                arrayDrug = jObjOPProcedure.getJSONArray("drugItems");
                arrayConsumableItems = jObjOPProcedure.getJSONArray("consumableItems");
                arrayAssignee = jObjOPProcedure.getJSONArray("assignee");
                opProcedureDesc = jObjOPProcedure.getString("descriptions");
                jsonArrayOPProcedure.put(jObjOPProcedure);
                Log.e("jsonObjOP", "onActivityResult: " + jObjOPProcedure.toString());

                jsonArrayOPProcedure = new JSONArray(data.getStringExtra("editedArr"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            lvOPProcedure.setVisibility(View.VISIBLE);

            previewOPProcedureAdapter = new PreviewOPProcedureAdapter(getActivity(), jsonArrayOPProcedure);
            lvOPProcedure.setAdapter(previewOPProcedureAdapter);

        }

    }

    String packageType;
    private String age, gender, patientId, apptId;

    /**
     * First step of the loading chain: fills vitals from the server, then calls getUserComplains
     * after a null body, a success, a read or parse error, or a network failure.
     */
    private void getUserAllVitals() {
        ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // apptId comes from the message and is parsed as a long for the request.
        Call<ResponseBody> call = apiInterface.getAllUserVitals(Long.parseLong(apptId));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    getUserComplains();
                    return;
                }
                try {
                    String vitalResponse = response.body().string();
                    Log.d("vitalResponse", vitalResponse);

                    JSONObject obj = new JSONObject(vitalResponse);

                    JSONArray jsonArray = obj.getJSONArray("Vitals");
                    if (jsonArray.length() > 0) {
                        // Entries are applied in order, so a later entry overwrites fields that an
                        // earlier one set.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objTemp = jsonArray.getJSONObject(i);
                            if (objTemp.has("weight")) {
                                // Keeps the text before 'kg': '72kg' gives 72.
                                String arr[] = objTemp.getString("weight").split("kg");
                                weight.setText(arr[0]);
                                Log.e("setText", "onResponse: " + arr[0]);
                            }
                            if (objTemp.has("height")) {
                                String height = objTemp.getString("height");
                                // Picker-style labels keep only the centimetre part, so
                                // 5'7"(170.18 cms) gives 170.18; a plain number is used as it is.
                                // heightt is updated too so the picker can preselect it.
                                if (height.contains("cms")) {
                                    height = height.substring(height.indexOf("(") + 1, height.indexOf(" cms)"));
                                }
                                heightt = height;
                                PrescriptionFormFragment.this.height.setText(height);
                            }
                            if (objTemp.has("temperature")) {
                                temperature.setText(objTemp.getString("temperature"));
                            }
                            if (objTemp.has("respirationRate")) {
                                respiratoryrate.setText(objTemp.getString("respirationRate"));
                            }
                            if (objTemp.has("systolic")) {
                                // An entry with systolic but no diastolic throws here; the catch
                                // then skips the remaining entries and moves on to complaints.
                                bp.setText(objTemp.getString("systolic") + "/" + objTemp.getString("diastolic"));
                            }
                            if (objTemp.has("spo2")) {
                                spo2.setText(objTemp.getString("spo2"));
                            }
                            if (objTemp.has("pulseRate")) {
                                pulserate.setText(objTemp.getString("pulseRate"));
                            }
                        }
                        getUserComplains();
                    } else {
                        getUserComplains();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    getUserComplains();
                } catch (JSONException e) {
                    e.printStackTrace();
                    getUserComplains();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                getUserComplains();
            }
        });
    }

    /**
     * Second step: reads the first complaint entry, writes it with a trailing comma and moves
     * itemLength to its end, so suggestions count from after it. Each outcome marks loading as
     * finished and moves on to the draft.
     */
    private void getUserComplains() {
        ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.getChiefComplaints(Long.parseLong(apptId));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() == null) {
                    chkApiResponse = true;
                    getPersistedData();
                    return;
                }
                try {
                    String vitalResponse = response.body().string();
                    Log.d("vitalResponse", vitalResponse);
                    JSONArray jsonArray = new JSONArray(vitalResponse);
                    // An empty array throws here; the catch still marks loading as finished and
                    // loads the draft.
                    JSONObject objTemp = jsonArray.getJSONObject(0);
                    if (objTemp.has("complain")) {
                        Log.d("complain", objTemp.getString("complain"));
                        mtComplaint.setText(objTemp.getString("complain") + ",");
                        itemLength = mtComplaint.getText().length();
                    }
                    chkApiResponse = true;
                    getPersistedData();
                } catch (IOException e) {
                    chkApiResponse = true;
                    getPersistedData();
                    e.printStackTrace();
                } catch (JSONException e) {
                    chkApiResponse = true;
                    getPersistedData();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                chkApiResponse = true;
                getPersistedData();
            }
        });
    }

    /**
     * Last step: on the disk executor it reads this appointment's draft rows and appends them to
     * the medicine, test and procedure arrays, then posts the UI updates to the main thread. Draft
     * vitals replace the server values only where they are non-empty.
     */
    private void getPersistedData() {
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    final PrescriptionRoomModel person = mDb.prescriptionDao().loadAllPres(apptId);
                    List<PrescribedInvestigationRoomModel> list = mDb.investigationDao().loadAllTests(apptId);
                    List<PrescribedMedRoomModel> listMeds = mDb.medDao().loadMeds(apptId);
                    List<ProcedureRoomModel> procedureList = mDb.procedureDao().loadOpProcedure(apptId);

                    // Procedures restored from Room hold only these four keys, the same shape that
                    // order-set picks produce.
                    for (int i = 0; i < procedureList.size(); i++) {
                        JSONObject j = new JSONObject();
                        try {
                            j.put("procedure", procedureList.get(i).getProcedureName());
                            j.put("kxcode", procedureList.get(i).getKxCode());
                            j.put("nurseName", procedureList.get(i).getAsigneeName());
                            j.put("userId", procedureList.get(i).getAsigneeId());
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        jsonArrayOPProcedure.put(j);
                    }
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject j = new JSONObject();
                        try {
                            j.put("prescribedTestName", list.get(i).getTestName());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArrInvertigation.put(j);
                    }

                    for (int i = 0; i < listMeds.size(); i++) {
                        JSONObject j = new JSONObject();
                        try {
                            j.put("prescribedMedicineName", listMeds.get(i).getMedName());
                            j.put("prescribedMedicineForm", listMeds.get(i).getFormType());
                            j.put("prescribedMedicineDuration", listMeds.get(i).getDays());
                            j.put("prescribedMedicineFrequency", listMeds.get(i).getFreq());
                            j.put("prescribedMedicineMeal", listMeds.get(i).getMealRel());
                            j.put("prescribedRoute", listMeds.get(i).getRoute());
                            j.put("prescribedMedicineDosage", listMeds.get(i).getDosage());
                            j.put("startDate", listMeds.get(i).getStartDate());
                            j.put("medicineId", listMeds.get(i).getMedId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArrMed.put(j);
                    }

                    // The fragment can be gone by the time the disk read finishes; in that case
                    // nothing is shown.
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (rotateLoading != null) {
                                rotateLoading.stop();
                                rotateLoading.setVisibility(View.GONE);
                            }
                            previewInvestigationAdapter = new PreviewInvestigationAdapter(getActivity(), jsonArrInvertigation);
                            listView2.setAdapter(previewInvestigationAdapter);

                            PreviewMedAdapter previewMedAdapter = new PreviewMedAdapter(jsonArrMed, getActivity());
                            listView1.setAdapter(previewMedAdapter);

                            PreviewOPProcedureAdapter previewOPProcedureAdapter = new PreviewOPProcedureAdapter(getActivity(), jsonArrayOPProcedure);
                            lvOPProcedure.setAdapter(previewOPProcedureAdapter);

                        }
                    });

                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (person != null) {

                                String mWeight = person.getWeight();
                                String mHeight = person.getHeight();
                                String mBMI = person.getBmi();
                                String mTemp = person.getTemp();
                                String mBP = person.getBp();
                                String mPulse = person.getPulserate();
                                String mSpo2 = person.getSpo2();
                                String mRespiratoryRate = person.getRespiratoryrate();
                                String mExamination = person.getExamination();
                                String mComplaints = person.getComplaints();
                                String mDiagnosesVal = person.getDiagnosesVal();
                                String mDiagnosesType = person.getDiagnosesType();
                                String mAdviceSurgery = person.getAdviceSurgery();
                                String mISadviceAdmission = person.getAdviceAdmission();
                                String mAdmissionDate = person.getAdmissionDate();
                                String mAdmissionDay = person.getAdmissionDay();
                                String mSuggestions = person.getOtherRemarks();
                                String mFollowUpDate = person.getFollowUpDate();
                                String mOrderSet=person.getSelectedOrderSet();

                                // The spinner is cut down to the saved order-set name alone;
                                // touching it fetches the full list again.
                                orderSetList.clear();
                                orderSetList.add(mOrderSet);
                                adapterOrderSet.notifyDataSetChanged();

                                Log.e("persisitedWeight","run: "+mWeight);
                                // Empty draft vitals keep the values already shown from the
                                // server; non-empty ones replace them.
                                if (!mWeight.equals("")){
                                    weight.setText(mWeight);
                                }
                                Log.e("setText", "onResponse: " + mWeight);
                                if (!mHeight.equals("")) {
                                    height.setText(mHeight);
                                    heightt = mHeight;
                                }
                                if (!mBMI.equals("")) {
                                    tvBmi.setText(mBMI);
                                }
                                if (!mTemp.equals("")) {
                                    temperature.setText(mTemp);
                                }
                                if (!mBP.equals("")) {
                                    bp.setText(mBP);
                                }
                                if (!mPulse.equals("")) {
                                    pulserate.setText(mPulse);
                                }
                                if (!mSpo2.equals("")) {
                                    spo2.setText(mSpo2);
                                }
                                if (!mRespiratoryRate.equals("")) {
                                    respiratoryrate.setText(mRespiratoryRate);
                                }

                                if (!mComplaints.equals("")) {
                                    mtComplaint.setText(mComplaints);
                                    itemLength = mtComplaint.getText().length();

                                }

                                // The text fields from here on are set whatever they hold, so an
                                // empty draft value clears anything loaded before.
                                mtExamination.setText(mExamination);
                                et_diagnosis.setText(mDiagnosesVal);


                                // Any stored type other than Provisional selects Final.
                                if (mDiagnosesType.equals("Provisional")) {
                                    rb_provisional.setChecked(true);
                                    rb_final.setChecked(false);
                                } else {
                                    rb_provisional.setChecked(false);
                                    rb_final.setChecked(true);
                                }

                                if (mAdviceSurgery.equals("Yes")) {
                                    surgeryAdvised.setChecked(true);
                                } else {
                                    surgeryAdvised.setChecked(false);
                                }

                                if (mISadviceAdmission.equals("Yes")) {
                                    admissionAdvised.setChecked(true);
                                    llAdmissiondata.setVisibility(View.VISIBLE);
                                } else {
                                    admissionAdvised.setChecked(false);
                                    llAdmissiondata.setVisibility(View.GONE);
                                }

                                edAdmissionDate.setText(mAdmissionDate);
                                edAdmissionDays.setText(mAdmissionDay);
                                suggestion.setText(mSuggestions);
                                followup.setText(mFollowUpDate);

                            }
                        }
                    });
                } catch (Exception e) {
                    Log.e("getting Room instance","run: "+e.getMessage());
                }

            }
        });
    }


    // Update Room DB with the current form values
    private void updatePersistedData(final String persistType) {

        // 'AllPresc' overwrites the single form row. The other types replace a list by deleting
        // every stored row for the appointment and then inserting the current array. View values
        // are read on the disk thread.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {


                if (persistType.equals("AllPresc")) {

                    String diagnosisType = "";
                    if (rb_provisional.isChecked()) {
                        diagnosisType = "Provisional";
                    } else {
                        diagnosisType = "Final";
                    }

                    String surgeryAdvise = "";
                    if (surgeryAdvised.isChecked()) {
                        surgeryAdvise = "Yes";
                    } else {
                        surgeryAdvise = "No";
                    }

                    String advAdmission = "";
                    if (admissionAdvised.isChecked()) {
                        advAdmission = "Yes";
                    } else {
                        advAdmission = "No";
                    }
                    final PrescriptionRoomModel personFromDb = mDb.prescriptionDao().loadAllPres(apptId);
                    final PrescriptionRoomModel presc = new PrescriptionRoomModel(apptId, weight.getText().toString().trim(), height.getText().toString().trim(), tvBmi.getText().toString().trim(), temperature.getText().toString().trim(),
                            bp.getText().toString().trim(), pulserate.getText().toString().trim(), spo2.getText().toString().trim(), respiratoryrate.getText().toString().trim(), mtExamination.getText().toString().trim(), mtComplaint.getText().toString().trim(), et_diagnosis.getText().toString().trim(),
                            diagnosisType, surgeryAdvise, advAdmission, edAdmissionDate.getText().toString().trim(), edAdmissionDays.getText().toString().trim(), suggestion.getText().toString().trim(), followup.getText().toString(),spnOrderSet.getSelectedItem().toString());
                    // Reuses the stored row's id so the DAO updates that row. onDetach calls this
                    // type only after finding a stored row.
                    presc.setId(personFromDb.getId());
                    mDb.prescriptionDao().updatePresc(presc);
                    long id = personFromDb.getId();
                    Log.e("idd", "run: " + id);

                } else if (persistType.equals("Investigation")) {

                    List<PrescribedInvestigationRoomModel> list = mDb.investigationDao().loadAllTests(apptId);

                    for (int i = 0; i < list.size(); i++) {
                        Log.e("idd", "run: " + list.get(i).getId());
                        mDb.investigationDao().deleteTests(list.get(i));
                    }
                    for (int i = 0; i < jsonArrInvertigation.length(); i++) {
                        try {
                            JSONObject obj = jsonArrInvertigation.getJSONObject(i);
                            final PrescribedInvestigationRoomModel test = new PrescribedInvestigationRoomModel(apptId, obj.getString("prescribedTestName"));
                            mDb.investigationDao().insertTests(test);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                } else if (persistType.equals("Meds")) {

                    List<PrescribedMedRoomModel> listMeds = mDb.medDao().loadMeds(apptId);

                    for (int i = 0; i < listMeds.size(); i++) {
                        Log.e("idd", "run: " + listMeds.get(i).getId());
                        mDb.medDao().deleteMed(listMeds.get(i));
                    }
                    for (int i = 0; i < jsonArrMed.length(); i++) {
                        try {
                            JSONObject obj = jsonArrMed.getJSONObject(i);
                            // A medicine that lacks any key, such as startDate, throws and is
                            // skipped, while the others are still inserted.
                            final PrescribedMedRoomModel med = new PrescribedMedRoomModel(apptId, obj.getString("prescribedMedicineName"), obj.getString("startDate"),
                                    obj.getString("prescribedMedicineDuration"), obj.getString("prescribedMedicineFrequency"), obj.getString("prescribedMedicineMeal"),
                                    obj.getString("prescribedMedicineDosage"),
                                    obj.getString("prescribedMedicineForm"), obj.getString("prescribedRoute"), obj.getString("medicineId"));
                            mDb.medDao().insertMeds(med);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                } else if (persistType.equals("OpProcedure")) {
                    List<ProcedureRoomModel> listOp = mDb.procedureDao().loadOpProcedure(apptId);

                    for (int i = 0; i < listOp.size(); i++) {
                        Log.e("idd", "run: " + listOp.get(i).getId());
                        mDb.procedureDao().deleteOpProcedure(listOp.get(i));
                    }
                    for (int i = 0; i < jsonArrayOPProcedure.length(); i++) {
                        try {
                            JSONObject obj = jsonArrayOPProcedure.getJSONObject(i);
                            final ProcedureRoomModel procedure = new ProcedureRoomModel(apptId, obj.getString("procedure"), obj.getString("kxcode"),
                                    obj.getString("nurseName"), obj.getString("userId"));
                            mDb.procedureDao().insertProcedure(procedure);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                }
            }
        });
    }

    /**
     * Set after a successful send, so onDetach neither saves nor deletes the draft once the screen
     * closes.
     */
    private boolean disableOnDetach = false;

    @Override
    public void onDetach() {
        super.onDetach();

        // No draft is written until the complaint load has finished, and none after a successful
        // send.
        if (!chkApiResponse) {
            return;
        }

        if (disableOnDetach) {
            return;
        }

        // A form with nothing entered deletes any stored draft instead of saving blanks. Any
        // single value, list item or checked box makes it save.
        if ((weight.getText().toString().isEmpty()) && height.getText().toString().isEmpty() &&
                tvBmi.getText().toString().isEmpty() && temperature.getText().toString().isEmpty() &&
                bp.getText().toString().isEmpty() && pulserate.getText().toString().isEmpty() && spo2.getText().toString().isEmpty()
                && respiratoryrate.getText().toString().isEmpty() && mtComplaint.getText().toString().isEmpty() && mtExamination.getText().toString().isEmpty()
                && et_diagnosis.getText().toString().isEmpty() && suggestion.getText().toString().isEmpty() && followup.getText().toString().isEmpty()
                && jsonArrInvertigation.length() == 0 && jsonArrMed.length() == 0 && !surgeryAdvised.isChecked() && !admissionAdvised.isChecked()
                && jsonArrayOPProcedure.length() == 0) {
            // Room queries run on the disk executor, off the main thread.
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    Log.e("deletingTablesIfExist", "run: ");
                    deleteDraft();
                }
            });
        } else {
            Log.e("PrescFragmentDetachin", "onDetach: ");
            AppExecutors.getInstance().diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    // Each section is updated when rows are already stored and inserted when none
                    // are.
                    final PrescriptionRoomModel persistedPresc = mDb.prescriptionDao().loadAllPres(apptId);
                    final List<PrescribedInvestigationRoomModel> listTests = mDb.investigationDao().loadAllTests(apptId);
                    final List<PrescribedMedRoomModel> listMeds = mDb.medDao().loadMeds(apptId);
                    final List<ProcedureRoomModel> listOP = mDb.procedureDao().loadOpProcedure(apptId);
                    if (persistedPresc != null) {
                        Log.e("updatingRestPresc", "run: ");
                        updatePersistedData("AllPresc");
                    } else {
                        String diagnosisType = "";
                        if (rb_provisional.isChecked()) {
                            diagnosisType = "Provisional";
                        } else {
                            diagnosisType = "Final";
                        }

                        String surgeryAdvise = "";
                        if (surgeryAdvised.isChecked()) {
                            surgeryAdvise = "Yes";
                        } else {
                            surgeryAdvise = "No";
                        }

                        String advAdmission = "";
                        if (admissionAdvised.isChecked()) {
                            advAdmission = "Yes";
                        } else {
                            advAdmission = "No";
                        }
                        Log.e("creatingRestPresc", "run: ");
                        final PrescriptionRoomModel presc = new PrescriptionRoomModel(apptId, weight.getText().toString().trim(), height.getText().toString().trim(), tvBmi.getText().toString().trim(), temperature.getText().toString().trim(),
                                bp.getText().toString().trim(), pulserate.getText().toString().trim(), spo2.getText().toString().trim(), respiratoryrate.getText().toString().trim(), mtExamination.getText().toString().trim(), mtComplaint.getText().toString().trim(), et_diagnosis.getText().toString().trim(),
                                diagnosisType, surgeryAdvise, advAdmission, edAdmissionDate.getText().toString().trim(), edAdmissionDays.getText().toString().trim(), suggestion.getText().toString().trim(), followup.getText().toString(),spnOrderSet.getSelectedItem().toString());
                        mDb.prescriptionDao().insertPresc(presc);
                    }
                    if (listTests.size() > 0) {
                        Log.e("updatingInvestigation", "run: ");
                        updatePersistedData("Investigation");
                    } else {
                        for (int i = 0; i < jsonArrInvertigation.length(); i++) {
                            try {
                                JSONObject obj = jsonArrInvertigation.getJSONObject(i);
                                final PrescribedInvestigationRoomModel test = new PrescribedInvestigationRoomModel(apptId, obj.getString("prescribedTestName"));
                                mDb.investigationDao().insertTests(test);
                                Log.e("creatingInvestigation", "run: ");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (listMeds.size() > 0) {
                        Log.e("updatingMeds", "run: ");
                        updatePersistedData("Meds");
                    } else {
                        for (int i = 0; i < jsonArrMed.length(); i++) {
                            try {
                                JSONObject obj = jsonArrMed.getJSONObject(i);
                                final PrescribedMedRoomModel med = new PrescribedMedRoomModel(apptId, obj.getString("prescribedMedicineName"), obj.getString("startDate"),
                                        obj.getString("prescribedMedicineDuration"), obj.getString("prescribedMedicineFrequency"), obj.getString("prescribedMedicineMeal"),
                                        obj.getString("prescribedMedicineDosage"),
                                        obj.getString("prescribedMedicineForm"), obj.getString("prescribedRoute"), obj.getString("medicineId"));
                                mDb.medDao().insertMeds(med);
                                Log.e("insertingMeds", "run: ");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (listOP.size() > 0) {
                        updatePersistedData("OpProcedure");
                    } else {
                        for (int i = 0; i < jsonArrayOPProcedure.length(); i++) {
                            try {
                                JSONObject obj = jsonArrayOPProcedure.getJSONObject(i);
                                final ProcedureRoomModel procedure = new ProcedureRoomModel(apptId, obj.getString("procedure"), obj.getString("kxcode"),
                                        obj.getString("nurseName"), obj.getString("userId"));
                                mDb.procedureDao().insertProcedure(procedure);
                                Log.e("insertingMeds", "run: ");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            });
        }
    }

    /**
     * Deletes the saved draft of this appointment: prescription, procedures, tests and medicines.
     * Runs on the disk thread.
     */
    private void deleteDraft() {
        // Loads the rows by appointment and deletes them one by one; a missing form row or an
        // empty list deletes nothing. Both callers run this on the disk executor.
        PrescriptionRoomModel presc = mDb.prescriptionDao().loadAllPres(apptId);
        List<PrescribedInvestigationRoomModel> list = mDb.investigationDao().loadAllTests(apptId);
        List<PrescribedMedRoomModel> listMeds = mDb.medDao().loadMeds(apptId);
        List<ProcedureRoomModel> listOp = mDb.procedureDao().loadOpProcedure(apptId);

        if (listOp.size() > 0) {
            for (int i = 0; i < listOp.size(); i++) {
                mDb.procedureDao().deleteOpProcedure(listOp.get(i));
            }
        }

        if (presc != null) {
            mDb.prescriptionDao().delete(presc);
        }
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                mDb.investigationDao().deleteTests(list.get(i));
            }
        }
        if (listMeds.size() > 0) {
            for (int i = 0; i < listMeds.size(); i++) {
                mDb.medDao().deleteMed(listMeds.get(i));
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e("AttachFragment", "onAttach: ");
    }

    /**
     * Takes kilograms and centimetres as text: 70 kg and 170 cm give 70 / (1.7 × 1.7) = 24.2214,
     * rounded to 24.22. Input that cannot be parsed, such as an empty height, is caught and leaves
     * the BMI field unchanged.
     */
    private void calculateBmi(String weight, String height) {

        // BMI = weight(kg) / height(m)^2, rounded to two decimals
        try {
            double bmiHeightMeter;
            Log.e("bmiHeight", "" + height);
            bmiHeightMeter = Double.parseDouble(height) / 100;
            bmi = Double.parseDouble(weight) / (bmiHeightMeter * bmiHeightMeter);
            bmi = Math.round(bmi * 100);
            bmi /= 100;
            Log.e("bmi", "" + bmi);
            strBmi = "" + bmi;

            tvBmi.setText(String.valueOf(bmi));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String strBmi;
    double bmi = 0;

    /**
     * Collects the form into typed values, with empty text becoming 0 or an empty string, and
     * sends everything in one sendPrescriptionWithList_2 call. Double.parseDouble throws on text
     * that is not a number, and the caller's catch logs it.
     */
    private void sendPresc(View v) {

        if (base64.isEmpty()) {
            base64 = "";
            Log.e("EMPTY SIGNATURE", "----" + base64);
        } else {
            Log.e("SIGNATURE RECEIVED", "---" + base64);
        }

        Log.e("popupAddMed", "onClick: " + jsonArrayMedicines.toString());

        double mDoubleWeight = 0.0;
        double mDoubleHeight = 0.0;
        double mDoubleTemp = 0.0;
        String mStringBp = "";
        double mDoubleSpo = 0.0;
        String mStringPulse = "";
        String mStringRespiratory = "";
        String mAdvisedSurgery = "";
        String mAdvisedAdmission = "";
        String mDignosisVal = "";
        String mRemarks = "";
        String mComplaint = "";
        String mExamination = "";
        JSONArray jsonArrComplaint = new JSONArray();
        JSONArray jsonArrDiagnosis = new JSONArray();
        JSONArray jsonArrExamination = new JSONArray();

        mDoubleWeight = weight.getText().toString().trim().equalsIgnoreCase("") ? 0 : Double.parseDouble(weight.getText().toString().trim());

        mDoubleHeight = height.getText().toString().trim().equalsIgnoreCase("") ? 0 : Double.parseDouble(height.getText().toString().trim());

        mDoubleTemp = temperature.getText().toString().trim().equalsIgnoreCase("") ? 0 : Double.parseDouble(temperature.getText().toString().trim());

        mStringBp = bp.getText().toString().trim().equalsIgnoreCase("") ? "" : bp.getText().toString().trim();

        mDoubleSpo = spo2.getText().toString().trim().equalsIgnoreCase("") ? 0 : Double.parseDouble(spo2.getText().toString().trim());

        mStringPulse = pulserate.getText().toString().trim().equalsIgnoreCase("") ? "" : pulserate.getText().toString().trim();

        mStringRespiratory = respiratoryrate.getText().toString().trim().equalsIgnoreCase("") ? "" : respiratoryrate.getText().toString().trim();

        mAdvisedSurgery = surgeryAdvised.isChecked() ? "Yes" : "No";

        mAdvisedAdmission = admissionAdvised.isChecked() ? "Yes" : "No";

        // Age has to parse as an integer for the call, so an empty age becomes 0.
        if (age.equalsIgnoreCase("")) {
            age = "0";
        }

        mDignosisVal = et_diagnosis.getText().toString().trim().equalsIgnoreCase("") ? "" : et_diagnosis.getText().toString().trim();

        mRemarks = suggestion.getText().toString().trim();

        mComplaint = mtComplaint.getText().toString().trim();

        //removing comma at the end of Complaints
        Log.e("Complaints--", "onCreate: " + mComplaint);

        // One trailing comma is removed: 'fever,cough,' becomes 'fever,cough', which is sent as a
        // single array element.
        if (mComplaint.endsWith(",")) {
            mComplaint = mComplaint.substring(0, mComplaint.length() - 1);
        }
        Log.e("Regex", "sendPresc: " + mComplaint);

        mExamination = mtExamination.getText().toString();

        if (!mComplaint.equalsIgnoreCase("")) {
            jsonArrComplaint.put(mComplaint);
        }

        if (!mExamination.equalsIgnoreCase("")) {
            jsonArrExamination.put(mExamination);
        }

        // The dd/MM/yyyy text is split on slashes and the month goes to Kalendar zero-based, so a
        // month part of 04 becomes 3.
        if (!edAdmissionDate.getText().toString().isEmpty()) {
            String dateVal = edAdmissionDate.getText().toString();
            String date[] = dateVal.split("/");
            String year = date[2];
            int month = Integer.parseInt(date[1]);
            month = month - 1;
            String day = date[0];
            admissionInUTC = new Kalendar().getTimeInMillseconds(day, String.valueOf(month), year);
        }

        // Renames procedure keys to the server's names: procedure, kxcode, nurseName and userId
        // become procedureName, procedureId, asigneeName and asigneeId. An entry missing any of
        // them is skipped.
        finalJsonArrProcedure = new JSONArray();
        if (jsonArrayOPProcedure.length() > 0) {
            for (int i = 0; i < jsonArrayOPProcedure.length(); i++) {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject temp = jsonArrayOPProcedure.getJSONObject(i);
                    obj.put("procedureName", temp.getString("procedure"));
                    obj.put("procedureId", temp.getString("kxcode"));
                    obj.put("asigneeName", temp.getString("nurseName"));
                    obj.put("asigneeId", temp.getString("userId"));
                    finalJsonArrProcedure.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        Log.e("finalJsonObjProcedure", "sendPresc: " + finalJsonArrProcedure.toString());
        Log.e("admissionInUTC", "sendPresc: " + admissionInUTC);

        final ProgressDialog progressDialog;
        progressDialog = new ProgressDialog(getActivity());

        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        // Cancel only closes the dialog; the enqueued call carries on and its callback still runs.
        progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        progressDialog.show();

        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // The diagnosis text travels as its own argument after the diagnosis type; the signature
        // goes as base64, and procedures go in the renamed array.
        Call<ResponseBody> call =
                apiInterface.sendPrescriptionWithList_2(
                        Long.parseLong(hospitalId), dId, Long.parseLong(patientId),
                        mRemarks, dobInUTC, jsonArrComplaint, jsonArrDiagnosis, jsonArrExamination, jsonArrInvertigation,
                      jsonArrMed, mDoubleWeight, mDoubleHeight, mDoubleTemp, mStringBp, mStringRespiratory,
                        mStringPulse, mDoubleSpo, mAdvisedSurgery, admissionInUTC, surgeryInUTC, mAdvisedAdmission,
                        apptId, packageType, getActivity().getPackageName(), "", "Doctor", gender,
                        Integer.parseInt(age), rb_provisional.isChecked() ? "Provisional" : "Final", mDignosisVal, base64, finalJsonArrProcedure);
        Log.e("Testsss", jsonArrayTest.toString());
        Log.e("Testsss", jsonArrayMedicines.toString());
        Request request = call.request();
        String requestDump = "";
        try {

            final Buffer buffer = new Buffer();
            requestDump = request.toString() + "headers: " + request.headers() + "\n";

            if (request.body() != null) {
                request.body().writeTo(buffer);
                requestDump = requestDump + "Body : " + buffer.readString(Charset.defaultCharset());
            }

            Log.e("Completedata--", requestDump);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        try {

                            String responseString = response.body().string();
                            Log.e("ServiceResponse", "onResponse: " + responseString);
                            final JSONObject jsonObject = new JSONObject(responseString);
                            long prescriptionId = 0;
                            if (jsonObject.has("prescriptionId")) {
                                prescriptionId = jsonObject.getLong("prescriptionId");
                            }

                            //This is to check Service related Exceptions if any during Prescription Submmition...
                            String responseExceptionCheck = jsonObject.optString("exception");
                            // A reply whose 'exception' text contains Exception counts as a
                            // failure even when HTTP succeeded.
                            if (responseExceptionCheck.contains("Exception")) {
                                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            } else {
                                // Set before the draft is deleted, so a later onDetach does not
                                // write the form back.
                                disableOnDetach = true;

                                AppExecutors.getInstance().diskIO().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        deleteDraft();
                                    }
                                });

                                if (packageType.equalsIgnoreCase("ipd")) {
                                    Log.e("prescriptionId", "" + prescriptionId);

                                    // For IPD the screen stays open and the form is cleared after
                                    // the clinical record update; the progress dialog is dismissed
                                    // right away, not when that update answers.
                                    updateClinialRecord(prescriptionId, progressDialog);
                                    progressDialog.dismiss();
                                    // dobInUTC is static and is reset after each send (and where the
                                    // form is created) so the next prescription does not inherit it.
                                    dobInUTC = 0;
                                } else {
                                    dobInUTC = 0;
                                    progressDialog.dismiss();
                                    // Text packages finish with RESULT_OK; other packages ask
                                    // whether to end the consultation now.
                                    if (!packageType.equalsIgnoreCase("text")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                        builder.setMessage("Prescription sent successfully. Do you want to end this consultation else" +
                                                " it will be automatically ended after 15 minutes.");
                                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {


                                                endConsultation(SP_PurchaseId);
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                if (AppointmentTaskActivity.rotateLoading != null) {
                                                    AppointmentTaskActivity.rotateLoading.setVisibility(View.VISIBLE);
                                                    AppointmentTaskActivity.rotateLoading.start();
                                                }
                                                getActivity().finish();
                                                dialog.dismiss();

                                            }
                                        });
                                        builder.setCancelable(false);
                                        builder.show();


                                    } else {
                                        Toast.makeText(getActivity(), "Prescription sent successfully.", Toast.LENGTH_SHORT).show();
                                        Intent intent=new Intent();
                                        intent.setData(Uri.parse("success"));
                                        getActivity().setResult(Activity.RESULT_OK,intent);
                                        getActivity().finish();
                                    }

                                }

                            }
                        } catch (Exception e) {
                            e.getMessage();
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("Exception", "" + t.toString().toString());
                    Toast.makeText(getActivity(), "" + t.toString(), Toast.LENGTH_SHORT).show();

                }

            });

        } catch (Exception e) {
            Log.e("OnResponseException", " " + e.getMessage());
        }

    }

    /**
     * Ends the consultation for the given purchase id through the Liferay session. The progress
     * dialog is closed on success, in onFailure, or when the call throws.
     */
    private void endConsultation(String SP_PurchaseId) {


        // Results arrive in the session callback, which is set before the service call. On success
        // a confirmation is shown, and its OK finishes the activity.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();

        Session session = SettingsUtil.getSession();
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                Log.e("data",jsonObject.toString());
                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Consultation finished successfully");
                builder.setCancelable(false);
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                });

                builder.show();

            }
            @Override
            public void onFailure(Exception e) {
                Log.e("exception",e.toString());
                progressDialog.dismiss();
            }
        });

        VisitorderService service = new VisitorderService(session);
        try {
            JSONObject jsonObject = new JSONObject();
            // The purchase id has to parse as a long; an empty or missing id throws here and
            // closes the dialog.
            service.endConsultation(Long.parseLong(SP_PurchaseId),jsonObject.toString());
        }catch (Exception e) {
            Log.e("exception3",e.toString());
            progressDialog.dismiss();
        }

    }


    /**
     * Only updates the hint and the diagnosisType field. Sending, saving drafts and building order
     * sets read the radio buttons directly.
     */
    @Override
    public void onClick(View v) {
        // Is the button now checked?
        boolean checked = ((RadioButton) v).isChecked();

        // Check which radio button was clicked
        switch (v.getId()) {
            case R.id.rb_provisional:
                if (checked) {
                    et_diagnosis.setHint("Provisional Diagnosis Here...");
                    diagnosisType = "Provisional";
                }
                break;
            case R.id.rb_final:
                if (checked) {
                    et_diagnosis.setHint("Final Diagnosis Here...");
                    diagnosisType = "Final";
                }
                break;
        }
    }


    /**
     * The prescription id is attached only when the send reply carried one; otherwise an empty
     * JSON object is sent. On success the form is cleared for the next entry; on failure it is
     * only logged and the form stays filled.
     */
    public void updateClinialRecord(long prescriptionId, final ProgressDialog progressDialog) {
        Log.e("prescriptionIdUnder", "" + prescriptionId);
        JSONObject jsonObject = new JSONObject();
        if (prescriptionId != 0) {
            try {
                jsonObject.put("prescription", prescriptionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        apiInterface.updateClinicalRecord(apptId, jsonObject.toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(getActivity(), "Updated", Toast.LENGTH_SHORT).show();
                    weight.getText().clear();
                    height.getText().clear();
                    tvBmi.getText().clear();
                    temperature.getText().clear();
                    bp.getText().clear();
                    pulserate.getText().clear();
                    spo2.getText().clear();
                    respiratoryrate.getText().clear();
                    et_diagnosis.getText().clear();
                    surgeryAdvised.setChecked(false);
                    suggestion.getText().clear();
                    jsonArrMed = new JSONArray();
                    jsonArrInvertigation = new JSONArray();
                    listView1.setAdapter(null);
                    listView2.setAdapter(null);
                    jsonArrayOPProcedure = new JSONArray();
                    lvOPProcedure.setAdapter(null);
                    mtComplaint.getText().clear();
                    mtExamination.getText().clear();
                    admissionAdvised.setChecked(false);
                    llAdmissiondata.setVisibility(View.GONE);
                    edAdmissionDate.getText().clear();
                    edAdmissionDays.getText().clear();
                    admissionInUTC = 0;
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("updatingClinicalRecord", "onFailure: " + t.getMessage());

            }
        });

    }

    /**
     * Returns the first item whose text matches, ignoring case, and 0 when none matches, which
     * cannot be told apart from a match on the first item.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    boolean disableTextChangedListener = false;
    List<String> listAdmission = new ArrayList<>();

    /**
     * Turns the count and unit into a date counted from today at midnight: 3 with day/s gives
     * today plus 3 days, 3 with week/s gives today plus 21. A count of 0 clears the field, and
     * 'Today' hides the unit and leaves the date as it is.
     */
    private void performAdmissionDateCalculation() throws ParseException {
        Calendar ca = Calendar.getInstance();
        if (!edAdmissionDays.getText().toString().isEmpty()) {
            if (edAdmissionDays.getText().toString().equals("0")) {
                // Clearing the days text runs this method again through the watcher, which then
                // finds the count empty and clears the date.
                edAdmissionDays.setText("");
                return;
            }

            String startDate = ca.get(Calendar.DAY_OF_MONTH) + "/" + (ca.get(Calendar.MONTH) + 1) + "/" + ca.get(Calendar.YEAR);
            SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date1 = null;
            date1 = myFormat.parse(startDate);
            ca.setTime(date1);
            if (spnAdmission.getSelectedItem().toString().equals("day/s")) {
                if (edAdmissionDays.getText().toString().equalsIgnoreCase("Today")) {
                    spnAdmission.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    ca.add(Calendar.DATE, Integer.parseInt(edAdmissionDays.getText().toString()));
                }
            } else {
                if (edAdmissionDays.getText().toString().equalsIgnoreCase("Today")) {
                    spnAdmission.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    // Adding to WEEK_OF_MONTH moves the date by whole weeks, carrying across the
                    // ends of months and years.
                    ca.add(Calendar.WEEK_OF_MONTH, Integer.parseInt(edAdmissionDays.getText().toString()));
                }
            }
            String returnDate = myFormat.format(ca.getTime());
            edAdmissionDate.setText(returnDate);
            Log.e("dateeee", "onTextChanged: " + returnDate);
        } else {
            edAdmissionDate.setText("");
        }
    }
}
