/*
 * Shows a patient's recorded vitals as charts plus tables or lists, one vital at a time. A tab
 * strip is built from the vital names the server reports for the patient. Control runs from
 * onCreate through getPatientVitalsAllList to setMoreVitalTabLayout, which calls loadVital for the
 * starting vital and again when a tab is selected. loadVital inflates that vital's layout into
 * mainLL, binds its views into shared fields, then calls getDataBasedOnVitals, which subscribes to
 * the vital's LiveData and hands the readings to a renderer that draws GraphView line series and
 * fills rows. The view fields, the graph references, the current type and a single progress dialog
 * are shared state that each loadVital call rebinds; stethoscopy readings page in through swipe
 * refresh, using the loaded count as the offset.
 */
package com.nordario.doctorapp.profileModule.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.OnDataPointTapListener;
import com.jjoe64.graphview.series.Series;
import com.nordario.SendDataViewModal;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.healthrecords.DeviceIntegrateActivity;
import com.nordario.doctorapp.healthrecords.VitalsUpdateActivity;
import com.nordario.doctorapp.healthrecords.manualrecords.UpdateBloodPressure;
import com.nordario.doctorapp.healthrecords.manualrecords.UpdateDiabitic;
import com.nordario.doctorapp.healthrecords.manualrecords.UpdateHeight;
import com.nordario.doctorapp.healthrecords.manualrecords.UpdateSpirometer;
import com.nordario.doctorapp.healthrecords.manualrecords.UpdateSpoTwo;
import com.nordario.doctorapp.healthrecords.manualrecords.UpdateStethoscopy;
import com.nordario.doctorapp.healthrecords.manualrecords.UpdateTemprature;
import com.nordario.doctorapp.healthrecords.manualrecords.UpdateWeight;
import com.nordario.doctorapp.profileModule.adapter.ECGAdapter;
import com.nordario.doctorapp.profileModule.adapter.StethoscopyAdapter;
import com.nordario.doctorapp.profileModule.adapter.UrineAdapter;
import com.nordario.doctorapp.profileModule.model.BloodGlucoseModel;
import com.nordario.doctorapp.profileModule.model.ECGModel;
import com.nordario.doctorapp.profileModule.model.GetUserStethoscopyRowModel;
import com.nordario.doctorapp.profileModule.model.OptionalVitelsModel;
import com.nordario.doctorapp.profileModule.model.SpirometerModel;
import com.nordario.doctorapp.profileModule.model.UserTemperatureModal;
import com.nordario.doctorapp.profileModule.model.UserUrianrModel;
import com.nordario.doctorapp.profileModule.model.VitelsModel;
import com.nordario.doctorapp.profileModule.viewModel.BMIViewModel;
import com.nordario.doctorapp.profileModule.viewModel.BloodGulucoseViewModel;
import com.nordario.doctorapp.profileModule.viewModel.ECGViewModel;
import com.nordario.doctorapp.profileModule.viewModel.GetPatientAllVitalViewModel;
import com.nordario.doctorapp.profileModule.viewModel.GetUserBloodPressureViewModel;
import com.nordario.doctorapp.profileModule.viewModel.GetUserTempratureViewModel;
import com.nordario.doctorapp.profileModule.viewModel.GetUserWeightsViewModel;
import com.nordario.doctorapp.profileModule.viewModel.HeightViewModel;
import com.nordario.doctorapp.profileModule.viewModel.PulseOximeterViewModel;
import com.nordario.doctorapp.profileModule.viewModel.SpirometerViewModel;
import com.nordario.doctorapp.profileModule.viewModel.StethoscopyViewModel;
import com.nordario.doctorapp.profileModule.viewModel.UserUrainViewModel;
import com.kx.commanlibraby.RecyclerTouchListener;
import com.kx.commons.Constants;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements the swipe-refresh listener so onRefresh can request further stethoscopy pages. Many
 * fields are view references rebound by the set*View method of whichever layout loadVital inflated
 * last. A field that the current layout does not bind keeps pointing at a view from an earlier
 * layout that has been removed from mainLL.
 */
public class GraphTableView extends AppCompatActivity implements SwipyRefreshLayout.OnRefreshListener{
    /**
     * Point at the charts of the layout currently inside mainLL; graph1 is bound only by the
     * oximeter and spirometer layouts, which draw a second chart.
     */
    private GraphView graph,graph1;
    LinearLayout ll_table;
    private LinearLayout stethoscopyAddRecord;
    /**
     * Legend rows (grphtextMain*), legend colour swatches (grphtext*Color) and the two table
     * containers. The set*View methods hide the legend rows, and getDataBasedOnVitals shows the
     * ones its vital labels.
     */
    LinearLayout layoutTableOne,layoutTableTwo,AddRecord,grphtextColor,grphtextColor1,grphtextColor2,grphtextMain,grphtextMain1,grphtextMain2,grphtextMain3,grphtextMain4;
    TextView grphtext,grphtext1,grphtext2,grphtext3,grphtext4;
    LinearLayout grphtext1Color,grphtext2Color,grphtext3Color,grphtext4Color;
    /**
     * Table that the temperature, weight, height, BMI and oximeter renderers fill with one row per
     * reading; blood pressure and blood glucose look up their own table by id instead.
     */
    TableLayout layout;
    TextView text1,text2,text3,text4,text5,text11,text22,text33,text44,text55,typeChk;
    TextView tv_one,tv_two;
    TextView tv_12;
    int pos;
    /**
     * type holds the vital currently shown: onCreate seeds it from the title extra and tab
     * selection overwrites it with the tab text. userId must hold a decimal long wherever
     * Long.parseLong reads it.
     */
    String type,userId,appointmentId,doctorname;
    ListView listViewStethoscopy;
    LinearLayout mainLL;
    TabLayout tabMoreVital;
    Dialog dialog;
    StethoscopyViewModel mStethoscopyViewModel;

    private GetPatientAllVitalViewModel mViewModel;
    ECGViewModel mECGViewModel;
    /**
     * Raw list of vital names from the server. setMoreVitalTabLayout and the tab listener test
     * membership with contains, which compares case-sensitively.
     */
    ArrayList list;
    UserUrainViewModel mUserUrianViewModel;
    SpirometerViewModel mSpirometerViewModel;
    private BloodGulucoseViewModel  bloodGulucoseViewModel;

    private GetUserBloodPressureViewModel userBloodPressureViewModel ;
    BMIViewModel mBMIViewModel;

    private GetUserTempratureViewModel userTempratureViewModel;
    private GetUserWeightsViewModel userWeightsViewModel;
    HeightViewModel mHeightViewModel;
    PulseOximeterViewModel mPulseOximeterViewModel;
    SendDataViewModal sendDataViewModal;
    private Toolbar mToolbar;
    String[] menWeight = {"28.5 - 53kg" ,"45.8 - 68kg" ,"58 - 85.7kg" ,"72.6 - 103.8kg" ,"84.8 - 124.7kg"};
    private StethoscopyAdapter mStethoscopyAdapter;
    /**
     * Each element is one group of stethoscopy rows as delivered by the view model; the number of
     * groups held is the paging offset that onRefresh sends.
     */
    private List<List<GetUserStethoscopyRowModel>> userStethoscopyList;
    private RecyclerView recyclerView;
    /**
     * Bound only by setstethoscopyView; onRefresh and the stethoscopy callback use it to stop the
     * spinner.
     */
    SwipyRefreshLayout chatSwipeRefresh;
    private UrineAdapter mAdapter;
    private List<UserUrianrModel> userUrianList;
    private ECGAdapter ecgAdapter;
    private List<ECGModel> getUserECGList;
    /**
     * Offset for the first stethoscopy page; nothing in this class assigns it after
     * initialisation, so it stays 0.
     */
    int offset =0;
    /**
     * Replaced by a new dialog on each startProgress call; the data callbacks dismiss whichever
     * dialog this field refers to when they run.
     */
    ProgressDialog progressDialog;
    ProgressDialog stethoscopyProgress;
    /**
     * Formats an epoch time in milliseconds with the given SimpleDateFormat pattern, in the
     * device's default locale and time zone. Callers here pass "MMM dd, yyy/hh:mm a", whose slash
     * lets them split the result into a date part and a 12-hour time part. Three year letters
     * still print the full year, because only a two-letter year pattern is truncated.
     */
    public static String getDate(long milliSeconds, String dateFormat)
    {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Date date = new Date(milliSeconds);
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        // Logs every formatted value at error level, once per table row in the renderers below.
        Log.e("String", "" + formatter.format(calendar.getTime()));
        return formatter.format(calendar.getTime());
    }
    /**
     * Reads the launch extras, sets up the toolbar, shows the progress dialog and starts the
     * vital-name fetch. No vital layout is inflated here; that waits until the names arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph_table_view);
        Intent intent = getIntent();

        Log.e("pos-", intent.getStringExtra("pos") + "");
        // The title extra names the vital to open first and is also the toolbar title. It must
        // equal one of the server's vital names exactly for that vital to load on start.
        type  = intent.getStringExtra("title");
        userId = intent.getStringExtra("userId");
        // appId and drName are forwarded only by the add-record click in the nurse flavour.
        appointmentId = getIntent().getStringExtra("appId");
        doctorname = getIntent().getStringExtra("drName");
        // mainLL is the container that loadVital empties and refills with one vital's layout.
        mainLL = (LinearLayout)findViewById(R.id.mainLL);
        tabMoreVital = (TabLayout)findViewById(R.id.tabMoreVital);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(type);
        // The toolbar's up arrow behaves like the back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This first dialog covers the vital-name request and is dismissed in that request's
        // observer.
        startProgress();
        // The list must exist before getPatientVitalsAllList registers its observer, which clears
        // and refills it.
        list = new ArrayList<>();
        getPatientVitalsAllList();
    }
    /**
     * Binds the shared default layout used by temperature, weight, blood pressure and blood
     * glucose. It drops any series left on the chart, hides the x-axis labels, hides the four
     * numbered legend rows and binds both table containers and their header views, which
     * getDataBasedOnVitals then configures for the chosen vital.
     */
    private void setView(View view) {
        graph = (GraphView) view.findViewById(R.id.grapfinal);
        graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
        graph.removeAllSeries();
        layout = (TableLayout) view.findViewById(R.id.temp_table);
        typeChk =(TextView)view.findViewById(R.id.type);
        grphtext1 =(TextView)view.findViewById(R.id.grphtext1);
        grphtext2 =(TextView)view.findViewById(R.id.grphtext2);
        grphtext3 =(TextView)view.findViewById(R.id.grphtext3);
        grphtext4 =(TextView)view.findViewById(R.id.grphtext4);
        grphtext1Color=(LinearLayout)view.findViewById(R.id.grphtext1Color);
        grphtext2Color=(LinearLayout)view.findViewById(R.id.grphtext2Color);
        grphtext3Color=(LinearLayout)view.findViewById(R.id.grphtext3Color);
        grphtext4Color=(LinearLayout)view.findViewById(R.id.grphtext4Color);
        grphtextMain1=(LinearLayout)view.findViewById(R.id.grphtextMain1);
        grphtextMain2=(LinearLayout)view.findViewById(R.id.grphtextMain2);
        grphtextMain3=(LinearLayout)view.findViewById(R.id.grphtextMain3);
        grphtextMain4=(LinearLayout)view.findViewById(R.id.grphtextMain4);
        // Legend rows start hidden; each vital branch in getDataBasedOnVitals turns on only the
        // rows it labels.
        grphtextMain1.setVisibility(View.GONE);
        grphtextMain2.setVisibility(View.GONE);
        grphtextMain3.setVisibility(View.GONE);
        grphtextMain4.setVisibility(View.GONE);

        // layoutTableOne holds the two-column value/date table and layoutTableTwo the three-column
        // table; the vital branch shows one and hides the other.
        layoutTableOne = (LinearLayout)view.findViewById(R.id.layoutTableOne);
        layoutTableTwo = (LinearLayout)view.findViewById(R.id.layoutTableTwo);
        AddRecord = (LinearLayout)view.findViewById(R.id.AddRecord);
        tv_one =(TextView)view.findViewById(R.id.tv_one);
        tv_two =(TextView)view.findViewById(R.id.tv_two);
        tv_12 =(TextView)view.findViewById(R.id.tv_12);
    }
    /**
     * Binds the height layout: one chart, the unnumbered legend row and the height table. It binds
     * neither layoutTableTwo nor the numbered legend fields, so those keep whatever an earlier
     * layout set.
     */
    private void setHeightView(View view) {
        graph = (GraphView) view.findViewById(R.id.grapfinal);
        graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
        layout = (TableLayout) view.findViewById(R.id.height_table);
        grphtext = (TextView)view.findViewById(R.id.grphtext);
        grphtextColor =(LinearLayout)view.findViewById(R.id.grphtextColor);
        grphtextMain = (LinearLayout)view.findViewById(R.id.grphtextMain);
        grphtextMain.setVisibility(View.GONE);
        layoutTableOne = (LinearLayout)view.findViewById(R.id.layoutTableOne);
        AddRecord = (LinearLayout)view.findViewById(R.id.AddRecord);

    }
    /**
     * Binds the pulse-oximeter layout with two charts, graph for SpO2 and graph1 for pulse rate,
     * plus two legend rows and the spotwo table. It does not bind layoutTableOne.
     */
    private void setOximeterView(View view) {
        graph = (GraphView) view.findViewById(R.id.grapfinal);
        graph1 = (GraphView) view.findViewById(R.id.grapfinal1);
        graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
        layout = (TableLayout) view.findViewById(R.id.spotwo_table);
        grphtext = (TextView)view.findViewById(R.id.grphtext);
        grphtext1 = (TextView)view.findViewById(R.id.grphtext1);
        grphtextColor =(LinearLayout)view.findViewById(R.id.grphtextColor);
        grphtextColor1 =(LinearLayout)view.findViewById(R.id.grphtextColor1);
        grphtextMain = (LinearLayout)view.findViewById(R.id.grphtextMain);
        grphtextMain1 = (LinearLayout)view.findViewById(R.id.grphtextMain1);
        grphtextMain.setVisibility(View.GONE);
        grphtextMain1.setVisibility(View.GONE);

        layoutTableTwo = (LinearLayout)view.findViewById(R.id.layoutTableTwo);
        AddRecord = (LinearLayout)view.findViewById(R.id.AddRecord);

    }
    /**
     * Binds the BMI layout through the activity's findViewById rather than the inflated view. This
     * finds these views because loadVital has already added the view to mainLL. The add-record
     * control is hidden for BMI, though getDataBasedOnVitals still attaches its click listener.
     */
    private void setBmiView(View view) {
        graph = (GraphView) findViewById(R.id.grapfinal);
        graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
        layout = (TableLayout) findViewById(R.id.bmi_table);
        grphtext = (TextView)findViewById(R.id.grphtext);
        grphtextColor =(LinearLayout)findViewById(R.id.grphtextColor);
        grphtextMain = (LinearLayout)findViewById(R.id.grphtextMain);
        grphtextMain.setVisibility(View.GONE);
        layoutTableOne = (LinearLayout)findViewById(R.id.layoutTableOne);
        AddRecord = (LinearLayout)view.findViewById(R.id.AddRecord);
        AddRecord.setVisibility(View.GONE);

    }

    /**
     * Creates and shows a new "Please Wait..." dialog on each call and stores it in
     * progressDialog, replacing the previous reference. Its Cancel button dismisses the dialog and
     * leaves the activity through onBackPressed.
     */
    private void startProgress() {
        progressDialog = new ProgressDialog(GraphTableView.this);
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setMessage("Please Wait...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    progressDialog.dismiss();
                    onBackPressed();
                }
            });
            progressDialog.show();
            // Cancelable is switched off after show, so the back key and outside touches no longer
            // close the dialog; the Cancel button or a dismiss call from a data callback closes
            // it.
            progressDialog.setCancelable(false);
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("OnResume","onresume"+type);
    }

    /**
     * Fetches the list of vitals recorded for the patient and builds the tab strip from their
     * names. ViewModelProviders returns the activity-scoped instance, so a repeat call
     * re-initialises the same view model.
     */
    private void getPatientVitalsAllList() {
        mViewModel = ViewModelProviders.of(GraphTableView.this).get(GetPatientAllVitalViewModel.class);
        // userId must be a decimal long string here; Long.parseLong throws NumberFormatException
        // otherwise.
        mViewModel.init(Long.parseLong(userId));
        mViewModel.getUserVitalsDataList().observe(GraphTableView.this, new Observer<List<OptionalVitelsModel>>() {
            @Override
            public void onChanged(@Nullable List<OptionalVitelsModel> vitelsModelList) {
                // Clearing first stops the names from a repeated delivery from piling onto the
                // earlier ones.
                list.clear();
                // Dismisses the dialog opened in onCreate once the names arrive.
                progressDialog.dismiss();

                for (int i=0;i<vitelsModelList.size();i++)
                {
                    // Only the name of each vital is kept; the rest of the model is not read here.
                    list.add(vitelsModelList.get(i).getName());
                }
                // Tab building and the first loadVital happen here, so no vital layout exists
                // until this observer runs.
                setMoreVitalTabLayout(list);
            }
        });
    }

    /**
     * Configures legends and table headers for the selected vital, then subscribes to that vital's
     * data. The type string must match one of the names used in loadVital, compared without regard
     * to case, or nothing is fetched. The add-record listener is attached whenever AddRecord has
     * been bound.
     */
    private void getDataBasedOnVitals(String type) {
        // Temperature uses the two-column value/date table and the first numbered legend row.
        if(type.equalsIgnoreCase("Temperature")){
            layoutTableOne.setVisibility(View.VISIBLE);
            layoutTableTwo.setVisibility(View.GONE);
            // typeChk receives a caption and colour but is then hidden; the legend row below
            // carries the visible label.
            typeChk.setText("Temperature in Fahrenheit");
            typeChk.setTextColor(Color.parseColor("#00BFFF"));
            typeChk.setVisibility(View.GONE);
            grphtextMain1.setVisibility(View.VISIBLE);
            grphtext1.setText("Temperature in Fahrenheit");
            grphtext1Color.setBackgroundColor(Color.parseColor("#00BFFF"));
            userTempratureViewModel= ViewModelProviders.of(GraphTableView.this).get(GetUserTempratureViewModel.class);
            // Temperature, weight, blood pressure and blood glucose pass "Graph" as the second
            // init argument with a parsed id; the height, oximeter, BMI, ECG, urine and spirometer
            // view models take the id as a string.
            userTempratureViewModel.init(Long.parseLong(userId),"Graph");
            userTempratureViewModel.getusertemp().observe(GraphTableView.this, new Observer<List<UserTemperatureModal>>() {
                @Override
                public void onChanged(@Nullable List<UserTemperatureModal> response) {
                    // A null delivery only dismisses the dialog, leaving the freshly inflated,
                    // empty chart and table in place.
                    if (response != null) {
                        getTemprature(response);
                        // This log reads element 0, so it runs only when the list is not empty.
                        if (response.size() > 0) Log.e("response", response.get(0).getAppointmentId()+"");

                    }
                    else {
                        if (progressDialog != null &&  progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
            });

        }else if (type.equalsIgnoreCase("Weight")) {
            // tv_12 is relabelled only for weight; other vitals keep the text from the freshly
            // inflated layout.
            tv_12.setText("Weight");
            layoutTableOne.setVisibility(View.VISIBLE);
            layoutTableTwo.setVisibility(View.GONE);
            typeChk.setText("Weight in kg");
            typeChk.setTextColor(Color.parseColor("#00BFFF"));
            typeChk.setVisibility(View.GONE);
            grphtextMain1.setVisibility(View.VISIBLE);
            grphtext1.setText("Weight in kg");
            grphtext1Color.setBackgroundColor(Color.parseColor("#00BFFF"));


                 // Same pattern as temperature: a list goes to getWeights, and null just dismisses
                 // the dialog.
                 userWeightsViewModel= ViewModelProviders.of(GraphTableView.this).get(GetUserWeightsViewModel.class);
            userWeightsViewModel.init(Long.parseLong(userId),"Graph");
            userWeightsViewModel.getuserweight().observe(GraphTableView.this, new Observer<List<VitelsModel.VitalDetails>>() {
                        @Override
                        public void onChanged(@Nullable List<VitelsModel.VitalDetails> response) {
                            if (response != null) {
                                getWeights(response);

                            } else {

                                if (progressDialog != null &&  progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                            }
                        }
                    });

        }
        else if (type.equalsIgnoreCase("Blood Pressure")){
            // Blood pressure uses the three-column table and two legend rows, one per line drawn
            // by getBloodp.
            layoutTableOne.setVisibility(View.GONE);
            layoutTableTwo.setVisibility(View.VISIBLE);
            typeChk.setText("Blood Pressure in mmHg");
            grphtextMain1.setVisibility(View.VISIBLE);
            grphtextMain2.setVisibility(View.VISIBLE);
            grphtext1.setText("Systolic (High)");
            grphtext2.setText("Diastolic (Low)");

            grphtext1Color.setBackgroundColor(Color.parseColor("#00BFFF"));
            grphtext2Color.setBackgroundColor(Color.parseColor("#96BFD2"));

            userBloodPressureViewModel= ViewModelProviders.of(GraphTableView.this).get(GetUserBloodPressureViewModel.class);
            userBloodPressureViewModel.init(Long.parseLong(userId),"Graph");
            userBloodPressureViewModel.getuserBlood().observe(GraphTableView.this, new Observer<List<VitelsModel.VitalDetails>>() {
                @Override
                public void onChanged(@Nullable List<VitelsModel.VitalDetails> response) {
                    if (response != null) {
                        getBloodp(response);

                    } else {

                        if (progressDialog != null &&  progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                }
            });
        }
        else if (type.equalsIgnoreCase("Blood Glucose")){
            // Blood glucose reuses the three-column table, renaming its first two headers to Type
            // and Value. The four legend rows match the four per-test lines drawn by
            // getDiabiticDetail. Re-inflation in loadVital resets these headers for the next
            // vital.
            tv_one.setText("Type");
            tv_two.setText("Value");
            layoutTableOne.setVisibility(View.GONE);
            layoutTableTwo.setVisibility(View.VISIBLE);
            grphtextMain1.setVisibility(View.VISIBLE);
            grphtextMain2.setVisibility(View.VISIBLE);
            grphtextMain3.setVisibility(View.VISIBLE);
            grphtextMain4.setVisibility(View.VISIBLE);
            typeChk.setText("Blood Sugar in mm/dl");
            grphtext1.setText("Fasting Blood Sugar [FBS]");
            grphtext2.setText("Oral Glucose Tolerance Test [OGTT]");
            grphtext3.setText("Average Blood Sugar [HbA1c]");
            grphtext4.setText("Random Plasma Glucose Test [RPGT]");
            grphtext1Color.setBackgroundColor(Color.parseColor("#00BFFF"));
            grphtext2Color.setBackgroundColor(Color.parseColor("#00fa9a"));
            grphtext3Color.setBackgroundColor(Color.parseColor("#ffe39f"));
            grphtext4Color.setBackgroundColor(Color.parseColor("#006400"));

            bloodGulucoseViewModel = ViewModelProviders.of(GraphTableView.this).get(BloodGulucoseViewModel.class);
            bloodGulucoseViewModel.init(Long.parseLong(userId),"Graph");
            bloodGulucoseViewModel.getBloodGulucose().observe(GraphTableView.this, new Observer<List<BloodGlucoseModel>>() {
                @Override
                public void onChanged(@Nullable List<BloodGlucoseModel> response) {
                    if (response != null) {
                        getDiabiticDetail(response);
                    } else {

                        if (progressDialog != null &&  progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                }
            });
        }
        else if (type.equalsIgnoreCase("Height")) {
            // Height, pulse oximeter and BMI use the unnumbered legend fields, which
            // setHeightView, setOximeterView and setBmiView bind.
            grphtextMain.setVisibility(View.VISIBLE);
            grphtext.setText("Height in cms");
            grphtextColor.setBackgroundColor(Color.parseColor("#00BFFF"));
           getUserHeight();
        }
        else if (type.equalsIgnoreCase("Pulse Oximeter")){
            // SpO2 goes on the first chart and pulse rate on the second, each with its own legend
            // row.
            grphtextMain.setVisibility(View.VISIBLE);
            grphtextMain1.setVisibility(View.VISIBLE);
            grphtext.setText("SPO2 in %");
            grphtext1.setText("Pulse Rate in bpm");
            grphtextColor.setBackgroundColor(Color.parseColor("#00BFFF"));
            grphtextColor1.setBackgroundColor(Color.parseColor("#00BFFF"));
            getUserPulseOximeter();
        }else if (type.equalsIgnoreCase("BMI")){
            grphtextMain.setVisibility(View.VISIBLE);
            grphtext.setText("BMI in kg/m²");
            grphtextColor.setBackgroundColor(Color.parseColor("#00BFFF"));
            getUserBmi();

        }else if (type.equalsIgnoreCase("Urinalysis")){
           getUserUriane();
        }else if (type.equalsIgnoreCase("ECG")){
            getUserECG();
        }else if (type.equalsIgnoreCase("Spirometer")){
            // Spirometer shows three legend rows: FVC and FEV1 share the first chart and PEF has
            // the second.
            layoutTableOne.setVisibility(View.VISIBLE);
            grphtextMain.setVisibility(View.VISIBLE);
            grphtextMain1.setVisibility(View.VISIBLE);
            grphtextMain2.setVisibility(View.VISIBLE);
            grphtext.setText("FVC in litres");
            grphtext1.setText("PEF in litres/second");
            grphtext2.setText("FEV1 in litres");
            grphtextColor.setBackgroundColor(Color.parseColor("#00BFFF"));
            grphtextColor1.setBackgroundColor(Color.parseColor("#00BFFF"));
            grphtextColor2.setBackgroundColor(Color.parseColor("#96BFD2"));
            // Clears item views from an earlier spirometer load before getSpirometer inflates one
            // item per reading into ll_table.
            ll_table.removeAllViews();
            getUserSpirometer();
        }else if (type.equalsIgnoreCase("Stethoscopy")){
            // Stethoscopy starts at the first page; later pages come from onRefresh.
            getUserStethoscopy(offset);

        }

        // The null check covers the case where no layout has bound AddRecord yet, such as when
        // stethoscopy is the first vital opened. Inside the listener, type is the method parameter
        // captured when the listener was attached, not the field that later tab selections change.
        if (AddRecord != null) AddRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.FlavorType flavorType = Constants.flavorType;
                Constants.FlavorType kxnurseapp = Constants.FlavorType.kxnurseapp;
                Intent intent = new Intent(GraphTableView.this, VitalsUpdateActivity.class);

                // The nurse flavour also forwards the appointment id and doctor name. Both
                // flavours pass the patient id, the vital type and a flag marking the launch as
                // coming from this screen.
                if (Constants.flavorType==Constants.FlavorType.kxnurseapp) {
                    intent.putExtra("appId", appointmentId);
                    intent.putExtra("pId", userId);
                    intent.putExtra("drName", doctorname);
                    intent.putExtra("type",type);
                    intent.putExtra("fromGraphTableView",true);
                    startActivity(intent);
                }else {
                    intent.putExtra("pId", userId);
                    intent.putExtra("type", type);
                    intent.putExtra("fromGraphTableView", true);
                    startActivity(intent);

                }



            }
        });
    }

    /**
     * Renders temperature readings into the chart and the value/date table from a reversed copy of
     * the response, leaving the delivered list untouched. Table rows follow the same reversed
     * order as the points. Any parse failure jumps to the catch, which only dismisses the dialog
     * and logs; rows added before the failure stay, and no series is added because addSeries comes
     * after the table loop.
     */
    private void getTemprature(List<UserTemperatureModal> responses) {

        // Drops series from an earlier delivery so repeated updates do not stack lines on the
        // chart.
        graph.removeAllSeries();

        ArrayList<UserTemperatureModal>temperatureModalList = new ArrayList<>();
        temperatureModalList.addAll(responses);
        Collections.reverse(temperatureModalList);

        try {
            graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
            graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
            graph.getGridLabelRenderer().setGridColor(Color.LTGRAY);
            // reloadStyles applies the grid colour set just above.
            graph.getGridLabelRenderer().reloadStyles();
            // With an empty list the table keeps its inflated state and no series is drawn, but
            // the dialog is still dismissed below.
            if (responses.size() > 0) {
                layout.removeAllViews();
                int sizeInDP = 1;
                // dp is one density-independent pixel in whole pixels, truncated by the cast: 2 at
                // density 2.0 and 1 at density 1.5. The widths and padding below multiply it.
                int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDP,
                        getResources().getDisplayMetrics());
                LineGraphSeries<DataPoint> pointsGraphSeries = new LineGraphSeries<>();
                pointsGraphSeries.setTitle("Temperature");
                pointsGraphSeries.setColor(Color.parseColor("#00BFFF"));
                // Point 0 repeats the first plotted reading of the reversed copy. Points 1 to n then
                // follow the reversed list. For example, server readings [98, 99, 100] plot as
                // (0,100) (1,100) (2,99) (3,98).
                pointsGraphSeries.appendData(new DataPoint(0, temperatureModalList.get(0).getUserTemperature()), true, 100);

                pointsGraphSeries.setThickness(2);
                pointsGraphSeries.setDataPointsRadius(5);
                int i = 0;
                while (i < temperatureModalList.size()) {
                    String yText = String.valueOf(temperatureModalList.get(i).getUserTemperature());
                    Double y = Double.parseDouble(yText);
                    // appendData with scrollToEnd true moves the viewport to the newest point. The
                    // limit of 100 keeps at most 100 points, dropping the oldest, so a list of 100
                    // or more readings loses its earliest points, including the repeated point at
                    // x 0.
                    pointsGraphSeries.appendData(new DataPoint(i + 1, y), true, 100);
                    i++;

                }
                String values, date;
                Double dataValue;


                for (int outerIndex = 0; outerIndex < temperatureModalList.size(); outerIndex++) {
                    values = String.valueOf(temperatureModalList.get(outerIndex).getUserTemperature());
                    dataValue = Double.valueOf(Double.parseDouble(values));
                    date = String.valueOf(temperatureModalList.get(outerIndex).getDate());

                    TableRow row = new TableRow(this);
                    TextView view_temp = new TextView(this);
                    TextView view_date = new TextView(this);

                    // "#.##" keeps at most two decimals and drops trailing zeros: 98.456 shows as
                    // 98.46 and 99.0 as 99.
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    String formmated_temp = decimalFormat.format(Double.parseDouble(values));
                    view_temp.setText(formmated_temp + "\u2109");
                    // getDate's date/slash/time output is split on the slash and rejoined with a
                    // space so it fits one line. A reading whose date field is not a millisecond
                    // count throws here and ends the method in the catch.
                    String myDate = getDate(Long.parseLong(date), "MMM dd, yyy/hh:mm a");
                    String[] separatedDateTime = myDate.split("/");
                    view_date.setText(separatedDateTime[0] + " " + separatedDateTime[1]);
                    view_temp.setTextSize(14);
                    // A fixed width of 150 dp keeps the date column aligned: 300 px at density
                    // 2.0.
                    view_temp.setWidth(150 * dp);
                    view_temp.setPadding(20 * dp, 5, 0, 0);
                    row.addView(view_temp);
                    row.addView(view_date);
                    layout.addView(row, new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));
                }



                graph.addSeries(pointsGraphSeries);
                // The Y axis is pinned to 90 through 110 whatever the readings; values outside
                // that range fall off the visible area.
                graph.getViewport().setMinY(90);
                graph.getViewport().setMaxY(110);
                graph.getViewport().setYAxisBoundsManual(true);

                pointsGraphSeries.setDrawDataPoints(true);

                // Lets the user zoom and scroll the chart horizontally across the plotted points.
                graph.getViewport().setScalable(true);
                graph.getViewport().setScrollable(true);
                // Tapping a point shows the point's toString in a toast.
                pointsGraphSeries.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        Toast.makeText(GraphTableView.this.getApplication(), "" + dataPoint, Toast.LENGTH_SHORT).show();
                    }
                });
            }
            // Dismissed on both the empty and the filled path; the isShowing check skips a dialog
            // that is already closed.
            if (progressDialog != null &&  progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }catch (Exception e) {
           if (progressDialog != null &&  progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.e("gettemp excp",e.toString());
        }
    }
        /**
         * Renders weight readings like getTemprature, with the Y axis pinned to 0.5 through 125
         * and " kg" in the table. It reverses the received list itself rather than a copy, so the
         * list object held by the LiveData stays in reversed order after this call.
         */
        private void getWeights(List<VitelsModel.VitalDetails> responses) {
            try {


            graph.removeAllSeries();
            graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
            graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
            graph.getGridLabelRenderer().setGridColor(Color.LTGRAY);
            graph.getGridLabelRenderer().reloadStyles();
            Collections.reverse(responses);

            if (responses.size() > 0) {

                Log.e("Weight",responses.size()+"");
                layout.removeAllViews();
                int sizeInDP = 1;
                int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDP,
                        getResources().getDisplayMetrics());
                LineGraphSeries<DataPoint> pointsGraphSeries = new LineGraphSeries<>();
                pointsGraphSeries.setTitle("Weight");
                pointsGraphSeries.setColor(Color.parseColor("#00BFFF"));
                pointsGraphSeries.setThickness(2);
                pointsGraphSeries.setDataPointsRadius(5);
                // Point 0 repeats the first reading of the reversed list, so n readings give n + 1
                // points at x 0 through n.
                pointsGraphSeries.appendData(new DataPoint(0, responses.get(0).getUserWeight()), true, 100);
                int i = 0;
                while (i < responses.size()) {

                    String yText = String.valueOf(responses.get(i).getUserWeight());
                    Double y = Double.parseDouble(yText);
                    pointsGraphSeries.appendData(new DataPoint(i + 1, y), true, 100);
                    i++;

                }
                String values, date;
                Double dataValue;
                for (int outerIndex = 0; outerIndex < responses.size(); outerIndex++) {
                    values = String.valueOf(responses.get(outerIndex).getUserWeight());
                    dataValue = Double.valueOf(Double.parseDouble(values));
                    date = String.valueOf(responses.get(outerIndex).getDate());

                    TableRow row = new TableRow(this);
                    TextView view_temp = new TextView(this);
                    TextView view_date = new TextView(this);

                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    String formmated_temp = decimalFormat.format(Double.parseDouble(values));
                    view_temp.setText(formmated_temp + " kg");


                    String myDate = getDate(Long.parseLong(date), "MMM dd, yyy/hh:mm a");
                    String[] separatedDateTime = myDate.split("/");
                    view_date.setText(separatedDateTime[0] + " " + separatedDateTime[1]);

                    view_temp.setTextSize(14);
                    view_temp.setWidth(150 * dp);
                    view_temp.setPadding(20 * dp, 5, 0, 0);

                    row.addView(view_temp);
                    row.addView(view_date);
                    layout.addView(row, new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));
                }

                graph.addSeries(pointsGraphSeries);
                graph.getViewport().setMinY(.5);
                graph.getViewport().setMaxY(125);
                graph.getViewport().setYAxisBoundsManual(true);
                pointsGraphSeries.setDrawDataPoints(true);
                pointsGraphSeries.setDataPointsRadius(5);
                graph.getViewport().setScalable(true);
                graph.getViewport().setScrollable(true);
                graph.getViewport().setScalable(true);
                graph.getViewport().setScrollable(true);

                pointsGraphSeries.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        Toast.makeText(GraphTableView.this.getApplication(), "" + dataPoint, Toast.LENGTH_SHORT).show();
                    }
                });


                NumberFormat nf = NumberFormat.getInstance();
                nf.setMinimumIntegerDigits(3);
                NumberFormat  yf= NumberFormat.getInstance();
                yf.setMinimumFractionDigits(0);
                yf.setMinimumIntegerDigits(2);
                graph.getGridLabelRenderer()
                        .setLabelFormatter(new DefaultLabelFormatter(yf, nf));


                // This formatter replaces the one set just above. It returns the library's default
                // formatting for both axes, and the x labels are hidden anyway.
                graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter()
                {
                    @Override
                    public String formatLabel(double val, boolean isValueX)
                    {
                        if (isValueX)
                        {
                            return super.formatLabel(val, isValueX);
                        }
                        else
                        {
                            return super.formatLabel(val, isValueX);
                        }
                    }

                });

                graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
            }
            if (progressDialog != null &&  progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }catch (Exception e) {

    if (progressDialog != null &&  progressDialog.isShowing()) {
        progressDialog.dismiss();
    }
    Log.e("weight excp", e.toString());
}
    }

        /**
         * Draws systolic and diastolic lines from the same readings, with matching x positions so
         * each reading's pair lines up vertically. It also fills the blood-pressure table with
         * systolic, diastolic and date columns, in the same order as the points.
         */
        private void getBloodp(List<VitelsModel.VitalDetails> responses) {
            try {
                graph.removeAllSeries();
                graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
                graph.getGridLabelRenderer().setGridColor(Color.LTGRAY);
                graph.getGridLabelRenderer().reloadStyles();
                // Reverses the received list in place, as getWeights does.
                Collections.reverse(responses);
                if (responses.size() > 0) {

                    int sizeInDP = 1;
                    int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDP,
                            getResources().getDisplayMetrics());
                    // The table is found by id from the activity rather than through the layout
                    // field, so it is found only while the default layout is attached to mainLL.
                    TableLayout layout = (TableLayout) findViewById(R.id.bloodpressure_table);
                    layout.removeAllViews();
                    LineGraphSeries<DataPoint> pointsGraphSeries = new LineGraphSeries<>();
                    pointsGraphSeries.setColor(Color.parseColor("#00BFFF"));
                    // Point 0 of each line repeats the first reversed reading, as in the
                    // single-value renderers.
                    pointsGraphSeries.appendData(new DataPoint(0, Double.parseDouble(String.valueOf(responses.get(0).getSystolic()))), true, 100);

                    pointsGraphSeries.setTitle("systolic");
                    pointsGraphSeries.setThickness(2);
                    pointsGraphSeries.setDataPointsRadius(5);

                    LineGraphSeries<DataPoint> pointsGraphSeries1 = new LineGraphSeries<>();
                    pointsGraphSeries1.setColor(Color.parseColor("#96BFD2"));
                    pointsGraphSeries1.appendData(new DataPoint(0, Double.parseDouble(String.valueOf(responses.get(0).getDiastolic()))), true, 100);

                    pointsGraphSeries.setTitle("diastolic");
                    pointsGraphSeries1.setThickness(2);
                    pointsGraphSeries1.setDataPointsRadius(5);
                    // One params object with weight 1 is shared by all three cells of a row,
                    // giving each cell an equal share of the row's spare width.
                    TableRow.LayoutParams paramInv = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                            TableRow.LayoutParams.WRAP_CONTENT,
                            1f);
                    String systolic;
                    String diastolic;
                    int i = 0;
                    while (i < responses.size()) {
                        systolic = String.valueOf(responses.get(i).getSystolic());
                        diastolic = String.valueOf(responses.get(i).getDiastolic());
                        responses.get(i).getDate();

                        Double reqSystolic = Double.parseDouble(systolic);
                        Double reqDiastolic = Double.parseDouble(diastolic);
                        pointsGraphSeries.appendData(new DataPoint(i + 1, reqSystolic), true, 100);
                        pointsGraphSeries1.appendData(new DataPoint(i + 1, reqDiastolic), true, 100);
                        i++;

                    }
                    String systolicValue;
                    String diastolicValue;

                    String date;
                    // Rows are added in the same reversed order as the plotted points.
                    for (int outerIndex = 0; outerIndex < responses.size(); outerIndex++) {
                        systolicValue = String.valueOf(responses.get(outerIndex).getSystolic());
                        diastolicValue = String.valueOf(responses.get(outerIndex).getDiastolic());
                        date = responses.get(outerIndex).getDate();

                        Double reqSystolic = Double.valueOf(Double.parseDouble(systolicValue));
                        Double reqDiastolic = Double.valueOf(Double.parseDouble(diastolicValue));


                        TableRow row = new TableRow(this);
                        TextView view_systolic = new TextView(this);
                        TextView view_diastolic = new TextView(this);
                        TextView view_date = new TextView(this);
                        DecimalFormat decimalFormat = new DecimalFormat("#.##");
                        String formmated_value2 = decimalFormat.format(Double.parseDouble(diastolicValue));


                        view_systolic.setText(decimalFormat.format(Double.parseDouble(systolicValue)));
                        view_diastolic.setText(formmated_value2);
                        String myDate = getDate(Long.parseLong(date), "MMM dd, yyy/hh:mm a");
                        String[] separatedDateTime = myDate.split("/");
                        view_date.setText(separatedDateTime[0] + " " + separatedDateTime[1]);
                        view_systolic.setLayoutParams(paramInv);
                        view_diastolic.setLayoutParams(paramInv);
                        view_date.setLayoutParams(paramInv);

                        row.addView(view_systolic);
                        row.addView(view_diastolic);
                        row.addView(view_date);

                        layout.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                                TableLayout.LayoutParams.WRAP_CONTENT));
                    }

                    graph.addSeries(pointsGraphSeries);
                    graph.addSeries(pointsGraphSeries1);
                    // The Y axis is pinned to 0 through 300 for both lines.
                    graph.getViewport().setYAxisBoundsManual(true);
                    graph.getViewport().setMinY(0);
                    graph.getViewport().setMaxY(300);
                    graph.getViewport().setScalable(true);
                    pointsGraphSeries.setDrawDataPoints(true);
                    pointsGraphSeries.setDataPointsRadius(5);
                    pointsGraphSeries1.setDrawDataPoints(true);
                    pointsGraphSeries1.setDataPointsRadius(5);
                    graph.getViewport().setScrollable(true);
                    // Only the systolic line answers taps.
                    pointsGraphSeries.setOnDataPointTapListener(new OnDataPointTapListener() {
                        @Override
                        public void onTap(Series series, DataPointInterface dataPoint) {
                            Toast.makeText(GraphTableView.this.getApplication(), "" + dataPoint, Toast.LENGTH_SHORT).show();
                        }
                    });


                    graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
                        @Override
                        public String formatLabel(double val, boolean isValueX) {
                            if (isValueX) {
                                return super.formatLabel(val, isValueX);
                            } else {
                                return super.formatLabel(val, isValueX);
                            }
                        }

                    });

                    graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                    graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                if (progressDialog != null &&  progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.e("blood pressure excp",e.toString());
            }

    }
    /**
     * Splits glucose readings into four lines by test type and lists every reading in the
     * three-column table. Plotting uses the order the server delivered, while the table uses the
     * list after it is reversed in place halfway through. Each line counts its own readings along
     * x, so the nth FBS point and the nth OGTT point share an x value whatever their dates. No
     * manual Y bounds are set here.
     */
    private void getDiabiticDetail(List<BloodGlucoseModel> responses_diabiticDetail) {
        try {
            graph.removeAllSeries();

            graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
            graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);

            String getDia = "";
            if (responses_diabiticDetail.size() > 0) {

                int sizeInDP = 1;
                int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDP,
                        getResources().getDisplayMetrics());
                // Found by id from the activity, as in getBloodp; the default layout must be
                // attached to mainLL.
                TableLayout layout = (TableLayout) findViewById(R.id.bloodpressure_table);
                layout.removeAllViews();
                LineGraphSeries<DataPoint> series_fbs = new LineGraphSeries<>();
                series_fbs.setColor(Color.parseColor("#00BFFF"));
                LineGraphSeries<DataPoint> series_oral = new LineGraphSeries<>();
                series_oral.setColor(Color.parseColor("#00fa9a"));
                LineGraphSeries<DataPoint> series_average = new LineGraphSeries<>();
                series_average.setColor(Color.parseColor("#ffe39f"));
                LineGraphSeries<DataPoint> series_plasma = new LineGraphSeries<>();
                series_plasma.setColor(Color.parseColor("#006400"));
                String value = "";
                String diatype = responses_diabiticDetail.get(0).getDiabiticType();
                Double readingValue = null;
                ArrayList<Double> fbsDoubleArray = new ArrayList();
                ArrayList<Double> oralGlucose = new ArrayList();
                ArrayList<Double> hbArray = new ArrayList();
                ArrayList<Double> plasmaArray = new ArrayList();
                // group the readings by test type, one graph line per type
                for (int i = 0; i < responses_diabiticDetail.size(); i++) {
                    value = String.valueOf(responses_diabiticDetail.get(i).getDiabiticValue());
                    String readingType = responses_diabiticDetail.get(i).getDiabiticType();
                    readingValue = Double.parseDouble(value);
                    Log.e("Temp2", readingType);
                    // Matching is exact after trimming: FBS, OGTT, HbA1c or HBA1C, or RPGT. A type
                    // such as fbs matches no case, so that reading appears in the table but on no
                    // line. A null type throws at trim and lands in the catch.
                    switch (readingType.trim()) {
                        case "FBS": {

                            fbsDoubleArray.add(readingValue);
                            Log.e("value12 fbs", readingValue.toString());
                            Log.e("diabitic type", readingType);
                            break;
                        }
                        case "OGTT": {

                            oralGlucose.add(readingValue);
                            break;
                        }
                        // Both spellings of the average test feed the same line.
                        case "HbA1c": {
                            Log.e("hbSize12", String.valueOf(hbArray.size()));
                            hbArray.add(readingValue);
                            break;
                        }
                        case "HBA1C": {
                            Log.e("hbSize", String.valueOf(hbArray.size()));
                            hbArray.add(readingValue);
                            break;
                        }
                        case "RPGT": {
                            Log.e("value12 RPGT", readingValue.toString());
                            Log.e("diabitic type", readingType);
                            plasmaArray.add(readingValue);
                            break;
                        }
                    }
                }
                // The reversal comes after grouping, so the lines keep delivery order while the
                // table below shows that order flipped.
                Collections.reverse(responses_diabiticDetail);


                for (int i = 0; i < responses_diabiticDetail.size(); i++) {
                    String values;
                    String date, type;
                    type = responses_diabiticDetail.get(i).getDiabiticType();
                    values = String.valueOf(responses_diabiticDetail.get(i).getDiabiticValue());
                    Double dataValue = Double.valueOf(Double.parseDouble(values));
                    date = String.valueOf(responses_diabiticDetail.get(i).getDate());


                    TableRow row = new TableRow(this);
                    TextView view_type = new TextView(this);
                    TextView view_name = new TextView(this);
                    TextView view_date = new TextView(this);
                    TableRow.LayoutParams paramInv = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                            TableRow.LayoutParams.WRAP_CONTENT,
                            1f);

                    // The type column shows the text before the first colon, or the whole type
                    // when it has none: "FBS:after meal" shows FBS.
                    String[] viewValue = type.split(":");
                    Log.e("viewValue", viewValue[0]);
                    view_type.setText(viewValue[0]);
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    String formmated_value = decimalFormat.format(Double.parseDouble(values));

                    view_name.setText(formmated_value);

                    String myDate = getDate(Long.parseLong(date), "MMM dd, yyy/hh:mm a");
                    String[] separatedDateTime = myDate.split("/");
                    view_date.setText(separatedDateTime[0] + " " + separatedDateTime[1]);
                    view_type.setLayoutParams(paramInv);
                    view_name.setLayoutParams(paramInv);
                    view_date.setLayoutParams(paramInv);

                    row.addView(view_type);
                    row.addView(view_name);
                    row.addView(view_date);
                    layout.addView(row, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));
                }

                Log.e("hbSize", String.valueOf(hbArray.size()));

                // Worked example: readings delivered as FBS 90, OGTT 140, FBS 100 give the FBS
                // line (0,90) (1,90) (2,100) and the OGTT line (0,140) (1,140). The other two
                // lines stay empty.
                if (fbsDoubleArray.size() != 0) {
                    series_fbs.appendData(new DataPoint(0, fbsDoubleArray.get(0)), true, 100);
                    for (int i = 0; i < fbsDoubleArray.size(); i++) {

                        series_fbs.appendData(new DataPoint(i + 1, fbsDoubleArray.get(i)), true, 100);
                    }
                }
                if (oralGlucose.size() != 0) {
                    series_oral.appendData(new DataPoint(0, oralGlucose.get(0)), true, 100);
                    for (int i = 0; i < oralGlucose.size(); i++) {
                        series_oral.appendData(new DataPoint(i + 1, oralGlucose.get(i)), true, 100);
                    }
                }
                if (hbArray.size() != 0) {
                    series_average.appendData(new DataPoint(0, hbArray.get(0)), true, 100);
                    for (int i = 0; i < hbArray.size(); i++) {
                        series_average.appendData(new DataPoint(i + 1, hbArray.get(i)), true, 100);
                    }
                }
                if (plasmaArray.size() != 0) {
                    series_plasma.appendData(new DataPoint(0, plasmaArray.get(0)), true, 100);
                    for (int i = 0; i < plasmaArray.size(); i++) {
                        series_plasma.appendData(new DataPoint(i + 1, plasmaArray.get(i)), true, 100);
                    }
                }

                // Empty lines are left off the chart. Lines are added in the order FBS, HbA1c,
                // OGTT, RPGT.
                if (!series_fbs.isEmpty()) {
                    Log.e("siserpgt", "1");
                    graph.addSeries(series_fbs);
                }

                if (!series_average.isEmpty()) {
                    Log.e("siserpgt", "2");
                    graph.addSeries(series_average);
                }
                if (!series_oral.isEmpty()) {
                    Log.e("siserpgt", "3");
                    graph.addSeries(series_oral);
                }
                if (!series_plasma.isEmpty()) {
                    Log.e("siserpgt", "4");
                    graph.addSeries(series_plasma);
                }
                graph.getViewport().setScalable(true);
                graph.getViewport().setScrollable(true);

                series_fbs.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        Toast.makeText(GraphTableView.this, "" + dataPoint, Toast.LENGTH_SHORT).show();
                    }
                });
                series_oral.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        Toast.makeText(GraphTableView.this, "" + dataPoint, Toast.LENGTH_SHORT).show();
                    }
                });
                series_average.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        Toast.makeText(GraphTableView.this, "" + dataPoint, Toast.LENGTH_SHORT).show();
                    }
                });
                series_plasma.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        Toast.makeText(GraphTableView.this, "" + dataPoint, Toast.LENGTH_SHORT).show();
                    }
                });

                graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
                    @Override
                    public String formatLabel(double val, boolean isValueX) {
                        if (isValueX) {
                            return super.formatLabel(val, isValueX);
                        } else {
                            return super.formatLabel(val, isValueX);
                        }
                    }

                });

                series_fbs.setDrawDataPoints(true);
                series_fbs.setDataPointsRadius(5);
                series_oral.setDrawDataPoints(true);
                series_oral.setDataPointsRadius(5);
                series_average.setDrawDataPoints(true);
                series_average.setDataPointsRadius(5);
                series_plasma.setDrawDataPoints(true);
                series_plasma.setDataPointsRadius(5);
                graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
            }
            if (progressDialog != null &&  progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }catch (Exception e) {
            if (progressDialog != null &&  progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.e("diabitic excption", e.toString());
        }

    }
    /**
     * Defers to the default back handling and then logs; the toolbar arrow and the progress
     * dialog's Cancel button both route here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.e("OnBack","OnBack");
    }

     /**
      * Adds one tab with an icon for each name it recognises, ignoring case, and skips names it
      * does not know. It then loads the vital named by the launch title, registers the tab
      * listener and draws thin dividers between tabs. The listener is attached after the tabs are
      * added, so TabLayout's automatic selection of the first added tab triggers no load; the
      * explicit loadVital call covers the starting vital instead.
      */
     private void setMoreVitalTabLayout(ArrayList list) {



         for (int i=0;i<list.size();i++)
         {
             // Tab text is the spelling written here, not the server's string; the listener later
             // reads it back as type.
             if(list.get(i).toString().equalsIgnoreCase("Weight"))
             {
                 tabMoreVital.addTab(tabMoreVital.newTab().setIcon(R.drawable.ic_weight).setText("Weight"));
             }else if (list.get(i).toString().equalsIgnoreCase("Temperature")){
                 tabMoreVital.addTab(tabMoreVital.newTab().setIcon(R.drawable.ic_thermometer).setText("Temperature"));
             }else if (list.get(i).toString().equalsIgnoreCase("Blood Pressure")){
                 tabMoreVital.addTab(tabMoreVital.newTab().setIcon(R.drawable.ic_heart).setText("Blood Pressure"));
             }else if (list.get(i).toString().equalsIgnoreCase("Pulse Oximeter")){
                 tabMoreVital.addTab(tabMoreVital.newTab().setIcon(R.drawable.oximeter).setText("Pulse Oximeter"));
             }else if (list.get(i).toString().equalsIgnoreCase("Height")){
                 tabMoreVital.addTab(tabMoreVital.newTab().setIcon(R.drawable.ic_height).setText("Height"));
             }else if (list.get(i).toString().equalsIgnoreCase("BMI")){
                 tabMoreVital.addTab(tabMoreVital.newTab().setIcon(R.drawable.bmi).setText("BMI"));
             }else if (list.get(i).toString().equalsIgnoreCase("ECG")){
                 tabMoreVital.addTab(tabMoreVital.newTab().setIcon(R.drawable.ic_ecg).setText("ECG"));
             }else if (list.get(i).toString().equalsIgnoreCase("Blood Glucose")){
                 tabMoreVital.addTab(tabMoreVital.newTab().setIcon(R.drawable.ic_blood).setText("Blood Glucose"));
             }else if (list.get(i).toString().equalsIgnoreCase("Spirometer")){
                 tabMoreVital.addTab(tabMoreVital.newTab().setIcon(R.drawable.spirometer).setText("Spirometer"));
             }else if (list.get(i).toString().equalsIgnoreCase("Urinalysis")){
                 tabMoreVital.addTab(tabMoreVital.newTab().setIcon(R.drawable.ic_urian).setText("Urinalysis"));
             }else if (list.get(i).toString().equalsIgnoreCase("Stethoscopy")){
                 tabMoreVital.addTab(tabMoreVital.newTab().setIcon(R.drawable.stethoscope_icon1).setText("Stethoscopy"));
             }
         }
         // contains is case-sensitive, so the starting vital loads only when the title extra is
         // spelled exactly like the server's name.
         if (list.contains(type)) {
             Log.e("Type11--", type+"");
             loadVital(type);
         }

        tabMoreVital.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Log.e("Tab:",tab.getPosition()+"---"+tab.getText());
                // The field is replaced before loading, so code that reads the field later, such
                // as showPopup's glucose and spirometer checks, sees the selected vital.
                type = tab.getText().toString();
                // A tab loads only if its text equals a server name exactly; a server name that
                // differs from the tab text only in case yields a tab that loads nothing when
                // tapped.
                if (list.contains(type)) {
                    Log.e("Type------", type+"");
                    loadVital(type);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab reloads it, which re-inflates the layout and fetches
            // again.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Log.e("Reselect","Reselect");
                type = tab.getText().toString();
                if (list.contains(type)) {
                    Log.e("TypeRE------", type+"");
                    loadVital(type);
                }

            }
        });


        // The tab strip is taken as the TabLayout's first child; the instanceof check skips the
        // divider styling when that child is not a LinearLayout.
        View vg=tabMoreVital.getChildAt(0);
        if(vg instanceof LinearLayout){

            LinearLayout linearLayoutTabs = (LinearLayout)vg;
            linearLayoutTabs.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

            // A 1 by 1 drawable filled with the accent colour serves as the divider, drawn between
            // tabs but not at the ends because of SHOW_DIVIDER_MIDDLE.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(getResources().getColor(R.color.colorAccent)); // specify the color of divider
            gradientDrawable.setSize(1, 1);

            // Divider padding is in pixels and trims 5 px from both ends of each divider.
            linearLayoutTabs.setDividerPadding(5);
            linearLayoutTabs.setDividerPadding(5);
            linearLayoutTabs.setDividerDrawable(gradientDrawable);
        }
    }

    /**
     * Swaps mainLL's content for the layout of the given vital, binds its views, starts its data
     * fetch and shows a progress dialog. Names are compared ignoring case; an unknown name changes
     * only the toolbar title. The order inside each branch matters: the view is added to mainLL
     * before binding because some binders search the whole activity, and binding precedes
     * getDataBasedOnVitals, which writes to the bound fields.
     */
    private void loadVital(String type) {
        mToolbar.setTitle(type);
        if (type.equalsIgnoreCase("Weight")) {
            Log.e("type0",type+"");
            // Removing the old layout discards its chart, table and any text the previous vital
            // set.
            mainLL.removeAllViews();
            View view = getLayoutInflater().inflate(R.layout.activity_default_graph_table_view, mainLL, false);
            mainLL.addView(view);
            setView(view);
            getDataBasedOnVitals(type);
            // The dialog opens after the fetch is registered; the next callback to run dismisses
            // whichever dialog progressDialog holds at that moment.
            startProgress();
        }
        else if (type.equalsIgnoreCase("Temperature")) {
            Log.e("type1",type+"");
            mainLL.removeAllViews();
            Log.e("type1-",type+"");
            View view = getLayoutInflater().inflate(R.layout.activity_default_graph_table_view, mainLL, false);
            Log.e("type1--",type+"");
            mainLL.addView(view);
            Log.e("type1---",type+"");
            setView(view);
            Log.e("type1----",type+"");
            getDataBasedOnVitals(type);
            Log.e("type1-----",type+"");
            startProgress();
            Log.e("type1------",type+"");
        }
        else if(type.equalsIgnoreCase("Blood Pressure")) {
            Log.e("type2",type+"");
            mainLL.removeAllViews();
            View view = getLayoutInflater().inflate(R.layout.activity_default_graph_table_view, mainLL, false);
            mainLL.addView(view);
            setView(view);
            getDataBasedOnVitals(type);
            startProgress();
        }
        else if( type.equalsIgnoreCase("Pulse Oximeter")) {
            mainLL.removeAllViews();
            Log.e("type3",type+"");
            // Pulse oximeter, height, BMI, ECG, spirometer, urinalysis and stethoscopy each have
            // their own layout; the remaining four vitals share the default one.
            View view = getLayoutInflater().inflate(R.layout.activity_spotwo_graph_table_view, mainLL, false);
            mainLL.addView(view);
            setOximeterView(view);
            getDataBasedOnVitals(type);
            startProgress();
        }
        else if (type.equalsIgnoreCase("Height")) {
            mainLL.removeAllViews();
            Log.e("type4",type+"");
            View view = getLayoutInflater().inflate(R.layout.activity_height_graph_table_view, mainLL, false);
            mainLL.addView(view);
            setHeightView(view);
            getDataBasedOnVitals(type);
            startProgress();
        }
        else if (type.equalsIgnoreCase("BMI")) {
            mainLL.removeAllViews();
            Log.e("type5",type+"");
            View view = getLayoutInflater().inflate(R.layout.activity_bmi_graph_table_view, mainLL, false);
            mainLL.addView(view);
            setBmiView(view);
            getDataBasedOnVitals(type);
            startProgress();
        }
        else if (type.equalsIgnoreCase("ECG")) {
            mainLL.removeAllViews();
            Log.e("type6",type+"");
            View view = getLayoutInflater().inflate(R.layout.activity_ecg_graph_table_view, mainLL, false);
            mainLL.addView(view);
            setECGView(view);
            getDataBasedOnVitals(type);
            startProgress();
        }
        else if (type.equalsIgnoreCase("Blood Glucose")) {
            Log.e("type7", type + "");//Blood Gulucose
            mainLL.removeAllViews();
            View view = getLayoutInflater().inflate(R.layout.activity_default_graph_table_view, mainLL, false);
            mainLL.addView(view);
            setView(view);
            getDataBasedOnVitals(type);
            startProgress();
        }
        else if (type.equalsIgnoreCase("Spirometer")) {
            mainLL.removeAllViews();
            Log.e("type8", type + "");
            View view = getLayoutInflater().inflate(R.layout.activity_spirometer_graph_table_view, mainLL, false);
            mainLL.addView(view);
            setSpirometerView(view);
            getDataBasedOnVitals(type);
            startProgress();
        }
        else if (type.equalsIgnoreCase("Urinalysis")) {
            mainLL.removeAllViews();
            Log.e("type9",type+"");
            View view = getLayoutInflater().inflate(R.layout.activity_uriane_view, mainLL, false);
            mainLL.addView(view);
            setUrianeView(view);
            getDataBasedOnVitals(type);
            startProgress();
        }
        else if (type.equalsIgnoreCase("Stethoscopy")) {
            mainLL.removeAllViews();
            Log.e("type10",type+"");
            // Stethoscopy has no trailing startProgress because setstethoscopyView opens its own
            // dialog before the fetch.
            View view = getLayoutInflater().inflate(R.layout.activity_stethoscopy_view, mainLL, false);
            mainLL.addView(view);
            setstethoscopyView(view);
            getDataBasedOnVitals(type);
        }
    }

    /**
     * Subscribes to height readings for the patient id, passed as a string, and hands a non-null
     * list to getHeight. A null list or an exception from rendering only dismisses the dialog, and
     * the exception is logged.
     */
    public void getUserHeight() {
        mHeightViewModel = ViewModelProviders.of(GraphTableView.this).get(HeightViewModel.class);
        mHeightViewModel.init(userId);
        mHeightViewModel.getUserHeightVitels().observe(GraphTableView.this, new Observer<List<VitelsModel.VitalDetails>>() {
            @Override
            public void onChanged(@Nullable List<VitelsModel.VitalDetails> response) {
                try {


                if (response != null) {

                    getHeight(response);
                } else {

                    progressDialog.dismiss();
                }
                } catch (Exception e) {
                    if (progressDialog != null &&  progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Log.e("excpHeight",e.toString());
                }
            }
        });
    }

    /**
     * Renders heights from a reversed copy of the list as one line and a value/date table in cms,
     * with the Y axis pinned to 27.9 through 213. It relies on setHeightView having bound graph
     * and layout.
     */
    public void getHeight(List<VitelsModel.VitalDetails> responses) {
        ArrayList<VitelsModel.VitalDetails> vitalDetails = new ArrayList<>();
        vitalDetails.addAll(responses);
        Collections.reverse(vitalDetails);

        Log.e("getHeight",vitalDetails.size()+"");
        try {
            graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
            graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
            graph.getGridLabelRenderer().setGridColor(Color.LTGRAY);
            graph.getGridLabelRenderer().reloadStyles();
            if (vitalDetails.size() > 0) {
                layout.removeAllViews();
                int sizeInDP = 1;
                int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDP,
                        getResources().getDisplayMetrics());
                LineGraphSeries<DataPoint> pointsGraphSeries = new LineGraphSeries<>();
                pointsGraphSeries.setTitle("Height");
                pointsGraphSeries.setColor(Color.parseColor("#00BFFF"));
                pointsGraphSeries.setThickness(2);
                pointsGraphSeries.setDataPointsRadius(5);
                // If the first height does not parse, this catch swallows it and point 0 is
                // skipped, but the loop below parses the same value again and that failure reaches
                // the outer catch.
                try {


                    pointsGraphSeries.appendData(new DataPoint(0, Double.parseDouble(vitalDetails.get(0).get_userheight())), true, 100);
                } catch (Exception e) {
                    e.getMessage();
                }
                TableRow.LayoutParams paramInv = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT,
                        1f);
                int i = 0;
                while (i < vitalDetails.size()) {
                    String yText = vitalDetails.get(i).get_userheight();
                    Double y = Double.parseDouble(yText);
                    String date = vitalDetails.get(i).getDate();
                    pointsGraphSeries.appendData(new DataPoint(i + 1, y), true, 100);
                    i++;

                }
                String values, date;
                Double dataValue;
                for (int outerIndex = 0; outerIndex < vitalDetails.size(); outerIndex++) {
                    values = String.valueOf(vitalDetails.get(outerIndex).get_userheight());
                    dataValue = Double.valueOf(Double.parseDouble(values));
                    date = String.valueOf(vitalDetails.get(outerIndex).getDate());
                    TableRow row = new TableRow(this);
                    TextView view_temp = new TextView(this);
                    TextView view_date = new TextView(this);
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    String formmated_value = decimalFormat.format(Double.parseDouble(values));
                    // Values show with at most two decimals followed by " cms", so 170.50 shows as
                    // 170.5 cms.
                    view_temp.setText(formmated_value + " cms");
                    String myDate = getDate(Long.parseLong(date), "MMM dd, yyy/hh:mm a");
                    String[] separatedDateTime = myDate.split("/");
                    view_date.setText(separatedDateTime[0] + " " + separatedDateTime[1]);
                    view_temp.setTextSize(14);
                    view_temp.setWidth(150 * dp);
                    view_temp.setPadding(20 * dp, 5, 0, 0);
                    row.addView(view_temp);
                    row.addView(view_date);
                    layout.addView(row, new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));
                }


                graph.addSeries(pointsGraphSeries);
                graph.getViewport().setMinY(27.9);
                graph.getViewport().setMaxY(213);
                graph.getViewport().setYAxisBoundsManual(true);

                pointsGraphSeries.setDrawDataPoints(true);
                pointsGraphSeries.setDataPointsRadius(5);
                graph.getViewport().setScalable(true);
                graph.getViewport().setScrollable(true);
                pointsGraphSeries.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        Toast.makeText(GraphTableView.this.getApplication(), "" + dataPoint, Toast.LENGTH_SHORT).show();
                    }
                });


                NumberFormat  nf= NumberFormat.getInstance();
                nf.setMinimumFractionDigits(2);
                NumberFormat  yf= NumberFormat.getInstance();
                yf.setMinimumFractionDigits(0);
                yf.setMinimumIntegerDigits(2);
                graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter(yf,nf));


                graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter()
                {
                    @Override
                    public String formatLabel(double val, boolean isValueX)
                    {
                        if (isValueX)
                        {
                            return super.formatLabel(val, isValueX);
                        }
                        else
                        {
                            return super.formatLabel(val, isValueX);
                        }
                    }

                });


                graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);

            }
            if (progressDialog != null &&  progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception  e) {

            if (progressDialog != null &&  progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.e("getheight excp",e.toString());

        }
    }
    /**
     * Subscribes to pulse-oximeter readings for the patient id and hands a non-null list to
     * getPulseOximeter; null or an exception only dismisses the dialog.
     */
    public void getUserPulseOximeter() {
        mPulseOximeterViewModel = ViewModelProviders.of(GraphTableView.this).get(PulseOximeterViewModel.class);
        mPulseOximeterViewModel.init(userId);
        mPulseOximeterViewModel.getUserPulseOximeterVitels().observe(GraphTableView.this, new Observer<List<VitelsModel.VitalDetails>>() {
            @Override
            public void onChanged(@Nullable List<VitelsModel.VitalDetails> response) {
                try {

                if (response != null) {
                    getPulseOximeter(response);

                } else {

                    if (progressDialog != null &&  progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }
                } catch (Exception e) {
                    if (progressDialog != null &&  progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Log.e("excpPulseOximeter",e.toString());
                }
            }
        });
    }
    /**
     * Draws SpO2 on graph and pulse rate on graph1 from a reversed copy of the readings, and fills
     * a three-column table with percent, bpm and date. SpO2 is read as a number, while pulse rate
     * arrives as a string and is parsed. The SpO2 axis is pinned to 0 through 100 and the pulse
     * axis to 15 through 300.
     */
    public void getPulseOximeter(List<VitelsModel.VitalDetails> responses) {

        ArrayList<VitelsModel.VitalDetails> vitalDetails = new ArrayList<>();
        vitalDetails.addAll(responses);
        Collections.reverse(vitalDetails);


        Log.e("getSpotwo",vitalDetails.size()+"");
        try {
            graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
            graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
            graph1.getGridLabelRenderer().setHorizontalLabelsVisible(false);
            graph1.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
            graph.getGridLabelRenderer().setGridColor(Color.LTGRAY);
            graph.getGridLabelRenderer().reloadStyles();
            graph1.getGridLabelRenderer().setGridColor(Color.LTGRAY);
            graph1.getGridLabelRenderer().reloadStyles();
            if (vitalDetails.size() > 0) {
                layout.removeAllViews();
                int sizeInDP = 1;
                int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDP,
                        getResources().getDisplayMetrics());
                LineGraphSeries<DataPoint> pointsGraphSeries = new LineGraphSeries<>();
                pointsGraphSeries.setTitle("SPO2");
                pointsGraphSeries.setColor(Color.parseColor("#00BFFF"));
                pointsGraphSeries.appendData(new DataPoint(0, vitalDetails.get(0).get_userSpo2()), true, 100);
                pointsGraphSeries.setThickness(2);
                pointsGraphSeries.setDataPointsRadius(5);

                LineGraphSeries<DataPoint> pointsGraphSeries1 = new LineGraphSeries<>();
                pointsGraphSeries1.setTitle("PR");
                pointsGraphSeries1.setColor(Color.parseColor("#00BFFF"));
                pointsGraphSeries1.setThickness(2);
                pointsGraphSeries1.setDataPointsRadius(5);
                // The pulse-rate series also starts with its first reading repeated at x 0; a
                // non-numeric first pulse rate throws here and ends the method in the catch.
                pointsGraphSeries1.appendData(new DataPoint(0, Double.parseDouble(vitalDetails.get(0).get_pulseRate())), true, 100);
                TableRow.LayoutParams paramInv = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT,
                        1f);
                int i = 0;
                while (i < vitalDetails.size()) {
                    String yText = String.valueOf(vitalDetails.get(i).get_userSpo2());
                    String pulseRateText = vitalDetails.get(i).get_pulseRate();
                    String date = vitalDetails.get(i).getDate();
                    Double y = Double.parseDouble(yText);
                    Double pulseRate = Double.parseDouble(pulseRateText);
                    pointsGraphSeries.appendData(new DataPoint(i + 1, y), true, 100);
                    pointsGraphSeries1.appendData(new DataPoint(i + 1, pulseRate), true, 100);
                    i++;

                }
                String values, date, pulseRate;
                Double dataValue, dataValue2;
                for (int outerIndex = 0; outerIndex < vitalDetails.size(); outerIndex++) {
                    values = String.valueOf(vitalDetails.get(outerIndex).get_userSpo2());
                    pulseRate = String.valueOf(vitalDetails.get(outerIndex).get_pulseRate());
                    date = String.valueOf(vitalDetails.get(outerIndex).getDate());
                    dataValue = Double.valueOf(Double.parseDouble(values));
                    dataValue2 = Double.valueOf(Double.parseDouble(pulseRate));
                    TableRow row = new TableRow(this);
                    TextView view_temp = new TextView(this);
                    TextView view_date_pulsateFormat = new TextView(this);
                    TextView view_date = new TextView(this);
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    String formmated_optimeter_pulseRate = decimalFormat.format(Double.parseDouble(pulseRate));

                    view_temp.setText(decimalFormat.format(Double.parseDouble(values)) + " %");
                    view_date_pulsateFormat.setText(formmated_optimeter_pulseRate + " bpm");
                    // A date that fails to parse leaves the date cell blank and the row is still
                    // added, whereas in the other renderers a bad date ends the method.
                    try {
                        String myDate = getDate(Long.parseLong(date), "MMM dd, yyy/hh:mm a");
                        String[] separatedDateTime = myDate.split("/");
                        view_date.setText(separatedDateTime[0] + " " + separatedDateTime[1]);
                    } catch (Exception e) {
                        Log.e("Date", e.toString());
                    }
                    view_temp.setLayoutParams(paramInv);
                    view_date_pulsateFormat.setLayoutParams(paramInv);
                    view_date.setLayoutParams(paramInv);
                    row.addView(view_temp);
                    row.addView(view_date_pulsateFormat);
                    row.addView(view_date);
                    layout.addView(row, new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));

                }

                // The two series sit on separate charts, so each keeps its own Y range.
                graph.addSeries(pointsGraphSeries);
                graph1.addSeries(pointsGraphSeries1);
                pointsGraphSeries.setDrawDataPoints(true);
                pointsGraphSeries1.setDrawDataPoints(true);
                pointsGraphSeries.setDataPointsRadius(5);
                pointsGraphSeries1.setDataPointsRadius(5);
                graph.getViewport().setScalable(true);
                graph1.getViewport().setScalable(true);
                graph.getViewport().setScrollable(true);
                graph1.getViewport().setScrollable(true);
                pointsGraphSeries.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        Toast.makeText(GraphTableView.this.getApplication(), "" + dataPoint, Toast.LENGTH_SHORT).show();
                    }
                });
                pointsGraphSeries1.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        Toast.makeText(GraphTableView.this.getApplication(), "" + dataPoint, Toast.LENGTH_SHORT).show();
                    }
                });
                NumberFormat  nf= NumberFormat.getInstance();
                nf.setMinimumFractionDigits(2);
                NumberFormat  yf= NumberFormat.getInstance();
                yf.setMinimumFractionDigits(0);
                yf.setMinimumIntegerDigits(2);
                graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter(yf,nf));
                graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
                    @Override
                    public String formatLabel(double val, boolean isValueX) {
                        if (isValueX) {
                            return super.formatLabel(val, isValueX);
                        } else {
                            return super.formatLabel(val, isValueX);
                        }
                    }

                });
                graph.getViewport().setYAxisBoundsManual(true);
                graph.getViewport().setMinY(0);
                graph.getViewport().setMaxY(100);
                graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);

                graph1.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter(yf,nf));
                graph1.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
                    @Override
                    public String formatLabel(double val, boolean isValueX) {
                        if (isValueX) {
                            return super.formatLabel(val, isValueX);
                        } else {
                            return super.formatLabel(val, isValueX);
                        }
                    }

                });
                graph1.getViewport().setYAxisBoundsManual(true);
                graph1.getViewport().setMinY(15);
                graph1.getViewport().setMaxY(300);
                graph1.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                graph1.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
            }
            if (progressDialog != null &&  progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

            if (progressDialog != null &&  progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.e("getoximeter excp", e.toString());
        }
    }

    /**
     * Subscribes to BMI readings for the patient id and hands a non-null list to getBmi; null or
     * an exception only dismisses the dialog.
     */
    public void getUserBmi() {
        mBMIViewModel = ViewModelProviders.of(GraphTableView.this).get(BMIViewModel.class);
        mBMIViewModel.init(userId);
        mBMIViewModel.getUserBMIVitels().observe(GraphTableView.this, new Observer<List<VitelsModel.VitalDetails>>() {
            @Override
            public void onChanged(@Nullable List<VitelsModel.VitalDetails> response) {
                try {


                if (response != null) {
                    getBmi(response);

                } else {

                    if (progressDialog != null &&  progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }
                } catch (Exception e) {

                    if (progressDialog != null &&  progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Log.e("ExceptionBMI",e.getMessage());
                }
            }
        });
    }

    /**
     * Follows the same flow as getHeight with BMI values, " kg/m²" in the table and a Y axis
     * pinned to 10 through 34.
     */
    public void getBmi(List<VitelsModel.VitalDetails> responses) {
        ArrayList<VitelsModel.VitalDetails> vitalDetails = new ArrayList<>();
        vitalDetails.addAll(responses);

        Collections.reverse(vitalDetails);

        Log.e("getHeight",vitalDetails.size()+"");
        try {
            graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
            graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
            graph.getGridLabelRenderer().setGridColor(Color.LTGRAY);
            graph.getGridLabelRenderer().reloadStyles();
            if (vitalDetails.size() > 0) {
                layout.removeAllViews();
                int sizeInDP = 1;
                int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDP,
                        getResources().getDisplayMetrics());
                LineGraphSeries<DataPoint> pointsGraphSeries = new LineGraphSeries<>();
                pointsGraphSeries.setTitle("Height");
                pointsGraphSeries.setColor(Color.parseColor("#00BFFF"));
                pointsGraphSeries.setThickness(2);
                pointsGraphSeries.setDataPointsRadius(5);
                // A bad first BMI value is not caught separately here and goes straight to the
                // outer catch.
                pointsGraphSeries.appendData(new DataPoint(0, Double.parseDouble(vitalDetails.get(0).get_userbmi())), true, 100);
                TableRow.LayoutParams paramInv = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT,
                        1f);
                int i = 0;
                while (i < vitalDetails.size()) {
                    String yText = vitalDetails.get(i).get_userbmi();
                    Double y = Double.parseDouble(yText);
                    String date = vitalDetails.get(i).getDate();
                    pointsGraphSeries.appendData(new DataPoint(i + 1, y), true, 100);
                    i++;

                }
                String values, date;
                Double dataValue;
                for (int outerIndex = 0; outerIndex < vitalDetails.size(); outerIndex++) {
                    values = String.valueOf(vitalDetails.get(outerIndex).get_userbmi());
                    dataValue = Double.valueOf(Double.parseDouble(values));
                    date = String.valueOf(vitalDetails.get(outerIndex).getDate());
                    TableRow row = new TableRow(this);
                    TextView view_temp = new TextView(this);
                    TextView view_date = new TextView(this);
                    DecimalFormat decimalFormat = new DecimalFormat("#.##");
                    String formmated_value = decimalFormat.format(Double.parseDouble(values));
                    view_temp.setText(formmated_value + " kg/m²");
                    String myDate = getDate(Long.parseLong(date), "MMM dd, yyy/hh:mm a");
                    String[] separatedDateTime = myDate.split("/");
                    view_date.setText(separatedDateTime[0] + " " + separatedDateTime[1]);
                    view_temp.setTextSize(14);
                    view_temp.setWidth(150 * dp);
                    view_temp.setPadding(20 * dp, 5, 0, 0);
                    row.addView(view_temp);
                    row.addView(view_date);
                    layout.addView(row, new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.WRAP_CONTENT,
                            TableLayout.LayoutParams.WRAP_CONTENT));
                }


                graph.addSeries(pointsGraphSeries);
                graph.getViewport().setMinY(10);
                graph.getViewport().setMaxY(34);
                graph.getViewport().setYAxisBoundsManual(true);
                pointsGraphSeries.setDrawDataPoints(true);
                pointsGraphSeries.setDataPointsRadius(5);
                graph.getViewport().setScalable(true);
                graph.getViewport().setScrollable(true);
                pointsGraphSeries.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        Toast.makeText(GraphTableView.this.getApplication(), "" + dataPoint, Toast.LENGTH_SHORT).show();
                    }
                });

                NumberFormat  nf= NumberFormat.getInstance();
                nf.setMinimumFractionDigits(2);
                NumberFormat  yf= NumberFormat.getInstance();
                yf.setMinimumFractionDigits(0);
                yf.setMinimumIntegerDigits(2);
                graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter(yf,nf));


                graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter()
                {
                    @Override
                    public String formatLabel(double val, boolean isValueX)
                    {
                        if (isValueX)
                        {
                            return super.formatLabel(val, isValueX);
                        }
                        else
                        {
                            return super.formatLabel(val, isValueX);
                        }
                    }

                });

                graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
            }
            if (progressDialog != null &&  progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            if (progressDialog != null &&  progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.e("getheight excp", e.toString());
        }
    }
    /**
     * Shows the health-records popup for a vital type, anchored to the given view. Recording
     * manually opens the matching update screen, and recording from a device opens the
     * device-integration screen with the type as its title.
     */
    public void showPopup(final View v, final String type) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu_health_records, popup.getMenu());
        Menu menu = popup.getMenu();
        // Stethoscopy and ECG hide the device option, leaving only manual entry.
        if (type.equalsIgnoreCase("Stethoscopy")||type.equalsIgnoreCase("ECG")) {
            menu.findItem(R.id.menu_fromDevice).setVisible(false);

        } else {
            menu.findItem(R.id.menu_fromDevice).setVisible(true);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_manually: {
                        Intent myIntent=null;
                        // The role name sent to the update screens is Nurse in the nurse flavour
                        // and Doctor otherwise.
                        String flavorType = (Constants.flavorType == Constants.FlavorType.kxnurseapp) ? "Nurse" : "Doctor";

                        if (type.equalsIgnoreCase("Blood Pressure"))
                        {
                            myIntent = new Intent(v.getContext(), UpdateBloodPressure.class);
                            myIntent.putExtra("fromClinicalFragment", true);
                            myIntent.putExtra("patientId", userId);
                            myIntent.putExtra("updatedByRoleName", flavorType);
                            v.getContext().startActivity(myIntent);
                            // The chart's series are cleared right after the update screen is
                            // started.
                            graph.removeAllSeries();
                        }
                        else if (type.equalsIgnoreCase("Temperature"))
                        {
                            myIntent = new Intent(v.getContext(), UpdateTemprature.class);
                            myIntent.putExtra("fromClinicalFragment", true);
                            myIntent.putExtra("patientId", userId);
                            myIntent.putExtra("updatedByRoleName", flavorType);
                            v.getContext().startActivity(myIntent);
                            graph.removeAllSeries();
                        }
                        else if (type.equalsIgnoreCase("Weight"))
                        {
                            myIntent = new Intent(v.getContext(), UpdateWeight.class);
                            myIntent.putExtra("fromClinicalFragment", true);
                            myIntent.putExtra("patientId", userId);
                            myIntent.putExtra("updatedByRoleName", flavorType);
                            v.getContext().startActivity(myIntent);
                            graph.removeAllSeries();
                        }
                        else if (type.equalsIgnoreCase("Pulse Oximeter"))
                        {
                            myIntent = new Intent(v.getContext(), UpdateSpoTwo.class);
                            myIntent.putExtra("fromClinicalFragment", true);
                            myIntent.putExtra("patientId", userId);
                            myIntent.putExtra("updatedByRoleName", flavorType);
                            v.getContext().startActivity(myIntent);
                            graph.removeAllSeries();
                        }
                        else if (type.equalsIgnoreCase("Height")) {
                            myIntent = new Intent(v.getContext(), UpdateHeight.class);
                            myIntent.putExtra("fromClinicalFragment", true);
                            myIntent.putExtra("patientId", userId);
                            myIntent.putExtra("updatedByRoleName", flavorType);
                            v.getContext().startActivity(myIntent);
                            graph.removeAllSeries();
                        }
                        else if (GraphTableView.this.type.equalsIgnoreCase("Blood Glucose"))
                        {
                            myIntent = new Intent(v.getContext(), UpdateDiabitic.class);
                            myIntent.putExtra("fromClinicalFragment", true);
                            myIntent.putExtra("patientId", userId);
                            myIntent.putExtra("updatedByRoleName", flavorType);
                            v.getContext().startActivity(myIntent);
                            graph.removeAllSeries();
                        }
                        else if (GraphTableView.this.type.equalsIgnoreCase("Spirometer"))
                        {
                            myIntent = new Intent(v.getContext(), UpdateSpirometer.class);
                            myIntent.putExtra("fromClinicalFragment", true);
                            myIntent.putExtra("patientId", userId);
                            myIntent.putExtra("updatedByRoleName", flavorType);
                            v.getContext().startActivity(myIntent);
                            graph.removeAllSeries();
                        }
                        break;
                    }
                    case R.id.menu_fromDevice : {
                        String updatedByRoleName = (Constants.flavorType == Constants.FlavorType.kxnurseapp) ? "Nurse" : "Doctor";
                        // Height, in any letter case, has no device flow and only shows a toast.
                        if (type.equalsIgnoreCase("height"))
                        {
                            Toast.makeText(v.getContext(),"no supported devices",Toast.LENGTH_SHORT).show();

                        }
                        else {
                            Intent intent = new Intent(v.getContext(), DeviceIntegrateActivity.class);
                            intent.putExtra("title", type);
                            intent.putExtra("fromClinicalFragment", true);
                            // The patient id here comes from PatientPro's static userId, not from
                            // this activity's userId field.
                            intent.putExtra("patientId", PatientPro.userId);
                            intent.putExtra("updatedByRoleName", updatedByRoleName);
                            v.getContext().startActivity(intent);
                        }
                        break;
                    }
                }
                // Returning true marks every menu click as handled.
                return true;
            }
        });
        popup.show();
    }

    /**
     * Binds the ECG list: a fresh empty list backs the adapter, and getUserECG fills it and
     * notifies. The touch listener's click callbacks do nothing.
     */
    private void setECGView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_ECG);
        AddRecord = (LinearLayout)view.findViewById(R.id.AddRecord);
        getUserECGList = new ArrayList<>();
        ecgAdapter = new ECGAdapter(getUserECGList, GraphTableView.this);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(GraphTableView.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(ecgAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(GraphTableView.this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, int position) {


            }
        }));

    }

    /**
     * Subscribes to ECG readings, reverses the delivered list in place and appends it to the
     * adapter's list. Deliveries append to that list rather than replacing it.
     */
    private void getUserECG() {

        mECGViewModel = ViewModelProviders.of(GraphTableView.this).get(ECGViewModel.class);
        mECGViewModel.init(userId);
        mECGViewModel.getUserECGVitels().observe(GraphTableView.this, new Observer<List<ECGModel>>() {
            @Override
            public void onChanged(@Nullable List<ECGModel> response) {
               try {
                if (response != null) {
                    // Reading element 0 needs a non-empty list; an empty list throws here and the
                    // catch dismisses the dialog.
                    Log.e("Data--", response.get(0).get_date());
                    Collections.reverse(response);
                    getUserECGList.addAll(response);
                    ecgAdapter.notifyDataSetChanged();
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                }
                }catch (Exception e) {
                    if (progressDialog != null &&  progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("ExceptionEcg", e.getMessage());
                }
            }
        });
    }

    /**
     * Subscribes to urine readings with the same flow as getUserECG: reverse in place, append to
     * the adapter's list, notify, dismiss. An empty list throws at the log line and the catch
     * dismisses the dialog.
     */
    private void getUserUriane() {

        mUserUrianViewModel = ViewModelProviders.of(GraphTableView.this).get(UserUrainViewModel.class);
        mUserUrianViewModel.init(userId);
        mUserUrianViewModel.getUserUserUrainVitels().observe(GraphTableView.this, new Observer<List<UserUrianrModel>>() {
            @Override
            public void onChanged(@Nullable List<UserUrianrModel> response) {
                try {
                    if (response != null) {
                        Log.e("Data--", response.get(0).get_date()+""+response.get(0).getBIL() + "");
                        Collections.reverse(response);
                        userUrianList.addAll(response);
                        mAdapter.notifyDataSetChanged();
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                    }
                }catch (Exception e) {
                    if (progressDialog != null &&  progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("Exceptionurine", e.getMessage());
                }
            }
        });
    }


    /**
     * Binds the urinalysis list with a fresh empty list behind the adapter, which getUserUriane
     * fills. The touch listener's click callbacks do nothing.
     */
    private void setUrianeView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        AddRecord = (LinearLayout)view.findViewById(R.id.AddRecord);
        userUrianList = new ArrayList<>();
        mAdapter = new UrineAdapter(userUrianList, GraphTableView.this);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(GraphTableView.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(GraphTableView.this,
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, int position) {


            }
        }));

    }
    /**
     * Binds the spirometer layout by searching the whole activity, which works because loadVital
     * has already attached the view. It binds both charts, three legend rows, ll_table for the
     * per-reading items and AddRecord.
     */
    private void setSpirometerView(View view) {
        graph = (GraphView)findViewById(R.id.grapfinal);
        graph1 = (GraphView)findViewById(R.id.grapfinal1);
        graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        graph1.getGridLabelRenderer().setHorizontalLabelsVisible(false);
        graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
        graph1.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
        ll_table =(LinearLayout)findViewById(R.id.ll_table);
        grphtext = (TextView)findViewById(R.id.grphtext);
        grphtext1 = (TextView)findViewById(R.id.grphtext1);
        grphtext2 = (TextView)findViewById(R.id.grphtext2);
        grphtextColor =(LinearLayout)findViewById(R.id.grphtextColor);
        grphtextColor1 =(LinearLayout)findViewById(R.id.grphtextColor1);
        grphtextColor2 =(LinearLayout)findViewById(R.id.grphtextColor2);
        grphtextMain = (LinearLayout)findViewById(R.id.grphtextMain);
        grphtextMain1 = (LinearLayout)findViewById(R.id.grphtextMain1);
        grphtextMain2 = (LinearLayout)findViewById(R.id.grphtextMain2);
        grphtextMain.setVisibility(View.GONE);
        grphtextMain1.setVisibility(View.GONE);
        grphtextMain2.setVisibility(View.GONE);

        layoutTableOne = (LinearLayout)findViewById(R.id.layoutTableOne);
        AddRecord = (LinearLayout)findViewById(R.id.AddRecord);
    }

    /**
     * Subscribes to spirometer readings for the patient id and hands a non-null list to
     * getSpirometer; null or an exception only dismisses the dialog.
     */
    public void getUserSpirometer() {
        mSpirometerViewModel = ViewModelProviders.of(GraphTableView.this).get(SpirometerViewModel.class);
        mSpirometerViewModel.init(userId);
        mSpirometerViewModel.getUserSpirometerVitels().observe(GraphTableView.this, new Observer<List<SpirometerModel>>() {
            @Override
            public void onChanged(@Nullable List<SpirometerModel> response) {

                try {


                    if (response != null) {

                        getSpirometer(response);
                    } else {

                        if (progressDialog != null &&  progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                } catch (Exception e) {
                    if (progressDialog != null &&  progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Log.e("ExceptionSpirometer",e.getMessage());
                }
            }
        });
    }

    /**
     * Plots FVC and FEV1 on graph and PEF on graph1, both pinned to 0 through 8, then lists the
     * readings as inflated spirometer items. The copy is plotted in delivery order and reversed
     * only afterwards, so the items appear in the opposite order from the points.
     */
    public void getSpirometer(List<SpirometerModel> responses) {


        ArrayList<SpirometerModel>spirometerList = new ArrayList<>();
        spirometerList.addAll(responses);

        int i = 0;
        Log.e("getSpirometer", spirometerList.size() + "");

        try {
            graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
            graph1.getGridLabelRenderer().setHorizontalLabelsVisible(false);
            graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
            graph1.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);

            if (spirometerList.size() > 0) {


                int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                        getResources().getDisplayMetrics());
                LineGraphSeries<DataPoint> pointsGraphSeries = new LineGraphSeries<>();
                pointsGraphSeries.setTitle("FVC");
                pointsGraphSeries.setColor(Color.parseColor("#00BFFF"));
                pointsGraphSeries.setThickness(2);
                pointsGraphSeries.setDataPointsRadius(5);
                // Each series starts with its first delivered reading repeated at x 0; the values
                // arrive as strings and are parsed here.
                pointsGraphSeries.appendData(new DataPoint(0, Double.parseDouble(spirometerList.get(0).get_userfvc())), true, 100);

                LineGraphSeries<DataPoint> pointsGraphSeries1 = new LineGraphSeries<>();
                pointsGraphSeries1.setTitle("PEF");
                pointsGraphSeries1.setColor(Color.parseColor("#00BFFF"));
                pointsGraphSeries.setThickness(2);
                pointsGraphSeries.setDataPointsRadius(5);
                pointsGraphSeries1.appendData(new DataPoint(0, Double.parseDouble(spirometerList.get(0).get_userpef())), true, 100);

                LineGraphSeries<DataPoint> pointsGraphSeries2 = new LineGraphSeries<>();
                pointsGraphSeries2.setTitle("FEV1");
                pointsGraphSeries2.setColor(Color.parseColor("#96BFD2"));
                // responses and spirometerList share the same first element at this point, since
                // the copy is not reversed until after plotting.
                pointsGraphSeries2.appendData(new DataPoint(0, Double.parseDouble(responses.get(0).get_userfev1())), true, 100);
                TableRow.LayoutParams paramInv = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                        TableRow.LayoutParams.WRAP_CONTENT,
                        1f);
                String fvc;
                String pef;
                String fev;
                i = 0;
                while (i < spirometerList.size()) {
                    fvc = spirometerList.get(i).get_userfvc();
                    pef = spirometerList.get(i).get_userpef();
                    fev = spirometerList.get(i).get_userfev1();

                    Double y = Double.parseDouble(fvc);
                    Double y1 = Double.parseDouble(pef);
                    Double y2 = Double.parseDouble(fev);
                    pointsGraphSeries.appendData(new DataPoint(i + 1, y), true, 100);
                    pointsGraphSeries1.appendData(new DataPoint(i + 1, y1), true, 100);
                    pointsGraphSeries2.appendData(new DataPoint(i + 1, y2), true, 100);
                    i++;

                }
                String date;
                Collections.reverse(spirometerList);
                for (int outerIndex = 0; outerIndex < spirometerList.size(); outerIndex++) {


                    fvc = spirometerList.get(outerIndex).get_userfvc();
                    pef = spirometerList.get(outerIndex).get_userpef();
                    fev = spirometerList.get(outerIndex).get_userfev1();
                    date = spirometerList.get(outerIndex).get_date();

                    // Each item is inflated against ll_table for its layout params, added, then
                    // filled by setItemView.
                    View itemView = getLayoutInflater().inflate(R.layout.spirometer_item, ll_table,
                            false);

                    ll_table.addView(itemView);
                    setItemView(itemView, fvc, pef, fev, date);
                }

                graph.addSeries(pointsGraphSeries);
                graph1.addSeries(pointsGraphSeries1);
                // FEV1 shares graph with FVC, so the two lines use one 0 to 8 axis.
                graph.addSeries(pointsGraphSeries2);
                pointsGraphSeries.setDrawDataPoints(true);
                pointsGraphSeries1.setDrawDataPoints(true);
                pointsGraphSeries2.setDrawDataPoints(true);
                pointsGraphSeries.setDataPointsRadius(5);
                pointsGraphSeries1.setDataPointsRadius(5);
                pointsGraphSeries2.setDataPointsRadius(5);
                graph.getViewport().setScalable(true);
                graph1.getViewport().setScalable(true);
                graph.getViewport().setScrollable(true);
                graph1.getViewport().setScrollable(true);

                pointsGraphSeries.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        Toast.makeText(GraphTableView.this.getApplication(), "" + dataPoint, Toast.LENGTH_SHORT).show();
                    }
                });
                pointsGraphSeries1.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        Toast.makeText(GraphTableView.this.getApplication(), "" + dataPoint, Toast.LENGTH_SHORT).show();
                    }
                });
                pointsGraphSeries2.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        Toast.makeText(GraphTableView.this.getApplication(), "" + dataPoint, Toast.LENGTH_SHORT).show();
                    }
                });

                NumberFormat nf = NumberFormat.getInstance();
                nf.setMinimumFractionDigits(2);
                NumberFormat yf = NumberFormat.getInstance();
                yf.setMinimumFractionDigits(0);
                yf.setMinimumIntegerDigits(2);
                graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter(yf, nf));

                graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
                    @Override
                    public String formatLabel(double val, boolean isValueX) {
                        if (isValueX) {
                            return super.formatLabel(val, isValueX);
                        } else {
                            return super.formatLabel(val, isValueX);
                        }
                    }

                });
                graph.getViewport().setYAxisBoundsManual(true);
                graph.getViewport().setMinY(0);
                graph.getViewport().setMaxY(8);
                graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);


                graph1.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter(yf, nf));

                graph1.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
                    @Override
                    public String formatLabel(double val, boolean isValueX) {
                        if (isValueX) {
                            return super.formatLabel(val, isValueX);
                        } else {
                            return super.formatLabel(val, isValueX);
                        }
                    }

                });
                graph1.getViewport().setYAxisBoundsManual(true);
                graph1.getViewport().setMinY(0);
                graph1.getViewport().setMaxY(8);
                graph1.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                graph1.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);


            }
            if (progressDialog != null &&  progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }catch (Exception e) {
            if (progressDialog != null &&  progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Log.e("getSpirometer excp", e.toString());
        }
    }

    /**
     * Opens a progress dialog, binds the stethoscopy list and its adapter, wires the add button to
     * the stethoscopy entry screen and registers this activity for swipe refresh.
     * userStethoscopyList starts empty here, so paging restarts at offset 0 on each visit to the
     * tab.
     */
    private void setstethoscopyView(View view) {
        startProgress();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The refresh layout is found through the activity, which needs the view to be attached to
        // mainLL already.
        chatSwipeRefresh = (SwipyRefreshLayout) findViewById(R.id.chatSwipeRefresh);
        userStethoscopyList = new ArrayList<>();
        mStethoscopyAdapter = new StethoscopyAdapter(userStethoscopyList, GraphTableView.this);
        stethoscopyAddRecord = (LinearLayout)view.findViewById(R.id.stethoscopyAddRecord);

        stethoscopyAddRecord.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
              // The entry screen is started without extras, unlike the add-record flow for the
              // other vitals.
              Intent i = new Intent(GraphTableView.this,UpdateStethoscopy.class);
                startActivity(i);
            }
        });
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(GraphTableView.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mStethoscopyAdapter);
        chatSwipeRefresh.setOnRefreshListener(this);
    }
    /**
     * Requests one page of stethoscopy groups starting at offsets and appends a non-empty page to
     * userStethoscopyList. init runs on the same activity-scoped view model for each page, and
     * each call registers another observer on its LiveData.
     */
    private void getUserStethoscopy(final int offsets)
    {
        mStethoscopyViewModel = ViewModelProviders.of(GraphTableView.this).get(StethoscopyViewModel.class);
        mStethoscopyViewModel.init(Long.parseLong(userId), offsets);
        mStethoscopyViewModel.getStethoscopy().observe(GraphTableView.this, new Observer<List<List<GetUserStethoscopyRowModel>>>()
        {
            @Override
            public void onChanged(@Nullable List<List<GetUserStethoscopyRowModel>> response)
            {
                try {


                if (response != null)
                {

                    if (response.size() > 0) {
                        // Pages are appended, so the list grows by each page's size, and that size
                        // sets the next offset.
                        userStethoscopyList.addAll(response);

                        Log.e("Response1", new Gson().toJson(response)+"   "+ String.valueOf(userStethoscopyList));
                        Log.e("Response",String.valueOf(response.size())+"  "+ String.valueOf(userStethoscopyList.size()));
                        // A new adapter is built over the same list and attached for the first page only.
                        if (offsets == 0) {
                            mStethoscopyAdapter = new StethoscopyAdapter(userStethoscopyList, GraphTableView.this);
                            recyclerView.setAdapter(mStethoscopyAdapter);
                        }
                        // Without braces, only the line right after the if below is conditional,
                        // so the dismiss calls run every time.
                        progressDialog.dismiss();
                        if(offsets != 0)
                            mStethoscopyAdapter.notifyDataSetChanged();
                            progressDialog.dismiss();
                        chatSwipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                    } else {
                        // An empty page only stops the refresh spinner and dismisses the dialog,
                        // leaving the list as it was.
                        chatSwipeRefresh.setRefreshing(false);
                        progressDialog.dismiss();
                    }
                }
                else {
                    if (progressDialog != null &&  progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                }
                } catch (Exception e) {
                    if (progressDialog != null &&  progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Log.e("ExceptionStethoscopy",e.getMessage());
                }
            }
        });
    }

    /**
     * Loads the next stethoscopy page for a swipe in either direction, using the number of groups
     * already loaded as the offset: with 10 groups loaded it requests offset 10.
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction)
    {
        chatSwipeRefresh.setVisibility(View.VISIBLE);
        int index = userStethoscopyList.size();
        Log.e("index", String.valueOf(index));
        getUserStethoscopy(index);
    }
    /**
     * Fills one spirometer item with values formatted to at most two decimals, FVC and FEV1 in L
     * and PEF in L/s, and the date and time. A value or date that does not parse throws into
     * getSpirometer's catch, since this runs inside its try.
     */
    public void setItemView(View convertView,String fvc, String pef, String fev, String date) {
        ViewHolder1 holder = new ViewHolder1();

        holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
        holder.tv_fvc = (TextView) convertView.findViewById(R.id.tv_fvc);
        holder.tv_fev1 = (TextView) convertView.findViewById(R.id.tv_fev1);
        holder.tv_pef = (TextView) convertView.findViewById(R.id.tv_pef);
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        String formmated_fvc = decimalFormat.format(Double.parseDouble(fvc));
        String formmated_pef = decimalFormat.format(Double.parseDouble(pef));
        String formmated_fev = decimalFormat.format(Double.parseDouble(fev));
        String myDate = getDate(Long.parseLong(date), "MMM dd, yyy/hh:mm a");
        String[] separatedDateTime = myDate.split("/");
        holder.tv_fvc.setText("FVC : " + formmated_fvc + " L");
        holder.tv_fev1.setText("FEV1 : " + formmated_fev + " L");

        holder.tv_pef.setText("PEF : " + formmated_pef + " L/s");
        // A newline instead of a space puts the date and the time on separate lines.
        holder.tv_date.setText(separatedDateTime[0] + "\n" + separatedDateTime[1]);

    }

    /**
     * Plain holder for the four item text views; setItemView builds a new one per item and does
     * not keep it.
     */
    public class ViewHolder1 {

        public TextView tv_date, tv_fvc, tv_pef, tv_fev1;

    }

}
