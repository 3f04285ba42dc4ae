/*
 * Opens a urinalysis device page through the in-patient care screen, then plays the analyser's
 * side of a Bluetooth LE GATT exchange using Robolectric shadows. It checks the commands the page
 * writes back, the values it shows and the JSON it saves. Each test gets a fresh PortalServer from
 * @Before. openAnalyserPage sets controller and screen, and linkAndAskForOneRecord sets gatt and
 * notifier, which fromDevice needs, so these must run first, in that order. fromDevice pushes one
 * notification and returns the page's latest write, so each step of the exchange can assert the
 * reply to the frame just sent.
 */
package com.nordario.doctorapp.healthrecords;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.nordario.ipd.PatientCareData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.portal.PortalServer;

/** Urinalysis read from the BC401 analyser through the Contec SDK, shown and saved for the patient to the portal. */
@RunWith(RobolectricTestRunner.class)
public class UrineAnalyserTest {

    /**
     * Save endpoint, used both to seed its answer and to read back what was sent.
     */
    private static final String URINE = "profile-portlet.patienturineanalyzer/set-user-urine-analyzer-value_1";
    /** One stored BC401 record, last of its set: 2024-05-17 09:30:00, BLD 2, GLU 3, PRO 1, pH code 1, NIT 1, SG 3. */
    private static final int[] RECORD = {0xE1, 0x40, 24, 5, 17, 9, 30, 0, 0x10, 0, 0x0B, 0x09, 0x18, 0, 0, 0};

    private PortalServer portal;
    /**
     * Kept so a test can pause and resume the screen.
     */
    private ActivityController<DeviceIntegrateActivity> controller;
    private DeviceIntegrateActivity screen;
    /**
     * Set by linkAndAskForOneRecord once the page has opened its GATT connection; fromDevice uses
     * it.
     */
    private BluetoothGatt gatt;
    /**
     * The notify characteristic the analyser frames arrive on.
     */
    private BluetoothGattCharacteristic notifier;

    @Before
    public void startPortal() throws Exception {
        portal = PortalServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("URLToken", portal.base() + "/").putString("userId", "30501")
                .putString("username", "d9000000001_asha@doctors.example").putString("password", "asha-pass-1").commit();
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    @Test
    public void urinalysisReadFromTheAnalyserIsShownAndSavedForThePatient() throws Exception {
        portal.answer(URINE, "{\"rowId\":\"77\"}");
        UrineFragment page = openAnalyserPage();
        linkAndAskForOneRecord(page);
        // Sends the whole record and checks the second byte the page writes in reply.
        assertEquals(126, fromDevice(RECORD)[1]);
        assertEquals("2+", text(page, R.id.tvGLU));
        assertEquals("1.020", text(page, R.id.tvSG));

        page.getView().findViewById(R.id.urine_btn).performClick();
        await(screen::isFinishing);
        JSONObject sent = portal.sent(URINE).get(0);
        // userId is the patient from the care screen, while the logged-in user goes as
        // updatedByUserId.
        assertEquals("40001", sent.getString("userId"));
        assertEquals("12", sent.getString("organizationId"));
        assertEquals("30501", sent.getString("updatedByUserId"));
        assertEquals("Doctor", sent.getString("updatedByRoleName"));
        // The reading is nested as a JSON string inside the request, not as an object.
        JSONObject record = new JSONObject(sent.getString("jsonString"));
        assertEquals("2024-05-17 09:30:00", record.getString("Date"));
        // The saved protein level uses the same notation the page shows, here +-.
        assertEquals("+-", record.getString("PRO"));
    }

    @Test
    public void nothingIsSavedBeforeAReadingAndARecordSplitOverTwoNotificationsIsJoined() throws Exception {
        UrineFragment page = openAnalyserPage();
        page.getView().findViewById(R.id.urine_btn).performClick();
        // Before any reading, saving only shows a toast and sends nothing.
        assertEquals("No data to update", ShadowToast.getTextOfLatestToast());

        linkAndAskForOneRecord(page);
        // The first 9 of the record's 16 bytes: nothing may show until the rest arrives.
        fromDevice(Arrays.copyOf(RECORD, 9));
        assertEquals("", text(page, R.id.tvGLU));
        // The remaining 7 bytes complete the record, and it is then shown.
        fromDevice(Arrays.copyOfRange(RECORD, 9, 16));
        assertEquals("2+", text(page, R.id.tvGLU));
        // Showing a reading does not save it; that needs the save tap.
        assertTrue(portal.sent(URINE).isEmpty());
    }

    @Test
    public void theAnalyserIsReadAfterTheScreenWasPausedAndResumed() throws Exception {
        UrineFragment page = openAnalyserPage();
        // The pause and resume happen before linking, so the page must still scan and link
        // afterwards.
        controller.pause().resume();
        linkAndAskForOneRecord(page);
        fromDevice(RECORD);
        assertEquals("2+", text(page, R.id.tvGLU));
    }

    @Test
    public void aRecordWithAnUnknownGravityCodeIsNeitherShownNorSaved() throws Exception {
        UrineFragment page = openAnalyserPage();
        linkAndAskForOneRecord(page);
        int[] record = RECORD.clone();
        record[12] = 0x30; // SG code 6, which the analyser's SDK leaves without a value
        fromDevice(record);
        // An unknown gravity code makes the page drop the whole record, not just that field.
        assertEquals("", text(page, R.id.tvGLU));

        page.getView().findViewById(R.id.urine_btn).performClick();
        // The dropped record leaves nothing to save.
        assertEquals("No data to update", ShadowToast.getTextOfLatestToast());
        assertTrue(portal.sent(URINE).isEmpty());
    }

    @Test
    public void aTraceOfBloodIsShownAsTrace() throws Exception {
        UrineFragment page = openAnalyserPage();
        linkAndAskForOneRecord(page);
        int[] record = RECORD.clone();
        record[8] = 0x08; // BLD code 1, the trace level
        fromDevice(record);
        assertEquals("+-", text(page, R.id.tvBld));
    }

    private static String text(UrineFragment page, int id) {
        // Reads the text of one result view on the page.
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** An in-patient card's Patient Care Data (patient of organization 12) opens the device page of its vital. */
    private UrineFragment openAnalyserPage() throws Exception {
        // One vital in the list, so the care screen shows exactly one entry to tap.
        portal.answer("vitaldetails-portlet.vitalslist/get-all-vital-list", "[{\"name\":\"Urinalysis\"}]");
        Intent card = new Intent(RuntimeEnvironment.getApplication(), PatientCareData.class).putExtra("patientId", "40001")
                .putExtra("ipdId", "501").putExtra("patientName", "ravi kumar").putExtra("organizationId", "12");
        PatientCareData care = Robolectric.buildActivity(PatientCareData.class, card).setup().get();
        ViewGroup vitals = care.findViewById(R.id.flowlayout);
        // The vital entries are added only after the list answer arrives.
        await(() -> vitals.getChildCount() == 1);
        vitals.getChildAt(0).performClick();
        // Builds the device screen from the intent the tap started.
        controller = Robolectric.buildActivity(DeviceIntegrateActivity.class, shadowOf(care).getNextStartedActivity()).setup();
        screen = controller.get();
        // Runs pending main-looper work, so the page fragment is attached before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (UrineFragment) screen.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * The analyser advertises, the page links to it, its GATT service comes up with notifications on, and the
     * analyser answers reset, time and storage info (one record not uploaded) until the page asks for record 0.
     */
    private void linkAndAskForOneRecord(UrineFragment page) throws Exception {
        BluetoothDevice analyser = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:0B:57:40:10:01");
        shadowOf(analyser).setName("BC01-4010");
        // The analyser is reported through the single LE scan callback the page registered.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback().onLeScan(analyser, -60, new byte[]{2, 1, 6});
        List<BluetoothGatt> gatts = shadowOf(analyser).getBluetoothGatts();
        // Waits until the page has opened a GATT connection to the analyser.
        await(() -> !gatts.isEmpty());
        CountDownLatch linked = new CountDownLatch(1);
        // java.util.Timer runs its tasks one at a time on one thread, so this task runs only after
        // the page's earlier task on the timer.
        page.pingTimer.schedule(new TimerTask() { // runs once the page's own link task on that timer is done
            @Override
            public void run() {
                linked.countDown();
            }
        }, 0);
        // Waits at most 20 s; a timeout fails the assertion.
        assertTrue(linked.await(20, TimeUnit.SECONDS));

        gatt = gatts.get(0);
        // Builds the service the page expects to discover: a notify characteristic with its
        // configuration descriptor, plus a write characteristic.
        BluetoothGattService service = new BluetoothGattService(uuid("ff12"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifier = new BluetoothGattCharacteristic(uuid("ff02"), BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notifier.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifier);
        service.addCharacteristic(new BluetoothGattCharacteristic(uuid("ff01"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadowOf(gatt).addDiscoverableService(service);
        // Without this, the shadow would refuse the page's request to enable notifications.
        shadowOf(gatt).allowCharacteristicNotification(notifier);
        // Reports the connection, which starts service discovery and the page's first command.
        shadowOf(analyser).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        // The page's first command after connecting.
        assertArrayEquals(new byte[]{(byte) 0x80, 0x00}, shadowOf(gatt).getLatestWrittenBytes());
        // Each step answers the page's last command and checks the first byte of its next one, up
        // to the request for record 0.
        assertEquals((byte) 0x83, fromDevice(0xF0, 0x00)[0]);
        assertEquals((byte) 0x90, fromDevice(0xF3, 0x00, 0x00)[0]);
        assertArrayEquals(new byte[]{(byte) 0x91, 0, 0x11}, fromDevice(0xE0, 0, 1, 0, 1, 0, 0));
    }

    private static UUID uuid(String shortId) {
        // Expands a 16-bit short id into the standard Bluetooth base UUID.
        return UUID.fromString("0000" + shortId + "-0000-1000-8000-00805f9b34fb");
    }

    /** The analyser notifies one frame; answers the command the page wrote last. */
    private byte[] fromDevice(int... frame) {
        byte[] bytes = new byte[frame.length];
        // Narrows each int to a byte, so frames can be written as 0–255 instead of signed bytes.
        for (int i = 0; i < frame.length; i++) {
            bytes[i] = (byte) frame[i];
        }
        // Sets the value on the characteristic as well as passing it in the callback, so code
        // reading either one gets the same bytes.
        notifier.setValue(bytes);
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notifier, bytes);
        // Runs the work the callback posted to the main looper before the page's last write is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // If the page wrote nothing in reply, this still returns its earlier write.
        return shadowOf(gatt).getLatestWrittenBytes();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Tries at most 1000 times, sleeping 20 ms after each main-looper idle, so about 20 s plus
        // idle time.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test if the condition still does not hold after the last try.
        assertTrue(done.getAsBoolean());
    }
}
