/*
 * Checks the ER patients screen against a local portal stub that each test starts and points the
 * app at through shared preferences. Each test sets up the portal's answer, or a dead or failing
 * server, before open() builds the activity, because setup sends the request. It then advances the
 * clock until the list adapter, toast or dialog state changes, and reads rows back through the
 * adapter. The watch test also follows the tap into LiveRoomActivity.
 */
package com.nordario.livemonitor;

import static com.nordario.Await.clockUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordario.common.sip.agoraworker.ui.LiveRoomActivity;
import com.nordario.doctorapp.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import stubs.portal.PortalServer;

/** The live list of ER patients on their way to a hospital, and watching one ambulance's stream. */
@RunWith(RobolectricTestRunner.class)
public class LiveErPatientsTest {

    /**
     * The portal path this screen requests; tests answer it only when the request carries orgId
     * 40300.
     */
    private static final String ER = "ambulanceservices-portlet.erusermapping/get-er-user-mapping-based-on-org";
    private PortalServer portal;
    /**
     * Set by open(), so tearDown assumes every test has opened the screen.
     */
    private ActivityController<ERPatientActivity> controller;

    @Before
    public void setUp() throws Exception {
        portal = PortalServer.start();
        // Points the app at the stub and logs in as user 30501; the last two tests overwrite only
        // LIFERAYSERVER.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("userId", "30501")
                .putString("username", "d9000000001_asha@doctors.example").putString("password", "asha-pass-1").commit();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        portal.stop();
    }

    private ERPatientActivity open() {
        // organizationId 40300 must match the orgId the stub expects, and it becomes the channel
        // suffix asserted below.
        controller = Robolectric.buildActivity(ERPatientActivity.class, new Intent().putExtra("organizationId", "40300")).setup();
        return controller.get();
    }

    @Test
    public void incomingPatientsShowTheirVitalsAndAStreamCanBeWatched() throws Exception {
        // One patient is an inner array: the patient object, an object whose timeAndDistance is
        // itself a JSON string, then one object per vital.
        portal.answer(ER, "[[{\"name\":\"Ravi\",\"sex\":\"Male\",\"age\":\"40\",\"userId\":\"30601\",\"note\":\"chest pain\"},"
                + "{\"timeAndDistance\":\"{\\\"distance\\\":\\\"3 km\\\"}\"},"
                + "{\"vitalName\":\"blood pressure\",\"systolicUnit\":\"150\",\"diastolicUnit\":\"95\",\"criticalValue\":\"high\"}]]",
                "orgId", "40300");
        ERPatientActivity screen = open();
        ListView list = screen.findViewById(R.id.listView);
        // The adapter is only set once the background load has parsed the answer, so waiting on it
        // waits for the request.
        clockUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ravi", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        assertEquals("3 km", ((TextView) row.findViewById(R.id.tvEta)).getText().toString());
        TextView bp = row.findViewById(R.id.tvBP);
        assertEquals("Blood Pressure: 150/95 (sys/dia)", bp.getText().toString());
        // The vital carries criticalValue "high", and the test expects it drawn in the red colour
        // resource.
        assertEquals(screen.getResources().getColor(R.color.red), bp.getCurrentTextColor());
        // No weight vital was sent, so the weight line is expected hidden.
        assertEquals(View.GONE, row.findViewById(R.id.tvWeight).getVisibility());

        row.findViewById(R.id.submitBtn).performClick();
        Intent watch = shadowOf(screen).getNextStartedActivity();
        // The channel is "ambulance" followed by the organizationId, so 40300 gives
        // "ambulance40300".
        assertEquals("ambulance40300", watch.getStringExtra("ecHANEL"));
        assertEquals("30601", watch.getStringExtra("patientId"));
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, watch).setup().get();
        TextView status = room.findViewById(R.id.tvStatus);
        // The room sets its status only after joining, so the clock must run until the text
        // appears.
        clockUntil(() -> "Watching ambulance40300".contentEquals(status.getText()));
        assertEquals("Watching ambulance40300", status.getText().toString());
    }

    @Test
    public void aRecycledRowShowsTheReadingOfItsNewPatient() throws Exception {
        // Two patients: Ravi with no vitals, then Meena with a blood pressure reading.
        portal.answer(ER, "[[{\"name\":\"Ravi\"}],[{\"name\":\"Meena\"},"
                + "{\"vitalName\":\"blood pressure\",\"systolicUnit\":\"150\",\"diastolicUnit\":\"95\"}]]", "orgId", "40300");
        ListView list = open().findViewById(R.id.listView);
        clockUntil(() -> list.getAdapter() != null);
        // Ravi's row is passed back as convertView for Meena, so a view left without a BP line is
        // reused. The BP line must be shown again and filled.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvBP).getVisibility());
        assertEquals("Blood Pressure: 150/95 (sys/dia)", ((TextView) row.findViewById(R.id.tvBP)).getText().toString());
    }

    @Test
    public void anUnreachablePortalIsReported() throws Exception {
        // Starting and then stopping a stub gives a base address where nothing listens any more,
        // so the request fails to connect.
        PortalServer gone = PortalServer.start();
        gone.stop();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", gone.base()).commit();
        ERPatientActivity screen = open();
        clockUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unable to proceed.Please try again.", ShadowToast.getTextOfLatestToast());
        // `pd` is the screen's progress dialog, which must be closed again on failure.
        assertFalse(screen.pd.isShowing());
    }

    @Test
    public void anErrorStatusFromThePortalClosesTheLoader() throws Exception {
        // Port 0 asks the system for any free port. Every request gets 503, and a length of -1
        // sends no body.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        down.createContext("/", exchange -> { exchange.sendResponseHeaders(503, -1); exchange.close(); });
        down.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", "http://127.0.0.1:" + down.getAddress().getPort()).commit();
        try {
            ERPatientActivity screen = open();
            clockUntil(() -> !screen.pd.isShowing());
            assertFalse(screen.pd.isShowing());
        } finally {
            // Stopped in finally so a failed assertion does not leave the server bound.
            down.stop(0);
        }
    }
}
