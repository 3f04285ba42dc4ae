/*
 * Drives the two invite screens and the home drawer against a stub portal, checking both the
 * requests the app sends and the intents it starts. setUp starts a fresh portal, points the stored
 * server URLs and login at it, and registers the invite-link answers. tearDown stops it, so no
 * answers carry over between tests. Each screen loads its link on start, and the tests wait for
 * its loader to hide before clicking a share button.
 */
package com.nordario.doctorapp.share;

import static com.nordario.Await.clockUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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


import stubs.portal.PortalServer;

/** Invite a doctor, invite a patient, share the profile from the side drawer. */
@RunWith(RobolectricTestRunner.class)
public class InviteAndShareTest {

    private static final String LINK = "refferalinvite-portlet.refferalcode/get-link_1";
    private static final String ACTIVE = "status-portlet.userregistrationstatus/is-user-active";
    private static final String SHARE = "messagebuslistener-portlet.meassagebus/share-doctor-profile";
    private static final String INACTIVE = "Your account is not activated. Please wait for activation or contact customer support.";
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = PortalServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("DEFAULTSERVER", portal.base())
                .putString("URLToken", portal.base() + "/").putString("userId", "30501").putString("companyId", "20154")
                .putString("username", "d9000000001_asha@doctors.example").putString("password", "asha-pass-1").commit();
        // The same link method gets two answers, told apart by the inviteeRoleName parameter, so
        // each screen passes only if it asks for its own role; ${BASE} comes back as the portal's
        // base URL, as the shared-text assertions show.
        portal.answer(LINK, "{\"link\":\"${BASE}/i/doc\",\"body\":\"Join me as a doctor\"}", "inviteeRoleName", "Doctor");
        portal.answer(LINK, "{\"link\":\"${BASE}/i/pat\",\"body\":\"Consult me online\"}", "inviteeRoleName", "User");
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /** Opens an invite screen and waits for the portal's answer to reach it. */
    private <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // The tests take rotateloading turning GONE as the sign that the link answer, or its
        // failure, has reached the screen.
        clockUntil(() -> activity.findViewById(R.id.rotateloading).getVisibility() == View.GONE);
        return activity;
    }

    private static String sharedText(Intent chooser) {
        // The chooser wraps the real send intent in EXTRA_INTENT, so the shared text is read from
        // that inner intent.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void eachInviteScreenSharesItsOwnLinkAndMessage() throws Exception {
        InviteDoctor doctor = open(InviteDoctor.class);
        JSONObject asked = portal.sent(LINK).get(0);
        // classPK is the userId stored in setUp, 30501; the screen is built with no extras, so the
        // value comes from preferences.
        assertEquals(30501, asked.getLong("classPK"));
        assertEquals("User", asked.getString("type"));
        assertEquals("Doctor", asked.getString("inviterRoleName"));
        doctor.findViewById(R.id.invite_more).performClick();
        Intent chooser = shadowOf(doctor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the answer's body, one space, then the link with ${BASE} filled in.
        assertEquals("Join me as a doctor " + portal.base() + "/i/doc", sharedText(chooser));

        InvitePatient patient = open(InvitePatient.class);
        // Index 1 is the patient screen's request, which asks for invitee role User and so gets
        // the /i/pat answer.
        assertEquals("User", portal.sent(LINK).get(1).getString("inviteeRoleName"));
        patient.findViewById(R.id.invite_whatsapp).performClick();
        Intent whatsapp = shadowOf(patient).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals("Consult me online " + portal.base() + "/i/pat", whatsapp.getStringExtra(Intent.EXTRA_TEXT));

        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, so the package-bound intent now fails and the screen shows its
        // not-installed toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        patient.findViewById(R.id.invite_whatsapp).performClick();
        assertEquals("Whatsapp is not installed in your device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedOrIncompleteAnswerIsReportedAndTheShareButtonsStayInactive() throws Exception {
        portal.fail(LINK, "com.liferay.portal.kernel.exception.SystemException");
        InviteDoctor doctor = open(InviteDoctor.class);
        assertEquals("Something Went Wrong.", ShadowToast.getTextOfLatestToast());
        doctor.findViewById(R.id.invite_more).performClick();
        doctor.findViewById(R.id.invite_whatsapp).performClick();
        assertNull(shadowOf(doctor).getNextStartedActivity());

        // Registered after the role-specific answers, this one has a link but no body, and it is
        // what the patient screen receives, as its error toast shows; a missing body is reported
        // like the exception above.
        portal.answer(LINK, "{\"link\":\"${BASE}/i/pat\"}");
        // Clears the doctor screen's toast, so the next assertion can only pass on a new one.
        ShadowToast.reset();
        InvitePatient patient = open(InvitePatient.class);
        assertEquals("Something Went Wrong.", ShadowToast.getTextOfLatestToast());
        patient.findViewById(R.id.invite_more).performClick();
        assertNull(shadowOf(patient).getNextStartedActivity());
    }

    /**
     * Builds one drawer item as JSON; its popup parameter (inviteDoctor or share) selects what a
     * click on the row does.
     */
    private static String entry(String name, String popup) {
        return "{\"displayName\":\"" + name + "\",\"androidAction\":\"\",\"blocked\":false,"
                + "\"extra\":{\"androidParams\":[{\"key\":\"popup\",\"value\":\"" + popup + "\"}]}}";
    }

    /**
     * Creates and binds a fresh holder for the given position and returns its clickable row, so a
     * click runs the adapter's handler for that item without needing the list to have laid out its
     * children.
     */
    private static View drawerRow(HomeActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.drawerList);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView.findViewById(R.id.nav_drawer_row);
    }

    @Test
    public void theDrawerOpensInvitesAndSharesTheProfileOnlyForAnActiveAccount() throws Exception {
        // The dashboard-item method is answered per type: Dashboard gets an empty list and Dockbar
        // the two entries, so the drawer ends with exactly two rows, which the wait below checks.
        portal.answer("kxconfiguration-portlet.dashboarditem/get-dashboard-item", "[]", "type", "Dashboard");
        portal.answer("kxconfiguration-portlet.dashboarditem/get-dashboard-item", "[" + entry("Invite doctor", "inviteDoctor")
                + "," + entry("Share profile", "share") + "]", "type", "Dockbar");
        portal.answer(ACTIVE, "true");
        portal.answer(SHARE, "\"${BASE}/doctor/30501\"");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.drawerList);
        clockUntil(() -> list.getAdapter().getItemCount() == 2);

        drawerRow(home, 0).performClick();
        // Invite first asks the is-user-active method, so the screen starts later; peeking waits
        // for it without consuming the intent read below.
        clockUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals("30501", portal.sent(ACTIVE).get(0).getString("userId"));
        assertEquals(InviteDoctor.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        drawerRow(home, 1).performClick();
        clockUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ll_others) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_others).performClick();
        clockUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        JSONObject shared = portal.sent(SHARE).get(0);
        assertEquals(30501, shared.getLong("doctorId"));
        // A doctor sharing their own profile sends their userId as doctorId and 0 as patientId;
        // the chooser then carries the URL the share method returned.
        assertEquals(0, shared.getLong("patientId"));
        assertEquals(portal.base() + "/doctor/30501", sharedText(shadowOf(home).getNextStartedActivity()));

        portal.answer(ACTIVE, "false");
        drawerRow(home, 0).performClick();
        clockUntil(() -> INACTIVE.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(INACTIVE, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
