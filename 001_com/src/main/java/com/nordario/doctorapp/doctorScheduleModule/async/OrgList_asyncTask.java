/*
 * Loads the organizations a user belongs to on a background thread and returns them to whichever
 * screen started the task. Each constructor stores its caller and a `check` tag, and picks up the
 * user id and company id. For SlotActivity these come from its static fields; for the other
 * screens they come from default shared preferences. doInBackground turns each JSON entry from
 * DocpackmapService into an Org_Model. onPostExecute then uses the tag to call that screen's
 * getOrgList. If the fetch fails, ExceptionHandlingUtil is called on the UI thread and reports
 * back through one of the *_Exception callbacks.
 */
package com.nordario.doctorapp.doctorScheduleModule.async;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.nordario.Utils.CommanData;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.MyPatient;
import com.nordario.doctorapp.doctorScheduleModule.model.Org_Model;
import com.nordario.doctorapp.doctorScheduleModule.ui.AddSchedule;
import com.nordario.doctorapp.doctorScheduleModule.ui.MultipleCalendar;
import com.nordario.doctorapp.doctorScheduleModule.ui.SlotActivity;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.ExceptionHandlingUtil;
import com.kx.wcms.ws.Package.docpackmap.DocpackmapService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrgList_asyncTask extends AsyncTask<Void, Void, ArrayList<Org_Model>> implements ExceptionHandlingUtil.AllExceptionHandle {
	private static String _CLASS_NAME = "com.nordario.doctorapp.doctorScheduleModule.async.OrgList_asyncTask";
	private Exception _exception;
	private String exception = "";
	private SlotActivity _activity;
	AddSchedule addScheduleActivity;
	private MultipleCalendar multipleCalendar;
	MyPatient myPatient;
	long userId;
	/**
	 * `check` holds one of the four literal tags set by the constructors, and onPostExecute and
	 * the error callbacks compare against the same literals, e.g. "MultipleCalender", so a tag
	 * changed in one place alone stops the result from reaching its screen.
	 */
	String _companyId, check;
	/**
	 * Common reference to the caller whatever its type, used for runOnUiThread, dialogs and
	 * starting activities.
	 */
	Activity activity;

	/**
	 * Reads SlotActivity's static userId and companyId, so those must be set before this task is
	 * built.
	 */
	public OrgList_asyncTask(SlotActivity activity) {
		_activity = activity;
		check = "SlotActivity";
		Log.e("org", "org");
		userId = SlotActivity.userId;
		_companyId = SlotActivity.companyId;
		this.activity = activity;
	}

	public OrgList_asyncTask(AddSchedule addSchedule) {
		this.addScheduleActivity = addSchedule;
		check = "AddSchedule";
		// With no saved "userId" the default "-1" parses to -1; a stored value that is not a
		// number throws NumberFormatException here, in the constructor, not in the background.
		userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(addSchedule).getString("userId", "-1"));
		_companyId = PreferenceManager.getDefaultSharedPreferences(addSchedule).getString("companyId", "-1");
		this.activity = addSchedule;
	}

	public OrgList_asyncTask(MultipleCalendar multipleCalendar) {
		this.multipleCalendar = multipleCalendar;
		check = "MultipleCalender";
		userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(multipleCalendar).getString("userId", "-1"));
		_companyId = PreferenceManager.getDefaultSharedPreferences(multipleCalendar).getString("companyId", "-1");
		this.activity = multipleCalendar;
	}

	public OrgList_asyncTask(MyPatient patient) {
		this.myPatient = patient;
		check = "myPatient";
		userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(patient).getString("userId", "-1"));
		_companyId = PreferenceManager.getDefaultSharedPreferences(patient).getString("companyId", "-1");
		this.activity = patient;
	}

	@Override
	protected ArrayList<Org_Model> doInBackground(Void... params) {

		ArrayList<Org_Model> orgModelArray = new ArrayList<Org_Model>();

		// Only the SlotActivity caller gets the "All" entry, always at index 0, ahead of the
		// fetched organizations.
		if (check.equalsIgnoreCase("SlotActivity")) {
			orgModelArray.add(new Org_Model("All", SlotActivity.ALL_ORG_ID));
		}

		Session session = SettingsUtil.getSession();
		DocpackmapService docpackmapService = new DocpackmapService(session);
		try {
			Log.e("CompanyID", _companyId + userId);

			// Runs on the background thread; an exception here or while building an Org_Model
			// jumps to the catch, keeping the entries already added.
			JSONArray orgJsonArray = (docpackmapService.getUserAllOrgExceptDeactiveAndBlock(userId));
			Log.e("orgJsonObject", orgJsonArray.toString());
			for (int i = 0; i < orgJsonArray.length(); i++) {

				JSONObject orgObject = orgJsonArray.getJSONObject(i);
				Org_Model orgModel = new Org_Model(orgObject);
				orgModelArray.add(orgModel);
			}

		} catch (final Exception e) {
			// If the app preference reads "true", the message is kept for the toast in
			// onCancelled; otherwise only the stack trace is printed.
			if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
				exception = e.getMessage();
			} else {
				e.printStackTrace();
			}

			// The handler is posted to the UI thread because its callbacks show dialogs and update
			// views.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					new ExceptionHandlingUtil().set_AllExceptionHandle(OrgList_asyncTask.this, e);
				}
			});
		}

		// Returned even after a failure, so onPostExecute still runs, with an empty list, just
		// "All", or a partial list.
		return orgModelArray;
	}

	@Override
	public void onCancelled(ArrayList<Org_Model> result) {
		Log.e(_CLASS_NAME, "Couldn't get users", _exception);
		if (exception.length() != 0) {
			Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public void onPostExecute(ArrayList<Org_Model> result) {
		Log.e("Post", "Post excecute");
		if (check.equalsIgnoreCase("SlotActivity")) {
			_activity.getOrgList(result);
		} else if (check.equalsIgnoreCase("AddSchedule")) {
			addScheduleActivity.getOrgList(result);
		} else if (check.equalsIgnoreCase("MultipleCalender")) {
			multipleCalendar.getOrgList(result);
		} else if (check.equalsIgnoreCase("myPatient")) {
			myPatient.getOrgList(result);
		}
	}

	@Override
	public void Security_Exception(String _msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(_msg);
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				Intent aLogin = new Intent(activity, CommanData.class);
				activity.startActivity(aLogin);
				Toast.makeText(activity, "Logout ", Toast.LENGTH_LONG).show();
				activity.finish();

			}
		});
		AlertDialog alert11 = builder.create();
		alert11.show();

	}

	@Override
	public void NetworkOff_Exception(String _msg) {
		Log.e("NetworkIssue", _msg);

		if (check.equalsIgnoreCase("SlotActivity")) {
			_activity.updateView(_msg);
		}
		if (check.equalsIgnoreCase("AddSchedule")) {
			addScheduleActivity.updateView(_msg);
		}

	}

	@Override
	public void SSlHandShake_Exception(String _msg) {
		Log.e("SSLHandeShake", _msg);
		Log.e("ConnectionTimeOut", _msg);
		if (check.equalsIgnoreCase("SlotActivity")) {
			_activity.updateView(_msg);
		}
		if (check.equalsIgnoreCase("AddSchedule")) {
			addScheduleActivity.updateView(_msg);
		}
	}

	@Override
	public void NetworkTimeOut_Exception(String _msg) {
		Log.e("ConnectionTimeOut", _msg);
		if (check.equalsIgnoreCase("SlotActivity")) {
			_activity.updateView(_msg);
		}
		if (check.equalsIgnoreCase("AddSchedule")) {
			addScheduleActivity.updateView(_msg);
		}

	}

	@Override
	public void Server_Exception(String _msg) {
		Log.e("ServerRunTimeException", _msg);
		Log.e("ConnectionTimeOut", _msg);
		if (check.equalsIgnoreCase("SlotActivity")) {
			_activity.updateView(_msg);
		}
		if (check.equalsIgnoreCase("AddSchedule")) {
			addScheduleActivity.updateView(_msg);
		}

	}

}
