/*
 * Loads the doctors attached to an organization from the user-profile web service and wraps each
 * JSON entry in a HospitalDoctor. The constructor used decides where the company and organization
 * ids come from, either static fields of Hospital_Doctor and HospitalMain or static fields of
 * ClinicProfile. It also sets a mode flag, "ALL" or "clinic". onPostExecute hands the list to the
 * Hospital_Doctor screen only in "ALL" mode. On an error the list built so far, possibly empty, is
 * returned.
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.Hospital.Hospital_Doctor;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.profileModule.ui.ClinicProfile;
import com.nordario.doctorapp.profileModule.ui.HospitalMain;
import com.nordario.liferay.model.HospitalDoctor;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.search.userprofile.UserprofileService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HospitalDoctor_asyncTask extends AsyncTask<Void, Void, ArrayList<HospitalDoctor>> {
	
	
	private static String _CLASS_NAME = "com.nordario.liferay.task.HospitalDoctor_asyncTask";
	private Hospital_Doctor _activity;
	private ClinicProfile clinicProfile;
	Long _companyId,_orgId;
	private HospitalMain _HospitalMain;
	/**
	 * The session is fetched when the task object is created, not when the background work starts.
	 */
	Session session=SettingsUtil.getSession();
	
	/**
	 * chk holds the mode set by the constructor and picks the branch taken in onPostExecute.
	 */
	String chk,check;
	
	private String exception = "";
	
	public HospitalDoctor_asyncTask(Hospital_Doctor activity) 
	{
		
		
		
            this._activity = activity;
            
            Log.e("org", "org");
            chk="ALL";
            
            // This parse runs on the caller's thread outside any try, so a non-numeric static
            // companyId throws NumberFormatException from the constructor.
            _companyId=Long.parseLong(Hospital_Doctor.companyId);
            
            // The organization id is copied once here, so later changes to HospitalMain.orgId do
            // not affect a task already created.
            _orgId=HospitalMain.orgId;
             
        
    }
	
	public HospitalDoctor_asyncTask(ClinicProfile activity) 
	{
		
		
            this.clinicProfile = activity;
            
            Log.e("Under", "MAIN");
            chk="clinic";
            
            _companyId=ClinicProfile.companyId;
            
            _orgId=ClinicProfile.orgId;
             
        
    }
	

	@Override
	protected ArrayList<HospitalDoctor> doInBackground(Void... arg0) {
		
		ArrayList<HospitalDoctor> hosDoctor = new ArrayList<HospitalDoctor>();
		
		UserprofileService service = new UserprofileService(session);
		
		try
		{
			Log.e("CompanyID", " "+_companyId);
			
			// Asks for the users holding the role "Doctor" in the given organization and company.
			JSONArray orgJsonObject= service.getOrganizationUser(_orgId, "Doctor", _companyId);
			
		    Log.e("orgJsonObject", orgJsonObject.toString());
		    
		    for (int i = 0; i < orgJsonObject.length(); i++) {
		    	
		    JSONObject orgJSONObject =orgJsonObject.getJSONObject(i);
		    
		    // If one entry fails to parse, the loop stops in the catch and the doctors added
		    // earlier are still returned.
		    HospitalDoctor hos_Doc= new HospitalDoctor(orgJSONObject);
		    
		    hosDoctor.add(hos_Doc);
		    
    
		    }
			
		    }
		   
		catch( Exception e)
             {
			
			 if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
         	{
 	  		     exception = e.getMessage();
         		
         	}
         	else
         	{
             	e.printStackTrace();
         	}
			
			
		}

	    return hosDoctor;
		
		
	}
	
	@Override
	public void onCancelled(ArrayList<HospitalDoctor> hosDoctor)
	{
		// Runs only if the task was cancelled; the toast appears only when doInBackground stored a
		// message.
		if(exception.length()!=0)
        {
		Toast toast = Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT);
		
		    toast.show();
        }
		
	}
	
	@Override
	  public void onPostExecute(ArrayList<HospitalDoctor> hosDoctor)
	{
          Log.e("Post", "Post excecute");
		// equalsIgnoreCase lets the stored "ALL" match "All"; _activity is set only by the
		// Hospital_Doctor constructor, which is also the only one that sets this mode.
		if(chk.equalsIgnoreCase("All"))
		{
			_activity.getoOrgDoc(hosDoctor);
		}
		else if(chk.equalsIgnoreCase("clinic"))
		{
		}
		   
	}

}
