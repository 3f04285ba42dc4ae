/*
 * Shows one prescription to a doctor, either an uploaded image or PDF or a structured
 * e-prescription, and lets them step to the previous or next one. onCreate binds every view,
 * starts the spinner and asks a ViewModel for the prescription of the appointment id passed in the
 * Intent. The arrow buttons ask a second ViewModel for the neighbour of the current prescription
 * id. Both responses go through showPrescriptionData, which picks a layout from prescriptionType
 * and records id, appId and imgURL. The download icon and the arrows read those values later, so
 * they always act on the prescription shown last.
 */
package com.nordario.doctorapp.documentModule.ui;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.DownloadFileTask;
import com.nordario.doctorapp.LabReportsWeb;
import com.nordario.doctorapp.ProcedureAdapter;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.documentModule.adapter.MedicineAdapter;
import com.nordario.doctorapp.documentModule.adapter.TestAdapter;
import com.nordario.doctorapp.documentModule.bean.EPrescriptionPojo;
import com.nordario.doctorapp.documentModule.bean.PrescribedMedicines;
import com.nordario.doctorapp.documentModule.bean.PrescribedTest;
import com.nordario.doctorapp.documentModule.bean.PrescriptionImgPojo;
import com.nordario.doctorapp.documentModule.viewmodel.GetNextPreViewModel;
import com.nordario.doctorapp.documentModule.viewmodel.GetPrescriptionFromAppointmentIdViewModel;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.Kalendar;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are looked up once in onCreate and reused for every prescription shown.
 * showPrescriptionData only changes text and visibility on each load and never rebuilds the
 * layout, so a view that is not set on both branches keeps whatever the previous prescription left
 * in it.
 */
public class PrescriptonSlideShowDialogActivity extends AppCompatActivity {


    RelativeLayout ePrescLayout;
    ImageView arrow_backward;
    ImageView arrow_forward;
    TextView medicineHeading;
    TextView testHeading;
    ImageView img_download;
    ImageView downloadPrescription;
    ImageView prescImg;
    TextView tvAdmission;
    TextView tvSurgery;
    TextView tvDiagnosesHeader;
    RelativeLayout rLayout;
    TextView patientName;
    TextView createdate;
    TextView patientAge;
    CardView adviceCard;
    TextView drName;
    LinearLayout llAdmission;
    LinearLayout llSurgery;
    TextView prescDate;
    TextView bp;
    TextView temperature;
    TextView spo2;
    TextView weight;
    TextView height;
    TextView bmi;
    LinearLayout llVitals;
    TextView complaintss;
    TextView diagnosis;
    TextView name;
    TextView followup;
    TextView pulseRate;
    TextView respiratoryRate;
    TextView suggestion;
    TextView examinationHeader;
    TextView medicationsHeader;
    TextView investigationHeader;
    TextView procedureHeader;
    public Button btnBookTest;

    View viewCompaintsExamination;
    CardView vitalsCard;

    TextView tvExamination;

    public Button btBuyMedicine;

    RecyclerView testRecyclerView;
    RecyclerView procedureRecyclerView;
    RecyclerView medicineRecyclerView;

    LinearLayout llWeight;
    LinearLayout llHeight;
    LinearLayout llBmi;
    LinearLayout llBloodPressure;
    LinearLayout llTemperature;
    LinearLayout llPulseRate;
    LinearLayout llSpo2;
    LinearLayout llRespiratoryRate;
    Toolbar toolbar;
    LinearLayout llOtherRemarks;
    CardView cvDiagnosis;
    LinearLayout llFollowUpDate;
    CardView cvRemarksAndFollowUpd;
    View viewOtherRemarks;
    private RotateLoading rotateLoading;

    List<PrescribedTest> prescribedTests;
    List<PrescribedMedicines> prescribedMedicines;
    private TestAdapter testAdapter;
    private MedicineAdapter medicineAdapter;
    private ProcedureAdapter procedureAdapter;

    /**
     * There is one manager per list: layoutManager1 for tests, layoutManager2 for medicines and
     * layoutManager3 for procedures. showPrescriptionData attaches each of them on every
     * e-prescription load.
     */
    LinearLayoutManager layoutManager1, layoutManager2, layoutManager3;
    /**
     * The arrow handlers pair dividerItemDecoration1 with the medicine list and
     * dividerItemDecoration with the test list when they remove them.
     */
    DividerItemDecoration dividerItemDecoration1, dividerItemDecoration;

    /**
     * Id of the prescription now on screen, copied from whichever POJO was parsed last. The arrows
     * send it as the anchor for the next or previous request. It stays 0 until the first response
     * has been shown.
     */
    long id;
    List<String> procedureList;
    /**
     * appId starts as the Intent extra. An image prescription clears it, and an e-prescription
     * replaces it with that prescription's appointment id. imgURL is filled only for image
     * prescriptions and cleared for e-prescriptions, so the download click can use it alone to
     * tell the two kinds apart. ext and title hold values only after an image prescription has
     * loaded.
     */
    String appId = "", title = "", ext = "", imgURL = "", from = "";
    GetPrescriptionFromAppointmentIdViewModel mViewModel;
    GetNextPreViewModel getNextPreViewModel;
    /**
     * Built in each observer just before showPrescriptionData parses with it. Pretty printing and
     * serializeNulls affect only Gson output, so they do not change what fromJson produces.
     */
    Gson gson;
    public final String TAG  = PrescriptonSlideShowDialogActivity.class.getCanonicalName();
    /**
     * Id of the signed-in user, read from the default shared preferences and sent with every next
     * or previous request.
     */
    long  dId;
    /**
     * Splits each createDate into month name, day and time for the header line.
     */
    Kalendar kalendar = new Kalendar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescripton_slide_show_dialog);

        // from controls the arrows: "AllPrescriptions" shows them and "OnePrescription" hides
        // them. Any other value leaves them as the layout defines them.
        appId = getIntent().getStringExtra("appId");
        from = getIntent().getStringExtra("from");
        // The "userId" preference must hold a decimal number. Long.parseLong rejects anything
        // else, including the empty default, with a NumberFormatException that nothing here
        // catches.
        dId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(this).getString("userId", ""));
        tvDiagnosesHeader = (TextView) findViewById(R.id.tvDiagnosesHeader);
        patientName = (TextView) findViewById(R.id.patientName);
        patientAge = (TextView) findViewById(R.id.patientAge);
        adviceCard = (CardView) findViewById(R.id.adviceCard);
        drName = (TextView) findViewById(R.id.drName);
        llAdmission = (LinearLayout) findViewById(R.id.llAdmission);
        llSurgery = (LinearLayout) findViewById(R.id.llSurgery);
        prescDate = (TextView) findViewById(R.id.prescDate);
        ePrescLayout = (RelativeLayout) findViewById(R.id.ePrescLayout);
        prescImg = (ImageView) findViewById(R.id.prescImg);
        rLayout = (RelativeLayout) findViewById(R.id.rLayout);
        bp = (TextView) findViewById(R.id.bloodPressure);
        temperature = (TextView) findViewById(R.id.temperature);
        spo2 = (TextView) findViewById(R.id.spo2);
        weight = (TextView) findViewById(R.id.weight);
        height = (TextView) findViewById(R.id.height);
        viewCompaintsExamination = findViewById(R.id.viewCompaintsExamination);
        bmi = (TextView) findViewById(R.id.bmi);
        llVitals = (LinearLayout) findViewById(R.id.llVitals);
        examinationHeader = (TextView) findViewById(R.id.examinationHeader);
        pulseRate = (TextView) findViewById(R.id.pulseRate);
        medicationsHeader = (TextView) findViewById(R.id.medicationsHeader);
        investigationHeader = (TextView) findViewById(R.id.investigationHeader);
        tvAdmission = (TextView) findViewById(R.id.tvAdmission);
        tvSurgery = (TextView) findViewById(R.id.tvSurgery);
        btnBookTest = (Button) findViewById(R.id.btnBookTest);
        btBuyMedicine = (Button) findViewById(R.id.btBuyMedicine);
        respiratoryRate = (TextView) findViewById(R.id.respiratoryRate);
        name = (TextView) findViewById(R.id.doctorName);
        suggestion = (TextView) findViewById(R.id.suggestions);
        createdate = (TextView) findViewById(R.id.createDatw);
        followup = (TextView) findViewById(R.id.followUpDate);
        tvExamination = (TextView) findViewById(R.id.tvExamination);
        complaintss = (TextView) findViewById(R.id.complaints);
        diagnosis = (TextView) findViewById(R.id.diagnoses);
        testHeading = (TextView) findViewById(R.id.testHeading);
        vitalsCard = (CardView) findViewById(R.id.vitalsCard);
        medicineHeading = (TextView) findViewById(R.id.medicineHeading);
        testRecyclerView = (RecyclerView) findViewById(R.id.testRecyclerView);
        medicineRecyclerView = (RecyclerView) findViewById(R.id.medicineRecyclerView);
        downloadPrescription = (ImageView) findViewById(R.id.downloadPrescription);
        llWeight = (LinearLayout) findViewById(R.id.llWeight);
        llHeight = (LinearLayout) findViewById(R.id.llHeight);
        llBmi = (LinearLayout) findViewById(R.id.llBmi);
        llTemperature = (LinearLayout) findViewById(R.id.llTemperature);
        llBloodPressure = (LinearLayout) findViewById(R.id.llBloodPressure);
        llPulseRate = (LinearLayout) findViewById(R.id.llPulseRate);
        llSpo2 = (LinearLayout) findViewById(R.id.llSpo2);
        llRespiratoryRate = (LinearLayout) findViewById(R.id.llRespiratoreRate);
        llOtherRemarks = (LinearLayout) findViewById(R.id.llOtherRemarks);
        cvDiagnosis = (CardView) findViewById(R.id.cvDiagnosis);
        llFollowUpDate = (LinearLayout) findViewById(R.id.llFollowUpDate);
        cvRemarksAndFollowUpd = (CardView) findViewById(R.id.cvRemarksAndFollowUpd);
        viewOtherRemarks = findViewById(R.id.viewOtherRemarks);
        procedureHeader = (TextView) findViewById(R.id.procedureHeader);
        procedureRecyclerView = (RecyclerView) findViewById(R.id.procedureRecyclerView);
        // Both content layouts stay hidden until the first response decides which one to show.
        rLayout.setVisibility(View.GONE);
        ePrescLayout.setVisibility(View.GONE);

        layoutManager3 = new LinearLayoutManager(this);
        layoutManager2 = new LinearLayoutManager(this);
        layoutManager1 = new LinearLayoutManager(this);

        // The medicine list uses this decoration, so its divider spacing stops before the final
        // row.
        dividerItemDecoration1 = new DividerItemDecoration(this, layoutManager2.getOrientation()) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // skip the last item.
                if (parent.getChildAdapterPosition(view) == parent
                        .getAdapter().getItemCount() - 1) {
                    // An empty rect gives the last adapter position no divider offset. With three
                    // items, positions 0 and 1 get the default spacing and position 2 gets none.
                    outRect.setEmpty();
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        };

        // The test list uses this one, with the same rule of no divider after the last row.
        dividerItemDecoration = new DividerItemDecoration(this, layoutManager1.getOrientation()) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // skip the last item.
                if (parent.getChildAdapterPosition(view) == parent
                        .getAdapter().getItemCount() - 1) {
                    outRect.setEmpty();
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }
        };

        img_download = (ImageView) findViewById(R.id.img_download);
        arrow_backward = (ImageView) findViewById(R.id.arrow_backward);
        arrow_forward = (ImageView) findViewById(R.id.arrow_forward);

        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        // The spinner keeps running until one of the two observers calls stop.
        rotateLoading.start();
        rotateLoading.setVisibility(View.VISIBLE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar was set as the support action bar on the line above, so getSupportActionBar
        // returns it here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Prescribed Prescription");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request starts only after all views are bound, because its observer writes straight
        // into them.
        getPrescriptionFromAppointmentId();
        img_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An image prescription leaves imgURL non-empty, so the file is downloaded
                // directly. An e-prescription has imgURL cleared, so the server renders it by
                // appointment id instead.
                if (!imgURL.equalsIgnoreCase("")) {
                    // The server base is joined with the relative file URL, and ext gets a leading
                    // dot. For example, an ext of "pdf" is passed as ".pdf", with the prescription
                    // title as the file name.
                    new DownloadFileTask(PrescriptonSlideShowDialogActivity.this, SettingsUtil.getServer() + imgURL, "." + ext, title).execute();
                } else {
                    Intent intent = new Intent(PrescriptonSlideShowDialogActivity.this, LabReportsWeb.class);
                    // Uses the appId stored by the last e-prescription load, not the original
                    // Intent extra.
                    intent.putExtra("webUrl", SettingsUtil.getServer() + "/showprescription/download?appointmentID=" + appId + "&hed=no");
                    intent.putExtra("toolbarText", "Patient E-Prescription");
                    intent.putExtra("fileTitle", appId);
                    startActivity(intent);
                }
            }
        });

        // Forward hides all content, the arrows and the header fields, then asks for the
        // prescription after id. showPrescriptionData makes them visible again once the response
        // arrives.
        arrow_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateLoading.start();
                rotateLoading.setVisibility(View.VISIBLE);
                rLayout.setVisibility(View.GONE);
                ePrescLayout.setVisibility(View.GONE);
                // The decorations are detached here. No shown code adds them back, so the lists
                // show no custom divider after a step.
                medicineRecyclerView.removeItemDecoration(dividerItemDecoration1);
                testRecyclerView.removeItemDecoration(dividerItemDecoration);
                medicineRecyclerView.setVisibility(View.GONE);
                testRecyclerView.setVisibility(View.GONE);
                arrow_backward.setVisibility(View.GONE);
                arrow_forward.setVisibility(View.GONE);
                img_download.setVisibility(View.GONE);
                patientName.setVisibility(View.GONE);
                patientAge.setVisibility(View.GONE);
                drName.setVisibility(View.GONE);
                prescDate.setVisibility(View.GONE);
                // Passing true asks for the next prescription relative to the one shown now.
                getNextPrevFromIdForDoctor(id, true);
            }
        });

        // Backward does the same as forward but passes false to ask for the previous prescription.
        arrow_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateLoading.start();
                rotateLoading.setVisibility(View.VISIBLE);
                rLayout.setVisibility(View.GONE);
                ePrescLayout.setVisibility(View.GONE);
                medicineRecyclerView.removeItemDecoration(dividerItemDecoration1);
                testRecyclerView.removeItemDecoration(dividerItemDecoration);
                medicineRecyclerView.setVisibility(View.GONE);
                testRecyclerView.setVisibility(View.GONE);
                arrow_backward.setVisibility(View.GONE);
                arrow_forward.setVisibility(View.GONE);
                img_download.setVisibility(View.GONE);
                patientName.setVisibility(View.GONE);
                patientAge.setVisibility(View.GONE);
                drName.setVisibility(View.GONE);
                prescDate.setVisibility(View.GONE);
                getNextPrevFromIdForDoctor(id, false);
            }
        });
    }
    /**
     * Fetches the prescription for the Intent's appointment id and shows it once the LiveData
     * delivers a body.
     */
    private void getPrescriptionFromAppointmentId() {
        mViewModel = ViewModelProviders.of(this).get(GetPrescriptionFromAppointmentIdViewModel.class);
        // The ViewModel is set up with the appointment id and the role string "Doctor" before its
        // LiveData is observed.
        mViewModel.init(appId,"Doctor");
        mViewModel.getPrescriptionFromAppointmentId().observe(this, new Observer<okhttp3.ResponseBody>() {
            @Override
            public void onChanged(@Nullable ResponseBody productList) {
                // A null body is ignored, and because stop is inside this check, the spinner keeps
                // turning and the content stays hidden.
                if (productList != null) {
                    String res = null;
                    try {
                        rotateLoading.stop();
                        // ResponseBody.string() reads the whole body at once, and a body can be
                        // read only one time.
                        res = productList.string();
                        gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
                        JSONObject jsonObject = new JSONObject(res);
                        // Any parse or display failure, including one thrown deep inside
                        // showPrescriptionData, ends in the catch below and leaves the screen
                        // partly filled.
                        showPrescriptionData(jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Loads the neighbour of the given prescription id for this doctor. next_prev picks the
     * direction, true for the next one.
     */
    private void getNextPrevFromIdForDoctor(long id, boolean next_prev) {
        getNextPreViewModel = ViewModelProviders.of(this).get(GetNextPreViewModel.class);
        // The same ViewModel instance comes back on each click and is initialised again with the
        // new anchor id, direction and doctor id.
        getNextPreViewModel.init(id, next_prev, dId);
        getNextPreViewModel.getNextPrevFromId().observe(this, new Observer<okhttp3.ResponseBody>() {
            @Override
            public void onChanged(@Nullable ResponseBody productList) {
                // Stopping before the try means the spinner stops even when the body is null. A
                // null body then throws inside the try and is caught, so the content stays hidden.
                rotateLoading.stop();
                try {
                    String res = productList.string();
                    gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();
                    JSONObject jsonObject = new JSONObject(res);
                    showPrescriptionData(jsonObject);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Fills the screen from one prescription JSON object. It sets the arrow state from
     * doctorPosition, then fills either the image layout or the e-prescription layout and records
     * id, appId, imgURL, ext and title for later clicks.
     */
    private void showPrescriptionData(JSONObject jsonObject) {

        medicineRecyclerView.setFocusable(false);
        testRecyclerView.setFocusable(false);
        procedureRecyclerView.setFocusable(false);
        // matches uses a regular expression, but these literals have no special characters, so it
        // behaves like a whole-string equality test.
        if (from.matches("AllPrescriptions")) {
            arrow_backward.setVisibility(View.VISIBLE);
            arrow_forward.setVisibility(View.VISIBLE);
        }

        else if (from.matches("OnePrescription")) {
            arrow_backward.setVisibility(View.GONE);
            arrow_forward.setVisibility(View.GONE);
        }
            // These header fields are shown again here because the arrow handlers hid them before
            // the request.
            img_download.setVisibility(View.VISIBLE);
            patientName.setVisibility(View.VISIBLE);
            patientAge.setVisibility(View.VISIBLE);
            drName.setVisibility(View.VISIBLE);
            prescDate.setVisibility(View.VISIBLE);
            try {
                // getString throws JSONException when doctorPosition is missing. Control then
                // jumps to the catch at the end, and nothing below it is filled.
                String doctorPos = jsonObject.getString("doctorPosition");
                // "start" disables only the back arrow. In that case the forward arrow is enabled
                // by the next check, since "start" is not "end".
                if (doctorPos.equalsIgnoreCase("start")) {
                    arrow_backward.setImageResource(R.drawable.non_clickable_left);
                    arrow_backward.setClickable(false);
                    arrow_backward.setEnabled(false);
                } else {
                    arrow_backward.setImageResource(R.drawable.ic_left_arrow);
                    arrow_backward.setClickable(true);
                    arrow_backward.setEnabled(true);
                }

                // "end" disables only the forward arrow. In that case the back arrow was already
                // enabled by the check above.
                if (doctorPos.equalsIgnoreCase("end")) {
                    arrow_forward.setImageResource(R.drawable.non_clickable_right);
                    arrow_forward.setClickable(false);
                    arrow_forward.setEnabled(false);

                } else {
                    arrow_forward.setImageResource(R.drawable.ic_right_arrow);
                    arrow_forward.setClickable(true);
                    arrow_forward.setEnabled(true);
                }
                // "disable" comes last and overrides the two checks above, both of which had just
                // enabled their arrow, so both arrows end up disabled.
                if (doctorPos.equalsIgnoreCase("disable")){
                    arrow_backward.setImageResource(R.drawable.non_clickable_left);
                    arrow_forward.setImageResource(R.drawable.non_clickable_right);
                    arrow_backward.setClickable(false);
                    arrow_backward.setEnabled(false);
                    arrow_forward.setClickable(false);
                    arrow_forward.setEnabled(false);
                }

                // prescriptionType "image" (any letter case) selects the uploaded-file layout.
                // Every other value is treated as a structured e-prescription.
                if (jsonObject.getString("prescriptionType").equalsIgnoreCase("image")) {

                    rLayout.setVisibility(View.VISIBLE);
                    ePrescLayout.setVisibility(View.GONE);
                    // Clearing appId makes a later download fetch imgURL rather than the
                    // server-rendered page.
                    appId = "";
                    PrescriptionImgPojo prescriptionImgPojo = gson.fromJson(jsonObject.toString(), PrescriptionImgPojo.class);
                    Log.e(TAG, "onChanged: " + prescriptionImgPojo);
                    // id feeds the arrows, while imgURL, ext and title feed the download click.
                    id = prescriptionImgPojo.getId();
                    imgURL = prescriptionImgPojo.get_filedownloadURL();
                    ext = prescriptionImgPojo.get_extension();
                    title = prescriptionImgPojo.get_title();
                    patientName.setText(AppUtils.upperCase(prescriptionImgPojo.getPatientName()));
                    // For example, an age of 34 is shown as "34Y/" followed by the gender passed
                    // through AppUtils.upperCase.
                    patientAge.setText(prescriptionImgPojo.getPatientAge() + "Y/" + AppUtils.upperCase(prescriptionImgPojo.getPatientGender()));
                    drName.setText(AppUtils.upperCase(prescriptionImgPojo.getDoctorName()));
                    // The month name, day and time from Kalendar are joined with single spaces.
                    prescDate.setText(kalendar.getMonthName(prescriptionImgPojo.getCreateDate()) + " " + kalendar.getDay(prescriptionImgPojo.getCreateDate()) + " " + kalendar.getTime(prescriptionImgPojo.getCreateDate()));
                    // A PDF cannot be previewed, so a bundled placeholder drawable is shown
                    // instead. The extension test ignores letter case.
                    if (prescriptionImgPojo.get_extension().equalsIgnoreCase("pdf")) {
                        Glide.with(this)
                                .load(R.drawable.prescpdf)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate()
                                .into(prescImg);
                    } else {
                        // Other file types are loaded as remote images after
                        // JiyoApplication.checkImageServerName processes imgURL.
                        Glide.with(JiyoApplication.getInstance()).load(JiyoApplication.checkImageServerName(imgURL)).into(prescImg);
                    }

                } else {
                    rLayout.setVisibility(View.GONE);
                    ePrescLayout.setVisibility(View.VISIBLE);
                    // Clearing imgURL sends a later download through the server-rendered
                    // e-prescription page.
                    imgURL = "";
                    EPrescriptionPojo ePrescriptionPojo = gson.fromJson(jsonObject.toString(), EPrescriptionPojo.class);
                    Log.e(TAG, "onChanged: " + ePrescriptionPojo);
                    id = ePrescriptionPojo.getId();
                    // The appointment id of this e-prescription becomes the one the download page
                    // uses.
                    appId = ePrescriptionPojo.getAppointmentId();
                    patientName.setText(AppUtils.upperCase(ePrescriptionPojo.getPatientName()));
                    patientAge.setText(ePrescriptionPojo.getPatientAge() + "Y/" + AppUtils.upperCase(ePrescriptionPojo.getPatientGender()));
                    drName.setText(AppUtils.upperCase(ePrescriptionPojo.getDoctorName()));
                    prescDate.setText(kalendar.getMonthName(ePrescriptionPojo.getCreateDate()) + " " + kalendar.getDay(ePrescriptionPojo.getCreateDate()) + " " + kalendar.getTime(ePrescriptionPojo.getCreateDate()));
                    // Each vital has its own "absent" value: an empty string for BP, pulse and
                    // respiratory rate, and "0" for temperature, SpO2, weight and height. The card
                    // hides only when all seven are absent. BMI is not part of this test.
                    if (ePrescriptionPojo.getPatientBp().equalsIgnoreCase("")
                            && ePrescriptionPojo.getPatientTemperature().equalsIgnoreCase("0")
                            && ePrescriptionPojo.getPatientSpo2().equalsIgnoreCase("0")
                            && ePrescriptionPojo.getPatientWeight().equalsIgnoreCase("0")
                            && ePrescriptionPojo.getPatientHeight().equalsIgnoreCase("0")
                            && ePrescriptionPojo.getPatientPulseRate().isEmpty()
                            && ePrescriptionPojo.getPatientRespiratoryRate().isEmpty()
                            ) {
                        vitalsCard.setVisibility(View.GONE);
                    } else {
                        vitalsCard.setVisibility(View.VISIBLE);
                    }
                    // The inner vitals block hides only when weight, height and temperature are
                    // all "0", whatever the other vitals hold.
                    if ((ePrescriptionPojo.getPatientWeight().equalsIgnoreCase("0") &&
                            ePrescriptionPojo.getPatientHeight().equalsIgnoreCase("0"))
                            && ePrescriptionPojo.getPatientTemperature().equalsIgnoreCase("0")) {
                        llVitals.setVisibility(View.GONE);
                    } else {
                        llVitals.setVisibility(View.VISIBLE);
                    }
                    // Each vital row below follows the same rule: hide it when the value equals
                    // its absent value, otherwise show " : " plus the value. For example, a BP of
                    // "120/80" is shown as " : 120/80".
                    if (ePrescriptionPojo.getPatientBp().equalsIgnoreCase("")) {
                        llBloodPressure.setVisibility(View.GONE);
                    } else {
                        llBloodPressure.setVisibility(View.VISIBLE);
                        String bp1 = " : " + ePrescriptionPojo.getPatientBp();
                        bp.setText(bp1);
                    }
                    if (ePrescriptionPojo.getPatientTemperature().equalsIgnoreCase("0")) {
                        llTemperature.setVisibility(View.GONE);
                    } else {
                        llTemperature.setVisibility(View.VISIBLE);
                        String temp = " : " + ePrescriptionPojo.getPatientTemperature();
                        temperature.setText(temp);
                    }
                    if (ePrescriptionPojo.getPatientSpo2().equalsIgnoreCase("0")) {
                        llSpo2.setVisibility(View.GONE);
                    } else {
                        llSpo2.setVisibility(View.VISIBLE);
                        String spo2data = " : " + ePrescriptionPojo.getPatientSpo2();
                        spo2.setText(spo2data);
                    }
                    // The suggestion text also decides the remarks card and divider further down.
                    if (!ePrescriptionPojo.getSuggestion().isEmpty()) {
                        suggestion.setText(ePrescriptionPojo.getSuggestion());
                        llOtherRemarks.setVisibility(View.VISIBLE);
                    } else {
                        llOtherRemarks.setVisibility(View.GONE);
                    }
                    if (!ePrescriptionPojo.getPatientWeight().equalsIgnoreCase("0")) {
                        llWeight.setVisibility(View.VISIBLE);
                        String weightt = " : " + ePrescriptionPojo.getPatientWeight();
                        weight.setText(weightt);
                    } else {
                        llWeight.setVisibility(View.GONE);
                    }
                    if (!ePrescriptionPojo.getPatientHeight().equalsIgnoreCase("0")) {
                        String heightt = " : " + ePrescriptionPojo.getPatientHeight();
                        height.setText(heightt);
                        llHeight.setVisibility(View.VISIBLE);
                    } else {
                        llHeight.setVisibility(View.GONE);
                    }
                    // A BMI row appears whenever the value is non-empty, even when the vitals card
                    // above was hidden.
                    if (!ePrescriptionPojo.getBmiValue().isEmpty()) {
                        String bmii = " : " + ePrescriptionPojo.getBmiValue();
                        bmi.setText(bmii);
                        llBmi.setVisibility(View.VISIBLE);
                    } else {
                        llBmi.setVisibility(View.GONE);
                    }
                    if (!ePrescriptionPojo.getPatientPulseRate().isEmpty()) {
                        llPulseRate.setVisibility(View.VISIBLE);
                        String pulseratee = " : " + ePrescriptionPojo.getPatientPulseRate();
                        pulseRate.setText(pulseratee);
                    } else {
                        llPulseRate.setVisibility(View.GONE);
                    }
                    if (!ePrescriptionPojo.getPatientRespiratoryRate().isEmpty()) {
                        llRespiratoryRate.setVisibility(View.VISIBLE);
                        String respiratorRatee = " : " + ePrescriptionPojo.getPatientRespiratoryRate();
                        respiratoryRate.setText(respiratorRatee);
                    } else {
                        llRespiratoryRate.setVisibility(View.GONE);
                    }
                    // The date is formatted before the advice check. A value of 0 formats the
                    // epoch start, but that text is used only when the date is non-zero.
                    Date date = new Date(ePrescriptionPojo.getAdmissionDate());
                    // SimpleDateFormat truncates the year only for exactly two letters, so "yyy"
                    // prints the full year.
                    SimpleDateFormat df2 = new SimpleDateFormat("MMM dd, yyy");
                    String dateText = df2.format(date);
                    // The "yes" test ignores letter case, and the text repeats the value as sent.
                    // A non-zero date is added in brackets, for example " : Yes(" plus the
                    // formatted date plus ")".
                    if (ePrescriptionPojo.getAdmissionAdvised().equalsIgnoreCase("yes")) {
                        if (ePrescriptionPojo.getAdmissionDate() != 0) {
                            tvAdmission.setText(" : " + ePrescriptionPojo.getAdmissionAdvised() + "(" + dateText + ")");
                        } else {
                            tvAdmission.setText(" : " + ePrescriptionPojo.getAdmissionAdvised());
                        }
                        llAdmission.setVisibility(View.VISIBLE);
                    } else {
                        llAdmission.setVisibility(View.GONE);
                        // The text is set even though the row is hidden, and the advice card below
                        // reads the same value.
                        tvAdmission.setText(" : " + ePrescriptionPojo.getAdmissionAdvised());
                    }
                    // Surgery follows the same steps as admission, with its own date and row.
                    Date date1 = new Date(ePrescriptionPojo.getSurgeryDate());
                    SimpleDateFormat df1 = new SimpleDateFormat("MMM dd, yyy");
                    String dateText1 = df1.format(date1);
                    if (ePrescriptionPojo.getSurgeryAdvised().equalsIgnoreCase("yes")) {
                        if (ePrescriptionPojo.getSurgeryDate() != 0) {
                            tvSurgery.setText(" : " + ePrescriptionPojo.getSurgeryAdvised() + "(" + dateText1 + ")");
                        } else {
                            tvSurgery.setText(" : " + ePrescriptionPojo.getSurgeryAdvised());
                        }
                        llSurgery.setVisibility(View.VISIBLE);
                    } else {
                        llSurgery.setVisibility(View.GONE);
                        tvSurgery.setText(" : " + ePrescriptionPojo.getSurgeryAdvised());
                    }
                    // A follow-up of "0" means none. Any other value is taken as epoch
                    // milliseconds.
                    if (!ePrescriptionPojo.getFollowUp().equals("0")) {

                        llFollowUpDate.setVisibility(View.VISIBLE);
                        // A value that is not numeric throws NumberFormatException. It is not a
                        // JSONException, so the observer's catch takes it and the views after this
                        // point keep their earlier state.
                        long followupDate = Long.parseLong(ePrescriptionPojo.getFollowUp());
                        Date date2 = new Date(followupDate);
                        SimpleDateFormat df3 = new SimpleDateFormat("MMM dd, yyy");
                        String dateText2 = df3.format(date2);
                        followup.setText(dateText2);
                    } else {
                        llFollowUpDate.setVisibility(View.GONE);
                    }
                    // Only the first complaint is shown. An empty list shows "-".
                    if (!ePrescriptionPojo.getComplaints().isEmpty()) {
                        complaintss.setText(ePrescriptionPojo.getComplaints().get(0));
                    } else {
                        complaintss.setText("-");
                    }
                    // Only the first diagnosis is shown, and the card hides when the list is empty
                    // or its first entry is blank. The header reads the first diagnosis type, so
                    // that list must have an entry whenever diagnoses has one.
                    if (!ePrescriptionPojo.getDiagnoses().isEmpty() && !ePrescriptionPojo.getDiagnoses().get(0).equals("")) {
                        cvDiagnosis.setVisibility(View.VISIBLE);
                        tvDiagnosesHeader.setText("Diagnosis" + " (" + ePrescriptionPojo.getDiagnosisType().get(0) + ") :");

                        diagnosis.setText(ePrescriptionPojo.getDiagnoses().get(0));
                    } else {
                        cvDiagnosis.setVisibility(View.GONE);
                    }
                    // Only the first systemic examination entry is shown. Its header, divider and
                    // text are shown or hidden together.
                    if (!ePrescriptionPojo.getSystemicExamination().isEmpty()) {
                        examinationHeader.setVisibility(View.VISIBLE);
                        tvExamination.setText(ePrescriptionPojo.getSystemicExamination().get(0));
                        viewCompaintsExamination.setVisibility(View.VISIBLE);
                        tvExamination.setVisibility(View.VISIBLE);
                    } else {
                        examinationHeader.setVisibility(View.GONE);
                        viewCompaintsExamination.setVisibility(View.GONE);
                        tvExamination.setVisibility(View.GONE);
                    }
                    // The remarks card shows if either a suggestion or a follow-up date exists.
                    if (!ePrescriptionPojo.getSuggestion().isEmpty() || !ePrescriptionPojo.getFollowUp().equals("0")) {
                        cvRemarksAndFollowUpd.setVisibility(View.VISIBLE);
                    } else {
                        cvRemarksAndFollowUpd.setVisibility(View.GONE);
                    }
                    // The divider hides only when there is a suggestion but no follow-up. Both
                    // present, only follow-up, or neither all leave it visible.
                    if (!ePrescriptionPojo.getSuggestion().isEmpty() && ePrescriptionPojo.getFollowUp().equals("0")){
                        viewOtherRemarks.setVisibility(View.GONE);
                    } else {
                        viewOtherRemarks.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is built on every load, replacing the rows of the previous
                    // prescription.
                    medicineRecyclerView.setLayoutManager(layoutManager2);
                    prescribedMedicines = ePrescriptionPojo.getPrescribedMedicines();
                    if (!prescribedMedicines.isEmpty()) {
                        // The buy-medicine button is hidden on both branches, so it never shows on
                        // this screen.
                        btBuyMedicine.setVisibility(View.GONE);
                        medicationsHeader.setVisibility(View.VISIBLE);
                        medicineRecyclerView.setVisibility(View.VISIBLE);
                        medicineAdapter = new MedicineAdapter(this, prescribedMedicines);
                        medicineRecyclerView.setAdapter(medicineAdapter);
                    } else {
                        btBuyMedicine.setVisibility(View.GONE);
                        medicationsHeader.setVisibility(View.GONE);
                        medicineRecyclerView.setVisibility(View.GONE);
                    }
                    // The book-test button below is hidden on both branches in the same way.
                    testRecyclerView.setLayoutManager(layoutManager1);
                    prescribedTests = ePrescriptionPojo.getPrescribedTests();
                    if (!prescribedTests.isEmpty()) {
                        btnBookTest.setVisibility(View.GONE);
                        investigationHeader.setVisibility(View.VISIBLE);
                        testRecyclerView.setVisibility(View.VISIBLE);
                        // The "doctor" argument tells TestAdapter which role is viewing the list.
                        testAdapter = new TestAdapter(this, prescribedTests, "doctor");
                        testRecyclerView.setAdapter(testAdapter);
                    } else {
                        btnBookTest.setVisibility(View.GONE);
                        investigationHeader.setVisibility(View.GONE);
                        testRecyclerView.setVisibility(View.GONE);
                    }

                    // Procedures are plain strings shown through ProcedureAdapter. The header and
                    // list hide when there are none.
                    procedureRecyclerView.setLayoutManager(layoutManager3);
                    procedureList = ePrescriptionPojo.getProcedures();
                    if (!procedureList.isEmpty()) {
                        procedureHeader.setVisibility(View.VISIBLE);
                        procedureRecyclerView.setVisibility(View.VISIBLE);
                        procedureAdapter = new ProcedureAdapter(this, procedureList);
                        procedureRecyclerView.setAdapter(procedureAdapter);
                    } else {
                        procedureHeader.setVisibility(View.GONE);
                        procedureRecyclerView.setVisibility(View.GONE);
                    }


                    // The advice card hides only when admission and surgery are both literally
                    // "no" (any letter case) and all three lists are empty. An empty admission
                    // value, for instance, keeps the card visible.
                    if (ePrescriptionPojo.getAdmissionAdvised().equalsIgnoreCase("no")
                            && ePrescriptionPojo.getSurgeryAdvised().equalsIgnoreCase("no")
                            && prescribedMedicines.isEmpty() && prescribedTests.isEmpty()
                            && procedureList.isEmpty()) {
                        adviceCard.setVisibility(View.GONE);
                    } else {
                        adviceCard.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                // Only JSON errors end here. Other runtime failures reach the calling observer's
                // catch.
                e.printStackTrace();
            }

    }


}
