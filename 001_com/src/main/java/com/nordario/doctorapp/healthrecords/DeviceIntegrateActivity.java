/*
 * Hosts a single Bluetooth device-reading screen chosen by the "title" extra, and publishes the
 * patient id, organization id, acting user id and role, and two caller flags in static fields that
 * the hosted fragments read when they upload a reading. onCreate fills those statics, then makes
 * sure Bluetooth is on. The pager is built only once the radio is on, either at once or after the
 * system enable prompt returns RESULT_OK. Declining the prompt closes the screen. startScan,
 * stopScan and reloadFragment are public entry points for the hosted fragment.
 */
package com.nordario.doctorapp.healthrecords;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.kx.commons.Constants;
import com.nordario.doctorapp.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceIntegrateActivity extends AppCompatActivity {

    /**
     * Static so fragments can read them without a reference to this activity; they keep whatever
     * the most recently created instance wrote.
     */
    public static long organizationId;
    public static String userid;
    String deviceType;
    private static String TAG = DeviceIntegrateActivity.class.getSimpleName();
    private int REQUEST_ENABLE_BT = 1;
    public BluetoothAdapter mBluetoothAdapter;
    ViewPagerAdapter adapter;
    ViewPager viewPager;
    Fragment fragment;
    public static boolean fromClinicalFragment, fromPatientCareData;
    public static long updatedByUserId;
    public static String updatedByRoleName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_integrate);
        // Must be one of the labels matched in setupViewPager. Any other label leaves the pager
        // with no page.
        deviceType = getIntent().getStringExtra("title");
        fromClinicalFragment = getIntent().getBooleanExtra("fromClinicalFragment", false);
        fromPatientCareData = getIntent().getBooleanExtra("fromPatientCareData", false);
        userid = getIntent().getStringExtra("patientId");
        updatedByRoleName = getIntent().getStringExtra("updatedByRoleName");
        // Nurse-flavor builds take the acting user from the stored "ownerId" and other builds from
        // "userId". A missing preference falls back to "-1", which parses to -1.
        if(fromPatientCareData){
            updatedByUserId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                    getString(Constants.flavorType == Constants.FlavorType.kxnurseapp ? "ownerId" : "userId", "-1"));
            // The organizationId extra must be a numeric string here, or Long.parseLong throws.
            // Outside this path the id is 0.
            organizationId = Long.parseLong(getIntent().getStringExtra("organizationId"));
        } else {
            updatedByUserId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).
                    getString("userId", "-1"));
            organizationId = 0;
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // enable() only starts switching the radio on, so isEnabled can still be false right after
        // it. In that case the system prompt is shown and the pager waits for onActivityResult.
        mBluetoothAdapter.enable();
        if (!mBluetoothAdapter.isEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, REQUEST_ENABLE_BT);
        } else {
            // Bluetooth is already on, so the pager can be set up right away.
            setupViewPager(viewPager, adapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("reqCode", "" + requestCode + resultCode);
        // Case 1 is REQUEST_ENABLE_BT. Any non-OK result, including a dismissed Bluetooth prompt,
        // finishes the activity.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    setupViewPager(viewPager, adapter);
                    break;
                default:
                    break;
            }
        } else {
            finish();
        }
    }

    /**
     * Adds at most one fragment, matched case-insensitively; for example "ecg" adds EcgFragment.
     * Each call appends to the same adapter, so calling it twice would add a second page.
     */
    public void setupViewPager(ViewPager viewPager, ViewPagerAdapter adapter) {
        if (deviceType.equalsIgnoreCase("Blood Pressure")) {
            fragment = new BloodPressureFragment();
            adapter.addFragment(fragment,"");
        } else if(deviceType.equalsIgnoreCase("Temperature")) {
            fragment = new TemperatureFragment();
            adapter.addFragment(fragment,"");
        } else if (deviceType.equalsIgnoreCase("Weight")) {
            fragment = new WeightFragment();
            adapter.addFragment(fragment,"");
        } else if (deviceType.equalsIgnoreCase("Blood Glucose")) {
            fragment = new GlucoseFragment();
            adapter.addFragment(fragment,"");
        }else if (deviceType.equalsIgnoreCase("ECG")){
            fragment = new EcgFragment();
            adapter.addFragment(fragment,"");
        }else if (deviceType.equalsIgnoreCase("URINALYSIS")){
            fragment = new UrineFragment();
            adapter.addFragment(fragment,"");
        }else if (deviceType.equalsIgnoreCase("Pulse Oximeter")){
            fragment = new Spo2Fragment();
            adapter.addFragment(fragment,"");
        }else if (deviceType.equalsIgnoreCase("Spirometer")){
            fragment = new SpiroMeterFragment();
            adapter.addFragment(fragment,"");
        }
        viewPager.setAdapter(adapter);
        // Keeps every page alive off screen. With one page the limit is 1.
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Bluetooth is disabled here only when a discovery is still running at destroy time.
        if (mBluetoothAdapter.isDiscovering()) {

            mBluetoothAdapter.cancelDiscovery();
            mBluetoothAdapter.disable();
        }
    }

    public void startScan() {
        // Guarded so a scan already in progress is not restarted.
        if (!mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.startDiscovery();
        }
    }

    public void stopScan() {
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();
        /**
         * Never changes, so each item id equals its position. FragmentPagerAdapter uses that id to
         * find the fragment it created earlier.
         */
        private long baseId = 0;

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

        @Override
        public long getItemId(int position) {
            return baseId + position;
        }

        /**
         * Fragments and titles are stored at the same index, which getPageTitle relies on.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    public void reloadFragment() {
        // The pager adds its single page under the pager's container id, so it is looked up by
        // that id.
        Fragment fragment = getSupportFragmentManager().findFragmentById(viewPager.getId());
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Detaching and then attaching in one transaction tears down and rebuilds the fragment's
        // view while keeping the same fragment instance.
        fragmentTransaction.detach(fragment);
        fragmentTransaction.attach(fragment);
        fragmentTransaction.commit();
    }
}
