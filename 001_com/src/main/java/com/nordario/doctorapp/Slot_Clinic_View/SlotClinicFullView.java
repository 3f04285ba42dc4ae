/*
 * Reads the doctor, patient, date and first tab from the intent, hides the tabs behind a spinner
 * and starts OrgList_asyncTask. Its getOrgList callback refills the static lists and maps, and
 * only then attaches the Online/Physical pager. The tab fragments read these statics instead of
 * receiving arguments, so the statics must be filled before a tab is built, and a later start of
 * this activity overwrites them for every reader.
 */
package com.nordario.doctorapp.Slot_Clinic_View;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Books a slot for a patient on behalf of the signed-in doctor. Started by MyPatient and
 * MyPatientAdapter with the extras docId, patientId, Date ("dd MMM yyyy"), pos (the first tab),
 * DoctorName, picURL and origin. It loads the doctor's organizations, keeps their names, fees and
 * package ids in the statics that OnlineFrag, PhysicalFrag and GridAdapter read, and then shows
 * the two slot tabs.
 */
public class SlotClinicFullView extends AppCompatActivity {

    /**
     * Parsed from docId; because the field is static, it keeps the previous screen's value if
     * parsing fails.
     */
    public static long userId;
    public static String patientId;
    public static long currenTDate;
    /**
     * Parallel lists: index i in each one describes the same organization, in the order the task
     * returned them.
     */
    public static ArrayList<String> listorgId = new ArrayList<>(), listDataHeader = new ArrayList<>(), listimgURL = new ArrayList<>(),
            contactNumber = new ArrayList<>(), screenName = new ArrayList<>(), orgType = new ArrayList<>();
    /**
     * Keyed by organization id, the same values held in listorgId.
     */
    public static HashMap<String, String> listOnlinefees = new HashMap<>(), listPhyscialfees = new HashMap<>(), mapPhyPackId = new HashMap<>(),
            listPhyscialMainCategory = new HashMap<>(), listPhyscialCategory = new HashMap<>(),
            listPhyscialServiceId = new HashMap<>(), listPhyscialServiceName = new HashMap<>();
    public static RotateLoading rotateloading;
    public static View viewOneLayout, viewSecondLayout;
    public static TabLayout tabLayout;
    public static TextView selectedDate;
    private ViewPager viewPager;
    /**
     * The tab to open first, 0 for Online and 1 for Physical; it stays 0 when pos is missing or
     * invalid, and larger values land on the last tab because ViewPager clamps them.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slot_clinic_full_view);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        selectedDate = (TextView) findViewById(R.id.selectedDate);
        viewOneLayout = findViewById(R.id.viewOneLayout);
        viewSecondLayout = findViewById(R.id.viewSecondLayout);
        rotateloading = (RotateLoading) findViewById(R.id.rotateloading);
        findViewById(R.id.expandablelistview).setVisibility(View.GONE);
        findViewById(R.id.rotateloadingOnline).setVisibility(View.GONE);
        if (getIntent().getStringExtra("DoctorName") != null) {
            setTitle(getIntent().getStringExtra("DoctorName"));
        }
        String date = getIntent().getStringExtra("Date");
        patientId = getIntent().getStringExtra("patientId");
        // The three parses share one try, so a bad docId also skips pos and Date, leaving position
        // at 0 and currenTDate at its earlier value; a null or unparsable Date throws here as
        // well.
        try {
            userId = Long.parseLong(getIntent().getStringExtra("docId"));
            position = Integer.parseInt(getIntent().getStringExtra("pos"));
            // This SimpleDateFormat parses in the device's default locale, so the month
            // abbreviation must match that locale.
            currenTDate = new SimpleDateFormat("dd MMM yyyy").parse(date).getTime();
        } catch (Exception e) {
            Log.e("SlotClinicFullView", String.valueOf(e));
        }
        selectedDate.setText(date);
        // The tabs and the date show once the slots of a tab arrive (OnlineFrag/PhysicalFrag).
        viewOneLayout.setVisibility(View.GONE);
        viewSecondLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        selectedDate.setVisibility(View.GONE);
        rotateloading.setVisibility(View.VISIBLE);
        rotateloading.start();
        // Runs on the shared thread pool, so it is not queued behind other AsyncTasks on the
        // default serial executor.
        new OrgList_asyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Callback of OrgList_asyncTask: keeps each organization's values keyed by its id, then builds
     * the online and physical tabs.
     */
    public void getOrgList(ArrayList<Organization_Model> orgList) {
        // Only the lists are cleared; the maps are written per id, so an id from an earlier load
        // keeps its entries until it is written again.
        listorgId.clear();
        listDataHeader.clear();
        listimgURL.clear();
        contactNumber.clear();
        screenName.clear();
        orgType.clear();
        for (Organization_Model org : orgList) {
            String id = org.get_org_id();
            listorgId.add(id);
            listDataHeader.add(org.get_org_name());
            listimgURL.add(org.get_imageURL());
            contactNumber.add(org.get_contactNumber());
            screenName.add(org.get_screenName());
            orgType.add(org.get_type());
            listOnlinefees.put(id, org.get_online_fee());
            listPhyscialfees.put(id, org.get_physical_fee());
            mapPhyPackId.put(id, org.get_physical_packId());
            listPhyscialMainCategory.put(id, org.get_physicalMainCategory());
            listPhyscialCategory.put(id, org.get_physicalCategory());
            listPhyscialServiceId.put(id, org.get_physicalServiceId());
            listPhyscialServiceName.put(id, org.get_physicalServiceName());
        }
        // With no organizations there are no slots to wait for, so the spinner stops and the date
        // is shown right here; the tabs are still built.
        if (orgList.isEmpty()) {
            rotateloading.stop();
            rotateloading.setVisibility(View.GONE);
            selectedDate.setVisibility(View.VISIBLE);
        }
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Uses the pos value parsed in onCreate.
        viewPager.setCurrentItem(position);
    }

    class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is Online and anything else is Physical; getCount limits positions to 0
            // and 1.
            return position == 0 ? new OnlineFrag() : new PhysicalFrag();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Online" : "Physical";
        }
    }
}
