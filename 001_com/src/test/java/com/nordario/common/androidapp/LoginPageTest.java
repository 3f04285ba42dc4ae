/*
 * Each test starts a PortalServer that gives the JSON literal as the AUTH answer for one email and
 * password. It points the server prefs and mailDomain at it and opens LoginPage. logIn fills the
 * three fields and taps btnlogin. The tests then wait with await and check the request body, the
 * screen nextAppScreen finds, the prefs and the toasts.
 */
package com.nordario.common.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.nordario.doctorapp.HomeActivity;
import com.nordario.doctorapp.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;

import stubs.portal.PortalServer;

/** A doctor logs in with first name, mobile number and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginPageTest {

    private static final String AUTH = "/Profile-portlet/userregistration/authenticate-user_2";
    private static final String DELETE_TOKEN = "/FcmNotification-portlet/fcm/delete-token-id-from-fcm-group";

    private PortalServer portal;
    private SharedPreferences prefs;
    private LoginPage login;

    @Before
    public void openLogin() throws Exception {
        // The answer is tied to these emailAddress and password values; the wrong-password test
        // shows that any other request gets a different reply.
        portal = PortalServer.start().seed(Paths.get("../stubs/seed/portal.json"))
                .answer(AUTH, "{\"validate\":\"true\",\"isEmailAddressVerified\":\"true\",\"lastVisitedPage\":\"4\","
                        + "\"OTP\":\"true\",\"userId\":\"30777\",\"contactId\":\"30778\",\"companyId\":\"20154\",\"groupId\":\"20181\"}",
                        "emailAddress", "d9000000002_ravi@clinic.test", "password", "ravi-pass-2");
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The email sent is "d", the mobile, "_", the first name, "@" and mailDomain, so logIn
        // with mobile 9000000002 yields the emailAddress matched above.
        prefs.edit().putString("LIFERAYSERVER", portal.base()).putString("DEFAULTSERVER", portal.base())
                .putString("URLToken", portal.base() + "/kxapi1/token/").putString("mailDomain", "clinic.test").commit();
        // Built in setup, so every test starts on a created, resumed LoginPage.
        login = Robolectric.buildActivity(LoginPage.class).setup().get();
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    private void logIn(String firstName, String mobile, String password) {
        ((EditText) login.findViewById(R.id.displaynameliferay)).setText(firstName);
        ((EditText) login.findViewById(R.id.usernameliferay)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btnlogin).performClick();
    }

    /**
     * At most 1000 turns of 10 ms then an idle, about 10 s, and asserts the condition at the end.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private Intent nextAppScreen() {
        // Drains the started queue, skipping component-less intents, and returns the first one
        // that names a screen, or null once the queue is empty.
        for (Intent started; (started = shadowOf(login).getNextStartedActivity()) != null;) {
            if (started.getComponent() != null) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void validAccountReachesHomeWithItsIdsStored() throws Exception {
        logIn("ravi", "9000000002", "ravi-pass-2");
        // Finishing shows the login flow has moved on.
        await(() -> login.isFinishing());

        JSONObject sent = portal.sent(AUTH).get(0);
        assertEquals("d9000000002_ravi@clinic.test", sent.getString("emailAddress"));
        assertEquals("ravi-pass-2", sent.getString("password"));
        assertEquals("Doctor", sent.getString("role"));
        assertEquals(HomeActivity.class.getName(), nextAppScreen().getComponent().getClassName());
        assertEquals("30777", prefs.getString("userId", ""));
        assertEquals("true", prefs.getString("auth", ""));
        assertEquals("true", prefs.getString("emailVerified", ""));
    }

    @Test
    public void theNewUserIdStaysOnceThePreviousUsersTokenIsDeleted() throws Exception {
        // An empty object as the answer lets the token deletion succeed.
        portal.answer(DELETE_TOKEN, "{}");
        // The previous user's id, whose token the login deletes.
        prefs.edit().putString("userId", "30501").commit();
        // Built again after userId is written, replacing the page opened in openLogin.
        login = Robolectric.buildActivity(LoginPage.class).setup().get();
        logIn("ravi", "9000000002", "ravi-pass-2");
        // Also waits for the "Token Deleted" log, so the delete answer has been handled before the
        // checks.
        await(() -> login.isFinishing()
                && ShadowLog.getLogsForTag("OnSuccess").stream().anyMatch(log -> "Token Deleted".equals(log.msg)));

        // The delete request carries the old id 30501, yet the pref ends at the new 30777.
        assertEquals(30501L, portal.sent(DELETE_TOKEN).get(0).getLong("userId"));
        assertEquals("30777", prefs.getString("userId", ""));
    }

    @Test
    public void aPendingDoctorInviteStillLeadsHome() throws Exception {
        // A pending invite stored before login.
        prefs.edit().putString("doctor_share_id", "ABC123").putString("doctor_org_name", "doctorinvite").commit();
        logIn("ravi", "9000000002", "ravi-pass-2");
        await(() -> login.isFinishing());

        assertEquals(HomeActivity.class.getName(), nextAppScreen().getComponent().getClassName());
        // The invite id is cleared after login.
        assertEquals("", prefs.getString("doctor_share_id", ""));
    }

    @Test
    public void wrongPasswordShowsItsMessageAndStays() throws Exception {
        logIn("ravi", "9000000002", "not-the-pass");
        // The failure shows as a toast, so the wait is on the toast count.
        await(() -> ShadowToast.shownToastCount() > 0);

        assertEquals("Please enter valid credentials", ShadowToast.getTextOfLatestToast());
        assertNull(nextAppScreen());
        // auth stays unset after a failed login.
        assertEquals("", prefs.getString("auth", ""));
    }

    @Test
    public void emptyMobileNumberIsRefusedBeforeAnyRequest() throws Exception {
        logIn("ravi", "", "ravi-pass-2");
        // One idle is enough: no request is made, so only the snackbar post has to run.
        shadowOf(Looper.getMainLooper()).idle();

        // The snackbar's text view is found by the design library's id.
        TextView message = login.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals("Please enter a valid mobile number", message.getText().toString());
        assertTrue(portal.sent(AUTH).isEmpty());
    }
}
