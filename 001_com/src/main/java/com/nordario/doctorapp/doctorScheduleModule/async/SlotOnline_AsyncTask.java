/*
 * Fetches a doctor's online slots for one organization and one date and hands them to SlotOnline.
 * The organization id is read from the "org_id" preference when the task is built. The user id and
 * date are taken from SlotActivity's static fields at that same moment. doInBackground asks
 * getUserOrganizationEvents for "online" events and flattens each event's "slots" array into
 * SlotEvent entries tagged with that event's title and eventId.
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

public class SlotOnline_AsyncTask extends AsyncTask<Void, Void, ArrayList<SlotEvent>> {
	private static String _CLASS_NAME = "com.nordario.doctorapp.doctorScheduleModule.async.SlotOnline_AsyncTask";
	long userId = SlotActivity.userId;
	Session session = SettingsUtil.getSession();
	private String exception = "";
	private SlotOnline _activity;
	String org_id;
	long _currentDate;
	int _org_id;

	public SlotOnline_AsyncTask(SlotOnline activity) {
		_activity = activity;
		// Defaults to an empty string when no organization has been chosen; it is parsed later in
		// doInBackground.
		org_id = PreferenceManager.getDefaultSharedPreferences(activity.getContext()).getString("org_id", "");
		Log.e("OrgIdForOrg", org_id);
		_currentDate = SlotActivity.currenTDate;

	}

	@Override
	protected ArrayList<SlotEvent> doInBackground(Void... params) {

		ArrayList<SlotEvent> slotModelArray = new ArrayList<SlotEvent>();

		SlottimmingsService slottimmingsService = new SlottimmingsService(session);

		try {
			// Parsing inside the try means an empty or non-numeric org_id, e.g. "", throws
			// NumberFormatException into the catch, and the screen gets an empty list.
			_org_id = Integer.parseInt(org_id);
			Log.e("OrgIdForOrg", org_id);

			// Argument order is organization id, user id, date, then the type string.
			JSONArray eventJsonArray = slottimmingsService.getUserOrganizationEvents(_org_id, userId, _currentDate, "online");

			Log.e("slotJsonObject", eventJsonArray.toString());
			for (int i = 0; i < eventJsonArray.length(); i++) {

				JSONObject eventObject = eventJsonArray.getJSONObject(i);
				Log.e("slotDates2", eventObject.toString());
				String eventTitle = eventObject.getString("title");
				String eventId = eventObject.getString("eventId");
				JSONArray slotArray = eventObject.getJSONArray("slots");
				Log.e("slotDates3", slotArray.toString());
				// Every slot of an event becomes one SlotEvent, so the result length is the sum of
				// all slot array lengths.
				for (int j = 0; j < slotArray.length(); j++) {

					JSONObject slotObject = slotArray.getJSONObject(j);
					SlotEvent slotModel = new SlotEvent(slotObject, eventTitle, eventId);
					slotModelArray.add(slotModel);
				}

			}

		} catch (Exception e) {
			// If the app preference reads "true", the message is kept for the onCancelled toast;
			// otherwise the stack trace is printed.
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
		Log.e(_CLASS_NAME, "Couldn't get users");
		if (exception.length() != 0) {
			Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onPostExecute(ArrayList<SlotEvent> result) {
		// Always delivers to SlotOnline.getSlot, including empty or partial lists after a failure.
		Log.e("Post", "Post excecute");
		_activity.getSlot(result);
	}

}
