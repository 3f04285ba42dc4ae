/*
 * Shows a Caldroid month calendar and, when the user taps a day, opens GetPrescription for that
 * day. onCreate reads the position, template and organisation extras and builds the calendar
 * fragment, either restoring saved state or starting at the current month with Sunday first. It
 * then places the fragment in R.id.calendar1 and attaches a listener. onSelectDate converts the
 * chosen day and the following day to millisecond values through Kalendar and sends them as
 * utcTime and utcNextTime. onChangeMonth records the bounds of the visible month in startDate and
 * lastDate, and onSaveInstanceState stores the calendar state under the key onCreate restores
 * from.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.nordario.doctorapp.R;
import com.kx.commanlibraby.Kalendar;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class AppointmentPendingCalendarDialogPrescription extends AppCompatActivity {

    private CaldroidFragment caldroidFragment;
    private boolean undo = false;
    private CaldroidFragment dialogCaldroidFragment;
    long startDate,lastDate;
    Bundle args = new Bundle();
    static long userId;
    String templateId,orgId,orgType;
    public static String selectedDate;


    /**
     * Gives today's cell a background drawable and black text; it does nothing unless
     * caldroidFragment exists, so onCreate calls it only after creating the fragment.
     */
    private void setCustomResourceForDates() {

        Date today = Calendar.getInstance().getTime();

        if (caldroidFragment != null) {
            caldroidFragment.setBackgroundDrawableForDate(getResources().getDrawable(R.drawable.date_layout_background), today);
            caldroidFragment.setTextColorForDate(R.color.black, today);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_pending_calendar_dialog_prescription);

        // Defaults to 0 when the launching intent has no position; the value is forwarded
        // unchanged to GetPrescription on every date tap.
        int position = getIntent().getIntExtra("position",0);


        Calendar cal = Calendar.getInstance();
        SimpleDateFormat _dateFormat =new SimpleDateFormat("dd-MMM-yyyy");
        String todayText = _dateFormat.format(cal.getTime());


        String[] ll = todayText.split("-");

        Intent in = getIntent();

        templateId = in.getStringExtra("templateId");
        orgId = in.getStringExtra("orgId");
        orgType = in.getStringExtra("orgType");


        final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");

        // Setup caldroid to use as dialog
        caldroidFragment = new CaldroidFragment();
        // On recreation the fragment restores its month and selection from the bundle that
        // onSaveInstanceState wrote under the same key; otherwise it starts from fresh arguments.
        if (savedInstanceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstanceState,
                    "CALDROID_SAVED_STATE");
        } else {
            final Calendar cal1 = Calendar.getInstance();

            // Customize the calendar
            int month = cal1.get(Calendar.MONTH) + 1;
            int year = cal1.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so one is added above because Caldroid's MONTH
            // argument counts from 1.
            args.putInt(CaldroidFragment.MONTH, month);
            args.putInt(CaldroidFragment.YEAR, year);
            args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
            args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
            args.putInt(CaldroidFragment.START_DAY_OF_WEEK, CaldroidFragment.SUNDAY);

            caldroidFragment.setArguments(args);
            caldroidFragment.show(getSupportFragmentManager(), "CALDROID_DIALOG_FRAGMENT");
        }

        setCustomResourceForDates();

        // Attach to the activity
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendar1, caldroidFragment);
        t.commit();



        final CaldroidListener listener = new CaldroidListener() {
            @Override
            public void onSelectDate(Date date, View view) {

                Date today = Calendar.getInstance().getTime();
                int difference = formatter.format(date).compareTo(formatter.format(today));
                Calendar calE = Calendar.getInstance();
                calE.setTime(date);

                Log.e("BeforeCheckDate",  " "+difference+"select date"+formatter.format(date)+"current Date"+formatter.format(today));

                    // Formatting as dd MMM yyyy and splitting on spaces yields day, month
                    // abbreviation and year, e.g. "05 Mar" plus a year gives dd "05" and
                    // day_array[1] "Mar"; Kalendar then turns the abbreviation into a month
                    // position.
                    String aDateStart = formatter.format(date);

                    String day_array[] = aDateStart.split(" ");

                    Kalendar kale = new Kalendar();

                    String dd = day_array[0];
                    int month = kale.getMonthNamePos(day_array[1]);
                    String year = day_array[2];
                    long utcTime = kale.getTimeInMillseconds(dd,String.valueOf(month),year);

                    Log.e("UTCTime",""+utcTime);

                    SimpleDateFormat _dateFormat =new SimpleDateFormat("dd MMM yyyy");

                    // Calendar.add rolls over month and year, so the 31st of December becomes the
                    // 1st of January of the next year, and utcNextTime marks the day after the
                    // selection.
                    calE.add(Calendar.DATE, 1);
                    String nextDayText = _dateFormat.format(calE.getTime());

                    // Splitting on runs of whitespace yields the same three parts as the
                    // single-space split above.
                    String min_array[] = nextDayText.split("\\s+");

                    String dd_to = min_array[0];
                    String month_to = min_array[1];
                    String year_to = min_array[2];


                    Log.e("NextClickDate", "Day  :  " + dd_to + "Month :  " + month_to + "Year  :" + year_to);

                    Kalendar kaleendere = new Kalendar();

                    long utcNextTime;
                    String dd_next = dd_to;
                    int month_next = kale.getMonthNamePos(month_to);
                    String year_next = year_to;
                    // Same conversion path as utcTime, applied to the following day's parts.
                    utcNextTime = kaleendere.getTimeInMillseconds(dd_next, String.valueOf(month_next), year_next);

                    Log.e("UTCTime", "" + utcNextTime);


                    Intent i = new Intent(AppointmentPendingCalendarDialogPrescription.this, GetPrescription.class);
                    i.putExtra("position",position);
                    i.putExtra("utcTime", utcTime);
                    i.putExtra("utcNextTime", utcNextTime);
                    // dateValue is month, day, comma and year, e.g. day "05" in "Mar" becomes "Mar
                    // 05," followed directly by the year with no space.
                    i.putExtra("dateValue", day_array[1] + " " + dd + "," + year);
                    startActivity(i);

                    if (caldroidFragment.isSelectedDate(date)) {
                        date.compareTo(today);
                    }

            }

            @Override
            public void onChangeMonth(int month, int year) {
                String text = "month: " + month + " year: " + year;

                Calendar c = new GregorianCalendar();
                int daysInMonth;
                // Caldroid passes a 1-based month, so one is subtracted for Calendar's 0-based
                // field; the day is set to 1 to reach the first of the month.
                c.set(Calendar.MONTH, month -1);
                daysInMonth = 1;
                c.set(Calendar.DAY_OF_MONTH,daysInMonth);
                c.getTime();

                // Time of day is cleared so startDate falls at the first instant of that day.
                c.set(Calendar.HOUR_OF_DAY,0);
                c.set(Calendar.MINUTE,00);
                c.set(Calendar.SECOND,00);
                c.set(Calendar.MILLISECOND,00);

                c.set(Calendar.YEAR, year);
                TimeZone tz = TimeZone.getTimeZone("UTC");
                c.setTimeZone(tz);

                startDate = c.getTimeInMillis();

                // From the 1st, one month forward and one day back gives the month's last day,
                // e.g. February 1 moves to March 1 and then back to February 28 or 29.
                c.add(Calendar.MONTH, 1);
                c.add(Calendar.DAY_OF_MONTH,-1);
                c.getTime();

                // Milliseconds are set to 59 below, so lastDate falls at 23:59:59.059 of that last
                // day.
                c.set(Calendar.HOUR_OF_DAY,23);
                c.set(Calendar.MINUTE,59);
                c.set(Calendar.SECOND,59);
                c.set(Calendar.MILLISECOND,59);

                c.set(Calendar.YEAR, year);
                c.setTimeZone(tz);

                lastDate = c.getTimeInMillis();

                SimpleDateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            }

            @Override
            public void onLongClickDate(Date date, View view) {
            }

            @Override
            public void onCaldroidViewCreated() {
                caldroidFragment.getLeftArrowButton();
            }

        };

        // Setup listener
        caldroidFragment.setCaldroidListener(listener);




    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key that onCreate passes to restoreStatesFromKey.
        if (caldroidFragment != null) {
            caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
        }

        if (dialogCaldroidFragment != null) {
            dialogCaldroidFragment.saveStatesToKey(outState,
                    "DIALOG_CALDROID_SAVED_STATE");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
