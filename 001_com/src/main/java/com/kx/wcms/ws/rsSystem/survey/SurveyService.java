package com.kx.wcms.ws.rsSystem.survey;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service for adding, fetching and updating Survey
 * entities.
 */
public class SurveyService extends BaseService {

	public SurveyService(Session session) {
		super(session);
	}

	/**
	 * Adds a new Survey entity populated from the data passed in.
	 * 
	 * @param name
	 *            String value which represents the name of the Survey.
	 * @param displayName
	 *            String value which represents the display name of the Survey.
	 * @param description
	 *            String value which represents the description of the Survey.
	 * @param isQuiz
	 *            boolean value which represents whether Survey is a quiz or not.
	 * @param companyId
	 *            long value which represents the company ID.
	 * @param organizationId
	 *            long value which represents the organization ID.
	 * @return the service response as a JSONObject
	 */
	public JSONObject addNewSurvey(java.lang.String name,
		java.lang.String displayName, java.lang.String description,
		boolean isQuiz, long companyId, long organizationId)throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			// A null name, displayName or description removes that key from the request, because
			// org.json drops keys whose value is null.
			json.put("name", name);
			json.put("displayName", displayName);
			json.put("description", description);
			// The boolean goes out as JSON true or false, never as a string.
			json.put("isQuiz", isQuiz);
			json.put("companyId", companyId);
			json.put("organizationId", organizationId);

			// The path differs from the organizationsurvey path of the same kind. This one creates
			// the survey itself, using companyId and organizationId as sent.
			command.put("/R_R_System-portlet/survey/add-new-survey",json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Fetches a survey by its name.
	 * 
	 * @param name
	 *            String value which represents the name of the Survey.
	 * @return the service response as a JSONObject
	 */
	public JSONObject getSurveyByName(java.lang.String name)throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			// The key here is "name". OrganizationsurveyService sends "surveyName" to its own
			// path, so the two keys are not interchangeable.
			json.put("name", name);

			command.put("/R_R_System-portlet/survey/get-survey-by-name",json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Updates an existing Survey entity with the data passed in.
	 * 
	 * @param surveyId
	 *            long value which is surveyId of Survey entity that will be
	 *            updated.
	 * @param name
	 *            String value which represents the name of the Survey.
	 * @param displayName
	 *            String value which represents the display name of the Survey.
	 * @param description
	 *            String value which represents the description of the Survey.
	 * @param isQuiz
	 *            boolean value which represents whether Survey is a quiz or not.
	 * @return the service response as a JSONObject
	 */
	public JSONObject updatePreviousSurvey(long surveyId, java.lang.String name,
		java.lang.String displayName, java.lang.String description,
		boolean isQuiz)throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			// surveyId selects which survey is updated. The remaining fields are sent as given. A
			// null string is omitted from the request rather than sent as null.
			json.put("surveyId", surveyId);
			json.put("name", name);
			json.put("displayName", displayName);
			json.put("description", description);
			json.put("isQuiz", isQuiz);

			// The path name contains "previous", and the remote method path must match it
			// character for character.
			command.put("/R_R_System-portlet/survey/update-previous-survey",json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// The cast expects an object in reply. A different reply type throws ClassCastException.
		return (JSONObject) session.invoke(command);
	}

}
