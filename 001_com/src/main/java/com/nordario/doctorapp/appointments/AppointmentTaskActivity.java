/*
 * Shows a doctor's appointments in five tabbed list fragments (all, pending, completed, no-show,
 * cancelled) and lets the user narrow them by a day strip, a sort choice and a filter choice.
 * onCreate reads the launching Intent's extras into static fields, builds the five-day strip with
 * setCalander, then creates the pager and its fragments. The chosen range (currenTDate,
 * nextTDate), sortValue and filterValue live in public static fields, and after every change the
 * activity calls getNotify on five callbacks that must already be registered through the
 * set...Component methods. onBackPressed restores the shared statics to their defaults before
 * finishing.
 */
package com.nordario.doctorapp.appointments;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nordario.common.androidapp.InternetConnectivityBroadcastReceiver;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.HomeActivity;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.doctorAppointmentModule.ui.AllTaskFragment;
import com.nordario.doctorapp.doctorAppointmentModule.ui.AppointmentCalendarDialog;
import com.nordario.doctorapp.doctorAppointmentModule.ui.CancelTaskFragment;
import com.nordario.doctorapp.doctorAppointmentModule.ui.CompletedTaskFragment;
import com.nordario.doctorapp.doctorAppointmentModule.ui.NoShowTaskFragment;
import com.nordario.doctorapp.doctorAppointmentModule.ui.PendingTaskFragment;
import com.nordario.pushnotification.MarkReadNotificationAsync;
import com.kx.commanlibraby.Kalendar;
import com.kx.commanlibraby.MyFooter;
import com.rotate.rotateviewlib.RotateWithoutBackground;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Activity hosting the appointment tabs; it is registered as the material picker's
 * OnDateSetListener, while the day range is chosen through the strip below or through
 * AppointmentCalendarDialog.
 */
public class AppointmentTaskActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener{
    private Toolbar toolbar;
    private ViewPager viewPager;
    String adminuser;
    /**
     * Static, so code outside this instance can reach the spinner as
     * AppointmentTaskActivity.rotateLoading; it always points at the view from the most recent
     * onCreate.
     */
    public static RotateWithoutBackground rotateLoading;
    /**
     * Indexes into grpSortName and grpFilterName; -1 is passed as the checked item to
     * setSingleChoiceItems, where it means no row is shown as checked.
     */
    public static int itemSelectedSort = -1, itemSelectedFilter = -1;
    /**
     * sortValue is "" for All, "slotTime" or "createTime"; filterValue is "" until a filter is
     * chosen, then "Physical", "Online", "Text" or "walkin". Being static they outlive this
     * instance until onBackPressed clears them.
     */
    public static String sortValue = "", filterValue = "";
    /**
     * Never null after onCreate; a non-empty searchPatientId hides the day strip and stops
     * onBackPressed from starting HomeActivity.
     */
    public static String searchName = "", searchPatientId = "";
    /**
     * Hidden in onCreate and handed to footerStore on every onResume.
     */
    public View thefooter;
    /**
     * Shared instance from MyFooter.getInstance, so every activity that uses it points it at its
     * own footer view when resumed.
     */
    public MyFooter footerStore = MyFooter.getInstance();
    public InternetConnectivityBroadcastReceiver internetBroadcastRcvr;
    public static TabLayout tabLayout;
    TextView tvSort, tvFilter, selectedDate;
    /**
     * Static so that the static visibleFooter can toggle footer_sort without an activity
     * reference; holds the views of the latest onCreate.
     */
    static LinearLayout footer_sort, layoutSort, layoutFilter;
    private long notificationId;
    /**
     * Day range in milliseconds, either from the Intent extras or computed by Kalendar from a
     * strip click; 0 in both means no range has been chosen yet, which makes setCalander select
     * today.
     */
    public static long currenTDate = 0, nextTDate = 0;
    TextView dayToday, dayOne, dayTwo, dayThree, dayFour;
    TextView dateToday, dateOne, dateTwo, dateThree, dateFour;

    LinearLayout linerLayoutCalOne, linerLayoutCalTwo, linerLayoutCalThree, linerLayoutCalFour, linerLayoutCalFive, linerLayoutCalMore;
    Calendar c;
    /**
     * Indexed with Calendar.DAY_OF_WEEK - 1 because DAY_OF_WEEK runs from 1 (Sunday) to 7
     * (Saturday); a Wednesday gives 4, so days[3] is "WED".
     */
    String[] days = new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};
    String strDay, strMonth, strYear;
    int _month;
    /**
     * Produces three space-separated tokens (two-digit day, abbreviated month name in the default
     * locale, four-digit year) that the code splits on whitespace and reads as parts 0, 1 and 2.
     */
    SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
    static String _currentDate;
    /**
     * Order matters: an index here becomes itemSelectedFilter, and showFilter maps 0..3 to
     * "Physical", "Online", "Text" and "walkin".
     */
    String[] grpFilterName = {"OPD", "RPD", "Text", "OPD-WalkIn"};
    /**
     * Order matters: showSort maps index 0 to "", 1 to "slotTime" and 2 to "createTime".
     */
    String[] grpSortName = {"All", "Appointment Time", "Appointment Booked Time"};

    Date dateObj;
    static String date;
    String mnth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_task_activity);
        footer_sort =  (LinearLayout) findViewById(R.id.layout_sort);
        layoutSort = (LinearLayout) findViewById(R.id.layoutSort);
        layoutFilter = (LinearLayout) findViewById(R.id.layoutFilter);
        tvSort = (TextView) findViewById(R.id.tvSort);
        tvFilter = (TextView) findViewById(R.id.tvFilter);
        //getting position
        Intent i = getIntent();
        // Defaults to the first tab; a missing or non-numeric "position" extra makes parseInt
        // throw, the catch logs it and 0 is kept.
        int position = 0;
        try {
            position = Integer.parseInt(i.getStringExtra("position"));
        }catch (Exception e) {
            Log.e("exception", e.getMessage());
        }

        // Missing extras are turned into "" so the later equalsIgnoreCase calls never run on null.
        searchName = i.getStringExtra("searchName");
        if(searchName == null)
            searchName = "";

        searchPatientId = i.getStringExtra("searchPatientId");
        if(searchPatientId == null)
            searchPatientId = "";

        //getting filter value
        String filter = i.getStringExtra("filter");
        // Only the assignment depends on this if; the loop below runs for every filter value,
        // because it sits outside any braces.
        if(filter == null || filter.isEmpty())
            filter = "";
            // Case-insensitive match against each label; a hit sets the filter label and
            // itemSelectedFilter so the filter dialog opens with that row checked, while "" or an
            // unknown value matches nothing and both keep their earlier values.
            for (int j = 0; j < grpFilterName.length; j++)
                if(grpFilterName[j].equalsIgnoreCase(filter)) {
                    tvFilter.setText(grpFilterName[j]);
                    itemSelectedFilter = j;
                }
        // "OPD", "RPD", "Text" and "OPD-WalkIn" are mapped here, matching showFilter. Any other
        // value leaves filterValue with whatever the static field already held.
        if(filter.equalsIgnoreCase("OPD"))
            filterValue = "Physical";
        else if(filter.equalsIgnoreCase("RPD"))
            filterValue = "Online";
        else if(filter.equalsIgnoreCase("Text"))
            filterValue = "Text";
        else if(filter.equalsIgnoreCase("OPD-WalkIn"))
            filterValue = "walkin";


        //getting date in milliseconds
        long utcTime = i.getLongExtra("utcTime",0);
        // A 0 from either getLongExtra means the extra was absent; then the static field keeps
        // whatever value it already held.
        long utcNextTime = i.getLongExtra("utcNextTime",0);
        String dateValue = i.getStringExtra("dateValue");
        Log.e("Intent date", String.valueOf(utcTime)+" : "+String.valueOf(utcNextTime));

        selectedDate = (TextView) findViewById(R.id.selectedDate);
        // With a start time supplied, the header shows the Intent's dateValue text and currenTDate
        // takes utcTime, so setCalander will not overwrite it with today.
        if(utcTime != 0){
            selectedDate.setText(dateValue);
            currenTDate = utcTime;
        }
        if(utcNextTime != 0)
            nextTDate = utcNextTime;

        // Defaults to 0L when absent; only a positive id triggers the read-status update at the
        // end of onCreate.
        notificationId = i.getLongExtra("notificationId", 0L);

        //button on click for sorting
        layoutSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSort();
            }
        });
        layoutFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFilter();
            }
        });
        //setting title to toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("All Appointments");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The toolbar arrow goes through onBackPressed so the same reset of static state and the
        // HomeActivity return happen as with the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        thefooter = findViewById(R.id.footer);
        // Starts hidden; onResume passes this view to footerStore and to a new connectivity
        // receiver.
        thefooter.setVisibility(View.GONE);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext());
        // Read from the default shared preferences under "userId", falling back to "" when absent.
        adminuser = sharedPreferences.getString("userId", "");

        // Set to now, but setCalander moves this same Calendar forward four days, so after
        // setCalander it no longer holds today; the click handlers build their own fresh instances
        // instead.
        c = Calendar.getInstance();
        viewOneLayout = (LinearLayout) findViewById(R.id.viewOneLayout);
        dateToday = (TextView) findViewById(R.id.dateToday);
        dateOne = (TextView) findViewById(R.id.dateOne);
        dateTwo = (TextView) findViewById(R.id.dateTwo);
        dateThree = (TextView) findViewById(R.id.dateThree);
        dateFour = (TextView) findViewById(R.id.dateFour);

        dayToday = (TextView) findViewById(R.id.dayToday);
        dayOne = (TextView) findViewById(R.id.dayOne);
        dayTwo = (TextView) findViewById(R.id.dayTow);
        dayThree = (TextView) findViewById(R.id.dayThree);
        dayFour = (TextView) findViewById(R.id.dayFour);

        linerLayoutCalOne = (LinearLayout) findViewById(R.id.linerLayoutCalOne);
        linerLayoutCalTwo = (LinearLayout) findViewById(R.id.linerLayoutCalTwo);
        linerLayoutCalThree = (LinearLayout) findViewById(R.id.linerLayoutCalThree);
        linerLayoutCalFour = (LinearLayout) findViewById(R.id.linerLayoutCalFour);
        linerLayoutCalFive = (LinearLayout) findViewById(R.id.linerLayoutCalFive);
        linerLayoutCalMore = (LinearLayout) findViewById(R.id.linerLayoutCalMore);
        date_button = (LinearLayout) findViewById(R.id.date_button);

        // The strip is only built when not searching by patient id; otherwise the strip layout is
        // hidden, no day listeners are attached and the range stays as the Intent or earlier
        // static values left it.
        if(searchPatientId.equalsIgnoreCase(""))
            setCalander();
        else
            viewOneLayout.setVisibility(View.GONE);

        rotateLoading = (RotateWithoutBackground)findViewById(R.id.rotateloading);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Runs after setCalander, so the fragments do not exist yet while setCalander and
        // setCurrentDate compute the first range.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Called after setupWithViewPager so the tab indicator follows the initial page; the index
        // follows the order fragments are added in setupViewPager.
        viewPager.setCurrentItem(position);

        //updating read status
        if(notificationId > 0)
            new MarkReadNotificationAsync(notificationId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Assigned in onCreate; viewOneLayout holds the day strip and date_button opens the calendar
     * dialog.
     */
    LinearLayout viewOneLayout, date_button;
    @Override
    protected void onResume() {
        super.onResume();
        // The store is pointed at this activity's footer before the receiver is built around it;
        // onPause unregisters and drops the receiver, so each pause and resume pair leaves at most
        // one registered.
        footerStore.setFooter(thefooter);
        internetBroadcastRcvr = new InternetConnectivityBroadcastReceiver(footerStore);
        internetBroadcastRcvr.registerListner(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(internetBroadcastRcvr != null) {
            internetBroadcastRcvr.unRegisterListner(this);
            internetBroadcastRcvr = null;
        }
    }

    /**
     * The page order here defines what the "position" extra means: 0 Appointments, 1 Pending, 2
     * Completed, 3 NoShow, 4 Cancel.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new AllTaskFragment(), "Appointments");
        adapter.addFragment(new PendingTaskFragment(), "Pending");
        adapter.addFragment(new CompletedTaskFragment(), "Completed");
        adapter.addFragment(new NoShowTaskFragment(), "NoShow");
        adapter.addFragment(new CancelTaskFragment(), "Cancel");
        viewPager.setAdapter(adapter);
        // An offscreen limit equal to the page count (5) keeps every fragment alive on either side
        // of the current page, so all of them stay attached while swiping between tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity first; HomeActivity is started only for the
        // normal listing, not for a patient-id search.
        super.onBackPressed();
        if(searchPatientId.equalsIgnoreCase("")) {
            Intent intent = new Intent(AppointmentTaskActivity.this, HomeActivity.class);
            startActivity(intent);
        }
        //making values to default
        itemSelectedSort = -1;
        itemSelectedFilter = -1;
        currenTDate = 0;
        nextTDate = 0;
        filterValue = "";
        sortValue = "";
        finish();
    }

    /**
     * Holds ready-made fragment instances and their tab titles in two lists kept at the same
     * index, so getItem returns the same instance each time instead of creating one.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Appends to both lists together, which keeps fragment i and title i paired for getItem
         * and getPageTitle.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    //buttom bar disabled when scrolling list
    public static void visibleFooter(Boolean value) {
        // true hides the sort bar at once; false shows it again only after a 2000 ms delay.
        if (value) {
            footer_sort.setVisibility(View.GONE);
        }else
        {
            // new Handler() binds to the calling thread's Looper, so this must be called from a
            // thread that has one, such as the main thread that delivers scroll callbacks.
            Handler handler = new Handler();
            try {
                // Each call with false posts another Runnable; a later hide does not cancel
                // pending ones, so a posted show still runs when its delay ends.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        footer_sort.setVisibility(View.VISIBLE);
                    }
                }, 2000);
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a scroll listener for a fragment's list that shows the sort bar at the top or bottom
     * of the list and hides it in between.
     */
    public static AbsListView.OnScrollListener onScrollListener(final ListView listView) {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view,
                                 int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Top of the list: only when the first child's top edge is at 0 is the list fully
                // scrolled up; an empty list has no child, counts as offset 0 and also schedules
                // the bar to show.
                if(firstVisibleItem == 0)
                {
                    View v =  listView.getChildAt(0);
                    int offset = (v == null) ? 0 : v.getTop();
                    if (offset == 0) {
                        visibleFooter(false);
                    }
                }else if(totalItemCount - visibleItemCount == firstVisibleItem)
                {
                    // Reached when the last items fill the view, e.g. 20 items with 8 visible and
                    // the first visible at 12 (20 - 8 = 12); a null child counts as offset 0.
                    View v =  listView.getChildAt(totalItemCount - 1);
                    int offset = (v == null) ? 0 : v.getTop();
                    if (offset == 0) {
                        visibleFooter(false);
                    }
                }
                else if(totalItemCount - visibleItemCount > firstVisibleItem)
                {
                    // Somewhere in the middle, e.g. 20 items, 8 visible, first visible at 5 (20 -
                    // 8 = 15 > 5), so the bar is hidden.
                    visibleFooter(true);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        };
    }

    /**
     * Fills the five-day strip starting at today from the field c, then attaches one click
     * listener per day cell; each listener sets currenTDate for its day and nextTDate for the day
     * after, updates the header text, and notifies all five fragments.
     */
    public void setCalander() {

        Kalendar ka = new Kalendar();

        // Today's day, month name and year go into the fields strDay, strMonth and strYear;
        // setCurrentDate and the today listener later rewrite these same fields.
        String formattedDateeNow = df.format(c.getTime());
        String[] ddate1 = formattedDateeNow.split("\\s+");
        strDay = ddate1[0];
        strMonth = ddate1[1];
        strYear = ddate1[2];

        int m = ka.getMonthNamePos(strMonth);
        int lastDayInt = Integer.parseInt(strDay);

        Log.e("LastDate", "Day  :  "+strDay+"Month :  "+_month+"  "+strMonth+"Year  :"+strYear);
        Log.e("MaximumDays", " "+getMaximumDaysInMonth(m,Integer.parseInt(strYear)));
        Log.e("DayOfWeek", " "+c.get(Calendar.DAY_OF_WEEK));
        // The today cell only gets its weekday name here, taken from c before it is advanced.
        dayToday.setText(days[c.get(Calendar.DAY_OF_WEEK) -1]);

        // Calendar.add rolls over the month and year, so one day after the last day of a month
        // gives day 01 and the next month's name in the split tokens below.
        c.add(Calendar.DAY_OF_MONTH, 1);

        String formattedDateOne = df.format(c.getTime());

        String[] dddate1 = formattedDateOne.split("\\s+");
        String strDay1 = dddate1[0];
        String strMonth1 = dddate1[1];
        String strYear1 = dddate1[2];

        // Shows the day token followed directly by the month name with no space between them.
        dateOne.setText(strDay1+strMonth1);
        Log.e("DayOfWeek", " "+c.get(Calendar.DAY_OF_WEEK));
        dayOne.setText(days[c.get(Calendar.DAY_OF_WEEK) -1]);


        c.add(Calendar.DAY_OF_MONTH, 1);
        String formattedDateTwo = df.format(c.getTime());

        String[] dddateTwo = formattedDateTwo.split("\\s+");
        String strDay2 = dddateTwo[0];
        String strMonth2 = dddateTwo[1];
        String strYear2 = dddateTwo[2];

        dateTwo.setText(strDay2 + strMonth2);
        Log.e("DayOfWeek", " "+c.get(Calendar.DAY_OF_WEEK));
        dayTwo.setText(days[c.get(Calendar.DAY_OF_WEEK) -1]);


        c.add(Calendar.DAY_OF_MONTH, 1);
        String formattedDateThree = df.format(c.getTime());

        String[] dddateThree = formattedDateThree.split("\\s+");
        String strDay3 = dddateThree[0];
        String strMonth3 = dddateThree[1];
        String strYear3 = dddateThree[2];

        dateThree.setText(strDay3+strMonth3);

        Log.e("DayOfWeek", " "+c.get(Calendar.DAY_OF_WEEK));
        dayThree.setText(days[c.get(Calendar.DAY_OF_WEEK) -1]);


        c.add(Calendar.DAY_OF_MONTH, 1);
        String formattedDateFour = df.format(c.getTime());

        String[] dddateFour = formattedDateFour.split("\\s+");
        String strDay4 = dddateFour[0];
        String strMonth4 = dddateFour[1];
        String strYear4 = dddateFour[2];

        dateFour.setText(strDay4 + strMonth4);
        Log.e("DayOfWeek", " "+c.get(Calendar.DAY_OF_WEEK));
        dayFour.setText(days[c.get(Calendar.DAY_OF_WEEK) -1]);

        // Both flags are evaluated with the non-short-circuit &, which gives the same result as &&
        // here; today is selected only when neither time came from the Intent or an earlier
        // choice.
        if(currenTDate == 0 & nextTDate == 0)
            setCurrentDate();

        // The today cell: highlights itself, resets the other cells, recomputes today from a fresh
        // Calendar (the field c is four days ahead by now), sets the range to today and tomorrow
        // and notifies every fragment.
        linerLayoutCalOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                linerLayoutCalOne.setBackgroundColor(getResources().getColor(R.color.mdtp_accent_color));
                dateToday.setTextColor(getResources().getColor(R.color.white));
                dateOne.setTextColor(getResources().getColor(R.color.subheading));
                dateTwo.setTextColor(getResources().getColor(R.color.subheading));
                dateThree.setTextColor(getResources().getColor(R.color.subheading));
                dateFour.setTextColor(getResources().getColor(R.color.subheading));

                linerLayoutCalTwo.setBackgroundColor(getResources().getColor(R.color.white));
                linerLayoutCalThree.setBackgroundColor(getResources().getColor(R.color.white));
                linerLayoutCalFour.setBackgroundColor(getResources().getColor(R.color.white));
                linerLayoutCalFive.setBackgroundColor(getResources().getColor(R.color.white));

                // These locals hide the fields df and c inside this handler.
                SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
                Calendar c = Calendar.getInstance();
                String formattedDate = df.format(c.getTime());



                date = df.format(c.getTime());

                try
                {
                    // Parsing the string just formatted with the same pattern recovers a Date
                    // whose getMonth is zero-based (January is 0); if the parse fails, mnth keeps
                    // its previous value.
                    dateObj = df.parse(date);
                    _month = dateObj.getMonth();
                    mnth = Integer.toString(_month);
                }
                catch (Exception ex)
                {
                    Log.e("Exception", ex.getMessage());
                }
                String[] ddate1 = date.split("\\s+");
                strDay = ddate1[0];
                strMonth = ddate1[1];
                strYear = ddate1[2];

                Log.e("TodayClickDate", "Day  :  "+strDay+"Month :  "+strMonth+"Year  :"+strYear);

                Kalendar kalendar = new Kalendar();

                // Kalendar receives the day token, the zero-based month index as a string and the
                // year token.
                currenTDate = kalendar.getTimeInMillseconds(strDay,mnth,strYear);

                Log.e("current", " "+currenTDate);
                _currentDate = String.valueOf(currenTDate);

                Log.e("DateOne---", strDay + strMonth + strYear + "--" + currenTDate);
                // Header text takes the form month name, space, day, comma, year.
                selectedDate.setText(strMonth+" "+strDay+","+strYear);

                // One day after today; its month index is taken the same way, so a click on the
                // last day of a month passes the next month's index and day 01.
                c.add(Calendar.DAY_OF_MONTH, 1);
                String formatted = df.format(c.getTime());

                String stringMonth = "";
                try
                {
                    Date b = df.parse(formatted);
                    stringMonth = Integer.toString(b.getMonth());
                }
                catch (Exception ex)
                {
                    Log.e("Exception", ex.getMessage());
                }

                String[] dddate = df.format(c.getTime()).split("\\s+");
                String strDay1 = dddate[0];
                String strYear1 = dddate[2];

                Log.e("NextClickDate", "Day  :  "+strDay1+"Month :  "+stringMonth+"Year  :"+strYear1);
                nextTDate = kalendar.getTimeInMillseconds(strDay1,stringMonth,strYear1);

                Log.e("next", " "+nextTDate);

                // Called in the order pending, completed, no-show, cancel, all; every one of the
                // five callbacks must have been registered before a cell is clicked.
                pendingFragment.getNotify();
                completedFragment.getNotify();
                noshowFragment.getNotify();
                cancelFragment.getNotify();
                allFragment.getNotify();
            }
        });

        // The second cell (today + 1): it reuses the tokens captured when the strip was built, so
        // the range stays fixed to that day even if the activity stays open past midnight.
        linerLayoutCalTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                linerLayoutCalTwo.setBackgroundColor(getResources().getColor(R.color.mdtp_accent_color));
                dateOne.setTextColor(getResources().getColor(R.color.white));
                dateToday.setTextColor(getResources().getColor(R.color.subheading));
                dateTwo.setTextColor(getResources().getColor(R.color.subheading));
                dateThree.setTextColor(getResources().getColor(R.color.subheading));
                dateFour.setTextColor(getResources().getColor(R.color.subheading));

                linerLayoutCalOne.setBackgroundColor(getResources().getColor(R.color.white));
                linerLayoutCalThree.setBackgroundColor(getResources().getColor(R.color.white));
                linerLayoutCalFour.setBackgroundColor(getResources().getColor(R.color.white));
                linerLayoutCalFive.setBackgroundColor(getResources().getColor(R.color.white));

                // Reuses the Kalendar created at the start of setCalander; here the month passed
                // to it comes from getMonthNamePos of the month name rather than from
                // Date.getMonth.
                Kalendar kalendar = ka;
                String strTwo = String.valueOf(kalendar.getMonthNamePos(strMonth1));
                currenTDate = kalendar.getTimeInMillseconds(strDay1,strTwo,strYear1);

                Log.e("DateTwo---", strDay1 + strMonth1 + strYear1 + "--" + currenTDate);
                // Stores the tokens joined without spaces, unlike the today handler, which stores
                // the "dd MMM yyyy" form.
                date = strDay1+strMonth1+strYear1;
                selectedDate.setText(strMonth1+" "+strDay1+","+strYear1);

                // A fresh Calendar moved two days ahead gives the day after this cell; the later
                // cells follow the same rule, so cell N shows today + N - 1 and ends its range at
                // today + N.
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, 2);
                Date _currentDate = c.getTime();
                String formattedDate = df.format(_currentDate);

                String stringMonth = "";
                try
                {
                    Date a = df.parse(formattedDate);
                    stringMonth = Integer.toString(a.getMonth());
                }
                catch (Exception ex)
                {
                    Log.e("Exception", ex.getMessage());
                }
                String formattedDateThree = df.format(c.getTime());
                String[] dddateThree = formattedDateThree.split("\\s+");
                String strDay2Two = dddateThree[0];
                String strYear2Two = dddateThree[2];
                Log.e("NextClickDate", "Day  :  "+strDay2Two+"Month :  "+stringMonth+"Year  :"+strYear2Two);

                nextTDate = kalendar.getTimeInMillseconds(strDay2Two,stringMonth,strYear2Two);
                Log.e("next", " "+nextTDate);

                pendingFragment.getNotify();
                completedFragment.getNotify();
                noshowFragment.getNotify();
                cancelFragment.getNotify();
                allFragment.getNotify();

            }
        });
        // The third cell (today + 2): its range ends at today + 3.
        linerLayoutCalThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                linerLayoutCalThree.setBackgroundColor(getResources().getColor(R.color.mdtp_accent_color));
                dateTwo.setTextColor(getResources().getColor(R.color.white));
                dateOne.setTextColor(getResources().getColor(R.color.subheading));
                dateToday.setTextColor(getResources().getColor(R.color.subheading));
                dateThree.setTextColor(getResources().getColor(R.color.subheading));
                dateFour.setTextColor(getResources().getColor(R.color.subheading));

                linerLayoutCalTwo.setBackgroundColor(getResources().getColor(R.color.white));
                linerLayoutCalOne.setBackgroundColor(getResources().getColor(R.color.white));
                linerLayoutCalFour.setBackgroundColor(getResources().getColor(R.color.white));
                linerLayoutCalFive.setBackgroundColor(getResources().getColor(R.color.white));

                Kalendar kalendar = ka;

                String strThree = String.valueOf(kalendar.getMonthNamePos(strMonth2));
                currenTDate = kalendar.getTimeInMillseconds(strDay2,strThree,strYear2);

                Log.e("DateThree---", strDay2 + strMonth2 + strYear2 + "--" + currenTDate);
                date = strDay2+strMonth2+strYear2;
                selectedDate.setText(strMonth2+" "+strDay2+","+strYear2);


                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, 3);

                Date _currentDate = c.getTime();
                String formattedDate = df.format(_currentDate);

                String stringMonth = "";
                try
                {
                    Date a = df.parse(formattedDate);
                    stringMonth = Integer.toString(a.getMonth());
                }
                catch (Exception ex)
                {
                    Log.e("Exception", ex.getMessage());
                }

                String formattedDateFour = df.format(c.getTime());
                String[] dddateFour = formattedDateFour.split("\\s+");
                String strDay3TofItem = dddateFour[0];
                String strYear3tofItem = dddateFour[2];

                Log.e("NextClickDate", "Day  :  "+strDay3TofItem+"Month :  "+stringMonth+"Year  :"+strYear3tofItem);

                nextTDate = kalendar.getTimeInMillseconds(strDay3TofItem,stringMonth,strYear3tofItem);
                Log.e("next", " "+nextTDate);

                pendingFragment.getNotify();
                completedFragment.getNotify();
                noshowFragment.getNotify();
                cancelFragment.getNotify();
                allFragment.getNotify();

            }
        });
        // The fourth cell (today + 3): its range ends at today + 4.
        linerLayoutCalFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                linerLayoutCalFour.setBackgroundColor(getResources().getColor(R.color.mdtp_accent_color));
                dateThree.setTextColor(getResources().getColor(R.color.white));
                dateOne.setTextColor(getResources().getColor(R.color.subheading));
                dateTwo.setTextColor(getResources().getColor(R.color.subheading));
                dateToday.setTextColor(getResources().getColor(R.color.subheading));
                dateFour.setTextColor(getResources().getColor(R.color.subheading));

                linerLayoutCalTwo.setBackgroundColor(getResources().getColor(R.color.white));
                linerLayoutCalThree.setBackgroundColor(getResources().getColor(R.color.white));
                linerLayoutCalOne.setBackgroundColor(getResources().getColor(R.color.white));
                linerLayoutCalFive.setBackgroundColor(getResources().getColor(R.color.white));

                Kalendar kalendar = ka;
                String strFour =  String.valueOf(kalendar.getMonthNamePos(strMonth3));
                currenTDate = kalendar.getTimeInMillseconds(strDay3,strFour,strYear3);

                Log.e("DateFour---", strDay3 + strMonth3 + strYear3 + "--" + currenTDate);
                date = strDay3+strMonth3+strYear3;
                selectedDate.setText(strMonth3+" "+strDay3+","+strYear3);

                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, 4);

                Date _currentDate = c.getTime();
                String formattedDate = df.format(_currentDate);
                String ymonth = "";

                try
                {
                    Date a = df.parse(formattedDate);
                    ymonth = Integer.toString(a.getMonth());
                }
                catch (Exception ex)
                {
                    Log.e("Exception", ex.getMessage());
                }

                String formatted = df.format(c.getTime());
                String[] ddate1 = formatted.split("\\s+");
                String strDay4 = ddate1[0];
                String strYear4 = ddate1[2];

                Log.e("NextClickDate", "Day  :  "+strDay4+"Month :  "+ymonth+"Year  :"+strYear4);

                nextTDate = kalendar.getTimeInMillseconds(strDay4,ymonth,strYear4);

                Log.e("next", " "+nextTDate);

                pendingFragment.getNotify();
                completedFragment.getNotify();
                noshowFragment.getNotify();
                cancelFragment.getNotify();
                allFragment.getNotify();

            }
        });
        // The fifth cell (today + 4): its range ends at today + 5.
        linerLayoutCalFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                linerLayoutCalFive.setBackgroundColor(getResources().getColor(R.color.mdtp_accent_color));
                dateFour.setTextColor(getResources().getColor(R.color.white));
                dateOne.setTextColor(getResources().getColor(R.color.subheading));
                dateTwo.setTextColor(getResources().getColor(R.color.subheading));
                dateThree.setTextColor(getResources().getColor(R.color.subheading));
                dateToday.setTextColor(getResources().getColor(R.color.subheading));

                linerLayoutCalTwo.setBackgroundColor(getResources().getColor(R.color.white));
                linerLayoutCalThree.setBackgroundColor(getResources().getColor(R.color.white));
                linerLayoutCalFour.setBackgroundColor(getResources().getColor(R.color.white));
                linerLayoutCalOne.setBackgroundColor(getResources().getColor(R.color.white));

                Kalendar kalendar = ka;
                String strFive =  String.valueOf(kalendar.getMonthNamePos(strMonth4));
                currenTDate = kalendar.getTimeInMillseconds(strDay4,strFive,strYear4);

                Log.e("Datefive---", strDay4 + strMonth4 + strYear4 + "--" + currenTDate);
                date = strDay4+strMonth4+strYear4;
                selectedDate.setText(strMonth4+" "+strDay4+","+strYear4);


                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, 5);

                Date _currentDate = c.getTime();
                String formattedDate = df.format(_currentDate);
                String xmonth = "";

                try
                {
                    Date a = df.parse(formattedDate);
                    xmonth = Integer.toString(a.getMonth());
                }
                catch (Exception ex)
                {
                    Log.e("Exception", ex.getMessage());
                }

                String formatted = df.format(c.getTime());
                String[] ddate1 = formatted.split("\\s+");
                String strDay5 = ddate1[0];
                String strYear5 = ddate1[2];

                Log.e("NextClickDate", "Day  :  "+strDay5+"Month :  "+xmonth+"Year  :"+strYear5);

                nextTDate = kalendar.getTimeInMillseconds(strDay5,xmonth,strYear5);

                Log.e("next", " "+nextTDate);

                pendingFragment.getNotify();
                completedFragment.getNotify();
                noshowFragment.getNotify();
                cancelFragment.getNotify();
                allFragment.getNotify();


            }
        });
        // Sends the current tab index as a String under "position", the same form onCreate reads
        // back with getStringExtra and parseInt.
        date_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent calendarIntent = new Intent(AppointmentTaskActivity.this, AppointmentCalendarDialog.class);
                calendarIntent.putExtra("position", String.valueOf(viewPager.getCurrentItem()));
                calendarIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(calendarIntent);
            }
        });

    }
    /**
     * Takes a one-based month number: 4, 6, 9 and 11 give 30, 2 is decided by the year check
     * below, and every other value, including out-of-range ones, gives 31.
     */
    public int getMaximumDaysInMonth(int monthNumber, int year)
    {
        boolean _isYearEven = false;
        int _maximumdays = 0;

        if (year % 2 == 0)
        {
            _isYearEven = true;
        }
        switch (monthNumber)
        {
            case 4:
            case 6:
            case 9:
            case 11:
                _maximumdays = 30;
                break;
            case 2:
                _maximumdays = _isYearEven ? 29 : 28;
                break;
            default:
                _maximumdays = 31;
                break;
        }
        return _maximumdays;
    }

    /**
     * Highlights the today cell and sets currenTDate to today and nextTDate to tomorrow, with the
     * same steps as the today listener; it does not call getNotify, so it can run from setCalander
     * inside onCreate before any fragment or callback exists.
     */
    public void setCurrentDate() {

        linerLayoutCalOne.setBackgroundColor(getResources().getColor(R.color.mdtp_accent_color));
        dateToday.setTextColor(getResources().getColor(R.color.white));
        dateOne.setTextColor(getResources().getColor(R.color.subheading));
        dateTwo.setTextColor(getResources().getColor(R.color.subheading));
        dateThree.setTextColor(getResources().getColor(R.color.subheading));
        dateFour.setTextColor(getResources().getColor(R.color.subheading));

        linerLayoutCalTwo.setBackgroundColor(getResources().getColor(R.color.white));
        linerLayoutCalThree.setBackgroundColor(getResources().getColor(R.color.white));
        linerLayoutCalFour.setBackgroundColor(getResources().getColor(R.color.white));
        linerLayoutCalFive.setBackgroundColor(getResources().getColor(R.color.white));

        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy");
        Calendar c = Calendar.getInstance();

        date = df.format(c.getTime());

        try
        {
            // The month index comes from parsing back the formatted string; a parse failure leaves
            // mnth and _month as they were, and that stale mnth is then passed to Kalendar.
            dateObj = df.parse(date);
            _month = dateObj.getMonth();
            mnth = Integer.toString(_month);
        }
        catch (Exception ex)
        {
            Log.e("Exception", ex.getMessage());
        }
        String[] ddate1 = date.split("\\s+");
        strDay = ddate1[0];
        strMonth = ddate1[1];
        strYear = ddate1[2];

        Log.e("TodayClickDate", "Day  :  "+strDay+"Month :  "+strMonth+"Year  :"+strYear);
        Kalendar kalendar = new Kalendar();
        currenTDate = kalendar.getTimeInMillseconds(strDay, mnth, strYear);

        Log.e("current", " "+currenTDate);
        // Keeps the computed start time as text in the static _currentDate field.
        _currentDate = String.valueOf(currenTDate);

        Log.e("DateOne---", strDay + strMonth + strYear + "--" + currenTDate);
        selectedDate.setText(strMonth+" "+strDay+","+strYear);

        // The local c is a fresh Calendar, not the field, so advancing it here does not disturb
        // the strip.
        c.add(Calendar.DAY_OF_MONTH, 1);
        String formatted = df.format(c.getTime());

        String stringMonth = "";
        try
        {
            Date b = df.parse(formatted);
            stringMonth = Integer.toString(b.getMonth());
        }
        catch (Exception ex)
        {
            Log.e("Exception", ex.getMessage());
        }

        String[] dddate = df.format(c.getTime()).split("\\s+");
        String strDay1 = dddate[0];
        String strYear1 = dddate[2];

        Log.e("NextClickDate", "Day  :  "+strDay1+"Month :  "+stringMonth+"Year  :"+strYear1);
        nextTDate = new Kalendar().getTimeInMillseconds(strDay1,stringMonth,strYear1);
        Log.e("next", " "+nextTDate);

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }
    /**
     * Five single-method callback interfaces, one per tab; each handler that changes the range,
     * sort or filter calls getNotify on all five, so each field must be set through its setter
     * before such a change.
     */
    public interface PendingFragment {
        public void  getNotify();
    }
    /**
     * Null until setPendingComponent is called; it is replaced, not combined, on each call.
     */
    PendingFragment pendingFragment;
    public void setPendingComponent(PendingFragment pf){
        this.pendingFragment = pf;
    }

    public interface CompletedFragment {
        public void  getNotify();
    }
    CompletedFragment completedFragment;
    public void setCompletedComponent(CompletedFragment cf){
        this.completedFragment = cf;
    }

    public interface NoshowFragment {
        public void  getNotify();
    }

    NoshowFragment noshowFragment;
    public void setNoshowComponent(NoshowFragment nf){
        this.noshowFragment = nf;
    }


    public interface CancelFragment {
        public void  getNotify();
    }
    CancelFragment cancelFragment;
    public void setCancelComponent(CancelFragment cf){
        this.cancelFragment = cf;
    }

    public interface AllFragment {
        public void  getNotify();
    }
    AllFragment allFragment;
    public void setAllComponent(AllFragment af){
        this.allFragment = af;
    }

    /**
     * Opens a single-choice list with the current sort checked; any pick, including the one
     * already selected, sets sortValue, updates the label, notifies all five fragments and closes
     * the dialog.
     */
    public void showSort() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.sort_min);
        builder.setTitle("Select to sort by");
        // itemSelectedSort is stored before the branches, so the next dialog opens with this row
        // checked.
        builder.setSingleChoiceItems(grpSortName, itemSelectedSort, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                itemSelectedSort = item;
                tvSort.setText(grpSortName[item]);
                if (itemSelectedSort == 0) {

                    Log.e("All", "All");
                    sortValue = "";
                    pendingFragment.getNotify();
                    completedFragment.getNotify();
                    noshowFragment.getNotify();
                    cancelFragment.getNotify();
                    allFragment.getNotify();
                } else if (itemSelectedSort == 1) {
                    Log.e("Time", "Time");
                    sortValue = "slotTime";
                    pendingFragment.getNotify();
                    completedFragment.getNotify();
                    noshowFragment.getNotify();
                    cancelFragment.getNotify();
                    allFragment.getNotify();

                } else if(itemSelectedSort == 2){
                    Log.e("Booked Time", "Booked Time");
                    sortValue = "createTime";
                    pendingFragment.getNotify();
                    completedFragment.getNotify();
                    noshowFragment.getNotify();
                    cancelFragment.getNotify();
                    allFragment.getNotify();
                }
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Opens a single-choice list with the current filter checked; picking the label already shown
     * only records the index, skips the notifications and leaves the dialog open, because dismiss
     * sits inside the if.
     */
    public void showFilter() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.filter_min);
        builder.setTitle("Select to filter");
        builder.setSingleChoiceItems(grpFilterName, itemSelectedFilter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                itemSelectedFilter = item;
                // Compares against the label text, which onCreate may have set from the Intent's
                // filter extra, so a launch with a filter treats that same pick as no change.
                if(!tvFilter.getText().toString().equalsIgnoreCase(grpFilterName[item])) {
                    tvFilter.setText(grpFilterName[item]);
                    // Maps the row index to filterValue in the same way as onCreate does for its
                    // filter extra; there is no row that clears the filter, and only onBackPressed
                    // sets it back to "".
                    if (itemSelectedFilter == 0) {

                        Log.e("OPD", "OPD");
                        filterValue =  "Physical";
                        pendingFragment.getNotify();
                        completedFragment.getNotify();
                        noshowFragment.getNotify();
                        cancelFragment.getNotify();
                        allFragment.getNotify();

                    } else if (itemSelectedFilter == 1) {

                        Log.e("RPD", "RPD");
                        filterValue = "Online";
                        pendingFragment.getNotify();
                        completedFragment.getNotify();
                        noshowFragment.getNotify();
                        cancelFragment.getNotify();
                        allFragment.getNotify();

                    } else if (itemSelectedFilter == 2) {
                        Log.e("Text", "Text");
                        filterValue = "Text";
                        pendingFragment.getNotify();
                        completedFragment.getNotify();
                        noshowFragment.getNotify();
                        cancelFragment.getNotify();
                        allFragment.getNotify();
                    } else if (itemSelectedFilter == 3){
                        Log.e("opd-walkin", "opd-walkin");
                        filterValue = "walkin";
                        pendingFragment.getNotify();
                        completedFragment.getNotify();
                        noshowFragment.getNotify();
                        cancelFragment.getNotify();
                        allFragment.getNotify();
                    }
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
