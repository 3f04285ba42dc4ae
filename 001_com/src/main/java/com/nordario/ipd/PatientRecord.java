/*
 * Shows one patient's record screen. onCreate reads the entry id and clinical note type from the
 * launching intent, binds the views, shows a spinner and calls getdata, which sends one Retrofit
 * request for the record details. When the response arrives, the callback builds a list adapter
 * from the whole body and fills one text view per vital sign from the first vitals entry. It then
 * fills the discharge card from the first discharge summary and finally reveals the main record
 * layout. Each field is filled in its own try block, so a missing or empty part hides only that
 * view and the rest still show.
 */
package com.nordario.ipd;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.nordario.doctorapp.R;
import com.victor.loading.rotate.RotateLoading;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatientRecord extends AppCompatActivity {
    LinearLayout linear_Pain_Assessment,linear_Remarks,linear_History_Of_Present_Illness,linear_Plan_Of_Action,linear_Family_History;
    TextView examinationView, conditionAtDischargeView, reasonForAdmissionView, patientInvestigationView, hospitalCourseView;
    RecyclerView recyclerView;
    PatientRecordAdapter adapter;
    private LinearLayoutManager layoutManager;
    private TextView multiComplaint;
    private Toolbar mToolbar;
    private TextView tv_weight,tv_temperature,tv_bloodPressure,tv_pulseOximeter,tv_height,
            tv_diabetic,tv_spirometer,tv_urine;
    RotateLoading rotateLoading;
    LinearLayout recordMainView;
    CardView dischargeView;
    /**
     * The entry id and note type come from intent extras in onCreate and are both sent by getdata;
     * the note type also picks the toolbar title.
     */
    String entryId;
    String clinicalNoteType;
    /**
     * Holds the discharge summaries from the latest response; only the first element is shown on
     * screen.
     */
    List<PatientDetailsPojo.DischargeSummary> dischargeSummaries;
    /**
     * Despite the name, true starts and shows the spinner and false hides and stops it. The false
     * branch acts only while the spinner is running, so calling it twice or before a start does
     * nothing, and both branches skip a null spinner.
     */
    public void rotatingProgressBarStop(boolean display) {

        if (display) {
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
/**
 * Footer view, hidden in onCreate and not shown again by this class.
 */
View thefooter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_record);
        // The title check below calls a method on the note type, so this screen needs that extra
        // to be present.
        entryId = getIntent().getStringExtra("entryId");
        clinicalNoteType = getIntent().getStringExtra("clinicalNoteType");

        linear_Pain_Assessment = (LinearLayout) findViewById(R.id.linear_Pain_Assessment);
        examinationView = (TextView) findViewById(R.id.examinationView);
        conditionAtDischargeView = (TextView) findViewById(R.id.conditionAtDischargeView);
        reasonForAdmissionView = (TextView) findViewById(R.id.reasonForAdmissionView);
        patientInvestigationView = (TextView) findViewById(R.id.patientInvestigationView);
        hospitalCourseView = (TextView) findViewById(R.id.hospitalCourseView);
        dischargeView = (CardView) findViewById(R.id.dischargeView);
        thefooter = (View) findViewById(R.id.footer);
        thefooter.setVisibility(View.GONE);
        mToolbar = (Toolbar) findViewById(com.kx.commanlibraby.R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Matching ignores case, so patientDischarge in any casing gives the discharge title; any
        // other value, including an empty string, gives the care data title.
        if (clinicalNoteType.equalsIgnoreCase("patientDischarge")){
            getSupportActionBar().setTitle("Discharge Summary");
        }
        else{
            getSupportActionBar().setTitle("Patient Care Data");
        }
        recyclerView = findViewById(R.id.recyclerview);
        multiComplaint = findViewById(R.id.multiComplaint);
        tv_weight = findViewById(R.id.tv_weight);
        tv_temperature = findViewById(R.id.tv_temperature);
        tv_bloodPressure = findViewById(R.id.tv_bloodPressure);
        tv_pulseOximeter = findViewById(R.id.tv_pulseOximeter);
        tv_height = findViewById(R.id.tv_height);
        tv_diabetic = findViewById(R.id.tv_diabetic);
        tv_spirometer = findViewById(R.id.tv_spirometer);
        tv_urine = findViewById(R.id.tv_urine);
        recordMainView = findViewById(R.id.recordMainView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter field is still null here, so the list starts empty until the response
        // callback creates and attaches a real adapter.
        recyclerView.setAdapter(adapter);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The spinner is hidden first and then started and shown by rotatingProgressBarStop(true);
        // it stays up until a response arrives.
        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading_main);
        rotateLoading.setVisibility(View.GONE);
        rotatingProgressBarStop(true);
        getdata();
    }

    public void getdata(){

        // The request body is a JSON object with the single key clinicalNoteType, for example
        // {"clinicalNoteType":"patientDischarge"}.
        JSONObject jsonObject=new JSONObject();
        // put declares the checked JSONException, hence the try; if it threw, the empty object {}
        // would be sent instead.
        try {
            jsonObject.put("clinicalNoteType",clinicalNoteType);

        }
        catch (Exception e){

        }
        Log.e("value",entryId+"     "+jsonObject.toString());

        // The entry id is passed as its own argument and the JSON as a string; how both map onto
        // the request is set by ApiInterface.
        ApiInterface apiInterface= ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<PatientDetailsPojo> call=apiInterface.getMetaDataDetail4(entryId,jsonObject.toString());
        // enqueue runs the call off the main thread, and on Android Retrofit posts onResponse and
        // onFailure back to the main thread, so the views can be changed directly inside them.
        call.enqueue(new Callback<PatientDetailsPojo>() {
            @Override
            public void onResponse(Call<PatientDetailsPojo> call, Response<PatientDetailsPojo> response) {

                // A non-success status or an empty body stops the spinner and returns early, so
                // recordMainView stays hidden and no field is filled.
                if (!response.isSuccessful() || response.body() == null) {
                    Log.e("Failure", "status " + response.code());
                    rotatingProgressBarStop(false);
                    return;
                }
                PatientDetailsPojo patientDetailsPojo =response.body();

                // A new adapter is built from the whole response body on each response and
                // replaces the null one attached in onCreate.
                adapter=new PatientRecordAdapter(getBaseContext(),response.body());
                adapter.notifyDataSetChanged();
                recyclerView.setAdapter(adapter);


                rotatingProgressBarStop(false);
                try {
                    // Each vital block reads element 0 of the vitals list and of that vital's own
                    // list. A null or empty list throws, and the catch hides the view; if the
                    // chain succeeds but the value is null, the view is left as it was. A height
                    // of 170 shows as "Height :170" with no unit.
                    if (response.body().getVitals().get(0).getHeight().get(0).getUserHeight()!=null){
                        tv_height.setText("Height :"+ response.body().getVitals().get(0).getHeight().get(0).getUserHeight());
                        tv_height.setVisibility(View.VISIBLE);
                    }

}catch (Exception e){
                    Log.e("Exception",e.getMessage());
                    tv_height.setVisibility(View.GONE);
                }
                try {
                    // Only the first complaint of the first prescription is shown, as the raw
                    // string.
                    if (response.body().getVitals().get(0).getPrescription().get(0).getComplaints().get(0)!=null){
                        multiComplaint.setText(response.body().getVitals().get(0).getPrescription().get(0).getComplaints().get(0));
                        multiComplaint.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    Log.e("Exception",e.getMessage());
                    multiComplaint.setVisibility(View.GONE);
                }
                try {
                    if (response.body().getVitals().get(0).getWeight().get(0).getUserWeight() !=null){
                        // A weight of 70 shows as "Weight : 70 kgs".
                        tv_weight.setText("Weight : "+response.body().getVitals().get(0).getWeight().get(0).getUserWeight()+" kgs");
                        tv_weight.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    Log.e("Exception",e.getMessage());
                    tv_weight.setVisibility(View.GONE);
                }
                try {
                    if (response.body().getVitals().get(0).getDiabitic().get(0).getDiabiticValue() !=null){
                        // Value and type are joined on one line, so a value of 110 with type X
                        // gives "Diabetic Value : 110 mg/dL X".
                        tv_diabetic.setText("Diabetic Value : "+response.body().getVitals().get(0).getDiabitic().get(0).getDiabiticValue()
                                +" mg/dL "+response.body().getVitals().get(0).getDiabitic().get(0).getDiabiticType());
                        tv_diabetic.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                Log.e("Exception",e.getMessage());
                tv_diabetic.setVisibility(View.GONE);
                }
                try {
                    // Only the list is null-checked here, so an empty list throws on get(0) and
                    // lands in the catch. A PR of 72 and an SPO2 of 98 give two lines, "Pulse Rate
                    // : 72 bpm" and "SPO2 : 98 %".
                    if (response.body().getVitals().get(0).getPulseoximeter() !=null){
                        tv_pulseOximeter.setText("Pulse Rate : "+response.body().getVitals().get(0).getPulseoximeter().get(0).getPR()
                                +" bpm"+"\nSPO2 : "+response.body().getVitals().get(0).getPulseoximeter().get(0).getSPO2()+ " %");
                        tv_pulseOximeter.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    Log.e("Exception",e.getMessage());
                    tv_pulseOximeter.setVisibility(View.GONE);
                }
                try {
                    if (response.body().getVitals().get(0).getTemperature().get(0).getUserTemperature()!=null){
                        // A reading of 98.6 shows as "Temperature : 98.6 degrees F".
                        tv_temperature.setText("Temperature : "+response.body().getVitals().get(0).getTemperature().get(0).getUserTemperature() +" degrees F");
                        tv_temperature.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    Log.e("Exception",e.getMessage());
                    tv_temperature.setVisibility(View.GONE);
                }

                try {
                    if (response.body().getVitals().get(0).getBloodPressure()!=null){
                        // As with the pulse block, only the list is null-checked. Systolic 120 and
                        // diastolic 80 give "Blood Pressure : 120/80 mmHg".
                        tv_bloodPressure.setText("Blood Pressure : "+response.body().getVitals().get(0).getBloodPressure().get(0).getSistolic()+"/"
                                +response.body().getVitals().get(0).getBloodPressure().get(0).getDiastolic()+" mmHg");
                        tv_bloodPressure.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    Log.e("Exception",e.getMessage());
                    tv_bloodPressure.setVisibility(View.GONE);
                }

                try {
                    if (response.body().getVitals().get(0).getSpirometer()!=null){
                        // Three values go on three lines, with FVC and FEV1 in litres and PEF in
                        // litres per second, so an FVC of 3.5 gives "FVC : 3.5 Litres" on the
                        // first line.
                        tv_spirometer.setText("FVC : "+response.body().getVitals().get(0).getSpirometer().get(0).getFVC()
                                + " Litres"+"\nFEV1 : "+response.body().getVitals().get(0).getSpirometer().get(0).getFEV1()
                                + " Litres"+"\nPEF : "+response.body().getVitals().get(0).getSpirometer().get(0).getPEF()+ " Litres/sec");
                        tv_spirometer.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    Log.e("Exception",e.getMessage());
                    tv_spirometer.setVisibility(View.GONE);
                }

                try {
                    // The stored urine analysis text is shown after the "UrineAnalysis : " label.
                    if (response.body().getVitals().get(0).getUrineAnalysis().get(0).getUserUrineAnalysis()!=null){
                        tv_urine.setText("UrineAnalysis : "+response.body().getVitals().get(0).getUrineAnalysis().get(0).getUserUrineAnalysis());
                        tv_urine.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    Log.e("Exception",e.getMessage());
                    tv_urine.setVisibility(View.GONE);
                }
                try {
                    // A null summary list throws on size() and is caught, which hides the card
                    // just as an empty list does. Otherwise only the first summary fills the five
                    // text views.
                    dischargeSummaries=response.body().getDischargeSummaries();

                    if (dischargeSummaries.size()!=0){
                        examinationView.setText(dischargeSummaries.get(0).getExamination());
                        conditionAtDischargeView.setText(dischargeSummaries.get(0).getConditionAtDischarge());
                        reasonForAdmissionView.setText(dischargeSummaries.get(0).getReasonForAdmission());
                        patientInvestigationView.setText(dischargeSummaries.get(0).getPatientInvestigation());
                        hospitalCourseView.setText(dischargeSummaries.get(0).getHospitalCourse());
                        dischargeView.setVisibility(View.VISIBLE);


                    }
                    else {
                        dischargeView.setVisibility(View.GONE);
                    }


                }catch (Exception e){
                    dischargeView.setVisibility(View.GONE);
                    Log.e("Exception",e.getMessage());
                }

                // The record layout is revealed only after every section above has been set or
                // hidden, so the user never sees it half filled.
                recordMainView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(Call<PatientDetailsPojo> call, Throwable t) {
                // On a network or conversion failure only the message is logged, and the spinner
                // and the record layout are left as they are.
                Log.e("Failure",t.getMessage());
            }
        });
    }
}
