/*
 * Drives the forgot-password and change-password screens under Robolectric against a local stub
 * portal, checking each JSON request the screens send and which screen each one opens next. Every
 * test starts a fresh PortalServer, points the app's server preferences at it, and queues a canned
 * answer or failure for each service path. It then types and clicks through the Screens helpers.
 * On the full path, ForgetPassword opens OtpForgetPassword, and OtpForgetPassword opens
 * ResetPassword, each built from the intent the previous screen started. The key returned by
 * check-otp therefore reaches the change-password request only through those intents.
 */
package com.nordario.doctorapp.SignUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.nordario.doctorapp.SignUp.Screens.await;
import static com.nordario.doctorapp.SignUp.Screens.snackbarAfter;
import static com.nordario.doctorapp.SignUp.Screens.started;
import static com.nordario.doctorapp.SignUp.Screens.toastAfter;
import static com.nordario.doctorapp.SignUp.Screens.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.nordario.common.androidapp.LoginPage;
import com.nordario.doctorapp.ChangePassword;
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

/** Forgot password (name and mobile, OTP, new password) and change password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    /**
     * Service paths the stub portal matches on. The same string queues an answer or failure and
     * reads back what the app sent.
     */
    private static final String FORGOT = "profile-portlet.userregistration/forgot-password";
    private static final String CHECK = "profile-portlet.userregistration/check-otp";
    private static final String CHANGE = "profile-portlet.userregistration/change-password";
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        // A new server for each test keeps one test's queued answers and request journal out of
        // the next; tearDown stops it.
        portal = PortalServer.start();
        // Both server preferences and the token URL point at the stub, so every call the screens
        // make lands there. mailDomain supplies the domain of the account e-mail checked in the
        // resend test. commit writes the values before any activity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("DEFAULTSERVER", portal.base())
                .putString("URLToken", portal.base() + "/").putString("mailDomain", "doctors.example").commit();
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /**
     * Builds and fully starts the screen, then fills the name field. It fills the mobile field
     * only when mobile is non-null, because ChangePassword fills that field from preferences
     * itself.
     */
    private static Activity request(Class<? extends Activity> screen, String name, String mobile) {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        type(a, R.id.firstName, name);
        if (mobile != null) {
            type(a, R.id.phonNO, mobile);
        }
        return a;
    }

    /**
     * Starts the OTP screen with the given intent so it sees the extras an earlier screen put
     * there, then types the code without submitting it.
     */
    private static Activity otp(Intent in, String otp) {
        Activity a = Robolectric.buildActivity(OtpForgetPassword.class, in).setup().get();
        type(a, R.id.edittextotp, otp);
        return a;
    }

    @Test
    public void forgotPasswordSendsTheOtpKeyAndTheNewPasswordThenOpensLogin() throws Exception {
        // Answers are queued before any click because the screens call the portal as soon as the
        // button is pressed. check-otp answers with a bare JSON string, which comes back later as
        // the key.
        portal.answer(FORGOT, "{}");
        portal.answer(CHECK, "\"k-77\"");
        portal.answer(CHANGE, "{}");
        Activity forget = request(ForgetPassword.class, "Asha", "9000000001");
        forget.findViewById(R.id.verify).performClick();
        // started waits until the portal answer has been handled and the next activity launched,
        // then returns that activity's intent.
        Intent otpIntent = started(forget);

        JSONObject asked = portal.sent(FORGOT).get(0);
        // The mobile number goes out as a number, not a string, and roleKey is set by the screen
        // rather than typed.
        assertEquals("Asha 9000000001 Doctor", asked.getString("firstName") + " " + asked.getLong("mobileNumber")
                + " " + asked.getString("roleKey"));
        assertEquals(OtpForgetPassword.class.getName(), otpIntent.getComponent().getClassName());

        Activity otp = otp(otpIntent, "482193");
        otp.findViewById(R.id.btnotpsubmit1).performClick();
        Intent reset = started(otp);
        // The typed code 482193 is sent as a long under otp.
        assertEquals(482193L, portal.sent(CHECK).get(0).getLong("otp"));
        assertEquals(ResetPassword.class.getName(), reset.getComponent().getClassName());

        // ResetPassword is built from the intent the OTP screen started, so the only way it gets
        // the key is through that intent.
        Activity screen = Robolectric.buildActivity(ResetPassword.class, reset).setup().get();
        type(screen, R.id.password, "new-pass-1", R.id.Confpassword, "new-pass-1");
        screen.findViewById(R.id.btnlogin).performClick();
        assertEquals(LoginPage.class.getName(), started(screen).getComponent().getClassName());
        JSONObject changed = portal.sent(CHANGE).get(0);
        // The quoted "k-77" from check-otp arrives unquoted as key, and the one typed password is
        // sent as both newPassword and confirmPassword.
        assertEquals("k-77 new-pass-1 new-pass-1", changed.getString("key") + " " + changed.getString("newPassword")
                + " " + changed.getString("confirmPassword"));
    }

    @Test
    public void eachStepShowsThePortalsRefusalAndStays() throws Exception {
        // fail makes the stub answer with an error that names this exception class; each screen
        // maps the class to its own message.
        portal.fail(FORGOT, "com.liferay.portal.NoSuchUserException");
        Activity forget = request(ForgetPassword.class, "Asha", "9000000009");
        assertEquals("No account found with this name and mobile number",
                toastAfter(forget.findViewById(R.id.verify), "No account found with this name and mobile number"));
        // No next activity means the screen stayed where it was after the refusal.
        assertNull(shadowOf(forget).getNextStartedActivity());

        portal.fail(CHECK, "com.liferay.portal.NoSuchTicketException");
        // These extras are built by hand so the OTP step can be tested without running the first
        // step.
        Intent in = new Intent().putExtra("mobileNumber", "9000000001").putExtra("name", "Asha")
                .putExtra("resendOtpButtonStatus", "yes");
        Activity otp = otp(in, "111111");
        assertEquals("You have entered a wrong OTP",
                toastAfter(otp.findViewById(R.id.btnotpsubmit1), "You have entered a wrong OTP"));
        assertNull(shadowOf(otp).getNextStartedActivity());

        portal.fail(CHANGE, "com.liferay.portal.UserPasswordException");
        Activity reset = Robolectric.buildActivity(ResetPassword.class, new Intent().putExtra("key", "k-77")).setup().get();
        type(reset, R.id.password, "old-pass-1", R.id.Confpassword, "old-pass-1");
        String same = "New Password should not be same as old password";
        assertEquals(same, toastAfter(reset.findViewById(R.id.btnlogin), same));
        assertNull(shadowOf(reset).getNextStartedActivity());
        // The main layout is still visible after the refusal, so the user can try again on the
        // same form.
        assertEquals(View.VISIBLE, reset.findViewById(R.id.linearLayoutMain).getVisibility());
    }

    @Test
    public void emptyOrBadEntriesAreRefusedBeforeAnyCallAndResendUsesTheAccountName() throws Exception {
        // The dashes make the mobile number invalid, so the screen refuses it with a toast before
        // sending anything.
        Activity forget = request(ForgetPassword.class, "Asha", "90000-0001");
        forget.findViewById(R.id.verify).performClick();
        assertEquals("Please enter your first name and a valid mobile number", ShadowToast.getTextOfLatestToast());

        Intent in = new Intent().putExtra("mobileNumber", "9000000001").putExtra("name", "Asha")
                .putExtra("resendOtpButtonStatus", "yes");
        Activity otp = otp(in, "");
        otp.findViewById(R.id.btnotpsubmit1).performClick();
        assertEquals("Please enter the OTP sent on your registered mobile number", ShadowToast.getTextOfLatestToast());

        Activity reset = Robolectric.buildActivity(ResetPassword.class, new Intent().putExtra("key", "k-77")).setup().get();
        View save = reset.findViewById(R.id.btnlogin);
        // Each click shows a snackbar for the first rule the current fields break, in this order:
        // empty password, empty confirmation, fewer than 6 characters ("abc" has 3), then a
        // mismatch.
        assertEquals("Enter Password", snackbarAfter(save));
        type(reset, R.id.password, "abc");
        assertEquals("Enter Confirm Password", snackbarAfter(save));
        type(reset, R.id.Confpassword, "abc");
        assertEquals("Password should be minimum at 6 characters", snackbarAfter(save));
        type(reset, R.id.password, "new-pass-1", R.id.Confpassword, "new-pass-2");
        assertEquals("Password does not match", snackbarAfter(save));
        // The journal holds every request the stub has received, so an empty journal proves none
        // of the refusals above reached the portal.
        assertTrue(portal.journal().isEmpty());

        // The resend check reuses the OTP screen opened above, whose extras carry the mobile
        // number and the name.
        portal.answer("profile-portlet.userregistration/resend-forgot-password-otp", "false");
        otp.findViewById(R.id.btnotpresend).performClick();
        await(() -> "OTP sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The resend e-mail is built from the intent extras: the letter d, the mobile number, an
        // underscore and the name, followed by the mailDomain preference set in setUp.
        assertEquals("d9000000001_Asha@doctors.example",
                portal.sent("profile-portlet.userregistration/resend-forgot-password-otp").get(0).getString("emailAddress"));
        assertEquals("OTP sent successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordAsksForTheStoredMobileAndBackOnlyCloses() throws Exception {
        // ChangePassword reads _MobileNo into its mobile field, which is why request is called
        // with a null mobile.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("_MobileNo", "9000000001").commit();
        portal.answer(FORGOT, "{}");
        Activity change = request(ChangePassword.class, "Asha", null);
        assertEquals("9000000001", ((EditText) change.findViewById(R.id.phonNO)).getText().toString());
        change.findViewById(R.id.verify).performClick();
        assertEquals(OtpForgetPassword.class.getName(), started(change).getComponent().getClassName());
        // The stored mobile string is sent as the long 9000000001.
        assertEquals(9000000001L, portal.sent(FORGOT).get(0).getLong("mobileNumber"));

        // A second, fresh screen tests the back button on its own. The FORGOT journal must still
        // hold only the first screen's request.
        Activity back = request(ChangePassword.class, "Asha", null);
        back.onBackPressed();
        assertTrue(back.isFinishing());
        assertNull(shadowOf(back).getNextStartedActivity());
        // No more than one forgot-password request means pressing back sent nothing.
        assertFalse(portal.sent(FORGOT).size() > 1);
    }
}
