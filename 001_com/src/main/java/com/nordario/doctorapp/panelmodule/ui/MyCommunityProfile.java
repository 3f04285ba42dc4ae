/*
 * onCreate binds the views, reads the panel id and starts three tasks on the thread pool: details,
 * doctor list and hospital list. Each task calls back one of getCommunityDetails, getCommunityDoc
 * or getCommunityOrg in whatever order they finish. Each callback fills only its own part of the
 * screen. The details kept by the first callback are what the update and join buttons read, so
 * those buttons rely on the details having arrived. Every value from the tasks goes through text
 * before it is shown or passed on.
 */
package com.nordario.doctorapp.panelmodule.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.HomeActivity;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.panelmodule.adapter.Community_Doctor_Adapter_SecondView;
import com.nordario.doctorapp.panelmodule.adapter.Community_Org_Adapter_SecondView;
import com.nordario.doctorapp.panelmodule.async.Community_DetailsAsyncTask;
import com.nordario.doctorapp.panelmodule.async.Community_DoctorListAsyncTask;
import com.nordario.doctorapp.panelmodule.async.Community_OrganizationListAsyncTask;
import com.nordario.doctorapp.panelmodule.model.CommunityDetails;
import com.nordario.doctorapp.panelmodule.model.CommunityOrganizationDetails;

import java.util.ArrayList;

/**
 * Profile of one panel (extra "communityId"): its details, its doctors and its hospitals. The
 * panel's administrator can update it (UpdatePanel); a doctor who is not a member can ask to join
 * (RaiseRequest). Opened from a shared link (extra "share"), going back leads to the home screen.
 */
public class MyCommunityProfile extends AppCompatActivity {
    /**
     * Kept as the extra's string and passed on unchanged to the list tasks and the next screens;
     * parsed to long only for the details task.
     */
    private String communityId;
    /**
     * Null until getCommunityDetails gets a non-empty list, yet both button handlers dereference
     * it.
     */
    private CommunityDetails details;
    private TextView tvName, tvType, tvAddress, tvContact, tvDescription, tvNoDoctors, tvNoHospitals;
    private ImageView ivPanel;
    private Button btnUpdate, btnJoin;
    private RecyclerView rvDoctors, rvHospitals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_community_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow calls onBackPressed, so the shared-link rule there applies to it as well.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Panel");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivPanel = (ImageView) findViewById(R.id.iv_panel_image);
        tvName = (TextView) findViewById(R.id.tv_panel_name);
        tvType = (TextView) findViewById(R.id.tv_panel_type);
        tvAddress = (TextView) findViewById(R.id.tv_panel_address);
        tvContact = (TextView) findViewById(R.id.tv_panel_contact);
        tvDescription = (TextView) findViewById(R.id.tv_panel_description);
        tvNoDoctors = (TextView) findViewById(R.id.tv_no_doctors);
        tvNoHospitals = (TextView) findViewById(R.id.tv_no_hospitals);
        btnUpdate = (Button) findViewById(R.id.btn_update_panel);
        btnJoin = (Button) findViewById(R.id.btn_join_panel);
        rvDoctors = (RecyclerView) findViewById(R.id.rv_panel_doctors);
        rvHospitals = (RecyclerView) findViewById(R.id.rv_panel_hospitals);
        rvDoctors.setLayoutManager(new LinearLayoutManager(this));
        rvHospitals.setLayoutManager(new LinearLayoutManager(this));

        communityId = getIntent().getStringExtra("communityId");
        // A missing userId preference becomes 0 for the details request.
        long userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(this).getString("userId", "0"));
        // executeOnExecutor with the thread pool lets the three tasks run at once instead of one
        // after another on the default serial executor.
        new Community_DetailsAsyncTask(this, Long.parseLong(communityId), userId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new Community_DoctorListAsyncTask(this, communityId, "Doctor").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new Community_OrganizationListAsyncTask(this, communityId, "Hospital").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = text(details.get_street1()) + (text(details.get_street2()).isEmpty() ? "" : text(details.get_street2()));
                // Every value goes through text, so UpdatePanel receives empty strings, never null
                // or the "no" placeholder.
                startActivity(new Intent(MyCommunityProfile.this, UpdatePanel.class)
                        .putExtra("communityId", communityId)
                        .putExtra("orgName", text(details.get_displayName()))
                        .putExtra("noOfUsers", text(details.get_noOfUsers()))
                        .putExtra("contactNumber", text(details.get_contactNumber()))
                        .putExtra("emergencyNumber", text(details.get_emergencyNumber()))
                        .putExtra("orgAddress", address)
                        .putExtra("state", text(details.get_state()))
                        .putExtra("city", text(details.get_city()))
                        .putExtra("pincode", text(details.get_pincode()))
                        .putExtra("desc", text(details.get_description())));
                // UpdatePanel opens this profile again when it is done.
                finish();
            }
        });
        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RaiseRequest gets the id under the key communityID, with a capital D, unlike the
                // communityId key used for UpdatePanel.
                startActivity(new Intent(MyCommunityProfile.this, RaiseRequest.class)
                        .putExtra("communityID", communityId)
                        .putExtra("communityName", text(details.get_displayName()))
                        .putExtra("isRequestSent", details.is_statusOfUser()));
            }
        });
    }

    /** The panel tasks store a missing key as "no". */
    private static String text(String value) {
        // For example null and "no" both give "", while "abc" is returned as is.
        return value == null || value.equals("no") ? "" : value;
    }

    public void getCommunityDetails(ArrayList<CommunityDetails> result) {
        // An empty result leaves details null and both buttons as the layout declares them.
        if (result.isEmpty()) {
            return;
        }
        details = result.get(0);
        tvName.setText(text(details.get_displayName()));
        tvType.setText(text(details.get_communityType()));
        // Each part is cleaned on its own, so the separators stay in place even when a part is
        // empty.
        tvAddress.setText(text(details.get_street1()) + ", " + text(details.get_city()) + ", "
                + text(details.get_state()) + ", " + text(details.get_country()) + " " + text(details.get_pincode()));
        tvContact.setText(text(details.get_contactNumber()));
        tvDescription.setText(text(details.get_description()));
        // The cleaned URL goes to checkImageServerName, so a missing image passes an empty string.
        Glide.with(this).load(JiyoApplication.checkImageServerName(text(details.get_imageUrl()))).into(ivPanel);
        // Only an administrator sees Update and only a non-member sees Join; an administrator who
        // is also a member sees just Update.
        btnUpdate.setVisibility(details.is_isUserAdmin() ? View.VISIBLE : View.GONE);
        btnJoin.setVisibility(details.is_isUserPartOfOrganization() ? View.GONE : View.VISIBLE);
    }

    public void getCommunityDoc(ArrayList<CommunityOrganizationDetails> doctors) {
        tvNoDoctors.setVisibility(doctors.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is set even for an empty list, which also shows the no-doctors label.
        rvDoctors.setAdapter(new Community_Doctor_Adapter_SecondView(this, doctors));
    }

    public void getCommunityOrg(ArrayList<CommunityOrganizationDetails> hospitals) {
        tvNoHospitals.setVisibility(hospitals.isEmpty() ? View.VISIBLE : View.GONE);
        // Same rule as the doctor list: an empty list still gets an adapter and shows the
        // no-hospitals label.
        rvHospitals.setAdapter(new Community_Org_Adapter_SecondView(this, hospitals));
    }

    @Override
    public void onBackPressed() {
        // Home is started before super.onBackPressed finishes this screen, so going back from a
        // shared link lands on the home screen.
        if (getIntent().hasExtra("share")) {
            startActivity(new Intent(this, HomeActivity.class));
        }
        super.onBackPressed();
    }
}
