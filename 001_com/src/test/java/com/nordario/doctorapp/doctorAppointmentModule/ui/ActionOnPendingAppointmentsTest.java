/*
 * Robolectric tests of ActionOnPendingAppointments, which loads the slots patients requested for
 * the doctor from a local PortalServer and shows them in a ListView. Accepting or declining a row
 * sends slotId and isBooked to the update endpoint. A successful reply removes that row and shows
 * a toast, while a server exception leaves the list unchanged. The server can answer by the slotId
 * in the request, so one test can fail one slot and pass another.
 */
package com.nordario.doctorapp.doctorAppointmentModule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;


import stubs.portal.PortalServer;

/** Slots that patients asked for, accepted or declined by the doctor. */
@RunWith(RobolectricTestRunner.class)
public class ActionOnPendingAppointmentsTest {

    private static final String LIST = "calendarservices-portlet.slotrequestedbypatient/get-slots-requested-by-patient";
    private static final String ANSWER = "calendarservices-portlet.slotrequestedbypatient/update-slot-requested-by-patient";
    private PortalServer p;
    private ActionOnPendingAppointments a;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        p = PortalServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", p.base()).putString("DEFAULTSERVER", p.base()).putString("URLToken", p.base() + "/")
                .putString("userId", "30501").putString("username", "asha@doctors.example").putString("password", "asha-pass-1").commit();
        // Two requests, Ravi Kumar at position 0 and Meena Das at position 1, in that order.
        p.answer(LIST, "[{\"slotId\":91001,\"patientName\":\"Ravi Kumar\",\"organizationName\":\"City Clinic\",\"slotStartTime\":1790000000000},"
                + "{\"slotId\":91002,\"patientName\":\"Meena Das\",\"organizationName\":\"City Clinic\",\"slotStartTime\":1790003600000}]");
        a = Robolectric.buildActivity(ActionOnPendingAppointments.class).setup().get();
        list = (ListView) a.findViewById(R.id.listView);
        Await.until(() -> list.getAdapter().getCount() == 2);
    }

    @After
    public void tearDown() {
        p.stop();
    }

    /**
     * Builds a fresh row from the adapter with no recycled view, so it works without laying out
     * the ListView. Its buttons act on whatever the adapter holds at that position.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void acceptingARequestBooksThatSlot() throws Exception {
        // The doctor id comes from the userId preference written in setUp.
        assertEquals(30501L, p.sent(LIST).get(0).getLong("doctorId"));
        assertEquals("Meena Das", ((TextView) row(1).findViewById(R.id.patientName)).getText().toString());
        p.answer(ANSWER, "{}");

        row(1).findViewById(R.id.btnAccept).performClick();
        // A successful answer removes the accepted row, leaving one.
        Await.until(() -> list.getAdapter().getCount() == 1);

        JSONObject sent = p.sent(ANSWER).get(0);
        assertEquals(91002L, sent.getLong("slotId"));
        assertTrue(sent.getBoolean("isBooked"));
        assertEquals("Appointment booked", ShadowToast.getTextOfLatestToast());
        // Position 0 still holds the other request, so only the accepted slot was removed.
        assertEquals("Ravi Kumar", ((TextView) row(0).findViewById(R.id.patientName)).getText().toString());
    }

    @Test
    public void aRefusedAnswerKeepsTheRequestAndDecliningTheLastShowsNoData() throws Exception {
        // The failure applies only to requests whose slotId is 91001.
        p.fail(ANSWER, "com.kx.calendar.NoSuchSlotException", "slotId", "91001");
        row(0).findViewById(R.id.btnAccept).performClick();
        // Both the request and the toast are awaited, since the toast follows the failed reply.
        Await.until(() -> p.sent(ANSWER).size() == 1 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong, Please try after sometime.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());

        // Answers keyed by slot id replace the earlier failure for 91001, so both declines
        // succeed.
        p.answer(ANSWER, "{}", "slotId", "91002");
        p.answer(ANSWER, "{}", "slotId", "91001");
        // Meena Das at position 1 is declined first, which leaves Ravi Kumar alone at position 0.
        row(1).findViewById(R.id.btnReject).performClick();
        Await.until(() -> list.getAdapter().getCount() == 1);
        row(0).findViewById(R.id.btnReject).performClick();
        Await.until(() -> list.getAdapter().getCount() == 0);
        assertEquals("Request declined", ShadowToast.getTextOfLatestToast());
        // Index 2 is the third request, the decline of 91001, and its isBooked is read as text.
        assertEquals("false", p.sent(ANSWER).get(2).getString("isBooked"));
        // With the last row gone, the empty-state view is shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.nodata).getVisibility());
    }
}
