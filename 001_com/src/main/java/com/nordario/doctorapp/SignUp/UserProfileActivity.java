/*
 * Hosts three profile pages in a pager and opens the one the caller asks for; a page can later
 * switch pages through changePage, which this activity implements by moving the pager.
 */
package com.nordario.doctorapp.SignUp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.nordario.doctorapp.R;

/**
 * Profile completion after sign-up: personal details, professional details and KYC upload, one
 * page each. The extra "pageNo" ("1", "2" or "3") names the page to open.
 */
public class UserProfileActivity extends AppCompatActivity implements ViewPagerListener {

    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 and 1 each have their own page; any other position, in practice 2
                // because getCount is 3, gets the last page.
                if (position == 0)
                    return new Doctor_Personal_Data_Fragment();
                else if (position == 1)
                    return new Doctor_Professional_Data_Fragment();
                return new Kyc_Verfication_Fragment();
            }

            @Override
            public int getCount() {
                return 3;
            }
        });

        int page = 0;
        try {
            // The extra counts from 1, so "2" becomes position 1; a missing or non-numeric extra
            // makes parseInt throw, and the catch falls back to the first page.
            page = Integer.parseInt(getIntent().getStringExtra("pageNo")) - 1;
        } catch (Exception e) {
            page = 0;
        }
        // Clamps to 0..2, so "0" gives -1 and then 0, and "7" gives 6 and then 2.
        changePage(Math.max(0, Math.min(2, page)));
    }

    @Override
    public void changePage(int page) {
        viewPager.setCurrentItem(page);
    }
}
