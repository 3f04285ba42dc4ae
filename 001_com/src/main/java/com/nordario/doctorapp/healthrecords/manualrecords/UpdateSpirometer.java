/*
 * Collects FVC, FEV1 and PEF readings typed by the user and uploads them as one spirometer record.
 * onCreate labels the fields with their units, resolves the patient and updater identity from the
 * Intent and shared preferences, and wires close and submit. Submit copies the three texts into
 * fields and calls updateData only when none of them is empty. updateData shows a blocking
 * progress dialog, hides the keyboard, logs and enqueues the request. The callback then either
 * opens the graph view or caches the readings and returned rowId in VitalsUtil, and closes.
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
import com.nordario.doctorapp.profileModule.ui.GraphTableView;
import com.nordario.liferay.util.VitalsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateSpirometer extends Activity {

    TextView fvc,
            fev1,
            pef,closespirometer,updatespirometer;
    EditText fvcvalue,
            fev1value,
            pefvalue;
    String userid, updatedByRoleName;
    ProgressDialog progressDialog;
    /**
     * Raw text of the three inputs, captured when submit is pressed. The text is sent and cached
     * without parsing, so any non-empty text passes the checks here.
     */
    String txtfvcvalue,txtfev1value,txtpefvalue;
    boolean fromClinicalFragment;
    boolean fromPatientCareData;
    long updatedByUserId, organizationId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.updatespirometer);

        fvc=(TextView)findViewById(R.id.fvc);
        fev1=(TextView)findViewById(R.id.fev1);
        pef=(TextView)findViewById(R.id.pef);
        fvcvalue=(EditText)findViewById(R.id.fvcvalue);
        fev1value=(EditText)findViewById(R.id.fev1value);
        pefvalue=(EditText)findViewById(R.id.pefvalue);
        closespirometer=(TextView)findViewById(R.id.closespirometer);
        updatespirometer=(TextView)findViewById(R.id.updatespirometer);

        fvc.setText("FVC Value"+" "+"in litres");
        fev1.setText("FEV1 Value"+" "+"in litres");
        pef.setText("PEF Value"+" "+"in litres/second");
        Intent intent = getIntent();
        fromClinicalFragment = intent.getBooleanExtra("fromClinicalFragment", false);
        fromPatientCareData = intent.getBooleanExtra("fromPatientCareData", false);
        userid = intent.getStringExtra("patientId");
        updatedByRoleName = intent.getStringExtra("updatedByRoleName");
        // Patient-care launches credit the update to the stored ownerId and need a numeric
        // organizationId extra, or parseLong throws. Other launches use the stored userId with
        // organization 0. A missing preference becomes -1.
        if(fromPatientCareData){
            updatedByUserId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ownerId", "-1"));
            organizationId = Long.parseLong(intent.getStringExtra("organizationId"));
        }
        else{
            updatedByUserId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("userId", "-1"));
            organizationId = 0;
        }

        closespirometer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        updatespirometer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtfvcvalue=fvcvalue.getText().toString();
                txtfev1value=fev1value.getText().toString();
                txtpefvalue=pefvalue.getText().toString();
                // Fields are checked in screen order and only the first empty one is reported.
                // Text made only of spaces is not empty, so it passes.
                if(txtfvcvalue.isEmpty()){
                    Toast.makeText(UpdateSpirometer.this, "Please enter " + "FVC Value", Toast.LENGTH_LONG).show();
                } else if(txtfev1value.isEmpty()){
                    Toast.makeText(UpdateSpirometer.this, "Please enter " + "FEV1 Value", Toast.LENGTH_LONG).show();
                } else if(txtpefvalue.isEmpty()){
                    Toast.makeText(UpdateSpirometer.this, "Please enter " + "PEF Value", Toast.LENGTH_LONG).show();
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
        // The only way out while the dialog is shown. It closes the screen but leaves the enqueued
        // call running, so its callback may still fire.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();
                finish();
            }
        });
        progressDialog.show();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard using the window token of the focused view, so some view is
        // expected to hold focus at this point.
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        // The readings go as typed, in FVC, FEV1, PEF order, after the patient id, organization,
        // two empty strings, the package name and the updater identity.
        Call<ResponseBody> spirometer = ApiClient.getClientAuthentication().create(ApiInterface.class).setUserSpirometer(
                Long.parseLong(userid), organizationId,"","",getPackageName(),updatedByRoleName,updatedByUserId,txtfvcvalue,txtfev1value,txtpefvalue,"0","");


        okhttp3.Request request = spirometer.request();
        try {
            final Buffer buffer = new Buffer();
            // Logs only the HTTP method and the body size in bytes, not the body content. A write
            // error is printed and the upload still proceeds.
            String logString = request.method() + "\n";
            if (request.body() != null) {
                request.body().writeTo(buffer);
                logString += "Body bytes : " + buffer.size();
            }
            Log.e("data--",logString);
        } catch (final IOException e) {
            e.printStackTrace();
        }


        spirometer.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String row_id="";
                if(progressDialog!=null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null body skips parsing and routing, so the screen stays open after the
                // progress dialog closes.
                if(response.body()!=null) {
                    try {
                        JSONObject resp = new JSONObject(response.body().string());
                        // A body that is not JSON or has no rowId is logged, and row_id stays
                        // empty.
                        row_id = resp.getString("rowId");
                        Log.e("rowId", row_id);
                    }catch (Exception e){
                        Log.e("exception",e.getMessage());
                    }

                // Clinical-fragment launches open GraphTableView titled Spirometer for this
                // patient, with FLAG_ACTIVITY_NEW_TASK set, and then close this screen.
                if (fromClinicalFragment) {
                    Intent gotohealthview = new Intent(UpdateSpirometer.this, GraphTableView.class);
                    gotohealthview.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    gotohealthview.putExtra("title", "Spirometer");
                    gotohealthview.putExtra("userId", userid);
                    startActivity(gotohealthview);

                    finish();
                }
                else if(fromPatientCareData){
                    // Patient-care launches cache all three typed readings and the server row id
                    // in VitalsUtil before closing. A launch with neither flag set stays open.
                    VitalsUtil.setFvc(txtfvcvalue);
                    VitalsUtil.setFev1(txtfev1value);
                    VitalsUtil.setPef(txtpefvalue);
                    VitalsUtil.setSpirometerrowid(row_id);
                    finish();
                }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // After a network failure only the progress dialog goes away, so the user can
                    // retry.
                    if(progressDialog!=null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

            }
        });

    }
}
