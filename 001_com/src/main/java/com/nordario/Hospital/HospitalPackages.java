/*
 * Hosts the hospital packages screen: a toolbar with back navigation and a single-column
 * RecyclerView. The list stays empty until packagesInfo is called with data, which attaches a new
 * HospitalPacakgeScreenRecyclerViewAdapter over that list.
 */
package com.nordario.Hospital;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.nordario.liferay.model.Packages_info;
import com.nordario.doctorapp.R;

import java.util.ArrayList;

public class HospitalPackages extends AppCompatActivity {
    private Toolbar mToolbar;
    private StaggeredGridLayoutManager gaggeredGridLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_packages);

        // The toolbar id comes from the com.kx.commanlibraby R class, so the layout must contain a
        // view with that id.
        mToolbar = (Toolbar) findViewById(com.kx.commanlibraby.R.id.toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar just set above, which is why it is set first.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Hospital Packages");

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The navigation icon goes through onBackPressed, so it acts the same as the
                // system back key.
                onBackPressed();
            }
        });
        RecyclerView rvPackInfo = (RecyclerView) findViewById(R.id.recycler_view_speciality);
        rvPackInfo.setHasFixedSize(true);

        gaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rvPackInfo.setLayoutManager(gaggeredGridLayoutManager);
    }

    /**
     * Repeats the RecyclerView setup from onCreate and then attaches the adapter; since it changes
     * views it must run on the main thread.
     */
    public void packagesInfo(final ArrayList<Packages_info> packages_infoArrayList) {
        Log.e("OCCC", "ok");
        RecyclerView rvPackInfo = (RecyclerView) findViewById(R.id.recycler_view_speciality);
        rvPackInfo.setHasFixedSize(true);

        gaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rvPackInfo.setLayoutManager(gaggeredGridLayoutManager);

        HospitalPacakgeScreenRecyclerViewAdapter rcAdapter = new HospitalPacakgeScreenRecyclerViewAdapter(HospitalPackages.this, packages_infoArrayList);
        rvPackInfo.setAdapter(rcAdapter);
        Log.e("OCCC", "ok111");
    }

}
