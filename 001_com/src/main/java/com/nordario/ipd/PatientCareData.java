/*
 * Builds one care record for an admission from vitals captured on separate device screens. The
 * vital names are fetched from the server, and each becomes a row that opens
 * DeviceIntegrateActivity with the patient, the organization and the role for this app flavor.
 * Those screens leave their readings and row ids in static VitalsUtil fields, which onResume reads
 * back so the summary refreshes each time the user returns. Submit copies every row id other than
 * "0" into one JSON object and sends it with the ipdId. A success clears VitalsUtil and closes the
 * screen.
 */
package com.nordario.ipd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kx.commons.Constants;
import com.nordario.doctorapp.healthrecords.DeviceIntegrateActivity;
import com.nordario.liferay.util.VitalsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.nordario.doctorapp.R;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Patient care record of one admission: each vital opens its device screen, which saves the
 * reading for the patient and leaves it with its row id in VitalsUtil. Submit links the saved rows
 * to the admission's clinical record, where they show as a "patientCareRecord" note.
 */
public class PatientCareData extends AppCompatActivity {
    /**
     * All three are String extras, kept as strings and passed on unchanged.
     */
    String patientId, ipdId, organizationId;
    LinearLayout flowLayout;
    TextView tvVitals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_care_data);
        patientId = getIntent().getStringExtra("patientId");
        ipdId = getIntent().getStringExtra("ipdId");
        organizationId = getIntent().getStringExtra("organizationId");
        // Readings left from another patient must not go into this record.
        if (savedInstanceState == null) VitalsUtil.clear();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Patient Care Data");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("patientName"));
        flowLayout = (LinearLayout) findViewById(R.id.flowlayout);
        tvVitals = (TextView) findViewById(R.id.tvVitals);
        ((Button) findViewById(R.id.btnSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCareRecord();
            }
        });
        // The row list is fetched once per onCreate; the summary is refreshed separately in
        // onResume.
        getAllVitalsList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on return from a device screen, so a reading
        // saved there shows at once.
        showVitals();
    }

    private void getAllVitalsList() {
        ApiClient.getClientAuthentication().create(ApiInterface.class).getAllVitalsList().enqueue(new Callback<List<AllVitalsModel>>() {
            @Override
            public void onResponse(Call<List<AllVitalsModel>> call, Response<List<AllVitalsModel>> response) {
                // With no body, the previously built rows stay as they are.
                if (response.body() == null) return;
                // Clears old rows before adding, so a second response does not duplicate them.
                flowLayout.removeAllViews();
                for (AllVitalsModel vital : response.body()) {
                    flowLayout.addView(addVitalView(vital.getName()));
                }
            }

            @Override
            public void onFailure(Call<List<AllVitalsModel>> call, Throwable t) {
                Log.e("Exc", "" + t.getMessage());
            }
        });
    }

    private View addVitalView(final String name) {
        // Inflated against flowLayout with attachToRoot false, so it gets the parent's layout
        // params, and the caller's addView attaches it.
        View rowView = getLayoutInflater().inflate(R.layout.vital_list_item, flowLayout, false);
        ((TextView) rowView.findViewById(R.id.tvName)).setText(name);
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PatientCareData.this, DeviceIntegrateActivity.class);
                // The row's vital name is passed on as the "title" extra.
                intent.putExtra("title", name);
                intent.putExtra("fromPatientCareData", true);
                intent.putExtra("patientId", patientId);
                intent.putExtra("organizationId", organizationId);
                // The role is "Nurse" when built as the kxnurseapp flavor and "Doctor" otherwise.
                intent.putExtra("updatedByRoleName", (Constants.flavorType == Constants.FlavorType.kxnurseapp) ? "Nurse" : "Doctor");
                startActivity(intent);
            }
        });
        return rowView;
    }

    /**
     * Lists the readings saved so far; "0" is VitalsUtil's value for one not taken.
     */
    private void showVitals() {
        StringBuilder text = new StringBuilder();
        // Each check tests the row id, not the value. For example, a weight row id of "17" with
        // weight 70 adds "Weight : 70 kgs", while a row id of "0" hides the line even if a value
        // is present.
        if (!VitalsUtil.getWeightrowid().equals("0"))
            text.append("Weight : ").append(VitalsUtil.getWeight()).append(" kgs\n");
        if (!VitalsUtil.getHeightrowid().equals("0"))
            text.append("Height : ").append(VitalsUtil.getHeight()).append("\n");
        if (!VitalsUtil.getTemperaturerowid().equals("0"))
            text.append("Temperature : ").append(VitalsUtil.getTemperature()).append(" degrees F\n");
        if (!VitalsUtil.getBloodpressurerowid().equals("0"))
            text.append("Blood Pressure : ").append(VitalsUtil.getSystolic()).append("/").append(VitalsUtil.getDiastolic()).append(" mmHg\n");
        if (!VitalsUtil.getSpotworowid().equals("0"))
            text.append("SPO2 : ").append(VitalsUtil.getSpotwo()).append(" %, Pulse Rate : ").append(VitalsUtil.getPulserate()).append(" bpm\n");
        if (!VitalsUtil.getDiabeticrowid().equals("0"))
            text.append("Blood Glucose : ").append(VitalsUtil.getDiabetic()).append(" mg/dL ").append(VitalsUtil.getDiabetictype()).append("\n");
        if (!VitalsUtil.getSpirometerrowid().equals("0"))
            text.append("FVC : ").append(VitalsUtil.getFvc()).append(", FEV1 : ").append(VitalsUtil.getFev1()).append(", PEF : ").append(VitalsUtil.getPef()).append("\n");
        // trim drops the last newline; when nothing was recorded, a placeholder sentence is shown
        // instead.
        tvVitals.setText(text.length() == 0 ? "No vitals recorded yet" : text.toString().trim());
    }

    /**
     * Adds the key only when rowId is not "0", so vitals not taken are left out rather than sent
     * as "0". With only weight taken under row "17", the object becomes {"weight":"17"}.
     */
    private static void putRow(JSONObject json, String key, String rowId) throws JSONException {
        if (!rowId.equals("0")) json.put(key, rowId);
    }

    /**
     * Sends the saved row ids under the vitals keys of the clinical record.
     */
    private void saveCareRecord() {
        JSONObject json = new JSONObject();
        try {
            // The keys are the clinical record's field names. "pulseoximeter" carries the SpO2 and
            // pulse row and "diabitic" the blood glucose row, spelled exactly as they are here.
            putRow(json, "weight", VitalsUtil.getWeightrowid());
            putRow(json, "height", VitalsUtil.getHeightrowid());
            putRow(json, "temperature", VitalsUtil.getTemperaturerowid());
            putRow(json, "bloodPressure", VitalsUtil.getBloodpressurerowid());
            putRow(json, "pulseoximeter", VitalsUtil.getSpotworowid());
            putRow(json, "diabitic", VitalsUtil.getDiabeticrowid());
            putRow(json, "spirometer", VitalsUtil.getSpirometerrowid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Nothing is sent when no vital has been taken.
        if (json.length() == 0) {
            Toast.makeText(this, "Record at least one vital", Toast.LENGTH_SHORT).show();
            return;
        }
        ApiClient.getClientAuthentication().create(ApiInterface.class).updateClinicalRecord(ipdId, json.toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On a non-success status nothing happens; the readings stay in VitalsUtil, so
                // Submit can be pressed again.
                if (response.isSuccessful()) {
                    Toast.makeText(PatientCareData.this, "Data updated successfully", Toast.LENGTH_SHORT).show();
                    // Cleared before finishing so these readings cannot appear in the next
                    // patient's record.
                    VitalsUtil.clear();
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // VitalsUtil is left intact, so a retry sends the same rows.
                Toast.makeText(PatientCareData.this, "Unable to proceed.Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
