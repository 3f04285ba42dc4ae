/*
 * Hosts a two-tab pager whose adapter makes a phone or an e-mail sign-up fragment for each page
 * and supplies the labels that the TabLayout uses.
 */
package com.nordario.doctorapp.SignUp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.nordario.common.androidapp.LoginPage;
import com.nordario.doctorapp.R;

/**
 * Sign-up host: one tab to register with a phone number, one with an e-mail address.
 */
public class SignUp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the e-mail fragment, and getCount keeps
                // positions to 0 and 1; FragmentPagerAdapter calls this only when the fragment
                // manager doesn't already hold that page's fragment.
                return position == 0 ? new SignUpPhoneFragment() : new SignUpEmailFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Phone" : "E-mail";
            }
        });
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, LoginPage.class));
        finish();
    }
}
