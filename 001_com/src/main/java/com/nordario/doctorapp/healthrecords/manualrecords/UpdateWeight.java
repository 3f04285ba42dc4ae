/*
 * Dialog-style activity that reads a weight in kilograms, checks it, and posts it with Retrofit
 * for the patient whose id arrives in the launching Intent. onCreate reads the extras and chooses
 * who is recorded as the updater and which organization is used. With fromPatientCareData set,
 * these come from the "ownerId" preference and the "organizationId" extra; otherwise they come
 * from the "userId" preference, with organization 0. The update button sends non-empty text to
 * updateData_1, which parses it, range-checks it, shows a non-cancellable progress dialog and
 * enqueues the call. A successful reply then decides, based on the launch flags, whether to store
 * the result in VitalsUtil and close.
 */
package com.nordario.doctorapp.healthrecords.manualrecords;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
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

/**
 * This class handle Add Weight pop ups functionality and handle service.
 */
public class UpdateWeight extends AppCompatActivity {
    EditText edt;
    String tempvalue;
    ProgressDialog progressDialog;
    String userid;
    TextView btn,txtTemp;
    TextView close;
    boolean fromPatientCareData;
    long organizationId;
    long updatedByUserId;
    String updatedByRoleName;
    boolean fromClinicalFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not dismiss the dialog, so it closes only through close, Cancel or a
        // successful save.
        this.setFinishOnTouchOutside(false);
        setContentView(R.layout.updatetemprature);

        edt=(EditText) findViewById(R.id.tempvalue);
        close=(TextView) findViewById(R.id.closetemp);
        txtTemp=(TextView) findViewById(R.id.temp);
        // The layout is the temperature one, so its label and hint are rewritten here for weight.
        txtTemp.setText("Weight in kg");
        edt.setHint("Enter Weight in kg");
        Intent intent=getIntent();
        fromClinicalFragment=intent.getBooleanExtra("fromClinicalFragment",false);
        fromPatientCareData=intent.getBooleanExtra("fromPatientCareData",false);
        userid= intent.getStringExtra("patientId");
        updatedByRoleName=intent.getStringExtra("updatedByRoleName");
        if (fromPatientCareData) {
            // A missing preference yields the "-1" default and so -1; any non-numeric stored text
            // throws NumberFormatException here.
            updatedByUserId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ownerId", "-1"));
            // Long.parseLong throws NumberFormatException when the "organizationId" extra is
            // absent or not numeric.
            organizationId = Long.parseLong(intent.getStringExtra("organizationId"));
        }
        else {
            updatedByUserId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("userId", "-1"));
            organizationId = 0;
        }

        close.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn=(TextView) findViewById(R.id.updatetemp);
        btn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                tempvalue=edt.getText().toString();
                // Whitespace-only input passes this check but is rejected by the float parse,
                // since Float.parseFloat trims it to an empty string.
                if (tempvalue.isEmpty()){
                    Toast.makeText(UpdateWeight.this, "Please enter your weight", Toast.LENGTH_SHORT).show();
                }else {
                    updateData_1();
                }


            }
        });
    }


    public void updateData_1() {

        // Text that is not a float, such as "abc" or ".", is rejected with a message.
        float floatValue;
        try {
            floatValue =Float.parseFloat(tempvalue);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please enter a valid weight", Toast.LENGTH_SHORT).show();
            return;
        }
        // The accepted range is above 0.9 and up to 500: 0.9 and 500.1 are refused, 1 and 500 are
        // accepted. "NaN" parses but fails both comparisons, so it reaches the out-of-range
        // message.
        if (floatValue<=500 && floatValue>0.9){
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Updating...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            // Cancel closes the whole activity, not just the dialog.
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    progressDialog.dismiss();
                    finish();
                }
            });
            progressDialog.show();

            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            Log.e("UpdateWeight",
                    userid
                            + "   " + 0
                            + "   " + tempvalue
                            + "       " + userid
                            + "       " +  getPackageName()
                            + "   " +  "Doctor"
                            + "   " +  "0");
            ApiInterface apiService =
                    ApiClient.getClientAuthentication().create(ApiInterface.class);
            // The text is sent exactly as typed, so "70.50" is sent as "70.50" rather than as the
            // parsed float.
            Call<ResponseBody> call= apiService.setUserWeight_1(Long.parseLong(userid),organizationId,tempvalue,"", updatedByUserId,"", getPackageName(), updatedByRoleName,"0","");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try{
                        // The guard is needed because Cancel may already have dismissed the
                        // dialog.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        if (response.isSuccessful())
                        {
                            if (response.body() != null) {
                                // rowId stays "" when the body is not JSON or has no "rowId" key,
                                // and that empty value is still what VitalsUtil receives.
                                String rowId = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body().string());
                                    rowId = jsonObject.getString("rowId");
                                    Log.e("rowId", rowId);
                                } catch (Exception e) {
                                    Log.e("exception", e.getMessage());
                                }
                                // If neither flag is set, a successful save leaves the activity
                                // open.
                                if (fromClinicalFragment)
                                    finish();
                                else if(fromPatientCareData) {
                                    VitalsUtil.setWeight(tempvalue);
                                    VitalsUtil.setWeightrowid(rowId);
                                    finish();
                                }
                            }
                        }
                    }catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a transport failure only the dialog is closed; the activity and the
                    // entered text stay as they are.
                    Log.e("onFailure", t.getMessage());
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }else {
            Toast.makeText(this, "Weight is out of range", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
