/*
 * Robolectric tests drive AppointmentTaskActivity against a local PortalServer. setUp points every
 * server URL in the default shared preferences at that server and resets the activity's static
 * filter fields. It also primes four appointment rows, opens the activity on the pending tab, and
 * lays out the pending and all lists so their rows exist as views. Each test clicks row buttons,
 * dialog buttons or popup items, then checks both the UI and the JSON bodies the server recorded
 * through p.sent. Await.until polls for asynchronous answers, and the looper is idled after
 * synchronous clicks so posted work runs before the asserts.
 */
package com.nordario.doctorapp.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nordario.Await;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.doctorAppointmentModule.ui.AllTaskFragment;
import com.nordario.doctorapp.doctorAppointmentModule.ui.CancelTaskFragment;
import com.nordario.doctorapp.doctorAppointmentModule.ui.PendingTaskFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import stubs.portal.PortalServer;

/** The pending tab of the appointment list, starting and ending a consultation, rescheduling and the status filter. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentTaskTest {

    /**
     * Endpoint paths the PortalServer is primed with and queried by; answers for a path must be
     * set before the click that calls it.
     */
    private static final String LIST = "workflow-portlet.visitorder/total-consultations";
    private static final String START = "workflow-portlet.visitorder/start-consultation";
    private static final String RESCHEDULE = "workflow-portlet.visitorder/reschedule-request";
    private static final String END = "workflow-portlet.visitorder/end-consultation";
    private PortalServer p;
    private ActivityController<AppointmentTaskActivity> screen;
    private AppointmentTaskActivity a;
    private RecyclerView rows;
    private RecyclerView all;

    /**
     * Builds one appointment record as JSON text. Only the ids, name, stage, package type and
     * payment status vary; doctorId matches the userId preference, so the list filter test can
     * compare them.
     */
    private static String row(String appt, String purchase, String name, String stage, String pack, String payment) {
        return "{\"doctorId\":\"30501\",\"appointmentId\":\"" + appt + "\",\"purchaseId\":\"" + purchase + "\",\"patientId\":\"40501\","
                + "\"patientName\":\"" + name + "\",\"stage\":\"" + stage + "\",\"packageType\":\"" + pack + "\",\"paymentStatus\":\""
                + payment + "\",\"slotStartTime\":\"1790000000000\",\"organizationId\":\"17878\",\"organizationName\":\"city clinic\","
                + "\"patientAge\":\"34\",\"patientGender\":\"male\",\"doctorName\":\"Asha\"}";
    }

    @Before
    public void setUp() throws Exception {
        p = PortalServer.start();
        // Written with commit before the activity is built, so the activity's first reads already
        // see the PortalServer address and the doctor's user id 30501.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", p.base()).putString("DEFAULTSERVER", p.base()).putString("URLToken", p.base() + "/")
                .putString("userId", "30501").putString("username", "asha@doctors.example").putString("password", "asha-pass-1")
                .putBoolean("start.consultation.needed", true).commit();
        // These fields are static and would otherwise carry one test's filter and dates into the
        // next test in the same process.
        AppointmentTaskActivity.filterValue = "";
        AppointmentTaskActivity.itemSelectedFilter = -1;
        AppointmentTaskActivity.currenTDate = 0;
        AppointmentTaskActivity.nextTDate = 0;
        // Row order matters to the tests: row 0 is connected and paid, row 1 is connected with
        // payment pending, row 2 is checked in, and row 3 has an active session. The same answer
        // serves every list request, whatever its status filter.
        p.answer(LIST, "{\"count\":\"4\",\"data\":[" + row("70001", "80001", "Ravi Kumar", "Connected", "physical", "completed") + ","
                + row("70002", "80002", "Meena Das", "Connected", "physical", "pending") + ","
                + row("70003", "80003", "John Roy", "Checkin", "physical", "completed") + ","
                + row("70004", "80004", "Anu Sen", "Session Active now", "physical", "completed") + "]}");
        // The "position" extra of "1" selects tab 1, whose title becomes "Pending [4]" once the
        // four rows arrive.
        screen = Robolectric.buildActivity(AppointmentTaskActivity.class, new Intent().putExtra("position", "1")).setup();
        a = screen.get();
        Await.until(() -> String.valueOf(AppointmentTaskActivity.tabLayout.getTabAt(1).getText()).equals("Pending [4]"));
        // Fragments are found by type rather than position, and only the pending and all lists are
        // kept.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof PendingTaskFragment) rows = (RecyclerView) f.getView().findViewById(R.id.recyclerViewPending);
            if (f instanceof AllTaskFragment) all = (RecyclerView) f.getView().findViewById(R.id.recyclerViewAll);
        }
        // The all list loads separately, so the wait on the pending tab's title does not cover it.
        Await.until(() -> all.getAdapter().getItemCount() == 4);
        for (RecyclerView list : new RecyclerView[] {rows, all}) {
            // Without an explicit measure and layout, the RecyclerViews bind no view holders, and
            // findViewHolderForAdapterPosition returns null. The 4000-pixel height is tall enough
            // for all four rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
        }
    }

    @After
    public void tearDown() {
        p.stop();
    }

    /**
     * Returns the bound item view of the pending list. It depends on the layout done in setUp and
     * fails with a NullPointerException for an unbound position.
     */
    private View row(int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks a button of the newest AlertDialog. Idling the main looper then lets the click's
     * posted work, such as toasts or follow-up dialogs, happen before the caller asserts.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the popup menu the row's menu button showed. */
    private void pickFromPopup(int itemId) {
        // The popup menu is added as its own window, so the last view the window manager holds is
        // taken as the popup just opened.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        ListView list = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Every adapter item with a matching id is clicked; performItemClick receives a null
            // view, so the listener must work from position and id alone.
            if (((MenuItem) list.getAdapter().getItem(i)).getItemId() == itemId) list.performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view of the type in pre-order, the view itself
     * first, or null when none matches.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void pendingTabListsTheAppointmentsAndStartsAConsultation() throws Exception {
        // The filters field is itself JSON text inside the request body, so it is parsed a second
        // time.
        JSONObject filters = new JSONObject(p.sent(LIST).get(0).getString("filters"));
        assertEquals("30501", filters.getString("doctorId"));
        assertEquals(4, rows.getAdapter().getItemCount());
        TextView name = (TextView) row(0).findViewById(R.id.doctor_name);
        assertEquals("Ravi Kumar", name.getText().toString());
        assertTrue("the row is shown", name.isShown());
        // The row's "physical" package type is shown as "OPD".
        assertEquals("OPD", ((TextView) row(0).findViewById(R.id.appointment_type)).getText().toString());

        // Primed before the click, because the request is sent as soon as the confirmation is
        // accepted.
        p.answer(START, "{\"status\":\"Session Active now\"}");
        row(0).findViewById(R.id.btnConsult).performClick();
        press(Dialog.BUTTON_POSITIVE);
        Await.until(() -> shadowOf(a).peekNextStartedActivity() != null);

        JSONObject start = p.sent(START).get(0);
        // itemOrderId carries the purchase id 80001, not the appointment id 70001.
        assertEquals(80001L, start.getLong("itemOrderId"));
        assertEquals("completed", new JSONObject(start.getString("json")).getString("paymentStatus"));
        Intent cover = shadowOf(a).getNextStartedActivity();
        assertEquals(PatientCoverSheetActivity.class.getName(), cover.getComponent().getClassName());
        assertEquals("70001", cover.getStringExtra("appointmentId"));
        assertEquals("80001", cover.getStringExtra("purchaseId"));
    }

    @Test
    public void unpaidStartNeedsTheCashCheckboxAndCheckedInRefusesReschedule() throws Exception {
        row(1).findViewById(R.id.btnConsult).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        press(Dialog.BUTTON_POSITIVE);
        assertEquals("Click on the checkbox to start consultation", ShadowToast.getTextOfLatestToast());
        assertTrue(p.sent(START).isEmpty());

        // The last dialog is kept so that the assertSame below proves that the checked-in row's
        // reschedule opened no new dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        row(2).findViewById(R.id.iv_menu_popup).performClick();
        pickFromPopup(R.id.item_rescheduleRequest);
        assertSame("no reason is asked for", shown, ShadowDialog.getLatestDialog());
        assertTrue(p.sent(RESCHEDULE).isEmpty());
    }

    @Test
    public void rescheduleNeedsAReasonAndAFailedRequestIsShown() throws Exception {
        row(0).findViewById(R.id.iv_menu_popup).performClick();
        pickFromPopup(R.id.item_rescheduleRequest);
        press(Dialog.BUTTON_POSITIVE);
        assertEquals("No reason provided", ShadowToast.getTextOfLatestToast());
        assertTrue(p.sent(RESCHEDULE).isEmpty());

        // From here on the reschedule path answers with a server exception, so the app's failure
        // path is exercised.
        p.fail(RESCHEDULE, "com.kx.workflow.NoSuchVisitOrderException");
        row(0).findViewById(R.id.iv_menu_popup).performClick();
        pickFromPopup(R.id.item_rescheduleRequest);
        // The reason is typed into the first EditText of the reason dialog.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class).setText("Doctor on leave");
        press(Dialog.BUTTON_POSITIVE);
        // Waits until the newest dialog is a showing AlertDialog with a message view, meaning the
        // reply has replaced the reason dialog.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals("Update request failed to send",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        JSONObject sent = p.sent(RESCHEDULE).get(0);
        assertEquals(80001L, sent.getLong("itemOrderId"));
        assertEquals("Doctor on leave", new JSONObject(sent.getString("json")).getString("reason"));
    }

    @Test
    public void endingAConsultationFromEitherListSendsItsPurchaseId() throws Exception {
        p.answer(END, "{}");
        for (RecyclerView list : new RecyclerView[] {rows, all}) {
            list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.iv_menu_popup).performClick();
            pickFromPopup(R.id.item_endCons);
            press(Dialog.BUTTON_POSITIVE);
            // The answer's dialog is in before the next list's menu opens, so the next press can't land on it.
            Await.until(() -> ShadowDialog.getLatestDialog().findViewById(android.R.id.message) instanceof TextView
                    && "Consultation finished successfully".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        }
        // The requests run in the background, so the count is awaited before reading them.
        Await.until(() -> p.sent(END).size() == 2);
        assertEquals(80004L, p.sent(END).get(0).getLong("itemOrderId"));
        assertEquals(80004L, p.sent(END).get(1).getLong("itemOrderId"));
    }

    @Test
    public void statusFilterReloadsTheListWithThePackageType() throws Exception {
        Await.until(() -> p.sent(LIST).size() == 5); // the five tabs' first lists, not only the pending one
        // Requests sent after this index are the reloads caused by the filter.
        int before = p.sent(LIST).size();
        a.findViewById(R.id.layoutFilter).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Filter item 1 is shown as "RPD" and is sent to the server as packageType "Online".
        assertEquals("RPD", ((TextView) a.findViewById(R.id.tvFilter)).getText().toString());
        // At least two reloads are expected. Every one of them, however many arrive, must carry
        // the new package type.
        Await.until(() -> p.sent(LIST).size() >= before + 2);
        for (JSONObject call : p.sent(LIST).subList(before, p.sent(LIST).size())) {
            assertEquals("Online", new JSONObject(call.getString("filters")).getString("packageType"));
        }
    }

    /**
     * Collects the parsed filters of every recorded list request with status "cancelled".
     * getString throws if a request's filters lack a status.
     */
    private List<JSONObject> cancelledFilters() throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject call : p.sent(LIST)) {
            JSONObject filters = new JSONObject(call.getString("filters"));
            if (filters.getString("status").equals("cancelled")) found.add(filters);
        }
        return found;
    }

    @Test
    public void aMobileNumberSearchKeepsItsKeyWhenTheScreenComesBack() throws Exception {
        View cancel = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CancelTaskFragment) cancel = f.getView();
        }
        Await.until(() -> String.valueOf(AppointmentTaskActivity.tabLayout.getTabAt(4).getText()).equals("Cancel [4]"));
        // Counted after the cancel tab's first load, so only the search and the reload on resume
        // are added after this.
        int before = cancelledFilters().size();
        EditText search = (EditText) cancel.findViewById(R.id.editTextSearch);
        ((Spinner) cancel.findViewById(R.id.SpinnerType)).setSelection(1);
        Await.until(() -> search.getInputType() == InputType.TYPE_CLASS_NUMBER);
        search.setText("9000000001");
        // The search action sends one cancelled-list request carrying the number.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = (RecyclerView) cancel.findViewById(R.id.recyclerViewCancel);
        Await.until(() -> list.getAdapter().getItemCount() == 4);
        // Pausing and resuming reloads the list. The reload must send the same mobile-number key
        // rather than falling back to a patient name, giving before + 2 requests.
        screen.pause().resume();
        Await.until(() -> cancelledFilters().size() == before + 2);
        for (JSONObject filters : cancelledFilters().subList(before, before + 2)) {
            assertEquals("9000000001", filters.optString("patientMobileNo"));
            assertFalse(filters.has("patientName"));
        }
        Await.until(() -> { // every tab's reload is back before the next test
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // Fragments without a view are skipped, and each shown list must be back to four
                // rows.
                RecyclerView shown = f.getView() == null ? null : find(f.getView(), RecyclerView.class);
                if (shown != null && shown.getAdapter().getItemCount() != 4) return false;
            }
            return true;
        });
    }
}
