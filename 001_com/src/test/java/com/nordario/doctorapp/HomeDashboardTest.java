/*
 * Checks the home screen against a stub portal server. setUp starts the server, points the default
 * shared preferences at it for a signed-in doctor, and registers canned answers for the dashboard
 * tiles, drawer rows, profile, folder images and unread count. Each test builds HomeActivity and
 * waits with clockUntil until the asynchronous loads have filled the grid, drawer, header or
 * badge. It then checks the requests the server recorded and the intents the activity started.
 * Rows are read by binding fresh view holders, and the badge is read by catching the text it draws
 * on a canvas.
 */
package com.nordario.doctorapp;

import static com.nordario.Await.clockUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nordario.pushnotification.NotificationActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import stubs.portal.PortalServer;

/** The server-driven home dashboard and side drawer, the notification badge and the version info. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    /**
     * The same endpoint is answered twice, told apart by the request's "type" field: "Dashboard"
     * gives the grid tiles and "Dockbar" gives the drawer rows.
     */
    private static final String ITEMS = "kxconfiguration-portlet.dashboarditem/get-dashboard-item";
    private static final String COUNT = "fcmnotification-portlet.fcmnotification/get-unread-notification-count";
    /**
     * A new server is created for each test in setUp and stopped in tearDown, so sent() only holds
     * requests from the current test.
     */
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = PortalServer.start();
        // commit() writes the preferences synchronously, so they are stored before the activity
        // reads them. PrescriptionId and PrescriptionName are the values the drawer test expects
        // in place of the row's own folder parameters.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("DEFAULTSERVER", portal.base())
                .putString("URLToken", portal.base() + "/").putString("userId", "30501").putString("companyId", "20154")
                .putString("paymentIdName", "pay-7").putString("PrescriptionId", "40101")
                .putString("PrescriptionName", "Prescription")
                .putString("username", "d9000000001_asha@doctors.example").putString("password", "asha-pass-1").commit();
        // Three tiles are answered, but the middle one is blocked and the test expects two rows,
        // so blocked tiles are dropped. The Likes tile carries one androidParam, from=home, which
        // must come back as an intent extra.
        portal.answer(ITEMS, "[" + item("My Patients", "com.nordario.doctorapp.MyPatient", false, "")
                + "," + item("Old tile", "com.nordario.doctorapp.KxServices", true, "")
                + "," + item("Likes", "com.nordario.doctorapp.ViewLikes", false, "{\"key\":\"from\",\"value\":\"home\"}")
                + "]", "type", "Dashboard");
        // The second drawer row carries three key/value params that become extras of the intent it
        // starts.
        portal.answer(ITEMS, "[" + item("Home", "com.nordario.doctorapp.HomeActivity", false, "")
                + "," + item("Issued prescriptions", "com.nordario.doctorapp.MainChildDocumentList", false,
                "{\"key\":\"ChildFolderId\",\"value\":\"IssuedPrescription\"},{\"key\":\"FolderName\",\"value\":\"IssuedPrescription\"},"
                        + "{\"key\":\"type\",\"value\":\"Doctor\"}") + "]", "type", "Dockbar");
        // The display name is lower case here, while the drawer header is expected to show it with
        // each word capitalised.
        portal.answer("profile-portlet.userprofile/get-user", "{\"displayName\":\"asha rao\",\"imageURL\":\"\"}");
        portal.answer("docc-portlet.document/get-kx-folder-images", "[]");
        // An unread count of 3 is expected to appear as the badge text "3".
        portal.answer(COUNT, "3");
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /**
     * params is pasted raw between the androidParams brackets, so it must be zero or more
     * comma-separated JSON objects; an empty string gives an empty array. name and action are not
     * escaped.
     */
    private static String item(String name, String action, boolean blocked, String params) {
        return "{\"displayName\":\"" + name + "\",\"androidAction\":\"" + action + "\",\"blocked\":" + blocked
                + ",\"extra\":{\"androidParams\":[" + params + "]}}";
    }

    /**
     * Returns 0 while no adapter is set yet, so wait conditions can call it before loading
     * finishes without a NullPointerException.
     */
    private static int rows(HomeActivity home, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) home.findViewById(list)).getAdapter();
        return (adapter == null) ? 0 : adapter.getItemCount();
    }

    /**
     * Creates and binds a new holder for the position instead of looking up a laid-out child, so
     * the result does not depend on which rows the RecyclerView has laid out.
     */
    private static View row(HomeActivity home, int list, int position) {
        RecyclerView view = home.findViewById(list);
        RecyclerView.Adapter adapter = view.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** What the notification badge draws: its text, or null when it draws nothing. */
    private static String badge(HomeActivity home) {
        MenuItem bell = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_notification);
        // A one-element array lets the anonymous Canvas write into it. Without the bell item the
        // method returns "" at once; otherwise it starts as null, so null afterwards means the
        // badge layer drew no text.
        final String[] drawn = {(bell == null) ? "" : null};
        if (bell == null) {
            return drawn[0];
        }
        ((LayerDrawable) bell.getIcon()).findDrawableByLayerId(R.id.ic_badge).draw(new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn[0] = text;
            }
        });
        return drawn[0];
    }

    @Test
    public void tilesAndDrawerRowsComeFromThePortalAndOpenTheScreensTheyName() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for all four asynchronous results together: both lists filled, the badge showing
        // 3, and the header name set.
        clockUntil(() -> rows(home, R.id.recyclerView) > 0 && rows(home, R.id.drawerList) > 0 && "3".equals(badge(home))
                && ((TextView) home.findViewById(R.id.textView1)).length() > 0);

        // paytmAccountId comes from the paymentIdName preference. roleName "Doctor" is not stored
        // in the preferences set up here.
        JSONObject asked = portal.sent(ITEMS).get(0);
        assertEquals("20154", asked.getString("companyId"));
        assertEquals("pay-7", asked.getString("paytmAccountId"));
        assertEquals("Doctor", asked.getString("roleName"));
        // Three tiles were answered and two are shown, because the blocked "Old tile" is dropped;
        // that puts Likes at position 1.
        assertEquals(2, rows(home, R.id.recyclerView));
        assertEquals("Likes", ((TextView) row(home, R.id.recyclerView, 1).findViewById(R.id.grid_text)).getText().toString());
        // The click goes to the linearLay1 view inside the row, not to the row view itself.
        row(home, R.id.recyclerView, 1).findViewById(R.id.linearLay1).performClick();
        Intent tile = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewLikes.class.getName(), tile.getComponent().getClassName());
        assertEquals("home", tile.getStringExtra("from"));

        assertEquals(2, rows(home, R.id.drawerList));
        assertEquals("Asha Rao", ((TextView) home.findViewById(R.id.textView1)).getText().toString());
        View drawerRow = row(home, R.id.drawerList, 1);
        assertEquals("Issued prescriptions", ((TextView) drawerRow.findViewById(R.id.title)).getText().toString());
        drawerRow.findViewById(R.id.nav_drawer_row).performClick();
        Intent folder = shadowOf(home).getNextStartedActivity();
        assertEquals(MainChildDocumentList.class.getName(), folder.getComponent().getClassName());
        // The row's params say IssuedPrescription, yet the extras carry the PrescriptionId and
        // PrescriptionName preferences (40101, "Prescription"). type passes through unchanged.
        assertEquals("40101", folder.getStringExtra("ChildFolderId"));
        assertEquals("Prescription", folder.getStringExtra("FolderName"));
        assertEquals("Doctor", folder.getStringExtra("type"));

        assertEquals("30501", portal.sent(COUNT).get(0).getString("userId"));
        shadowOf(home).clickMenuItem(R.id.action_notification);
        Intent list = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationActivity.class.getName(), list.getComponent().getClassName());
        // The "origin" extra is "actionbar" when the list is opened from the toolbar bell.
        assertEquals("actionbar", list.getStringExtra("origin"));
    }

    @Test
    public void aSecondStartUsesTheCachedTilesAndTheBadgeShowsNothingForZeroAndCapsAt99() throws Exception {
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        clockUntil(() -> rows(first, R.id.recyclerView) > 0 && rows(first, R.id.drawerList) > 0);

        // Changes the count answer so the second start's count request gets 0.
        portal.answer(COUNT, "0");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The count is requested on every start, so the second activity must send the second count
        // request.
        clockUntil(() -> rows(home, R.id.recyclerView) > 0 && portal.sent(COUNT).size() == 2 && badge(home) == null);
        // Only the first start's two requests (Dashboard and Dockbar) were sent, so the second
        // start built its grid and drawer from the cache.
        assertEquals(2, portal.sent(ITEMS).size());
        assertEquals(2, rows(home, R.id.recyclerView));
        assertEquals(2, rows(home, R.id.drawerList));
        assertNull(badge(home));

        // Calls getNotificationCount directly with 120. After the main looper is idled, the badge
        // reads "99+", so counts above 99 are capped.
        home.getNotificationCount(120);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("99+", badge(home));
    }

    @Test
    public void aTileAndADrawerRowWithAnUnsetParameterStillShowFromTheCacheOnTheNextStart() throws Exception {
        // Replaces both answers with a single item whose parameter value is JSON null. The test
        // checks that such an item is still restored from the cache on the next start.
        portal.answer(ITEMS, "[" + item("Likes", "com.nordario.doctorapp.ViewLikes", false, "{\"key\":\"from\",\"value\":null}")
                + "]", "type", "Dashboard");
        portal.answer(ITEMS, "[" + item("Home", "com.nordario.doctorapp.HomeActivity", false, "{\"key\":\"from\",\"value\":null}")
                + "]", "type", "Dockbar");
        HomeActivity first = Robolectric.buildActivity(HomeActivity.class).setup().get();
        clockUntil(() -> rows(first, R.id.recyclerView) > 0 && rows(first, R.id.drawerList) > 0);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        clockUntil(() -> rows(home, R.id.recyclerView) > 0 && rows(home, R.id.drawerList) > 0);
        // Two requests means only the first start fetched, so the rows below came from the cache.
        assertEquals(2, portal.sent(ITEMS).size());
        assertEquals("Likes", ((TextView) row(home, R.id.recyclerView, 0).findViewById(R.id.grid_text)).getText().toString());
        assertEquals("Home", ((TextView) row(home, R.id.drawerList, 0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void appInfoShowsTheVersionAndTheUser() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs pending main-thread work so the options menu exists before its item is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(home).clickMenuItem(R.id.action_info);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // The expected version is read from the package manager instead of being written into the
        // test.
        String version = home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionName;
        assertEquals("App Version : " + version, shadowOf((android.app.AlertDialog) info).getTitle().toString());
        // The dialog message shows the userId preference.
        assertEquals("USER-ID : 30501", shadowOf((android.app.AlertDialog) info).getMessage().toString());
    }
}
