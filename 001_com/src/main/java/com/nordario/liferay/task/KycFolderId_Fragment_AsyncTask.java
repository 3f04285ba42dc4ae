/*
 * Locates the "KYC" folder in the document service and hands it to the KYC verification fragment.
 * This takes two ordered calls: one resolves the id of the parent folder named "DoctorDocument",
 * then that folder's children are scanned for the name "KYC". On any failure an
 * ExceptionHandlingUtil is run on the UI thread. It reports back through this class's
 * AllExceptionHandle callbacks, most of which forward the message to the fragment's updateView.
 * The fragment always receives the list, which is empty after a failure or when no child matches.
 */
package com.nordario.liferay.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.SignUp.Kyc_Verfication_Fragment;
import com.nordario.liferay.model.KycFolder;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.commanlibraby.ExceptionHandlingUtil;
import com.kx.wcms.ws.document.document.DocumentService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class KycFolderId_Fragment_AsyncTask extends AsyncTask<Void, Void, ArrayList<KycFolder>> implements ExceptionHandlingUtil.AllExceptionHandle{
	private Kyc_Verfication_Fragment _activity;
	/**
	 * Read when the task is created.
	 */
	String serverAddress = SettingsUtil.getServer();
	 Activity activity;
	long parentFolderId;
	
	
	private String exception = "";
	private Exception _exception;

	public KycFolderId_Fragment_AsyncTask(Kyc_Verfication_Fragment fragment) {
		
		_activity = fragment;
		// The host activity is captured up front because the catch block in doInBackground must
		// post work to the UI thread through it.
		activity=_activity.getActivity();
		
	}

	@Override
	protected ArrayList<KycFolder> doInBackground(Void... arg0) {
		
		ArrayList<KycFolder> kycFolder = new ArrayList<KycFolder>();
		Session session = SettingsUtil.getSession();
		DocumentService service = new DocumentService(session);
		
		try {
			// Must run first: getChildFolders needs this id, and a lookup failure skips straight
			// to the catch.
			parentFolderId = getParentFolderId(session);
			
			
			JSONArray jsonArray = service.getChildFolders(parentFolderId);

			
			
			Log.e("DATA",  jsonArray.toString());
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject nodeAsJsonObject = jsonArray.getJSONObject(i);
				// Only children named exactly "KYC" are kept; an entry without a "name" key throws
				// JSONException and ends the scan.
				if(nodeAsJsonObject.get("name").equals("KYC")){
				KycFolder kFol = new KycFolder(nodeAsJsonObject);
				kycFolder.add(kFol);
				}

			}
			
		}
		catch( Exception e)
        {
			// The handler is built and invoked on the UI thread, so its callbacks can update the
			// fragment's views.
			activity.runOnUiThread(new Runnable() {
                public void run() {
                	  ExceptionHandlingUtil ex=new ExceptionHandlingUtil();
                      ex.set_AllExceptionHandle(KycFolderId_Fragment_AsyncTask.this, e);
                }
            });
			
			if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
		    {
  		     exception = e.getMessage();
		    }
		     else
		    {
		    e.printStackTrace();
		    }

	}
		// Returned on both paths, so onPostExecute gets an empty list after an error.
		return kycFolder;
	}

	@Override
	public void onCancelled(ArrayList<KycFolder> _Dlist) 
	{
		if(exception.length()!=0)
        {
			Toast toast = Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT);
			toast.show();
        }
		
	}

	@Override
	public void onPostExecute(ArrayList<KycFolder> _Dlist) 
	{
		
		_activity.getKycFolderId(_Dlist);
		
		
	}
	
	private long getParentFolderId(Session session) throws Exception {
		// -1 marks "not found"; if several parents are named "DoctorDocument", the last one in the
		// array wins.
		long parentFolderId = -1;

		// Look up the "DoctorDocument" folder among the parent folders.
		DocumentService _DocumentService = new DocumentService(session);

		JSONArray groupsObject = _DocumentService.getAllParentFolders();
		for (int i = 0; i < groupsObject.length(); i++) {
			JSONObject group = groupsObject.getJSONObject(i);
			String groupName = group.getString("name");

			if(groupName.equals("DoctorDocument")){
				parentFolderId = group.getLong("folderId");
			}

		}
		// Throwing sends control to doInBackground's catch, so getChildFolders is never called
		// without a real parent id.
		if (parentFolderId == -1) {
			throw new Exception("Couldn't find Guest group.");
		}

		return parentFolderId;
	}

	/**
	 * These callbacks run on the UI thread and show the error text in the fragment.
	 */
	@Override
	public void NetworkOff_Exception(String exception) 
	{
		_activity.updateView(exception);
		
	}

	@Override
	public void SSlHandShake_Exception(String exception) 
	{
		_activity.updateView(exception);
		
	}

	@Override
	public void NetworkTimeOut_Exception(String exception) 
	{
		_activity.updateView(exception);
		
	}

	@Override
	public void Server_Exception(String exception) 
	{
		_activity.updateView(exception);
		
	}

	/**
	 * Security errors leave the fragment's view unchanged.
	 */
	@Override
	public void Security_Exception(String exception) 
	{
		
		
	}
	
}
