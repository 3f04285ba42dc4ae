/*
 * Runs the device screen under Robolectric for its oximeter, temperature and blood sugar pages.
 * Tests feed frames into a shadow Bluetooth socket and check the values shown and the JSON saved
 * to a PortalServer, or to a local HttpServer that answers every request with 500. Each test
 * points the server preference at whichever server it starts and stops that server in finally.
 * found() makes a bonded device and broadcasts it to the page's scan. saveSaysItFailed taps a save
 * button and expects the dialog closed and an "Update failed" toast. Tests that link a device
 * close its input at the end so the page's reader finishes.
 */
package com.nordario.doctorapp.healthrecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordario.Await;
import com.nordario.doctorapp.R;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Collections;
import java.util.UUID;

import cn.com.contec.jar.ContecFrames;
import stubs.portal.PortalServer;

/** SpO2 and pulse read from the CMS50D oximeter stand-in over its serial link, shown and saved for the patient; oximeter, thermometer and blood sugar saves the server refuses or that cannot reach it; the blood sugar form and a cancelled blood sugar save; a page closed before its delayed scan. */
@RunWith(RobolectricTestRunner.class)
public class PulseOximeterTest {

    /**
     * Save endpoints for the oximeter and blood sugar pages, used both to seed answers and to read
     * what was sent.
     */
    private static final String SPO2 = "profile-portlet.patientpulseoximeter/set-user-pulse-oximeter-value_1";
    private static final String GLUCOSE = "profile-portlet.patientdiabitic/set-user-diabitic-value_1";

    @Test
    public void aPulseAbove127IsShownAndSavedAsRead() throws Exception {
        // The server is started inside the test rather than in a @Before, because some tests use
        // the refusing server instead.
        PortalServer portal = PortalServer.start();
        try {
            portal.answer(SPO2, "{\"rowId\":\"78\"}");
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("LIFERAYSERVER", portal.base()).putString("userId", "30501")
                    .putString("username", "d9000000001_asha@doctors.example").putString("password", "asha-pass-1")
                    .commit();
            // The title extra picks the page, which is the activity's first fragment.
            DeviceIntegrateActivity screen = Robolectric.buildActivity(DeviceIntegrateActivity.class, devicePage("Pulse Oximeter")).setup().get();
            Spo2Fragment page = (Spo2Fragment) screen.getSupportFragmentManager().getFragments().get(0);

            // The bonded oximeter is found by the scan; the page links to it over RFCOMM and sends its confirm command.
            BluetoothSocket link = found(screen, "00:0B:57:50:00:01", "SpO2082886");
            // The reading below is written only after the page reports it is connected, so it
            // cannot be sent before the reader exists.
            Await.until(() -> page.bluetoothSerial.connected);

            // One SpO2 packet (result code 5): byte 6 SpO2 97 %, byte 7 pulse 136 bpm.
            shadowOf(link).getInputStreamFeeder().write(ContecFrames.frame(5, 0, 0, 0, 0, 0, 0, 97, 136));
            TextView pulse = page.getView().findViewById(R.id.pulsevalue);
            Await.idleUntil(() -> pulse.getText().length() > 0);
            // 136 is above a signed byte's 127 maximum, so showing 136 proves the pulse byte is
            // not read as negative.
            assertEquals("136", pulse.getText().toString());

            page.getView().findViewById(R.id.updatespo2).performClick();
            // On a successful save the screen closes itself, and the request has then been sent.
            Await.until(screen::isFinishing);
            JSONObject sent = portal.sent(SPO2).get(0);
            // Both readings are sent as strings, not numbers.
            assertEquals("97", sent.getString("spo2"));
            assertEquals("136", sent.getString("pulseRate"));
            shadowOf(link).getInputStreamFeeder().close(); // the oximeter goes away; the page's reader ends
        } finally {
            portal.stop();
        }
    }

    @Test
    public void anOximeterPageClosedAtOnceDoesNotCrashWhenItsDelayedScanComesDue() {
        // The controller is kept so the test can drive the lifecycle itself.
        ActivityController<DeviceIntegrateActivity> screen = Robolectric.buildActivity(DeviceIntegrateActivity.class, devicePage("Pulse Oximeter")).setup();
        Spo2Fragment page = (Spo2Fragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        screen.pause().stop().destroy(); // the user leaves before the 1.5 s scan delay ends
        // After destroy, the fragment is detached from its activity.
        assertNull(page.getActivity());
        // Advances the clock past the scan delay. There is no assertion after this: the test
        // passes if no exception is thrown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void aLoneDecimalPointIsRefusedAndABloodSugarTypePickedFromTheListIsSentAsItsShortCode() throws Exception {
        PortalServer portal = PortalServer.start();
        try {
            portal.answer(GLUCOSE, "{\"rowId\":\"79\"}");
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("LIFERAYSERVER", portal.base()).putString("userId", "30501")
                    .putString("username", "d9000000001_asha@doctors.example").putString("password", "asha-pass-1")
                    .commit();
            DeviceIntegrateActivity screen = Robolectric.buildActivity(DeviceIntegrateActivity.class, devicePage("Blood Glucose")).setup().get();
            View page = screen.getSupportFragmentManager().getFragments().get(0).getView();

            page.findViewById(R.id.bloodsugartype).performClick();
            // Tapping the type field opens a list dialog; the latest dialog is that one.
            ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            types.performItemClick(types.getChildAt(0), 0, 0); // "FBS\nFasting Blood Sugar"
            ((TextView) page.findViewById(R.id.diabiticvalue)).setText(".");
            page.findViewById(R.id.diabitic_btn).performClick();
            assertEquals("Please enter Blood Sugar", ShadowToast.getTextOfLatestToast());
            // The journal is empty, so the refused value sent no request at all.
            assertTrue(portal.journal().isEmpty());

            ((TextView) page.findViewById(R.id.diabiticvalue)).setText("99");
            page.findViewById(R.id.diabitic_btn).performClick();
            Await.until(screen::isFinishing);
            // The list shows the short code and the long name on two lines, but only the short
            // code is sent.
            assertEquals("FBS", portal.sent(GLUCOSE).get(0).getString("diabiticType"));
        } finally {
            portal.stop();
        }
    }

    @Test
    public void aBloodSugarSaveCancelledFromItsDialogDoesNotCrashWhenTheAnswerComesAfterTheScreenCloses() throws Exception {
        PortalServer portal = PortalServer.start();
        try {
            portal.answer(GLUCOSE, "{\"rowId\":\"80\"}");
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                    .putString("LIFERAYSERVER", portal.base()).putString("userId", "30501").commit();
            ActivityController<DeviceIntegrateActivity> screen = Robolectric.buildActivity(DeviceIntegrateActivity.class, devicePage("Blood Glucose")).setup();
            View page = screen.get().getSupportFragmentManager().getFragments().get(0).getView();
            ((RadioGroup) page.findViewById(R.id.badioBloodGroup)).getChildAt(0).performClick(); // FBS
            ((TextView) page.findViewById(R.id.diabiticvalue)).setText("99");
            page.findViewById(R.id.diabitic_btn).performClick();

            // Cancel on the dialog closes the screen before the portal's answer is handled; the answer comes after.
            ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Runs main-looper tasks one at a time, at most 50, until the cancel has made the
            // screen finish.
            for (int i = 0; i < 50 && !screen.get().isFinishing(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
            // The screen is destroyed before the portal's answer has been handled.
            screen.pause().stop().destroy();
            // Waits up to 500 × 20 ms = 10 s for the answer's callback to be queued on the main
            // looper.
            for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(20);
            // Runs the late callback against the destroyed screen; a crash here fails the test.
            shadowOf(Looper.getMainLooper()).idle();
            // The cancelled save still reached the server once.
            assertEquals(1, portal.sent(GLUCOSE).size());
        } finally {
            portal.stop();
        }
    }

    @Test
    public void aBloodSugarSaveTheServerRefusesOrThatCannotReachItSaysSo() throws Exception {
        // refusingPortal replaces the server preference, so no PortalServer is needed.
        HttpServer refusing = refusingPortal();
        try {
            DeviceIntegrateActivity screen = Robolectric.buildActivity(DeviceIntegrateActivity.class, devicePage("Blood Glucose")).setup().get();
            View page = screen.getSupportFragmentManager().getFragments().get(0).getView();
            ((RadioGroup) page.findViewById(R.id.badioBloodGroup)).getChildAt(0).performClick(); // FBS
            ((TextView) page.findViewById(R.id.diabiticvalue)).setText("99");
            // First case: the server answers with status 500.
            saveSaysItFailed(page.findViewById(R.id.diabitic_btn));

            // Second case: with the server stopped, the connection itself fails, and the same
            // message is expected.
            refusing.stop(0); // now no server answers at all
            saveSaysItFailed(page.findViewById(R.id.diabitic_btn));
            // A failed save leaves the screen open.
            assertFalse(screen.isFinishing());
        } finally {
            refusing.stop(0);
        }
    }

    @Test
    public void aSaveTheServerRefusesOrThatCannotReachItClosesTheDialogAndSaysSo() throws Exception {
        HttpServer refusing = refusingPortal();
        try {
            DeviceIntegrateActivity screen = Robolectric.buildActivity(DeviceIntegrateActivity.class, devicePage("Pulse Oximeter")).setup().get();
            Spo2Fragment page = (Spo2Fragment) screen.getSupportFragmentManager().getFragments().get(0);
            BluetoothSocket link = found(screen, "00:0B:57:50:00:01", "SpO2082886");
            Await.until(() -> page.bluetoothSerial.connected);
            // Pulse 72 here; only the save outcome matters in this test.
            shadowOf(link).getInputStreamFeeder().write(ContecFrames.frame(5, 0, 0, 0, 0, 0, 0, 97, 72));
            TextView pulse = page.getView().findViewById(R.id.pulsevalue);
            Await.idleUntil(() -> pulse.getText().length() > 0);

            // The server answers the save with 500: the dialog goes, the screen stays and says the save failed.
            saveSaysItFailed(page.getView().findViewById(R.id.updatespo2));
            assertFalse(screen.isFinishing());

            refusing.stop(0); // now no server answers at all
            saveSaysItFailed(page.getView().findViewById(R.id.updatespo2));
            shadowOf(link).getInputStreamFeeder().close();
        } finally {
            refusing.stop(0);
        }
    }

    @Test
    public void aTemperatureSaveTheServerRefusesOrThatCannotReachItSaysSo() throws Exception {
        HttpServer refusing = refusingPortal();
        try {
            DeviceIntegrateActivity screen = Robolectric.buildActivity(DeviceIntegrateActivity.class, devicePage("Temperature")).setup().get();
            TemperatureFragment page = (TemperatureFragment) screen.getSupportFragmentManager().getFragments().get(0);
            // A second address and name, so this link is made as the thermometer rather than the
            // oximeter.
            BluetoothSocket link = found(screen, "00:0B:57:50:00:02", "TEMP030028");
            Await.until(() -> page.bluetoothSerial.connected);
            shadowOf(link).getInputStreamFeeder().write(ContecFrames.frame(2, 0x01, 0x72)); // one reading, 37.0 °C
            TextView shown = page.getView().findViewById(R.id.temperaturevalue_temp);
            Await.idleUntil(() -> shown.getText().length() > 0);
            // Shown in Fahrenheit: 37.0 × 9 / 5 + 32 = 98.6.
            assertEquals("98.6", shown.getText().toString());

            saveSaysItFailed(page.getView().findViewById(R.id.temperaturevalue_btn));

            refusing.stop(0); // now no server answers at all
            saveSaysItFailed(page.getView().findViewById(R.id.temperaturevalue_btn));
            shadowOf(link).getInputStreamFeeder().close();
        } finally {
            refusing.stop(0);
        }
    }

    /** Taps save: the dialog closes and the page says the save failed. */
    private static void saveSaysItFailed(View save) throws InterruptedException {
        // Clears earlier toasts, so a leftover toast cannot end the wait below.
        ShadowToast.reset();
        save.performClick();
        Await.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The latest dialog is the save's progress dialog, which must be dismissed on failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Update failed", ShadowToast.getTextOfLatestToast());
    }

    /** The device page with that title, opened from Patient Care Data for patient 40001. */
    private static Intent devicePage(String title) {
        // Patient 40001 of organization 12, saved by the Doctor role, as if opened from the
        // patient care screen.
        return new Intent(RuntimeEnvironment.getApplication(), DeviceIntegrateActivity.class)
                .putExtra("title", title).putExtra("fromPatientCareData", true)
                .putExtra("patientId", "40001").putExtra("organizationId", "12").putExtra("updatedByRoleName", "Doctor");
    }

    /** The bonded device is found by the page's scan; returns the host's one RFCOMM socket, which the page links to. */
    private static BluetoothSocket found(DeviceIntegrateActivity screen, String address, String name) throws IOException {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        // The scan only sees the name and bond state set on this shadow device.
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        // Makes this device the adapter's only bonded device.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        // Sent on the screen itself, as if the system's discovery had found the device.
        screen.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        return device.createRfcommSocketToServiceRecord(UUID.randomUUID());
    }

    /** A portal that answers every request with 500, set as the app's server. */
    private static HttpServer refusingPortal() throws IOException {
        // Port 0 lets the system choose a free port, which is read back below.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers 500 with no body (length -1), and the exchange is closed.
        refusing.createContext("/", x -> { x.sendResponseHeaders(500, -1); x.close(); });
        refusing.start();
        // Overwrites any earlier server preference with this server's port.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", "http://127.0.0.1:" + refusing.getAddress().getPort()).putString("userId", "30501")
                .commit();
        return refusing;
    }
}
