/*
 * Tests the manual weight and blood-pressure screens under Robolectric against a stub portal.
 * Before each test the portal is started and the default shared preferences are pointed at it,
 * with a signed-in user. Each test opens a screen with the intent from manual, fills its fields
 * through type and clicks save. It then checks the latest toast, whether the activity finished,
 * and what the portal received or that its journal is empty. Saves answer off the main thread, so
 * await pumps the main looper until the expected end state shows.
 */
package com.nordario.doctorapp.healthrecords.manualrecords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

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

import java.util.function.BooleanSupplier;

import stubs.portal.PortalServer;

/** Vitals typed in by hand, refused out of range, and saved for the patient to the portal. */
@RunWith(RobolectricTestRunner.class)
public class ManualVitalsTest {

    /**
     * Portal method whose requests the weight tests answer and then read back.
     */
    private static final String WEIGHT = "profile-portlet.patientweight/set-user-weight_1";

    private PortalServer portal;

    @Before
    public void startPortal() throws Exception {
        portal = PortalServer.start();
        // The screens read the server base and the credentials from these preferences, so they
        // must be written before any activity is built; commit writes them synchronously.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("userId", "30501")
                .putString("username", "d9000000001_asha@doctors.example").putString("password", "asha-pass-1").commit();
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    @Test
    public void weightTypedInIsSavedForThePatient() throws Exception {
        // Registered before the screen exists, so the save request already finds this reply.
        portal.answer(WEIGHT, "{\"rowId\":\"501\"}");
        UpdateWeight screen = Robolectric.buildActivity(UpdateWeight.class, manual(UpdateWeight.class)).setup().get();
        type(screen, R.id.tempvalue, "72.5");
        screen.findViewById(R.id.updatetemp).performClick();

        // The screen finishes itself only once the save has been answered, so finishing is the
        // sign of success.
        await(screen::isFinishing);
        JSONObject sent = portal.sent(WEIGHT).get(0);
        // userId comes from the patientId extra, updatedByUserId from the preferences, and the
        // role name from the extra set in manual.
        assertEquals("40001", sent.getString("userId"));
        assertEquals("72.5", sent.getString("userWeight"));
        assertEquals("30501", sent.getString("updatedByUserId"));
        assertEquals("0", sent.getString("organizationId"));
        assertEquals("Doctor", sent.getString("updatedByRoleName"));
    }

    @Test
    public void aLoneDecimalPointTypedAsWeightIsRefusedWithAMessage() throws Exception {
        UpdateWeight screen = Robolectric.buildActivity(UpdateWeight.class, manual(UpdateWeight.class)).setup().get();
        type(screen, R.id.tempvalue, ".");
        screen.findViewById(R.id.updatetemp).performClick();

        assertEquals("Please enter a valid weight", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // An empty journal shows the refused value never left the screen.
        assertTrue(portal.journal().isEmpty());
    }

    @Test
    public void bloodPressureOutOfRangeIsRefusedWithItsMessageAndAnUnreachablePortalLeavesTheScreenOpen()
            throws Exception {
        UpdateBloodPressure screen = Robolectric.buildActivity(UpdateBloodPressure.class,
                manual(UpdateBloodPressure.class)).setup().get();
        // Each row holds systolic text, diastolic text and the expected toast, ordered to hit each
        // check in turn: empty, diastolic 260 too high, systolic 40 too low, and diastolic 90 not
        // below systolic 80.
        String[][] cases = {{"", "", "Please enter Diastolic (Low) value"},
                {"120", "260", "Diastolic (Low) is out of range"}, {"40", "80", "Systolic (High) is out of range"},
                {"80", "90", "Diastolic (Low) should be less than Systolic (High)"}};
        for (String[] c : cases) {
            type(screen, R.id.bloodpressurevalue_sis, c[0]);
            type(screen, R.id.bloodpressurevalue_dia, c[1]);
            screen.findViewById(R.id.bloodpressurevalue_btn).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the four refused inputs produced a request.
        assertTrue(portal.journal().isEmpty());

        // A second portal is started only to borrow its base address, then stopped, so saves to
        // that address cannot connect.
        PortalServer down = PortalServer.start();
        PreferenceManager.getDefaultSharedPreferences(screen).edit().putString("LIFERAYSERVER", down.base()).commit();
        down.stop();
        type(screen, R.id.bloodpressurevalue_sis, "120");
        type(screen, R.id.bloodpressurevalue_dia, "80");
        screen.findViewById(R.id.bloodpressurevalue_btn).performClick();
        // The progress dialog is up while the doomed request is in flight.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The dialog closes once the request fails, and the screen stays open instead of
        // finishing.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    /**
     * Builds the intent the screens get from the clinical view: patient 40001 edited by a doctor.
     */
    private static Intent manual(Class<? extends Activity> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("fromClinicalFragment", true)
                .putExtra("patientId", "40001").putExtra("updatedByRoleName", "Doctor");
    }

    /** Robolectric's activity names its focused view only when told; the screens hide that view's keyboard on save. */
    private static void type(Activity screen, int id, String text) {
        EditText field = screen.findViewById(id);
        shadowOf(screen).setCurrentFocus(field);
        field.setText(text);
    }

    /**
     * Tries up to 1000 rounds of idling the main looper and sleeping 20 ms, about 20 seconds in
     * all, then asserts so a timeout fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
