/*
 * Fetches one user's files from a child folder for the KYC verification screen. doInBackground
 * resolves ids in a fixed order: companyId, then userId (using companyId and the login email),
 * then groupId (using both), then the "DoctorDocument" parent folder. It then calls
 * getUserSpecificFiles with the child folder, group and user ids. The three id helpers catch their
 * own errors and return -1; only getParentFolderId throws. The file list goes to
 * displayChildDocuments when chk is "KYC".
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.SignUp.Kyc_Verfication_Fragment;
import com.nordario.liferay.model.ChildDocumentList_Info;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.document.document.DocumentService;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v62.group.GroupService;
import com.liferay.mobile.android.v62.user.UserService;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Document_Fragment_AsyncTask extends AsyncTask<Void, Void, ArrayList<ChildDocumentList_Info>> {

	private Exception _exception;
	private String exception = "";

	long parentFolderId;
	public long childFolderId;
	/**
	 * -1 means not yet resolved or the lookup failed.
	 */
	public long groupid = -1;
	public long userId = -1;
	long companyId = -1;
	String chk;

	/**
	 * The login email is read when the task is constructed and is used by getUserId.
	 */
	String emailAddress = SettingsUtil.getLogin();

	private static String _CLASS_NAME = CS_ChildDocumentList_AsyncTask.class.getName();
	private Kyc_Verfication_Fragment _kKyc_verfication;

	public Document_Fragment_AsyncTask(Kyc_Verfication_Fragment activity) {
		_kKyc_verfication = activity;
		// Copied from the fragment's static field at construction, so a later change to that field
		// does not affect this task.
		childFolderId = Kyc_Verfication_Fragment.childFolderId;
		// The only constructor sets "KYC", which makes onPostExecute hand the result to
		// displayChildDocuments.
		chk = "KYC";

	}

	@Override
	protected ArrayList<ChildDocumentList_Info> doInBackground(Void... params) {

		ArrayList<ChildDocumentList_Info> childDocumentList = new ArrayList<ChildDocumentList_Info>();

		// Services
		Session session = SettingsUtil.getSession();
		SettingsUtil.getServer();

		DocumentService documentService = new DocumentService(session);

		try {

			companyId = getCompanyId(session);
			Log.e("CompanyId", Long.toString(companyId));

			// Must run after getCompanyId, because getUserId reads the companyId field; getGroupId
			// in turn reads both fields.
			userId = getUserId(session);
			Log.e("UserId", Long.toString(userId));

			groupid = getGroupId(session);
			Log.e("groupID", Long.toString(groupid));

			// Only logged here, but a missing "DoctorDocument" folder throws and skips the file
			// fetch.
			parentFolderId = getParentFolderId(session);
			// The two ids are joined without a separator, so a parent id of 12 and a child id of
			// 34 log as "1234".
			Log.e("ParentFolderId", Long.toString(parentFolderId) + childFolderId);

			Log.e("Data", "hii");

				// The files come from childFolderId, not from the parent folder resolved above.
				JSONArray jsonArray = documentService.getUserSpecificFiles(childFolderId, groupid, userId);

				Log.e("DATA--------", jsonArray.toString());

				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					ChildDocumentList_Info childDocumentsList = new ChildDocumentList_Info(jsonObject);
					childDocumentList.add(childDocumentsList);

				}

			return childDocumentList;

		} catch (Exception e) {
			if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")){
				exception = e.getMessage();
			}
			else {
				e.printStackTrace();
			}
		}

		// After an error this is an empty or partial list, never null.
		return childDocumentList;

	}

	/**
	 * The same scan as the patient variant but for "DoctorDocument": the last exact match wins,
	 * and -1 raises an exception.
	 */
	private long getParentFolderId(Session session) throws Exception {

		long parentFolderId = -1;

		DocumentService documentService = new DocumentService(session);

		JSONArray jsonArray = documentService.getAllParentFolders();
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
	public 	void onCancelled(ArrayList<ChildDocumentList_Info> result) {
		Log.e(_CLASS_NAME, "Couldn't get users", _exception);
		if (exception.length() != 0) {
			Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPostExecute(ArrayList<ChildDocumentList_Info> result) {
		Log.e("Post****************888", "Post excecute"+childFolderId);

		// Only chk equal to "KYC", ignoring case, delivers the result; "child" and any other value
		// deliver nothing.
		if (!(chk.equalsIgnoreCase("child"))) {
			if (chk.equalsIgnoreCase("KYC")) {
				_kKyc_verfication.displayChildDocuments(result);
			}
		}
	}

	/**
	 * Keeps the companyId of the last site in the array. It returns -1 if there are no sites or
	 * the call fails.
	 */
	public long getCompanyId(Session session) throws JSONException {
		GroupService groupService = new GroupService(session);
		long company_id = -1;

		try {
			JSONArray jsonarray = groupService.getUserSites();

			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject contact = jsonarray.getJSONObject(i);
				company_id = contact.getLong("companyId");
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return company_id;
	}

	/**
	 * The loop reads the same "userId" key once per key in the object, so the result is that
	 * value, or -1 if the lookup failed.
	 */
	public long getUserId(Session session) throws JSONException {
		UserService userService = new UserService(session);
		long user_id = -1;

		try {
			JSONObject jsonObject = userService.getUserByEmailAddress(companyId, emailAddress);

			for (int i = 0; i < jsonObject.length(); i++) {
				user_id = jsonObject.getLong("userId");

			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return user_id;
	}

	/**
	 * Needs companyId and userId to be resolved first. It returns the object's "groupId", or -1 on
	 * failure.
	 */
	public long getGroupId(Session session) {
		GroupService groupService = new GroupService(session);
		long group_id = -1;

		try {
			JSONObject json = groupService.getUserGroup(companyId, userId);

			for (int i = 0; i < json.length(); i++) {
				group_id = json.getLong("groupId");

			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return group_id;
	}

}
