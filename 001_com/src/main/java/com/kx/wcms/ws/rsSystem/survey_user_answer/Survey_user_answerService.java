package com.kx.wcms.ws.rsSystem.survey_user_answer;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides the remote service for adding and updating Survey_user_answer
 * entities.
 */
public class Survey_user_answerService extends BaseService {

	public Survey_user_answerService(Session session) {
		super(session);
	}

	/**
	 * Adds a user's answer to a survey question.
	 * 
	 * @param surveyId
	 *            long value which represents the Survey ID.
	 * @param questionId
	 *            long value which represents the Question ID.
	 * @param optionId
	 *            long value which represents the Option ID chosen.
	 * @param userId
	 *            long value which represents the User ID of the responding user.
	 * @param value
	 *            String value of the answer.
	 * @param expandoValueId
	 *            long value which is ID of a row in the Expando value table.
	 * @return the service response as a JSONObject
	 */
	public JSONObject addPersonAnswer(long surveyId, long questionId,
		long optionId, long userId, java.lang.String value,
		long expandoValueId)throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			json.put("surveyId", surveyId);
			json.put("questionId", questionId);
			json.put("optionId", optionId);
			json.put("userId", userId);
			// A null value removes the "value" key, so the request then carries only the numeric
			// ids.
			json.put("value", value);
			// expandoValueId goes out as a number, exactly as given. Zero or negative ids are
			// passed through unchanged.
			json.put("expandoValueId", expandoValueId);

			command.put(
				"/R_R_System-portlet/survey_user_answer/add-person-answer",
				json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Adds several answers at once.
	 * 
	 * @param answers
	 *            String value which represents the answers to add.
	 * @return the service response as a JSONObject
	 */
	public JSONObject addPersonAnswers(java.lang.String answers)
		throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			// answers goes out as a single string, not as a JSON array. Any structure inside it is
			// left for the server to parse.
			json.put("answers", answers);

			command.put(
				"/R_R_System-portlet/survey_user_answer/add-person-answers",
				json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		return (JSONObject) session.invoke(command);
	}

	/**
	 * Updates the chosen option of an existing answer.
	 * 
	 * @param suaId
	 *            long value which represents the Survey_user_answer ID.
	 * @param optionId
	 *            long value which represents the new Option ID.
	 * @return the service response as a JSONObject
	 */
	public JSONObject updateUserAnswer(long suaId, long optionId)
		throws Exception {

		JSONObject command = new JSONObject();
		try {
			JSONObject json = new JSONObject();
			// suaId names the stored answer to update, and optionId replaces its chosen option.
			json.put("suaId", suaId);
			json.put("optionId", optionId);

			command.put(
				"/R_R_System-portlet/survey_user_answer/update-user-answer",
				json);
		}
		catch (JSONException e) {
			throw new Exception(e);
		}

		// The cast expects an object in reply.
		return (JSONObject) session.invoke(command);
	}

}
