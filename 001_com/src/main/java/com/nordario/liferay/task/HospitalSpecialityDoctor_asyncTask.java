/*
 * Fetches the doctors of one named speciality within the organization held in HospitalMain.orgId
 * and passes them, each wrapped as a HospitalDoctor, to the Hospital_Doctor screen. The company id
 * is parsed in the constructor and then only logged. The organization id is read while the
 * background work runs. On failure the list built so far, possibly empty, still goes to the
 * screen. The error message is kept for onCancelled only when the exception preference reads
 * "true".
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.Hospital.Hospital_Doctor;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.profileModule.ui.HospitalMain;
import com.nordario.liferay.model.HospitalDoctor;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.search.doctor.DoctorService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HospitalSpecialityDoctor_asyncTask extends AsyncTask<Void, Void, ArrayList<HospitalDoctor>> {
	
	
	private static String _CLASS_NAME = "com.nordario.liferay.task.HospitalSpecialityDoctor_asyncTask";
	private Hospital_Doctor _activity;
	
	Long _companyId;
	Session session=SettingsUtil.getSession();
	String specialityName;
	String check;
	
	private String exception = "";
	
	public HospitalSpecialityDoctor_asyncTask(Hospital_Doctor activity,String specialicCat) 
	{
		
		
		
            this._activity = activity;
            
            Log.e("org", "org");
            
            
            // The parse runs on the caller's thread outside any try, so a non-numeric
            // Hospital_Doctor.companyId throws from the constructor.
            _companyId=Long.parseLong(Hospital_Doctor.companyId);
            
            this.specialityName=specialicCat;
             
        
    }

	@Override
	protected ArrayList<HospitalDoctor> doInBackground(Void... arg0) {
		
		ArrayList<HospitalDoctor> hosDoctor = new ArrayList<HospitalDoctor>();
		
		DoctorService service = new DoctorService(session);
		try
		{
			Log.e("CompanyID", " "+_companyId);
			
			// HospitalMain.orgId is read here on the background thread, so the value in effect
			// when the task runs is used, not the one at construction.
			JSONArray orgJsonObject= service.getDoctorsBySpecialityInOrganization(specialityName, HospitalMain.orgId);
			
		    Log.e("orgJsonObject", orgJsonObject.toString());
		    
		    for (int i = 0; i < orgJsonObject.length(); i++) {
		    	
		    JSONObject orgJSONObject =orgJsonObject.getJSONObject(i);
		    
		    // A parse failure on one entry ends the loop; the entries added before it are kept.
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

	    // Returned on both success and failure, so onPostExecute always hands a non-null list to
	    // the screen.
	    return hosDoctor;
		
		
	}
	
	@Override
	public void onCancelled(ArrayList<HospitalDoctor> hosDoctor)
	{
		// Called by Android only after cancellation; it toasts the stored message if there is one.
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
		
			// Delivers unconditionally, since this task has a single caller type.
			_activity.getoOrgDoc(hosDoctor);
		
		   
	}

}
