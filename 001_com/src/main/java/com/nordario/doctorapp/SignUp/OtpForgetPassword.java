/*
 * Resets a forgotten password in two steps: check a one-time code, then hand the server's reply to
 * ResetPassword. onCreate reads the mobile number, name and resend flag from the launching intent
 * and builds the account email from them and a stored mail domain. Depending on the resend flag,
 * it either starts a countdown before showing the resend button or shows the button at once. The
 * submit button sends the typed code to UserregistrationService.checkOtp, and resendOtpClick calls
 * resendOtp to send resendForgotPasswordOtp for the built email. An SMS receiver that is
 * registered in onCreate and removed in onDestroy copies digits from matching messages into the
 * code field.
 */
package com.nordario.doctorapp.SignUp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.common.androidapp.LoginPage;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.ExceptionHandlingUtil;
import com.kx.wcms.ws.profile.v6203.userregistration.UserregistrationService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.BooleanAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.StringAsyncTaskCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtpForgetPassword extends Activity implements ExceptionHandlingUtil.AllExceptionHandle{
    TextView text_message;
    Button button,buttonResend;
    /**
     * Static so that the SMS receiver can reach it through a fresh instance of this class. Any
     * instance then writes into the field that the visible screen bound in onCreate.
     */
    static EditText editText;

    private IntentFilter intentFilter;
    private BroadcastReceiver mybroadcast;
    /**
     * userEmail is left empty until onCreate builds it, and resendOtp sends whatever it holds, so
     * resending before a successful build sends an empty address.
     */
    String otp, userId="", userEmail="";
    ProgressDialog progressDialog;
    long userid;
    TextView mobilenumer,timmer,resendText,resendCall;
    String name="",strmobilenumer="";
    /**
     * Countdown value in seconds, shared by both timer runnables. It starts at 30 for the first
     * wait and is set to 60 on each resend.
     */
    int secondsRemaining=30;
    Handler handler;
    /**
     * Defaults to "no" but is replaced by the intent extra in onCreate. Only the exact text "no",
     * in any letter case, triggers the initial countdown.
     */
    String resendOtpButtonStatus="no";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.otpscreen);

        text_message = (TextView) findViewById(R.id.text_message);
        editText = (EditText) findViewById(R.id.edittextotp);
        button = (Button) findViewById(R.id.btnotpsubmit1);
        buttonResend = (Button) findViewById(R.id.btnotpresend);
        mobilenumer=(TextView) findViewById(R.id.mobilenumer);
        timmer=(TextView) findViewById(R.id.timmer);
        resendText=(TextView) findViewById(R.id.resendText);
        resendCall=(TextView)findViewById(R.id.resendCall);
        resendText.setVisibility(View.GONE);
        resendCall.setVisibility(View.GONE);
        timmer.setVisibility(View.GONE);

        // Created on the main thread, so it posts to the main looper and its runnables can update
        // views directly.
        handler =new Handler();
        // The receiver is registered before the extras are read, so an SMS arriving during setup
        // can still fill the field.
        reciver();

        text_message.setText("We have successfully received your request to reset the password. Please continue to complete the reset password process.");

        try {
            strmobilenumer=getIntent().getStringExtra("mobileNumber");
            resendOtpButtonStatus=getIntent().getStringExtra("resendOtpButtonStatus");
            name = getIntent().getStringExtra("name");
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            String mailDomain = pref.getString("mailDomain", "domain.example");
            userEmail= "d"+strmobilenumer.trim() + "_" + name.trim() + "@" + mailDomain;

            Log.e("detail0","    "+strmobilenumer+"  "+resendOtpButtonStatus+" "+userEmail);

            mobilenumer.setText("We have sent an OTP to +91 "+strmobilenumer+". " +
                    "Please enter OTP to continue ");
        }
        catch (Exception e)
        {
            Log.e("Exc",e.toString());
        }
// A flag of "no" means a fresh request: the user waits before resend is offered. Any other value
// shows the resend button immediately.
if(resendOtpButtonStatus.equalsIgnoreCase("no")){
    timmer.setVisibility(View.VISIBLE);
    // The first run happens at once and drops the value to 29, then repeats every second. The run
    // that reaches 0 writes "Waiting for OTP : 0 seconds", hides the timer and reveals resend, so
    // the wait is about 29 seconds.
    handler.post(new Runnable() {
        @Override
        public void run() {
            secondsRemaining--;
            timmer.setText("Waiting for OTP : " + secondsRemaining + " seconds");
            if (secondsRemaining > 0) {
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
else{
    // Without a countdown, this branch only enables and shows the resend button. The timer stays
    // hidden as set above.
    buttonResend.setEnabled(true);

    buttonResend.setEnabled(true);
    buttonResend.setVisibility(View.VISIBLE);
}


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    progressDialog= new ProgressDialog(OtpForgetPassword.this);
                    progressDialog.setMessage("please wait..");
                    progressDialog.setIndeterminate(false);
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    // Whitespace is trimmed first, so a code made only of spaces counts as empty
                    // and takes the else branch without a request.
                    otp=editText.getText().toString().trim();
                    if (otp.length() > 0) {


                        StringAsyncTaskCallback callNew = new StringAsyncTaskCallback() {

                            @Override
                            public void onSuccess(String result) {
                                try {

                                    // A null reply is treated as a rejected code. The dialog is
                                    // closed and the user stays on this screen to try again.
                                    if (result == null || result.equalsIgnoreCase(null)) {

                                        Toast.makeText(OtpForgetPassword.this, "Please re-enter Otp", Toast.LENGTH_SHORT).show();
                                        if (progressDialog != null
                                                && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }

                                    } else {

                                        if (progressDialog != null
                                                && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        Intent intent = new Intent(OtpForgetPassword.this, ResetPassword.class);
                                        // The service's string reply is passed on unchanged under
                                        // "key" for ResetPassword to use.
                                        intent.putExtra("key", result);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        finish();
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(OtpForgetPassword.this, "Please re-enter Otp", Toast.LENGTH_SHORT).show();
                                    // When the stored exception flag is the text "true", the raw
                                    // exception message is also shown to the user. Otherwise it
                                    // only goes to the stack trace.
                                    if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
                                        Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    else {
                                        e.printStackTrace();
                                    }
                                    if (progressDialog != null
                                            && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }

                                }

                            }

                            @Override
                            public void onFailure(Exception e) {
                                Log.e("onFailure", e.toString());

                                // Any failure of the check request, network errors included, is
                                // shown as a wrong code.
                                Toast.makeText(OtpForgetPassword.this, "You have entered a wrong OTP", Toast.LENGTH_SHORT).show();
                                if (progressDialog != null
                                        && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
                                    Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                                else {
                                    e.printStackTrace();
                                }
                            }
                        };

                        Session sessionnew = SettingsUtil.getSession();
                        sessionnew.setCallback(callNew);
                        UserregistrationService serviceNew = new UserregistrationService(sessionnew);

                        // Input that is not a whole number, or is too large for a long, throws
                        // here. The outer catch then logs the error and closes the dialog, and no
                        // request is sent.
                        serviceNew.checkOtp(Long.parseLong(otp));


                    } else {
                        Toast.makeText(OtpForgetPassword.this, "Please enter the OTP sent on your registered mobile number", Toast.LENGTH_SHORT).show();
                        if (progressDialog != null
                                && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }
                catch (Exception e){
                    Log.e("exc",e.toString());
                    if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
                        Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    else {
                        e.printStackTrace();
                    }
                    if (progressDialog != null
                            && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });

    }

    /**
     * Works only while the button is enabled. It is disabled right after sending, so repeated taps
     * during the countdown send nothing more until the timer ends and enables it again.
     */
    public void resendOtpClick(View v) {
        if(buttonResend.isEnabled()) {
            resendOtp();
            buttonResend.setEnabled(false);
            buttonResend.setVisibility(View.GONE);
            timmer.setVisibility(View.VISIBLE);
            // Reset before posting, so the visible count starts at 59. If the first countdown is
            // still running, both runnables decrement this shared value, and it then falls about
            // twice as fast.
            secondsRemaining = 60;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    secondsRemaining--;
                    timmer.setText("Waiting for OTP : " + secondsRemaining);
                    if (secondsRemaining > 0) {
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
    * Sends the resend request with the email built in onCreate. The outcome comes back through the
    * session callback set just before the call, not as a return value.
    */
   public void resendOtp() {
        try {
            progressDialog=new ProgressDialog(OtpForgetPassword.this);
            progressDialog.setMessage("please wait..");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            BooleanAsyncTaskCallback call = new BooleanAsyncTaskCallback() {
                @Override
                public void onSuccess(Boolean result) {
                    if (progressDialog != null
                            && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A false reply reveals resendText and reports success. A true reply only
                    // shows a hint to use Resend OTP again.
                    if (result==false) {
                        resendText.setVisibility(View.VISIBLE);
                        Toast.makeText(OtpForgetPassword.this, "OTP sent successfully", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(OtpForgetPassword.this, "If you do not receive the OTP, please click on Resend OTP", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // Passes this activity as the handler, so the utility can route the error type
                    // to one of the interface methods at the end of this class.
                    new ExceptionHandlingUtil().set_AllExceptionHandle(OtpForgetPassword.this, e);
                    Log.e("onFailure", e.toString());
                    if (progressDialog != null
                            && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
                        Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    else {
                        e.printStackTrace();
                    }
                }
            };

            Session session = SettingsUtil.getSession();
            session.setCallback(call);
            UserregistrationService service = new UserregistrationService(session);


          service.resendForgotPasswordOtp(userEmail);

            // This runs as soon as the request has been handed off, so the dialog can close before
            // the reply arrives. That is why the callbacks check isShowing before dismissing.
            if (progressDialog != null
                    && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }
        catch (Exception e) {
            new ExceptionHandlingUtil().set_AllExceptionHandle(OtpForgetPassword.this,e);
            Log.e("exc resend", e.toString());
            if (progressDialog != null
                    && progressDialog.isShowing()) {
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
        // Unregisters the receiver added by reciver in onCreate. Setting the field to null keeps a
        // repeated call from unregistering it twice.
        if (mybroadcast != null) {
            unregisterReceiver(mybroadcast);
            mybroadcast=null;
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    public void recivedSms(String message)
    {
        try {
            // Any run of one or more ASCII digits matches. Text without digits leaves the field
            // unchanged.
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(message);
            // Only the first run of digits is written. For example, "OTP 4821 valid for 10 min"
            // leaves "4821".
            if (m.find()) {
                editText.setText(m.group());
            }
        }
        catch (Exception e)
        {
            Log.e("error",e.toString());
        }


    }


    // Listens for incoming SMS and fills in the OTP when it comes from the expected sender.
    public void reciver()
    {
        mybroadcast = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("inside","1");
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    try{
                        // The platform delivers the raw message parts under "pdus". Each part is
                        // decoded separately, and every part whose sender matches is passed on.
                        Object[] pdus = (Object[]) bundle.get("pdus");
                        for (int i = 0; i < pdus.length; i++) {
                            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
                            String sendernumber = smsMessage.getDisplayOriginatingAddress();
                            String message = smsMessage.getDisplayMessageBody();
                            try{

                                // Takes the part of the sender name after the first hyphen and
                                // compares it with the otpName resource, ignoring case. For
                                // example, "AB-NAME" yields "NAME". A sender without a hyphen
                                // throws an index exception, which is logged, and that part is
                                // skipped.
                                if (sendernumber.split("-")[1].equalsIgnoreCase(getResources().getString(R.string.otpName)))
                                {
                                    // This instance is never started as an activity. It only
                                    // reaches the static editText, which holds the field of the
                                    // screen that is showing.
                                    OtpForgetPassword s = new OtpForgetPassword();
                                    s.recivedSms(message);
                                }
                            }
                            catch (Exception e)
                            {
                                Log.e("error",e.toString());
                            }
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        };


        intentFilter = new IntentFilter();
        // Listens for the platform's incoming-SMS broadcast. No priority is set, so other
        // receivers of the same broadcast are unaffected.
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(mybroadcast, intentFilter);

    }


    @Override
    public void onBackPressed() {
        // Opens the login page and closes this screen instead of returning to the screen that
        // opened it, so the reset flow starts over from login.
        startActivity(new Intent(this, LoginPage.class));
        finish();
    }

    /**
     * This method and the three that follow simply show the text supplied by ExceptionHandlingUtil
     * as a short toast, using the application context.
     */
    @Override
    public void NetworkOff_Exception(String responseText) {
        Toast.makeText(getApplicationContext(), responseText, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void SSlHandShake_Exception(String responseText) {
        Toast.makeText(getApplicationContext(), responseText, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void NetworkTimeOut_Exception(String responseText) {
        Toast.makeText(getApplicationContext(), responseText, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void Server_Exception(String responseText) {
        Toast.makeText(getApplicationContext(), responseText, Toast.LENGTH_SHORT).show();

    }

    /**
     * Left empty, so a security error reported by the utility shows nothing to the user.
     */
    @Override
    public void Security_Exception(String responseText) {

    }
}
