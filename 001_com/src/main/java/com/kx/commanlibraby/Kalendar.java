/*
 * Each method builds its own Calendar or SimpleDateFormat in the default time zone and locale, so
 * instances hold no state. Month numbers differ by method: the String builder takes 0 to 11, while
 * the int builder and getMonth use 1 to 12.
 */
package com.kx.commanlibraby;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the screens. Times are epoch milliseconds read and built in the device's time
 * zone, so a date built here reads back as the same day, month and year.
 */
public class Kalendar {

    /** Midnight of the given date; the month is zero-based (January is "0"), as Calendar and the date pickers give it. */
    public long getTimeInMillseconds(String day, String month, String year) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time of day, so the result is midnight with zero seconds and
        // milliseconds.
        calendar.clear();
        // trim allows padded numbers, other text throws NumberFormatException, and the lenient
        // Calendar rolls day 32 of month 0 over to day 1 of month 1.
        calendar.set(Integer.parseInt(year.trim()), Integer.parseInt(month.trim()), Integer.parseInt(day.trim()));
        return calendar.getTimeInMillis();
    }

    /** Midnight of the given date; the month runs from 1 to 12, as getMonth gives it back. */
    public long getTimeInMillseconds(int day, int month, int year) {
        // Turns the month zero-based, e.g. 3 becomes "2".
        return getTimeInMillseconds(String.valueOf(day), String.valueOf(month - 1), String.valueOf(year));
    }

    public int getDay(long millis) {
        return field(millis, Calendar.DAY_OF_MONTH);
    }

    /** The month from 1 to 12. */
    public int getMonth(long millis) {
        // Calendar.MONTH counts from 0, so a March instant gives 2 + 1 = 3.
        return field(millis, Calendar.MONTH) + 1;
    }

    /** The month from 1 to 12, as written in "day-month-year" texts. */
    public int getMonth1(long millis) {
        return getMonth(millis);
    }

    public int getYear(long millis) {
        return field(millis, Calendar.YEAR);
    }

    /** The hour on the 12-hour clock (0 to 11). */
    public int getHour(long millis) {
        // Calendar.HOUR, not HOUR_OF_DAY: noon and midnight give 0, 3 pm gives 3, and AM or PM is
        // lost.
        return field(millis, Calendar.HOUR);
    }

    public int getMinuts(long millis) {
        return field(millis, Calendar.MINUTE);
    }

    /** The full month name, e.g. "March". */
    public String getMonthName(long millis) {
        return format(millis, "MMMM");
    }

    /** The short month name, e.g. "Mar". */
    public String getMonthNameWithThreeLetter(long millis) {
        return format(millis, "MMM");
    }

    /** The time of day, e.g. "09:30 AM". */
    public String getTime(long millis) {
        // "hh" writes 12 for noon and midnight, unlike getHour, and the AM/PM text follows the
        // default locale.
        return format(millis, "hh:mm a");
    }

    /** The zero-based position of a month name or its short form ("Jan" gives 0), -1 if it is none. */
    public int getMonthNamePos(String monthName) {
        // Names come from the default locale, so in another language English names give -1; a null
        // monthName throws.
        DateFormatSymbols symbols = DateFormatSymbols.getInstance();
        String[] shortNames = symbols.getShortMonths();
        String[] names = symbols.getMonths();
        for (int i = 0; i < 12; i++) {
            if (monthName.equalsIgnoreCase(shortNames[i]) || monthName.equalsIgnoreCase(names[i])) {
                return i;
            }
        }
        return -1;
    }

    /** The local date in numbers, e.g. "05/03/2019". */
    public static String toLocalDateString(long millis) {
        return format(millis, "dd/MM/yyyy");
    }

    /** The local date with the month's name, e.g. "05 Mar 2019". */
    public static String toLocalDateStringMonthName(long millis) {
        return format(millis, "dd MMM yyyy");
    }

    private static int field(long millis, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(field);
    }

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
