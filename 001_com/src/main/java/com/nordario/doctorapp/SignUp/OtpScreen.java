/*
 * Verifies a one-time password for the user whose email, mobile number and resend state arrive in
 * the launching intent. onCreate wires the views and registers an SMS receiver that copies the
 * digits from a matching sender into the OTP field. It then either runs a countdown before the
 * resend button appears or shows the button at once. Submitting sends the email and the numeric
 * OTP to the registration service. A valid OTP with a verified email triggers document folder
 * lookups and FCM token registration, then opens HomeActivity; an unverified email opens the
 * profile page instead.
 */
package com.nordario.doctorapp.SignUp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.nordario.common.androidapp.LoginPage;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.HomeActivity;
import com.nordario.doctorapp.R;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.document.document.DocumentService;
import com.kx.wcms.ws.profile.v6203.userregistration.UserregistrationService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.BooleanAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.JSONArrayAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpScreen extends Activity {
    long userid;
    /**
     * Static, so any instance of this class, including one made with new, writes into the field of
     * the screen whose onCreate ran most recently.
     */
    static EditText editText;
    /**
     * Filled from the server reply in onSuccess; the FCM step reads its own userId from
     * preferences instead of this field.
     */
    String userId = "";
    Button button;
    Button buttonResend;
    ProgressDialog progressDialog;
    private BroadcastReceiver mybroadcast;
    private IntentFilter intentFilter;
    String otp, userEmail = "";
    TextView mobilenumer;
    TextView resendCall;
    TextView resendText;
    TextView timmer;
    String strmobilenumer = "";
    /**
     * Shared by both countdowns: the first starts from 30, a resend starts from 60, and each tick
     * decrements before it displays.
     */
    int remainingSeconds = 30;
    Handler handler;
    /**
     * Overwritten by the intent extra; any value other than "no" (case ignored) skips the first
     * countdown and shows the resend button at once.
     */
    String resendOtpButtonStatus = "no";
    /**
     * Stays -1 until getParentFolderId finds the folder named DoctorDocument.
     */
    long documentFolderId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otpscreen);
        editText = (EditText) findViewById(R.id.edittextotp);
        button = (Button) findViewById(R.id.btnotpsubmit1);
        buttonResend = (Button) findViewById(R.id.btnotpresend);
        mobilenumer = (TextView) findViewById(R.id.mobilenumer);
        timmer = (TextView) findViewById(R.id.timmer);
        resendText = (TextView) findViewById(R.id.resendText);
        resendCall = (TextView) findViewById(R.id.resendCall);
        // The resend hints and the countdown start hidden; the branch after the extras decides
        // whether the timer shows.
        resendText.setVisibility(View.GONE);
        resendCall.setVisibility(View.GONE);
        timmer.setVisibility(View.GONE);
        handler = new Handler();
        // Registered here and unregistered in onDestroy, so SMS are handled only while this screen
        // exists.
        reciver();

        try {
            strmobilenumer = getIntent().getStringExtra("mobileNumber");
            resendOtpButtonStatus = getIntent().getStringExtra("resendOtpButtonStatus");
            userEmail = getIntent().getStringExtra("email");
            Log.e("detail0", "  " + userEmail + "  " + strmobilenumer + "  " + resendOtpButtonStatus);
            mobilenumer.setText("We have sent an OTP to +91 " + strmobilenumer + ". Please enter OTP to continue ");
        } catch (Exception e) {
            Log.e("Exc", e.toString());
        }


        if (resendOtpButtonStatus.equalsIgnoreCase("no")) {
            timmer.setVisibility(View.VISIBLE);

            // The first run is posted at once: 30 becomes 29 and shows, then one tick follows per
            // second until the value reaches 0, which hides the timer and enables resend about 29
            // seconds later.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    remainingSeconds-- ;
                    timmer.setText("Waiting for OTP : " + remainingSeconds + " seconds");
                    if (remainingSeconds > 0) {
                        handler.postDelayed(this, 1000);

                    } else {
                        Log.e("dsd", "sds");
                        timmer.setVisibility(View.GONE);
                        buttonResend.setEnabled(true);
                        buttonResend.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            // No countdown runs in this case, so resendOtpClick works immediately.
            buttonResend.setEnabled(true);
            buttonResend.setVisibility(View.VISIBLE);
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Each click creates a new dialog and stores it in the field; every later
                    // dismiss goes through that field.
                    progressDialog = new ProgressDialog(OtpScreen.this);
                    progressDialog.setMessage("please wait..");
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    otp = editText.getText().toString().trim();
                    // Input that is empty after trimming never reaches the server and only shows a
                    // prompt.
                    if (otp.length() > 0) {
                        JSONObjectAsyncTaskCallback jsonObjectAsyncTaskCallback = new com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback() {
                            @Override
                            public void onFailure(Exception e) {
                                Log.e("onFailure", e.toString());
                                // Only an exception whose class name is UnknownHostException gets
                                // the connection message; any failure whose message is not the
                                // IllegalArgumentException text is reported as a wrong OTP.
                                if (e.getClass().getName().matches("java.net.UnknownHostException"))
                                    Toast.makeText(OtpScreen.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
                                else if ("java.lang.IllegalArgumentException".equalsIgnoreCase(e.getMessage())) {
                                    Toast.makeText(OtpScreen.this, "Invalid Character", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(OtpScreen.this, "You have entered a wrong OTP", Toast.LENGTH_SHORT).show();

                                }
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }

                                {
                                    // When the stored exception flag is "true", the raw message is
                                    // toasted; otherwise only the stack trace is printed. The same
                                    // switch recurs in the other handlers.
                                    if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                                        Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    } else e.printStackTrace();
                                }
                            }

                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                try {
                                    Log.e("onSuccess", jsonObject.toString());
                                    // getBoolean throws when "OTP" is missing or not boolean, and
                                    // getString below throws when "userId" is missing. Either way
                                    // the catch asks the user to re-enter the OTP, even for a
                                    // valid code.
                                    boolean otpValid = jsonObject.getBoolean("OTP");
                                    // optBoolean yields false when the key is absent, which routes
                                    // the user to the profile page.
                                    boolean emailVerified = jsonObject.optBoolean("emailAddressVerified");

                                    userId = jsonObject.getString("userId");
                                    if (otpValid) {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }

                                        // Hides the keyboard using the focused view's window token
                                        // before leaving the screen.
                                        InputMethodManager imm = (InputMethodManager)
                                                getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                                        if (emailVerified) {
                                            // Starts the folder lookups without waiting; their
                                            // callbacks save ids to default preferences whenever
                                            // replies arrive.
                                            getParentFolderId();
                                            try {

                                                String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                                                Log.d("Refreshed token: ", "" + refreshedToken);

                                                // Send the token to the server for the stored user
                                                SharedPreferences preferences =
                                                        PreferenceManager.getDefaultSharedPreferences(OtpScreen.this);
                                                // This local userId comes from preferences, not from
                                                // the server reply stored in the field; an empty
                                                // value skips token registration.
                                                String userId = preferences.getString("userId", "");
                                                if (!userId.equalsIgnoreCase("")) {
                                                    setFcmToken(userId, refreshedToken);
                                                }
                                            } catch (Exception e) {
                                                Log.e("exception", e.getMessage());
                                            }
                                            // Verified email: the FCM step above is issued before
                                            // HomeActivity starts and this screen finishes.
                                            Intent intent = new Intent(OtpScreen.this, HomeActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();

                                        } else {
                                            // Unverified email: the profile page opens with pageNo
                                            // "1".
                                            Intent intent = new Intent(OtpScreen.this, UserProfileActivity.class).putExtra("pageNo", "1");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                        }


                                    } else {
                                        // The reply arrived but its OTP flag was false, so the
                                        // user stays on this screen.
                                        Toast.makeText(OtpScreen.this, "Please re-enter Otp", Toast.LENGTH_SHORT).show();

                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }

                                } catch (Exception e) {
                                    Log.e("onFailure", e.toString());
                                    Toast.makeText(OtpScreen.this, "Please re-enter Otp", Toast.LENGTH_SHORT).show();

                                    if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                                        Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    } else e.printStackTrace();

                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }

                            }
                        };

                        // The callback is set on the session before the service call, because the
                        // service reports its result through that callback.
                        Session session = SettingsUtil.getSession();
                        session.setCallback(jsonObjectAsyncTaskCallback);


                        UserregistrationService userregistrationService = new UserregistrationService(session);

                        Log.e("detail send server", userEmail);

                        // Long.parseLong throws NumberFormatException for non-digit input such as
                        // "12a4" or a value past Long's range. The outer catch then dismisses the
                        // dialog and toasts only if the exception flag is "true".
                        userregistrationService.authenticateOtP_1(userEmail, Long.parseLong(otp));


                    } else {
                        Toast.makeText(OtpScreen.this, "Please enter the OTP sent on your registered mobile number", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    Log.e("exc", e.toString());
                    if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                        Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    } else e.printStackTrace();
                    if (progressDialog!= null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }

            }
        });
    }

    /**
     * Acts only while the button is enabled. It disables and hides the button, and the button
     * comes back only when this countdown reaches 0.
     */
    public void resendOtpClick(View view) {
        if (buttonResend.isEnabled()) {
            resendOtp();
            buttonResend.setEnabled(false);
            buttonResend.setVisibility(View.GONE);
            timmer.setVisibility(View.VISIBLE);
            // A resend waits 60 ticks: the first run shows 59 and the last shows 0 and restores
            // the button. This label has no "seconds" suffix.
            remainingSeconds = 60;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    remainingSeconds-- ;
                    timmer.setText("Waiting for OTP : " + remainingSeconds);
                    if (remainingSeconds > 0) {
                        handler.postDelayed(this, 1000);

                    } else {
                        Log.e("dsd", "sds");
                        timmer.setVisibility(View.GONE);
                        buttonResend.setEnabled(true);
                        buttonResend.setVisibility(View.VISIBLE);
                    }
                }
            });

        }

    }

    /**
     * Sends the resend request for userEmail through a Boolean callback. The dialog is dismissed
     * as soon as the call is issued, so each callback guards its dismiss with isShowing.
     */
    public void resendOtp() {
        try {

            progressDialog = new ProgressDialog(OtpScreen.this);
            progressDialog.setMessage("please wait..");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            BooleanAsyncTaskCallback jsonArrayCallback = new BooleanAsyncTaskCallback() {
                @Override
                public void onFailure(Exception e) {
                    Log.e("onFailure", e.toString());
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                        Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    } else e.printStackTrace();
                }


                @Override
                public void onSuccess(Boolean jsonArray) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }


                    // A false result is treated as sent: it shows the success toast and reveals
                    // resendText, while true only shows the hint to try again.
                    if (!jsonArray) {
                        resendText.setVisibility(View.VISIBLE);
                        Toast.makeText(OtpScreen.this, "OTP sent successfully", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(OtpScreen.this, "If you do not receive the OTP, please " + "click on Resend OTP", Toast.LENGTH_SHORT).show();

                    }

                }
            };
            Log.e("detail send server", userEmail);
            Session session = SettingsUtil.getSession();
            // The Boolean callback is bound to this session before resendOtp is called on the
            // service.
            session.setCallback(jsonArrayCallback);
            UserregistrationService userregistrationService = new UserregistrationService(session);
            userregistrationService.resendOtp(userEmail);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


        } catch (Exception e) {
            Log.e("exc resend", e.toString());
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the receiver registered in onCreate; nulling it prevents a second unregister.
        if (mybroadcast != null) {
            unregisterReceiver(mybroadcast);
            mybroadcast = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Scans the message for runs of digits. Only the first match is written to the field: for
     * "OTP 4821 valid 10 min" the field ends with "4821".
     */
    public void recivedSms(String msg) {
        try {
            Log.e("dada", msg);
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(msg);
            if (m.find()) {
                Log.e("opt is  ", m.group());
                editText.setText(m.group());
            }
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }

    public void reciver() {
        // Handles SMS_RECEIVED broadcasts. Each PDU in the "pdus" extra becomes an SmsMessage, and
        // each part is checked on its own.
        mybroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("inside", "1");
                Bundle bundle = intent.getExtras();
                SmsMessage[] msgs = null;
                String msg_from;
                if (bundle != null) {
                    //---retrieve the SMS message received---
                    try {
                        // Each entry is one message part as a byte array; a missing extra leaves
                        // pdus null, and the outer catch drops the broadcast silently.
                        Object[] pdus = (Object[]) bundle.get("pdus");
                        msgs = new SmsMessage[pdus.length];
                        for (int i = 0; i < msgs.length; i++) {
                            msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                            msg_from = msgs[i].getDisplayOriginatingAddress();
                            String msgBody = msgs[i].getDisplayMessageBody();
                            try {
                                // The sender is split on "-" and its second piece compared, case
                                // ignored, with R.string.otpName. A sender such as "AB-NAME" gives
                                // "NAME"; one with no "-" throws and that part is skipped.
                                if (msg_from.split("-")[1].equalsIgnoreCase(getResources().getString(R.string.otpName))) {
                                    Log.e("geee", "gfdhf");
                                    // The new instance never runs onCreate. The digits still reach
                                    // the visible field because recivedSms writes through the
                                    // static editText.
                                    new OtpScreen().recivedSms(msgBody);

                                }
                            } catch (Exception e) {
                                Log.e("error", e.toString());
                            }


                        }
                    } catch (Exception e) {

                    }
                }
            }
        };

        intentFilter = new IntentFilter();
        // Listens for the platform's incoming-SMS broadcast action.
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(mybroadcast, intentFilter);


    }

    /**
     * Back goes to LoginPage and closes this screen instead of returning to the previous one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(OtpScreen.this, LoginPage.class));
        finish();
    }

    /**
     * Lists the child folders of parentFolderId and saves the id and name of those named
     * Prescription, Case Study and KYC, matched case-insensitively, in default preferences. Other
     * folders are ignored and a failed request is dropped.
     */
    private void getFolderIds(long parentFolderId) {
        JSONArrayAsyncTaskCallback jsonArrayCallback = new JSONArrayAsyncTaskCallback() {

            @Override
            public void onSuccess(JSONArray result) {
                Log.e("dataIds", result.toString());
                JSONObject folder;
                // A folder whose JSON lacks "name" or "folderId" is logged and skipped, and the
                // loop continues with the next one.
                for (int i = 0; i < result.length(); i++) {
                    try {
                        folder = result.getJSONObject(i);
                        if (folder.getString("name").toString().equalsIgnoreCase("Prescription")) {
                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(OtpScreen.this);
                            // Each value is committed in its own edit, so the id and the name are
                            // written separately.
                            sharedPref.edit().putString("PrescriptionId", folder.getString("folderId")).commit();
                            sharedPref.edit().putString("PrescriptionName", folder.getString("name")).commit();
                        } else if (folder.getString("name").toString().equalsIgnoreCase("Case Study")) {
                            Log.e("galleyFolder", folder.getString("folderId") + "");
                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(OtpScreen.this);
                            sharedPref.edit().putString("CaseStudyId", folder.getString("folderId")).commit();
                            sharedPref.edit().putString("CaseStudyName", folder.getString("name")).commit();
                        } else if (folder.getString("name").toString().equalsIgnoreCase("KYC")) {
                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(OtpScreen.this);
                            sharedPref.edit().putString("KYCName", folder.getString("name")).commit();
                            sharedPref.edit().putString("KYCId", folder.getString("folderId")).commit();
                        }
                    } catch (JSONException e) {
                        Log.e("exception", e.toString());
                    }

                }
            }


            @Override
            public void onFailure(Exception e) {
            }
        };
        Session session = SettingsUtil.getSession();
        session.setCallback(jsonArrayCallback);
        DocumentService documentService = new DocumentService(session);
        try {
            Log.e("ParentFolderId", Long.toString(parentFolderId) + "");
            documentService.getChildFolders(parentFolderId);
        } catch (Exception e) {
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            } else e.printStackTrace();

        }
    }

    /**
     * Lists all parent folders. DoctorDocument sets documentFolderId and triggers the child folder
     * lookup, and DoctorChat saves its id as chatFolderId.
     */
    private void getParentFolderId() {
        com.liferay.mobile.android.task.callback.typed.JSONArrayAsyncTaskCallback jsonArrayCallback = new com.liferay.mobile.android.task.callback.typed.JSONArrayAsyncTaskCallback() {


            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onSuccess(JSONArray result) {
                String name;
                Log.e("groups", "" + result.toString());
                JSONObject jsonObject;
                for (int i = 0; i < result.length(); i++) {
                    try {
                        jsonObject = result.getJSONObject(i);
                        name = jsonObject.getString("name");
                        // equals is case-sensitive here, unlike the child folder names matched in
                        // getFolderIds.
                        if (name.equals("DoctorDocument")) {
                            documentFolderId = jsonObject.getLong("folderId");
                            Log.e("folderIdd", documentFolderId + "");
                            getFolderIds(documentFolderId);
                        }
                        if (name.equals("DoctorChat")) {
                            String chatFolderId = jsonObject.getString("folderId");
                            SharedPreferences pref =
                                    PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext());
                            Log.e("chatFolderId", chatFolderId + "");
                            pref.edit().putString("chatFolderId", chatFolderId).commit();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("exception", e.toString());
                    }

                }


            }
        };

        Session session = SettingsUtil.getSession();

        session.setCallback(jsonArrayCallback);

        DocumentService documentService = new DocumentService(session);

        try {
            documentService.getAllParentFolders();
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Sends userId, the token, a device description and the type "fcm" through the authenticated
     * Retrofit client.
     */
    private void setFcmToken(String userId, String token) {
        try {
            // The last part is the name of the VERSION_CODES field at index SDK_INT. If that index
            // is past the field array, the exception reaches the outer catch and no request is
            // sent.
            String device = Build.MANUFACTURER
                    + " " + Build.MODEL + " " + Build.VERSION.RELEASE
                    + " " + Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();

            ApiInterface apiService = ApiClient.getClientAuthentication().create(ApiInterface.class);
            Call<ResponseBody> call = apiService.setFcmToken(userId, token, device, "fcm");
            // request() only builds the request for logging; nothing is sent until enqueue.
            Request request = call.request();
            try {
                final Buffer buffer = new Buffer();
                String req = request.toString() + "headers: " + request.headers() + "\n";
                if (request.body() != null) {
                    // The body is copied into a local Buffer so it can be logged as text in the
                    // default charset.
                    request.body().writeTo(buffer);
                    req = req + "Body : " + buffer.readString(Charset.defaultCharset());
                }
                Log.e("data--", req);
            } catch (final IOException e) {
                e.printStackTrace();
            }
            // Runs asynchronously, and both outcomes are only logged, so the token result never
            // affects navigation.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // response.body() is null for non-2xx responses, so the response itself
                        // is logged in that case.
                        Log.d("setTokenResponse", response.body() != null ? response.body().string() : response.toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("exception", t.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("exception", e.getMessage());
        }


    }

}
