/*
 * Shows the medicines and tests of a patient's first prescription as a single RecyclerView row,
 * with a collapsible nested list for each. The constructor stores one PatientDetailsPojo.
 * onCreateViewHolder builds a holder that sets up both header click toggles and both nested layout
 * managers once. onBindViewHolder passes the stored record to bindData, which reads the first
 * vitals entry's first prescription and gives its lists to a new MedicineAdapter and TestAdapter.
 * The static callingFrom and isTestViewExapanded are shared by every instance of the adapter, so
 * callingFrom must be set before binding for it to hide the test header.
 */
package com.nordario.ipd;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordario.doctorapp.PrescribedPrescription.TestAdapter;
import com.nordario.doctorapp.documentModule.bean.PrescribedTest;
import com.nordario.doctorapp.R;

import java.util.List;

public class PatientRecordAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set by setLoadMoreListener and kept for callers.
     */
    OnLoadMoreListener loadMoreListener;
    /**
     * notifyDataChanged sets isLoading back to false, and setMoreDataAvailable overwrites
     * isMoreDataAvailable.
     */
    boolean isLoading = false, isMoreDataAvailable = true;
    List<PrescribedMedicinesPojo> prescribedMedicines;
    LayoutInflater inflater;
    ProgressDialog progressDialog;
    private Context context;
    private TestAdapter testAdapter;
    private MedicineAdapter medicineAdapter;
    private PatientDetailsPojo patientDetails;
    /**
     * onCreateViewHolder compares viewType only against TYPE_PRESCRIPTION, so any other value gets
     * the load row.
     */
    public final int TYPE_PRESCRIPTION = 0, TYPE_LOAD = 1;
    private PatientDetailsPojo.Vitels.Prescription vitelsPrescriptionPojo;
    /**
     * Static, so every adapter instance reads and writes the same values; bindData sets
     * isTestViewExapanded to true when tests exist and to false when none do.
     */
    static boolean isTestViewExapanded = false, isMedicineViewExapanded = false;
    /**
     * Static and compared case-insensitively with "Medicine" in bindData; the empty default leaves
     * the test header shown.
     */
    static String callingFrom = "";
    /**
     * These are adapter fields, so each new holder overwrites them, and the click listeners and
     * bindData act on the arrows the most recent holder found.
     */
    ImageView ivMedicineArrowDown, ivTestArrowDown;
    View view;

    public PatientRecordAdapter(Context context, PatientDetailsPojo patientDetails) {
        this.context = context;
        this.patientDetails = patientDetails;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built from the adapter's own context on every call rather than from the parent's.
        inflater = LayoutInflater.from(context);
        if (viewType == TYPE_PRESCRIPTION) {
            // attachToRoot is false because RecyclerView adds the row to the parent itself.
            return new PreviousPrescriptionHolder(inflater.inflate(R.layout.prescriptionresponse1, parent, false));
        }
        return new LoadHolder(inflater.inflate(R.layout.row_panel_load, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Concatenating with "" makes a null user name log as "null" rather than throw.
        Log.e("{atientRecordAdapter: ", patientDetails.getUserName() + "");
        ((PreviousPrescriptionHolder) holder).bindData(patientDetails, position);


    }

    // The whole patient record is shown as a single row.
    @Override
    public int getItemCount() {
        return 1;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    public void notifyDataChanged() {
        // The refresh runs before the loading flag is cleared.
        notifyDataSetChanged();
        isLoading = false;
    }


    /**
     * Callers implement this to be told when more rows should load.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    class PreviousPrescriptionHolder extends RecyclerView.ViewHolder {
        TextView name, complaintss, profil, sgtn, temperature,
            bp, spo2, diagnosis, instruction, testInstruction, suggestion,
            followup, createdate, speciality, nametest, medicineduration, medicinestrength, medicinefreq,
            medicinemeal, medicineform, medicinename, medicineHeading, testHeading, category, medForm, medName, medFrequency, medMeal, medDuration,
            medStrength, testProfile, testName, testCategory;
        LinearLayout medicineLayout;
        RecyclerView testRecyclerView, medicineRecyclerView;
        RelativeLayout llMedicineHeader, llTestHeader;
        Button btBuyMedicine;
        ImageView imageView;

        public PreviousPrescriptionHolder(View itemView) {
            super(itemView);

            // These casts assume prescriptionresponse1 contains every id; a missing id leaves the
            // field null, and the setOnClickListener calls below then throw.
            llMedicineHeader = (RelativeLayout) itemView.findViewById(R.id.llMedicineHeader);
            llTestHeader = (RelativeLayout) itemView.findViewById(R.id.llTestHeader);
            testRecyclerView = (RecyclerView) itemView.findViewById(R.id.testRecyclerView);
            medicineRecyclerView = (RecyclerView) itemView.findViewById(R.id.medicineRecyclerView);
            medicineLayout = (LinearLayout) itemView.findViewById(R.id.medicineLayout);
            ivMedicineArrowDown = (ImageView) itemView.findViewById(R.id.ivMedicineArrowDown);
            ivTestArrowDown = (ImageView) itemView.findViewById(R.id.ivTestArrowDown);

            // The toggle is driven by the list's current visibility: collapsing hides the list and
            // medicineLayout and shows the down arrow, and expanding shows both with the up arrow.
            llMedicineHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (medicineRecyclerView.getVisibility() == View.VISIBLE) {
                        medicineRecyclerView.setVisibility(View.GONE);
                        ivMedicineArrowDown.setVisibility(View.VISIBLE);
                        medicineLayout.setVisibility(View.GONE);
                        ivMedicineArrowDown.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_drop_down_white_24dp));
                    } else {
                        medicineRecyclerView.setVisibility(View.VISIBLE);
                        medicineLayout.setVisibility(View.VISIBLE);
                        ivMedicineArrowDown.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_drop_up_white_24dp));
                    }
                }
            });
            // Same toggle for tests, but without an extra wrapper layout to hide.
            llTestHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (testRecyclerView.getVisibility() == View.VISIBLE) {
                        testRecyclerView.setVisibility(View.GONE);
                        ivTestArrowDown.setVisibility(View.VISIBLE);
                        ivTestArrowDown.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_drop_down_white_24dp));
                    } else {
                        testRecyclerView.setVisibility(View.VISIBLE);
                        ivTestArrowDown.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_arrow_drop_up_white_24dp));
                    }

                }
            });

            // Each nested list gets its own LinearLayoutManager because a layout manager cannot be
            // attached to two RecyclerViews; the divider uses the manager's orientation, vertical
            // by default.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            testRecyclerView.setLayoutManager(linearLayoutManager);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(context, linearLayoutManager.getOrientation());
            testRecyclerView.addItemDecoration(itemDecoration);

            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
            medicineRecyclerView.setLayoutManager(linearLayoutManager1);
            DividerItemDecoration itemDecoration1 = new DividerItemDecoration(context, linearLayoutManager1.getOrientation());
            medicineRecyclerView.addItemDecoration(itemDecoration1);


        }

        void bindData(PatientDetailsPojo patientDetailsPojo, int position) {

            // Any failure is caught, including an empty vitals or prescription list or a null
            // medicine or test list. The message is logged and the views are left as they were
            // before the call.
            try {
                // Logs the prescription count of the vitals entry at position, which is index 0.
                Log.e("value", (String.valueOf(patientDetailsPojo.getVitals().get(position).getPrescription().size())));

                // Always index 0 of vitals and of prescriptions. For example, a record with three
                // vitals entries, each holding two prescriptions, shows only the first
                // prescription of the first entry.
                List<PrescribedMedicinesPojo> prescribedMedicines = patientDetailsPojo.getVitals().get(0).getPrescription().get(0).getPrescribedMedicines();
                if (!prescribedMedicines.isEmpty()) {
                    llMedicineHeader.setVisibility(View.VISIBLE);
                    ivMedicineArrowDown.setVisibility(View.VISIBLE);
                    // A new adapter is created on every bind, replacing the previous one.
                    medicineAdapter = new MedicineAdapter(context, prescribedMedicines);
                    medicineRecyclerView.setAdapter(medicineAdapter);
                } else {
                    llMedicineHeader.setVisibility(View.GONE);
                    ivMedicineArrowDown.setVisibility(View.GONE);
                }

                // Tests come typed as PrescribedTest from documentModule and go straight to
                // TestAdapter.
                List<PrescribedTest> prescribedTests = patientDetailsPojo.getVitals().get(0).getPrescription().get(0).getPrescribedTests();
                if (!prescribedTests.isEmpty()) {
                    llTestHeader.setVisibility(View.VISIBLE);
                    ivTestArrowDown.setVisibility(View.VISIBLE);
                    isTestViewExapanded = true;
                    // With callingFrom equal to "medicine" in any case, the header is hidden while
                    // the test list still gets its adapter.
                    if (callingFrom.equalsIgnoreCase("Medicine")) {
                        llTestHeader.setVisibility(View.GONE);
                    }
                    testAdapter = new TestAdapter(context, prescribedTests);
                    testRecyclerView.setAdapter(testAdapter);
                } else {
                    isTestViewExapanded = false;
                    llTestHeader.setVisibility(View.GONE);
                    ivTestArrowDown.setVisibility(View.GONE);
                }


            } catch (Exception e) {
                Log.e("CaughtException", " " + e.getMessage());
            }
        }
    }

    /**
     * Holds the row_panel_load row and binds no data.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {

        public LoadHolder(View itemView) {
            super(itemView);
        }
    }
}
