/*
 * Collects a doctor's initial assessment for an inpatient stay and posts it to the server.
 * onCreate reads the ipdId and patientName extras, fills the pain spinner from arraySpinner and
 * wires the save button. The button checks the three required text fields in order, and only when
 * all are filled does it start the loader and call setDoctorAssesment. That method reads the form
 * and sends it asynchronously through Retrofit. Its callbacks stop the loader, and on success the
 * activity returns result code 1 and closes.
 */
package com.nordario.ipd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import com.nordario.doctorapp.PrescribedPrescription.PrescriptionFormFragment;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.nordario.doctorapp.R;
import com.victor.loading.rotate.RotateLoading;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorInitialAssessmentActivity extends AppCompatActivity {
    Spinner painAssessment;
    EditText familyHistory, illnessHistory, actionPlan, doctorAssessmentNote;
    Button initialAssessementBtn;
    String ipdId,patientName;
    TextView tv_name;
    /**
     * Pain levels offered by the spinner, from least to most; the text of the chosen label, not
     * its position, is what gets sent.
     */
    String[] arraySpinner =
            {"No Hurt", "Hurts Little Bit", "Hurts Little More", "Hurts Even More", "Hurts Whole Lot", "Hurts Worst"};
    private Toolbar mToolbar;
    public View thefooter;
    RotateLoading rotateLoading;

    /**
     * When flag is true this shows and starts the loader; when false it hides and stops it only if
     * it is running, so repeated false calls from the request's several exit paths have no further
     * effect.
     */
    public void rotatingProgressBarStop(boolean flag) {
        if (flag) {
            if (rotateLoading != null) {
                rotateLoading.start();
                rotateLoading.setVisibility(View.VISIBLE);

            }

        } else {
            if (rotateLoading != null) {
                if (rotateLoading.isStart()) {
                    rotateLoading.setVisibility(View.GONE);
                    rotateLoading.stop();

                }

            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_initial_assessment);

        // The extras are read once here; ipdId is later passed unchanged to the request and
        // patientName only fills the header text.
        ipdId=getIntent().getStringExtra("ipdId");
        patientName=getIntent().getStringExtra("patientName");
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Initial Assessment");
        thefooter=findViewById(R.id.footer);
        thefooter.setVisibility(View.GONE);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rotateLoading=(RotateLoading)findViewById(R.id.rotateloading);
        rotateLoading.setVisibility(View.GONE);
        painAssessment=(Spinner)findViewById(R.id.painAssessment);
        familyHistory=(EditText)findViewById(R.id.familyHistory);
        illnessHistory=(EditText)findViewById(R.id.illnessHistory);
        actionPlan=(EditText)findViewById(R.id.actionPlan);
        doctorAssessmentNote=(EditText)findViewById(R.id.doctorAssessmentNote);
        initialAssessementBtn=(Button)findViewById(R.id.initialAssessementBtn);
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_name.setText(patientName);
        // The closed spinner uses simple_spinner_item rows, while the open list uses the one-line
        // dropdown layout set on the next line.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arraySpinner);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
        painAssessment.setAdapter(spinnerAdapter);
        initialAssessementBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in this order and stop at the first empty field, so one tap shows
                // at most one Snackbar; trim() makes whitespace-only input count as empty. The
                // doctor's note field is not checked and may be sent empty.
                if (TextUtils.isEmpty(familyHistory.getText().toString().trim())) {
                    Snackbar.make(v, "Please Enter the Family History", Snackbar.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(illnessHistory.getText().toString().trim())) {
                    Snackbar.make(v, "Please Enter History of Present Illness", Snackbar.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(actionPlan.getText().toString().trim())) {
                    Snackbar.make(v, "Please Enter Plan of Action", Snackbar.LENGTH_LONG).show();
                } else {
                    // The loader is started before the request, and each outcome of
                    // setDoctorAssesment stops it again.
                    rotatingProgressBarStop(true);
                    setDoctorAssesment();
                }
            }
        });

    }
    /*
     * DoctorInitialAssessment
     * */
    public void setDoctorAssesment() {
        try {
            String str_familyHistory = familyHistory.getText().toString().trim();
            String str_illnessHistory = illnessHistory.getText().toString().trim();
            String str_actionPlan = actionPlan.getText().toString().trim();
            String str_doctorAssessmentNote = doctorAssessmentNote.getText().toString().trim();
            String str_painAssessment = painAssessment.getSelectedItem().toString();
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The stored userId is parsed to a long below; if it is missing or not numeric,
            // Long.parseLong throws, the catch at the end stops the loader and no request is sent.
            String userId = preferences.getString("userId", "");
            // Nothing is ever put into this object, so the last argument is always the string
            // "{}".
            JSONObject jsonObject = new JSONObject();
            ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
            // Arguments are positional: pain assessment sits between illness history and plan of
            // action, and an empty string comes just before the note.
            Call<ResponseBody> call = apiInterface.setDoctorAssesment(ipdId, Long.parseLong(userId), str_familyHistory, str_illnessHistory, str_painAssessment, str_actionPlan, "", str_doctorAssessmentNote, jsonObject.toString());
            // enqueue returns at once and Retrofit delivers the callbacks later on the main
            // thread, so the loader keeps spinning until one of them runs.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        rotatingProgressBarStop(false);
                        Toast.makeText(DoctorInitialAssessmentActivity.this, "Data updated successfully", Toast.LENGTH_SHORT).show();
                        // This intent and code 1 go to setResult before finish, so a caller that
                        // started this screen for a result receives both.
                        Intent in = new Intent(DoctorInitialAssessmentActivity.this, PrescriptionFormFragment.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        setResult(1, in);
                        finish();
                    } else {
                        // A non-2xx status only stops the loader; the form stays open with its
                        // input so the doctor can tap save again.
                        rotatingProgressBarStop(false);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Transport or parsing failures are only logged and the loader stopped; the
                    // user sees no message. String.valueOf turns a null message into the text
                    // "null".
                    Log.e("Exception", String.valueOf(t.getMessage()));
                    rotatingProgressBarStop(false);
                }
            });
        } catch (Exception e) {
            // Any exception while reading the form or building the call ends here and only stops
            // the loader.
            rotatingProgressBarStop(false);

        }

    }
    @Override
    public void onBackPressed() {
        // The toolbar's up arrow also reaches this method through its click listener.
        super.onBackPressed();
        finish();
    }
}
