/*
 * Builds its form in code and starts Country_Name_AsyncTask1; the public countryName fills the
 * spinner from a list of countries. On Save it reads the form, fetches the user's existing
 * addresses off the main thread and updates the first one with the new values. The countries list
 * is the bridge between spinner and save: a spinner position is an index into it, so both must
 * stay in the same sorted order. Success finishes the screen; a failure leaves the form filled in
 * for another try.
 */
package com.nordario.common.androidapp;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.kx.wcms.ws.profile.v6203.patientprofile.PatientprofileService;
import com.nordario.liferay.model.Country_name;
import com.nordario.liferay.task.Country_Name_AsyncTask1;
import com.nordario.liferay.util.SettingsUtil;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The address step after Dob_Gender_Data: street, city, postal code and country (the countries
 * come from Country_Name_AsyncTask1), saved as the user's primary address. Extra "userId".
 */
public class Address_Data extends Activity {

    /**
     * Decimal string from the "userId" extra, parsed only in the background task. A missing or
     * non-numeric id therefore fails there and shows the retry toast.
     */
    private String userId;
    private EditText street, city, zip;
    private Spinner country;
    /**
     * Empty until countryName runs, which is why save rejects a position below zero.
     */
    private ArrayList<Country_name> countries = new ArrayList<Country_name>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("userId");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        street = field(layout, "Street");
        city = field(layout, "City");
        zip = field(layout, "Postal code");
        country = new Spinner(this);
        layout.addView(country);
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        layout.addView(save);
        setContentView(layout);
        new Country_Name_AsyncTask1(this).execute();
    }

    private EditText field(LinearLayout layout, String hint) {
        EditText text = new EditText(this);
        text.setHint(hint);
        layout.addView(text);
        return text;
    }

    public void countryName(ArrayList<Country_name> list) {
        countries = list;
        // Sorted by Country_name's own ordering, and the names are copied in that same order, so
        // spinner position i is countries.get(i).
        Collections.sort(countries);
        ArrayList<String> names = new ArrayList<String>();
        for (Country_name c : countries) {
            names.add(c.getCountryName());
        }
        country.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, names));
    }

    private void save() {
        // While the spinner has no items, for example before the country list arrives, the
        // position is -1 (INVALID_POSITION).
        int position = country.getSelectedItemPosition();
        if (position < 0 || city.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter your city and country", Toast.LENGTH_SHORT).show();
            return;
        }
        // All form values are copied into finals here, on the main thread, so the background task
        // never touches the views.
        final long countryId = Long.parseLong(countries.get(position).get_countryId());
        final String street1 = street.getText().toString().trim();
        final String cityName = city.getText().toString().trim();
        final String zipCode = zip.getText().toString().trim();
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                try {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Address_Data.this);
                    PatientprofileService service = new PatientprofileService(SettingsUtil.getSession());
                    // companyId and contactId come from the prefs as strings, defaulting to "-1";
                    // the portal's address list for that contact decides which address is updated.
                    JSONArray addresses = service.getUserAddresses_1(Long.parseLong(prefs.getString("companyId", "-1")),
                            Long.parseLong(prefs.getString("contactId", "-1")));
                    // The first returned address is overwritten; with no address, 0 is passed as
                    // the id.
                    long addressId = addresses.length() > 0 ? addresses.getJSONObject(0).optLong("addressId") : 0;
                    service.updateAddress(addressId, cityName, zipCode, street1, "", "", countryId, true, Long.parseLong(userId));
                    return true;
                } catch (Exception e) {
                    // Every failure, parse or network, ends here as false, which onPostExecute
                    // turns into the retry toast.
                    Log.e("Address_Data", e.toString());
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                Toast.makeText(Address_Data.this, saved ? "Address saved" : "Could not save, please try again", Toast.LENGTH_SHORT).show();
                // Only a successful save closes the screen; on failure the typed values stay for
                // another attempt.
                if (saved) {
                    finish();
                }
            }
        }.execute();
    }
}
