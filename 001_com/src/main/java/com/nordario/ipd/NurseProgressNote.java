/*
 * Collects a nurse's checklist answers, pain grade and remarks for the admission given by the
 * "ipdId" extra and posts them in a single request. The save button starts the loading spinner and
 * then calls progressReport. That method turns each checkbox into "Yes" or "No", reads the spinner
 * and the note, and enqueues the request. The spinner is stopped again on success, on failure and
 * when building the request throws. The patient name and toolbar title come from the "patientName"
 * and "title" extras and are only displayed.
 */
package com.nordario.ipd;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.nordario.doctorapp.R;
import com.victor.loading.rotate.RotateLoading;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form for a nurse's progress report on an admission: the care checklist, pain assessment and
 * remarks. On a successful send it returns result code 1 and closes.
 */
public class NurseProgressNote extends AppCompatActivity {
    CheckBox patientStable, medicineGiven, vitalRecorded, backCare, oralSuction, dressingDone, planForSurgery, handOverGiven;
    Spinner spnPainAssessment;
    EditText etNotes;
    Button btdSave;
    String ipdId, patientName;
    RotateLoading rotateLoading;

    /**
     * true starts and shows the spinner; false hides and stops it only if it is running, so a
     * repeated false call does nothing.
     */
    public void rotatingProgressBarStop(boolean flag) {
        if (flag) {
            rotateLoading.start();
            rotateLoading.setVisibility(View.VISIBLE);
        } else if (rotateLoading.isStart()) {
            rotateLoading.setVisibility(View.GONE);
            rotateLoading.stop();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_progress_note);
        ipdId = getIntent().getStringExtra("ipdId");
        patientName = getIntent().getStringExtra("patientName");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        // Hidden at start; it appears only after Save is pressed.
        rotateLoading.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_name)).setText(patientName);
        patientStable = (CheckBox) findViewById(R.id.chkPatientStable);
        medicineGiven = (CheckBox) findViewById(R.id.chkMedicineGiven);
        vitalRecorded = (CheckBox) findViewById(R.id.chkVitalRecorded);
        backCare = (CheckBox) findViewById(R.id.chkBackCare);
        oralSuction = (CheckBox) findViewById(R.id.chkOralSuction);
        dressingDone = (CheckBox) findViewById(R.id.chkDressingDone);
        planForSurgery = (CheckBox) findViewById(R.id.chkPlanForSurgery);
        handOverGiven = (CheckBox) findViewById(R.id.chkHandOverGiven);
        etNotes = (EditText) findViewById(R.id.etNote);
        spnPainAssessment = (Spinner) findViewById(R.id.spdPainAssessment);
        // The choices come from a string array resource, and the selected item is later sent as
        // its display text.
        spnPainAssessment.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.painAssessmentSpinnerArray)));
        btdSave = (Button) findViewById(R.id.btdSave);
        btdSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is started before the request, and progressReport's callbacks or
                // catch block are what stop it.
                rotatingProgressBarStop(true);
                progressReport();
            }
        });
    }

    /**
     * Maps a checkbox to the "Yes" or "No" string the report sends for each checklist item.
     */
    private static String yesNo(CheckBox checkBox) {
        return checkBox.isChecked() ? "Yes" : "No";
    }

    /**
     * Sends the report as the nurse stored under "ownerId", with the role "Nurse".
     */
    public void progressReport() {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // "ownerId" is stored as a string. When it is missing, the default "" makes parseLong
            // throw, and the catch below then stops the spinner without sending anything.
            long userId = Long.parseLong(preferences.getString("ownerId", ""));
            ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
            // Arguments follow the API method's order: admission id, user id and role, then the
            // eight checklist answers from patientStable to handOverGiven, then the pain grade,
            // the remarks and finally an empty JSON object, "{}".
            Call<ResponseBody> call = apiInterface.postNurseProgressReport(ipdId, userId, "Nurse",
                    yesNo(patientStable), yesNo(medicineGiven), yesNo(vitalRecorded), yesNo(backCare),
                    yesNo(oralSuction), yesNo(dressingDone), yesNo(planForSurgery), yesNo(handOverGiven),
                    spnPainAssessment.getSelectedItem().toString(), etNotes.getText().toString(), new JSONObject().toString());
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    rotatingProgressBarStop(false);
                    // On a non-success status, the spinner has already stopped and the screen
                    // stays open with no message, so Save can be pressed again.
                    if (response.isSuccessful()) {
                        Toast.makeText(getApplicationContext(), "Data sent Successfully", Toast.LENGTH_SHORT).show();
                        // Result code 1 tells the calling screen that a report was saved; leaving
                        // by back press keeps the default cancelled result.
                        setResult(1);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("Exception", "" + t.getMessage());
                    rotatingProgressBarStop(false);
                }
            });
        } catch (Exception e) {
            // Reached only for errors thrown before the call is queued, such as a bad "ownerId";
            // stopping the spinner here keeps it from running forever.
            rotatingProgressBarStop(false);
        }
    }
}
