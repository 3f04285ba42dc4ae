/*
 * Shows one hospital's profile by starting five view models keyed on the organization id and
 * binding each one's LiveData to part of the screen. The details fill four text views. The
 * specialities, doctors and branches each replace the adapter of their own vertical list whenever
 * new data arrives, and the digital services are joined into one block of text. The id is parsed
 * from the intent into the static orgId before any view model is initialised, so the screens
 * opened later by the "see all" links read the same hospital. Every observer is tied to this
 * activity's lifecycle, so updates stop once it is destroyed.
 */
package com.nordario.doctorapp.profileModule.ui;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.nordario.Hospital.Hospital_Doctor;
import com.nordario.Hospital.Hospital_List;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.adapter.HospitalDoctoreAdapterSecondView;
import com.nordario.doctorapp.profileModule.adapter.HospitalListDoctorAdapter;
import com.nordario.doctorapp.profileModule.adapter.SpecialityAdapter;
import com.nordario.doctorapp.profileModule.model.DigitalServicesOfOrganizationModel;
import com.nordario.doctorapp.profileModule.model.GetAddressModal;
import com.nordario.doctorapp.profileModule.model.GetHospitalDetailModal;
import com.nordario.doctorapp.profileModule.model.HospitalDoctorModal;
import com.nordario.doctorapp.profileModule.model.HospitalSpecialityModal;
import com.nordario.doctorapp.profileModule.viewModel.GetHospitalDetailViewModal;
import com.nordario.doctorapp.profileModule.viewModel.HospitalListViewModal;
import com.nordario.doctorapp.profileModule.viewModel.HospitalSmartServicesViewModel;
import com.nordario.doctorapp.profileModule.viewModel.HospitalSpecialityViewModal;
import com.nordario.doctorapp.profileModule.viewModel.HospitalsDoctorViewModal;

import java.util.List;

/**
 * Profile of a hospital (extra "organizationId", a String): its details, digital services,
 * specialities, doctors and other branches; "see all" opens Hospital_Doctor and Hospital_List, whose tasks read the
 * static orgId.
 */
public class HospitalMain extends AppCompatActivity {
    /**
     * Written on every onCreate, so when several HospitalMain instances exist it holds the id of
     * the one created most recently.
     */
    public static long orgId;
    private TextView tvName, tvAddress, tvContact, tvDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // These calls work only because setSupportActionBar above has just installed the toolbar
        // as the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Hospital");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvName = (TextView) findViewById(R.id.tv_hospital_name);
        tvAddress = (TextView) findViewById(R.id.tv_hospital_address);
        tvContact = (TextView) findViewById(R.id.tv_hospital_contact);
        tvDescription = (TextView) findViewById(R.id.tv_hospital_description);
        // All three lists get their layout manager through list() before any adapter is set,
        // because a RecyclerView with no layout manager lays out nothing. They are final so the
        // observers below can capture them.
        final RecyclerView rvSpeciality = list(R.id.recycler_view_speciality);
        final RecyclerView rvDoctors = list(R.id.recycler_view_doctors);
        final RecyclerView rvBranches = list(R.id.recycler_view_seeAlso);

        // The extra must be a decimal string: "42" gives 42L, while anything else throws
        // NumberFormatException before any view model is started.
        orgId = Long.parseLong(getIntent().getStringExtra("organizationId"));
        // The company id is stored as a string. When no value is stored, the default "0" yields 0.
        long companyId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(this).getString("companyId", "0"));

        // The portal reads the view model's second id as companyId.
        GetHospitalDetailViewModal detailViewModal = ViewModelProviders.of(this).get(GetHospitalDetailViewModal.class);
        // ViewModelProviders returns the same instance for this activity across configuration
        // changes, so init runs again with the same ids on each onCreate.
        detailViewModal.init(orgId, companyId);
        detailViewModal.getHospitalUserDetails().observe(this, new Observer<GetHospitalDetailModal>() {
            @Override
            public void onChanged(@Nullable GetHospitalDetailModal hospital) {
                tvName.setText(hospital.getDisplayName());
                // Joined as "street1, city, state, country pincode", e.g. "12 Main Rd,
                // Springfield, State, Country 400001". A null part prints as "null".
                tvAddress.setText(hospital.getStreet1() + ", " + hospital.getCity() + ", " + hospital.getState() + ", "
                        + hospital.getCountry() + " " + hospital.getPincode());
                tvContact.setText(hospital.getContactNumber());
                tvDescription.setText(hospital.getDescription());
            }
        });

        HospitalSpecialityViewModal specialityViewModal = ViewModelProviders.of(this).get(HospitalSpecialityViewModal.class);
        // The speciality view model gets the type string "Speciality"; the doctor and services
        // view models below both get "Doctor".
        specialityViewModal.init(orgId, "Speciality");
        specialityViewModal.getOrganization().observe(this, new Observer<List<HospitalSpecialityModal>>() {
            @Override
            public void onChanged(@Nullable List<HospitalSpecialityModal> specialities) {
                // Each emission builds a fresh adapter instead of updating the old one, so the
                // list always shows exactly the latest emitted data.
                rvSpeciality.setAdapter(new SpecialityAdapter(HospitalMain.this, specialities));
            }
        });

        HospitalsDoctorViewModal doctorViewModal = ViewModelProviders.of(this).get(HospitalsDoctorViewModal.class);
        // Unlike the speciality and branch view models, this one also receives companyId.
        doctorViewModal.init(orgId, "Doctor", companyId);
        doctorViewModal.getHospitalDoctoreData().observe(this, new Observer<List<HospitalDoctorModal>>() {
            @Override
            public void onChanged(@Nullable List<HospitalDoctorModal> doctors) {
                // Same pattern as the speciality list: a new adapter per emission.
                rvDoctors.setAdapter(new HospitalDoctoreAdapterSecondView(HospitalMain.this, doctors));
            }
        });

        HospitalListViewModal listViewModal = ViewModelProviders.of(this).get(HospitalListViewModal.class);
        listViewModal.init(orgId);
        listViewModal.getHospitalList().observe(this, new Observer<List<GetAddressModal>>() {
            @Override
            public void onChanged(@Nullable List<GetAddressModal> branches) {
                // The branch list is keyed only on orgId.
                rvBranches.setAdapter(new HospitalListDoctorAdapter(HospitalMain.this, branches));
            }
        });

        HospitalSmartServicesViewModel servicesViewModel = ViewModelProviders.of(this).get(HospitalSmartServicesViewModel.class);
        servicesViewModel.init(orgId, "Doctor");
        servicesViewModel.getHospitalUserDetails().observe(this, new Observer<List<DigitalServicesOfOrganizationModel>>() {
            @Override
            public void onChanged(@Nullable List<DigitalServicesOfOrganizationModel> services) {
                StringBuilder text = new StringBuilder();
                // Feature names are joined one per line. For ["X", "Y"] the builder holds
                // "X\nY\n", and trim below leaves "X\nY". An empty list leaves the text empty.
                for (DigitalServicesOfOrganizationModel service : services) {
                    text.append(service.getFeatureName()).append('\n');
                }
                ((TextView) findViewById(R.id.tv_hospital_services)).setText(text.toString().trim());
            }
        });

        findViewById(R.id.tv_all_doctors).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed, so orgId must already hold this hospital's id, which
                // onCreate guarantees before the listener exists.
                startActivity(new Intent(HospitalMain.this, Hospital_Doctor.class));
            }
        });
        findViewById(R.id.tv_all_branches).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as above: the opened screen gets no extras and depends on the static orgId.
                startActivity(new Intent(HospitalMain.this, Hospital_List.class));
            }
        });
    }

    /**
     * Finds the RecyclerView with this id, gives it a vertical LinearLayoutManager and returns it,
     * so callers only need to attach an adapter.
     */
    private RecyclerView list(int id) {
        RecyclerView recyclerView = (RecyclerView) findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        return recyclerView;
    }
}
