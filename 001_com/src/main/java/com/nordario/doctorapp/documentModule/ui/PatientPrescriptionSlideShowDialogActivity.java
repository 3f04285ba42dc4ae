/*
 * Shows one patient prescription at a time and lets the user step to the next or previous one.
 * onCreate binds the views, hides both content layouts behind a spinner and asks
 * GetPrescriptionFromAppointmentIdViewModel for the prescription of the appointment passed in the
 * intent. The arrow buttons ask GetNextPrePatientViewModel for a neighbour of the current id and
 * patient. Both observers turn the response body into a JSONObject and hand it to
 * showPrescriptionData, which picks the image layout or the e-prescription layout from
 * prescriptionType and records id, appId, imgURL, ext and title. Those fields are shared state:
 * the arrows read id and pId, and the download button reads imgURL or appId to choose between a
 * file download and a web view.
 */
package com.nordario.doctorapp.documentModule.ui;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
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
import com.nordario.doctorapp.documentModule.viewmodel.GetNextPrePatientViewModel;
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

public class PatientPrescriptionSlideShowDialogActivity extends AppCompatActivity {
    /**
     * id is the id of the prescription now on screen, overwritten by showPrescriptionData from
     * each response; the arrows send it together with pId, which is read once from the intent.
     */
    long id,pId,dId;
    /**
     * appId starts as the intent's appointment id. It is cleared for image prescriptions and
     * replaced by the response's appointment id for e-prescriptions. The download button only uses
     * it when imgURL is empty.
     */
    String appId="";
    ImageView prescImg,imageView;
    RelativeLayout rLayout,ePrescLayout;
    List<PrescribedMedicines> prescribedMedicines;
    List<PrescribedTest> prescribedTests;
    private TestAdapter testAdapter;
    private MedicineAdapter medicineAdapter;
    ProcedureAdapter procedureAdapter;
    TextView patientName, patientAge, drName,prescDate;
    public Button btBuyMedicine,btnBookTest;
    GetPrescriptionFromAppointmentIdViewModel mViewModel;
    GetNextPrePatientViewModel getNextPreViewModel;
    Gson gson;
    Kalendar kalendar = new Kalendar();
    TextView name, suggestion, createdate, followup, diagnosis, complaintss;
    TextView testHeading, medicineHeading,procedureHeader;
    RecyclerView testRecyclerView, medicineRecyclerView, procedureRecyclerView;
    LinearLayoutManager  layoutManager1, layoutManager2,layoutManager3;
    DividerItemDecoration dividerItemDecoration, dividerItemDecoration1;
    ImageView img_download,arrow_backward,arrow_forward,downloadPrescription;
    private RotateLoading rotateLoading;
    Toolbar toolbar;
    LinearLayout llWeight,llHeight,llBmi,llTemperature,llBloodPressure,llSpo2,llPulseRate,llRespiratoryRate,llOtherRemarks;
    TextView bp,weight,height,bmi,respiratoryRate,pulseRate,tvSurgery,tvExamination,tvAdmission,spo2,temperature,examinationHeader;
    CardView cvDiagnosis,vitalsCard,cvRemarksAndFollowUpd;
    LinearLayout llSurgery,llAdmission,llVitals,llFollowUpDate;
    TextView tvDiagnosesHeader,medicationsHeader,investigationHeader;
    CardView adviceCard;
    View viewCompaintsExamination,viewOtherRemarks;
    /**
     * imgURL, ext and title describe the file of an image prescription; imgURL is reset to empty
     * for e-prescriptions, and that empty value is what routes the download button to the web
     * view.
     */
    String imgURL = "",title="",ext="";
    List<String>procedureList;
    public final String TAG=PrescriptonSlideShowDialogActivity.class.getCanonicalName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_prescription_slide_show_dialog);
        // Both extras are read as strings; patientId must be decimal text, because Long.parseLong
        // throws NumberFormatException on null or non-numeric input, and that happens here before
        // any view is bound.
        appId = getIntent().getStringExtra("appId");
        pId=Long.parseLong(getIntent().getStringExtra("patientId"));
        tvDiagnosesHeader =(TextView)findViewById(R.id.tvDiagnosesHeader);
        patientName =(TextView)findViewById(R.id.patientName);
        adviceCard =(CardView) findViewById(R.id.adviceCard);
        llAdmission =(LinearLayout)findViewById(R.id.llAdmission);
        llVitals =(LinearLayout)findViewById(R.id.llVitals);
        llSurgery =(LinearLayout)findViewById(R.id.llSurgery);
        vitalsCard =(CardView) findViewById(R.id.vitalsCard);
        patientAge =(TextView)findViewById(R.id.patientAge);
        btBuyMedicine =(Button)findViewById(R.id.btBuyMedicine);
        btnBookTest =(Button)findViewById(R.id.btnBookTest);
        drName =(TextView)findViewById(R.id.drName);
        prescDate =(TextView)findViewById(R.id.prescDate);
        ePrescLayout =(RelativeLayout)findViewById(R.id.ePrescLayout);
        prescImg =(ImageView)findViewById(R.id.prescImg);
        medicationsHeader =(TextView)findViewById(R.id.medicationsHeader);
        investigationHeader =(TextView)findViewById(R.id.investigationHeader);
        examinationHeader =(TextView)findViewById(R.id.examinationHeader);

        rLayout =(RelativeLayout)findViewById(R.id.rLayout);
        bp =(TextView)findViewById(R.id.bloodPressure);
        weight =(TextView)findViewById(R.id.weight);
        height =(TextView)findViewById(R.id.height);
        bmi =(TextView)findViewById(R.id.bmi);
        tvExamination =(TextView)findViewById(R.id.tvExamination);
        pulseRate =(TextView)findViewById(R.id.pulseRate);
        tvAdmission =(TextView)findViewById(R.id.tvAdmission);
        viewCompaintsExamination =(View) findViewById(R.id.viewCompaintsExamination);
        tvSurgery =(TextView)findViewById(R.id.tvSurgery);
        respiratoryRate =(TextView)findViewById(R.id.respiratoryRate);
        temperature =(TextView)findViewById(R.id.temperature);
        spo2 =(TextView)findViewById(R.id.spo2);
        name =(TextView)findViewById(R.id.doctorName);
        suggestion =(TextView)findViewById(R.id.suggestions);
        createdate =(TextView)findViewById(R.id.createDatw);
        followup =(TextView)findViewById(R.id.followUpDate);
        complaintss =(TextView)findViewById(R.id.complaints);
        diagnosis =(TextView)findViewById(R.id.diagnoses);
        testHeading =(TextView)findViewById(R.id.testHeading);
        medicineHeading =(TextView)findViewById(R.id.medicineHeading);
        testRecyclerView =(RecyclerView)findViewById(R.id.testRecyclerView);
        medicineRecyclerView =(RecyclerView)findViewById(R.id.medicineRecyclerView);
        downloadPrescription =(ImageView)findViewById(R.id.downloadPrescription);
        llWeight = (LinearLayout)findViewById(R.id.llWeight);
        llHeight = (LinearLayout)findViewById(R.id.llHeight);
        llBmi = (LinearLayout)findViewById(R.id.llBmi);
        llTemperature = (LinearLayout)findViewById(R.id.llTemperature);
        llBloodPressure = (LinearLayout)findViewById(R.id.llBloodPressure);
        llPulseRate = (LinearLayout)findViewById(R.id.llPulseRate);
        llSpo2 = (LinearLayout)findViewById(R.id.llSpo2);
        llRespiratoryRate = (LinearLayout)findViewById(R.id.llRespiratoreRate);
        llOtherRemarks = (LinearLayout)findViewById(R.id.llOtherRemarks);
        cvDiagnosis =(CardView) findViewById(R.id.cvDiagnosis);
        llFollowUpDate =(LinearLayout)findViewById(R.id.llFollowUpDate);
        cvRemarksAndFollowUpd =(CardView) findViewById(R.id.cvRemarksAndFollowUpd);
        viewOtherRemarks =(View) findViewById(R.id.viewOtherRemarks);
        procedureHeader = (TextView) findViewById(R.id.procedureHeader);
        procedureRecyclerView = (RecyclerView) findViewById(R.id.procedureRecyclerView);

        // Both content layouts stay hidden until the first response arrives, so the user sees only
        // the spinner started below instead of empty fields.
        rLayout.setVisibility(View.GONE);
        ePrescLayout.setVisibility(View.GONE);
        // Each RecyclerView gets its own LinearLayoutManager, since a layout manager can be
        // attached to only one RecyclerView at a time; showPrescriptionData reattaches these same
        // instances on every load.
        layoutManager3=new LinearLayoutManager(this);
        layoutManager2 = new LinearLayoutManager(this);
        layoutManager1 = new LinearLayoutManager(this);

        // Divider for the medicine list that leaves no gap below the last row: with 3 items, total
        // is 2, so the child at adapter position 2 gets empty offsets while positions 0 and 1 get
        // the normal divider offset.
        dividerItemDecoration1 = new DividerItemDecoration(this, layoutManager2.getOrientation()) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int total = parent.getAdapter().getItemCount() - 1;
                if (position == total) {
                    outRect.setEmpty();
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }

        };

        // Same last-row rule for the test list; it is a separate instance so each list can add and
        // remove its own decoration independently.
        dividerItemDecoration = new DividerItemDecoration(this, layoutManager1.getOrientation()) {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int total = parent.getAdapter().getItemCount() - 1;
                if (position == total) {
                    outRect.setEmpty();
                } else {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            }

        };

        img_download =(ImageView)findViewById(R.id.img_download);
        arrow_backward =(ImageView)findViewById(R.id.arrow_backward);
        arrow_forward =(ImageView)findViewById(R.id.arrow_forward);
        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        // The spinner is stopped only by the response observers, not by showPrescriptionData, so
        // it keeps turning for as long as no response is delivered.
        rotateLoading.start();
        rotateLoading.setVisibility(View.VISIBLE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Prescribed Prescription");

        // The toolbar's up arrow simply closes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Starts the first load. LiveData delivers results only once the activity is at least
        // started, so the click listeners below are already in place when showPrescriptionData
        // first runs.
        getPrescriptionFromAppointmentId();

        img_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty imgURL means an image prescription is shown: its file is fetched
                // from the server base plus the relative URL and saved with ext prefixed by a dot
                // (ext "pdf" gives ".pdf") under title. Otherwise the e-prescription is opened as
                // a server page in LabReportsWeb.
                if (!imgURL.equalsIgnoreCase("")){
                    new  DownloadFileTask (PatientPrescriptionSlideShowDialogActivity.this, SettingsUtil.getServer() + imgURL, "." + ext, title).execute();

                }else{
                    Intent webIntent = new Intent(PatientPrescriptionSlideShowDialogActivity.this, LabReportsWeb.class);
                    // appId here is the one set by the latest e-prescription response, so the page
                    // matches what is displayed; hed=no is sent as given and appId also serves as
                    // the file title.
                    webIntent.putExtra("webUrl", SettingsUtil.getServer() + "/showprescription/download?appointmentID=" + appId + "&hed=no");
                    webIntent.putExtra("toolbarText", "Patient E-Prescription");
                    webIntent.putExtra("fileTitle", appId);
                    startActivity(webIntent);

                }

            }
        });
        //Open Next Prescription
        arrow_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before requesting, everything belonging to the old prescription is hidden so it
                // is not shown while the next one loads. Both dividers are removed because
                // showPrescriptionData adds them again on every load. Without the removal each
                // step would attach another copy, and RecyclerView adds the offsets of every
                // attached decoration together.
                rotateLoading.start();
                rotateLoading.setVisibility(View.VISIBLE);

                rLayout.setVisibility(View.GONE);
                ePrescLayout.setVisibility(View.GONE);
                medicineRecyclerView.removeItemDecoration(dividerItemDecoration1);
                testRecyclerView.removeItemDecoration(dividerItemDecoration);
                medicineRecyclerView.removeItemDecoration(dividerItemDecoration1);
                testRecyclerView.removeItemDecoration(dividerItemDecoration);
                medicineRecyclerView.setVisibility(View.GONE);
                arrow_backward.setVisibility(View.GONE);
                arrow_forward.setVisibility(View.GONE);
                img_download.setVisibility(View.GONE);
                patientName.setVisibility(View.GONE);
                patientAge.setVisibility(View.GONE);
                drName.setVisibility(View.GONE);
                prescDate.setVisibility(View.GONE);
                // Passes true as isFromNext with the current id and pId; the response replaces id,
                // so repeated clicks walk one prescription at a time.
                getNextPrevFromIdForPatient(id, true,pId);
            }
        });
        //Open Prev Prescription
        arrow_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as the forward arrow, except that this one also hides the test list;
                // it then requests with isFromNext false.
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
                getNextPrevFromIdForPatient(id, false,pId);
            }
        });
    }

    private void getPrescriptionFromAppointmentId() {
        // init gets appId and the role string "Patient" before the LiveData is fetched. It is
        // observed with this activity as lifecycle owner, so updates stop when the activity is
        // destroyed.
        mViewModel = ViewModelProviders.of(this).get(GetPrescriptionFromAppointmentIdViewModel.class);
        mViewModel.init(appId,"Patient");
        mViewModel.getPrescriptionFromAppointmentId().observe(this, new Observer<ResponseBody>() {
            @Override
            public void onChanged(@Nullable ResponseBody productSearchResponse) {

                try {
                    // The spinner is stopped first inside the try, so it stops even when the body
                    // is null and the next call throws. The catch takes any exception, including
                    // one thrown while showing the data, and only prints it; on an early failure
                    // the content layouts stay hidden.
                    rotateLoading.stop();
                    // ResponseBody.string() reads the whole body and closes it, so each response
                    // can be consumed only once.
                    String responsestr = productSearchResponse.string();
                    // gson must exist before showPrescriptionData, which uses it to map the JSON
                    // onto PrescriptionImgPojo or EPrescriptionPojo. Pretty printing and
                    // serializeNulls affect only serialisation, not this parsing.
                    gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();

                    JSONObject jObj = new JSONObject(responsestr);
                    showPrescriptionData(jObj);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    private void getNextPrevFromIdForPatient( long Id ,boolean isFromNext,long patientId) {
        // Each arrow click calls this again: the same view model instance is returned for this
        // activity, init is called with the current id, direction and patient, and an observer is
        // added for its LiveData.
        getNextPreViewModel = ViewModelProviders.of(this).get(GetNextPrePatientViewModel.class);
        getNextPreViewModel.init(Id,isFromNext,patientId);
        getNextPreViewModel.getNextPrevFromId().observe(this, new Observer<ResponseBody>() {
            @Override
            public void onChanged(@Nullable ResponseBody productSearchResponse) {
                // Here the spinner is stopped before the try, so a null body still stops it.
                // Errors from reading, parsing or showing are printed, and the screen keeps
                // whatever the arrow click hid.
                rotateLoading.stop();
                try {

                    String responsestr = productSearchResponse.string();
                    gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();

                    JSONObject jObj = new JSONObject(responsestr);
                    showPrescriptionData(jObj);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Fills the screen from one prescription JSON object. It first reveals the arrows, download
     * button and header fields that the arrow handlers hid, then sets the arrow states from
     * patientPosition, then fills one of the two layouts by prescriptionType. Only JSONException
     * is caught here; other exceptions reach the calling observer.
     */
    private void showPrescriptionData(JSONObject object){
        medicineRecyclerView.setFocusable(false);
        testRecyclerView.setFocusable(false);
        arrow_backward.setVisibility(View.VISIBLE);
        arrow_forward.setVisibility(View.VISIBLE);
        img_download.setVisibility(View.VISIBLE);
        patientName.setVisibility(View.VISIBLE);
        patientAge.setVisibility(View.VISIBLE);
        drName.setVisibility(View.VISIBLE);
        prescDate.setVisibility(View.VISIBLE);

        try {
            // getString throws JSONException when patientPosition is missing, which skips the rest
            // of this method and leaves the header fields visible with their previous text.
            String patientPosition=object.getString("patientPosition");

            // The three checks run in order and ignore case: "start" disables only the back arrow
            // and "end" only the forward arrow. For "disable", the first two checks enable both
            // arrows and the third then turns both off again. Any other value leaves both enabled.
            if (patientPosition.equalsIgnoreCase("start")){
                arrow_backward.setImageResource(R.drawable.non_clickable_left);
                arrow_backward.setClickable(false);
                arrow_backward.setEnabled(false);
            }else {
                arrow_backward.setImageResource(R.drawable.ic_left_arrow);
                arrow_backward.setClickable(true);
                arrow_backward.setEnabled(true);
            }
            if (patientPosition.equalsIgnoreCase("end")){
                arrow_forward.setImageResource(R.drawable.non_clickable_right);
                arrow_forward.setClickable(false);
                arrow_forward.setEnabled(false);
            }else {
                arrow_forward.setImageResource(R.drawable.ic_right_arrow);
                arrow_forward.setClickable(true);
                arrow_forward.setEnabled(true);

            }
            if (patientPosition.equalsIgnoreCase("disable")){
                arrow_backward.setImageResource(R.drawable.non_clickable_left);
                arrow_forward.setImageResource(R.drawable.non_clickable_right);
                arrow_backward.setClickable(false);
                arrow_backward.setEnabled(false);
                arrow_forward.setClickable(false);
                arrow_forward.setEnabled(false);
            }
            // equalsIgnoreCase means "IMAGE" also counts as an image prescription; every other
            // type, including a blank one, is treated as an e-prescription.
            if (object.getString("prescriptionType").equalsIgnoreCase("image")) {
                rLayout.setVisibility(View.VISIBLE);
                ePrescLayout.setVisibility(View.GONE);
                // appId is cleared and imgURL is set from the response below, so the download
                // button fetches this file instead of opening the e-prescription page.
                appId = "";
               PrescriptionImgPojo prescriptionImgPojo = gson.fromJson(object.toString(), PrescriptionImgPojo.class);
                Log.e(TAG, "onChanged: "+prescriptionImgPojo );
                // id is taken from the response, so the arrows step from the prescription now
                // shown rather than from the one first opened.
                this.id=prescriptionImgPojo.getId();
                imgURL = prescriptionImgPojo.get_filedownloadURL();
                ext = prescriptionImgPojo.get_extension();
                title = prescriptionImgPojo.get_title();
                patientName.setText(AppUtils.upperCase(prescriptionImgPojo.getPatientName()));
                // The age text is the age, then "Y/", then the gender passed through
                // AppUtils.upperCase; an age of 34 gives "34Y/" followed by the gender.
                patientAge.setText(prescriptionImgPojo.getPatientAge() + "Y/" + AppUtils.upperCase(prescriptionImgPojo.getPatientGender()));
                drName.setText(AppUtils.upperCase(prescriptionImgPojo.getDoctorName()));
                // The date line joins the month name, day and time that Kalendar derives from
                // createDate, separated by single spaces.
                prescDate.setText(kalendar.getMonthName(prescriptionImgPojo.getCreateDate()) + " " + kalendar.getDay(prescriptionImgPojo.getCreateDate()) + " " + kalendar.getTime(prescriptionImgPojo.getCreateDate()));

                // Glide cannot decode a pdf as an image, so a fixed drawable stands in for it; any
                // other extension loads imgURL through JiyoApplication.checkImageServerName.
                if (prescriptionImgPojo.get_extension().equalsIgnoreCase("pdf")){
                    Glide.with(this)
                            .load(R.drawable.prescpdf)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .dontAnimate()
                            .into(prescImg);

                }else {
                    Glide.with(JiyoApplication.getInstance()).load(JiyoApplication.checkImageServerName(imgURL)).into(prescImg);
                }
            } else {
                rLayout.setVisibility(View.GONE);
                ePrescLayout.setVisibility(View.VISIBLE);
                // imgURL is emptied and appId is taken from the response, which makes the download
                // button open the web page for this appointment.
                imgURL = "";
                EPrescriptionPojo prescriptionPojo = gson.fromJson(object.toString(), EPrescriptionPojo.class);
                Log.e(TAG, "onChanged: "+prescriptionPojo );
                this.id=prescriptionPojo.getId();
                appId = prescriptionPojo.getAppointmentId();
                patientName.setText(AppUtils.upperCase(prescriptionPojo.getPatientName()));
                patientAge.setText(prescriptionPojo.getPatientAge() + "Y/" + AppUtils.upperCase(prescriptionPojo.getPatientGender()));
                drName.setText(AppUtils.upperCase(prescriptionPojo.getDoctorName()));
                prescDate.setText(kalendar.getMonthName(prescriptionPojo.getCreateDate()) + " " + kalendar.getDay(prescriptionPojo.getCreateDate()) + " " + kalendar.getTime(prescriptionPojo.getCreateDate()));
                // The vitals card hides only when every vital is absent. Blood pressure and the
                // two rates use the empty string as absent, while temperature, SpO2, weight and
                // height use "0". BMI is not part of this test, so a prescription with only a BMI
                // keeps the card hidden.
                if (prescriptionPojo.getPatientBp().equalsIgnoreCase("") && prescriptionPojo.getPatientTemperature().equalsIgnoreCase("0") && prescriptionPojo.getPatientSpo2().equalsIgnoreCase("0") && prescriptionPojo.getPatientWeight().equalsIgnoreCase("0") && prescriptionPojo.getPatientHeight().equalsIgnoreCase("0") && prescriptionPojo.getPatientPulseRate().isEmpty() && prescriptionPojo.getPatientRespiratoryRate().isEmpty()) {
                  vitalsCard.setVisibility(View.GONE);
                }else{
                    vitalsCard.setVisibility(View.VISIBLE);
                }
                // llVitals groups weight, height and temperature and is hidden only when all three
                // are "0"; weight "70" with height and temperature "0" keeps it visible, showing
                // only the weight row.
                if (prescriptionPojo.getPatientWeight().equalsIgnoreCase("0")&&prescriptionPojo.getPatientHeight().equalsIgnoreCase("0")&&prescriptionPojo.getPatientTemperature().equalsIgnoreCase("0")){
                    llVitals.setVisibility(View.GONE);
                }else{
                    llVitals.setVisibility(View.VISIBLE);
                }


                // Each row below follows the same pattern: it is hidden when its value matches its
                // absent marker, otherwise it is shown with the value after " : ".
                if (prescriptionPojo.getPatientBp().equalsIgnoreCase("")) {
                    llBloodPressure.setVisibility(View.GONE);
                } else {
                    llBloodPressure.setVisibility(View.VISIBLE);
                    bp.setText(" : " + prescriptionPojo.getPatientBp());
                }
                if (prescriptionPojo.getPatientTemperature().equalsIgnoreCase("0")) {
                    llTemperature.setVisibility(View.GONE);
                } else {
                    llTemperature.setVisibility(View.VISIBLE);
                    temperature.setText(" : " + prescriptionPojo.getPatientTemperature());
                }
                if (prescriptionPojo.getPatientSpo2().equalsIgnoreCase("0")) {
                    llSpo2.setVisibility(View.GONE);
                } else {
                    llSpo2.setVisibility(View.VISIBLE);
                    spo2.setText(" : " + prescriptionPojo.getPatientSpo2());
                }
                if (!prescriptionPojo.getSuggestion().isEmpty()){
                    llOtherRemarks.setVisibility(View.VISIBLE);
                    suggestion.setText(prescriptionPojo.getSuggestion());
                } else {
                    llOtherRemarks.setVisibility(View.GONE);
                }
                if (!prescriptionPojo.getPatientWeight().equalsIgnoreCase("0")) {
                    llWeight.setVisibility(View.VISIBLE);
                    weight.setText(" : " + prescriptionPojo.getPatientWeight());
                } else {
                    llWeight.setVisibility(View.GONE);
                }
                if (!prescriptionPojo.getPatientHeight().equalsIgnoreCase("0")) {
                    height.setText(" : " + prescriptionPojo.getPatientHeight());
                    llHeight.setVisibility(View.VISIBLE);
                } else {
                    llHeight.setVisibility(View.GONE);
                }

                if (!prescriptionPojo.getBmiValue().isEmpty()) {
                    llBmi.setVisibility(View.VISIBLE);
                    bmi.setText(" : " + prescriptionPojo.getBmiValue());
                } else {
                    llBmi.setVisibility(View.GONE);
                }
                if (!prescriptionPojo.getPatientPulseRate().isEmpty()) {
                    llPulseRate.setVisibility(View.VISIBLE);
                    pulseRate.setText(" : " + prescriptionPojo.getPatientPulseRate());
                } else {
                    llPulseRate.setVisibility(View.GONE);
                }
                if (!prescriptionPojo.getPatientRespiratoryRate().isEmpty()) {
                    llRespiratoryRate.setVisibility(View.VISIBLE);
                    respiratoryRate.setText(" : " + prescriptionPojo.getPatientRespiratoryRate());
                } else {
                    llRespiratoryRate.setVisibility(View.GONE);
                }
                // The admission date is formatted before the check even when it is 0. That text is
                // used only when admission is advised as "yes" and the date is non-zero: "yes"
                // with date 0 gives " : yes", while a non-zero millisecond value appends the
                // formatted date in parentheses.
                Date dateAd = new Date(prescriptionPojo.getAdmissionDate());
                String dateTextAd = new SimpleDateFormat("MMM dd, yyy").format(dateAd);
                if (prescriptionPojo.getAdmissionAdvised().equalsIgnoreCase("yes")){
                    if (prescriptionPojo.getAdmissionDate()!=0) {
                        tvAdmission.setText(" : " + prescriptionPojo.getAdmissionAdvised()+"("+dateTextAd+")");

                    }else{
                        tvAdmission.setText(" : " + prescriptionPojo.getAdmissionAdvised());

                    }
                    llAdmission.setVisibility(View.VISIBLE);
                }else{
                    // When admission is not advised the row is hidden, but its text is still set
                    // so the view does not keep a previous prescription's value.
                    llAdmission.setVisibility(View.GONE);
                    tvAdmission.setText(" : " + prescriptionPojo.getAdmissionAdvised());
                }
                // Surgery follows the same rules as admission: the date appears in parentheses
                // only for "yes" with a non-zero millisecond value, and the row hides for any
                // other answer.
                Date dateSur = new Date(prescriptionPojo.getSurgeryDate());
                String dateTextSur = new SimpleDateFormat("MMM dd, yyy").format(dateSur);
                if (prescriptionPojo.getSurgeryAdvised().equalsIgnoreCase("yes")){
                    if (prescriptionPojo.getSurgeryDate()!=0) {
                        tvSurgery.setText(" : " + prescriptionPojo.getSurgeryAdvised()+"("+dateTextSur+")");

                    }
                    else {
                            tvSurgery.setText(" : " + prescriptionPojo.getSurgeryAdvised());

                    }
                    llSurgery.setVisibility(View.VISIBLE);
                }else{
                    llSurgery.setVisibility(View.GONE);
                    tvSurgery.setText(" : " + prescriptionPojo.getSurgeryAdvised());
                }
                // Follow-up arrives as a string. "0" means none; anything else is parsed as epoch
                // milliseconds, so it must be all digits. Otherwise Long.parseLong throws
                // NumberFormatException, which escapes this method's catch and is printed by the
                // calling observer.
                if (!prescriptionPojo.getFollowUp().equals("0")) {
                    llFollowUpDate.setVisibility(View.VISIBLE);
                    Date date;
                    date=new Date(Long.parseLong(prescriptionPojo.getFollowUp()));
                    String dateText = new SimpleDateFormat("MMM dd, yyy").format(date);
                    followup.setText(dateText);

                } else {
                    llFollowUpDate.setVisibility(View.GONE);
                }
                // Only the first complaint is shown; an empty list shows "-".
                if (!prescriptionPojo.getComplaints().isEmpty()){
                    complaintss.setText(prescriptionPojo.getComplaints().get(0));
                } else {
                    complaintss.setText("-");
                }
                // The diagnosis card needs a non-empty list whose first entry is non-empty. Its
                // header then names the first diagnosis type, so getDiagnosisType must hold at
                // least one entry whenever a diagnosis is shown.
                if (!prescriptionPojo.getDiagnoses().isEmpty()){
                    if (!prescriptionPojo.getDiagnoses().get(0).equals("")) {
                        cvDiagnosis.setVisibility(View.VISIBLE);
                    tvDiagnosesHeader.setText("Diagnosis (" + prescriptionPojo.getDiagnosisType().get(0) + ")" + " :");
                    diagnosis.setText(prescriptionPojo.getDiagnoses().get(0));
                }else {
                    cvDiagnosis.setVisibility(View.GONE);
                }
                }
                else {
                    cvDiagnosis.setVisibility(View.GONE);
                }
                // Only the first systemic-examination entry is shown; its header, divider and text
                // are shown or hidden together.
                if (!prescriptionPojo.getSystemicExamination().isEmpty()){
                    examinationHeader.setVisibility(View.VISIBLE);
                    tvExamination.setText(prescriptionPojo.getSystemicExamination().get(0));
                    viewCompaintsExamination.setVisibility(View.VISIBLE);
                    tvExamination.setVisibility(View.VISIBLE);
                } else {
                    examinationHeader.setVisibility(View.GONE);
                    viewCompaintsExamination.setVisibility(View.GONE);
                    tvExamination.setVisibility(View.GONE);
                }
                // The remarks card hides only when there is neither a suggestion nor a follow-up.
                // The divider inside it hides when only a suggestion exists, so it shows whenever
                // a follow-up is present.
                if (prescriptionPojo.getSuggestion().isEmpty() && prescriptionPojo.getFollowUp().equals("0")){
                    cvRemarksAndFollowUpd.setVisibility(View.GONE);
                }else {
                    cvRemarksAndFollowUpd.setVisibility(View.VISIBLE);
                }
                if (!prescriptionPojo.getSuggestion().isEmpty() && prescriptionPojo.getFollowUp().equals("0")){
                    viewOtherRemarks.setVisibility(View.GONE);
                }else {
                    viewOtherRemarks.setVisibility(View.VISIBLE);
                }
                // The layout manager and divider are attached on every load; the arrow handlers
                // remove the divider first, so only one copy is attached. A new adapter is built
                // for each load instead of updating the old one.
                medicineRecyclerView.setLayoutManager(layoutManager2);
                medicineRecyclerView.addItemDecoration(dividerItemDecoration1);
                prescribedMedicines=prescriptionPojo.getPrescribedMedicines();
                if (!prescribedMedicines.isEmpty()){
                    // The buy-medicine button is hidden whether or not medicines exist; only the
                    // header and list depend on the list being empty.
                    btBuyMedicine.setVisibility(View.GONE);
                    medicationsHeader.setVisibility(View.VISIBLE);
                    medicineRecyclerView.setVisibility(View.VISIBLE);
                    medicineAdapter = new MedicineAdapter(this, prescribedMedicines);
                    medicineRecyclerView.setAdapter(medicineAdapter);
                }else{
                    btBuyMedicine.setVisibility(View.GONE);
                    medicationsHeader.setVisibility(View.GONE);
                    medicineRecyclerView.setVisibility(View.GONE);
                }

                testRecyclerView.setLayoutManager(layoutManager1);
                testRecyclerView.addItemDecoration(dividerItemDecoration);
                prescribedTests=prescriptionPojo.getPrescribedTests();
                if (!prescribedTests.isEmpty()){
                    btnBookTest.setVisibility(View.GONE);
                    investigationHeader.setVisibility(View.VISIBLE);
                    testRecyclerView.setVisibility(View.VISIBLE);
                    // TestAdapter receives the string "patient" alongside the tests; btnBookTest
                    // is hidden in both branches, like the buy button.
                    testAdapter = new TestAdapter(PatientPrescriptionSlideShowDialogActivity.this, prescribedTests,"patient");
                    testRecyclerView.setAdapter(testAdapter);
                }else{
                    btnBookTest.setVisibility(View.GONE);
                    investigationHeader.setVisibility(View.GONE);
                    testRecyclerView.setVisibility(View.GONE);
                }
                // Procedures get no divider decoration; their header and list are shown or hidden
                // together depending on whether the list is empty.
                procedureRecyclerView.setLayoutManager(layoutManager3);
                procedureList=prescriptionPojo.getProcedures();
                if (!procedureList.isEmpty()){
                    procedureHeader.setVisibility(View.VISIBLE);
                    procedureRecyclerView.setVisibility(View.VISIBLE);
                   procedureAdapter= new ProcedureAdapter(this,procedureList);
                    procedureRecyclerView.setAdapter(procedureAdapter);
                }else{
                    procedureHeader.setVisibility(View.GONE);
                    procedureRecyclerView.setVisibility(View.GONE);
                }

                // The advice card hides only when admission and surgery are both "no" and there
                // are no medicines or tests. Procedures do not count, and any other answer, such
                // as an empty string, keeps the card visible.
                if (prescriptionPojo.getAdmissionAdvised().equalsIgnoreCase("no")&&prescriptionPojo.getSurgeryAdvised().equalsIgnoreCase("no")&&prescribedMedicines.isEmpty()&&prescribedTests.isEmpty()){
                    adviceCard.setVisibility(View.GONE);
                }
                else{
                    adviceCard.setVisibility(View.VISIBLE);
                }

            }
        } catch (JSONException e) {
            // Only JSON errors are caught and printed here; whatever was already filled in stays
            // on screen.
            e.printStackTrace();
        }
    }
}
