/*
 * Tests the doctor's patient list screen against a stub portal server that is started fresh for
 * each test. Setup points the server and identity preferences at the stub and answers the clinic
 * and token calls. Each test registers its answers first, since the screen sends its first
 * patients request on opening. Answers can be keyed on a request field. The test then opens the
 * screen and waits until the list has loaded. It drives views and checks both what was shown and
 * the requests the stub recorded through `sent`.
 */
package com.nordario.doctorapp;

import static com.nordario.Await.clockUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordario.doctorapp.Slot_Clinic_View.SlotClinicFullView;
import com.nordario.doctorapp.profileModule.ui.PatientPro;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import stubs.portal.PortalServer;

/** The doctor's patients of the chosen clinic, paged; registering and adding a patient. */
@RunWith(RobolectricTestRunner.class)
public class MyPatientTest {

    /**
     * Service paths the stub answers. The same constant feeds `answer` and `sent`, so a request
     * count covers that one service only.
     */
    private static final String ORGS = "package-portlet.docpackmap/get-user-all-org-except-deactive-and-block";
    private static final String PATIENTS = "profile-portlet.patientdoctorassociation/get-patients-of-doctor";
    private static final String ACTIVE = "status-portlet.userregistrationstatus/is-user-active";
    private static final String REGISTER = "profile-portlet.userregistration/register-patient-through-doctor_1";
    private static final String ADD = "refferalinvite-portlet.organizationrefferal/invite-and-add-patient-to-clinic";
    /**
     * Started in setUp and stopped in tearDown, so answers and recorded requests never carry over
     * between tests.
     */
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = PortalServer.start();
        // The screen reads its server and signed-in doctor from these preferences. The userId
        // 30501 is the doctorId checked inside the request filter. `commit` writes synchronously,
        // so the activity built later sees the values.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("DEFAULTSERVER", portal.base())
                .putString("URLToken", portal.base() + "/").putString("userId", "30501").putString("companyId", "20154")
                .putString("username", "d9000000001_asha@doctors.example").putString("password", "asha-pass-1").commit();
        // A single clinic with id 40001. The patient answers keyed on organizationId 40001 match
        // because this is the clinic whose patients are requested.
        portal.answer(ORGS, "[{\"displayName\":\"Asha Clinic\",\"organizationId\":\"40001\"}]");
        // Gives a fixed reply on the token path rather than leaving it unanswered.
        portal.answer("kxapi1/token", "stub-token");
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /**
     * Builds a JSON array of `count` patients numbered from `from`. For example, patients(0, 2)
     * yields "patient 0" with id 30700, age "30" and uhid "U0", and "patient 1" with id 30701, age
     * "31" and uhid "U1". Only the first entry has isAppointmentExists true.
     */
    private static String patients(int from, int count) {
        StringBuilder s = new StringBuilder("[");
        for (int i = from; i < from + count; i++) {
            // A comma goes before every entry except the first. The age digit wraps with i % 10,
            // so patient 13 gets age "33".
            s.append(i > from ? "," : "").append("{\"name\":\"patient ").append(i).append("\",\"firstName\":\"p").append(i)
                    .append("\",\"patientId\":\"").append(30700 + i).append("\",\"sex\":\"female\",\"age\":\"3").append(i % 10)
                    .append("\",\"imageURL\":\"\",\"uhid\":\"U").append(i).append("\",\"isAppointmentExists\":").append(i == from).append("}");
        }
        return s.append("]").toString();
    }

    /**
     * `setup` runs the activity through create, start and resume. `clockUntil` then waits until a
     * patients request has been recorded and the main loader is gone. Checking both stops a test
     * from reading the list before the response is bound.
     */
    private MyPatient open() throws Exception {
        MyPatient screen = Robolectric.buildActivity(MyPatient.class).setup().get();
        clockUntil(() -> !portal.sent(PATIENTS).isEmpty() && screen.findViewById(R.id.rotateloading_main).getVisibility() == View.GONE);
        return screen;
    }

    /**
     * Binds one adapter position without any layout pass, by creating a holder of that position's
     * view type and binding it. The paging tests bind the last row this way and then wait for the
     * next page request.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void thePatientsOfTheFirstClinicAreListedAndOneOpensTheirProfile() throws Exception {
        // Keyed on organizationId, so only a request for clinic 40001 gets these two patients.
        portal.answer(PATIENTS, patients(0, 2), "organizationId", "40001");
        MyPatient screen = open();

        // The first request starts at offset 0. otherField1 is a JSON string holding the filter,
        // whose doctorId comes from the userId preference.
        JSONObject asked = portal.sent(PATIENTS).get(0);
        assertEquals(0, asked.getInt("startOffset"));
        JSONObject filter = new JSONObject(asked.getString("otherField1"));
        assertEquals("30501", filter.getString("doctorId"));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        // The row shows the name capitalised, "patient 0" becoming "Patient 0". Age "30" is shown
        // with a " Years" suffix.
        assertEquals("Patient 0", ((TextView) first.findViewById(R.id.tvname)).getText().toString());
        assertEquals("30 Years", ((TextView) first.findViewById(R.id.tvAge)).getText().toString());
        assertEquals("U0", ((TextView) first.findViewById(R.id.tvUhid)).getText().toString());
        // The appointment button is visible only on the row whose isAppointmentExists is true,
        // which is position 0.
        assertEquals(View.VISIBLE, first.findViewById(R.id.btnViewAppointment).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.btnViewAppointment).getVisibility());

        // Tapping the row container starts PatientPro with the row's patientId, 30700 + 0.
        first.findViewById(R.id.ll_view).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(PatientPro.class.getName(), profile.getComponent().getClassName());
        assertEquals("30700", profile.getStringExtra("patientId"));
    }

    @Test
    public void searchPagingAndAnEmptyClinicAreShown() throws Exception {
        // Three answers keyed on different fields: ten patients for the clinic, three more at
        // offset 10, and none at offset 13.
        portal.answer(PATIENTS, patients(0, 10), "organizationId", "40001");
        portal.answer(PATIENTS, patients(10, 3), "startOffset", "10");
        portal.answer(PATIENTS, "[]", "startOffset", "13");
        MyPatient screen = open();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertEquals(10, list.getAdapter().getItemCount());

        // Binding position 9, the tenth row, leads to a request at offset 10. Its three patients
        // bring the count to 13.
        row(list, 9);
        clockUntil(() -> portal.sent(PATIENTS).size() == 2 && list.getAdapter().getItemCount() == 13);
        assertEquals(13, list.getAdapter().getItemCount());
        // Binding position 12 requests offset 13. The empty reply shows the toast and the count
        // stays at 13.
        row(list, 12);
        clockUntil(() -> portal.sent(PATIENTS).size() == 3 && ShadowToast.getTextOfLatestToast() != null);
        assertEquals(13, portal.sent(PATIENTS).get(2).getInt("startOffset"));
        assertEquals("No More Data Available", ShadowToast.getTextOfLatestToast());
        assertEquals(13, list.getAdapter().getItemCount());

        // An unkeyed empty answer for the searches that follow. The name search below expects the
        // no-patients view.
        portal.answer(PATIENTS, "[]");
        EditText search = screen.findViewById(R.id.editTextSearch);
        // A ten-digit entry is sent as patientMobileNo and plain text as patientName, as checked
        // further down. A new search starts again at offset 0.
        search.setText("9876543210");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        clockUntil(() -> portal.sent(PATIENTS).size() == 4);
        search.setText("nobody");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        clockUntil(() -> portal.sent(PATIENTS).size() == 5 && screen.findViewById(R.id.tv_no_patients).getVisibility() == View.VISIBLE);
        assertEquals("9876543210", new JSONObject(portal.sent(PATIENTS).get(3).getString("otherField1")).getString("patientMobileNo"));
        assertEquals("nobody", new JSONObject(portal.sent(PATIENTS).get(4).getString("otherField1")).getString("patientName"));
        assertEquals(0, portal.sent(PATIENTS).get(4).getInt("startOffset"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_patients).getVisibility());
        // An empty result hides the list and shows tv_no_patients instead.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aFailedPageDoesNotStopPagingAfterANewSearch() throws Exception {
        portal.answer(PATIENTS, patients(0, 10), "organizationId", "40001");
        // The page at offset 10 gets an error reply instead of patients.
        portal.fail(PATIENTS, "page failed", "startOffset", "10");
        MyPatient screen = open();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        row(list, 9);
        // Waits only until the failing page request has been recorded.
        clockUntil(() -> portal.sent(PATIENTS).size() == 2);

        // Offset 10 now returns two patients. A new search reloads the first ten, and binding
        // position 9 again must send a fresh offset-10 request, giving 12 rows. This shows the
        // earlier failure does not leave paging stopped.
        portal.answer(PATIENTS, patients(10, 2), "startOffset", "10");
        EditText search = screen.findViewById(R.id.editTextSearch);
        search.setText("patient");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        clockUntil(() -> portal.sent(PATIENTS).size() == 3 && list.getAdapter().getItemCount() == 10);
        row(list, 9);
        clockUntil(() -> portal.sent(PATIENTS).size() == 4 && list.getAdapter().getItemCount() == 12);
        assertEquals(10, portal.sent(PATIENTS).get(3).getInt("startOffset"));
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aSecondRegistrationAsksForTheGenderInsteadOfSendingTheLastPatients() throws Exception {
        // Set before the screen opens. With this value the first registration is followed by a
        // started activity, which the test waits for.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("doctor.request.consultation", false).commit();
        portal.answer(PATIENTS, "[]");
        portal.answer(ACTIVE, "true");
        portal.answer(REGISTER, "{\"userId\":30999}");
        MyPatient screen = open();

        // The floating button opens the registration dialog. The wait also requires its firstName
        // field to exist, meaning the dialog's layout is in place.
        screen.findViewById(R.id.floatingPoint).performClick();
        clockUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.firstName) != null);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) first.findViewById(R.id.firstName)).setText("Meera");
        ((EditText) first.findViewById(R.id.phoneNO)).setText("9876543210");
        // Gender is picked only in the first dialog. It goes out inside the "json" field as
        // "female".
        first.findViewById(R.id.radioFemale).performClick();
        first.findViewById(R.id.btnRegister).performClick();
        clockUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("female", new JSONObject(portal.sent(REGISTER).get(0).getString("json")).getString("gender"));

        screen.findViewById(R.id.floatingPoint).performClick();
        // The second dialog must be a new instance. Here no gender is picked, so pressing register
        // shows ll_invite_view and sends nothing, leaving one register request.
        clockUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != first && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.firstName) != null);
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) second.findViewById(R.id.firstName)).setText("Kiran");
        ((EditText) second.findViewById(R.id.phoneNO)).setText("9876543211");
        second.findViewById(R.id.btnRegister).performClick();
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_invite_view).getVisibility());
        assertEquals(1, portal.sent(REGISTER).size());
    }

    @Test
    public void registeringAndAddingAPatientRefuseABadMobileNumber() throws Exception {
        // Both flows first check that the account is active, then call their own service.
        portal.answer(PATIENTS, "[]");
        portal.answer(ACTIVE, "true");
        portal.answer(REGISTER, "{\"userId\":30999}");
        portal.answer(ADD, "{\"status\":\"Patient added\"}");
        MyPatient screen = open();

        screen.findViewById(R.id.floatingPoint).performClick();
        clockUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.firstName) != null);
        AlertDialog register = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) register.findViewById(R.id.firstName)).setText("Meera");
        ((EditText) register.findViewById(R.id.phoneNO)).setText("98765");
        register.findViewById(R.id.btnRegister).performClick();
        ((EditText) register.findViewById(R.id.phoneNO)).setText("9876543210");
        register.findViewById(R.id.btnRegister).performClick();
        clockUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(1, portal.sent(REGISTER).size());
        JSONObject sent = portal.sent(REGISTER).get(0);
        assertEquals("Meera", sent.getString("firstName"));
        assertEquals("9876543210", sent.getString("phoneNo"));
        // After registering, the booking screen SlotClinicFullView starts with patientId 30999,
        // taken from the userId in the register reply.
        Intent book = shadowOf(screen).getNextStartedActivity();
        assertEquals(SlotClinicFullView.class.getName(), book.getComponent().getClassName());
        assertEquals("30999", book.getStringExtra("patientId"));

        // In the add dialog an eleven-digit number is refused and the ten-digit one is sent. The
        // toast shows the reply's status text.
        screen.findViewById(R.id.addPatient).performClick();
        clockUntil(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.et_name) != null);
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) add.findViewById(R.id.et_name)).setText("Kiran");
        ((EditText) add.findViewById(R.id.et_doctor_no)).setText("98765432100");
        add.findViewById(R.id.btn_invite).performClick();
        ((EditText) add.findViewById(R.id.et_doctor_no)).setText("9876543211");
        add.findViewById(R.id.btn_invite).performClick();
        clockUntil(() -> "Patient added".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, portal.sent(ADD).size());
        assertEquals("Kiran", portal.sent(ADD).get(0).getString("name"));
        assertEquals("9876543211", portal.sent(ADD).get(0).getString("number"));
        assertEquals("Patient added", ShadowToast.getTextOfLatestToast());

        // The third active check, after one each for register and add, now answers false. The
        // screen shows the not-activated toast and starts nothing.
        portal.answer(ACTIVE, "false");
        screen.findViewById(R.id.addPatient).performClick();
        clockUntil(() -> portal.sent(ACTIVE).size() == 3 && ShadowToast.getTextOfLatestToast().startsWith("Your account"));
        assertEquals("Your account is not activated. Please wait for activation or contact customer support.",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
