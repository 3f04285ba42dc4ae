/*
 * Shows one saved progress note read-only: its pain assessment and its remarks. onCreate takes
 * entryId and clinicalNoteType, starts the loader, binds the two containers and calls
 * DoctorProgressReportModel. That method posts clinicalNoteType as JSON for the entry and receives
 * a Gson-mapped DoctorProgressReportModel. A successful response replaces each container's content
 * with a single TextView, and both callbacks stop the loader.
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

public class DoctorProgressReport extends AppCompatActivity {
    private  Toolbar mToolbar;
    LinearLayout linear_Pain_Assessment,linear_Remarks;
    RotateLoading rotateLoading;
    String entryId,clinicalNoteType;
    View thefooter;
    /**
     * Shows and starts the loader for true; for false it hides and stops it only while it is
     * running.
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
        setContentView(R.layout.activity_doctor_progress_report);

        entryId=getIntent().getStringExtra("entryId");
        clinicalNoteType=getIntent().getStringExtra("clinicalNoteType");
        thefooter=findViewById(R.id.footer);
        thefooter.setVisibility(View.GONE);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Doctor Progress Report");


        // On back button click
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rotateLoading=(RotateLoading)findViewById(R.id.rotateloading_main);
        rotateLoading.setVisibility(View.GONE);
        // The loader starts before the containers are bound, but the request is only sent at the
        // end of onCreate and its callbacks run later on the main thread, so they find both
        // containers bound.
        rotatingProgressBarStop(true);


        linear_Pain_Assessment=(LinearLayout)findViewById(R.id.linear_Pain_Assessment);
        linear_Remarks=(LinearLayout)findViewById(R.id.linear_Remarks);

        DoctorProgressReportModel();
    }
    /*
     * Loads the progress report entry and shows each field
     * */
    private void DoctorProgressReportModel() {

        JSONObject jsonObject = new JSONObject();
        try {
            // A null clinicalNoteType drops the key from the object, so the body becomes "{}".
            jsonObject.put("clinicalNoteType", clinicalNoteType);
        } catch (Exception ex) {

        }
        ApiInterface apiService = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // This screen calls getMetaDataDetail2, and Gson maps the reply onto
        // DoctorProgressReportModel.
        Call<DoctorProgressReportModel> call = apiService.getMetaDataDetail2(entryId,jsonObject.toString());
        call.enqueue(new Callback<DoctorProgressReportModel>() {
            @Override
            public void onResponse(Call<DoctorProgressReportModel> call, Response<DoctorProgressReportModel> response) {
                if (response.isSuccessful()) {
                    DoctorProgressReportModel doctorProgressReportModel = response.body();
                    // Clearing first leaves each of the two sections with exactly one TextView.
                    linear_Pain_Assessment.removeAllViews();
                    linear_Remarks.removeAllViews();


                    TextView painAssessmentText = new TextView(DoctorProgressReport.this);
                    // The "" + prefix shows a null field as the text "null"; remarks below are
                    // handled the same way.
                    painAssessmentText.setText("" +  doctorProgressReportModel.getPainAssessment());
                    painAssessmentText.setTextSize(12);
                    linear_Pain_Assessment.addView(painAssessmentText);


                    TextView remarksText = new TextView(DoctorProgressReport.this);
                    remarksText.setText("" +  doctorProgressReportModel.getRemarks());
                    remarksText.setTextSize(12);
                    linear_Remarks.addView(remarksText);
                }
                // This runs for every response, including non-2xx ones, where the containers keep
                // their earlier content.
                rotatingProgressBarStop(false);
            }
            @Override
            public void onFailure(Call<DoctorProgressReportModel> call, Throwable t) {
                // Failures are only logged before the loader stops.
                Log.e("Exception", String.valueOf(t.getMessage()));
                rotatingProgressBarStop(false);
            }
        });
    }
}
