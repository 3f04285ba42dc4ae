/*
 * Loads bookable slots for a doctor across several organizations on a background thread and hands
 * them to the fragment that started the task. For each organization id it asks SlottimmingsService
 * for events matching the date, type and payor flag. Every slot of every event becomes a
 * SlotAppointmentEvent tagged with the event title, event id and organization id. The constructor
 * used sets chk, which decides whether the online or the physical fragment receives the list in
 * onPostExecute.
 */
package com.nordario.doctorapp.Slot_Clinic_View;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.calendarservices.slottimmings.SlottimmingsService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//Async Task to access the web service
public class Slot_AsyncTask extends AsyncTask<Void, Void, ArrayList<SlotAppointmentEvent> > {

	private static String _CLASS_NAME = Slot_AsyncTask.class.getName();
	private OnlineFrag _activity;
	private PhysicalFrag _activityPhysicalFrag;
	long _currentDate;
	private Exception _exception;
	/**
	 * userId and session are read once, when the task is constructed, from SlotClinicFullView and
	 * SettingsUtil.
	 */
	long userId = SlotClinicFullView.userId;
	Session session = SettingsUtil.getSession();
	JSONArray eventIds = new JSONArray();
	private String exception = "";
	String type,chk;
	private boolean payorType;
	List<String> stringList;

	/**
	 * Used by the online fragment; _activityPhysicalFrag stays null, so onPostExecute must take
	 * the online branch.
	 */
	public Slot_AsyncTask(List<String> orgIds, OnlineFrag fragment, String strType, long date, boolean payorType) {
		_activity = fragment;
		_currentDate = date;
		type = strType;
		stringList= orgIds;
		this.payorType = payorType;
		chk= "online";
	}

	public Slot_AsyncTask(List<String> orgIds, PhysicalFrag fragment, String strType, long date, boolean payorType) {
		_activityPhysicalFrag = fragment;
		_currentDate = date;
		type = strType;
		stringList= orgIds;
		this.payorType = payorType;
		chk= "physical";
	}

	@Override
	protected ArrayList<SlotAppointmentEvent> doInBackground(Void... params) {

		ArrayList<SlotAppointmentEvent> result = new ArrayList<SlotAppointmentEvent>();
		SlottimmingsService _service = new SlottimmingsService(session);

		try {

			Log.e("ORGIDSIZE",""+stringList.size());

			for (int i = 0; i < stringList.size(); i++) {

				// Each id is parsed with Long.parseLong; a non-numeric id throws, and the catch
				// below ends the whole loop while keeping the slots already added.
				JSONArray eventArray = _service.getUserOrganizationEventsBasedOnPatientType(Long.parseLong(stringList.get(i)), userId, _currentDate, type, payorType);

				Log.e("slotJsonObject", eventArray.toString());
				Log.e("ORGID",i+stringList.get(i));

				for (int j = 0; j < eventArray.length(); j++) {
					JSONObject obj = eventArray.getJSONObject(j);
					Log.e("slotDates2", stringList.get(i)+"   "+obj.toString());
					String eventName = obj.getString("title");
					String eventId = obj.getString("eventId");

					JSONArray slotDatesArray = obj.getJSONArray("slots");
					Log.e("slotDates3", stringList.get(i)+"   "+slotDatesArray.toString());

					// Flattens events and slots: one organization with an event of three slots and
					// another with two events of one slot each yield five entries.
					for (int p = 0; p < slotDatesArray.length(); p++) {

						JSONObject slotObj = slotDatesArray.getJSONObject(p);

						Log.e("okzzzz", slotObj + "title----" + eventName + "Event iD" + eventId+"Org Id"+stringList.get(i));

						SlotAppointmentEvent slotAppointmentObj = new SlotAppointmentEvent(slotObj, eventName, eventId, stringList.get(i));
						result.add(slotAppointmentObj);

					}

				}
			}

		} catch (Exception e) {
			Log.e("ExSlot", "" + e.toString());
			// matches takes a regular expression, which for the literal true means the preference
			// must equal true exactly; only then is the message kept for the toast.
			if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
			{

				exception = e.getMessage();
			}
			else
			{
				e.printStackTrace();
			}

		}
		return result;
	}

	@Override
	public void onCancelled(ArrayList<SlotAppointmentEvent> result) {
		Log.e(_CLASS_NAME, "Couldn't get users", _exception);

		if(exception.length() != 0){
			Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
		}


	}

	@Override
	public void onPostExecute(ArrayList<SlotAppointmentEvent> events) {
		Log.e("Post","Post excecute");
		// chk is always online or physical, set by whichever constructor created the task.
		if(chk.equalsIgnoreCase("online"))
		{
			_activity.getSlot(events);
		}else if(chk.equalsIgnoreCase("physical"))
		{
			_activityPhysicalFrag.getSlot(events);
		}

	}


}
