/*
 * Robolectric tests of marking days off, using a local PortalServer primed with two organizations,
 * no existing days off and two off types. MultipleCalendar lets the doctor pick an organization
 * from a dialog and dates in a CalendarPickerView. Its start-time button then checks both and
 * opens TimeDayActivity with the chosen dates and calendar id. TimeDayActivity loads the off types
 * into a spinner, checks the part-day times and saves through the add-update endpoint. On success
 * it opens CreateSchudle, and on failure it only shows a toast.
 */
package com.nordario.doctorapp.doctorScheduleModule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.nordario.Await;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.calendar.CreateSchudle;
import com.squareup.timessquare.CalendarPickerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

import stubs.portal.PortalServer;

/** Days off marked for an organization (MultipleCalendar, then TimeDayActivity). */
@RunWith(RobolectricTestRunner.class)
public class DaysOffTest {

    private static final String SAVE = "calendarservices-portlet.eventoff/add-update-user-event-off-organization";
    private PortalServer p;

    @Before
    public void setUp() throws Exception {
        p = PortalServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", p.base()).putString("DEFAULTSERVER", p.base()).putString("URLToken", p.base() + "/")
                .putString("userId", "30501").putString("companyId", "20155").putString("username", "asha@doctors.example")
                .putString("password", "asha-pass-1").commit();
        // Two organizations, City Clinic 17878 and Lake Hospital 17999.
        p.answer("package-portlet.docpackmap/get-user-all-org-except-deactive-and-block",
                "[{\"displayName\":\"City Clinic\",\"organizationId\":\"17878\"},{\"displayName\":\"Lake Hospital\",\"organizationId\":\"17999\"}]");
        // No existing days off for any organization.
        p.answer("calendarservices-portlet.eventoff/get-user-event-offs-organization", "[]");
        // The two off types fill the spinner, Leave at position 0 and Conference at position 1.
        p.answer("calendarservices-portlet.eventofftypes/get-event-off-type",
                "[{\"eventOffType\":\"Leave\",\"eventOffTypeId\":\"1\"},{\"eventOffType\":\"Conference\",\"eventOffTypeId\":\"2\"}]");
    }

    @After
    public void tearDown() {
        p.stop();
    }

    /**
     * Midnight of the next day in local time, the value the saved offDate is compared with.
     */
    private static long tomorrow() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * The spinner holding both off types shows that the type list has loaded, so the tests can
     * select from it right away.
     */
    private static TimeDayActivity openTimeDay(Intent intent) throws Exception {
        TimeDayActivity day = Robolectric.buildActivity(TimeDayActivity.class, intent).setup().get();
        Await.until(() -> ((Spinner) day.findViewById(R.id.spinnerOffType)).getCount() == 2);
        return day;
    }

    @Test
    public void dayOffChosenInTheCalendarIsSavedForTheOrganization() throws Exception {
        // The CalId extra 50001 comes back as calendarId in the save request.
        MultipleCalendar calendar = Robolectric.buildActivity(MultipleCalendar.class, new Intent().putExtra("CalId", "50001")).setup().get();
        TextView org = (TextView) calendar.findViewById(R.id.textOrg);
        // performClick on a view without a listener does nothing, so the test waits for the
        // listener before opening the organization dialog.
        Await.until(org::hasOnClickListeners);
        org.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // Picking dialog position 2 selects Lake Hospital, which the request for that
        // organization's existing days off confirms with 17999.
        Await.until(() -> !p.sent("calendarservices-portlet.eventoff/get-user-event-offs-organization").isEmpty());
        assertEquals(17999L, p.sent("calendarservices-portlet.eventoff/get-user-event-offs-organization").get(0).getLong("organizationId"));
        ((CalendarPickerView) calendar.findViewById(R.id.calendar_view)).selectDate(new java.util.Date(tomorrow()));
        // With an organization and a date chosen, this button starts TimeDayActivity instead of
        // showing a toast.
        calendar.findViewById(R.id.timePickerStart).performClick();
        Intent next = shadowOf(calendar).getNextStartedActivity();
        assertEquals(TimeDayActivity.class.getName(), next.getComponent().getClassName());

        TimeDayActivity day = openTimeDay(next);
        ((Spinner) day.findViewById(R.id.spinnerOffType)).setSelection(1);
        ((EditText) day.findViewById(R.id.edReason)).setText("Cardiology meet");
        // Primed before Save, since the request goes out on the click.
        p.answer(SAVE, "[{\"eventOffId\":7001}]");
        day.findViewById(R.id.btnSave).performClick();
        // CreateSchudle is started only after a successful reply, so waiting for it waits for the
        // save.
        Await.until(() -> shadowOf(day).peekNextStartedActivity() != null);

        JSONObject sent = p.sent(SAVE).get(0);
        // organizationId is sent as JSON array text of ids, here the one chosen organization.
        assertEquals("[\"17999\"]", sent.getString("organizationId"));
        assertEquals(50001L, sent.getLong("calendarId"));
        assertEquals(30501L, sent.getLong("userId"));
        assertTrue(sent.getBoolean("isDayOff"));
        // Spinner position 1 sends the type name "Conference" rather than its id.
        assertEquals("Conference", sent.getString("offType"));
        assertEquals("Cardiology meet", sent.getString("offReason"));
        JSONObject off = new JSONArray(sent.getString("dateoff")).getJSONObject(0);
        assertEquals(tomorrow(), off.getLong("offDate"));
        // A full day ends one minute before the next midnight: (24 * 60 - 1) * 60000 = 86,340,000
        // ms after offDate, that is 23:59.
        assertEquals(tomorrow() + (24 * 60 - 1) * 60000L, off.getLong("offEndDate"));
        assertEquals("Schedule Off Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(CreateSchudle.class.getName(), shadowOf(day).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void calendarNeedsAnOrganizationAndADateAndAPartDayEndingBeforeItStartsIsRefused() throws Exception {
        MultipleCalendar calendar = Robolectric.buildActivity(MultipleCalendar.class, new Intent().putExtra("CalId", "50001")).setup().get();
        calendar.findViewById(R.id.timePickerStart).performClick();
        assertEquals("Please Select Organisation First", ShadowToast.getTextOfLatestToast());
        TextView org = (TextView) calendar.findViewById(R.id.textOrg);
        Await.until(org::hasOnClickListeners);
        org.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        calendar.findViewById(R.id.timePickerStart).performClick();
        assertEquals("Please Select Date", ShadowToast.getTextOfLatestToast());

        // Builds TimeDayActivity straight from the extras MultipleCalendar would pass, skipping
        // the calendar screen.
        ArrayList<Long> days = new ArrayList<>();
        days.add(tomorrow());
        TimeDayActivity day = openTimeDay(new Intent().putExtra("selectedDates", days).putExtra("CalId", "50001"));
        ((CheckBox) day.findViewById(R.id.cbFullDay)).setChecked(false);
        // A part day starting at 15:00 and ending at 10:00 is refused on the device with a toast,
        // so nothing is sent.
        day.findViewById(R.id.btnStartTime).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(15, 0);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        day.findViewById(R.id.btnEndTime).performClick();
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(10, 0);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        day.findViewById(R.id.btnSave).performClick();
        assertEquals("End Time must be after Start Time", ShadowToast.getTextOfLatestToast());
        assertTrue(p.sent(SAVE).isEmpty());

        // Ticking full day again takes the times out of the check, so Save sends a request that
        // the server now fails.
        p.fail(SAVE, "com.kx.calendar.EventOffException");
        ((CheckBox) day.findViewById(R.id.cbFullDay)).setChecked(true);
        day.findViewById(R.id.btnSave).performClick();
        Await.until(() -> !p.sent(SAVE).isEmpty() && "Something went wrong, Please try after sometime.".equals(ShadowToast.getTextOfLatestToast()));
        // After a failure no next activity is started; the user stays on this screen.
        assertTrue(shadowOf(day).peekNextStartedActivity() == null);
    }

    @Test
    public void allCanBePickedByADoctorWithoutOrganizations() throws Exception {
        p.answer("package-portlet.docpackmap/get-user-all-org-except-deactive-and-block", "[]");
        MultipleCalendar calendar = Robolectric.buildActivity(MultipleCalendar.class, new Intent().putExtra("CalId", "50001")).setup().get();
        TextView org = (TextView) calendar.findViewById(R.id.textOrg);
        Await.until(org::hasOnClickListeners);
        org.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Await.until(() -> !p.sent("calendarservices-portlet.eventoff/get-user-event-offs-organization").isEmpty());
        assertEquals(-1L, p.sent("calendarservices-portlet.eventoff/get-user-event-offs-organization").get(0).getLong("organizationId"));
    }
}
