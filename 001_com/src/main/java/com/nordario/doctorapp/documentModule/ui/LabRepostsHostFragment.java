/*
 * Hosts two lab-report tabs for the patient picked elsewhere in the activity. It waits for a map
 * posted to the activity-scoped SendDataViewModal, then stores its "childFolderid" and "patientId"
 * values in the default shared preferences under "childFoldrId" and "pIdd". After that it builds a
 * new pager adapter holding a DiagnosticCentreUploadFragment and a PatientUploadsFragment. Every
 * message rebuilds the pager with new child fragments.
 */
package com.nordario.doctorapp.documentModule.ui;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordario.SendDataViewModal;
import com.nordario.doctorapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LabRepostsHostFragment extends Fragment {
    private TabLayout tabLayout;

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    SendDataViewModal sendDataViewModal;
    View view ;


    String childFoldrId,patientId;
    private ViewPager viewPager;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=  inflater.inflate(R.layout.host_prescription_fragment, container, false);
        viewPager = (ViewPager)view. findViewById(R.id.viewpager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);

        // This fragment-scoped model is separate from the activity-scoped one below, which is the
        // model that carries the messages.
        sendDataViewModal = ViewModelProviders.of(this).get(SendDataViewModal.class);
        SendDataViewModal model = ViewModelProviders.of(getActivity()).get(SendDataViewModal.class);
        model.getMessage().observe(this, new Observer<HashMap>() {
            @Override
            public void onChanged(@Nullable HashMap msg) {
                // The map must hold both keys; the values are stored as strings.
                childFoldrId=   msg.get("childFolderid").toString();
                patientId=   msg.get("patientId").toString();

                // commit writes synchronously, so both values are saved before the pager is
                // rebuilt a few lines below.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("childFoldrId",childFoldrId).commit();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("pIdd",patientId).commit();


                // Setting up the pager per message swaps in a fresh adapter, and
                // setupWithViewPager rebuilds the tabs from its page titles.
                setupViewPager(viewPager);
                tabLayout.setupWithViewPager(viewPager);
            }
        });


        return view;
    }

    // Add Fragments to Tabs
    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager makes the tab fragments children of this fragment instead of
        // the activity.
        LabRepostsHostFragment.ViewPagerAdapter adapter = new LabRepostsHostFragment.ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new DiagnosticCentreUploadFragment(),  "Lab Reports (E Copy)");
        adapter.addFragment(new PatientUploadsFragment(),  "Lab Reports (Scanned Copy)");
        Log.e("CurrentPos","setupViewPager: "+viewPager.getCurrentItem());
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment appends to together, so
     * one position indexes both.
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
        /**
         * The order of the calls sets the tab order: position 0 is the electronic reports,
         * position 1 the scanned ones.
         */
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
