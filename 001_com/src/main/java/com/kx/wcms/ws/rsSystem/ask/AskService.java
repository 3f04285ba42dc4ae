/*
 * Client for the ask service under the /R_R_System-portlet/ask/ path. Each method builds a
 * parameter object from its arguments, nests it under one service path, and sends it through the
 * Session inherited from BaseService. The two getSurvey methods return JSONArray replies,
 * addQuestion returns a JSONObject, and add and addColumn discard the reply. JSONException from
 * building the command is wrapped in Exception. The methods share only the session.
 */
package com.kx.wcms.ws.rsSystem.ask;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskService extends BaseService {
    public AskService(Session session) {
        super(session);
    }   
    /**
     * With no arguments, the parameter object stays empty, but it is still sent under the path so
     * the command keeps its path-to-parameters shape.
     */
    public void add() throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            

            chamber.put("/R_R_System-portlet/ask/add",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        session.invoke(chamber);
    }

    /**
     * Sends only the table id as a JSON number. The reply is ignored, and failures still surface
     * as exceptions.
     */
    public void addColumn(long tableId ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("tableId", tableId);
            

            chamber.put("/R_R_System-portlet/ask/add-column",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        session.invoke(chamber);
    }

    /**
     * Seven keys are sent. optionIds is nested as a JSON array, while surveyId and companyId go as
     * numbers. Any null string or array argument is dropped from the parameters, not sent as null.
     */
    public JSONObject addQuestion(java.lang.String name ,java.lang.String description ,java.lang.String type ,java.lang.String subType ,long surveyId ,long companyId ,JSONArray optionIds ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("name", name);
            parameters.put("description", description);
            parameters.put("type", type);
            parameters.put("subType", subType);
            parameters.put("surveyId", surveyId);
            parameters.put("companyId", companyId);
            parameters.put("optionIds", optionIds);
            

            chamber.put("/R_R_System-portlet/ask/add-question",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        return (JSONObject) session.invoke(chamber);
    }

    /**
     * Same single surveyId parameter as getSurveyQuestions. The two differ only in path, and both
     * expect a JSON array back.
     */
    public JSONArray getSurveyAsksWithOptions(long surveyId ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("surveyId", surveyId);
            

            chamber.put("/R_R_System-portlet/ask/get-survey-asks-with-options",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        // A reply that is not a JSON array makes this cast throw ClassCastException.
        return (JSONArray) session.invoke(chamber);
    }

    public JSONArray getSurveyQuestions(long surveyId ) throws Exception{
        JSONObject chamber = new JSONObject();
        
        try {
            JSONObject parameters = new JSONObject();
            parameters.put("surveyId", surveyId);
            

            chamber.put("/R_R_System-portlet/ask/get-survey-questions",parameters);
        } catch (JSONException jse) {
            throw new Exception(jse);
        }
        return (JSONArray) session.invoke(chamber);
    }


}
