/*
 * Fills and submits a clinic form from several background lookups started in onCreate and on
 * country selection. Their lists arrive through the public methods getSelfsite, getCountry,
 * getRegins and setState. getRegins starts the address lookup with its new adapter, and setState
 * only acts while that adapter is still on the state spinner. countryIds and stateIds run parallel
 * to the spinner entries, so the selected positions map to the ids that addClinic sends.
 */
package com.nordario.doctorapp;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.nordario.liferay.model.Country;
import com.nordario.liferay.model.Regins;
import com.nordario.liferay.model.Self_site;
import com.nordario.liferay.task.CountryAsyncTask;
import com.nordario.liferay.task.GetUserAddressAsync;
import com.nordario.liferay.task.ReginAsyncTask;
import com.nordario.liferay.task.SelfSite_Asynctask;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.wcms.ws.profile.v6203.organizationregistration.OrganizationregistrationService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.task.callback.typed.JSONObjectAsyncTaskCallback;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Adds a clinic of the doctor: its name (offered from the doctor's own site), country and state
 * (the state of the doctor's address is chosen first). Opened from MyClinic (extra "fromMyClinic",
 * which closed itself) or the drawer; when done it goes to the clinics list.
 */
public class ClinicAdd extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Static, so it can be read without an instance and outlives this screen. It is parsed from
     * the stored userId string: a missing value gives 0, and a non-numeric one throws
     * NumberFormatException in onCreate.
     */
    public static long userId;
    private EditText etName;
    private Spinner spCountry, spState;
    /**
     * Ids in the same order as the names given to each spinner's adapter, so position i in a
     * spinner maps to entry i here.
     */
    private ArrayList<String> countryIds = new ArrayList<>(), stateIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinic_add);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Clinic");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        etName = (EditText) findViewById(R.id.et_clinic_name);
        spCountry = (Spinner) findViewById(R.id.sp_clinic_country);
        spState = (Spinner) findViewById(R.id.sp_clinic_state);
        // Set before the country list arrives. When the adapter and the India selection are
        // applied later, onItemSelected fires and loads that country's states.
        spCountry.setOnItemSelectedListener(this);

        userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(this).getString("userId", "0"));
        new SelfSite_Asynctask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        new CountryAsyncTask(this, "Clinic").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        ((Button) findViewById(R.id.btn_add_clinic)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etName.getText().toString().trim();
                if (name.isEmpty()) {
                    etName.setError("Please enter clinic name");
                } else if (spCountry.getSelectedItemPosition() < 0 || spState.getSelectedItemPosition() < 0) {
                    Toast.makeText(ClinicAdd.this, "Please select country and state", Toast.LENGTH_SHORT).show();
                } else {
                    addClinic(name, Long.parseLong(countryIds.get(spCountry.getSelectedItemPosition())),
                            Long.parseLong(stateIds.get(spState.getSelectedItemPosition())));
                }
            }
        });
    }

    public void getSelfsite(ArrayList<Self_site> selfSites) {
        // Only the first site is used, and only while the field is empty, so a name the user has
        // typed is not overwritten.
        if (!selfSites.isEmpty() && etName.getText().length() == 0) {
            etName.setText(selfSites.get(0).getname());
        }
    }

    public void getCountry(ArrayList<Country> countries) {
        ArrayList<String> names = new ArrayList<>();
        // Clearing keeps the ids aligned with the new adapter when the list is delivered more than
        // once.
        countryIds.clear();
        for (Country country : countries) {
            names.add(country.getCountryName());
            countryIds.add(country.get_countryId());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCountry.setAdapter(adapter);
        // getPosition gives -1 when no entry equals "India" exactly; the spinner then keeps its
        // first entry.
        int india = adapter.getPosition("India");
        if (india >= 0) {
            spCountry.setSelection(india);
        }
    }

    public void getRegins(ArrayList<Regins> regins) {
        ArrayList<String> names = new ArrayList<>();
        stateIds.clear();
        for (Regins regin : regins) {
            names.add(regin.get_reginName());
            stateIds.add(regin.get_reginId());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spState.setAdapter(adapter);
        // The new adapter is handed to the address lookup so that setState can tell whether it is
        // still the one on the spinner.
        new GetUserAddressAsync(this, adapter).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Selects the state of the doctor's own address, when the list has it. */
    public void setState(String state, ArrayAdapter<String> dataAdapter) {
        int position = dataAdapter.getPosition(state);
        // The identity check drops a late result from an earlier country. If the user switched
        // country in the meantime, spState holds a newer adapter and the old state name is not
        // applied.
        if (position >= 0 && spState.getAdapter() == dataAdapter) {
            spState.setSelection(position);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Runs for every country selection, including the automatic one after the adapter is set.
        // Each run starts its own state lookup on the thread pool, so several can be running at
        // once.
        new ReginAsyncTask(this, countryIds.get(position), "Clinic").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void addClinic(String name, long countryId, long regionId) {
        // With a callback set, the Liferay session runs the service call in the background and
        // reports through onSuccess or onFailure rather than returning a value.
        Session session = SettingsUtil.getSession();
        session.setCallback(new JSONObjectAsyncTaskCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                Toast.makeText(ClinicAdd.this, "Clinic added", Toast.LENGTH_SHORT).show();
                // On success the clinics list opens and this screen closes, so back from the list
                // doesn't return to the filled form.
                startActivity(new Intent(ClinicAdd.this, ClinicAndHospital.class));
                finish();
            }

            @Override
            public void onFailure(Exception exception) {
                Log.e("ClinicAdd", String.valueOf(exception));
                Toast.makeText(ClinicAdd.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
        try {
            new OrganizationregistrationService(session).addOrganizationWithSite(name, "clinic", countryId, regionId);
        } catch (Exception e) {
            Log.e("ClinicAdd", e.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // MyClinic closed its screen when it opened this one.
        if (getIntent().getBooleanExtra("fromMyClinic", false)) {
            startActivity(new Intent(this, ClinicAndHospital.class));
        }
        super.onBackPressed();
    }
}
