/*
 * Shows a dialog over a bare Activity that can't be cancelled. The intent extras are read once in
 * onCreate and captured by the button listeners. Accept reads the stored userId from the default
 * shared preferences and starts FloatingVideoCallAgora with userId, receiver and consultId. Either
 * button finishes the activity.
 */
package com.nordario.doctorapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.nordario.common.sip.FloatingVideoCallAgora;

/**
 * A patient's emergency call request (extras consultId, callee = the patient's user id). Accept
 * starts the video call service for the consultation; Decline closes the request.
 */
public class CallRequestDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String consultId = getIntent().getStringExtra("consultId");
        final String callee = getIntent().getStringExtra("callee");
        // The dialog can't be cancelled, so back or an outside tap can't dismiss it and leave the
        // activity open with nothing shown.
        new AlertDialog.Builder(this)
                .setTitle(R.string.call_request_title)
                .setMessage(R.string.call_request_message)
                .setCancelable(false)
                .setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty string is passed on when no userId has been stored.
                        String userId = PreferenceManager.getDefaultSharedPreferences(CallRequestDialogActivity.this).getString("userId", "");
                        startService(new Intent(CallRequestDialogActivity.this, FloatingVideoCallAgora.class)
                                .putExtra("userId", userId).putExtra("receiver", callee).putExtra("consultId", consultId));
                        finish();
                    }
                })
                .setNegativeButton(R.string.decline, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }
}
