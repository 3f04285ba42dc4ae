/*
 * Fetches the patients who liked a doctor, identified by the given user id, from the hbase web
 * service. Each JSON entry is turned into a LikeDetails, and any of the six expected fields that
 * is absent becomes the string "no". On success the list goes to the ViewLikes screen. On failure
 * the task cancels itself, so Android skips onPostExecute and runs onCancelled instead, which logs
 * the stored exception and may show a toast. The error message is kept only when the exception
 * preference reads "true".
 */
package com.nordario.liferay.task;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.ViewLikes;
import com.nordario.liferay.model.LikeDetails;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.hbase.hbases.HbasesService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Like_ListAsyncTask extends AsyncTask<Void, Void, ArrayList<LikeDetails>> {

	private ViewLikes viewLikes;
	
	/**
	 * JSON keys read from each liker entry; the setters below follow the same key order.
	 */
	public static final String USERID = "userId",
            FIRSTNAME = "firstName",
            LASTNAME = "lastName",
            IMAGEURL = "imageURL",
            AGE = "age",
            SEX = "sex";
	/**
	 * Id of the doctor whose likes are requested, passed straight to the service.
	 */
	private long userId;
	private static String _CLASS_NAME = "com.nordario.liferay.task.Like_ListAsyncTask";
	
	/**
	 * Kept so onCancelled can log the full exception, not just its message.
	 */
	private Exception _exception;
	private String exception = "";
	
	
	
    public Like_ListAsyncTask(ViewLikes likedetails,long userId)
    {
        this.viewLikes = likedetails;
        this.userId=userId;
        
    }

	@Override
    protected ArrayList<LikeDetails> doInBackground(Void... params) 
    { 
		ArrayList<LikeDetails> _LikesList = new ArrayList<LikeDetails>();
	    
    	Session session = SettingsUtil.getSession();
        HbasesService _HbasesService = new HbasesService(session);
        try
        {
        	
        	// The service is called with the fixed arguments 10 and 1 after the user id.
        	JSONArray _CouponJsonObject= _HbasesService.getPatientsWhoLikeDoctor(userId, 10, 1);
        	Log.e("CouponJsonArray:", _CouponJsonObject.toString());
        	
        	for (int i = 0; i < _CouponJsonObject.length(); i++){
    			
    			JSONObject objectCouponDetails = _CouponJsonObject.getJSONObject(i);
    			
    			LikeDetails _likedetails = new LikeDetails();
    			
    			// Each field uses the same rule: if the key is present its value is read with
    			// getString, which turns numbers into text, otherwise "no" is stored. For example
    			// {"userId":5,"firstName":"Ann"} yields userId "5", firstName "Ann", and "no" for
    			// the other four fields.
    			if(objectCouponDetails.has(USERID)){
    				_likedetails.set_userId(objectCouponDetails.getString(USERID));}
    			else{
    				_likedetails.set_userId("no");
    			}
    			
    			if(objectCouponDetails.has(FIRSTNAME)){
    				_likedetails.set_firstName(objectCouponDetails.getString(FIRSTNAME));
    			}
    			else{
    				_likedetails.set_firstName("no");
    			}
    			
    			if(objectCouponDetails.has(LASTNAME)){
    				_likedetails.set_lastName(objectCouponDetails.getString(LASTNAME));
    			}
    			else{
    				_likedetails.set_lastName("no");
    			}
    			
    			if(objectCouponDetails.has(IMAGEURL)){
    				_likedetails.set_imageURL(objectCouponDetails.getString(IMAGEURL));
    			}
    			else{
    				_likedetails.set_imageURL("no");
    			}
    			
    			if(objectCouponDetails.has(AGE)){
    				_likedetails.set_age(objectCouponDetails.getString(AGE));
    			}
    			else{
    				_likedetails.set_age("no");
    			}
    			
    			if(objectCouponDetails.has(SEX)){
    				_likedetails.set_sex(objectCouponDetails.getString(SEX));
    			}
    			else{
    				_likedetails.set_sex("no");
    			}
    			
    			// Every entry is added even if all six fields were missing, so the list length
    			// always equals the array length on success.
    			_LikesList.add(_likedetails);
    			
    				
    			
        	
        	}
        }
        catch (Exception e) 
        {
        	
        	Log.e(_CLASS_NAME, "Couldnot get Like Details", e);
        	
        	if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true"))
        	{

     		     exception = e.getMessage();

     		 
        	}
        	else
        	{
            	e.printStackTrace();
        	}
       		
            // Stored before cancelling so onCancelled, which runs on the UI thread, can log it.
            _exception = e;
            
            // Cancelling here is what routes completion to onCancelled; the partial list returned
            // below is passed there and never reaches the screen.
            cancel(true);
        }    
    	return _LikesList;
    }
	
	@Override
    public void onPostExecute(ArrayList<LikeDetails> likes) 
    {
	Log.e("One", "Updated");
    // Runs only when no exception occurred, since any failure cancels the task first.
    viewLikes.getlikesDetails(likes);
    
    
    }
	@Override
    public void onCancelled(ArrayList<LikeDetails> moneyHistory) 
    {
     // Logs the exception captured in doInBackground; it is null if the task was cancelled from
     // outside without an error.
     Log.e(_CLASS_NAME, "Couldn't get Community List", _exception);
     
     if(exception.length()!=0)
     {
    	 Toast toast = Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT);
			toast.show();
     }
     
    }

}
