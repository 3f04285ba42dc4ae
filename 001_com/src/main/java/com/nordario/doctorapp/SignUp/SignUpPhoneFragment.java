/*
 * Drives the doctor sign-up screen, from form entry through to the next screen. The form is
 * pre-filled from the device (first Google account name, SIM country calling code), and the title
 * spinner is loaded from a prefix endpoint. Once every field passes its check, the Next button
 * builds a username from phone, first name and a stored mail domain. It then calls
 * authenticateUser. Depending on the server's validate, OTP and email-verified flags, the user
 * either goes to home, profile, OTP or login screens, or falls through to register. The Liferay
 * callbacks, Retrofit callbacks and helpers share the form strings, the built username (data) and
 * the Prefix field, and they persist ids and credentials in default SharedPreferences for later
 * screens.
 */
package com.nordario.doctorapp.SignUp;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.firebase.iid.FirebaseInstanceId;
import com.nordario.common.androidapp.LoginPage;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.HomeActivity;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.panelmodule.ui.MyCommunityProfile;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.document.document.DocumentService;
import com.kx.wcms.ws.profile.v6203.userregistration.UserregistrationService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONArrayAsyncTaskCallback;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.rotate.rotateviewlib.RotateActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network call here is asynchronous, so the fragment's fields carry state between the click
 * handler and the callbacks that run later. Callbacks use getActivity(), so they assume the
 * fragment is still attached when the response arrives.
 */
public class SignUpPhoneFragment extends Fragment {

    /**
     * The views are bound in onCreateView; the str* fields below hold trimmed snapshots of these
     * views, taken when Next is pressed.
     */
    EditText firstName, middleName, lastName, email, phoneNO, conformPassword, password;
    TextView tv_label, tv_policy, tv_CountryCode;
    CheckBox checkBox;
    Button btn;
    /**
     * Prefix is only ever set by the title spinner's selection listener, so it stays null until
     * getUserPrefix has loaded and shown at least one title.
     */
    String strFirstName, strMiddleName, strLastName, strEmail, strPhoneNO, strPassword, strConformPassword, strUsernameLiferay, Prefix;
    private Account[] list;
    ArrayList<String> country_code = new ArrayList<>();
    String countryZipCode = "";
    /**
     * Request code for the GET_ACCOUNTS request; onRequestPermissionsResult only handles results
     * carrying this code.
     */
    public static final int RequestBothPermissionCode = 1;
    /**
     * Holds the built sign-up username ("d" + phone + "_" + first name + "@" + domain), set just
     * before authenticateUser runs and reused by register as the stored username and the OTP
     * screen's email extra.
     */
    String data = "";
    long groupId = -1;
    String URL_BASE,user_id;
    /**
     * Per-field toggle state for the eye icon: true after a tap has switched the field to masked
     * mode, false after a tap has switched it to plain text.
     */
    boolean passwordABoolean = false, confPasswordABoolean = false;
    String gmailAccount = "";
    Spinner spinnerTitle;
    ArrayList<String> titleArrayList;
    public RelativeLayout pLayout;
    /**
     * Filled from the "DoctorDocument" folder in getParentFolderId and passed to getFolderIds; -1
     * means not found yet.
     */
    long documentFolderId = -1;
    public RotateActivity rotateLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must exist before getUserPrefix's callback appends to it, and that call is
        // started later, from onCreateView.
        titleArrayList = new ArrayList<>();
        titleArrayList.clear();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated view from which every widget is looked up; onCreateView returns it at the end.
        final View view = inflater.inflate(R.layout.phone_no_fragment, container, false);

        // Base value later passed to the token request in getToken; it is empty if "URLToken" was
        // never stored.
        URL_BASE = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance()).getString("URLToken", "");
        // Any profile picture left at this path is deleted, so a fresh sign-up starts without an
        // earlier file; failure to delete is only printed.
        String destination = JiyoApplication.mNordarioDir + File.separator + ".profile/MY_PROFILEPIC.jpg";
        File file = new File(destination);
        if (file.exists()) {
            if (file.delete()) {
                System.out.println("file Deleted :" + destination);
            } else {
                System.out.println("file not Deleted :" + destination);
            }
        }


        //..................Find all the Views}.................||
        firstName = (EditText) view.findViewById(R.id.firstName);
        middleName = (EditText) view.findViewById(R.id.middleName);
        lastName = (EditText) view.findViewById(R.id.lastName);
        email = (EditText) view.findViewById(R.id.email);
        phoneNO = (EditText) view.findViewById(R.id.phonNO);
        tv_CountryCode = (TextView) view.findViewById(R.id.userCountryCode);
        password = (EditText) view.findViewById(R.id.password);
        conformPassword = (EditText) view.findViewById(R.id.conformPassword);
        pLayout = (RelativeLayout) view.findViewById(R.id.progressLayout);
        rotateLoading = (RotateActivity) view.findViewById(R.id.rotateloading);
        spinnerTitle = (Spinner) view.findViewById(R.id.spinnertitle);
        // An empty click listener makes the progress overlay clickable, so taps land on it and not
        // on the form beneath while a request runs.
        pLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        /* underline the terms and privacy policy labels */
        tv_label = (TextView) view.findViewById(R.id.reg_label_term_condition);
        tv_policy = (TextView) view.findViewById(R.id.reg_label_privacy_policy);
        checkBox = (CheckBox) view.findViewById(R.id.reg_checkbox);
        // The span ends are the label lengths: "Terms & Conditions" is 18 characters and "Privacy
        // Policy" is 14, so the whole of each label is underlined.
        SpannableString content = new SpannableString("Terms & Conditions");
        SpannableString privacypolicy = new SpannableString("Privacy Policy");
        content.setSpan(new UnderlineSpan(), 0, 18, 0);
        privacypolicy.setSpan(new UnderlineSpan(), 0, 14, 0);
        tv_label.setText(content);
        tv_policy.setText(privacypolicy);
        // Starts the asynchronous title load; the spinner gets its adapter only when the response
        // arrives.
        getUserPrefix("doctor");

        //..................Fetch Google Mail Account}.................||

        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.GET_ACCOUNTS)
                == PackageManager.PERMISSION_GRANTED) {
            // With GET_ACCOUNTS granted, every account of type "com.google" has its name added to
            // gmailAccount, each one preceded by a space.
            AccountManager manager = (AccountManager) getActivity().getSystemService(getContext().ACCOUNT_SERVICE);
            list = manager.getAccounts();

            for (int i = 0; i < list.length; i++) {
                Account account = list[i];
                if (account.type.equalsIgnoreCase("com.google")) {
                    gmailAccount += " " + account.name;
                }
            }
        } else {
            requestPermission();
        }
        // Only the first collected name is kept. For " a@x b@y", trim gives "a@x b@y" and split("
        // ")[0] gives "a@x". With no Google accounts, or while permission is still pending, the
        // string is empty and the email field is set to "".
        Log.e("GmailList", gmailAccount);
        gmailAccount = gmailAccount.trim().split(" ")[0];
        email.setText(gmailAccount);

        // Empty when the SIM country matches no entry in R.array.CountryCodes; the check further
        // down handles that case.
        countryZipCode = GetCountryZipCode();


        //..................Password Visible|UnVisible}.................||


        password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Taps are handled on release only. A tap counts as an icon tap when its raw X
                    // is at or beyond the field's right edge minus the width of the right-hand
                    // compound drawable (index 2).
                    if (event.getRawX() >= (password.getRight() - password.getCompoundDrawables()[2].getBounds().width())) {
                        // your action for drawable click event
                        if (!passwordABoolean) {
                            // The first icon tap masks the field and shows one eye icon; the next
                            // unmasks it with the other. Returning false lets the EditText still
                            // handle the touch, so focus and cursor placement keep working.
                            passwordABoolean = true;
                            password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_red_eye_black_24dp, 0);
                            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        } else {
                            passwordABoolean = false;
                            password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_red_eye_black_dark_24dp, 0);
                            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        }
                        return false;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });

        // Same eye-icon toggle as the password field, with its own state flag so the two fields
        // switch independently.
        conformPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (conformPassword.getRight() - conformPassword.getCompoundDrawables()[2].getBounds().width())) {
                        // your action for drawable click event
                        if (!confPasswordABoolean) {
                            confPasswordABoolean = true;
                            conformPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_red_eye_black_24dp, 0);
                            conformPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        } else {
                            confPasswordABoolean = false;
                            conformPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_red_eye_black_dark_24dp, 0);
                            conformPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        }
                        return false;
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });

        // Only the label falls back to "+91". countryZipCode itself stays empty, and that empty
        // value is what register sends.
        if (countryZipCode.equalsIgnoreCase("")) {
            tv_CountryCode.setText("+" + "91");
        } else
            tv_CountryCode.setText("+" + countryZipCode);


        /* listener for term &  condition  on textview click */
        tv_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent s = new Intent(getActivity(), TermConditionWeb.class);
                startActivity(s);
            }
        });

         /* listener for privacy policy on textview */
        tv_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent privacy = new Intent(getActivity(), Privacy.class);
                startActivity(privacy);
            }
        });
        /* click listener on next button */
        btn = (Button) view.findViewById(R.id.btnNextPhone);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Snapshots every field, trimmed, into the str* fields that authenticateUser and
                // register read later; the password is trimmed here but re-read untrimmed in
                // authenticateUser.
                strFirstName = firstName.getText().toString().trim();
                strMiddleName = middleName.getText().toString().trim();
                strLastName = lastName.getText().toString().trim();
                strEmail = email.getText().toString().trim();
                strPhoneNO = phoneNO.getText().toString().trim();
                strPassword = password.getText().toString().trim();
                strConformPassword = conformPassword.getText().toString().trim();

                // The checks run in order and only the first failure is shown. The rules are: at
                // least 10 phone characters, a non-empty first name, an email matching
                // Patterns.EMAIL_ADDRESS, both passwords present, a password of at least 6
                // characters, matching passwords, and an accepted terms box.
                if (strPhoneNO.isEmpty() || strPhoneNO.trim().length() < 10) {

                    Snackbar.make(view, "Please enter a valid mobile number", Snackbar.LENGTH_SHORT).show();
                    phoneNO.requestFocus();
                } else if (strFirstName.isEmpty()) {
                    Snackbar.make(view, "Please enter your first name", Snackbar.LENGTH_SHORT).show();
                    firstName.requestFocus();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(strEmail).matches()) {
                    Snackbar.make(view, "Please enter a valid email address", Snackbar.LENGTH_SHORT).show();
                    email.requestFocus();
                } else if (strPassword.isEmpty()) {
                    Snackbar.make(view, "Please enter your password", Snackbar.LENGTH_SHORT).show();
                    password.requestFocus();
                } else if (strConformPassword.isEmpty()) {
                    Snackbar.make(view, "Please enter confirm password", Snackbar.LENGTH_SHORT).show();
                    conformPassword.requestFocus();
                } else if (strPassword.length() < 6) {
                    Snackbar.make(view, "Password should contain atleast 6 characters", Snackbar.LENGTH_SHORT).show();
                    conformPassword.requestFocus();
                } else if (!strPassword.equals(strConformPassword)) {
                    Snackbar.make(view, "Password does not match", Snackbar.LENGTH_SHORT).show();
                } else if (!checkBox.isChecked()) {
                    Snackbar.make(view, "Please accept terms and conditions", Snackbar.LENGTH_SHORT).show();
                } else {
                    // The overlay and spinner stay up until a callback below stops them or the
                    // activity is finished.
                    rotateLoading.start();
                    pLayout.setVisibility(View.VISIBLE);
                    SharedPreferences domainPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String Domain = domainPref.getString("mailDomain", "clinic-mail.example");

                    // Example: phone "9876543210", first name "Sam" and the default domain give
                    // "d9876543210_Sam@clinic-mail.example".
                    data = "d" + strPhoneNO + "_" + strFirstName + "@" + Domain;


                    // Hides the keyboard using the window token of the currently focused view
                    // before the request starts.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    authenticateUser();

                }
            }
        });

        return view;

    }

    private void getUserPrefix(String user_type) {
        // The response body is expected to be a JSON array of objects, each with a "prefix"
        // string; those strings become the spinner's entries in order.
        Call<ResponseBody> call = ApiClient.getClientAuthentication().create(ApiInterface.class).getUserPrefix(user_type);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx response or an empty body leaves the spinner without an adapter,
                    // so Prefix stays unset.
                    if (response.isSuccessful() && response.body() != null) {
                        String responseStr = response.body().string();
                        Log.e("Response", responseStr);
                        JSONArray jsonArray = new JSONArray(responseStr);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            titleArrayList.add(jsonObject.getString("prefix"));
                            Log.e("value", jsonObject.getString("prefix"));
                        }
                        // The adapter is built on titleArrayList itself, so position N in the
                        // spinner maps straight to titleArrayList.get(N) in the listener.
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, titleArrayList);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerTitle.setAdapter(adapter);
                        spinnerTitle.setSelection(0);
                        spinnerTitle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Stores the chosen title for register to send; this listener is
                                // the only place Prefix is set.
                                Prefix = titleArrayList.get(position);
                                Log.e("hehehe", Prefix);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed title request is only logged, and the spinner stays empty.
                Log.e("Failure", t.getMessage());
            }
        });
    }

    /**
     * Runs the first server check for the built username and password. Its callback decides among
     * existing account, OTP pending, already registered and new user, and only the last case calls
     * register.
     */
    public void authenticateUser() {

        SharedPreferences domainPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String Domain = domainPref.getString("mailDomain", "clinic-mail.example");
        strUsernameLiferay = "d" + phoneNO.getText().toString().trim() + "_" + firstName.getText().toString().trim() + "@" + Domain;

        // The username actually sent and stored comes from data, the value the Next button built
        // just before this call.
        strUsernameLiferay = data.trim();
        strPassword = password.getText().toString();

        // SettingsUtil is initialised before the credentials are written and the session is
        // fetched, so getSession can build on them.
        SettingsUtil.init(getActivity());
        // Username, first name and untrimmed password are committed synchronously, so they are in
        // place before the session request goes out.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("username", strUsernameLiferay).commit();
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("firstName", strFirstName).commit();
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("password", strPassword).commit();
        Session session = SettingsUtil.getSession();

        // The callback must be attached before authenticateUser_2 is called below, because the
        // session delivers that call's result to whichever callback it holds.
        session.setCallback(new JSONObjectAsyncTaskCallback() {

            @Override
            public void onSuccess(JSONObject json) {
                try {

                    Log.e("UserSignUp", json.toString());
                    // "validate" and "companyId" are read before any branch; if either key is
                    // missing, getString throws, and the catch below shows the invalid-credentials
                    // toast.
                    String authStatus = json.getString("validate");

                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("companyId", json.getString("companyId")).commit();

                    //..................To Check Authentication Status}.................||

                    if (authStatus.compareTo("true") == 0) {
                        // The value compared here is the exact string "true"; compareTo(...) == 0
                        // is a case-sensitive equality test, so "True" takes the else branch.
                        Intent intent = new Intent();
                        String emailVerified = json.getString("isEmailAddressVerified");
                        String pageNo = json.getString("lastVisitedPage");
                        user_id = json.getString("userId");
                        Log.e("jsonData", "" + json.toString());
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("userId", json.getString("userId")).commit();
                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("contactId", json.getString("contactId")).commit();
                        //.................To Check OTP status}.................||
                        if (json.has("OTP")) {
                            // Only an existing account whose response carries an "OTP" key reaches
                            // this point; the mobile number is stored for later screens.
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("_MobileNo", strPhoneNO).commit();

                            if (json.getString("OTP").compareTo("true") == 0) {
                                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("auth", authStatus).commit();
                                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("emailVerified", emailVerified).commit();
                                // Started for an OTP-confirmed account whatever its email state;
                                // it runs in the background and writes folder ids into
                                // preferences.
                                getParentFolderId();

                                if (emailVerified.compareTo("true") == 0) {


                                    try {
                                        // The FCM token is sent only when a non-empty userId was
                                        // stored just above. Any exception, such as a failed parse
                                        // of the id, is logged and does not stop the navigation
                                        // below.
                                        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
                                        String intentUserId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userId", "");
                                        if (!intentUserId.equalsIgnoreCase("")) {
                                            long userId = Long.parseLong(intentUserId);
                                            setFcmToken(intentUserId, refreshedToken);
                                        }
                                    } catch (Exception e) {
                                        Log.e("exception", e.getMessage());
                                    }

                                    // A stored "doctor_share_id" sends the user to a community
                                    // profile when "doctor_org_name" is "community", and to home
                                    // otherwise. Both keys are removed afterwards so later
                                    // launches go straight to home.
                                    String scannedDoctorId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("doctor_share_id", "");
                                    if (scannedDoctorId.equalsIgnoreCase("")) {
                                        intent = new Intent(getActivity(), HomeActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                        getActivity().finish();
                                    } else {
                                        String orgName = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("doctor_org_name", "");
                                        if (orgName.equalsIgnoreCase("community")) {
                                            startActivity(new Intent(getActivity(), MyCommunityProfile.class).putExtra("communityId", scannedDoctorId).putExtra("share", "0").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

                                            getActivity().finish();
                                        } else {
                                            intent = new Intent(getActivity(), HomeActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            getActivity().finish();
                                        }
                                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("doctor_share_id").apply();
                                        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("doctor_org_name").apply();
                                    }

                                } else if (emailVerified.compareTo("false") == 0) {

                                    // Unverified email: the overlay is removed, and confirming the
                                    // dialog resumes the profile flow at the page the server
                                    // returned. Only pageNo "1", "2" or "3" starts
                                    // UserProfileActivity; any other value leaves the user on this
                                    // screen.
                                    rotateLoading.stop(rotateLoading);
                                    pLayout.setVisibility(View.GONE);
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                            .setTitleText(getResources().getString(R.string.welcome_message))
                                            .setContentText("You have been Already Registered ! Please Continue to Complete Your Profile and Verification Process.")
                                            .setCustomImage(R.drawable.logosmall)
                                            .setConfirmText("OK")
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    if (pageNo.compareTo("1") == 0) {
                                                        Intent in = new Intent(getActivity(), UserProfileActivity.class).putExtra("pageNo", pageNo);
                                                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(in);
                                                        getActivity().finish();
                                                    } else if (pageNo.compareTo("2") == 0) {
                                                        Intent in = new Intent(getActivity(), UserProfileActivity.class).putExtra("pageNo", pageNo);
                                                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(in);
                                                        getActivity().finish();
                                                    } else if (pageNo.compareTo("3") == 0) {
                                                        Intent in = new Intent(getActivity(), UserProfileActivity.class).putExtra("pageNo", pageNo);
                                                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(in);
                                                        getActivity().finish();
                                                    }


                                                }
                                            })
                                            .show();


                                }
                            } else {
                                // OTP not yet confirmed: the user goes to the OTP screen with the
                                // resend button enabled ("yes"), unlike the "no" that register
                                // passes for a brand-new account.
                                Intent intentSetToken = new Intent(getActivity(), OtpScreen.class);
                                intentSetToken.putExtra("mobileNumber", strPhoneNO);
                                intentSetToken.putExtra("email", strUsernameLiferay);
                                intentSetToken.putExtra("resendOtpButtonStatus", "yes");
                                startActivity(intentSetToken);
                                getActivity().finish();
                            }
                        }
                    } else {
                        // A failed validation that still carries an "OTP" key is treated as an
                        // existing registration and sent to login; without that key the user is
                        // taken as new and registered.
                        if (json.has("OTP")) {
                            rotateLoading.stop(rotateLoading);
                            pLayout.setVisibility(View.GONE);
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                    .setTitleText(getResources().getString(R.string.welcome_message))
                                    .setContentText("You have been Already Registered  ! Please Login .")
                                    .setCustomImage(R.drawable.logosmall)
                                    .setConfirmText("OK")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            Intent in = new Intent(getActivity(), LoginPage.class);
                                            startActivity(in);
                                            getActivity().finish();
                                        }
                                    })
                                    .show();
                        } else {
                            register();
                        }
                    }

                } catch (Exception e) {
                    // Any missing key or other exception in the branches above lands here, stops
                    // the overlay and shows the invalid-credentials toast.
                    Log.e("Exception!on catch", e.toString());
                    Toast.makeText(JiyoApplication.getContext(), "Please enter valid credentials", Toast.LENGTH_LONG).show();
                    rotateLoading.stop(rotateLoading);
                    pLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // The exception is matched by class name; the raw message is shown only when
                // AppSharedPreference's exception flag is "true".
                Log.e("Exception!on Faliure", e.getClass().getName());
                rotateLoading.stop(rotateLoading);
                pLayout.setVisibility(View.GONE);
                if (e.getClass().getName().matches("java.net.UnknownHostException")) {
                    Toast.makeText(JiyoApplication.getContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                } else if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                    Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(JiyoApplication.getContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                }

            }

        });
        // The result comes back through the callback set above, not from this call; only
        // exceptions thrown while sending it are handled in this catch.
        UserregistrationService service = new UserregistrationService(session);

        try {
            String lostPasswordQues = "Doctor";
            // The third argument is the fixed string "Doctor".
            service.authenticateUser_2(strUsernameLiferay, strPassword, lostPasswordQues);

        } catch (Exception e) {

            rotateLoading.stop(rotateLoading);
            pLayout.setVisibility(View.GONE);
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {

                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                e.printStackTrace();
            }
            Log.e("Exception!!!!!!!!!", e.toString());


        }
    }


    /**
     * Called only from authenticateUser's callback when the server reports no existing account. It
     * sends the form to the doctor registration service, and on success moves to the OTP screen.
     */
    void register() {
        //...................... Register Doctor to liferay}.................||
        Session session = SettingsUtil.getSession();

        // Replaces the session callback that authenticateUser installed, so the registration
        // result is handled here.
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                Log.e("UserDetails", json.toString());

                try {
                    // The server's ids and the credentials are committed first, because getToken
                    // below reads "userId" from preferences.
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("_MobileNo", strPhoneNO).commit();
                    PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("userId", json.get("userId").toString()).commit();
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("contactId", json.getString("contactId")).commit();
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("companyId", json.getString("companyId")).commit();
                    PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("username", data).commit();
                    PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("password", strPassword).commit();


                    rotateLoading.stop(rotateLoading);
                    pLayout.setVisibility(View.GONE);
                    // Any referral code is dropped once it has been sent with the registration.
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().remove("ReferralCode").apply();
                    Intent intent = new Intent(getActivity(), OtpScreen.class);
                    intent.putExtra("email", data);
                    intent.putExtra("mobileNumber", strPhoneNO);
                    intent.putExtra("resendOtpButtonStatus", "no");
                    startActivity(intent);
                    // Requested after the OTP screen is started; the token request runs on its
                    // own, and getActivity().finish() is called right after, without waiting for
                    // it.
                    getToken();
                    getActivity().finish();
                } catch (JSONException e) {
                    if (AppSharedPreference.getInstance(getActivity()).getException().matches("true")) {

                        Toast.makeText(getActivity(), "Please enter valid credentials", Toast.LENGTH_LONG).show();
                    } else {
                        e.printStackTrace();
                    }
                    rotateLoading.stop(rotateLoading);
                    pLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Exception e) {
                rotateLoading.stop(rotateLoading);
                pLayout.setVisibility(View.GONE);
                // Failures are told apart by class name for unknown hosts, and otherwise by the
                // exception message equalling a known exception class name. Each case gets its own
                // toast, for example a duplicate first name and mobile number when the message is
                // the Liferay SystemException name.
                if (e.getClass().getName().matches("java.net.UnknownHostException")) {
                    Toast.makeText(JiyoApplication.getContext(), "Please check your internet connection", Toast.LENGTH_LONG).show();
                } else {
                    if ("com.liferay.portal.kernel.exception.SystemException".equalsIgnoreCase(e.getMessage())) {
                        Toast.makeText(getContext(), "First name and mobile no. already exists,Please register by different first name or mobile no.", Toast.LENGTH_LONG).show();
                    } else if ("org.apache.http.conn.HttpHostConnectException".equalsIgnoreCase(e.getMessage())) {
                        Toast.makeText(getContext(), "Connection Time Out Please try again", Toast.LENGTH_LONG).show();
                    } else if ("java.lang.IllegalArgumentException".equalsIgnoreCase(e.getMessage())) {
                        Toast.makeText(getContext(), "Invalid Character", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                    Log.e("onFailure", e.toString());
                    Log.e("Message", "" + e.getMessage());
                    Log.e("Cause", " " + e.getCause());
                    Log.e("Stack", "" + e.getStackTrace());

                    // The raw message may show as a second toast after the mapped one, depending
                    // on the AppSharedPreference exception flag.
                    if (AppSharedPreference.getInstance(getActivity()).getException().matches("true")) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Uses the session whose callback was just set; the registration result arrives
        // asynchronously in that callback.
        UserregistrationService service = new UserregistrationService(session);

        try {
            {
                Log.e("prefix", "hi" + Prefix);


                // An empty string is sent when no referral code is stored.
                String refferal = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("ReferralCode", "");
                // The names go through upperCase first, so " sAM  o'neil " style input is sent
                // title-cased. countryZipCode is sent as found, even when empty.
                service.registerAsDoctorWithPhone_4(refferal, Prefix, upperCase(strFirstName), upperCase(strMiddleName), upperCase(strLastName), strEmail, strPhoneNO, strPassword, true, countryZipCode, "AndroidApp");
            }

        } catch (Exception e) {
            rotateLoading.stop(rotateLoading);
            pLayout.setVisibility(View.GONE);

            Log.e("catch", e.toString());
            if (AppSharedPreference.getInstance(getActivity()).getException().matches("true")) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the token endpoint for a bearer token, using the stored userId and SettingsUtil's
     * password, and saves it as "Bearer " + body through SettingsUtil.setToken.
     */
    private void getToken() {

        //..................Get Token From Server}.................||
        Log.e("InToken", "Token");
        String user = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance()).getString("userId", "-1");
        String pass = SettingsUtil.getPassword();
        // The configured server URL, falling back to R.string.configurationServer when
        // "DEFAULTSERVER" is not stored.
        String fulldomain = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance()).getString("DEFAULTSERVER", getResources().getString(R.string.configurationServer));
        String domain = fulldomain.split("//")[1];

        Call<ResponseBody> call = ApiClient.getClientAuthenticationForToken().create(ApiInterface.class).getToken(URL_BASE, user, pass, domain);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null || response.isSuccessful()) {
                    Log.e("InToken1", "Token");
                    try {
                        // The body is read once and stored with a "Bearer " prefix; read or store
                        // failures are only logged.
                        String Token = "Bearer " + response.body().string();
                        SettingsUtil.setToken(Token);
                        Log.e("Token--", "--token stored");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("err--", e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Failure", t.getMessage());
            }
        });


    }


    /*get country calling code from the SIM country*/
    public String GetCountryZipCode() {
        // Returns the calling code for the SIM's country, or "" when none of the entries matches.
        String CountryID = "";
        String CountryZipCode = "";
        TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(getActivity().TELEPHONY_SERVICE);
        // getSimCountryIso returns a lower-case ISO code, so it is upper-cased to match the array
        // entries.
        CountryID = manager.getSimCountryIso().toUpperCase();
        String[] countryCodes = getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < countryCodes.length; i++) {
            // Each array entry is "code,ISO". The ISO half is trimmed and compared, and on a match
            // the code half is returned as written. For example, a SIM reporting "gb" matches an
            // entry whose second field is "GB".
            String[] codeAndIso = countryCodes[i].split(",");
            if (codeAndIso[1].trim().equals(CountryID.trim())) {
                CountryZipCode = codeAndIso[0];
                break;
            }
        }
        return CountryZipCode;
    }

    /**
     * Registers this device's FCM token for the user; everything, including the reflection in
     * deviceName, is inside a try so any failure is only logged.
     */
    private void setFcmToken(String intentUserId, String refreshedToken) {
        try {
            String deviceVersion = "";
            // The device label joins manufacturer, model, release and the name of the
            // Build.VERSION_CODES field at index SDK_INT, separated by spaces.
            String deviceName = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + " " + android.os.Build.VERSION.RELEASE + " " + android.os.Build.VERSION_CODES.class.getFields()[android.os.Build.VERSION.SDK_INT].getName();
            deviceVersion = "fcm";
            // deviceVersion is always the fixed value "fcm". The response body is only logged.
            Call<ResponseBody> call = ApiClient.getClientAuthentication().create(ApiInterface.class).setFcmToken(intentUserId, refreshedToken, deviceName, deviceVersion);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.body() != null) Log.d("setTokenResponse", response.body().string());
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
     * Title-cases a name. It lower-cases the whole string, then upper-cases the first letter after
     * the start, any whitespace, '.' or an apostrophe. Example: "o'NEIL mary-ann" becomes "o'neil
     * mary-ann" and then "O'Neil Mary-ann"; the hyphen is not a boundary, so "ann" stays lower.
     */
    public String upperCase(String str) {
        str = str.toLowerCase();
        char[] val = str.toCharArray();
        boolean precedingWhiteSpace = true;
        for (int i = 0; i < val.length; ++i) {
            // Non-letters after a boundary, such as digits, keep the flag set, so in "1sam" the
            // 's' is upper-cased ("1Sam").
            if (precedingWhiteSpace && Character.isLetter(val[i])) {
                val[i] = Character.toUpperCase(val[i]);
                precedingWhiteSpace = false;
            } else if (Character.isWhitespace(val[i]) || val[i] == '.' || val[i] == '\'') {
                precedingWhiteSpace = true;
            }
        }
        return String.valueOf(val);
    }

    private void requestPermission() {
        // The dialog's result is delivered with RequestBothPermissionCode, which
        // onRequestPermissionsResult checks before acting.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.GET_ACCOUNTS}, RequestBothPermissionCode);
    }

    /**
     * On a grant, repeats the account lookup from onCreateView and fills the email field with the
     * first Google account name; on a denial it only logs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case RequestBothPermissionCode:

                // An empty result array, which happens when the request is interrupted, is
                // ignored.
                if (grantResults.length > 0) {
                    boolean permissiongranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (permissiongranted) {
                        Log.e("Permission", "Permission Granted");

                        // A SecurityException from the account lookup is caught and ignored,
                        // leaving the email field as it was.
                        try {
                            AccountManager manager = (AccountManager) getActivity().getSystemService(getContext().ACCOUNT_SERVICE);
                            list = manager.getAccounts();

                            for (int i = 0; i < list.length; i++) {
                                Account account = list[i];

                                if (account.type.equalsIgnoreCase("com.google")) {
                                    gmailAccount += " " + account.name;
                                }
                            }
                            Log.e("GmailList", gmailAccount);
                            // Same first-name pick as in onCreateView: the space-joined names are
                            // trimmed and split, and index 0 is kept.
                            gmailAccount = gmailAccount.trim().split(" ")[0];
                            email.setText(gmailAccount);
                        } catch (SecurityException e) {
                        }
                    } else {
                        Log.e("Permission", "Permission Denied");
                    }
                }
                break;
        }
    }

    /**
     * Lists the child folders of folderId and stores the ids of the ones named Prescription, Case
     * Study and KYC in preferences; other names are skipped.
     */
    private void getFolderIds(long folderId) {
        Session session = SettingsUtil.getSession();
        session.setCallback(new JSONArrayAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONArray folderArray) {
                Log.e("dataIds", folderArray.toString());
                // A bad element is logged and skipped, so the rest of the array is still
                // processed.
                for (int i = 0; i < folderArray.length(); i++) {
                    try {
                        JSONObject jsonObject = folderArray.getJSONObject(i);

                        // Child names are matched case-insensitively, unlike the exact match used
                        // in getParentFolderId; for each match both its id and its name are
                        // stored.
                        if (jsonObject.getString("name").toString().equalsIgnoreCase("Prescription")) {
                            PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).edit().putString("PrescriptionId", jsonObject.getString("folderId")).commit();
                            PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).edit().putString("PrescriptionName", jsonObject.getString("name")).commit();

                        } else if (jsonObject.getString("name").toString().equalsIgnoreCase("Case Study")) {
                            Log.e("galleyFolder", "" + jsonObject.getString("folderId"));
                            PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).edit().putString("CaseStudyId", jsonObject.getString("folderId")).commit();
                            PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).edit().putString("CaseStudyName", jsonObject.getString("name")).commit();
                        } else if (jsonObject.getString("name").toString().equalsIgnoreCase("KYC")) {
                            PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).edit().putString("KYCName", jsonObject.getString("name")).commit();
                            PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).edit().putString("KYCId", jsonObject.getString("folderId")).commit();
                        }
                    } catch (JSONException e) {
                        Log.e("exception", e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
        // The child folders arrive through the callback above; a failure there is ignored, and
        // only exceptions thrown while sending land in this catch.
        DocumentService service = new DocumentService(session);
        try {
            Log.e("ParentFolderId", "" + Long.toString(folderId));
            service.getChildFolders(folderId);
        } catch (Exception e) {
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {

                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                e.printStackTrace();
            }

        }
    }

    /**
     * Looks up the parent folders, then chains into getFolderIds for the "DoctorDocument" folder
     * and stores the "DoctorChat" folder id. It is started from authenticateUser only for an
     * existing, OTP-confirmed account.
     */
    private void getParentFolderId() {
        Session session = SettingsUtil.getSession();
        session.setCallback(new JSONArrayAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONArray array) {

                Log.e("groups", "" + array.toString());
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);

                        String folderName = object.getString("name");
                        // Names are matched exactly and case-sensitively; a match records the
                        // folder id and starts the child-folder lookup right away.
                        if (folderName.equals("DoctorDocument")) {
                            documentFolderId = object.getLong("folderId");
                            Log.e("folderIdd", "" + documentFolderId);
                            getFolderIds(documentFolderId);
                        }
                        // Checked independently of the previous if, so one pass over the array can
                        // pick up both folders.
                        if (folderName.equals("DoctorChat")) {

                            String chatFolderId = object.getString("folderId");
                            Log.e("chatFolderId", "" + chatFolderId);
                            PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).edit().putString("chatFolderId", chatFolderId).commit();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("exception", e.toString());
                    }

                }

            }

            @Override
            public void onFailure(Exception e) {

            }
        });
        DocumentService documentService = new DocumentService(session);
        try {
            // Results come back through the callback above; a callback failure is ignored, and a
            // send failure only prints a stack trace.
            documentService.getAllParentFolders();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
