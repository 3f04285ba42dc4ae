/*
 * Opens a date picker on today's date and, when a day is picked, writes the result into two static
 * members of PrescriptionFormFragment, so that form's follow-up field must already exist when this
 * dialog is used.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.kx.commanlibraby.Kalendar;

import java.util.Calendar;

/**
 * Date picker for the follow-up date. The chosen day goes to the form's follow-up field as
 * day/month/year and, in milliseconds, to the follow-up value the form sends.
 */
public class FollowUpDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // The minimum is the current moment, so today stays selectable while earlier days are
        // blocked.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Kalendar takes the picker's 0-based month; the field shows it 1-based.
        PrescriptionFormFragment.dobInUTC = new Kalendar().getTimeInMillseconds(String.valueOf(day), String.valueOf(month), String.valueOf(year));
        // Picking day 5 with month index 2 puts 5/3/ followed by the year in the field.
        PrescriptionFormFragment.followup.setText(day + "/" + (month + 1) + "/" + year);
    }
}
