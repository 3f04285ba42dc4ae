/*
 * Fetches qualification data in the background and delivers it to the professional-details sign-up
 * fragment. The service returns a single JSON object, which is wrapped in one Qualification and
 * placed in a list. On failure the list stays empty and is still delivered through
 * getQualification.
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.EditProfileActivity;
import com.nordario.doctorapp.SignUp.Doctor_Professional_Data_Fragment;
import com.nordario.liferay.model.Qualification;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.search.doctor.DoctorService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONObject;

public class QualificationFragmentAsyncTask extends
		AsyncTask<Void, Void, ArrayList<Qualification>> {
	private String exception = "";

	private Doctor_Professional_Data_Fragment _activity;
	private EditProfileActivity editProfileActivity;
	/**
	 * The only constructor sets this to "Pro", so onPostExecute always forwards the result.
	 */
	String check = "Pro";

	public QualificationFragmentAsyncTask(
			Doctor_Professional_Data_Fragment activity) {
		_activity = activity;
		check = "Pro";

	}

	@Override
	protected ArrayList<Qualification> doInBackground(Void... params) {
		ArrayList<Qualification> qualification = new ArrayList<Qualification>();

		Session session = SettingsUtil.getSession();
		DoctorService DoctorService = new DoctorService(session);
		try {

			JSONObject jsonObject = DoctorService.getQualification();

			Log.e("CountryList", jsonObject.toString());

			// The list therefore holds at most one entry.
			qualification.add(new Qualification(jsonObject));

		} catch (Exception e) {
			Log.e("Exception", e.toString());

			// The message is kept for the toast only when the preference value is exactly "true";
			// otherwise the stack trace is printed.
			if (AppSharedPreference.getInstance(
					JiyoApplication.getContext()).getException()
					.matches("true")) {
				exception = e.getMessage();
			} else {
				e.printStackTrace();
			}

		}

		return qualification;
	}

	@Override
	protected void onPostExecute(ArrayList<Qualification> result) {

		if (check.equalsIgnoreCase("Pro")) {
			_activity.getQualification(result);
		}

		super.onPostExecute(result);
	}

	@Override
	protected void onCancelled(ArrayList<Qualification> result) {
		super.onCancelled(result);
		// Shows the toast only when doInBackground stored a message.
		if (exception.length() != 0) {
			Toast.makeText(JiyoApplication.getContext(), exception,
					Toast.LENGTH_SHORT).show();
		}
	}

	
	private Exception _exception;
	private static String _CLASS_NAME = QualificationFragmentAsyncTask.class
			.getName();
}
