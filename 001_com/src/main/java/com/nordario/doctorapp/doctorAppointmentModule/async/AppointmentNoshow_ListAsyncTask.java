/*
 * Fetches one page of no-show appointments on a background thread and delivers them to a
 * NoShowTaskFragment. The constructor only stores the query parameters. doInBackground serializes
 * a JSON filter, calls VisitorderService.totalConsultations, and maps each element of the reply's
 * "data" array into a CompletedList, with "no" for every absent field. Unlike the completed-list
 * task, it reads paymentStatus but not prescription status, gender or age, and it logs only sizes
 * rather than the reply itself. onPostExecute passes list, count and loadMoreOrNot on only when
 * status is "noShow". Any exception cancels the task and routes to onCancelled.
 */
package com.nordario.doctorapp.doctorAppointmentModule.async;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.doctorAppointmentModule.model.CompletedList;
import com.nordario.doctorapp.doctorAppointmentModule.ui.NoShowTaskFragment;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.workflow.visitorder.VisitorderService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppointmentNoshow_ListAsyncTask extends AsyncTask<Void, Void, List<CompletedList>> {

    private static String _CLASS_NAME = AppointmentNoshow_ListAsyncTask.class.getName();
    /**
     * These key names serve both the request filter and the parsing of each returned appointment;
     * set_startTime reads "checkInTime", while set_slotTime reads "slotStartTime".
     */
    public static final String STARTTIME = "checkInTime";
    public static final String DOCTORID = "doctorId";
    public static final String ENDTIME = "slotEndTime";
    public static final String SLOTTIME = "slotStartTime";
    public static final String APPOINTMENTID = "appointmentId";
    public static final String STAGE = "stage";
    public static final String REASON = "reason";
    public static final String PATIENTID = "patientId";
    public static final String TEXTTIME = "textExpireTime";
    public static final String ORGID = "organizationId";
    public static final String PACKAGETYPE = "packageType";
    public static final String PURCHASEID = "purchaseId";
    public static final String CLINICNAME = "organizationName";
    public static final String PATIENTNAME = "patientName";
    public static final String PATIENTFIRSTNAME = "patientFirstName";
    public static final String IMAGEURL = "patientImageUrl";
    public static final String MASTERORDERID = "masterOrderId";
    public static final String PAYMENTMODE = "paymentMode";
    public static final String PAYMENTSTATUS = "paymentStatus";
    public static final String PRESCRIPTIONURL = "fileDownloadURL";
    public static final String UHID = "uhid";
    /**
     * This is kept only for the log line in onCancelled.
     */
    private Exception _exception;
    /**
     * This is the text shown as a toast on failure; it is filled only when the exception
     * preference is exactly "true".
     */
    private String exception = "";
    private String otherFieldValue = "";
    private String otherFieldKey = "";
    /**
     * The server total as text; it stays "0" if the reply has no "count" key.
     */
    private String count = "0";
    private NoShowTaskFragment noShowTaskFragment;
    private String patientId;
    private String doctorId;
    long startDate, endDate, organizationId, ownerId;
    private String status, sortValue, filterValue;
    String ownerRole;
    private int offset;
    /**
     * This is not read here except to be passed back to the fragment alongside the results.
     */
    private boolean loadMoreOrNot;

    /**
     * This just records the parameters; nothing runs until execute. patientId, filterValue and
     * otherFieldValue must be non-null, since each is compared with "" in doInBackground and a
     * null one throws into the catch.
     */
    public AppointmentNoshow_ListAsyncTask(NoShowTaskFragment noShowTaskFragment, String patientId, String doctorId, long startDate, long endDate,
                                           long organizationId, long ownerId, String ownerRole, int offset, boolean loadMoreOrNot, String status, String otherFieldKey
            , String otherFieldValue, String sortValue, String filterValue) {
        this.noShowTaskFragment = noShowTaskFragment;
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
    }

    @Override
    protected List<CompletedList> doInBackground(Void... voids) {
        // The list is allocated before the try so a list is always returned; after a failure it
        // reaches only onCancelled, which does not use it.
        List<CompletedList> list = new ArrayList<>();
        Session session = SettingsUtil.getSession();
        VisitorderService visitorderService = new VisitorderService(session);
        try {
            Log.e("startDate", "" + startDate);
            Log.e("endDate", "" + endDate);
            Log.e("organizationId", "" + organizationId);
            Log.e("ownerId", "" + ownerId);
            Log.e("ownerRole", "" + ownerRole);
            Log.e("offset", "" + offset);
            Log.e("otherFieldKey", "" + otherFieldKey);
            Log.e("otherFieldValue", "" + otherFieldValue);
            Log.e("sortValue", "" + sortValue);
            // doctorId and status are always sent; patientId, packageType and the extra key are
            // sent only when their values are non-empty. Example: patientId "" and otherFieldValue
            // "" leave just doctorId, status and any packageType.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(DOCTORID, doctorId);
            if (!patientId.equalsIgnoreCase("")) {
                jsonObject.put(PATIENTID,patientId);
            }
            if (!filterValue.equalsIgnoreCase("")) {
                jsonObject.put(PACKAGETYPE,filterValue);
            }
            jsonObject.put("status",status);
            // The extra key is written last, so a key that repeats "status" or "doctorId"
            // overwrites the earlier value.
            if (!otherFieldValue.equalsIgnoreCase("")) {
                jsonObject.put(otherFieldKey,otherFieldValue);
            }
            Log.e("otherField",jsonObject.toString());
            // This call blocks until the server replies, which is why it sits in doInBackground;
            // any failure jumps to the catch.
            JSONObject jsonObject2 = visitorderService.totalConsultations(startDate,endDate,organizationId,ownerId,ownerRole,jsonObject.toString(),offset,sortValue);
            // Only the number of top-level keys is logged, not the reply's content.
            Log.e("NoShowjsonObject:", "" + jsonObject2.length());
            if (jsonObject2.has("count"))
                count = jsonObject2.getString("count");
            Log.e("count:",count);
            if (jsonObject2.has("data")) {
                // The "data" value is taken as text and re-parsed into an array; if it does not
                // parse as an array, the task is cancelled.
                JSONArray jsonArray = new JSONArray(jsonObject2.getString("data"));
                Log.e("NoShowJsonArray:", "" + jsonArray.length());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject noshowObject = jsonArray.getJSONObject(i);
                    CompletedList noshowList = new CompletedList();
                    noshowList.set_checkView(true);
                    // setType is called only for entries that include a doctorId.
                    if(noshowObject.has(DOCTORID)) {
                        noshowList.setType("movie");
                        noshowList.set_doctorId(noshowObject.getString(DOCTORID));
                    }else {
                        noshowList.set_doctorId("no");
                    }
                    // Each remaining field is copied as a string when its key exists and set to
                    // the literal "no" otherwise, so a "no" value marks an absent key.
                    if(noshowObject.has(STARTTIME)) {
                        noshowList.set_startTime(noshowObject.getString(STARTTIME));
                    }else {
                        noshowList.set_startTime("no");
                    }
                    if(noshowObject.has(ENDTIME)) {
                        noshowList.set_endTime(noshowObject.getString(ENDTIME));
                    }else {
                        noshowList.set_endTime("no");
                    }
                    if(noshowObject.has(APPOINTMENTID)) {
                        noshowList.set_appointmentId(noshowObject.getString(APPOINTMENTID));
                    }else {
                        noshowList.set_appointmentId("no");
                    }
                    if(noshowObject.has(STAGE)) {
                        noshowList.set_stage(noshowObject.getString(STAGE));
                    }else {
                        noshowList.set_stage("no");
                    }
                    if(noshowObject.has(REASON)) {
                        noshowList.set_reason(noshowObject.getString(REASON));
                    }else {
                        noshowList.set_reason("no");
                    }
                    if(noshowObject.has(PATIENTID)) {
                        noshowList.set_patientId(noshowObject.getString(PATIENTID));
                    }else {
                        noshowList.set_patientId("no");
                    }
                    if(noshowObject.has(TEXTTIME)) {
                        noshowList.set_textTime(noshowObject.getString(TEXTTIME));
                    }else {
                        noshowList.set_textTime("no");
                    }
                    if(noshowObject.has(ORGID)) {
                        noshowList.set_orgId(noshowObject.getString(ORGID));
                    }else {
                        noshowList.set_orgId("no");
                    }
                    if(noshowObject.has(SLOTTIME)) {
                        noshowList.set_slotTime(noshowObject.getString(SLOTTIME));
                    }else {
                        noshowList.set_slotTime("no");
                    }
                    if(noshowObject.has(PACKAGETYPE)) {
                        noshowList.set_packType(noshowObject.getString(PACKAGETYPE));
                    }else {
                        noshowList.set_packType("no");
                    }
                    if(noshowObject.has(PURCHASEID)) {
                        noshowList.set_purchaseId(noshowObject.getString(PURCHASEID));
                    }else {
                        noshowList.set_purchaseId("no");
                    }
                    if (noshowObject.has(CLINICNAME)) {
                        noshowList.set_clinicName(noshowObject.getString(CLINICNAME));
                    } else {
                        noshowList.set_clinicName("no");
                    }
                    if(noshowObject.has(PATIENTNAME)) {
                        noshowList.set_patientName(noshowObject.getString(PATIENTNAME));
                    }else {
                        noshowList.set_patientName("no");
                    }
                    if (noshowObject.has(IMAGEURL)) {
                        noshowList.set_imageUrl(noshowObject.getString(IMAGEURL));
                    } else {
                        noshowList.set_imageUrl("no");
                    }
                    if (noshowObject.has(PAYMENTMODE)) {
                        noshowList.set_paymentMode(noshowObject.getString(PAYMENTMODE));
                    } else {
                        noshowList.set_paymentMode("no");
                    }
                    if (noshowObject.has(PRESCRIPTIONURL)) {
                        noshowList.set_prescriptionUrl(noshowObject.getString(PRESCRIPTIONURL));
                    } else {
                        noshowList.set_prescriptionUrl("no");
                    }
                    if (noshowObject.has(PATIENTFIRSTNAME)) {
                        noshowList.set_patientFirstName(noshowObject.getString(PATIENTFIRSTNAME));
                    } else {
                        noshowList.set_patientFirstName("no");
                    }
                    if (noshowObject.has(MASTERORDERID)) {
                        noshowList.set_masterOrderId(noshowObject.getString(MASTERORDERID));
                    } else {
                        noshowList.set_masterOrderId("no");
                    }
                    // Payment status is read here but not in the completed-list task.
                    if (noshowObject.has(PAYMENTSTATUS)) {
                        noshowList.set_paymentStatus(noshowObject.getString(PAYMENTSTATUS));
                    } else {
                        noshowList.set_paymentStatus("no");
                    }
                    if (noshowObject.has(UHID)) {
                        noshowList.set_uhid(noshowObject.getString(UHID));
                    } else {
                        noshowList.set_uhid("no");
                    }
                    // Rows keep the server's order; a later failure discards them all through
                    // cancellation.
                    list.add(noshowList);
                }
            }
        } catch (Exception e) {
            Log.e(_CLASS_NAME, "Couldnot get Community Details", e);
            // Only a preference value of exactly "true" keeps the exception message for a toast;
            // otherwise the stack trace is printed and no toast will show.
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                exception = e.getMessage() != null ? e.getMessage() : "";
            } else {
                e.printStackTrace();
            }
            this._exception = e;
            // After cancel(true), AsyncTask runs onCancelled instead of onPostExecute, so
            // noShowTaskFragment is not called on failure.
            cancel(true);
        }
        return list;
    }

    @Override
    public void onPostExecute(List<CompletedList> list) {
        Log.e("One","Updated");
        // Delivery happens only when status equals "noShow", ignoring case; for any other status
        // the results and count are discarded.
        if (status.equalsIgnoreCase("noShow")) {
            noShowTaskFragment.getNoShowTask(list,loadMoreOrNot,count);
        }
    }

    @Override
    public void onCancelled(List<CompletedList> list) {
        Log.e(_CLASS_NAME, "Couldn't get Community List", this._exception);
        // The toast appears only when a non-empty message was captured in the catch.
        if (exception.length() != 0)
            Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
    }
}
