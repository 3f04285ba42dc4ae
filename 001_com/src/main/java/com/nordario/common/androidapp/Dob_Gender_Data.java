/*
 * Builds a date picker capped at today and a Male/Female radio group in code. Next checks that a
 * gender is chosen, turns the picked date into local-midnight milliseconds and sends both to the
 * portal. The callback set on the session before the call decides what follows: success opens
 * Address_Data with the same userId and closes this screen, failure shows a toast and keeps the
 * form.
 */
package com.nordario.common.androidapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.kx.wcms.ws.profile.v6203.patientprofile.PatientprofileService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;
import com.nordario.liferay.util.SettingsUtil;

import org.json.JSONObject;

import java.util.Calendar;

/**
 * The step after Basic_Info_Data: the user's date of birth and gender, saved on the portal; then
 * the address step. Extra "userId": the user's id as a decimal string.
 */
public class Dob_Gender_Data extends Activity {

    private String userId;
    private DatePicker dob;
    private RadioGroup gender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("userId");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        dob = new DatePicker(this);
        // No birth date later than today can be picked.
        dob.setMaxDate(System.currentTimeMillis());
        layout.addView(dob);
        gender = new RadioGroup(this);
        for (String name : new String[]{"Male", "Female"}) {
            RadioButton button = new RadioButton(this);
            button.setText(name);
            gender.addView(button);
        }
        layout.addView(gender);
        Button next = new Button(this);
        next.setText("Next");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        layout.addView(next);
        setContentView(layout);
    }

    private void save() {
        // With nothing checked getCheckedRadioButtonId is -1, and findViewById(-1) returns null,
        // which is the no-gender case.
        RadioButton checked = (RadioButton) findViewById(gender.getCheckedRadioButtonId());
        if (checked == null) {
            Toast.makeText(this, "Please select your gender", Toast.LENGTH_SHORT).show();
            return;
        }
        Calendar birthday = Calendar.getInstance();
        // clear() zeroes the time of day, so the value sent is local midnight of the birth date.
        // The picker's month is zero-based like Calendar's, so 5 March 1990 is set as (1990, 2,
        // 5).
        birthday.clear();
        birthday.set(dob.getYear(), dob.getMonth(), dob.getDayOfMonth());
        Session session = SettingsUtil.getSession();
        // The callback is registered on the session before the service call that uses that
        // session, so the call's outcome reaches it.
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onFailure(Exception e) {
                Log.e("Dob_Gender_Data", e.toString());
                Toast.makeText(Dob_Gender_Data.this, "Could not save, please try again", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(JSONObject object) {
                Intent intent = new Intent(Dob_Gender_Data.this, Address_Data.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                finish();
            }
        });
        try {
            // The gender is sent as the button's label, "Male" or "Female". A missing or
            // non-numeric userId throws in Long.parseLong before any request is made, and that
            // error is only logged.
            new PatientprofileService(session).updateGenderAndBirthday(Long.parseLong(userId),
                    checked.getText().toString(), birthday.getTimeInMillis());
        } catch (Exception e) {
            Log.e("Dob_Gender_Data", e.toString());
        }
    }
}
