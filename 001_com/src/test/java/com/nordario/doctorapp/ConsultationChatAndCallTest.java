/*
 * Checks the consultation chat in ChatActivityV2 and the call request that starts
 * FloatingVideoCallAgora, all against a PortalServer stub. setUp stores the stub's address and the
 * doctor's id and login. It seeds the appointment details, with the patient, purchase and
 * appointment ids, and a one-message chat history. Each chat test waits for that history before
 * acting, so every later count starts from one. The call tests go from accepting the request
 * dialog, to the started service intent, to the service that notifies the patient. The last test
 * covers the service restarted with a null intent.
 */
package com.nordario.doctorapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.nordario.Await;
import com.nordario.common.sip.FloatingVideoCallAgora;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubs.portal.PortalServer;

/** A message in a consultation's chat, and a patient's call request answered with a video call. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationChatAndCallTest {

    /**
     * The chat send path, first answered with success and later made to fail.
     */
    private static final String SEND = "fcmnotification-portlet.chat/chat_1";
    private PortalServer p;

    @Before
    public void setUp() throws Exception {
        // A fresh stub per test. paymentIdName is also stored for the screens to read.
        p = PortalServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", p.base()).putString("DEFAULTSERVER", p.base()).putString("URLToken", p.base() + "/")
                .putString("userId", "30501").putString("username", "asha@doctors.example").putString("password", "asha-pass-1")
                .putString("paymentIdName", "consult-").commit();
        // Appointment details give the patient id 40501, purchase id 80001 and the stage. The chat
        // and start tests read these ids back from the requests.
        p.answer("workflow-portlet.visitorder/get-appointment-info_2", "{\"patientId\":\"40501\",\"purchaseId\":\"80001\",\"doctorId\":\"30501\","
                + "\"stage\":\"Session Active now\",\"packageType\":\"online\",\"patientName\":\"Ravi Kumar\",\"appointmentId\":\"70001\"}");
        // History has one text message from the patient, so a loaded chat shows exactly one item.
        p.answer("fcmnotification-portlet.chat/get-data-consult-id-basis",
                "[{\"body\":\"Hello doctor\",\"contentType\":\"text\",\"sentTime\":1790000000000,\"srcAddress\":\"40501\"}]");
    }

    @After
    public void tearDown() {
        p.stop();
    }

    @Test
    public void messageTypedInTheConsultationReachesThePortalAndARefusedOneIsTakenBack() throws Exception {
        // The consultId extra is a String and is later sent as a number.
        ChatActivityV2 chat = Robolectric.buildActivity(ChatActivityV2.class, new Intent().putExtra("consultId", "70001")).setup().get();
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.chat_listView);
        // Wait for the history before sending, so the item count below starts from one.
        Await.until(() -> messages.getAdapter().getItemCount() == 1);

        // Seeded only now, so only the first send is answered with success.
        p.answer(SEND, "{\"status\":\"sent\"}");
        ((EditText) chat.findViewById(R.id.editText_compose)).setText("Take the tablets after food");
        chat.findViewById(R.id.chat_btn_send).performClick();
        Await.until(() -> !p.sent(SEND).isEmpty());
        JSONObject sent = p.sent(SEND).get(0);
        // Source is the stored doctor id, destination is the patient from the appointment details,
        // and the consultation is the intent's id. All three go out as numbers.
        assertEquals(30501L, sent.getLong("srcAddress"));
        assertEquals(40501L, sent.getLong("destAddress"));
        assertEquals(70001L, sent.getLong("consultId"));
        assertEquals("Take the tablets after food", sent.getString("message"));
        // The history item plus the sent message.
        assertEquals(2, messages.getAdapter().getItemCount());

        // The same path now answers with a failure.
        p.fail(SEND, "com.kx.fcm.ChatException");
        ((EditText) chat.findViewById(R.id.editText_compose)).setText("Second note");
        chat.findViewById(R.id.chat_btn_send).performClick();
        Await.until(() -> "send to fail message".equals(ShadowToast.getTextOfLatestToast()));
        // The refused message does not stay in the list; the count is back to the two from before.
        assertEquals(2, messages.getAdapter().getItemCount());
    }

    @Test
    public void theConsultationStartsAfterBackClosedThePatientMenu() throws Exception {
        // Replaces the setUp details with a Connected stage and a completed payment.
        p.answer("workflow-portlet.visitorder/get-appointment-info_2", "{\"patientId\":\"40501\",\"purchaseId\":\"80001\",\"doctorId\":\"30501\","
                + "\"stage\":\"Connected\",\"paymentStatus\":\"completed\",\"packageType\":\"online\",\"patientName\":\"Ravi Kumar\",\"appointmentId\":\"70001\"}");
        p.answer("workflow-portlet.visitorder/start-consultation", "{}");
        ChatActivityV2 chat = Robolectric.buildActivity(ChatActivityV2.class, new Intent().putExtra("consultId", "70001")).setup().get();
        RecyclerView messages = (RecyclerView) chat.findViewById(R.id.chat_listView);
        Await.until(() -> messages.getAdapter().getItemCount() == 1);

        // The back press comes first; the start button must still work after it.
        chat.onBackPressed();
        chat.findViewById(R.id.btnStart).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Await.until(() -> !p.sent("workflow-portlet.visitorder/start-consultation").isEmpty());
        // The order id sent is the purchaseId 80001 from the appointment details.
        assertEquals(80001L, p.sent("workflow-portlet.visitorder/start-consultation").get(0).getLong("itemOrderId"));
    }

    @Test
    public void acceptedCallRequestStartsTheVideoCallWhichTellsThePatient() throws Exception {
        // The request screen gets the consultation and the callee as String extras and shows its
        // dialog at once.
        CallRequestDialogActivity request = Robolectric.buildActivity(CallRequestDialogActivity.class,
                new Intent().putExtra("consultId", "70001").putExtra("callee", "40501")).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button before the started
        // service is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The service is started through the application context, so its intent is read from the
        // application's shadow.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(FloatingVideoCallAgora.class.getName(), call.getComponent().getClassName());
        // Accepting also closes the request screen.
        assertTrue(request.isFinishing());

        p.answer("fcmnotification-portlet.fcmnotification/send-notification-for-confrence", "{}");
        // Robolectric reports the call state inside listen(), before the call window exists; a device posts it
        // afterwards. A state the service ignores keeps that early report out of the way.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(-1);
        // The service is built from the intent the dialog started, then created and given one
        // start command.
        ServiceController<FloatingVideoCallAgora> video = Robolectric.buildService(FloatingVideoCallAgora.class, call).create().startCommand(0, 1);
        String notice = "fcmnotification-portlet.fcmnotification/send-notification-for-confrence";
        // The patient notice is sent asynchronously, so the test waits for it to be recorded.
        Await.until(() -> !p.sent(notice).isEmpty());
        JSONObject sent = p.sent(notice).get(0);
        assertEquals(30501L, sent.getLong("srcAddress"));
        assertEquals(40501L, sent.getLong("destAddress"));
        assertEquals("videocallstart", sent.getString("action"));
        // The message field is itself a JSON string that holds the consultId.
        assertEquals("70001", new JSONObject(sent.getString("message")).getString("consultId"));
        // Destroys the service so it does not outlive the test.
        video.destroy();
    }

    @Test
    public void aVideoCallServiceRestartedWithoutItsIntentStopsItself() throws Exception {
        // Only create runs; onStartCommand is then called directly with a null intent, which is
        // what the system passes when it restarts a sticky service.
        ServiceController<FloatingVideoCallAgora> video = Robolectric.buildService(FloatingVideoCallAgora.class).create();
        video.get().onStartCommand(null, 0, 1);
        // With no intent to read a call from, the service must stop itself.
        assertTrue(shadowOf(video.get()).isStoppedBySelf());
        video.destroy();
    }
}
