/*
 * Hosts two prescription tabs, an e-copy list and a scanned-copy list, in a ViewPager. The tabs
 * are built only after the activity-scoped SendDataViewModal posts a map. Each posted map stores
 * the child folder id and patient id in the default shared preferences under "childFoldrId" and
 * "pIdd". It then rebuilds the pager adapter and links the TabLayout to it.
 */
package com.nordario.doctorapp.documentModule.ui;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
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

public class PrescriptionHostFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    View view;
    String childFoldrId, patientId;
    SendDataViewModal sendDataViewModal;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.host_prescription_fragment, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        tabLayout = (TabLayout) view.findViewById(R.id.tabs);


        sendDataViewModal = ViewModelProviders.of(this).get(SendDataViewModal.class);

        // Scoped to the activity, so this is the same instance that other components of the
        // activity obtain and post to.
        SendDataViewModal model = ViewModelProviders.of(getActivity()).get(SendDataViewModal.class);
        // Removes observers this fragment registered earlier, so repeated onCreateView calls leave
        // a single observer.
        model.getMessage().removeObservers(this);
        model.getMessage().observe(this, new Observer<HashMap>() {
            @Override
            public void onChanged(@Nullable HashMap hashMap) {
                // Both "childFolderid" and "patientId" must be present in the map; a missing key
                // makes toString throw.
                childFoldrId = hashMap.get("childFolderid").toString();
                patientId = hashMap.get("patientId").toString();
                // commit writes synchronously, so both values are stored before setupViewPager
                // creates the tab fragments.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("childFoldrId", childFoldrId).commit();
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("pIdd", patientId).commit();
                setupViewPager(viewPager);
                tabLayout.setupWithViewPager(viewPager);
            }
        });
        return view;
    }

    /**
     * Each call builds a new adapter with fresh fragments on the child fragment manager. The
     * current item is read only for logging.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new PatientPrescriptionsFragment(), "Prescriptions (E Copy)");
        adapter.addFragment(new PatientUploadsFragment(), "Prescriptions (Scanned Copy)");
        int n = viewPager.getCurrentItem();
        Log.e("CurrentPos", "setupViewPager: "+ n);
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps the tab fragments and their titles in two parallel lists. addFragment appends to both,
     * so position i in one list matches position i in the other.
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
