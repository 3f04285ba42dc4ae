/*
 * Lists hospitals in a single-column RecyclerView. onCreate sets up the toolbar with a back arrow,
 * starts the loading spinner and gives the list a one-column staggered grid. onResume launches
 * Hospital_List_AsyncTask on the thread pool. OtherHospitalAlso stops the spinner and attaches a
 * HospitalList_Doctor_Adapter over the list it receives.
 */
package com.nordario.Hospital;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.nordario.liferay.model.HospitalList;
import com.nordario.liferay.task.Hospital_List_AsyncTask;
import com.nordario.doctorapp.R;
import com.rotate.rotateviewlib.RotateWithoutBackground;

import java.util.ArrayList;

public class Hospital_List extends AppCompatActivity {
    private Toolbar mToolbar;
    private StaggeredGridLayoutManager gaggeredGridLayoutManager1;
    RotateWithoutBackground rotateloading_main;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital__list);
        mToolbar = (Toolbar) findViewById(com.kx.commanlibraby.R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Hospital Team");
        rotateloading_main = (RotateWithoutBackground) findViewById(R.id.rotateloading);
        rotateloading_main.start();
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        RecyclerView recyclerView_seealso = (RecyclerView) findViewById(R.id.recycler_view_seeAlso);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // relayout when items change.
        recyclerView_seealso.setHasFixedSize(true);

        // One span in a vertical staggered grid lays the hospitals out as a single column.
        gaggeredGridLayoutManager1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView_seealso.setLayoutManager(gaggeredGridLayoutManager1);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the hospital list is fetched again each time the screen comes
        // back to the front.
        new Hospital_List_AsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
    /**
     * Must run on the main thread because it touches views. Each call builds a new layout manager
     * and adapter over the given list, so it replaces whatever was shown before.
     */
    public void OtherHospitalAlso(ArrayList<HospitalList> hospitalLists_seeAlso) {
        rotateloading_main.stop(rotateloading_main);
        Log.e("HospitalALso", ""+hospitalLists_seeAlso.size());
        RecyclerView rv_ = (RecyclerView)findViewById(R.id.recycler_view_seeAlso);
        gaggeredGridLayoutManager1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        rv_.setLayoutManager(gaggeredGridLayoutManager1);
        HospitalList_Doctor_Adapter adapter=new HospitalList_Doctor_Adapter(this, hospitalLists_seeAlso);
        rv_.setAdapter(adapter);
    }
}
