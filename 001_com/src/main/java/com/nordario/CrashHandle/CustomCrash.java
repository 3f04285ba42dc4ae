/*
 * install swaps in Handler, which logs the throwable, opens Crash in a fresh task with the stack
 * trace and SplashActivity as restart screen, then kills the process. The Crash screen reads those
 * extras with the get...FromIntent methods and ends through restartApplicationWithIntent or
 * closeApplication, which tell an optional EventListener and then also kill the process. Handler
 * sets no listener or drawable extra, so those getters fall back to null and the app logo.
 */
package com.nordario.CrashHandle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import com.kx.commons.SplashActivity;
import com.nordario.doctorapp.R;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;

/**
 * Sends an uncaught exception to the Crash screen, which offers to restart the app. The intent
 * extras carry the stack trace, the restart screen, the listener and the image to show.
 */
public class CustomCrash {

    /**
     * Keys carry the package name so they do not clash with other extras in the same intent.
     */
    private static final String EXTRA_STACK_TRACE = "com.nordario.CrashHandle.EXTRA_STACK_TRACE";
    private static final String EXTRA_RESTART_ACTIVITY_CLASS = "com.nordario.CrashHandle.EXTRA_RESTART_ACTIVITY_CLASS";
    private static final String EXTRA_EVENT_LISTENER = "com.nordario.CrashHandle.EXTRA_EVENT_LISTENER";
    private static final String EXTRA_IMAGE_DRAWABLE_ID = "com.nordario.CrashHandle.EXTRA_IMAGE_DRAWABLE_ID";

    /**
     * Told when the Crash screen restarts or closes the app.
     */
    public interface EventListener extends Serializable {
        void onRestartAppFromErrorActivity();

        void onCloseAppFromErrorActivity();
    }

    /**
     * Makes Crash the screen shown for any uncaught exception of the app. The process then ends
     * without the system crash dialog.
     */
    public static void install(Context context) {
        // The application context outlives any one Activity; any handler set before is replaced,
        // not chained.
        Thread.setDefaultUncaughtExceptionHandler(new Handler(context.getApplicationContext()));
    }

    private static final class Handler implements Thread.UncaughtExceptionHandler {
        final Context appContext;

        Handler(Context appContext) {
            this.appContext = appContext;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            Log.e("CustomCrash", "Uncaught exception", throwable);
            StringWriter sw = new StringWriter();
            // The whole trace, causes included, becomes text so it can travel as a String extra.
            throwable.printStackTrace(new PrintWriter(sw));
            Intent intent = new Intent(appContext, Crash.class);
            intent.putExtra(EXTRA_STACK_TRACE, sw.toString());
            // A Class is Serializable, so it travels as a Serializable extra for
            // getRestartActivityClassFromIntent.
            intent.putExtra(EXTRA_RESTART_ACTIVITY_CLASS, SplashActivity.class);
            // NEW_TASK is needed to start an Activity from a non-Activity context, and CLEAR_TASK
            // drops the crashed screens so Back cannot return to them.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            appContext.startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> getRestartActivityClassFromIntent(Intent intent) {
        Serializable serializable = intent.getSerializableExtra(EXTRA_RESTART_ACTIVITY_CLASS);
        // The instanceof test turns a missing or wrongly typed extra into null, not a
        // ClassCastException; the cast to an Activity class is unchecked.
        if (serializable instanceof Class)
            return (Class<? extends Activity>) serializable;
        return null;
    }

    public static EventListener getEventListenerFromIntent(Intent intent) {
        Serializable serializable = intent.getSerializableExtra(EXTRA_EVENT_LISTENER);
        if (serializable instanceof EventListener)
            return (EventListener) serializable;
        return null;
    }

    public static int getDefaultErrorActivityDrawableIdFromIntent(Intent intent) {
        return intent.getIntExtra(EXTRA_IMAGE_DRAWABLE_ID, R.mipmap.applogo);
    }

    /**
     * The app version, the device and the stack trace, as text to copy.
     */
    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            Log.e("CustomCrash", "" + e);
        }
        // A missing stack trace extra prints as "null".
        return "App version: " + version + "\n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n\n"
                + "Stack trace:\n" + intent.getStringExtra(EXTRA_STACK_TRACE);
    }

    /**
     * Opens the given screen in a new task and ends this process.
     */
    public static void restartApplicationWithIntent(Activity activity, Intent intent, EventListener eventListener) {
        // The same flags as the crash handler, so the restart screen opens alone in a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The listener runs before the screen is finished or the process killed.
        if (eventListener != null)
            eventListener.onRestartAppFromErrorActivity();
        activity.finish();
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void closeApplication(Activity activity, EventListener eventListener) {
        if (eventListener != null)
            eventListener.onCloseAppFromErrorActivity();
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
