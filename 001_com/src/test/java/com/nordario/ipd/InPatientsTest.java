/*
 * Drives the in-patient screens under Robolectric against a local stub portal. Setup points every
 * server preference at the stub and scripts a one-admission list. Each test opens a screen, fills
 * its fields, clicks, waits with clockUntil for the asynchronous work or the finish, then reads
 * back the requests the stub recorded for each service path. Hops between screens capture the next
 * started Intent from the application shadow and build the target activity with it, so extras flow
 * as the app passed them. Two tests point the server preference at a dead or failing address to
 * check the error paths.
 */
package com.nordario.ipd;

import static com.nordario.Await.clockUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.nordario.doctorapp.DischargeActivity;
import com.nordario.doctorapp.R;
import com.nordario.liferay.util.VitalsUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import stubs.portal.PortalServer;

/** The doctor's in-patients, a progress note and a discharge summary sent for the admission. */
@RunWith(RobolectricTestRunner.class)
public class InPatientsTest {

    /**
     * Service paths used both to script replies and to look up recorded requests; DISCHARGE and
     * CARE differ only by the trailing _1, so swapping them would match the other endpoint's
     * recordings.
     */
    private static final String NOTE = "ipd-portlet.progressnote/set-progress-note";
    private static final String DISCHARGE = "ipd-portlet.ipdmetadata/update-clinical-record_1";
    private static final String COMPLAINTS = "prescriptionservice-portlet.complaint/chief-complaints-set-by-nurse";
    private static final String CARE = "ipd-portlet.ipdmetadata/update-clinical-record";
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        // A fresh stub per test, so each test's sent() lists hold only its own requests.
        portal = PortalServer.start();
        // commit() writes synchronously, so the values exist before any activity reads them.
        // userId 30501 reappears below as doctorId in the list filter and as userId in the posts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("DEFAULTSERVER", portal.base())
                .putString("URLToken", portal.base() + "/").putString("userId", "30501").putString("companyId", "20101")
                .putString("username", "d9000000001_asha@doctors.example").putString("password", "asha-pass-1").commit();
        // One admission: ipdId 501 and bed B-12 are asserted on the card and in outgoing requests.
        // The lower-case name checks that the card capitalises each word while the note screen
        // shows it unchanged.
        portal.answer("ipd-portlet.ipdorder/get-ipd-order-data", "[{\"ipdId\":\"501\",\"patientId\":\"30601\",\"name\":\"ravi kumar\","
                + "\"gender\":\"male\",\"age\":\"40\",\"wardName\":\"General\",\"bedNumber\":\"B-12\",\"imageUrl\":\"\",\"organizationId\":40300,"
                + "\"nurseAdmissionAssessment\":\"true\",\"doctorIntialAssessment\":\"false\"}]");
    }

    @After
    public void tearDown() {
        // Releases the stub's port between tests.
        portal.stop();
    }

    /** Opens the in-patient list and binds the first admission's card. */
    private View firstAdmission() throws Exception {
        IpdActivity screen = Robolectric.buildActivity(IpdActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The adapter appears only after the list request returns, so wait until it exists and
        // holds the single scripted admission.
        clockUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Creating and binding position 0 by hand yields a card whose click listeners carry that
        // admission.
        RecyclerView.ViewHolder card = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(card, 0);
        return card.itemView;
    }

    @Test
    public void theDoctorsInPatientsAreListedAndAProgressNoteIsSentForTheAdmission() throws Exception {
        View card = firstAdmission();
        // The list request's json parameter is the filter: status In plus the preference userId as
        // doctorId.
        JSONObject filter = new JSONObject(portal.sent("ipd-portlet.ipdorder/get-ipd-order-data").get(0).getString("json"));
        assertEquals("In", filter.getString("status"));
        assertEquals(30501, filter.getLong("doctorId"));
        assertEquals("Ravi Kumar", ((TextView) card.findViewById(R.id.tvname)).getText().toString());
        assertEquals("B-12", ((TextView) card.findViewById(R.id.tvBedNo)).getText().toString());

        // The click only records a started Intent; it is replayed into a built activity so its
        // extras reach the note screen.
        card.findViewById(R.id.btnDoctorProgressNote).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DoctorProgressNote.class.getName(), open.getComponent().getClassName());
        // Scripted before the screen is built, so the save request finds a reply.
        portal.answer(NOTE, "{}");
        DoctorProgressNote note = Robolectric.buildActivity(DoctorProgressNote.class, open).setup().get();
        assertEquals("ravi kumar", ((TextView) note.findViewById(R.id.tv_name)).getText().toString());
        ((Spinner) note.findViewById(R.id.spdPainAssessment)).setSelection(2);
        ((EditText) note.findViewById(R.id.etNote)).setText("Fever settled");
        note.findViewById(R.id.btdSave).performClick();
        // Saving is asynchronous; the screen finishes only after the reply arrives.
        clockUntil(note::isFinishing);

        JSONObject sent = portal.sent(NOTE).get(0);
        assertEquals("501", sent.getString("ipdId"));
        assertEquals("30501", sent.getString("userId"));
        assertEquals("Doctor", sent.getString("userRole"));
        // Spinner position 2 maps to this label, so reordering the pain entries changes what is
        // sent.
        assertEquals("Hurts Little More", sent.getString("painAssessment"));
        assertEquals("Fever settled", sent.getString("remarks"));
        assertEquals("Data sent Successfully", ShadowToast.getTextOfLatestToast());
        // The note screen sets result 1 before finishing.
        assertEquals(1, shadowOf(note).getResultCode());
    }

    @Test
    public void theRowMenuOpensTheDischargeSummaryWhichNeedsTheConditionAtDischarge() throws Exception {
        View card = firstAdmission();
        card.findViewById(R.id.iv_menu_popup).performClick();
        // Idling the main looper lets the popup show before its content is searched for the
        // ListView.
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.append(((MenuItem) menu.getAdapter().getItem(i)).getTitle()).append(';');
        }
        // The order matters, because position 2 below must be Discharge Summary.
        assertEquals("Progress Note;Patient Care Data;Discharge Summary;", titles.toString());
        // Position and id 2 with no view select the third entry.
        menu.performItemClick(null, 2, 2);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("501", open.getStringExtra("ipdId"));

        portal.answer(DISCHARGE, "{}");
        DischargeActivity form = Robolectric.buildActivity(DischargeActivity.class, open).setup().get();
        ((EditText) form.findViewById(R.id.reasonForAdmission)).setText("Dengue");
        ((EditText) form.findViewById(R.id.hospitalCourse)).setText("IV fluids, platelets watched");
        form.findViewById(R.id.btnSubmit).performClick();
        // The validation message is found by text anywhere in the window, and no discharge request
        // may have been sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(form.getWindow().getDecorView(), "Please Enter the Condition at Discharge"));
        assertTrue(portal.sent(DISCHARGE).isEmpty());

        ((EditText) form.findViewById(R.id.conditionAtDischarge)).setText("Stable");
        form.findViewById(R.id.btnSubmit).performClick();
        clockUntil(form::isFinishing);
        JSONObject sent = portal.sent(DISCHARGE).get(0);
        assertEquals("501", sent.getString("ipdId"));
        // The summary fields travel as a nested JSON string under json, while ipdId is a top-level
        // parameter.
        JSONObject summary = new JSONObject(sent.getString("json"));
        assertEquals("Dengue", summary.getString("reasonForAdmission"));
        assertEquals("IV fluids, platelets watched", summary.getString("hospitalCourse"));
        assertEquals("Stable", summary.getString("conditionAtDischarge"));
        assertEquals("30501", summary.getString("userId"));
        assertEquals(1, shadowOf(form).getResultCode());
    }

    @Test
    public void aReadingSavedForThePatientCareDataIsStillSentAfterTheScreenIsRecreated() throws Exception {
        firstAdmission().findViewById(R.id.btnPatientCareData).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<PatientCareData> care = Robolectric.buildActivity(PatientCareData.class, open).setup();
        // The reading is put into VitalsUtil's static setters after setup and before recreate, so
        // submit must still send it after the rotation.
        VitalsUtil.setTemperature("99.1"); // as the temperature page leaves a reading the portal stored
        VitalsUtil.setTemperaturerowid("8801");
        care.recreate(); // the device is turned
        portal.answer(CARE, "{}");
        care.get().findViewById(R.id.btnSubmit).performClick();
        clockUntil(care.get()::isFinishing);
        JSONObject sent = portal.sent(CARE).get(0);
        assertEquals("501", sent.getString("ipdId"));
        // The stored row id 8801, not the 99.1 reading, is what goes out as temperature.
        assertEquals("8801", new JSONObject(sent.getString("json")).getString("temperature"));
    }

    @Test
    public void aNoteThatCannotBeSentKeepsTheFormOpen() throws Exception {
        // Hand-built extras stand in for the ones the list passes, so the note opens without going
        // through the list.
        Intent in = new Intent().putExtra("ipdId", "501").putExtra("patientName", "ravi kumar").putExtra("title", "Progress Note");
        DoctorProgressNote note = Robolectric.buildActivity(DoctorProgressNote.class, in).setup().get();
        // Starting and at once stopping a stub gives an address with nothing listening, so the
        // save cannot connect.
        PortalServer gone = PortalServer.start();
        gone.stop();
        // Changed after setup, so the address is picked up at save time.
        PreferenceManager.getDefaultSharedPreferences(note).edit().putString("LIFERAYSERVER", gone.base()).commit();
        ((EditText) note.findViewById(R.id.etNote)).setText("Fever settled");
        note.findViewById(R.id.btdSave).performClick();
        View spinner = note.findViewById(R.id.rotateloading);
        // Waits for the loader to stop, then checks it is gone, the form stays open and no toast
        // appears for a failed connection.
        clockUntil(() -> spinner.getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, spinner.getVisibility());
        assertFalse(note.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNoteTheServerRefusesStopsTheLoaderAndSaysSo() throws Exception {
        // A raw HTTP server on an ephemeral port answers every path with 500 and no body, so the
        // request reaches a server that rejects it.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", x -> { x.sendResponseHeaders(500, -1); x.close(); });
        refusing.start();
        Intent in = new Intent().putExtra("ipdId", "501").putExtra("patientName", "ravi kumar").putExtra("title", "Progress Note");
        DoctorProgressNote note = Robolectric.buildActivity(DoctorProgressNote.class, in).setup().get();
        PreferenceManager.getDefaultSharedPreferences(note).edit()
                .putString("LIFERAYSERVER", "http://127.0.0.1:" + refusing.getAddress().getPort()).commit();
        ((EditText) note.findViewById(R.id.etNote)).setText("Fever settled");
        note.findViewById(R.id.btdSave).performClick();
        View spinner = note.findViewById(R.id.rotateloading);
        clockUntil(() -> spinner.getVisibility() != View.VISIBLE);
        // stop(0) closes at once with no grace delay.
        refusing.stop(0);
        assertEquals(View.GONE, spinner.getVisibility());
        assertFalse(note.isFinishing());
        // Unlike the unreachable case, a rejected reply shows this toast.
        assertEquals("Failed to send data", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoCategoriesTheNurseCanSubmitAndARetrySendsTheComplaintOnce() throws Exception {
        // An empty category list must still leave the submit button usable.
        portal.answer("profile-portlet.patientprofile/get-catagories", "[]");
        // The first complaint post gets status false and so the Error! toast; the reply is then
        // replaced with true for the retry.
        portal.answer(COMPLAINTS, "{\"status\":\"false\"}");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("parentOrgId", "40300").commit();
        Intent in = new Intent().putExtra("hide", "vitals").putExtra("appId", "7001").putExtra("pId", "30601")
                .putExtra("pName", "ravi kumar").putExtra("gender", "male").putExtra("age", "40").putExtra("url", "");
        NurseAssessmentAndVitalsActivity screen = Robolectric.buildActivity(NurseAssessmentAndVitalsActivity.class, in).setup().get();
        // The button is checked for null as well as visibility while waiting.
        clockUntil(() -> screen.findViewById(R.id.btnSubmit) != null && screen.findViewById(R.id.btnSubmit).getVisibility() == View.VISIBLE);
        View submit = screen.findViewById(R.id.btnSubmit);
        assertEquals(View.VISIBLE, submit.getVisibility());

        ((EditText) screen.findViewById(R.id.multiComplaint)).setText("fever, cough,");
        submit.performClick();
        clockUntil(() -> "Error!".equals(ShadowToast.getTextOfLatestToast()));
        portal.answer(COMPLAINTS, "{\"status\":\"true\"}");
        submit.performClick();
        clockUntil(screen::isFinishing);
        // Exactly two posts: the rejected one and the retry.
        assertEquals(2, portal.sent(COMPLAINTS).size());
        // The typed text fever, cough, with its trailing comma is sent as one entry without that
        // comma.
        assertEquals("[\"fever, cough\"]", portal.sent(COMPLAINTS).get(1).getString("complaints"));
    }

    @Test
    public void theNurseSendsGlucoseAndSpirometryWithTheOtherVitals() throws Exception {
        portal.answer("profile-portlet.patientprofile/set-user-vitals_1", "{\"status\":true}");
        Intent in = new Intent().putExtra("appId", "7001").putExtra("patientId", "30601").putExtra("organizationId", "40300");
        VitalsNurse screen = Robolectric.buildActivity(VitalsNurse.class, in).setup().get();
        // ids and values are parallel arrays, value i going into field i.
        int[] ids = {R.id.edTemprature, R.id.edBpSys, R.id.edBpDia, R.id.edPulse, R.id.edSpo2, R.id.edBloodGlu, R.id.edFev1, R.id.edPef, R.id.edFvc};
        String[] values = {"98.6", "120", "80", "72", "98", "110", "2.9", "6.1", "3.4"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) screen.findViewById(ids[i])).setText(values[i]);
        }
        // Picking fbs is what makes diabiticType FBS.
        screen.findViewById(R.id.fbs).performClick();
        screen.findViewById(R.id.btnSubmit).performClick();
        clockUntil(screen::isFinishing);
        JSONObject sent = portal.sent("profile-portlet.patientprofile/set-user-vitals_1").get(0);
        assertEquals("30601", sent.getString("userId"));
        JSONObject vitals = new JSONObject(sent.getString("vitals"));
        assertEquals("FBS", vitals.getString("diabiticType"));
        // The three spirometry readings are sent as separate fields and joined here only for one
        // assertion.
        assertEquals("2.9,6.1,3.4", vitals.getString("fev1") + "," + vitals.getString("pef") + "," + vitals.getString("fvc"));
    }

    @Test
    public void aDeviceOpenedFromTheNurseVitalsPageIsForTheAdmittedPatient() throws Exception {
        // One vital in the list should yield one device entry in the flow layout.
        portal.answer("vitaldetails-portlet.vitalslist/get-all-vital-list", "[{\"name\":\"Blood Pressure\"}]");
        Intent in = new Intent().putExtra("hide", "assessment").putExtra("appId", "7001").putExtra("pId", "30601");
        NurseAssessmentAndVitalsActivity screen = Robolectric.buildActivity(NurseAssessmentAndVitalsActivity.class, in).setup().get();
        ViewGroup devices = screen.findViewById(R.id.flowlayout);
        clockUntil(() -> devices.getChildCount() == 1);
        devices.getChildAt(0).performClick();
        // The pId given to the page must come through as patientId on the device Intent.
        assertEquals("30601", shadowOf(screen).getNextStartedActivity().getStringExtra("patientId"));
    }

    /**
     * Depth-first search returning the first ListView in the tree, or null; the popup's content
     * wraps its list.
     */
    private static ListView list(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Depth-first check for any TextView whose text equals the given string exactly; contentEquals
     * compares against the CharSequence as shown.
     */
    private static boolean shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shown(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
