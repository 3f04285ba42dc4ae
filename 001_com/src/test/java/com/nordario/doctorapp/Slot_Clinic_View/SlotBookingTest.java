/*
 * Books a consultation slot for a patient from the doctor's slot view, against a stub portal.
 * setUp points the app at the stub for signed-in doctor 30501 and answers with one organization,
 * which has online and physical fees and package ids, and one online event with two 15-minute
 * slots today from 10:00: the first free, the second with status "1". open builds
 * SlotClinicFullView and waits for the online tab's slot grid. slot and bookFirstSlot then click a
 * slot and confirm its dialog. Each test reads back what the app posted, the toast it showed and
 * whether the activity finished.
 */
package com.nordario.doctorapp.Slot_Clinic_View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.nordario.Await;
import com.nordario.doctorapp.R;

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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import stubs.portal.PortalServer;

/** A slot booked for a patient on the doctor's behalf (SlotClinicFullView, online tab). */
@RunWith(RobolectricTestRunner.class)
public class SlotBookingTest {

    private static final String REQUEST = "calendarservices-portlet.slotbooking/request-user-slot-by-doctor";
    private static final String BUY = "workflow-portlet.masterorder/proceed-by-patient-through-buy-now";
    private PortalServer p;
    /**
     * Set by open or directly by a test; slot and bookFirstSlot need grid, which only open
     * assigns.
     */
    private SlotClinicFullView a;
    private GridView grid;

    /**
     * Epoch millis for today at hour:00:00.000 in the default time zone, e.g. today(10) is 10:00.
     * The slot answer and the assertions both use it, so they agree on the same instant.
     */
    private static long today(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Before
    public void setUp() throws Exception {
        p = PortalServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", p.base()).putString("DEFAULTSERVER", p.base()).putString("URLToken", p.base() + "/")
                .putString("userId", "30501").putString("companyId", "20155").putString("username", "asha@doctors.example")
                .putString("password", "asha-pass-1").commit();
        // 88001 is the physical package id, and the booking test expects it as packageId.
        p.answer("package-portlet.docpackmap/get-user-organization-for-patient", "[{\"displayName\":\"City Clinic\",\"organizationId\":\"17878\","
                + "\"online\":\"500.0\",\"physical\":\"300.0\",\"physicalPackId\":\"88001\",\"onlinePackId\":\"88002\"}]");
        // 900000 ms is 15 minutes, so slot 1 runs 10:00 to 10:15 and slot 2 runs 10:15 to 10:30.
        // Slot 2's status "1" is the taken slot that gets no click listener.
        p.answer("calendarservices-portlet.slottimmings/get-user-organization-events-based-on-patient-type", "[{\"title\":\"online\","
                + "\"eventId\":\"60001\",\"slots\":[{\"slotNo.\":\"1\",\"slotStartTime\":\"" + today(10) + "\",\"slotEndTime\":\"" + (today(10) + 900000)
                + "\",\"slotStatus\":\"0\"},{\"slotNo.\":\"2\",\"slotStartTime\":\"" + (today(10) + 900000) + "\",\"slotEndTime\":\""
                + (today(10) + 1800000) + "\",\"slotStatus\":\"1\"}]}]");
    }

    @After
    public void tearDown() {
        p.stop();
    }

    /** Opens the slot view for patient 40501 on today's date, as MyPatient does, and waits for the online slots. */
    private void open() throws Exception {
        // The date is today in "dd MMM yyyy", so the slots built from today(10) fall on the shown
        // day.
        a = Robolectric.buildActivity(SlotClinicFullView.class, new Intent().putExtra("docId", "30501").putExtra("patientId", "40501")
                .putExtra("Date", new SimpleDateFormat("dd MMM yyyy").format(new Date())).putExtra("pos", "0")
                .putExtra("DoctorName", "Asha")).setup().get();
        // A one-element array lets the lambda below store the list it finds.
        ExpandableListView[] list = new ExpandableListView[1];
        // Organizations and events load asynchronously, so this polls until OnlineFrag has a view
        // and its list has an adapter.
        Await.until(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof OnlineFrag && f.getView() != null) list[0] = (ExpandableListView) f.getView().findViewById(R.id.expandablelistview);
            }
            return list[0] != null && list[0].getExpandableListAdapter() != null;
        });
        // Builds the first group's first child directly from the adapter, without expanding the
        // list, and takes the slot grid from it.
        View child = list[0].getExpandableListAdapter().getChildView(0, 0, true, null, list[0]);
        grid = (GridView) child.findViewById(R.id.GridView_toolbar);
    }

    private View slot(int position) {
        // Each call builds a fresh cell with no convertView; the click listener under test sits on
        // linearLayoutSlot.
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.linearLayoutSlot);
    }

    private void bookFirstSlot() {
        // The slot click opens an AlertDialog, and its positive button confirms the booking.
        slot(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void freeSlotIsRequestedForThePatient() throws Exception {
        open();
        // A "true" reply means the request was accepted; the screen is expected to finish and show
        // the call-centre toast.
        p.answer(REQUEST, "true");
        bookFirstSlot();
        Await.until(a::isFinishing);

        JSONObject sent = p.sent(REQUEST).get(0);
        assertEquals(40501L, sent.getLong("patientId"));
        assertEquals(30501L, sent.getLong("doctorId"));
        assertEquals(17878L, sent.getLong("organizationId"));
        assertEquals(88001L, sent.getLong("packageId"));
        assertEquals(60001L, sent.getLong("eventId"));
        assertEquals(today(10), sent.getLong("slotStartTime"));
        assertEquals(today(10) + 900000, sent.getLong("slotEndTime"));
        assertEquals("Your request has been forwarded to Call Center.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheCallCentreTheSlotIsBoughtAndPaid() throws Exception {
        // Turning off "doctor.request.consultation" switches from a call-centre request to a
        // direct buy.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("doctor.request.consultation", false).commit();
        // The payable amount is the registration fee plus the fixed fee, 100 + 300 = 400, which is
        // shown on the review dialog and sent as totalAmount.
        p.answer("workflow-portlet.masterorder/get-review-order-with-uh-id", "{\"registrationFee\":100,"
                + "\"billingDetail\":{\"feeType\":\"FIXED\",\"startFee\":300,\"endFee\":300,\"serviceName\":\"consult\",\"serviceId\":\"5\"}}");
        // Only the first speciality of "Cardiology,Medicine" is expected in the consultation
        // entry.
        p.answer("profile-portlet.userprofile/get-doctor-details_1", "{\"speciality\":\"Cardiology,Medicine\"}");
        // The masterCartId 98001 from this reply is expected in the payment-flow request.
        p.answer(BUY, "{\"masterOrderId\":\"99001\",\"masterCartId\":\"98001\"}");
        p.answer("workflow-portlet.masterorder/payment-flow", "{\"status\":\"success\"}");
        open();
        bookFirstSlot();
        // Waits until the review dialog, not the slot confirmation, is the latest dialog.
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_proceed) != null);
        Dialog review = ShadowDialog.getLatestDialog();
        assertEquals("400", ((android.widget.TextView) review.findViewById(R.id.tv_payable_amount)).getText().toString());
        review.findViewById(R.id.btn_proceed).performClick();
        Await.until(a::isFinishing);

        JSONObject buy = p.sent(BUY).get(0);
        assertEquals(40501L, buy.getLong("patientId"));
        assertEquals(400.0, buy.getDouble("totalAmount"), 0);
        // The "json" field carries JSON as a string, so it is parsed again to reach the
        // consultation array.
        JSONObject consultation = new JSONObject(buy.getString("json")).getJSONArray("consultation").getJSONObject(0);
        assertEquals(60001L, consultation.getLong("eventId"));
        assertEquals("Cardiology", consultation.getString("speciality"));
        assertEquals(98001L, p.sent("workflow-portlet.masterorder/payment-flow").get(0).getLong("masterCartId"));
        assertEquals("Appointment has been Booked Successfully !!!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void takenSlotsCannotBeBookedAndARefusedRequestKeepsTheScreen() throws Exception {
        open();
        // Slot 2 has status "1", so its cell gets no click listener.
        assertFalse(slot(1).hasOnClickListeners());
        // A "false" reply means the portal refused the request; exactly one request is sent and
        // the screen stays open.
        p.answer(REQUEST, "false");
        bookFirstSlot();
        Await.until(() -> "Something went wrong, Please try after sometime.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, p.sent(REQUEST).size());
        assertFalse(a.isFinishing());
    }

    @Test
    public void aFailedOrganizationListIsShownInsteadOfEmptyTabs() throws Exception {
        // With the "exception" preference set to "true", the portal's exception name is expected
        // as the toast.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("exception", "true").commit();
        p.fail("package-portlet.docpackmap/get-user-organization-for-patient", "com.kx.NoSuchOrganizationException");
        a = Robolectric.buildActivity(SlotClinicFullView.class, new Intent().putExtra("docId", "30501").putExtra("patientId", "40501")
                .putExtra("Date", new SimpleDateFormat("dd MMM yyyy").format(new Date())).putExtra("pos", "0")).setup().get();
        Await.until(() -> ShadowToast.showedToast("com.kx.NoSuchOrganizationException"));
        // rotateloading is a static field, and it must be stopped after the failure.
        assertFalse(SlotClinicFullView.rotateloading.isStart());
        // No tab fragments are added when the organization list fails.
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
    }
}
