/*
 * Blocks repeat taps by turning a view off for one or two seconds.
 */
package com.kx.commanlibraby;

import android.view.View;

/** Guards a view against a second tap: it is disabled and enabled again after a delay. */
public class CustomOnClick {

    public static void postDelay(View view) {
        disableFor(view, 1000);
    }

    public static void postDelayTwoSecond(View view) {
        disableFor(view, 2000);
    }

    private static void disableFor(final View view, long millis) {
        // A second call while the view is off does not lengthen the block: the first posted
        // Runnable still turns the view on at its own time.
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, millis);
    }
}
