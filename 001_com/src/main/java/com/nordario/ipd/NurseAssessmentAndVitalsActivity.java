package com.nordario.ipd;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one nurse page, either assessment or vitals, inside a ViewPager. onCreate copies the
 * launch extras into static fields, puts drName and speciality in the toolbar title and subtitle,
 * and then calls setupViewPager, which picks the single fragment from the hide extra. The static
 * fields outlive this instance and are replaced on each launch, so code that reads them sees the
 * values from the most recent launch. The TabLayout is linked to the pager but kept hidden.
 */
public class NurseAssessmentAndVitalsActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private TabLayout    tabLayout;
    private ViewPager viewPager;
    String userId;
    TextView toolbar_subtitle, toolbar_title;
    /**
     * These are public and static so other classes can read them without the Intent. Each onCreate
     * overwrites all of them, and an extra the caller did not pass becomes null.
     */
    public static String appId, drName, speciality, pName, age, gender, url, pId;
    /**
     * Names the page to leave out: "vitals" shows Assessment, and any other value shows Vitals. It
     * must be non-null before setupViewPager calls equals on it.
     */
    public static String hide;
    List<IpdModel> ipdModels;

    RotateLoading rotateLoading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_assessment_and_vitals);

        mToolbar = (Toolbar) findViewById(com.kx.commanlibraby.R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow closes this screen directly.
                finish();
            }
        });


        appId = getIntent().getStringExtra("appId");
        drName = getIntent().getStringExtra("drName");
        speciality = getIntent().getStringExtra("speciality");
        pName = getIntent().getStringExtra("pName");
        age = getIntent().getStringExtra("age");
        gender = getIntent().getStringExtra("gender");
        url = getIntent().getStringExtra("url");
        pId = getIntent().getStringExtra("pId");
        hide = getIntent().getStringExtra("hide");
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_subtitle = (TextView) findViewById(R.id.toolbar_subtitle);
        toolbar_title.setText(drName);
        toolbar_subtitle.setText(speciality);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // This must run after tabLayout is bound, because setupViewPager hides it.
        // setupWithViewPager then reads the titles from the adapter that was just set.
        setupViewPager(viewPager);

        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Keeps fragments and titles in two parallel lists, which addFragment always fills together,
     * so index n in one matches index n in the other. getCount and getItem follow the fragment
     * list.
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

    private void setupViewPager(ViewPager viewPager) {
        tabLayout.setVisibility(View.GONE);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Exactly one fragment is added, so the pager has a single page. For example,
        // hide="vitals" gives one page titled "Assessment".
        if (hide.equals("vitals")){
            adapter.addFragment(new NurseAssessmentFragment(), "Assessment");
        }else {
            adapter.addFragment(new NurseVitalsFragment(), "Vitals");
        }
        // This is logged before setAdapter, so it reports the pager's position from before the
        // adapter is attached.
        Log.e("CurrentPos", "setupViewPager: " + viewPager.getCurrentItem());
        viewPager.setAdapter(adapter);


    }


}
