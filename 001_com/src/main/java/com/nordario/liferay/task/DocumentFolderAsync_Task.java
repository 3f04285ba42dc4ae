/*
 * Lists the document folders under the "PatientDocument" parent folder and shows them through an
 * IDocumentDisplay. doInBackground first resolves the parent folder id with getParentFolderId and
 * then asks the document service for that folder's children. Children named "KYC", "AV
 * Consultation" or "RegistrationForm" are left out. Any exception, including a missing parent
 * folder, makes doInBackground return null, and that null is passed to displayFolder.
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.fragment.IDocumentDisplay;
import com.nordario.liferay.model.DocumentFolderInfo;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.document.document.DocumentService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocumentFolderAsync_Task extends AsyncTask<Void, Void, ArrayList<DocumentFolderInfo>> {
	private IDocumentDisplay _activity;

	private Exception _exception;
	private String exception = "";

	private static String _CLASS_NAME = DocumentFolderAsync_Task.class.getName();

	public DocumentFolderAsync_Task(IDocumentDisplay activity) {
		_activity = activity;
	}

	@Override
	protected ArrayList<DocumentFolderInfo> doInBackground(Void... params) {

		ArrayList<DocumentFolderInfo> documentFolderList = new ArrayList<DocumentFolderInfo>();

		// Services
		Session session = SettingsUtil.getSession();

		DocumentService documentService = new DocumentService(session);
		try {

			// This throws if no "PatientDocument" folder exists, which skips the child lookup.
			long parentFolderId = getParentFolderId(session);
			Log.e("ParentFolderId", Long.toString(parentFolderId));

				Log.e("Data", "hii");

			JSONArray jsonArray = documentService.getChildFoldersForDoctor(parentFolderId);

				Log.e("DATA", jsonArray.toString());

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					// Names are compared ignoring case, so "kyc" is also skipped. A folder without
					// a "name" key throws, and the whole list is dropped.
					if(!(jsonObject.getString("name").equalsIgnoreCase("KYC")) && !(jsonObject.getString("name").toString().equalsIgnoreCase("AV Consultation")) && !(jsonObject.getString("name").toString().equalsIgnoreCase("RegistrationForm"))){
					DocumentFolderInfo folderinfo = new DocumentFolderInfo(jsonObject);
					documentFolderList.add(folderinfo);
					}

				}


			 // The only path that returns a list; every error path reaches the null return below.
			 return documentFolderList;

		}
		catch (Exception e) {
			if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
				exception = e.getMessage();
			}
			else {
				e.printStackTrace();
			}
		}


		return null;

	}

	/**
	 * Scans every parent folder without stopping at a match, so if several are named exactly
	 * "PatientDocument" (case-sensitive), the last one's folderId is used. -1 marks not found and
	 * turns into an exception.
	 */
	private long getParentFolderId(Session session) throws Exception {

		long parentFolderId = -1;

		DocumentService documentService = new DocumentService(session);

		JSONArray jsonArray = documentService.getAllParentFolders();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			if (jsonObject.getString("name").equals("PatientDocument")) {
				parentFolderId = jsonObject.getLong("folderId");
			}

		}

		if (parentFolderId == -1) {
			throw new Exception("Couldn't find Guest group.");
		}

		return parentFolderId;

	}

	@Override
	public 	void onCancelled(ArrayList<DocumentFolderInfo> result) {
		Log.e(_CLASS_NAME, "Couldn't get users", _exception);
		if (exception.length() != 0) {
			Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPostExecute(ArrayList<DocumentFolderInfo> result) {
		Log.e("Post****************888", "Post excecute");
		// The result is null after any failure in doInBackground.
		_activity.displayFolder(result);
	}

}
