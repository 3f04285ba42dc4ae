/*
 * Lets a user set a new password: two password fields with tap-to-toggle visibility, a button that
 * validates them, and an asynchronous changePassword call made with the key taken from the
 * launching intent. While the request runs, rotatingProgressBarStop(0) swaps the form for a
 * spinner. Success goes to LoginPage and closes this screen. A failure, or an exception thrown by
 * the call, restores the form through rotatingProgressBarStop(1). The two boolean fields hold each
 * field's toggle state between taps, and back always leads to LoginPage.
 */
package com.nordario.doctorapp.SignUp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nordario.common.androidapp.LoginPage;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.profile.v6203.userregistration.UserregistrationService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.victor.loading.rotate.RotateLoading;

import org.json.JSONObject;

public class ResetPassword extends AppCompatActivity {

    private Toolbar toolbar;
    Button btnlogin;
    String strpassword, strConPassword, key;
    EditText password, confpassword;
    RotateLoading rotateLoading;
    FrameLayout frameLayout3;
    LinearLayout rotateloadingLayout, linearLayoutMain;
    String backBtn = "true";
    /**
     * Toggle state for each field's eye icon; both start false, so the first tap on an icon takes
     * the true branch of its touch handler.
     */
    boolean passwordABoolean = false, confPasswordABoolean = false;

    /**
     * Switches between the loading view and the form. 0 shows the spinner layout, hides
     * linearLayoutMain and starts the animation. Any other value reverses that, but only while the
     * spinner is running, so a stop without a prior start changes nothing. Every branch is skipped
     * while rotateLoading is null, that is, before onCreate has looked it up.
     */
    public void rotatingProgressBarStop(int i) {
        if (i == 0) {
            if (rotateLoading != null) {

                rotateloadingLayout.setVisibility(View.VISIBLE);
                rotateLoading.setVisibility(View.VISIBLE);
                linearLayoutMain.setVisibility(View.GONE);
                rotateLoading.start();

            }
        } else if (i == 1) {
            if (rotateLoading != null && rotateLoading.isStart()) {
                rotateLoading.setVisibility(View.GONE);
                rotateloadingLayout.setVisibility(View.GONE);
                linearLayoutMain.setVisibility(View.VISIBLE);
                rotateLoading.stop();
            }
        } else {
            if (rotateLoading != null && rotateLoading.isStart()) {
                rotateLoading.setVisibility(View.GONE);
                rotateloadingLayout.setVisibility(View.GONE);
                linearLayoutMain.setVisibility(View.VISIBLE);
                rotateLoading.stop();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Reset Password");

        password = findViewById(R.id.password);
        confpassword = findViewById(R.id.Confpassword);
        btnlogin = findViewById(R.id.btnlogin);

        rotateloadingLayout = findViewById(R.id.rotateloadingLayout);
        linearLayoutMain = findViewById(R.id.linearLayoutMain);
        frameLayout3 = findViewById(R.id.layout3);

        btnlogin = findViewById(R.id.btnlogin);

        rotateLoading = findViewById(R.id.rotateloading_main);
        // The spinner starts hidden and appears only once a valid submit calls
        // rotatingProgressBarStop(0).
        rotateLoading.setVisibility(View.GONE);
        // Read once here and later passed unchanged as the first argument of changePassword; it is
        // null if the launching intent carried no "key" extra.
        key = getIntent().getStringExtra("key");
        password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Index 2 of getCompoundDrawables() is the right-hand drawable. The field must
                // have one, or the getBounds() call below fails.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A release counts as an icon tap when its x lies within the icon's width from
                    // the field's right edge; e.g. with getRight() at 1000 and a 48-pixel icon, x
                    // must be at least 952.
                    if (event.getRawX() >= (password.getRight() - password.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // tapping the eye icon toggles password visibility

                        if (!passwordABoolean) {
                            // First tap switches to the first icon and masks the text; the next
                            // tap takes the else branch, which shows the text with the other icon.
                            passwordABoolean = true;
                            password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_red_eye_black_24dp, 0);
                            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        } else {
                            passwordABoolean = false;
                            password.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_red_eye_black_dark_24dp, 0);
                            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        }

                        // Returning false leaves the event unconsumed, so the EditText still
                        // handles the touch as usual (focus, cursor).
                        return false;
                    }
                }
                return false;
            }
        });

        confpassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Same icon-tap logic as the password field, tracked with its own flag so the two
                // fields toggle independently.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getRawX() >= (confpassword.getRight() - confpassword.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // tapping the eye icon toggles password visibility

                        if (!confPasswordABoolean) {
                            confPasswordABoolean = true;
                            confpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_red_eye_black_24dp, 0);
                            confpassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        } else {
                            confPasswordABoolean = false;
                            confpassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_remove_red_eye_black_dark_24dp, 0);
                            confpassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        }

                        return false;
                    }
                }
                return false;
            }
        });


        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                strpassword = password.getText().toString();
                strConPassword = confpassword.getText().toString();

                // Checks run in order and only the first failure is reported; e.g. "abc12" in both
                // fields passes the empty checks but stops at the length test, since 5 < 6.
                if (strpassword.isEmpty()) {
                    Snackbar.make(v, "Enter Password", Snackbar.LENGTH_SHORT).show();
                    password.requestFocus();
                } else if (strConPassword.isEmpty()) {
                    Snackbar.make(v, "Enter Confirm Password", Snackbar.LENGTH_SHORT).show();
                    confpassword.requestFocus();
                } else if (strpassword.length() < 6) {
                    Snackbar.make(v, "Password should be minimum at 6 characters", Snackbar.LENGTH_SHORT).show();
                    confpassword.requestFocus();
                } else if (!strpassword.equals(strConPassword)) {
                    Snackbar.make(v, "Password does not match", Snackbar.LENGTH_SHORT).show();
                } else {
                    // The keyboard is hidden before the spinner replaces the form.
                    hiddenInputMethod();
                    rotatingProgressBarStop(0);

                    // Receives the outcome of changePassword once it is set on the session below,
                    // so it must be attached before the service call is made.
                    JSONObjectAsyncTaskCallback callback = new JSONObjectAsyncTaskCallback() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            // Stops and hides the spinner before leaving for the login screen.
                            rotatingProgressBarStop(2);

                            Intent i = new Intent(ResetPassword.this, LoginPage.class);
                            startActivity(i);
                            finish();
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Log.e("onFailure", e.toString());
                            // The exception may carry no message; a null message is logged as
                            // "null".
                            Log.e("onFailure", String.valueOf(e.getMessage()));
                            // The whole message is compared, ignoring case, with that exception
                            // class name. Any other message, including null, gets the generic
                            // server-error toast.
                            if ("com.liferay.portal.UserPasswordException".equalsIgnoreCase(e.getMessage()))
                                Toast.makeText(JiyoApplication.getContext(), "New Password should not be same as old password", Toast.LENGTH_LONG).show();
                            else
                                Toast.makeText(JiyoApplication.getContext(), "Something wrong from server", Toast.LENGTH_LONG).show();
                            // A stored preference decides whether the raw message is also toasted
                            // or only the stack trace is printed; matches requires the whole
                            // string to be exactly "true".
                            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
                                Toast.makeText(JiyoApplication.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            else
                                e.printStackTrace();
                            // Restores the form so the user can edit and resubmit.
                            rotatingProgressBarStop(1);
                        }
                    };

                    Session session = SettingsUtil.getSession();
                    // With a callback set on the session, the service call below runs
                    // asynchronously, and its result arrives in onSuccess or onFailure rather than
                    // as a return value.
                    session.setCallback(callback);
                    UserregistrationService service = new UserregistrationService(session);
                    try {
                        // Sends both the password and its confirmation, which are known to be
                        // equal at this point.
                        service.changePassword(key, strpassword, strConPassword);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception thrown while issuing the request never reaches the
                        // callback, so the form must be restored here.
                        rotatingProgressBarStop(1);

                    }
                }
            }
        });

    }

    /**
     * Hides the soft keyboard through the window token of the root view, so it works whichever
     * field has focus. The focus check only decides whether a log line is written.
     */
    public void hiddenInputMethod() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getCurrentFocus();
        if (v != null)
            Log.e("HideKey", "okkkkk");
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getRootView().getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, LoginPage.class);
        startActivity(i);
        finish();
    }
}
