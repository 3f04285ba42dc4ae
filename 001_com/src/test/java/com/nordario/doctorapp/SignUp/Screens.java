/*
 * Static helpers shared by the sign-up and password tests for typing into fields, clicking, and
 * waiting on portal answers delivered from a background thread. await is the core of the class: it
 * keeps running the main looper so that callbacks posted by the network thread get delivered.
 * started and toastAfter are built on it, while snackbarAfter only idles the looper because
 * validation messages appear without a network call.
 */
package com.nordario.doctorapp.SignUp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordario.doctorapp.R;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the sign-up and password tests do on a screen: type, click, wait for the portal's answer. */
final class Screens {

    /**
     * The private constructor prevents instances; every member is static.
     */
    private Screens() {
    }

    /** Runs the main looper until done (the portal answers on a background thread), at most 20 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds of 20 ms give the 20 s limit. The loop stops early once done is true, and it
        // does not fail on timeout, so the caller's next assertion reports the problem.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs anything that was posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started(Activity a) throws InterruptedException {
        // peek leaves the intent queued for the get below, which removes it. A later
        // getNextStartedActivity on the same activity therefore sees only newer starts.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Types into the fields under root: id, text, id, text ... */
    static void type(View root, Object... idText) {
        // Arguments come in id/text pairs. An odd count throws ArrayIndexOutOfBoundsException, and
        // a wrongly typed element throws ClassCastException.
        for (int i = 0; i < idText.length; i += 2) {
            ((EditText) root.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
        }
    }

    static void type(Activity a, Object... idText) {
        // Searching from the content view finds ids anywhere in the activity's layout.
        type(a.findViewById(android.R.id.content), idText);
    }

    static String toastAfter(View button, String expected) throws InterruptedException {
        button.performClick();
        // Waits for the exact expected text rather than any toast, because a toast from an earlier
        // step may still be the latest one.
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The snackbar a click shows; waits for it to go, so the next one stands alone. */
    static String snackbarAfter(View button) {
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView bar = button.getRootView().findViewById(R.id.snackbar_text);
        String text = (bar == null) ? null : bar.getText().toString();
        // Letting 3 s of looper time pass lets the bar leave, so the next call does not read the
        // old text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return text;
    }
}
