/*
 * Shows a crash screen whose one button either restarts the app or closes it, depending on whether
 * CustomCrash stored a restart activity class in the launching intent. When restarting, it picks
 * HomeActivity or LoginPage from two default shared preferences at click time and hands that
 * intent, with the event listener, to CustomCrash. It also shows an error image whose drawable id
 * is read from the same intent.
 */
package com.nordario.CrashHandle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nordario.common.androidapp.LoginPage;
import com.nordario.doctorapp.HomeActivity;
import com.nordario.doctorapp.R;

/**
 * The default activity button click events. Restart the app
 */
public class Crash extends Activity {

    /**
     * The restart class, event listener and drawable id all come from the launching intent through
     * CustomCrash helpers, so this screen only behaves as set up when started with the intent
     * CustomCrash builds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);

        // Get reference to the button
        final Button restartButton = (Button) findViewById(R.id.customactivityoncrash_error_activity_restart_button);

        // Get the class to restartActivity the app with
        final Class<? extends Activity> restartActivityClass = CustomCrash.getRestartActivityClassFromIntent(getIntent());
        // Final so both anonymous click listeners can capture it; it goes to the restart path and
        // the close path alike.
        final CustomCrash.EventListener eventListener = CustomCrash.getEventListenerFromIntent(getIntent());

        // If there is a class to restartActivity the app with,
        // set the button text and its click event to restart the app
        // at the home or login screen.
        // Otherwise the app will be closed with a button click.
        if (restartActivityClass != null) {
            // The restart class only decides that a restart is offered; the actual target activity
            // is chosen on click from the stored login state.
            restartButton.setText("Go to Home");
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Preferences are read on each click, not once in onCreate, so the latest
                    // stored values decide the target; a missing key reads as "".
                    String emailVerified = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("emailVerified", "");
                    Log.e("emailVerified", "" + emailVerified);
                    String auth = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("auth", "");
                    Log.e("auth...", "" + auth);
                    // Both values must be exactly "true" (case-sensitive); for example
                    // emailVerified "true" with auth "" sends the user to LoginPage.
                    if(emailVerified.equals("true") && auth.equals("true")){
                        Intent intent = new Intent(Crash.this, HomeActivity.class);
                        CustomCrash.restartApplicationWithIntent(Crash.this, intent, eventListener);
                    }
                    else {
                        Intent intent = new Intent(Crash.this, LoginPage.class);
                        CustomCrash.restartApplicationWithIntent(Crash.this, intent, eventListener);
                    }

                }
            });
        } else {
            // With no restart class the button keeps its layout text and closes the app instead.
            restartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomCrash.closeApplication(Crash.this, eventListener);
                }
            });
        }

        // Set drawable image to this ImageView
        int defaultErrorActivityDrawableId = CustomCrash.getDefaultErrorActivityDrawableIdFromIntent(getIntent());
        ImageView errorImageView = (ImageView) findViewById(R.id.customactivityoncrash_error_activity_image);

        // From Lollipop the theme-aware getDrawable overload is used; older versions only have the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            errorImageView.setImageDrawable(getResources().getDrawable(defaultErrorActivityDrawableId, getTheme()));
        } else {
            errorImageView.setImageDrawable(getResources().getDrawable(defaultErrorActivityDrawableId));
        }
    }

    /**
     * Gathers the full error details from the intent through CustomCrash and places them on the
     * clipboard as plain text labelled "Error Info".
     */
    private void copyErrorToClipboard() {
        String errorInformation = CustomCrash.getAllErrorDetailsFromIntent(Crash.this, getIntent());

        // ClipData and android.content.ClipboardManager exist from Honeycomb; older versions fall
        // back to the text-only android.text.ClipboardManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Error Info", errorInformation);
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(errorInformation);
        }
    }
}
