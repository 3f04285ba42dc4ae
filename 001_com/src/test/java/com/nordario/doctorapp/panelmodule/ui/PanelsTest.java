/*
 * Checks the panel screens (the panel lists, the join request, creating and updating a panel, and
 * a panel's coupons) under Robolectric against a PortalServer stub. The stub answers portal
 * methods registered by name, some narrowed by parameter name/value pairs, and records the JSON
 * each request sent. setUp sends every AsyncTask to a counting pool, starts the stub and points
 * the stored preferences at it; tearDown stops the stub and the pool and empties the geocoder's
 * places. Each test registers answers before building an activity, polls with clockUntil until
 * views, loads or sent requests reach the wanted state, then checks the screen text and the
 * parameters sent.
 */
package com.nordario.doctorapp.panelmodule.ui;

import static com.nordario.Await.clockUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nordario.community.MyCommunity;
import com.nordario.doctorapp.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.portal.PortalServer;

/** Panels listed page by page, joining one with an own clinic, creating a panel and updating one; a panel's coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PanelsTest.Places.class)
public class PanelsTest {

    /**
     * Portal method paths the tests answer and inspect; LIST is asked with value true for the
     * user's own panels and false for the other panels, and own panels are paged by offset.
     */
    private static final String LIST = "mypanel-portlet.communityorganization/get-all-active-organization-with-offset";
    private static final String JOIN = "profile-portlet.organizationusergroup/add-organization-to-user-group";
    private static final String CREATE = "mypanel-portlet.communityorganization/add-community-organization-by-user_1";
    private static final String UPDATE = "mypanel-portlet.communityorganization/update-community-organization-by-user_1";
    /**
     * A fresh stub for each test, started in setUp and stopped in tearDown.
     */
    private PortalServer portal;
    /**
     * The screens' AsyncTasks (panel types, countries, states, cities) run here and are counted while they run. The
     * shared AsyncTask pool can't tell when they are done: the Facebook SDK's install ping, started by the panels screen
     * (and other screens, in earlier tests), holds one of its threads for good under Robolectric.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * Raised before a task is handed to the pool and lowered when its body ends; loaded() reads
     * it.
     */
    private final AtomicInteger loading = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // The count is raised on the submitting thread before execute, so a task that has been
        // submitted but has not started yet already keeps loaded() false.
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            loading.incrementAndGet();
            pool.execute(() -> {
                try {
                    task.run();
                } finally {
                    loading.decrementAndGet();
                }
            });
        });
        // Each test gets its own stub; its base address goes into every server preference the
        // screens read, with a trailing slash on URLToken.
        portal = PortalServer.start();
        // userId 30501 is the doctor whose id the clinic answer is narrowed by and that the tests
        // expect in sent requests.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("DEFAULTSERVER", portal.base())
                .putString("URLToken", portal.base() + "/").putString("userId", "30501").putString("companyId", "20101")
                .putString("username", "d9000000001_asha@doctors.example").putString("password", "asha-pass-1").commit();
        // Answered in every test, so any screen that asks whether the user is active gets true.
        portal.answer("status-portlet.userregistrationstatus/is-user-active", "true");
    }

    @After
    public void tearDown() {
        portal.stop();
        // shutdownNow interrupts pool threads still running a task, so they do not run on into the
        // next test.
        pool.shutdownNow();
        // FOUND is static and outlives the test, so places added here would otherwise be found by
        // the next test.
        Places.FOUND.clear();
    }

    /** The device's geocoder, which finds the places a test names (none by default). */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Static because Robolectric makes the shadow instances itself; tests fill it only through
         * placeAt.
         */
        static final List<Address> FOUND = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // Ignores the name and max, so every lookup gets the same list (empty unless placeAt
            // ran); it returns a copy, so the screen's changes to the result do not alter FOUND.
            return new ArrayList<>(FOUND);
        }
    }

    /** Makes the geocoder find a place at these coordinates. */
    private static void placeAt(double latitude, double longitude) {
        Address place = new Address(Locale.getDefault());
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        Places.FOUND.add(place);
    }

    /**
     * One panel as LIST returns it; member sets both the membership and the administrator flag,
     * and names are given in lower case so tests can check the title-cased text the rows show.
     */
    private static String panel(long id, String name, boolean member) {
        return "{\"organizationId\":" + id + ",\"displayName\":\"" + name + "\",\"communityType\":\"Cardiology\",\"groupType\":\"\",\"imageURL\":\"\","
                + "\"status\":false,\"isUserPartOfOrganization\":" + member + ",\"isOrganizationAdministrator\":" + member + "}";
    }

    /** No load is running and what the last ones answered has reached the screen. */
    private boolean loaded() {
        // Both are needed: the count covers loads still running on the pool, and an idle main
        // looper means the results they posted back have been handled.
        return loading.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    private static View row(RecyclerView list, int position) {
        // Creates and binds a holder straight through the adapter, so a row can be read at any
        // position whether or not the list has laid it out; the view type is asked for the
        // position, so a loading row gets its own layout.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void ownPanelsArePagedInAndAnotherPanelIsJoinedWithTheChosenClinic() throws Exception {
        // The first page of own panels (offset 0) holds two panels with nodf 3, so the screen asks
        // for offset 2, answered on the next line with the third panel.
        portal.answer(LIST, "{\"nodf\":3,\"data\":[" + panel(40100, "Heart panel", true) + "," + panel(40101, "Lung panel", true) + "]}",
                "value", "true", "offset", "0");
        portal.answer(LIST, "{\"nodf\":3,\"data\":[" + panel(40102, "Skin panel", true) + "]}", "value", "true", "offset", "2");
        // The other panels are answered for any offset, with one non-member panel.
        portal.answer(LIST, "{\"nodf\":1,\"data\":[" + panel(40200, "Bone panel", false) + "]}", "value", "false");
        MyCommunity screen = Robolectric.buildActivity(MyCommunity.class).setup().get();
        RecyclerView mine = screen.findViewById(R.id.my_community_recycler);
        RecyclerView others = screen.findViewById(R.id.other_community_recycler);
        // Waits for both lists, which load separately.
        clockUntil(() -> mine.getAdapter().getItemCount() > 0 && others.getAdapter().getItemCount() > 0);
        assertEquals("Heart Panel", ((TextView) row(mine, 0).findViewById(R.id.tv_name)).getText().toString());
        // Waits until position 2 has the same view type as a panel row, so it is the third panel
        // and not the loading row the next test sees there.
        clockUntil(() -> mine.getAdapter().getItemCount() == 3 && mine.getAdapter().getItemViewType(2) == mine.getAdapter().getItemViewType(0));
        assertEquals("Skin Panel", ((TextView) row(mine, 2).findViewById(R.id.tv_name)).getText().toString());
        // The second page was asked for exactly once, not once per scroll or bind.
        assertEquals(1, portal.sent(LIST).stream().filter(p -> "2".equals(p.optString("offset"))).count());
        View bone = row(others, 0);
        // A panel the user is not part of offers JOIN, and tapping it opens RaiseRequest with the
        // panel's id as communityID.
        assertEquals("JOIN", ((TextView) bone.findViewById(R.id.raise_request)).getText().toString());
        bone.findViewById(R.id.raise_request).performClick();
        clockUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent join = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RaiseRequest.class.getName() + " 40200", join.getComponent().getClassName() + " " + join.getStringExtra("communityID"));
        // Own clinics are answered only for this doctor and panel 40200, so the assertions also
        // show the request carried both ids.
        portal.answer("package-portlet.docpackmap/get-doctor-own-clinic", "[{\"organizationId\":\"40210\",\"name\":\"Asha Clinic\"},"
                + "{\"organizationId\":\"40220\",\"name\":\"Zen Clinic\"}]", "userId", "30501", "communityorgId", "40200");
        portal.answer(JOIN, "{}");
        RaiseRequest request = Robolectric.buildActivity(RaiseRequest.class, join).setup().get();
        ListView clinics = request.findViewById(R.id.lv_own_clinics);
        clockUntil(() -> clinics.getAdapter() != null);
        // With no clinic checked, sending only shows a toast and nothing reaches JOIN.
        request.findViewById(R.id.btn_send_request).performClick();
        assertEquals("Please select a clinic", ShadowToast.getTextOfLatestToast());
        assertTrue(portal.sent(JOIN).isEmpty());
        // Position 1 is Zen Clinic, which is why the request sent below carries organizationId
        // 40220.
        clinics.setItemChecked(1, true);
        request.findViewById(R.id.btn_send_request).performClick();
        clockUntil(() -> request.isFinishing());
        JSONObject sent = portal.sent(JOIN).get(0);
        assertEquals("40200 40220", sent.getLong("communityOrgId") + " " + sent.getLong("organizationId"));
        assertEquals("Your request sent successfully.", ShadowToast.getTextOfLatestToast());
        // After a sent request the screen returns to the panel lists.
        assertEquals(MyCommunity.class.getName(), shadowOf(request).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whileTheNextPageOfPanelsLoadsItsSpinnerRowFollowsTheLastPanel() throws Exception {
        portal.answer(LIST, "{\"nodf\":3,\"data\":[" + panel(40100, "Heart panel", true) + "," + panel(40101, "Lung panel", true) + "]}",
                "value", "true", "offset", "0");
        MyCommunity screen = Robolectric.buildActivity(MyCommunity.class).setup().get();
        RecyclerView mine = screen.findViewById(R.id.my_community_recycler);
        // The portal has no answer for the next page (offset 2), so that page stays loading.
        clockUntil(() -> portal.sent(LIST).stream().anyMatch(p -> "2".equals(p.optString("offset"))));
        // Three items: the two panels of the first page plus the loading row for the page that has
        // not come.
        assertEquals(3, mine.getAdapter().getItemCount());
        assertEquals("Lung Panel", ((TextView) row(mine, 1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, row(mine, 2).findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void anotherPanelsRowShowsItsFirstAndSecondStreetLine() throws Exception {
        // The panel JSON has no nested objects, so its only closing brace is the last one and
        // replace appends the address fields inside the object.
        portal.answer(LIST, "{\"nodf\":1,\"data\":[" + panel(40200, "Bone panel", false).replace("}", ",\"street1\":\"1 Main Road \",\"street2\":\"Near Park\","
                + "\"city\":\"Pune\",\"state\":\"Maharashtra\",\"country\":\"India\",\"pincode\":\"411001\"}") + "]}", "value", "false");
        MyCommunity screen = Robolectric.buildActivity(MyCommunity.class).setup().get();
        RecyclerView others = screen.findViewById(R.id.other_community_recycler);
        clockUntil(() -> others.getAdapter().getItemCount() > 0);
        // The expected text has a single space between the street lines even though street1 ends
        // with one.
        assertEquals("1 Main Road Near Park, Pune, Maharashtra, India, 411001", ((TextView) row(others, 0).findViewById(R.id.tv_address)).getText().toString());
    }

    /**
     * Takes alternating view id and text pairs; an odd number of arguments throws
     * ArrayIndexOutOfBoundsException and a pair of the wrong types throws ClassCastException.
     */
    private static void type(Activity screen, Object... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    @Test
    public void aNewPanelIsRefusedWithWrongFieldsOrAFailedAnswerAndSentWithItsFormFields() throws Exception {
        // One panel type, one country and two states; cities are answered only for Delhi (1003),
        // and CREATE first fails.
        portal.answer("profile-portlet.clinic/get-vocabulary-category", "[{\"name\":\"Cardiology\",\"categoryId\":\"7001\"}]");
        portal.answer("country/get-countries", "[{\"countryId\":108,\"nameCurrentValue\":\"India\"}]");
        portal.answer("region/get-regions", "[{\"regionId\":1002,\"name\":\"Maharashtra\"},{\"regionId\":1003,\"name\":\"Delhi\"}]");
        portal.answer("search-portlet.city/get-cities-name", "[\"New Delhi\",\"Dwarka\"]", "regionId", "1003");
        portal.fail(CREATE, "com.liferay.portal.DuplicateOrganizationException");
        CreatePanel screen = Robolectric.buildActivity(CreatePanel.class).setup().get();
        TextView city = screen.findViewById(R.id.orgCity);
        Spinner state = screen.findViewById(R.id.orgState);
        Spinner type = screen.findViewById(R.id.orgType);
        // The city field gets its click listener once its data has loaded; until then tapping it
        // would open nothing.
        clockUntil(() -> city.hasOnClickListeners());
        // The spinners reload states and cities as each selection lands (a later state selection clears the city): pick
        // the city once Delhi and the panel types are in and no load is left.
        clockUntil(() -> "Delhi".equals(state.getSelectedItem()) && "Cardiology".equals(type.getSelectedItem()) && loaded());
        city.performClick();
        // Picks an item in the city dialog and confirms it; the request sent later shows New Delhi
        // was kept.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        type(screen, R.id.orgName, "Heart panel", R.id.noOfUsers, "25", R.id.contactNumber, "9000000001",
                R.id.orgAddress, "1 Main Road", R.id.orgPincode, "110001", R.id.et_description, "Cardiologists of Delhi");
        // Rows of four: field id, wrong text, right text, and the snackbar message the wrong text
        // must give.
        Object[] wrong = {R.id.orgName, "", "Heart panel", "Please enter organization name",
                R.id.contactNumber, "90000", "9000000001", "Please enter a valid mobile number",
                R.id.orgPincode, "1100", "110001", "Please enter a valid pincode"};
        for (int i = 0; i < wrong.length; i += 4) {
            type(screen, wrong[i], wrong[i + 1]);
            screen.findViewById(R.id.createOrgBtn).performClick();
            // Idling lets the snackbar appear; advancing three seconds lets its time run out
            // before the next field is tried, so each check reads a fresh message.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(wrong[i + 3], ((TextView) screen.findViewById(R.id.snackbar_text)).getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            type(screen, wrong[i], wrong[i + 2]);
        }
        // None of the wrong forms reached the portal.
        assertTrue(portal.sent(CREATE).isEmpty());
        // The address is not found: "Continue" on the warning sends the panel without a place, which the portal refuses.
        screen.findViewById(R.id.createOrgBtn).performClick();
        clockUntil(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
        clockUntil(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        // The refused request was sent with latitude 0.0, since no place was found, and the screen
        // stays open.
        assertEquals("Something went wrong 0.0", ShadowToast.getTextOfLatestToast() + " " + portal.sent(CREATE).get(0).getDouble("latitude"));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Now the portal accepts and the geocoder finds a place, so the next tap goes through
        // without the warning.
        portal.answer(CREATE, "40300");
        placeAt(28.61, 77.2);
        screen.findViewById(R.id.createOrgBtn).performClick();
        clockUntil(screen::isFinishing);
        // Index 1 is the second, accepted request; index 0 was the refused one.
        JSONObject sent = portal.sent(CREATE).get(1);
        String[] expected = {"name", "Heart panel", "contactNumber", "9000000001", "stateId", "1003", "countryId", "108",
                "cityName", "New Delhi", "latitude", "28.61", "street1", "1 Main Road", "pincode", "110001",
                "fieldMap", "{\"community\":[7001]}", "privacyType", "open", "users", "25", "description", "Cardiologists of Delhi"};
        for (int i = 0; i < expected.length; i += 2) {
            // The key is the assertion message, so a failure names the field; values are compared
            // as text, so numbers such as 28.61 and 25 match their string form.
            assertEquals(expected[i], expected[i + 1], sent.get(expected[i]).toString());
        }
        assertEquals("Your request sent successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(MyCommunity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewPanelWithoutAnyPanelTypeFromThePortalIsAskedForItsType() throws Exception {
        // The portal has no panel types to offer.
        portal.answer("profile-portlet.clinic/get-vocabulary-category", "[]");
        CreatePanel screen = Robolectric.buildActivity(CreatePanel.class).setup().get();
        // Waits until the type request has gone out and every load is done, so the form's type
        // state is final before the tap.
        clockUntil(() -> !portal.sent("profile-portlet.clinic/get-vocabulary-category").isEmpty() && loaded());
        type(screen, R.id.orgName, "Heart panel");
        screen.findViewById(R.id.createOrgBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter organization type", ((TextView) screen.findViewById(R.id.snackbar_text)).getText().toString());
        assertTrue(portal.sent(CREATE).isEmpty());
    }

    @Test
    public void updatePanelOpensWithItsCountrysStatesAndSendsTheNewPlace() throws Exception {
        // Two countries, each with its own states and cities, so changing the country must reload
        // both lists.
        portal.answer("country/get-countries", "[{\"countryId\":108,\"nameCurrentValue\":\"India\"},{\"countryId\":109,\"nameCurrentValue\":\"Nepal\"}]");
        portal.answer("region/get-regions", "[{\"regionId\":1002,\"name\":\"Maharashtra\"},{\"regionId\":1003,\"name\":\"Delhi\"}]", "countryId", "108");
        portal.answer("region/get-regions", "[{\"regionId\":2001,\"name\":\"Bagmati\"}]", "countryId", "109");
        portal.answer("search-portlet.city/get-cities-name", "[\"New Delhi\",\"Dwarka\"]", "regionId", "1003");
        portal.answer("search-portlet.city/get-cities-name", "[\"Kathmandu\"]", "regionId", "2001");
        // UPDATE answers the panel id as a JSON string.
        portal.answer(UPDATE, "\"40100\"");
        Intent open = new Intent().putExtra("communityId", "40100").putExtra("orgName", "Heart panel").putExtra("noOfUsers", "25")
                .putExtra("contactNumber", "9000000001").putExtra("emergencyNumber", "").putExtra("orgAddress", "1 Main Road")
                .putExtra("state", "Delhi").putExtra("city", "New Delhi").putExtra("pincode", "110001").putExtra("desc", "Cardiologists");
        UpdatePanel screen = Robolectric.buildActivity(UpdatePanel.class, open).setup().get();
        Spinner country = screen.findViewById(R.id.orgCountry);
        Spinner state = screen.findViewById(R.id.orgState);
        TextView city = screen.findViewById(R.id.orgCity);
        // Each selection reloads the states or cities more than once: the country changes once every load of Delhi is in.
        clockUntil(() -> "Delhi".equals(state.getSelectedItem()) && city.hasOnClickListeners() && loaded());
        // The screen first asks for the states of India (108), where the intent's Delhi lies.
        assertEquals(108L, portal.sent("region/get-regions").get(0).getLong("countryId"));
        // Kept to tell when the Nepal cities replace the city listener.
        View.OnClickListener delhiCities = shadowOf(city).getOnClickListener();
        // Position 1 is Nepal (109).
        country.setSelection(1);
        clockUntil(() -> "Bagmati".equals(state.getSelectedItem()) && shadowOf(city).getOnClickListener() != delhiCities && loaded());
        // The loading dialog shown while states and cities reload is closed once they are in.
        assertFalse("the loading dialog is closed", ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.orgCity).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A place is found, so the update is sent without the not-found warning.
        placeAt(27.7, 85.3);
        screen.findViewById(R.id.createOrgBtn).performClick();
        clockUntil(screen::isFinishing);
        JSONObject sent = portal.sent(UPDATE).get(0);
        // The update carries the panel id from the intent with the new country, state and city.
        assertEquals("40100 109 2001 Kathmandu", sent.get("organizationId") + " " + sent.get("countryId") + " " + sent.get("stateId") + " " + sent.get("cityName"));
        assertEquals("updated successfully.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * One coupon as the portal returns it, with a 0.25 discount and zero start and end times.
     */
    private static String coupon(long id, String name, String state) {
        return "{\"couponId\":" + id + ",\"name\":\"" + name + "\",\"discount\":0.25,\"description\":\"\",\"startTime\":0,\"endTime\":0,\"state\":\"" + state + "\"}";
    }

    @Test
    public void aCouponRowReusedForTheNextCouponShowsAndSwitchesThatCoupon() throws Exception {
        portal.answer("package-portlet.coupon/get-coupon-of-community-based-on-state",
                "[" + coupon(60001, "Winter", "Active") + "," + coupon(60002, "Summer", "Deactive") + "]");
        portal.answer("package-portlet.coupon/update-status", "{}");
        ViewCoupon screen = Robolectric.buildActivity(ViewCoupon.class,
                new Intent().putExtra("communityId", "40100").putExtra("communityName", "HEART PANEL")).setup().get();
        ListView coupons = screen.findViewById(R.id.couponlist);
        clockUntil(() -> coupons.getAdapter() != null && loaded());
        // A scrolling list hands the row of the first coupon back to show the second one.
        View row = coupons.getAdapter().getView(1, coupons.getAdapter().getView(0, null, coupons), coupons);
        assertEquals("Summer", ((TextView) row.findViewById(R.id.tv_couponName)).getText().toString());
        // Summer is Deactive; confirming its switch sends status true for coupon 60002, which
        // shows the reused row acts on the coupon it now shows and not on Winter.
        row.findViewById(R.id.btn_type).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        clockUntil(() -> !portal.sent("package-portlet.coupon/update-status").isEmpty());
        JSONObject sent = portal.sent("package-portlet.coupon/update-status").get(0);
        assertEquals("60002 true", sent.get("couponId") + " " + sent.get("status"));
    }
}
