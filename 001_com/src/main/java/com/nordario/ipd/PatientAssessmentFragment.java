/*
 * Lists the initial assessments for one admission and lets the user add a new one. Nothing is
 * fetched until the activity-scoped SendDataViewModal posts a map; that map fills ipdId and
 * patientName, arms the floating button and starts the first fetch. getMetaData_1 requests the
 * "initialAssessment" notes for ipdId and installs a new PatientAssessmentAdapter when the
 * response succeeds. Coming back from the add screen with request code 1 runs the same fetch
 * again, using the ipdId kept from the last message.
 */
package com.nordario.ipd;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordario.SendDataViewModal;
import com.nordario.doctorapp.profileModule.model.ClinicalNotesList;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.nordario.doctorapp.R;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatientAssessmentFragment extends Fragment {

    RecyclerView recyclerViewAssessment;
    private RecyclerView.LayoutManager layoutManager;
    PatientAssessmentAdapter patientAssessmentAdapter;
    private FloatingActionButton fab;
    SendDataViewModal sendDataViewModal;
    String ipdId, patientName;
    ApiInterface apiInterface;
    private View view;

    RotateLoading rotateLoading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_patient_assessment, container, false);

        sendDataViewModal = ViewModelProviders.of(this).get(SendDataViewModal.class);

        recyclerViewAssessment = view.findViewById(R.id.recyclerViewAssessment);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewAssessment.setLayoutManager(layoutManager);

        rotateLoading= view.findViewById(R.id.rotateloading);
        // The spinner starts before any request and is stopped only in the success branch of
        // getMetaData_1.
        rotateLoading.start();
        rotateLoading.setVisibility(View.VISIBLE);

        fab = view.findViewById(R.id.fab);
        // Scoped to the host activity, so this model is the one shared with anything else in that
        // activity that gets it the same way; the observer follows this fragment's lifecycle.
        SendDataViewModal model = ViewModelProviders.of(getActivity()).get(SendDataViewModal.class);
        model.getMessage().observe(this, new Observer<HashMap>() {
            @Override
            public void onChanged(@Nullable HashMap hashmap) {
                // Both keys must be in the map, because toString on a missing key throws; ipdId
                // takes the "appointmentId" value.
                ipdId = hashmap.get("appointmentId").toString();
                patientName = hashmap.get("patientname").toString();

                // The button does nothing until the first message arrives, and each later message
                // sets the listener again.
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), DoctorInitialAssessmentActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("title", "Initial Assessment");
                        intent.putExtra("ipdId", ipdId);
                        intent.putExtra("patientName", patientName);
                        // Request code 1 is the value onActivityResult matches to reload the list.
                        startActivityForResult(intent, 1);
                    }
                });
                getMetaData_1();
            }
        });
        return view;
    }


    public void getMetaData_1() {
        // A service is built from the authenticated client on every call.
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // ipdId is whatever the last message set; the fixed "initialAssessment" string picks the
        // note type.
        Call<List<ClinicalNotesList>> clinicalNotesListCall = apiInterface.getMetaData_1(ipdId, "initialAssessment");
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so views can be touched here.
        clinicalNotesListCall.enqueue(new Callback<List<ClinicalNotesList>>() {
            @Override
            public void onResponse(Call<List<ClinicalNotesList>> call, Response<List<ClinicalNotesList>> response) {
                // A non-2xx response does nothing here: the spinner keeps turning and the current
                // adapter stays in place.
                if (response.isSuccessful()){
                    rotateLoading.stop();
                    List<ClinicalNotesList> clinicalNotesLists = response.body();
                    // A null body is shown as an empty list.
                    if (clinicalNotesLists == null) {
                        clinicalNotesLists = new ArrayList<>();
                    }
                    // Each successful fetch sets a fresh adapter instead of changing the old list,
                    // so the list is rebuilt from the new data.
                    patientAssessmentAdapter = new PatientAssessmentAdapter(getActivity(), clinicalNotesLists);
                    recyclerViewAssessment.setAdapter(patientAssessmentAdapter);
                }
            }

            @Override
            public void onFailure(Call<List<ClinicalNotesList>> call, Throwable t) {
                // A failure is only logged; the spinner keeps turning and the old rows stay.
                Log.e("gettingAssessment", "onFailure: " +t.getMessage() );
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled, and resultCode and data are not checked, so the list
        // reloads however the add screen was closed.
        switch (requestCode){
            case 1:
                    //Reload the assessment list after returning from the assessment screen
                    rotateLoading.setVisibility(View.VISIBLE);
                    // The spinner is shown again here; a successful getMetaData_1 response stops
                    // it.
                    rotateLoading.start();

                    getMetaData_1();
                    break;
        }
    }

}
