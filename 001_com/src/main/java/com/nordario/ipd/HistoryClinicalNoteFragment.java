/*
 * Loads the patient-care-record notes for one admission and shows them through
 * HistoryClinicalNoteAdapter. It waits for an id to arrive through a SendDataViewModal scoped to
 * the host activity, so another part of the screen must post a map holding "appointmentId". Each
 * posted map stores that id and starts a fetch. The spinner shown at view creation is stopped by
 * either callback. A successful response swaps in a new adapter, while an error status or a
 * failure leaves the list as it was.
 */
package com.nordario.ipd;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class HistoryClinicalNoteFragment extends Fragment {


    SendDataViewModal sendDataViewModal;
    ApiInterface apiInterface;
    /**
     * Set only by the observer and read by getMetaData_1, so a fetch needs an observed message
     * first.
     */
    String ipdId;
    RotateLoading rotateLoading;
    RecyclerView historyRecylerView;
    private RecyclerView.LayoutManager layoutManager;
    private HistoryClinicalNoteAdapter historyClinicalNoteAdapter;


    public HistoryClinicalNoteFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_history_clinical_note, container, false);
        // This instance is scoped to the fragment, unlike the activity-scoped model below, so
        // messages posted to the activity's model do not reach it.
        sendDataViewModal = ViewModelProviders.of(HistoryClinicalNoteFragment.this).get(SendDataViewModal.class);

        // The activity-scoped model is the one shared with the rest of the screen. With the
        // fragment as lifecycle owner, updates arrive only while the fragment is active, and the
        // latest value is delivered when it becomes active.
        SendDataViewModal model = ViewModelProviders.of(getActivity()).get(SendDataViewModal.class);
        model.getMessage().observe(this, new Observer<HashMap>() {
            @Override
            public void onChanged(@Nullable HashMap hashMap) {
                // The map must hold "appointmentId". toString turns whatever type is stored there
                // into the id string sent to the server.
                ipdId = hashMap.get("appointmentId").toString();

                getMetaData_1();
            }
        });

        rotateLoading = view.findViewById(R.id.rotateloading);
        rotateLoading.setVisibility(View.VISIBLE);
        rotateLoading.start();

        historyRecylerView =view.findViewById(R.id.historyRecylerView);
        // Only the layout manager is set here. The RecyclerView gets its adapter once the first
        // successful response arrives.
        layoutManager = new LinearLayoutManager(getActivity());

        historyRecylerView.setLayoutManager(layoutManager);





        return view;
    }

    public void getMetaData_1() {

        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        // Requests notes of the "patientcarerecord" type for the current id. A new client
        // interface is created on every call.
        apiInterface.getMetaData_1(ipdId, "patientcarerecord").enqueue(new Callback<List<ClinicalNotesList>>() {
            @Override
            public void onResponse(Call<List<ClinicalNotesList>> call, Response<List<ClinicalNotesList>> response) {


                // Stopped before the status is checked, so an error response also hides the
                // spinner.
                rotateLoading.stop();
                if (response.isSuccessful()) {

                    List<ClinicalNotesList> clinicalNotesList = response.body();
                    // A null body is shown as an empty list.
                    if (clinicalNotesList == null) {
                        clinicalNotesList = new ArrayList<>();
                    }

                     // A new adapter replaces the old one on every successful response.
                     historyClinicalNoteAdapter = new HistoryClinicalNoteAdapter(clinicalNotesList, getActivity());
                    historyRecylerView.setAdapter(historyClinicalNoteAdapter);

                }

            }

            @Override
            public void onFailure(Call<List<ClinicalNotesList>> call, Throwable t) {

                // On failure the list stays as it was.
                Log.e("gettingProgressNote", "onFailure: " + t.getMessage());
                rotateLoading.stop();

            }
        });
    }

}
