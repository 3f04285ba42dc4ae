/*
 * Reuses ForgetPassword's onCreate and layout, then fills the phone field with the stored
 * _MobileNo, or leaves it empty when none is stored. Back simply finishes this activity.
 */
package com.nordario.doctorapp;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.nordario.doctorapp.SignUp.ForgetPassword;

/**
 * Change password for the signed-in doctor: the forgot-password flow (OTP to the account's mobile,
 * then a new password) with the stored mobile number filled in. Back returns to the caller.
 */
public class ChangePassword extends ForgetPassword {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((EditText) findViewById(R.id.phonNO)).setText(PreferenceManager.getDefaultSharedPreferences(this).getString("_MobileNo", ""));
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
