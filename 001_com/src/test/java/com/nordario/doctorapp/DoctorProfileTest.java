/*
 * Checks the doctor profile screens against a PortalServer stub. setUp stores the stub's address,
 * the user id, the login and the doctorProfile.edit right, and seeds the site, group and
 * document-folder answers the profile loads. profile() seeds the profile answer with a chosen
 * experience value. The tests check how the fields are shown and that an edit returns to the
 * profile. They cover a refused edit, picture and signature uploads through CropActivity, and a
 * YouTube link added to the child folder. The last test sends a notice from the likes list to one
 * patient.
 */
package com.nordario.doctorapp;

import static com.nordario.Await.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordario.imageCrop.CropActivity;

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

import java.io.File;
import java.io.FileOutputStream;

import stubs.portal.PortalServer;

/** The doctor's own profile, its edit screen, picture and signature upload, and the likes list. */
@RunWith(RobolectricTestRunner.class)
public class DoctorProfileTest {

    /**
     * The path every single-field profile edit posts to, named by key and data.
     */
    private static final String EXPANDO = "profile-portlet.patientprofile/update-expando-column-value";
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        // A fresh stub per test. doctorProfile.edit starts true and one test turns it off.
        portal = PortalServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("DEFAULTSERVER", portal.base())
                .putString("URLToken", portal.base() + "/").putString("userId", "30501")
                .putString("username", "d9000000001_asha@doctors.example").putString("password", "asha-pass-1")
                .putBoolean("doctorProfile.edit", true).commit();
        portal.answer("group/get-user-sites", "[{\"companyId\":20154}]");
        portal.answer("group/get-user-group", "{\"groupId\":20182}");
        // The parent folder and its Case Study child, whose folderId 4003 the link test waits for
        // and sends back.
        portal.answer("docc-portlet.document/get-all-parent-folders", "[{\"name\":\"DoctorDocument\",\"folderId\":4000}]");
        portal.answer("docc-portlet.document/get-child-folders", "[{\"name\":\"Case Study\",\"folderId\":4003}]");
        portal.answer("docc-portlet.document/get-user-specific-files", "[]");
    }

    @After
    public void tearDown() { portal.stop(); }

    /**
     * Seeds the profile answer with the given experience. The displayName is lower case and the
     * qualifications have no space after the comma, so the formatting checks can see the screen's
     * changes.
     */
    private void profile(String experience) {
        portal.answer("profile-portlet.patientprofile/get-users-profiles_1", "[{\"userId\":30501,"
                + "\"displayName\":\"asha rao\",\"speciality\":\"Cardiology\",\"qualification\":\"MBBS,MD\","
                + "\"experience\":\"" + experience + "\",\"services\":\"angioplasty\",\"executiveSummary\":\"heart\","
                + "\"languages\":\"English,Hindi\",\"registrationNumber\":\"KMC-1\",\"stateMedicalCouncil\":\"Karnataka\","
                + "\"likes\":\"3\",\"profileCount\":\"0\",\"shareCount\":\"\",\"mobileNumber\":\"9000000001\","
                + "\"emailAddress\":\"asha@doctors.example\",\"sex\":\"female\",\"imageURL\":\"/image/1\"}]");
    }

    /**
     * Reads a TextView's text as a String.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileFromThePortalIsShownAndAnEditGoesBackWithTheUsersId() throws Exception {
        profile("12");
        DoctorProfile screen = Robolectric.buildActivity(DoctorProfile.class).setup().get();
        // Waits for the education field, one of the fields filled once the profile answer is
        // handled.
        idleUntil(() -> text(screen, R.id.txt_edu).length() > 0);

        JSONObject asked = portal.sent("profile-portlet.patientprofile/get-users-profiles_1").get(0);
        // The stored userId is sent as the String userIds, with the Doctor role.
        assertEquals("30501", asked.getString("userIds"));
        assertEquals("Doctor", asked.getString("roleName"));
        // Each word of the lower-case displayName is capitalised for the title.
        assertEquals("Asha Rao", ((CollapsingToolbarLayout) screen.findViewById(R.id.collapsing_container)).getTitle());
        // The stored "MBBS,MD" is shown with a space after the comma.
        assertEquals("MBBS, MD", text(screen, R.id.txt_edu));
        assertEquals("9000000001", text(screen, R.id.text_number_mobile));
        assertEquals("3", text(screen, R.id.tv_likes));

        // The experience pencil opens EditProfileActivity.
        screen.findViewById(R.id.img_exepernice).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        portal.answer(EXPANDO, "{}");
        // The editor is built from the intent the profile started, so its field starts with the
        // current experience, "12".
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class, edit).setup().get();
        EditText field = editor.findViewById(R.id.edittext_updatedata);
        assertEquals("12", field.getText().toString());
        field.setText("15");
        editor.findViewById(R.id.update_button).performClick();
        // The editor finishes once the update has been answered.
        idleUntil(editor::isFinishing);

        JSONObject sent = portal.sent(EXPANDO).get(0);
        assertEquals(30501, sent.getLong("userId"));
        // The edit is sent under the key experience with the new value as a String.
        assertEquals("experience", sent.getString("key"));
        assertEquals("15", sent.getString("data"));
        // The toast text ends with a space, and the assertion must match it exactly.
        assertEquals("Updated Successfully ", ShadowToast.getTextOfLatestToast());
        // After saving, the editor starts DoctorProfile again.
        assertEquals(DoctorProfile.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutEditRightsThePencilsHideAndAZeroExperienceHidesItsSection() throws Exception {
        // The right is turned off before the screen is built, because the screen reads it when it
        // opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("doctorProfile.edit", false).commit();
        profile("0");
        DoctorProfile screen = Robolectric.buildActivity(DoctorProfile.class).setup().get();
        idleUntil(() -> text(screen, R.id.txt_edu).length() > 0);

        assertEquals(View.GONE, screen.findViewById(R.id.img_exepernice).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.addImage).getVisibility());
        // An experience of "0" hides the whole experience section, as well as the pencils.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_experience).getVisibility());
    }

    @Test
    public void anEditThePortalRefusesEndsTheSessionAndDoesNotReturnToTheProfile() throws Exception {
        // The edit is answered with a permission exception.
        portal.fail(EXPANDO, "com.liferay.portal.security.auth.PrincipalException");
        // The editor opened by hand: services names the key, and mci gives the starting value.
        EditProfileActivity editor = Robolectric.buildActivity(EditProfileActivity.class, new Intent()
                .putExtra("services", "registrationNumber").putExtra("user_id", "30501").putExtra("mci", "KMC-1")).setup().get();
        editor.findViewById(R.id.update_button).performClick();
        // The refusal shows a support AlertDialog, which the test waits for.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);

        // The key sent is the services extra.
        assertEquals("registrationNumber", portal.sent(EXPANDO).get(0).getString("key"));
        assertEquals("Your session has expired. Please log in again.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // After the session-expired dialog, no screen is started.
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void aCroppedPictureGoesToThePortraitAndASignatureToTheSignatureStore() throws Exception {
        // A 60x40 PNG is written to the cache dir so CropActivity can read it through a file URI.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String uri = Uri.fromFile(picked).toString();
        portal.answer("user/update-portrait", "{\"userId\":30501}");
        // sign "profile" sends the cropped image as the user's portrait.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                new Intent().putExtra("sign", "profile").putExtra("bitmap", uri)).setup().get();
        crop.findViewById(R.id.buttonDone).performClick();
        idleUntil(crop::isFinishing);

        JSONObject portrait = portal.sent("user/update-portrait").get(0);
        assertEquals(30501, portrait.getLong("userId"));
        // The portrait bytes are not empty.
        assertTrue(portrait.getJSONArray("bytes").length() > 0);
        assertEquals("Profile picture updated", ShadowToast.getTextOfLatestToast());

        // The signature goes to a different path from the portrait.
        portal.answer("/kxapi1/lab/doctor/add", "{\"status\":\"200\"}");
        // sign "signature" sends the same image to the signature path instead.
        crop = Robolectric.buildActivity(CropActivity.class,
                new Intent().putExtra("sign", "signature").putExtra("bitmap", uri)).setup().get();
        crop.findViewById(R.id.buttonDone).performClick();
        idleUntil(crop::isFinishing);

        JSONObject signature = portal.sent("/kxapi1/lab/doctor/add").get(0);
        assertEquals("30501", signature.getString("doctorId"));
        // The signature is sent as a Base64 String. Flag 0 is Base64.DEFAULT, and the decoded
        // bytes must not be empty.
        assertTrue(android.util.Base64.decode(signature.getString("signature"), 0).length > 0);
        assertEquals("Signature Uploaded Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignatureThePortalRefusesClosesTheUploadDialogAndKeepsTheCropScreen() throws Exception {
        // No answer is seeded for the signature path here, and the upload ends with the
        // not-uploaded toast.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new Intent().putExtra("sign", "signature")
                .putExtra("bitmap", Uri.fromFile(picked).toString())).setup().get();
        crop.findViewById(R.id.buttonDone).performClick();
        idleUntil(() -> "Signature not uploaded".equals(ShadowToast.getTextOfLatestToast()));

        // Exactly one upload attempt was made.
        assertEquals(1, portal.sent("/kxapi1/lab/doctor/add").size());
        assertEquals("Signature not uploaded", ShadowToast.getTextOfLatestToast());
        // The upload dialog closes, but the crop screen stays open so the user can try again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(crop.isFinishing());
    }

    @Test
    public void aYoutubeLinkIsAddedToTheMediaFolderAndAnyOtherLinkIsRefused() throws Exception {
        profile("12");
        portal.answer("docc-portlet.medialink/add-user-media", "{\"mediaId\":77}");
        DoctorProfile screen = Robolectric.buildActivity(DoctorProfile.class).setup().get();
        // The link is sent with the child folder's id, so the test waits for it to load.
        idleUntil(() -> screen.childFolderid == 4003);
        // The add button opens a chooser dialog, and its YouTube item opens the link dialog.
        screen.findViewById(R.id.addImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_youtube).performClick();
        Dialog youtube = ShadowDialog.getLatestDialog();
        ((EditText) youtube.findViewById(R.id.et_youtube_link)).setText("https://vimeo.com/1");
        // A link that is not YouTube is refused locally with a toast; the single request counted
        // below proves nothing was sent.
        youtube.findViewById(R.id.upload).performClick();
        assertEquals("Please enter valid youtube link", ShadowToast.getTextOfLatestToast());

        ((EditText) youtube.findViewById(R.id.et_youtube_link)).setText("https://youtu.be/abc123");
        // A youtu.be short link is accepted.
        youtube.findViewById(R.id.upload).performClick();
        idleUntil(() -> "File uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(1, portal.sent("docc-portlet.medialink/add-user-media").size());
        JSONObject sent = portal.sent("docc-portlet.medialink/add-user-media").get(0);
        assertEquals(30501, sent.getLong("userId"));
        assertEquals(4003, sent.getLong("folderId"));
        // The short link is rewritten to the full watch URL, keeping its video id.
        assertEquals("https://www.youtube.com/watch?v=abc123", sent.getString("mediaURL"));
    }

    @Test
    public void aNoticeToOnePatientWhoLikedTheDoctorGoesToThatPatientOnly() throws Exception {
        // Two patients liked the doctor; only the first row is used.
        portal.answer("hbaseservices-portlet.hbases/get-patients-who-like-doctor", "[{\"userId\":\"30777\","
                + "\"firstName\":\"ravi\",\"lastName\":\"kumar\",\"imageURL\":\"/i/2\",\"age\":\"34\",\"sex\":\"male\"},"
                + "{\"userId\":\"30778\",\"firstName\":\"mina\",\"lastName\":\"das\",\"imageURL\":\"/i/3\",\"age\":\"29\",\"sex\":\"female\"}]");
        // The first category becomes the notice title.
        portal.answer("fcmnotification-portlet.fcmnotification/get-notification-catagories", "[\"Follow up\",\"Others\"]");
        portal.answer("fcmnotification-portlet.fcmnotification/send-notification-to-patient-by-doctor", "true");
        ViewLikes likes = Robolectric.buildActivity(ViewLikes.class).setup().get();
        ListView list = likes.findViewById(R.id.likeslist);
        // The list gets its adapter once the likes answer arrives.
        idleUntil(() -> list.getAdapter() != null);

        // Row 0 is built straight from the adapter instead of waiting for layout.
        View row = list.getAdapter().getView(0, null, list);
        // First and last names are joined and each is capitalised.
        assertEquals("Ravi Kumar", ((TextView) row.findViewById(R.id.tvname)).getText().toString());
        row.findViewById(R.id.sendNotification).performClick();
        // The notice popup appears asynchronously, so the test waits for a dialog.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.description)).setText("Please book a visit");
        popup.findViewById(R.id.btn_invite).performClick();
        idleUntil(() -> "Notification send successfully".equals(ShadowToast.getTextOfLatestToast()));

        JSONObject sent = portal.sent("fcmnotification-portlet.fcmnotification/send-notification-to-patient-by-doctor").get(0);
        assertEquals(30501, sent.getLong("doctorId"));
        // userId is an array that holds only the clicked patient's id, not the whole list.
        assertEquals("[\"30777\"]", sent.getJSONArray("userId").toString());
        assertEquals("Follow up", sent.getString("title"));
        assertEquals("Please book a visit", sent.getString("message"));
    }
}
