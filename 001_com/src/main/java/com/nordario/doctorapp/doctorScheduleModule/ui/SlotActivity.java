/*
 * Loads the doctor's organizations in the background, shows the first one and lets a tap on its
 * name pick another; each pick is written to the "org_id" preference and, once the tabs exist,
 * reloads both of them. onCreate fills the static userId, companyId and currenTDate from
 * preferences and the clock, then starts OrgList_asyncTask, whose answer arrives in getOrgList.
 * The ViewPager and its two tab fragments are built on the first answer only, and a later answer
 * just resets the label and its click listener. updateView shows an error text in showMsg.
 */
package com.nordario.doctorapp.doctorScheduleModule.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.doctorScheduleModule.async.OrgList_asyncTask;
import com.nordario.doctorapp.doctorScheduleModule.model.Org_Model;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The doctor's own slots of today, online and physical, for one organization or for all of them
 * ("All", the first entry OrgList_asyncTask gives this screen). The chosen organization id is kept
 * in the preference "org_id", which SlotOnline and SlotPhysical read.
 */
public class SlotActivity extends AppCompatActivity {

    /** The "All" entry's id; the slot tabs then ask for every organization. */
    public static final String ALL_ORG_ID = "17878";
    /**
     * Parsed from the "userId" string preference, -1 when it is absent; a stored value that is not
     * a number makes parseLong throw in onCreate.
     */
    public static long userId;
    public static String companyId;
    /**
     * Start of today, local midnight in the default time zone, in epoch milliseconds; set once in
     * onCreate.
     */
    public static long currenTDate;
    private TextView textOrg, showMsg;
    /**
     * Stays null until the first getOrgList; choose relies on that null to skip reloading tabs
     * that do not exist yet.
     */
    private SlotOnline slotOnline;
    private SlotPhysical slotPhysical;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slot);
        setTitle("My Slots");
        userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(this).getString("userId", "-1"));
        companyId = PreferenceManager.getDefaultSharedPreferences(this).getString("companyId", "-1");
        // Clearing hour, minute, second and millisecond moves the instant back to midnight, so
        // 14:35:12.250 today becomes 00:00:00.000 today.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        currenTDate = today.getTimeInMillis();
        textOrg = (TextView) findViewById(R.id.textOrg);
        showMsg = (TextView) findViewById(R.id.showMsg);
        // THREAD_POOL_EXECUTOR lets this task run next to other AsyncTasks instead of queueing
        // behind them on the default serial executor.
        new OrgList_asyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Callback of OrgList_asyncTask: shows "All" first and the two slot tabs. */
    public void getOrgList(final ArrayList<Org_Model> orgList) {
        // Runs before the pager exists on the first answer, so choose only stores org_id and sets
        // the label; the tabs read that org_id in their own onResume. An empty list makes get(0)
        // throw.
        choose(orgList.get(0));
        pickOrgOnClick(this, textOrg, orgList, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is an index into orgList, because the dialog lists the names in the same
                // order.
                choose(orgList.get(which));
            }
        });
        // Keeps a second answer from building new fragments and a new adapter.
        if (slotOnline == null) {
            slotOnline = new SlotOnline();
            slotPhysical = new SlotPhysical();
            ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    // The same two instances come back every time, so they are the ones choose
                    // reloads.
                    return position == 0 ? slotOnline : slotPhysical;
                }

                @Override
                public int getCount() {
                    return 2;
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    return position == 0 ? "Online" : "Physical";
                }
            });
            ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        }
    }

    /** A click on textOrg lists the organizations by name; onPick gets the picked index. */
    static void pickOrgOnClick(final Activity activity, TextView textOrg, final ArrayList<Org_Model> orgList,
                               final DialogInterface.OnClickListener onPick) {
        textOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on every click from the current list, so name i always belongs to orgList
                // entry i.
                String[] names = new String[orgList.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = orgList.get(i).get_org_name();
                }
                new AlertDialog.Builder(activity).setTitle("Select Clinic / Hospital").setItems(names, onPick).show();
            }
        });
    }

    private void choose(Org_Model org) {
        textOrg.setText(org.get_org_name());
        // commit writes synchronously, so org_id is stored before the load calls just below read
        // it.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("org_id", org.get_org_id()).commit();
        if (slotOnline != null) {
            slotOnline.load();
            slotPhysical.load();
        }
    }

    /**
     * Nothing in this class hides showMsg again once it is shown.
     */
    public void updateView(String exceptionText) {
        showMsg.setText(exceptionText);
        showMsg.setVisibility(View.VISIBLE);
    }
}
