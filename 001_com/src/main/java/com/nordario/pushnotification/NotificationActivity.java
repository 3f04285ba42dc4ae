/*
 * Shows the signed-in user's notifications in a list and opens the screen tied to a tapped item.
 * onCreate sets up the toolbar and views, reads the user id from default shared preferences and
 * installs the item click handler, then calls getNotificationList. That method asks
 * FcmnotificationService for entries 0 to 20 and fills arrayList in a callback set on the session.
 * Each JSON entry becomes a PushNotificationModel, and unread entries are marked read on the
 * server through MarkReadNotificationAsync while still being drawn as unread this time.
 * CustomAdapter1 renders the same list the click handler reads, so row positions and list indexes
 * match.
 */
package com.nordario.pushnotification;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.ViewLikes;
import com.nordario.doctorapp.appointments.AppointmentTaskActivity;
import com.nordario.doctorapp.doctorAppointmentModule.ui.ActionOnPendingAppointments;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.fcmNotification.fcmnotification.FcmnotificationService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONArrayAsyncTaskCallback;
import com.nordario.doctorapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity {

    private android.support.v7.widget.Toolbar mToolbar;

    CustomAdapter1 adapter;
    RelativeLayout mainLayout;
    ListView lv;
    String origin;
    ImageView no_Notifucation;
    /**
     * Holds the id of the last unread entry parsed in onSuccess; each id is passed straight to its
     * own mark-read task, so only the most recent one remains here.
     */
    long notificationId;
    Intent intent;
    /**
     * Filled only by onSuccess and passed by reference to CustomAdapter1, so the click handler's
     * position points at the model shown in that row; a second call to getNotificationList appends
     * to this list rather than replacing it.
     */
    ArrayList<PushNotificationModel> arrayList = new ArrayList<>();
    /**
     * JSON keys of the server response; date, readUnreadStatus and fcmNotificationId are read from
     * each entry itself, while message, androidAction and title are read from its nested payload
     * object.
     */
    public static final String _message = "message";
    public static final String _androidAction = "androidAction";
    public static final String _date = "date";
    public static final String _title = "title";
    public static final String _readUnreadStatus = "readUnreadStatus";
    public static final String _fcmNotificationId = "fcmNotificationId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // toolbar
        mToolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Notifications");
        // The toolbar's up arrow goes through onBackPressed, so it acts like the system back
        // button.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationActivity.this.onBackPressed();
            }
        });

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        no_Notifucation = (ImageView) findViewById(R.id.no_Notifucation);
        lv = (ListView) findViewById(R.id.lv_notif);

        String userIdString = PreferenceManager.getDefaultSharedPreferences(this).getString("userId", "");
        // The stored userId must be a decimal number; with the empty default, parseLong throws
        // NumberFormatException and onCreate stops before the list is requested.
        long userId = Long.parseLong(userIdString);

        Log.e("userId", userIdString);
        origin = getIntent().getStringExtra("origin");


        // opens the screen that matches the notification's action
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Safe to index arrayList by position because the adapter displays this same list
                // in the same order.
                String action = arrayList.get(position).get_androidAction();
                Log.e("androidAction",""+action);

                // Matching is case-insensitive; a null, empty or unrecognised action leaves the
                // user on this screen.
                if (action != null && !action.isEmpty()){
                    // Pending actions open AppointmentTaskActivity with position "1" and completed
                    // ones with position "2", and the filter is OPD for physical, RPD for online
                    // and Text for text, all passed as strings.
                    if (action.equalsIgnoreCase("pendingPhysical")){
                        intent = new Intent(NotificationActivity.this, AppointmentTaskActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("position","1");
                        intent.putExtra("filter","OPD");
                        startActivity(intent);
                    }else if (action.equalsIgnoreCase("pendingOnline")){
                        intent = new Intent(NotificationActivity.this, AppointmentTaskActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("position","1");
                        intent.putExtra("filter","RPD");
                        startActivity(intent);
                    }else if (action.equalsIgnoreCase("pendingText")){
                        intent = new Intent(NotificationActivity.this, AppointmentTaskActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("position","1");
                        intent.putExtra("filter","Text");
                        startActivity(intent);
                    }else if (action.equalsIgnoreCase("completedPhysical")){
                        intent = new Intent(NotificationActivity.this, AppointmentTaskActivity.class);
                        // The completed cases add FLAG_ACTIVITY_CLEAR_TOP, so if
                        // AppointmentTaskActivity is already in the task, the activities above it
                        // are closed and that instance receives the intent.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("position","2");
                        intent.putExtra("filter","OPD");
                        startActivity(intent);
                    }else if (action.equalsIgnoreCase("completedOnline")){
                        intent = new Intent(NotificationActivity.this, AppointmentTaskActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("position","2");
                        intent.putExtra("filter","RPD");
                        startActivity(intent);
                    }else if (action.equalsIgnoreCase("completedText")){
                        intent = new Intent(NotificationActivity.this, AppointmentTaskActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("position","2");
                        intent.putExtra("filter","Text");
                        startActivity(intent);
                    }else if (action.equalsIgnoreCase("requestByPatient")){
                        // The patient-request and recommendation actions open their screens with
                        // no extras.
                        intent = new Intent(NotificationActivity.this, ActionOnPendingAppointments.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }else if (action.equalsIgnoreCase("recommendation")){
                        intent = new Intent(NotificationActivity.this, ViewLikes.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
            }
        });


        // Called last, so the list view and the click handler already exist before any results
        // arrive.
        getNotificationList(userId);
    }

    public void getNotificationList(long userId) {

        // The dialog cannot be cancelled by the user; it is closed on success, on failure, on a
        // JSON error inside an entry, or when the service call throws right away.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("loading");
        pd.setCancelable(false);
        pd.show();

        Session session = SettingsUtil.getSession();
        // The callback must be set on the session before the service call below, because the
        // result of getPayload_1 is delivered to it.
        session.setCallback(new JSONArrayAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONArray result) {
                Log.e("data", result.toString());

                // Each entry is parsed on its own; a JSONException skips the add for that entry
                // only, and the loop goes on to the next one.
                for (int i = 0; i < result.length(); i++) {
                    try {
                        PushNotificationModel pushNotificationModel = new PushNotificationModel();

                        JSONObject jsonObject = result.getJSONObject(i);
                        if (jsonObject.has(_date)) {
                            String dateString = jsonObject.optString(_date);
                            // The raw value is epoch milliseconds as text, for example "86400000",
                            // which becomes a formatted date string before it is stored.
                            String date = convertTime(dateString);
                            pushNotificationModel.set_timeStamp(date);
                        }

                        if (jsonObject.has(_readUnreadStatus)) {

                            // optBoolean reads the status; an entry without this key keeps the
                            // model's default of false and is therefore shown as unread.
                            boolean readUnreadStatus = jsonObject.optBoolean(_readUnreadStatus);

                            pushNotificationModel.set_readUnreadStatus(readUnreadStatus);

                            // unread notifications are marked as read once they are listed
                            if (!readUnreadStatus) {
                                // An unread entry needs a numeric fcmNotificationId here. Running
                                // on THREAD_POOL_EXECUTOR lets several mark-read calls run in
                                // parallel instead of queuing one after another.
                                notificationId = Long.parseLong(jsonObject.optString(_fcmNotificationId));
                                new MarkReadNotificationAsync(notificationId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                            }
                        }

                        if (jsonObject.has(_fcmNotificationId)) {
                            String eventId = jsonObject.optString(_fcmNotificationId);

                            // The id is kept as text in the model, separate from the long that was
                            // parsed for the mark-read call.
                            pushNotificationModel.set_userNotificationEventId(eventId);
                        }

                        if (jsonObject.has("payload")) {
                            String payload = jsonObject.optString("payload");
                            // The payload arrives as a string that holds JSON, so it is parsed a
                            // second time; malformed text throws JSONException, which drops this
                            // entry.
                            JSONObject json = new JSONObject(payload);

                            if (json.has(_androidAction)) {
                                String androidAction = json.optString(_androidAction);
                                pushNotificationModel.set_androidAction(androidAction);
                            }

                            if (json.has(_title)) {
                                String title = json.optString(_title);

                                pushNotificationModel.set_title(title);

                            }

                            if (json.has(_message)) {
                                String message = json.optString(_message);
                                pushNotificationModel.set_notificationText(message);
                            }

                            if (json.has("extras")) {
                                json.optString("extras");
                            }

                            if (json.has("imageUrl")) {
                                json.optString("imageUrl");
                            }

                        }
                        arrayList.add(pushNotificationModel);
                    } catch (JSONException e) {
                        // A per-entry error dismisses the dialog early. If the shared preference
                        // flag reads "true", the message is shown as a toast; otherwise only the
                        // stack trace is printed.
                        pd.dismiss();
                        Log.e("exception", e.toString());
                        String checkFlag = AppSharedPreference.getInstance(JiyoApplication.getContext()).getException();
                        if (checkFlag.matches("true")) {
                            Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            e.printStackTrace();
                        }
                    }
                }

                // data listed on the screen using adapter
                adapter = new CustomAdapter1(NotificationActivity.this, arrayList);

                lv.setAdapter(adapter);

                // "no notification" image is shown only when the list is empty
                if (lv.getAdapter().getCount() > 0) {
                    no_Notifucation.setVisibility(View.GONE);
                } else {
                    no_Notifucation.setVisibility(View.VISIBLE);
                }

                Log.e("onsuccess",  "finished" + arrayList.size());
                // The dialog closes only after the list and the empty-state image are updated.
                pd.dismiss();
            }


            @Override
            public void onFailure(Exception e) {
                Log.e("exception", e.toString());
                String checkFlag = AppSharedPreference.getInstance(JiyoApplication.getContext()).getException();
                if (checkFlag.matches("true")) {
                    Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    e.printStackTrace();
                }
                pd.dismiss();
            }
        });

        FcmnotificationService service = new FcmnotificationService(session);

        // Only the range from 0 to 20 is requested; no later range is fetched anywhere in this
        // activity.
        int start = 0;
        int end = 20;


        try {
            // The call returns before the data arrives; the catch handles only errors thrown while
            // starting the request.
            service.getPayload_1(userId, start, end);
        } catch (Exception e) {
            Log.e("exception", e.toString());
            pd.dismiss();
        }
    }

    //convert time stamp format from "milliseconds" to date
    public String convertTime(String timeStamp) {
        // For example, "86400000" gives a Date one day after the epoch, which formats as "Jan 02,
        // 1970 12:00 AM" in UTC with an English locale. A non-numeric string throws
        // NumberFormatException.
        long millisecond = Long.parseLong(timeStamp);

        Date date = new Date(millisecond);

        // Month names and the clock use the device's default locale and time zone; "yyy" still
        // prints the full year, such as 2024.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyy hh:mm a");
        return format.format(date);
    }

    /**
     * List adapter over the activity's notification list; it reads the models and inflates one row
     * per position.
     */
    public class CustomAdapter1 extends BaseAdapter {
        NotificationActivity context;
        ArrayList<PushNotificationModel> arrayList;

        public CustomAdapter1(NotificationActivity context, ArrayList<PushNotificationModel> arrayList) {
            this.context = context;
            this.arrayList = arrayList;
            Log.e("arraylist length", "" + arrayList.size());

        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than the model; code that needs the model indexes
            // arrayList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder1 holder = null;


            LayoutInflater inflater = context.getLayoutInflater();
            holder = new ViewHolder1();
            // A new row is inflated on every call and convertView is ignored, so no text or colour
            // from an earlier row carries over.
            View row = inflater.inflate(R.layout.push_notification_item, parent, false);

            holder.tvTitle = (TextView) row.findViewById(R.id.tvTitle);
            holder.tvMessage = (TextView) row.findViewById(R.id.tvMessage);
            holder.tvTime = (TextView) row.findViewById(R.id.tvNotifTime);
            // When the title is null, the row keeps whatever text the layout gives tvTitle.
            if (arrayList.get(position).get_title() != null) {
                holder.tvTitle.setText(arrayList.get(position).get_title());
            }
            holder.tvMessage.setText(arrayList.get(position).get_notificationText());
            holder.tvTime.setText(arrayList.get(position).get_timeStamp());
            // Unread entries, including those whose response lacked readUnreadStatus, get a green
            // title; read entries keep the layout's colour.
            if (!arrayList.get(position).get_readUnreadStatus()) {

                holder.tvTitle.setTextColor(getResources().getColor(R.color.green_forKey));
            }


            row.setTag(holder);


            return row;
        }


    }

    /**
     * Holds the three text views of one row and is stored as the row's tag.
     */
    public class ViewHolder1 {
        public TextView tvTitle;
        public TextView tvMessage;
        public TextView tvTime;
    }
}
