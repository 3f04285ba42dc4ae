/*
 * Drives the doctor sign-up screens under Robolectric against a local stub portal and checks both
 * the requests the app posts and the screen it opens next. Each test gets a fresh PortalServer
 * from setUp, which also points the app's stored server preferences at it, and registers canned
 * answers for each portal method before acting. tearDown stops the server. The helpers build the
 * screens in the order the app moves through them: the phone form, then OTP entry, then the
 * profile pages opened at a given page number. Assertions read back the posted bodies through
 * portal.sent and the Intent returned by started.
 */
package com.nordario.doctorapp.SignUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.nordario.doctorapp.SignUp.Screens.await;
import static com.nordario.doctorapp.SignUp.Screens.snackbarAfter;
import static com.nordario.doctorapp.SignUp.Screens.started;
import static com.nordario.doctorapp.SignUp.Screens.type;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nordario.common.androidapp.LoginPage;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.portal.PortalServer;

/** Sign up by phone or e-mail, verify the OTP, go on to the profile pages. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * Portal method keys; each test passes the same string to answer to register a reply and to
     * sent to read back what the app posted.
     */
    private static final String LOGIN = "profile-portlet.userregistration/authenticate-user_2";
    private static final String REGISTER = "profile-portlet.userregistration/register-as-doctor-with-phone_4";
    private static final String OTP = "profile-portlet.userregistration/authenticate-ot-p_1";
    /**
     * The login name the app is expected to build for the phone form: it matches the typed phone
     * 9000000001, first name Asha and the mailDomain preference set in setUp, and the first test
     * asserts it as the sent emailAddress.
     */
    private static final String USER = "d9000000001_Asha@doctors.example";
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        // A new server per test, so bodies recorded by portal.sent start empty in every test.
        portal = PortalServer.start();
        // Grants GET_ACCOUNTS up front, so the sign-up screens run as if the user had already
        // allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.GET_ACCOUNTS);
        // All three server keys point at the stub, and URLToken carries a trailing slash. commit
        // writes synchronously, so the values are stored before any activity below is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("DEFAULTSERVER", portal.base())
                .putString("URLToken", portal.base() + "/").putString("mailDomain", "doctors.example").commit();
        // Supplies the title list; phoneForm waits for the spinner to get a selection from it, and
        // the first test expects its "Dr." as the registered prefix.
        portal.answer("profile-portlet.userprefix/get-user-prefix", "[{\"prefix\":\"Dr.\"}]");
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /**
     * Returns the view of the first attached fragment of the given type. Optional.get throws
     * NoSuchElementException if none is attached, so call it only after the host's setup has added
     * that page.
     */
    private static View page(Activity host, Class<? extends Fragment> type) {
        return ((FragmentActivity) host).getSupportFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().get().getView();
    }

    /**
     * Fills every phone-form field with valid values and ticks the terms box, so a test can break
     * one field at a time. It waits first because the title spinner is filled from the portal's
     * prefix answer.
     */
    private static View phoneForm(Activity signUp) throws InterruptedException {
        View form = page(signUp, SignUpPhoneFragment.class);
        await(() -> ((android.widget.Spinner) form.findViewById(R.id.spinnertitle)).getSelectedItem() != null);
        // The last name is typed as "rao", while the first test expects "Rao" in the register
        // request.
        type(form, R.id.firstName, "Asha", R.id.lastName, "rao", R.id.email, "asha@mail.example",
                R.id.phonNO, "9000000001", R.id.password, "asha-pass-1", R.id.conformPassword, "asha-pass-1");
        ((CheckBox) form.findViewById(R.id.reg_checkbox)).setChecked(true);
        // Runs posts queued on the main looper for 100 ms, so the typed text and checkbox state
        // are settled before a caller clicks Next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Gives the activity a current focus on the phone field, as a user's typing would leave
        // it.
        shadowOf(signUp).setCurrentFocus(form.findViewById(R.id.phonNO));
        return form;
    }

    /**
     * Builds OtpScreen from the given intent, types the code and presses submit. It returns the
     * screen so the caller can read the activity it started or the toasts it showed.
     */
    private static Activity otpScreen(Intent intent, String otp) {
        Activity screen = Robolectric.buildActivity(OtpScreen.class, intent).setup().get();
        EditText field = screen.findViewById(R.id.edittextotp);
        field.setText(otp);
        shadowOf(screen).setCurrentFocus(field);
        screen.findViewById(R.id.btnotpsubmit1).performClick();
        return screen;
    }

    /** The profile pages at the professional details, for the signed-in doctor whose stored profile holds these qualifications. */
    private UserProfileActivity professionalPages(String qualification) {
        // Stores the signed-in identity; its userId 30501 is what the professional-details request
        // must carry.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("userId", "30501").putString("username", USER).putString("password", "asha-pass-1").commit();
        // The qualification string is spliced raw into the stored profile JSON, so a caller's
        // commas and spaces reach the app unchanged.
        portal.answer("profile-portlet.patientprofile/get-users-profiles_1", "[{\"userId\":30501,\"sex\":\"female\","
                + "\"qualification\":\"" + qualification + "\",\"speciality\":\"Cardiology\",\"registrationNumber\":\"KMC-1\","
                + "\"stateMedicalCouncil\":\"Karnataka\"}]");
        portal.answer("profile-portlet.userregistration/add-doctor-details-on-registration_4", "{}");
        // pageNo is one-based: "2" opens the pager at index 1, the professional details.
        return Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().putExtra("pageNo", "2")).setup().get();
    }

    @Test
    public void phoneSignUpRegistersTheDoctorAndTheRightOtpOpensTheProfilePages() throws Exception {
        // With validate "false" the app is expected to go on to the register call instead of
        // signing in.
        portal.answer(LOGIN, "{\"validate\":\"false\",\"companyId\":\"20154\"}");
        // The returned userId 30501 is expected to end up in the "userId" preference, checked
        // after the OTP screen starts.
        portal.answer(REGISTER, "{\"userId\":30501,\"contactId\":30502,\"companyId\":20154}");
        Activity signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        phoneForm(signUp).findViewById(R.id.btnNextPhone).performClick();
        Intent otp = started(signUp);
        assertEquals(USER, portal.sent(LOGIN).get(0).getString("emailAddress"));
        JSONObject sent = portal.sent(REGISTER).get(0);
        // The four fields are joined into one string so that a single assertion shows all of them
        // on failure.
        assertEquals("Dr. Asha Rao 9000000001", sent.getString("prefix") + " " + sent.getString("firstName")
                + " " + sent.getString("lastName") + " " + sent.getString("phoneNo"));
        assertEquals("asha@mail.example asha-pass-1 true", sent.getString("emailAddress") + " "
                + sent.getString("password") + " " + sent.getBoolean("agreedToTermsAndCondition"));
        assertEquals(OtpScreen.class.getName(), otp.getComponent().getClassName());
        assertEquals("30501", PreferenceManager.getDefaultSharedPreferences(signUp).getString("userId", ""));
        // Registered only now because nothing calls the OTP method before the code is submitted.
        portal.answer(OTP, "{\"OTP\":true,\"userId\":\"30501\"}");
        Intent profile = started(otpScreen(otp, "482193"));
        JSONObject checked = portal.sent(OTP).get(0);
        // The typed code is sent as a numeric ticketId together with the built login name, e.g.
        // USER and 482193.
        assertEquals(USER + " 482193", checked.getString("emailAddress") + " " + checked.getLong("ticketId"));
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // After a correct OTP for an unverified doctor, the profile pages open at page "1".
        assertEquals("1", profile.getStringExtra("pageNo"));
    }

    @Test
    public void phoneFormRefusesEachMissingOrWrongFieldWithItsMessage() throws Exception {
        Activity signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        View form = phoneForm(signUp);
        View next = form.findViewById(R.id.btnNextPhone);
        // Five digits, too short for a mobile number.
        type(form, R.id.phonNO, "90000");
        assertEquals("Please enter a valid mobile number", snackbarAfter(next));
        type(form, R.id.phonNO, "9000000001", R.id.email, "asha.mail");
        assertEquals("Please enter a valid email address", snackbarAfter(next));
        // "abc" has 3 characters, below the 6 the message asks for.
        type(form, R.id.email, "asha@mail.example", R.id.password, "abc", R.id.conformPassword, "abc");
        assertEquals("Password should contain atleast 6 characters", snackbarAfter(next));
        type(form, R.id.password, "asha-pass-1", R.id.conformPassword, "asha-pass-2");
        assertEquals("Password does not match", snackbarAfter(next));
        type(form, R.id.conformPassword, "asha-pass-1");
        ((CheckBox) form.findViewById(R.id.reg_checkbox)).setChecked(false);
        assertEquals("Please accept terms and conditions", snackbarAfter(next));
        // Every click was refused, so the login request was never posted.
        assertTrue(portal.sent(LOGIN).isEmpty());
    }

    @Test
    public void professionalDetailsGoToThePortalAndTheVerifiedProfileOpensHome() throws Exception {
        portal.answer("profile-portlet.userregistration/verify-doctor-profile-creation", "{}");
        // The KYC child folder id 4004 is expected to be stored as the "KYCId" preference once
        // verification is confirmed.
        portal.answer("docc-portlet.document/get-all-parent-folders", "[{\"name\":\"DoctorDocument\",\"folderId\":4000}]");
        portal.answer("docc-portlet.document/get-child-folders", "[{\"name\":\"KYC\",\"folderId\":4004}]");
        UserProfileActivity pages = professionalPages("MBBS,MD");
        ViewPager pager = pages.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        View form = page(pages, Doctor_Professional_Data_Fragment.class);
        // Waits until the specialities are filled from the stored profile, so the form holds its
        // loaded values before it is edited.
        await(() -> ((TextView) form.findViewById(R.id.txtSpecialaties)).length() > 0);
        type(form, R.id.txtQualification, "");
        assertEquals("Please enter your medical qualification", snackbarAfter(form.findViewById(R.id.btnNextPersonal)));
        // The trailing space must not yield an empty entry: "MBBS MD " is expected as
        // ["MBBS","MD"].
        type(form, R.id.txtQualification, "MBBS MD ");
        form.findViewById(R.id.btnNextPersonal).performClick();
        await(() -> pager.getCurrentItem() == 2);
        JSONObject sent = portal.sent("profile-portlet.userregistration/add-doctor-details-on-registration_4").get(0);
        // pageNo 3 in the request is the one-based page that follows the professional details.
        assertEquals("30501 KMC-1 [\"MBBS\",\"MD\"] [\"Cardiology\"] 3", sent.getLong("userId") + " "
                + sent.getString("registrationNo") + " " + sent.get("qualification") + " " + sent.get("speciality")
                + " " + sent.getInt("pageNo"));
        page(pages, Kyc_Verfication_Fragment.class).findViewById(R.id.verify).performClick();
        // The success dialog only appears after the verify call answers, hence the wait.
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals(30501L, portal.sent("profile-portlet.userregistration/verify-doctor-profile-creation").get(0).getLong("userId"));
        // Confirming the dialog is what moves on to HomeActivity.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(HomeActivity.class.getName(), started(pages).getComponent().getClassName());
        assertEquals("4004", PreferenceManager.getDefaultSharedPreferences(pages).getString("KYCId", ""));
    }

    @Test
    public void aStoredQualificationHoldingASpaceIsSentAsOneEntry() throws Exception {
        // A stored qualification holding a space inside an entry.
        UserProfileActivity pages = professionalPages("MBBS,MD General Medicine");
        View form = page(pages, Doctor_Professional_Data_Fragment.class);
        await(() -> ((TextView) form.findViewById(R.id.txtSpecialaties)).length() > 0);
        // Clicked without editing, so the value loaded from the stored profile is the one sent.
        form.findViewById(R.id.btnNextPersonal).performClick();
        await(() -> !portal.sent("profile-portlet.userregistration/add-doctor-details-on-registration_4").isEmpty());
        assertEquals("[\"MBBS\",\"MD General Medicine\"]",
                portal.sent("profile-portlet.userregistration/add-doctor-details-on-registration_4").get(0).get("qualification").toString());
    }

    @Test
    public void aVerifiedDoctorWithADoctorInviteSignsInFromTheFormToHome() throws Exception {
        // Pending doctor-invite preferences, present before the form is submitted.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("doctor_share_id", "30777").putString("doctor_org_name", "doctorinvite").commit();
        // A login answer for a verified doctor with a confirmed OTP; no REGISTER answer is
        // registered, and the form is expected to go straight to Home.
        portal.answer(LOGIN, "{\"validate\":\"true\",\"companyId\":\"20154\",\"isEmailAddressVerified\":\"true\","
                + "\"lastVisitedPage\":\"4\",\"OTP\":\"true\",\"userId\":\"30501\",\"contactId\":\"30502\"}");
        Activity signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        phoneForm(signUp).findViewById(R.id.btnNextPhone).performClick();
        assertEquals(HomeActivity.class.getName(), started(signUp).getComponent().getClassName());
    }

    @Test
    public void verifyingTheKycWithSeveralDocumentFoldersOpensHomeOnce() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("userId", "30501").putString("username", USER).putString("password", "asha-pass-1").commit();
        portal.answer("profile-portlet.userregistration/verify-doctor-profile-creation", "{}");
        portal.answer("docc-portlet.document/get-all-parent-folders", "[{\"name\":\"DoctorDocument\",\"folderId\":4000}]");
        // Three child folders with KYC last; the dialog confirm must still open Home only once.
        portal.answer("docc-portlet.document/get-child-folders", "[{\"name\":\"Prescription\",\"folderId\":4001},"
                + "{\"name\":\"Case Study\",\"folderId\":4002},{\"name\":\"KYC\",\"folderId\":4004}]");
        UserProfileActivity pages = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent().putExtra("pageNo", "3")).setup().get();
        page(pages, Kyc_Verfication_Fragment.class).findViewById(R.id.verify).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(HomeActivity.class.getName(), started(pages).getComponent().getClassName());
        // Idles a further second so any late second start would be recorded, and then asserts none
        // was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(shadowOf(pages).getNextStartedActivity());
    }

    @Test
    public void otpScreenRefusesAnEmptyOrWrongOtpAndAVerifiedDoctorGoesHome() throws Exception {
        // The extras OtpScreen reads when it is not opened from the sign-up form.
        Intent in = new Intent().putExtra("mobileNumber", "9000000001").putExtra("email", USER)
                .putExtra("resendOtpButtonStatus", "no");
        // An empty code is refused with a toast.
        otpScreen(in, "");
        assertEquals("Please enter the OTP sent on your registered mobile number", ShadowToast.getTextOfLatestToast());
        // A failed OTP check with NoSuchTicketException is expected to show the wrong-OTP toast.
        portal.fail(OTP, "com.liferay.portal.NoSuchTicketException");
        Activity wrong = otpScreen(in, "111111");
        // The toast follows an asynchronous portal reply, so it is awaited before the assertion.
        await(() -> "You have entered a wrong OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("You have entered a wrong OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wrong).getNextStartedActivity());
        // With emailAddressVerified true the OTP screen opens Home, not the profile pages as in
        // the first test.
        portal.answer(OTP, "{\"OTP\":true,\"emailAddressVerified\":true,\"userId\":\"30501\"}");
        assertEquals(HomeActivity.class.getName(), started(otpScreen(in, "482193")).getComponent().getClassName());
    }

    @Test
    public void emailTabRefusesAShortPhoneNumberThenRegistersTheDoctorAndReturnsToLogin() throws Exception {
        String email = "profile-portlet.userregistration/register-as-doctor-with-email";
        Activity signUp = Robolectric.buildActivity(SignUp.class).setup().get();
        // The e-mail tab is a second fragment in the same SignUp activity as the phone form.
        View form = page(signUp, SignUpEmailFragment.class);
        type(form, R.id.firstName, "Asha", R.id.lastName, "Rao", R.id.email, "asha@mail.example",
                R.id.phonNO, "98765", R.id.password, "asha-pass-1", R.id.conformPassword, "asha-pass-1");
        // Answered before the refused click, so an empty sent list shows the app refused the
        // request itself, not that it had no reply.
        portal.answer(email, "{\"userId\":30501}");
        // "98765" is refused on the e-mail tab with its own message text.
        assertEquals("Phone no. not be Correct.", snackbarAfter(form.findViewById(R.id.signUp)));
        assertTrue(portal.sent(email).isEmpty());
        type(form, R.id.phonNO, "9000000001");
        form.findViewById(R.id.signUp).performClick();
        // A successful e-mail registration returns to LoginPage rather than the OTP screen.
        assertEquals(LoginPage.class.getName(), started(signUp).getComponent().getClassName());
        JSONObject sent = portal.sent(email).get(0);
        assertEquals("Asha Rao asha@mail.example 9000000001", sent.getString("firstName") + " "
                + sent.getString("lastName") + " " + sent.getString("emailAddress") + " " + sent.getString("phoneNo"));
    }
}
