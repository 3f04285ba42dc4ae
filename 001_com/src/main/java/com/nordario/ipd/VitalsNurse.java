/*
 * Lets a nurse type in or capture a patient's vital signs and submit them in one request. onCreate
 * reads the appointment, patient and organization ids from the launching intent, binds the form,
 * and calls getAllVitalsList, which asks the server which vitals are offered and adds a device
 * tile for each name it recognises. Tapping a tile opens DeviceIntegrateActivity for a result, and
 * onActivityResult copies the returned readings into the matching form fields. The submit button
 * runs updateVitals, which builds a JSON body from the form fields, posts it and closes the screen
 * when the reply's status is true.
 */
package com.nordario.ipd;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.doctorapp.healthrecords.DeviceIntegrateActivity;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.nordario.doctorapp.R;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VitalsNurse extends AppCompatActivity {
    LinearLayout flowLayout;

    /**
     * updateVitals reads only these fields, so a device reading reaches the server only after
     * onActivityResult has copied it into one of them.
     */
    EditText edBpSis, edBpDia, edTemp, edPulse, edSpo2, edbloodGlu, edfv1, edPef, edFvc;
    RadioButton radRpgt, radOgtt, radhba1c, radFbs;

    Button btnSubmit;

    /**
     * Last values returned by a device screen; onActivityResult copies them into the form fields,
     * and updateVitals never reads these strings directly.
     */
    String strSys, strDia, strTemp, strPulse, strSpo2, strFev, strPef, strFvc, strGluco, strGlucoType;

    /**
     * Passed to startActivityForResult by each tile and matched again in onActivityResult, so the
     * values must differ from each other for a result to fill the right fields.
     */
    private static final int bpRequestCode = 100;
    private static final int tempRequestCode = 101;
    private static final int pulseOximRequestCode = 102;
    private static final int bgRequestCode = 103;
    private static final int spiroRequestCode = 104;

    /**
     * Read from the launching intent in onCreate; updateVitals parses patientId and orgId with
     * Long.parseLong, so both must be present and numeric.
     */
    String orgId, patientId, appId;

    /**
     * Shared by the submit path and its callbacks: shown when updateVitals starts and dismissed on
     * the error paths and on success.
     */
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vitals_nurse);
        this.appId = getIntent().getStringExtra("appId");
        this.patientId = getIntent().getStringExtra("patientId");
        this.orgId = getIntent().getStringExtra("organizationId");

        flowLayout = (LinearLayout) findViewById(R.id.flowlayout);

        edBpSis = (EditText) findViewById(R.id.edBpSys);
        edBpDia = (EditText) findViewById(R.id.edBpDia);
        edTemp = (EditText) findViewById(R.id.edTemprature);
        edPulse = (EditText) findViewById(R.id.edPulse);
        edSpo2 = (EditText) findViewById(R.id.edSpo2);
        edbloodGlu = (EditText) findViewById(R.id.edBloodGlu);
        edfv1 = (EditText) findViewById(R.id.edFev1);
        edPef = (EditText) findViewById(R.id.edPef);
        edFvc = (EditText) findViewById(R.id.edFvc);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        radFbs = (RadioButton) findViewById(R.id.fbs);
        radhba1c = (RadioButton) findViewById(R.id.hba1c);
        radOgtt = (RadioButton) findViewById(R.id.ogtt);
        radRpgt = (RadioButton) findViewById(R.id.rpgt);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVitals();
            }
        });
        // Created before getAllVitalsList runs; setCanceledOnTouchOutside(true) lets the user
        // close the dialog by tapping outside it.
        pd = new ProgressDialog(this);
        pd.setMessage("loading");
        pd.setCanceledOnTouchOutside(true);
        getAllVitalsList();

    }

    /**
     * Collects the form into a JSON object, logs the outgoing request and enqueues it; the reply
     * decides whether the activity finishes.
     */
    private void updateVitals() {
        pd.show();
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        try {
            // The checked glucose type is read from the four radio buttons bound in onCreate.
            RadioButton button = radRpgt.isChecked() ? radRpgt : radOgtt.isChecked() ? radOgtt
                    : radhba1c.isChecked() ? radhba1c : radFbs.isChecked() ? radFbs : null;

            // A group is added only when each of its fields has more than one character, so a
            // one-character entry such as "7" counts as missing. Temperature is optional and gives
            // no message; the other groups show a toast when incomplete. The toasts only warn: the
            // request below is still sent with whatever keys were added, even none.
            if (edTemp.getText().toString().length() > 1)
                jsonObject.put("userTemperature", edTemp.getText().toString());
            if (edBpSis.getText().toString().length() > 1 && edBpDia.getText().toString().length() > 1) {
                jsonObject.put("systolic", edBpSis.getText().toString());
                jsonObject.put("diastolic", edBpDia.getText().toString());

            } else {
                Toast.makeText(this, "Enter all values for BP", Toast.LENGTH_SHORT).show();
            }

            if (edSpo2.getText().toString().length() > 1 && edPulse.getText().toString().length() > 1) {
                jsonObject.put("spo2", edSpo2.getText().toString());
                jsonObject.put("pulseRate", edPulse.getText().toString());
            } else {
                Toast.makeText(this, "Enter both values Pulse and SPO2", Toast.LENGTH_SHORT).show();
            }

            // Needs a checked radio button; the value sent as the type is the button's tag, not
            // the visible label that onActivityResult compares against.
            if (edbloodGlu.getText().toString().length() > 1 && button != null) {

                jsonObject.put("diabiticValue", edbloodGlu.getText().toString());
                jsonObject.put("diabiticType", button.getTag().toString());
            } else {
                Toast.makeText(this, "Enter glucose reading and select type", Toast.LENGTH_SHORT).show();
            }

            if (edfv1.getText().toString().length() > 1 && edPef.getText().toString().length() > 1 && edFvc.getText().toString().length() > 1) {

                jsonObject.put("fev1", edfv1.getText().toString());
                jsonObject.put("pef", edPef.getText().toString());
                jsonObject.put("fvc", edFvc.getText().toString());
            } else {
                Toast.makeText(this, "Enter all values for Spirometry", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // After a JSONException the dialog is dismissed, but execution still goes on to build
            // and send the request.
            e.printStackTrace();
            if (pd.isShowing())
                pd.dismiss();
        }

        // Long.parseLong throws NumberFormatException when patientId or orgId is null or not
        // numeric. The empty strings, the zero and the two role strings are passed exactly as
        // written, and the JSON body travels as a string argument.
        Call<ResponseBody> call = ApiClient.getClientAuthentication().create(ApiInterface.class).setUserAllVitals(Long.parseLong(this.patientId), Long.parseLong(this.orgId), "", Long.parseLong("0"), "", "Nurse", "Rpd Agent", this.appId, jsonObject.toString());

        // call.request() builds the request without sending it; the body is copied into an okio
        // Buffer so the method, URL, headers and JSON text can be logged before enqueue.
        Request request = call.request();
        try {

            final Buffer buffer = new Buffer();
            String data = request.toString() + "headers: " + request.headers() + "\n";
            if (request.body() != null) {

                request.body().writeTo(buffer);
                data = data + "Body : " + buffer.readString(Charset.defaultCharset());
            }


            Log.e("data--", data);
        } catch (IOException e) {
            e.printStackTrace();
            if (pd != null && pd.isShowing())
                pd.dismiss();
        }

        // Retrofit runs the call in the background and on Android delivers these callbacks on the
        // main thread, so the toasts and finish() run on the UI thread.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // response.body() is null on a non-2xx reply, which is reported as an error.
                    if (response.body() == null) {
                        Toast.makeText(VitalsNurse.this, "Error!", Toast.LENGTH_SHORT).show();
                        if (pd.isShowing())
                            pd.dismiss();
                        return;
                    }
                    String result = response.body().string();
                    Log.d("ResponseVitalUpdate",result);
                    JSONObject object = new JSONObject(result);
                    // Reads the status boolean from the reply; getBoolean throws JSONException
                    // when the key is absent, which is caught below and dismisses the dialog.
                    if (object.getBoolean("status")) {
                        Toast.makeText(VitalsNurse.this, "Successful!", Toast.LENGTH_SHORT).show();
                        pd.dismiss();

                        // Closing the activity returns the user to the screen that launched it.
                        finish();

                    } else {
                        Toast.makeText(VitalsNurse.this, "Error!", Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (pd.isShowing())
                        pd.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pd.isShowing())
                        pd.dismiss();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(VitalsNurse.this, "Error!", Toast.LENGTH_SHORT).show();
                if (pd.isShowing())
                    pd.dismiss();

            }
        });
    }

    /**
     * Clears existing tiles first, so a repeated call does not duplicate them. Each returned name
     * must match one of the case labels exactly, including case; any other name adds no tile.
     */
    private void getAllVitalsList() {
        flowLayout.removeAllViews();
        final ApiInterface apiService = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<List<AllVitalsModel>> call = apiService.getAllVitalsList();
        call.enqueue(new Callback<List<AllVitalsModel>>() {
            @Override
            public void onResponse(Call<List<AllVitalsModel>> call, Response<List<AllVitalsModel>> response) {
                try {

                    if (response.body() != null) {
                        for (int i = 0; i < response.body().size(); i++) {
                            switch (response.body().get(i).getName()) {
                                case "Blood Pressure":
                                    flowLayout.addView(addVitalView(R.drawable.drawable_device_a08, response.body().get(i).getName(), bpRequestCode));

                                    break;
                                case "Temperature":
                                    flowLayout.addView(addVitalView(R.drawable.drawable_device_ear_temperature, response.body().get(i).getName(), tempRequestCode));

                                    break;
                                case "Pulse Oximeter":
                                    flowLayout.addView(addVitalView(R.drawable.drawable_device_cms50d, response.body().get(i).getName(), pulseOximRequestCode));

                                    break;
                                case "Blood Glucose":
                                    flowLayout.addView(addVitalView(R.drawable.drawable_device_cmxxst, response.body().get(i).getName(), bgRequestCode));

                                    break;
                                case "Spirometer":
                                    flowLayout.addView(addVitalView(R.drawable.drawable_device_sp10w, response.body().get(i).getName(), spiroRequestCode));

                                    break;

                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("exc", e.toString());
                }
            }

            @Override
            public void onFailure(Call<List<AllVitalsModel>> call, Throwable t) {
                Log.e("Exc", t.getMessage());
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case bpRequestCode:
                    strSys = data.getStringExtra("sys");
                    strDia = data.getStringExtra("dia");
                    edBpSis.setText(strSys);
                    edBpDia.setText(strDia);
                    break;
                case tempRequestCode:
                    strTemp = data.getStringExtra("temp");
                    edTemp.setText(strTemp);
                    break;
                case pulseOximRequestCode:
                    strPulse = data.getStringExtra("pulse");
                    strSpo2 = data.getStringExtra("spo2");
                    edPulse.setText(strPulse);
                    edSpo2.setText(strSpo2);
                    break;
                case bgRequestCode:
                    strGluco = data.getStringExtra("glucose");
                    strGlucoType = data.getStringExtra("type");
                    edbloodGlu.setText(strGluco);
                    Log.d("glucoseType", strGlucoType);
                    // The returned type is compared with each radio button's visible text,
                    // ignoring case; when nothing matches, the previous selection is kept.
                    if (radRpgt.getText().toString().equalsIgnoreCase(strGlucoType)) {
                        radRpgt.setChecked(true);
                    } else if (radOgtt.getText().toString().equalsIgnoreCase(strGlucoType)) {
                        radOgtt.setChecked(true);
                    } else if (radhba1c.getText().toString().equalsIgnoreCase(strGlucoType)) {
                        radhba1c.setChecked(true);

                    } else if (radFbs.getText().toString().equalsIgnoreCase(strGlucoType)) {
                        radFbs.setChecked(true);
                    }
                    break;
                case spiroRequestCode:
                    strFev = data.getStringExtra("fev");
                    strPef = data.getStringExtra("pef");
                    strFvc = data.getStringExtra("fvc");
                    edFvc.setText(strFvc);
                    edPef.setText(strPef);
                    edfv1.setText(strFev);
                    break;
            }
        }
    }

    /**
     * Inflates one tile with the given image and name; tapping it opens the device screen for the
     * tile's requestCode, and the result returns to onActivityResult with that same code.
     */
    private View addVitalView(int img, final String name, final int requestCode) {

        View rowView = getLayoutInflater().inflate(R.layout.vital_list_item, null);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.ivImage);
        TextView textView = (TextView) rowView.findViewById(R.id.tvName);

        imageView.setImageResource(img);
        textView.setText(name);

        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), DeviceIntegrateActivity.class);
                intent.putExtra("title", name);
                intent.putExtra("fromPatientCareData", true);
                intent.putExtra("patientId", patientId);
                // The organization extra is the fixed string "0", not the orgId read in onCreate.
                intent.putExtra("organizationId", "0");
                intent.putExtra("updatedByRoleName", "Rpd Agent");
                startActivityForResult(intent, requestCode);
            }
        });
        return rowView;
    }
}
