/*
 * Lists the discharge-report notes for one inpatient stay and lets the user open the discharge
 * screen for that patient. onCreateView inflates the layout, starts the spinner and observes the
 * activity-scoped SendDataViewModal message. Each map it emits sets the ids, wires the fab and
 * calls getMetaData_1. getMetaData_1 fetches notes of type "dischargeReport" for ipdId in the
 * background and swaps in a fresh adapter when the call succeeds. Coming back from the discharge
 * screen with request code 1 reloads the list, so ipdId must already have been set by the observer
 * before any fetch.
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
import com.nordario.doctorapp.DischargeActivity;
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

public class PatientDischargeSummaryFragment extends Fragment {
    private View view;
    RecyclerView recyclerViewDischargeSummary;
    PatientDischargeSummaryAdapter dischargeSummaryAdapter;
    SendDataViewModal sendDataViewModal;
    /**
     * Filled only by the observer in onCreateView; until then they are null, and getMetaData_1
     * would send a null ipdId.
     */
    String ipdId, patientName, pId, orgId;
    ApiInterface apiInterface;
    RotateLoading rotateLoading;

    private FloatingActionButton fab;
    private RecyclerView.LayoutManager layoutManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_patient_discharge_summary, container, false);
        sendDataViewModal = ViewModelProviders.of(this).get(SendDataViewModal.class);
        fab = view.findViewById(R.id.fab);

        rotateLoading = view.findViewById(R.id.rotateloading);
        // The spinner runs from view creation until the first response or failure, covering the
        // wait for the view model to emit.
        rotateLoading.setVisibility(View.VISIBLE);
        rotateLoading.start();

        recyclerViewDischargeSummary = view.findViewById(R.id.recyclerViewDischargeSummary);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewDischargeSummary.setLayoutManager(layoutManager);

        // Scoped to the activity, so this fragment receives the same map the host activity posts,
        // and gets it again on each new value.
        ViewModelProviders.of(getActivity()).get(SendDataViewModal.class).getMessage().observe(this, new Observer<HashMap>() {
            @Override
            public void onChanged(@Nullable HashMap data) {
                // All four keys must be present with non-null values, because toString is called
                // on each; a missing key throws a NullPointerException here.
                ipdId = data.get("appointmentId").toString();
                patientName = data.get("patientname").toString();
                pId = data.get("patientId").toString();
                orgId = data.get("orgId").toString();
                // The listener reads the fields when it is clicked, so it always sends the ids
                // from the latest emission.
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), DischargeActivity.class);
                        intent.putExtra("patientId", pId);
                        intent.putExtra("ipdId", ipdId);
                        intent.putExtra("patientName", patientName);
                        intent.putExtra("organizationId", orgId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // Request code 1 is the only code onActivityResult checks, so the list
                        // reloads when this screen returns.
                        startActivityForResult(intent, 1);
                    }
                });
                getMetaData_1();
            }
        });
        return view;
    }


    public void getMetaData_1() {

        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // The second argument picks the note type; the progress-note fragment sends
        // "progressreport" to the same endpoint.
        Call<List<ClinicalNotesList>> call = apiInterface.getMetaData_1(ipdId, "dischargeReport");
        call.enqueue(new Callback<List<ClinicalNotesList>>() {
            @Override
            public void onResponse(Call<List<ClinicalNotesList>> call, Response<List<ClinicalNotesList>> response) {
                // Stopped before the success check, so an error status also ends the spinner but
                // keeps whatever adapter was shown before.
                rotateLoading.stop();
                if (response.isSuccessful()) {
                    List<ClinicalNotesList> clinicalNotesList = response.body();
                    // A null body is shown as an empty list.
                    if (clinicalNotesList == null) {
                        clinicalNotesList = new ArrayList<>();
                    }
                    // A new adapter replaces the old one each time, so the list always shows the
                    // latest server result rather than adding to it.
                    dischargeSummaryAdapter = new PatientDischargeSummaryAdapter(clinicalNotesList, getActivity());
                    recyclerViewDischargeSummary.setAdapter(dischargeSummaryAdapter);
                }
            }

            @Override
            public void onFailure(Call<List<ClinicalNotesList>> call, Throwable t) {
                Log.e("gettingProgressNote", "onFailure: " + t.getMessage());
                rotateLoading.stop();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from the discharge screen (saved or cancelled)
        // triggers a fresh fetch.
        if (requestCode == 1) {
            rotateLoading.setVisibility(View.VISIBLE);
            rotateLoading.start();
            getMetaData_1();
        }
    }

}
