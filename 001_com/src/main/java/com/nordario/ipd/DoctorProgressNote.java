/*
 * Records a doctor's progress note for an inpatient stay: a pain level chosen from a spinner plus
 * free-text remarks. onCreate reads ipdId and patientName, fills the spinner from the
 * painAssessmentSpinnerArray resource with the first entry selected, and wires the save button.
 * Each tap starts the loader and calls progressNote, which reads the form into the painAssessment
 * and remark fields and posts them with the stored userId. Whichever callback runs stops the
 * loader, and a 2xx reply returns result code 1 and closes the screen.
 */
package com.nordario.ipd;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoctorProgressNote extends AppCompatActivity {
    EditText etNotes;
    Spinner spnPainAssessment;
    Button btdSave;
    /**
     * These are overwritten from the form at the start of each progressNote call and are only read
     * within that call.
     */
    String painAssessment;
    String remark;
    String ipdId,patientName;
    TextView tv_name;
    public View thefooter;

    private Toolbar mToolbar;
    RotateLoading rotateLoading;

    /**
     * Starts and shows the loader for true; for false it hides and stops it only if it is running,
     * so extra stop calls do nothing.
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
        setContentView(R.layout.activity_doctor_progress_note);

        ipdId=getIntent().getStringExtra("ipdId");
        patientName=getIntent().getStringExtra("patientName");
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Progress Note");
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
        etNotes=(EditText)findViewById(R.id.etNote);
        spnPainAssessment=(Spinner)findViewById(R.id.spdPainAssessment);
        btdSave=(Button)findViewById(R.id.btdSave);
        tv_name=(TextView)findViewById(R.id.tv_name) ;
        tv_name.setText(patientName);

    // pain assessment spinner
    ArrayAdapter<String> painAssessment = new ArrayAdapter<String>(this,
            android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.painAssessmentSpinnerArray));
        // The labels come from a string-array resource, and because no separate dropdown layout is
        // set, simple_spinner_dropdown_item serves both the closed and the open spinner.
        spnPainAssessment.setAdapter(painAssessment);
        // Selecting index 0 makes the first array entry the starting value, so getSelectedItem
        // returns an item whenever the array is non-empty.
        spnPainAssessment.setSelection(0);

        btdSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is checked before sending: an empty note is posted as it is.
                rotatingProgressBarStop(true);
                progressNote();
            }
        });
    }
    /*
     * Sends the progress note
     * */
    public void progressNote() {
        try {
            painAssessment = spnPainAssessment.getSelectedItem().toString();
            // Unlike the initial assessment form, the note text is sent without trim().
            remark = etNotes.getText().toString();
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // A missing or non-numeric userId makes Long.parseLong throw below; the catch then
            // stops the loader and nothing is sent.
            String userId = preferences.getString("userId", "");
            ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
            // Arguments are positional: the inpatient id, the numeric user id, the fixed string
            // "Doctor", the pain label and the remark.
            Call<ResponseBody> call = apiInterface.postProgressNote(ipdId, Long.parseLong(userId), "Doctor", painAssessment, remark);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only a 2xx response closes the screen with result 1; any other status stops the loader and shows a message.
                    if (response.isSuccessful()) {
                        rotatingProgressBarStop(false);
                        Toast.makeText(getApplicationContext(), "Data sent Successfully", Toast.LENGTH_SHORT).show();
                        // This intent and result code 1 are handed back to the caller before
                        // finish closes the screen.
                        Intent in = new Intent(DoctorProgressNote.this, PrescriptionFormFragment.class);
                        setResult(1, in);
                        finish();
                    } else {
                        rotatingProgressBarStop(false);
                        Toast.makeText(getApplicationContext(), "Failed to send data", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network or parsing failures are logged and the loader stopped, with no
                    // message to the user.
                    Log.e("Exception", String.valueOf(t.getMessage()));
                    rotatingProgressBarStop(false);
                }
            });
        } catch (Exception e) {
            // Any exception while reading the form or building the call only stops the loader.
            rotatingProgressBarStop(false);

        }

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
