/*
 * Lists the progress-report notes for one inpatient stay and lets the user start a new progress
 * note. onCreateView inflates the layout, starts the spinner and observes the activity-scoped
 * SendDataViewModal message. Each map it emits sets ipdId and patientName, wires the fab and calls
 * getMetaData_1. That call fetches notes of type "progressreport" in the background and shows them
 * through a new PatientProgressNoteAdapter. Coming back from DoctorProgressNote with request code
 * 1 reloads the list.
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

public class PatientProgressNoteFragment extends Fragment {
    private View view;
    RecyclerView recyclerViewProgressNote;
    PatientProgressNoteAdapter patientProgressNoteAdapter;
    SendDataViewModal sendDataViewModal;
    /**
     * Set only by the observer; getMetaData_1 depends on ipdId being filled in first.
     */
    String ipdId, patientName;
    ApiInterface apiInterface;
    RotateLoading rotateLoading;
    List<String> data;

    private FloatingActionButton fab;
    private RecyclerView.LayoutManager layoutManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_patient_progress_note, container, false);
        sendDataViewModal = ViewModelProviders.of(this).get(SendDataViewModal.class);
        recyclerViewProgressNote = view.findViewById(R.id.recyclerViewProgressNote);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerViewProgressNote.setLayoutManager(layoutManager);

        rotateLoading = view.findViewById(R.id.rotateloading);
        // Runs until the first fetch ends, so it also covers the wait for the view model to emit.
        rotateLoading.setVisibility(View.VISIBLE);
        rotateLoading.start();
        fab = view.findViewById(R.id.fab);

        // Shares the activity's view model, so this fragment and the discharge fragment read the
        // same map.
        ViewModelProviders.of(getActivity()).get(SendDataViewModal.class).getMessage().observe(this, new Observer<HashMap>() {
            @Override
            public void onChanged(@Nullable HashMap data) {
                // Both keys must hold non-null values, because toString would throw a
                // NullPointerException otherwise.
                ipdId = data.get("appointmentId").toString();
                patientName = data.get("patientname").toString();
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), DoctorProgressNote.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // setFlags replaces the whole flag set instead of adding to it, so after
                        // these two calls only FLAG_ACTIVITY_CLEAR_TOP is on the intent.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("title", "Progress Note");
                        intent.putExtra("ipdId", ipdId);
                        intent.putExtra("patientName", patientName);
                        // Request code 1 ties this launch to the reload in onActivityResult.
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
        // Same endpoint as the discharge fragment; only the type string "progressreport" differs.
        Call<List<ClinicalNotesList>> call = apiInterface.getMetaData_1(ipdId, "progressreport");
        call.enqueue(new Callback<List<ClinicalNotesList>>() {
            @Override
            public void onResponse(Call<List<ClinicalNotesList>> call, Response<List<ClinicalNotesList>> response) {
                // Stopped before the success check, so a failed status leaves the earlier list on
                // screen with the spinner stopped.
                rotateLoading.stop();
                if (response.isSuccessful()) {
                    List<ClinicalNotesList> clinicalNotesList = response.body();
                    // A null body is shown as an empty list.
                    if (clinicalNotesList == null) {
                        clinicalNotesList = new ArrayList<>();
                    }
                    // A fresh adapter replaces the old one on each load; a null body appears as an
                    // empty list rather than a crash.
                    patientProgressNoteAdapter = new PatientProgressNoteAdapter(clinicalNotesList, getActivity());
                    recyclerViewProgressNote.setAdapter(patientProgressNoteAdapter);
                }
            }

            @Override
            public void onFailure(Call<List<ClinicalNotesList>> call, Throwable t) {
                // Only logs the failure, so the user sees an empty or unchanged list with no error
                // message.
                Log.e("gettingProgressNote", "onFailure: " + t.getMessage());
                rotateLoading.stop();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so any return from the note screen, even a cancel, reloads
        // the list.
        if (requestCode == 1) {
            rotateLoading.setVisibility(View.VISIBLE);
            rotateLoading.start();
            getMetaData_1();


        }
    }

}
