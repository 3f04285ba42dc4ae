/*
 * Loads every country from the patient profile service in the background, wraps each JSON object
 * in a Country_name, and passes the list to Address_Data.countryName on the UI thread. An
 * exception stops the loop, and the entries built so far are still delivered. The error message is
 * kept for the onCancelled Toast only when the shared exception preference reads "true".
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.androidapp.Address_Data;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.liferay.model.Country_name;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.profile.v6203.patientprofile.PatientprofileService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Country_Name_AsyncTask1 extends AsyncTask<Void, Void, ArrayList<Country_name>> {

	/**
	 * The screen that receives the list in onPostExecute.
	 */
	Address_Data _activity;
	private String exception = "";
	public Country_Name_AsyncTask1(Address_Data activity) {
		_activity = activity;
	}

	@Override
	protected ArrayList<Country_name> doInBackground(Void... params) {

		ArrayList<Country_name> countries = new ArrayList<Country_name>();

		// Services
		Session session = SettingsUtil.getSession();
		PatientprofileService patientprofileService = new PatientprofileService(session);

		try {

			// This uses the patient profile service rather than the Liferay country service used
			// by the other country tasks.
			JSONArray jsonArray = patientprofileService.getAllCountries();
			Log.e("country data",jsonArray.toString());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				Country_name country_name = new Country_name(jsonObject);
				countries.add(country_name);

			}
		} catch (Exception e) {
			if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
				exception = e.getMessage();
			}
			else {
				e.printStackTrace();
			}
		}
		// Never null; it is empty if the first call failed.
		return countries;

	}

	@Override
	public void onCancelled(ArrayList<Country_name> result) {
		// Only logs here; unlike the other tasks, it does not call super.onCancelled.
		Log.e("onCancelled","onCancelled excecute");
		if (exception.length() != 0) {
			Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onPostExecute(ArrayList<Country_name> result) {
		// Does not call super.onPostExecute; it only forwards the result.
		_activity.countryName(result);
	}


}
