/*
 * Checks the patient profile screen and its vital detail screen under Robolectric against a
 * PortalServer stub. setUp points the stored preferences at the stub and answers the token, an
 * empty category list and patient 30777's vital list, where Weight is a default vital and
 * Stethoscopy is not. Tests open screens with patient, title and user extras, switch tabs through
 * the TabLayout, poll with clockUntil, then check the shown text and the parameters the portal
 * received.
 */
package com.nordario.doctorapp.profileModule.ui;

import static com.nordario.Await.clockUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


import stubs.portal.PortalServer;

/** A patient's profile (basic details, vitals with their graph and table) as the portal answers it. */
@RunWith(RobolectricTestRunner.class)
public class PatientProTest {

    /**
     * Portal methods the tests answer per patient and inspect afterwards.
     */
    private static final String PROFILE = "profile-portlet.patientprofile/get-users-profiles_1";
    private static final String VITALS = "profile-portlet.patientprofile/get-vital-values_2";
    private static final String WEIGHTS = "profile-portlet.patientprofile/get-user-weights";
    private static final String STETHOSCOPY = "profile-portlet.stethoscopereadings/get-stethoscope-reading-by-user-id";
    /**
     * DAY is one day in milliseconds; NOON is the fixed time of the newest reading, and older
     * readings step back one DAY each.
     */
    private static final long DAY = 86_400_000L, NOON = 1_583_150_400_000L;
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = PortalServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("DEFAULTSERVER", portal.base())
                .putString("URLToken", portal.base() + "/").putString("userId", "30501").commit();
        // The token method gets a fixed answer so token requests succeed.
        portal.answer("kxapi1/token", "stub-token");
        portal.answer("profile-portlet.patientprofile/get-catagories", "[]");
        // Narrowed to userId 30777, so only requests for this patient get the vital list.
        portal.answer("vitaldetails-portlet.uservitallist/get-user-vital-list_2", "[{\"id\":\"1\",\"name\":\"Weight\",\"isDefault\":\"true\"},"
                + "{\"id\":\"9\",\"name\":\"Stethoscopy\",\"isDefault\":\"false\"}]", "userId", "30777");
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Finds the first attached fragment of the given class and fails the test if none is attached,
     * for example before its tab has been created.
     */
    private static <T extends Fragment> T tab(AppCompatActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Five weight readings, newest first: i = 0 is 70.5 kg at NOON, and i = 4 is 74.5 kg four days
     * earlier.
     */
    private static String weights() {
        StringBuilder s = new StringBuilder("[");
        for (int i = 0; i < 5; i++) {
            // A comma goes before every item but the first, so the result is valid JSON.
            s.append(i > 0 ? "," : "").append("{\"userWeight\":").append(70 + i).append(".5,\"unit\":\"kg\",\"date\":\"")
                    .append(NOON - i * DAY).append("\"}");
        }
        return s.append("]").toString();
    }

    @Test
    public void theProfileShowsBasicDetailsAndVitalsAndAVitalOpensItsGraphAndTable() throws Exception {
        // The answer mixes cases and odd values: "ravi KUMAR" must become "Ravi Kumar", 72.456
        // becomes 72.46 kg, the leading comma in languages is dropped, bmi is JSON inside a
        // string, "no" and an empty date of birth show "_", and an empty email hides its field.
        portal.answer(PROFILE, "[{\"userId\":30777,\"displayName\":\"ravi KUMAR\",\"sex\":\"MALE\",\"age\":\"42\",\"dateOfBirth\":\"\","
                + "\"height\":\"170 cm\",\"weight\":\"72.456\",\"bmi\":\"{\\\"bmi\\\":\\\"25.1\\\",\\\"category\\\":\\\"Overweight\\\"}\","
                + "\"bloodGroup\":\"B+\",\"maritalStatus\":\"no\",\"languages\":\",English,Hindi\",\"emailAddress\":\"\",\"imageURL\":\"\","
                + "\"street1\":\"1 MG Road\",\"city\":\"Bengaluru\",\"zip\":\"560038\",\"region\":\"Karnataka\",\"countryName\":\"India\"}]");
        portal.answer(VITALS, "[{\"vitalName\":\"Weight\",\"vitalDetails\":" + weights() + "}]", "userId", "30777");
        portal.answer(WEIGHTS, weights(), "userId", "30777");
        PatientPro pro = Robolectric.buildActivity(PatientPro.class, new Intent().putExtra("patientId", "30777")).setup().get();
        View basic = tab(pro, BasicFragment.class).getView();
        clockUntil(() -> text(basic, R.id.patient_profile_bloodgroup_value).equals("B+"));

        // The profile request names the role and the patient it asks for.
        assertEquals("Patient", portal.sent(PROFILE).get(0).getString("roleName"));
        assertEquals("30777", portal.sent(PROFILE).get(0).getString("userIds"));
        assertEquals("Ravi Kumar", ((CollapsingToolbarLayout) pro.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals("Male", text(basic, R.id.patient_profile_gender_value));
        assertEquals("42 years", text(basic, R.id.patient_profile_age_value));
        assertEquals("72.46 kg", text(basic, R.id.patient_profile_weight_value));
        assertEquals("English,Hindi", text(basic, R.id.patient_profile_languages_value));
        assertEquals("Your BMI : 25.1\nCategory :  Overweight", text(basic, R.id.tvBmi));
        assertEquals("_", text(basic, R.id.material_status));
        assertEquals("_", text(basic, R.id.patient_profile_dob_value));
        assertEquals(View.GONE, basic.findViewById(R.id.patient_profile_email_value).getVisibility());
        assertEquals("Bengaluru", text(basic, R.id.patient_profile_city_value));
        assertFalse(basic.findViewById(R.id.retryButton).isShown());
        TabLayout extra = pro.findViewById(R.id.tabMoreVital);
        // The extra tab row holds Stethoscopy, the vital not marked as default.
        assertEquals(1, extra.getTabCount());
        assertEquals("Stethoscopy", extra.getTabAt(0).getText().toString());

        ((TabLayout) pro.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView vitals = tab(pro, ClinicalFragment.class).getView().findViewById(R.id.recycler_view);
        clockUntil(() -> vitals.getAdapter() != null);
        assertFalse(tab(pro, ClinicalFragment.class).getView().findViewById(R.id.retryButton).isShown());
        // View type 0 is the vital card.
        RecyclerView.ViewHolder row = vitals.getAdapter().createViewHolder(vitals, 0);
        vitals.getAdapter().bindViewHolder(row, 0);
        assertEquals("Weight (in kgs)", text(row.itemView, R.id.title));
        // The first column shows the newest reading (70.5 kg) and the fifth the oldest (74.5 kg).
        assertEquals("70.5 kg", text(row.itemView, R.id.firstDtxt));
        assertEquals("74.5 kg", text(row.itemView, R.id.fiveDtxt));
        row.itemView.findViewById(R.id.cardView).performClick();
        // Tapping the card opens the graph screen for that vital and patient; the intent is kept
        // to open it below.
        Intent open = shadowOf(pro).getNextStartedActivity();
        assertEquals(GraphTableView.class.getName(), open.getComponent().getClassName());
        assertEquals("Weight", open.getStringExtra("title"));
        assertEquals("30777", open.getStringExtra("userId"));

        // Answered just before the history tab opens, with no consultations.
        portal.answer("workflow-portlet.visitorder/get-completed-consultations-of-a-patient", "{\"data\":[],\"isPendingAppointmentExists\":false}");
        ((TabLayout) pro.findViewById(R.id.tabs)).getTabAt(3).select();
        View history = tab(pro, HistoryFragment.class).getView();
        // The request alone is not enough: the spinner is hidden only once the empty answer has
        // been handled.
        clockUntil(() -> !portal.sent("workflow-portlet.visitorder/get-completed-consultations-of-a-patient").isEmpty()
                && history.findViewById(R.id.rotateloading_main).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, history.findViewById(R.id.tv_noApp).getVisibility());
        // The history is asked for the logged-in doctor's consultations with this patient.
        assertEquals("30501", portal.sent("workflow-portlet.visitorder/get-completed-consultations-of-a-patient").get(0).getString("doctorId"));
        assertEquals(View.GONE, history.findViewById(R.id.recycler_view).getVisibility());

        GraphTableView graph = Robolectric.buildActivity(GraphTableView.class, open).setup().get();
        // The table is filled after its data loads, so the wait needs both the table and its five
        // rows, one per weight reading.
        clockUntil(() -> graph.findViewById(R.id.temp_table) != null && ((TableLayout) graph.findViewById(R.id.temp_table)).getChildCount() == 5);
        TableLayout table = graph.findViewById(R.id.temp_table);
        assertEquals(5, table.getChildCount());
        // The first table row holds 74.5 kg, the oldest of the five readings.
        assertEquals("74.5 kg", ((TextView) ((android.widget.TableRow) table.getChildAt(0)).getChildAt(0)).getText().toString());
        // The graph screen lists both vitals in its extra tab row.
        assertEquals(2, ((TabLayout) graph.findViewById(R.id.tabMoreVital)).getTabCount());
    }

    @Test
    public void theClinicalProfileTreeIsShownAgainAfterTheScreenTurns() throws Exception {
        // One category with one clinical item, so the profile tree has one entry.
        portal.answer("profile-portlet.patientprofile/get-catagories", "[{\"categoryName\":\"Allergy\"}]");
        portal.answer("profile-portlet.patientprofile/get-user-clinical-profile", "[{\"id\":5,\"name\":\"Dust\",\"catagory\":\"Allergy\"}]");
        ActivityController<PatientPro> pro = Robolectric.buildActivity(PatientPro.class, new Intent().putExtra("patientId", "30777")).setup();
        clockUntil(() -> ((RecyclerView) tab(pro.get(), BasicFragment.class).getView().findViewById(R.id.recyclerview_profile)).getAdapter() != null);
        // The turned screen's fragment gets the retained view models, whose child data is already in.
        pro.recreate();
        // Runs the work the recreated activity posted before the new fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView tree = tab(pro.get(), BasicFragment.class).getView().findViewById(R.id.recyclerview_profile);
        assertEquals(1, tree.getAdapter().getItemCount());
    }

    @Test
    public void aHeightReadingWithoutAValueLeavesTheOtherHeightsShown() throws Exception {
        portal.answer(VITALS, "[{\"vitalName\":\"Height\",\"vitalDetails\":[{\"height\":\"170\",\"heightUnit\":\"170 cms\",\"date\":\"" + NOON
                + "\"},{\"height\":\"\",\"heightUnit\":\"\",\"date\":\"" + (NOON - DAY) + "\"}]}]", "userId", "30777");
        PatientPro pro = Robolectric.buildActivity(PatientPro.class, new Intent().putExtra("patientId", "30777")).setup().get();
        ((TabLayout) pro.findViewById(R.id.tabs)).getTabAt(1).select();
        RecyclerView vitals = tab(pro, ClinicalFragment.class).getView().findViewById(R.id.recycler_view);
        clockUntil(() -> vitals.getAdapter() != null);
        RecyclerView.ViewHolder row = vitals.getAdapter().createViewHolder(vitals, 0);
        vitals.getAdapter().bindViewHolder(row, 0);
        assertEquals("Height (in cms)", text(row.itemView, R.id.title));
        // The first column shows the reading's unit text split onto two lines.
        assertEquals("170\ncms", text(row.itemView, R.id.firstDtxt));
    }

    @Test
    public void stethoscopyReadingsArePagedByWhatIsAlreadyShown() throws Exception {
        // The first page (start 0) has two readings and the next (start 2) one, so a request that
        // repeats start 0 would never reach three items.
        String reading = "[{\"createDate\":" + NOON + ",\"description\":\"apex\",\"fileDownloadURL\":\"/s/1\",\"readingId\":1}]";
        portal.answer(STETHOSCOPY, "[" + reading + "," + reading + "]", "start", "0");
        portal.answer(STETHOSCOPY, "[" + reading + "]", "start", "2");
        GraphTableView graph = Robolectric.buildActivity(GraphTableView.class,
                new Intent().putExtra("title", "Stethoscopy").putExtra("userId", "30777").putExtra("pos", "6")).setup().get();
        clockUntil(() -> graph.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) graph.findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 2);
        RecyclerView readings = graph.findViewById(R.id.recycler_view);
        assertEquals(2, readings.getAdapter().getItemCount());

        // A pull at the bottom loads the next page, starting after the two readings already shown.
        graph.onRefresh(SwipyRefreshLayoutDirection.BOTTOM);
        clockUntil(() -> readings.getAdapter().getItemCount() == 3);
        // The second request's start equals the number of readings shown before the pull.
        assertEquals("2", portal.sent(STETHOSCOPY).get(1).getString("start"));
        assertEquals(3, readings.getAdapter().getItemCount());
    }
}
