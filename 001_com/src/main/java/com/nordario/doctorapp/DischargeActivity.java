/*
 * Collects five free-text sections for one admission and posts them as a JSON string. onCreate
 * wires up the toolbar, the patient name and the fields. The submit button checks that the
 * condition at discharge is filled in. sendDischargeSummary builds the body with the stored
 * userId, shows the spinner and queues dischargeSummary on the authenticated client. Both
 * callbacks stop the spinner, and only a successful response closes the screen.
 */
package com.nordario.doctorapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.victor.loading.rotate.RotateLoading;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Discharge summary of one admission ("ipdId"): the fields PatientRecord shows for a discharge,
 * sent with dischargeSummary. On a successful send it returns result code 1 and closes.
 */
public class DischargeActivity extends AppCompatActivity {
    /**
     * Read only in sendDischargeSummary, once the condition field has passed its check.
     */
    EditText reasonForAdmission, examination, patientInvestigation, hospitalCourse, conditionAtDischarge;
    String ipdId;
    RotateLoading rotateLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discharge);
        // Read once here and passed as the first argument of dischargeSummary on every submit; a
        // missing extra leaves it null.
        ipdId = getIntent().getStringExtra("ipdId");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Discharge Summary");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("patientName"));
        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        rotateLoading.setVisibility(View.GONE);
        reasonForAdmission = (EditText) findViewById(R.id.reasonForAdmission);
        examination = (EditText) findViewById(R.id.examination);
        patientInvestigation = (EditText) findViewById(R.id.patientInvestigation);
        hospitalCourse = (EditText) findViewById(R.id.hospitalCourse);
        conditionAtDischarge = (EditText) findViewById(R.id.conditionAtDischarge);
        ((Button) findViewById(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the condition at discharge is required; the other four sections may be sent
                // empty. Trimming makes a field holding only spaces count as empty.
                if (TextUtils.isEmpty(conditionAtDischarge.getText().toString().trim())) {
                    Snackbar.make(v, "Please Enter the Condition at Discharge", Snackbar.LENGTH_LONG).show();
                } else {
                    sendDischargeSummary();
                }
            }
        });
    }

    private void sendDischargeSummary() {
        JSONObject json = new JSONObject();
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // An empty string goes out when no userId is stored.
            json.put("userId", preferences.getString("userId", ""));
            json.put("reasonForAdmission", reasonForAdmission.getText().toString().trim());
            json.put("examination", examination.getText().toString().trim());
            json.put("patientInvestigation", patientInvestigation.getText().toString().trim());
            json.put("hospitalCourse", hospitalCourse.getText().toString().trim());
            json.put("conditionAtDischarge", conditionAtDischarge.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        rotateLoading.setVisibility(View.VISIBLE);
        rotateLoading.start();
        ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // Retrofit's enqueue runs the request off the main thread and delivers the callbacks back
        // on it on Android, so the views can be changed inside them.
        apiInterface.dischargeSummary(ipdId, json.toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                rotateLoading.stop();
                rotateLoading.setVisibility(View.GONE);
                // A response that isn't 2xx only hides the spinner. The screen stays open with the
                // entered text, ready to submit again.
                if (response.isSuccessful()) {
                    Toast.makeText(DischargeActivity.this, "Data updated successfully", Toast.LENGTH_SHORT).show();
                    // Result code 1 is what the caller receives on success. Leaving with back
                    // keeps the default RESULT_CANCELED (0).
                    setResult(1);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or conversion failure is only logged. The user sees nothing except the
                // spinner disappearing.
                Log.e("Exception", "" + t.getMessage());
                rotateLoading.stop();
                rotateLoading.setVisibility(View.GONE);
            }
        });
    }
}
