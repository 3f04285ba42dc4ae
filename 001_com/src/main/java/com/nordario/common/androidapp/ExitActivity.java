/*
 * exitApplication starts ExitActivity as the root of a new, cleared task, and onCreate ends that
 * task at once with finishAndRemoveTask, which needs API 21 or later.
 */
package com.nordario.common.androidapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Closes the app: started on a task of its own over the others, it ends and takes its task out of the recent apps. */
public class ExitActivity extends Activity {

    public static void exitApplication(Context context) {
        Intent intent = new Intent(context, ExitActivity.class);
        // NO_ANIMATION hides the brief visit, and EXCLUDE_FROM_RECENTS keeps it out of the recent
        // apps list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAndRemoveTask();
    }
}
