/*
 * Fetches the signed-in user's addresses from the patient-profile web service in the background
 * and hands one region string back to the ClinicAdd screen, together with the adapter it was
 * given. The company and contact ids come from the default SharedPreferences and are parsed to
 * longs before the service call. The region stays empty unless an address carries the "region"
 * key. A failure is caught and logged, and the region found so far is still delivered. The error
 * message is kept only when the app's exception preference reads "true".
 */
package com.nordario.liferay.task;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.ClinicAdd;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.profile.v6203.patientprofile.PatientprofileService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserAddressAsync extends AsyncTask<Void, Void, String> {
	
	ArrayAdapter<String> dataAdapter;
	/**
	 * Both ids are overwritten by the preference reads in doInBackground before the service sees
	 * them.
	 */
	String _contactId = "hi";
	String _comapnyId = "hii";
	
	public static final String STATE = "region";
	
		/**
		 * Message shown by onCancelled; it stays empty unless the shared exception flag equals
		 * "true" when an error is caught.
		 */
		private String exception = "";
	ClinicAdd context;	
	/**
	 * Result handed to the screen; it is the empty string when no address has the key or the call
	 * fails before a match.
	 */
	private String state = "";
	
	public GetUserAddressAsync(ClinicAdd context,ArrayAdapter<String> dataAdapter) {
		
		this.context = context;
		this.dataAdapter=dataAdapter;
		
	}

	@Override
	protected String doInBackground(Void... params) {
		
		try
		{
			Session session = SettingsUtil.getSession();
		PatientprofileService service = new PatientprofileService(session);
		
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getContext());
		
		// Missing preferences default to "-1", which Long.parseLong accepts, so the service gets
		// -1; a non-numeric stored value throws NumberFormatException into the catch below.
		_comapnyId=sharedPreferences.getString("companyId", "-1");
		_contactId=sharedPreferences.getString("contactId", "-1");
		
		Log.e("_comapnyId", _comapnyId);
		Log.e("_contactId", _contactId);
		
		JSONArray getUserAddress = service.getUserAddresses_1(Long.parseLong(_comapnyId),Long.parseLong(_contactId));
		
		Log.e("dadaw", getUserAddress.toString());
		
		// The last address that carries a region wins
		for (int i = 0; i < getUserAddress.length(); i++) 
		{
			JSONObject addressObject = getUserAddress.getJSONObject(i);
			
			if(addressObject.has(STATE))
			{
				state = addressObject.getString(STATE);
						}
			
			
		}
		}
		catch (Exception e)
		{
			Log.e("error ds", e.toString());
			
			if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
        	{

     		     exception = e.getMessage();

     		 
        	}
        	else
        	{
            	e.printStackTrace();
        	}
		}
		
		// Returned even after an exception, so the screen receives either "" or a region found
		// before the failure.
		return state;
        
	}
	
	 @Override
	    protected void onPostExecute(String arrayState) {
	        super.onPostExecute(arrayState);
	        
	        Log.e("state", arrayState+"");
	        
	        // The adapter passed to the constructor is handed back unchanged, so the screen can
	        // fill it using the region.
	        context.setState(arrayState,dataAdapter);
	        
	    }
	 
	 
	 /**
	  * Android calls this instead of onPostExecute only when the task has been cancelled; it shows
	  * the stored message as a short toast.
	  */
	 @Override
	    protected void onCancelled(String result) {
	        super.onCancelled(result);
	        if(exception.length()!=0)
	        {
	        Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
	        }
	    }

}
