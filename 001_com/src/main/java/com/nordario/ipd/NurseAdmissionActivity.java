/*
 * Displays a saved nurse admission assessment as read-only text. onCreate reads entryId and
 * clinicalNoteType from the launching Intent, binds seven LinearLayout containers, starts the
 * spinner and calls getMetaDataDetail. That method sends the entry id and a small JSON text
 * holding the note type. On a successful response, it clears each container and fills it with one
 * TextView showing one field of NurseAdmissionModel. The spinner is stopped after success, after
 * an error status and after a failure.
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

public class NurseAdmissionActivity extends AppCompatActivity {

    /**
     * Shared by onCreate and both network callbacks. rotatingProgressBarStop skips every action
     * while this is still null.
     */
    RotateLoading rotateLoading;
    private Toolbar mToolbar;
    View thefooter;
    /**
     * Both come from Intent extras in onCreate and are null if the caller did not pass them.
     * getMetaDataDetail sends them as they are.
     */
    String entryId, clinicalNoteType;

    /**
     * One container per displayed field. Each is emptied before it is refilled, so a repeated load
     * shows one value per row instead of adding rows.
     */
    LinearLayout linear_Mode_Of_admission,linear_patient_Attendant_Name,linear_contact_No,linear_attendant_Relation,
            linear_Current_Medicine,linear_Pain_Assessment,linear_Notes;
    /**
     * Despite the name, true starts and shows the spinner, while false hides and stops it. The
     * stop branch runs only when the spinner reports it is started, so calling with false twice
     * does nothing the second time.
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
        setContentView(R.layout.nurse_admission_form);

        entryId = getIntent().getStringExtra("entryId");
        clinicalNoteType = getIntent().getStringExtra("clinicalNoteType");

        thefooter = (View) findViewById(R.id.footer);
        // The shared footer is not used on this read-only screen.
        thefooter.setVisibility(View.GONE);
        mToolbar = (Toolbar) findViewById(com.kx.commanlibraby.R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Nurse Admission Assessment");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading_main);
        // It is hidden first, and the next call makes it visible and running until
        // getMetaDataDetail's callback stops it.
        rotateLoading.setVisibility(View.GONE);
        rotatingProgressBarStop(true);

        linear_Mode_Of_admission = findViewById(R.id.linear_Mode_Of_admission);
        linear_patient_Attendant_Name = findViewById(R.id.linear_patient_Attendant_Name);
        linear_contact_No = findViewById(R.id.linear_contact_No);
        linear_attendant_Relation = findViewById(R.id.linear_attendant_Relation);
        linear_Current_Medicine = findViewById(R.id.linear_Current_Medicine);
        linear_Pain_Assessment = findViewById(R.id.linear_Pain_Assessment);
        linear_Notes = findViewById(R.id.linear_Notes);

        // This must follow the findViewById calls above, because the response callback writes into
        // these containers.
        getMetaDataDetail();

    }

    public void getMetaDataDetail() {

        // The body is JSON text with the single key clinicalNoteType. JSONObject.put with a null
        // value drops the key, so a missing extra sends an empty object.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.put("clinicalNoteType", clinicalNoteType);
        } catch (Exception e) {
        }
        ApiInterface apiService = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<NurseAdmissionModel> call = apiService.getMetaDataDetail(entryId,jsonObject1.toString());
        call.enqueue(new Callback<NurseAdmissionModel>() {
            @Override
            public void onResponse(Call<NurseAdmissionModel> call, Response<NurseAdmissionModel> response) {
                // A non-2xx status skips rendering and leaves any earlier rows in place. The
                // spinner is still stopped below.
                if (response.isSuccessful()) {

                    NurseAdmissionModel model = response.body();

                    // All seven containers are cleared before any is filled, so no old value sits
                    // next to a new one.
                    linear_Mode_Of_admission.removeAllViews();
                    linear_patient_Attendant_Name.removeAllViews();
                    linear_contact_No.removeAllViews();
                    linear_attendant_Relation.removeAllViews();
                    linear_Current_Medicine.removeAllViews();
                    linear_Pain_Assessment.removeAllViews();
                    linear_Notes.removeAllViews();

                    // Appending "" turns each value into text, so a null field shows as the word
                    // null. Every value uses the same 12 sp size.
                    TextView modeOfAdmissionText = new TextView(NurseAdmissionActivity.this);
                    modeOfAdmissionText.setText(model.getModeOfAdmission()+"");
                    modeOfAdmissionText.setTextSize(12);
                    linear_Mode_Of_admission.addView(modeOfAdmissionText);


                    TextView attendantNameText = new TextView(NurseAdmissionActivity.this);
                    attendantNameText.setText(model.getAttendedName()+"");
                    attendantNameText.setTextSize(12);
                    linear_patient_Attendant_Name.addView(attendantNameText);

                    TextView contactNoText = new TextView(NurseAdmissionActivity.this);
                    contactNoText.setText(model.getAttendedNumber()+"");
                    contactNoText.setTextSize(12);
                    linear_contact_No.addView(contactNoText);

                    TextView attendantRelationText = new TextView(NurseAdmissionActivity.this);
                    attendantRelationText.setText(model.getAttendedRelation()+"");
                    attendantRelationText.setTextSize(12);
                    linear_attendant_Relation.addView(attendantRelationText);

                    TextView currentMedicineText = new TextView(NurseAdmissionActivity.this);
                    currentMedicineText.setText(model.getCurrentMedication()+"");
                    currentMedicineText.setTextSize(12);
                    linear_Current_Medicine.addView(currentMedicineText);

                    TextView painAssessmentText = new TextView(NurseAdmissionActivity.this);
                    painAssessmentText.setText(model.getPainAssessment()+"");
                    painAssessmentText.setTextSize(12);
                    linear_Pain_Assessment.addView(painAssessmentText);

                    TextView notesText = new TextView(NurseAdmissionActivity.this);
                    notesText.setText(model.getRemarks()+"");
                    notesText.setTextSize(12);
                    linear_Notes.addView(notesText);


                }

                // This sits outside the success check, so the spinner stops for error statuses as
                // well as for successful loads.
                rotatingProgressBarStop(false);
            }

            @Override
            public void onFailure(Call<NurseAdmissionModel> call, Throwable t) {
                // String.valueOf keeps a null message from breaking the log call, and passing t
                // records the stack trace.
                Log.e("Exception", String.valueOf(t.getMessage()), t);
                rotatingProgressBarStop(false);
            }
        });
    }

    /**
     * Reached from both the toolbar's up arrow and the system back key. The finish call after the
     * superclass call ends this screen either way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
