/*
 * Shows a paged list of prescriptions in a RecyclerView. Each list entry whose type is "success"
 * is drawn as a full prescription card, and any other entry is drawn as a loading row. When a row
 * at or past the last position is bound, more data is flagged and no load is running, the adapter
 * sets isLoading and calls the registered OnLoadMoreListener. The caller then appends entries and
 * calls notifyDataChanged, which refreshes the list and clears isLoading so a later end-of-list
 * bind can ask again. Each card fills vitals, dates, complaints and diagnoses from its
 * GetPrescriptionResponse2, and gives nested adapters the tests and medicines. Tapping the name
 * opens the patient profile, and the download icon opens the prescription page.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.LabReportsWeb;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.ui.PatientPro;
import com.nordario.liferay.util.SettingsUtil;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.CustomOnClick;
import com.kx.commanlibraby.DividerItemDecoration;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class PrescriptionResponseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    GetPrescriptionResponse2 getPrescriptionResponse2;

    private Context context;
    /**
     * Backing list, stored by reference, so entries the caller appends show up after a notify
     * call; its size is the item count.
     */
    private List<GetPrescriptionResponse2> prescArrayList;
    private String appointmentId = "";
    /**
     * Assigned in every PrescriptionResponseHolder constructor, so these point at the views of the
     * most recently created card.
     */
    LinearLayout complaintsLayout,diagnosesLayout;
    /**
     * isLoading blocks repeat load-more calls until notifyDataChanged clears it;
     * isMoreDataAvailable is turned off through setMoreDataAvailable.
     */
    boolean isLoading=false,isMoreDataAvailable=true;
    ImageView ivTestArrowDown, ivMedicineArrowDown;
    /**
     * Replaced on each bind whose tests or medicines list is non-empty; the fields hold only the
     * latest one.
     */
    private TestAdapter testAdapter;
    private MedicineAdapter medicineAdapter;

    OnLoadMoreListener loadMoreListener;

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    public final int TYPE_PRESCRIPTION = 0, TYPE_LOAD = 1;

    public PrescriptionResponseAdapter(Context context, List<GetPrescriptionResponse2> prescArrayList) {
        this.context = context;
        this.prescArrayList = prescArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Any view type other than TYPE_PRESCRIPTION gets the load row layout.
        if (viewType == TYPE_PRESCRIPTION) {
            return new PrescriptionResponseHolder(inflater.inflate(R.layout.prescriptionresponse, parent, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_panel_load, parent, false));
        }
    }

    /**
     * Holds the views of one prescription card and wires its nested test and medicine lists once,
     * at creation.
     */
    class PrescriptionResponseHolder extends RecyclerView.ViewHolder {
        TextView medDuration, medForm, medFrequency, medMeal, medName, medStrength, testCategory, testInstruction, testName, testProfile;
        TextView weight, height, temperature, bp, spo2, dob, name, suggestion, createdate, followup, complaintss, diagnosis, testHeading, medicineHeading;
        ImageView imageView,downloadPrescription,ivTestArrowUp,ivMedicineArrowUp,ivTestArrowDown,ivMedicineArrowDown;
        LinearLayout medicineLayout;
        RelativeLayout llTestHeader,llMedicineHeader;
        RecyclerView testRecyclerView,medicineRecyclerView;

        public PrescriptionResponseHolder(View itemView) {
            super(itemView);

            weight = (TextView) itemView.findViewById(R.id.weight);
            height = (TextView) itemView.findViewById(R.id.height);
            temperature = (TextView) itemView.findViewById(R.id.temp);
            bp = (TextView) itemView.findViewById(R.id.bp);
            spo2 = (TextView) itemView.findViewById(R.id.spo2);
            dob = (TextView) itemView.findViewById(R.id.DOB);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            name = (TextView) itemView.findViewById(R.id.patientName);
            suggestion = (TextView) itemView.findViewById(R.id.suggestion);
            createdate = (TextView) itemView.findViewById(R.id.createDatw);
            followup = (TextView) itemView.findViewById(R.id.followupp);
            complaintss = (TextView) itemView.findViewById(R.id.complaintt);
            diagnosis = (TextView) itemView.findViewById(R.id.diagnoses);
            testHeading = (TextView) itemView.findViewById(R.id.testHeading);
            medicineHeading = (TextView) itemView.findViewById(R.id.medicineHeading);
            testRecyclerView = (RecyclerView) itemView.findViewById(R.id.testRecyclerView);
            llMedicineHeader = (RelativeLayout) itemView.findViewById(R.id.llMedicineHeader);
            llTestHeader = (RelativeLayout) itemView.findViewById(R.id.llTestHeader);
            ivMedicineArrowDown = (ImageView) itemView.findViewById(R.id.ivMedicineArrowDown);
            ivTestArrowDown = (ImageView) itemView.findViewById(R.id.ivTestArrowDown);
            medicineLayout = (LinearLayout) itemView.findViewById(R.id.medicineLayout);
            downloadPrescription = (ImageView) itemView.findViewById(R.id.downloadPrescription);
            ivMedicineArrowUp = (ImageView) itemView.findViewById(R.id.ivMedicineArrowUp);
            ivTestArrowUp = (ImageView) itemView.findViewById(R.id.ivTestArrowUp);
            medicineRecyclerView = (RecyclerView) itemView.findViewById(R.id.medicineRecyclerView);

            // Each nested list gets its own LinearLayoutManager because RecyclerView refuses a
            // layout manager already attached to another list; the divider follows the manager's
            // default vertical orientation.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            testRecyclerView.setLayoutManager(mLayoutManager);
            DividerItemDecoration itemDecorator = new DividerItemDecoration(context,
                    mLayoutManager.getOrientation());
            testRecyclerView.addItemDecoration(itemDecorator);

            LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(context);
            medicineRecyclerView.setLayoutManager(mLayoutManager2);
            DividerItemDecoration itemDecorator2 = new DividerItemDecoration(context,
                    mLayoutManager2.getOrientation());
            medicineRecyclerView.addItemDecoration(itemDecorator2);

            complaintsLayout = (LinearLayout) itemView.findViewById(R.id.layoutComplaints);
            diagnosesLayout = (LinearLayout) itemView.findViewById(R.id.layoutDiagnoses);
        }

        /**
         * Fills the card for one prescription; the whole body sits in one try, so an exception is
         * logged and later views keep whatever an earlier binding of this recycled holder set.
         */
        void bindData(final GetPrescriptionResponse2 getPrescriptionResponse2, final int position) {
            final SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
            try {
                Log.e("ItemPosition", " " + position);
                // The patient image URL is passed through checkImageServerName before Glide loads
                // it with the application context.
                Glide.with(JiyoApplication.getContext()).
                        load(JiyoApplication.checkImageServerName(getPrescriptionResponse2.getPatientImageUrl()))
                        .into(imageView);

                // Date of birth has its own try so a bad value leaves the field unchanged without
                // stopping the rest of the card; the value is epoch milliseconds as text, and an
                // empty string gives blank text.
                try {
                    String DOB = getPrescriptionResponse2.getDateOfBirth();
                    if (!DOB.equalsIgnoreCase("")) {
                        String dob2 = dateConversion(DOB);
                        dob.setText(dob2);
                    } else {
                        dob.setText("");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
                Log.e("ResponseData", " value" + getPrescriptionResponse2.getPatientTemperature() + getPrescriptionResponse2.getPatientBp());
                String patientName= getPrescriptionResponse2.getPatientName();
                // Name is upper-cased and underlined so it reads as a link to the profile.
                SpannableString content = new SpannableString(AppUtils.upperCase(patientName));
                content.setSpan(new UnderlineSpan(), 0, patientName.length(), 0);
                name.setText(content);

                // Opens the patient profile for this row's patient id; FLAG_ACTIVITY_NEW_TASK lets
                // the start work when context is not an Activity.
                name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomOnClick.postDelay(name);
                        Intent i = new Intent(context, PatientPro.class);
                        i.putExtra("patientId", getPrescriptionResponse2.getPatientId());
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                });

                // The exact text "0.0" marks a missing reading and shows "-"; other text gets its
                // unit, e.g. "72.5" becomes "72.5 Kgs".
                if (getPrescriptionResponse2.getPatientWeight().equalsIgnoreCase("0.0")) {
                    weight.setText("-");
                } else {
                    weight.setText(getPrescriptionResponse2.getPatientWeight() + " Kgs");
                }
                if (getPrescriptionResponse2.getPatientHeight().equalsIgnoreCase("0.0")) {
                    height.setText("-");
                } else {
                    height.setText(getPrescriptionResponse2.getPatientHeight() + " Cms");
                }
                if (getPrescriptionResponse2.getPatientTemperature().equalsIgnoreCase("0.0")) {
                    temperature.setText("-");
                } else {
                    temperature.setText(getPrescriptionResponse2.getPatientTemperature() + " °F");
                }
                // Blood pressure uses an empty string, not "0.0", for a missing value.
                if (getPrescriptionResponse2.getPatientBp().equalsIgnoreCase("")) {
                    bp.setText("-");
                } else {
                    bp.setText(getPrescriptionResponse2.getPatientBp() + " mmHg\n(systolic/diastolic)");
                }
                if (getPrescriptionResponse2.getPatientSpo2().equalsIgnoreCase("0.0")) {
                    spo2.setText("-");
                } else {
                    spo2.setText(getPrescriptionResponse2.getPatientSpo2() + " %");
                }
                if (!getPrescriptionResponse2.getSuggestion().isEmpty()) {
                    suggestion.setText(getPrescriptionResponse2.getSuggestion());
                } else {
                    suggestion.setText("-");
                }
                // Creation time is epoch milliseconds as text; a parse failure here is caught
                // locally and leaves the previous text.
                try {
                    Date date = new Date(Long.parseLong(getPrescriptionResponse2.getCreateDate()));
                    SimpleDateFormat formatCreate = new SimpleDateFormat("MMM dd, yyy hh:mm a");
                    String dateCreate = formatCreate.format(date);
                    createdate.setText(dateCreate);
                } catch (Exception e) {
                    e.getMessage();
                }
                // "0" means no follow-up; any other value is parsed as epoch milliseconds outside
                // an inner try, so non-numeric text jumps to the outer catch and skips the rest of
                // the card.
                if (!getPrescriptionResponse2.getFollowUp().equals("0")) {
                    Date date = new Date(Long.parseLong(getPrescriptionResponse2.getFollowUp()));
                    SimpleDateFormat formatCreate = new SimpleDateFormat("MMM dd, yyy");
                    String dateCreate = formatCreate.format(date);
                    followup.setText(dateCreate);
                } else {
                    followup.setText("-");
                }
                // Only the first complaint is shown; an empty list shows "-".
                if (!getPrescriptionResponse2.getComplaints().isEmpty()) {
                    complaintss.setText(getPrescriptionResponse2.getComplaints().get(0));
                } else {
                    complaintss.setText("-");
                }
                if (!getPrescriptionResponse2.getDiagnoses().isEmpty()) {
                    diagnosis.setText(getPrescriptionResponse2.getDiagnoses().get(0));
                } else {
                    diagnosis.setText("- ");
                }

                // Opens the prescription download page for this appointment in LabReportsWeb, with
                // the appointment id as the file title.
                downloadPrescription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, LabReportsWeb.class);
                        intent.putExtra("webUrl", SettingsUtil.getServer() + "/showprescription/download?appointmentID=" +
                         getPrescriptionResponse2.getAppointmentId() + "&hed=no");
                        intent.putExtra("toolbarText", "Patient E-Prescription");
                        intent.putExtra("fileTitle", getPrescriptionResponse2.getAppointmentId());
                        context.startActivity(intent);
                    }
                });

                // The test header is shown only when the item has tests; an empty list hides it
                // and sets no adapter.
                if(!prescArrayList.get(position).getPrescribedTests().isEmpty()){
                    llTestHeader.setVisibility(View.VISIBLE);
                    testAdapter = new TestAdapter(context, getPrescriptionResponse2.getPrescribedTests());
                    testRecyclerView.setAdapter(testAdapter);
                }
                else {
                    llTestHeader.setVisibility(View.GONE);
                }

                if(!prescArrayList.get(position).getPrescribedMedicines().isEmpty()){
                    llMedicineHeader.setVisibility(View.VISIBLE);
                    medicineAdapter = new MedicineAdapter(context, getPrescriptionResponse2.getPrescribedMedicines());
                    medicineRecyclerView.setAdapter(medicineAdapter);
                }
                else {
                    llMedicineHeader.setVisibility(View.GONE);
                }

                // Toggles the medicine section: the list and its layout collapse together, and the
                // up and down arrows swap.
                llMedicineHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (medicineRecyclerView.getVisibility()==View.VISIBLE)
                        {
                            medicineRecyclerView.setVisibility(View.GONE);
                            medicineLayout.setVisibility(View.GONE);
                            ivMedicineArrowUp.setVisibility(View.GONE);
                            ivMedicineArrowDown.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            medicineRecyclerView.setVisibility(View.VISIBLE);
                            medicineLayout.setVisibility(View.VISIBLE);
                            ivMedicineArrowUp.setVisibility(View.VISIBLE);
                            ivMedicineArrowDown.setVisibility(View.GONE);
                        }
                    }
                });

                // Toggles the test list and swaps its arrows; unlike the medicine section there is
                // no extra layout to hide.
                llTestHeader.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (testRecyclerView.getVisibility()==View.VISIBLE)
                        {
                            testRecyclerView.setVisibility(View.GONE);
                            ivTestArrowUp.setVisibility(View.GONE);
                            ivTestArrowDown.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            testRecyclerView.setVisibility(View.VISIBLE);
                            ivTestArrowUp.setVisibility(View.VISIBLE);
                            ivTestArrowDown.setVisibility(View.GONE);
                        }
                    }
                });

            } catch (Exception e) {
                Log.e("ExcptionValue", "bindData: " + e.getMessage());
            }
        }
    }

    /**
     * Runs the load-more check before binding, so the request fires as soon as the last row is
     * bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // With 10 items, binding position 9 while more data is flagged and nothing is loading sets
        // isLoading first, then calls onLoadMore once.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading) {
            if (loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
        }

        if (((position >= getItemCount() - 1) && (isMoreDataAvailable && !isLoading))) {
            if (loadMoreListener != null) {
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
        }

        // Load rows carry no data, so only prescription rows are bound.
        if (getItemViewType(position)== TYPE_PRESCRIPTION) {
            PrescriptionResponseHolder plistHolder = (PrescriptionResponseHolder) holder;
            plistHolder.bindData( prescArrayList.get(position),position);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Only the entry's type text decides the row kind: "success" is a prescription, anything
        // else a loading row.
        String type = prescArrayList.get(position).type;
        if ( type.equals("success") ) return TYPE_PRESCRIPTION;
        else return TYPE_LOAD;
    }

    @Override
    public int getItemCount() {
        return this.prescArrayList.size();
    }

    /**
     * Pass false once the server has no more pages, so end-of-list binds stop calling the
     * listener.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so an item's id changes if entries are inserted before it.
        return position;
    }

    /**
     * Call after the caller has added results; clearing isLoading lets the next bind of the last
     * row request another page.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Implemented by the screen that fetches the next page and then calls notifyDataChanged.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Load rows only show the inflated layout, so the holder keeps no views.
     */
    static class LoadHolder extends RecyclerView.ViewHolder
    {
        public LoadHolder (View itemView) {
            super(itemView);
        }
    }

    public void setLoadMoreListener(OnLoadMoreListener onLoadMoreListener)
    {
        this.loadMoreListener = onLoadMoreListener;
    }


    /**
     * Turns epoch milliseconds as text into "MonthName d , yyyy" in the device's time zone; e.g.
     * "86400000" in a UTC zone gives "January 2 , 1970". Any failure is caught and returns "_", so
     * the declared ParseException never leaves this method.
     */
    public String dateConversion(String mili) throws ParseException {
        Calendar calendar;
        try {
            Log.e("miliscondd", mili);
            calendar = new GregorianCalendar();
            calendar.setTimeInMillis(Long.parseLong(mili));
            int d = calendar.get(Calendar.DAY_OF_MONTH);
            int m = calendar.get(Calendar.MONTH);
            int y = calendar.get(Calendar.YEAR);
            String currentTime = getMonthName(m) + " " + d + " , " + y;
            return currentTime;
        } catch (Exception e) {
            Log.e("dateConversion", e.toString());
            return "_";
        }
    }

    /**
     * Takes a 0-based month as Calendar.MONTH returns it and gives the full month name in the
     * default locale, e.g. 0 gives "January" in English.
     */
    public String getMonthName(int month) {
        String monthString;
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        monthString = months[month].toString();
        return monthString;
    }
}
