/*
 * Puts the intent's patientId into a one-entry map and hands it to the activity-scoped
 * SendDataViewModal, calling init before sendData. It then shows ClinicalFragment in the content
 * view.
 */
package com.nordario.doctorapp;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nordario.SendDataViewModal;
import com.nordario.doctorapp.profileModule.ui.ClinicalFragment;

import java.util.HashMap;

/**
 * The health records tab of the patient profile (ClinicalFragment) on its own, opened from a
 * consultation chat with extra patientId. The fragment gets the patient through the activity's
 * SendDataViewModal, as in PatientPro.
 */
public class ChatClinicalProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<String, String> map = new HashMap<>();
        map.put("patientId", getIntent().getStringExtra("patientId"));
        SendDataViewModal sendDataViewModal = ViewModelProviders.of(this).get(SendDataViewModal.class);
        sendDataViewModal.init();
        sendDataViewModal.sendData(map);
        // Only on first creation. After a recreation the fragment manager restores
        // ClinicalFragment itself, while the view model, kept across configuration changes,
        // receives the map again.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new ClinicalFragment()).commit();
        }
    }
}
