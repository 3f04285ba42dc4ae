/*
 * Fetches, on a background thread, the document folders shown on the MyDocument screen and hands
 * them to that activity. doInBackground first gets the id of the parent folder named
 * DoctorDocument from getParentFolderId. It then lists that folder's children and keeps only KYC,
 * Prescription and Case Study. onPostExecute passes the list to displayFolder on the UI thread.
 * Failures are caught, so the activity receives an empty or partly filled list and never an error.
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.MyDocument;
import com.nordario.liferay.model.DocumentFolderInfo;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.document.document.DocumentService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyDocument_AsyncTask extends
		AsyncTask<Void, Void, ArrayList<DocumentFolderInfo>> {
	private String exception = "";

	private MyDocument _activity;

	public MyDocument_AsyncTask(MyDocument activity) {
		_activity = activity;
	}

	@Override
	protected ArrayList<DocumentFolderInfo> doInBackground(Void... params) {
		ArrayList<DocumentFolderInfo> features = new ArrayList<DocumentFolderInfo>();

		Session session = SettingsUtil.getSession();
		DocumentService DocumentService = new DocumentService(session);

		try {

			// A missing DoctorDocument folder throws here, which skips the child lookup and leaves
			// features empty.
			long parentFolderid = getParentFolderId(session);
			Log.e("ParentFolderId", Long.toString(parentFolderid));
			Log.e("Data", "hii");
			JSONArray jsonArray = DocumentService
					.getChildFolders(parentFolderid);
			Log.e("DATA", jsonArray.toString());

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);

				// Names are compared ignoring case, so children named "kyc", "Reports" and "Case
				// Study" yield two entries. A child without a "name" key makes getString throw,
				// which ends the loop with the entries added so far.
				if (jsonObject.getString("name").equalsIgnoreCase("KYC")
						|| jsonObject.getString("name").toString()
								.equalsIgnoreCase("Prescription")
						|| jsonObject.getString("name").toString()
								.equalsIgnoreCase("Case Study"))
					features.add(new DocumentFolderInfo(jsonObject));
			}

		} catch (Exception e) {
			// The message is kept for the toast in onCancelled only when getException() is exactly
			// "true", since matches tests the whole string as a regex. Otherwise only the stack
			// trace is printed.
			if (AppSharedPreference
					.getInstance(JiyoApplication.getContext()).getException()
					.matches("true")) {
				exception = e.getMessage();
			} else {
				e.printStackTrace();
			}

		}

		return features;
	}

	/**
	 * Scans every parent folder and keeps the id of the last one whose name equals
	 * "DoctorDocument" exactly, with case counted. The -1 start value marks "not found" and turns
	 * into an exception.
	 */
	private long getParentFolderId(Session session) throws Exception {
		DocumentService service = new DocumentService(session);
		long parentFolderId = -1;

		JSONArray jsonArray = service.getAllParentFolders();

		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);

			if (jsonObject.getString("name").equals("DoctorDocument")) {
				parentFolderId = jsonObject.getLong("folderId");
			}
		}

		if (parentFolderId == -1) {
			throw new Exception("Couldn't find Guest group.");
		}

		return parentFolderId;
	}

	@Override
	public void onCancelled(ArrayList<DocumentFolderInfo> result) {
		Log.e(_CLASS_NAME, "Couldn't get users", _exception);
		if (exception.length() != 0) {
			
			Toast.makeText(JiyoApplication.getContext(), exception,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPostExecute(ArrayList<DocumentFolderInfo> result) {
		Log.e("Post****************888", "Post excecute");
		_activity.displayFolder(result);

	}

	private Exception _exception;
	private static String _CLASS_NAME = MyDocument_AsyncTask.class.getName();
}
