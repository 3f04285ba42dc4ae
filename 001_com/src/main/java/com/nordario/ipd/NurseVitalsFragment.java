/*
 * Lets a nurse record a patient's vitals, either typed in or brought back from device-reading
 * screens, and sends the filled-in values to the server as one JSON string. onCreateView binds the
 * views, builds the feet-and-inches height choices, installs input filters and BMI watchers, and
 * starts getAllVitalsList, which adds one tappable tile per supported device. A tile opens
 * DeviceIntegrateActivity for a result, and onActivityResult copies the returned readings into the
 * matching fields by request code. The submit button runs updateVitals, which reads the patient id
 * and appId from static fields of NurseAssessmentAndVitalsActivity and finishes the host activity
 * once the server reports success.
 */
package com.nordario.ipd;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.doctorapp.healthrecords.DeviceIntegrateActivity;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.nordario.doctorapp.R;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields hold the bound views plus state shared between callbacks: the height picker's selection,
 * the last BMI result and the progress dialog used while submitting.
 */
public class NurseVitalsFragment extends Fragment {
    View view;
    EditText edTemp, edPulse, edSpo2, edBpSis, edBpDia, edbloodGlu, edRR, edfv1, edFvc, edPef;
    Button btnSubmit;
    RadioButton radFbs, radhba1c, radOgtt, radRpgt;
    RadioGroup rg;
    ProgressDialog pd;
    String appId;
    /**
     * Readings returned by device screens in onActivityResult; each one is copied into its edit
     * text at once, so updateVitals sends the edit texts, not these strings.
     */
    String strSys, strDia, strTemp, strPulse, strSpo2, strGluco, strFev, strFvc, strPef, strGlucoType;
    /**
     * Request codes passed to startActivityForResult through addVitalView and matched again in
     * onActivityResult to decide which extras to read; getAllVitalsList hands out only the blood
     * pressure, pulse oximeter and temperature codes.
     */
    private static final int bpRequestCode = 100, tempRequestCode = 101, pulseOximRequestCode = 102, bgRequestCode = 103, spiroRequestCode = 104;
    String nurseId, orgId, patientId;
    LinearLayout flowLayout;

    TextView tvBmi;
    EditText edHeight, edWeight;
    /**
     * Set by calculateBmi on each successful computation, e.g. 22.86 and Normal (healthy weight);
     * both start empty.
     */
    String strBmi = "", strCategory = "";
    Dialog dialog;
    /**
     * Filled in onCreateView with labels such as 5'6"(167.64 cms); the height click handler
     * searches it to preselect the current height.
     */
    ArrayList<String> heightList = new ArrayList<>();
    /**
     * Chosen height in centimetres as bare text, e.g. 167.64, after the dialog strips the label;
     * it is what edHeight shows and what the picker matches against to preselect an entry.
     */
    public String heightt = "";
    /**
     * Pending picker choice: a full label while the dialog is open, or the bare centimetre value
     * when the current height was preselected; it is copied into heightt only when Ok is pressed.
     */
    String tempStrheight = "";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_vitals_nurse, container, false);
        flowLayout = view.findViewById(R.id.flowlayout);
        edBpSis = view.findViewById(R.id.edBpSys);
        edBpDia = view.findViewById(R.id.edBpDia);
        edTemp = view.findViewById(R.id.edTemprature);
        edPulse = view.findViewById(R.id.edPulse);
        edSpo2 = view.findViewById(R.id.edSpo2);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        radFbs = view.findViewById(R.id.fbs);
        radhba1c = view.findViewById(R.id.hba1c);
        radOgtt = view.findViewById(R.id.ogtt);
        radRpgt = view.findViewById(R.id.rpgt);
        edRR = view.findViewById(R.id.edRR);

        tvBmi = view.findViewById(R.id.tvBmi);
        edHeight = view.findViewById(R.id.edHeight);


        // Builds 84 entries, 1'0" through 7'11", at 30.48 cm per foot and 2.54 cm per inch; for 5
        // feet 6 inches that is 152.4 + 15.24 = 167.64, giving the label 5'6"(167.64 cms).
        for (int feet = 1; feet <= 7; feet++) {
            float feetToCentmeters = (float) (feet * 30.48);

            for (int inches = 0; inches <= 11; inches++) {
                float inchesToCentimeters = (float) (inches * 2.54);
                float totalHeight = feetToCentmeters + inchesToCentimeters;

                // Rounds to two decimals so float error in the sum does not show up in the label
                // or in the later text match against heightt.
                float cmInfloat = (float) (Math.round(totalHeight * 100.0) / 100.0);
                final String heightInArray = feet + "'" + inches + "\"" + "(" + cmInfloat + " cms)";
                System.out.println(feet + "'" + inches + "\"" + "(" + cmInfloat + " cms)");
                heightList.add(heightInArray);
            }
        }
        // Copied to an array because setSingleChoiceItems takes an array of items; positions in
        // heights and heightList line up.
        final String heights[] = new String[heightList.size()];
        for (int i = 0; i < heightList.size(); i++) {
            heights[i] = heightList.get(i);
        }

        edWeight = view.findViewById(R.id.edWeight);
        // Weight accepts at most 3 digits before the point and 2 after. The check joins the
        // current text with the new input as if it were typed at the end: 72 plus 5 gives 725 and
        // passes, while 725 plus 1 has 4 digits and is dropped by returning an empty string; 72.5
        // plus 3 keeps 2 decimals and passes. A lone point becomes 0., and input that passes still
        // goes through DigitsKeyListener, which allows only digits and a decimal point, no sign.
        edWeight.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            int beforeDecimal = 3, afterDecimal = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String temp = edWeight.getText() + source.toString();
                if (temp.equals(".")) {
                    return "0.";
                } else if (temp.toString().indexOf(".") == -1) {
                    // no decimal point placed yet
                    if (temp.length() > beforeDecimal) {
                        return "";
                    }
                } else {
                    temp = temp.substring(temp.indexOf(".") + 1);
                    if (temp.length() > afterDecimal) {
                        return "";
                    }
                }

                return super.filter(source, start, end, dest, dstart, dend);
            }

        }
        });
        // Recomputes BMI on every non-empty change, reading both fields so either can be filled
        // first; an empty or unparsable partner field just makes calculateBmi fail quietly.
        edWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculateBmi(edWeight.getText().toString(), edHeight.getText().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Same recompute for height, whose text changes when the picker's Ok handler sets it.
        edHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                    calculateBmi(edWeight.getText().toString(), edHeight.getText().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Shows the stored height; heightt starts empty, so the field stays blank until a height
        // is picked.
        edHeight.setText(heightt);
        edHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 tells the dialog to show no item checked. The loop compares the centimetre
                // part of each label, between ( and " cms)", with heightt, so 167.64 checks 5'6";
                // on a match tempStrheight gets the bare value, so pressing Ok without tapping
                // keeps the same height.
                int selectedPos = -1;
                for (int i = 0; i < heightList.size(); i++) {

                    if (heightt.equalsIgnoreCase(heightList.get(i).substring(heightList.get(i).indexOf("(") + 1, heightList.get(i).indexOf(" cms)")))) {
                        tempStrheight = heightt;
                        selectedPos = i;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Select Height");
                builder.setSingleChoiceItems(heights, selectedPos, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        Log.e("String data", heights[position]);
                        // Keeps the full label; the centimetre part is cut out only on Ok, so
                        // Cancel leaves heightt and the field unchanged.
                        tempStrheight = heights[position];
                    }
                }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        heightt = tempStrheight;


                        // The guard is needed because tempStrheight may already be a bare number
                        // from preselection, or empty if nothing was chosen; such text is used as
                        // it stands.
                        if (heightt.contains("(") && heightt.contains(" cms)")) {
                            heightt = heightt.substring(heightt.indexOf("(") + 1, heightt.indexOf(" cms)"));
                        }

                        edHeight.setText(heightt);

                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                // The created dialog is kept in the dialog field.
                dialog = builder.create();
                dialog.show();

            }
        });

        // Temperature uses the same scheme with 3 digits before the point and 1 after, so 98.6 is
        // accepted and a second decimal digit is dropped.
        edTemp.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            int beforeDecimal = 3, afterDecimal = 1;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String temp = edTemp.getText() + source.toString();
                if (temp.equals(".")) {
                    return "0.";
                } else if (temp.toString().indexOf(".") == -1) {
                    // no decimal point placed yet
                    if (temp.length() > beforeDecimal) {
                        return "";
                    }
                } else {
                    temp = temp.substring(temp.indexOf(".") + 1);
                    if (temp.length() > afterDecimal) {
                        return "";
                    }
                }

                return super.filter(source, start, end, dest, dstart, dend);
            }

        }
        });


        // Nurse id comes from default shared preferences under ownerId, with an empty default;
        // updateVitals parses it as a long.
        nurseId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("ownerId", "");
        // Patient id is read from a static field of the host activity, so that field must be set
        // before this view is built; device tiles pass it on to the device screen.
        patientId = NurseAssessmentAndVitalsActivity.pId;

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateVitals();
            }
        });
        // One progress dialog shared by updateVitals and its callbacks; updateVitals makes it
        // non-cancelable, so its error paths dismiss it to avoid leaving the screen blocked.
        pd = new ProgressDialog(getActivity());
        pd.setMessage("loading");
        pd.setCanceledOnTouchOutside(true);

        // Device tiles are requested as soon as the view is built and appear when the response
        // arrives.
        getAllVitalsList();
        return view;

    }

    /**
     * Height is taken in centimetres and converted to metres, then BMI is weight divided by metres
     * squared, rounded to two decimals through a long. For 70 and 175: 70 / 3.0625 = 22.857...,
     * times 100 rounds to 2286, giving 22.86 and the Normal category. A parse error is caught,
     * leaving tvBmi, strBmi and strCategory as they were, and 0 is returned when it happens before
     * the division. Both callers ignore the return value and rely on these side effects.
     */
    private double calculateBmi(String weight, String height) {
        double bmi = 0;
        double value = 0;
        try {

            Log.e("bmiHeight", "" + height);
            value = Double.parseDouble(height);
            value = value / 100;
            bmi = Double.parseDouble(weight) / (value * value);
            long num = Math.round(bmi * 100);
            bmi = ((double) num) / 100.0;


            Log.e("bmi", "" + bmi);


            strBmi = "" + bmi;


            // Comparisons are strict on both ends, and the first matching range sets both the
            // label and strCategory.
            if (bmi < 15) {
                tvBmi.setText("Your BMI : " + bmi + "\n" + "Category :  Very severely underweight");
                strCategory = "Very severely underweight";


            } else if (bmi > 15 && bmi < 16) {
                tvBmi.setText("Your BMI : " + bmi + "\n" + "Category :  Severely underweight");
                strCategory = "Severely underweight";
            } else if (bmi > 16 && bmi < 18.5) {
                tvBmi.setText("Your BMI : " + bmi + " \n" + "Category :  Underweight");
                strCategory = "Underweight";
            } else if (bmi > 18.5 && bmi < 25) {
                tvBmi.setText("Your BMI : " + bmi + "\n" + "Category :  Normal (healthy weight)");
                strCategory = "Normal (healthy weight)";
            } else if (bmi > 25 && bmi < 30) {
                strCategory = "Overweight";
                tvBmi.setText("Your BMI : " + bmi + "\n" + "Category :  Overweight");
            } else if (bmi > 30 && bmi < 35) {
                strCategory = "Moderately obese";
                tvBmi.setText("Your BMI : " + bmi + "\n" + "Category :  Moderately obese");
            } else if (bmi > 35 && bmi < 40) {
                strCategory = "Severely obese";
                tvBmi.setText("Your BMI : " + bmi + "\n" + "Category :  Severely obese");
            } else if (bmi > 40) {
                tvBmi.setText("Your BMI : " + bmi + "\n" + "Category :  Very severely obese");
                strCategory = "Very severely obese";
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmi;
    }

    /**
     * Builds the JSON only from fields whose text is longer than one character, so empty fields
     * and single-character entries are left out of the request.
     */
    private void updateVitals() {

        JSONObject obj = new JSONObject();
        try {
            if (edWeight.getText().toString().length() > 1) {
                obj.put("userWeight", edWeight.getText().toString());
            }
            if (edHeight.getText().toString().length() > 1) {
                obj.put("userHeight", edHeight.getText().toString());
            }
            if (edTemp.getText().toString().length() > 1) {
                obj.put("userTemperature", edTemp.getText().toString());
            }
            if (edSpo2.getText().toString().length() > 1) {
                obj.put("spo2", edSpo2.getText().toString());
            }
            if (edPulse.getText().toString().length() > 1) {
                obj.put("pulseRate", edPulse.getText().toString());
            }
            if (edRR.getText().toString().length() > 1) {
                obj.put("respirationRate", edRR.getText().toString());
            }

            // Blood pressure needs both halves: if exactly one is blank after trimming, a toast is
            // shown and nothing is sent; both are added together only when each is longer than one
            // character.
            if (!edBpSis.getText().toString().trim().equalsIgnoreCase("") && edBpDia.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Enter both values", Toast.LENGTH_SHORT).show();
                return;
            } else if (edBpSis.getText().toString().trim().equalsIgnoreCase("") && !edBpDia.getText().toString().trim().equalsIgnoreCase("")) {
                Toast.makeText(getActivity(), "Enter both values", Toast.LENGTH_SHORT).show();
                return;
            } else if (edBpSis.getText().toString().length() > 1 && edBpDia.getText().toString().length() > 1) {
                obj.put("systolic", edBpSis.getText().toString());
                obj.put("diastolic", edBpDia.getText().toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            e.printStackTrace();
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }

        Log.e("Vitals--", "updateVitals: " + obj.toString());
        // The dialog is shown and made non-cancelable until a callback dismisses it.
        pd.show();
        pd.setCancelable(false);
        // Patient id and nurse id are parsed to long, the app name and role are fixed strings,
        // appId comes from the host activity's static field, and the vitals travel as the JSON
        // text built above.
        Call<ResponseBody> call = ApiClient.getClientAuthentication().create(ApiInterface.class).setUserAllVitals(Long.parseLong(NurseAssessmentAndVitalsActivity.pId), 0, "", Long.parseLong(nurseId), "", "Nurse App", "Nurse", NurseAssessmentAndVitalsActivity.appId, obj.toString());

        // call.request() only builds the request; its body is written into an okio Buffer and
        // logged with the headers, and the call is sent afterwards by enqueue.
        Request request = call.request();
        try {
            final Buffer buffer = new Buffer();
            String data = request.toString() + "headers: " + request.headers() + "\n";
            if (request.body() != null) {
                request.body().writeTo(buffer);
                data += "Body : " + buffer.readString(Charset.defaultCharset());
            }
            Log.e("data--", data);
        } catch (IOException e) {
            e.printStackTrace();
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }

        // Retrofit delivers these callbacks on the Android main thread, which lets them show
        // toasts and dismiss the dialog directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A null body means no successful body came back, e.g. a non-2xx response
                    // whose content sits in errorBody; it is reported as an error.
                    if (response.body() == null) {
                        Toast.makeText(getActivity(), "Error!", Toast.LENGTH_SHORT).show();
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                        return;
                    }
                    String strResponse = response.body().string();
                    Log.d("ResponseVitalUpdate", strResponse);
                    JSONObject jsonObject = new JSONObject(strResponse);
                    // The reply must be a JSON object with a boolean status; if the key is missing
                    // or not boolean, getBoolean throws JSONException and the catch below only
                    // dismisses the dialog, with no toast. On true the host activity is finished.
                    if (jsonObject.getBoolean("status")){
                        Toast.makeText(getActivity(), "Successful!", Toast.LENGTH_SHORT).show();
                        pd.dismiss();
                        getActivity().finish();
                    }else {
                        Toast.makeText(getActivity(), "Error!", Toast.LENGTH_SHORT).show();
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(getActivity(), "Error!", Toast.LENGTH_SHORT).show();
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Clears the tile container first so repeated calls do not stack duplicate tiles, then fetches
     * the list of vitals from the server.
     */
    private void getAllVitalsList() {
        flowLayout.removeAllViews();
        Call<List<AllVitalsModel>> call = ApiClient.getClientAuthentication().create(ApiInterface.class).getAllVitalsList();
        call.enqueue(new Callback<List<AllVitalsModel>>() {
            @Override
            public void onResponse(Call<List<AllVitalsModel>> call, Response<List<AllVitalsModel>> response) {
                try {
                    if (response.body() != null) {
                        for (int i = 0; i < response.body().size(); i++) {
                            // Names are matched exactly, and each recognised one gets its own icon
                            // and request code; other names add no tile. An exception while
                            // building stops the rest of the list and is only logged.
                            switch (response.body().get(i).getName()) {
                                case "Blood Pressure": {
                                    flowLayout.addView(addVitalView(R.drawable.drawable_device_a08, response.body().get(i).getName(), bpRequestCode));
                                    break;
                                }

                                case "Pulse Oximeter": {
                                    flowLayout.addView(addVitalView(R.drawable.drawable_device_cms50d, response.body().get(i).getName(), pulseOximRequestCode));
                                    break;
                                }

                                case "Temperature": {
                                    flowLayout.addView(addVitalView(R.drawable.drawable_device_ear_temperature, response.body().get(i).getName(), tempRequestCode));
                                    break;
                                }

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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are used; the request code decides which extras are read and
        // which fields are filled.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case bpRequestCode: {
                    strSys = data.getStringExtra("sys");
                    strDia = data.getStringExtra("dia");
                    edBpSis.setText(strSys);
                    edBpDia.setText(strDia);
                    break;
                }

                case bgRequestCode: {
                    strGluco = data.getStringExtra("glucose");
                    strGlucoType = data.getStringExtra("type");
                    edbloodGlu.setText(strGluco);
                    Log.d("glucoseType", strGlucoType);
                    // The returned type is matched case-insensitively against the radio button
                    // labels, and only the first match is checked; an unknown type checks none.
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
                }

                // Spirometer results arrive as three extras, fev, pef and fvc.
                case spiroRequestCode: {
                    strFev = data.getStringExtra("fev");
                    strPef = data.getStringExtra("pef");
                    strFvc = data.getStringExtra("fvc");
                    edFvc.setText(strFvc);
                    edPef.setText(strPef);
                    edfv1.setText(strFvc);
                    break;
                }

                // Text set here still passes through edTemp's input filter.
                case tempRequestCode: {
                    strTemp = data.getStringExtra("temp");
                    edTemp.setText(strTemp);
                    break;
                }

                // The pulse oximeter returns two extras, pulse and spo2, filling two fields at
                // once.
                case pulseOximRequestCode: {
                    strPulse = data.getStringExtra("pulse");
                    strSpo2 = data.getStringExtra("spo2");
                    edPulse.setText(strPulse);
                    edSpo2.setText(strSpo2);
                    break;
                }

            }

        }
    }

    /**
     * Inflates one tile with the given icon and title. Tapping it opens DeviceIntegrateActivity
     * with the title, the patient id, a fromPatientCareData flag and fixed organization and role
     * values; starting it from the fragment routes the result back to this fragment's
     * onActivityResult under the same request code, which picks the fields to fill.
     */
    private View addVitalView(final int img, final String titl, final int requestCode) {
        // Inflated without a parent; flowLayout supplies its layout params when getAllVitalsList
        // adds the tile.
        final View view = getLayoutInflater().inflate(R.layout.vital_list_item, null);
        ImageView ivImage = view.findViewById(R.id.ivImage);
        TextView tvName = view.findViewById(R.id.tvName);

        ivImage.setImageResource(img);
        tvName.setText(titl);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DeviceIntegrateActivity.class);
                intent.putExtra("title", titl);
                intent.putExtra("fromPatientCareData", true);
                intent.putExtra("patientId", patientId);
                intent.putExtra("organizationId", "0");
                intent.putExtra("updatedByRoleName", "Rpd Agent");
                startActivityForResult(intent, requestCode);
            }
        });
        return view;
    }


}
