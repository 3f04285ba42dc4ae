/*
 * Receives Firebase push messages and turns each into a UI action or a system notification, based
 * on the data key "action". A chat message addressed to the stored userId is either broadcast to
 * an open chat screen for the same consultation or shown as a chat notification. A video call end
 * stops the floating call service and shows a toast, and an emergency call request posts a
 * notification that opens the call dialog. Any other action is parsed by sendNotification into a
 * title, a message and a target screen. Every notification path creates its channel on Android O
 * and later, then hands the intent to the MyNotificationManager singleton.
 */
package com.nordario.common.androidapp;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.widget.Toast;

import com.nordario.doctorapp.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nordario.common.sip.FloatingVideoCallAgora;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.CallRequestDialogActivity;
import com.nordario.doctorapp.ChatActivityV2;
import com.nordario.doctorapp.ViewLikes;
import com.nordario.doctorapp.appointments.AppointmentTaskActivity;
import com.nordario.doctorapp.doctorAppointmentModule.ui.ActionOnPendingAppointments;
import com.nordario.pushnotification.NotificationActivity;
import com.kx.commanlibraby.AppUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Target screen for the next notification; each notification path overwrites it before
     * display.
     */
    Intent intent;
    Bitmap theBitmap;

    int notifId = (int) System.currentTimeMillis();

    /**
     * These are filled only from keys present in a parsed body, so a body missing a key keeps the
     * value from an earlier message handled by this service instance.
     */
    String title="";
    String message="";
    String androidAction="";
    String imageUrl = "";
    String userId;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Falls back to "0" when no user is stored; the chat and doctorId checks compare against
        // this value.
        userId = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("userId","0");

        Log.e("data",remoteMessage.getData().toString());
        remoteMessage.getNotification();

        if (remoteMessage.getData() != null) {
            Map<String, String> data = remoteMessage.getData();
            String action = data.get("action");
            // Action matching ignores case; a missing action falls through to the last branch.
            if (action != null && action.equalsIgnoreCase("chat")) {
                String destId = data.get("destAddress");
                // Chat pushes addressed to another user are dropped, with no broadcast and no
                // notification.
                if (destId.equalsIgnoreCase(userId)) {
                    // Live delivery needs both the chat screen to be open and its consultId to
                    // equal the push's; otherwise a notification is shown instead.
                    if (ChatActivityV2.ChatActivityV2IsOpen() && data.get("consultId").equalsIgnoreCase(ChatActivityV2.consultId)) {
                        try {
                            JSONObject messageBody = new JSONObject();
                            messageBody.put("body", data.get("body"));
                            messageBody.put("action", data.get("action"));
                            messageBody.put("consultId", data.get("consultId"));
                            messageBody.put("contentType", data.get("contentType"));
                            messageBody.put("destAddress", data.get("destAddress"));
                            messageBody.put("sentTime", data.get("sentTime"));
                            messageBody.put("srcAddress", data.get("srcAddress"));
                            Log.d("messageBody", messageBody.toString());
                            Intent intent = new Intent();
                            // The action string is prefixed with the app name, so the chat
                            // screen's receiver has to build the same string to get this message.
                            intent.setAction(getString(R.string.app_name) + "incomingChatMessage");
                            intent.putExtra("message", messageBody.toString());
                            sendBroadcast(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // new Message notification
                        createChatNotification(getResources().getString(R.string.app_name),
                                "New Message from " + AppUtils.upperCase(data.get("friendName")),
                                JiyoApplication.checkImageServerName(data.get("profileImageUrl")),
                                data.get("consultId"));
                    }
                }
            } else if (action != null && action.equalsIgnoreCase("videocallend")) {
                Intent floatIntent = new Intent(this, FloatingVideoCallAgora.class);
                stopService(floatIntent);

                // onMessageReceived runs off the main thread, so the toast is posted to the main
                // looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyFirebaseMessagingService.this, "Call disconnected by Patient", Toast.LENGTH_LONG).show();
                    }
                });
            } else if (action != null && action.equalsIgnoreCase("emergencycallrequest")) {
                try {
                    // The body is itself a JSON string; a parse error, or a missing consultId or
                    // senderId, ends here with no notification.
                    JSONObject bodyObj = new JSONObject(data.get("body"));
                    String consultId = bodyObj.getString("consultId");
                    String senderId = bodyObj.getString("senderId");
                    createEmergencyNotification(getResources().getString(R.string.app_name),
                            "Emergency Call request from Ambulance.",
                            consultId, senderId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                //for all other actions
                sendNotification(remoteMessage.getData().get("body"));
            }
            Log.e("data",remoteMessage.getData().toString());
        }
    }


    /**
     * Parses the body JSON into the shared fields. It drops the message when extras names a
     * doctorId other than userId, then chooses the target activity from androidAction and displays
     * the notification on the "Appointments" channel. A body that fails to parse is logged, and
     * the notification is still built from the current field values.
     */
    private void sendNotification(String messagebody) {

        try {

            JSONObject jsonObject = new JSONObject(messagebody);
            if(jsonObject.has("androidAction"))
                androidAction = jsonObject.optString("androidAction");
            if(jsonObject.has("title"))
                title = jsonObject.optString("title");
            if(jsonObject.has("message"))
                message = jsonObject.optString("message");
            if(jsonObject.has("imageUrl"))
                imageUrl = jsonObject.optString("imageUrl");

            if (jsonObject.has("extras")){
                // extras is read with optString and parsed again, which works whether it arrives
                // as a nested object or as JSON text.
                JSONObject extra = new JSONObject(jsonObject.optString("extras"));
                if (extra.has("doctorId")){
                    // A push for another doctor returns before any notification is shown; extras
                    // without a doctorId are shown regardless of user.
                    if (!extra.optString("doctorId").equalsIgnoreCase(userId))
                        return;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }



        // Pending actions send position "1" and completed ones send "2". The Physical, Online and
        // Text suffixes map to the filters OPD, RPD and Text. For example, "completedOnline"
        // yields position "2" and filter "RPD".
        if (androidAction.equalsIgnoreCase("pendingPhysical")) {
            intent = new Intent(this, AppointmentTaskActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("position", "1");
            intent.putExtra("filter", "OPD");
        } else if (androidAction.equalsIgnoreCase("pendingOnline")) {
            intent = new Intent(this, AppointmentTaskActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("position", "1");
            intent.putExtra("filter", "RPD");
        } else if (androidAction.equalsIgnoreCase("pendingText")) {
            intent = new Intent(this, AppointmentTaskActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("position", "1");
            intent.putExtra("filter", "Text");
        } else if (androidAction.equalsIgnoreCase("completedPhysical")) {
            intent = new Intent(this, AppointmentTaskActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("position", "2");
            intent.putExtra("filter", "OPD");
        } else if (androidAction.equalsIgnoreCase("completedOnline")) {
            intent = new Intent(this, AppointmentTaskActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("position", "2");
            intent.putExtra("filter", "RPD");
        } else if (androidAction.equalsIgnoreCase("completedText")) {
            intent = new Intent(this, AppointmentTaskActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("position", "2");
            intent.putExtra("filter", "Text");
        }
        else if (androidAction.equalsIgnoreCase("recommendation")) {
            intent = new Intent(this, ViewLikes.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        else if (androidAction.equalsIgnoreCase("requestByPatient")) {
            intent = new Intent(this, ActionOnPendingAppointments.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        else {
            intent = new Intent(this, NotificationActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        try {
            // On Android O and later a notification is shown only on an existing channel, so the
            // channel is created before display; creating the same ID again does not add a second
            // channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                handleNotificationOnOreoAndAbove("Appointments","Appointments");
            }
            MyNotificationManager.getInstance(getApplicationContext()).displayNotification(title, message,"Appointments", intent);
        } catch (NullPointerException e) {
            Log.e("notifException", e.getMessage());
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void handleNotificationOnOreoAndAbove(String channlelId, String channelName) {

        String  CHANNEL_ID= channlelId;
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel mChannel =
                new NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
        mChannel.setDescription(message);
        mChannel.enableLights(true);
        mChannel.setLightColor(Color.RED);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        mChannel.enableVibration(true);
        // Alternating off and on durations in milliseconds, starting with a 100 ms delay before
        // the first vibration.
        mChannel.setVibrationPattern(new long[]{100,200,300,400,500,400,300,200,400});
        mNotificationManager.createNotificationChannel(mChannel);

    }

    /**
     * Builds an intent that opens the chat screen for the consultation, tagged with origin
     * "androidNotification", and shows it on the "Chat Messages" channel. The title and message
     * parameters shadow the fields, so this path leaves the shared title and message untouched.
     */
    private void createChatNotification(String title, String message, String imageUrl, String consultId) {
        try {
            intent = new Intent(this, ChatActivityV2.class)
                    .putExtra("origin", "androidNotification")
                    .putExtra("consultId", consultId);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                handleNotificationOnOreoAndAbove("Chat Messages", "Chat Messages");
            }
            MyNotificationManager.getInstance(getApplicationContext()).displayNotification(title, message,"Chat Messages", intent);
        } catch (Exception e) {
            Log.e("notifChatException", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shows a call-request notification on the "Call Requests" channel. Tapping it opens
     * CallRequestDialogActivity with the consultation and with the sender as callee, and
     * FLAG_ACTIVITY_NEW_TASK is set because the activity starts outside any existing activity.
     */
    private void createEmergencyNotification(String title, String message, String consultId, String senderId) {
        try {
            intent = new Intent(this, CallRequestDialogActivity.class)
                    .putExtra("consultId", consultId)
                    .putExtra("callee", senderId)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                handleNotificationOnOreoAndAbove("Call Requests", "Call Requests");
            }
            MyNotificationManager.getInstance(getApplicationContext()).displayNotification(title, message,"Call Requests", intent);
        } catch (Exception e) {
            Log.e("notifEmergencyException", e.getMessage());
            e.printStackTrace();
        }
    }
}
