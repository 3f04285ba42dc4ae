// Plain stand-in for com.google.android.youtube.player.YouTubeInitializationResult (YouTube
// Android Player API, never on Maven Central, not rebuilt): why a player could not start.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        // Always false in this stub, while the real API reports SERVICE_MISSING as user
        // recoverable.
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).setPositiveButton(android.R.string.ok, null).create();
    }
}
