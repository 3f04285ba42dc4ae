/*
 * Copies every intent extra into a string map, adjusts two keys, and hands the map to the
 * activity-scoped SendDataViewModal before any tab is created, so each tab can read it from the
 * shared view model. The set of tabs is chosen once, from packageType, and all tabs are kept
 * alive. Medicine and procedure results that arrive at the activity are passed on to the
 * prescription form.
 */
package com.nordario.doctorapp.appointments;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nordario.SendDataViewModal;
import com.nordario.doctorapp.PrescribedPrescription.PrescriptionFormFragment;
import com.nordario.doctorapp.R;
import com.nordario.ipd.HistoryClinicalNoteFragment;
import com.nordario.ipd.PatientAssessmentFragment;
import com.nordario.ipd.PatientDischargeSummaryFragment;
import com.nordario.ipd.PatientProgressNoteFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One patient's appointment (or IPD admission): the prescription form, and for "IPD" also the
 * clinical note tabs. The extras the appointment screens send go to the tabs through the
 * activity-scoped SendDataViewModal.
 */
public class PatientCoverSheetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_cover_sheet);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Never null here, because the toolbar was just set as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("patientname"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        HashMap<String, String> map = new HashMap<>();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                // Extras with null values are skipped and the rest are stored through toString, so
                // numbers become text, e.g. a long 42 becomes "42".
                if (extras.get(key) != null) {
                    map.put(key, extras.get(key).toString());
                }
            }
        }
        // The callers send the patient as "PatientId" (some also as "patientId"); the tabs read
        // "patientId".
        if (map.containsKey("PatientId")) {
            // Copies rather than moves: both keys stay, and the value of "PatientId" replaces any
            // "patientId" the caller also sent.
            map.put("patientId", map.get("PatientId"));
        }
        // The prescription form sends for the organisation in the "organizationId" pref.
        if (map.containsKey("orgId")) {
            // commit writes synchronously, so the pref is already stored before the prescription
            // tab is built.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("organizationId", map.get("orgId")).commit();
        }
        SendDataViewModal sendDataViewModal = ViewModelProviders.of(this).get(SendDataViewModal.class);
        // init runs before sendData. The view model outlives a rotation, so after one, onCreate
        // runs both again on the same instance.
        sendDataViewModal.init();
        sendDataViewModal.sendData(map);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PrescriptionFormFragment(), "Prescription");
        // Any other or missing packageType leaves the prescription tab alone.
        if ("IPD".equals(map.get("packageType"))) {
            adapter.addFragment(new PatientAssessmentFragment(), "Assessment");
            adapter.addFragment(new PatientProgressNoteFragment(), "Progress Notes");
            adapter.addFragment(new PatientDischargeSummaryFragment(), "Discharge Summary");
            adapter.addFragment(new HistoryClinicalNoteFragment(), "History");
        }
        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        // The limit equals the tab count (1 or 5), so no tab's view is destroyed while switching
        // and any data entered in a form stays.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * The preview adapters start the medicine (5) and OP procedure (45) editors from this
     * activity; their results belong to the prescription form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are handled only by super.
        if (requestCode == 5 || requestCode == 45) {
            // getFragments lists only the fragments currently added, so a form that is not yet
            // added gets nothing.
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PrescriptionFormFragment) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Holds the fragment instances made in onCreate. FragmentPagerAdapter calls getItem only for a
     * position that has no fragment in the manager yet, so after recreation the restored fragments
     * are shown rather than these.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
