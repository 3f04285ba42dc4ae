/*
 * Lets a user fill in a coupon for one community and sends it to a remote coupon service. onCreate
 * reads the community from the launching intent and hides the form behind a loader while
 * DoctorOwnClinicAsyncTask runs. It also wires the date, time, organization and submit controls.
 * getOrganizations takes a clinic list, fills the organization chooser and reveals the form. The
 * picker callbacks store the chosen moments in shared fields, routed by the type field that each
 * click sets to start or end before opening a dialog. Submit checks the fields in a fixed order
 * and only then calls createCoupon, which rebuilds both moments and opens ViewCoupon on success.
 */
package com.nordario.doctorapp.panelmodule.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.guna.libmultispinner.MultiSelectionSpinner;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.panelmodule.async.DoctorOwnClinicAsyncTask;
import com.nordario.doctorapp.panelmodule.model.DoctorOwnClinic;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.Kalendar;
import com.kx.wcms.ws.Package.coupon.CouponService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.rotate.rotateviewlib.RotateWithoutBackground;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddCoupon extends AppCompatActivity implements MultiSelectionSpinner.OnMultipleItemsSelectedListener {

    Button btn_cancelCoupon, btn_submitCoupon;
    /**
     * Millis of calendarStart and calendarEnd, read at submit. Both calendars carry the date
     * captured in onCreate plus the picked time, so comparing them compares times only.
     */
    private long startTime;
    private long endTime;
    Calendar calendarStart;
    Calendar calendarEnd;
    EditText couponName, couponDiscount, minimumAmount, coupon_description;
    Dialog dialog;
    TextView spinnerOrg;
    private Kalendar kalendar;
    View thefooter;
    private CheckBox chkPanel, chkCoupon;
    /**
     * _startDate and _endDate stay 0 until a date is picked. Kalendar turns the picked day,
     * one-based month and year into the millis stored here.
     */
    private long communityID, userID, _startDate, _endDate;
    /**
     * Each picker click sets type to start or end, and that routes the next date or time result.
     * startTimeSet and endTimeSet hold the AM or PM marker that createCoupon needs to rebuild a
     * 24-hour time.
     */
    private String startTimeSet, endTimeSet, communityName, type = "",
            str_couponName, str_couponDiscount, str_minimumAmount, str_spinnerOrg, str_startDate, str_endDate, str_startTime, str_endTime,
            str_coupon_description;
    /**
     * The temp pair follows the item tapped in the organization dialog; only Ok copies it into the
     * committed pair used for the request.
     */
    String strUserOrganization = "", strUserOrganizationId = "", tempUserOrg = "", tempUserOrgId = "";
    TextView tv_startDate, tv_endDate, tv_startTime, tv_endTime;
    private TextView text1, text2;
    private LinearLayout ll_view;
    private RotateWithoutBackground rotateLoading;
    private Toolbar mToolbar;
    private Calendar calendar;
    /**
     * Captured once from the clock in onCreate. showDate's parameters shadow the date fields, so
     * afterwards only onTimeSet changes hour and minute.
     */
    private int year, month, day, hour, minute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_coupon);

        // A missing communityID extra yields 0. The id is passed on to the clinic task, the coupon
        // request and ViewCoupon.
        communityID = getIntent().getLongExtra("communityID", 0);
        communityName = getIntent().getStringExtra("communityName");

        thefooter = findViewById(R.id.footer);
        thefooter.setVisibility(View.GONE);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Coupon");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        text1 = (TextView) findViewById(R.id.tv_text1);
        text2 = (TextView) findViewById(R.id.tv_text2);

        chkPanel = (CheckBox) findViewById(R.id.chkPanel);
        chkCoupon = (CheckBox) findViewById(R.id.chkCoupon);

        text1.setVisibility(View.GONE);
        chkPanel.setVisibility(View.GONE);
        chkCoupon.setVisibility(View.GONE);

        text2.setText("Enter Coupon Details");
        text2.setGravity(Gravity.CENTER);

        ll_view = (LinearLayout) findViewById(R.id.ll_view);
        rotateLoading = (RotateWithoutBackground) findViewById(R.id.rotateloading);

        // The form stays hidden and the loader spins until getOrganizations, or an outcome of
        // createCoupon, shows the form again.
        ll_view.setVisibility(View.GONE);
        rotateLoading.start();

        kalendar = new Kalendar();
        // The stored user id is a string. If the userId preference is absent, parsing the empty
        // default throws NumberFormatException here, outside any try.
        userID = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("userId", ""));

        DoctorOwnClinicAsyncTask async = new DoctorOwnClinicAsyncTask(AddCoupon.this, userID, false, communityID);
        // Runs on the thread pool executor, so this load can proceed alongside other AsyncTasks
        // instead of queuing on the serial default.
        async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        calendarStart = new GregorianCalendar();
        calendarEnd = new GregorianCalendar();

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);


        tv_startDate = (TextView) findViewById(R.id.tv_startDate);
        tv_endDate = (TextView) findViewById(R.id.tv_endDate);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        btn_cancelCoupon = (Button) findViewById(R.id.btn_cancelCoupon);
        btn_submitCoupon = (Button) findViewById(R.id.btn_submitCoupon);
        spinnerOrg = (TextView) findViewById(R.id.spinnerOrg);
        couponName = (EditText) findViewById(R.id.couponName);
        couponDiscount = (EditText) findViewById(R.id.couponDiscount);
        minimumAmount = (EditText) findViewById(R.id.minimumAmount);
        coupon_description = (EditText) findViewById(R.id.coupon_description);

        tv_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "start";
                // Both date fields share dialog id 999. The Activity builds that dialog once
                // through onCreateDialog and reuses it, so type alone decides whether the result
                // lands in start or end.
                showDialog(999);
            }
        });

        tv_endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "end";
                showDialog(999);
            }
        });

        tv_startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "start";
                // Time dialog id 888 is shared the same way; it first opens at the hour and minute
                // captured in onCreate.
                showDialog(888);
            }
        });

        tv_endTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "end";
                showDialog(888);
            }
        });

        btn_cancelCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_submitCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                str_couponName = couponName.getText().toString();
                str_couponDiscount = couponDiscount.getText().toString();
                str_minimumAmount = minimumAmount.getText().toString();
                str_spinnerOrg = spinnerOrg.getText().toString();
                str_startDate = tv_startDate.getText().toString();
                str_endDate = tv_endDate.getText().toString();
                str_startTime = tv_startTime.getText().toString();
                str_endTime = tv_endTime.getText().toString();
                // Read the millis at click time so the time comparison below sees the last picked
                // times.
                startTime = calendarStart.getTimeInMillis();
                endTime = calendarEnd.getTimeInMillis();
                str_coupon_description = coupon_description.getText().toString();

                // Checks run in this order and stop at the first failure, showing one Snackbar.
                // createCoupon is called only when every check passes.
                if (str_couponName.trim().isEmpty()) {
                    Snackbar.make(v, "Please enter a valid coupon name", Snackbar.LENGTH_SHORT).show();
                    couponName.requestFocus();
                } else if (str_couponDiscount.trim().isEmpty() || str_couponDiscount.equalsIgnoreCase("0") || str_couponDiscount.equalsIgnoreCase("00")) {
                    // Only an empty entry or the exact strings 0 and 00 are refused here; any
                    // other text reaches parseDouble in createCoupon.
                    Snackbar.make(v, "Please enter a discount value", Snackbar.LENGTH_SHORT).show();
                    couponDiscount.requestFocus();
                } else if (str_minimumAmount.trim().isEmpty() || str_minimumAmount.equalsIgnoreCase("0") || str_minimumAmount.equalsIgnoreCase("00") ||
                        str_minimumAmount.equalsIgnoreCase("000") || str_minimumAmount.equalsIgnoreCase("0000")) {
                    // Refuses empty text or the exact strings 0 to 0000; other text is parsed
                    // later in createCoupon.
                    Snackbar.make(v, "Please enter minimum amount", Snackbar.LENGTH_SHORT).show();
                    minimumAmount.requestFocus();
                } else if (str_spinnerOrg.trim().isEmpty()) {
                    Snackbar.make(v, "Please select organization", Snackbar.LENGTH_SHORT).show();
                } else if (str_startDate.trim().isEmpty()) {
                    Snackbar.make(v, "Please select coupon start date", Snackbar.LENGTH_SHORT).show();
                } else if (str_endDate.trim().isEmpty()) {
                    Snackbar.make(v, "Please select coupon end date", Snackbar.LENGTH_SHORT).show();
                } else if (_startDate > _endDate) {
                    Snackbar.make(v, "Please select Correct start and end date", Snackbar.LENGTH_SHORT).show();
                    coupon_description.requestFocus();
                } else if (str_startTime.trim().isEmpty()) {
                    Snackbar.make(v, "Please select coupon start time", Snackbar.LENGTH_SHORT).show();
                } else if (str_endTime.trim().isEmpty()) {
                    Snackbar.make(v, "Please select coupon end time", Snackbar.LENGTH_SHORT).show();
                } else if (_startDate == _endDate && (startTime >= endTime)) {
                    // Times matter only on the same day. For 10/3 to 10/3, a start of 14:30 and an
                    // end of 09:00 give startTime greater than endTime and are refused, while 10/3
                    // to 11/3 passes with any times.
                    Snackbar.make(v, "Please select correct start and end time", Snackbar.LENGTH_SHORT).show();
                } else if (str_coupon_description.trim().isEmpty()) {
                    Snackbar.make(v, "Please enter coupon description", Snackbar.LENGTH_SHORT).show();
                    coupon_description.requestFocus();
                } else {
                    createCoupon();
                }
            }
        });
    }

    private void createCoupon() {
        // Hide the form and spin while the request runs; each outcome below shows the form again.
        ll_view.setVisibility(View.GONE);
        if (rotateLoading != null) {
            rotateLoading.start();
            rotateLoading.setVisibility(View.VISIBLE);
        }
        // With a callback set on the session, the service call below runs asynchronously and
        // reports its outcome here rather than returning it.
        JSONObjectAsyncTaskCallback callback = new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Toast.makeText(AddCoupon.this, "coupon created successfully", Toast.LENGTH_LONG).show();
                // ViewCoupon gets the community id as a String under communityId, unlike the long
                // communityID extra this screen reads.
                Intent intent = new Intent(AddCoupon.this, ViewCoupon.class);
                intent.putExtra("communityId", String.valueOf(communityID));
                intent.putExtra("communityName", communityName);
                startActivity(intent);
                AddCoupon.this.finish();
                ll_view.setVisibility(View.VISIBLE);
                if (rotateLoading != null) {
                    rotateLoading.stop(rotateLoading);
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Log.e("Exception", exception.toString());
                ll_view.setVisibility(View.VISIBLE);
                if (rotateLoading != null) {
                    rotateLoading.stop(rotateLoading);
                }
                // A duplicate name is recognised only when the message equals this exact class
                // name, ignoring case; any other message gets the generic toast.
                if ("com.nordario.wcms.ws.Package.CouponNameException".equalsIgnoreCase(exception.getMessage()))
                    Toast.makeText(AddCoupon.this, "You can not create coupon with same name", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(AddCoupon.this, "Something went wrong", Toast.LENGTH_LONG).show();
                // matches treats true as a whole-string pattern, so the raw message is shown only
                // when the preference is exactly true; otherwise the stack trace is printed.
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                    Toast.makeText(JiyoApplication.getContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    exception.printStackTrace();
                }
            }
        };

        Session session = SettingsUtil.getSession();
        session.setCallback(callback);
        CouponService couponService = new CouponService(session);

        try {
            // The service takes the user ids as a JSON array that holds just the current user.
            long[] users = {userID};
            JSONArray userList = new JSONArray(users);

            // Rebuild the start/end moments from the picked date and the 12-hour time with its AM/PM marker
            Calendar startTimeCalendat = Calendar.getInstance();
            // A PM marker adds 12 to Kalendar's hour. The minus one matches Calendar's zero-based
            // months, since showDate gives Kalendar a one-based month. Seconds and milliseconds
            // keep their current clock values, because this five-argument set does not touch them.
            if (startTimeSet.equalsIgnoreCase("AM")) {
                startTimeCalendat.set(kalendar.getYear(_startDate), kalendar.getMonth(_startDate) - 1, kalendar.getDay(_startDate), kalendar.getHour(startTime), kalendar.getMinuts(startTime));
            } else if (startTimeSet.equalsIgnoreCase("PM")) {
                startTimeCalendat.set(kalendar.getYear(_startDate), kalendar.getMonth(_startDate) - 1, kalendar.getDay(_startDate), (kalendar.getHour(startTime) + 12), kalendar.getMinuts(startTime));
            }
            long couponStartDate = startTimeCalendat.getTimeInMillis();

            Calendar endTimeCalendar = Calendar.getInstance();
            if (endTimeSet.equalsIgnoreCase("AM")) {
                endTimeCalendar.set(kalendar.getYear(_endDate), kalendar.getMonth(_endDate) - 1, kalendar.getDay(_endDate), kalendar.getHour(endTime), kalendar.getMinuts(endTime));
            } else if (endTimeSet.equalsIgnoreCase("PM")) {
                endTimeCalendar.set(kalendar.getYear(_endDate), kalendar.getMonth(_endDate) - 1, kalendar.getDay(_endDate), (kalendar.getHour(endTime) + 12), kalendar.getMinuts(endTime));
            }
            long couponEndDate = endTimeCalendar.getTimeInMillis();

            Log.e("dataaa", userList + " " + strUserOrganizationId + " " + str_couponName + " " + str_coupon_description + " " + Double.parseDouble(str_minimumAmount) + " " +
                    Double.parseDouble(str_couponDiscount) + " " + couponStartDate + " " + couponEndDate + " " + communityID);

            // The organization id comes from the confirmed dialog selection. A parse failure here
            // or in the two amounts lands in the catch below, which restores the form.
            couponService.addCouponForCommunities(userList, Long.parseLong(strUserOrganizationId), str_couponName, str_coupon_description,
                    Double.parseDouble(str_minimumAmount), Double.parseDouble(str_couponDiscount), couponStartDate, couponEndDate, communityID);
        } catch (Exception e) {
            ll_view.setVisibility(View.VISIBLE);
            if (rotateLoading != null) {
                rotateLoading.stop(rotateLoading);
            }
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids 999 and 888 map to the two picker dialogs; any other id gets null.
        if (id == 999) {
            return new DatePickerDialog(this, myDateListener, year, month, day);
        }
        if (id == 888) {
            // false selects the 12-hour picker layout; the listener still receives an hour from 0
            // to 23.
            return new TimePickerDialog(this, timePickerListener, hour, minute, false);
        }

        return null;
    }

    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
            // DatePicker months run 0 to 11, so one is added before display and conversion:
            // picking 5 March arrives as 2 and is shown as 5/3/year.
            showDate(arg1, arg2 + 1, arg3);
        }
    };

    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        @Override
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            hour = selectedHour;
            minute = selectedMinute;

            updateTime(hour, minute);
        }
    };

    private void showDate(int year, int month, int day) {

        // Only the side named by type is updated; while type is still empty, neither side is.
        if (type.equalsIgnoreCase("start")) {
            _startDate = kalendar.getTimeInMillseconds(day, month, year);
            Log.e("Start Date", "" + _startDate);
            tv_startDate.setText(new StringBuilder().append(day)
                    .append("/").append(month).append("/").append(year));
        }

        if (type.equalsIgnoreCase("end")) {
            _endDate = kalendar.getTimeInMillseconds(day, month, year);
            Log.e("End Date", "" + _endDate);
            tv_endDate.setText(new StringBuilder().append(day)
                    .append("/").append(month).append("/").append(year));
        }
    }

    private void updateTime(int hours, int mins) {

        String timeSet = "";
        String minutes = "";

        // Minutes are zero-padded for display, so 5 becomes 05, and parsed back to an int for the
        // calendar.
        if (mins < 10)
            minutes = "0" + mins;
        else
            minutes = String.valueOf(mins);

        // year, month and day here are the fields captured in onCreate, not the picked date. These
        // calendars therefore carry today's date with the picked time, and seconds are set to
        // zero.
        if (type.equalsIgnoreCase("start"))
            calendarStart.set(year, month, day, hours, Integer.parseInt(minutes), 00);
        if (type.equalsIgnoreCase("end"))
            calendarEnd.set(year, month, day, hours, Integer.parseInt(minutes), 00);

        // Runs after the calendars are set, because it rewrites hours into 12-hour form. 0 becomes
        // 12 AM, 12 stays 12 PM, 13 becomes 1 PM and 9 stays 9 AM, so 13 and 5 display as 1:05 PM.
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12)
            timeSet = "PM";
        else
            timeSet = "AM";

        String aTime = new StringBuilder().append(hours).append(':')
                .append(minutes).append(" ").append(timeSet).toString();

        if (type.equalsIgnoreCase("start")) {
            // createCoupon rebuilds the 24-hour hour from this marker and from Kalendar's reading
            // of startTime.
            startTimeSet = timeSet;
            tv_startTime.setText(aTime);
        }
        if (type.equalsIgnoreCase("end")) {
            endTimeSet = timeSet;
            tv_endTime.setText(aTime);
        }
    }

    @Override
    public void selectedIndices(List<Integer> indices) {

    }

    @Override
    public void selectedStrings(List<String> strings) {
    }

    @Override
    public void onBackPressed() {
        // The toolbar up arrow also routes here, so both paths reopen ViewCoupon for the same
        // community after the default back handling.
        super.onBackPressed();

        Intent intent = new Intent(this, ViewCoupon.class);
        intent.putExtra("communityId", String.valueOf(communityID));
        intent.putExtra("communityName", communityName);
        startActivity(intent);
        finish();
    }

    public void getOrganizations(final ArrayList<DoctorOwnClinic> clinicArrayList) {
        try {
            Log.e("clinic list", "" + clinicArrayList.size());
            // Names and ids go into parallel arrays with matching indices, so dialog position i
            // maps to clinicsId[i].
            final String clinics[] = new String[clinicArrayList.size()];
            final String clinicsId[] = new String[clinicArrayList.size()];
            for (int i = 0; i < clinicArrayList.size(); i++) {
                Log.e("clinicName", clinicArrayList.get(i).get_name());
                Log.e("clinicID", clinicArrayList.get(i).get_orgId());
                clinics[i] = clinicArrayList.get(i).get_name();
                clinicsId[i] = clinicArrayList.get(i).get_orgId();
            }
            // Starts with the committed name, which stays empty until an organization is
            // confirmed; the submit check treats empty as unselected.
            spinnerOrg.setText(strUserOrganization);

            spinnerOrg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e(" inside", "hellooo");
                    Log.e(" inside", strUserOrganization);
                    // Preselect the committed organization by case-insensitive name. The last
                    // match wins, and -1 leaves no item checked.
                    int index = -1;
                    for (int i = 0; i < clinicArrayList.size(); i++) {
                        if (strUserOrganization.equalsIgnoreCase(clinicArrayList.get(i).get_name()))
                            index = i;
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddCoupon.this);
                    builder.setTitle("Select Organization");
                    builder.setSingleChoiceItems(clinics, index, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Log.e("String data", clinics[i]);
                            Log.e("String data", clinicsId[i]);
                            // Tapping only records a candidate; nothing is committed until Ok.
                            tempUserOrg = clinics[i];
                            tempUserOrgId = clinicsId[i];

                        }
                    }).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Ok copies whatever the temp pair holds. That may be a pick from an
                            // earlier opening, or empty if no item was ever tapped.
                            strUserOrganization = tempUserOrg;
                            strUserOrganizationId = tempUserOrgId;
                            spinnerOrg.setText(strUserOrganization);
                        }
                    }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {

                        }
                    });
                    dialog = builder.create();
                    dialog.show();
                }
            });

            // Reveal the form once the chooser is wired.
            ll_view.setVisibility(View.VISIBLE);
            if (rotateLoading != null) {
                rotateLoading.stop(rotateLoading);
            }
        } catch (Exception e) {
            // Any failure, such as a null list, still reveals the form so the screen is not left
            // on the loader.
            ll_view.setVisibility(View.VISIBLE);
            if (rotateLoading != null) {
                rotateLoading.stop(rotateLoading);
            }
            Log.e("Exception", e.toString());
        }
    }
}
