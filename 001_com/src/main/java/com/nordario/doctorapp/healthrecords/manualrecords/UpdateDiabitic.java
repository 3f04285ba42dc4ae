/*
 * Runs a dialog-style screen where a blood sugar value and its test type are entered and posted to
 * the server for one patient. onCreate reads the patient, the author and the organization from the
 * intent and the preferences. It then wires a type picker dialog, a close control and a submit
 * control. Submitting takes the type from the checked radio button and checks for empty input.
 * updateData_1 then parses and range-checks the value, cuts the type label down to its short name
 * and enqueues the request. The callback either opens a graph screen for the patient or stores the
 * results in VitalsUtil, and then finishes.
 */
package com.nordario.doctorapp.healthrecords.manualrecords;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.ui.GraphTableView;
import com.nordario.liferay.util.VitalsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UpdateDiabitic extends Activity implements AdapterView.OnItemSelectedListener {

    EditText edt;
    TextView btn, close,bloodSugarType;
    /**
     * updateData_1 overwrites this value before the request is sent. A value left here by
     * onItemSelected therefore reaches only the log line in the submit handler.
     */
    String type="";
    /**
     * Shared by the picker dialog and the submit handler. The dialog stores a full label from
     * fullform, and submitting replaces it with the checked radio button's text.
     */
    String strBloodSugarType="";
    String userid;
    String dib_value;
    ProgressDialog progressDialog;
    Dialog dialog;
    /**
     * Index of the picker item shown as checked, where -1 means none. It is never reset, so it
     * keeps the last index that matched.
     */
    int checkedPosition = -1;

    private RadioGroup radioBloodGroup;
    private RadioButton radiotype;

    boolean fromClinicalFragment,fromPatientCareData;

    String[] shortform = {"Select Blood Sugar", "FBS", "OGTT", "HbA1C","RPGT"};
    /**
     * Each label puts the short name before a line break, and updateData_1 keeps only that part.
     * For example, "OGTT\nOral Glucose Tolerance Test" is sent as "OGTT".
     */
    String[] fullform = {"FBS\nFasting Blood Sugar","OGTT\nOral Glucose Tolerance Test", "HBA1C\nAverage Blood Sugar",  "RPGT\nRandom Plasma Glucose Test"};

    String updatedByRoleName;
    long organizationId=0;
    long updatedByUserId=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.updatediabitic);

        edt = (EditText) findViewById(R.id.diabiticvalue);
        btn = (TextView) findViewById(R.id.diabitic_btn);

        bloodSugarType=(TextView)findViewById(R.id.bloodsugartype);

        radioBloodGroup=(RadioGroup)findViewById(R.id.badioBloodGroup);

        Intent intent = getIntent();
        fromClinicalFragment = intent.getBooleanExtra("fromClinicalFragment", false);
        fromPatientCareData = intent.getBooleanExtra("fromPatientCareData", false);
        userid=intent.getStringExtra("patientId");
        updatedByRoleName = intent.getStringExtra("updatedByRoleName");

        // Care-data launches use the stored ownerId as the author, with the organizationId extra,
        // which must parse as a long. Other launches use the stored userId and organization 0. A
        // missing preference falls back to "-1", which parses to -1.
        if(fromPatientCareData){
            SharedPreferences pref_ = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            updatedByUserId = Long.parseLong(pref_.getString("ownerId", "-1"));
            String patientOrgId = intent.getStringExtra("organizationId");
            organizationId=Long.parseLong(patientOrgId);
        }
        else
        {
            SharedPreferences pref_ = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            updatedByUserId=Long.parseLong(pref_.getString("userId", "-1"));
            organizationId=0;

        }


        bloodSugarType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looks up the current type among the full labels so the picker opens with it
                // checked. If nothing matches, the earlier index stays.
                for (int x=0;x<fullform.length;x++)
                {
                    if(strBloodSugarType.equalsIgnoreCase(fullform[x]))
                    {
                        checkedPosition=x;
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(UpdateDiabitic.this);
                builder.setTitle("Select City");
                builder.setSingleChoiceItems(fullform, checkedPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Log.e("String data",   fullform[which]  );
                        strBloodSugarType=fullform[which];
                        bloodSugarType.setText(strBloodSugarType);

                        Toast.makeText(UpdateDiabitic.this, strBloodSugarType, Toast.LENGTH_LONG).show();
                        // Reads the dialog field when the item is clicked. That field is assigned
                        // just below, before the picker is shown, so by then it refers to this
                        // picker.
                        UpdateDiabitic.this.dialog.dismiss();
                    }
                });
                dialog = builder.create();
                dialog.show();
            }
        });

        List<String> spinnerArray = new ArrayList<String>();
        spinnerArray.add("Select Blood Sugar");
        spinnerArray.add("FBS");
        spinnerArray.add("OGTT");
        spinnerArray.add("HbA1C");
        spinnerArray.add("RPGT");
        close = (TextView) findViewById(R.id.closediabitic);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // When no radio button is checked, getCheckedRadioButtonId returns -1 and
                // findViewById returns null, so reading the text throws. The catch shows a message
                // and leaves strBloodSugarType at its earlier value, which the checks below still
                // test.
                int selectedId=radioBloodGroup.getCheckedRadioButtonId();
                radiotype=(RadioButton)findViewById(selectedId);
                dib_value = edt.getText().toString().trim();
                try {
                    strBloodSugarType=radiotype.getText().toString().trim();
                }catch (Exception e){
                    Toast.makeText(UpdateDiabitic.this,"Please select Blood Sugar type",Toast.LENGTH_SHORT).show();
                }
                // The type is checked before the value. A checked radio button's text replaces any
                // label picked in the dialog.
                if( strBloodSugarType.isEmpty()){
                    Toast.makeText(UpdateDiabitic.this,"Please select Blood Sugar type",Toast.LENGTH_SHORT).show();
                }else if(dib_value.isEmpty()){
                    Toast.makeText(UpdateDiabitic.this,"Please enter Blood Sugar",Toast.LENGTH_LONG).show();
                }else {
                    updateData_1();
                }
                Log.e("temoppp***********", dib_value + type);
            }


        });

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is ignored and leaves type unchanged. Any later position stores that item's
        // text.
        if(position>0){
            type = parent.getItemAtPosition(position).toString();
            Log.e("on spinmer select",type);
        }

    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        return;
    }


    /**
     * Accepts values from 10 to 500 inclusive, e.g. 9.9 is rejected and 500 is accepted;
     * non-numeric text is rejected with a message.
     */
    public void updateData_1() {
        float dia;
        try {
            dia=Float.parseFloat(dib_value);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Please enter Blood Sugar", Toast.LENGTH_LONG).show();
            return;
        }
        if (dia <= 500 && dia >= 10) {
            progressDialog = new ProgressDialog(this);

            progressDialog.setMessage("Updating...");
            progressDialog.setIndeterminate(false);
            // The dialog is not cancelable, so only the Cancel button closes it early. That button
            // finishes the screen but leaves the enqueued call running.
            progressDialog.setCancelable(false);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    progressDialog.dismiss();
                    finish();
                }
            });
            progressDialog.show();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard using the window token of the focused view.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

            // Keeps only the text before any ':' or line break as the type sent; a label with
            // neither is sent whole after trimming.
            String dataArray1[]=strBloodSugarType.split("[:\n]");
            for(int x=0;x<dataArray1.length;x++)
            {

                Log.e("data",dataArray1[x]);

            }
            // Only the first piece is used, trimmed. For example, "FBS\nFasting Blood Sugar" gives
            // "FBS".
            type=dataArray1[0].trim();

            Log.e("Updateblood", "" + userid + "   " + dib_value + "\t" + type + "\t" + userid + "       " + getPackageName() + "   Patient   0");
            ApiInterface mApiService;
            Retrofit retrofit;

            retrofit = ApiClient.getClientAuthentication();
            mApiService = retrofit.create(ApiInterface.class);
            // Here the patient id comes first, followed by the value exactly as typed and the
            // short type name. The author, organization, package name and role come from onCreate.
            Call<ResponseBody> call = mApiService.setUserDiabiticValue_1(Long.parseLong(userid), dib_value, type,organizationId,"",updatedByUserId,"",getPackageName(),updatedByRoleName,"0","");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    String strInsertedPotientId="";
                    // The isShowing check skips the dismiss when Cancel has already closed the
                    // dialog.
                    if(progressDialog!=null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // An unsuccessful response or a null body leaves the form open with no message
                    // once the dialog is gone.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {

                            try {
                                // A body that is not JSON, or that lacks rowId, is only logged and
                                // leaves the row id empty. The routing below still runs.
                                JSONObject jObjError = new JSONObject(response.body().string());
                                strInsertedPotientId=jObjError.getString("rowId");
                                Log.e("rowId", strInsertedPotientId);
                            } catch (Exception e) {
                                Log.e("exception", e.getMessage());
                            }

                            // Clinical launches open the graph view titled "Blood Glucose" for
                            // this patient, then close the form. When both flags are true, only
                            // this branch runs. When neither is set, the form stays open.
                            if(fromClinicalFragment)
                            {
                                Intent intent = new Intent(UpdateDiabitic.this, GraphTableView.class);
                                // FLAG_ACTIVITY_NEW_TASK lets the graph screen start in a new
                                // task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("title", "Blood Glucose");
                                intent.putExtra("userId", userid);
                                startActivity(intent);
                                UpdateDiabitic.this.finish();
                            }
                            else if(fromPatientCareData)
                            {
                                // Stores the typed value, the short type and the server row id in
                                // VitalsUtil, so they can be read there after this form finishes.
                                VitalsUtil.setDiabetic(dib_value);
                                VitalsUtil.setDiabetictype(type);
                                VitalsUtil.setDiabeticrowid(strInsertedPotientId);
                                UpdateDiabitic.this.finish();
                            }

                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failure only dismisses the dialog. Nothing is logged or shown, and the
                    // form stays open.
                    if(progressDialog!=null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }else{
            // An out-of-range value leaves the form open so it can be corrected.
            Toast.makeText(this, "Blood Sugar value is out of range", Toast.LENGTH_LONG).show();
        }
    }

}
