/*
 * Installs the app's crash handling by calling JiyoApplication.onCreate, then throws from a fresh
 * thread. It checks that the exception was not passed to the previous handler, that the process
 * was killed and that the crash activity was queued. The tests then build Crash from that intent
 * and tap its button, which picks the next screen from the auth and emailVerified prefs.
 */
package com.nordario.CrashHandle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.preference.PreferenceManager;
import android.widget.Button;

import com.kx.commons.SplashActivity;
import com.nordario.common.androidapp.LoginPage;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.HomeActivity;
import com.nordario.doctorapp.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/** An uncaught exception opens the crash screen, whose button starts the app again at home or at the log-in. */
@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {

    private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() { Thread.setDefaultUncaughtExceptionHandler(before); }

    private Intent crashOf(Runnable failing) throws InterruptedException {
        Throwable[] handedOn = new Throwable[1];
        // Set before onCreate; a throwable reaching this recorder means the app's handler passed
        // the crash on.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
        Application app = RuntimeEnvironment.getApplication();
        ((JiyoApplication) app).onCreate();
        Thread thread = new Thread(failing);
        thread.start();
        // Bounded at 5 s so a hung handler cannot stall the run.
        thread.join(5000);
        assertNull(handedOn[0]);
        // ShadowProcess records the kill instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Cleared so the wasKilled checks after the button taps see a new kill.
        ShadowProcess.clearKilledProcesses();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anUncaughtExceptionOpensTheCrashScreenWhichRestartsAtHomeForASignedInDoctor() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("auth", "true").putString("emailVerified", "true").commit();
        Intent crash = crashOf(() -> { throw new IllegalStateException("portal answer was empty"); });
        assertEquals(Crash.class.getName(), crash.getComponent().getClassName());
        // The crash intent carries SplashActivity as the activity to restart.
        assertSame(SplashActivity.class, CustomCrash.getRestartActivityClassFromIntent(crash));
        assertTrue(CustomCrash.getAllErrorDetailsFromIntent(RuntimeEnvironment.getApplication(), crash)
                .contains("IllegalStateException: portal answer was empty"));

        Crash screen = Robolectric.buildActivity(Crash.class, crash).setup().get();
        Button restart = screen.findViewById(R.id.customactivityoncrash_error_activity_restart_button);
        // The label for a signed-in, verified user.
        assertEquals("Go to Home", restart.getText().toString());
        restart.performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TASK means home starts with no old screens under it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theCrashScreenSendsAnUnverifiedUserToTheLogInAndClosesWithoutARestartScreen() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("auth", "true").putString("emailVerified", "false").commit();
        Intent crash = crashOf(() -> { throw new IllegalStateException("boom"); });
        Crash screen = Robolectric.buildActivity(Crash.class, crash).setup().get();
        screen.findViewById(R.id.customactivityoncrash_error_activity_restart_button).performClick();
        assertEquals(LoginPage.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        ShadowProcess.clearKilledProcesses();
        // An intent without extras has no restart activity, so the button closes the app and
        // starts nothing.
        Crash plain = Robolectric.buildActivity(Crash.class, new Intent()).setup().get();
        Button close = plain.findViewById(R.id.customactivityoncrash_error_activity_restart_button);
        assertEquals("Close app", close.getText().toString());
        close.performClick();
        assertNull(shadowOf(plain).getNextStartedActivity());
        assertTrue(plain.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
