/*
 * Activity that only shows the activity_services layout when created; it keeps no state and
 * handles no input.
 */
package com.nordario.doctorapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ServicesActivity extends AppCompatActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_services);

	        }

}
