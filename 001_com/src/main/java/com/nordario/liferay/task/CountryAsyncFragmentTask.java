/*
 * Fetches the country list from the Liferay country service in the background, wraps each JSON
 * entry in a Country, and delivers the list to whichever screen built the task. Each of the two
 * constructors sets one caller and a check string. onPostExecute uses check to choose which
 * caller's getCountry receives the list. The list is never null, but it may be empty or partial
 * after an error.
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.ClinicAdd;
import com.nordario.doctorapp.SignUp.Doctor_Personal_Data_Fragment;
import com.nordario.liferay.model.Country;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v62.country.CountryService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryAsyncFragmentTask extends AsyncTask<Void, Void, ArrayList<Country>> {

	private Exception _exception;

	private static String _CLASS_NAME = CountryAsyncFragmentTask.class.getName();

	/**
	 * Only the field set by the constructor that was used is non-null; the check value must match
	 * that caller.
	 */
	private Doctor_Personal_Data_Fragment _activity;
	private ClinicAdd clinicAddActivity;
	String check;
	private String exception = "";

	public CountryAsyncFragmentTask(ClinicAdd clinicAddActivity,String check) {
		this.check = check;
		this.clinicAddActivity = clinicAddActivity;
	}
	public CountryAsyncFragmentTask(Doctor_Personal_Data_Fragment activity,String check) {
		this.check = check;
		this._activity = activity;
	}



	@Override
	protected ArrayList<Country> doInBackground(Void... params) {

		ArrayList<Country> countries = new ArrayList<Country>();

		// Services
		Session session = SettingsUtil.getSession();

		CountryService countryService = new CountryService(session);

		// Country

		try {

			// The whole array is logged before it is parsed.
			JSONArray jsonArray = countryService.getCountries(true);
			Log.e("CountryList", jsonArray.toString());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject country = jsonArray.getJSONObject(i);
				Country country_data=new Country(country);
				countries.add(country_data);
			}

		} catch (Exception e) {
			if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
				exception = e.getMessage();
			}
			else {
				e.printStackTrace();
			}
		}
		// After an exception this holds only the countries parsed before it.
		return countries;

	}



	@Override
	protected void onPostExecute(ArrayList<Country> result) {
		 // check is compared ignoring case: "Clinic" goes to ClinicAdd and "Personal" to the
		 // fragment, while any other value delivers nothing. check must be non-null.
		 if (check.equalsIgnoreCase("Clinic")) {

			clinicAddActivity.getCountry(result);

		} else if (check.equalsIgnoreCase("Personal")) {
			 _activity.getCountry(result);
			 super.onPostExecute(result);
		 }
	}
	@Override
	protected void onCancelled(ArrayList<Country> result) {
		super.onCancelled(result);
		if (exception.length() != 0) {
			Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
		}
	}

}
