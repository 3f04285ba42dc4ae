/*
 * Checks the KxServices consult-type switches and the SmartKareServices list against a
 * PortalServer stub. Each test seeds the feature answers for the stored user, company and the
 * Doctor role. The first test waits for the seeded switches to be checked and for the requests
 * that checking them sends, then counts from that point so that only the clicked switch's request
 * is checked. The second test makes sure an empty feature list still closes the loading dialog.
 * The third maps each service's status to its tick drawable.
 */
package com.nordario.doctorapp;

import static com.nordario.Await.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.portal.PortalServer;

/** The consult types the doctor switches on and off (KxServices) and the smart-care services list. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTypesAndSmartServicesTest {

    /**
     * The path every switch change posts to.
     */
    private static final String UPDATE = "status-portlet.typeenabledfeatures/update-user-enabled-feature";
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        // A fresh stub per test. The companyId stored here must match the one the feature answers
        // require.
        portal = PortalServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("DEFAULTSERVER", portal.base())
                .putString("URLToken", portal.base() + "/").putString("userId", "30501").putString("companyId", "20154")
                .putString("username", "d9000000001_asha@doctors.example").putString("password", "asha-pass-1").commit();
    }

    @After
    public void tearDown() { portal.stop(); }

    @Test
    public void theSeededConsultTypesAreShownAndASwitchSendsItsFeatureState() throws Exception {
        // This answer applies only to requests carrying this userId, companyId and the Doctor
        // role. ONLINE and TEXT are on and PHYSICAL is off, each with its own enabledId.
        portal.answer("status-portlet.features/get-user-access-features",
                "[{\"featureName\":\"ONLINE\",\"enabledId\":501,\"status\":\"true\"},"
                        + "{\"featureName\":\"PHYSICAL\",\"enabledId\":502,\"status\":\"false\"},"
                        + "{\"featureName\":\"TEXT\",\"enabledId\":503,\"status\":\"true\"}]",
                "userId", "30501", "companyId", "20154", "roleName", "Doctor");
        // Every update is answered the same way.
        portal.answer(UPDATE, "{\"status\":\"true\"}");
        KxServices screen = Robolectric.buildActivity(KxServices.class).setup().get();
        Switch online = screen.findViewById(R.id.switchOnline);
        Switch physical = screen.findViewById(R.id.switchPhysical);
        // checking the two switches sends their states too; the count below must hold both
        idleUntil(() -> online.isChecked() && ((Switch) screen.findViewById(R.id.switchText)).isChecked() && portal.sent(UPDATE).size() == 2);
        assertFalse(physical.isChecked());
        // The count after the seeded switches, so later indexes point only at requests made after
        // this line.
        int before = portal.sent(UPDATE).size();

        // The physical switch was off, so the click turns it on.
        physical.performClick();
        idleUntil(() -> portal.sent(UPDATE).size() > before);
        List<JSONObject> updates = portal.sent(UPDATE);
        assertEquals(before + 1, updates.size());
        // The request at index before is the one the click made. It carries PHYSICAL's enabledId
        // 502 and status true.
        assertEquals(502, updates.get(before).getLong("enabledId"));
        assertTrue(updates.get(before).getBoolean("status"));
    }

    @Test
    public void aDoctorWithNoConsultTypesIsNotLeftBehindTheLoadingDialog() throws Exception {
        // An empty feature list for the same user, company and role.
        portal.answer("status-portlet.features/get-user-access-features", "[]",
                "userId", "30501", "companyId", "20154", "roleName", "Doctor");
        Robolectric.buildActivity(KxServices.class).setup();
        // The loading dialog is the latest dialog right after setup, and it is held here before
        // the load finishes.
        Dialog loading = ShadowDialog.getLatestDialog();
        // The dialog must close even though no switch gets set.
        idleUntil(() -> !loading.isShowing());
        assertFalse(loading.isShowing());
    }

    @Test
    public void smartCareServicesAreListedWithATickOnlyForAnActiveOne() throws Exception {
        // The statuses are "TRUE", "false" and missing. Only the first is active, so the check
        // ignores letter case and treats a missing status as inactive.
        portal.answer("status-portlet.features/get-smart-care-services-for-user",
                "[{\"displayName\":\"Home visits\",\"status\":\"TRUE\"},{\"displayName\":\"Lab pickup\",\"status\":\"false\"},"
                        + "{\"displayName\":\"Pharmacy\"}]",
                "userId", "30501", "companyId", "20154", "roleName", "Doctor");
        SmartKareServices screen = Robolectric.buildActivity(SmartKareServices.class).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        // Waits until the list has laid out all three rows.
        idleUntil(() -> list.getChildCount() == 3);

        // Expected tick per row, in answer order: green for the active service, the disabled tick
        // for the other two.
        int[] ticks = {R.drawable.greentick1, R.drawable.greentickdisabled, R.drawable.greentickdisabled};
        String[] names = {"Home visits", "Lab pickup", "Pharmacy"};
        for (int i = 0; i < 3; i++) {
            View row = list.getChildAt(i);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.serviceName)).getText().toString());
            ImageView tick = row.findViewById(R.id.ivServiceStatus);
            // getCreatedFromResId tells which drawable resource the image view was given.
            assertEquals(ticks[i], shadowOf(tick.getDrawable()).getCreatedFromResId());
        }
    }
}
