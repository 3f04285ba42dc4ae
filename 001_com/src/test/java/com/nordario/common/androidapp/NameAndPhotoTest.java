/*
 * Checks the Basic_Info_Data screen under Robolectric against a local PortalServer stub, which
 * records each JSON request and returns a seeded answer or failure for each service path. setUp
 * points every server preference at the stub and stores the user's id and login before each test,
 * so the screen's portal calls reach the stub. The first test checks that Next sends the three
 * name fields and opens Dob_Gender_Data. It then walks the picture chooser through the gallery and
 * crop results to the portrait upload. The second test checks that a refused name keeps the screen
 * open and that Skip moves on without sending anything more.
 */
package com.nordario.common.androidapp;

import static com.nordario.Await.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.nordario.doctorapp.R;

import org.json.JSONArray;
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

/** The "Name & Photo" dashboard tile (Basic_Info_Data): the new name and a cropped portrait go to the portal. */
@RunWith(RobolectricTestRunner.class)
public class NameAndPhotoTest {

    /**
     * The same path both seeds the answer and reads back the recorded requests.
     */
    private static final String NAME = "profile-portlet.patientprofile/update-name";
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh stub, so seeded answers and recorded requests never carry over
        // from one test to the next.
        portal = PortalServer.start();
        // All three server keys point at the stub, and URLToken adds a trailing slash. The userId
        // stored here is the value the assertions compare against.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("DEFAULTSERVER", portal.base())
                .putString("URLToken", portal.base() + "/").putString("userId", "30501")
                .putString("username", "d9000000001_asha@doctors.example").putString("password", "asha-pass-1").commit();
    }

    @After
    public void tearDown() { portal.stop(); }

    /** Opened as the dashboard tile opens it: its androidParams as String extras. */
    private Basic_Info_Data open() {
        // setup() runs create, start and resume, so the views exist before anything is typed. The
        // userId goes in as a String extra, and the next screen is later checked for the same
        // String.
        return Robolectric.buildActivity(Basic_Info_Data.class, new Intent().putExtra("userId", "30501")).setup().get();
    }

    /**
     * Sets the text directly, with no key events, so the screen sees a single finished value.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void theNewNameAndACroppedPortraitAreSentAndTheNextStepOpens() throws Exception {
        // Both answers are seeded before the screen opens, so any request it makes already finds
        // them.
        portal.answer(NAME, "{}");
        portal.answer("user/update-portrait", "{\"portraitId\":1}");
        Basic_Info_Data screen = open();
        type(screen, R.id.firstname, "Asha");
        type(screen, R.id.middlename, "K");
        type(screen, R.id.lastname, "Rao");
        screen.findViewById(R.id.txtNext121).performClick();
        // The name request finishes off the main thread. Waiting for a started activity makes sure
        // the answer was handled before the recorded request is read.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        JSONObject sent = portal.sent(NAME).get(0);
        // The stored userId is the String "30501" but is read here as a long, so the screen sends
        // it as a number.
        assertEquals(30501, sent.getLong("userId"));
        assertEquals("Asha", sent.getString("firstName"));
        assertEquals("K", sent.getString("middleName"));
        assertEquals("Rao", sent.getString("lastName"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Dob_Gender_Data.class.getName(), next.getComponent().getClassName());
        assertEquals("30501", next.getStringExtra("userId"));

        // The picture click shows a chooser dialog. Item 1 is the gallery choice, because the next
        // result is answered with a content URI.
        screen.findViewById(R.id.profile_pic).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        // receiveResult calls the screen's onActivityResult as if the gallery had returned this
        // URI, and the screen then starts the crop intent.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The crop uses the platform camera crop action and not an in-app cropper.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result carries a 200x200 bitmap in the "data" extra, which the screen encodes
        // and uploads.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        idleUntil(() -> !portal.sent("user/update-portrait").isEmpty());
        JSONObject portrait = portal.sent("user/update-portrait").get(0);
        assertEquals(30501, portrait.getLong("userId"));
        JSONArray jpeg = portrait.getJSONArray("bytes");
        // The bytes arrive as a JSON array of signed Java bytes. -1 and -40 are 0xFF and 0xD8, the
        // JPEG start-of-image marker, so the portrait is sent JPEG-encoded.
        assertEquals(-1, jpeg.getInt(0));
        assertEquals(-40, jpeg.getInt(1));
    }

    @Test
    public void aRefusedNameStaysOnTheScreenAndSkipMovesOnWithoutSending() throws Exception {
        // From here the stub answers the name path with this exception name instead of a result.
        portal.fail(NAME, "com.liferay.portal.NoSuchUserException");
        Basic_Info_Data screen = open();
        type(screen, R.id.firstname, "Asha");
        screen.findViewById(R.id.txtNext121).performClick();
        // Waits first until the request was recorded, then until no thread named liferay-session
        // is still alive. Only then has the failure been handled, so the missing activity start
        // means something.
        idleUntil(() -> !portal.sent(NAME).isEmpty());
        idleUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("liferay-session")));
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.txtSkip).performClick();
        // Skip shows this toast and still opens the next screen.
        assertEquals("please enter your name and image", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Dob_Gender_Data.class.getName(), next.getComponent().getClassName());
        assertEquals("30501", next.getStringExtra("userId"));
        // The one recorded name request is the refused one; Skip sends nothing and no portrait was
        // ever uploaded.
        assertEquals(1, portal.sent(NAME).size());
        assertTrue(portal.sent("user/update-portrait").isEmpty());
    }
}
