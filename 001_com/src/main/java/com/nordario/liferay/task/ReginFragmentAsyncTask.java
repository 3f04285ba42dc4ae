/*
 * Loads the regions of one country in the background for three kinds of caller: the clinic screen
 * and the personal and professional sign-up fragments. Each constructor stores its caller in a
 * field of its own, along with the country id and a check string that onPostExecute uses to choose
 * the receiver. Failures leave the list empty or partial, and it is still delivered.
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.ClinicAdd;
import com.nordario.doctorapp.SignUp.Doctor_Personal_Data_Fragment;
import com.nordario.doctorapp.SignUp.Doctor_Professional_Data_Fragment;
import com.nordario.liferay.model.Regins;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v62.region.RegionService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReginFragmentAsyncTask extends
		AsyncTask<Void, Void, ArrayList<Regins>> {
	private String exception = "";

	private Doctor_Personal_Data_Fragment _activity;
	private ClinicAdd clinicAddActivity;
	Doctor_Professional_Data_Fragment professionalActivity;
	long countryId;
	/**
	 * Compared ignoring case with "Clinic", "Personal" and "Professional". It has to name the
	 * caller passed to the constructor, because the other receiver fields stay null.
	 */
	String check;

	public ReginFragmentAsyncTask(ClinicAdd activity, String countryId,
			String check) {
		clinicAddActivity = activity;
		this.check = check;
		// Long.parseLong throws NumberFormatException when the id is empty or non-numeric.
		this.countryId = Long.parseLong(countryId);

	}

	public ReginFragmentAsyncTask(Doctor_Personal_Data_Fragment activity,
			String countryId, String check) {
		this.check = check;
		_activity = activity;
		this.countryId = Long.parseLong(countryId);

	}

	public ReginFragmentAsyncTask(Doctor_Professional_Data_Fragment activity,
			long countryId, String check) {
		this.check = check;
		professionalActivity = activity;
		this.countryId = countryId;

	}

	@Override
	protected ArrayList<Regins> doInBackground(Void... params) {
		ArrayList<Regins> regin = new ArrayList<Regins>();

		Session session = SettingsUtil.getSession();
		RegionService RegionService = new RegionService(session);
		try {

			JSONArray jsonArray = RegionService.getRegions(countryId);

			Log.e("CountryList", jsonArray.toString());

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// One Regins per array element, in server order; an element that is not an object
				// makes getJSONObject throw and stops the loop.
				regin.add(new Regins(jsonObject));
			}
		} catch (Exception e) {
			Log.e("Exception", e.toString());

			// The message is kept for the toast only when the preference value is exactly "true".
			if (AppSharedPreference.getInstance(
					JiyoApplication.getContext()).getException()
					.matches("true")) {
				exception = e.getMessage();
			} else {
				e.printStackTrace();
			}

		}

		return regin;
	}

	@Override
	protected void onPostExecute(ArrayList<Regins> result) {

		// super.onPostExecute runs only inside a matched branch, so an unmatched check delivers
		// nothing.
		if (check.equalsIgnoreCase("Clinic")) {
			clinicAddActivity.getRegins(result);
			super.onPostExecute(result);
		} else if (check.equalsIgnoreCase("Personal")) {
			_activity.getRegins(result);
			super.onPostExecute(result);
		} else if (check.equalsIgnoreCase("Professional")) {
			professionalActivity.getRegins(result);
			super.onPostExecute(result);
		}
	}

	@Override
	protected void onCancelled(ArrayList<Regins> result) {
		super.onCancelled(result);
		if (exception.length() != 0) {
			Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT)
					.show();
		}
	}

	
	private Exception _exception;
	private static String _CLASS_NAME = ReginFragmentAsyncTask.class.getName();
}
