/*
 * A dialog for picking an admission date that cannot be before today. It opens on today's date, or
 * on the date given in the "dataa" argument as day/month/year. The chosen date goes to the target
 * fragment's onActivityResult with result code 12 and an "admissionDate" extra. The caller must
 * set a target fragment before showing it.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.widget.DatePicker;

import java.util.Calendar;

public class AdmissionDateFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {
    String mNum;
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog =  new DatePickerDialog(getActivity(),this, year, month,day);
        // The minimum is the current time, so days before today cannot be chosen.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());

        // A missing argument, a missing field, or a non-numeric field lands in the catch, and the
        // dialog keeps today's date.
        try {
            mNum = getArguments().getString("dataa");
            Log.e("mNum","onCreateDialog: "+ mNum );

            // Split on "/", index 0 is the day, 1 is the 1-based month and 2 is the year. The
            // month is reduced by one because DatePicker months are 0-based, so "5/3/..." opens on
            // the picker's month index 2.
            String[] separated = mNum.split("/");
            int separatedCurrentDate = Integer.parseInt(separated[0]);
            int currentDate = Integer.parseInt(separated[1]);
            int currentYear = Integer.parseInt(separated[2]);

            datePickerDialog.getDatePicker().updateDate(currentYear, currentDate-1,separatedCurrentDate );

        }
        catch (Exception e){
            e.getMessage();
        }
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year,
                          int month, int day) {
        // The 0-based month from the picker is shifted back to 1-based before formatting.
        populateSetDate(year, month+1, day);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    public void populateSetDate(int year, int month, int day) {
        Intent i = new Intent();
        // Parts are not zero-padded: day 5 of month 3 becomes "5/3/" followed by the year.
        i.putExtra("admissionDate", day+"/"+month+"/"+year);
        getTargetFragment().onActivityResult(getTargetRequestCode(), 12, i);
        // The dialog closes only after the target has received the result.
        getDialog().dismiss();
    }
}
