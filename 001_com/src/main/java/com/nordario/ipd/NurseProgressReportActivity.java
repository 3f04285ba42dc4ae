/*
 * Fetches one stored nurse progress report by its entry id and writes each answer as a "Label :
 * value" line into a vertical layout. onCreate starts the spinner and requests the entry, sending
 * clinicalNoteType inside a small JSON object. Both callbacks stop and hide the spinner. When the
 * response fails or has no body, no lines are added, so the layout keeps whatever its XML defines.
 */
package com.nordario.ipd;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.nordario.doctorapp.R;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Read-only view of one nurse progress report entry, started with "entryId" and
 * "clinicalNoteType" like the other note viewers.
 */
public class NurseProgressReportActivity extends AppCompatActivity {
    LinearLayout linearReport;
    RotateLoading rotateLoading;
    String entryId, clinicalNoteType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_progress_report);
        entryId = getIntent().getStringExtra("entryId");
        clinicalNoteType = getIntent().getStringExtra("clinicalNoteType");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Nurse Progress Report");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        linearReport = (LinearLayout) findViewById(R.id.linear_Nurse_Report);
        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading_main);
        // Started before the request so it keeps running until one of the callbacks stops it.
        rotateLoading.start();
        nurseProgressReport();
    }

    /**
     * Creates one plain TextView at text size 12 per field and appends it, e.g. ("Oral Suction",
     * "Yes") becomes "Oral Suction : Yes". A null value prints as "null".
     */
    private void addLine(String label, String value) {
        TextView textView = new TextView(this);
        textView.setText(label + " : " + value);
        textView.setTextSize(12);
        linearReport.addView(textView);
    }

    private void nurseProgressReport() {
        // The request body is {"clinicalNoteType": <extra>}; the note type travels in this JSON
        // string rather than as its own argument.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clinicalNoteType", clinicalNoteType);
        } catch (Exception ex) {
        }
        ApiInterface apiService = ApiClient.getClientAuthentication().create(ApiInterface.class);
        apiService.getMetaDataDetail1(entryId, jsonObject.toString()).enqueue(new Callback<NurseProgressReportModel>() {
            @Override
            public void onResponse(Call<NurseProgressReportModel> call, Response<NurseProgressReportModel> response) {
                rotateLoading.stop();
                rotateLoading.setVisibility(View.GONE);
                // Read before the check because a successful status can still carry an empty body,
                // which leaves model null.
                NurseProgressReportModel model = response.body();
                if (response.isSuccessful() && model != null) {
                    // Clears any existing rows first, so a repeated response does not duplicate
                    // the lines.
                    linearReport.removeAllViews();
                    // The ten lines always appear in this fixed order, which follows the checklist
                    // order of the entry form.
                    addLine("Patient Stable", model.getPatientStable());
                    addLine("Medicine Given", model.getMedicineGiven());
                    addLine("Vitals Recorded", model.getVitalRecorded());
                    addLine("Back Care And Position Change", model.getBackCareAndPositionChange());
                    addLine("Oral Suction", model.getOralSuction());
                    addLine("Dressing Done", model.getDressingDone());
                    addLine("Plan For Surgery", model.getPlanForSurgery());
                    addLine("Hand Over Given", model.getHandOverGiven());
                    addLine("Pain Assessment", model.getPainAssessment());
                    addLine("Remarks", model.getRemarks());
                }
            }

            @Override
            public void onFailure(Call<NurseProgressReportModel> call, Throwable t) {
                Log.e("Exception", "" + t.getMessage());
                rotateLoading.stop();
                rotateLoading.setVisibility(View.GONE);
            }
        });
    }
}
