/*
 * Sends an updated stethoscope reading to the stethoscope-readings service on a background thread,
 * then hands the service's JSON reply back to the UpdateStethoscopy activity. The constructor
 * captures the reading's JSON array, timestamp, reason, audio file name, reading id and acting
 * user id. doInBackground combines these with static appointment and patient values from
 * PatientPro to build the request. onPostExecute then passes the result to getResponseId on the UI
 * thread, and that result is null whenever the call threw.
 */
package com.nordario.doctorapp.healthrecords.manualrecords.Async;

import android.os.AsyncTask;
import android.util.Log;

import com.nordario.doctorapp.healthrecords.manualrecords.UpdateStethoscopy;
import com.nordario.doctorapp.profileModule.ui.PatientPro;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.wcms.ws.profile.v6203.stethoscopereadings.StethoscopereadingsService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateStethoscopyAsync extends AsyncTask<Void, Void, JSONObject> {
    UpdateStethoscopy updateStethoscopy;
    JSONArray jos;
    JSONObject data;
    long readingId;
    String userId,currentDateandTime,stethoscopyReason,audioRecorderFileExtWav;
    /**
     * The arguments are stored as given; readingId goes to the service unchanged, while userId
     * must be numeric text because doInBackground converts it with Long.valueOf.
     */
    public UpdateStethoscopyAsync(UpdateStethoscopy updateStethoscopy,JSONArray jos,String currentDateandTime, String stethoscopyReason,String audioRecorderFileExtWav, long readingId,String userId){
        this.updateStethoscopy=updateStethoscopy;
        this.jos=jos;
        this.currentDateandTime=currentDateandTime;
        this.stethoscopyReason=stethoscopyReason;
        this.audioRecorderFileExtWav=audioRecorderFileExtWav;
        this.readingId=readingId;
        this.userId=userId;

    }
    @Override
    protected JSONObject doInBackground(Void... params) {
        try {
            data = new JSONObject();
            Log.e("value", "stechoscopy"+currentDateandTime+"    "
                    +stethoscopyReason+"    "
                    +"vitalReading_"+currentDateandTime+"    "
                    +audioRecorderFileExtWav+"    "
                    +readingId+"    "
                    + PatientPro.appointmentId+"    "
                    +PatientPro.appointmentType+"    "
                    +updateStethoscopy.getPackageName()+"    "
                    +PatientPro.userId+"        "
                    + "Stethoscopy" +"        "
                    + "doctor" +"    "
                    + userId +"    "
                    +  "0" +"    "
            );
            Session session = SettingsUtil.getSession();
            StethoscopereadingsService ambulance = new StethoscopereadingsService(session);
            // Both names come from the timestamp: with currentDateandTime "X" the reading is sent
            // as "stechoscopyX" and the vital reading as "vitalReading_X". Non-numeric
            // PatientPro.userId or userId throws NumberFormatException, which the catch below
            // turns into a null result.
            data = ambulance.updateStethoscopeReading(jos, "stechoscopy"+currentDateandTime, stethoscopyReason, "vitalReading_"+currentDateandTime, audioRecorderFileExtWav, readingId, "0", "", updateStethoscopy.getPackageName(), Long.parseLong(PatientPro.userId), "", "Stethoscopy", "", "", "doctor",Long.valueOf(userId),0L,"");
            Log.e("response", "onResponse: " + data.toString());
            return data;
        }
        catch (Exception e) {
            Log.e("Failure","Couldnot get data  "+e.getMessage());
        }
        // Reached only after an exception, so the receiver of onPostExecute must accept null.
        return null;
    }

    @Override
    protected void onPostExecute(JSONObject dataResult) {

        // Gets the service reply, or null on failure; this does not run when the task is
        // cancelled.
        updateStethoscopy.getResponseId(dataResult);
    }


    @Override
    protected void onCancelled(JSONObject jsonObject) {
        super.onCancelled(jsonObject);
    }
}
