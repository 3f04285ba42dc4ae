/*
 * Shows one saved initial assessment read-only. onCreate takes entryId and clinicalNoteType from
 * the intent, binds the five section containers, starts the loader and calls
 * DoctorInitialAssessmentModel. That method posts clinicalNoteType as a JSON string for the entry
 * and receives a Gson-mapped DoctorInitialAssessmentModel. On a successful response each container
 * is cleared and given one TextView holding its field, and every outcome ends by stopping the
 * loader. Nothing here writes data back.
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

public class DoctorInitialAssessmentViewActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    LinearLayout linear_Pain_Assessment,linear_Family_History, linear_History_Of_Present_Illness, linear_Plan_Of_Action,linear_Remarks;
    RotateLoading rotateLoading;
    String entryId,clinicalNoteType;
    View thefooter;

    /**
     * Shows and starts the loader for true; for false it hides and stops it only while it runs, so
     * stopping it twice changes nothing.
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
        setContentView(R.layout.activity_doctor_initial_assessment_view);
        // entryId selects the record and clinicalNoteType goes into the request body; neither is
        // checked for null here.
        entryId=getIntent().getStringExtra("entryId");
        clinicalNoteType=getIntent().getStringExtra("clinicalNoteType");

        linear_Pain_Assessment = (LinearLayout) findViewById(R.id.linear_Pain_Assessment);
        linear_Family_History = (LinearLayout) findViewById(R.id.linear_Family_History);
        linear_History_Of_Present_Illness = (LinearLayout) findViewById(R.id.linear_History_Of_Present_Illness);
        linear_Plan_Of_Action = (LinearLayout) findViewById(R.id.linear_Plan_Of_Action);
        linear_Remarks = (LinearLayout) findViewById(R.id.linear_Remarks);

        thefooter=findViewById(R.id.footer);
        thefooter.setVisibility(View.GONE);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Doctor Initial Assessment");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading_main);
        // The loader is hidden first and then shown by the next call; this layout uses the
        // rotateloading_main id.
        rotateLoading.setVisibility(View.GONE);
        rotatingProgressBarStop(true);
        // This must come after the containers are bound above, because the response handler writes
        // into them.
        DoctorInitialAssessmentModel();
    }

    /*
    * Loads the initial assessment entry and shows each field
    * */
    private void DoctorInitialAssessmentModel() {

        // If the extra is missing, Android's JSONObject.put with a null value drops the key, so
        // the body sent is "{}".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clinicalNoteType", clinicalNoteType);
        } catch (Exception ex) {

        }
        ApiInterface apiService = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // The entry id and the JSON string go to getMetaDataDetail3, and Gson maps the reply body
        // onto DoctorInitialAssessmentModel.
        Call<DoctorInitialAssessmentModel> call = apiService.getMetaDataDetail3(entryId,jsonObject.toString());
        call.enqueue(new Callback<DoctorInitialAssessmentModel>() {
            @Override
            public void onResponse(Call<DoctorInitialAssessmentModel> call, Response<DoctorInitialAssessmentModel> response) {
                if (response.isSuccessful()) {
                    DoctorInitialAssessmentModel doctorInitialAssessmentModel = response.body();
                    // Clearing first means each section holds exactly one TextView after this
                    // handler, whatever the layout held before.
                    linear_Pain_Assessment.removeAllViews();
                    linear_Family_History.removeAllViews();
                    linear_History_Of_Present_Illness.removeAllViews();
                    linear_Plan_Of_Action.removeAllViews();
                    linear_Remarks.removeAllViews();


                    TextView painAssessmentText = new TextView(DoctorInitialAssessmentViewActivity.this);
                    // The "" + prefix turns a null field into the visible text "null" instead of
                    // an empty line; the four fields below behave the same way.
                    painAssessmentText.setText("" +  doctorInitialAssessmentModel.getPainAssessment());
                    // setTextSize with one argument takes scaled pixels, so this text follows the
                    // user's font-size setting.
                    painAssessmentText.setTextSize(12);
                    linear_Pain_Assessment.addView(painAssessmentText);


                    TextView familyHistoryText = new TextView(DoctorInitialAssessmentViewActivity.this);
                    familyHistoryText.setText("" +  doctorInitialAssessmentModel.getFaimlyHistory());
                    familyHistoryText.setTextSize(12);
                    linear_Family_History.addView(familyHistoryText);


                    TextView illnessHistoryText = new TextView(DoctorInitialAssessmentViewActivity.this);
                    illnessHistoryText.setText("" +  doctorInitialAssessmentModel.getHistoryOfPresentIllness());
                    illnessHistoryText.setTextSize(12);
                    linear_History_Of_Present_Illness.addView(illnessHistoryText);



                    TextView planOfActionText = new TextView(DoctorInitialAssessmentViewActivity.this);
                    planOfActionText.setText("" +  doctorInitialAssessmentModel.getPlanOfAction());
                    planOfActionText.setTextSize(12);
                    linear_Plan_Of_Action.addView(planOfActionText);


                    TextView remarksText = new TextView(DoctorInitialAssessmentViewActivity.this);
                    remarksText.setText("" +  doctorInitialAssessmentModel.getRemarks());
                    remarksText.setTextSize(12);
                    linear_Remarks.addView(remarksText);
                }
                // The loader is stopped on every response, after the five fields of a successful
                // one have been filled.
                rotatingProgressBarStop(false);
            }
            @Override
            public void onFailure(Call<DoctorInitialAssessmentModel> call, Throwable t) {
                // Failures are only logged, and the sections keep whatever the layout held before.
                Log.e("Exception", String.valueOf(t.getMessage()));
                rotatingProgressBarStop(false);
            }
        });
    }

}
