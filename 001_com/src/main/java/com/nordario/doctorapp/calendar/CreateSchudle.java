/*
 * Shows a schedule screen whose three tabs (weekly, monthly, off timing) are built only after a
 * calendar id arrives. onCreate wires the views, shows the loader and starts Calendar_AsyncTask on
 * the thread pool. getCalenderID, called with a calendar list, stores the id in static fields and
 * builds the pager, while updateView, called with a message, shows the error layout with a retry.
 * fab4 toggles an overlay menu of two buttons and two cards, and back closes that menu before
 * leaving. Several fields are static, so other classes can reach the loader, fab4 and the calendar
 * id.
 */
package com.nordario.doctorapp.calendar;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nordario.doctorapp.HomeActivity;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.doctorScheduleModule.async.Calendar_AsyncTask;
import com.nordario.doctorapp.doctorScheduleModule.model.Calendar_model;
import com.nordario.doctorapp.doctorScheduleModule.ui.AddSchedule;
import com.nordario.doctorapp.doctorScheduleModule.ui.DateViewSchedule;
import com.nordario.doctorapp.doctorScheduleModule.ui.DayViewSchedule;
import com.nordario.doctorapp.doctorScheduleModule.ui.MultipleCalendar;
import com.nordario.doctorapp.doctorScheduleModule.ui.ScheduleOn;
import com.rotate.rotateviewlib.RotateWithoutBackground;

import java.util.ArrayList;
import java.util.List;

public class CreateSchudle extends AppCompatActivity {
    /**
     * Read from the default shared preferences in onCreate. When false, the AddSchedule card and
     * button stay hidden.
     */
    public static boolean schedule_display = false;
    /**
     * Static so code outside this activity can reach the menu button and the calendar id. Each new
     * instance overwrites them in onCreate or getCalenderID.
     */
    public static FloatingActionButton fab4;
    public static long calId;
    public static String calIdStr;
    public static View exception_layout;
    /**
     * Static, so rotatingProgressBarStop can be called without an instance. That method checks for
     * null because this stays unset until onCreate has found the view.
     */
    static RotateWithoutBackground rotateLoading;
    CardView cardView, cardView2;
    Animation fab_open, fab_close;
    FrameLayout backgroundLayout;
    Button retryButton;
    TextView showMsg;
    /**
     * Tracks whether the overlay menu is open, starting closed. animateFAB and onBackPressed both
     * flip it, so it must stay in step with the clickable states they set.
     */
    private Boolean isFabOpen = false;
    private FloatingActionButton fab, fab2;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    // true shows and starts the loader, false hides and stops it
    public static void rotatingProgressBarStop(boolean truth) {
        if (truth) {
            if (rotateLoading != null) {
                rotateLoading.setVisibility(View.VISIBLE);
                rotateLoading.start();
            }
        } else {
            if (rotateLoading != null) {
                rotateLoading.setVisibility(View.GONE);
                rotateLoading.stop(rotateLoading);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.createschudle);
        backgroundLayout = (FrameLayout) findViewById(R.id.backgroundLayout);
        // The overlay starts fully transparent (alpha 0), and animateFAB raises it to 240 of 255
        // when the menu opens.
        backgroundLayout.getBackground().setAlpha(0);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        schedule_display = sharedPreferences.getBoolean("schedule.create.edit.display", false);
        fab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
        fab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
        fab = (FloatingActionButton) findViewById(R.id.flotingPoint);
        fab2 = (FloatingActionButton) findViewById(R.id.flotingPoint2);
        fab4 = (FloatingActionButton) findViewById(R.id.flotingPoint4);
        cardView = (CardView) findViewById(R.id.cardView);
        cardView2 = (CardView) findViewById(R.id.cardView2);
        // The menu items start unclickable because the menu is closed. Only animateFAB enables
        // them.
        fab.setClickable(false);
        fab2.setClickable(false);
        cardView.setClickable(false);
        cardView2.setClickable(false);
        // Hides only the AddSchedule entries. The calendar entries, cardView and fab, stay in the
        // menu either way.
        if (!schedule_display) {
            cardView2.setVisibility(View.GONE);
            fab2.setVisibility(View.GONE);
        }
        // The card and fab both open MultipleCalendar with calIdStr. If tapped before
        // getCalenderID has run, the extra is null, or a stale id from an earlier instance, since
        // the field is static.
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateSchudle.this, MultipleCalendar.class);
                intent.putExtra("CalId", calIdStr);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        cardView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateSchudle.this, AddSchedule.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateSchudle.this, AddSchedule.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateSchudle.this, MultipleCalendar.class);
                intent.putExtra("CalId", calIdStr);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
            }
        });
        fab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateFAB();
            }
        });
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("My Schedule");
        exception_layout = findViewById(R.id.exceptionlayout);
        retryButton = (Button) findViewById(R.id.retryButton);
        showMsg = (TextView) findViewById(R.id.showMsg);
        rotateLoading = (RotateWithoutBackground) findViewById(R.id.rotateloading);
        // Hidden and then at once shown and started by rotatingProgressBarStop(true), so the
        // loader runs from the start. It is stopped in getCalenderID only when setup throws.
        rotateLoading.setVisibility(View.GONE);
        rotatingProgressBarStop(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);


        // Runs on the shared thread pool, not the serial default executor, so it does not wait
        // behind other AsyncTasks. The "CreateSchedule" tag is passed to the task as it stands.
        new Calendar_AsyncTask(CreateSchudle.this, "CreateSchedule").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    protected void onResume() {
        // The flag defaults to true. Only a false value, written elsewhere, triggers the reset
        // below, and the reset writes true back so it runs once per false value.
        boolean onETapped = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("CreateSchedule", true);
        if (!onETapped) {
            // commit writes synchronously, so the flag is already true before the loader restarts.
            // Unlike onCreate, this branch does not start a new Calendar_AsyncTask.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("CreateSchedule", true).commit();
            rotateLoading.setVisibility(View.GONE);
            rotatingProgressBarStop(true);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        super.onResume();

    }

    /**
     * Tab order follows the addFragment calls: index 0 is weekly, 1 is monthly and 2 is off
     * timing. Setting the offscreen limit to the count (3) keeps all three fragments alive, not
     * only the neighbours of the current page.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new DayViewSchedule(), "Weekly\n Schedule");
        adapter.addFragment(new DateViewSchedule(), "Monthly\n Schedule");
        adapter.addFragment(new ScheduleOn(), "Schedule\n Off Timing");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }

    /**
     * Uses only the first entry of the list. For example, an id of "42" gives calIdStr "42" and
     * calId 42.
     */
    public void getCalenderID(ArrayList<Calendar_model> list) {
        try {
            // Made visible before the list is read, so the menu button stays shown even when the
            // parsing below throws.
            fab4.setVisibility(View.VISIBLE);
            calIdStr = list.get(0).get_calendarId();
            // Long.parseLong throws NumberFormatException on a non-numeric id. In that case
            // calIdStr is already set but calId keeps its old value, and the pager is not built.
            calId = Long.parseLong(list.get(0).get_calendarId());
            Log.e("CalendarId", " " + calId);
            setupViewPager(viewPager);
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            rotatingProgressBarStop(false);
            Log.e("Exception", " " + e.toString());
        }
    }

    /**
     * Hides the tabs and shows the message with a retry button. The loader is not stopped here.
     */
    public void updateView(String exceptionText) {
        tabLayout.setVisibility(View.GONE);
        showMsg.setText(exceptionText);
        exception_layout.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts this screen with its original Intent: finish closes the current
                // instance, startActivity opens a fresh one that repeats the whole onCreate load,
                // and overridePendingTransition(0, 0) removes the swap animation.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Toggles the overlay menu. Opening darkens the overlay, makes it catch touches, hides the
     * tabs and enables the four items. Closing reverses each step. Both directions animate all
     * four items, including the AddSchedule ones hidden when schedule_display is false.
     */
    public void animateFAB() {
        if (isFabOpen) {
            backgroundLayout.getBackground().setAlpha(0);
            backgroundLayout.setClickable(false);
            backgroundLayout.setEnabled(false);
            fab.setClickable(false);
            tabLayout.setVisibility(View.VISIBLE);
            fab2.setClickable(false);
            cardView.setClickable(false);
            cardView2.setClickable(false);
            isFabOpen = false;
            fab.startAnimation(fab_close);
            fab2.startAnimation(fab_close);
            cardView.startAnimation(fab_close);
            cardView2.startAnimation(fab_close);
        } else {
            backgroundLayout.getBackground().setAlpha(240);
            backgroundLayout.setClickable(true);
            backgroundLayout.setEnabled(true);
            fab.setClickable(true);
            tabLayout.setVisibility(View.GONE);
            fab2.setClickable(true);
            cardView.setClickable(true);
            cardView2.setClickable(true);
            isFabOpen = true;
            fab.startAnimation(fab_open);
            fab2.startAnimation(fab_open);
            cardView.startAnimation(fab_open);
            cardView2.startAnimation(fab_open);
        }
    }

    /**
     * With the menu open, back only closes it, repeating animateFAB's closing branch. Otherwise it
     * opens HomeActivity and finishes this screen.
     */
    @Override
    public void onBackPressed() {

        if (isFabOpen) {
            backgroundLayout.getBackground().setAlpha(0);
            backgroundLayout.setClickable(false);
            backgroundLayout.setEnabled(false);
            fab.setClickable(false);
            tabLayout.setVisibility(View.VISIBLE);
            fab2.setClickable(false);
            cardView.setClickable(false);
            cardView2.setClickable(false);
            isFabOpen = false;
            fab.startAnimation(fab_close);
            fab2.startAnimation(fab_close);
            cardView.startAnimation(fab_close);
            cardView2.startAnimation(fab_close);
        } else {

            startActivity(new Intent(CreateSchudle.this, HomeActivity.class));
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists. addFragment appends to both, so the same
     * index in each refers to the same page.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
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
         * Must be called before the adapter is set on the pager, as in setupViewPager. getCount is
         * read from the list size at that point.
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
}
