/*
 * Shows hospital doctors as a two-column grid. onCreate sets up the toolbar with a back arrow and
 * starts the loading spinner. It also reads companyId from the default shared preferences and the
 * "specaility" and "from" extras from the launching intent. onResume then starts one of two
 * background tasks on the thread pool. getoOrgDoc stops and hides the spinner and fills the grid
 * with the list it is given.
 */
package com.nordario.Hospital;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.nordario.liferay.model.HospitalDoctor;
import com.nordario.liferay.task.HospitalDoctor_asyncTask;
import com.nordario.liferay.task.HospitalSpecialityDoctor_asyncTask;
import com.nordario.doctorapp.R;
import com.rotate.rotateviewlib.RotateWithoutBackground;

import java.util.ArrayList;

public class Hospital_Doctor extends AppCompatActivity {
    private Toolbar mToolbar;
    RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    private Hospital_Doctor_Adapter myHospital_adapter;
    RotateWithoutBackground rotateloading_main;
    /**
     * Static, so the value read in onCreate is shared by every instance of this activity; it is ""
     * when the preference was never stored.
     */
    public static String companyId;
    public static long orgId;
    String _orgId;
    /**
     * The "ok" start value is replaced in onCreate by the "from" extra, which is null when the
     * intent carries no such extra.
     */
    String specialityName,from="ok";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital__doctor);
        mToolbar = (Toolbar) findViewById(com.kx.commanlibraby.R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Hospital Team");
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rotateloading_main = (RotateWithoutBackground) findViewById(R.id.rotateloading);
        rotateloading_main.start();
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        companyId = sharedPreferences.getString("companyId", "");
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Replaces the LinearLayoutManager set just above; 2 vertical columns.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // myHospital_adapter has not been assigned yet at this point, so rows appear only once
        // getoOrgDoc builds and sets an adapter.
        recyclerView.setAdapter(myHospital_adapter);
        Intent intent=getIntent();
        // The key "specaility" must match the spelling the sender uses, as in
        // SpecialityScreenRecyclerViewAdapter, or specialityName comes back null.
        specialityName=intent.getStringExtra("specaility");

        from=intent.getStringExtra("from");

    }

    @Override
    protected void onResume() {
        // Runs on every resume, so coming back to this screen starts a fresh fetch.
        super.onResume();
        // A string always equals itself ignoring case, so any non-null "from" extra (for example
        // "sp") picks the speciality task. Only a missing extra falls through to the task that
        // takes no speciality.
        if(from!=null && from.equalsIgnoreCase(from)){
            new HospitalSpecialityDoctor_asyncTask(this,specialityName).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }else
        new HospitalDoctor_asyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);

    }

    /**
     * Touches views, so it must run on the main thread. Each call replaces the layout manager and
     * the adapter, so a second call shows only the newer list rather than adding to the old one.
     */
    public void getoOrgDoc(ArrayList<HospitalDoctor> arrayList_doctor) {
        rotateloading_main.stop(rotateloading_main);
        rotateloading_main.setVisibility(View.GONE);
        Log.e("Size********", " " + arrayList_doctor.size());
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        myHospital_adapter = new Hospital_Doctor_Adapter(this, arrayList_doctor);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(myHospital_adapter);


    }
}
