/*
 * Lets the user pick a height from a generated list of feet-and-inches labels with their
 * centimetre values, then uploads it. onCreate builds the list, reads the patient and updater
 * identity from the launching Intent and shared preferences, and wires the close, submit and
 * picker views. The picker writes the chosen label into txtheightvalue, and the submit handler
 * will not call updateData until that is set. updateData takes the centimetre number out of the
 * label, shows a blocking progress dialog and enqueues the upload. Its callback parses the
 * returned rowId and, depending on the launch flags, caches values in VitalsUtil and closes.
 */
package com.nordario.doctorapp.healthrecords.manualrecords;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.doctorapp.R;
import com.nordario.liferay.util.VitalsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateHeight extends Activity {
    TextView height, heightvalue, closeheight, updateheight;
    String userid, updatedByRoleName;
    Dialog dialog;
    ProgressDialog progressDialog;
    ArrayList<String> heightList;
    boolean fromClinicalFragment;
    boolean fromPatientCareData;
    long updatedByUserId, organizationId;

    /**
     * Label of the committed choice, spelled exactly as in heightList; it stays empty until the
     * picker's Ok is pressed, and while empty it blocks submission.
     */
    String txtheightvalue = "";
    /**
     * Centimetre figure that updateData parses out of txtheightvalue; it is only used for the
     * VitalsUtil cache, because the upload sends the full label.
     */
    double strheight ;

    /**
     * Pending choice while the picker is open; it is copied to txtheightvalue only on Ok, so
     * Cancel leaves the committed value as it was.
     */
    String tempStrheight = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        setContentView(R.layout.updateheight);
        heightList = new ArrayList<>();
        // Build entries from 1'0" to 7'11" with the value in centimetres rounded to two decimals
        for (int feet = 1; feet <= 7; feet++) {
            float covert_feet = (float) (feet * 30.48);
            for (int inches = 0; inches <= 11; inches++) {
                float covert_inches = (float) (inches * 2.54);
                double cms = covert_feet + covert_inches;
                // Rounds to two decimals by scaling. For 5'7": 152.4 + 17.78 = 170.18, times 100
                // rounds to 17018, and dividing by 100 gives back 170.18, dropping any float error
                // from the sums.
                cms = (double) Math.round(cms * 100);
                float cms_rounded = (float) (cms / 100);
                // Produces labels such as 5'7"(170.18 cms). updateData relies on exactly one '('
                // coming before the number and one space coming after it.
                String str_data = "" + feet + "'" + inches + "\"(" + cms_rounded + " cms)";
                System.out.println(feet + "'" + inches + "\"" + "(" + cms_rounded + " cms)");
                heightList.add(str_data);
            }

        }

        height = (TextView) findViewById(R.id.height);
        heightvalue = (TextView) findViewById(R.id.heightvalue);
        closeheight = (TextView) findViewById(R.id.closeheight);
        updateheight = (TextView) findViewById(R.id.updateheight);
        height.setText("Select Height");
        Intent intent = getIntent();

        fromClinicalFragment = intent.getBooleanExtra("fromClinicalFragment", false);
        fromPatientCareData = intent.getBooleanExtra("fromPatientCareData", false);
        userid = intent.getStringExtra("patientId");
        updatedByRoleName = intent.getStringExtra("updatedByRoleName");
        // Patient-care launches credit the update to the stored ownerId and need an organizationId
        // extra holding a number, or parseLong throws. Other launches use the stored userId with
        // organization 0. A missing preference falls back to -1.
        if(fromPatientCareData){
            updatedByUserId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ownerId", "-1"));
            organizationId = Long.parseLong(intent.getStringExtra("organizationId"));
        }
        else{
            updatedByUserId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("userId", "-1"));
            organizationId = 0;
        }

        closeheight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updateheight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing has been committed through the picker yet, so updateData would have no
                // label to parse.
                if (txtheightvalue.equalsIgnoreCase("")) {
                    Toast.makeText(UpdateHeight.this, "Please select Height", Toast.LENGTH_SHORT).show();
                } else {
                    updateData();

                }
            }
        });

        // AlertDialog takes a plain array, so the 84 labels (7 feet times 12 inches) are copied
        // once here and reused every time the picker opens.
        final String[] heights = new String[heightList.size()];

        for (int i = 0; i < heightList.size(); i++) {

            heights[i] = heightList.get(i);
        }

        heightvalue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finds the index of the current label so the dialog opens with it checked. It
                // also seeds tempStrheight with that label, so pressing Ok without a new tap keeps
                // it. An index of -1 means no item is checked.
                int selected_position = -1;
                for (int i = 0; i < heightList.size(); i++) {
                    if (txtheightvalue.equalsIgnoreCase(heightList.get(i))) {
                        tempStrheight = txtheightvalue;
                        selected_position = i;

                    }
                }
                AlertDialog.Builder alert = new AlertDialog.Builder(UpdateHeight.this);
                alert.setTitle("Select Height");
                alert.setSingleChoiceItems(heights, selected_position, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Log.e("String data", heights[whichButton]);
                        tempStrheight = heights[whichButton];
                    }
                }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        txtheightvalue = tempStrheight;
                        heightvalue.setText(txtheightvalue);
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                dialog = alert.create();
                dialog.show();
            }
        });
    }

    /**
     * Parses the centimetres from the label. 5'7"(170.18 cms) splits on '(' into 5'7" and 170.18
     * cms), then on the space into 170.18 and cms), giving strheight 170.18.
     */
    public void updateData() {

        String[] data1 = txtheightvalue.split("\\(");
        Log.e("data", data1.length + " " + data1[0] + " " + data1[1]);
        String[] data2 = data1[1].split("\\ ");
        Log.e("data1", data2.length + " " + data2[0] + " " + data2[1]);
        strheight = Double.valueOf(data2[0]);


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Updating...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        // Back and outside touches do not cancel the dialog. The Cancel button dismisses it and
        // closes the screen, but the enqueued call is not cancelled, so its callback can still
        // arrive.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.dismiss();
                finish();
            }
        });
        progressDialog.show();

        // Sends the whole selected label as the height, not strheight. It goes with the patient
        // id, organization, package name and updater identity.
        Call<ResponseBody> updateheight = ApiClient.getClientAuthentication().create(ApiInterface.class).setUserHeight_1(
                Long.parseLong(userid),organizationId," "," ",getPackageName(),updatedByRoleName,updatedByUserId,txtheightvalue,"0","");
        // Writes the request line, headers and body text to the log before sending. An IOException
        // here is only printed and does not stop the upload.
        okhttp3.Request request = updateheight.request();
            try {
                final Buffer buffer = new Buffer();
                String logString = request.toString() + "headers: " + request.headers() + "\n";
                if (request.body() != null) {
                    request.body().writeTo(buffer);
                    logString += "Body : " + buffer.readString(Charset.defaultCharset());
                }
                Log.e("data--",logString);
            } catch (final IOException e) {
                e.printStackTrace();
            }

        updateheight.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String row_id="";
                if(progressDialog!=null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // With a null body, parsing and routing are skipped, so the screen stays open and
                // only the progress dialog is dismissed.
                if(response.body()!=null) {
                    try {
                        JSONObject resp = new JSONObject(response.body().string());
                        // If the body is not JSON or has no rowId, the exception is logged and
                        // row_id stays empty.
                        row_id = resp.getString("rowId");
                        Log.e("rowId", row_id);
                    }catch (Exception e){
                        Log.e("exception",e.getMessage());
                    }
                    // Clinical-fragment launches just close. Patient-care launches first cache the
                    // centimetre height and row id in VitalsUtil. A launch with neither flag set
                    // stays open.
                    if (fromClinicalFragment) {
                        finish();
                    }
                    else if(fromPatientCareData) {
                        VitalsUtil.setHeight(String.valueOf(strheight));
                        VitalsUtil.setHeightrowid(row_id);
                        finish();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // After a network failure the screen stays open, so the user can submit again.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

}
