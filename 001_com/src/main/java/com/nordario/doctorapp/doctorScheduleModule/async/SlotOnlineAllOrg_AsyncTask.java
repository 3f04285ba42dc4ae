/*
 * Fetches a doctor's online slots for one date across all organizations and hands them to
 * SlotOnline. The user id, date and session are taken when the task is built. doInBackground calls
 * getUserTypeEventSlots with type "online", then flattens each event's "slots" array into one list
 * of SlotEvent. Each SlotEvent carries its parent event's title and eventId. The org_id read from
 * preferences is only logged.
 */
package com.nordario.doctorapp.doctorScheduleModule.async;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.doctorScheduleModule.model.SlotEvent;
import com.nordario.doctorapp.doctorScheduleModule.ui.SlotActivity;
import com.nordario.doctorapp.doctorScheduleModule.ui.SlotOnline;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.calendarservices.slottimmings.SlottimmingsService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlotOnlineAllOrg_AsyncTask extends AsyncTask<Void, Void, ArrayList<SlotEvent>> {
	private static String _CLASS_NAME = "com.nordario.doctorapp.doctorScheduleModule.async.SlotOnlineAllOrg_AsyncTask";
	private Exception _exception;
	/**
	 * Field initializers run at construction, so this is SlotActivity.userId at the time the task
	 * is created, not when it runs.
	 */
	long userId = SlotActivity.userId;
	Session session = SettingsUtil.getSession();
	JSONArray eventIds = new JSONArray();
	private String exception = "";
	private SlotOnline _activity;
	String org_id;
	long _currentDate;

	public SlotOnlineAllOrg_AsyncTask(SlotOnline activity) {
		_activity = activity;
		org_id = PreferenceManager.getDefaultSharedPreferences(activity.getContext()).getString("org_id", "");
		Log.e("OrgIdAll", org_id);
		_currentDate = SlotActivity.currenTDate;

	}

	@Override
	protected ArrayList<SlotEvent> doInBackground(Void... params) {

		ArrayList<SlotEvent> slotModelArray = new ArrayList<SlotEvent>();

		SlottimmingsService slottimmingsService = new SlottimmingsService(session);
		Log.e("OrgIdALL", org_id);
		try {

			// Requests every online event for the user on _currentDate, with no organization
			// filter.
			JSONArray eventJsonArray = slottimmingsService.getUserTypeEventSlots(userId, "online", _currentDate);
			Log.e("slotJsonObjectOnline", eventJsonArray.toString());

			// Two events holding 3 and 2 slots give a flat list of 5 SlotEvent entries, each
			// tagged with its own event's title and id.
			for (int i = 0; i < eventJsonArray.length(); i++) {

				JSONObject eventObject = eventJsonArray.getJSONObject(i);
				Log.e("slotDates2", eventObject.toString());
				String eventTitle = eventObject.getString("title");
				String eventId = eventObject.getString("eventId");
				JSONArray slotArray = eventObject.getJSONArray("slots");
				Log.e("slotDates3", slotArray.toString());
				for (int j = 0; j < slotArray.length(); j++) {

					JSONObject slotObject = slotArray.getJSONObject(j);
					SlotEvent slotModel = new SlotEvent(slotObject, eventTitle, eventId);
					slotModelArray.add(slotModel);
				}

			}

		} catch (Exception e) {
			if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
				exception = e.getMessage();
			} else {
				e.printStackTrace();
			}
		}

		return slotModelArray;
	}

	@Override
	public void onCancelled(ArrayList<SlotEvent> result) {
		Log.e(_CLASS_NAME, "Couldn't get users", _exception);
		if (exception.length() != 0) {
			Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onPostExecute(ArrayList<SlotEvent> result) {
		Log.e("Post", "Post excecute");
		_activity.getSlot(result);
	}

}
