/*
 * Builds a screen with a toolbar and two swipeable tabs. onCreate makes the toolbar the action bar
 * and sends its up arrow to onBackPressed. It then gives the ViewPager a FragmentPagerAdapter over
 * a fixed array of two fragments. TabLayout.setupWithViewPager takes each tab's label from
 * getPageTitle. The pages and titles arrays are paired by index, so they must keep the same length
 * and order.
 */
package com.nordario.community;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.panelmodule.ui.MyCommunityFragment;
import com.nordario.doctorapp.panelmodule.ui.OthersCommunityFragment;

/**
 * The panels screen: the user's own panels and the other panels (search, join, create), one tab
 * each. CreatePanel comes back here after a panel is created.
 */
public class MyCommunity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_community);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Panels");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both fragments are created on every onCreate. FragmentPagerAdapter only calls getItem
        // for a page the fragment manager doesn't already hold, so after a recreation the restored
        // fragments are shown and these new ones may go unused.
        final Fragment[] pages = {new MyCommunityFragment(), new OthersCommunityFragment()};
        final String[] titles = {"My Panels", "Other Panels"};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
