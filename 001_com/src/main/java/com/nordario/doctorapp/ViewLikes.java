/*
 * Shows the patients who recommended the logged-in doctor and lets the doctor send them a push
 * notification, either to one patient or to everyone listed. onCreate starts Like_ListAsyncTask
 * with the doctor id from default preferences, and getlikesDetails turns the returned LikeDetails
 * list into parallel arrays for the row adapter. Both send paths set checkNotification and the
 * recipient state, then call getCatagories, whose success callback opens the popup. The popup's
 * spinner sets categoryArray through onItemSelected, and its send button calls sendNotification.
 * Send-to-all reads patientIdArray, which is filled only when the adapter draws a row.
 */
package com.nordario.doctorapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.liferay.model.LikeDetails;
import com.nordario.liferay.task.Like_ListAsyncTask;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.CustomOnClick;
import com.kx.wcms.ws.fcmNotification.fcmnotification.FcmnotificationService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.BooleanAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.JSONArrayAsyncTaskCallback;
import com.rotate.rotateviewlib.RotateWithoutBackground;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Serves as the item-selection listener for the category spinner in the send popup; onItemSelected
 * is the only place categoryArray is set.
 */
public class ViewLikes extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    private Toolbar mToolbar;
    private TextView sendNotificationToAll;
    private ListView listView;
    /**
     * ll_invite_view is the popup's form container, hidden while a send is running and shown again
     * when it ends; ll_view holds the list and is shown only when at least one entry came back.
     */
    private LinearLayout ll_invite_view, ll_view;
    /**
     * Kept as a field so the send callbacks and the cancel button can dismiss the popup built in
     * showSendNotificationPopup.
     */
    private AlertDialog changePasswordDialog;
    /**
     * Visible only while the selected category is "Others", the case in which sendNotification
     * sends the title text as the category.
     */
    private FrameLayout card3;
    private Spinner categorySpinner;
    /**
     * Category names from the last successful getCatagories call, in server order; spinner
     * positions index into this list.
     */
    private ArrayList<String> catagories_data;
    private TextView tv_no_coupons;
    private RotateWithoutBackground rotateLoading;
    private long userId;
    /**
     * Holds every user id in the list and is rebuilt on each getView call; only the send-to-all
     * path reads it.
     */
    private String[] patientIdArray;
    /**
     * patientId is the single recipient picked by a row button; categoryArray is the category text
     * picked in the spinner.
     */
    private String patientId, categoryArray;
    /**
     * True when the send targets everyone listed, false when it targets patientId; set by
     * whichever button opened the popup.
     */
    private boolean checkNotification;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_likes);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Recent Recommended");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        ll_view = (LinearLayout) findViewById(R.id.ll_view);
        tv_no_coupons = (TextView) findViewById(R.id.tv_no_coupons);
        rotateLoading = (RotateWithoutBackground) findViewById(R.id.rotateloading);
        // The list stays hidden and the loading spinner keeps running until the fetched entries
        // arrive.
        ll_view.setVisibility(View.GONE);
        rotateLoading.start();
        sendNotificationToAll = (TextView) findViewById(R.id.sendNotificationToAll);
        listView = (ListView) findViewById(R.id.likeslist);
        sendNotificationToAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomOnClick.postDelay(sendNotificationToAll);
                checkNotification = true;
                getCatagories();
            }
        });
        SharedPreferences defaultPrefsDoctor = PreferenceManager.getDefaultSharedPreferences(this);
        String userid = defaultPrefsDoctor.getString("userId", "");
        // The doctor id must be stored as a numeric string under "userId"; when it is missing, the
        // empty default makes Long.parseLong throw NumberFormatException, which is not caught
        // here.
        userId = Long.parseLong(userid);
        Log.e("userID",userId+"");


        Like_ListAsyncTask like_listAsyncTask = new Like_ListAsyncTask(this, userId);
        // Runs on the shared thread pool, so this task can run alongside other AsyncTasks instead
        // of waiting behind them.
        like_listAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds five parallel arrays that use the same index for each entry, so row i of the adapter
     * shows entry i; the full name is first name, a space, then last name, e.g. "Ana" and "Ray"
     * give "Ana Ray". With an empty list it shows the "No recommendation" message and stops the
     * loading spinner here, because getView, which stops it otherwise, never runs.
     */
    public void getlikesDetails(ArrayList<LikeDetails> mylikesArray) {
        if (mylikesArray.size() != 0) {
            tv_no_coupons.setVisibility(View.GONE);
            ll_view.setVisibility(View.VISIBLE);
            String[] userIds = new String[mylikesArray.size()];
            String[] names = new String[mylikesArray.size()];
            String[] imageUrls = new String[mylikesArray.size()];
            String[] age = new String[mylikesArray.size()];
            String[] sex = new String[mylikesArray.size()];
            for (int i = 0; i < mylikesArray.size(); i++) {
                userIds[i] = mylikesArray.get(i).get_userId();
                names[i] = mylikesArray.get(i).get_firstName() + " " + mylikesArray.get(i).get_lastName();
                imageUrls[i] = mylikesArray.get(i).get_imageURL();
                age[i] = mylikesArray.get(i).get_age();
                sex[i] = mylikesArray.get(i).get_sex();

                Log.e("userID", userIds[i] + " " + i);
                Log.e("name", names[i] + " " + i);
                Log.e("imageUrl", imageUrls[i] + " " + i);
                Log.e("age", age[i] + " " + i);
                Log.e("sex", sex[i] + " " + i);


            }

            DialogCustAdapter dialogCustAdapter = new DialogCustAdapter(this, userIds, names, imageUrls, age, sex);
            listView.setAdapter(dialogCustAdapter);
            dialogCustAdapter.notifyDataSetChanged();
        } else {
            tv_no_coupons.setText("No recommendation");
            tv_no_coupons.setVisibility(View.VISIBLE);
            ll_view.setVisibility(View.GONE);
            if (rotateLoading != null) {
                rotateLoading.stop(rotateLoading);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Row adapter over the parallel arrays from getlikesDetails; getCount follows userID, so the
     * other arrays must be at least as long.
     */
    public class DialogCustAdapter extends BaseAdapter {
        String[] userID;
        String[] name, age, sex;
        Activity myInvite;
        String[] imageUrl;

        public DialogCustAdapter(Activity myInvite, String[] userID, String[] name, String[] imgUrl, String[] age, String[] sex) {
            this.myInvite = myInvite;
            this.userID = userID;
            this.name = name;
            this.imageUrl = imgUrl;
            this.age = age;
            this.sex = sex;

        }

        @Override
        public int getCount() {
            return userID.length;
        }

        @Override
        public Object getItem(int position) {
            // The item is just its position, not an entry object; callers read the arrays at that
            // index to get the data.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused; only a missing one is inflated. Every field below is
            // rebound on each call, so nothing from the row's earlier position stays visible.
            View v = convertView;
            if (v == null) {
                myInvite.getLayoutInflater();

                v = LayoutInflater.from(myInvite).inflate(R.layout.dialog_likes_item, parent, false);

            }

            TextView nameview, genderView, ageview;
            nameview = (TextView) v.findViewById(R.id.tvname);
            genderView = (TextView) v.findViewById(R.id.tvGender);
            ageview = (TextView) v.findViewById(R.id.tvAge);
            final ImageView imageview = (ImageView) v.findViewById(R.id.imageview);
            Button sendNotification = (Button) v.findViewById(R.id.sendNotification);
            String imgurl = imageUrl[position];
            String serverImageUrl = JiyoApplication.checkImageServerName(imgurl);

            // Caching is off both on disk and in memory, so each bind downloads the picture again;
            // the custom target swaps the plain bitmap for a circular drawable before it is shown.
            Glide.with(getApplicationContext())
                    .load(serverImageUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(imageview) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(JiyoApplication.getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            imageview.setImageDrawable(circularBitmapDrawable);
                        }
                    });

            String likerName = name[position];
            String likerSex = sex[position];

            nameview.setText(AppUtils.upperCase(likerName));
            genderView.setText(AppUtils.upperCase(likerSex));


            // Age is shown as the stored text followed by " Years", e.g. "34" becomes "34 Years".
            ageview.setText(age[position] + " Years");
            // Copies all user ids, not just this row's, into the activity field so the send-to-all
            // button has a recipient list; every row bind rebuilds it with the same result.
            patientIdArray = new String[userID.length];
            Log.e("userID.length", ": " + userID.length);
            Log.e("patientIdArray.length", ": " + patientIdArray.length);

            for (int i = 0; i < userID.length; i++) {

                patientIdArray[i] = userID[i];

            }

            // The listener captures this row's position, so a tap makes that row's user id the
            // only recipient before the categories are fetched.
            sendNotification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkNotification = false;
                    patientId = userID[position];
                    getCatagories();
                }
            });
            // The first row drawn stops the loading spinner started in onCreate; later rows call
            // stop again.
            if (rotateLoading != null) {
                rotateLoading.stop(rotateLoading);
            }


            return v;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes catagories_data, the list the spinner adapter was built from.
        // "Others" matches in any letter case and reveals card3.
        categoryArray = catagories_data.get(position);
        if (categoryArray.equalsIgnoreCase("Others")) {
            card3.setVisibility(View.VISIBLE);
        } else {
            card3.setVisibility(View.GONE);

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Builds a new dialog on every call and rebinds the popup's views into the activity fields, so
     * those fields always refer to the latest popup. The spinner shows catagories_data, so
     * getCatagories must have filled it before this runs.
     */
    public void showSendNotificationPopup() {
        View changePasswordLayout = LayoutInflater.from(this).inflate(R.layout.send_notification_popup, null);
        AlertDialog.Builder changePasswordDialogBuilder = new AlertDialog.Builder(this);
        changePasswordDialogBuilder.setView(changePasswordLayout);


        ll_invite_view = (LinearLayout) changePasswordLayout.findViewById(R.id.ll_invite_view);
        card3 = (FrameLayout) changePasswordLayout.findViewById(R.id.card3);
        categorySpinner = (Spinner) changePasswordLayout.findViewById(R.id.categorySpinner);

        final EditText description = (EditText) changePasswordLayout.findViewById(R.id.description);
        final EditText et_title = (EditText) changePasswordLayout.findViewById(R.id.et_title);
        final RotateLoading rotateloading_popup = (RotateLoading) changePasswordLayout.findViewById(R.id.rotateloading_popup);

        TextView inviteButton = (TextView) changePasswordLayout.findViewById(R.id.btn_invite);
        TextView cancelButton = (TextView) changePasswordLayout.findViewById(R.id.btn_cancel);

        ArrayList<String> tempData;
        // ------------ Category Spinner Start ------------ //
        tempData = catagories_data;


        categorySpinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, tempData);
        spinnerArrayAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(spinnerArrayAdapter);
        categorySpinner.setOnItemSelectedListener(this);

        // ------------ Category Spinner end ------------ //

        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String descriptionText = description.getText().toString();
                String title = et_title.getText().toString();
                // Starting a send hides the form and shows the popup spinner; if the spinner is
                // already running it is left alone, but the request is still sent.
                if (!rotateloading_popup.isStart() && rotateloading_popup != null) {
                    ll_invite_view.setVisibility(View.INVISIBLE);
                    rotateloading_popup.setVisibility(View.VISIBLE);
                    rotateloading_popup.start();
                }

                sendNotification(rotateloading_popup, descriptionText, title);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changePasswordDialog.dismiss();
            }
        });

        changePasswordDialog = changePasswordDialogBuilder.create();
        changePasswordDialog.getWindow().setBackgroundDrawableResource(R.drawable.popup_bg);
        changePasswordDialog.show();



    }

    // Fetches the notification categories, then shows the send popup
    public void getCatagories() {

        // With a callback set on the session, the Liferay service call returns at once and the
        // result is delivered to these callbacks, so the callback has to be set before the call.
        final Session session = SettingsUtil.getSession();
        session.setCallback(new JSONArrayAsyncTaskCallback() {
            @Override
            public void onSuccess(final JSONArray result) {

                Log.e("getCatagories", "" + result.toString());
                // The list is replaced rather than appended to, so repeated calls never duplicate
                // categories. If reading an element fails, the loop stops and the popup still
                // opens with the names read so far.
                catagories_data = new ArrayList<String>();
                try {
                    for (int i = 0; i < result.length(); i++) {
                        catagories_data.add(result.getString(i));
                    }
                } catch (Exception e) {
                    Log.e("ExceptionPrabal", e.getMessage());
                }
                showSendNotificationPopup();
            }

            @Override
            public void onFailure(Exception e) {
                Log.e("Exception", e.getMessage());

            }
        });

        FcmnotificationService service = new FcmnotificationService(
                session);

        try {
            service.getNotificationCatagories();
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
            // The error text is shown as a toast only when the stored exception flag is exactly
            // "true"; otherwise the stack trace is printed.
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                e.printStackTrace();
            }
        }

    }


    /**
     * Sends one notification request to the recipients chosen by checkNotification. Each callback
     * closes the dialog, shows the form again, stops the popup spinner and reports the outcome in
     * a toast.
     */
    public void sendNotification(final RotateLoading rotateloading_popup, String descriptionText, String title) {
        final Session session = SettingsUtil.getSession();
        session.setCallback(new BooleanAsyncTaskCallback() {
            @Override
            public void onSuccess(final Boolean result) {
                changePasswordDialog.dismiss();
                ll_invite_view.setVisibility(View.VISIBLE);
                if (rotateloading_popup.isStart()) {
                    if (rotateloading_popup != null) {
                        rotateloading_popup.stop();
                    }
                }
                Toast.makeText(ViewLikes.this, "Notification send successfully", Toast.LENGTH_LONG).show();

            }

            @Override
            public void onFailure(Exception e) {
                changePasswordDialog.dismiss();
                Toast.makeText(ViewLikes.this, "Unable to send notification to this user. Please try again after some time", Toast.LENGTH_LONG).show();

                Log.e("ExceptionPrabal", e.getMessage());
                ll_invite_view.setVisibility(View.VISIBLE);
                if (rotateloading_popup.isStart()) {
                    if (rotateloading_popup != null) {
                        rotateloading_popup.stop();
                    }
                }
            }
        });

        FcmnotificationService service = new FcmnotificationService(
                session);
        String category = "";
        try {

            SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

            String userId = defaultPrefs.getString("userId", "");
            long doctorId = Long.parseLong(userId);

            JSONArray jsonArray = new JSONArray();
            // Send-to-all puts every id from patientIdArray in the array, e.g. ["12","15"]; a row
            // button sends only patientId, e.g. ["15"].
            if (checkNotification) {
                for (int i = 0; i < patientIdArray.length; i++)
                    jsonArray.put(patientIdArray[i]);
            } else {
                jsonArray.put(patientId);
            }

            // With "Others" the title text becomes the category, e.g. title "Follow-up" gives
            // category "Follow-up"; any other choice sends the spinner text itself.
            if (categoryArray.equalsIgnoreCase("Others")) {
                category = title;
            } else {
                category = categoryArray;
            }


            Log.e("ServiceData",doctorId+" "+jsonArray.toString()+" "+category+" "+descriptionText);
            service.sendNotificationToPatientByDoctor(doctorId, jsonArray, category, descriptionText);

        } catch (Exception e) {
            // A failure before the request goes out, such as no selected category or no recipient
            // list, leaves the dialog open with the form shown again, so the user can retry.
            ll_invite_view.setVisibility(View.VISIBLE);
            if (rotateloading_popup.isStart()) {
                if (rotateloading_popup != null) {
                    rotateloading_popup.stop();
                }
            }
            Log.e("Exception", e.getMessage());
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                e.printStackTrace();
            }
        }
    }


}
