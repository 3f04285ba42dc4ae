/*
 * Fetches one page of consultation records from a visit-order web service on a background thread,
 * turns each JSON record into a PendingList, and hands the list to one of two fragments. The
 * constructor used fixes the path: the first sends results to PendingTaskFragment through
 * totalConsultations, and the second sends them to OPDPatientsFragment through
 * totalConsultations_1, with an optional payment-status filter. doInBackground builds a JSON
 * filter from the non-empty arguments, calls the service, and stores count and postBilling in
 * fields that onPostExecute later reads on the UI thread. On any exception it records the error
 * and cancels itself, so onCancelled runs instead of onPostExecute and may show a toast.
 */
package com.nordario.doctorapp.doctorAppointmentModule.async;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.doctorAppointmentModule.model.PendingList;
import com.nordario.doctorapp.doctorAppointmentModule.ui.PendingTaskFragment;
import com.nordario.ipd.OPDPatientsFragment;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.workflow.visitorder.VisitorderService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes no execute parameters and reports no progress; the result is the parsed record list, which
 * may be empty but is never null.
 */
public class AppointmentPending_ListAsyncTask extends
        AsyncTask<Void, Void, List<PendingList>> {
    /**
     * Tag used for the error logs in doInBackground and onCancelled.
     */
    private static String _CLASS_NAME = "com.nordario.doctorapp.doctorAppointmentModule.async.AppointmentPending_ListAsyncTask";
    /**
     * Exception caught in doInBackground, kept so onCancelled can log it with its stack trace;
     * stays null if the task is cancelled from outside.
     */
    private Exception _exception;
    /**
     * Message shown as a toast by onCancelled; it stays empty, and so shows nothing, unless the
     * shared-preference exception flag is "true".
     */
    private String exception = "";
    private String otherFieldValue = "";
    private String otherFieldKey = "";
    /**
     * Total count from the response, kept as text; stays "0" when the response has no "count" key
     * or the request fails.
     */
    private String count = "0";
    /**
     * Only forwarded to PendingTaskFragment; the OPD callback does not receive it.
     */
    private boolean postBilling = false;
    private PendingTaskFragment pendingTaskFragment;
    private String patientId;
    private String doctorId;
    private String status;
    long startDate, endDate, organizationId, ownerId;
    String ownerRole;
    private int offset;
    /**
     * Passed straight through to the fragment callback and not used to build the request.
     */
    private boolean loadMoreOrNot;
    private String sortValue;
    private String filterValue;
    private String paymentStatus;

    private OPDPatientsFragment opdPatientsFragment;
    /**
     * Set to "one" or "two" by the constructors; selects both the service method and the fragment
     * that receives the result.
     */
    String _from;

    /**
     * Keys read from each record of the response's "data" array; TEXTTIME and VALIDITY name the
     * same key, so set_textTime and set_validity receive the same value.
     */
    public static final String APPOINTMENTID = "appointmentId";
    public static final String DOCTORID = "doctorId";
    public static final String MESSAGE = "doctorMessage";
    public static final String PURCHASEID = "purchaseId";
    public static final String SLOTID = "slotId";
    public static final String TEXTTIME = "textExpireTime";
    public static final String ORGID = "organizationId";
    public static final String SLOTTIME = "slotStartTime";
    public static final String PATIENTID = "patientId";
    public static final String REASON = "reason";
    public static final String STAGE = "stage";
    public static final String PACKAGETYPE = "packageType";
    public static final String VALIDITY = "textExpireTime";
    public static final String CLINICNAME = "organizationName";
    public static final String IMAGEURL = "patientImageUrl";
    public static final String PAYMENTSTATUS = "paymentStatus";
    public static final String PAYMENTMODE = "paymentMode";
    public static final String PRESCRIPTIONURL = "fileDownloadURL";
    public static final String PATIENTNAME = "patientName";
    public static final String PATIENTAGE = "patientAge";
    public static final String PATIENTGENDER = "patientGender";
    public static final String STATUS = "status";
    public static final String SPECIALITY = "speciality";
    public static final String PATIENTFIRSTNAME = "patientFirstName";
    public static final String PRESCRIPTIONSTATUS = "prescrptionStatus";
    public static final String MASTERORDERID = "masterOrderId";
    public static final String APPOINTMENTDATE = "appointmentDate";
    public static final String DOCTORNAME = "doctorName";
    public static final String UHID = "uhid";

    /**
     * Constructor for the pending-task screen; paymentStatus is set to empty so no payment filter
     * is sent, and opdPatientsFragment stays null. patientId, doctorId, filterValue and
     * otherFieldValue must be non-null, because doInBackground calls equalsIgnoreCase on them, and
     * status must be non-null because onPostExecute compares it.
     */
    public AppointmentPending_ListAsyncTask(
            PendingTaskFragment pendingTaskFragment, String patientId,
            String doctorId, long startDate, long endDate,long organizationId, long ownerId,String ownerRole,int offset,boolean loadMoreOrNot,String status,String otherFieldKey,String otherFieldValue, String sortValue,String filterValue) {
        this.pendingTaskFragment = pendingTaskFragment;
        this.patientId = patientId;
        this.doctorId = doctorId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.organizationId = organizationId;
        this.ownerId = ownerId;
        this.ownerRole = ownerRole;
        this.offset = offset;
        this.loadMoreOrNot = loadMoreOrNot;
        this.status = status;
        this.otherFieldKey = otherFieldKey;
        this.otherFieldValue = otherFieldValue;
        this.sortValue = sortValue;
        this.filterValue = filterValue;
        this.paymentStatus = "";
        this._from = "one";
    }
    /**
     * Constructor for the OPD patients screen; pendingTaskFragment stays null, so the result can
     * only go to opdPatientsFragment, and paymentStatus must be non-null as it is compared in
     * doInBackground.
     */
    public AppointmentPending_ListAsyncTask(
            OPDPatientsFragment opdPatientsFragment, String patientId,
            String doctorId, long startDate, long endDate,long organizationId, long ownerId,String ownerRole,int offset,boolean loadMoreOrNot,String status,String otherFieldKey,String otherFieldValue, String sortValue,String filterValue,String paymentStatus) {
        this.opdPatientsFragment = opdPatientsFragment;
        this.patientId = patientId;
        this.doctorId = doctorId;
        this.startDate = startDate;
        this.endDate = endDate;
        this.organizationId = organizationId;
        this.ownerId = ownerId;
        this.ownerRole = ownerRole;
        this.offset = offset;
        this.loadMoreOrNot = loadMoreOrNot;
        this.status = status;
        this.otherFieldKey = otherFieldKey;
        this.otherFieldValue = otherFieldValue;
        this.sortValue = sortValue;
        this.filterValue = filterValue;
        this.paymentStatus = paymentStatus;
        this._from = "two";
    }

    /**
     * Runs off the UI thread; every failure inside the try block, including a null argument, ends
     * in the catch, which cancels the task rather than rethrowing.
     */
    @Override
    protected List<PendingList> doInBackground(Void... voids) {
        // Created before the request so both the early return and the failure path hand back a
        // list; after a failure it may already hold the records parsed before the error.
        List<PendingList> listPendings = new ArrayList<PendingList>();
        Session session = SettingsUtil.getSession();
        VisitorderService visitorderService = new VisitorderService(session);

        try {
            // Request parameters are written to the error log on every run.
            Log.e("startDate", startDate + "");
            Log.e("endDate", endDate + "");
            Log.e("organizationId", organizationId + "");
            Log.e("ownerId", ownerId + "");
            Log.e("ownerRole", ownerRole + "");
            Log.e("offset", offset + "");
            Log.e("otherFieldKey", otherFieldKey + "");
            Log.e("otherFieldValue", otherFieldValue + "");
            Log.e("sortValue", sortValue + "");

            // Filter sent as a JSON string; for example doctorId "12", empty patientId,
            // paymentStatus, filterValue and otherFieldValue, and status "pending" give
            // {"doctorId":"12","status":"pending"}.
            JSONObject otherFields = new JSONObject();

            if (!doctorId.equalsIgnoreCase("")) {
                otherFields.put("doctorId", doctorId);
            }
            if(!paymentStatus.equalsIgnoreCase("")){
                otherFields.put("paymentStatus", paymentStatus);
            }
            if(!patientId.equalsIgnoreCase("")){
                otherFields.put("patientId", patientId);
            }
            if(!filterValue.equalsIgnoreCase("")){
                // The filter argument is sent to the service under the packageType key.
                otherFields.put("packageType", filterValue);
            }
            // Status is always included, even when empty, unlike the optional keys above.
            otherFields.put("status", status);

            // The extra key is added only when its value is non-empty; if it names a key already
            // set, such as "status", put replaces the earlier value.
            if(!otherFieldValue.equalsIgnoreCase("")) {
                otherFields.put(otherFieldKey, otherFieldValue);
            }
            Log.e("otherField",otherFields.toString());

            // Starts empty so that, if _from matched neither branch, the has checks below fail and
            // an empty list is returned.
            JSONObject jsonObject = new JSONObject();

            if(_from.equalsIgnoreCase("one")) {
                jsonObject = visitorderService.totalConsultations((startDate),
                        (endDate), organizationId, ownerId, ownerRole, otherFields.toString(), offset, sortValue);
                Log.e("PendingJsonObject:", jsonObject.toString());
            }else  if(_from.equalsIgnoreCase("two")){
                jsonObject = visitorderService.totalConsultations_1((startDate),
                        (endDate), organizationId, ownerId, ownerRole, otherFields.toString(), offset, sortValue);
                Log.e("PendingJsonObject:", jsonObject.toString());
            }

            // getString turns a numeric count into its text form, so the service may send it as a
            // number or as a string.
            if (jsonObject.has("count")) {
                count = jsonObject.getString("count");
            }
            if(jsonObject.has("postBilling")) {
                postBilling = jsonObject.getBoolean("postBilling");
            }
            Log.e("count:",count);
            // Without "data" an empty list is returned, but count and postBilling read above are
            // still delivered.
            if(!jsonObject.has("data"))
                return listPendings;
            // Reading "data" as text and parsing it again accepts either a real JSON array or a
            // string holding array text.
            JSONArray jsonArray1 =  new JSONArray(jsonObject.getString("data"));
            Log.e("PendingJsonArray:", jsonArray1.toString());
            for (int i = 0; i < jsonArray1.length(); i++) {
                JSONObject json = jsonArray1.getJSONObject(i);
                PendingList pendingList = new PendingList();
                // Every record is marked with the check view flag set to true.
                pendingList.set_checkView(true);

                // Type "movie" is set only for records that carry a doctorId; other records keep
                // whatever type PendingList starts with.
                if (json.has(DOCTORID)) {
                    pendingList.setType("movie");
                    pendingList.set_doctorId(json.getString(DOCTORID));
                } else {
                    // Missing keys become the literal text "no" instead of null; a key present
                    // with a JSON null value is read by getString as the text "null".
                    pendingList.set_doctorId("no");
                }
                if (json.has(APPOINTMENTID)) {
                    pendingList.set_appointmentId(json.getString(APPOINTMENTID));
                } else {
                    pendingList.set_appointmentId("no");
                }
                if (json.has(STAGE)) {
                    pendingList.set_stage(json.getString(STAGE));
                } else {
                    pendingList.set_stage("no");
                }
                if (json.has(REASON)) {
                    pendingList.set_reason(json.getString(REASON));
                } else {
                    pendingList.set_reason("no");
                }
                if (json.has(PATIENTID)) {
                    pendingList.set_patientId(json.getString(PATIENTID));
                } else {
                    pendingList.set_patientId("no");
                }
                if (json.has(TEXTTIME)) {
                    pendingList.set_textTime(json.getString(TEXTTIME));
                } else {
                    pendingList.set_textTime("no");
                }
                if (json.has(ORGID)) {
                    pendingList.set_orgId(json.getString(ORGID));
                } else {
                    pendingList.set_orgId("no");
                }
                if (json.has(SLOTTIME)) {
                    pendingList.set_slotTime(json.getString(SLOTTIME));
                } else {
                    pendingList.set_slotTime("no");
                }
                if (json.has(PACKAGETYPE)) {
                    pendingList.set_packType(json.getString(PACKAGETYPE));
                } else {
                    pendingList.set_packType("no");
                }
                if (json.has(PURCHASEID)) {
                    pendingList.set_purchaseId(json.getString(PURCHASEID));
                } else {
                    pendingList.set_purchaseId("no");
                }
                if (json.has(SLOTID)) {
                    pendingList.set_slotId(json.getString(SLOTID));
                } else {
                    pendingList.set_slotId("no");
                }
                if (json.has(MESSAGE)) {
                    pendingList.set_message(json.getString(MESSAGE));
                } else {
                    pendingList.set_message("no");
                }
                if (json.has(VALIDITY)) {
                    pendingList.set_validity(json.getString(VALIDITY));
                } else {
                    pendingList.set_validity("no");
                }
                if (json.has(CLINICNAME)) {
                    pendingList.set_clinicName(json.getString(CLINICNAME));
                } else {
                    pendingList.set_clinicName("no");
                }
                if (json.has(PATIENTNAME)) {
                    pendingList.set_patientName(json.getString(PATIENTNAME));
                } else {
                    pendingList.set_patientName("no");
                }
                if (json.has(IMAGEURL)) {
                    pendingList.set_imageUrl(json.getString(IMAGEURL));
                } else {
                    pendingList.set_imageUrl("no");
                }
                if (json.has(PAYMENTSTATUS)) {
                    pendingList.set_paymentStatus(json.getString(PAYMENTSTATUS));
                } else {
                    pendingList.set_paymentStatus("no");
                }
                if (json.has(PAYMENTMODE)) {
                    pendingList.set_paymentMode(json.getString(PAYMENTMODE));
                } else {
                    pendingList.set_paymentMode("no");
                }
                if (json.has(PRESCRIPTIONURL)) {
                    pendingList.set_prescriptionUrl(json.getString(PRESCRIPTIONURL));
                } else {
                    pendingList.set_prescriptionUrl("no");
                }
                if (json.has(PATIENTAGE)) {
                    pendingList.set_age(json.getString(PATIENTAGE));
                } else {
                    pendingList.set_age("no");
                }
                if (json.has(PATIENTGENDER)) {
                    pendingList.set_gender(json.getString(PATIENTGENDER));
                } else {
                    pendingList.set_gender("no");
                }
                if (json.has(STATUS)) {
                    pendingList.set_status(json.getString(STATUS));
                } else {
                    pendingList.set_status("no");
                }
                if (json.has(SPECIALITY)) {
                    pendingList.set_speciality(json.getString(SPECIALITY));
                } else {
                    pendingList.set_speciality("no");
                }
                if (json.has(PATIENTFIRSTNAME)) {
                    pendingList.set_patientFirstName(json.getString(PATIENTFIRSTNAME));
                } else {
                    pendingList.set_patientFirstName("no");
                }
                if (json.has(PRESCRIPTIONSTATUS)) {
                    pendingList.set_prescriptionStatus(json.getString(PRESCRIPTIONSTATUS));
                } else {
                    pendingList.set_prescriptionStatus("no");
                }
                if (json.has(MASTERORDERID)) {
                    pendingList.set_masterOrderId(json.getString(MASTERORDERID));
                } else {
                    pendingList.set_masterOrderId("no");
                }
                if (json.has(APPOINTMENTDATE)) {
                    pendingList.set_appointmentDate(json.getString(APPOINTMENTDATE));
                } else {
                    pendingList.set_appointmentDate("no");
                }
                if (json.has(DOCTORNAME)) {
                    pendingList.set_doctorName(json.getString(DOCTORNAME));

                } else {
                    pendingList.set_doctorName("no");
                }
                if (json.has(UHID)) {
                    pendingList.set_uhid(json.getString(UHID));
                } else {
                    pendingList.set_uhid("no");
                }
                // Records are added in the order the service returned them, so the service's sort
                // order is kept.
                listPendings.add(pendingList);
            }
        } catch (Exception e) {
            // Any exception lands here, from a failed service call and malformed JSON to a null
            // argument.
            Log.e(_CLASS_NAME, "Couldnot get Community Details", e);
            // matches treats "true" as a pattern, so only the exact flag text "true" stores the
            // message for the toast; otherwise the trace is printed and no toast appears.
            if (AppSharedPreference.getInstance(JiyoApplication.getContext())
                    .getException().matches("true"))
                exception = e.getMessage();
            else
                e.printStackTrace();
            // Kept only so onCancelled can log the cause.
            _exception = e;
            // Cancelling makes AsyncTask call onCancelled with the returned list instead of
            // onPostExecute, so no fragment callback runs after a failure.
            cancel(true);
        }

        return listPendings;

    }

    /**
     * Runs on the UI thread only when the task was not cancelled; it reads count and postBilling
     * that doInBackground wrote.
     */
    @Override
    public void onPostExecute(List<PendingList> result) {
        Log.e("One","Updated");
        if(_from.equalsIgnoreCase("one")) {
            // On the first path the result reaches the fragment only when status equals "pending",
            // ignoring case; for any other status the list is dropped.
            if (status.equalsIgnoreCase("pending")) {
                pendingTaskFragment.getPendingTask(result, loadMoreOrNot, count, postBilling);
            }
        }else if(_from.equalsIgnoreCase("two")){
            // The OPD path delivers every result whatever the status, without postBilling.
            opdPatientsFragment.getPendingTask(result, loadMoreOrNot, count);
        }
    }

    /**
     * Receives the list from doInBackground but does not use it; it also runs after an outside
     * cancel, when _exception is null and no toast is shown.
     */
    @Override
    public void onCancelled(List<PendingList> result) {
        Log.e(_CLASS_NAME, "Couldn't get Community List",
                _exception);
        // The toast appears only when the catch stored a non-empty message under the preference
        // flag.
        if (exception != null && exception.length() != 0)
            Toast.makeText(JiyoApplication
                            .getContext(), exception,
                    Toast.LENGTH_SHORT).show();
    }

}
