/*
 * Checks the first name and mobile number typed in, shows a blocking progress dialog and sends a
 * forgot-password request for a doctor account through the session's service; the session callback
 * either moves on to OtpForgetPassword with the name and number or reports that no account
 * matched.
 */
package com.nordario.doctorapp.SignUp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.nordario.common.androidapp.LoginPage;
import com.nordario.doctorapp.R;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.wcms.ws.profile.v6203.userregistration.UserregistrationService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;

import org.json.JSONObject;

/**
 * Forgot password: the doctor gives the first name and mobile number of the account; the server
 * sends an OTP and OtpForgetPassword takes over.
 */
public class ForgetPassword extends Activity {

    EditText firstName, mobileNumber;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);

        firstName = (EditText) findViewById(R.id.firstName);
        mobileNumber = (EditText) findViewById(R.id.phonNO);
        Button button = (Button) findViewById(R.id.verify);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPassword();
            }
        });
    }

    private void forgotPassword() {
        final String name = firstName.getText().toString().trim();
        final String mobile = mobileNumber.getText().toString().trim();
        // Both values are trimmed first; \d+ rejects an empty number and any space or sign, so
        // "123 456" gets the toast and no request is sent.
        if (name.isEmpty() || !mobile.matches("\\d+")) {
            Toast.makeText(this, "Please enter your first name and a valid mobile number", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("please wait..");
        // Not cancelable, so the screen stays blocked until a callback or the catch below
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        Session session = SettingsUtil.getSession();
        // The callback is set on the session before the service call, so that call runs
        // asynchronously and reports to it.
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                progressDialog.dismiss();
                Intent intent = new Intent(ForgetPassword.this, OtpForgetPassword.class);
                // The extras carry the trimmed values under these keys, with "no" for
                // resendOtpButtonStatus.
                intent.putExtra("mobileNumber", mobile);
                intent.putExtra("name", name);
                intent.putExtra("resendOtpButtonStatus", "no");
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailure(Exception e) {
                progressDialog.dismiss();
                Log.e("forgotPassword", "" + e);
                Toast.makeText(ForgetPassword.this, "No account found with this name and mobile number", Toast.LENGTH_SHORT).show();
            }
        });
        try {
            // A number too long for a long throws NumberFormatException here; it is caught, the
            // dialog closes and only a log entry follows, with no toast.
            new UserregistrationService(session).forgotPassword(name, Long.parseLong(mobile), "Doctor");
        } catch (Exception e) {
            progressDialog.dismiss();
            Log.e("forgotPassword", "" + e);
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, LoginPage.class));
        finish();
    }
}
