/*
 * Covers two routes to the doctor's notifications: the NotificationActivity list loaded from the
 * portal stub, and push messages handled by MyFirebaseMessagingService. List tests answer the
 * payload path and then wait until the adapter is set and the mark-read request has been sent.
 * push() starts the service with an intent of string extras and waits until the service stops
 * itself. Only then are the posted notifications read from the shadow NotificationManager. The
 * target of a notification is read from the intent saved in its PendingIntent.
 */
package com.nordario.pushnotification;

import static com.nordario.Await.clockUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nordario.common.androidapp.MyFirebaseMessagingService;
import com.nordario.doctorapp.ChatActivityV2;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.appointments.AppointmentTaskActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.portal.PortalServer;

/** The notifications list and the push messages that post notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Path the list loads notifications from, sent with the user's userId.
     */
    private static final String PAYLOAD = "fcmnotification-portlet.fcmnotification/get-payload_1";
    /**
     * Path used to mark a notification read; its requests are counted through portal.sent.
     */
    private static final String READ = "fcmnotification-portlet.fcmnotification/update-read-unread-notification";
    private PortalServer portal;

    @Before
    public void setUp() throws Exception {
        portal = PortalServer.start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("LIFERAYSERVER", portal.base()).putString("DEFAULTSERVER", portal.base())
                .putString("userId", "30501").putString("username", "d9000000001_asha@doctors.example")
                .putString("password", "asha-pass-1").commit();
        // Answered for every test so the mark-read calls made by the list screen always get a
        // reply.
        portal.answer(READ, "{}");
    }

    @After
    public void tearDown() {
        portal.stop();
    }

    /**
     * Builds one portal record. Its payload is a JSON object serialised and quoted with
     * JSONObject.quote, so it arrives as a string field. The message is the title followed by "
     * text", and the date is a fixed millisecond value whose formatted text the first test expects
     * to contain 2020.
     */
    private static String row(String id, boolean read, String action, String title) {
        String payload = "{\"androidAction\":\"" + action + "\",\"title\":\"" + title + "\",\"message\":\"" + title + " text\"}";
        return "{\"fcmNotificationId\":\"" + id + "\",\"readUnreadStatus\":" + read + ",\"date\":\"1583144100000\","
                + "\"payload\":" + org.json.JSONObject.quote(payload) + "}";
    }

    private static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Robolectric's shadow keeps every notification posted so far in this test.
        return shadowOf(manager).getAllNotifications();
    }

    /**
     * Arguments are read as key/value pairs, so an odd last key has no value and is skipped by i +
     * 1 < pairs.length. With three arguments only the first pair is added.
     */
    private static void push(String... pairs) throws InterruptedException {
        Intent message = new Intent().putExtra("from", "fcm");
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            message.putExtra(pairs[i], pairs[i + 1]);
        }
        MyFirebaseMessagingService service =
                Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1).get();
        // Waits until the service has stopped itself, so everything the message causes has
        // happened before the caller asserts, including posting nothing.
        clockUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    private static Intent opens(Notification n) {
        // The intent the notification would start, taken from its content PendingIntent.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void theListShowsThePortalsNotificationsMarksUnreadOnesReadAndATapOpensItsScreen() throws Exception {
        // 801 is unread with action pendingOnline; 802 is already read with action recommendation.
        portal.answer(PAYLOAD, "[" + row("801", false, "pendingOnline", "New request") + ","
                + row("802", true, "recommendation", "Liked") + "]");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class,
                new Intent().putExtra("origin", "actionbar")).setup().get();
        ListView list = screen.findViewById(R.id.lv_notif);
        // Loading and marking read are both asynchronous, so the test waits for both before
        // asserting.
        clockUntil(() -> list.getAdapter() != null && portal.sent(READ).size() == 1);

        assertEquals("30501", portal.sent(PAYLOAD).get(0).getString("userId"));
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("New request", ((TextView) first.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("New request text", ((TextView) first.findViewById(R.id.tvMessage)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.tvNotifTime)).getText().toString().contains("2020"));
        assertEquals(View.GONE, screen.findViewById(R.id.no_Notifucation).getVisibility());
        assertEquals(1, portal.sent(READ).size());
        // Only the unread record 801 is sent to be marked read; 802 is skipped.
        assertEquals("801", portal.sent(READ).get(0).getString("fcmNotificationId"));

        list.performItemClick(first, 0, 0);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(AppointmentTaskActivity.class.getName(), opened.getComponent().getClassName());
        // The test expects pendingOnline to open AppointmentTaskActivity on position "1" with
        // filter "RPD".
        assertEquals("1", opened.getStringExtra("position"));
        assertEquals("RPD", opened.getStringExtra("filter"));
    }

    @Test
    public void anEmptyListShowsTheNoNotificationImage() throws Exception {
        portal.answer(PAYLOAD, "[]");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_notif);
        clockUntil(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.no_Notifucation).getVisibility());
    }

    @Test
    public void aPushForThisDoctorPostsANotificationThatOpensItsScreen() throws Exception {
        // extras is a JSON string nested in the body, and its doctorId 30501 matches the logged-in
        // userId, so the push is kept.
        push("action", "appointment", "body", "{\"androidAction\":\"completedPhysical\",\"title\":\"Visit closed\","
                + "\"message\":\"Ravi's visit is complete\",\"extras\":\"{\\\"doctorId\\\":\\\"30501\\\"}\"}");
        clockUntil(() -> posted().size() == 1);

        Notification n = posted().get(0);
        assertEquals("Visit closed", shadowOf(n).getContentTitle().toString());
        assertEquals("Ravi's visit is complete", shadowOf(n).getContentText().toString());
        assertEquals(AppointmentTaskActivity.class.getName(), opens(n).getComponent().getClassName());
        // The test expects completedPhysical to open position "2" with filter "OPD" instead.
        assertEquals("2", opens(n).getStringExtra("position"));
        assertEquals("OPD", opens(n).getStringExtra("filter"));
        // The PendingIntent must be created immutable.
        assertTrue(shadowOf(n.contentIntent).isImmutable());
    }

    @Test
    public void pushesForAnotherUserAreDroppedAndAChatMessagePostsAChatNotification() throws Exception {
        // doctorId 30999 and, for the chat, destAddress 30999 are not user 30501, so both pushes
        // are dropped. push() waited for the service to stop, so the zero count holds.
        push("action", "appointment", "body", "{\"androidAction\":\"pendingText\",\"title\":\"Not mine\","
                + "\"message\":\"x\",\"extras\":\"{\\\"doctorId\\\":\\\"30999\\\"}\"}");
        push("action", "chat", "destAddress", "30999", "consultId", "C-1", "friendName", "ravi", "body", "hi");
        assertEquals(0, posted().size());

        push("action", "chat", "destAddress", "30501", "consultId", "C-7", "friendName", "ravi kumar", "body", "hello");
        clockUntil(() -> posted().size() == 1);
        Notification chat = posted().get(0);
        // Each word of friendName is capitalised, so "ravi kumar" shows as "Ravi Kumar".
        assertEquals("New Message from Ravi Kumar", shadowOf(chat).getContentText().toString());
        assertEquals(ChatActivityV2.class.getName(), opens(chat).getComponent().getClassName());
        assertEquals("C-7", opens(chat).getStringExtra("consultId"));

        push("action", "videocallend");
        // A videocallend push shows only a toast, so the test waits on the toast text.
        clockUntil(() -> "Call disconnected by Patient".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Call disconnected by Patient", ShadowToast.getTextOfLatestToast());
    }
}
