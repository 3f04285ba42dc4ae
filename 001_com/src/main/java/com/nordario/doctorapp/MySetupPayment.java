/*
 * Shows a single text message in place of a payment setup screen, built in code with no layout
 * file.
 */
package com.nordario.doctorapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Payment setup. Payment services are not part of this build: the screen only says so.
 */
public class MySetupPayment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText(R.string.payment_setup_unavailable);
        // setPadding takes pixels, so the inset is 32 px on every side whatever the screen
        // density.
        textView.setPadding(32, 32, 32, 32);
        setContentView(textView);
    }
}
