/*
 * Fetches one page of cancelled-appointment records for a doctor on a background thread and hands
 * them to CancelTaskFragment. doInBackground builds a JSON filter that always includes the status,
 * calls VisitorderService.totalConsultations, and maps each row of the reply's data array into a
 * CompletedList item. Rows also carry check-in and check-out times. The reply's count is kept in a
 * field and passed with the list in onPostExecute. Any exception cancels the task, so onCancelled
 * runs instead and may show the error as a toast.
 */
package com.nordario.doctorapp.doctorAppointmentModule.async;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.doctorAppointmentModule.model.CompletedList;
import com.nordario.doctorapp.doctorAppointmentModule.ui.CancelTaskFragment;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.workflow.visitorder.VisitorderService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppointmentCancel_ListAsyncTask extends
        AsyncTask<Void, Void, List<CompletedList>>{

    /**
     * Tag used for the error logs in the catch block and in onCancelled.
     */
    private static String _CLASS_NAME = "com.nordario.doctorapp.doctorAppointmentModule.async.AppointmentCancel_ListAsyncTask";

    /**
     * JSON keys read from each row; DOCTORID, PATIENTID and PACKAGETYPE are also used in the
     * request filter.
     */
    public static final String APPOINTMENTID ="appointmentId";
    public static final String REASON ="reason";
    public static final String STAGE ="stage";
    public static final String DOCTORID ="doctorId";
    public static final String PATIENTID ="patientId";
    public static final String TEXTTIME ="textExpireTime";

    public static final String ORGID ="organizationId";
    public static final String SLOTTIME ="slotStartTime";
    public static final String PACKAGETYPE ="packageType";
    public static final String PURCHASEID ="purchaseId";
    public static final String CLINICNAME="organizationName";
    public static final String PATIENTNAME ="patientName";
    public static final String IMAGEURL ="patientImageUrl";
    public static final String PATIENTFIRSTNAME= "patientFirstName";
    public static final String PAYMENTMODE ="paymentMode";
    public static final String PRESCRIPTIONURL ="fileDownloadURL";
    /**
     * Start and end times here come from the check-in and check-out keys, not from the slot end
     * key.
     */
    public static final String STARTTIME ="checkInTime";
    public static final String ENDTIME ="checkOutTime";
    public static final String MASTERORDERID ="masterOrderId";
    public static final String UHID="uhid";

    /**
     * Receiver of the results; it is called only when status equals "Cancelled", ignoring case.
     */
    private CancelTaskFragment cancelTaskFragment;
    private Exception _exception;
    /**
     * Toast text for onCancelled; it stays empty unless the shared preference exception flag is
     * "true".
     */
    private String exception="";
    long startDate;
    long endDate;
    long organizationId;
    long ownerId;
    String ownerRole;
    /**
     * Forwarded unchanged as the service paging offset; loadMoreOrNot is only passed on to the
     * fragment.
     */
    private int offset;
    private boolean loadMoreOrNot;
    private String status;
    /**
     * Optional extra filter pair, added only when the value is non-empty.
     */
    private String otherFieldValue = "";
    private String otherFieldKey = "";
    private String sortValue;
    private String patientId;
    private String doctorId;
    /**
     * Raw count string from the reply; it stays "0" if the reply has no "count" key.
     */
    private String count = "0";
    private String filterValue;


    /**
     * Only stores the arguments. patientId, filterValue and otherFieldValue must not be null,
     * since doInBackground calls equalsIgnoreCase on them and a null ends in onCancelled.
     */
    public AppointmentCancel_ListAsyncTask(CancelTaskFragment cancelTaskFragment, String patientId, String doctorId,
                                          long startDate, long endDate, long organizationId, long ownerId, String ownerRole,
                                          int offset, boolean loadMoreOrNot, String status, String otherFieldKey, String otherFieldValue, String sortValue,
                                          String filterValue ) {
        this.cancelTaskFragment=cancelTaskFragment;
        this.patientId = patientId;
        this.doctorId = doctorId;
        this.startDate=startDate;
        this.endDate=endDate;
        this.organizationId=organizationId;
        this.ownerId=ownerId;
        this.ownerRole=ownerRole;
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

        List<CompletedList> completedLists = new ArrayList<CompletedList>();

        Session session = SettingsUtil.getSession();

        VisitorderService visitorderService=new VisitorderService((session));
        try {

            Log.e("startDate", startDate + "");
            Log.e("endDate", endDate + "");
            Log.e("organizationId", organizationId + "");
            Log.e("ownerId", ownerId + "");
            Log.e("ownerRole", "" + ownerRole);
            Log.e("offset", offset + "");
            Log.e("otherFieldKey", "" + otherFieldKey);
            Log.e("otherFieldValue", "" + otherFieldValue);
            Log.e("sortValue", "" + sortValue);
            // doctorId and status are always added; patientId and packageType are added only when
            // non-empty.
            JSONObject otherJsonObject = new JSONObject();

            otherJsonObject.put(DOCTORID, doctorId);

            if (!patientId.equalsIgnoreCase("")) {

                otherJsonObject.put(PATIENTID, patientId);
            }

            if (!filterValue.equalsIgnoreCase("")) {

                otherJsonObject.put(PACKAGETYPE, filterValue);
            }

            // The status is added even when it is empty, so the request always filters on it.
            otherJsonObject.put("status", status);

            // Without braces this if covers only the next put; the key is added last and can
            // replace an earlier key of the same name.
            if (!otherFieldValue.equalsIgnoreCase(""))

                otherJsonObject.put(otherFieldKey, otherFieldValue);

            Log.e("otherField", otherJsonObject.toString());


            // Same service call as the other list tasks; the filter is sent as a JSON string.
            JSONObject jsonObject=visitorderService.totalConsultations(startDate,endDate,organizationId, ownerId,ownerRole,
                    otherJsonObject.toString(),offset,sortValue);

            Log.e("CanceljsonObject:",jsonObject.toString());

            if(jsonObject.has("count")) {
                count = jsonObject.getString("count");
            }
            Log.e("count:", count);
            // "data" is parsed again from its string form; with no "data" key the result stays an
            // empty list.
            if(jsonObject.has("data")) {
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                Log.e("CancelJsonArray:", jsonArray.toString());


                // Each row becomes one item in order; any missing key is stored as the literal
                // "no".
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject json = jsonArray.getJSONObject(i);
                    CompletedList item = new CompletedList();
                    item.set_checkView(true);
                    // The type "movie" is set only when the row has a doctorId; every item gets
                    // _checkView true first.
                    if (json.has(DOCTORID)) {
                        item.setType("movie");
                        item.set_doctorId(json.getString(DOCTORID));
                    } else {

                        item.set_doctorId("no");
                    }

                    if (json.has(STARTTIME)) {

                        item.set_startTime(json.getString(STARTTIME));
                    } else {

                        item.set_startTime("no");
                    }

                    if (json.has(ENDTIME)) {

                        item.set_endTime(json.getString(ENDTIME));
                    } else {

                        item.set_endTime("no");
                    }

                    if (json.has(APPOINTMENTID)) {

                        item.set_appointmentId(json.getString(APPOINTMENTID));
                    } else {

                        item.set_appointmentId("no");
                    }

                    if (json.has(STAGE)) {

                        item.set_stage(json.getString(STAGE));
                    } else {

                        item.set_stage("no");
                    }
                    if (json.has(REASON)) {

                        item.set_reason(json.getString(REASON));
                    } else {

                        item.set_reason("no");
                    }
                    if (json.has(PATIENTID)) {

                        item.set_patientId(json.getString(PATIENTID));
                    } else {

                        item.set_patientId("no");
                    }

                    if (json.has(TEXTTIME)) {

                        item.set_textTime(json.getString(TEXTTIME));
                    } else {

                        item.set_textTime("no");
                    }

                    if (json.has(ORGID)) {

                        item.set_orgId(json.getString(ORGID));
                    } else {

                        item.set_orgId("no");
                    }

                    if (json.has(SLOTTIME)) {

                        item.set_slotTime(json.getString(SLOTTIME));
                    } else {

                        item.set_slotTime("no");
                    }

                    if (json.has(PACKAGETYPE)) {

                        item.set_packType(json.getString(PACKAGETYPE));
                    } else {

                        item.set_packType("no");

                    }

                    if (json.has(PURCHASEID)) {

                        item.set_purchaseId(json.getString(PURCHASEID));
                    } else {

                        item.set_purchaseId("no");
                    }

                    if (json.has(CLINICNAME)) {

                        item.set_clinicName(json.getString(CLINICNAME));
                    } else {
                        item.set_clinicName("no");
                    }
                    if (json.has(PATIENTNAME)) {
                        item.set_patientName(json.getString(PATIENTNAME));
                    } else {
                        item.set_patientName("no");
                    }

                    if (json.has(IMAGEURL)) {
                        item.set_imageUrl(json.getString(IMAGEURL));
                    } else {
                        item.set_imageUrl("no");
                    }

                    if (json.has(PAYMENTMODE)) {

                        item.set_paymentMode(json.getString(PAYMENTMODE));
                    } else {
                        item.set_paymentMode("no");
                    }
                    if (json.has(PRESCRIPTIONURL)) {

                        item.set_prescriptionUrl(json.getString(PRESCRIPTIONURL));
                    } else {
                        item.set_prescriptionUrl("no");
                    }


                    if (json.has(PATIENTFIRSTNAME)) {

                        item.set_patientFirstName(json.getString(PATIENTFIRSTNAME));
                    } else {
                        item.set_patientFirstName("no");
                    }

                    if (json.has(MASTERORDERID)) {
                        item.set_masterOrderId(json.getString(MASTERORDERID));
                    } else {
                        item.set_masterOrderId("no");
                    }

                    if (json.has(UHID)) {

                        item.set_uhid(json.getString(UHID));
                    } else {
                        item.set_uhid("no");
                    }

                    // The list is filled in place, so a failure on a later row keeps the earlier
                    // items.
                    completedLists.add(item);
                }
            }
        } catch (Exception e) {
            // Any failure from the network, parsing or a null argument ends here.
            Log.e(_CLASS_NAME, "Couldnot get Community Details",e);
            // The message is kept only when the stored flag matches "true" exactly; a null message
            // becomes "", so no toast is shown.
            if (AppSharedPreference.getInstance(JiyoApplication.getContext())
                    .getException().matches("true")) {
                exception = e.getMessage() != null ? e.getMessage() : "";
            }else{
                e.printStackTrace();
            }

            _exception = e;
            // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute, so the
            // fragment gets no update.
            cancel(true);

        }
        return completedLists;

    }
    @Override
    public void onPostExecute(List<CompletedList> excerciseList) {

        Log.e("One", "Updated");
        if (status.equalsIgnoreCase("Cancelled")) {

            cancelTaskFragment.getCancelTask(excerciseList, loadMoreOrNot, count);
        }

    }
    @Override
    public void onCancelled(List<CompletedList> excerciseJO) {
        Log.e(_CLASS_NAME, "Couldn't get Community List",_exception);

        // A toast appears only if the catch block stored a non-empty message.
        if (exception.length() != 0){
            Toast.makeText(JiyoApplication.getContext(), exception,
                    Toast.LENGTH_SHORT).show();

        }

    }
}
