/*
 * Three bounded polling loops around the main looper for tests whose answers arrive from a
 * background thread. until fails the test on timeout, while the other two leave the verdict to the
 * caller. clockUntil moves the looper clock so delayed posts run, and idleUntil runs only work
 * that is already due.
 */
package com.nordario;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/** The tests' bounded wait for work that ends on the main looper (the portal answers on a background thread). */
public final class Await {

    /**
     * Static helpers only, so no instances.
     */
    private Await() {
    }

    /** Runs the main looper until done, at most 1000 turns of 20 ms, and fails if it never is. */
    public static void until(Callable<Boolean> done) throws Exception {
        // A Callable lets the condition throw; its exceptions pass straight to the test.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the loop, so work posted during the last sleep runs before the final
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.call());
    }

    /**
     * Runs the main looper and moves its clock 20 ms a turn until done, at most 1000 turns; it doesn't fail, the
     * caller's assertions tell.
     */
    public static void clockUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // idleFor moves the clock 20 ms and runs messages posted with a delay inside that
            // window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done, at most 1000 turns of 20 ms; it doesn't fail, the caller's assertions tell. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // idle runs only messages due at the current clock, so delayed posts stay pending.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
