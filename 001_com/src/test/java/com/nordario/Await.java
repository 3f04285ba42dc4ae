package com.nordario;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** The tests' bounded wait for work that ends on the main looper (the portal answers on a background thread). */
public final class Await {

    private Await() {
    }

    /** Runs the main looper until done, at most 1000 turns of 20 ms, and fails if it never is. */
    public static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }
}
