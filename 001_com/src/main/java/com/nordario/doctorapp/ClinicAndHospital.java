/*
 * Shows a tabbed list of hospitals, with a clinics tab first when the stored preference
 * "myclinic.myhospital.display" is true. onCreate takes the toolbar title from shared preferences,
 * falling back to the intent's "title" extra and saving it. It then builds the pager and tabs and
 * opens the tab given by the "position" extra. When a "live" extra is present, the tabs are hidden
 * and a fixed title is shown instead. A connectivity receiver tied to the shared footer is
 * registered in onResume and released in onPause.
 */
package com.nordario.doctorapp;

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

import com.nordario.common.androidapp.InternetConnectivityBroadcastReceiver;
import com.kx.commanlibraby.MyFooter;

import java.util.ArrayList;
import java.util.List;

public class ClinicAndHospital extends AppCompatActivity {



    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    public static String title;
    public String live;
    public MyFooter footerStore = MyFooter.getInstance();

    public View thefooter;
    boolean myclinic_myhospital_display;
    public InternetConnectivityBroadcastReceiver internetBroadcastRcvr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_and_hospital);
        // Read before setupViewPager runs, because it decides how many tabs exist; when the key is
        // absent, the default false leaves only the hospitals tab.
        myclinic_myhospital_display =PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("myclinic.myhospital.display",false);
        live = getIntent().getStringExtra("live");

        //setting the toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Intent iintent = getIntent();

        // This local title, not the static field, supplies the toolbar title; once a non-empty
        // value is saved under "ClinicAndHospital", later "title" extras are ignored.
        String title= PreferenceManager.getDefaultSharedPreferences(this).getString("ClinicAndHospital","");
        if ("".equals(title)){
            title = iintent.getStringExtra("title");
            String save ="ClinicAndHospital";
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString(save,title).commit();
        }
        thefooter  = findViewById(R.id.footer);
        // Hidden at start; onResume hands this view to the shared footer store before registering
        // the connectivity receiver.
        thefooter.setVisibility(View.GONE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Tab index from the caller, 0 when absent: with the flag on, 0 is My Clinics and 1 is My
        // Hospitals; with it off, only index 0 exists.
        int pos = iintent.getIntExtra("position", 0);
        viewPager.setCurrentItem(pos);
        if (live != null) {
            tabLayout.setVisibility(View.GONE);
            getSupportActionBar().setTitle("Choose Live Monitor Hospital");
        } else {
            getSupportActionBar().setTitle(title);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        footerStore.setFooter(thefooter);
        // A new receiver is made on each resume; onPause unregisters it and clears the field, so
        // each registration has a matching unregistration.
        internetBroadcastRcvr = new InternetConnectivityBroadcastReceiver(footerStore);
        internetBroadcastRcvr.registerListner(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if(internetBroadcastRcvr != null)
        {
            internetBroadcastRcvr.unRegisterListner(this);
            internetBroadcastRcvr = null;
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (myclinic_myhospital_display){
            adapter.addFragment(new MyClinic(), "My Clinics");
            adapter.addFragment(new MyHospital(), "My Hospitals");
        }else {
            adapter.addFragment(new MyHospital(), "My Hospitals");

        }

        viewPager.setAdapter(adapter);
        // The limit equals the tab count (2 or 1), so every tab fragment stays alive while the
        // user swipes between them.
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    /**
     * Holds fragments and their tab titles in two lists that addFragment keeps the same length;
     * insertion order is the tab order.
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
