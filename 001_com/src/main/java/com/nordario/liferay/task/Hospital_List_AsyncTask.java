/*
 * Loads the address entries of the organization whose id is in HospitalMain.orgId from the
 * package-mapping web service and wraps each entry in a HospitalList. The list is then passed to
 * the Hospital_List screen. The organization id is copied when the task is built. The single
 * constructor sets the mode flag to "two", the only mode onPostExecute acts on. On failure the
 * list built so far, possibly empty, is still delivered.
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.Hospital.Hospital_List;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.profileModule.ui.HospitalMain;
import com.nordario.liferay.model.HospitalList;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.Package.docpackmap.DocpackmapService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Hospital_List_AsyncTask extends AsyncTask<Void, Void, ArrayList<HospitalList>> {

	private HospitalMain _activity;
	Hospital_List _hospital_list_activity;
	long orgId;
	/**
	 * Mode flag checked in onPostExecute; the only constructor sets it to "two".
	 */
	String chk = "";
	private String exception = "";
	
	private Exception _exception;
	
	public Hospital_List_AsyncTask(Hospital_List activity) {
		
		_hospital_list_activity = activity;
		
		chk = "two";
		
		// Copied once at construction, so a later change to HospitalMain.orgId does not reach this
		// task.
		orgId = HospitalMain.orgId;
	
	}
	
	@Override
	protected ArrayList<HospitalList> doInBackground(Void... arg0) {
		
		ArrayList<HospitalList> hospitalList=new ArrayList<HospitalList>();
		
		Session session=SettingsUtil.getSession();
		
		DocpackmapService service= new DocpackmapService(session);
		
		try
		{
			
		JSONArray getAllHospitalJsonArray= service.getAllAddress_1(orgId);
		
		Log.e("hosList", getAllHospitalJsonArray.toString());
		
		for (int i = 0; i < getAllHospitalJsonArray.length(); i++) 
		{
			
		JSONObject object=getAllHospitalJsonArray.getJSONObject(i);
		// A failure on one entry ends the loop in the catch, and earlier entries remain in the
		// result.
		HospitalList list=new HospitalList(object);
		hospitalList.add(list);
		
		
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
		
		return hospitalList;
		
		
		
	}
	
	@Override
	  public void onCancelled(ArrayList<HospitalList> moneyRequestCount) 
	{
		Log.e("onCancelled", "onCancelled excecute");
		if(exception.length()!=0)
        {
			Toast toast = Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT);
			toast.show();
        }
		
	}

	@Override
	  public void onPostExecute(ArrayList<HospitalList> hospitalList) 
	{
		// Any exception thrown by the screen callback is caught here, so it does not propagate out
		// of the UI-thread callback.
		try{
		
		if(chk.equalsIgnoreCase("two")){
			
		    _hospital_list_activity.OtherHospitalAlso(hospitalList);
		    
		   }
		
		}
		catch(Exception e)
		{
			// Logs the list text on callback failure, so the exception itself is not reported.
			Log.e("ChatCompleted Liferay", hospitalList.toString());
		}
	}
}
