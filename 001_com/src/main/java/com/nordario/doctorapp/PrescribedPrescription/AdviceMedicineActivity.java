/*
 * Lets a doctor build a list of prescribed medicines as JSON objects and returns it to the screen
 * that opened this one. The current list arrives as a JSON array string under "jsonArrMed". Add
 * and Done validate the form, build one entry, skip it when an identical entry already exists, and
 * append it. Done, edit-mode Done and back all return the array under "jsonArrayForMeds" with
 * result code 5. Alongside, a per-doctor favourites list is fetched from the server, added to when
 * the checkbox is ticked, and deleted from through deleteMed. Medicine name suggestions are
 * fetched when the name reaches three characters, and their ids are matched to entries by name.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordario.Utils.CommonMethods;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.AdviceMedModel;
import com.nordario.doctorapp.R;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commanlibraby.Kalendar;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdviceMedicineActivity extends AppCompatActivity {

    /**
     * spnTime offers preset frequencies, spnDosagee the dose unit, spnRoot the route, spnType the
     * medicine form.
     */
    Spinner spnMeal, spnTime, spnType, spnRoot, spnDosagee;
    EditText edDays, etStartDate, tvFrequency;
    EditText edDosee,edOthersMeal;
    /**
     * Set true after the first successful suggestion response; the id lookups test it because
     * medNameList and medicineId are null until then.
     */
    private boolean checkMed=false;
    /**
     * Medicine id written into each entry. It stays 0 when no suggestion name matches, is seeded
     * from the stored entry in edit mode, and is reset to 0 after each entry is built so the next
     * entry does not inherit it.
     */
    long mId=0;
    /**
     * Parallel to medicineId: element i of each comes from the same suggestion. Both arrays are
     * replaced on every successful suggestion response.
     */
    String[] medNameList;
    Long[] medicineId ;
    /**
     * Form names for spnType, filled in onCreate in an order chosen by the doctor's speciality.
     */
    List<String> formTypeList;
    TextView count,noDataText;
    ImageView ivClose;
    Button btnAdd,btnDone;
    /**
     * The working prescription list. It starts from the intent extra, is appended to or edited in
     * place, and is sent back as a string when the screen closes.
     */
    JSONArray jsonArrMed;
    /**
     * True when the favourites list already holds the typed name; it stops addToMyMeds from
     * sending a duplicate.
     */
    private boolean check=false;
    /**
     * Index in jsonArrMed that addEditedMed replaces; it is -1 when the "editPos" extra is absent.
     */
    int editPos;
    TextView tvFrequency1,tvFrequency2,tvFrequency3;
    String medStrength="";
    ApiInterface apiInterface;
    String speciality,doctorId,orgId;
    /**
     * Favourites shown in list1_filter. It is replaced by the fetched list, appended to by
     * addToMyMeds and shortened by deleteMed. The duplicate-name checks read it.
     */
    List<AdviceMedModel> adviceMedModels;
    RotateLoading rotateLoading;

    ListView list1_filter;
    AutoCompleteLoading tv_Name;

    private MedicineListAdapter medicineListAdapter;
    CheckBox checkBoxFav;
    private boolean disableOnItemClick;
    /**
     * Set when a valid "editMed" extra was parsed; Done then saves through addEditedMed instead of
     * appending.
     */
    private boolean isMedEditing=false;


    /**
     * Builds the form, starts the favourites fetch, wires every listener, and finally switches to
     * edit mode if an entry to edit was passed. Edit-mode prefill runs last, after all adapters
     * are set, because it selects spinner items by text and getIndex needs the items present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_medicine);

        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        // Both lists are created before the network call below so its callback and the spinner
        // adapter always have a list to use.
        adviceMedModels = new ArrayList<>();
        formTypeList=new ArrayList<String>();
        checkBoxFav=findViewById(R.id.checkBoxFav);

        // The caller must pass the current list as a JSON array string under "jsonArrMed"; a parse
        // failure is only printed, and later lines read jsonArrMed with no null check.
        try {
            jsonArrMed = new JSONArray(getIntent().getStringExtra("jsonArrMed"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        list1_filter = (ListView) findViewById(R.id.list1_filter);
        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        // The loader is stopped only from the getFavoriteMeds callbacks.
        rotateLoading.start();
        rotateLoading.setVisibility(View.VISIBLE);

        ivClose=(ImageView)findViewById(R.id.ivClose);
        tvFrequency=(EditText) findViewById(R.id.tvFrequency);

        btnAdd=(Button)findViewById(R.id.btnAdd);
        btnAdd.setVisibility(View.VISIBLE);
        noDataText=(TextView) findViewById(R.id.noDataText);
        count=(TextView) findViewById(R.id.count);
        // The count label always shows jsonArrMed.length(), and every path that adds an entry
        // updates it.
        count.setText(String.valueOf(jsonArrMed.length()));
        tvFrequency1=(TextView) findViewById(R.id.tvFrequency1);
        tvFrequency2=(TextView) findViewById(R.id.tvFrequency2);
        tvFrequency3=(TextView) findViewById(R.id.tvFrequency3);
        btnDone=(Button) findViewById(R.id.btnDone);
        try {
            // getString with a "" default returns empty rather than null when a key is missing, so
            // the speciality comparisons below still run. doctorId and orgId identify the doctor
            // in every favourites request.
            speciality = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("speciality", "");
            doctorId = PreferenceManager.getDefaultSharedPreferences(this).getString("userId", "");
            orgId= PreferenceManager.getDefaultSharedPreferences(this).getString("organizationId", "");

        }
        catch (Exception e){
            e.printStackTrace();
        }
        // Every branch adds the same thirteen forms; only the order changes, and the first item
        // becomes the default selection. Matching ignores case, so "ent" picks the branch that
        // starts with Drops. An empty or unlisted speciality falls to the last branch, which
        // starts with Capsule.
        if(speciality.equalsIgnoreCase("ENT")){
            formTypeList.add("Drops");
            formTypeList.add("Tablet");
            formTypeList.add("Capsule");
            formTypeList.add("Spray");
            formTypeList.add("Syrup");
            formTypeList.add("Gel");
            formTypeList.add("Cream");
            formTypeList.add("Solution");
            formTypeList.add("Powder");
            formTypeList.add("MouthWash");
            formTypeList.add("Gargles");
            formTypeList.add("Injection");
            formTypeList.add("Inhaler");
        }
        else  if(speciality.equalsIgnoreCase("General Surgeon")){
            formTypeList.add("Injection");
            formTypeList.add("Capsule");
            formTypeList.add("Tablet");
            formTypeList.add("Gel");
            formTypeList.add("Cream");
            formTypeList.add("Syrup");
            formTypeList.add("Solution");
            formTypeList.add("Drops");
            formTypeList.add("Powder");
            formTypeList.add("MouthWash");
            formTypeList.add("Gargles");
            formTypeList.add("Inhaler");
            formTypeList.add("Spray");
        }
        else  if(speciality.equalsIgnoreCase("Gynaecologist")){
            formTypeList.add("Capsule");
            formTypeList.add("Tablet");
            formTypeList.add("Gel");
            formTypeList.add("Cream");
            formTypeList.add("Syrup");
            formTypeList.add("Solution");
            formTypeList.add("Drops");
            formTypeList.add("Powder");
            formTypeList.add("MouthWash");
            formTypeList.add("Gargles");
            formTypeList.add("Injection");
            formTypeList.add("Inhaler");
            formTypeList.add("Spray");
        }
        else  if(speciality.equalsIgnoreCase("Orthopedic")){
            formTypeList.add("Tablet");
            formTypeList.add("Capsule");
            formTypeList.add("Spray");
            formTypeList.add("Syrup");
            formTypeList.add("Gel");
            formTypeList.add("Cream");
            formTypeList.add("Solution");
            formTypeList.add("Drops");
            formTypeList.add("Powder");
            formTypeList.add("MouthWash");
            formTypeList.add("Gargles");
            formTypeList.add("Injection");
            formTypeList.add("Inhaler");
        }
        else  if(speciality.equalsIgnoreCase("Ophthalmology")){
            formTypeList.add("Drops");
            formTypeList.add("Tablet");
            formTypeList.add("Capsule");
            formTypeList.add("Syrup");
            formTypeList.add("Gel");
            formTypeList.add("Cream");
            formTypeList.add("Solution");
            formTypeList.add("Powder");
            formTypeList.add("MouthWash");
            formTypeList.add("Gargles");
            formTypeList.add("Injection");
            formTypeList.add("Inhaler");
            formTypeList.add("Spray");}
        else  if(speciality.equalsIgnoreCase("General Surgery")){
            formTypeList.add("Tablet");
            formTypeList.add("Capsule");
            formTypeList.add("Spray");
            formTypeList.add("Syrup");
            formTypeList.add("Gel");
            formTypeList.add("Cream");
            formTypeList.add("Solution");
            formTypeList.add("Drops");
            formTypeList.add("Powder");
            formTypeList.add("MouthWash");
            formTypeList.add("Gargles");
            formTypeList.add("Injection");
            formTypeList.add("Inhaler");
        }
        else  if(speciality.equalsIgnoreCase("General Medicine")){
            formTypeList.add("Tablet");
            formTypeList.add("Capsule");
            formTypeList.add("Spray");
            formTypeList.add("Syrup");
            formTypeList.add("Gel");
            formTypeList.add("Cream");
            formTypeList.add("Solution");
            formTypeList.add("Drops");
            formTypeList.add("Powder");
            formTypeList.add("MouthWash");
            formTypeList.add("Gargles");
            formTypeList.add("Injection");
            formTypeList.add("Inhaler");
        }
        else  if(speciality.equalsIgnoreCase("Dental")){
            formTypeList.add("Tablet");
            formTypeList.add("Capsule");
            formTypeList.add("MouthWash");
            formTypeList.add("Syrup");
            formTypeList.add("Gel");
            formTypeList.add("Cream");
            formTypeList.add("Solution");
            formTypeList.add("Drops");
            formTypeList.add("Powder");
            formTypeList.add("Gargles");
            formTypeList.add("Injection");
            formTypeList.add("Inhaler");
            formTypeList.add("Spray");
        }
        else {
            formTypeList.add("Capsule");
            formTypeList.add("Tablet");
            formTypeList.add("Syrup");
            formTypeList.add("Gel");
            formTypeList.add("Cream");
            formTypeList.add("Solution");
            formTypeList.add("Drops");
            formTypeList.add("Powder");
            formTypeList.add("MouthWash");
            formTypeList.add("Gargles");
            formTypeList.add("Injection");
            formTypeList.add("Inhaler");
            formTypeList.add("Spray");
        }
        // The request is asynchronous. Its callback runs on the main thread after onCreate
        // returns, so the views it touches are already found by then.
        try {
            getFavoriteMeds();
        }
        catch (JSONException jsonE){
            jsonE.printStackTrace();
        }
        edDays = (EditText) findViewById(R.id.medDays);
        etStartDate =  findViewById(R.id.etStartDate);
        edDosee = (EditText) findViewById(R.id.edDosee);

        spnMeal = (Spinner) findViewById(R.id.spinnerMeal);
        spnTime = (Spinner) findViewById(R.id.spinnerDosage);
        spnType = (Spinner) findViewById(R.id.spinnerType);
        spnRoot = (Spinner) findViewById(R.id.spinnerRoot);
        spnDosagee = (Spinner) findViewById(R.id.spinnerDosagee);
        edOthersMeal=(EditText)findViewById(R.id.edOthersMeal);
        tv_Name=findViewById(R.id.medNameAutoComplete);
        // Clears the "Please Specify" error as soon as the frequency field has any text.
        tvFrequency.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()!=0)
                    tvFrequency.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same error-clearing rule for the dose amount field.
        edDosee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()!=0)
                    edDosee.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        try {
            // Validates the name as it is typed and fetches server suggestions for it.
            tv_Name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                    Log.e("TextChanged", "beforeTextChanged: ");
                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                    Log.e("TextChanged", "onTextChanged: ");
                    // Emptying the field shows an error at once, before any button is pressed.
                    if (s.length() == 0) {
                        tv_Name.requestFocus();
                        tv_Name.setError("Please Enter Med Name");
                    }else {
                        tv_Name.setError(null);
                        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
                        // suggestions are fetched once the third character is typed
                        if (s.length() == 3) {

                            // The request fires only when the length is exactly three, so later
                            // characters filter this first result rather than fetching again.
                            // Deleting back to three characters fetches again. The query asks for
                            // page 0 with 20 results.
                            Call<MedicineNameBean> medicinelist = apiInterface.getMedicineName(s.toString(),0,20);
                            // Only logs the request line, headers and body. Writing the body into
                            // a local buffer does not send anything, and a failure here does not
                            // stop the enqueue below.
                            Request req = medicinelist.request();
                            try {
                                {
                                    Buffer buffer = new Buffer();
                                    String data = "";
                                    data += req.toString() + "headers: " + req.headers() + "\n";
                                    if (req.body() != null) {
                                        req.body().writeTo(buffer);
                                        data += "Body : " + buffer.readString(Charset.defaultCharset());
                                    }
                                    Log.e("data--", data);
                                }
                            } catch (final IOException e) {
                                e.printStackTrace();
                            }catch (final Exception e) {
                                Log.e("Exception In IO",e.getMessage());
                            }
                            try {

                                medicinelist.enqueue(new Callback<MedicineNameBean>() {
                                        @Override
                                        public void onResponse(Call<MedicineNameBean> call, Response<MedicineNameBean> response) {
                                            // Each suggestion is shown as name, space, strength,
                                            // for example "Abc" with "500mg" gives "Abc 500mg".
                                            // The id lookups in the buttons compare the name field
                                            // to this combined text, ignoring case, so a
                                            // hand-typed name without the strength gets no id.
                                            if (response.isSuccessful()) {
                                                checkMed = true;

                                                final List<ContentBean> contentBeans = response.body().getContent();
                                                medNameList = new String[contentBeans.size()];
                                                medicineId = new Long[contentBeans.size()];
                                                for (int i = 0; i < contentBeans.size(); i++) {
                                                    medNameList[i] = contentBeans.get(i).getMedName()+" "+contentBeans.get(i).getMedStrength();
                                                    medicineId[i] = contentBeans.get(i).getMedicineId();
                                                }


                                                tv_Name.setThreshold(3);
                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>
                                                        (AdviceMedicineActivity.this,
                                                                android.R.layout.simple_list_item_1, medNameList);
                                                tv_Name.setAdapter(adapter);

                                                // Reads the strength from contentBeans by the
                                                // clicked position and keeps it in medStrength.
                                                tv_Name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                    @Override
                                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                                        medStrength = contentBeans.get(i).getMedStrength();
                                                        Log.e("medStrength--", "onResponse: " + medStrength);
                                                    }

                                                });
                                                tv_Name.setLoadingIndicator(
                                                        (ProgressBar) findViewById(R.id.loading_indicator));
                                                // Opens the list right away, since the response
                                                // arrives after the third character was typed.
                                                tv_Name.showDropDown();


                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<MedicineNameBean> call, Throwable t) {
                                            Log.e("SuggestionException", "" + t.toString());
                                        }
                                    });


                            } catch (final Exception e) {
                                Log.e("Exception In Service", e.getMessage());

                            }

                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    Log.e("TextChanged", "afterTextChanged: ");
                }
            });
        }
        catch (Exception e) {
            e.getMessage();
        }

        // Choosing "Others" shows edOthersMeal. The buttons then require its text and store it as
        // the meal instead of the word "Others".
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.prescription_spinner_item_two, getResources().getStringArray(R.array.arrMeal));

        spnMeal.setAdapter(adapter);
        spnMeal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (spnMeal.getSelectedItem().toString().equals("Others")) {
                    edOthersMeal.setVisibility(View.VISIBLE);
                } else {
                    edOthersMeal.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ArrayAdapter<String> adptertype = new ArrayAdapter<String>(this, R.layout.prescription_spinner_item_two, formTypeList);

        spnType.setAdapter(adptertype);
        ArrayAdapter<String> adptertime = new ArrayAdapter<String>(this, R.layout.prescription_spinner_item, getResources().getStringArray(R.array.arrTime));

        spnTime.setAdapter(adptertime);
        ArrayAdapter<String> adpterDosee = new ArrayAdapter<String>(this, R.layout.prescription_spinner_item_two, getResources().getStringArray(R.array.arrDosee));

        spnDosagee.setAdapter(adpterDosee);
        ArrayAdapter<String> adpterRoot = new ArrayAdapter<String>(this, R.layout.prescription_spinner_item_two, getResources().getStringArray(R.array.arrRoute));

        spnRoot.setAdapter(adpterRoot);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Defaults the start date to today as day-month-year. Calendar months count from 0, so the
        // third month (value 2) is written as "3". The buttons parse this format back.
        Calendar calendar = Calendar.getInstance();
        etStartDate.setText(calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.YEAR));
        etStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonMethods.showDateDialog(etStartDate,AdviceMedicineActivity.this);
            }
        });
        // Position 0 is treated as a placeholder and ignored. Any other preset is copied into the
        // frequency field. For "1-1-1", "1-0-0" and "1-0-1" the spinner is also set back to
        // position 0 while the field keeps the text. That inner setSelection fires this listener
        // again with position 0, which does nothing.
        spnTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("inOnItemSelected", "onItemSelected: ");
                if (position > 0) {
                    tvFrequency.setText(spnTime.getSelectedItem().toString().trim());
                    if (spnTime.getSelectedItem().toString().trim().equals("1-1-1") || spnTime.getSelectedItem().toString().trim().equals("1-0-0") || spnTime.getSelectedItem().toString().trim().equals("1-0-1")) {
                        spnTime.setSelection(0);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Each of the three shortcut labels copies its own text into the frequency field and
        // resets the preset spinner to its placeholder.
        tvFrequency1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spnTime.setSelection(0);
                tvFrequency.setText(tvFrequency1.getText().toString().trim());
            }
        });
        tvFrequency2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spnTime.setSelection(0);
                tvFrequency.setText(tvFrequency2.getText().toString().trim());
            }
        });
        tvFrequency3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                spnTime.setSelection(0);
                tvFrequency.setText(tvFrequency3.getText().toString().trim());
            }
        });
        // Checks the fields in order and marks only the first empty one. The order is name, days,
        // the Others meal text, frequency, then dose amount. The name check does not trim, so
        // spaces alone pass it.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_Name.getText().toString().equals("")) {
                    tv_Name.setError("Please Specify");
                    tv_Name.requestFocus();
                } else if (edDays.getText().toString().trim().equals("")) {
                    edDays.setError("Please Specify");
                    edDays.requestFocus();
                }  else if (spnMeal.getSelectedItem().toString().equalsIgnoreCase("Others")&&edOthersMeal.getText().toString().isEmpty()){
                    edOthersMeal.setError("Please Specify");
                    edOthersMeal.requestFocus();

                } else if (tvFrequency.getText().toString().trim().equals("")) {
                    tvFrequency.setError("Please Specify");
                    tvFrequency.requestFocus();
                }
                else if (edDosee.getText().toString().trim().equals("")) {
                    edDosee.setError("Please Specify");
                    edDosee.requestFocus();
                } else{
                    //check for duplicate medicine in the favourites list
                    if(checkBoxFav.isChecked()){
                        // check is reset only when the box is ticked. The loop does not break, so
                        // a name listed twice in favourites shows the toast twice.
                        check=false;
                        for(int i=0;i<adviceMedModels.size();i++){
                            if(tv_Name.getText().toString().equalsIgnoreCase(adviceMedModels.get(i).getMedName())){
                                check=true;
                                Toast.makeText(AdviceMedicineActivity.this,"Medicine Already Added to My Meds",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }


                    // A failure anywhere below, such as a bad date or JSON error, is logged and
                    // leaves the list and the form as they were.
                    try {

                        String s[]=etStartDate.getText().toString().trim().split("-");
                        Log.d("milli :: ","day"+s[0]+s[1]+s[2]);
                        int m=Integer.parseInt(s[1]);
                        m=m-1;
                        Log.d("Month",m+" "+s[1]+" Integer"+Integer.parseInt(s[1]));
                        Kalendar kalendar=new Kalendar();
                        // The start date text is "day-month-year" with a 1-based month, as written
                        // when the screen opens or by the date dialog. Kalendar gets the month minus one, so
                        // month text "4" is passed as "3". Text without two dashes throws, the
                        // outer catch swallows it, and nothing is added.
                        long act_date= kalendar.getTimeInMillseconds(s[0].trim(),String.valueOf(m),s[2].trim());

                        Log.e("UTC",act_date+"day"+s[0]+String.valueOf(m)+s[2]);
                        // These keys must match the ones the edit-mode prefill in onCreate reads
                        // back.
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.put("prescribedMedicineName", tv_Name.getText().toString());
                        jsonObj.put("prescribedMedicineForm",spnType.getSelectedItem().toString().trim());
                        jsonObj.put("prescribedMedicineDuration", edDays.getText().toString());
                        jsonObj.put("prescribedMedicineFrequency", tvFrequency.getText().toString());

                        if(spnMeal.getSelectedItem().toString().equals("Others")){
                            jsonObj.put("prescribedMedicineMeal", edOthersMeal.getText().toString().trim());
                        }else {
                            jsonObj.put("prescribedMedicineMeal", spnMeal.getSelectedItem().toString());
                        }
                        jsonObj.put("prescribedRoute",spnRoot.getSelectedItem().toString());

                        // Amount and unit are joined with one space; the edit-mode prefill splits
                        // on that space.
                        jsonObj.put("prescribedMedicineDosage", edDosee.getText().toString()+" "+spnDosagee.getSelectedItem().toString());
                        jsonObj.put("startDate", String.valueOf(act_date));

                        // The last matching suggestion wins. Without any suggestion response, mId
                        // keeps its current value, which is 0 or the id seeded in edit mode.
                        if(checkMed) {
                            for(int i=0;i<medNameList.length;i++){
                                if(tv_Name.getText().toString().equalsIgnoreCase(medNameList[i])){
                                    mId=medicineId[i];
                                }
                            }
                        }
                        jsonObj.put("medicineId", String.valueOf(mId));
                        Log.e("MeddicineIdd", "onClick: "+mId);
                        // addToMyMeds reads the form fields when it is called, so it must run
                        // before the fields are cleared further down.
                        if(checkBoxFav.isChecked()&&!check){
                            try {
                                addToMyMeds();
                                // Unticked after use so the next entry is not also sent to
                                // favourites.
                                checkBoxFav.setChecked(false);
                            }
                            catch (JSONException jsonE){
                                jsonE.printStackTrace();
                            }
                        }

                        mId=0;


                        // Each stored entry is compared as a Jackson tree, so key order does not
                        // matter but every value must match exactly. An entry that differs only in
                        // start date or in trailing spaces counts as new. An exact duplicate is
                        // only logged and the form is still cleared.
                        if(jsonArrMed.length()!=0){
                            int addNew = 1;
                            for(int i = 0; i< jsonArrMed.length(); i++) {
                                JSONObject jsonObject_prev = jsonArrMed.getJSONObject(i);

                                ObjectMapper mapper_previous = new ObjectMapper();

                                JsonNode json1_previous = mapper_previous.readTree(jsonObject_prev.toString());
                                JsonNode json2_previous = mapper_previous.readTree(jsonObj.toString());
                                //compare 2 json objects
                                if(json1_previous.equals(json2_previous)) {
                                    addNew = 0;
                                    break;
                                }

                            }
                            if(addNew==0){
                                Log.e("duplicateFound--", "onClick: yess" );
                            }else{
                                jsonArrMed.put(jsonObj);
                                count.setText(String.valueOf(jsonArrMed.length()));
                            }
                        }else{
                            jsonArrMed.put(jsonObj);
                            count.setText(String.valueOf(jsonArrMed.length()));
                        }

                        // Only the text fields are cleared. The spinners keep their selections and
                        // the start date keeps its value for the next entry.
                        tv_Name.setText("");
                        edDays.setText("");
                        tvFrequency.setText("");
                        edDosee.setText("");
                        edOthersMeal.setText("");
                        tv_Name.clearFocus();
                        tv_Name.setError(null);
                        edDays.setError(null);
                        tvFrequency.setError(null);
                        edOthersMeal.setError(null);
                        edDosee.setText(null);
                        Log.e("jsonArrayMed", "onClick: "+jsonArrMed.toString() );

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("exccc",""+e.toString());
                    }

                }


            }
        });

        // Uses the same checks as Add, except frequency is checked before the Others meal text and
        // the dose amount is not trimmed. After saving, it closes the screen.
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (tv_Name.getText().toString().equals("")) {
                    tv_Name.setError("Please Specify");
                    tv_Name.requestFocus();
                } else if (edDays.getText().toString().trim().equals("")) {
                    edDays.setError("Please Specify");
                    edDays.requestFocus();
                } else if (tvFrequency.getText().toString().trim().equals("")){
                    tvFrequency.setError("Please Specify");
                    tvFrequency.requestFocus();
                } else if (spnMeal.getSelectedItem().toString().equalsIgnoreCase("Others")&&edOthersMeal.getText().toString().isEmpty()){
                    edOthersMeal.setError("Please Specify");
                    edOthersMeal.requestFocus();

                } else if (edDosee.getText().toString().equals("")){
                    edDosee.setError("Please Specify");
                    edDosee.requestFocus();

                } else {
                    //check for duplicate medicine in the favourites list
                    if(checkBoxFav.isChecked()){
                        check=false;
                        for(int i=0;i<adviceMedModels.size();i++){
                            if(tv_Name.getText().toString().equalsIgnoreCase(adviceMedModels.get(i).getMedName())){
                                check=true;
                                Toast.makeText(AdviceMedicineActivity.this,"Medicine Already Added in My List",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    // In edit mode the entry replaces the one at editPos instead of being
                    // appended.
                    if(isMedEditing) {
                        addEditedMed();
                    }else {
                        // Builds and de-duplicates the entry exactly as Add does, then returns the
                        // list. A failure before finish is only logged, and the screen stays open.
                        try {

                            String s[] = etStartDate.getText().toString().trim().split("-");
                            Log.d("milli :: ", "day" + s[0] + s[1] + s[2]);
                            int m = Integer.parseInt(s[1]);
                            m = m - 1;
                            Log.d("Month", m + " " + s[1] + " Integer" + Integer.parseInt(s[1]));
                            Kalendar kalendar = new Kalendar();
                            long act_date = kalendar.getTimeInMillseconds(s[0].trim(), String.valueOf(m), s[2].trim());

                            Log.e("UTC", act_date + "day" + s[0] + String.valueOf(m) + s[2]);
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("prescribedMedicineName", tv_Name.getText().toString());
                            jsonObj.put("prescribedMedicineForm", spnType.getSelectedItem().toString().trim());
                            jsonObj.put("prescribedMedicineDuration", edDays.getText().toString());
                            jsonObj.put("prescribedMedicineFrequency", tvFrequency.getText().toString());
                            if(spnMeal.getSelectedItem().toString().equals("Others")){
                                jsonObj.put("prescribedMedicineMeal", edOthersMeal.getText().toString().trim());
                            }else {
                                jsonObj.put("prescribedMedicineMeal", spnMeal.getSelectedItem().toString());
                            }


                            jsonObj.put("prescribedRoute", spnRoot.getSelectedItem().toString());

                            jsonObj.put("prescribedMedicineDosage", edDosee.getText().toString() + " " + spnDosagee.getSelectedItem().toString());
                            jsonObj.put("startDate", String.valueOf(act_date));

                            if (checkMed) {
                                for (int i = 0; i < medNameList.length; i++) {
                                    if (tv_Name.getText().toString().equalsIgnoreCase(medNameList[i])) {
                                        mId = medicineId[i];
                                    }
                                }
                            }
                            jsonObj.put("medicineId", String.valueOf(mId));
                            Log.e("MeddicineIdd", "onClick: " + mId);
                            if (checkBoxFav.isChecked() && !check) {
                                try {
                                    addToMyMeds();
                                } catch (JSONException jsonE) {
                                    jsonE.printStackTrace();
                                }
                            }

                            mId = 0;


                            if (jsonArrMed.length() != 0) {
                                int addNew = 1;
                                for (int i = 0; i < jsonArrMed.length(); i++) {
                                    JSONObject jsonObject_prev = jsonArrMed.getJSONObject(i);

                                    ObjectMapper mapper_previous = new ObjectMapper();

                                    JsonNode json1_previous = mapper_previous.readTree(jsonObject_prev.toString());
                                    JsonNode json2_previous = mapper_previous.readTree(jsonObj.toString());
                                    //compare 2 json objects
                                    if (json1_previous.equals(json2_previous)) {
                                        addNew = 0;
                                        break;
                                    }

                                }
                                if (addNew == 0) {
                                    Log.e("duplicateFound--", "onClick: yess");
                                } else {
                                    jsonArrMed.put(jsonObj);
                                    count.setText(String.valueOf(jsonArrMed.length()));
                                }
                            } else {
                                jsonArrMed.put(jsonObj);
                                count.setText(String.valueOf(jsonArrMed.length()));
                            }

                            tv_Name.setText("");
                            edDays.setText("");
                            tvFrequency.setText("");
                            edOthersMeal.setText("");
                            edDosee.setText("");
                            tv_Name.clearFocus();
                            tv_Name.setError(null);
                            edDays.setError(null);
                            tvFrequency.setError(null);
                            edOthersMeal.setError(null);
                            edDosee.setText(null);
                            Log.e("jsonArrayMed", "onClick: " + jsonArrMed.toString());

                            // The caller receives the updated list as a string under
                            // "jsonArrayForMeds" with result code 5, even when the entry was a
                            // duplicate and nothing was appended.
                            Intent i= new Intent(AdviceMedicineActivity.this, PrescriptionFormFragment.class);
                            i.putExtra("jsonArrayForMeds",jsonArrMed.toString());
                            setResult(5, i);
                            finish();


                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("exccc", "" + e.toString());
                        }
                    }

                }
            }
        });


        // If "editMed" is absent or not valid JSON, the constructor throws before isMedEditing is
        // set, so the screen stays in add mode.
        try {
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("editMed"));
            editPos = getIntent().getIntExtra("editPos", -1);
            isMedEditing=true;
            Log.e("JsonObjPosToBeEdit", "onCreate: "+editPos);

            // With Add hidden, only Done can save in edit mode, and it routes to addEditedMed.
            btnAdd.setVisibility(View.GONE);
            tvFrequency.setText(jsonObject.getString("prescribedMedicineFrequency"));
            // getIndex returns 0 for text not in the spinner. A meal that was typed into the
            // Others box therefore selects position 0, and edOthersMeal is not filled.
            spnMeal.setSelection(getIndex(spnMeal, jsonObject.getString("prescribedMedicineMeal")));
            String dosage = jsonObject.getString("prescribedMedicineDosage").trim();
            // The dosage is stored as "<amount> <unit>", joined with one space when the entry is saved. The
            // first token fills the amount field and the second selects the unit spinner. A value
            // without a space throws, and the fields after this point are not filled.
            String dos[] = dosage.split(" ");

            edDosee.setText(dos[0]);
            spnDosagee.setSelection(getIndex(spnDosagee, dos[1]));
            spnType.setSelection(getIndex(spnType, jsonObject.getString("prescribedMedicineForm")));
            spnRoot.setSelection(getIndex(spnRoot, jsonObject.getString("prescribedRoute")));

            // setText fires the name watcher, so a stored name of exactly three characters also
            // requests suggestions.
            tv_Name.setText(jsonObject.getString("prescribedMedicineName"));
            // The stored start date is milliseconds. It is turned back into day-month-year text so
            // Done parses it the same way as for a new entry.
            String st=jsonObject.getString("startDate");
            Kalendar kalendar1=new Kalendar();
            Log.e("day",  "onCreate: "+kalendar1.getDay(Long.parseLong(st)));
            String etStartDateText=kalendar1.getDay(Long.parseLong(st))+"-"+kalendar1.getMonth1(Long.parseLong(st))+"-"+kalendar1.getYear(Long.parseLong(st));
            etStartDate.setText(etStartDateText);

            edDays.setText(jsonObject.getString("prescribedMedicineDuration"));
            // Seeding mId keeps the stored id when the name is saved unchanged and no suggestion
            // matches it.
            mId= Long.parseLong(jsonObject.getString("medicineId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back also returns the list with result code 5, so entries saved with Add are kept even
     * without Done. Unsaved form text is dropped.
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.slide_out_up,R.anim.slide_in_up);
        Intent i= new Intent(AdviceMedicineActivity.this, PrescriptionFormFragment.class);
        i.putExtra("jsonArrayForMeds",jsonArrMed.toString());
        setResult(5, i);
        finish();
        super.onBackPressed();

    }

    /**
     * Returns the position of the first item whose text equals myString, ignoring case. It returns
     * 0 when nothing matches or the spinner is empty. For example, "tablet" in a list beginning
     * Drops, Tablet returns 1.
     */
    private int getIndex(Spinner spinner, String myString) {

        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Requests the doctor's favourites for this organisation (docId, orgId, status true). On a
     * "200" status with a non-empty data array, it replaces adviceMedModels with the Gson-parsed
     * list and builds a fresh adapter for it. An empty array shows the placeholder text instead.
     * Failures stop the loader and are logged.
     */
    private void getFavoriteMeds() throws JSONException {
        JSONObject obj=new JSONObject();
        obj.put("docId",doctorId);
        obj.put("orgId",orgId);
        obj.put("status",true);

        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<ResponseBody> favoriteMedList = apiInterface.getfavoritesMeds(obj.toString());

        favoriteMedList.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    try {

                        rotateLoading.stop();
                        String res = response.body().string();
                        JSONObject object = new JSONObject(res);
                        // getString also turns a numeric 200 in the JSON into "200", so either
                        // form of status passes the check.
                        String status=object.getString("status");
                        if(status.equals("200")){
                            JSONArray data=object.getJSONArray("data");
                            if(data.length()>0) {
                                noDataText.setVisibility(View.GONE);
                                list1_filter.setVisibility(View.VISIBLE);
                                Gson gson = new Gson();

                                Type type = new TypeToken<List<AdviceMedModel>>() {
                                }.getType();

                                // From here on, addToMyMeds appends to and deleteMed removes from
                                // this new list, and the duplicate-name checks read it.
                                adviceMedModels = gson.fromJson(data.toString(), type);
                                Log.e("List--", "onResponse: "+adviceMedModels.toString() );

                                medicineListAdapter = new MedicineListAdapter(AdviceMedicineActivity.this,adviceMedModels);
                                list1_filter.setAdapter(medicineListAdapter);
                            }else{
                                noDataText.setVisibility(View.VISIBLE);
                                noDataText.setText("List of Frequently Prescribed Medicines appears here\n\nStart building your list now\nClick on >>> Add to my List");


                            }

                        }else{
                            rotateLoading.stop();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("GettingFavMeds", "onFailure: "+t.getMessage() );
                rotateLoading.stop();
            }
        });

    }

    /**
     * Sends the current form as a favourite. The dose amount goes under "strength" and the dose
     * unit under "type", with the speciality and doctor ids added. On a "200" status it appends a
     * model built from the server's returned data, not from the form. It then hides the
     * placeholder if it was showing and rebuilds the list adapter.
     */
    private void addToMyMeds() throws JSONException {
        // Cleared here so that a later Add or Done that skips the duplicate check starts from
        // false.
        check=false;

        JSONObject obj=new JSONObject();
        obj.put("medName",tv_Name.getText().toString());
        obj.put("freq",tvFrequency.getText().toString());
        obj.put("strength",edDosee.getText().toString());
        obj.put("type",spnDosagee.getSelectedItem().toString());
        obj.put("formType",spnType.getSelectedItem().toString().trim());
        if(spnMeal.getSelectedItem().toString().equals("Others")){
            obj.put("mealRel", edOthersMeal.getText().toString().trim());
        }else {
            obj.put("mealRel", spnMeal.getSelectedItem().toString());
        }

        obj.put("route",spnRoot.getSelectedItem().toString());
        obj.put("speciality",speciality);
        obj.put("docId",doctorId);
        obj.put("orgId",orgId);
        obj.put("status",true);

        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        Call<ResponseBody> addToMyList = apiInterface.addToMyMeds(obj.toString());

        addToMyList.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    try {
                        String res = response.body().string();
                        JSONObject object=new JSONObject(res);
                        String status=object.getString("status");
                        if(status.equals("200")){
                            JSONObject data=object.getJSONObject("data");
                            adviceMedModels.add(new AdviceMedModel(data.getString("medName"),data.getString("freq"),data.getString("strength"),data.getString("formType"),data.getString("mealRel"),data.getString("route"),data.getString("type")));
                            if(noDataText.getVisibility()==View.VISIBLE) {
                                noDataText.setVisibility(View.GONE);
                                list1_filter.setVisibility(View.VISIBLE);
                            }

                            medicineListAdapter = new MedicineListAdapter(AdviceMedicineActivity.this,adviceMedModels);
                            list1_filter.setAdapter(medicineListAdapter);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("AddingMed", "onFailure: "+t.getMessage() );

            }
        });

    }

    /**
     * Asks the server to delete the favourite by name and doctor id. Only on a "200" status does
     * it remove position pos from adviceMedModels, so pos must still index the same item when the
     * response arrives. An empty result brings back the placeholder; otherwise the adapter is
     * rebuilt.
     */
    public void deleteMed(String medName, final int pos) throws JSONException {

        JSONObject obj=new JSONObject();

        obj.put("medName",medName);
        obj.put("docId",doctorId);

        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        Call<ResponseBody> addToMyList = apiInterface.deleteMed(obj.toString());

        addToMyList.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    try {
                        String res = response.body().string();
                        JSONObject object=new JSONObject(res);
                        String status=object.getString("status");
                        if(status.equals("200")){
                            // pos is an int, so this removes by index, not by matching object.
                            adviceMedModels.remove(pos);
                            if(adviceMedModels.size()==0) {
                                list1_filter.setVisibility(View.GONE);
                                noDataText.setVisibility(View.VISIBLE);
                                noDataText.setText("List of Frequently Prescribed Medicines appears here\n\nStart building your list now\nClick on >>> Add to my List");
                            }else {
                                list1_filter.setVisibility(View.VISIBLE);
                                medicineListAdapter = new MedicineListAdapter(AdviceMedicineActivity.this, adviceMedModels);
                                list1_filter.setAdapter(medicineListAdapter);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("deletingMed", "onFailure: "+t.getMessage() );

            }
        });

    }

    /**
     * Builds the entry exactly as Add and Done do and replaces the element at editPos, then
     * returns the list with result code 5. The duplicate scan includes the entry being edited, so
     * saving it unchanged replaces nothing but still closes the screen. A failure is logged and
     * the screen stays open.
     */
    private void addEditedMed(){
        try {

            String s[] = etStartDate.getText().toString().trim().split("-");
            Log.d("milli :: ", "day" + s[0] + s[1] + s[2]);
            int m = Integer.parseInt(s[1]);
            m = m - 1;
            Log.d("Month", m + " " + s[1] + " Integer" + Integer.parseInt(s[1]));
            Kalendar kalendar = new Kalendar();
            long act_date = kalendar.getTimeInMillseconds(s[0].trim(), String.valueOf(m), s[2].trim());

            Log.e("UTC", act_date + "day" + s[0] + String.valueOf(m) + s[2]);
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("prescribedMedicineName", tv_Name.getText().toString());
            jsonObj.put("prescribedMedicineForm", spnType.getSelectedItem().toString().trim());
            jsonObj.put("prescribedMedicineDuration", edDays.getText().toString());
            jsonObj.put("prescribedMedicineFrequency", tvFrequency.getText().toString());
            if(spnMeal.getSelectedItem().toString().equals("Others")){
                jsonObj.put("prescribedMedicineMeal", edOthersMeal.getText().toString().trim());
            }else {
                jsonObj.put("prescribedMedicineMeal", spnMeal.getSelectedItem().toString());
            }


            jsonObj.put("prescribedRoute", spnRoot.getSelectedItem().toString());

            jsonObj.put("prescribedMedicineDosage", edDosee.getText().toString() + " " + spnDosagee.getSelectedItem().toString());
            jsonObj.put("startDate", String.valueOf(act_date));

            if (checkMed) {
                for (int i = 0; i < medNameList.length; i++) {
                    if (tv_Name.getText().toString().equalsIgnoreCase(medNameList[i])) {
                        mId = medicineId[i];
                    }
                }
            }
            jsonObj.put("medicineId", String.valueOf(mId));
            Log.e("MeddicineIdd", "onClick: " + mId);
            if (checkBoxFav.isChecked() && !check) {
                try {
                    addToMyMeds();
                } catch (JSONException jsonE) {
                    jsonE.printStackTrace();
                }
            }

            mId = 0;


            if (jsonArrMed.length() != 0) {
                int addNew = 1;
                for (int i = 0; i < jsonArrMed.length(); i++) {
                    JSONObject jsonObject_prev = jsonArrMed.getJSONObject(i);

                    ObjectMapper mapper_previous = new ObjectMapper();

                    JsonNode json1_previous = mapper_previous.readTree(jsonObject_prev.toString());
                    JsonNode json2_previous = mapper_previous.readTree(jsonObj.toString());
                    //compare 2 json objects
                    if (json1_previous.equals(json2_previous)) {
                        addNew = 0;
                        break;
                    }

                }
                if (addNew == 0) {
                    Log.e("duplicateFound--", "onClick: yess");
                } else {
                    // JSONArray.put with an index overwrites that slot, so the count normally
                    // stays the same.
                    jsonArrMed.put(editPos, jsonObj);
                    count.setText(String.valueOf(jsonArrMed.length()));
                }
            } else {
                jsonArrMed.put(editPos, jsonObj);
                count.setText(String.valueOf(jsonArrMed.length()));
            }

            tv_Name.setText("");
            edDays.setText("");
            tvFrequency.setText("");
            edDosee.setText("");
            tv_Name.clearFocus();
            tv_Name.setError(null);
            edDosee.setError(null);
            Log.e("jsonArrayMed", "onClick: " + jsonArrMed.toString());

            Intent i= new Intent(AdviceMedicineActivity.this, PrescriptionFormFragment.class);
            i.putExtra("jsonArrayForMeds",jsonArrMed.toString());
            setResult(5, i);
            finish();


        } catch (Exception e) {
            e.printStackTrace();
            Log.d("exccc", "" + e.toString());
        }
    }

    /**
     * Public entry point that fills the form from a favourites model. The text fields take the
     * model's values directly, and the spinners are matched by text through getIndex, falling back
     * to position 0.
     */
    public void setMedData(AdviceMedModel model) {
        disableOnItemClick = true;
        tv_Name.setText(model.getMedName());

        edDosee.setText(model.getDosage());
        tvFrequency.setText(model.getFrequesncy());

        // The three presets that the spinner listener resets to the placeholder are written only
        // to the text field, so the spinner stays at position 0. Other frequencies select the
        // matching spinner item, and the text is set again after it.
        if(model.getFrequesncy().equalsIgnoreCase("1-1-1")||model.getFrequesncy().equalsIgnoreCase("1-0-0")||model.getFrequesncy().equalsIgnoreCase("1-0-1") ){
            tvFrequency.setText(model.getFrequesncy());
        }else {
            spnTime.setSelection(getIndex(spnTime, model.getFrequesncy()));
            tvFrequency.setText(model.getFrequesncy());
        }
        spnMeal.setSelection(getIndex(spnMeal, model.getMealRel()));
        spnDosagee.setSelection(getIndex(spnDosagee, model.getDoseVal()));
        spnType.setSelection(getIndex(spnType, model.getFormType()));
        spnRoot.setSelection(getIndex(spnRoot, model.getRoute()));
        // A favourite carries no duration, so focus moves to the days field, the next field the
        // doctor must fill.
        edDays.requestFocus();
    }
}
