/*
 * Runs a dialog-style screen where a blood pressure reading is entered, checked and posted to the
 * server for one patient. onCreate reads the launching intent and the preferences to decide who
 * the update is recorded as and under which organization, then wires the close and submit
 * controls. Submitting checks for empty fields. updateData_1 then parses and range-checks both
 * numbers, shows a blocking progress dialog and enqueues the request. The asynchronous callback
 * dismisses the dialog and then either just finishes, or first stores the values and the returned
 * row id in VitalsUtil, depending on which launch flag is set.
 */
package com.nordario.doctorapp.healthrecords.manualrecords;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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
import retrofit2.Retrofit;

public class UpdateBloodPressure extends Activity {

    EditText et1_sis, et2_dia;
    String sis_value, dia_value;
    TextView btn, close,txtDia,txtSis;

    String userid;

    ProgressDialog progressDialog;
    /**
     * Both flags come from intent extras. They choose the preference key and organization used for
     * the request, and what the success callback does.
     */
    boolean fromClinicalFragment,fromPatientCareData;

    String updatedByRoleName;
    long organizationId=0;
    long updatedByUserId=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because window features cannot be requested after
        // content is added. setFinishOnTouchOutside(false) keeps a tap outside the window from
        // finishing the activity.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.updatebloodpressure);
        btn = (TextView) findViewById(R.id.bloodpressurevalue_btn);
        et1_sis = (EditText) findViewById(R.id.bloodpressurevalue_sis);
        et2_dia = (EditText) findViewById(R.id.bloodpressurevalue_dia);
        txtDia = (TextView) findViewById(R.id.dia);
        txtSis = (TextView) findViewById(R.id.sis);
        txtDia.setText("Diastolic (Low)");
        txtSis.setText("Systolic (High)");
        close = (TextView) findViewById(R.id.closeblood);
        Intent intent = getIntent();
        fromClinicalFragment = intent.getBooleanExtra("fromClinicalFragment", false);
        fromPatientCareData = intent.getBooleanExtra("fromPatientCareData", false);
        userid=intent.getStringExtra("patientId");
        updatedByRoleName = intent.getStringExtra("updatedByRoleName");

        // Care-data launches record the update as the stored ownerId, under the organizationId
        // extra, which must be a parsable number. Other launches use the stored userId and
        // organization 0. A missing preference falls back to "-1", which parses to -1.
        if(fromPatientCareData){
            SharedPreferences pref_ = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            updatedByUserId = Long.parseLong(pref_.getString("ownerId", "-1") );
            String patientOrgId = intent.getStringExtra("organizationId");
            organizationId=Long.parseLong(patientOrgId);
        }
        else
        {
            SharedPreferences pref_ = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            updatedByUserId = Long.parseLong(pref_.getString("userId", "-1") );
            organizationId=0;

        }

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both fields are trimmed, so input made only of spaces counts as empty.
                sis_value = et1_sis.getText().toString().trim();
                dia_value = et2_dia.getText().toString().trim();

                // Diastolic is checked first, so with both fields empty only the diastolic message
                // appears.
                if(dia_value.isEmpty()){
                    Toast.makeText(UpdateBloodPressure.this,"Please enter Diastolic (Low) value",Toast.LENGTH_SHORT).show();
                }else if(sis_value.isEmpty()){
                    Toast.makeText(UpdateBloodPressure.this,"Please enter Systolic (High) value",Toast.LENGTH_SHORT).show();
                }else {

                    updateData_1();
                }

                Log.e("temoppp***********", sis_value + dia_value);

            }
        });

    }

    public void updateData_1() {
        // Text that is not a number, such as ".", is rejected with a message here, since only
        // emptiness was checked before.
        float sis, dia;
        try {
            sis=Float.parseFloat(sis_value);
            dia=Float.parseFloat(dia_value);
        } catch (NumberFormatException e) {
            Toast.makeText(UpdateBloodPressure.this, "Please enter valid blood pressure values", Toast.LENGTH_SHORT).show();
            return;
        }
        // Both values must be above 49 and at most 250: 49 is rejected, while 49.5 and 250 are
        // accepted. Diastolic is tested first, so when both are out of range only its message
        // shows.
        if (dia <= 250 && dia > 49) {
            if(sis <= 250 && sis > 49){
                // Equal values pass. Only a diastolic strictly greater than systolic is rejected:
                // 80 over 120 passes, 130 over 120 does not.
                if(dia > sis){
                    Toast.makeText(UpdateBloodPressure.this, "Diastolic (Low) should be less than Systolic (High)", Toast.LENGTH_SHORT).show();
                }else {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage("Updating...");
                    progressDialog.setIndeterminate(false);
                    // The dialog is not cancelable, so the Cancel button is the only way out while
                    // waiting. That button dismisses the dialog and finishes the screen, but it
                    // leaves the enqueued call running.
                    progressDialog.setCancelable(false);
                    progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progressDialog.dismiss();
                            finish();
                        }
                    });
                    progressDialog.show();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    Log.e("UpdateBp", "" + sis_value + " " + dia_value + "   " + userid + "   0       " + userid + "       " + getPackageName() + "   Patient   0");
                    ApiInterface mApiService;
                    Retrofit retrofit;
                    retrofit = ApiClient.getClientAuthentication();
                    mApiService = retrofit.create(ApiInterface.class);
                    // The readings are sent as the trimmed text the user typed, not as the parsed
                    // floats, so "120.0" goes out as typed. The patient id is converted to long
                    // here.
                    Call<ResponseBody> call = mApiService.setUserBloodPressure_1(sis_value, dia_value, Long.parseLong(userid), organizationId,"",updatedByUserId,"",getPackageName(),updatedByRoleName,"0","");
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            String strInsertedPotientId = "";
                            // The isShowing check skips the dismiss when Cancel has already closed
                            // the dialog.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // An unsuccessful response or a null body leaves the form open with no
                            // message once the dialog is gone.
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    try {
                                        // A body that is not JSON, or that lacks rowId, is only
                                        // logged and leaves the row id empty. The routing below
                                        // still runs.
                                        JSONObject jObjError = new JSONObject(response.body().string());
                                        strInsertedPotientId = jObjError.getString("rowId");
                                        Log.e("rowId", strInsertedPotientId);
                                    } catch (Exception e) {
                                        Log.e("exception", e.getMessage());
                                    }

                                    // When both flags are true, only this branch runs and
                                    // VitalsUtil is not updated. When neither flag is set, the
                                    // screen stays open after success.
                                    if(fromClinicalFragment)
                                    {
                                        UpdateBloodPressure.this.finish();
                                    }
                                    else if(fromPatientCareData)
                                    {
                                        // Stores the submitted text and the server's row id, so
                                        // they can be read from VitalsUtil after this activity
                                        // finishes.
                                        VitalsUtil.setSystolic(sis_value);
                                        VitalsUtil.setDiastolic(dia_value);
                                        VitalsUtil.setBloodpressurerowid(strInsertedPotientId);
                                        UpdateBloodPressure.this.finish();
                                    }


                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // On a network failure the dialog closes, but the form stays open for
                            // another attempt and the user sees no message.
                            Log.e("onFailure", t.getMessage());
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }else{
                Toast.makeText(UpdateBloodPressure.this,"Systolic (High) is out of range",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(UpdateBloodPressure.this,"Diastolic (Low) is out of range",Toast.LENGTH_SHORT).show();
        }
    }

}
