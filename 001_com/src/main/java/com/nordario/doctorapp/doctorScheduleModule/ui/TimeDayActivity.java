/*
 * Collects a time-off request for the dates chosen earlier and sends it with Retrofit. onCreate
 * reads the dates and the calendar id from the intent, wires two time buttons that share the
 * minutes array and starts in full-day mode. It then starts EventOffType_AsyncTask, whose list
 * fills the spinner through getOffDayList. save checks the off type, the numeric calendar id and
 * the time span, builds one JSON entry per date and posts it with MultipleCalendar.selectedOrgIds.
 * On success it returns to CreateSchudle and clears the activities above it.
 */
package com.nordario.doctorapp.doctorScheduleModule.ui;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.calendar.CreateSchudle;
import com.nordario.doctorapp.doctorScheduleModule.ApiInterface;
import com.nordario.doctorapp.doctorScheduleModule.async.EventOffType_AsyncTask;
import com.nordario.doctorapp.doctorScheduleModule.model.AddUpdateUserEventOffOrganizationModel;
import com.nordario.doctorapp.doctorScheduleModule.model.EventOffType;
import com.nordario.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second step of marking days off, started by MultipleCalendar with the chosen days
 * ("selectedDates", milliseconds) and "CalId". The doctor picks the kind of time off, the whole day
 * or a time span, and a reason; the days are saved for the organizations chosen in
 * MultipleCalendar.
 */
public class TimeDayActivity extends AppCompatActivity {

    /**
     * Starts empty so save refuses until the off types arrive; getOffDayList replaces the list
     * rather than adding to it, and spinner position i stays offTypes index i.
     */
    private ArrayList<EventOffType> offTypes = new ArrayList<>();
    private List<Long> selectedDates;
    private String calId;
    private Spinner spinnerOffType;
    private CheckBox cbFullDay;
    /** Start and end of the time off, in minutes of the day. */
    private int[] minutes = {0, 24 * 60 - 1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_day);
        setTitle("Schedule Off");
        // Unchecked cast of the extra; when it is missing the empty list stands in, and save then
        // posts an empty array instead of failing.
        selectedDates = (List<Long>) getIntent().getSerializableExtra("selectedDates");
        if (selectedDates == null) {
            selectedDates = new ArrayList<>();
        }
        calId = getIntent().getStringExtra("CalId");
        spinnerOffType = (Spinner) findViewById(R.id.spinnerOffType);
        cbFullDay = (CheckBox) findViewById(R.id.cbFullDay);
        // Index 0 and 1 choose which slot of minutes each button reads and writes.
        final Button start = timeButton(R.id.btnStartTime, 0, "Start Time");
        final Button end = timeButton(R.id.btnEndTime, 1, "End Time");
        cbFullDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                start.setEnabled(!isChecked);
                end.setEnabled(!isChecked);
            }
        });
        // The listener fires only on a change of state, so the buttons are also disabled directly
        // in case the layout already had the box checked.
        cbFullDay.setChecked(true);
        start.setEnabled(false);
        end.setEnabled(false);
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        new EventOffType_AsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private Button timeButton(int id, final int index, final String label) {
        final Button button = (Button) findViewById(id);
        // With the default end of 1439 minutes this shows "End Time : 23:59".
        button.setText(label + " : " + String.format("%02d:%02d", minutes[index] / 60, minutes[index] % 60));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TimePickerDialog(TimeDayActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // For example 9:30 is stored as 570.
                        minutes[index] = hourOfDay * 60 + minute;
                        button.setText(label + " : " + String.format("%02d:%02d", hourOfDay, minute));
                    }
                }, minutes[index] / 60, minutes[index] % 60, false).show();
            }
        });
        return button;
    }

    /** Callback of EventOffType_AsyncTask: the kinds of time off of the company. */
    public void getOffDayList(ArrayList<EventOffType> list) {
        offTypes = list;
        List<String> names = new ArrayList<>();
        for (EventOffType type : list) {
            names.add(type.getEventOffType());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOffType.setAdapter(adapter);
    }

    private void save() {
        // getSelectedItemPosition gives -1 when nothing is selected, which would fail the offTypes
        // lookup further down.
        if (offTypes.isEmpty() || spinnerOffType.getSelectedItemPosition() < 0) {
            Toast.makeText(this, "Please Select Off Type", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isDayOff = cbFullDay.isChecked();
        // calId must be all digits so that Long.parseLong in the call below gets a number.
        if (calId == null || !calId.matches("\\d+")) {
            Toast.makeText(this, "Calendar not found", Toast.LENGTH_SHORT).show();
            return;
        }
        // Applies only to a time span; an end equal to the start is rejected as well.
        if (!isDayOff && minutes[1] <= minutes[0]) {
            Toast.makeText(this, "End Time must be after Start Time", Toast.LENGTH_SHORT).show();
            return;
        }
        // One entry a day: the day and the start and end of the time off on it.
        JSONArray dateOff = new JSONArray();
        try {
            for (Long day : selectedDates) {
                JSONObject entry = new JSONObject();
                entry.put("offDate", day);
                // With a date D and a start of 570, offStartDate is D + 34,200,000; a full day
                // uses offsets 0 and 1439 × 60000 = 86,340,000, that is 00:00 to 23:59 counted
                // from D.
                entry.put("offStartDate", day + (isDayOff ? 0 : minutes[0]) * 60000L);
                entry.put("offEndDate", day + (isDayOff ? 24 * 60 - 1 : minutes[1]) * 60000L);
                dateOff.put(entry);
            }
        } catch (Exception e) {
            // A put failure is only logged, and whatever entries were built before it are still
            // sent.
            Log.e("TimeDayActivity", String.valueOf(e));
        }
        // -1 when the preference is absent.
        long userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(this).getString("userId", "-1"));
        String offType = offTypes.get(spinnerOffType.getSelectedItemPosition()).getEventOffType();
        String reason = ((EditText) findViewById(R.id.edReason)).getText().toString().trim();
        ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // The full-day choice travels twice: as isDayOff and in the offsets already written into
        // dateOff.
        apiInterface.addUpdateUserEventOffOrganization(MultipleCalendar.selectedOrgIds, userId, Long.parseLong(calId), dateOff.toString(), isDayOff,
                offType, reason).enqueue(new Callback<List<AddUpdateUserEventOffOrganizationModel>>() {
            @Override
            public void onResponse(Call<List<AddUpdateUserEventOffOrganizationModel>> call, Response<List<AddUpdateUserEventOffOrganizationModel>> response) {
                if (response.isSuccessful()) {
                    Toast.makeText(TimeDayActivity.this, "Schedule Off Saved", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(TimeDayActivity.this, CreateSchudle.class);
                    // If CreateSchudle is already in the back stack, the activities above it are
                    // removed instead of a new copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(TimeDayActivity.this, "Something went wrong, Please try after sometime.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<AddUpdateUserEventOffOrganizationModel>> call, Throwable t) {
                // Called on network or conversion errors; the screen stays open so the doctor can
                // press save again.
                Toast.makeText(TimeDayActivity.this, "Something went wrong, Please try after sometime.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
