/*
 * Each test starts a seeded PortalServer, points DEFAULTSERVER at it and LIFERAYSERVER at a path
 * below it, then drives the splash or the settings screen. It checks both the request bodies the
 * portal recorded through sent and the values written to the default prefs. await runs the main
 * looper while answers arrive from the server thread. nextScreen builds SplashActivity and returns
 * the class name of the first activity it starts.
 */
package com.kx.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordario.common.androidapp.WelcomeActivity;
import com.nordario.doctorapp.HomeActivity;
import com.nordario.doctorapp.R;
import com.nordario.liferay.util.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.portal.PortalServer;

/** The splash reads the configuration from the portal and routes; the hidden settings screen moves the server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Path the portal records configuration requests under; sent(CONFIG) lists their bodies in
     * order.
     */
    private static final String CONFIG = "/KXConfiguration-portlet/kxconfiguration/get-configurations";

    private PortalServer portal;
    private SharedPreferences prefs;

    @Before
    public void startPortal() throws Exception {
        portal = PortalServer.start().seed(Paths.get("../stubs/seed/portal.json"));
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // LIFERAYSERVER starts at a value other than base(), so the first test's equality check
        // passes only if the splash overwrote it.
        prefs.edit().putString("DEFAULTSERVER", portal.base()).putString("LIFERAYSERVER", portal.base() + "/stale/").commit();
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    /**
     * At most 1000 turns of a 10 ms sleep followed by an idle, about 10 s, then it asserts the
     * condition, so a timeout fails the test.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // Sleeping before the idle gives the server thread time to post its answer.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private String nextScreen() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A one-element array, since the lambda may only capture effectively final locals; it
        // keeps the first intent across turns, because getNextStartedActivity removes it from the
        // queue.
        Intent[] started = new Intent[1];
        await(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0].getComponent().getClassName();
    }

    @Test
    public void newUserGetsTheConfigurationAndTheWelcomeScreen() throws Exception {
        // Fresh prefs carry no auth, so the splash routes to the welcome screen.
        assertEquals(WelcomeActivity.class.getName(), nextScreen());

        // Matches one exact JSON object inside the sent properties array, so key order and values
        // must agree.
        assertTrue(portal.sent(CONFIG).get(0).getJSONArray("properties").toString()
                .contains("{\"property\":\"com.kx.cms1\",\"group\":\"kx\",\"categoryName\":\"kxcms\"}"));
        assertEquals(portal.base(), prefs.getString("LIFERAYSERVER", ""));
        assertEquals(portal.base() + "/kxapi1/token/", prefs.getString("URLToken", ""));
        assertEquals("doctors.example", prefs.getString("mailDomain", ""));
        assertEquals("20154", prefs.getString("companyId", ""));
        assertEquals(portal.base() + "/terms", prefs.getString("TERMCONDITION", ""));
        // The default is true, so this passes only if the pref was written as false.
        assertFalse(prefs.getBoolean("forceUpgrade", true));
        assertEquals(portal.base() + "/app", prefs.getString("playStoreUrl", ""));
        assertEquals("1", prefs.getString("KXConfiguration", ""));
    }

    @Test
    public void verifiedUserWithCurrentConfigurationGoesHomeWithoutRefetching() throws Exception {
        // With these five prefs set, the splash goes home; the configuration versions are "1", as
        // the seeded versions answer reports in ServiceRoundTripTest.
        prefs.edit().putString("emailVerified", "true").putString("auth", "true").putString("KXConfiguration", "1")
                .putString("InstanceConfiguration", "1").putString("DashboardItem", "1").commit();

        assertEquals(HomeActivity.class.getName(), nextScreen());
        // An empty list shows that no configuration request was made.
        assertTrue(portal.sent(CONFIG).isEmpty());
    }

    @Test
    public void settingsBehindThePasswordMoveTheConfigurationServer() throws Exception {
        // A second server, so the assertions can tell it apart from the one in DEFAULTSERVER.
        PortalServer other = PortalServer.start().seed(Paths.get("../stubs/seed/portal.json"));
        try {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            AlertDialog lock = ShadowAlertDialog.getLatestAlertDialog();
            // The lock dialog's custom view is the password field itself.
            EditText password = (EditText) shadowOf(lock).getView();
            password.setText("wrong");
            lock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // A wrong password leaves mainLayout GONE.
            assertEquals(View.GONE, settings.findViewById(R.id.mainLayout).getVisibility());
            password.setText("symptotic#981");
            lock.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(View.VISIBLE, settings.findViewById(R.id.mainLayout).getVisibility());

            ((EditText) settings.findViewById(R.id.edDefaultServer)).setText(other.base());
            settings.findViewById(R.id.btnGetConfig).performClick();
            TextView status = settings.findViewById(R.id.tvLiferay);
            // tvLiferay reads "Successful" only after the other server's answer has been handled.
            await(() -> "Successful".contentEquals(status.getText()));

            assertEquals(other.base(), prefs.getString("DEFAULTSERVER", ""));
            assertEquals(other.base(), prefs.getString("LIFERAYSERVER", ""));
            // Exactly one configuration request reached the new server.
            assertEquals(1, other.sent(CONFIG).size());
        } finally {
            // Only the extra server is stopped here; @After stops portal.
            other.stop();
        }
    }
}
