/*
 * Converts between Calendar values and the "day-month-year" text the forms show. format adds 1 to
 * Calendar's zero-based month, and showDateDialog subtracts it again when it parses a field, so
 * both directions meet on the same text.
 */
package com.nordario.Utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

/** Date helpers of the prescription forms; dates are written "day-month-year" with a month from 1 to 12, e.g. "5-3-2019". */
public class CommonMethods {

    /** The "day-month-year" text of a time given as milliseconds in a string. */
    public static String getDateFromMiliseconds(String millis) {
        Calendar calendar = Calendar.getInstance();
        // The millisecond value is read in the device's default time zone; empty or non-numeric
        // text makes Long.parseLong throw NumberFormatException.
        calendar.setTimeInMillis(Long.parseLong(millis.trim()));
        return format(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
    }

    /** Opens a date picker on the date in the field (today when it holds none) and writes the picked date into it. */
    public static void showDateDialog(final TextView field, Context context) {
        Calendar calendar = Calendar.getInstance();
        // A field such as "5-3-2019" splits into "5", "3" and "2019" and sets the calendar to 5
        // March 2019 (month 3 - 1 = 2); any other count of parts keeps today.
        String[] parts = field.getText().toString().trim().split("-");
        if (parts.length == 3) {
            try {
                // clear() drops the current time of day so only the parsed date remains. Calendar
                // is lenient, so "32-1-2019" becomes 1 February rather than falling back to today.
                calendar.clear();
                calendar.set(Integer.parseInt(parts[2].trim()), Integer.parseInt(parts[1].trim()) - 1, Integer.parseInt(parts[0].trim()));
            } catch (NumberFormatException e) {
                calendar = Calendar.getInstance();
            }
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based like Calendar's, so format turns it into 1 to
                // 12.
                field.setText(format(year, month, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private static String format(int year, int month, int day) {
        return day + "-" + (month + 1) + "-" + year;
    }
}
