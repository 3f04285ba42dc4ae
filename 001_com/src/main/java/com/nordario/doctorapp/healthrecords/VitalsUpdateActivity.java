/*
 * The screen reads the patient and appointment ids from its intent, and the submit button runs
 * updateVitals. updateVitals builds a JSON object from the non-empty fields, checks it, and posts
 * it through the authenticated API client. A non-cancellable progress dialog covers the form until
 * either callback dismisses it. The screen closes only when the reply's JSON has a true "status";
 * otherwise it stays open with the typed values so the user can send again.
 */
package com.nordario.doctorapp.healthrecords;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.kx.commons.Constants;
import com.nordario.doctorapp.R;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form for typing a patient's vitals by hand, posted together with setUserAllVitals for the
 * patient in the "pId" extra and, when one is given, the appointment in "appId".
 */
public class VitalsUpdateActivity extends AppCompatActivity {
    EditText edBpSys, edBpDia, edTemp, edPulse, edSpo2, edWeight, edHeight;
    String patientId, appId;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vitals_update);
        patientId = getIntent().getStringExtra("pId");
        appId = getIntent().getStringExtra("appId");
        edBpSys = (EditText) findViewById(R.id.edBpSys);
        edBpDia = (EditText) findViewById(R.id.edBpDia);
        edTemp = (EditText) findViewById(R.id.edTemprature);
        edPulse = (EditText) findViewById(R.id.edPulse);
        edSpo2 = (EditText) findViewById(R.id.edSpo2);
        edWeight = (EditText) findViewById(R.id.edWeight);
        edHeight = (EditText) findViewById(R.id.edHeight);
        pd = new ProgressDialog(this);
        pd.setMessage("Updating...");
        // Not cancellable, so the form cannot be submitted again while a request is pending.
        pd.setCancelable(false);
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVitals();
            }
        });
    }

    /**
     * The trimmed text is stored as a string, not a number. A field holding only spaces is left
     * out, so its key is absent rather than empty.
     */
    private static void putIfGiven(JSONObject vitals, String key, EditText field) throws JSONException {
        String value = field.getText().toString().trim();
        if (!value.isEmpty()) {
            vitals.put(key, value);
        }
    }

    /**
     * Sends only the filled fields, under the keys of set-user-vitals_1; blood pressure goes
     * only as a pair.
     */
    void updateVitals() {
        JSONObject vitals = new JSONObject();
        try {
            // True when exactly one of the two is filled, e.g. systolic 120 with diastolic blank.
            // Both blank or both filled pass on.
            if (edBpSys.getText().toString().trim().isEmpty() != edBpDia.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "Enter both values for BP", Toast.LENGTH_SHORT).show();
                return;
            }
            putIfGiven(vitals, "systolic", edBpSys);
            putIfGiven(vitals, "diastolic", edBpDia);
            putIfGiven(vitals, "userTemperature", edTemp);
            putIfGiven(vitals, "pulseRate", edPulse);
            putIfGiven(vitals, "spo2", edSpo2);
            putIfGiven(vitals, "userWeight", edWeight);
            putIfGiven(vitals, "userHeight", edHeight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An all-blank form stops here, so no empty object is ever posted.
        if (vitals.length() == 0) {
            Toast.makeText(this, "Enter at least one value", Toast.LENGTH_SHORT).show();
            return;
        }
        // The role depends on the build flavor: the nurse build sends Nurse, every other build
        // sends Doctor.
        String role = (Constants.flavorType == Constants.FlavorType.kxnurseapp) ? "Nurse" : "Doctor";
        // A missing userId preference parses as -1.
        long updatedByUserId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("userId", "-1"));
        pd.show();
        // The pId extra must be a numeric string or parseLong throws before the call. A missing
        // appId goes as an empty string, and all vitals travel as one JSON text argument.
        ApiClient.getClientAuthentication().create(ApiInterface.class).setUserAllVitals(Long.parseLong(patientId), 0, "",
                updatedByUserId, "", getPackageName(), role, appId == null ? "" : appId, vitals.toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                pd.dismiss();
                boolean saved = false;
                try {
                    // A reply with no body, unparsable JSON or no true status counts as not saved.
                    // body().string() consumes the body, so it is read only once.
                    saved = response.body() != null && new JSONObject(response.body().string()).optBoolean("status");
                } catch (Exception e) {
                    Log.e("VitalsUpdate", "" + e.getMessage());
                }
                Toast.makeText(VitalsUpdateActivity.this, saved ? "Successful!" : "Error!", Toast.LENGTH_SHORT).show();
                if (saved) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pd.dismiss();
                Toast.makeText(VitalsUpdateActivity.this, "Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
