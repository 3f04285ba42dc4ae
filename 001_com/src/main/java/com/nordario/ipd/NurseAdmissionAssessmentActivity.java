/*
 * Collects a nurse admission assessment for an inpatient and submits it. onCreate reads ipdId and
 * patientName from the Intent, fills four Spinners from fixed string arrays and wires the submit
 * button. The click handler checks three required text fields in order. Only when all three are
 * filled does it start the spinner and call setNurseAssesment, which reads every field, logs the
 * built request and enqueues it. A successful response opens IpdActivity and closes this screen,
 * while every other outcome just stops the spinner and leaves the form filled in.
 */
package com.nordario.ipd;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.nordario.doctorapp.R;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NurseAdmissionAssessmentActivity extends AppCompatActivity {

    RotateLoading rotateLoading;
    Button nurseAdmissionAssessmentBtn;
    EditText patientAttendantName,patientAttendantContactNo,currentMedicine,nurseAdmissionAssessmentNote;
    private Toolbar mToolbar;
    public View thefooter;
    TextView tv_name;

    Spinner painAssessment,admissionMode,attendantRelation,patientCondition;
    /**
     * The option text, not its index, is what gets submitted, so rewording an entry here changes
     * the stored value. A spinner with an adapter starts at position 0, so an untouched pain
     * spinner sends "No Hurt".
     */
    String[] painAssessmentSpinnerArray = { "No Hurt", "Hurts Little Bit", "Hurts Little More", "Hurts Even More", "Hurts Whole Lot", "Hurts Worst" };
    String[] addmissionModeSpinnerArray = { "Walking", "WheelChair", "Stretcher" };
    String[] attendentRelationSpinnerArray = { "Mother", "Father", "Wife", "Husband", "Daughter", "Son", "Cousin", "Sister", "Brother", "Other" };
    String[] patientConditionSpinnerArray = { "Conscious", "Unconscious", "Disoriented" };

    /**
     * ipdId goes into the submission to name the admission. patientName is only shown in tv_name.
     */
    String ipdId;
    String patientName;

    /**
     * true starts and shows the spinner. false hides and stops it, but only when it is currently
     * started.
     */
    public void rotatingProgressBarStop(boolean status) {
        if (status) {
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
        setContentView(R.layout.activity_nurse_admission_assessment);

        ipdId = getIntent().getStringExtra("ipdId");
        patientName = getIntent().getStringExtra("patientName");

        mToolbar = (Toolbar) findViewById(com.kx.commanlibraby.R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Admission Assessment");

        thefooter = (View) findViewById(R.id.footer);
        thefooter.setVisibility(View.GONE);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        // It stays hidden until a submit passes validation.
        rotateLoading.setVisibility(View.GONE);


        painAssessment = (Spinner) findViewById(R.id.painAssessment);
        admissionMode = (Spinner) findViewById(R.id.admissionMode);
        attendantRelation = (Spinner) findViewById(R.id.attendantRelation);
        patientCondition = (Spinner) findViewById(R.id.patientCondition);

        patientAttendantName = (EditText) findViewById(R.id.patientAttendantName);
        patientAttendantContactNo = (EditText) findViewById(R.id.patientAttendantContactNo);
        currentMedicine = (EditText) findViewById(R.id.currentMedicine);
        nurseAdmissionAssessmentNote = (EditText) findViewById(R.id.nurseAdmissionAssessmentNote);

        tv_name = (TextView) findViewById(R.id.tv_name);
        // TextView shows a null extra as empty text.
        tv_name.setText(patientName);

        nurseAdmissionAssessmentBtn = (Button) findViewById(R.id.nurseAdmissionAssessmentBtn);

        // Each spinner uses the platform's simple item layout for its closed view and a one-line
        // row for its dropdown list.
        ArrayAdapter<String> painAssessmentSpinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, painAssessmentSpinnerArray);
        painAssessmentSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        painAssessment.setAdapter(painAssessmentSpinnerArrayAdapter);

        ArrayAdapter<String> addmissionModeSpinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, addmissionModeSpinnerArray);
        addmissionModeSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        admissionMode.setAdapter(addmissionModeSpinnerArrayAdapter);

        ArrayAdapter<String> attendentRelationSpinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, attendentRelationSpinnerArray);
        attendentRelationSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        attendantRelation.setAdapter(attendentRelationSpinnerArrayAdapter);

        ArrayAdapter<String> patientConditionSpinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, patientConditionSpinnerArray);
        patientConditionSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        patientCondition.setAdapter(patientConditionSpinnerArrayAdapter);

        nurseAdmissionAssessmentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in this order, and only the first empty one is reported.
                // trim() makes whitespace-only input count as empty. The assessment note is not
                // checked, so it may be sent blank.
                if (TextUtils.isEmpty(patientAttendantName.getText().toString().trim())) {
                    Snackbar.make(v, "Please Enter the Patient Attendant Name ", Snackbar.LENGTH_LONG).show();
                }else if (TextUtils.isEmpty(patientAttendantContactNo.getText().toString().trim())) {
                    Snackbar.make(v, "Please Enter the Patient Attendant Contact Number", Snackbar.LENGTH_LONG).show();
                }else if (TextUtils.isEmpty(currentMedicine.getText().toString().trim())) {
                    Snackbar.make(v, "Please Enter the Current Medicine", Snackbar.LENGTH_LONG).show();
                }else {
                    // The spinner starts before the request. Every path in setNurseAssesment stops
                    // it again.
                    rotatingProgressBarStop(true);
                    setNurseAssesment();
                }

            }
        });

    }

    public void setNurseAssesment() {
        try {

            // The text is trimmed the same way as in validation, so the values sent match the ones
            // that were checked.
            String paName             = patientAttendantName.getText().toString().trim();
            String paContact          = patientAttendantContactNo.getText().toString().trim();
            String currentMedicineStr = currentMedicine.getText().toString().trim();
            String nurseAssesNotesStr = nurseAdmissionAssessmentNote.getText().toString().trim();
            // Each adapter holds Strings, so toString() yields the exact option text chosen, or
            // item 0 if the user never changed it.
            String painAssessmentStr  = painAssessment.getSelectedItem().toString();
            String admissionModeStr   = admissionMode.getSelectedItem().toString();
            String attendantRelationStr = attendantRelation.getSelectedItem().toString();
            String patientConditionStr = patientCondition.getSelectedItem().toString();

            ApiInterface apiService = ApiClient.getClientAuthentication().create(ApiInterface.class);
            // Every argument is a String, so swapping two would still compile. Their order must
            // match the parameter order of ApiInterface.setNurseAssesment. The last argument is
            // the empty JSON text "{}".
            Call<ResponseBody> call = apiService.setNurseAssesment(ipdId,admissionModeStr,paName,paContact,attendantRelationStr,patientConditionStr,currentMedicineStr,painAssessmentStr,nurseAssesNotesStr,new JSONObject().toString());
            // call.request() builds the HTTP request without sending it, so the request can be
            // logged before enqueue.
            Request request = call.request();
            try{
                Buffer requestBuffer = new Buffer();
                // Builds one log text from the request line, the headers and, when present, the
                // body decoded with the platform default charset. The body is written into a local
                // Buffer, so the request itself is left as it was for the real send.
                String body = request.toString()+ "headers: " + request.headers()+"\n";
                if (request.body() != null) {
                    request.body().writeTo(requestBuffer);
                    body += "Body : " + requestBuffer.readString(Charset.defaultCharset());
                }
                Log.e("data--", body + "");
            }catch (IOException e){
                // A failure while copying the body only prints a stack trace, and the call is
                // still enqueued below.
                e.printStackTrace();
            }

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // On a 2xx response the spinner stops, a toast confirms the save, IpdActivity
                    // opens and this screen finishes, so back does not return to the submitted
                    // form.
                    if (response.isSuccessful()) {
                        rotatingProgressBarStop(false);
                        Toast.makeText(NurseAdmissionAssessmentActivity.this, "Data updated successfully", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(NurseAdmissionAssessmentActivity.this, IpdActivity.class));
                        finish();
                    } else {
                        // On a non-2xx response only the spinner stops, and the entered values
                        // stay for another attempt.
                        rotatingProgressBarStop(false);
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Appending "" keeps a null message from reaching Log.e as null.
                    Log.e("Exception", t.getMessage() + "");
                    rotatingProgressBarStop(false);
                }
            });

        } catch (Exception e) {
            // Any exception while reading fields or building the call only stops the spinner, with
            // no message to the user.
            rotatingProgressBarStop(false);
        }
    }
}
