/*
 * Fetches a doctor's physical slots for one date across all organizations and hands them to
 * SlotPhysical. It takes the user id, date and session when the task is built. doInBackground
 * calls getUserTypeEventSlots with type "physical" and flattens each event's "slots" array into
 * one SlotEvent list. Each SlotEvent carries its event's title and eventId. The org_id preference
 * is read only for logging.
 */
package com.nordario.doctorapp.doctorScheduleModule.async;

import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.doctorScheduleModule.model.SlotEvent;
import com.nordario.doctorapp.doctorScheduleModule.ui.SlotActivity;
import com.nordario.doctorapp.doctorScheduleModule.ui.SlotPhysical;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.calendarservices.slottimmings.SlottimmingsService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlotPhysicalAllOrg_AsyncTask extends AsyncTask<Void, Void, ArrayList<SlotEvent>> {
	/**
	 * Set at construction from SlotActivity's static field, so later changes to it do not affect a
	 * task already built.
	 */
	long userId = SlotActivity.userId;
	Session session = SettingsUtil.getSession();
	JSONArray eventIds = new JSONArray();
	private String exception = "";
	private SlotPhysical _activity;
	String org_id;
	long _currentDate;

	public SlotPhysicalAllOrg_AsyncTask(SlotPhysical activity) {
		_activity = activity;
		org_id = PreferenceManager.getDefaultSharedPreferences(activity.getContext()).getString("org_id", "");
		Log.e("OrgId_All_Phy", org_id + "docuserId" + userId);
		_currentDate = SlotActivity.currenTDate;

	}

	@Override
	protected ArrayList<SlotEvent> doInBackground(Void... params) {

		ArrayList<SlotEvent> slotModelArray = new ArrayList<SlotEvent>();

		SlottimmingsService slottimmingsService = new SlottimmingsService(session);
		Log.e("OrgId_All_Phy", org_id);
		try {

			// Same call as the all-organization online fetch, differing only in the "physical"
			// type string.
			JSONArray eventJsonArray = slottimmingsService.getUserTypeEventSlots(userId, "physical", _currentDate);

			Log.e("slotJsonObject", eventJsonArray.toString());
			for (int i = 0; i < eventJsonArray.length(); i++) {

				JSONObject eventObject = eventJsonArray.getJSONObject(i);
				Log.e("slotDates2", eventObject.toString());
				String eventTitle = eventObject.getString("title");
				String eventId = eventObject.getString("eventId");
				JSONArray slotArray = eventObject.getJSONArray("slots");
				Log.e("slotDates3", slotArray.toString());
				// Events with 4 and 0 slots give 4 SlotEvent entries; an event with an empty slots
				// array adds nothing.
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
		Log.e("Exception", "Couldn't get users");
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
