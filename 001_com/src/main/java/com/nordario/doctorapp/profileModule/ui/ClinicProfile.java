/*
 * Shows one clinic of the doctor and acts on it. onCreate reads the clinic id, company id and user
 * id, then wires view models whose LiveData fill the detail and fee texts when their answers
 * arrive. The detail answer also sets the active flag, which chooses both the status button's
 * label and the next request changeStatus sends. Share, primary and status clicks each get a view
 * model, call init with the ids and react in an observer. A background clinic task starts last,
 * and updateView puts error text in the message view.
 */
package com.nordario.doctorapp.profileModule.ui;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.model.DeactivateClinicBean;
import com.nordario.doctorapp.profileModule.model.GetClinicDetailBean;
import com.nordario.doctorapp.profileModule.model.GetFeesBean;
import com.nordario.doctorapp.profileModule.model.PrimaryOrganizationModel;
import com.nordario.doctorapp.profileModule.viewModel.DeactivateClinicViewModel;
import com.nordario.doctorapp.profileModule.viewModel.GetClinicDetailViewModel;
import com.nordario.doctorapp.profileModule.viewModel.GetFeesViewModel;
import com.nordario.doctorapp.profileModule.viewModel.PrimaryOrganizationViewModal;
import com.nordario.doctorapp.profileModule.viewModel.ShareProfileViewModel;
import com.nordario.liferay.task.CS_ClinicProfile_AsyncTask;

/**
 * Profile of one of the doctor's clinics (extras "organizationId", "profileTitle"): its details,
 * the doctor's fees there; sharing it, making it the primary clinic, and deactivating or
 * activating it. orgId and companyId are static
 * because the clinic tasks read them from here.
 */
public class ClinicProfile extends AppCompatActivity {
    /**
     * Static, so every ClinicProfile shares one value and the latest onCreate overwrites it for
     * all.
     */
    public static long orgId;
    public static long companyId;
    private long userId;
    /**
     * Assumed true until the detail answer arrives; it decides the status button label and which
     * status changeStatus requests.
     */
    private boolean active = true;
    private TextView tvName, tvAddress, tvContact, tvDescription, tvFees, tvMessage;
    private Button btnStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("profileTitle"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvName = (TextView) findViewById(R.id.tv_clinic_name);
        tvAddress = (TextView) findViewById(R.id.tv_clinic_address);
        tvContact = (TextView) findViewById(R.id.tv_clinic_contact);
        tvDescription = (TextView) findViewById(R.id.tv_clinic_description);
        tvFees = (TextView) findViewById(R.id.tv_clinic_fees);
        tvMessage = (TextView) findViewById(R.id.tv_clinic_message);
        btnStatus = (Button) findViewById(R.id.btn_clinic_status);

        // With no "organizationId" extra this is 0; the preference ids parse "0" when unset.
        orgId = getIntent().getLongExtra("organizationId", 0);
        companyId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(this).getString("companyId", "0"));
        userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(this).getString("userId", "0"));

        // The portal reads the view model's first id as companyId.
        GetClinicDetailViewModel detailViewModel = ViewModelProviders.of(this).get(GetClinicDetailViewModel.class);
        detailViewModel.init(companyId, orgId);
        detailViewModel.getClinicDetail_1().observe(this, new Observer<GetClinicDetailBean>() {
            @Override
            public void onChanged(@Nullable GetClinicDetailBean clinic) {
                tvName.setText(clinic.getDisplayName());
                // Joined by hand; e.g. street1 A, city B, state C, country D and pincode 1 give
                // "A, B, C, D 1".
                tvAddress.setText(clinic.getStreet1() + ", " + clinic.getCity() + ", " + clinic.getState() + ", "
                        + clinic.getCountry() + " " + clinic.getPincode());
                tvContact.setText(clinic.getContactNumber());
                tvDescription.setText(clinic.getDescription());
                // Only the text "deactive", in any letter case, counts as inactive; any other
                // value, null included, counts as active.
                active = !"deactive".equalsIgnoreCase(clinic.getOrganizationStatus());
                btnStatus.setText(active ? "Deactivate clinic" : "Activate clinic");
            }
        });

        GetFeesViewModel feesViewModel = ViewModelProviders.of(this).get(GetFeesViewModel.class);
        // Fees are asked for this user at this clinic, user first and clinic second.
        feesViewModel.init(userId, orgId);
        feesViewModel.getDefaultForDoctor().observe(this, new Observer<GetFeesBean>() {
            @Override
            public void onChanged(@Nullable GetFeesBean fees) {
                // Each fee part is added only when present; with online 300, text 100 and no
                // physical fee the text reads "Online: 300  Text: 100".
                StringBuilder text = new StringBuilder();
                if (fees.getOnline() != null) text.append("Online: ").append(fees.getOnline().getPrice()).append("  ");
                if (fees.getPhysical() != null) text.append("Physical: ").append(fees.getPhysical().getPrice()).append("  ");
                if (fees.getText() != null) text.append("Text: ").append(fees.getText().getPrice());
                tvFees.setText(text.toString());
            }
        });

        btnStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeStatus();
            }
        });

        findViewById(R.id.btn_clinic_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        findViewById(R.id.btn_clinic_primary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrimaryOrganizationViewModal viewModal = ViewModelProviders.of(ClinicProfile.this).get(PrimaryOrganizationViewModal.class);
                // init takes the user first and the clinic second; the toast shows when this view
                // model's LiveData delivers a value.
                viewModal.init(userId, orgId);
                viewModal.getPrimaryOrganizationData().observe(ClinicProfile.this, new Observer<PrimaryOrganizationModel>() {
                    @Override
                    public void onChanged(@Nullable PrimaryOrganizationModel result) {
                        Toast.makeText(ClinicProfile.this, "Set as your primary clinic", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // Started after orgId and companyId are set above, so those fields already hold this
        // clinic's ids.
        new CS_ClinicProfile_AsyncTask(this, userId, orgId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Requests the opposite of the current state: the flag passed is !active and the note names
     * the action. With active true it sends "Deactivated by the doctor" and false; on the answer
     * the toast says Clinic deactivated, active turns false and the button offers activation.
     */
    private void changeStatus() {
        final DeactivateClinicViewModel viewModel = ViewModelProviders.of(this).get(DeactivateClinicViewModel.class);
        viewModel.init(orgId, userId, active ? "Deactivated by the doctor" : "Activated by the doctor", !active);
        viewModel.updateOrganizationStatusByUser_1().observe(this, new Observer<DeactivateClinicBean>() {
            @Override
            public void onChanged(@Nullable DeactivateClinicBean result) {
                // The observer removes itself on its first value, so it flips active once for this
                // click and not again on later values.
                viewModel.updateOrganizationStatusByUser_1().removeObserver(this);
                // The toast reads active before it flips, so it names the action just requested.
                Toast.makeText(ClinicProfile.this, active ? "Clinic deactivated" : "Clinic activated", Toast.LENGTH_SHORT).show();
                active = !active;
                btnStatus.setText(active ? "Deactivate clinic" : "Activate clinic");
            }
        });
    }

    /** Asks for the clinic's share link and hands it to the share chooser. */
    private void share() {
        ShareProfileViewModel viewModel = ViewModelProviders.of(this).get(ShareProfileViewModel.class);
        // The view model's second id is the user, as share-organization-profile takes it.
        viewModel.init(orgId, userId);
        viewModel.shareOrganizationProfile().observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String link) {
                // The received string goes in as plain text, and the chooser lets the user pick
                // the app to share with.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
                startActivity(Intent.createChooser(send, "SHARE"));
            }
        });
    }

    /** Shows an error of the clinic's gallery load. */
    public void updateView(String error) {
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText(error);
    }
}
