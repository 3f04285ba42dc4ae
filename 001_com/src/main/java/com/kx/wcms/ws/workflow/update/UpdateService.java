/*
 * Remote calls for queue and appointment data, each built as a one-key JSON command and sent
 * through the shared Session. getQueueNumberById looks up a single order, while the three qms
 * methods share a doctor, provider and time-window filter and differ in what extra fields they
 * send and whether they expect a JSONObject or a JSONArray. Nothing is cached between calls.
 */
package com.kx.wcms.ws.workflow.update;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateService extends BaseService {

    public UpdateService(Session session) {
        super(session);
    }

    /**
     * The reply is cast to JSONObject; any other non-null reply type throws ClassCastException.
     */
    public JSONObject getQueueNumberById(long itemOrderId)
        throws Exception {

        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("itemOrderId", itemOrderId);
            command.put("/Workflow-portlet/update/get-queue-number-by-id", params);
        }
        catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject)session.invoke(command);
    }

    /**
     * startOffset and noOfApp are sent without checks, so zero or negative values reach the server
     * as given; status is an open String filter.
     */
    public JSONArray qmsDeskMangerAppointmentDetail(long doctorId, long providerId, long startTime, long endTime, String status, int startOffset, int noOfApp)
        throws Exception {

        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("doctorId", doctorId);
            params.put("providerId", providerId);
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            params.put("status", status);
            params.put("startOffset", startOffset);
            params.put("noOfApp", noOfApp);
            command.put("/Workflow-portlet/update/qms-desk-manger-appointment-detail", params);
        }
        catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray)session.invoke(command);
    }

    /**
     * Sends the same doctorId, providerId and time window as the detail call but no status or
     * paging fields, and expects a single JSONObject.
     */
    public JSONObject qmsDeskMangerCount(long doctorId, long providerId, long startTime, long endTime)
        throws Exception {

        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("doctorId", doctorId);
            params.put("providerId", providerId);
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            command.put("/Workflow-portlet/update/qms-desk-manger-count", params);
        }
        catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONObject)session.invoke(command);
    }

    /**
     * Adds noOfApp to the time window but no startOffset or status, and expects a JSONObject
     * rather than the JSONArray the detail call returns.
     */
    public JSONObject qmsDisplayAppointment(long doctorId, long providerId, long startTime, long endTime, int noOfApp)
        throws Exception {

        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("doctorId", doctorId);
            params.put("providerId", providerId);
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            params.put("noOfApp", noOfApp);
            command.put("/Workflow-portlet/update/qms-display-appointment", params);
        }
        catch (JSONException e) {
            // A JSONException during building becomes a generic Exception, as in every method
            // here.
            throw new Exception(e);
        }

        return (JSONObject)session.invoke(command);
    }
}
