/*
 * Drives a patient's profile and document screens under Robolectric against a local PortalServer,
 * and checks what each folder shows and which requests it sends. setUp points the server
 * preferences at the portal, logs in user 30501 with root folder 5000, and seeds the folder list
 * and each folder's shared files, keyed by folderId. Each test can seed more answers before it
 * opens a screen. openFolder goes from the profile to the documents tab, taps a tile and builds
 * the folder screen from the intent that tap started. The last three tests stop the portal first
 * and read each view model's LiveData through answers.
 */
package com.nordario.doctorapp.documentModule.ui;

import static com.nordario.Await.clockUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nordario.doctorapp.MainChildDocumentList;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.documentModule.viewmodel.AddFileWithoutMetaDataViewModel;
import com.nordario.doctorapp.documentModule.viewmodel.AddUserMediaViewModel;
import com.nordario.doctorapp.documentModule.viewmodel.DeleteUserFilesViewModel;
import com.nordario.doctorapp.profileModule.ui.PatientPro;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.portal.PortalServer;

/** A patient's document folders from the profile, and what each folder shows (prescriptions, lab reports, files). */
@RunWith(RobolectricTestRunner.class)
public class PatientDocumentsTest {

    /**
     * Endpoint paths are used both to seed answers and to read back the requests the app made
     * through portal.sent.
     */
    private static final String SHARED = "docc-portlet.fileshare/get-user-shared-files-on-folder-basis";
    private static final String PRESCRIPTIONS = "prescriptionservice-portlet.prescriptionmetadata/get-prescription-meta-data-from-user-id";
    private static final String LAB = "labreportservice-portlet.labreports/get-report-meta-data_4";
    /**
     * A fresh server for each test: started in setUp and stopped in tearDown.
     */
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        // The portal must be started before the preferences are written, because they need its
        // base address.
        portal = PortalServer.start();
        // commit() writes synchronously, so the activities built later read these values when they
        // are created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("DEFAULTSERVER", portal.base())
                .putString("URLToken", portal.base() + "/").putString("userId", "30501").putString("patientfolderId", "5000").commit();
        portal.answer("kxapi1/token", "stub-token");
        // Four folders are listed, but openFolder expects only three tiles, whose labels differ
        // from these names (tile 0 reads Digital Images, tile 1 Diagnostic Reports). A change here
        // must keep that mapping in view.
        portal.answer("docc-portlet.document/get-child-folders-for-doctor", "[{\"name\":\"Diagnostic Images\",\"folderId\":5001},"
                + "{\"name\":\"KYC\",\"folderId\":5004},{\"name\":\"Lab Reports\",\"folderId\":5002},{\"name\":\"Prescription\",\"folderId\":5003}]",
                "parentFolderId", "5000");
        // The counts per folder are what the tests assert: folder 5001 gives two image rows, 5002
        // one scanned lab copy, and 5003 none, so its empty message shows.
        portal.answer(SHARED, "[" + file(9101, "xray") + "," + file(9102, "scan") + "]", "folderId", "5001");
        portal.answer(SHARED, "[" + file(9103, "cbc") + "]", "folderId", "5002");
        portal.answer(SHARED, "[]", "folderId", "5003");
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /**
     * Builds one shared-file entry. The id goes into both the download and the thumbnail path, so
     * entries stay distinct. The title is spliced in unescaped, so it must not contain a double
     * quote.
     */
    private static String file(long id, String title) {
        return "{\"fileEntryId\":" + id + ",\"title\":\"" + title + "\",\"extension\":\"jpg\",\"type\":\"image\",\"fileDownloadURL\":\"/d/" + id
                + "\",\"thumbnailURL\":\"/t/" + id + "\",\"size\":2048,\"description\":\"d\",\"createDate\":\"Mon Mar 02 10:15:00 UTC 2020\","
                + "\"modifiedDate\":\"Mon Mar 02 10:15:00 UTC 2020\"}";
    }

    /** Opens the patient's profile, its documents tab and the folder at this grid position. */
    private MainChildDocumentList openFolder(int position, String name) throws Exception {
        // The patient id travels as a String, and the folder screen's intent is checked for the
        // same value.
        PatientPro pro = Robolectric.buildActivity(PatientPro.class, new Intent().putExtra("patientId", "30777")).setup().get();
        ((TabLayout) pro.findViewById(R.id.tabs)).getTabAt(2).select();
        GridView grid = pro.findViewById(R.id.gridview1);
        // The adapter is set only once the folder list has loaded, so checking the count before
        // this would fail.
        clockUntil(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        // Renders the tile straight from the adapter to read its label, so a caller's position and
        // name must match before the click.
        assertEquals(name, ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.text)).getText().toString());
        // Passes no view, with the position used as the item id as well.
        grid.performItemClick(null, position, position);
        // The tap starts the folder screen; this reads the intent it sent instead of launching it.
        Intent open = shadowOf(pro).getNextStartedActivity();
        assertEquals("30777", open.getStringExtra("patientId"));
        assertEquals("Patient", open.getStringExtra("type"));
        // The folder screen is built from exactly that intent, so it sees the extras the profile
        // sent.
        return Robolectric.buildActivity(MainChildDocumentList.class, open).setup().get();
    }

    /**
     * Searches only the child fragments of each top-level fragment, one level deep, and returns
     * the first instance of the type. Top-level fragments are never matched themselves.
     */
    private static <T extends Fragment> T child(MainChildDocumentList list, Class<T> type) {
        for (Fragment host : list.getSupportFragmentManager().getFragments()) {
            List<Fragment> children = host.getChildFragmentManager().getFragments();
            for (Fragment f : children) {
                if (type.isInstance(f)) {
                    return type.cast(f);
                }
            }
        }
        // Thrown as an AssertionError, so a missing fragment fails the test like any other
        // assertion.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Needs the fragment's view to exist already, otherwise getView() returns null.
     */
    private static RecyclerView files(Fragment f) {
        return f.getView().findViewById(R.id.recycler_view_document_list);
    }

    @Test
    public void thePrescriptionFolderShowsTheIssuedAndTheScannedPrescriptions() throws Exception {
        // Keyed by the patient (30777), not by the logged-in user (30501).
        portal.answer(PRESCRIPTIONS, "[{\"appointmentId\":\"A-77\",\"createDate\":1583150400000,\"doctorName\":\"asha rao\",\"patientId\":30777,"
                + "\"prescriptionType\":\"online\"}]", "userId", "30777");
        MainChildDocumentList list = openFolder(2, "Prescription");
        TabLayout tabs = list.findViewById(R.id.tabs);
        clockUntil(() -> tabs.getTabCount() == 2);
        assertEquals("Prescriptions (E Copy)", tabs.getTabAt(0).getText().toString());
        RecyclerView issued = files(child(list, PatientPrescriptionsFragment.class));
        // Waits for exactly the one seeded prescription row.
        clockUntil(() -> issued.getAdapter() != null && issued.getAdapter().getItemCount() == 1);
        // The empty-list message stays hidden once rows exist.
        assertFalse(child(list, PatientPrescriptionsFragment.class).getView().findViewById(R.id.tv_text).isShown());
        // The first request asks for the list from offset 0.
        assertEquals(0, portal.sent(PRESCRIPTIONS).get(0).getInt("start"));

        // Creates and binds row 0 by hand, so it can be inspected without a layout pass.
        RecyclerView.ViewHolder row = issued.getAdapter().createViewHolder(issued, issued.getAdapter().getItemViewType(0));
        issued.getAdapter().bindViewHolder(row, 0);
        // The lowercase doctor name in the answer is expected to show capitalised word by word.
        assertEquals("Asha Rao", ((TextView) row.itemView.findViewById(R.id.doctorName)).getText().toString());
        // Tapping the row opens the viewer, passing the row's appointmentId as appId.
        row.itemView.findViewById(R.id.llFull).performClick();
        Intent viewer = shadowOf(list).getNextStartedActivity();
        assertEquals(PatientPrescriptionSlideShowDialogActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("A-77", viewer.getStringExtra("appId"));
        // Seeded after the tap and before the viewer is built; the answer is keyed by appointment
        // and by the user type "Patient".
        portal.answer("prescriptionservice-portlet.prescriptionmetadata/get-prescription-from-appointment-id_2", "{\"prescriptionType\":\"image\","
                + "\"patientPosition\":\"disable\",\"patientName\":\"ravi kumar\",\"patientAge\":\"42\",\"patientGender\":\"male\","
                + "\"doctorName\":\"asha rao\",\"createDate\":1583150400000,\"id\":11,\"fileDownloadURL\":\"/d/11\",\"extension\":\"pdf\"}",
                "appointmentId", "A-77", "user", "Patient");
        PatientPrescriptionSlideShowDialogActivity shown = Robolectric.buildActivity(PatientPrescriptionSlideShowDialogActivity.class, viewer).setup().get();
        // rLayout becomes visible only once the viewer has applied the answer.
        clockUntil(() -> shown.findViewById(R.id.rLayout).getVisibility() == View.VISIBLE);
        // Built from patientAge "42" and patientGender "male": age, then Y/, then the gender
        // capitalised.
        assertEquals("42Y/Male", ((TextView) shown.findViewById(R.id.patientAge)).getText().toString());
        assertEquals("Asha Rao", ((TextView) shown.findViewById(R.id.drName)).getText().toString());

        View scanned = child(list, PatientUploadsFragment.class).getView();
        // Folder 5003 was seeded empty, so the scanned-copies tab shows its empty message after
        // its request goes out.
        clockUntil(() -> !portal.sent(SHARED).isEmpty() && scanned.findViewById(R.id.tv_text).getVisibility() == View.VISIBLE);
        JSONObject asked = portal.sent(SHARED).get(0);
        assertEquals("5003", asked.getString("folderId"));
        assertEquals("30777", asked.getString("userId"));
        // The folder request carries the patient as userId and the logged-in user as sharedUserId.
        assertEquals("30501", asked.getString("sharedUserId"));
    }

    @Test
    public void labReportsShowTheHospitalAndTheScannedCopiesAndOtherFoldersTheirFiles() throws Exception {
        // Zero reports, so the hospital tab should show its no-documents view rather than an
        // error.
        portal.answer(LAB, "{\"reports\":[],\"totalReports\":0}", "patientId", "30777");
        MainChildDocumentList lab = openFolder(1, "Diagnostic Reports");
        TabLayout tabs = lab.findViewById(R.id.tabs);
        clockUntil(() -> tabs.getTabCount() == 2);
        assertEquals("Lab Reports (E Copy)", tabs.getTabAt(0).getText().toString());
        View hospital = child(lab, DiagnosticCentreUploadFragment.class).getView();
        clockUntil(() -> hospital.findViewById(R.id.noDocUpload).getVisibility() == View.VISIBLE);
        // With no reports, the retry button stays hidden, so an empty answer is not treated as a
        // failure.
        assertFalse(hospital.findViewById(R.id.retryButton).isShown());
        assertEquals("hospital", portal.sent(LAB).get(0).getString("source"));
        // Scanned lab copies come from folder 5002, which was seeded with one file.
        RecyclerView scanned = files(child(lab, PatientUploadsFragment.class));
        clockUntil(() -> scanned.getAdapter() != null && scanned.getAdapter().getItemCount() == 1);
        assertEquals(1, scanned.getAdapter().getItemCount());

        // A second openFolder builds a new profile screen for the images tile.
        MainChildDocumentList images = openFolder(0, "Digital Images");
        // This folder hosts its list fragment at the top level with no tabs, so child() is not
        // used here.
        assertTrue(images.getSupportFragmentManager().getFragments().get(0) instanceof MyUploadFragment);
        RecyclerView shown = files(images.getSupportFragmentManager().getFragments().get(0));
        // Folder 5001 was seeded with two files.
        clockUntil(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 2);
        assertEquals(2, shown.getAdapter().getItemCount());
        assertFalse(images.findViewById(R.id.tv_text).isShown());
    }

    @Test
    public void aGraphThePortalAnswersWithAnErrorStatusClosesTheLoader() throws Exception {
        // Nothing is seeded for the graph path, so the portal answers 404.
        Intent in = new Intent().putExtra("patientId", 30777L).putExtra("fieldId", "F1").putExtra("name", "Hb");
        // Here patientId is passed as a long, not as a String.
        GraphDataActivity graph = Robolectric.buildActivity(GraphDataActivity.class, in).setup().get();
        // The test passes only if the loader is dismissed after the error status.
        clockUntil(() -> !graph.progressDialog.isShowing());
        // Exactly one request, whose path is built from the patientId and fieldId extras.
        assertEquals(1, portal.sent("kxapi1/lab/report/graph/30777/F1").size());
        assertFalse(graph.progressDialog.isShowing());
    }

    @Test
    public void filesAddedWhileThePortalIsDownAreReportedAsNull() throws Exception {
        // With the portal stopped, each call below fails to connect.
        portal.stop();
        AddFileWithoutMetaDataViewModel files = new AddFileWithoutMetaDataViewModel();
        files.init(new JSONArray(), "cbc.jpg", " ", "jpg", "cbc", 5002);
        // The LiveData is expected to report a single null.
        assertEquals(Collections.singletonList(null), answers(files.deleteFile()));
    }

    @Test
    public void mediaAddedWhileThePortalIsDownIsReportedAsNull() throws Exception {
        portal.stop();
        AddUserMediaViewModel media = new AddUserMediaViewModel();
        media.init(30777, 5001, "/d/1", "/t/1", "xray", "xray", "d", "youtube");
        assertEquals(Collections.singletonList(null), answers(media.deleteFile()));
    }

    @Test
    public void filesDeletedWhileThePortalIsDownAreReportedAsFalse() throws Exception {
        portal.stop();
        DeleteUserFilesViewModel files = new DeleteUserFilesViewModel();
        // Deletes one external media entry; a failed call is expected to report false.
        files.init(30777, new JSONArray().put(new JSONObject().put("type", "external").put("mediaId", 42)));
        assertEquals(Collections.singletonList(false), answers(files.deleteUserFiles()));
    }

    /** What the LiveData reports, once it reports anything. */
    private static <T> List<T> answers(LiveData<T> data) throws InterruptedException {
        // Collects every value the LiveData emits, in order.
        List<T> heard = new ArrayList<>();
        // observeForever needs no lifecycle owner, so the view model can be observed outside any
        // screen.
        data.observeForever(heard::add);
        // Returns as soon as the first value arrives; callers compare with a one-element list.
        clockUntil(() -> !heard.isEmpty());
        return heard;
    }
}
