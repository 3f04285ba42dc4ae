/*
 * Shows a patient's vitals in a list and opens a screen for adding new vitals. Patient,
 * appointment and doctor values arrive through an activity-scoped SendDataViewModal message that
 * onCreateView observes. onResume starts the spinner and asks VitelsViewModel for vitals keyed by
 * the current patient id. Each list it emits goes to VitelsInfo, which replaces the adapter and
 * hides the spinner. The add link reads the message fields only when tapped, so it sends whatever
 * values the last message delivered.
 */
package com.nordario.doctorapp.profileModule.ui;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordario.SendDataViewModal;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.healthrecords.VitalsUpdateActivity;
import com.nordario.doctorapp.profileModule.adapter.ExpandableListAdapter;
import com.nordario.doctorapp.profileModule.adapter.VitelsAdapter;
import com.nordario.doctorapp.profileModule.model.VitelsModel;
import com.nordario.doctorapp.profileModule.viewModel.VitelsViewModel;
import com.kx.commanlibraby.RecyclerTouchListener;
import com.kx.commons.Constants;
import com.victor.loading.rotate.RotateLoading;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ClinicalFragment extends Fragment {
    private View view;
    public Bundle getBundle = null;
    Button retryButton;
    TextView showMsg;
    private String userId;
    private VitelsAdapter mAdapter;
    private List vitelsModelList;
    private RecyclerView recyclerView;
    SendDataViewModal sendDataViewModal;
    List<ExpandableListAdapter.Item> data = new ArrayList<>();
    String patientIdString;
    private ImageView clinical_editicon;
    /**
     * Static, so all instances share it, and each onCreateView overwrites it with the newest
     * inflated view.
     */
    public static View exception_layout;
    RotateLoading rotateLoading;
    List<VitelsModel> vitelsdataModel;
    PopupMenu popup;
    VitelsViewModel mViewModel;
     /**
      * The message observer below sets these, and the add link reads them when tapped; they stay
      * null until a message arrives.
      */
     String appointmentId,doctorname;




    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_clinical, container, false);
        sendDataViewModal= ViewModelProviders.of(this).get(SendDataViewModal.class);
        // Because the model comes from the activity's scope, a message posted by the host activity
        // or a sibling fragment reaches this observer. The observer is tied to this fragment's
        // lifecycle.
        ViewModelProviders.of(getActivity()).get(SendDataViewModal.class).getMessage().observe(this, new Observer<HashMap>() {
            @Override
            public void onChanged(@Nullable HashMap msg) {
                // Keys are read in order, so a null message or a missing key throws at that key.
                // The catch then leaves the later fields with their previous values; for example,
                // a map without "doctorname" still updates patientIdString and appointmentId.
                try {
                    patientIdString=msg.get("patientId").toString();
                    Log.e("patient",patientIdString+"msg");

                    appointmentId=msg.get("appointmentId").toString();
                    Log.e("appointmentId",appointmentId+"msg");
                    doctorname=msg.get("doctorname").toString();
                    Log.e("doctorname",doctorname+"msg");


                }catch (Exception ex)
                {
                    Log.e("Exception",ex.getMessage());
                }
            }
        });

        vitelsModelList = new ArrayList<>();

        clinical_editicon = (ImageView) view.findViewById(R.id.patient_profile_clinical_editicon);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // mAdapter is still null here, so the list has no adapter until VitelsInfo installs one.
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

            }

            @Override
            public void onLongClick(View view, final int position) {
            }
        }));
        exception_layout = view.findViewById(R.id.exceptionlayout);
        retryButton = (Button) view.findViewById(R.id.retryButton);
        showMsg = (TextView) view.findViewById(R.id.showMsg);
        rotateLoading = (RotateLoading) view.findViewById(R.id.rotateloading_main);
        // Despite the name, passing true shows and starts the spinner; it runs until VitelsInfo
        // hides it.
        rotatingProgressBarStop(true);



        TextView addmoreVitalsData = (TextView)view.findViewById(R.id.addmoreVitalsData);
        addmoreVitalsData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent vitalsIntent = new Intent(getContext(), VitalsUpdateActivity.class);
                // The nurse flavor sends the appointment id, patient id and doctor name; every
                // other flavor sends only the patient id, and both branches mark the request as
                // "Add".
                if (Constants.flavorType == Constants.FlavorType.kxnurseapp){
                    vitalsIntent.putExtra("appId", appointmentId);
                    vitalsIntent.putExtra("pId", patientIdString);
                    vitalsIntent.putExtra("drName", doctorname);
                    vitalsIntent.putExtra("type", "Add");
                    startActivity(vitalsIntent);
                } else {
                    vitalsIntent.putExtra("pId", patientIdString);
                    vitalsIntent.putExtra("type", "Add");
                    startActivity(vitalsIntent);
                }
            }
        });
        return view;
    }

    /**
     * Called for each list the vitals LiveData emits. It builds a fresh VitelsAdapter over the
     * given list instead of updating the old one, so each emission fully replaces what is shown.
     */
    private void VitelsInfo(List<VitelsModel> temp) {
        // A null list throws at temp.size(), and the catch still hides the spinner so the screen
        // does not stay in a loading state.
        try {
            rotateLoading.setVisibility(View.GONE);
            rotateLoading.stop();
            for (int i = 0; i < temp.size(); i++) {
                Log.e("JSSS", temp.get(i).getVitalName());
            }
            mAdapter = new VitelsAdapter(temp, getActivity(),patientIdString);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(mAdapter);
        } catch (Exception e) {
            rotateLoading.setVisibility(View.GONE);
            rotateLoading.stop();
            e.printStackTrace();
            Log.e("err--",e.toString());
        }
    }


    /**
     * Formats an epoch-millisecond value with the given SimpleDateFormat pattern in the default
     * locale and time zone; for example, getDate(0, "yyyy-MM-dd") gives "1970-01-01" when the
     * default zone is UTC.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The spinner restarts on every resume and is hidden again when the observer below
        // delivers a list.
        rotateLoading.start();
        rotateLoading.setVisibility(View.VISIBLE);
        // ViewModelProviders returns the same VitelsViewModel for this fragment across resumes,
        // and init receives whatever patient id the message observer has stored so far.
        mViewModel = ViewModelProviders.of(this).get(VitelsViewModel.class);
        mViewModel.init(patientIdString);
        mViewModel.getUserVitels().observe(this, new Observer<List<VitelsModel>>() {
            @Override
            public void onChanged(@Nullable List<VitelsModel> vitelsModels) {
                VitelsInfo(vitelsModels);
            }
        });
    }
    /**
     * true shows and starts the spinner; false hides it only while it reports started, so a
     * repeated false call does nothing. The null checks cover calls made before onCreateView
     * assigns the view.
     */
    public void rotatingProgressBarStop(boolean showProgress) {
        if (showProgress) {
            if (rotateLoading != null) {
                rotateLoading.setVisibility(View.VISIBLE);
                rotateLoading.start();
            }
        } else {
            if (rotateLoading != null) {
                if (rotateLoading.isStart()) {
                    rotateLoading.setVisibility(View.GONE);
                    rotateLoading.stop();
                }
            }
        }
    }

}
