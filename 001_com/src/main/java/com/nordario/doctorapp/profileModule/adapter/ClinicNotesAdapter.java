/*
 * Lists clinical note entries in a RecyclerView, one row per note. Each row shows the note's
 * creation time, an underlined label chosen from the note type, and the author's name in
 * parentheses. Tapping the label opens the screen for that type and passes the entry id and type
 * as extras. Paging is driven by binding: when the last row binds, the adapter marks itself as
 * loading and asks the registered OnLoadMoreListener for more. After appending, the caller must
 * call notifyDataChanged so the flag clears and the next request can fire.
 */
package com.nordario.doctorapp.profileModule.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.model.ClinicalNotesList;
import com.nordario.ipd.DoctorInitialAssessmentViewActivity;
import com.nordario.ipd.DoctorProgressReport;
import com.nordario.ipd.NurseAdmissionActivity;
import com.nordario.ipd.NurseProgressReportActivity;
import com.nordario.ipd.PatientRecord;
import com.kx.commanlibraby.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ClinicNotesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's own list; getItemCount and onBindViewHolder read it directly, so notes the
     * caller appends appear after a notify call.
     */
    List<ClinicalNotesList> data;
    Context context;
    /**
     * View type ids that onCreateViewHolder compares to choose between the note row layout and the
     * loading row layout.
     */
    public final int TYPE_MOVIE = 0, TYPE_LOAD = 1;
    /**
     * Stops repeated load requests: it turns true just before onLoadMore is called and is cleared
     * only by notifyDataChanged.
     */
    boolean isLoading = false;
    /**
     * When false, reaching the end of the list no longer calls the listener; it is changed through
     * setMoreDataAvailable.
     */
    boolean isMoreDataAvailable = true;
    OnLoadMoreListener loadMoreListener;

    public ClinicNotesAdapter(Context context, List<ClinicalNotesList> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public int getItemViewType(int position) {
        // Every position is reported as TYPE_MOVIE, so rows are inflated from clinical_notes_data
        // and bound through MovieHolder.
        return TYPE_MOVIE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        if (viewType == TYPE_MOVIE) {
            return new MovieHolder(inflater.inflate(R.layout.clinical_notes_data, parent, false));
        } else { //(viewType == TYPE_LOAD)
            return new LoadHolder(inflater.inflate(R.layout.row_panel_load, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Fires once per page. With 10 notes, binding position 9 meets 9 >= 10 - 1, and isLoading
        // becomes true before the callback, so later binds skip the call until notifyDataChanged
        // resets it. An empty list binds nothing and never triggers it.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {
            isLoading = true;
            loadMoreListener.onLoadMore();
        }

        if (getItemViewType(position) == TYPE_MOVIE) {
            ((MovieHolder) holder).bindData(data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Call after appending fetched notes: it refreshes all rows and clears isLoading so the next
     * bind of the last row can ask for another page.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        isLoading = false;
    }

    /**
     * Callback the host implements to fetch the next page; onBindViewHolder calls it while a row
     * is being bound.
     */
    interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Holds the three text views of a note row and rebinds them, including the click listener,
     * each time a note is shown.
     */
    static class MovieHolder extends RecyclerView.ViewHolder {

        TextView tv_entryId;
        TextView tv_clinicalNoteType;
        TextView tv_name;

        public MovieHolder(View itemView) {
            super(itemView);

            tv_entryId = (TextView) itemView.findViewById(R.id.tv_entryId);
            tv_clinicalNoteType = (TextView) itemView.findViewById(R.id.tv_clinicalNoteType);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

        }

        void bindData(final ClinicalNotesList clinicalNotesList) {

            // createTime is read as milliseconds since the epoch and formatted in the default
            // locale and time zone. The pattern gives an abbreviated month, a two-digit day, the
            // full year (any count of y other than two prints the whole year) and 12-hour time
            // with an AM/PM marker.
            Date cDate = new Date(clinicalNotesList.getCreateTime());
            String fDate = new SimpleDateFormat("MMM dd, yyy hh:mm a").format(cDate);
            tv_entryId.setText(fDate);

            // Note types are matched ignoring case, and each branch underlines its whole label.
            // The end index is the label's length, e.g. 26 for "Nurse Admission Assessment", which
            // holds as long as AppUtils.upperCase keeps the length. A type that matches no branch
            // sets no label text here.
            if (clinicalNotesList.getClinicalNoteType().equalsIgnoreCase("nurseAdmissionAssessment")) {
                SpannableString nurseAdmission = new SpannableString(AppUtils.upperCase("Nurse Admission Assessment"));
                nurseAdmission.setSpan(new UnderlineSpan(), 0, 26, 0);
                tv_clinicalNoteType.setText(nurseAdmission);

            } else if (clinicalNotesList.getClinicalNoteType().equalsIgnoreCase("nurseProgressReport")) {
                SpannableString nurseProgress = new SpannableString(AppUtils.upperCase("Nurse Progress Note"));
                nurseProgress.setSpan(new UnderlineSpan(), 0, 19, 0);
                tv_clinicalNoteType.setText(nurseProgress);

            } else if (clinicalNotesList.getClinicalNoteType().equalsIgnoreCase("patientCareRecord")) {
                SpannableString patientcare = new SpannableString(AppUtils.upperCase("Patient Clinical Note"));
                patientcare.setSpan(new UnderlineSpan(), 0, 21, 0);
                tv_clinicalNoteType.setText(patientcare);

            } else if (clinicalNotesList.getClinicalNoteType().equalsIgnoreCase("doctorIntialAssessment")) {
                SpannableString dr_assessment = new SpannableString(AppUtils.upperCase("Doctor Initial Assessment"));
                dr_assessment.setSpan(new UnderlineSpan(), 0, 25, 0);
                tv_clinicalNoteType.setText(dr_assessment);

            } else if (clinicalNotesList.getClinicalNoteType().equalsIgnoreCase("doctorProgressReport")) {
                SpannableString dr_Progress = new SpannableString(AppUtils.upperCase("Doctor Progress Note"));
                dr_Progress.setSpan(new UnderlineSpan(), 0, 20, 0);
                tv_clinicalNoteType.setText(dr_Progress);

            } else if (clinicalNotesList.getClinicalNoteType().equalsIgnoreCase("patientDischarge")) {
                // This label ends with a space, so the end index 18 covers "Discharge Summary"
                // plus that trailing space.
                SpannableString discharge = new SpannableString(AppUtils.upperCase("Discharge Summary "));
                discharge.setSpan(new UnderlineSpan(), 0, 18, 0);
                tv_clinicalNoteType.setText(discharge);

            }

            // The user name is wrapped in parentheses, e.g. "Admin" is shown as "(Admin)".
            tv_name.setText("(" + clinicalNotesList.getUserName() + ")");

            // Each bind sets a new listener that replaces the old one and captures this note, so a
            // recycled row opens the note it currently shows.
            tv_clinicalNoteType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts the activity from the context of the tapped view rather than from the
                    // adapter's field.
                    Context context = view.getContext();
                    if (clinicalNotesList.getClinicalNoteType().equalsIgnoreCase("nurseAdmissionAssessment")) {
                        Intent intent = new Intent(context, NurseAdmissionActivity.class);
                        intent.putExtra("entryId", clinicalNotesList.getEntryId());
                        intent.putExtra("clinicalNoteType", clinicalNotesList.getClinicalNoteType());
                        context.startActivity(intent);
                    } else if (clinicalNotesList.getClinicalNoteType().equalsIgnoreCase("nurseProgressReport")) {
                        Intent intent = new Intent(context, NurseProgressReportActivity.class);
                        intent.putExtra("entryId", clinicalNotesList.getEntryId());
                        intent.putExtra("clinicalNoteType", clinicalNotesList.getClinicalNoteType());
                        context.startActivity(intent);
                    } else if (clinicalNotesList.getClinicalNoteType().equalsIgnoreCase("doctorProgressReport")) {
                        Intent intent = new Intent(context, DoctorProgressReport.class);
                        intent.putExtra("entryId", clinicalNotesList.getEntryId());
                        intent.putExtra("clinicalNoteType", clinicalNotesList.getClinicalNoteType());
                        context.startActivity(intent);
                    } else if (clinicalNotesList.getClinicalNoteType().equalsIgnoreCase("doctorIntialAssessment")) {
                        Intent intent = new Intent(context, DoctorInitialAssessmentViewActivity.class);
                        intent.putExtra("entryId", clinicalNotesList.getEntryId());
                        intent.putExtra("clinicalNoteType", clinicalNotesList.getClinicalNoteType());
                        context.startActivity(intent);
                    } else if (clinicalNotesList.getClinicalNoteType().equalsIgnoreCase("patientDischarge")) {
                        // Discharge summaries and patient care records both open PatientRecord and
                        // differ only in the clinicalNoteType extra sent.
                        Intent intent = new Intent(context, PatientRecord.class);
                        intent.putExtra("entryId", clinicalNotesList.getEntryId());
                        intent.putExtra("clinicalNoteType", clinicalNotesList.getClinicalNoteType());
                        context.startActivity(intent);
                    } else if (clinicalNotesList.getClinicalNoteType().equalsIgnoreCase("patientCareRecord")) {
                        Intent intent = new Intent(context, PatientRecord.class);
                        intent.putExtra("entryId", clinicalNotesList.getEntryId());
                        intent.putExtra("clinicalNoteType", clinicalNotesList.getClinicalNoteType());
                        context.startActivity(intent);
                    }

                }
            });
        }

    }


    // Loading Holder
    static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View itemView) {
            super(itemView);
        }
    }

    // SET LOAD MORE LISTENER

    public void setLoadMoreListener(final OnLoadMoreListener loadMoreListener) {
        // Without a listener the end-of-list check in onBindViewHolder never fires; set it before
        // the first bind so paging works from the start.
        this.loadMoreListener = loadMoreListener;
    }

}
