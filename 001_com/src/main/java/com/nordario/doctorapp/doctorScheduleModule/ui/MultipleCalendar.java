/*
 * Lets a doctor pick days off on a multi-select month calendar and forwards them to the time-entry
 * screen. onCreate sets the calendar's range from today forward by the maxEventOffCal preference,
 * restores dates and time slots passed in by the caller, and starts the organisation list task.
 * When getOrgList receives organisations, it makes the organisation label open a single-choice
 * dialog. A pick stores orgId and calls getUserEventOffsOrganization, whose successful reply goes
 * to getCalenderOffDates to highlight that organisation's off days. The button then sends the
 * chosen dates as epoch milliseconds, plus calId, to TimeDayActivity, while
 * rotatingProgressBarStop shows or hides the spinner around these steps.
 */
package com.nordario.doctorapp.doctorScheduleModule.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.doctorScheduleModule.ApiInterface;
import com.nordario.doctorapp.doctorScheduleModule.async.OrgList_asyncTask;
import com.nordario.doctorapp.doctorScheduleModule.model.GetUserEventOffsOrganizationModel;
import com.nordario.doctorapp.doctorScheduleModule.model.Org_Model;
import com.nordario.doctorapp.doctorScheduleModule.model.TimeModel;
import com.nordario.network.ApiClient;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.CustomOnClick;
import com.kx.commanlibraby.Kalendar;
import com.squareup.timessquare.CalendarPickerView;
import com.victor.loading.rotate.RotateLoading;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * calId is public static, so it is one shared slot across all instances, overwritten by each
 * onCreate that reads the CalId extra.
 */
public class MultipleCalendar extends AppCompatActivity {
    private CalendarPickerView calendarPickerView;
    Toolbar toolbar;
    Kalendar kalendar;
    Button timePickerStart;
    public static String calId;
    static JSONArray selectedOrgIds;
    ArrayList<Date> filelist;
    Date dateObj;
    /**
     * Filled only on the button tap, with epoch milliseconds, and passed on as a Serializable
     * extra.
     */
    List<Long> selectDateModels;

    String mnth;
    int _month;
    /**
     * maxEventOffCal sets the calendar's end at maxEventOffCal - 1 months from today.
     */
    int strDay, strYear, strMonth, hourOfDay, minute, maxEventOffCal;
    /**
     * Shared by the static helpers below; onCreate creates it, so the helpers need onCreate to
     * have run first.
     */
    static ProgressDialog progress;
    ArrayList<TimeModel> arraylist;
    ArrayList<String> timingStartArryList, timingEndArryList;
    long userId;
    RotateLoading rotateLoading;
    TextView textOrg;
    Dialog dialog;
    AlertDialog.Builder builder;
    /**
     * Off dates from the last organisation reply, passed to the calendar as highlights.
     */
    private ArrayList<Date> eventListsDate;
    String orgType = "", orgId = "";
    /**
     * Index of the checked row in the organisation dialog; -1 means no row is checked, which
     * setSingleChoiceItems accepts.
     */
    int position0rg = -1;

    /**
     * Configures the shared dialog as an indeterminate spinner and shows it; any exception is
     * logged and followed by a dismiss attempt.
     */
    static void progressStart() {

        try {
            progress.setMessage("Waiting...");
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.show();
        } catch (Exception e) {
            Log.e("Exc", e.toString());
            progressStop();
        }
    }

    static void progressStop() {
        progress.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_calendar);
        // Stored as a string preference that defaults to "2"; Integer.parseInt throws
        // NumberFormatException on a non-numeric value, and nothing here catches it, so onCreate
        // would fail.
        maxEventOffCal = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("maxEventOffCal", "2"));
        Log.e("maxEventOffCal",""+String.valueOf(maxEventOffCal));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Schedule Off");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(R.anim.slide_out_up, R.anim.slide_in_up);
                onBackPressed();
            }
        });
        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        rotateLoading.setVisibility(View.GONE);
        textOrg = (TextView) findViewById(R.id.textOrg);
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // waiting in the serial queue.
        OrgList_asyncTask orgList_asyncTask = new OrgList_asyncTask(MultipleCalendar.this);
        orgList_asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        progress = new ProgressDialog(this);
        timePickerStart = (Button) findViewById(R.id.timePickerStart);
        timePickerStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomOnClick.postDelay(timePickerStart);
                // A new list on each tap, so dates from an earlier tap are not carried over.
                selectDateModels = new ArrayList<>();
                Log.e("Selected", "" + textOrg.getText().toString());
                // An empty label means no organisation was picked yet, since in this code only a
                // dialog pick sets the label's text.
                if (textOrg.getText().toString().equalsIgnoreCase("")) {
                    Toast.makeText(MultipleCalendar.this, "Please Select Organisation First", Toast.LENGTH_SHORT).show();
                } else {
                    if (calendarPickerView.getSelectedDates().size() == 0) {
                        Toast.makeText(getApplicationContext(), "Please Select Date", Toast.LENGTH_SHORT).show();
                    } else {
                        // Each selected Date becomes its getTime() value, e.g. a Date one second
                        // after the epoch gives 1000.
                        for (int i = 0; i < calendarPickerView.getSelectedDates().size(); i++) {
                            selectDateModels.add(calendarPickerView.getSelectedDates().get(i).getTime());
                        }
                        Intent intent = new Intent(MultipleCalendar.this, TimeDayActivity.class);
                        intent.putExtra("selectedDates", (Serializable) selectDateModels);
                        intent.putExtra("CalId", calId);
                        startActivity(intent);
                    }
                }
            }
        });
        kalendar = new Kalendar();
        Calendar nextYear = Calendar.getInstance();
        // End of the range: with the default of 2 this is one month from now; a value of 1 makes
        // start and end the same moment.
        nextYear.add(Calendar.MONTH, maxEventOffCal - 1);
        Calendar lastYear = Calendar.getInstance();
        // Adding zero months leaves the start at the current instant.
        lastYear.add(Calendar.MONTH, 0);
        calendarPickerView = (CalendarPickerView) findViewById(R.id.calendar_view);
        userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("userId", "-1"));
        try {
            // Read first so it is kept even if the lines below throw; a missing extra leaves calId
            // null.
            calId = getIntent().getStringExtra("CalId");
            // getExtras() is null when no extras were sent, and getParcelableArrayList returns
            // null without "mylist"; either way the NullPointerException lands in the catch below,
            // leaving filelist null.
            arraylist = getIntent().getExtras().getParcelableArrayList("mylist");
            timingStartArryList = new ArrayList<>();
            timingEndArryList = new ArrayList<>();
            // Earlier dates are restored only when time slots were also passed; otherwise filelist
            // stays null.
            if (arraylist.size() != 0) {
                filelist = (ArrayList<Date>) getIntent().getSerializableExtra("selectedDates");
                // filelist.get(0) throws on an empty list; the catch then skips copying the times.
                Log.e("Selected Dates", "" + filelist.toString() + "" + filelist.get(0).toString());
                // Splits each TimeModel into parallel start and end lists, so index i of both
                // lists belongs to the same slot.
                for (int i = 0; i < arraylist.size(); i++) {
                    Log.e("STart Time===", "" + arraylist.get(i).getStartTime());
                    timingStartArryList.add(arraylist.get(i).getStartTime());
                    Log.e("End Time===", "" + arraylist.get(i).getEndTime());
                    timingEndArryList.add(arraylist.get(i).getEndTime());
                }
            }
        } catch (Exception e) {
            Log.e("ListExc", " " + e.toString());
        }

        // Runs after the try block whether or not it failed; dates in filelist come back
        // pre-selected, and MULTIPLE lets the user toggle any number of days.
        calendarPickerView.init(lastYear.getTime(), nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE).withSelectedDates(filelist);
    }

    /**
     * Receives a successful reply's body from getUserEventOffsOrganization. It hides both progress
     * indicators and turns each getOffDate epoch-millisecond value into a Date (86400000 is one
     * day after the epoch). It then clears the user's current picks and old highlights before
     * highlighting the new dates. Any exception, including one from a null list, is only logged.
     */
    public void getCalenderOffDates(List<GetUserEventOffsOrganizationModel> offDateArray) {
        try {
            rotatingProgressBarStop(1);
            progressStop();
            eventListsDate = new ArrayList<>();
            for (int i = 0; i < offDateArray.size(); i++) {
                Log.d("OffDate", String.valueOf(offDateArray.get(i).getOffDate()));
                Date offDate = new Date(offDateArray.get(i).getOffDate());
                Log.e("OffDate2", " " + offDate.getTime());
                // The list is rebuilt on each response, so only the current pick's dates are held.
                eventListsDate.add(offDate);
            }
            Calendar nextYear = Calendar.getInstance();
            nextYear.add(Calendar.MONTH, (maxEventOffCal - 1));
            Calendar lastYear = Calendar.getInstance();
            lastYear.add(Calendar.MONTH, 0);
            // Dropping the current picks means the button only sends days chosen after this
            // organisation's highlights appear.
            calendarPickerView.clearChoices();
            calendarPickerView = (CalendarPickerView) findViewById(R.id.calendar_view);
            // Removing old highlights first keeps only this organisation's off days marked.
            calendarPickerView.clearHighlightedDates();
            calendarPickerView.highlightDates(eventListsDate);
        } catch (Exception e) {
            Log.e("Exc", e.toString());
        }
    }

    /**
     * Starts the spinner (state 0) and requests off days for the picked organisation and calendar;
     * orgId is "-1" after choosing All. Long.parseLong throws NumberFormatException at once if
     * orgId or calId is null or not numeric, before any call is queued.
     */
    public void getUserEventOffsOrganization() {
        rotatingProgressBarStop(0);
        ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<List<GetUserEventOffsOrganizationModel>> listCall = apiInterface.getUserEventOffsOrganization(Long.parseLong(orgId), Long.parseLong(calId));
        listCall.enqueue(new Callback<List<GetUserEventOffsOrganizationModel>>() {
            @Override
            public void onResponse(Call<List<GetUserEventOffsOrganizationModel>> call, Response<List<GetUserEventOffsOrganizationModel>> response) {
                // Only 2xx replies are handled; other codes and failures leave the highlights as
                // they were.
                if (response.isSuccessful()) {
                    getCalenderOffDates(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<GetUserEventOffsOrganizationModel>> call, Throwable t) {
                Log.e("Failure", t.getMessage());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Wires the label's click to a dialog built fresh from this list on each tap, so it shows the
     * last pick as checked. Stops the spinner with state 1 when wiring succeeds, or state 2 when
     * it throws.
     */
    public void getOrgList(final ArrayList<Org_Model> orgList) {
        try {
            textOrg.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View view) {
                               // name has one more slot than orgIds because "All" fills name[0];
                               // for two organisations name has 3 entries and orgIds has 2.
                               String name[] = new String[orgList.size() + 1];
                               String[] orgIds = new String[orgList.size()];
                               int c = 0;
                               name[c] = "All";
                               c++;
                               for (int i = 0; i < orgList.size(); i++) {
                                   name[c] = AppUtils.upperCase(orgList.get(i).get_org_name());
                                   orgIds[i] = AppUtils.upperCase(orgList.get(i).get_org_id());
                                   c++;
                                   // orgType holds the dialog label, which went through
                                   // AppUtils.upperCase; the compare ignores case, so it can still
                                   // match the raw org name.
                                   if (orgType.equalsIgnoreCase(orgList.get(i).get_org_name())) {
                                       // "All" takes the first slot, so organisation i sits at i + 1
                                       position0rg = i + 1;
                                   }
                               }
                               builder = new AlertDialog.Builder(MultipleCalendar.this);
                               builder.setTitle("Select Clinic / Hospital");
                               // position0rg checks the previous pick when the dialog reopens; it
                               // stays -1 until an organisation is matched.
                               builder.setSingleChoiceItems(name, position0rg, new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialogInterface, int pos) {

                                       // pos counts "All" as 0, so ids are read at pos - 1: with
                                       // orgs [A, B], pos 2 gives orgIds[1], B's id.
                                       orgType = name[pos];
                                       selectedOrgIds = new JSONArray();
                                       if (name[pos].equalsIgnoreCase("all")) {
                                           for (int p = 0; p < orgIds.length; p++) {
                                               selectedOrgIds.put(orgIds[p]);
                                           }
                                           // Set after the loop, so it holds even with an empty
                                           // organisation list.
                                           orgId = "-1";
                                       } else {
                                           selectedOrgIds.put(orgIds[pos - 1]);
                                           orgId = orgIds[pos - 1];
                                       }
                                       textOrg.setText(orgType);
                                       // dialog is the field set on this tap, so dismiss closes
                                       // the one just shown.
                                       dialog.dismiss();
                                       // Every pick, including All, fetches and highlights off
                                       // days right away.
                                       getUserEventOffsOrganization();
                                   }
                               });
                               dialog = builder.create();
                               dialog.show();
                               // The layout is set after show(), and the window then sizes to its
                               // content.
                               dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                           }
                       }
            );
            rotatingProgressBarStop(1);
        } catch (Exception e) {
            Log.e("SlotActivity", e.toString());
            rotatingProgressBarStop(2);
        }
    }

    /**
     * State 0 shows and starts the spinner; 1 and 2 both hide and stop it, but only if it is
     * running; any other value does nothing. Every branch skips a null spinner.
     */
    public void rotatingProgressBarStop(int state) {
        if (state == 0) {
            if (rotateLoading != null) {
                rotateLoading.setVisibility(View.VISIBLE);
                rotateLoading.start();
            }
        } else if (state == 1) {
            if (rotateLoading != null && rotateLoading.isStart()) {
                rotateLoading.setVisibility(View.GONE);
                rotateLoading.stop();
            }
        } else if (state == 2) {
            if (rotateLoading != null && rotateLoading.isStart()) {
                rotateLoading.setVisibility(View.GONE);
                rotateLoading.stop();
            }
        }
    }
}
