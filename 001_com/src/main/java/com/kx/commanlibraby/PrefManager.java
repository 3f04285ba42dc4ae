/*
 * Stores one boolean in its own private preference file, apart from the default preferences.
 */
package com.kx.commanlibraby;

import android.content.Context;
import android.content.SharedPreferences;

/** Remembers whether the app has been launched before. */
public class PrefManager {

    private static final String PREF_NAME = "app-launch";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    private final SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstTimeLaunch() {
        // Nothing stored yet gives true, so a fresh install counts as a first launch until
        // setFirstTimeLaunch(false) is called.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        // apply writes to disk in the background; the new value reads back at once.
        pref.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).apply();
    }
}
