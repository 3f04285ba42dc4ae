/*
 * Client-side wrappers that turn each settlement update into one remote JSON command and run it
 * through the shared Session. Every method builds a params object, stores it in a command object
 * under a single path key, passes that command to session.invoke, and casts the reply. Most fields
 * come in overload pairs: the long form sends one itemOrderId and expects a Boolean, while the
 * JSONArray form sends itemOrderIds and expects a JSONArray. The methods keep no state of their
 * own beyond the session given to the constructor, so they can be called in any order.
 */
package com.kx.wcms.ws.workflow.settlement;

import com.liferay.mobile.android.service.BaseService;
import com.liferay.mobile.android.service.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettlementService extends BaseService {

    /**
     * Hands the session to BaseService; each method below reads it back as the field session to
     * send its command.
     */
    public SettlementService(Session session) {
        super(session);
    }

    /**
     * The command has one key, the service path, whose value is the params object, e.g.
     * {"/Workflow-portlet/settlement/update-comments": {"itemOrderId": 5, "comments": "ok"}}.
     */
    public Boolean updateComments(long itemOrderId, String comments)
        throws Exception {

        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("itemOrderId", itemOrderId);
            params.put("comments", comments);
            command.put("/Workflow-portlet/settlement/update-comments", params);
        }
        catch (JSONException e) {
            // A JSONException while building the command is wrapped in a plain Exception, so
            // callers handle one checked type for both build and invoke failures.
            throw new Exception(e);
        }

        // The cast assumes the reply is a Boolean; any other non-null reply type throws
        // ClassCastException here.
        return (Boolean)session.invoke(command);
    }

    /**
     * Batch form of updateComments: it uses the same path, but the key is itemOrderIds, so the two
     * forms differ only by key name and expected reply type.
     */
    public JSONArray updateComments(JSONArray itemOrderIds, String comments)
        throws Exception {

        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("itemOrderIds", itemOrderIds);
            params.put("comments", comments);
            command.put("/Workflow-portlet/settlement/update-comments", params);
        }
        catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray)session.invoke(command);
    }

    /**
     * Sets transaction id, details, UTR number, settlement time and comments for one order in a
     * single command, instead of the separate calls further down. With org.json on Android,
     * putting a null String removes that key, so a null argument leaves the field out of the
     * request rather than sending null.
     */
    public Boolean updateDetails(long itemOrderId, String transactionId, String transactionDetails, String utrNo, long settlementTime, String comments)
        throws Exception {

        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("itemOrderId", itemOrderId);
            params.put("transactionId", transactionId);
            params.put("transactionDetails", transactionDetails);
            params.put("utrNo", utrNo);
            // settlementTime goes out as the raw long it was given; no unit conversion or range
            // check happens on this side.
            params.put("settlementTime", settlementTime);
            params.put("comments", comments);
            command.put("/Workflow-portlet/settlement/update-details", params);
        }
        catch (JSONException e) {
            throw new Exception(e);
        }

        return (Boolean)session.invoke(command);
    }

    /**
     * Batch counterpart of updateDetails: the six values are sent once, alongside the whole
     * itemOrderIds array.
     */
    public JSONArray updateDetails(JSONArray itemOrderIds, String transactionId, String transactionDetails, String utrNo, long settlementTime, String comments)
        throws Exception {

        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("itemOrderIds", itemOrderIds);
            params.put("transactionId", transactionId);
            params.put("transactionDetails", transactionDetails);
            params.put("utrNo", utrNo);
            params.put("settlementTime", settlementTime);
            params.put("comments", comments);
            command.put("/Workflow-portlet/settlement/update-details", params);
        }
        catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray)session.invoke(command);
    }

    /**
     * org.json rejects NaN and infinite doubles with JSONException, so such an amount fails in the
     * catch below before any request is sent.
     */
    public Boolean updateExtraPaidAmount(long itemOrderId, double extraPaidAmount, String reason)
        throws Exception {

        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("itemOrderId", itemOrderId);
            params.put("extraPaidAmount", extraPaidAmount);
            params.put("reason", reason);
            command.put("/Workflow-portlet/settlement/update-extra-paid-amount", params);
        }
        catch (JSONException e) {
            throw new Exception(e);
        }

        return (Boolean)session.invoke(command);
    }

    /**
     * Mirrors updateExtraPaidAmount with the otherDeductionAmount key and its own path; neither
     * amount method has a JSONArray overload.
     */
    public Boolean updateOtherDeductionAmount(long itemOrderId, double otherDeductionAmount, String reason)
        throws Exception {

        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("itemOrderId", itemOrderId);
            params.put("otherDeductionAmount", otherDeductionAmount);
            params.put("reason", reason);
            command.put("/Workflow-portlet/settlement/update-other-deduction-amount", params);
        }
        catch (JSONException e) {
            throw new Exception(e);
        }

        return (Boolean)session.invoke(command);
    }

    /**
     * settlementStatus is sent as a free String; no allowed values are checked here.
     */
    public Boolean updateSettlementStatus(long itemOrderId, String settlementStatus)
        throws Exception {

        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("itemOrderId", itemOrderId);
            params.put("settlementStatus", settlementStatus);
            command.put("/Workflow-portlet/settlement/update-settlement-status", params);
        }
        catch (JSONException e) {
            throw new Exception(e);
        }

        return (Boolean)session.invoke(command);
    }

    /**
     * Batch form: one status String is sent together with the full itemOrderIds array, and the
     * reply is cast to JSONArray.
     */
    public JSONArray updateSettlementStatus(JSONArray itemOrderIds, String settlementStatus)
        throws Exception {

        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("itemOrderIds", itemOrderIds);
            params.put("settlementStatus", settlementStatus);
            command.put("/Workflow-portlet/settlement/update-settlement-status", params);
        }
        catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray)session.invoke(command);
    }

    /**
     * Updates only the settlement time, a subset of what updateDetails sends in one call.
     */
    public Boolean updateSettlementTime(long itemOrderId, long settlementTime)
        throws Exception {

        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("itemOrderId", itemOrderId);
            params.put("settlementTime", settlementTime);
            command.put("/Workflow-portlet/settlement/update-settlement-time", params);
        }
        catch (JSONException e) {
            throw new Exception(e);
        }

        return (Boolean)session.invoke(command);
    }

    public JSONArray updateSettlementTime(JSONArray itemOrderIds, long settlementTime)
        throws Exception {

        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("itemOrderIds", itemOrderIds);
            params.put("settlementTime", settlementTime);
            command.put("/Workflow-portlet/settlement/update-settlement-time", params);
        }
        catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray)session.invoke(command);
    }

    /**
     * Sends just transactionId and transactionDetails, the same two fields that updateDetails also
     * carries.
     */
    public Boolean updateTransactionDetails(long itemOrderId, String transactionId, String transactionDetails)
        throws Exception {

        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("itemOrderId", itemOrderId);
            params.put("transactionId", transactionId);
            params.put("transactionDetails", transactionDetails);
            command.put("/Workflow-portlet/settlement/update-transaction-details", params);
        }
        catch (JSONException e) {
            throw new Exception(e);
        }

        return (Boolean)session.invoke(command);
    }

    public JSONArray updateTransactionDetails(JSONArray itemOrderIds, String transactionId, String transactionDetails)
        throws Exception {

        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("itemOrderIds", itemOrderIds);
            params.put("transactionId", transactionId);
            params.put("transactionDetails", transactionDetails);
            command.put("/Workflow-portlet/settlement/update-transaction-details", params);
        }
        catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray)session.invoke(command);
    }

    /**
     * The single-order UTR update uses the path update-utr-no.
     */
    public Boolean updateUtrNo(long itemOrderId, String utrNo)
        throws Exception {

        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("itemOrderId", itemOrderId);
            params.put("utrNo", utrNo);
            command.put("/Workflow-portlet/settlement/update-utr-no", params);
        }
        catch (JSONException e) {
            throw new Exception(e);
        }

        return (Boolean)session.invoke(command);
    }

    /**
     * Unlike the other batch methods, this one has its own name and a separate path,
     * update-utr-numbers, rather than overloading updateUtrNo on the same path.
     */
    public JSONArray updateUtrNumbers(JSONArray itemOrderIds, String utrNo)
        throws Exception {

        JSONObject command = new JSONObject();
        JSONObject params = new JSONObject();

        try {
            params.put("itemOrderIds", itemOrderIds);
            params.put("utrNo", utrNo);
            command.put("/Workflow-portlet/settlement/update-utr-numbers", params);
        }
        catch (JSONException e) {
            throw new Exception(e);
        }

        return (JSONArray)session.invoke(command);
    }
}
