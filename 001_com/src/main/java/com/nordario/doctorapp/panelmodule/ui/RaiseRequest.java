/*
 * Lets the doctor choose one own clinic and ask for it to join the panel. onCreate reads the panel
 * id and the stored user id, starts the clinic load in the background and wires the send button.
 * getOrganizations, when given the clinics, stores them and fills a single-choice list in the same
 * order. sendRequest then posts the checked clinic's organization id together with the panel id
 * and reacts through a session callback. Until getOrganizations has run, clinics is null and a
 * send press only shows a prompt.
 */
package com.nordario.doctorapp.panelmodule.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.community.MyCommunity;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.panelmodule.async.DoctorOwnClinicAsyncTask;
import com.nordario.doctorapp.panelmodule.model.DoctorOwnClinic;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.wcms.ws.profile.v6203.organizationusergroup.OrganizationusergroupService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Request to join a panel (extras "communityID", "communityName", "isRequestSent"): the doctor
 * picks one of the own clinics, which is asked to be added to the panel.
 */
public class RaiseRequest extends AppCompatActivity {
    /**
     * Null until getOrganizations runs; its order matches the list rows, so a checked row position
     * is also an index here.
     */
    private List<DoctorOwnClinic> clinics;
    private ListView clinicList;
    private TextView tvNoClinics;
    private long communityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_request);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("communityName"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        clinicList = (ListView) findViewById(R.id.lv_own_clinics);
        // Single choice makes getCheckedItemPosition return the one checked row, or
        // INVALID_POSITION when none is.
        clinicList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        tvNoClinics = (TextView) findViewById(R.id.tv_no_clinics);
        Button send = (Button) findViewById(R.id.btn_send_request);

        communityId = Long.parseLong(getIntent().getStringExtra("communityID"));
        boolean isRequestSent = getIntent().getBooleanExtra("isRequestSent", false);
        // The user id is stored as text in the default preferences; with no entry it parses "0" to
        // 0.
        long userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(this).getString("userId", "0"));
        new DoctorOwnClinicAsyncTask(this, userId, isRequestSent, communityId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = clinicList.getCheckedItemPosition();
                if (clinics == null || position == ListView.INVALID_POSITION) {
                    Toast.makeText(RaiseRequest.this, "Please select a clinic", Toast.LENGTH_SHORT).show();
                    return;
                }
                // get_orgId is a string and is parsed here; with row 2 checked this sends the
                // organization id of clinics.get(2).
                sendRequest(Long.parseLong(clinics.get(position).get_orgId()));
            }
        });
    }

    public void getOrganizations(List<DoctorOwnClinic> doctorOwnClinics) {
        clinics = doctorOwnClinics;
        // An empty list shows the no-clinics text and any other list hides it, so a later call
        // also resets it.
        tvNoClinics.setVisibility(clinics.isEmpty() ? View.VISIBLE : View.GONE);
        List<String> names = new ArrayList<>();
        for (DoctorOwnClinic clinic : clinics) {
            names.add(clinic.get_name());
        }
        clinicList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
    }

    private void sendRequest(long organizationId) {
        Session session = SettingsUtil.getSession();
        // The callback is set on the session before the service call, which the Liferay mobile SDK
        // then runs in the background, reporting through onSuccess or onFailure.
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Toast.makeText(RaiseRequest.this, "Your request sent successfully.", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(RaiseRequest.this, MyCommunity.class));
                // Finishing after opening MyCommunity keeps back navigation from returning to this
                // request screen.
                finish();
            }

            @Override
            public void onFailure(Exception exception) {
                Log.e("RaiseRequest", String.valueOf(exception));
                // On failure the screen stays open with the selection kept, so the doctor can
                // press send again.
                Toast.makeText(RaiseRequest.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
        try {
            // The panel id goes first as the user group and the chosen clinic second as the
            // organization.
            new OrganizationusergroupService(session).addOrganizationToUserGroup(communityId, organizationId);
        } catch (Exception e) {
            // Errors raised while starting the call are only logged; no toast shows for them.
            Log.e("RaiseRequest", e.toString());
        }
    }
}
