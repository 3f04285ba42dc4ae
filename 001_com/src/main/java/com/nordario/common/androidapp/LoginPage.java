/*
 * Login screen that signs a user in through a Liferay web service and then routes them to the next
 * screen. On creation it may block with a forced-upgrade dialog, offer a one-time auto-start
 * shortcut, request runtime permissions, clear stored personal-detail keys and wire the form.
 * Submitting runs sihnInWorking or signInAgent, chosen by Constants.flavorType. Each builds a
 * login email from the typed fields and calls authenticateUser_2 with a session callback that
 * stores returned ids in default preferences and starts the next activity. A successful login also
 * calls getParentFolderId, which fans out to getFolderIds to store document folder ids.
 * rotatingProgressBarStop switches between the spinner and the form while calls are pending.
 */
package com.nordario.common.androidapp;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.greysonparrelli.permiso.Permiso;
import com.greysonparrelli.permiso.PermisoActivity;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.HomeActivity;
import com.nordario.doctorapp.SignUp.ForgetPassword;
import com.nordario.doctorapp.SignUp.OtpScreen;
import com.nordario.doctorapp.SignUp.SignUp;
import com.nordario.doctorapp.SignUp.UserProfileActivity;
import com.nordario.doctorapp.panelmodule.ui.MyCommunityProfile;
import com.nordario.ipd.IpdActivity;
import com.nordario.liferay.util.SettingsActivity;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.PrefManager;
import com.kx.commons.Constants;
import com.kx.wcms.ws.document.document.DocumentService;
import com.kx.wcms.ws.fcmNotification.fcm.FcmService;
import com.kx.wcms.ws.profile.v6203.userregistration.UserregistrationService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.service.SessionImpl;
import com.liferay.mobile.android.task.callback.typed.JSONArrayAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.nordario.doctorapp.R;
import com.victor.loading.rotate.RotateLoading;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Typed values are copied into fields when the form is submitted, so the async callbacks read the
 * mobileNumber, strPassword, strUsernameLiferay and strusernumberliferay of the latest submit.
 * Each new submit overwrites them.
 */
public class LoginPage extends PermisoActivity {
    /**
     * Request code passed to ActivityCompat.requestPermissions in requestPermission and matched in
     * onRequestPermissionsResult.
     */
    public static final int RequestBothPermissionCode = 1;
    /**
     * Static flag shared by every instance. It is set to true in onResume, and nothing in this
     * class sets it back to false.
     */
    public static boolean isOpened = false;
    static int SIP_SERVER_PORT = 0;
    private static String TAG = LoginPage.class.getCanonicalName();
    String URL_BASE;
    /**
     * Holds the last dialog built by checkRationale. The button handlers dismiss it through this
     * field, and onPause, onStop and onDestroy close it if it is still showing.
     */
    AlertDialog alertDialog;
    TextView btnSignUp;
    String companyId;
    TextInputLayout displaynameWrapper;
    TextView forgetPassword;
    FrameLayout frameLayout3;
    ImageView ivLogo, ivSetting;

    LinearLayout linearLayoutCreateAccount, linearLayoutMain;
    String mobileNumber;
    RotateLoading rotateLoading;
    LinearLayout rotateloadingLayout;
    /**
     * strUsernameLiferay holds the synthesized login email sent to authenticateUser_2 and later
     * stored as "username".
     */
    String strPassword, strUsernameLiferay;
    String strusernumberliferay;
    String user_id;
    TextInputLayout usernameWrapper, usernameWrapper1;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    TextView tvLoginTag;
    String realm;
    boolean state = false, userAuth = false;
    public String sipServer, lifrayServer;
    private EditText password;
    private EditText usernameLiferay;
    private EditText usernumberliferay;
    public static final int REQUEST_CODE = 105;
    public Permiso.ResultSet resultSetGlobal;
    /**
     * Stays -1 until getParentFolderId finds an entry named "DoctorDocument" and stores that
     * folder's id here.
     */
    long documentFolderId = -1;

    /**
     * Only written to the log in onBackPressed.
     */
    String backBtn="false";
    /**
     * Password-visibility toggle state. It starts false, so the first tap on the eye icon takes
     * the masking branch.
     */
    boolean oldPasswordABoolean=false;

    /**
     * Loaded from the "playStoreUrl" preference in onCreate. An empty value means the update
     * dialog has no link to open.
     */
    String playStoreUrl ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Read from the application-wide default preferences, not this activity's context, with an
        // empty default.
        URL_BASE = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance()).getString("URLToken", "");
        // Id of the previously stored user, defaulting to "0". sihnInWorking skips the FCM token
        // removal only when this is empty, so with the default it is still attempted with id 0.
        user_id = PreferenceManager.getDefaultSharedPreferences(this).getString("userId", "0");
        companyId = PreferenceManager.getDefaultSharedPreferences(this).getString("companyId", "0");
        playStoreUrl = PreferenceManager.getDefaultSharedPreferences(this).getString("playStoreUrl", "");
        tvLoginTag=(TextView) findViewById(R.id.loginTag);
        // The nurse flavor shows an extra heading. It also hides sign-up below and sends submits
        // to signInAgent.
        if(Constants.flavorType == Constants.FlavorType.kxnurseapp){
            tvLoginTag.setVisibility(View.VISIBLE);
            tvLoginTag.setText("Login As Nurse");
        }
        // When the "forceUpgrade" preference is true, a non-cancelable dialog appears. Its only
        // buttons open the store link or exit the app, so the form cannot be used from it.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("forceUpgrade", false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("New Update Available");
            builder.setMessage("Kindly update your app to experience next level of Connected HealthCare with new features and enhancements.");
            builder.setCancelable(false);
            builder.setPositiveButton("Update App", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // With no stored store URL, only a toast is shown and the app is not
                        // exited.
                        if (!playStoreUrl.equalsIgnoreCase("")) {
                            dialog.dismiss();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(playStoreUrl));
                            startActivity(i);
                            // The store page is started before exitApplication runs, so the view
                            // intent is already dispatched when the app closes.
                            ExitActivity.exitApplication(LoginPage.this);
                        }else{
                            Toast.makeText(getApplicationContext(),"Unable to Connect Try Again...",Toast.LENGTH_LONG).show();
                        }
                    }catch (Exception e){
                        Toast.makeText(getApplicationContext(),"Unable to Connect Try Again...",Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }

                }
            });
            builder.setNegativeButton("exit App", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    ExitActivity.exitApplication(LoginPage.this);
                }
            });
            builder.show();
        }
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        ivSetting = (ImageView) findViewById(R.id.ivSetting);
        // The settings screen is reachable only through a long press on the icon, and this login
        // screen finishes when it opens.
        ivSetting.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(LoginPage.this, SettingsActivity.class);
                startActivity(intent);
                finish();
                return false;
            }
        });
        PrefManager manager = new PrefManager(this);
        // The auto-start prompt appears only on the first launch, and only when Build.MANUFACTURER
        // matches one of the two names, compared case-insensitively.
        if (manager.isFirstTimeLaunch()) {
            if("xiaomi".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.MANUFACTURER)){
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Allow AutoStart Permission");
                builder.setMessage(getResources().getString(R.string.autostart));
                builder.setCancelable(false);
                builder.setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The intent targets a fixed vendor component. If that component is
                            // missing on the device, startActivity throws and the catch shows the
                            // "not supported" toast instead.
                            Intent intent = new Intent();
                            if(Build.MANUFACTURER.equalsIgnoreCase("xiaomi")){
                                intent.setComponent(new ComponentName("com.miui.securitycenter",
                                        "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                            }else if(Build.MANUFACTURER.equalsIgnoreCase("vivo")){
                                intent.setComponent(new ComponentName("com.vivo.permissionmanager",
                                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));
                            }
                            startActivity(intent);
                            dialog.dismiss();
                        }catch (Exception e){
                            Toast.makeText(LoginPage.this,"Your OS version doesnot support auto-start permission",Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();
            }
        }
        // The first-launch flag is cleared whether or not the dialog was shown or accepted, so the
        // prompt is offered at most once.
        manager.setFirstTimeLaunch(false);
        // Permissions are requested on every onCreate, not only on first launch.
        requestPermission();
        try
        {
            // Removes these personal-detail keys from default preferences each time the login
            // screen is created. Failures are only logged, so they never block the screen.
            SharedPreferences.Editor editor= PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.remove("uid");
            editor.remove("name");
            editor.remove("gender");
            editor.remove("dob");
            editor.remove("house");
            editor.remove("street");
            editor.remove("loc");
            editor.remove("vtc");
            editor.remove("po");
            editor.remove("dist");
            editor.remove("subdist");
            editor.remove("state");
            editor.remove("pc");
            editor.apply();
        }
        catch(Exception e)
        {
            Log.e("SharedPreferences",e.toString());
        }
        forgetPassword = (TextView) findViewById(R.id.forgetPassword);
        usernameLiferay = (EditText) findViewById(R.id.displaynameliferay);
        usernumberliferay = (EditText) findViewById(R.id.usernameliferay);
        password = (EditText) findViewById(R.id.password);
        btnSignUp = (TextView) findViewById(R.id.btnSignUp);
        // Nurse builds hide the sign-up link. Its listener is still attached but cannot be
        // reached.
        if(Constants.flavorType == Constants.FlavorType.kxnurseapp)
            btnSignUp.setVisibility(View.GONE);
        btnSignUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Sign-up replaces this screen. finish() removes the login page from the back
                // stack.
                Intent intent=new Intent(LoginPage.this,SignUp.class);
                startActivity(intent);
                finish();
            }

        });

        displaynameWrapper = (TextInputLayout) findViewById(R.id.displaynameWrapper);
        usernameWrapper = (TextInputLayout) findViewById(R.id.usernameWrapper);
        usernameWrapper1 = (TextInputLayout) findViewById(R.id.usernameWrapper1);


        displaynameWrapper.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }

        });

        usernameWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }

        });

        usernameWrapper1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }

        });

        forgetPassword.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Opening the password reset screen also finishes this activity, so going back
                // from it does not return here.
                Intent intent = new Intent(LoginPage.this, ForgetPassword.class);
                startActivity(intent);
                finish();
            }
        });


        usernameLiferay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;

            }
        });

        usernumberliferay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;

            }
        });
        // Tapping the eye icon at the right edge toggles password visibility
        password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts only when the finger is lifted inside the right-hand drawable's width. For
                // example, with getRight() at 1000 and a 72-pixel-wide eye icon, a raw X of 928 or
                // more toggles visibility.
                if (event.getAction() == (MotionEvent.ACTION_UP)) {
                    if (event.getRawX() >= (password.getRight() - password.getCompoundDrawables()[2].getBounds().width())) {
                        // The first tap masks the text and sets the light eye icon. The next tap
                        // shows plain text and sets the dark icon, then the cycle repeats.
                        if (!oldPasswordABoolean) {
                            oldPasswordABoolean = true;
                            password.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_remove_red_eye_black_24dp,0);
                            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        } else {
                            oldPasswordABoolean = false;
                            password.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_remove_red_eye_black_dark_24dp,0);
                            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        }
                        // Returns false so the EditText still receives the touch and keeps normal
                        // cursor and focus handling.
                        return false;

                    }
                }
                return false;
            }
        });

        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // A hardware Enter key or the keyboard's Done action submits with the same flavor
                // choice as the login button. Returning false keeps the editor's default handling
                // for the action.
                if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (i == EditorInfo.IME_ACTION_DONE)) {

                    if(Constants.flavorType == Constants.FlavorType.kxnurseapp){
                        signInAgent(textView);
                    }
                    else {
                        sihnInWorking(textView);
                    }
                }

                return false;
            }
        });

        frameLayout3 = (FrameLayout) findViewById(R.id.layout3);


        // rotateLoading and the layouts below must be bound before any submit, because
        // rotatingProgressBarStop uses them to swap the spinner and the form.
        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading_main);

        rotateloadingLayout = (LinearLayout) findViewById(R.id.rotateloadingLayout);

        linearLayoutMain = (LinearLayout) findViewById(R.id.linearLayoutMain);
        linearLayoutCreateAccount = (LinearLayout) findViewById(R.id.linearLayoutCreateAccount);
        sharedPreferences = getSharedPreferences("MYPREF", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();


        forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginPage.this, ForgetPassword.class);
                startActivity(intent);
                finish();
            }
        });

        // The login button and the keyboard Done action share one routing rule: nurse flavor goes
        // to signInAgent, every other flavor to sihnInWorking.
        Button btnSignIn = (Button) findViewById(R.id.btnlogin);
        btnSignIn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(Constants.flavorType == Constants.FlavorType.kxnurseapp)
                {
                    signInAgent(view);
                }
                else {
                    sihnInWorking(view);
                }
            }
        });


    }

    /**
     * Requests all seven permissions in one dialog sequence. Results come back in
     * onRequestPermissionsResult in the same order as this array.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.GET_ACCOUNTS}, RequestBothPermissionCode);

    }

    @Override
    public void onRequestPermissionsResult(int RC, String[] per, int[] PResult) {

        switch (RC) {

            case RequestBothPermissionCode:

                // Every one of the seven results must be granted to log "Granted". The outcome is
                // only logged; no other code here depends on it.
                if (PResult.length > 0 && (PResult[0] == PackageManager.PERMISSION_GRANTED) && (PResult[1] == PackageManager.PERMISSION_GRANTED) && (PResult[2] == PackageManager.PERMISSION_GRANTED) && (PResult[3] == PackageManager.PERMISSION_GRANTED)&& (PResult[4] == PackageManager.PERMISSION_GRANTED)&& (PResult[5] == PackageManager.PERMISSION_GRANTED)&& (PResult[6] == PackageManager.PERMISSION_GRANTED)) {
                    Log.e("Permission","Permission Granted");
                } else {
                    Log.e("Permission","Permission Denied");

                }
                break;
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        isOpened = true;
        // lifrayServer is null only on the first resume of this instance, so server settings load
        // and the profile picture cleanup runs once per instance.
        if(lifrayServer == null) {
            try {
                // Falls back to the configurationServer string resource when no "LIFERAYSERVER"
                // preference has been saved.
                lifrayServer = PreferenceManager.getDefaultSharedPreferences(this).getString("LIFERAYSERVER", getResources().getString(R.string.configurationServer));
                sipServer = PreferenceManager.getDefaultSharedPreferences(this).getString("SIPSERVER", "");
                sipServer.split(":");
                Log.e("Lifray + Sip ",lifrayServer + sipServer);
                // Deletes the cached profile picture in the app's profile folder, if present. The
                // result is only printed, and any exception in this block is logged and ignored.
                String str = JiyoApplication.mNordarioDir + File.separator + ".profile/MY_PROFILEPIC.jpg";
                File file = new File(str);
                if (file.exists()) {
                    if (file.delete()) {
                        System.out.println("file Deleted :" + str);
                    } else {
                        System.out.println("file not Deleted :" + str);
                    }
                }
            } catch (Exception e) {
                Log.e("Excc", e.toString());
            }
        }
    }

    @Override

    protected void onPause() {
        // Dismissing here, and again in onStop and onDestroy, keeps the permission dialog from
        // staying attached to a window that is going away.
        try {
            if (alertDialog != null) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    /**
     * Lists the child folders of folderId and saves the ids of those named Prescription, Case
     * Study, KYC and Gallery. Names are compared case-insensitively. For example, a child
     * {"name":"prescription","folderId":"42"} stores PrescriptionId "42" and PrescriptionName
     * "prescription".
     */
    private void getFolderIds(long folderId) {
        Session session = SettingsUtil.getSession();

        // The callback must be set on the session before the service call, because the result is
        // delivered to it rather than returned. getParentFolderId may call this method for two
        // parents, and both write the same keys, so the response handled last decides matching
        // entries.
        session.setCallback(
                new JSONArrayAsyncTaskCallback() {

                    @Override
                    public void onSuccess(JSONArray jsonArray) {


                        Log.e("dataIds", jsonArray.toString());
                        for (int y = 0; y < jsonArray.length(); y++) {
                            try {
                                JSONObject jsonObject = jsonArray.getJSONObject(y);
                                if (jsonObject.getString("name").toString().equalsIgnoreCase("Prescription")) {
                                    PreferenceManager.getDefaultSharedPreferences(LoginPage.this).edit().putString("PrescriptionId", jsonObject.getString("folderId")).commit();
                                    PreferenceManager.getDefaultSharedPreferences(LoginPage.this).edit().putString("PrescriptionName", jsonObject.getString("name")).commit();
                                } else if (jsonObject.getString("name").toString().equalsIgnoreCase("Case Study")) {
                                    Log.e("galleyFolder", "" + jsonObject.getString("folderId"));
                                    PreferenceManager.getDefaultSharedPreferences(LoginPage.this).edit().putString("CaseStudyId", jsonObject.getString("folderId")).commit();
                                    PreferenceManager.getDefaultSharedPreferences(LoginPage.this).edit().putString("CaseStudyName", jsonObject.getString("name")).commit();
                                } else if (jsonObject.getString("name").toString().equalsIgnoreCase("KYC")) {
                                    PreferenceManager.getDefaultSharedPreferences(LoginPage.this).edit().putString("KYCName", jsonObject.getString("name")).commit();
                                    PreferenceManager.getDefaultSharedPreferences(LoginPage.this).edit().putString("KYCId", jsonObject.getString("folderId")).commit();
                                } else if (jsonObject.getString("name").toString().equalsIgnoreCase("Gallery")) {
                                    PreferenceManager.getDefaultSharedPreferences(LoginPage.this).edit().putString("GalleryId", jsonObject.getString("folderId")).commit();
                                }


                            } catch (JSONException e) {

                                // A malformed entry stops the spinner. The loop then goes on to
                                // the remaining entries.
                                rotatingProgressBarStop(1);
                                Log.e("exception", e.toString());
                            }
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        Log.e("exception", "" + e.getMessage());
                        rotatingProgressBarStop(1);
                    }

                });


        DocumentService service = new DocumentService(session);
        try {
            Log.e("ParentFolderId", "" + Long.toString(folderId));
            service.getChildFolders(folderId);
        } catch (Exception e) {
            rotatingProgressBarStop(1);
            // The "exception" setting in AppSharedPreference decides whether the raw exception
            // message is shown to the user or only printed.
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                String msg = e.getMessage();
                Toast.makeText(JiyoApplication.getContext(), msg, Toast.LENGTH_LONG).show();
            } else {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches all parent folders and reacts to four exact, case-sensitive names. DoctorDocument
     * and OrganizationDocuments each trigger a nested getFolderIds request. DoctorChat and
     * PatientDocument ids are stored directly under "chatFolderId" and "patientfolderId".
     */
    private void getParentFolderId() {

        Session session = SettingsUtil.getSession();

        session.setCallback(
                new JSONArrayAsyncTaskCallback() {
                    @Override
                    public void onSuccess(JSONArray jsonArray) {
                        Log.e("groups", "" + jsonArray.toString());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String patientFolderId;
                                String chatFolderId;
                                String name = object.getString("name");
                                if (name.equals("DoctorDocument")) {
                                    // The id is kept in documentFolderId as well as passed on, so
                                    // it stays available to the rest of the activity.
                                    documentFolderId = object.getLong("folderId");
                                    Log.e("folderIdd", "" + documentFolderId);
                                    getFolderIds(documentFolderId);

                                }

                                if (name.equals("DoctorChat")) {
                                    chatFolderId = object.getString("folderId");
                                    Log.e("chatFolderId", "" + chatFolderId);
                                    // Written through the application context's default
                                    // preferences. That is the same store other code reads with a
                                    // different context.
                                    PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).edit().putString("chatFolderId", chatFolderId).commit();
                                }
                                if (name.equals("PatientDocument")) {
                                    patientFolderId = object.getString("folderId");
                                    Log.e("patientfolderId", "" + patientFolderId);
                                    PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).edit().putString("patientfolderId", patientFolderId).commit();
                                }

                                if (name.equals("OrganizationDocuments")) {
                                    long organizationFolderId = object.getLong("folderId");
                                    Log.e("OrganizationDocuments", "" + organizationFolderId);
                                    getFolderIds(organizationFolderId);

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                Log.e("exception", e.toString());
                                // A bad entry only stops the spinner. Later entries in the array
                                // are still processed.
                                rotatingProgressBarStop(1);
                            }
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        Log.e("exception", "" + e.getMessage());
                        rotatingProgressBarStop(1);
                    }
                });


        DocumentService service = new DocumentService(session);
        try {
            service.getAllParentFolders();

        } catch (Exception e) {
            e.printStackTrace();
            rotatingProgressBarStop(1);
        }


    }


    /**
     * Registers the device's FCM token for user id with mode "fcm" and a device description. For
     * example: manufacturer, model, release, then the name of the VERSION_CODES field taken by
     * reflection at index SDK_INT.
     */
    private void setFcmToken(String id, String token) {
        try {
            String mode = "fcm";
            String deviceInfo = Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " " + Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();

            // Retrofit enqueues the call asynchronously. The response body is only logged, and any
            // exception while building the request is caught below so login is not interrupted.
            Call<ResponseBody> callFcmToken = ApiClient.getClientAuthentication().create(ApiInterface.class).setFcmToken(id, token, deviceInfo, mode);
            callFcmToken.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null)
                            Log.d("setTokenResponse", response.body().string());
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


    /**
     * Leaving the login screen with Back clears the stored host and password and drops any pending
     * share target before finishing.
     */
    @Override
    public void onBackPressed() {
        Log.e("backpress",""+backBtn);
        Log.e("back press.ddd..","cwvcwc");
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("host", "").commit();
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("password", "").commit();

        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("doctor_share_id").apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().remove("doctor_org_name").apply();

        finish();
        super.onBackPressed();
    }

    /**
     * An argument of 0 shows the spinner and hides the form. Any other value restores the form,
     * but only if the spinner is running, so a stop call when nothing was started changes nothing.
     * All branches do nothing when rotateLoading is null.
     */
    public void rotatingProgressBarStop(int i) {
        if (i == 0) {

            if (rotateLoading != null) {
                rotateloadingLayout.setVisibility(View.VISIBLE);
                rotateLoading.setVisibility(View.VISIBLE);
                linearLayoutMain.setVisibility(View.GONE);
                linearLayoutCreateAccount.setVisibility(View.GONE);
                rotateLoading.start();
            }
        } else if (i == 1) {
            if (rotateLoading != null) {
                if (rotateLoading.isStart()) {
                    rotateLoading.setVisibility(View.GONE);
                    rotateloadingLayout.setVisibility(View.GONE);
                    linearLayoutMain.setVisibility(View.VISIBLE);
                    linearLayoutCreateAccount.setVisibility(View.VISIBLE);
                    rotateLoading.stop();
                }
            }

        } else {
            if (rotateLoading != null) {
                if (rotateLoading.isStart()) {
                    rotateLoading.setVisibility(View.GONE);
                    rotateloadingLayout.setVisibility(View.GONE);
                    linearLayoutMain.setVisibility(View.VISIBLE);
                    linearLayoutCreateAccount.setVisibility(View.VISIBLE);
                    rotateLoading.stop();
                }
            }
        }
    }

    /**
     * Hides the soft keyboard using the decor view's window token. That token exists whether or
     * not a view currently has focus.
     */
    public void hiddenInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            Log.e("HideKey", "okkkkk");
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(),0);
        }else {
            imm.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(),0);
        }

    }


    /**
     * Checks the fields in order: first name, mobile, then password. The first empty field shows a
     * Snackbar and takes focus. The name and mobile are trimmed, but the password is sent exactly
     * as typed.
     */
    private void sihnInWorking(View v) {

        mobileNumber = usernumberliferay.getText().toString().trim();
        strPassword = password.getText().toString();
        final String userName = usernameLiferay.getText().toString().trim();
        strusernumberliferay = usernameLiferay.getText().toString().trim();

        if (userName.isEmpty()) {
            Snackbar.make(v, "Please enter your first name", Snackbar.LENGTH_SHORT).show();
            usernameLiferay.requestFocus();
        } else if (mobileNumber.isEmpty()) {
            Snackbar.make(v, "Please enter a valid mobile number", Snackbar.LENGTH_SHORT).show();
            usernumberliferay.requestFocus();

        } else if (strPassword.isEmpty()) {
            Snackbar.make(v, "Please enter your password", Snackbar.LENGTH_SHORT).show();
            password.requestFocus();
        } else {
            rotatingProgressBarStop(0);
            String domain = PreferenceManager.getDefaultSharedPreferences(this).getString("mailDomain", "doctors.example");
            strUsernameLiferay = "d" + usernumberliferay.getText().toString().trim() + "_" + usernameLiferay.getText().toString().trim() + "@" + domain;
            strUsernameLiferay = strUsernameLiferay.trim();
            hiddenInputMethod();
            frameLayout3.setVisibility(View.VISIBLE);
            rotatingProgressBarStop(0);
            hiddenInputMethod();

            // The username, password and server are written to default preferences before the
            // session is obtained from SettingsUtil on the next lines.
            SettingsUtil.init(getApplicationContext());
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("username", strUsernameLiferay).commit();
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("password", strPassword).commit();
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("server", lifrayServer).commit();
            Session session = SettingsUtil.getSession();
            session.setCallback(

                    new JSONObjectAsyncTaskCallback() {

                        @Override

                        public void onSuccess(JSONObject object) {

                            try {
                                Log.e("UserSignUp", object.toString());

                                // getString throws when a key is missing. The catch below then
                                // reports "Please enter valid credentials" and restores the form.
                                String auth = object.getString("validate");
                                String emailVerfied = object.getString("isEmailAddressVerified");
                                String lastVisitedPage = object.getString("lastVisitedPage");
                                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("contactId", object.getString("contactId")).commit();
                                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("companyId", object.getString("companyId")).commit();
                                PreferenceManager.getDefaultSharedPreferences(LoginPage.this).edit().putString("groupId", object.getString("groupId")).commit();
                                if (auth.compareTo("true") == 0) {

                                    try {
                                        // Before the new user's data is stored, the previous
                                        // user's id (user_id from onCreate) is removed from the
                                        // FCM group with the current token. A non-numeric id
                                        // throws in parseLong, and the exception is only logged.
                                        String token = FirebaseInstanceId.getInstance().getToken();

                                        Log.e(TAG, "Refreshed token: " + token);

                                        if (!user_id.equalsIgnoreCase("")) {

                                            deleteTokenIdFromFcmGroup(Long.parseLong(user_id), token);
                                        }

                                    } catch (Exception e) {
                                        Log.e("exception", e.getMessage());
                                    }
                                    if (object.has("OTP")) {
                                        PreferenceManager.getDefaultSharedPreferences(LoginPage.this).edit().remove("ReferralCode").apply();
                                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("_MobileNo", mobileNumber).commit();
                                        // Saves the new userId. This replaces the key that
                                        // deleteTokenIdFromFcmGroup removed above.
                                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("userId", object.getString("userId")).commit();
                                        // "OTP" set to "true" means the mobile number is already
                                        // verified. Any other value sends the user to OtpScreen
                                        // with resend enabled.
                                        if (object.getString("OTP").compareTo("true") == 0) {
                                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("auth", auth).commit();
                                            // With a verified email, folder ids are fetched and
                                            // the FCM token is registered for the new userId. The
                                            // user is then sent to home or to a shared community.
                                            if (emailVerfied.compareTo("true") == 0) {
                                                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("emailVerified", emailVerfied).commit();
                                                getParentFolderId();

                                                try {
                                                    String token = FirebaseInstanceId.getInstance().getToken();

                                                    Log.d(TAG, "Refreshed token: " + token);
                                                    String id = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("userId", "");
                                                    if (!id.equalsIgnoreCase(""))
                                                        setFcmToken(id, token);
                                                } catch (Exception e) {
                                                    Log.e("exception", e.getMessage());
                                                }


                                                // A non-empty "doctor_share_id" marks a pending
                                                // share. If "doctor_org_name" is "community",
                                                // MyCommunityProfile opens with that id; otherwise
                                                // home opens. Both keys are removed afterwards.
                                                String sentWithShare = PreferenceManager.getDefaultSharedPreferences(LoginPage.this).getString("doctor_share_id", "");
                                                if (sentWithShare.equalsIgnoreCase("")) {
                                                    Intent intent = new Intent(LoginPage.this, HomeActivity.class);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                    finish();

                                                } else {
                                                    String open_type = PreferenceManager.getDefaultSharedPreferences(LoginPage.this).getString("doctor_org_name", "");
                                                    if (open_type.equalsIgnoreCase("community")) {
                                                        startActivity(new Intent(LoginPage.this, MyCommunityProfile.class).putExtra("communityId", sentWithShare).putExtra("share", "0").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                                        finish();
                                                    } else {
                                                        Intent intent = new Intent(LoginPage.this, HomeActivity.class);
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(intent);
                                                        finish();
                                                    }
                                                    PreferenceManager.getDefaultSharedPreferences(LoginPage.this).edit().remove("doctor_share_id").apply();
                                                    PreferenceManager.getDefaultSharedPreferences(LoginPage.this).edit().remove("doctor_org_name").apply();

                                                }
                                            } else if (emailVerfied.compareTo("false") == 0) {
                                                // An unverified email resumes profile setup at pages
                                                // "1", "2" or "3" through the pageNo extra. For any
                                                // other page value, the activity finishes without
                                                // starting another screen.
                                                if (lastVisitedPage.compareTo("1") == 0) {

                                                    Intent intestA = new Intent(LoginPage.this, UserProfileActivity.class).putExtra("pageNo", lastVisitedPage);
                                                    intestA.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    intestA.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intestA);
                                                } else if (lastVisitedPage.compareTo("2") == 0) {

                                                    Intent intestA = new Intent(LoginPage.this, UserProfileActivity.class).putExtra("pageNo", lastVisitedPage);
                                                    intestA.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    intestA.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intestA);

                                                } else if (lastVisitedPage.compareTo("3") == 0) {

                                                    Intent intestA = new Intent(LoginPage.this, UserProfileActivity.class).putExtra("pageNo", lastVisitedPage);
                                                    intestA.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    intestA.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intestA);
                                                }
                                                finish();
                                            }
                                        } else {

                                            Intent intent = new Intent(LoginPage.this, OtpScreen.class);

                                            intent.putExtra("mobileNumber", mobileNumber);
                                            intent.putExtra("email", strUsernameLiferay);
                                            intent.putExtra("resendOtpButtonStatus", "yes");
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                } else {

                                    Toast.makeText(getApplicationContext(), "Please enter valid credentials", Toast.LENGTH_LONG).show();
                                    rotatingProgressBarStop(1);
                                }
                            } catch (Exception e) {

                                Log.e("Exception!on catch", e.toString());
                                Toast.makeText(JiyoApplication.getContext(), "Please enter valid credentials", Toast.LENGTH_LONG).show();
                                rotatingProgressBarStop(1);
                            }

                        }

                        @Override
                        public void onFailure(Exception e) {
                            // Failures are classified by exception class name and message: no
                            // network, invalid characters, then either the raw message or a
                            // generic error, depending on the AppSharedPreference setting.
                            Log.e("Exception!on Faliure", e.getClass().getName());
                            rotatingProgressBarStop(1);
                            if (e.getClass().getName().matches("java.net.UnknownHostException")) {
                                Toast.makeText(JiyoApplication.getContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();

                            } else if ("java.lang.IllegalArgumentException".equalsIgnoreCase(e.getMessage())) {
                                Toast.makeText(JiyoApplication.getContext(), "Invalid Character", Toast.LENGTH_SHORT).show();
                            } else
                                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();

                            }else{
                                   Toast.makeText(JiyoApplication.getContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                            }

                        }

                    });


            // Sends the synthesized email and password with the role "Doctor". The outcome arrives
            // through the callback set above.
            UserregistrationService service = new UserregistrationService(session);
            try {
                service.authenticateUser_2(strUsernameLiferay, strPassword,"Doctor");

            } catch (Exception e) {
                // An exception while starting the call means no callback will arrive, so the
                // spinner is stopped here.
                rotatingProgressBarStop(1);
                if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                    Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();

                } else {
                    e.printStackTrace();
                }
                Log.e("Exception!!!!!!!!!", e.toString());


            }
        }


    }

    /**
     * Unlike sihnInWorking, this flow also trims the password. It accepts an email address typed
     * in the mobile field.
     */
    private void signInAgent(View v){
        mobileNumber = usernumberliferay.getText().toString().trim();
        strusernumberliferay = usernameLiferay.getText().toString().trim();
        strPassword = password.getText().toString().trim();


        if (strusernumberliferay.isEmpty()) {
            Snackbar.make(v, "Please enter your first name", Snackbar.LENGTH_SHORT).show();
            usernameLiferay.requestFocus();
        } else if (mobileNumber.isEmpty()) {
            Snackbar.make(v, "Please enter a valid mobile number", Snackbar.LENGTH_SHORT).show();
            usernumberliferay.requestFocus();

        } else if (strPassword.isEmpty()) {
            Snackbar.make(v, "Please enter your password", Snackbar.LENGTH_SHORT).show();
            password.requestFocus();
        } else {
            rotatingProgressBarStop(0);
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            boolean bool = emailPattern.matcher(mobileNumber).matches();
            if(!bool){
                String domain = PreferenceManager.getDefaultSharedPreferences(this).getString("mailDomain", "nurses.example");
                strUsernameLiferay = "n" + mobileNumber + "_" + strusernumberliferay.toLowerCase() + "@" + domain;
            }else{
                strUsernameLiferay = mobileNumber;
            }
            hiddenInputMethod();

             JSONObjectAsyncTaskCallback jsonObjectAsyncTaskCallback = new JSONObjectAsyncTaskCallback() {

                @Override
                public void onSuccess(JSONObject jsonObject) {
                    try {
                        Log.e("jsonObject", jsonObject.toString());
                        String auth = jsonObject.getString("validate");

                        if (auth.compareTo("true") == 0) {
                            // A valid nurse login stores the user id as "ownerId", plus the
                            // credentials and the company, contact, group and parent-organisation
                            // ids. It skips the OTP and email checks of the doctor flow.
                            PreferenceManager.getDefaultSharedPreferences(LoginPage.this).edit().putString("ownerId", jsonObject.getString("userId")).commit();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("username", strUsernameLiferay).commit();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("firstName", strusernumberliferay).commit();
                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("MobileNo",mobileNumber).commit();

                            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("password", strPassword).commit();
                            PreferenceManager.getDefaultSharedPreferences(LoginPage.this).edit().putString("companyId", jsonObject.getString("companyId")).commit();
                            PreferenceManager.getDefaultSharedPreferences(LoginPage.this).edit().putString("contactId", jsonObject.getString("contactId")).commit();
                            PreferenceManager.getDefaultSharedPreferences(LoginPage.this).edit().putString("groupId", jsonObject.getString("groupId")).commit();
                            PreferenceManager.getDefaultSharedPreferences(LoginPage.this).edit().putString("parentOrgId", jsonObject.getString("parentOrgId")).commit();
                            PreferenceManager.getDefaultSharedPreferences(LoginPage.this).getString("LIFERAYSERVER", "");
                            // The folder lookup is started just before leaving. Its callbacks
                            // write to preferences after IpdActivity is already starting.
                            getParentFolderId();
                            Intent intent = new Intent(LoginPage.this, IpdActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            Log.e("Exception!on Else", "bhaap");
                            Toast.makeText(LoginPage.this.getApplicationContext(), "Please enter valid credentials", Toast.LENGTH_LONG).show();
                            rotatingProgressBarStop(1);
                        }
                    } catch (Exception e) {
                        rotatingProgressBarStop(1);
                        Log.e("Exception!on catch", e.toString());
                        Toast.makeText(LoginPage.this, "Please enter valid credentials", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onFailure(Exception e) {
                    rotatingProgressBarStop(1);
                    Log.e("Exception!on Faliure", e.toString());
                    if (e.getClass().getName().matches("java.net.UnknownHostException")) {
                        Toast.makeText(LoginPage.this, "Please check your internet connection", Toast.LENGTH_LONG).show();
                    } else if ("java.lang.IllegalArgumentException".equalsIgnoreCase(e.getMessage())) {
                        Toast.makeText(LoginPage.this, "Invalid Character", Toast.LENGTH_SHORT).show();
                    } else {
                        AppSharedPreference.getInstance(LoginPage.this);
                        Toast.makeText(LoginPage.this, "Something went wrong", Toast.LENGTH_LONG).show();
                    }

                }

            };
            // This flow gets its session from getSession here, not from SettingsUtil. It uses the
            // stored server with an empty login and password.
            Session session = getSession();
            session.setCallback(jsonObjectAsyncTaskCallback);
            UserregistrationService service = new UserregistrationService(session);
            try {
                System.out.println("strUsernameLiferay:" + strUsernameLiferay);
                // Authenticates with the role "Nurse". If the call cannot be started, only the
                // spinner is restored, and no message is shown.
                service.authenticateUser_2(strUsernameLiferay, strPassword,"Nurse");
            }
            catch (Exception e) {
                rotatingProgressBarStop(1);
                Log.e("Exception!!!!!!!!!", e.toString());
            }
        }
    }
    /**
     * Builds a new SessionImpl on every call. The server comes from getServer, and the login and
     * password are both empty strings.
     */
    public Session getSession()
    {
        return new SessionImpl(getServer(), getLogin(), getPassword());
    }

    /**
     * Uses the "LIFERAYSERVER" preference when it is set, otherwise the configurationServer
     * resource. This is the same fallback used in onResume.
     */
    public String getServer() {
        Log.e("Dserver",PreferenceManager.getDefaultSharedPreferences(this).getString("LIFERAYSERVER", getResources().getString(R.string.configurationServer)));
        return PreferenceManager.getDefaultSharedPreferences(this).getString("LIFERAYSERVER", getResources().getString(R.string.configurationServer));
    }

    public String getLogin() {
        return "";
    }

    public String getPassword() {
        return "";
    }

    /**
     * Shows a non-cancelable dialog after a permission is denied. A permanent denial with no
     * rationale to show offers the app settings screen. Every other case offers to request again,
     * though that button only closes the dialog. The dialog is stored in alertDialog so the
     * handlers and lifecycle methods can dismiss it.
     */
    private void checkRationale(Permiso.ResultSet result, String permission){
        if (result.isPermissionPermanentlyDenied(permission)) {
            Log.e("permission-"+ permission,""+result.isPermissionGranted(permission)+result.isPermissionPermanentlyDenied(permission));
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage("You permanently dinied permissions. You need to allow all permissions in order to use this app. Go to settings to allow all permissions or you can exit from app");
                alertDialogBuilder.setPositiveButton("Go to settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Opens this package's system details page in a new task, then finishes
                        // the login screen.
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
                alertDialogBuilder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        ExitActivity.exitApplication(LoginPage.this);
                    }
                });
                alertDialog = alertDialogBuilder.create();
                alertDialog.setCancelable(false);
                alertDialog.show();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage("You denied permission. You need to allow all permissions in order to use this app.");
                alertDialogBuilder.setPositiveButton("Request Permission", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialogBuilder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                        ExitActivity.exitApplication(LoginPage.this);
                    }
                });
                alertDialog = alertDialogBuilder.create();
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        }else{
            Log.e("else block","rational");
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("You denied permission. You need to allow all permissions in order to use this app.");
            alertDialogBuilder.setPositiveButton("Request Permission", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                }
            });
            alertDialogBuilder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                    ExitActivity.exitApplication(LoginPage.this);
                }
            });
            alertDialog = alertDialogBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    /**
     * Closes a still-showing permission dialog before the activity stops. Any exception from
     * dismiss is printed and ignored.
     */
    @Override
    protected void onStop() {
        try {
            if (alertDialog != null) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        try {
            if (alertDialog != null) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Removes the "userId" preference first, then asks the FCM service to drop fcmToken from the
     * group of user token_id. The server reply is only logged, and errors never reach the login
     * flow.
     */
    public void deleteTokenIdFromFcmGroup(long token_id, String fcmToken) {

        SharedPreferences.Editor editor= PreferenceManager.getDefaultSharedPreferences(LoginPage.this).edit();
        editor.remove("userId");
        editor.apply();
        Session session = SettingsUtil.getSession();
        session.setCallback(

                new JSONObjectAsyncTaskCallback() {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        Log.e("OnSuccess", "Token Deleted");
                        Log.e("dataFcm", "" + jsonObject);

                    }

                    @Override
                    public void onFailure(Exception e) {
                        Log.e("exceptionOnFailure", e.getMessage());
                    }

                });


        FcmService service = new FcmService(session);
        try {
            Log.e("User ID kim", "" + token_id);
            // The request runs through the session callback set above. A failure to start it is
            // caught and logged, so the login that called this method goes on.
            service.deleteTokenIdFromFcmGroup(token_id, fcmToken);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("exceptionOnCatch", e.getMessage());
        }


    }

}
