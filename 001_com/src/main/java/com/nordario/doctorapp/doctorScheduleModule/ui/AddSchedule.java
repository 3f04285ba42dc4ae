/*
 * Collects a weekly schedule from the form, checks it, and hands it to AddScheduleViewModal to add
 * to the doctor's calendar. onCreate fills the system-type spinner, sets both times to the current
 * minute, binds the two time buttons and the save button, and then starts two background loads.
 * Their callbacks set the shared state that save() needs: getCalenderID sets calId and getOrgList
 * lets the user pick orgId. save() reads the form, stops at the first check that fails, then
 * passes every field to the view model and watches its LiveData. A result without an exception
 * returns to CreateSchudle; an exception text is shown in showMsg.
 */
package com.nordario.doctorapp.doctorScheduleModule.ui;

import android.app.TimePickerDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.calendar.CreateSchudle;
import com.nordario.doctorapp.doctorScheduleModule.async.Calendar_AsyncTask;
import com.nordario.doctorapp.doctorScheduleModule.async.OrgList_asyncTask;
import com.nordario.doctorapp.doctorScheduleModule.model.AddScheduleModal;
import com.nordario.doctorapp.doctorScheduleModule.model.Calendar_model;
import com.nordario.doctorapp.doctorScheduleModule.model.Org_Model;
import com.nordario.doctorapp.doctorScheduleModule.viewmodal.AddScheduleViewModal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adds a weekly schedule: one organization, the days of the week, a start and an end time, the
 * slot length, the system type (slots, schedule or on call) and the consultation type (online,
 * physical or both), which the event carries as its title, as DayViewSchedule reads it. It is
 * saved for the doctor's calendar through AddScheduleViewModal, then the schedule screen is shown
 * again.
 */
public class AddSchedule extends AppCompatActivity {

    /**
     * DAYS and DAY_IDS are matched by index: save() adds DAYS[i] only when checkbox DAY_IDS[i] is
     * ticked, so both must keep the same order and length. For example, ticking only Mo and We
     * sends ["MO","WE"].
     */
    static final String[] DAYS = {"SU", "MO", "TU", "WE", "TH", "FR", "SA"};
    static final int[] DAY_IDS = {R.id.cbSu, R.id.cbMo, R.id.cbTu, R.id.cbWe, R.id.cbTh, R.id.cbFr, R.id.cbSa};
    /**
     * systemType() sends the selected label text itself, so changing these strings changes what
     * gets stored.
     */
    static final String[] SYSTEM_TYPES = {"Slot System", "Schedule System", "On Call"};
    /**
     * -1 means no calendar yet. save() refuses while it is negative, and getCalenderID sets it
     * back to -1 when the lookup fails.
     */
    long calId = -1;
    /**
     * times[0] is the start and times[1] the end, both in epoch milliseconds; the index passed to
     * timeButton picks which one a button edits.
     */
    long[] times = new long[2];
    /**
     * Stays null until an organization is picked in getOrgList's dialog, and save() refuses while
     * it is null.
     */
    String orgId;
    TextView textOrg, showMsg;
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_schedule);
        setTitle("Add Schedule");
        textOrg = (TextView) findViewById(R.id.textOrg);
        showMsg = (TextView) findViewById(R.id.showMsg);
        btnSave = (Button) findViewById(R.id.btnSave);
        ((Spinner) findViewById(R.id.spSystemType)).setAdapter(
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, SYSTEM_TYPES));
        // Seconds and milliseconds are zeroed so both times fall on a whole minute. Start and end
        // begin equal, so save() rejects the form until the end time is moved later.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        times[0] = now.getTimeInMillis();
        times[1] = now.getTimeInMillis();
        timeButton(R.id.btnStartTime, 0, "Start Time");
        timeButton(R.id.btnEndTime, 1, "End Time");
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Runs after the views are bound, because the load callbacks write to textOrg and calId.
        load();
    }

    /** Loads the calendar id and the organizations. */
    void load() {
        // With the thread-pool executor the two loads run side by side instead of one after the
        // other, so their callbacks can arrive in either order.
        new Calendar_AsyncTask(this, "AddSchedule").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new OrgList_asyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Binds a button that shows times[index] and lets the user pick another hour and minute on
     * the same day.
     */
    void timeButton(int id, final int index, final String label) {
        final Button button = (Button) findViewById(id);
        // "hh:mm a" is a 12-hour clock, so 14:05 shows as "02:05 PM".
        button.setText(label + " : " + new SimpleDateFormat("hh:mm a").format(new Date(times[index])));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Calendar starts from the stored time, so only the hour and minute change and
                // the date stays the same. A start of 10:00 PM with an end of 01:00 AM therefore
                // falls on one day and fails the end-after-start check.
                final Calendar c = Calendar.getInstance();
                c.setTimeInMillis(times[index]);
                new TimePickerDialog(v.getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        c.set(Calendar.MINUTE, minute);
                        times[index] = c.getTimeInMillis();
                        button.setText(label + " : " + new SimpleDateFormat("hh:mm a").format(c.getTime()));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false).show();
            }
        });
    }

    /**
     * Text is trimmed, so an empty or blank field gives "".
     */
    String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    /** The consultation type the radio group stands for, as the calendar portlet spells it (the event's title). */
    String consultationType() {
        int checked = ((RadioGroup) findViewById(R.id.radioGroup)).getCheckedRadioButtonId();
        // When nothing is checked, the id is -1 and the result falls through to "online".
        return checked == R.id.rbPhysical ? "physical" : checked == R.id.rbBoth ? "online/physical" : "online";
    }

    String systemType() {
        // Sends the selected label text. The spinner always holds the three SYSTEM_TYPES, so an
        // item is selected.
        return ((Spinner) findViewById(R.id.spSystemType)).getSelectedItem().toString();
    }

    /** Room, floor, block and booking limit, which DayViewSchedule shows for each event. */
    String details() {
        JSONObject json = new JSONObject();
        // If any put throws, the whole object is dropped and "{}" is sent instead of the fields
        // written so far.
        try {
            json.put("roomNumber", text(R.id.edRoomNumber));
            json.put("floorNumber", text(R.id.edFloorNumber));
            json.put("block", text(R.id.edBlock));
            json.put("bookingLimit", text(R.id.edBookingLimit));
        } catch (Exception e) {
            return "{}";
        }
        return json.toString();
    }

    /**
     * An empty or non-numeric entry gives 0. Both 0 and a negative number fail save()'s check of
     * slotMinutes() <= 0.
     */
    int slotMinutes() {
        try {
            return Integer.parseInt(text(R.id.edSlotDuration));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The schedule screen, loaded again with the saved change. */
    void backToSchedule() {
        Intent intent = new Intent(this, CreateSchudle.class);
        // CLEAR_TOP closes the activities above an existing CreateSchudle in the back stack, and
        // finish() removes this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    void save() {
        JSONArray byDay = new JSONArray();
        for (int i = 0; i < DAYS.length; i++) {
            if (((CheckBox) findViewById(DAY_IDS[i])).isChecked()) {
                byDay.put(DAYS[i]);
            }
        }
        // The checks run in this order and only the first failure is shown. For example, with no
        // organization and no days, only the organization message appears.
        String message = null;
        if (orgId == null) {
            message = "Please Select Organisation First";
        } else if (byDay.length() == 0) {
            message = "Please Select Days";
        } else if (times[1] <= times[0]) {
            message = "End Time must be after Start Time";
        } else if (slotMinutes() <= 0) {
            message = "Please Enter Slot Duration";
        } else if (calId < 0) {
            message = "Calendar not found";
        }
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }
        // The button stays disabled until the observer gets a result, so a second tap cannot send
        // the schedule twice. Every branch below turns it back on.
        btnSave.setEnabled(false);
        // If no userId is stored, the default "-1" is parsed and sent as the user id.
        long userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(this).getString("userId", "-1"));
        AddScheduleViewModal viewModal = ViewModelProviders.of(this).get(AddScheduleViewModal.class);
        // orgId is parsed to a long here, and byDay.toString() sends JSON array text such as
        // ["MO","WE"]. slotMinutes() reads the field again, and the value was already checked to
        // be positive.
        viewModal.addMultipaleCalandar(calId, Long.parseLong(orgId), times[0], times[1], consultationType(), text(R.id.edDescription),
                byDay.toString(), userId, slotMinutes(), systemType(), details());
        // The observer is tied to this activity's lifecycle, so it stops getting updates once the
        // screen is destroyed.
        viewModal.getMultipalCalandar().observe(this, new Observer<List<AddScheduleModal>>() {
            @Override
            public void onChanged(@Nullable List<AddScheduleModal> result) {
                btnSave.setEnabled(true);
                // A first element that carries an exception counts as an error. Any other non-null
                // list, even an empty one, counts as success, and only null gives the generic
                // failure toast.
                if (result != null && !result.isEmpty() && result.get(0).getException() != null) {
                    updateView(result.get(0).getException());
                } else if (result != null) {
                    Toast.makeText(AddSchedule.this, "Schedule Added Successfully", Toast.LENGTH_SHORT).show();
                    backToSchedule();
                } else {
                    Toast.makeText(AddSchedule.this, "Something went wrong, Please try after sometime.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Callback of Calendar_AsyncTask: the doctor's calendar, which the schedule is added to. */
    public void getCalenderID(ArrayList<Calendar_model> list) {
        try {
            // Only the first calendar in the list is used. An empty list, a null id or a
            // non-numeric id is caught and leaves calId at -1.
            calId = Long.parseLong(list.get(0).get_calendarId());
        } catch (Exception e) {
            calId = -1;
        }
    }

    /** Callback of OrgList_asyncTask: the organizations one of which the schedule is for. */
    public void getOrgList(final ArrayList<Org_Model> orgList) {
        // The chosen index from the dialog is looked up in the same orgList, which gives both the
        // id that save() sends and the name shown.
        SlotActivity.pickOrgOnClick(this, textOrg, orgList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                orgId = orgList.get(which).get_org_id();
                textOrg.setText(orgList.get(which).get_org_name());
            }
        });
    }

    /**
     * The exception text stays on screen, unlike the short toasts used for the other outcomes.
     */
    public void updateView(String exceptionText) {
        showMsg.setText(exceptionText);
        showMsg.setVisibility(View.VISIBLE);
    }
}
