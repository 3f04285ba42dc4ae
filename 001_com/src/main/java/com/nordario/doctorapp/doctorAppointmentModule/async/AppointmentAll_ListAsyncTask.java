/*
 * Fetches one page of consultation records for a doctor on a background thread and hands them to
 * AllTaskFragment. doInBackground builds a JSON filter from the constructor arguments and calls
 * VisitorderService.totalConsultations with the date range, organization, owner, offset and sort
 * value. It then turns each row of the reply's data array into an AllList item. The reply's count
 * and postBilling values are kept in fields and passed along with the list in onPostExecute. Any
 * exception cancels the task, so onCancelled runs instead and may show the error message as a
 * toast.
 */
package com.nordario.doctorapp.doctorAppointmentModule.async;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.doctorAppointmentModule.model.AllList;
import com.nordario.doctorapp.doctorAppointmentModule.ui.AllTaskFragment;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppSharedPreference;
import com.kx.wcms.ws.workflow.visitorder.VisitorderService;
import com.liferay.mobile.android.service.Session;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Takes no execute parameters and reports no progress; the result is the list of mapped rows,
 * which may be empty.
 */
public class AppointmentAll_ListAsyncTask extends
        AsyncTask<Void, Void, List<AllList>> {

    /**
     * Tag used for the error logs in the catch block and in onCancelled.
     */
    private static String _CLASS_NAME = "com.nordario.doctorapp.doctorAppointmentModule.async.AppointmentAll_ListAsyncTask";

    /**
     * JSON keys read from each row of the reply; DOCTORID, PATIENTID, PACKAGETYPE and STATUS are
     * also used as keys in the request filter.
     */
    public static final String APPOINTMENTID = "appointmentId";
    public static final String REASON = "reason";
    public static final String STAGE = "stage";
    public static final String DOCTORID = "doctorId";
    public static final String PATIENTID = "patientId";
    /**
     * VALIDITY and TEXTTIME hold the same key, so set_validity and set_textTime receive the same
     * value for every row.
     */
    public static final String VALIDITY = "textExpireTime";
    public static final String TEXTTIME = "textExpireTime";
    public static final String MESSAGE = "doctorMessage";
    public static final String ORGID = "organizationId";
    public static final String SLOTTIME = "slotStartTime";
    public static final String ENDTIME = "slotEndTime";
    public static final String PACKAGETYPE = "packageType";
    public static final String PURCHASEID = "purchaseId";
    public static final String SLOTID = "slotId";
    public static final String CLINICNAME = "organizationName";
    public static final String PATIENTNAME = "patientName";
    public static final String IMAGEURL = "patientImageUrl";
    public static final String PATIENTFIRSTNAME = "patientFirstName";
    public static final String PAYMENTSTATUS = "paymentStatus";
    public static final String PAYMENTMODE = "paymentMode";
    public static final String PRESCRIPTIONURL = "fileDownloadURL";
    public static final String PATIENTAGE = "patientAge";
    public static final String PATIENTGENDER = "patientGender";
    public static final String STATUS = "status";
    public static final String SPECIALITY = "speciality";
    public static final String PRESCRIPTIONSTATUS = "prescrptionStatus";
    public static final String MASTERORDERID = "masterOrderId";
    public static final String UHID = "uhid";
    /**
     * Receiver of the results; it is called only when status equals "finalAppointments", ignoring
     * case.
     */
    private AllTaskFragment allTaskFragment;
    /**
     * Kept so that onCancelled can log the exception that caused the cancel.
     */
    private Exception _exception;
    /**
     * Message shown as a toast in onCancelled; it stays empty, and no toast appears, unless the
     * shared preference exception flag is "true".
     */
    private String exception = "";
    long startDate;
    long endDate;
    long organizationId;
    long ownerId;
    String ownerRole;
    /**
     * Passed through unchanged to the service as the paging offset; loadMoreOrNot is not read here
     * and is only forwarded to the fragment.
     */
    private int offset;
    private boolean loadMoreOrNot;
    private String status;
    /**
     * Optional extra filter pair; the key is added to the request only when the value is
     * non-empty.
     */
    private String otherFieldValue = "";
    private String otherFieldKey = "";
    private String sortValue;
    private String patientId;
    private String doctorId;
    /**
     * Total record count from the reply, kept as the raw string; it stays "0" when the reply has
     * no "count" key.
     */
    private String count = "0";
    private String filterValue;
    /**
     * Copied from the reply's "postBilling" key when present, otherwise false, and handed to the
     * fragment.
     */
    private boolean postBilling = false;


    /**
     * Only stores the arguments. patientId, filterValue, status and otherFieldValue must not be
     * null, because doInBackground calls equalsIgnoreCase on each; a null throws inside the try
     * and ends in onCancelled.
     */
    public AppointmentAll_ListAsyncTask(AllTaskFragment allTaskFragment, String patientId, String doctorId,
                                          long startDate, long endDate, long organizationId, long ownerId, String ownerRole,
                                          int offset, boolean loadMoreOrNot, String status, String otherFieldKey, String otherFieldValue, String sortValue,
    String filterValue) {
       this.allTaskFragment = allTaskFragment;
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
    protected List<AllList> doInBackground(Void... voids) {

        List<AllList> allList = new ArrayList<AllList>();


        Session session = SettingsUtil.getSession();

        // The service is bound to the session from SettingsUtil; the request uses whatever login
        // that session carries.
        VisitorderService visitorderService = new VisitorderService((session));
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
            // doctorId is always added, while patientId, packageType and status are added only
            // when non-empty. For example, patientId "", filterValue "", status
            // "finalAppointments" gives {"doctorId":..., "status":"finalAppointments"}.
            JSONObject otherJsonObject = new JSONObject();

            otherJsonObject.put(DOCTORID, doctorId);

            if (!patientId.equalsIgnoreCase("")) {

                otherJsonObject.put(PATIENTID, patientId);
            }
            if (!filterValue.equalsIgnoreCase("")) {

                otherJsonObject.put(PACKAGETYPE, filterValue);
            }
            if (!status.equalsIgnoreCase("")) {

                otherJsonObject.put(STATUS, status);
            }

            // Added last, so an otherFieldKey equal to one of the keys above replaces that earlier
            // value.
            if (!otherFieldValue.equalsIgnoreCase("")) {

                otherJsonObject.put(otherFieldKey, otherFieldValue);

            }

            Log.e("otherField",otherJsonObject.toString());

            // The filter goes to the service as a JSON string, not as an object.
            JSONObject jsonObject = visitorderService.totalConsultations(startDate, endDate, organizationId,
                    ownerId, ownerRole, otherJsonObject.toString(),offset,sortValue);

            Log.e("AllJsonObject:", jsonObject.toString());

            if(jsonObject.has("count")) {
                count = jsonObject.getString("count");
            }
            if(jsonObject.has("postBilling")){

                postBilling = jsonObject.getBoolean("postBilling");
            }
            Log.e("count:", count);

            // "data" is read as a string and parsed again, so it may come either as a JSON array
            // or as a string holding array text; with no "data" key the list stays empty.
            if(jsonObject.has("data")) {
                JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));



                Log.e("AllJsonArray:", jsonArray.toString());


                // Each row becomes one item in the same order. Any key missing from a row is
                // stored as the literal "no", so callers must treat "no" as absent.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject json = jsonArray.getJSONObject(i);
                    AllList item = new AllList();
                    // Every item is marked with _checkView true before its fields are filled.
                    item.set_checkView(true);

                    // The type "movie" is set only for rows that carry a doctorId; other rows keep
                    // the model's default type.
                    if (json.has(DOCTORID)) {
                        item.setType("movie");
                        item.set_doctorId(json.getString(DOCTORID));
                    } else {

                        item.set_doctorId("no");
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

                    if (json.has(SLOTID)) {

                        item.set_slotId(json.getString(SLOTID));
                    } else {

                        item.set_slotId("no");
                    }


                    if (json.has(MESSAGE)) {

                        item.set_message(json.getString(MESSAGE));
                    } else {

                        item.set_message("no");
                    }

                    if (json.has(VALIDITY)) {

                        item.set_validity(json.getString(VALIDITY));
                    } else {

                        item.set_validity("no");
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

                    if (json.has(PAYMENTSTATUS)) {

                        item.set_paymentStatus(json.getString(PAYMENTSTATUS));
                    } else {
                        item.set_paymentStatus("no");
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
                    if (json.has(PATIENTAGE)) {

                        item.set_age(json.getString(PATIENTAGE));
                    } else {
                        item.set_age("no");
                    }
                    if (json.has(PATIENTGENDER)) {

                        item.set_gender(json.getString(PATIENTGENDER));
                    } else {
                        item.set_gender("no");
                    }

                    if (json.has(ENDTIME)) {

                        item.set_endTime(json.getString(ENDTIME));
                    } else {
                        item.set_endTime("no");
                    }


                    if (json.has(STATUS)) {

                        item.set_status(json.getString(STATUS));
                    } else {
                        item.set_status("no");
                    }

                    if (json.has(SPECIALITY)) {

                        item.set_speciality(json.getString(SPECIALITY));
                    } else {
                        item.set_speciality("no");
                    }


                    if (json.has(PATIENTFIRSTNAME)) {

                        item.set_patientFirstName(json.getString(PATIENTFIRSTNAME));
                    } else {
                        item.set_patientFirstName("no");
                    }

                    if (json.has(PRESCRIPTIONSTATUS)) {

                        item.set_prescriptionStatus(json.getString(PRESCRIPTIONSTATUS));
                    } else {
                        item.set_prescriptionStatus("no");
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

                    allList.add(item);
                }
            }
        } catch (Exception e) {
            // Any failure, whether from the network, JSON parsing or a null argument, lands here,
            // and the rows mapped so far are kept in allList.
            Log.e(_CLASS_NAME, "Couldnot get Community Details", e);
            // The message is kept for a toast only when the stored exception flag matches "true"
            // exactly; a null message becomes "" so no toast is shown.
            if (AppSharedPreference.getInstance(JiyoApplication.getContext())
                    .getException().matches("true")) {
                exception = e.getMessage() != null ? e.getMessage() : "";
            } else {
                e.printStackTrace();
            }

            _exception = e;
            // After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so the
            // fragment receives nothing for this request.
            cancel(true);

        }
        return allList;

    }

    @Override
    public void onPostExecute(List<AllList> excerciseList) {

        Log.e("One", "Updated");
        if (status.equalsIgnoreCase("finalAppointments")) {

            allTaskFragment.getAllTask(excerciseList, loadMoreOrNot,count,postBilling);
        }

    }

    @Override
    public void onCancelled(List<AllList> excerciseJO) {
        Log.e(_CLASS_NAME, "Couldn't get Community List",
                _exception);

        // A toast appears only when the catch block stored a non-empty message.
        if (exception.length() != 0) {
            Toast.makeText(JiyoApplication.getContext(), exception,
                    Toast.LENGTH_SHORT).show();

        }

    }

}
