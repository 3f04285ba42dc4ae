/*
 * Loads the surveys of one organization on a background thread and turns each JSON entry into a
 * FeedbackModel. Back on the main thread, it starts a FeedbackQuestionAnswerAsync for every survey
 * named "DOCTOR FEEDBACK" and passes the same Feedback activity on, so the questions are reported
 * back there. If a failure occurs, the list keeps only the entries parsed before it.
 */
package com.nordario.feedback;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.rsSystem.organizationsurvey.OrganizationsurveyService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackAsync extends AsyncTask<Void,Void,ArrayList<FeedbackModel>> {

    Feedback activity;
    ArrayList<FeedbackModel> data;
    long organizationId=0;
    /**
     * The session is read when the task object is built, not when it runs.
     */
    Session session = SettingsUtil.getSession();
    private String exception= "";
    public static String SURVEYID="surveyId", NAME="name", DISPLAYNAME="displayName";

    public FeedbackAsync(Feedback activity,long organizationid)
    {

        this.activity=activity;
        this.organizationId=organizationid;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected ArrayList<FeedbackModel> doInBackground(Void... voids) {
        try{
            OrganizationsurveyService organizationsurveyService;
            JSONArray orgservice;
            data=new ArrayList<>();
            // An organization id of 0 skips the service call, so the task returns an empty list
            // and onPostExecute starts nothing.
            if(organizationId==0)
            {
                Log.e("sa","1");
            }
            else{

                organizationsurveyService=new OrganizationsurveyService(session);
                orgservice=organizationsurveyService.getOrganizationSurveys(organizationId);
                Log.e("dataa",orgservice.toString());

                for(int i=0;i<orgservice.length();i++)
                {

                    JSONObject object=orgservice.getJSONObject(i);
                    FeedbackModel model=new FeedbackModel();
                    // A missing key is stored as the literal "no" rather than null. This keeps the
                    // later getName().equalsIgnoreCase call from meeting a null name, but a survey
                    // without surveyId carries "no" into the next task.
                    if (object.has(SURVEYID)) {
                        model.setSurveyId(object.getString(SURVEYID));
                    } else model.setSurveyId("no");

                    if (object.has(NAME)) {
                        model.setName(object.getString(NAME));
                    } else model.setName("no");

                    if (object.has(DISPLAYNAME)) {
                        model.setDisplayName(object.getString(DISPLAYNAME));
                    } else model.setDisplayName("no");

                    data.add(model);

                }
            }

        }catch (Exception e)
        {
            Log.e("feedback async", e.toString());
            // matches takes a regular expression, so only the exact text "true" keeps the message;
            // otherwise the stack trace is printed.
            if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                exception = e.getMessage();
            }
            else
            {
                e.printStackTrace();
            }
        }
        // The list is returned on success and failure alike. If the fourth object threw, for
        // example, the list holds the first three models.
        return data;
    }

    @Override
    protected void onCancelled(ArrayList<FeedbackModel> aVoid) {
        super.onCancelled(aVoid);
        Log.e("onCancelled", aVoid.toString());
        if(exception.length()!=0)
        {
            Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<FeedbackModel> datas) {

        super.onPostExecute(datas);
        Log.e("sizee",""+datas.size());
        if(datas.size()>0)
        {

            for(int i=0;i<datas.size();i++)
            {
               // The comparison ignores case, so "Doctor Feedback" also matches. Every matching
               // survey starts its own question task.
               if(datas.get(i).getName().equalsIgnoreCase("DOCTOR FEEDBACK"))
               {
                   // THREAD_POOL_EXECUTOR lets these tasks run in parallel instead of queuing on
                   // the default serial executor.
                   new FeedbackQuestionAnswerAsync(datas.get(i).getSurveyId(),activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
               }
            }
        }
    }
}
