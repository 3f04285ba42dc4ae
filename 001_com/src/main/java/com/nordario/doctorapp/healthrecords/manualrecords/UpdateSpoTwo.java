/*
 * Collects an SpO2 percentage and a pulse rate typed by the user and uploads them as one
 * pulse-oximeter record. onCreate labels the inputs, resolves the patient and updater identity
 * from the Intent and shared preferences, and wires close and submit. Submit stores both texts and
 * calls updateData only when both are non-empty. updateData shows a blocking progress dialog,
 * hides the keyboard, logs and enqueues the request. The callback closes the screen on
 * clinical-fragment launches, or caches the readings and returned rowId in VitalsUtil first on
 * patient-care launches.
 */
package com.nordario.doctorapp.healthrecords.manualrecords;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import java.io.IOException;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateSpoTwo  extends Activity{
    TextView spo2,
            pulseRate,closespo2,updatespo2;
    EditText spo2value,
            pulsevalue;
    String userid, updatedByRoleName;
    ProgressDialog progressDialog;
    /**
     * Raw text captured when submit is pressed; it is uploaded and cached as typed, with no
     * numeric parsing or range check.
     */
    String txtspo2value,txtpulsevalue;
    boolean fromClinicalFragment;
    boolean fromPatientCareData;
    long updatedByUserId, organizationId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.updatespotwo);

        spo2=(TextView)findViewById(R.id.spo2);
        pulseRate=(TextView)findViewById(R.id.pulseRate);
        spo2value=(EditText)findViewById(R.id.spo2value);
        pulsevalue=(EditText)findViewById(R.id.pulsevalue);
        closespo2=(TextView)findViewById(R.id.closespo2);
        updatespo2=(TextView)findViewById(R.id.updatespo2);

        spo2.setText("Spo2 in %");
        pulseRate.setText("Pulse Rate in bpm");
        Intent intent = getIntent();
        fromClinicalFragment = intent.getBooleanExtra("fromClinicalFragment", false);
        fromPatientCareData = intent.getBooleanExtra("fromPatientCareData", false);
        userid = intent.getStringExtra("patientId");
        updatedByRoleName = intent.getStringExtra("updatedByRoleName");
        // Patient-care launches use the stored ownerId and need a numeric organizationId extra, or
        // parseLong throws. Other launches use the stored userId and organization 0. Missing
        // preferences give -1.
        if(fromPatientCareData){
            updatedByUserId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ownerId", "-1"));
            organizationId = Long.parseLong(intent.getStringExtra("organizationId"));
        }
        else{
            updatedByUserId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("userId", "-1"));
            organizationId = 0;
        }
        closespo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        updatespo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtspo2value=spo2value.getText().toString();
                txtpulsevalue=pulsevalue.getText().toString();
                // SpO2 is checked before pulse rate, and only the first empty field gets a toast.
                if(txtspo2value.isEmpty()){
                    Toast.makeText(UpdateSpoTwo.this, "Please enter " + "Spo2" + " "+ "Value", Toast.LENGTH_SHORT).show();
                } else if(txtpulsevalue.isEmpty()){
                    Toast.makeText(UpdateSpoTwo.this, "Please enter Pulse Rate", Toast.LENGTH_SHORT).show();
                } else{
                    updateData();
                }

            }
        });
    }
    public void updateData(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Updating...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        // Cancel closes the screen without cancelling the enqueued call, so the response callback
        // can still run afterwards.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();
                finish();
            }
        });
        progressDialog.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard through the focused view's window token, so a focused view is
        // expected when submit runs.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        Log.e("UpdatePulse",userid);
        // Here updatedByUserId is the fourth argument, between two single-space strings, and the
        // readings follow the role name in SpO2, pulse order.
        Call<ResponseBody> spotwo = ApiClient.getClientAuthentication().create(ApiInterface.class).setUserPulseOximeterValue_1(
                Long.parseLong(userid), organizationId," ",updatedByUserId," ",getPackageName(),updatedByRoleName,txtspo2value,txtpulsevalue,"0","");

        okhttp3.Request request = spotwo.request();
        try {

            final Buffer buffer = new Buffer();
            // Logs the method, the encoded URL path and the body size in bytes. A write error is
            // printed and sending continues.
            String logString = request.method() + " " + request.url().encodedPath() + "\n";
            if (request.body() != null) {
                request.body().writeTo(buffer);
                logString += "Body : " + buffer.size() + " bytes";
            }
            Log.e("data--",logString);
        } catch (final IOException e) {
            e.printStackTrace();
        }

        spotwo.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String row_id="";
                if(progressDialog!=null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null body means no parsing and no routing; the screen stays open once the
                // dialog is dismissed.
                if(response.body()!=null) {
                    try {
                        JSONObject resp = new JSONObject(response.body().string());
                        // Non-JSON content or a missing rowId is logged, and row_id stays empty.
                        row_id = resp.getString("rowId");
                        Log.e("rowId", row_id);
                    }catch (Exception e){
                        Log.e("exception",e.getMessage());
                    }

                // A launch with neither flag set leaves the screen open after a successful
                // response.
                if (fromClinicalFragment) {

                    finish();
                }
                else if(fromPatientCareData) {
                    VitalsUtil.setSpotwo(txtspo2value);
                    VitalsUtil.setPulserate(txtpulsevalue);
                    VitalsUtil.setSpotworowid(row_id);
                    finish();

                }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure only dismisses the progress dialog, leaving the entered
                    // values in place for another try.
                    if(progressDialog!=null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });
    }

}
