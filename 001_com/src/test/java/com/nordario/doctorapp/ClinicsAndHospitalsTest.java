/*
 * Checks the clinic and hospital screens against a PortalServer stub that records requests and
 * answers by service path, with an optional field name and value the request must carry. setUp
 * stores the stub's address, ids and the myclinic.myhospital.display flag, and seeds the country,
 * region and address answers that ClinicAdd needs. openClinicAdd waits until the state spinner has
 * settled before a test touches the form. The tests follow a clinic from the add form to the
 * portal, then trace list rows into ClinicProfile, HospitalMain and Hospital_List, checking that
 * each asks for its own id. They also cover an empty list and a failed one.
 */
package com.nordario.doctorapp;

import static com.nordario.Await.clockUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.nordario.Hospital.Hospital_List;
import com.nordario.doctorapp.profileModule.ui.ClinicProfile;
import com.nordario.doctorapp.profileModule.ui.HospitalMain;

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

/** The doctor's clinics and hospitals, adding a clinic, the clinic and hospital profiles and branches. */
@RunWith(RobolectricTestRunner.class)
public class ClinicsAndHospitalsTest {

    /**
     * ADD and LIST are the service paths for creating an organization and for listing a doctor's
     * organizations by type.
     */
    private static final String ADD = "profile-portlet.organizationregistration/add-organization-with-site";
    private static final String LIST = "search-portlet.utility/get-all-organization-based-on-type-for-doctor";
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        // A fresh stub per test keeps seeded answers and recorded requests apart.
        portal = PortalServer.start();
        // companyId and contactId are stored beside the user id, because list and detail requests
        // send companyId. The display flag is set to true.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("DEFAULTSERVER", portal.base())
                .putString("URLToken", portal.base() + "/").putString("userId", "30501").putString("companyId", "20101")
                .putString("contactId", "30502").putString("username", "d9000000001_asha@doctors.example")
                .putString("password", "asha-pass-1").putBoolean("myclinic.myhospital.display", true).commit();
        // Two countries are answered, and India's countryId is 108.
        portal.answer("country/get-countries", "[{\"countryId\":19,\"nameCurrentValue\":\"Australia\"},"
                + "{\"countryId\":108,\"nameCurrentValue\":\"India\"}]");
        // The trailing name and value pair limits this answer to requests with countryId 108. In
        // that list Maharashtra sits at position 1 with regionId 1002.
        portal.answer("region/get-regions", "[{\"regionId\":1001,\"name\":\"Karnataka\"},{\"regionId\":1002,\"name\":\"Maharashtra\"}]",
                "countryId", "108");
        // The doctor's address names Maharashtra, which is why the form's state ends on position 1
        // and the clinic is sent with regionId 1002.
        portal.answer("profile-portlet.patientprofile/get-user-addresses_1", "[{\"region\":\"Maharashtra\"}]");
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /**
     * Builds ClinicAdd and waits until the second address lookup has been recorded and the state
     * spinner shows position 1. Before that point, a test could read or send a state that is about
     * to be reset.
     */
    private ClinicAdd openClinicAdd() throws Exception {
        ClinicAdd screen = Robolectric.buildActivity(ClinicAdd.class).setup().get();
        Spinner state = screen.findViewById(R.id.sp_clinic_state);
        // Robolectric's spinner tells the country listener twice (on setSelection and again on layout), so the state
        // list comes twice, and the second one resets the selection until its own address lookup answers.
        clockUntil(() -> portal.sent("profile-portlet.patientprofile/get-user-addresses_1").size() == 2
                && state.getSelectedItemPosition() == 1);
        return screen;
    }

    @Test
    public void aNewClinicIsSentWithTheEnteredNameCountryAndTheDoctorsState() throws Exception {
        // The selfSite answer fills the clinic name field when the form opens.
        portal.answer("package-portlet.docpackmap/getselfsite", "{\"selfSite\":\"Asha Clinic\"}", "userId", "30501");
        portal.answer(ADD, "{\"organizationId\":40210}");
        ClinicAdd screen = openClinicAdd();
        EditText name = screen.findViewById(R.id.et_clinic_name);
        // The name arrives asynchronously, so the test waits for a non-empty field before reading
        // it.
        clockUntil(() -> name.length() > 0);
        assertEquals("Asha Clinic", name.getText().toString());
        // India is preselected as the country.
        assertEquals("India", ((Spinner) screen.findViewById(R.id.sp_clinic_country)).getSelectedItem());

        name.setText("Rao Care");
        screen.findViewById(R.id.btn_add_clinic).performClick();
        // Waits for either outcome, another screen started or this one finishing. The assertions
        // below then say which one happened.
        clockUntil(() -> shadowOf(screen).getNextStartedActivity() != null || screen.isFinishing());

        JSONObject sent = portal.sent(ADD).get(0);
        assertEquals("Rao Care", sent.getString("name"));
        assertEquals("clinic", sent.getString("type"));
        // The country comes from the India entry (108). The region comes from the address's
        // Maharashtra, matched to position 1 in the region list (1002).
        assertEquals(108, sent.getLong("countryId"));
        assertEquals(1002, sent.getLong("regionId"));
        assertEquals("Clinic added", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyNameIsRefusedAndAFailedAnswerIsShown() throws Exception {
        // Both the name prefill and the add request fail, so the form opens with an empty name.
        portal.fail("package-portlet.docpackmap/getselfsite", "com.liferay.portal.NoSuchGroupException");
        portal.fail(ADD, "com.liferay.portal.DuplicateOrganizationException");
        ClinicAdd screen = openClinicAdd();
        EditText name = screen.findViewById(R.id.et_clinic_name);

        screen.findViewById(R.id.btn_add_clinic).performClick();
        // An empty name is refused locally with a field error, before any request is made.
        assertEquals("Please enter clinic name", String.valueOf(name.getError()));
        assertTrue(portal.sent(ADD).isEmpty());

        name.setText("Rao Care");
        screen.findViewById(R.id.btn_add_clinic).performClick();
        // With a name, exactly one add request goes out. Its failure shows this toast and starts
        // no other screen.
        clockUntil(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertEquals(1, portal.sent(ADD).size());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void listedClinicsAndHospitalsOpenProfilesThatAskForTheirOwnIds() throws Exception {
        // Same path, two answers told apart by the type field. The clinic list has a non-primary
        // entry first and the primary 40210 second.
        portal.answer(LIST, "[{\"organizationId\":\"40220\",\"displayName\":\"Zen Clinic\",\"organizationStatus\":\"active\",\"primary\":\"false\"},"
                + "{\"organizationId\":\"40210\",\"displayName\":\"Asha Clinic\",\"organizationStatus\":\"active\",\"primary\":\"true\"}]",
                "type", "clinic");
        portal.answer(LIST, "[{\"organizationId\":\"40300\",\"displayName\":\"City Hospital\",\"primary\":\"false\"}]", "type", "hospital");
        ClinicAndHospital lists = Robolectric.buildActivity(ClinicAndHospital.class, new Intent().putExtra("title", "My Clinics")).setup().get();
        MyClinic clinics = (MyClinic) fragment(lists, MyClinic.class);
        MyHospital hospitals = (MyHospital) fragment(lists, MyHospital.class);
        // Both fragments load on their own, so the test waits until each list has an adapter.
        clockUntil(() -> clinics.lv.getAdapter() != null && hospitals.lv.getAdapter() != null);
        assertEquals(2, clinics.lv.getAdapter().getCount());
        // The stored companyId String is sent as a number.
        assertEquals(20101, portal.sent(LIST).get(0).getLong("companyId"));

        // Position 0 opens 40210, the second entry in the answer, so the shown list does not keep
        // the portal's order.
        clinics.lv.performItemClick(null, 0, 0);
        Intent open = shadowOf(lists).getNextStartedActivity();
        // The clinic id travels as a long extra, while the hospital id below travels as a String.
        assertEquals(40210L, open.getLongExtra("organizationId", 0));
        // These answers are seeded only now, just before ClinicProfile is built from the intent
        // the list started.
        portal.answer("profile-portlet.clinic/get-clinic-detail_1", "{\"displayName\":\"Asha Clinic\",\"organizationStatus\":\"active\"}");
        portal.answer("status-portlet.organizationregistrationstatus/update-organization-status-by-user_1", "{}");
        ClinicProfile clinic = Robolectric.buildActivity(ClinicProfile.class, open).setup().get();
        TextView clinicName = clinic.findViewById(R.id.tv_clinic_name);
        clockUntil(() -> "Asha Clinic".contentEquals(clinicName.getText()));
        JSONObject asked = portal.sent("profile-portlet.clinic/get-clinic-detail_1").get(0);
        // The detail request sends both ids as Strings.
        assertEquals("40210", asked.getString("clinicId"));
        assertEquals("20101", asked.getString("companyId"));
        // The clinic was answered as active, so the status button deactivates it: it sends
        // activate "false" and relabels itself to offer activation.
        clinic.findViewById(R.id.btn_clinic_status).performClick();
        clockUntil(() -> "Clinic deactivated".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject status = portal.sent("status-portlet.organizationregistrationstatus/update-organization-status-by-user_1").get(0);
        assertEquals("30501", status.getString("userId"));
        assertEquals("40210", status.getString("organizationId"));
        assertEquals("false", status.getString("activate"));
        assertEquals("Activate clinic", ((TextView) clinic.findViewById(R.id.btn_clinic_status)).getText().toString());

        hospitals.lv.performItemClick(null, 0, 0);
        Intent hospitalIntent = shadowOf(lists).getNextStartedActivity();
        assertEquals("40300", hospitalIntent.getStringExtra("organizationId"));
        portal.answer("search-portlet.hospital/get-hospital-detail-for-user_1", "{\"displayName\":\"City Hospital\"}");
        // Branches are answered only for requests carrying organizationId 40300, the id
        // HospitalMain was opened with.
        portal.answer("package-portlet.docpackmap/get-all-address_1", "[{\"organizationId\":\"40301\",\"organizationName\":\"City Hospital East\","
                + "\"imageURL\":\"\",\"street1\":\"2 Hill Rd\",\"city\":\"Pune\"}]", "organizationId", "40300");
        HospitalMain hospital = Robolectric.buildActivity(HospitalMain.class, hospitalIntent).setup().get();
        TextView hospitalName = hospital.findViewById(R.id.tv_hospital_name);
        clockUntil(() -> "City Hospital".contentEquals(hospitalName.getText()));
        JSONObject detail = portal.sent("search-portlet.hospital/get-hospital-detail-for-user_1").get(0);
        assertEquals("20101", detail.getString("companyId"));
        assertEquals("40300", detail.getString("hospitalId"));

        hospital.findViewById(R.id.tv_all_branches).performClick();
        // Hospital_List is built from the intent HospitalMain started when all branches was
        // clicked.
        Hospital_List branches = Robolectric.buildActivity(Hospital_List.class, shadowOf(hospital).getNextStartedActivity()).setup().get();
        RecyclerView rows = branches.findViewById(R.id.recycler_view_seeAlso);
        clockUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // Row 0 is created and bound by hand, which gives a view to read and click without waiting
        // for the RecyclerView to lay out its children.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
        rows.getAdapter().bindViewHolder(row, 0);
        // street1 and city are joined with one space.
        assertEquals("2 Hill Rd Pune", ((TextView) row.itemView.findViewById(R.id.tv_address)).getText().toString());
        row.itemView.findViewById(R.id.card_view_doc).performClick();
        // The card starts its screen through the application context, so the intent is read from
        // the application's shadow. It carries the branch id 40301 as a String.
        assertEquals("40301", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("organizationId"));
    }

    @Test
    public void aDoctorWithNoClinicsYetGetsAnEmptyClinicList() throws Exception {
        portal.answer(LIST, "[]", "type", "clinic");
        // No title extra this time; the clinic list must still load.
        ClinicAndHospital lists = Robolectric.buildActivity(ClinicAndHospital.class).setup().get();
        MyClinic clinics = (MyClinic) fragment(lists, MyClinic.class);
        clockUntil(() -> clinics.lv.getAdapter() != null);
        // An empty answer still sets an adapter, with zero rows, instead of leaving the list
        // without one.
        assertEquals(0, clinics.lv.getAdapter().getCount());
    }

    @Test
    public void aFailedClinicListShowsTheServerErrorWithRetry() throws Exception {
        // A failed list shows the error layout instead of rows.
        portal.fail(LIST, "com.liferay.portal.SystemException");
        ClinicAndHospital lists = Robolectric.buildActivity(ClinicAndHospital.class).setup().get();
        MyClinic clinics = (MyClinic) fragment(lists, MyClinic.class);
        clockUntil(() -> clinics.exception_layout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, clinics.exception_layout.getVisibility());
        assertEquals("Something went wrong on the server. Please try again later.", clinics.showMsg.getText().toString());
        // The add button is hidden while the error is shown.
        assertEquals(View.GONE, clinics.fab.getVisibility());
    }

    /**
     * Looks through the support fragment manager for the first fragment of the given class.
     */
    private static Fragment fragment(ClinicAndHospital host, Class<?> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        // A missing fragment fails with its class name here, instead of a NullPointerException
        // later in the test.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
