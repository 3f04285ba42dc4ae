/*
 * Keeps the "exception" switch as a string in the default shared preferences, so an unset switch
 * reads as "false". getInstance builds a new wrapper on each call, yet every wrapper reads the one
 * shared preference file.
 */
package com.kx.commanlibraby;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's own settings kept beside the prefs: the debugging switch of the settings screen.
 * When it is "true", the screens and tasks show the exception messages instead of only logging them.
 */
public class AppSharedPreference {

    private static final String EXCEPTION = "exception";

    private final SharedPreferences preferences;

    private AppSharedPreference(Context context) {
        // The application context keeps no Activity alive through this object.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static AppSharedPreference getInstance(Context context) {
        return new AppSharedPreference(context);
    }

    public String getException() {
        return preferences.getString(EXCEPTION, "false");
    }

    public void setException(String value) {
        preferences.edit().putString(EXCEPTION, value).apply();
    }
}
