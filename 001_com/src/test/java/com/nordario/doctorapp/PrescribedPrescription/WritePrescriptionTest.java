/*
 * Robolectric tests that drive the appointment cover sheet and its child screens against a local
 * PortalServer stub. setUp starts the stub, points every server preference at it and preloads
 * answers for vitals, complaints, the test list and the send call. open() waits for the cover
 * sheet to finish loading and for its disk work to settle, so the Room draft is in place before
 * any assertion. addOn runs a child screen and hands its result back, much as the platform would.
 * Assertions read the requests the stub recorded through p.sent(...), and tearDown stops the stub
 * after each test.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.app.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.nordario.Await;
import com.nordario.doctorapp.DrawSignatureActivity;
import com.nordario.doctorapp.PrescriptionActivity;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.appointments.PatientCoverSheetActivity;
import com.roomorama.caldroid.CaldroidFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.concurrent.*;

import javax.imageio.ImageIO;

import stubs.portal.PortalServer;

/** A prescription written on the appointment's cover sheet, kept as a Room draft and sent; earlier ones by date. */
@RunWith(RobolectricTestRunner.class)
public class WritePrescriptionTest {

    /**
     * These are portal method paths that the stub answers and records; p.sent(path) returns the
     * request bodies sent to each one.
     */
    private static final String SEND = "prescriptionservice-portlet.prescription/create-prescription_10";
    private static final String BY_DATE = "prescriptionservice-portlet.prescription/get-sorted-prescription-for-doctor";
    private static final String PROCEDURES = "emr-api/get/ProcedureSet";
    private static final String SAVE_SET = "emr-api/save/OrderSet";
    /**
     * Holds the child activity that addOn built. It is static so the fill lambdas can reach it,
     * and each addOn call replaces it.
     */
    private static Activity current;
    private PortalServer p;

    @Before
    public void setUp() throws Exception {
        // Android starts the manifest's providers (here the Facebook SDK's, which the form's Room
        // draft relies on) with the process; Robolectric only when one is asked for.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.mdcity.doctorapp.FacebookInitProvider").close();
        p = PortalServer.start();
        // Every server URL preference points at the stub, so all requests go there. The userId
        // 30501 is the doctor id that later assertions expect in the sent payloads.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", p.base()).putString("DEFAULTSERVER", p.base()).putString("URLToken", p.base() + "/")
                .putString("userId", "30501").putString("username", "asha@doctors.example").putString("password", "asha-pass-1").commit();
        // This answer produces patientWeight 70.0 and patientBp 120/80 in the sent prescription.
        p.answer("profile-portlet.patientprofile/get-latest-vitals-value_3", "{\"Vitals\":[{\"weight\":\"70kg\",\"systolic\":\"120\",\"diastolic\":\"80\"}]}");
        // This is the complaint that open() shows prefilled as "fever,".
        p.answer("prescriptionservice-portlet.complaint/get-chief-complaints", "[{\"complain\":\"fever\"}]");
        // The single test in this answer is the row the investigation screen shows and the test
        // picks.
        p.answer("search-portlet.diagnostic/get-all-diagnostic-test-per-org-for-hadmin_1", "[{\"testName\":\"CBC\"}]");
        // Sending succeeds by default; aPortalExceptionIsShownAndTheDraftStays replaces this
        // answer with a failure.
        p.answer(SEND, "{\"prescriptionId\":901}");
    }

    @After
    public void tearDown() {
        p.stop();
    }

    /**
     * The cover sheet as the appointment lists open it (the All tab stores no "organizationId" pref), once the form has
     * loaded vitals, complaints and the draft.
     */
    private static ActivityController<PatientCoverSheetActivity> open(String apptId) throws Exception {
        // The appointmentId, PatientId, doctrId and orgId extras come back in the sent ids, for
        // example "7101/40501/30501/17878".
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PatientCoverSheetActivity.class)
                .putExtra("doctorname", "Asha").putExtra("patientname", "Ravi").putExtra("gender", "male").putExtra("age", "34")
                .putExtra("appointmentId", apptId).putExtra("PatientId", "40501").putExtra("packageType", "physical")
                .putExtra("doctrId", "30501").putExtra("orgId", "17878").putExtra("purchaseId", "80001");
        final ActivityController<PatientCoverSheetActivity> c = Robolectric.buildActivity(PatientCoverSheetActivity.class, i).setup();
        // Loading is finished once the loading view exists and is GONE.
        Await.until(() -> c.get().findViewById(R.id.rotateloading) != null
                && c.get().findViewById(R.id.rotateloading).getVisibility() == View.GONE);
        // Queues a task on the disk executor after the form's own loads and waits up to 20 seconds
        // for it to run. Idling the main looper afterwards lets any results posted back to the UI
        // reach the form.
        CountDownLatch drained = new CountDownLatch(1);
        AppExecutors.getInstance().diskIO().execute(drained::countDown);
        assertTrue(drained.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static TextView text(Activity a, int id) {
        return (TextView) a.findViewById(id);
    }

    /** Clicks a button of the form, runs the screen it starts, and hands that screen's result back. */
    private static void addOn(Activity cover, int button, Class<? extends Activity> screen, Callable<Activity> fill) throws Exception {
        // The click must start an activity for result. Checking the class name makes the test fail
        // early if the button opens a different screen.
        cover.findViewById(button).performClick();
        IntentForResult started = shadowOf(cover).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // Builds the child screen from the same intent and takes it to the resumed state, as the
        // platform would.
        current = Robolectric.buildActivity(screen, started.intent).setup().get();
        Activity done = fill.call();
        // Passes the child's result code and data to the cover sheet as though the child had
        // returned. Idling then runs the cover sheet's result handling.
        shadowOf(cover).receiveResult(started.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sign(Activity cover) throws Exception {
        addOn(cover, R.id.llSign, DrawSignatureActivity.class, () -> {
            ViewGroup root = (ViewGroup) ((ViewGroup) current.findViewById(android.R.id.content)).getChildAt(0);
            // A down at (30,30) followed 10 ms later by an up at (90,60) draws a stroke, so the
            // signature is not blank. The second child of the root's second child is the button
            // that finishes the screen.
            root.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 30, 30, 0));
            root.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 90, 60, 0));
            ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
            return current;
        });
    }

    @Test
    public void prescriptionIsKeptAsDraftAndSentForTheAppointmentAndPatient() throws Exception {
        // A follow-up date picked for another patient and not sent must not go out with this one.
        ActivityController<PatientCoverSheetActivity> c = open("7100");
        // A DatePickerDialog opens for appointment 7100 and its positive button accepts the date,
        // but that prescription is never sent.
        c.get().findViewById(R.id.followUp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        c.pause().stop().destroy();
        c = open("7101");
        Activity cover = c.get();
        // The complaint is prefilled from the stub's complaints answer.
        assertEquals("fever,", text(cover, R.id.multiComplaint).getText().toString());
        text(cover, R.id.multiComplaint).setText("fever, cough,");
        text(cover, R.id.et_diagnosis).setText("Viral fever");
        // The Final radio button makes diagnosisType "Final" in the sent payload.
        cover.findViewById(R.id.rb_final).performClick();
        addOn(cover, R.id.btnAddMed, AdviceMedicineActivity.class, () -> {
            text(current, R.id.medNameAutoComplete).setText("Paracetamol 500mg");
            text(current, R.id.medDays).setText("5");
            text(current, R.id.edDosee).setText("1");
            // The first frequency choice is what gives the "1-0-1" frequency asserted later.
            current.findViewById(R.id.tvFrequency1).performClick();
            current.findViewById(R.id.btnDone).performClick();
            return current;
        });
        addOn(cover, R.id.btnAddTest, AdviceInvestigationActivity.class, () -> {
            final RecyclerView tests = (RecyclerView) current.findViewById(R.id.rvTestList);
            // Waits until the list built from the stub's test answer has drawn its rows.
            Await.until(() -> tests.getChildCount() > 0);
            tests.getChildAt(0).findViewById(R.id.testName).performClick();
            current.findViewById(R.id.btnAddTest).performClick();
            return current;
        });
        // The screen is destroyed without sending, so reopening it below checks that the draft
        // brings back complaints, diagnosis and the medicine.
        c.pause().stop().destroy();

        cover = open("7101").get();
        assertEquals("fever, cough,", text(cover, R.id.multiComplaint).getText().toString());
        assertEquals("Viral fever", text(cover, R.id.et_diagnosis).getText().toString());
        assertEquals(1, ((ListView) cover.findViewById(R.id.lvPrescribedMed)).getAdapter().getCount());
        sign(cover);
        cover.findViewById(R.id.btnPrescSend).performClick();
        // Waits until exactly one send request has reached the stub.
        Await.until(() -> p.sent(SEND).size() == 1);

        JSONObject sent = p.sent(SEND).get(0);
        assertEquals("7101/40501/30501/17878", sent.getString("appointmentId") + "/" + sent.getString("patientId")
                + "/" + sent.getString("doctorId") + "/" + sent.getString("organizationId"));
        // The complaint text "fever, cough," is sent as a one-element array ["fever, cough"]. The
        // vitals answer's "70kg" becomes 70.0, and systolic and diastolic are joined as 120/80.
        assertEquals("[\"fever, cough\"] Viral fever 70.0 120/80", sent.getString("complaints") + " " + sent.getString("diagnosis")
                + " " + sent.getString("patientWeight") + " " + sent.getString("patientBp"));
        // followUp is 0 because the date picked for appointment 7100 was not carried over to 7101.
        assertEquals("Final 0", sent.getString("diagnosisType") + " " + sent.getString("followUp"));
        JSONObject med = new JSONArray(sent.getString("medicines")).getJSONObject(0);
        assertEquals("Paracetamol 500mg 1-0-1", med.getString("prescribedMedicineName") + " " + med.getString("prescribedMedicineFrequency"));
        assertEquals("CBC", new JSONArray(sent.getString("tests")).getJSONObject(0).getString("prescribedTestName"));
        // The drawn signature is sent as a non-empty base64 image.
        assertFalse(sent.getString("base64Image").isEmpty());
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .startsWith("Prescription sent successfully"));
    }

    @Test
    public void sendIsRefusedWithoutComplaintsAdmissionDateOrSignature() throws Exception {
        Activity cover = open("7102").get();
        // The first failing check is the empty complaints field, and its message appears in the
        // snackbar.
        text(cover, R.id.multiComplaint).setText("");
        cover.findViewById(R.id.btnPrescSend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter Complaints", text(cover, R.id.snackbar_text).getText().toString());

        text(cover, R.id.multiComplaint).setText("fever,");
        // Turning on admission advice without a date makes the send move focus to the admission
        // date field instead.
        cover.findViewById(R.id.admissionAdvised).performClick();
        cover.findViewById(R.id.btnPrescSend).performClick();
        assertTrue(cover.findViewById(R.id.edAdmissionDate).hasFocus());

        // Once admission advice is turned off again, the only thing missing is the signature, so
        // the send opens DrawSignatureActivity and no request reaches the stub.
        cover.findViewById(R.id.admissionAdvised).performClick();
        cover.findViewById(R.id.btnPrescSend).performClick();
        assertEquals(DrawSignatureActivity.class.getName(), shadowOf(cover).getNextStartedActivity().getComponent().getClassName());
        assertTrue(p.sent(SEND).isEmpty());
    }

    @Test
    public void aPortalExceptionIsShownAndTheDraftStays() throws Exception {
        // Makes the stub answer the send call with this portal exception. The screen shows a
        // generic toast, and reopening it shows the draft diagnosis is still there.
        p.fail(SEND, "com.liferay.portal.kernel.exception.SystemException");
        ActivityController<PatientCoverSheetActivity> c = open("7103");
        text(c.get(), R.id.et_diagnosis).setText("Migraine");
        sign(c.get());
        c.get().findViewById(R.id.btnPrescSend).performClick();
        Await.until(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        c.pause().stop().destroy();

        assertEquals("Migraine", text(open("7103").get(), R.id.et_diagnosis).getText().toString());
    }

    @Test
    public void withoutThePortalTheFormStillLoadsAndKeepsTheDraft() throws Exception {
        // With the stub stopped every request fails, yet open() still finds the loading view gone
        // and the draft is saved.
        p.stop();
        ActivityController<PatientCoverSheetActivity> c = open("7104");
        text(c.get(), R.id.et_diagnosis).setText("Asthma");
        c.pause().stop().destroy();

        assertEquals("Asthma", text(open("7104").get(), R.id.et_diagnosis).getText().toString());
    }

    @Test
    public void aFrequencyPickedFromTheListIsTheOneWritten() throws Exception {
        // "[]" starts the medicine screen with no medicines. Selecting position 1 of the dosage
        // spinner writes "1-1-1" into the frequency field.
        Activity meds = Robolectric.buildActivity(AdviceMedicineActivity.class, new Intent().putExtra("jsonArrMed", "[]")).setup().get();
        ((Spinner) meds.findViewById(R.id.spinnerDosage)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1-1-1", text(meds, R.id.tvFrequency).getText().toString());
    }

    /** Adds the portal's one procedure, suture (P8), whose template has no drugs or consumables, to the form. */
    private void addSuture(Activity cover) throws Exception {
        // Position 1 of the procedure spinner is the first procedure in the answer, here the only
        // one, suture.
        p.answer(PROCEDURES, "{\"status\":\"200\",\"data\":[{\"procedureName\":\"suture\",\"kxcode\":\"P8\"}]}");
        addOn(cover, R.id.llOpProcedure, OpProcedureActivity.class, () -> {
            Await.until(() -> current.findViewById(R.id.rotateloading_main).getVisibility() == View.GONE);
            ((Spinner) current.findViewById(R.id.spnProcedureName)).setSelection(1);
            current.findViewById(R.id.btnDone).performClick();
            return current;
        });
    }

    @Test
    public void aProcedureWhoseTemplateHasNoConsumablesStaysOnTheForm() throws Exception {
        Activity cover = open("7105").get();
        addSuture(cover);
        // One row in the procedure list shows the procedure was kept even though its template has
        // no drugs or consumables.
        assertEquals(1, ((ListView) cover.findViewById(R.id.lvOPProcedure)).getAdapter().getCount());
    }

    @Test
    public void aProcedureFromTheDraftIsSavedInTheOrderSet() throws Exception {
        // The order-set save is answered with status 200 so the request completes.
        p.answer(SAVE_SET, "{\"status\":\"200\"}");
        ActivityController<PatientCoverSheetActivity> c = open("7106");
        addSuture(c.get());
        c.pause().stop().destroy();

        // The reopened form gets the procedure from the draft, and the dialog's done button sends
        // the order set.
        open("7106").get().findViewById(R.id.btnAddOrderSet).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        Await.until(() -> p.sent(SAVE_SET).size() == 1);
        JSONObject procedure = p.sent(SAVE_SET).get(0).getJSONArray("procedures").getJSONObject(0);
        // The procedure is sent with its code P8 and with the logged-in doctor, 30501, as its
        // assignee.
        assertEquals("P8 30501", procedure.getString("kxcode") + " " + procedure.getJSONArray("assignee").getJSONObject(0).getString("id"));
    }

    @Test
    public void editingAProcedureKeepsItsSavedValues() throws Exception {
        // This test sets the organizationId preference that the All tab does not store.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("organizationId", "17878").commit();
        p.answer(PROCEDURES, "{\"status\":\"200\",\"data\":[{\"procedureName\":\"dressing\",\"kxcode\":\"P7\",\"description\":\"Clean and dress\"}]}");
        // The saved description "Left knee" differs from the template's "Clean and dress", so the
        // assertion shows which of the two the edit screen keeps.
        String entry = "{\"procedure\":\"Dressing\",\"kxcode\":\"P7\",\"descriptions\":\"Left knee\",\"drugItems\":[],\"consumableItems\":[],"
                + "\"isChecked\":\"Self\",\"userId\":\"30501\"}";
        // The activity is only created here, so the procedure list can load before the first
        // layout.
        final ActivityController<OpProcedureActivity> c = Robolectric.buildActivity(OpProcedureActivity.class, new Intent()
                .putExtra("editObj", entry).putExtra("editPos", 0).putExtra("jsonArrToBeEdited", "[" + entry + "]")).create();
        // The list comes before the first layout, whose initial selection is the stored procedure.
        Await.until(() -> c.get().findViewById(R.id.rotateloading_main).getVisibility() == View.GONE);
        // Brings the screen to visible and lays it out, which is when the stored procedure becomes
        // the initial selection.
        c.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Left knee", text(c.get(), R.id.edDescription).getText().toString());
    }

    @Test
    public void aProcedurePickedAfterAnotherCarriesOnlyItsOwnDrugs() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("organizationId", "17878").commit();
        // Dressing has one drug and suture has none, so any drug left in the result would have to
        // come from the first pick.
        p.answer(PROCEDURES, "{\"status\":\"200\",\"data\":[{\"procedureName\":\"dressing\",\"kxcode\":\"P7\","
                + "\"drugItems\":[{\"drugId\":\"1\",\"drugName\":\"Povidone\"}]},{\"procedureName\":\"suture\",\"kxcode\":\"P8\"}]}");
        final Activity op = Robolectric.buildActivity(OpProcedureActivity.class, new Intent().putExtra("opProcedureArr", "[]")).setup().get();
        Await.until(() -> op.findViewById(R.id.rotateloading_main).getVisibility() == View.GONE);
        ((Spinner) op.findViewById(R.id.spnProcedureName)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((Spinner) op.findViewById(R.id.spnProcedureName)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        op.findViewById(R.id.btnDone).performClick();
        // The result's procedure_obj holds an empty drugItems array, so dressing's drug did not
        // carry over to suture.
        assertEquals("[]", new JSONObject(shadowOf(op).getResultIntent().getStringExtra("procedure_obj")).getString("drugItems"));
    }

    private static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        // Writes a 40x60 RGB JPEG. ImageIO.write returns false when no JPEG writer is available,
        // and then the method returns null.
        return ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "jpg", file) ? file : null;
    }

    @Test
    public void photosOfAPaperPrescriptionBecomeOnePdf() throws Exception {
        File page1 = jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page1.jpg"));
        final Activity photos = Robolectric.buildActivity(PrescriptionActivity.class, new Intent().putExtra("path", page1.getPath())).setup().get();
        // The camera and storage permissions are granted before the click, so no permission prompt
        // gets in the way.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photos.findViewById(R.id.llout).performClick();
        // Item 0 of the chooser starts a capture activity for result, which the next line reads.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
        // Writes a JPEG at the EXTRA_OUTPUT location, standing in for the photo the camera would
        // save.
        jpeg(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Two pages in the gallery: the one passed in the intent and the one just captured.
        Await.until(() -> ((Gallery) photos.findViewById(R.id.gallery)).getAdapter().getCount() == 2);

        photos.findViewById(R.id.lloutSend).performClick();
        assertEquals(12, shadowOf(photos).getResultCode());
        byte[] pdf = Files.readAllBytes(new File(shadowOf(photos).getResultIntent().getStringExtra("presc")).toPath());
        // A PDF file begins with the bytes "%PDF", so this confirms the pages were written as a
        // PDF.
        assertEquals("%PDF", new String(pdf, 0, 4, "US-ASCII"));
    }

    @Test
    public void previousPrescriptionsComeByTheDayPicked() throws Exception {
        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.MARCH, 5);
        FragmentActivity picker = Robolectric.buildActivity(AppointmentPendingCalendarDialogPrescription.class).setup().get();
        // Finds the CaldroidFragment in the picker and calls its listener directly, as a tap on
        // that day would.
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof CaldroidFragment) {
                ((CaldroidFragment) f).getCaldroidListener().onSelectDate(day.getTime(), null);
            }
        }
        // The started intent carries the picked day as "utcTime", which is -1 if the extra is
        // missing.
        Intent shown = shadowOf(picker).getNextStartedActivity();
        String utc = String.valueOf(shown.getLongExtra("utcTime", -1));
        // The stub returns this row only when the request's createDate equals the picked day's
        // value; a createDate of "0" gets an empty list.
        p.answer(BY_DATE, "[{\"patientName\":\"Ravi\",\"createDate\":\"" + utc + "\",\"followUp\":\"0\",\"suggestion\":\"rest\","
                + "\"patientWeight\":\"70\",\"patientHeight\":\"0.0\",\"patientTemperature\":\"0.0\",\"patientBp\":\"\",\"patientSpo2\":\"0.0\","
                + "\"complaints\":[\"fever\"],\"diagnoses\":[\"Viral fever\"],\"prescribedMedicines\":[],\"prescribedTests\":[]}]", "createDate", utc);
        p.answer(BY_DATE, "[]", "createDate", "0");

        final RecyclerView rows = (RecyclerView) Robolectric.buildActivity(GetPrescription.class, shown).setup().get().findViewById(R.id.prescc);
        Await.until(() -> rows.getChildCount() == 1);
        // The first request carries doctor id 30501 and page index 0.
        assertEquals("30501/0", p.sent(BY_DATE).get(0).getString("doctorId") + "/" + p.sent(BY_DATE).get(0).getString("index"));
        assertEquals("fever", ((TextView) rows.getChildAt(0).findViewById(R.id.complaintt)).getText().toString());
        // The weight "70" from the answer is shown with a " Kgs" suffix.
        assertEquals("70 Kgs", ((TextView) rows.getChildAt(0).findViewById(R.id.weight)).getText().toString());

        // Opened without the picker's intent, the screen ends up showing its no-prescription view.
        final Activity none = Robolectric.buildActivity(GetPrescription.class).setup().get();
        Await.until(() -> none.findViewById(R.id.noprescription).getVisibility() == View.VISIBLE);
    }
}
