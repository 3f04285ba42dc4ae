/*
 * Runs only its onCreate. It wipes the stored sign-in values in the default shared preferences and
 * deletes the cached profile picture under the app folder. It then starts the log-in screen as a
 * fresh task and finishes itself, so the user cannot go back into the signed-out session.
 */
package com.nordario.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.nordario.common.androidapp.LoginPage;
import com.nordario.common.sip.JiyoApplication;

import java.io.File;

/**
 * Logs the user out after the portal has refused the session: forgets the sign-in the way the
 * home screen's sign-out does and opens the log-in screen.
 */
public class CommanData extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // commit() writes synchronously, so the cleared values are stored before the log-in screen
        // is started.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("emailVerified", "false")
                .putString("username", "")
                .putString("password", "")
                .putString("org_id", "")
                .putString("_MobileNo", "")
                .putString("speciality", "")
                .putLong("CURRENTTIME", 0)
                .putBoolean("configurationSetup", true)
                .commit();
        new File(JiyoApplication.mNordarioDir, ".profile/MY_PROFILEPIC.jpg").delete();
        Intent login = new Intent(this, LoginPage.class);
        // NEW_TASK with CLEAR_TASK drops every screen of the old session from the back stack, so
        // Back on the log-in screen leaves the app.
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(login);
        finish();
    }
}
