/*
 * Reuses AddSchedule's form to change one event. The overridden load hides the organization and
 * day pickers and fills the form from the intent's text extras. The overridden save sends an
 * update keyed by the eventId extra. No organization list is loaded, so orgId stays null. This
 * save never checks orgId, the days or calId.
 */
package com.nordario.doctorapp.doctorScheduleModule.ui;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.doctorScheduleModule.async.Calendar_AsyncTask;
import com.nordario.doctorapp.doctorScheduleModule.model.AddScheduleModal;
import com.nordario.doctorapp.doctorScheduleModule.viewmodal.AddScheduleViewModal;

import java.util.Arrays;

/**
 * Edits one weekly schedule event that DayViewSchedule sent (extras title, eventId, startTime,
 * endTime, slotDuration, byDay, slotSystemType, roomNumber, bookingLimit, floorNumber, block,
 * organizationId, all as text). The organization and the days stay as they are; times, slot
 * length, system type, consultation type (the title) and the room details are saved with
 * AddScheduleViewModal.updateSchedule.
 */
public class EditSchedule extends AddSchedule {

    /**
     * Called by AddSchedule.onCreate after the parent has bound the time buttons to the current
     * time. The buttons are rebound here so they show the loaded times.
     */
    @Override
    void load() {
        setTitle("Edit Schedule");
        findViewById(R.id.textOrg).setVisibility(View.GONE);
        findViewById(R.id.llDays).setVisibility(View.GONE);
        try {
            // A missing or non-numeric extra leaves the current-minute value. If only endTime
            // fails, the start is loaded and the end stays at now.
            times[0] = Long.parseLong(getIntent().getStringExtra("startTime"));
            times[1] = Long.parseLong(getIntent().getStringExtra("endTime"));
        } catch (Exception e) {
            // the times picked in the form are used
        }
        // Rebinding replaces the parent's listeners and labels, so the buttons show the times just
        // loaded.
        timeButton(R.id.btnStartTime, 0, "Start Time");
        timeButton(R.id.btnEndTime, 1, "End Time");
        fill(R.id.edSlotDuration, "slotDuration");
        fill(R.id.edRoomNumber, "roomNumber");
        fill(R.id.edFloorNumber, "floorNumber");
        fill(R.id.edBlock, "block");
        fill(R.id.edBookingLimit, "bookingLimit");
        ((Spinner) findViewById(R.id.spSystemType)).setSelection(
                Math.max(0, Arrays.asList(SYSTEM_TYPES).indexOf(getIntent().getStringExtra("slotSystemType"))));
        // String.valueOf turns a missing title into "null", which selects online. Any title
        // containing "/", such as "online/physical", selects both.
        String type = String.valueOf(getIntent().getStringExtra("title"));
        ((RadioGroup) findViewById(R.id.radioGroup)).check(type.equalsIgnoreCase("physical") ? R.id.rbPhysical
                : type.contains("/") ? R.id.rbBoth : R.id.rbOnline);
        new Calendar_AsyncTask(this, "EditSchedule").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Copies an extra into a field. A missing value, or the text "null", leaves the field empty.
     */
    private void fill(int id, String extra) {
        String value = getIntent().getStringExtra(extra);
        ((EditText) findViewById(id)).setText(value == null || value.equals("null") ? "" : value);
    }

    @Override
    void save() {
        String message = null;
        if (times[1] <= times[0]) {
            message = "End Time must be after Start Time";
        } else if (slotMinutes() <= 0) {
            message = "Please Enter Slot Duration";
        }
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }
        long eventId;
        try {
            // Without a numeric eventId nothing is sent, and the button stays enabled.
            eventId = Long.parseLong(getIntent().getStringExtra("eventId"));
        } catch (Exception e) {
            Toast.makeText(this, "Schedule not found", Toast.LENGTH_SHORT).show();
            return;
        }
        btnSave.setEnabled(false);
        AddScheduleViewModal viewModal = ViewModelProviders.of(this).get(AddScheduleViewModal.class);
        viewModal.updateSchedule(times[0], times[1], consultationType(), text(R.id.edDescription), slotMinutes(), systemType(),
                eventId, details());
        viewModal.getUpdatedvalue().observe(this, new Observer<AddScheduleModal>() {
            @Override
            public void onChanged(@Nullable AddScheduleModal result) {
                btnSave.setEnabled(true);
                // Success needs both a reply and no exception text. Anything else reports a
                // failure and stays on the form.
                if (result != null && result.getException() == null) {
                    Toast.makeText(EditSchedule.this, "Update Successfully", Toast.LENGTH_SHORT).show();
                    backToSchedule();
                } else {
                    Toast.makeText(EditSchedule.this, "Update Fail", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
