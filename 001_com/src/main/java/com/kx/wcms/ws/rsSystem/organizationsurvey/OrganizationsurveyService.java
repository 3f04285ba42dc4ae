package com.kx.wcms.ws.rsSystem.organizationsurvey;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service for adding and fetching OrganizationSurvey
 * entities.
 */
public class OrganizationsurveyService extends BaseService {

	public OrganizationsurveyService(Session session) {
		super(session);
	}

	/**
	 * Links a survey to an organization.
	 * 
	 * @param organizationId
	 *            long value which represents the Organization ID.
	 * @param surveyId
	 *            long value which represents the Survey ID.
	 * @return the service response as a JSONObject
	 */
	public JSONObject addOrganizationSurvey(long organizationId,
		long surveyId)throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			// Both ids go out as JSON numbers. Nothing checks here that they are positive or that
			// they exist.
			json.put("organizationId", organizationId);
			json.put("surveyId", surveyId);

			// The command key is the remote path, and the parameter object is its only value.
			// Session.invoke sends the whole command in one call.
			command.put(
				"/R_R_System-portlet/organizationsurvey/add-organization-survey",
				json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Returns the OrganizationSurvey entities which belong to the organization.
	 * 
	 * @param organizationId
	 *            long value which will be used to retrieve all of the
	 *            OrganizationSurvey objects.
	 * @return the OrganizationSurvey entities as a JSONArray
	 */
	public org.json.JSONArray getOrganizationSurveys(long organizationId)
		throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("organizationId", organizationId);

			command.put(
				"/R_R_System-portlet/organizationsurvey/get-organization-surveys",
				json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// The reply is cast to an array. If the server returns an object for this path, a
		// ClassCastException is thrown.
		return (org.json.JSONArray) session.invoke(command);
	}

	/**
	 * Fetches a survey by its name.
	 * 
	 * @param surveyName
	 *            String value which represents the name of the survey.
	 * @return the service response as a JSONObject
	 */
	public JSONObject getSurveyByName(java.lang.String surveyName)
		throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			// The parameter key is "surveyName", which differs from the "name" key that
			// SurveyService uses for its own get-survey-by-name. Each key must match its own
			// server path.
			json.put("surveyName", surveyName);

			command.put(
				"/R_R_System-portlet/organizationsurvey/get-survey-by-name",
				json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// The cast expects a single object in reply.
		return (JSONObject) session.invoke(command);
	}

}
