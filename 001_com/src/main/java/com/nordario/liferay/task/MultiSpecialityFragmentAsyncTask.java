/*
 * Loads the full list of medical specialities from the speciality web service, wraps each JSON
 * entry in a MultiSpeciality, and gives the list to the doctor professional-data signup fragment.
 * The single constructor sets the mode flag to "Pro", the only mode onPostExecute acts on. A
 * failure is caught and logged, and the list built so far, possibly empty, is still delivered. The
 * error message is kept for onCancelled only when the exception preference reads "true".
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.EditProfileActivity;
import com.nordario.doctorapp.SignUp.Doctor_Professional_Data_Fragment;
import com.nordario.liferay.model.MultiSpeciality;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.speciality.speciality.SpecialityService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiSpecialityFragmentAsyncTask extends
	AsyncTask<Void, Void, ArrayList<MultiSpeciality>> {
	
	private static String _CLASS_NAME = "com.nordario.liferay.task.MultiSpecialityFragmentAsyncTask";
	private Doctor_Professional_Data_Fragment _activity;
	/**
	 * Mode flag read in onPostExecute; the only constructor sets it to "Pro".
	 */
	String check;
	private Exception _exception;
	private EditProfileActivity _editProfileActivity;
	private String exception = "";
	
	public MultiSpecialityFragmentAsyncTask(Doctor_Professional_Data_Fragment activity) {
		
		_activity = activity;
		check="Pro";
	
	}
	
	@Override
	protected ArrayList<MultiSpeciality> doInBackground(Void... arg0) {
		ArrayList<MultiSpeciality> _SpecialityList = new ArrayList<MultiSpeciality>();
		
		Session session = SettingsUtil.getSession();
		SpecialityService _SpecialityService = new SpecialityService(session);		
		try {
		// The service is called with no filter, so every speciality it returns is wrapped.
		JSONArray _SpecialityJsonArray = _SpecialityService.getAllSpecialities();
		Log.e("CountryList", _SpecialityJsonArray.toString());
		for (int i = 0; i < _SpecialityJsonArray.length(); i++) {
			
		JSONObject objectCategoryDetails = _SpecialityJsonArray.getJSONObject(i);
		// If one entry fails to build, the loop ends in the catch and the specialities added
		// earlier are still returned.
		MultiSpeciality multiSpeciality = new MultiSpeciality(objectCategoryDetails);
		
		_SpecialityList.add(multiSpeciality);
		
		}
		} catch (Exception e) {
		Log.e("Exception", e.toString());
		
		// The message is kept only when the shared flag is exactly "true"; otherwise the stack
		// trace is printed and no toast follows.
		if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
    	{

 		     exception = e.getMessage();

 		 
    	}
    	else
    	{
        	e.printStackTrace();
    	}
		
		}
		// Returned on both paths, so the fragment always receives a list, possibly empty.
		return _SpecialityList;
	}
	
	@Override
	protected void onPostExecute(ArrayList<MultiSpeciality> _SpecialityList) {
		super.onPostExecute(_SpecialityList);
		
		// With the "Pro" flag from the constructor, _activity is always the fragment set there.
		if(check.equalsIgnoreCase("Pro"))
		_activity.getSpecialities(_SpecialityList);
		}
		
		@Override
		  protected void onCancelled(ArrayList<MultiSpeciality> result) 
		{
	            super.onCancelled(result);
	            
	            if(exception.length()!=0)
	            {
	            	Toast toast = Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT);
	        		
				    toast.show();
	            }
	        }

		

}
