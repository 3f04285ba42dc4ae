/*
 * Shows every prescribed prescription in a paged RecyclerView, with the patient name on each row.
 * An entry whose type is "success" becomes a data row; any other entry becomes a loading row.
 * Binding the last position calls the load-more listener once, and notifyDataChanged clears the
 * in-flight flag after the caller has grown the list. Tapping a row opens the prescription slide
 * show for its appointment, marked as coming from "AllPrescriptions".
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
import com.nordario.doctorapp.documentModule.ui.PrescriptonSlideShowDialogActivity;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.Kalendar;

import java.util.List;


public class PrescribedPrescriptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller owns and changes this list; the adapter only reads it by position.
     */
    private List<PrescriptionMetaDataBean> prescArrayList;
    LayoutInflater inflater;
    /**
     * True from the moment a page request fires until notifyDataChanged runs; it stops repeated
     * requests while the last row is bound again.
     */
    public boolean isLoading = false;
    /**
     * The caller sets this to false through setMoreDataAvailable when no pages remain, which stops
     * all further load-more calls.
     */
    boolean isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;
    public final int TYPE_PRESCRIPTION = 0, TYPE_LOAD = 1;


    public PrescribedPrescriptionsAdapter(Context context, List<PrescriptionMetaDataBean> prescArrayList) {
        this.context = context;
        this.prescArrayList = prescArrayList;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        inflater = LayoutInflater.from(context);
        if (viewType == TYPE_PRESCRIPTION) {
            return new PreviousPrescriptionHolder(inflater.inflate(R.layout.prescription_data, viewGroup, false));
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

        // Loading rows are left as inflated; only data rows read from the bean.
        if (getItemViewType(i) == TYPE_PRESCRIPTION) {
            PreviousPrescriptionHolder holder = (PreviousPrescriptionHolder) viewHolder;
            PrescriptionMetaDataBean previousPrescriptionPojo = prescArrayList.get(i);
            holder.bindData(previousPrescriptionPojo,i);


        }
    }

    @Override
    public int getItemCount() {
        return prescArrayList.size();
    }

    /**
     * The patient adapter's setter also accepts this type, so one listener can serve both lists.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    class PreviousPrescriptionHolder extends RecyclerView.ViewHolder {

        TextView tvDayMonth, tvYear, tvDrName, tvType, tvAppId, tvTime;
        LinearLayout llFull;

        public PreviousPrescriptionHolder(View itemView) {
            super(itemView);
            // A failed lookup is only logged; the affected fields stay null.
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
            // Although it is shown in the view named for the doctor, the text here is the patient
            // name, upper-cased and underlined across its whole length.
            final String patientName = AppUtils.upperCase(previousPrescriptionPojo.getPatientName());
            SpannableString content = new SpannableString(patientName);
            content.setSpan(new UnderlineSpan(), 0, patientName.length(), 0);
            tvDrName.setText(content);
            // Both click targets send the appointment id and the "from" marker but no patient id,
            // unlike the patient-side adapter.
            tvDrName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(context, PrescriptonSlideShowDialogActivity.class);
                    intent.putExtra("appId", previousPrescriptionPojo.getAppointmentId());
                    intent.putExtra("from", "AllPrescriptions");
                    context.startActivity(intent);
                }
            });

            // There is no try/catch here, so an exception from Kalendar or a missing view
            // propagates out of onBindViewHolder.
            tvAppId.setText("AppointmentId : " + previousPrescriptionPojo.getAppointmentId());
            tvType.setText("Prescription Type : " + AppUtils.upperCase(previousPrescriptionPojo.getPrescriptionType()));
            tvDayMonth.setText(kalendar.getMonthNameWithThreeLetter(previousPrescriptionPojo.getCreateDate()) + " " + kalendar.getDay(previousPrescriptionPojo.getCreateDate()));
            tvYear.setText(kalendar.getYear(previousPrescriptionPojo.getCreateDate()) + "");
            // Only the time part of the create date goes here; the month, day and year are shown
            // in the two views above.
            tvTime.setText("Prescription Time : " + kalendar.getTime(previousPrescriptionPojo.getCreateDate()));

            llFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PrescriptonSlideShowDialogActivity.class);
                    intent.putExtra("appId", previousPrescriptionPojo.getAppointmentId());
                    intent.putExtra("from", "AllPrescriptions");
                    context.startActivity(intent);
                }
            });

        }

    }

    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View view) {
            super(view);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null type throws NullPointerException; any non-"success" string, including an empty
        // one, selects the loading row.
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
        // The list is refreshed first, then the flag is cleared so the next bind of the last row
        // can request more.
        notifyDataSetChanged();
        isLoading = false;
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
