/*
 * Reuses the parent calendar screen but intercepts startActivity. An intent aimed at
 * GetPrescription is redirected to AppointmentTaskActivity and keeps its own extras. It also gets
 * this activity's "position" extra. Every other intent passes through unchanged.
 */
package com.nordario.doctorapp.doctorAppointmentModule.ui;

import android.content.Intent;

import com.nordario.doctorapp.PrescribedPrescription.AppointmentPendingCalendarDialogPrescription;
import com.nordario.doctorapp.PrescribedPrescription.GetPrescription;
import com.nordario.doctorapp.appointments.AppointmentTaskActivity;

/**
 * The appointment list's date picker: the prescription picker's calendar, but a tapped day opens
 * AppointmentTaskActivity (utcTime, utcNextTime, dateValue) on the tab whose index came in the
 * String extra "position".
 */
public class AppointmentCalendarDialog extends AppointmentPendingCalendarDialogPrescription {

    @Override
    public void startActivity(Intent intent) {
        // Intents without an explicit component fail the null check and are never redirected.
        if (intent.getComponent() != null && GetPrescription.class.getName().equals(intent.getComponent().getClassName())) {
            intent.setClass(this, AppointmentTaskActivity.class);
            intent.putExtra("position", getIntent().getStringExtra("position"));
        }
        super.startActivity(intent);
    }
}
