/*
 * Builds a one-key JSON command that maps the remote add-test-symptom path to a params_ object,
 * sends it through the session inherited from BaseService, and returns the reply cast to String.
 */
package com.kx.wcms.ws.speciality.testsymptom;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TestsymptomService extends BaseService {

    public TestsymptomService(Session session) {
        super(session);
    }

    /**
     * A null entryClassName or symptomNames drops that key from params_, because org.json put
     * removes a mapping when given null.
     */
    public String addTestSymptom(long classPK, String entryClassName,
            JSONArray symptomNames) throws Exception {
        JSONObject jsonObj_ = new JSONObject();
        try {
            JSONObject params_ = new JSONObject();
            params_.put("classPK", classPK);
            params_.put("entryClassName", entryClassName);
            params_.put("symptomNames", symptomNames);
            jsonObj_.put("/Speciality-portlet/testsymptom/add-test-symptom", params_);
        } catch (JSONException e) {
            throw new Exception(e);
        }
        return (String) session.invoke(jsonObj_);
    }

}
