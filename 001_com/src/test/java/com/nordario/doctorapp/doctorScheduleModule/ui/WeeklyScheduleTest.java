/*
 * Covers adding a weekly schedule event, refusing bad input, editing and deleting an event from
 * the week view, and the error toasts of the schedule screens, all against a stub portal. setUp
 * resets CreateSchudle's static calId, starts the stub and stores server and doctor preferences.
 * It also answers with calendar id 50001 and one organization, City Clinic 17878. openAddSchedule
 * waits until AddSchedule has loaded both before a test acts, and pickTime and text fill the form
 * through the same dialogs and fields a user would. Tests then check the bodies posted through
 * p.sent, the toasts, or the next started activity.
 */
package com.nordario.doctorapp.doctorScheduleModule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nordario.Await;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.calendar.CreateSchudle;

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

import java.util.Calendar;

import stubs.portal.PortalServer;

/** The weekly schedule: an event added for an organization and days, edited and deleted from the week view. */
@RunWith(RobolectricTestRunner.class)
public class WeeklyScheduleTest {

    private static final String ADD = "calendarservices-portlet.slotbooking/add-multiple-calendar-events_2";
    private static final String UPDATE = "calendarservices-portlet.slotbooking/update-schedule_1";
    private static final String DELETE = "calendarservices-portlet.slottimmings/delete-calendar-event";
    private PortalServer p;

    @Before
    public void setUp() throws Exception {
        // calId is static and can keep the value from an earlier test, so it is reset here;
        // otherwise a wait for 50001 could pass before this test's load.
        CreateSchudle.calId = 0;
        p = PortalServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", p.base()).putString("DEFAULTSERVER", p.base()).putString("URLToken", p.base() + "/")
                .putString("userId", "30501").putString("companyId", "20155").putString("username", "asha@doctors.example")
                .putString("password", "asha-pass-1").putBoolean("schedule.create.edit.display", true).commit();
        // The calendar id every add and delete request is expected to carry.
        p.answer("calendarservices-portlet.slottimmings/get-user-calendar-id", "{\"calendarId\":\"50001\"}");
        p.answer("package-portlet.docpackmap/get-user-all-org-except-deactive-and-block",
                "[{\"displayName\":\"City Clinic\",\"organizationId\":\"17878\"}]");
    }

    @After
    public void tearDown() {
        p.stop();
    }

    /**
     * Epoch millis for today at hour:00 exactly; pickTime always sets minute 0, so times picked on
     * the form match today(hour).
     */
    private static long today(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Opens the time picker behind the given button and sets hour:00. The positive button is what
     * writes the time back to the form.
     */
    private static void pickTime(Activity a, int button, int hour) {
        a.findViewById(button).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, 0);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Waits for both the calendar id and the organization picker's listener, which is attached
     * once the organization list has loaded.
     */
    private static AddSchedule openAddSchedule() throws Exception {
        AddSchedule add = Robolectric.buildActivity(AddSchedule.class).setup().get();
        Await.until(() -> add.calId == 50001L && add.textOrg.hasOnClickListeners());
        return add;
    }

    private static void text(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    @Test
    public void scheduleAddedFromTheScheduleScreenReachesThePortal() throws Exception {
        // Robolectric records started activities without launching them, so after the floating
        // button starts AddSchedule the test builds its own instance.
        CreateSchudle schedule = Robolectric.buildActivity(CreateSchudle.class).setup().get();
        Await.until(() -> CreateSchudle.calId == 50001L);
        schedule.findViewById(R.id.flotingPoint2).performClick();
        assertEquals(AddSchedule.class.getName(), shadowOf(schedule).getNextStartedActivity().getComponent().getClassName());

        AddSchedule add = openAddSchedule();
        // Item 0 of the organization dialog is City Clinic, 17878.
        add.textOrg.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ((CheckBox) add.findViewById(R.id.cbMo)).setChecked(true);
        ((CheckBox) add.findViewById(R.id.cbWe)).setChecked(true);
        // 9:00 to 13:00 on Monday and Wednesday; the days are expected as the JSON string
        // ["MO","WE"] in byDay.
        pickTime(add, R.id.btnStartTime, 9);
        pickTime(add, R.id.btnEndTime, 13);
        // The physical radio button gives the title "physical", and a new event's type is expected
        // to be "Slot System".
        add.findViewById(R.id.rbPhysical).performClick();
        text(add, R.id.edSlotDuration, "15");
        text(add, R.id.edRoomNumber, "4");
        p.answer(ADD, "[{\"eventId\":60001}]");
        add.findViewById(R.id.btnSave).performClick();
        // peek leaves the started Intent in place so the last assertion can still take it.
        Await.until(() -> shadowOf(add).peekNextStartedActivity() != null);

        JSONObject sent = p.sent(ADD).get(0);
        assertEquals(50001L, sent.getLong("calendarId"));
        assertEquals(17878L, sent.getLong("organizationId"));
        assertEquals(30501L, sent.getLong("userId"));
        assertEquals("[\"MO\",\"WE\"]", sent.getString("byDay"));
        assertEquals(today(9), sent.getLong("startTime"));
        assertEquals(today(13), sent.getLong("endTime"));
        assertEquals(15, sent.getInt("averageSlotTime"));
        assertEquals("physical", sent.getString("title"));
        assertEquals("Slot System", sent.getString("eventSystemType"));
        // roomNumber travels inside the "json" string field, not at the top level.
        assertEquals("4", new JSONObject(sent.getString("json")).getString("roomNumber"));
        assertEquals("Schedule Added Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(CreateSchudle.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void incompleteOrBackwardSchedulesAreRefusedAndAFailedSaveIsShown() throws Exception {
        // The checks come in order: a missing organization is reported first, even though a day
        // and a duration are already set.
        AddSchedule add = openAddSchedule();
        ((CheckBox) add.findViewById(R.id.cbTu)).setChecked(true);
        text(add, R.id.edSlotDuration, "10");
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("Please Select Organisation First", ShadowToast.getTextOfLatestToast());

        add.textOrg.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        pickTime(add, R.id.btnStartTime, 14);
        // 14:00 to 11:00 runs backwards and is refused without any request.
        pickTime(add, R.id.btnEndTime, 11);
        add.findViewById(R.id.btnSave).performClick();
        assertEquals("End Time must be after Start Time", ShadowToast.getTextOfLatestToast());
        assertTrue(p.sent(ADD).isEmpty());

        pickTime(add, R.id.btnEndTime, 17);
        // A failed save shows the generic toast and must leave Save enabled for another try.
        p.fail(ADD, "com.kx.calendar.OverlappingEventException");
        add.findViewById(R.id.btnSave).performClick();
        Await.until(() -> "Something went wrong, Please try after sometime.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(add.btnSave.isEnabled());

        // An exception returned inside a normal reply is shown in showMsg, and the screen stays
        // open.
        p.answer(ADD, "[{\"exception\":\"com.kx.calendar.OverlappingEventException\"}]");
        add.findViewById(R.id.btnSave).performClick();
        Await.until(() -> "com.kx.calendar.OverlappingEventException".equals(add.showMsg.getText().toString()));
        assertTrue(add.btnSave.isEnabled() && !add.isFinishing());
    }

    @Test
    public void weekViewEditsAndDeletesAnEvent() throws Exception {
        // Week events are keyed by day code, then by organization display name, each holding a
        // list of events.
        p.answer("calendarservices-portlet.slottimmings/get-events-on-week-basis", "{\"MO\":{\"City Clinic\":[{\"title\":\"physical\","
                + "\"eventId\":\"60001\",\"startTime\":\"" + today(9) + "\",\"endTime\":\"" + today(13) + "\",\"averageSlotTime\":\"15\","
                + "\"eventSystemType\":\"Schedule System\",\"block\":\"A\",\"floorNumber\":\"1\",\"roomNumber\":\"4\",\"bookingLimit\":\"10\","
                + "\"organizationId\":\"17878\",\"fee\":\"500.0\"}]}}");
        CreateSchudle schedule = Robolectric.buildActivity(CreateSchudle.class).setup().get();
        // A one-element array lets the lambda store the week fragment once its data has loaded.
        DayViewSchedule[] week = new DayViewSchedule[1];
        Await.until(() -> {
            for (Fragment f : schedule.getSupportFragmentManager().getFragments()) {
                if (f instanceof DayViewSchedule && !((DayViewSchedule) f).data.isEmpty()) week[0] = (DayViewSchedule) f;
            }
            return week[0] != null;
        });

        // Clicking the Monday update control, then the first row's update image, starts
        // EditSchedule for that event.
        week[0].getView().findViewById(R.id.updateMo).performClick();
        week[0].data.get(0).getImageViewUpdate().performClick();
        // Built from the Intent the week view started, so the editor gets the event's extras.
        EditSchedule editor = Robolectric.buildActivity(EditSchedule.class, shadowOf(schedule).getNextStartedActivity()).setup().get();
        assertTrue(((android.widget.RadioButton) editor.findViewById(R.id.rbPhysical)).isChecked());
        // Only the end time changes, from 13:00 to 12:00; the title and type are expected to pass
        // through unchanged.
        pickTime(editor, R.id.btnEndTime, 12);
        p.answer(UPDATE, "{\"eventId\":60001}");
        editor.findViewById(R.id.btnSave).performClick();
        Await.until(() -> !p.sent(UPDATE).isEmpty() && "Update Successfully".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject update = p.sent(UPDATE).get(0);
        assertEquals(60001L, update.getLong("eventId"));
        assertEquals(today(12), update.getLong("endTime"));
        assertEquals("physical", update.getString("title"));
        assertEquals("Schedule System", update.getString("eventSystemType"));

        // The delete dialog is expected to show this appointment count of 2 before deletion.
        p.answer("workflow-portlet.visitorder/reschedule-appointment-count", "{\"totalAppointment\":2}");
        p.answer(DELETE, "true");
        week[0].getView().findViewById(R.id.deleteMo).performClick();
        week[0].data.get(0).getImageViewDelete().performClick();
        // Waits for the delete confirmation, which appears only after the appointment count
        // arrives.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.deleteButton) != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Total Number of appointments : 2", ((TextView) confirm.findViewById(R.id.noOfAppointments)).getText().toString());
        confirm.findViewById(R.id.deleteButton).performClick();
        Await.until(() -> "Delete Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(60001L, p.sent(DELETE).get(0).getLong("eventId"));
        // The delete carries both the event id and the calendar id from setUp.
        assertEquals(50001L, p.sent(DELETE).get(0).getLong("calendarId"));
    }

    @Test
    public void failedBookingsOfTheMonthlyScheduleAreShown() throws Exception {
        // With "exception" set to "true", a failed monthly event load is expected to toast the
        // exception name.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("exception", "true").commit();
        p.fail("calendarservices-portlet.slotbooking/get-calendar-events", "com.kx.calendar.NoSuchCalendarException");
        Robolectric.buildActivity(CreateSchudle.class).setup();
        Await.until(() -> ShadowToast.showedToast("com.kx.calendar.NoSuchCalendarException"));
    }

    @Test
    public void failedEventDatesOfTheMonthlyScheduleAreShown() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("exception", "true").commit();
        // Calendar events succeed empty here so that the failure comes from the event-dates call.
        p.answer("calendarservices-portlet.slotbooking/get-calendar-events", "[]");
        p.fail("calendarservices-portlet.slottimmings/get-user-event-dates", "com.kx.calendar.NoSuchEventException");
        Robolectric.buildActivity(CreateSchudle.class).setup();
        Await.until(() -> ShadowToast.showedToast("com.kx.calendar.NoSuchEventException"));
    }

    @Test
    public void failedWeekEventsOfTheWeeklyScheduleAreShown() throws Exception {
        // Without the "exception" preference, a failed week load shows the generic server message
        // instead of the exception name.
        p.fail("calendarservices-portlet.slottimmings/get-events-on-week-basis", "com.kx.calendar.NoSuchEventException");
        Robolectric.buildActivity(CreateSchudle.class).setup();
        Await.until(() -> ShadowToast.showedToast("Something went wrong on the server. Please try again later."));
    }
}
