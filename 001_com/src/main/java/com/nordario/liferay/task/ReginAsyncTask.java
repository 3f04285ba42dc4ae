/*
 * Loads the regions of one country in the background and delivers them to whichever screen started
 * the task. Each constructor stores its caller in a field of its own, together with the country id
 * and a check string. onPostExecute uses check to pick which of those fields receives the list
 * through getRegins. Errors leave the list empty or partial, and it is still delivered.
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.ClinicAdd;
import com.nordario.doctorapp.SignUp.Doctor_Personal_Data_Fragment;
import com.nordario.doctorapp.SignUp.Doctor_Professional_Data_Fragment;
import com.nordario.doctorapp.panelmodule.ui.CreatePanel;
import com.nordario.doctorapp.panelmodule.ui.UpdatePanel;
import com.nordario.liferay.model.Regins;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v62.region.RegionService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReginAsyncTask extends AsyncTask<Void, Void, ArrayList<Regins>> {
	private String exception = "";

	private Doctor_Personal_Data_Fragment _activity;
	private ClinicAdd clinicAddActivity;
	private UpdatePanel updatePanelActivity;
	private CreatePanel createPanelActivity;
	Doctor_Professional_Data_Fragment professionalActivity;
	long countryId;
	/**
	 * Must name the same caller as the constructor used: "Clinic", "Personal", "Professional",
	 * "panel" or "update", with case ignored. Only that caller's field is set, and any other value
	 * delivers the result to no one.
	 */
	String check;

	public ReginAsyncTask(ClinicAdd activity, String countryId, String check) {
		clinicAddActivity = activity;
		this.check = check;
		// Long.parseLong throws NumberFormatException for an empty or non-numeric id, so the task
		// cannot be built with one.
		this.countryId = Long.parseLong(countryId);

	}

	public ReginAsyncTask(Doctor_Personal_Data_Fragment activity,
			String countryId, String check) {
		this.check = check;
		_activity = activity;
		this.countryId = Long.parseLong(countryId);

	}

	/**
	 * This is the only constructor that takes the id already as a long.
	 */
	public ReginAsyncTask(Doctor_Professional_Data_Fragment activity,
			long countryId, String check) {
		this.check = check;
		professionalActivity = activity;
		this.countryId = countryId;

	}

	public ReginAsyncTask(CreatePanel activity, String countryId, String check) {
		this.check = check;
		createPanelActivity = activity;
		this.countryId = Long.parseLong(countryId);

	}
	
	public ReginAsyncTask(UpdatePanel activity, String countryId, String check) {
		this.check = check;
		updatePanelActivity = activity;
		this.countryId = Long.parseLong(countryId);

	}

	@Override
	protected ArrayList<Regins> doInBackground(Void... params) {
		ArrayList<Regins> regin = new ArrayList<Regins>();

		Session session = SettingsUtil.getSession();
		RegionService RegionService = new RegionService(session);
		try {

			// Each object in the returned array becomes one Regins, kept in the server's order.
			JSONArray jsonArray = RegionService.getRegions(countryId);

			Log.e("CountryList", jsonArray.toString());

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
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

		// Example: a task built with a CreatePanel and check "Panel" matches "panel" here,
		// ignoring case, and sends the list to createPanelActivity.
		if (check.equalsIgnoreCase("Clinic")) {
			clinicAddActivity.getRegins(result);
		} else if (check.equalsIgnoreCase("Personal")) {
			_activity.getRegins(result);
		} else if (check.equalsIgnoreCase("Professional")) {
			professionalActivity.getRegins(result);

		}else if (check.equalsIgnoreCase("panel")) {
			createPanelActivity.getRegins(result);
		}else if (check.equalsIgnoreCase("update")) {
			updatePanelActivity.getRegins(result);
		}

		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled(ArrayList<Regins> result) {
		super.onCancelled(result);
		// Shows the toast only when doInBackground stored a message.
		if (exception.length() != 0) {
			Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
