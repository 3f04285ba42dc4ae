/*
 * Activity whose onCreate only shows the patientbasicinfo layout, with no further setup.
 */
package com.nordario.doctorapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Patient_Basic_Info extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patientbasicinfo);
    }
}
