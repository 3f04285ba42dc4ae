/*
 * Sets up a toolbar with an up arrow, then hands the two tab titles to PackTabPageViewer and links
 * the resulting pager to the TabLayout.
 */
package com.nordario.doctorapp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

/**
 * The doctor's packages, one tab each for the personal and the organisation packages
 * (PackTabPageViewer).
 */
public class PackTabActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_community);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Packages");
        // The up arrow calls onBackPressed, so it acts like the system back key instead of opening
        // a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        CharSequence titles[] = {"Personal", "Organisation"};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The page count comes from titles.length, so pages and labels stay in step if a title is
        // added; setupWithViewPager below makes one tab per adapter page, so it has to run after
        // this setAdapter.
        viewPager.setAdapter(new PackTabPageViewer(getSupportFragmentManager(), titles, titles.length));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
