/*
 * Reads the stored user id from the default shared preferences off the main thread and fetches
 * that profile through the profile service with the current session. It then gives a one-entry
 * list to the drawer on the main thread. Any failure is logged and yields an empty list, which
 * onPostExecute ignores.
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.FragmentDrawer;
import com.nordario.liferay.model.User_privateInfo;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.wcms.ws.profile.v6203.userprofile.UserprofileService;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Loads the signed-in user's name and picture for the drawer header.
 */
public class UsersAsyncTask extends AsyncTask<Void, Void, ArrayList<User_privateInfo>> {

	private FragmentDrawer fragmentDrawer;

	public UsersAsyncTask(FragmentDrawer fragmentDrawer) {
		this.fragmentDrawer = fragmentDrawer;
	}

	@Override
	protected ArrayList<User_privateInfo> doInBackground(Void... params) {
		ArrayList<User_privateInfo> users = new ArrayList<User_privateInfo>();
		try {
			// A missing "userId" preference reads as "0"; a non-numeric value throws and ends up
			// in the catch.
			long userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext()).getString("userId", "0"));
			JSONObject user = new UserprofileService(SettingsUtil.getSession()).getUser(userId);
			if (user != null)
				users.add(new User_privateInfo(user));
		} catch (Exception e) {
			Log.e("UsersAsyncTask", "" + e);
		}
		return users;
	}

	@Override
	protected void onPostExecute(ArrayList<User_privateInfo> result) {
		super.onPostExecute(result);
		// Skips the update when the fragment is no longer attached, since the task can finish
		// after the drawer has left its activity.
		if (!result.isEmpty() && fragmentDrawer.isAdded())
			fragmentDrawer.diplayUserDetials(result);
	}
}
