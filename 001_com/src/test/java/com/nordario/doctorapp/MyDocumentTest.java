/*
 * Checks the document screens against a stub portal server. setUp points the preferences at the
 * server for a user and group, then answers the parent folders, the child folders of 4000, and
 * four files of folder 4003. Tests open the folder grid, a folder's file list, the upload screen,
 * the file viewers, the package tabs and an empty folder. They wait with clockUntil or
 * Await.until, then check recorded requests, started intents and toasts. Helpers build file and
 * package JSON, create files of an exact size, find package lists by fragment type, tap a file by
 * title, and answer the image picker with a chosen file.
 */
package com.nordario.doctorapp;

import static com.nordario.Await.clockUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mlsdev.rximagepicker.PickerActivity;
import com.nordario.Await;
import com.nordario.doctorapp.documentModule.ui.MyUploadFragment;
import com.nordario.videoplayer.PlayerActivity;
import com.nordario.workflow.PackageData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import stubs.portal.PortalServer;

/** The doctor's own document folders, a folder's files, uploads into a folder, the file viewers and the packages. */
@RunWith(RobolectricTestRunner.class)
public class MyDocumentTest {

    /**
     * Only answered for folderId 4003, so the Chat folder (4004) gets no matching file list.
     */
    private static final String FILES = "docc-portlet.document/get-user-specific-files";
    /**
     * No answer is registered for this endpoint in setUp; each upload test registers its own
     * before uploading.
     */
    private static final String ADD = "docc-portlet.document/add-file-without-metadata";
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = PortalServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("DEFAULTSERVER", portal.base())
                .putString("URLToken", portal.base() + "/").putString("userId", "30501").putString("groupId", "20182")
                .putString("username", "d9000000001_asha@doctors.example").putString("password", "asha-pass-1").commit();
        // The child-folder answer is tied to parentFolderId 4000, the DoctorDocument folder.
        portal.answer("docc-portlet.document/get-all-parent-folders",
                "[{\"name\":\"PatientDocument\",\"folderId\":5000},{\"name\":\"DoctorDocument\",\"folderId\":4000}]");
        // Three child folders are answered, but the grid test expects two entries, and the one
        // labelled "Media Gallery" opens 4003. So the screen both filters and relabels what it
        // receives.
        portal.answer("docc-portlet.document/get-child-folders", "[{\"name\":\"KYC\",\"folderId\":4001},"
                + "{\"name\":\"Chat\",\"folderId\":4004},{\"name\":\"Case Study\",\"folderId\":4003}]", "parentFolderId", "4000");
        // The four kinds are: a jpg image, an mp4 video, a dcm file typed as image, and an
        // external YouTube link with no extension. Download URLs are relative except the external
        // one.
        portal.answer(FILES, "[" + file(9001, "clinic", "jpg", "image", "/documents/9001") + ","
                + file(9002, "talk", "mp4", "video", "/documents/9002") + ","
                + file(9003, "scan", "dcm", "image", "/documents/9003") + ","
                + file(9004, "lecture", "", "external", "https://www.youtube.com/watch?v=abc123") + "]", "folderId", "4003");
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private static String file(long id, String title, String ext, String type, String url) {
        // Every entry gets the thumbnail path "/t/<id>", a size of 2048 and the same dates. Only
        // id, title, extension, type and URL vary.
        return "{\"fileEntryId\":" + id + ",\"title\":\"" + title + "\",\"extension\":\"" + ext + "\",\"type\":\"" + type
                + "\",\"fileDownloadURL\":\"" + url + "\",\"thumbnailURL\":\"/t/" + id + "\",\"size\":2048,"
                + "\"description\":\"d\",\"modifiedDate\":\"Mon Mar 02 10:15:00 UTC 2020\",\"createDate\":\"Mon Mar 02 10:15:00 UTC 2020\"}";
    }

    /**
     * Opens folder 4003 with the extras a folder tap sends. It waits until all four files are in
     * the adapter, so callers can rely on their positions.
     */
    private MainChildDocumentList openCaseStudy() throws Exception {
        Intent in = new Intent().putExtra("ChildFolderId", "4003").putExtra("FolderName", "Case Study").putExtra("type", "Doctor");
        MainChildDocumentList list = Robolectric.buildActivity(MainChildDocumentList.class, in).setup().get();
        RecyclerView files = list.findViewById(R.id.recycler_view_document_list);
        clockUntil(() -> files.getAdapter() != null && files.getAdapter().getItemCount() == 4);
        return list;
    }

    @Test
    public void foldersFromThePortalAreListedAndAFolderShowsItsFiles() throws Exception {
        MyDocument folders = Robolectric.buildActivity(MyDocument.class).setup().get();
        GridView grid = folders.findViewById(R.id.gridview1);
        clockUntil(() -> grid.getAdapter() != null);

        // The second grid entry is read through the adapter's getView, without any layout pass.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Media Gallery", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.text)).getText().toString());
        // Clicks position 1 with a null view and id 1.
        grid.performItemClick(null, 1, 1);
        Intent open = shadowOf(folders).getNextStartedActivity();
        assertEquals(MainChildDocumentList.class.getName(), open.getComponent().getClassName());
        assertEquals("4003", open.getStringExtra("ChildFolderId"));
        assertEquals("Doctor", open.getStringExtra("type"));

        openCaseStudy();
        // folderId comes from the ChildFolderId extra, while groupId and userId come from the
        // preferences.
        JSONObject asked = portal.sent(FILES).get(0);
        assertEquals(4003, asked.getLong("folderId"));
        assertEquals(20182, asked.getLong("groupId"));
        assertEquals(30501, asked.getLong("userId"));
    }

    @Test
    public void anUploadSendsThePickedFileToTheFolderItWasStartedFor() throws Exception {
        MainChildDocumentList list = openCaseStudy();
        list.onOptionsItemSelected(new RoboMenuItem(R.id.upload));
        // The upload menu item reveals the static menu2 view, and clicking that starts the upload
        // screen.
        MainChildDocumentList.menu2.performClick();
        Intent select = shadowOf(list).getNextStartedActivity();
        // The list received ChildFolderId but passes the folder on as "childFolderId", with a
        // lower-case c.
        assertEquals("4003", select.getStringExtra("childFolderId"));

        portal.answer(ADD, "{\"fileEntryId\":9010}");
        // The screen is built from the intent the list started, so it gets the folder id the list
        // was opened with.
        SelectImageFile screen = Robolectric.buildActivity(SelectImageFile.class, select).setup().get();
        // pick reads the next activity started on the application, so it must run right after the
        // screen has started the picker.
        pick(sized("small.jpg", 300));
        // Waits until the screen has a path that points to an existing file.
        clockUntil(() -> screen.filePath() != null && new File(screen.filePath()).isFile());
        screen.findViewById(R.id.upload).performClick();
        clockUntil(() -> !portal.sent(ADD).isEmpty());

        JSONObject sent = portal.sent(ADD).get(0);
        assertEquals(4003, sent.getLong("folderId"));
        // The file content is sent as a JSON array with one element per byte, so a 300-byte file
        // gives 300 entries. A .jpg name is sent with mimeType "jpeg".
        assertEquals(300, sent.getJSONArray("file").length());
        assertEquals("jpeg", sent.getString("mimeType"));
        // After a successful upload the screen moves on to MyDocument.
        assertEquals(MyDocument.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filesUpToFourMegabytesAreSentAndLargerOnesRefused() throws Exception {
        portal.answer(ADD, "{\"fileEntryId\":9011}");
        // Starts the upload screen directly with the extras the list would pass, skipping the list
        // and the picker.
        Intent in = new Intent().putExtra("childFolderId", "4003").putExtra("fileFrom", "").putExtra("type", "chilDocument");
        SelectImageFile screen = Robolectric.buildActivity(SelectImageFile.class, in).setup().get();
        // 5 × 1024 × 1024 = 5,242,880 bytes is over the 4 MB limit, so only a toast appears. The
        // later check that exactly one request was sent shows this file was never sent.
        screen.onImagePicked(sized("big.jpg", 5 * 1024 * 1024));
        screen.uploadFile();
        assertEquals("File Size must  Less then 4 MB", ShadowToast.getTextOfLatestToast());

        // 1536 × 1024 = 1,572,864 bytes (1.5 MB) is under the limit and is sent whole, one array
        // entry per byte.
        screen.onImagePicked(sized("mid.jpg", 1536 * 1024));
        screen.uploadFile();
        clockUntil(() -> !portal.sent(ADD).isEmpty());
        assertEquals(1, portal.sent(ADD).size());
        assertEquals(1536 * 1024, portal.sent(ADD).get(0).getJSONArray("file").length());
    }

    @Test
    public void eachKindOfFileOpensItsViewer() throws Exception {
        MainChildDocumentList list = openCaseStudy();
        RecyclerView files = list.findViewById(R.id.recycler_view_document_list);

        // The player and DICOM intents are recorded on the application's shadow, while the YouTube
        // intent is recorded on the list activity's shadow, so each is read from there.
        tap(list, files, "talk");
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        // The relative download URL is prefixed with the portal base.
        assertEquals(portal.base() + "/documents/9002", player.getData().toString());

        tap(list, files, "scan");
        Intent dicom = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DicomViewer.class.getName(), dicom.getComponent().getClassName());
        // The DICOM viewer receives the absolute file URL as a "dicomUrl=<url>" string in the
        // postData extra.
        assertEquals("dicomUrl=" + portal.base() + "/documents/9003", dicom.getStringExtra("postData"));

        tap(list, files, "lecture");
        Intent youtube = shadowOf(list).getNextStartedActivity();
        assertEquals(YoutubeViewerActivity.class.getName(), youtube.getComponent().getClassName());
        // The viewer puts a WebView as the first child of youtube_view. It loads the embed URL
        // built from the link's v= value, with autoplay=1 appended.
        YoutubeViewerActivity viewer = Robolectric.buildActivity(YoutubeViewerActivity.class, youtube).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) viewer.findViewById(R.id.youtube_view)).getChildAt(0);
        assertEquals("https://www.youtube.com/embed/abc123?autoplay=1", shadowOf(web).getLastLoadedUrl());

        // A videoURL that is not a YouTube link makes the viewer show a toast and finish.
        Activity broken = Robolectric.buildActivity(YoutubeViewerActivity.class,
                new Intent().putExtra("videoURL", "https://example.org/clip")).setup().get();
        assertEquals("YouTube link is invalid.", ShadowToast.getTextOfLatestToast());
        assertTrue(broken.isFinishing());
    }

    @Test
    public void thePackagesScreenListsBothTabsForTheDoctorAndAnActivationReachesThePortal() throws Exception {
        String self = "package-portlet.docpackmap/get-doc-self-default", other = "package-portlet.docpackmap/get-doc-other-default";
        // org_id is sent as organizationId in the organisation packages request.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("org_id", "40001").commit();
        // The companyId in both package requests comes from the first user site in this answer.
        portal.answer("group/get-user-sites", "[{\"companyId\":20154}]");
        // The personal pack uses the key "speciality" and the organisation pack uses
        // "specialization". Each is answered as its screen expects.
        portal.answer(self, "[" + pack(7101, "Online consultation", "speciality", false) + "]");
        portal.answer(other, "[" + pack(7201, "Hospital OPD", "specialization", true) + "]");
        // A Status of true is what makes the row's status text switch to "Activated".
        portal.answer("package-portlet.docpackmap/update-status", "{\"Status\":true}");

        PackTabActivity host = Robolectric.buildActivity(PackTabActivity.class).setup().get();
        // Both tabs are created when the host is set up, so both lists can be found before either
        // is shown.
        ListView personal = list(host, PersonalPackFragment.class), org = list(host, OrgPackFragment.class);
        Await.until(() -> personal.getAdapter() != null && org.getAdapter() != null);
        TabLayout tabs = host.findViewById(R.id.tabs);
        assertEquals("Personal Organisation", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        assertEquals("Online consultation", ((PackageData) personal.getAdapter().getItem(0)).getPackName());
        assertEquals("Hospital OPD", ((PackageData) org.getAdapter().getItem(0)).getPackName());
        JSONObject mine = portal.sent(self).get(0), theirs = portal.sent(other).get(0);
        // Several fields are joined into one string so a single assert checks them all.
        assertEquals("30501 Doctor 20154", mine.getLong("doctorId") + " " + mine.getString("roleName") + " " + mine.getLong("companyId"));
        assertEquals("30501 20154 40001", theirs.getLong("doctorId") + " " + theirs.getLong("companyId") + " " + theirs.getLong("organizationId"));

        View row = personal.getAdapter().getView(0, null, personal);
        // The personal pack starts inactive (status false). Activating it must send status true
        // for package 7101, and the wait then continues until the row reads "Activated".
        row.findViewById(R.id.btn_activate).performClick();
        Await.until(() -> "Activated".equals(((TextView) row.findViewById(R.id.tv_pack_status)).getText().toString()));
        JSONObject sent = portal.sent("package-portlet.docpackmap/update-status").get(0);
        assertEquals(7101, sent.getLong("packageId"));
        assertTrue(sent.getBoolean("status"));
    }

    private static String pack(long id, String name, String specialityKey, boolean status) {
        // The count, validity and price fields are JSON strings. Only packageId and status are raw
        // JSON values.
        return "{\"packageId\":" + id + ",\"name\":\"" + name + "\",\"no_of_online_consultation\":\"1\",\"no_of_physical_consultation\":\"1\","
                + "\"text_validity\":\"3\",\"package_validity\":\"30\",\"description\":\"d\",\"price\":\"499\",\"imageURL\":\"\","
                + "\"status\":" + status + ",\"" + specialityKey + "\":\"General Medicine\"}";
    }

    /**
     * Finds the attached fragment of the given class. Both tabs use the same list id,
     * lv_personal_pack, so the fragment's own view is searched. If no fragment matches, the test
     * fails with the tab's class name. The fragment's view must already exist.
     */
    private static ListView list(PackTabActivity host, Class<? extends Fragment> tab) {
        for (Fragment page : host.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(page)) {
                return page.getView().findViewById(R.id.lv_personal_pack);
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    /** Taps the thumbnail of the listed file with this title, which opens the slideshow on it. */
    private void tap(MainChildDocumentList list, RecyclerView files, String title) throws Exception {
        RecyclerView.Adapter adapter = files.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Relies on the static MyUploadFragment.images holding the files in adapter order, so
            // index i names the same file as adapter position i.
            if (!MyUploadFragment.images.get(i).getName().equals(title)) {
                continue;
            }
            RecyclerView.ViewHolder holder = adapter.createViewHolder(files, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            ((DocuemntViewHolder) holder).imageView.performClick();
            // Checks both shadows because different file kinds are started from different
            // contexts. peek does not consume the intent, so the caller can still read it with
            // getNextStartedActivity.
            clockUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                    || shadowOf(list).peekNextStartedActivity() != null);
            ((android.support.v4.app.DialogFragment) list.getSupportFragmentManager().findFragmentByTag("slideshow")).dismissAllowingStateLoss();
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        throw new AssertionError("no file " + title);
    }

    private static File sized(String name, int bytes) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            // setLength gives the file exactly this many bytes, all zero, whether the file already
            // existed or not.
            raf.setLength(bytes);
        }
        return f;
    }

    /** Answers the picker the upload screen started with the given file, as the gallery would. */
    private static void pick(File picked) throws Exception {
        // Consumes the next intent started on the application, which must be the picker the upload
        // screen launched.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PickerActivity.class.getName(), start.getComponent().getClassName());
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, start).setup().get();
        // The picker starts the gallery for a result. The test answers with RESULT_OK and the
        // chosen file's URI, as a gallery would.
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    @Test
    public void aFolderWithoutAFileListShowsItIsEmptyInsteadOfLoadingForever() throws Exception {
        // No file answer matches folderId 4004. The screen must still stop its loading indicator
        // and show the empty-folder message.
        Intent in = new Intent().putExtra("ChildFolderId", "4004").putExtra("FolderName", "Chat").putExtra("type", "Doctor");
        MainChildDocumentList list = Robolectric.buildActivity(MainChildDocumentList.class, in).setup().get();
        clockUntil(() -> list.findViewById(R.id.noDoc).isShown());
        assertTrue(list.findViewById(R.id.noDoc).isShown());
        assertFalse(list.findViewById(R.id.rotateloading).isShown());
        assertFalse(list.findViewById(R.id.relClick).isShown());
    }
}
