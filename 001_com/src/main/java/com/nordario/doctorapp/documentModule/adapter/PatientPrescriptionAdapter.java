/*
 * Shows a patient's prescription list in a RecyclerView. Each list entry becomes either a
 * prescription row or a loading row, depending on whether its type field equals "success". Binding
 * the last position asks the load-more listener for the next page. The isLoading flag then blocks
 * further requests until the caller refreshes the list through notifyDataChanged, and
 * setMoreDataAvailable(false) turns paging off. Tapping the doctor name or anywhere on the row
 * opens the patient prescription slide show for that appointment and patient.
 */
package com.nordario.doctorapp.documentModule.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.documentModule.bean.PrescriptionMetaDataBean;
import com.nordario.doctorapp.documentModule.ui.PatientPrescriptionSlideShowDialogActivity;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.Kalendar;

import java.util.List;

public class PatientPrescriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied: the caller appends pages or loading entries to this same list
     * and then calls notifyDataChanged.
     */
    private List<PrescriptionMetaDataBean> prescArrayList;
    LayoutInflater inflater;
    View view;
    /**
     * Set to true the moment a load-more request fires and cleared only in notifyDataChanged; it
     * is public so a caller can also reset it after a failed load.
     */
    public boolean isLoading = false;
    boolean isMoreDataAvailable = true;
    /**
     * Typed as the other adapter's interface, so one listener implementation can drive either
     * adapter; while it is null, no load-more request is ever made.
     */
    PrescribedPrescriptionsAdapter.OnLoadMoreListener loadMoreListener;
    /**
     * These values come from getItemViewType and are read back in onCreateViewHolder to pick the
     * row layout.
     */
    public final int TYPE_PRESCRIPTION = 0, TYPE_LOAD = 1;


    public PatientPrescriptionAdapter(Context context, List<PrescriptionMetaDataBean> prescArrayList) {
        this.context = context;
        this.prescArrayList = prescArrayList;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        inflater = LayoutInflater.from(context);
        if (viewType == TYPE_PRESCRIPTION) {
            return new PreviousPrescriptionHolder(inflater.inflate(R.layout.patient_prescription_row, viewGroup, false));
        } else {
            return new LoadHolder(inflater.inflate(R.layout.row_panel_load, viewGroup, false));
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        //when the last item is bound, ask for more data

        if ((i >= getItemCount() - 1) && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            //run a task to do the load on next
            loadMoreListener.onLoadMore();
        }

        //when the last item is bound, ask for more data
        if ((i >= getItemCount() - 1) && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            //run a task to do the load on next
            loadMoreListener.onLoadMore();
        }

        // Loading rows carry no data; only prescription rows are filled from the bean.
        if (getItemViewType(i) == TYPE_PRESCRIPTION) {
            PreviousPrescriptionHolder holder = (PreviousPrescriptionHolder) viewHolder;
            PrescriptionMetaDataBean previousPrescriptionPojo = prescArrayList.get(i);
            holder.bindData(previousPrescriptionPojo,i);


        }
    }

    @Override
    public int getItemCount() {
        // The count includes loading entries, because they sit in the same list as real
        // prescriptions.
        return prescArrayList.size();
    }

    class PreviousPrescriptionHolder extends RecyclerView.ViewHolder {

        TextView tvDayMonth, tvYear, tvDrName, tvType, tvAppId, tvTime;
        LinearLayout llFull;

        public PreviousPrescriptionHolder(View itemView) {
            super(itemView);
            // If a lookup fails, the error is logged and the remaining fields stay null; bindData
            // would then fail on them.
            try {

                tvDayMonth = itemView.findViewById(R.id.dayMonth);
                tvYear = itemView.findViewById(R.id.year);
                llFull = itemView.findViewById(R.id.llFull);
                tvDrName = itemView.findViewById(R.id.doctorName);
                tvType = itemView.findViewById(R.id.prescType);
                tvAppId = itemView.findViewById(R.id.appId);
                tvTime = itemView.findViewById(R.id.time);

            } catch (Exception x) {
                Log.e("CaughtException", " " + x.getMessage());
            }
        }

        void bindData(final PrescriptionMetaDataBean previousPrescriptionPojo, final int position) {
            Kalendar kalendar = new Kalendar();
            // The upper-cased doctor name gets an underline over its full length (0 to length), so
            // it looks like a link.
            final String docName = AppUtils.upperCase(previousPrescriptionPojo.getDoctorName());
            SpannableString content = new SpannableString(docName);
            content.setSpan(new UnderlineSpan(), 0, docName.length(), 0);
            tvDrName.setText(content);
            // A new listener is attached on every bind and captures the current bean, so a
            // recycled holder opens the record it now shows.
            tvDrName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PatientPrescriptionSlideShowDialogActivity.class);
                    intent.putExtra("appId", previousPrescriptionPojo.getAppointmentId());
                    // The patient id is sent as a String, while the appointment id is passed with
                    // its own getter type.
                    intent.putExtra("patientId", String.valueOf(previousPrescriptionPojo.getPatientId()));
                    context.startActivity(intent);
                }
            });

            // Any exception here is swallowed. Text already set before the failure stays, and
            // views after it keep whatever a recycled holder showed before.
            try {
                tvAppId.setText("AppointmentId : " + previousPrescriptionPojo.getAppointmentId());
                tvType.setText("Prescription Type : " + AppUtils.upperCase(previousPrescriptionPojo.getPrescriptionType()));
                // The create date is parsed separately by each Kalendar call; this line shows the
                // three-letter month, a space, then the day.
                tvDayMonth.setText(kalendar.getMonthNameWithThreeLetter(previousPrescriptionPojo.getCreateDate()) + " " + kalendar.getDay(previousPrescriptionPojo.getCreateDate()));
                tvYear.setText(kalendar.getYear(previousPrescriptionPojo.getCreateDate()) + "");
                // Month, day, year and time are combined into one line, all taken from the same
                // create date.
                tvTime.setText(kalendar.getMonthNameWithThreeLetter(previousPrescriptionPojo.getCreateDate()) + " " + kalendar.getDay(previousPrescriptionPojo.getCreateDate())
                        + " " + kalendar.getYear(previousPrescriptionPojo.getCreateDate()) + " " + kalendar.getTime(previousPrescriptionPojo.getCreateDate()));
                llFull.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, PatientPrescriptionSlideShowDialogActivity.class);
                        intent.putExtra("appId", previousPrescriptionPojo.getAppointmentId());
                        intent.putExtra("patientId", String.valueOf(previousPrescriptionPojo.getPatientId()));
                        context.startActivity(intent);
                    }
                });
            } catch (Exception e) {
                e.getMessage();
            }
        }

    }

    /**
     * Holds only the inflated row_panel_load view; nothing is bound to it.
     */
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View view) {
            super(view);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than "success" gives a loading row; a null type throws
        // NullPointerException here, and that also breaks the bind path.
        if (prescArrayList.get(position).type.equals("success"))
            return TYPE_PRESCRIPTION;
        else
            return TYPE_LOAD;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataSetChanged is final method so we cant override it
         call adapter.notifyDataChanged(); after update the list
         */
    public void notifyDataChanged() {
        // The refresh is posted first and the flag is cleared after it, so the next bind of the
        // last row may request another page.
        notifyDataSetChanged();
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Passing null turns off load-more requests until a new listener is set.
     */
    public void setLoadMoreListener(PrescribedPrescriptionsAdapter.OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
