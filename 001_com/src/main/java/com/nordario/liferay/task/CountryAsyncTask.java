/*
 * Fetches all countries from the Liferay country service in the background and gives the list to
 * one of four screens. Each constructor stores its caller in its own field, together with a check
 * string. onPostExecute uses check to pick the caller: "Clinic", "Personal", "panel" or "update",
 * with case ignored. The list is always returned non-null, but after an error it holds only the
 * entries parsed before the failure.
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.ClinicAdd;
import com.nordario.doctorapp.SignUp.Doctor_Personal_Data_Fragment;
import com.nordario.doctorapp.panelmodule.ui.CreatePanel;
import com.nordario.doctorapp.panelmodule.ui.UpdatePanel;
import com.nordario.liferay.model.Country;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v62.country.CountryService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryAsyncTask extends AsyncTask<Void, Void, ArrayList<Country>> {

	/**
	 * Only one of these four fields is set, by whichever constructor was used; the rest stay null.
	 */
	private Doctor_Personal_Data_Fragment _activity;
	private ClinicAdd clinicAddActivity;
	private CreatePanel createPanelActivity;
	private UpdatePanel updatePanelActivity;
	/**
	 * Selects the callback in onPostExecute, so it must name the screen that was passed to the
	 * constructor.
	 */
	String check;
	private String exception = "";

	public CountryAsyncTask(ClinicAdd clinicAddActivity,String check) {
		this.check = check;
		this.clinicAddActivity = clinicAddActivity;
	}
	public CountryAsyncTask(Doctor_Personal_Data_Fragment activity,String check) {
		this.check = check;
		this._activity = activity;
	}
	public CountryAsyncTask(CreatePanel createPanelActivity,String check) {
		this.check = check;
		this.createPanelActivity = createPanelActivity;
	}
	public CountryAsyncTask(UpdatePanel updatePanelActivity,String check) {
		this.check = check;
		this.updatePanelActivity = updatePanelActivity;
	}

	@Override
	protected ArrayList<Country> doInBackground(Void... params) {
		ArrayList<Country> countries = new ArrayList<Country>();

		// Services
		Session session = SettingsUtil.getSession();

		CountryService countryService = new CountryService(session);

		// Country

		try {

			// Each element is passed whole to the Country constructor, which reads its own fields.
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
		// An empty list here means either the service returned no countries or the first call
		// failed.
		return countries;

	}



	@Override
	protected void onPostExecute(ArrayList<Country> result) {
		super.onPostExecute(result);
		// Each branch calls getCountry on the field that its matching constructor sets. Pairing
		// "panel" with an UpdatePanel, for example, would call a null field.
		if (check.equalsIgnoreCase("Clinic")) {

			clinicAddActivity.getCountry(result);

		} else if (check.equalsIgnoreCase("Personal")) {
			 _activity.getCountry(result);

		}
		else if (check.equalsIgnoreCase("panel")) {
			createPanelActivity.getCountry(result);

		}
		else if (check.equalsIgnoreCase("update")) {
			updatePanelActivity.getCountry(result);

		}
	}
	@Override
	protected void onCancelled(ArrayList<Country> result) {
		super.onCancelled(result);
		// The message is present only if an exception occurred and the preference flag was "true".
		if (exception.length() != 0) {
			Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
		}
	}

}
