/*
 * Drives the app by hand on the JVM and prints what each screen shows. It starts a PortalServer
 * seeded from the seed file and writes its base address into the three prefs the app reads. It
 * then opens the launcher activity and alternates between running the main looper and opening
 * whichever activity the app started, printing each view tree. `current` holds the screen on show,
 * and the fields lastDialog and toasts let run print each dialog and toast once. Fields are typed
 * only when the login screen opened and exactly three start.args words were given.
 */
package com.kx.commons;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.logging.Level;
import java.util.logging.Logger;

import stubs.portal.PortalServer;

/**
 * The host's part of a start (README, "Start"); not a test, surefire's default includes leave it out.
 * It starts the portal stand-in with the seed file, points the prefs the app reads (DEFAULTSERVER,
 * LIFERAYSERVER, URLToken) at it, launches the manifest's launcher activity and lets the main looper
 * run, printing each screen that opens. From the welcome screen it goes to the login screen; with
 * -Dstart.args="first-name mobile password" it logs in there.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /** The app logs every HTTP exchange; on a device that goes to logcat, here it would flood the console. */
    private static final Logger HTTP_LOG = Logger.getLogger("okhttp3.OkHttpClient");

    /**
     * Controller of the screen now shown; find and print read its activity, and open pauses and
     * stops it before replacing it, so the old screen still gets its lifecycle calls.
     */
    private ActivityController<? extends Activity> current;
    /**
     * ShadowDialog returns the same latest dialog on every turn, so without this one dialog would
     * print on each of the 75 turns of a run(1500).
     */
    private Dialog lastDialog;
    /**
     * The shown-toast count only grows; comparing against the last value seen prints each new
     * toast once.
     */
    private int toasts;

    @Test
    public void start() throws Exception {
        // Set before any request is made, so only WARNING and SEVERE records from that logger
        // reach the console.
        HTTP_LOG.setLevel(Level.WARNING);
        CloseGuard.setEnabled(false); // as a device's ActivityThread.main does: no leak reports outside StrictMode
        // With no property, "" splits into one empty element, so args.length is 1 and the login
        // step is skipped; "a b c" gives 3.
        String[] args = System.getProperty("start.args", "").trim().split("\\s+");
        // The relative path resolves against the JVM's working directory.
        PortalServer portal = PortalServer.start().seed(Paths.get("../stubs/seed/portal.json"));
        // commit writes synchronously, so nothing is pending when the launcher activity reads
        // these prefs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("DEFAULTSERVER", portal.base())
                .putString("LIFERAYSERVER", portal.base())
                .putString("URLToken", portal.base() + "/kxapi1/token/")
                .commit();
        System.out.println("portal stand-in at " + portal.base());
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            open(launch);
            // Short-circuit chain: wait for the launcher to route on, tap btnlogin there, wait for
            // the login screen; any false stops the run.
            if (next() && click("btnlogin") && next() && args.length == 3) {
                type("displaynameliferay", args[0]);
                type("usernameliferay", args[1]);
                type("password", args[2]);
                // If no screen follows the login tap within 15 s, the login screen is printed
                // again so its field and error state show.
                if (click("btnlogin") && !next()) {
                    print();
                }
            }
        } finally {
            // In finally so the server stops even when a lookup or cast in the steps above throws.
            portal.stop();
        }
    }

    private void open(Intent intent) throws Exception {
        // Needs an intent that names a component; run takes component-less intents off the queue
        // before next reads it.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (current != null) {
            current.pause().stop();
        }
        // setup drives create, start, resume and visible, so the screen is laid out before print
        // walks it.
        current = Robolectric.buildActivity(screen, intent).setup();
        // 1500 ms of looper time lets posted work and early answers land before the tree is
        // printed.
        run(1500);
        print();
    }

    /** Runs the main looper until the app opens its next screen (then shows it), or for 15 s. */
    private boolean next() throws Exception {
        // 750 turns of 20 ms make up the 15 s.
        for (int i = 0; i < 750; i++) {
            // getNextStartedActivity removes the intent, so each screen is opened once.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                open(started);
                return true;
            }
            run(20);
        }
        System.out.println("(no further screen)");
        return false;
    }

    private void run(long millis) throws InterruptedException {
        // Each step moves the looper clock 20 ms, so delayed posts become due, and also sleeps 20
        // ms of real time so background threads can post their answers.
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            // peek, not get, leaves an intent that names a component queued for next; only
            // component-less ones are taken here and printed by action.
            Intent system = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (system != null && system.getComponent() == null) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                System.out.println("  (asks the system: " + system.getAction() + ")");
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            // isShowing drops dialogs that are already dismissed.
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                lastDialog = dialog;
                System.out.println("  dialog:");
                walk(dialog.getWindow().getDecorView(), "    ");
            }
        }
    }

    private boolean click(String id) {
        View view = find(id);
        // A TextView's text (Buttons are TextViews) is printed so the log shows which label was
        // tapped.
        System.out.println("> tap " + id + ((view instanceof TextView) ? " \"" + ((TextView) view).getText() + "\"" : ""));
        // False when the id is not on this screen or no click listener ran, which ends the chain
        // in start.
        return view != null && view.performClick();
    }

    private void type(String id, String text) {
        // setText fires text watchers, but no key events are sent.
        System.out.println("> type " + id + " \"" + text + "\"");
        ((EditText) find(id)).setText(text);
    }

    private View find(String id) {
        Activity activity = current.get();
        // Resolves the id name at run time through the screen's package resources; getIdentifier
        // gives 0 for an unknown name.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    private void print() {
        Activity activity = current.get();
        System.out.println("== screen " + activity.getClass().getName());
        walk(activity.getWindow().getDecorView(), "  ");
    }

    /** Prints the texts and controls of a view tree; a closed drawer and every row of a list are shown too. */
    private static void walk(View view, String indent) {
        String id = name(view, view.getId());
        if (view instanceof EditText) {
            CharSequence hint = ((EditText) view).getHint();
            // TextInputLayout takes the hint from its EditText, so parents are climbed until one
            // gives a hint; the loop ends at the first parent that is not a View.
            for (View up = view; hint == null && up.getParent() instanceof View; up = (View) up.getParent()) {
                hint = (up instanceof TextInputLayout) ? ((TextInputLayout) up).getHint() : null;
            }
            System.out.println(indent + "field " + id + " [" + hint + "] \"" + ((EditText) view).getText() + "\"");
        } else if (view instanceof Button || view instanceof CompoundButton) {
            System.out.println(indent + "button " + id + " \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (view.hasOnClickListeners() ? "link " : "text ") + id + " \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ProgressBar) {
            System.out.println(indent + "progress " + id);
        } else if (!(view instanceof ViewGroup) && view.hasOnClickListeners()) {
            System.out.println(indent + "control " + id + " (" + view.getClass().getSimpleName() + ")");
        } else if (view instanceof Toolbar) {
            Menu menu = ((Toolbar) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    System.out.println(indent + "menu " + name(view, menu.getItem(i).getItemId()) + " \"" + menu.getItem(i).getTitle() + "\"");
                }
            }
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            // Rows are created and bound from the adapter, not read from laid-out children, so
            // every row prints even when off screen; a 3-row adapter gives 3 new holders.
            RecyclerView list = (RecyclerView) view;
            RecyclerView.Adapter adapter = list.getAdapter();
            System.out.println(indent + "list " + id + " (" + adapter.getItemCount() + " rows)");
            for (int i = 0; i < adapter.getItemCount(); i++) {
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                walk(row.itemView, indent + "  ");
            }
            // Skips the child walk so on-screen rows are not printed twice.
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Non-zero layout gravity marks a drawer; it is walked even when closed, while
                // other children print only when VISIBLE.
                if (group instanceof DrawerLayout && ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != 0) {
                    System.out.println(indent + "drawer " + (((DrawerLayout) group).isDrawerOpen(child) ? "(open)" : "(closed)"));
                    walk(child, indent + "  ");
                } else if (child.getVisibility() == View.VISIBLE) {
                    walk(child, indent);
                }
            }
        }
    }

    private static String name(View view, int id) {
        try {
            // id > 0 skips NO_ID (-1) and 0; ids absent from the resources make
            // getResourceEntryName throw, which gives "".
            return (id > 0) ? view.getResources().getResourceEntryName(id) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }
}
