/*
 * Fetches one page of appointments on a background thread and delivers them to a
 * CompletedTaskFragment. The constructor only stores the query parameters. doInBackground builds a
 * JSON filter from them and calls VisitorderService.totalConsultations with the date range,
 * organization, owner, offset and sort. It turns each element of the reply's "data" array into a
 * CompletedList, and any field the reply lacks holds "no". The reply's "count" is kept in a field
 * for onPostExecute, which passes list, count and loadMoreOrNot on only when status is
 * "completed". Any exception cancels the task, so onCancelled runs instead and may show the
 * message as a toast.
 */
package com.nordario.doctorapp.doctorAppointmentModule.async;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.doctorAppointmentModule.model.CompletedList;
import com.nordario.doctorapp.doctorAppointmentModule.ui.CompletedTaskFragment;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.workflow.visitorder.VisitorderService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppointmentCompleted_ListAsyncTask extends AsyncTask<Void, Void, List<CompletedList>> {

    /**
     * These are the JSON key names used both to build the request filter and to read each returned
     * appointment; note that set_startTime is filled from "checkInTime", while set_slotTime comes
     * from "slotStartTime".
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
    public static final String PRESCRIPTIONURL = "fileDownloadURL";
    public static final String PAYMENTMODE = "paymentMode";
    public static final String PRESCRIPTIONSTATUS = "prescrptionStatus";
    public static final String PATIENTGENDER = "patientGender";
    public static final String PATIENTAGE = "patientAge";
    public static final String UHID = "uhid";
    private static String _CLASS_NAME = AppointmentCompleted_ListAsyncTask.class.getName();
    /**
     * This is the message shown by onCancelled; it stays empty, so no toast appears, unless the
     * shared exception preference is exactly "true" when the failure happens.
     */
    private String exception = "";
    private String otherFieldValue = "";
    private String otherFieldKey = "";
    /**
     * The server's total, kept as text; it stays "0" when the reply has no "count" key, and is
     * handed to the fragment unchanged.
     */
    private String count = "0";
    /**
     * This is kept only so onCancelled can log the exception that caused cancellation.
     */
    private Exception _exception;
    private CompletedTaskFragment completedTaskFragment;
    private String patientId;
    private String doctorId;
    long startDate, endDate, organizationId, ownerId;
    private String status, sortValue, filterValue;
    String ownerRole;
    /**
     * The offset is passed straight to the service as the paging position; loadMoreOrNot is not
     * used here except to be handed back to the fragment with the results.
     */
    private int offset;
    private boolean loadMoreOrNot;

    /**
     * This only stores the parameters, and nothing runs until execute. patientId, filterValue and
     * otherFieldValue are later compared with "", so a null one throws inside doInBackground and
     * ends in cancellation.
     */
    public AppointmentCompleted_ListAsyncTask(CompletedTaskFragment completedTaskFragment, String patientId, String doctorId, long startDate, long endDate,
                                              long organizationId, long ownerId, String ownerRole, int offset, boolean loadMoreOrNot, String status, String otherFieldKey
            , String otherFieldValue, String sortValue, String filterValue) {
        this.completedTaskFragment = completedTaskFragment;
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
        // The list is created before the try, so the method always returns a list, possibly partly
        // filled; after a failure it goes to onCancelled, which ignores it.
        List<CompletedList> list = new ArrayList<>();
        Session session = SettingsUtil.getSession();
        VisitorderService  visitorderService = new VisitorderService(session);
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
            // The filter is serialized to text and sent as one argument. It always holds doctorId
            // and status; patientId, packageType and the caller's extra key are added only when
            // non-empty. Example: patientId "" and filterValue "video" give keys doctorId,
            // packageType and status.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(DOCTORID, doctorId);
            if (!patientId.equalsIgnoreCase("")) {
                jsonObject.put(PATIENTID,patientId);
            }
            if (!filterValue.equalsIgnoreCase("")) {
                jsonObject.put(PACKAGETYPE,filterValue);
            }
            jsonObject.put("status",status);
            // The caller-chosen key is added last, so an otherFieldKey of "status" or "doctorId"
            // replaces the value put above, because JSONObject.put overwrites an existing key.
            if (!otherFieldValue.equalsIgnoreCase("")) {
                jsonObject.put(otherFieldKey,otherFieldValue);
            }
            Log.e("otherField",jsonObject.toString());
            // This is a blocking remote call; running it in doInBackground keeps it off the main
            // thread, and anything it throws lands in the catch below.
            JSONObject jsonObject2 = visitorderService.totalConsultations(startDate,endDate,organizationId,ownerId,ownerRole,jsonObject.toString(),offset,sortValue);
            Log.e("CompletedJsonObject:",jsonObject2.toString());
            // Without a "count" key the field keeps its initial "0".
            if (jsonObject2.has("count"))
                count = jsonObject2.getString("count");
            Log.e("count:", count);
            if (jsonObject2.has("data")) {
                // The "data" value is read as text and parsed again into a JSONArray; a value that
                // does not parse as an array throws and cancels the task.
                JSONArray jsonArray = new JSONArray(jsonObject2.getString("data"));
                Log.e("CompletedJsonArray:",jsonArray.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject completedObject = jsonArray.getJSONObject(i);
                    CompletedList completedList = new CompletedList();
                    completedList.set_checkView(true);
                    // The type marker is set only when the entry carries a doctorId; entries
                    // without one never get setType called here.
                    if(completedObject.has(DOCTORID)) {
                        completedList.setType("movie");
                        completedList.set_doctorId(completedObject.getString(DOCTORID));
                    }else {
                        completedList.set_doctorId("no");
                    }
                    // Every field from here on follows one rule: copy the value as a string if the
                    // key is present, otherwise store the literal "no". A stored "no" therefore
                    // means the key was absent, not a real value.
                    if(completedObject.has(STARTTIME)) {
                        completedList.set_startTime(completedObject.getString(STARTTIME));
                    }else {
                        completedList.set_startTime("no");
                    }
                    if(completedObject.has(ENDTIME)) {
                        completedList.set_endTime(completedObject.getString(ENDTIME));
                    }else {
                        completedList.set_endTime("no");
                    }
                    if(completedObject.has(APPOINTMENTID)) {
                        completedList.set_appointmentId(completedObject.getString(APPOINTMENTID));
                    }else {
                        completedList.set_appointmentId("no");
                    }
                    if(completedObject.has(STAGE)) {
                        completedList.set_stage(completedObject.getString(STAGE));
                    }else {
                        completedList.set_stage("no");
                    }
                    if(completedObject.has(REASON)) {
                        completedList.set_reason(completedObject.getString(REASON));
                    }else {
                        completedList.set_reason("no");
                    }
                    if(completedObject.has(PATIENTID)) {
                        completedList.set_patientId(completedObject.getString(PATIENTID));
                    }else {
                        completedList.set_patientId("no");
                    }
                    if(completedObject.has(TEXTTIME)) {
                        completedList.set_textTime(completedObject.getString(TEXTTIME));
                    }else {
                        completedList.set_textTime("no");
                    }
                    if(completedObject.has(ORGID)) {
                        completedList.set_orgId(completedObject.getString(ORGID));
                    }else {
                        completedList.set_orgId("no");
                    }
                    if(completedObject.has(SLOTTIME)) {
                        completedList.set_slotTime(completedObject.getString(SLOTTIME));
                    }else {
                        completedList.set_slotTime("no");
                    }
                    if(completedObject.has(PACKAGETYPE)) {
                        completedList.set_packType(completedObject.getString(PACKAGETYPE));
                    }else {
                        completedList.set_packType("no");
                    }
                    if(completedObject.has(PURCHASEID)) {
                        completedList.set_purchaseId(completedObject.getString(PURCHASEID));
                    }else {
                        completedList.set_purchaseId("no");
                    }
                    if (completedObject.has(CLINICNAME)) {
                        completedList.set_clinicName(completedObject.getString(CLINICNAME));
                    } else {
                        completedList.set_clinicName("no");
                    }
                    if(completedObject.has(PATIENTNAME)) {
                        completedList.set_patientName(completedObject.getString(PATIENTNAME));
                    }else {
                        completedList.set_patientName("no");
                    }
                    if (completedObject.has(IMAGEURL)) {
                        completedList.set_imageUrl(completedObject.getString(IMAGEURL));
                    } else {
                        completedList.set_imageUrl("no");
                    }
                    if (completedObject.has(PAYMENTMODE)) {
                        completedList.set_paymentMode(completedObject.getString(PAYMENTMODE));
                    } else {
                        completedList.set_paymentMode("no");
                    }
                    if (completedObject.has(PRESCRIPTIONURL)) {
                        completedList.set_prescriptionUrl(completedObject.getString(PRESCRIPTIONURL));
                    } else {
                        completedList.set_prescriptionUrl("no");
                    }
                    if (completedObject.has(PATIENTFIRSTNAME)) {
                        completedList.set_patientFirstName(completedObject.getString(PATIENTFIRSTNAME));
                    } else {
                        completedList.set_patientFirstName("no");
                    }
                    if (completedObject.has(PRESCRIPTIONSTATUS)) {
                        completedList.set_prescriptionStatus(completedObject.getString(PRESCRIPTIONSTATUS));
                    } else {
                        completedList.set_prescriptionStatus("no");
                    }
                    if (completedObject.has(MASTERORDERID)) {
                        completedList.set_masterOrderId(completedObject.getString(MASTERORDERID));
                    } else {
                        completedList.set_masterOrderId("no");
                    }
                    if (completedObject.has(PATIENTGENDER)) {
                        completedList.set_gender(completedObject.getString(PATIENTGENDER));
                    } else {
                        completedList.set_gender("no");
                    }
                    if (completedObject.has(PATIENTAGE)) {
                        completedList.set_age(completedObject.getString(PATIENTAGE));
                    } else {
                        completedList.set_age("no");
                    }
                    if (completedObject.has(UHID)) {
                        completedList.set_uhid(completedObject.getString(UHID));
                    } else {
                        completedList.set_uhid("no");
                    }
                    // Rows are appended in the order the server sent them; a failure partway
                    // through leaves the earlier rows in the list, but the task is still
                    // cancelled.
                    list.add(completedList);
                }
            }
        } catch (Exception e) {
            Log.e(_CLASS_NAME, "Couldnot get Community Details", e);
            // matches requires the whole preference value to equal "true", case-sensitive. Only
            // then is the message kept for a toast, with a null message stored as ""; otherwise
            // the stack trace is printed and exception stays empty.
            if (AppSharedPreference.getInstance(JiyoApplication.getContext()).getException().matches("true")) {
                exception = e.getMessage() != null ? e.getMessage() : "";
            } else {
                e.printStackTrace();
            }
            this._exception = e;
            // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute once this
            // method returns, so the fragment receives nothing on failure.
            cancel(true);
        }
        return list;
    }

    @Override
    public void onPostExecute(List<CompletedList> list) {
        Log.e("One","Updated");
        // Results reach the fragment only when status equals "completed", ignoring case; for any
        // other status the list and count are silently dropped.
        if (status.equalsIgnoreCase("completed")) {
            completedTaskFragment.getCompletedTask(list,loadMoreOrNot,count);
        }
    }

    @Override
    public void onCancelled(List<CompletedList> list) {
        Log.e(_CLASS_NAME, "Couldn't get Community List", this._exception);
        // A toast is shown only when a message was captured under the preference check; an empty
        // or null exception message also skips it.
        if (exception.length() != 0)
            Toast.makeText(JiyoApplication.getContext(), exception, Toast.LENGTH_SHORT).show();
    }
}
