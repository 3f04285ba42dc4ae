/*
 * The dialog-styled screen reads the patient, the caller kind and the updater from its intent
 * extras. The update button trims the text and calls updateData_1, which parses and range-checks
 * the value before posting it. The progress dialog's Cancel button closes the screen without
 * cancelling the call. On a successful HTTP answer the caller flags decide the outcome. A clinical
 * caller's screen just closes, while a patient-care caller also stores the value and the returned
 * rowId in VitalsUtil first. With neither flag set the screen stays open.
 */
package com.nordario.doctorapp.healthrecords.manualrecords;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.doctorapp.R;
import com.nordario.liferay.util.VitalsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Pop-up for typing a temperature in degrees Fahrenheit by hand; posts it with
 * setUserTemperature_1 for the patient given by the "patientId" extra.
 */
public class UpdateTemprature extends AppCompatActivity {
    EditText edt;
    /**
     * Trimmed text of the field when update was tapped; this string, not the parsed float, is what
     * is sent and stored.
     */
    String tempvalue;
    ProgressDialog progressDialog;
    String userid;
    TextView btn, close, txtTemp;
    /**
     * Both come from boolean extras defaulting to false; if both are true, the clinical branch
     * wins in onResponse.
     */
    boolean fromClinicalFragment, fromPatientCareData;
    long organizationId;
    long updatedByUserId;
    String updatedByRoleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A touch outside the window does not close it, so only close, Cancel or a handled answer
        // ends the screen.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.updatetemprature);

        edt = (EditText) findViewById(R.id.tempvalue);
        close = (TextView) findViewById(R.id.closetemp);
        txtTemp = (TextView) findViewById(R.id.temp);
        btn = (TextView) findViewById(R.id.updatetemp);
        txtTemp.setText("Temperature in °F");
        edt.setHint("Enter Temperature in °F");
        Intent intent = getIntent();
        fromClinicalFragment = intent.getBooleanExtra("fromClinicalFragment", false);
        fromPatientCareData = intent.getBooleanExtra("fromPatientCareData", false);
        // Must hold a numeric id, because updateData_1 parses it with Long.parseLong.
        userid = intent.getStringExtra("patientId");
        updatedByRoleName = intent.getStringExtra("updatedByRoleName");
        // Same updater rule as the other manual screens: patient-care callers use "ownerId" and
        // their organization, all others "userId" and organization 0.
        if (fromPatientCareData) {
            updatedByUserId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ownerId", "-1"));
            // Patient-care callers must pass organizationId as a numeric string, or parsing throws
            // here.
            organizationId = Long.parseLong(intent.getStringExtra("organizationId"));
        } else {
            updatedByUserId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("userId", "-1"));
            organizationId = 0;
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempvalue = edt.getText().toString().trim();
                if (tempvalue.isEmpty()) {
                    Toast.makeText(UpdateTemprature.this, "Please enter Temperature", Toast.LENGTH_SHORT).show();
                } else {
                    updateData_1();
                }
            }
        });
    }

    /**
     * Accepts 90 to 110 °F, the range the device screen accepts.
     */
    public void updateData_1() {
        float value;
        try {
            // Text that is not a number becomes 0, which the range test rejects, so both cases
            // show the same message. For example 98.6 passes, while 111 and abc are refused.
            value = Float.parseFloat(tempvalue);
        } catch (NumberFormatException e) {
            value = 0;
        }
        // Both bounds are inclusive: 90 and 110 are accepted.
        if (value < 90 || value > 110) {
            Toast.makeText(this, "Temperature value is out of range", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Updating...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        // Cancel dismisses the dialog and finishes the screen, but the enqueued call still runs
        // and its callbacks still fire.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();
                finish();
            }
        });
        progressDialog.show();
        ApiInterface apiService = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // updatedByRoleName is passed as read from the extra and is null when the extra was
        // absent.
        Call<ResponseBody> call = apiService.setUserTemperature_1(Long.parseLong(userid), tempvalue, organizationId, "",
                updatedByUserId, "", getPackageName(), updatedByRoleName, "0", "");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The dialog may already be gone after Cancel, hence the check before dismissing.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // An HTTP error or an empty body only dismisses the dialog, leaving the screen
                // open for another try.
                if (response.isSuccessful() && response.body() != null) {
                    String rowId = "";
                    try {
                        // rowId stays empty when the body is not JSON or lacks the key; the
                        // patient-care branch then stores an empty row id.
                        rowId = new JSONObject(response.body().string()).getString("rowId");
                    } catch (Exception e) {
                        Log.e("exception", "" + e.getMessage());
                    }
                    if (fromClinicalFragment) {
                        finish();
                    } else if (fromPatientCareData) {
                        VitalsUtil.setTemperature(tempvalue);
                        VitalsUtil.setTemperaturerowid(rowId);
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The screen stays open, so the value can be sent again.
                Log.e("onFailure", "" + t.getMessage());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
