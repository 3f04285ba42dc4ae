/*
 * Runs only inside onResume to route a notification tap, using the intent's "action" and
 * "consultId" extras. When action is 8001 and HomeActivity is not open, it deletes the cached
 * profile picture and starts HomeActivity. On every path it then finishes itself, so it never
 * stays on screen.
 */
package com.nordario.doctorapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.nordario.common.sip.JiyoApplication;

import java.io.File;

public class AndroidNotification extends Activity {

    public final static int ACTION_SHOW_AVSCREEN = 2;
    public final static int ACTION_SHOW_CHAT_SCREEN = 5;

    public String consultId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        Intent intent = getIntent();
        // A missing extra gives 1001, which never matches the 8001 branch.
        int action = intent.getIntExtra("action", 1001);
        consultId = intent.getStringExtra("consultId");
        Log.e("action value......",""+action);

        if (action == 8001 && !HomeActivity.isOpen) {
            String filePath = JiyoApplication.mNordarioDir + File.separator + ".profile/MY_PROFILEPIC.jpg";
            File myFile = new File(filePath);

            if (myFile.exists()) {
                boolean isDeleted = myFile.delete();

                if (isDeleted) {
                    System.out.println("file Deleted :" + filePath);
                } else {
                    System.out.println("file not Deleted :" + filePath);
                }
            }
            intent = new Intent(JiyoApplication.getContext(), HomeActivity.class);
            // SINGLE_TOP reuses HomeActivity if it is already at the top instead of stacking a
            // second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        finish();
        // Called after finish because Activity requires super.onResume on every resume.
        super.onResume();
    }
}
