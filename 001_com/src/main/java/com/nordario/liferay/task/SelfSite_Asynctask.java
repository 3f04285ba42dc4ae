/*
 * Fetches the self-site record for the user whose id is held in ClinicAdd.userId and hands it to
 * the ClinicAdd screen. The service returns one JSON object, which is wrapped as a single
 * Self_site in a list. On failure the list stays empty and getSelfsite still receives it.
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.ClinicAdd;
import com.nordario.liferay.model.Self_site;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.Package.docpackmap.DocpackmapService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONObject;

public class SelfSite_Asynctask extends
		AsyncTask<Void, Void, ArrayList<Self_site>> {
	private String exception = "";
	ClinicAdd _activity;

	public SelfSite_Asynctask(ClinicAdd pactivity) {

		this._activity = pactivity;
	}

	@Override
	protected ArrayList<Self_site> doInBackground(Void... params) {
		ArrayList<Self_site> Self_site = new ArrayList<Self_site>();

		Session session = SettingsUtil.getSession();
		DocpackmapService DocpackmapService = new DocpackmapService(session);
		try {

			// Reads the static ClinicAdd.userId when the task runs, so that id must be set before
			// execute is called.
			JSONObject jsonObject = DocpackmapService
					.getselfsite(ClinicAdd.userId);

			Self_site.add(new Self_site(jsonObject));

		} catch (Exception e) {
			System.out.println("jsonObject:" + e.toString());
			// The message is kept for the toast only when the preference value is exactly "true".
			if (AppSharedPreference.getInstance(JiyoApplication.getContext())
					.getException().matches("true")) {
				exception = e.getMessage();
			} else {
				e.printStackTrace();
			}

		}
		return Self_site;

	}

	@Override
	public void onCancelled(ArrayList<Self_site> result) {
		System.out.println("CountryData:" + "Four");

		Log.e("onCancelled", "onCancelled excecute");
		if (exception.length() != 0) {
			Toast.makeText(JiyoApplication.getContext(), exception,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPostExecute(ArrayList<Self_site> result) {
		System.out.println("jsonObjectsites:" + result);
		// Runs on the UI thread, and the list holds zero or one entry.
		_activity.getSelfsite(result);

	}
}
