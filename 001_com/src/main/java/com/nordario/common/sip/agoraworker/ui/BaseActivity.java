/*
 * Subclasses build their views in onCreate and do their setup in initUIandEvent, which runs only
 * after every onCreate has returned. Teardown goes in deInitUIandEvent.
 */
package com.nordario.common.sip.agoraworker.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the live screens: initUIandEvent runs once the subclass's onCreate has finished
 * (posted to the main thread), and deInitUIandEvent runs when the screen is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    initUIandEvent();
                }
            }
        });
    }

    protected abstract void initUIandEvent();

    protected abstract void deInitUIandEvent();

    @Override
    protected void onDestroy() {
        // Runs even when initUIandEvent was skipped because the screen was finishing, so
        // subclasses must allow for state that was never set up.
        deInitUIandEvent();
        super.onDestroy();
    }
}
