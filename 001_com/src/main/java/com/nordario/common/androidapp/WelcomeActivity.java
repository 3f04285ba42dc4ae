/*
 * Inflates the welcome layout and wires its two buttons. Each one starts its screen, LoginPage or
 * SignUp, and finishes this one, so Back from there does not return here.
 */
package com.nordario.common.androidapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.SignUp.SignUp;

/**
 * First screen for a signed-out user: log in or create an account.
 */
public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);

        // Both ids must exist in R.layout.welcome; a missing one gives null, and the
        // setOnClickListener call below then throws.
        Button btnLogin = (Button) findViewById(R.id.btnlogin);
        Button btnSignUp = (Button) findViewById(R.id.btnSignUp);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomeActivity.this, LoginPage.class));
                finish();
            }
        });
        btnSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WelcomeActivity.this, SignUp.class));
                finish();
            }
        });
    }
}
