/*
 * Fetches the questions and options of one survey on a background thread and hands them, with the
 * survey id, to Feedback.questionAnswer on the main thread. Each JSON entry becomes a
 * QuestionAnswerModel holding only its ask and options text.
 */
package com.nordario.feedback;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.rsSystem.ask.AskService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackQuestionAnswerAsync extends AsyncTask<Void,Void,ArrayList<QuestionAnswerModel>> {

    String surveyId;
    Feedback activity;
    ArrayList<QuestionAnswerModel> data;
    private String exception= "";
    public static String ASK="ask",SUBTYPE="subType",OPTIONS="options",NAMEASK="name",OPTIONID="optionId",DESCRIPTION="description",NAMEOPTIONS="name";

    /**
     * surveyId must be a decimal number, because doInBackground parses it with Long.parseLong.
     */
    public FeedbackQuestionAnswerAsync(String surveyId, Feedback activity) {
        this.activity=activity;
        this.surveyId=surveyId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<QuestionAnswerModel> doInBackground(Void... voids) {

        try {
            Session session = SettingsUtil.getSession();
            AskService askService = new AskService(session);
            data=new ArrayList<>();

            // A non-numeric id throws NumberFormatException here and ends in the catch block. One
            // example is the "no" placeholder that FeedbackAsync stores for a survey without
            // surveyId.
            JSONArray jsonArray = askService.getSurveyAsksWithOptions(Long.parseLong(surveyId));
            Log.e("question  ",jsonArray.toString());
            for(int i=0;i<jsonArray.length();i++)
          {
              JSONObject obj=jsonArray.getJSONObject(i);
              QuestionAnswerModel model=new QuestionAnswerModel();

              // A missing key leaves its field null. With Android's org.json, getString returns
              // any non-null value as text, so an options array arrives as its JSON string.
              if (obj.has(ASK)) {
                  model.setAsk(obj.getString(ASK));
              }
              if (obj.has(OPTIONS)) {
                  model.setOptions(obj.getString(OPTIONS));
              }

              data.add(model);
          }

            return data;
        }
        catch (Exception e)
        {
            Log.e("FeedbackQuestionAsync", e.toString());
            if(AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                exception = e.getMessage();
            }
            else
            {
                e.printStackTrace();
            }
            // On any failure the result is null, and onPostExecute passes that null straight to
            // activity.questionAnswer, so the activity must accept a null list.
            return null;
        }
    }

    @Override
    protected void onCancelled(ArrayList<QuestionAnswerModel> aVoid) {
        super.onCancelled(aVoid);
        Log.e("onCancelled", aVoid.toString());
        if(exception.length()!=0)
        {
            Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onPostExecute(ArrayList<QuestionAnswerModel> data) {

        super.onPostExecute(data);
        activity.questionAnswer(data,surveyId);
    }
}
