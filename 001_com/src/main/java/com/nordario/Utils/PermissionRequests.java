/*
 * Keeps one boolean per permission in the default shared preferences, under "permissionRequested."
 * followed by the permission name. Callers mark a permission before requesting it and query later,
 * telling a first request from a permanently denied one.
 */
package com.nordario.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Remembers, per runtime permission, whether the app has ever asked for it. Before the first
 * request shouldShowRequestPermissionRationale is false, as it is after "don't ask again", so a
 * permission popup must ask for a permission never requested instead of opening app settings.
 */
public final class PermissionRequests {

    private static final String KEY_PREFIX = "permissionRequested.";

    private PermissionRequests() {
    }

    /** Records that these permissions are being passed to requestPermissions. */
    public static void markRequested(Context context, String... permissions) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        for (String permission : permissions) {
            editor.putBoolean(KEY_PREFIX + permission, true);
        }
        // apply() writes to disk in the background but updates the in-memory prefs at once, so
        // wasRequested sees the mark immediately.
        editor.apply();
    }

    /** True once markRequested was called with this permission. */
    public static boolean wasRequested(Context context, String permission) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_PREFIX + permission, false);
    }
}
