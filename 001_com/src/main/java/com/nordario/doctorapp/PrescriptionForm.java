package com.nordario.doctorapp;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordario.Utils.CommonMethods;
import com.nordario.common.androidapp.CategoryDataWithChild;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.PrescribedPrescription.AdviceMedicineActivity;
import com.nordario.doctorapp.PrescribedPrescription.AutoCompleteLoading;
import com.nordario.doctorapp.PrescribedPrescription.ContentBean;
import com.nordario.doctorapp.PrescribedPrescription.DecimalDigitsInputFilter;
import com.nordario.doctorapp.PrescribedPrescription.HospitalDetails;
import com.nordario.doctorapp.PrescribedPrescription.MedicineNameBean;
import com.nordario.doctorapp.PrescribedPrescription.TestCategoryBean;
import com.nordario.doctorapp.profileModule.adapter.ExpandableListAdapter;
import com.nordario.liferay.model.Catagory_Child_Data;
import com.nordario.liferay.model.Catagory_Info;
import com.nordario.liferay.task.Catagory_info_AsyncTask;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.Kalendar;
import com.kx.commanlibraby.NonScrollListView;
import com.victor.loading.rotate.RotateLoading;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrescriptionForm extends AppCompatActivity {

    Toolbar toolbar;
    MultiAutoCompleteTextView mtExamination;
    List<String> observationn, complaintt, diagnosess, testt, mediciness;
    String age, doctorName, packageType, patientName, pincode, city, state, country, street, appoinmentType;
    String pId;
    TextView tvApptId, tvDoctorName, tvPatient, tvAge, tvGender, tvDate, tvName, tvHName, tvFood1, tvTime1, tvType1, tvDays, tvName1, tvStreet, tvState;
    Button btnSend;
    /**
     * Latest reply of a test-name lookup in the add-test dialog. It is static, so it outlives this
     * activity instance, and each later add resolves its test id against it until a new lookup
     * replaces it.
     */
    private static List<TestCategoryBean> testCategoryBeans;
    ListView lvPrescribedMed;
    long patientId;
    String doctorSpeciality, apptId, appointmentId, cc;
    TableLayout tableLayout, tableLayoutTest;
    private int year;
    private int day;
    private int month;
    private int surgeryYear;
    private int surgeryDay;
    private int surgeryMonth;
    private int admissionYear;
    private int admissionDay;
    private int admissionMonth;
    Calendar calendar;
    /**
     * Ids handed to showDialog by the follow-up, surgery and admission fields; onCreateDialog
     * switches on them to choose the listener and the year, month and day fields used for each
     * picker.
     */
    static final int DATE_DIALOG_ID = 999;
    static final int DATE_DIALOG_ID_SURGERY = 888;
    static final int DATE_DIALOG_ID_ADMISSION = 777;
    Dialog dialog;
    /**
     * Test id put into the next added test's JSON object; the add handler in popupAddTest sets it
     * to the id of the lookup result whose name matches, or to "0".
     */
    private static String testID;
    ProgressBar testProgress;
    ImageView btnAddMed, btnAddTest;
    ArrayList<MedicineNameBean> sugestions;
    MedicineNameBean medicineNameBean;
    Long[] medicineId;
    String[] medNameList;
    /**
     * Filled from the same lookup reply as testCategoryBeans, index by index, so testNameList[i]
     * and testId[i] describe one test; the names feed the dropdown adapter.
     */
    String[] testNameList;
    String[] testId;
    String gender;
    TextView tvProfile, tvSpeciality, tvDose, tvAgeGender;
    ApiInterface apiInterface;
    TextView adviceMedHeader;
    EditText surgeryDate, admissionDate, followup, height, weight, temperature, respiratoryrate, pulserate, spo2, et_diagnosis, suggestion;
    MultiAutoCompleteTextView mtComplaint, edComplaint, edExam;
    CheckBox surgeryAdvised, admissionAdvised;
    ImageView imgSignature, logo, ic_delt;
    private ImageView clinical_editicon;
    LinearLayout ll_card, ll_surgeryDate, ll_admissionDate;
    Spinner spnCategory;
    /**
     * Static, so it points at the view found by the most recent onCreate. Its text is passed to
     * the BP screen on tap, written by getUserAllVitals as systolic/diastolic, and sent by
     * sendPresc as typed.
     */
    public static EditText bp;
    EditText edBp;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    /**
     * Doctor id parsed from the stored userId. Long.valueOf throws NumberFormatException when that
     * preference is missing or not a whole number, which ends onCreate at that point.
     */
    long dId;
    List<String> symptoms;
    String dateValue;
    boolean eprescription_logo_hide;
    HorizontalScrollView scrollView;
    /**
     * Both are kept as text; sendPresc parses hospitalId with Long.parseLong, so it must hold a
     * number by the time the prescription is sent.
     */
    String companyId, hospitalId;
    LinearLayout llSign;

    /**
     * Order matters in onCreate: each view is looked up before the listeners that use it, the
     * loading spinner starts before either request is sent, and every field that getUserAllVitals
     * writes is found before that request is made. The height field is looked up after the weight
     * watcher that reads it is attached, which works because that watcher only runs on later text
     * changes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_form_new);
        // All four values come from the default shared preferences; a missing key yields "" for
        // the strings and false for the flag.
        companyId = PreferenceManager.getDefaultSharedPreferences(this).getString("companyId", "");
        eprescription_logo_hide = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("eprescription.logo.hide", false);
        doctorId = PreferenceManager.getDefaultSharedPreferences(this).getString("userId", "");
        hospitalId = PreferenceManager.getDefaultSharedPreferences(this).getString("organizationId", "");
        Log.e("DoctorId is :", doctorId);
        divider = findViewById(R.id.divider);

        llSign = findViewById(R.id.llSign);
        // The id is parsed once here and reused as dId for every prescription sent from this
        // screen.
        dId = Long.valueOf(doctorId);


        // Started before any request; getUserComplains stops and hides it once its reply arrives,
        // whatever that reply holds.
        rotateLoading = findViewById(R.id.rotateloading);
        rotateLoading.start();

        // The PatientId extra must hold a whole number: Long.valueOf throws on null or on other
        // text, ending onCreate here. The same id goes to the vitals request and to the categories
        // screen.
        pId = getIntent().getStringExtra("PatientId");
        patientId = Long.valueOf(pId);

        dateValue = getIntent().getStringExtra("utcTime");
        packageType = getIntent().getStringExtra("packageType");
        // genderr and agee are the values sendPresc sends; agee must parse as an int there, while
        // age and gender, read again further down, are what the title and labels show.
        genderr = getIntent().getStringExtra("gender");
        agee = getIntent().getStringExtra("age");

        Log.e("FormSetup..", "onCreate: " + companyId + hospitalId + "---" + packageType + "---" + genderr + "----" + agee);
        Log.e("UTCTIMEEE", " " + dateValue);
        if (cc != null) {
            cc = getIntent().getStringExtra("checkk");
            Log.e("checkk", " " + cc);
        }
        // Both start empty, so sendPresc can always send the tests array even when no test was
        // added.
        jsonArrayTest = new JSONArray();
        jsonArrayMedicines = new JSONArray();

        complaintt = new ArrayList<>();
        complaintt.add("C1");
        complaintt.add("C2");

        observationn = new ArrayList<>();
        observationn.add("O1");
        observationn.add("02");
        observationn.add("03");

        diagnosess = new ArrayList<>();
        diagnosess.add("D1");
        diagnosess.add("D2");

        testt = new ArrayList<>();
        testt.add("t1");
        testt.add("t2");

        mediciness = new ArrayList<>();
        mediciness.add("m1");

        // Vertical list of health-condition categories; catagoryChilddata gives it an adapter once
        // category data has been delivered.
        recyclerview = findViewById(R.id.recyclerview_healthCondition);
        recyclerview.setLayoutManager(new LinearLayoutManager(JiyoApplication.getInstance(), LinearLayoutManager.VERTICAL, false));

        clinical_editicon = findViewById(R.id.clinical_editicon);
        btnAddMed = (ImageView) findViewById(R.id.btnAddMed);
        // The static medicine array is replaced with an empty one here, so entries left by an
        // earlier instance of this screen are not shown or sent.
        jsonArrMed = new JSONArray();
        btnSend = findViewById(R.id.btnPrescSend);
        btnSend = findViewById(R.id.btnPrescSend);
        tableLayout = findViewById(R.id.tableLayout);
        tableLayoutTest = findViewById(R.id.tableLayoutTest);
        tvAge = findViewById(R.id.tvAge);
        tvGender = findViewById(R.id.tvGender);
        rlImgs = findViewById(R.id.rlImgs);
        tvPatient = findViewById(R.id.tvPatientName);
        tvDoctorName = findViewById(R.id.tvDocname);
        lvPrescribedMed = findViewById(R.id.lvPrescribedMed);
        tvDate = findViewById(R.id.tvDateTime);
        tvSpeciality = findViewById(R.id.tvSpeciality);
        tvApptId = findViewById(R.id.apptId);
        imgSignature = findViewById(R.id.imgSignature);
        mtComplaint = findViewById(R.id.multiComplaint);
        mtExamination = findViewById(R.id.multiExamination);

        btnAddTest = (ImageView) findViewById(R.id.btnAddTest);
        suggestion = (EditText) findViewById(R.id.suggestion);
        followup = findViewById(R.id.followUp);
        weight = findViewById(R.id.weight);
        pulserate = findViewById(R.id.pulserate);
        btnUploadSign = (ImageView) findViewById(R.id.btnUploadSign);
        respiratoryrate = findViewById(R.id.respiratoryrate);
        ll_card = findViewById(R.id.ll_card);
        surgeryAdvised = findViewById(R.id.surgeryAdvised);
        admissionAdvised = findViewById(R.id.admissionAdvised);
        ic_delt = findViewById(R.id.ic_delt);
        adviceMedHeader = (TextView) findViewById(R.id.adviceMedHeader);
        surgeryDate = findViewById(R.id.surgeryDate);
        admissionDate = findViewById(R.id.admissionDate);
        ll_surgeryDate = findViewById(R.id.ll_surgeryDate);
        // The surgery and admission date rows start hidden.
        ll_surgeryDate.setVisibility(View.GONE);
        scrollVieww = (ScrollView) findViewById(R.id.scrollVieww);
        ll_admissionDate = findViewById(R.id.ll_admissionDate);
        ll_admissionDate.setVisibility(View.GONE);
        et_diagnosis = findViewById(R.id.et_diagnosis);
        tvBmi = findViewById(R.id.tvBmi);

        // heights from 1'0" to 7'11" with their value in cms
        for (int i = 1; i <= 7; i++) {
            // Builds one label per height from 1 ft 0 in to 7 ft 11 in, 7 × 12 = 84 labels in all,
            // each with its centimetre value. Example for i = 5, j = 7: 5 × 30.48 = 152.4 plus 7 ×
            // 2.54 = 17.78 gives 170.18, shown as 5'7"(170.18 cms).
            float tempCms = (float) (i * 30.48);
            for (int j = 0; j <= 11; j++) {
                float perFoot = (float) (j * 2.54);
                float totalCms = tempCms + perFoot;
                // Multiplying by 100, rounding and dividing by 100 keeps two decimals, so float
                // noise such as 170.17999 becomes 170.18 and the label text stays stable for the
                // string matching done in the height dialog.
                double hee = Math.round(totalCms * 100.0);
                totalCms = (float) (hee / 100);
                String heightcms = i + "\'" + j + "\"" + "(" + totalCms + " cms)";
                System.out.println(i + "\'" + j + "\"" + "(" + totalCms + " cms)");
                heightList.add(heightcms);
            }

        }
        // heights[i] is the same label as heightList.get(i), so an index picked in the dialog maps
        // straight back to the list.
        String[] heights = new String[heightList.size()];
        for (int i = 0; i < heightList.size(); i++) {
            heights[i] = heightList.get(i);
        }

        // Opens the categories screen with the ids gathered by catagoryChilddata and the patient
        // id. CLEAR_TOP makes the system reuse an existing instance of that screen if one is
        // already on the back stack.
        clinical_editicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent in = new Intent(PrescriptionForm.this, CategoryDataWithChild.class);
                Bundle args = new Bundle();
                args.putSerializable("selectedId", (Serializable) fileIdsList);
                args.putSerializable("patientId", patientId);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                in.putExtras(args);
                startActivity(in);
            }
        });
        // On the keyboard's Done key a comma is appended and itemLength is set to the full new
        // length, so the watcher below starts counting the next complaint after that comma.
        // Returning true consumes every editor action, not only Done.
        mtComplaint.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Log.e("Ime --", "onEditorAction: button presses");
                    String complaints = mtComplaint.getText().toString() + ",";
                    Log.e("abc", complaints);
                    itemLength = complaints.length();
                    mtComplaint.setText(complaints);
                    mtComplaint.setSelection(mtComplaint.length());
                }
                return true;
            }
        });
        // Sends a complaint lookup when exactly three characters have been typed after itemLength.
        // Example: after "fever," itemLength is 6; typing "hea" brings the length to 9, 9 − 6 = 3,
        // and "hea" is looked up. A fourth letter gives 4, so no second request is sent for the
        // same word.
        mtComplaint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {
                Log.e("CharSequence", "onTextChanged: " + charSequence.length());
                Log.e("itemLength", "itemLength " + itemLength + " " + "charSequence " + charSequence.length());
                // When text is deleted below the recorded length, the mark moves down with it.
                // Example: itemLength 6 and the text cut to 4 characters makes itemLength 4, so
                // three new characters after that point trigger a lookup again.
                if (itemLength > charSequence.length()) {
                    itemLength = charSequence.length();
                }
                if (charSequence.length() - itemLength == 3) {
                    // The query is only the last three characters, the start of the word being
                    // typed, not the whole field.
                    CharSequence lastWord = charSequence.subSequence(charSequence.length() - 3, charSequence.length());
                    Log.e("SubSequence", "onTextChanged: " + lastWord);
                    apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
                    Call<List<String>> call = apiInterface.getComplaints(lastWord.toString());

                    // Builds one log line from the request line, its headers and any body; the
                    // body is copied into an okio Buffer only to read it as text, and nothing is
                    // sent by this step. The same logging block appears before each request in
                    // this class.
                    Request request = call.request();
                    try {
                        final Buffer buffer = new Buffer();
                        String data = request.toString() + "headers: " + request.headers() + "\n";
                        if (request.body() != null) {
                            request.body().writeTo(buffer);
                            data += "Body : " + buffer.readString(Charset.defaultCharset());
                        }
                        Log.e("data--", data);
                    } catch (final IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        Log.e("Exception In IO", e.getMessage());
                    }

                    try {
                        // Retrofit runs the call in the background and, on Android, delivers the
                        // callback on the main thread, which is why the handlers can update views
                        // directly.
                        call.enqueue(new Callback<List<String>>() {
                            @Override
                            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                                if (response.isSuccessful()) {
                                    // The list is replaced only on a successful reply. On an
                                    // unsuccessful reply, the adapter below reuses whatever
                                    // symptoms held before; before the first success there is
                                    // none and no dropdown is shown.
                                    symptoms = new ArrayList<String>();
                                    List<String> list = response.body();
                                    for (int i = 0; i < list.size(); i++)
                                        symptoms.add(list.get(i));
                                    Log.e("SymptomsName", "onResponse: " + symptoms);
                                }
                                if (symptoms == null) return;
                                ArrayAdapter adapter = new ArrayAdapter(PrescriptionForm.this,
                                        android.R.layout.simple_list_item_1, symptoms);
                                mtComplaint.setAdapter(adapter);
                                // Threshold 3 matches the three-character query, and the comma
                                // tokenizer makes the dropdown complete only the text after the
                                // last comma, so earlier complaints stay in place.
                                mtComplaint.setThreshold(3);
                                mtComplaint.showDropDown();
                                mtComplaint.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

                                // After a suggestion is chosen, itemLength moves to the end of the
                                // text, so the next lookup waits for three characters typed after
                                // the picked item.
                                mtComplaint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        itemLength = mtComplaint.getText().length();
                                        Log.e("CharSequence1", "onResponse: " + adapterView.getItemAtPosition(i) + itemLength + "---" + mtComplaint.getText().toString());
                                    }
                                });
                            }

                            @Override
                            public void onFailure(Call<List<String>> call, Throwable t) {
                                Log.e("ComplaintException", "" + t.toString());
                            }
                        });
                    } catch (Exception e) {
                        Log.e("ExceptionInService", e.getMessage());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        weight.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            // Weight accepts up to 3 digits before the decimal point and 2 after it. The check
            // joins the current text with the new input as if typing always happens at the end,
            // whatever the cursor position.
            int beforeDecimal = 3, afterDecimal = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                String temp = weight.getText() + source.toString();

                // Examples: typing "." into an empty field yields "0."; "123" plus "4" is 4 digits
                // with no point, more than 3, so the "4" is dropped; "72.55" plus "1" leaves "551"
                // after the point, more than 2 decimals, so it is dropped.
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

                // Input that passes the length checks still goes through the unsigned decimal
                // DigitsKeyListener, which strips anything other than digits and a single point.
                return super.filter(source, start, end, dest, dstart, dend);
            }

        }});

        tvBmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hide keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard before the toast, since the BMI label is display-only and
                // only calculateBmi writes it.
                imm.hideSoftInputFromWindow(tvBmi.getWindowToken(), 0);
                Toast.makeText(PrescriptionForm.this, "BMI is automatically calculated from Weight and Height", Toast.LENGTH_SHORT).show();
            }
        });
        weight.addTextChangedListener(new TextWatcher() {
                                          @Override
                                          public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                          }

                                          @Override
                                          public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                              // Any non-empty weight recalculates BMI with the
                                              // current height; clearing the weight clears the BMI
                                              // label.
                                              if (charSequence.length() != 0) {
                                                  calculateBmi(weight.getText().toString(), height.getText().toString());
                                              } else {
                                                  tvBmi.setText("");
                                              }

                                          }

                                          @Override
                                          public void afterTextChanged(Editable editable) {

                                          }
                                      }
        );
        height = (EditText) findViewById(R.id.height);
        height.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Unlike the weight watcher, an emptied height leaves the last BMI on screen.
                if (charSequence.length() != 0) {
                    calculateBmi(weight.getText().toString(), height.getText().toString());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // heightt is still "" at this point, so the field starts empty; getUserAllVitals and the
        // height dialog set it later.
        height.setText(heightt);


        height.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preselects the dialog row whose centimetre part equals heightt. Example: heightt
                // "170.18" matches 5'7"(170.18 cms) at index (5 − 1) × 12 + 7 = 55; a value such
                // as "170" matches no label and leaves selectedIndex at −1, so no row is checked.
                int selectedIndex = -1;

                for (int i = 0; i < heightList.size(); i++) {
                    if (heightt.equalsIgnoreCase(heightList.get(i).substring(heightList.get(i).indexOf("(") + 1, heightList.get(i).indexOf(" cms)")))) {
                        tempStrheight = heightt;
                        selectedIndex = i;
                    }
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(PrescriptionForm.this);
                builder.setTitle("Select Height");
                // Clicking a row only stores its full label; nothing is applied until OK.
                builder.setSingleChoiceItems(heights, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Log.e("String data", heights[i]);
                        tempStrheight = heights[i];
                    }
                });
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The label replaces heightt only when it holds a centimetre part and
                        // differs from the current value; the number between "(" and " cms)" is
                        // kept, so 5'7"(170.18 cms) becomes "170.18". With no new choice, heightt
                        // stays as it was.
                        if (tempStrheight.contains(" cms)") && !heightt.equalsIgnoreCase(tempStrheight)) {
                            heightt = tempStrheight;
                            heightt = heightt.substring(heightt.indexOf("(") + 1, heightt.indexOf(" cms)"));
                        }

                        String strWeight = weight.getText().toString().trim();
                        // BMI is computed from the centimetre string before the field is set;
                        // setting the field also fires the height watcher, which computes the same
                        // value again from the field texts.
                        calculateBmi(strWeight, heightt);
                        height.setText(heightt);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

                dialog = builder.create();
                dialog.show();

            }
        });
        temperature = (EditText) findViewById(R.id.temperature);
        temperature.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            // Temperature accepts up to 3 digits before the decimal point and 1 after it: "98.6"
            // is accepted, and a further "5" is dropped because "65" is two decimals.
            int beforeDecimal = 3, afterDecimal = 1;

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                String temp = temperature.getText() + source.toString();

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

        }});

        bp = findViewById(R.id.bp);
        bp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The BP screen receives the current text; this screen only opens it and expects
                // no result back.
                Intent in = new Intent(PrescriptionForm.this, UpdateBPInPrescription.class);
                in.putExtra("bpData", bp.getText().toString().trim());
                startActivity(in);

            }
        });
        spo2 = findViewById(R.id.spo2);
        spo2.setFilters(new InputFilter[]{new DecimalDigitsInputFilter("1", "100")});
        logo = findViewById(R.id.logo);
        // The hospital card and logo start hidden.
        ll_card.setVisibility(View.GONE);
        logo.setVisibility(View.GONE);
        tvHName = (TextView) findViewById(R.id.Hname);
        tvStreet = (TextView) findViewById(R.id.street);
        tvState = (TextView) findViewById(R.id.state);


        // Removing the signature hides its image, shows the divider again, drops the bottom margin
        // added when it was set, and empties base64, so sendPresc then sends an empty signature.
        ic_delt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                divider.setVisibility(View.VISIBLE);
                rlImgs.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                llSign.setLayoutParams(params);
                base64 = "";

            }
        });

        followup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // showDialog goes through onCreateDialog with the matching id; the surgery and
                // admission fields below follow the same route with their own ids.
                showDialog(DATE_DIALOG_ID);

            }

        });
        surgeryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(DATE_DIALOG_ID_SURGERY);
            }
        });
        admissionDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(DATE_DIALOG_ID_ADMISSION);
            }
        });

        arrTrow = new ArrayList<>();
        arrTrowTest = new ArrayList<>();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy, hh:mm a");
        Date date = new Date();
        String dateString = dateFormat.format(date);

        // These extras feed the title and labels. gender must not be null: equalsIgnoreCase on
        // null throws before the title is set.
        age = getIntent().getStringExtra("age");
        gender = getIntent().getStringExtra("gender");
        doctorName = getIntent().getStringExtra("doctorname");
        patientName = getIntent().getStringExtra("patientname");
        apptId = getIntent().getStringExtra("appointmentId");

        doctorSpeciality = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("speciality", "");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title ends in M, F or O; any gender text other than male or female, ignoring case,
        // gets O.
        if (gender.equalsIgnoreCase("male")) {
            getSupportActionBar().setTitle(patientName + " " + age + " Y/ M");
        } else if (gender.equalsIgnoreCase("female")) {
            getSupportActionBar().setTitle(patientName + " " + age + " Y/ F");
        } else {
            getSupportActionBar().setTitle(patientName + " " + age + " Y/ O");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Log.e("doctorSpeciality", "onCreate: " + doctorSpeciality + apptId);
        tvAge.setText(age + "years");
        tvGender.setText(AppUtils.upperCase(gender));
        tvApptId.setText(apptId);
        // Both requests run at once and fill the form when their replies arrive; the complaint
        // reply also stops the loading spinner.
        getUserAllVitals();
        getUserComplains();
        btnUploadSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrescriptionForm.this, DrawSignatureActivity.class);

                // Request code 2 is the signature drawing; its result is decoded in
                // onActivityResult.
                startActivityForResult(intent, 2);
            }
        });
        adviceMedHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(PrescriptionForm.this, AdviceMedicineActivity.class);
                in.putExtra("speciality", doctorSpeciality);
                // Request code 5 is shared by the header and the add button; onActivityResult
                // redraws the medicine list for it whatever the result code.
                startActivityForResult(in, 5);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        btnAddMed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(PrescriptionForm.this, AdviceMedicineActivity.class);
                in.putExtra("speciality", doctorSpeciality);
                startActivityForResult(in, 5);

                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });

        btnAddTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog must be created first: popupAddTest points spnCategory at the new
                // dialog's spinner, and the category reply below fills that spinner. Done the
                // other way round, the categories would land on an earlier dialog's spinner.
                popupAddTest(null, null, null, false, null);

                final ProgressDialog pd = new ProgressDialog(PrescriptionForm.this);
                pd.setCancelable(false);
                pd.setMessage("Please Wait...");
                pd.show();

                apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
                Call<List<String>> call = apiInterface.getTestsCategories();

                Request request = call.request();
                try {
                    final Buffer buffer = new Buffer();
                    String data = request.toString() + "headers: " + request.headers() + "\n";
                    if (request.body() != null) {
                        request.body().writeTo(buffer);
                        data += "Body : " + buffer.readString(Charset.defaultCharset());
                    }
                    Log.e("data--", data);
                } catch (final IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.e("Exception In IO", e.getMessage());
                }
                try {
                    call.enqueue(new Callback<List<String>>() {
                        @Override
                        public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                            if (response.isSuccessful()) {
                                String st = new Gson().toJson(response.body());
                                Log.e("Testss", "onResponse: " + st);
                                // strings is shared with the edit path of popupAddTest, so
                                // whichever category reply arrives last replaces the list.
                                strings = response.body();
                            }
                            if (strings == null) {
                                pd.dismiss();
                                return;
                            }
                            ArrayAdapter adapter = new ArrayAdapter(PrescriptionForm.this,
                                    android.R.layout.simple_spinner_dropdown_item, strings);
                            // If the reply was unsuccessful, strings keeps its earlier value;
                            // when that is null no adapter is set.
                            // The wait dialog is also dismissed on onFailure.
                            spnCategory.setAdapter(adapter);
                            pd.dismiss();
                        }

                        @Override
                        public void onFailure(Call<List<String>> call, Throwable t) {
                            Log.e("SuggestionException", "" + t.toString());
                            pd.dismiss();
                        }
                    });
                } catch (Exception e) {
                    Log.e("Exception In Service", e.getMessage());
                }

            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Exceptions from sendPresc, such as NumberFormatException from a vital that
                    // will not parse, end up here and are only logged; when they are thrown before
                    // the progress dialog appears, nothing is shown and nothing is sent.
                    sendPresc(v);
                } catch (Exception e) {
                    Log.e("PrescriptionFormExc", "onClick: " + e.getMessage());
                }
            }
        });

    }


    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch (view.getId()) {
            case R.id.surgeryAdvised:
                if (checked)
                    ll_surgeryDate.setVisibility(View.GONE);
                else
                    ll_surgeryDate.setVisibility(View.GONE);
                break;
            case R.id.admissionAdvised:
                if (checked)
                    ll_admissionDate.setVisibility(View.GONE);
                else
                    ll_admissionDate.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The chosen type is sent as diagnosisType; until a radio button is clicked the field default,
     * "Provisional", applies.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.rb_final:
                if (checked) {
                    et_diagnosis.setHint("Final Diagnosis Here...");
                    diagnosisType = "Final";
                }
                break;
            case R.id.rb_provisional:
                if (checked) {
                    et_diagnosis.setHint("Provisional Diagnosis Here...");
                    diagnosisType = "Provisional";
                }
                break;
        }
    }

    /**
     * Holds the height dialog's current choice as a full label such as 5'7"(170.18 cms); the OK
     * handler pulls the centimetres out of it.
     */
    String tempStrheight = "";
    List<String> testValues = new ArrayList<>();
    /**
     * Same objects, in the same order, as jsonArrayTest; the edit and delete handlers remove index
     * i from both and rebuild, and entry i matches table child i + 1.
     */
    ArrayList<JSONObject> testTableRowArrayList = new ArrayList<>();
    ArrayList<JSONObject> medTableRowArrayList = new ArrayList<>();
    /**
     * Base64 PNG of the signature, or "" when none has been drawn or it has been deleted;
     * sendPresc sends it as it stands.
     */
    String base64 = "";

    private void getHospitalDetails() {
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<HospitalDetails> call = apiInterface.gethospitaldetailforuser1(Long.parseLong(companyId), Long.parseLong(hospitalId));

        Request request = call.request();
        try {
            final Buffer buffer = new Buffer();
            String data = request.toString() + "headers: " + request.headers() + "\n";
            if (request.body() != null) {
                request.body().writeTo(buffer);
                data += "Body : " + buffer.readString(Charset.defaultCharset());
            }
            Log.e("data--", data);
        } catch (final IOException e) {
            e.printStackTrace();
        }


        try {
            call.enqueue(new Callback<HospitalDetails>() {
                @Override
                public void onResponse(Call<HospitalDetails> call, Response<HospitalDetails> response) {
                    if (response.isSuccessful()) {

                        HospitalDetails body = response.body();
                        Log.e("Successful", "onResponse: " + response.body().toString());
                        hname = body.getDisplayName();


                        street = body.getStreet1();
                        city = AppUtils.upperCase(body.getCity());
                        state = AppUtils.upperCase(body.getState());
                        country = AppUtils.upperCase(body.getCountry());
                        pincode = body.getPincode();
                        tvHName.setText(hname);
                        tvStreet.setText(street);
                        tvState.setText(city + ", " + state + ", " + country + ", " + pincode);
                    }
                }

                @Override
                public void onFailure(Call<HospitalDetails> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            Log.e("OnResponseException", " " + e.getMessage());
        }

    }


    /**
     * Fills the vitals fields from the patient's stored vitals. Every one of the seven section
     * objects is read before any field is set, so if any section is missing, getJSONObject throws
     * and nothing is filled in.
     */
    private void getUserAllVitals() {
        ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        apiInterface.getAllUserVitals(patientId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // response.body() is null on an unsuccessful reply. An empty object is read
                    // then, and the JSON exception that follows is caught here.
                    String vitals = response.body() != null ? response.body().string() : "{}";
                    Log.d("vitalResponse", vitals);
                    // An unsuccessful reply has a null body, so "{}" is parsed instead, the first
                    // section lookup throws, and the catch below leaves the form as it was.
                    JSONObject jsonObject = new JSONObject(vitals);
                    JSONObject weightObject = jsonObject.getJSONObject("weight");
                    JSONObject heightObject = jsonObject.getJSONObject("height");
                    JSONObject temperatureObject = jsonObject.getJSONObject("temperature");
                    JSONObject bloodPressureObject = jsonObject.getJSONObject("bloodPressure");
                    JSONObject pulseOxymeterObject = jsonObject.getJSONObject("pulseOximeter");
                    JSONObject respirationRateObject = jsonObject.getJSONObject("respirationRate");
                    JSONObject bmiObject = jsonObject.getJSONObject("bmi");

                    if (bmiObject.has("userBMI")) {
                        Log.e("userBMI", bmiObject.getString("userBMI"));
                        // The server's BMI is shown first, but the two setText calls that follow
                        // recompute it: setting weight runs calculateBmi while height is still
                        // empty, the parse fails and the server value stays; setting height then
                        // runs it with both values and replaces it.
                        tvBmi.setText(bmiObject.getString("userBMI"));
                    }
                    if (weightObject.has("userWeight")) {
                        Log.d("userWeight", weightObject.getString("userWeight"));
                        weight.setText(weightObject.getString("userWeight"));
                    }
                    if (heightObject.has("userHeight")) {
                        Log.d("userHeight", heightObject.getString("userHeight"));
                        String heightFeetVal = heightObject.getString("userHeight");
                        if (!heightFeetVal.equalsIgnoreCase("")) {
                            if (heightFeetVal.contains("cms")) {
                                // A stored label keeps only its centimetre part: 5'7"(170.18 cms)
                                // becomes "170.18". A plain number is kept as it is.
                                heightFeetVal = heightFeetVal.substring(heightFeetVal.indexOf("(") + 1, heightFeetVal.indexOf(" cms)"));
                            }
                            // heightt is updated with the field, so the height dialog can
                            // preselect the matching row later.
                            heightt = heightFeetVal;
                            height.setText(heightFeetVal);
                        }
                    }
                    if (temperatureObject.has("userTemperature")) {
                        Log.d("userTemperature", temperatureObject.getString("userTemperature"));
                        temperature.setText(temperatureObject.getString("userTemperature"));
                    }
                    if (bloodPressureObject.has("sistolic")) {
                        Log.d("vitalBp", bloodPressureObject.getString("sistolic") + "/" + bloodPressureObject.getString("diastolic"));
                        // Fractional parts are dropped from both pressures: "120.0" and "80.0"
                        // give "120/80". diastolic is read whenever sistolic exists; if it is
                        // missing, getString throws and the pulse, SpO2 and respiration fields
                        // below stay unset.
                        bp.setText(bloodPressureObject.getString("sistolic").split("\\.")[0] + "/" + bloodPressureObject.getString("diastolic").split("\\.")[0]);
                    }
                    if (pulseOxymeterObject.has("PR")) {
                        pulserate.setText(pulseOxymeterObject.getString("PR"));
                    }
                    if (pulseOxymeterObject.has("SPO2")) {
                        spo2.setText(pulseOxymeterObject.getString("SPO2"));
                    }
                    if (respirationRateObject.has("respirationRate")) {
                        respiratoryrate.setText(respirationRateObject.getString("respirationRate"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Puts the appointment's chief complaint into the complaints field. apptId must parse as a
     * long, or Long.parseLong throws before the request is even built.
     */
    private void getUserComplains() {
        ApiClient.getClientAuthentication().create(ApiInterface.class).getChiefComplaints(Long.parseLong(apptId)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String vitals = response.body() != null ? response.body().string() : "[]";
                    Log.d("vitalResponse", vitals);
                    JSONArray jsonArray = new JSONArray(vitals);
                    // Only the first element is used; an empty array, which is also what an
                    // unsuccessful reply is read as, makes getJSONObject(0) throw, and the field
                    // stays as it was.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                    if (jsonObject.has("complain")) {
                        Log.d("complain", jsonObject.getString("complain"));
                        mtComplaint.setText(jsonObject.getString("complain"));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the spinner stops whether or not a complaint was
                // found.
                if (rotateLoading != null) {
                    rotateLoading.stop();
                    rotateLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Current height in centimetres as text, without the feet label; it is shared by the height
     * dialog, getUserAllVitals and the BMI calculation.
     */
    public String heightt = "";
    String diagnosisType = "Provisional";


    /**
     * The 84 labels built in onCreate; a field so the height dialog's click handler can search
     * them.
     */
    ArrayList<String> heightList = new ArrayList<>();
    String[] arrTest = {"Allergy Screen", "Allergy, Aspergillus Fumigatus", "CHROMOSOME ANALYSIS - HEMATOLOGIC MALIGNANCY", "CALCIUM, SERUM", "Blood Test", "Stool Test", "ANTI THYROID PEROXIDASE ANTIBODY;ANTI TPO"};
    String[] arrSymptom = {"Joint pain", "Joint stiffness", "Hair loss", "Irregular periods", "Fatigue or weakness", "Nausea & vomiting", "Abdominal pain", "Constipation", "Difficulties in passing stool"};
    String genderr, agee;
    String doctorId;
    /**
     * Follow-up date in milliseconds as returned by Kalendar, set by the follow-up picker and sent
     * by sendPresc; 0 when no date has been chosen, and likewise for the surgery and admission
     * values below.
     */
    long dobInUTC = 0;
    long surgeryInUTC = 0;
    long admissionInUTC = 0;
    TextView tvInst;
    String hname = "";

    long mId = 0;

    AutoCompleteLoading tv_Name;

    /**
     * rowIndex is the table position of the test being edited, computed as list index + 1 by the
     * edit icon and passed back into popupAddTest.
     */
    private static Integer rowIndex, med_rowIndex;
    /**
     * Medicine list that sendPresc sends and the preview list shows after request code 5. It is
     * public and static, so it is shared beyond this instance, and onCreate replaces it with an
     * empty array.
     */
    public static JSONArray jsonArrMed;

    private String savedMedName, savedmedForm, savedMedDays, savedmedDosage, savedmedMealRelation, savedmedOrderType, savedStartDate, savedmedRoute, savedDosee;
    /**
     * isEdit is set by a test row's edit icon and passed to popupAddTest as its edit flag.
     */
    private static boolean isEdit, isMedEdit;
    ArrayList<TableRow> arrTrow, arrTrowTest;
    TextView tvCategory;
    JSONArray jsonArrayMedicines;
    /**
     * Length of the complaint text already accounted for; the complaint watcher sends a lookup
     * when the text is exactly three characters longer than this.
     */
    int itemLength = 0;
    private boolean checkMed = false;
    /**
     * Tests sent by sendPresc, one JSON object per table row, kept in the same order as
     * testTableRowArrayList.
     */
    JSONArray jsonArrayTest, jsonTest2;
    JSONObject testObj2;
    ImageView btnUploadSign;
    RelativeLayout rlImgs;
    TextView tvBmi;
    String checkTest = "";
    ScrollView scrollVieww;
    private RecyclerView recyclerview;
    ProgressBar progressBar;
    RotateLoading rotateLoading;
    View divider;
    File fileObj;
    private ArrayList<String> al;
    private HashMap<String, List<String>> listDataChild;
    private List<String> listDataHeader;
    String name, strength, strBmi;
    /**
     * Test category names from the latest successful category reply; it keeps its earlier value
     * when a reply is unsuccessful.
     */
    List<String> strings;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                dateValue = getIntent().getStringExtra("utcTime");
                Log.e("UTCTIMEEE", " " + dateValue);
                // The follow-up text changes only when the utcTime extra is non-null.
                if (dateValue != null) {
                    followup.setText(dateValue);
                }

            }

        }
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                rlImgs.setVisibility(View.VISIBLE);

                // The signature screen returns a File under bitmapImg and a checkVal flag;
                // checkVal 0 means no signature, so the image area is hidden again.
                fileObj = (File) data.getExtras().get("bitmapImg");
                Log.e("fileObj", "onActivityResult: " + fileObj);
                String cHeight = String.valueOf(data.getIntExtra("checkVal", 0));
                int checkval = Integer.parseInt(cHeight);
                if (checkval == 0) {
                    rlImgs.setVisibility(View.GONE);

                } else {
                    rlImgs.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);

                    // createBitmap below needs the decoded image to be more than 20 pixels wide
                    // and high, since 10 pixels are cut from every side; a smaller image makes it
                    // throw.
                    Bitmap bitmap = BitmapFactory.decodeFile(fileObj.getPath());
                    // trim a 10px border off the drawn signature
                    Bitmap newBitmap = Bitmap.createBitmap(bitmap, 10, 10, bitmap.getWidth() - 20, bitmap.getHeight() - 20);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The 10-pixel bottom margin is set only while a signature is shown; the
                    // delete icon puts it back to 0.
                    params.setMargins(0, 0, 0, 10);
                    llSign.setLayoutParams(params);

                    imgSignature.setImageBitmap(newBitmap);

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 50 has no effect on the output.
                    newBitmap.compress(Bitmap.CompressFormat.PNG, 50, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();

                    // Commons Codec's encodeBase64 produces a single unbroken line, which is
                    // stored as text and sent as the signature.
                    base64 = new String(Base64.encodeBase64(byteArray));

                    Log.e("base64", "onActivityResult: " + base64);

                }

            }
        }
        if (requestCode == 5) {
            // Runs for every result code: the keyboard is hidden, focus moves to the medicine
            // header so the scroll view brings it into sight, and the list is rebuilt from
            // jsonArrMed. The layout's lvPrescribedMed must be a NonScrollListView for the cast to
            // work.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            adviceMedHeader.requestFocus();
            scrollVieww.getParent().requestChildFocus(adviceMedHeader, adviceMedHeader);
            NonScrollListView lvPrescribedMed = (NonScrollListView) findViewById(R.id.lvPrescribedMed);
            lvPrescribedMed.setVisibility(View.VISIBLE);
            lvPrescribedMed.setAdapter(new PreviewMedAdapter(jsonArrMed, this));

        }
    }

    private void takeScreenShot() {
        btnSend.setVisibility(View.GONE);
        btnAddMed.setVisibility(View.GONE);
        btnAddTest.setVisibility(View.GONE);
        for (int i = 0; i < arrTrow.size(); i++) {
            arrTrow.get(i).removeViewAt(5);
        }
        for (int i = 0; i < arrTrowTest.size(); i++) {
            arrTrowTest.get(i).removeViewAt(3);

        }

        String extr = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myPath = new File(extr, "prescription.jpg");
        Log.e("absolutePath", ".." + myPath.getAbsolutePath());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(myPath);
            fos.flush();
            fos.close();

            Intent returnIntent = new Intent();
            returnIntent.setData(Uri.parse("success"));
            setResult(RESULT_OK, returnIntent);

            finish();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, "error occurd", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "error occurd", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        btnSend.setVisibility(View.VISIBLE);
        btnAddMed.setVisibility(View.VISIBLE);
    }

    public Bitmap getBitmapFromView(View view, int height, int width) {
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            //has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        } else {
            //does not have background drawable, then draw white background on
            // the canvas
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The category task starts again on every resume, so returning from the categories screen
        // reloads the health-condition list; it runs on the shared thread pool.
        new Catagory_info_AsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds listDataHeader from the category names in the given order. catagoryChilddata reads
     * that list, so it needs this to have run first; an empty input leaves the earlier list, or
     * null, in place.
     */
    public void catagoryList(ArrayList<Catagory_Info> cInfo) {

        try {
            if (cInfo.size() > 0) {
                listDataHeader = new ArrayList<String>();
                for (int i = 0; i < cInfo.size(); i++) {
                    String catagory_Name = cInfo.get(i).getname();
                    listDataHeader.add(catagory_Name);
                    Log.e("hiiizhjxhzbsjhxbi", catagory_Name);
                }
            }
        } catch (Exception e) {
            Log.e("excp catagory info", e.toString());
        }
    }

    private HashSet<String> categoriesWithChildren = null;
    private Set<String> fileIdsList = new HashSet<String>();


    /**
     * Rebuilds the health-condition list from child rows. Example: headers [A, B] with children
     * (A, x), (A, y) and (C, z) give one header item A holding x and y; C is not a header, so z is
     * skipped and its id is not kept.
     */
    public void catagoryChilddata(ArrayList<Catagory_Child_Data> cData) {
        try {
            // The ids are cleared even when cData is empty, while the list on screen and the saved
            // selectedIds stay as they were in that case.
            fileIdsList.clear();
            if (cData.size() > 0) {
                listDataChild = new HashMap<String, List<String>>();

                categoriesWithChildren = new HashSet<String>();

                data = new ArrayList<>();

                // Only categories that appear both as a header and in the child rows get an item;
                // a null listDataHeader throws here and the catch below logs it.
                for (int i = 0; i < listDataHeader.size(); i++) {
                    String catagory = listDataHeader.get(i);
                    for (int j = 0; j < cData.size(); j++) {
                        if (catagory.equals(cData.get(j).getcatagory())) {
                            categoriesWithChildren.add(cData.get(j).getcatagory());
                        }
                    }
                }

                // The HashSet gives no fixed order, so the header items can come out in any order,
                // not the order of listDataHeader.
                al = new ArrayList<String>(categoriesWithChildren);

                for (int k = 0; k < al.size(); k++) {

                    String headerCategory = al.get(k);
                    Log.e("temp12", headerCategory);
                    ExpandableListAdapter.Item headerItem = new ExpandableListAdapter.Item(ExpandableListAdapter.HEADER, al.get(k));

                    headerItem.invisibleChildren = new ArrayList<>();
                    for (int l = 0; l < cData.size(); l++) {

                        String catgory = cData.get(l).getcatagory();
                        Log.e("temp2", catgory);
                        if (headerCategory.equals(catgory)) {
                            String child_name = cData.get(l).getname();
                            Log.e("childdata", child_name);
                            ExpandableListAdapter.Item childItem = new ExpandableListAdapter.Item(ExpandableListAdapter.CHILD, child_name);
                            headerItem.invisibleChildren.add(childItem);
                        }
                    }
                    data.add(headerItem);
                }

                // An empty result leaves the adapter already set, if any, in place.
                if (data.size() > 0) {
                    recyclerview.setAdapter(new ExpandableListAdapter(data));

                }

                // Second pass: gathers the child names per header into listDataChild and every
                // matching child id into fileIdsList, the ids the categories screen receives.
                for (int i = 0; i < listDataHeader.size(); i++) {
                    String catagory = listDataHeader.get(i);
                    List<String> child = new ArrayList<String>();
                    for (int j = 0; j < cData.size(); j++) {
                        if (catagory.equals(cData.get(j).getcatagory())) {
                            categoriesWithChildren.add(cData.get(j).getcatagory());
                            String child_name = cData.get(j).getname();
                            String fileId = cData.get(j).getid();
                            fileIdsList.add(fileId);
                            Log.e("FileIDSSS*********", fileIdsList.toString());
                            child.add(child_name);
                            listDataChild.put(listDataHeader.get(i), child);
                        }
                    }
                }
                // The ids are also saved as a JSON array under selectedIds in the default shared
                // preferences; commit writes them at once.
                SharedPreferences.Editor edt = PreferenceManager.getDefaultSharedPreferences(this).edit();
                edt.putString("selectedIds", new Gson().toJson(fileIdsList));
                edt.commit();
            }
        } catch (Exception e) {
            Log.e("excp catogry child", e.toString());
        }
    }

    /**
     * Header items for the health-condition list; catagoryChilddata replaces it on each call.
     */
    List<ExpandableListAdapter.Item> data = new ArrayList<>();


    /**
     * Collects the form and posts it in one request. Parsing happens before the progress dialog
     * appears, so a vital that is not a number, such as a lone ".", throws out to the send
     * button's catch and nothing is sent.
     */
    private void sendPresc(View v) {

        if (base64.isEmpty()) {
            base64 = "";
            Log.e("EMPTY SIGNATURE", "----" + base64);

        } else {
            Log.e("SIGNATURE RECEIVED", "---" + base64);
        }

        Log.e("popupAddMed", "onClick: " + jsonArrayMedicines.toString());
        // Empty numeric fields are sent as 0.0; blood pressure, pulse and respiration are sent as
        // text, "" when empty.
        double weightInDouble = 0.0;
        if (!weight.getText().toString().trim().equalsIgnoreCase("")) {
            String stringWeight = weight.getText().toString().trim();
            weightInDouble = Double.parseDouble(stringWeight);
        }
        double heightInDouble = 0.0;
        if (!height.getText().toString().trim().equalsIgnoreCase("")) {
            String stringHeight = height.getText().toString().trim();
            heightInDouble = Double.parseDouble(stringHeight);
        }
        double temperatureInDouble = 0.0;
        if (!temperature.getText().toString().trim().equalsIgnoreCase("")) {
            String stringTemp = temperature.getText().toString().trim();
            temperatureInDouble = Double.parseDouble(stringTemp);
        }
        String bpInString = "";
        if (!bp.getText().toString().trim().equalsIgnoreCase("")) {
            bpInString = bp.getText().toString().trim();
        }
        double spo2InDouble = 0.0;
        if (!spo2.getText().toString().trim().equalsIgnoreCase("")) {
            String spo2String = spo2.getText().toString().trim();
            spo2InDouble = Double.parseDouble(spo2String);

        }
        String pulseRateString = "";
        if (!pulserate.getText().toString().trim().equalsIgnoreCase("")) {
            pulseRateString = pulserate.getText().toString().trim();

        }
        String respirationString = "";
        if (!respiratoryrate.getText().toString().trim().equalsIgnoreCase("")) {
            respirationString = respiratoryrate.getText().toString().trim();
        }
        String swt = "";
        String awt = "";
        if (surgeryAdvised.isChecked()) {
            swt = "Yes";
        } else {
            swt = "No";
        }
        if (admissionAdvised.isChecked()) {
            awt = "Yes";
        } else {
            awt = "No";
        }
        String diagnosis = "";
        if (!et_diagnosis.getText().toString().trim().equalsIgnoreCase("")) {
            diagnosis = et_diagnosis.getText().toString().trim();


        }

        String suggest = suggestion.getText().toString().trim();
        String complaints = mtComplaint.getText().toString().trim();
        Log.e("Complaints--", "onCreate: " + complaints);
        // Only one trailing comma goes, after trimming: "fever, cough, " becomes "fever, cough,"
        // and then "fever, cough".
        if (complaints.endsWith(",")) {
            complaints = complaints.substring(0, complaints.length() - 1);
        }
        Log.e("Regex", "sendPresc: " + complaints);

        String multiExam = mtExamination.getText().toString();

        // The whole complaint text is one array element, not split on commas; the observations
        // array is always sent empty.
        JSONArray jsonArrayComplaints = new JSONArray();
        JSONArray jsonArrayObservartions = new JSONArray();

        JSONArray jsonArrayExamination = new JSONArray();


        if (!complaints.equalsIgnoreCase("")) {
            jsonArrayComplaints.put(complaints);
        }

        if (!multiExam.equalsIgnoreCase("")) {
            jsonArrayExamination.put(multiExam);
        }

        // The check uses the untrimmed text, so spaces alone pass it, and the complaints array is
        // then sent empty.
        if (mtComplaint.getText().toString().isEmpty()) {
            Snackbar.make(v, " Please enter Complaints", Snackbar.LENGTH_SHORT).show();
            mtComplaint.clearFocus();
            mtComplaint.requestFocus();
        } else {

            final ProgressDialog progressDialog = new ProgressDialog(PrescriptionForm.this);

            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please Wait...");
            // Cancel only closes the dialog; the request keeps running, and a later successful
            // reply still finishes the screen.
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();

                }
            });
            progressDialog.show();
            apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

            // hospitalId and agee are parsed here, after the dialog is shown, so a value that is
            // not a number throws at this point and reaches the send button's catch. The medicines
            // sent are jsonArrMed, and the tests are jsonArrayTest.
            Call<ResponseBody> call = apiInterface.sendPrescriptionWithList_1(
                    Long.parseLong(hospitalId),
                    dId,
                    patientId,
                    suggest,
                    dobInUTC, jsonArrayComplaints, jsonArrayObservartions, jsonArrayExamination,
                    jsonArrayTest, jsonArrMed,
                    weightInDouble, heightInDouble, temperatureInDouble,
                    bpInString, respirationString, pulseRateString, spo2InDouble,
                    swt, admissionInUTC, surgeryInUTC, awt, apptId,
                    packageType, getPackageName(),
                    "", "Doctor",

                    genderr, Integer.parseInt(agee), diagnosisType, diagnosis, base64);

            Log.e("Testsss", jsonArrayTest.toString());
            Log.e("Testsss", jsonArrayMedicines.toString());


            Request request = call.request();
            try {
                final Buffer buffer = new Buffer();
                String data = request.toString() + "headers: " + request.headers() + "\n";
                if (request.body() != null) {
                    request.body().writeTo(buffer);
                    data += "Body : " + buffer.readString(Charset.defaultCharset());
                }
                Log.e("Completedata--", data);
            } catch (final IOException e) {
                e.printStackTrace();
            }


            try {
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // If the reply is unsuccessful or has an empty body, a message is shown
                        // and the progress dialog is closed.
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                String res = response.body().string();
                                Log.e("ServiceResponse", "onResponse: " + res);
                                JSONObject jsonObject = new JSONObject(res);

                                // The server signals errors inside a normal reply through an
                                // exception field; optString gives "" when it is absent, and any
                                // value containing "Exception" counts as a failure.
                                String exceptionName = jsonObject.optString("exception");
                                if (exceptionName.contains("Exception")) {
                                    Toast.makeText(PrescriptionForm.this, "Something went wrong", Toast.LENGTH_LONG).show();
                                    progressDialog.dismiss();
                                } else {
                                    // On success the caller gets RESULT_OK with the data Uri
                                    // "success" and the screen closes.
                                    Intent returnIntent = new Intent();
                                    returnIntent.setData(Uri.parse("success"));
                                    setResult(RESULT_OK, returnIntent);
                                    finish();
                                }

                            } catch (Exception e) {
                                e.getMessage();
                                Toast.makeText(PrescriptionForm.this, "Something went wrong", Toast.LENGTH_LONG).show();
                                progressDialog.dismiss();
                            }

                        } else {
                            Toast.makeText(PrescriptionForm.this, "Something went wrong", Toast.LENGTH_LONG).show();
                            progressDialog.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e("Exception", "" + t.toString().toString());
                        Toast.makeText(PrescriptionForm.this, t.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                Log.e("OnResponseException", " " + e.getMessage());
            }
        }
    }

    private void getPresc() {

        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<ResponseBody> call = apiInterface.getDoctorPrescription(10623576L);

        Request request = call.request();
        try {
            final Buffer buffer = new Buffer();
            String data = request.toString() + "headers: " + request.headers() + "\n";
            if (request.body() != null) {
                request.body().writeTo(buffer);
                data += "Body : " + buffer.readString(Charset.defaultCharset());
            }
            Log.e("data--", data);
        } catch (final IOException e) {
            e.printStackTrace();
        }


        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String string = response.body().string();
                        Log.e("Responsee", "mjj" + string + "j");
                        Toast.makeText(PrescriptionForm.this, "jj" + response.body().toString(), Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.getMessage();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Exception", "" + t.toString().toString());
                Toast.makeText(PrescriptionForm.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }


    private void addMedicinePopup(final String medName, final String medForm, final String medDays, final String medFrequency, final String medMeal, final String medOrderType, final String medStartDate, final String medRoute, boolean addMedicine, final Integer medindex, final String medDosage) {
        View focusView = this.getCurrentFocus();
        // Hide the keyboard if a view has focus
        if (focusView != null) {
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }

        LayoutInflater layoutInflater = getLayoutInflater();
        View viewMedicine = layoutInflater.inflate(R.layout.popup_add_medicine_layout, null);
        tv_Name = (AutoCompleteLoading) viewMedicine.findViewById(R.id.medNameAutoComplete);
        sugestions = new ArrayList<>();
        EditText edDays = (EditText) viewMedicine.findViewById(R.id.medDays);
        EditText etStartDate = (EditText) viewMedicine.findViewById(R.id.etStartDate);
        EditText edDosee = (EditText) viewMedicine.findViewById(R.id.edDosee);

        Button btnAdd = (Button) viewMedicine.findViewById(R.id.btnAdd);
        Button btnFinishMed = (Button) viewMedicine.findViewById(R.id.btnFinish);

        Spinner spinnerMeal = (Spinner) viewMedicine.findViewById(R.id.spinnerMeal);
        Spinner spinnerDosage = (Spinner) viewMedicine.findViewById(R.id.spinnerDosage);
        Spinner spinnerType = (Spinner) viewMedicine.findViewById(R.id.spinnerType);
        Spinner spinnerOrderType = (Spinner) viewMedicine.findViewById(R.id.spinnerOrderType);
        Spinner spinnerRoot = (Spinner) viewMedicine.findViewById(R.id.spinnerRoot);
        Spinner spinnerDosagee = (Spinner) viewMedicine.findViewById(R.id.spinnerDosagee);

        // off-screen holders for the current spinner selections
        TextView tvType = new TextView(this);
        TextView tvTime = new TextView(this);
        TextView tvFood = new TextView(this);
        TextView tvOrderType = new TextView(this);
        TextView tvRoute = new TextView(this);
        TextView tvDosee = new TextView(this);

        edDays.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 1 && editable.toString().startsWith("0")) {
                    edDays.setText("");
                    editable.clear();
                    Toast.makeText(PrescriptionForm.this, "Please enter valid no. of days", Toast.LENGTH_SHORT).show();
                }
            }
        });


        if (addMedicine) {
            btnAdd.setText("SAVE");
            btnFinishMed.setVisibility(View.GONE);
        } else {
            btnAdd.setText("SAVE");
            btnFinishMed.setVisibility(View.VISIBLE);
        }

        if (addMedicine && !TextUtils.isEmpty(medName) && !TextUtils.isEmpty(medDays)) {
            tv_Name.setText(medName);
            edDays.setText(medDays);

        }

        try {
            tv_Name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Log.e("TextChanged", "beforeTextChanged: ");
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    Log.e("TextChanged", "onTextChanged: ");
                    apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
                    if (charSequence.length() == 3) {
                        Call<MedicineNameBean> call = apiInterface.getMedicineName(charSequence.toString(), 0, 20);
                        Request request = call.request();
                        try {
                            final Buffer buffer = new Buffer();
                            String data = request.toString() + "headers: " + request.headers() + "\n";
                            if (request.body() != null) {
                                request.body().writeTo(buffer);
                                data += "Body : " + buffer.readString(Charset.defaultCharset());
                            }
                            Log.e("data--", data);
                        } catch (final IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            Log.e("Exception In IO", e.getMessage());
                        }
                        try {
                            call.enqueue(new Callback<MedicineNameBean>() {
                                @Override
                                public void onResponse(Call<MedicineNameBean> call, Response<MedicineNameBean> response) {
                                    if (response.isSuccessful()) {
                                        checkMed = true;
                                        List<ContentBean> contentBeans = response.body().getContent();
                                        medNameList = new String[contentBeans.size()];
                                        medicineId = new Long[contentBeans.size()];
                                        for (int i = 0; i < contentBeans.size(); i++) {
                                            medNameList[i] = contentBeans.get(i).getMedName() + " " + contentBeans.get(i).getMedStrength();
                                            medicineId[i] = contentBeans.get(i).getMedicineId();
                                        }
                                        Log.e("contentName", "onResponse: " + name + strength);
                                        tv_Name.setThreshold(3);
                                        Log.e("MID Before Sending", "onResponse: " + mId);
                                        ArrayAdapter adapter = new ArrayAdapter(PrescriptionForm.this,
                                                android.R.layout.simple_list_item_1, medNameList);
                                        tv_Name.setAdapter(adapter);
                                        tv_Name.setLoadingIndicator(((ProgressBar) viewMedicine.findViewById(R.id.loading_indicator)));
                                        tv_Name.showDropDown();
                                    }
                                }

                                @Override
                                public void onFailure(Call<MedicineNameBean> call, Throwable t) {
                                    Log.e("SuggestionException", "" + t.toString());
                                }
                            });
                        } catch (Exception e) {
                            Log.e("Exception In Service", e.getMessage());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    Log.e("TextChanged", "afterTextChanged: ");
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }

        if (addMedicine && !TextUtils.isEmpty(medStartDate)) {
            etStartDate.setText(CommonMethods.getDateFromMiliseconds(medStartDate));
        } else {
            Calendar cal = Calendar.getInstance();
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int month = cal.get(Calendar.MONTH);
            int year = cal.get(Calendar.YEAR);
            etStartDate.setText(day + "-" + (month + 1) + "-" + year);
        }
        etStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonMethods.showDateDialog(etStartDate, PrescriptionForm.this);
            }
        });


        final Dialog dialog = new Dialog(this);
        dialog.setContentView(viewMedicine);
        dialog.show();
        dialog.setCancelable(false);


        ArrayAdapter adapterSpinnerMeal = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.arrMeal));
        spinnerMeal.setAdapter(adapterSpinnerMeal);

        if (!TextUtils.isEmpty(medMeal) && medMeal != null && addMedicine) {
            int position = adapterSpinnerMeal.getPosition(medMeal);
            Log.d("savedspinner", "" + position);
            spinnerMeal.setSelection(position);
        }

        spinnerMeal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                tvFood.setText(getResources().getStringArray(R.array.arrMeal)[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                tvFood.setText(getResources().getStringArray(R.array.arrMeal)[0]);
            }
        });
        ArrayAdapter adapterSpinnerForm = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.arrForm));
        spinnerType.setAdapter(adapterSpinnerForm);

        if (!TextUtils.isEmpty(medForm) && medForm != null && addMedicine) {
            int position = adapterSpinnerForm.getPosition(medForm);
            Log.d("savedspinner", "" + position);
            spinnerType.setSelection(position);
        }

        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tvType.setText(getResources().getStringArray(R.array.arrForm)[position]);
                Log.e("MedForm", " " + getResources().getStringArray(R.array.arrForm)[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

                tvType.setText(getResources().getStringArray(R.array.arrForm)[0]);

            }
        });
        // adapter to spinner time
        ArrayAdapter adapterSpinnerTime = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.arrTime));
        spinnerDosage.setAdapter(adapterSpinnerTime);

        if (!TextUtils.isEmpty(medFrequency) && medFrequency != null && addMedicine) {
            int position = adapterSpinnerTime.getPosition(medFrequency);
            Log.d("savedspinner", "" + position);
            spinnerDosage.setSelection(position);
        }

        spinnerDosage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tvTime.setText(getResources().getStringArray(R.array.arrTime)[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                tvTime.setText(getResources().getStringArray(R.array.arrTime)[0]);
            }
        });
        ArrayAdapter adapterSpinnerDosee = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.arrDosee));
        spinnerDosagee.setAdapter(adapterSpinnerDosee);

        if (!TextUtils.isEmpty(medDosage) && medDosage != null && addMedicine) {
            String[] dosee = medDosage.split(" ");
            edDosee.setText(dosee[0]);
            int position = adapterSpinnerDosee.getPosition(dosee[1]);

            Log.d("savedspinnerDosee", "" + position);
            spinnerDosagee.setSelection(position);
        }

        spinnerDosagee.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tvDosee.setText(getResources().getStringArray(R.array.arrDosee)[position]);

                Log.e("Doseeeee---", " " + getResources().getStringArray(R.array.arrDosee)[position]);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                tvDosee.setText(getResources().getStringArray(R.array.arrDosee)[0]);
            }
        });
        if (!TextUtils.isEmpty(medFrequency) && medFrequency != null && addMedicine) {
            int position = adapterSpinnerTime.getPosition(medFrequency);
            Log.d("savedspinner", "" + position);
            spinnerDosage.setSelection(position);
        }

        spinnerDosage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tvTime.setText(getResources().getStringArray(R.array.arrTime)[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                tvTime.setText(getResources().getStringArray(R.array.arrTime)[0]);
            }
        });


        ArrayAdapter adapterSpinnerOrder = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.arrOrderType));
        spinnerOrderType.setAdapter(adapterSpinnerOrder);


        if (!TextUtils.isEmpty(medOrderType) && medOrderType != null && addMedicine) {
            int position = adapterSpinnerOrder.getPosition(medOrderType);
            Log.d("savedspinner", "" + position);
            spinnerOrderType.setSelection(position);
        }

        spinnerOrderType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                tvOrderType.setText(getResources().getStringArray(R.array.arrOrderType)[position]);
                Log.e("MedFormOrTp", " " + getResources().getStringArray(R.array.arrOrderType)[position]);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                tvType.setText(getResources().getStringArray(R.array.arrOrderType)[0]);
            }
        });


        ArrayAdapter adapterSpinnerRoute = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.arrRoute));
        spinnerRoot.setAdapter(adapterSpinnerRoute);

        if (!TextUtils.isEmpty(medRoute) && medRoute != null && addMedicine) {
            int position = adapterSpinnerRoute.getPosition(medRoute);
            Log.d("savedspinner", "" + position);
            spinnerRoot.setSelection(position);
        }

        spinnerRoot.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                tvRoute.setText(getResources().getStringArray(R.array.arrRoute)[position]);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                tvRoute.setText(getResources().getStringArray(R.array.arrRoute)[0]);
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (tv_Name.getText().toString().trim().isEmpty()) {
                    tvName1 = new TextView(PrescriptionForm.this);
                    tv_Name.setError("Please Enter Medicine Name");
                    tv_Name.requestFocus();
                } else if (edDays.getText().toString().trim().isEmpty()) {
                    tvDays = new TextView(PrescriptionForm.this);
                    edDays.setError("Please Enter Days");
                    edDays.requestFocus();
                } else if (etStartDate.getText().toString().trim().isEmpty()) {
                    etStartDate.setError("Please Enter Start Date");
                    etStartDate.requestFocus();

                } else if (edDosee.getText().toString().trim().isEmpty()) {
                    edDosee.setError("Please Enter Dosage");
                    edDosee.requestFocus();
                } else {
                    tableLayout.setVisibility(View.VISIBLE);
                    tvName1 = new TextView(PrescriptionForm.this);
                    TableRow.LayoutParams tr = new TableRow.LayoutParams(0,
                            TableRow.LayoutParams.WRAP_CONTENT, 0.2f);
                    tvName1.setLayoutParams(tr);
                    tvName1.setPadding(2, 2, 2, 2);
                    tvName1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tvName1.setText(tv_Name.getText().toString());


                    tvDays = new TextView(PrescriptionForm.this);
                    TableRow.LayoutParams tr1 = new TableRow.LayoutParams(0,
                            TableRow.LayoutParams.WRAP_CONTENT, 0.2f);
                    tvDays.setLayoutParams(tr1);
                    tvDays.setPadding(2, 2, 2, 2);
                    tvDays.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tvDays.setText(edDays.getText().toString() + " Days");


                    tvType1 = new TextView(PrescriptionForm.this);
                    TableRow.LayoutParams tr2 = new TableRow.LayoutParams(0,
                            TableRow.LayoutParams.WRAP_CONTENT, 0.2f);
                    tvType1.setLayoutParams(tr2);
                    tvType1.setPadding(10, 2, 2, 2);
                    tvType1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tvType1.setText(tvType.getText().toString());


                    tvTime1 = new TextView(PrescriptionForm.this);
                    TableRow.LayoutParams tr3 = new TableRow.LayoutParams(0,
                            TableRow.LayoutParams.WRAP_CONTENT, 0.2f);
                    tvTime1.setLayoutParams(tr3);
                    tvTime1.setPadding(10, 2, 2, 2);
                    tvTime1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tvTime1.setText(tvTime.getText().toString());


                    tvFood1 = new TextView(PrescriptionForm.this);
                    TableRow.LayoutParams tr4 = new TableRow.LayoutParams(0,
                            TableRow.LayoutParams.WRAP_CONTENT, 0.2f);
                    tvFood1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    tvFood1.setPadding(2, 2, 2, 2);
                    tvFood1.setLayoutParams(tr4);
                    tvFood1.setText(tvFood.getText().toString());
                    long milli = 0;
                    try {
                        String date = etStartDate.getText().toString().trim();
                        String[] dateSpilt = date.split("-");
                        Log.d("milli :: ", "day" + dateSpilt[0] + dateSpilt[1] + dateSpilt[2]);
                        int mon = Integer.parseInt(dateSpilt[1]) - 1;
                        Log.d("Month", mon + " " + dateSpilt[1] + " Integer" + Integer.parseInt(dateSpilt[1]));
                        milli = new Kalendar().getTimeInMillseconds(dateSpilt[0].trim(), String.valueOf(mon), dateSpilt[2].trim());
                        Log.d("UTC", milli + "day" + dateSpilt[0] + String.valueOf(mon) + dateSpilt[2]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("exccc", "" + e.toString());
                    }
                    try {
                        JSONObject object = new JSONObject();
                        object.put("prescribedMedicineName", tv_Name.getText().toString());
                        object.put("prescribedMedicineForm", tvType.getText().toString());
                        object.put("prescribedMedicineDuration", edDays.getText().toString());
                        object.put("prescribedMedicineFrequency", tvTime.getText().toString());
                        object.put("prescribedMedicineMeal", tvFood.getText().toString());
                        object.put("prescribedOrderType", tvOrderType.getText().toString());
                        object.put("prescribedRoute", tvRoute.getText().toString());
                        object.put("prescribedMedicineDosage", edDosee.getText().toString() + " " + tvDosee.getText().toString());
                        object.put("startDate", String.valueOf(milli));
                        Log.e("tvDosee", "onClick: " + edDosee.getText().toString() + " " + tvDosee.getText().toString());
                        if (checkMed) {
                            for (int i = 0; i < medNameList.length; i++) {
                                if (tv_Name.getText().toString().equalsIgnoreCase(medNameList[i])) {
                                    mId = medicineId[i];
                                }
                            }
                        }
                        object.put("medicineId", String.valueOf(mId));
                        Log.e("MeddicineIdd", "onClick: " + mId);
                        mId = 0;
                        if (addMedicine) {
                            Log.d("rowIndex", String.valueOf(medindex) + "jsonArrayMedSize:" + jsonArrayMedicines.length() + medTableRowArrayList.size());
                            medTableRowArrayList.add(medindex - 1, object);
                            jsonArrayMedicines = new JSONArray();
                            for (int i = 0; i < medTableRowArrayList.size(); i++) {
                                jsonArrayMedicines.put(i, medTableRowArrayList.get(i));
                            }
                            Log.e("SavedMedicineArray", jsonArrayMedicines.length() + jsonArrayMedicines.toString() + " " + "List" + medTableRowArrayList.toString());
                            dialog.dismiss();
                        } else {
                            jsonArrayMedicines.put(object);
                            medTableRowArrayList.add(object);
                            Log.e("UnSavedJsonArrayMedicines", "onClick: " + jsonArrayMedicines.toString());
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    ImageView ic_delete = new ImageView(PrescriptionForm.this);
                    ic_delete.setImageResource(R.drawable.ic_delete);
                    ic_delete.setPadding(5, 5, 2, 2);


                    ImageView ic_edit = new ImageView(PrescriptionForm.this);
                    ic_edit.setImageResource(R.drawable.ic_edit);
                    ic_edit.setPadding(5, 5, 2, 5);

                    TableRow tableRown1 = new TableRow(PrescriptionForm.this);
                    tableRown1.addView(tvName1);
                    tableRown1.addView(tvType1);

                    tableRown1.addView(tvDays);
                    tableRown1.addView(tvTime1);

                    tableRown1.addView(tvFood1);
                    tableRown1.addView(ic_delete);
                    tableRown1.addView(ic_edit);


                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tableLayout.setLayoutParams(params);

                    if (medindex != null && addMedicine) {
                        tableLayout.addView(tableRown1, medindex);
                    } else {
                        tableLayout.addView(tableRown1);
                    }
                    arrTrow.add(tableRown1);
                    Toast.makeText(PrescriptionForm.this, "Medicine added!", Toast.LENGTH_SHORT).show();


                    ic_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            tableLayout.removeView(tableRown1);
                            arrTrow.remove(tableRown1);
                            TextView textView = (TextView) tableRown1.getChildAt(0);
                            Log.e("tableRowData", "onClick: " + textView.getText());
                            for (int i = 0; i < jsonArrayMedicines.length(); i++) {
                                try {
                                    if (jsonArrayMedicines.getJSONObject(i).getString("prescribedMedicineName").equals(textView.getText().toString())) {

                                        List<JSONObject> medData = getList(jsonArrayMedicines);
                                        medData.remove(i);

                                        List<JSONObject> listOfData = getTestList(medTableRowArrayList);
                                        listOfData.remove(i);
                                        jsonArrayMedicines = new JSONArray();
                                        medTableRowArrayList = new ArrayList<>();
                                        for (JSONObject data : medData) {
                                            jsonArrayMedicines.put(data);
                                            medTableRowArrayList.add(data);
                                        }
                                        if (jsonArrayMedicines.length() == 0) {
                                            tableLayout.setVisibility(View.GONE);
                                        }

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                    ic_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isMedEdit = true;
                            TextView textView = null;
                            try {

                                Log.e("addMedArrayList", "size" + medTableRowArrayList.size() + "data" + medTableRowArrayList.get(0).get("prescribedRoute"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            textView = (TextView) tableRown1.getChildAt(0);
                            TextView textView1 = (TextView) tableRown1.getChildAt(1);
                            TextView textView2 = (TextView) tableRown1.getChildAt(2);
                            TextView textView3 = (TextView) tableRown1.getChildAt(3);
                            TextView textView4 = (TextView) tableRown1.getChildAt(4);

                            savedMedName = textView.getText().toString();
                            savedmedForm = textView1.getText().toString();
                            savedMedDays = textView2.getText().toString();


                            savedmedDosage = textView3.getText().toString();
                            savedmedMealRelation = textView4.getText().toString();
                            Log.e("savedValues", savedMedName + savedmedForm + savedMedDays + savedmedDosage);
                            for (int i = 0; i < medTableRowArrayList.size(); i++) {
                                try {
                                    if (medTableRowArrayList.get(i).getString("prescribedMedicineName").equals(textView.getText().toString())) {

                                        savedStartDate = medTableRowArrayList.get(i).getString("startDate");
                                        savedmedOrderType = medTableRowArrayList.get(i).getString("prescribedOrderType");
                                        savedmedRoute = medTableRowArrayList.get(i).getString("prescribedRoute");
                                        savedDosee = medTableRowArrayList.get(i).getString("prescribedMedicineDosage");
                                        Log.e("savedDosee", "onClick: " + savedDosee);
                                        List<JSONObject> medData = getList(jsonArrayMedicines);
                                        List<JSONObject> listOfData = getTestList(medTableRowArrayList);
                                        medData.remove(i);
                                        listOfData.remove(i);
                                        tableLayout.removeViewAt(i + 1);
                                        med_rowIndex = i + 1;
                                        Log.e("thereIndex", "" + String.valueOf(med_rowIndex));
                                        jsonArrayMedicines = new JSONArray();
                                        medTableRowArrayList = new ArrayList<>();
                                        for (JSONObject data : medData) {
                                            jsonArrayMedicines.put(data);
                                            medTableRowArrayList.add(data);
                                        }
                                        Log.e("medArray", jsonArrayMedicines.length() + jsonArrayMedicines.toString() + "List" + medTableRowArrayList.size() + medTableRowArrayList.toString());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.d("Medsaved", savedMedName + " " + savedmedForm + " " + savedMedDays + " Daosage" + savedmedDosage + "Meal" + savedmedMealRelation + "orderType" + savedmedOrderType + "startDate" + savedStartDate + "route" + savedmedRoute);
                            addMedicinePopup(savedMedName, savedmedForm, savedMedDays, savedmedDosage, savedmedMealRelation,
                                    savedmedOrderType, savedStartDate, savedmedRoute, isMedEdit, med_rowIndex, savedDosee);
                        }
                    });

                    tv_Name.setText("");
                    edDays.setText("");
                    etStartDate.setText("");
                    edDosee.setText("");
                    tv_Name.requestFocus();

                    if (btnAdd.getText().toString().equalsIgnoreCase("SAVE")) {
                        dialog.dismiss();
                    }
                }
            }
        });
        btnFinishMed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    private void loadSuggestions(ArrayList<MedicineNameBean> sugestion) {
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<MedicineNameBean> call = apiInterface.getMedicineName("para", 0, 10);
        Request request = call.request();
        try {
            final Buffer buffer = new Buffer();
            String data = request.toString() + "headers: " + request.headers() + "\n";
            if (request.body() != null) {
                request.body().writeTo(buffer);
                data += "Body : " + buffer.readString(Charset.defaultCharset());
            }
            Log.e("data--", data);
        } catch (final IOException e) {
            e.printStackTrace();
        }

        call.enqueue(new Callback<MedicineNameBean>() {
            @Override
            public void onResponse(Call<MedicineNameBean> call, Response<MedicineNameBean> response) {
                response.isSuccessful();
            }

            @Override
            public void onFailure(Call<MedicineNameBean> call, Throwable t) {
                Log.e("SuggestionException", "" + t.toString());
            }
        });
    }

    /**
     * Shows the add or edit dialog for one investigation. When isEditTest is set, the fields are
     * filled with the row's saved values and the saved entry goes back in at position testIndex;
     * otherwise each add appends a new row and the dialog stays open for more until Finish.
     */
    private void popupAddTest(String spnCategorySelectedItem, String testName, String instruction, boolean isEditTest, Integer testIndex) {
        try {
            Log.d("isEdting", "" + isEditTest);
            LayoutInflater layoutInflater = getLayoutInflater();
            View add_test_popup = layoutInflater.inflate(R.layout.popup_add_test, null);
            // spnCategory is a field, so it now points at this dialog's spinner; the category
            // replies from btnAddTest and from the edit path below fill whichever spinner it
            // points at when they arrive.
            spnCategory = (Spinner) add_test_popup.findViewById(R.id.spinnerCategory);


            AutoCompleteLoading edTestName = (AutoCompleteLoading) add_test_popup.findViewById(R.id.edTestName);
            // Setting the saved name here fires no lookup, because the watcher is attached after
            // this.
            if (!TextUtils.isEmpty(testName) && testName != null) {
                edTestName.setText(testName);
            }

            edTestName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
                    // The test lookup uses the selected category together with the first 3
                    // characters. It needs the category spinner to have an item selected, so no
                    // lookup is made while getSelectedItem returns null.
                    if (charSequence.length() == 3 && spnCategory.getSelectedItem() != null) {
                        Log.e("SpinnerValue", "onTextChanged: " + spnCategory.getSelectedItem().toString());
                        edTestName.setLoadingIndicator(((ProgressBar) add_test_popup.findViewById(R.id.loading_indicator)));
                        String selectedCategoryItem = spnCategory.getSelectedItem().toString();
                        Call<List<TestCategoryBean>> call = apiInterface.getTests(selectedCategoryItem, charSequence.toString());
                        Request request = call.request();
                        try {
                            final Buffer buffer = new Buffer();
                            String data = request.toString() + "headers: " + request.headers() + "\n";
                            if (request.body() != null) {
                                request.body().writeTo(buffer);
                                data += "Body : " + buffer.readString(Charset.defaultCharset());
                            }
                            Log.e("data--", data);
                        } catch (final IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            Log.e("Exception In IO", e.getMessage());
                        }

                        try {
                            call.enqueue(new Callback<List<TestCategoryBean>>() {
                                @Override
                                public void onResponse(Call<List<TestCategoryBean>> call, Response<List<TestCategoryBean>> response) {
                                    // The reply fills testCategoryBeans and the parallel name and
                                    // id arrays; the add handler later matches the typed name
                                    // against testCategoryBeans to find the test id.
                                    if (response.isSuccessful()) {
                                        testCategoryBeans = response.body();
                                        Log.e("testCategoryBeans", "onResponse: " + testCategoryBeans.toString() + "  QWERT" + response.toString());

                                        testNameList = new String[testCategoryBeans.size()];
                                        testId = new String[testCategoryBeans.size()];

                                        for (int i = 0; i < testCategoryBeans.size(); i++) {
                                            testNameList[i] = testCategoryBeans.get(i).getTestName();
                                            testId[i] = testCategoryBeans.get(i).getTestId();
                                        }

                                        Log.e("contentName", "onResponse: " + name + strength + testNameList.length + "   " + testId.length);
                                        edTestName.setThreshold(3);
                                        ArrayAdapter adapter = new ArrayAdapter(PrescriptionForm.this,

                                                android.R.layout.simple_list_item_1, testNameList);
                                        edTestName.setAdapter(adapter);
                                        edTestName.showDropDown();

                                    }

                                }

                                @Override
                                public void onFailure(Call<List<TestCategoryBean>> call, Throwable t) {
                                    Log.e("SuggestionException", "" + t.toString());
                                }
                            });
                        } catch (Exception e) {
                            Log.e("Exception In Service", e.getMessage());
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            EditText edInst = (EditText) add_test_popup.findViewById(R.id.edInstruction);
            Button btnAdd = (Button) add_test_popup.findViewById(R.id.btnAdd);
            Button btnFinish = (Button) add_test_popup.findViewById(R.id.btnFinish);

            // "-" is the placeholder stored for an empty instruction, so it is turned back into an
            // empty field when editing.
            if (!TextUtils.isEmpty(instruction) && instruction != null) {
                if (instruction.equalsIgnoreCase("-")) {
                    edInst.setText("");
                } else {
                    edInst.setText(instruction);
                }
            }

            Log.d("spnCategorySelection", spnCategorySelectedItem + isEditTest);

            // Editing needs the categories list before the saved one can be selected, so a fresh
            // category request is made and the selection is set in its reply.
            if (!TextUtils.isEmpty(spnCategorySelectedItem) && isEditTest) {
                Log.d("spnCategory", spnCategorySelectedItem + isEditTest);

                final ProgressDialog progressDialog = new ProgressDialog(PrescriptionForm.this);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Please Wait...");
                progressDialog.show();

                apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
                Call<List<String>> call = apiInterface.getTestsCategories();

                Request request = call.request();
                try {
                    final Buffer buffer = new Buffer();
                    String data = request.toString() + "headers: " + request.headers() + "\n";
                    if (request.body() != null) {
                        request.body().writeTo(buffer);
                        data += "Body : " + buffer.readString(Charset.defaultCharset());
                    }
                    Log.e("data--", data);
                } catch (final IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.e("Exception In IO", e.getMessage());
                }
                try {
                    call.enqueue(new Callback<List<String>>() {
                        @Override
                        public void onResponse(Call<List<String>> call, Response<List<String>> response) {

                            if (response.isSuccessful()) {
                                String st = new Gson().toJson(response.body().toString());
                                Log.e("TestsData", "onResponse: " + st);
                                strings = response.body();
                                Log.e("sizeeee", "onResponse: " + strings);
                            }
                            if (strings == null) {
                                progressDialog.dismiss();
                                return;
                            }
                            ArrayAdapter adapter = new ArrayAdapter(PrescriptionForm.this,
                                    android.R.layout.simple_spinner_dropdown_item, strings);
                            spnCategory.setAdapter(adapter);
                            // getPosition returns −1 when the saved category is not in the new
                            // list.
                            int pos = adapter.getPosition(spnCategorySelectedItem);
                            spnCategory.setSelection(pos);
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<List<String>> call, Throwable t) {
                            Log.e("SuggestionException", "" + t.toString());
                            progressDialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    Log.e("Exception In Service", e.getMessage());
                }
            }

            // In edit mode the button reads SAVE and Finish is hidden, so one save closes the
            // dialog; in add mode Finish stays visible and the button keeps its label from the
            // layout.
            if (isEditTest) {
                btnAdd.setText("SAVE");
                btnFinish.setVisibility(View.GONE);
            } else {
                btnFinish.setVisibility(View.VISIBLE);
            }


            final Dialog dialog = new Dialog(this);
            dialog.setContentView(add_test_popup);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            dialog.show();

            // The dialog cannot be dismissed by back or an outside touch; only a save or Finish
            // closes it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);


            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the test name is required; category and instruction are taken as they
                    // are.
                    if (edTestName.getText().toString().trim().isEmpty()) {
                        tvName = new TextView(PrescriptionForm.this);
                        edTestName.setError("Please enter Test name");
                    } else {
                        tableLayoutTest.setVisibility(View.VISIBLE);

                        tvCategory = new TextView(PrescriptionForm.this);
                        TableRow.LayoutParams tr = new TableRow.LayoutParams(0,
                                TableRow.LayoutParams.WRAP_CONTENT, 0.2f);
                        tvCategory.setLayoutParams(tr);
                        tvCategory.setPadding(2, 2, 2, 2);
                        tvCategory.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                        tvName = new TextView(PrescriptionForm.this);
                        TableRow.LayoutParams tr1 = new TableRow.LayoutParams(0,
                                TableRow.LayoutParams.WRAP_CONTENT, 0.2f);
                        tvName.setLayoutParams(tr1);
                        tvName.setPadding(2, 2, 2, 2);
                        tvName.setEllipsize(TextUtils.TruncateAt.MARQUEE);


                        tvInst = new TextView(PrescriptionForm.this);
                        TableRow.LayoutParams tr2 = new TableRow.LayoutParams(0,
                                TableRow.LayoutParams.WRAP_CONTENT, 0.2f);
                        tvInst.setLayoutParams(tr2);
                        tvInst.setPadding(2, 2, 2, 2);
                        tvInst.setEllipsize(TextUtils.TruncateAt.MARQUEE);

                        try {
                            // The category column and the JSON both take the spinner's selected
                            // item, so a spinner with no items makes getSelectedItem return null
                            // and toString throw inside this try.
                            tvCategory.setText(spnCategory.getSelectedItem().toString());
                            checkTest = edTestName.getText().toString();
                            tvName.setText(edTestName.getText().toString());
                            if (!edInst.getText().toString().trim().isEmpty()) {
                                tvInst.setText(edInst.getText().toString());
                            } else {
                                tvInst.setText("-");

                            }
                            // testID is static. It is reset to "0" first and set only on a match,
                            // so a name that matches nothing in the latest results is sent with
                            // "0", as when no lookup has run.
                            testID = "0";
                            if (testCategoryBeans != null) {
                                String s = edTestName.getText().toString();
                                for (int i = 0; i < testCategoryBeans.size(); i++) {
                                    if (s.equalsIgnoreCase(testCategoryBeans.get(i).getTestName())) {
                                        testID = testCategoryBeans.get(i).getTestId();
                                    }
                                }
                                Log.d("testID", s + testID + "size" + testCategoryBeans.size());
                            } else {
                                testID = "0";
                            }

                            Log.e("addtestvalue", "onClick: " + edTestName.getText().toString() + edInst.getText().toString());

                            JSONObject object = new JSONObject();
                            object.put("prescribedTestName", edTestName.getText().toString());
                            object.put("testId", testID);
                            object.put("prescribedCategory", spnCategory.getSelectedItem().toString());
                            object.put("prescribedInstruction", tvInst.getText().toString());
                            // Editing puts the entry back at index testIndex − 1 and rebuilds
                            // jsonArrayTest from the list, so both stay in one order. Example:
                            // tests [A, B, C] with B edited; the edit icon removed B and set
                            // rowIndex 2, so the list is [A, C], and saving inserts at 1, giving
                            // [A, B', C].
                            if (isEditTest) {
                                Log.d("rowIndex", String.valueOf(testIndex) + "jsonArrayTestSize:" + jsonArrayTest.length() + testTableRowArrayList.size());
                                testTableRowArrayList.add(testIndex - 1, object);
                                jsonArrayTest = new JSONArray();
                                for (int i = 0; i < testTableRowArrayList.size(); i++) {
                                    jsonArrayTest.put(i, testTableRowArrayList.get(i));
                                }
                                Log.d("testArray", jsonArrayTest.length() + jsonArrayTest.toString() + " " + "List" + testTableRowArrayList.toString());

                            } else {

                                jsonArrayTest.put(object);
                                testTableRowArrayList.add(object);
                            }
                            Log.e("popupAddTest", "onClick: " + jsonArrayTest.toString() + "List of table row " + testTableRowArrayList.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("Exception", e.getMessage());
                        }

                        ImageView ic_delete = new ImageView(PrescriptionForm.this);
                        ic_delete.setImageResource(R.drawable.ic_delete_investigation);
                        ic_delete.setPadding(5, 15, 2, 2);

                        ImageView ic_edit = new ImageView(PrescriptionForm.this);
                        ic_edit.setImageResource(R.drawable.ic_edit_inverstigation);
                        ic_edit.setPadding(5, 15, 2, 5);


                        TableRow tableRow = new TableRow(PrescriptionForm.this);
                        tableRow.addView(tvCategory);
                        tableRow.addView(tvName);
                        tableRow.addView(tvInst);
                        tableRow.addView(ic_delete);
                        tableRow.addView(ic_edit);

                        // A given index puts the row back at that table position, after child 0
                        // and the rows before it; otherwise the row goes at the end.
                        if (testIndex != null) {
                            Log.d("popupAddTest", "rowIndex" + String.valueOf(rowIndex) + String.valueOf(testIndex));
                            tableLayoutTest.addView(tableRow, testIndex);
                        } else {
                            tableLayoutTest.addView(tableRow);
                        }

                        // arrTrowTest keeps every test row added, in order of adding.
                        arrTrowTest.add(tableRow);
                        Toast.makeText(PrescriptionForm.this, "Test added!", Toast.LENGTH_SHORT).show();


                        ic_delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The row's test name, column 1, is the only link between the row
                                // and its JSON entry.
                                TextView nView = (TextView) tableRow.getChildAt(1);
                                tableLayoutTest.removeView(tableRow);
                                arrTrowTest.remove(tableRow);
                                // The entry whose prescribedTestName equals the row's text is
                                // removed from copies of both lists, and both are rebuilt from the
                                // same copy so they stay equal.
                                for (int i = 0; i < jsonArrayTest.length(); i++) {
                                    try {
                                        if (jsonArrayTest.getJSONObject(i).getString("prescribedTestName").equals(nView.getText().toString())) {
                                            List<JSONObject> medData = getList(jsonArrayTest);
                                            List<JSONObject> listOfTestData = getTestList(testTableRowArrayList);
                                            medData.remove(i);
                                            listOfTestData.remove(i);
                                            jsonArrayTest = new JSONArray();
                                            testTableRowArrayList = new ArrayList<>();
                                            for (JSONObject data : medData) {
                                                jsonArrayTest.put(data);
                                                testTableRowArrayList.add(data);
                                            }
                                            // Once the last test is removed, the whole table is
                                            // hidden.
                                            if (jsonArrayTest.length() == 0) {
                                                tableLayoutTest.setVisibility(View.GONE);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        });

                        ic_edit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The entry is found by name, removed from both lists and its row
                                // taken out of the table before the dialog reopens, so saving puts
                                // it back rather than adding a second copy.
                                isEdit = true;
                                TextView category = (TextView) tableRow.getChildAt(0);
                                TextView name = (TextView) tableRow.getChildAt(1);
                                TextView inst = (TextView) tableRow.getChildAt(2);

                                String savedCategory = category.getText().toString();
                                String savedTestName = name.getText().toString();
                                String savedInstruction = inst.getText().toString();

                                Log.d("testArrayList", "size" + testTableRowArrayList.size() + "data" + testTableRowArrayList.toString());

                                for (int i = 0; i < testTableRowArrayList.size(); i++) {
                                    try {
                                        if (testTableRowArrayList.get(i).getString("prescribedTestName").equals(name.getText().toString())) {

                                            List<JSONObject> medData = getList(jsonArrayTest);
                                            List<JSONObject> listOfTestData = getTestList(testTableRowArrayList);
                                            medData.remove(i);
                                            listOfTestData.remove(i);
                                            // The row is removed by position i + 1, which holds
                                            // only while child 0 of the table is not an entry row
                                            // and the other rows follow the list order; rowIndex
                                            // keeps that position for the save.
                                            tableLayoutTest.removeViewAt(i + 1);
                                            rowIndex = i + 1;
                                            Log.d("thereIndex", "" + String.valueOf(rowIndex));
                                            jsonArrayTest = new JSONArray();
                                            testTableRowArrayList = new ArrayList<>();
                                            for (JSONObject data : medData) {
                                                jsonArrayTest.put(data);
                                                testTableRowArrayList.add(data);
                                            }
                                            Log.d("testArray", jsonArrayTest.length() + jsonArrayTest.toString() + "List" + testTableRowArrayList.size() + testTableRowArrayList.toString());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                Log.d("Testsaved", " " + name.getText().toString() + " " + inst.getText().toString());
                                // The dialog reopens pre-filled in edit mode with the row's
                                // category, name and instruction and the position to restore.
                                popupAddTest(savedCategory, savedTestName, savedInstruction, isEdit, rowIndex);
                            }
                        });


                        // Fields are cleared for the next test, since in add mode the dialog stays
                        // open.
                        edTestName.setText("");
                        edInst.setText("");

                        // Closes after a save only when the button reads SAVE, which edit mode
                        // sets; in add mode the dialog stays open unless the layout's own label is
                        // SAVE as well.
                        if (btnAdd.getText().toString().equalsIgnoreCase("SAVE")) {
                            dialog.dismiss();
                        }
                    }
                }
            });
            btnFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("addtestvalue", "onClick: " + edTestName.getText().toString() + edInst.getText().toString());
                    dialog.dismiss();
                    // checkTest is emptied when the dialog is finished.
                    checkTest = "";

                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * showDialog reuses the dialog it first built for an id, so this runs once per id in one
     * activity instance. Month values are zero-based, as in Calendar.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case DATE_DIALOG_ID:
                Log.e("year", "" + year);

                Log.e("month", "" + month);

                Log.e("day", "" + day);
                // With the year still 0, the picker starts at a fixed date and allows nothing
                // before the current moment; the surgery and admission cases below do the same
                // with their own fields.
                if (year == 0) {
                    year = 2018;

                    month = 0;

                    day = 1;
                    DatePickerDialog dialog = new DatePickerDialog(this,
                            followupdatePickerListener,
                            year, month, day);
                    dialog.getDatePicker().setMinDate(System.currentTimeMillis());
                    return dialog;
                } else {
                    DatePickerDialog dialog = new DatePickerDialog(this,
                            followupdatePickerListener,
                            year, month, day);
                    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    return dialog;
                }
            case DATE_DIALOG_ID_SURGERY:
                Log.e("year", "" + surgeryYear);

                Log.e("month", "" + surgeryMonth);

                Log.e("day", "" + surgeryDay);
                if (surgeryYear == 0) {
                    surgeryYear = 2018;

                    surgeryMonth = 0;

                    surgeryDay = 1;
                    DatePickerDialog dialog = new DatePickerDialog(this,
                            surgerydatePickerListener,
                            surgeryYear, surgeryMonth, surgeryDay);
                    dialog.getDatePicker().setMinDate(System.currentTimeMillis());
                    return dialog;
                } else {
                    DatePickerDialog dialog = new DatePickerDialog(this,
                            surgerydatePickerListener,
                            surgeryYear, surgeryMonth, surgeryDay);
                    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    return dialog;
                }

            case DATE_DIALOG_ID_ADMISSION:
                Log.e("year", "" + admissionYear);

                Log.e("month", "" + admissionMonth);

                Log.e("day", "" + admissionDay);
                if (admissionYear == 0) {
                    admissionYear = 2018;

                    admissionMonth = 0;

                    admissionDay = 1;
                    DatePickerDialog dialog = new DatePickerDialog(this,
                            admissiondatePickerListener,
                            admissionYear, admissionMonth, admissionDay);
                    dialog.getDatePicker().setMinDate(System.currentTimeMillis());
                    return dialog;
                } else {
                    DatePickerDialog dialog = new DatePickerDialog(this,
                            admissiondatePickerListener,
                            admissionYear, admissionMonth, admissionDay);
                    dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    return dialog;
                }
        }
        return null;
    }

    /**
     * Called when a follow-up date is set. The picked fields are kept so the dialog can be rebuilt
     * at them, and the date is turned into milliseconds for sendPresc.
     */
    private DatePickerDialog.OnDateSetListener followupdatePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            Kalendar k = new Kalendar();

            // Kalendar receives the zero-based month as passed in; the result lands in dobInUTC,
            // which sendPresc sends.
            dobInUTC = k.getTimeInMillseconds(String.valueOf(day), String.valueOf(month), String.valueOf(year));

            Log.e("helloooooo", dobInUTC + "");

            // The displayed month is one-based: picking the 15th of the third month gives month 2,
            // shown as 15/3/ followed by the year and a trailing space.
            followup.setText(day + "/" + (month + 1) + "/" + year + " ");
            calendar = new GregorianCalendar();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            Log.e("calender in datepicker", calendar + "");
        }


    };
    /**
     * Same steps as the follow-up listener, writing the surgery fields and surgeryInUTC.
     */
    private DatePickerDialog.OnDateSetListener surgerydatePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            surgeryYear = selectedYear;
            surgeryMonth = selectedMonth;
            surgeryDay = selectedDay;

            Kalendar k = new Kalendar();

            surgeryInUTC = k.getTimeInMillseconds(String.valueOf(surgeryDay), String.valueOf(surgeryMonth), String.valueOf(surgeryYear));

            Log.e("helloooooo", surgeryInUTC + "");

            surgeryDate.setText(surgeryDay + "/" + (surgeryMonth + 1) + "/" + surgeryYear + " ");
            calendar = new GregorianCalendar();
            calendar.set(Calendar.YEAR, surgeryYear);
            calendar.set(Calendar.MONTH, surgeryMonth);
            calendar.set(Calendar.DAY_OF_MONTH, surgeryDay);
            Log.e("calender in datepicker", calendar + "");
        }


    };
    /**
     * Same steps again, writing the admission fields and admissionInUTC.
     */
    private DatePickerDialog.OnDateSetListener admissiondatePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        @Override
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            admissionYear = selectedYear;
            admissionMonth = selectedMonth;
            admissionDay = selectedDay;

            Kalendar k = new Kalendar();

            admissionInUTC = k.getTimeInMillseconds(String.valueOf(admissionDay), String.valueOf(admissionMonth), String.valueOf(admissionYear));

            Log.e("helloooooo", admissionInUTC + "");

            admissionDate.setText(admissionDay + "/" + (admissionMonth + 1) + "/" + admissionYear + " ");
            calendar = new GregorianCalendar();
            calendar.set(Calendar.YEAR, admissionYear);
            calendar.set(Calendar.MONTH, admissionMonth);
            calendar.set(Calendar.DAY_OF_MONTH, admissionDay);
            Log.e("calender in datepicker", calendar + "");
        }


    };

    //return a List of JSONObjects form a given JSONArray.
    public static List<JSONObject> getList(JSONArray jsonArray) {
        // Copies the array's objects into a new list; entries that are not JSON objects are
        // skipped, which would shift later indexes. The test handlers remove by the array's own
        // index, which lines up because they only ever store objects.
        int len = jsonArray.length();
        List<JSONObject> list = new ArrayList<JSONObject>(len);
        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                list.add(jsonObject);
            }
        }
        return list;
    }

    /**
     * Weight in kilograms over height in metres squared, rounded to two decimals. Example: weight
     * "70" and height "170.18" give 1.7018 m, 70 / 2.8961 ≈ 24.1702, shown as 24.17. When either
     * string fails to parse, for instance when it is empty, the exception is caught and the label
     * keeps its last value.
     */
    private void calculateBmi(String strWeight, String strHeight) {
        try {
            Log.e("bmiHeight", "" + strHeight);
            // Height is taken in centimetres, so it is divided by 100 to get metres.
            double height = Double.parseDouble(strHeight) / 100;
            double weight = Double.parseDouble(strWeight);
            bmi = (weight) / (height * height);
            // Multiplying by 100, rounding and dividing by 100 keeps two decimals: 24.1702 becomes
            // 2417, then 24.17.
            bmi = Math.round(bmi * 100);
            bmi = bmi / 100;
            Log.e("bmi", "" + bmi);
            strBmi = bmi + "";
            tvBmi.setText(String.valueOf(bmi));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    double bmi = 0.0;

    /**
     * Copies the list into a new one, skipping null entries; the test handlers remove from this
     * copy and then rebuild both test lists from the same copy.
     */
    public static List<JSONObject> getTestList(ArrayList<JSONObject> array) {
        int len = array.size();
        List<JSONObject> list = new ArrayList<JSONObject>(len);
        for (int i = 0; i < len; i++) {
            JSONObject jsonObject = array.get(i);
            if (jsonObject != null) {
                list.add(jsonObject);
            }
        }
        return list;
    }

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

}
