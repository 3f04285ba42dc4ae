/*
 * Shows clinical note entries as tappable cards, each with its creation time, the author's role
 * and the author's name. Tapping a card opens DoctorInitialAssessmentViewActivity for that entry.
 * The list given to the constructor is kept by reference and read on every bind and count, so the
 * caller owns its contents. onCreateViewHolder inflates one row layout, and onBindViewHolder casts
 * every holder to the private holder type.
 */
package com.nordario.ipd;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordario.doctorapp.profileModule.model.ClinicalNotesList;
import com.nordario.doctorapp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PatientAssessmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<ClinicalNotesList> clinicalNotesLists;
    /**
     * Set again from the stored context each time a row view is created, not in the constructor.
     */
    LayoutInflater inflater;


    public PatientAssessmentAdapter(Context context, List<ClinicalNotesList> clinicalNotesLists) {
        this.context = context;
        this.clinicalNotesLists = clinicalNotesLists;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        inflater = LayoutInflater.from(context);
        View assessmentView = inflater.inflate(R.layout.progress_assessment_row, viewGroup, false);
        return new AssessmentViewHolder(assessmentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int listposition) {

        // getCreateTime is passed to Date(long), so it is read as milliseconds since the epoch and
        // formatted in the device's default locale and time zone.
        Date date = new Date(clinicalNotesLists.get(listposition).getCreateTime());
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyy hh:mm a");
        String formatteddate = sdf.format(date);

            ((AssessmentViewHolder) holder).date.setText(formatteddate);
            ((AssessmentViewHolder) holder).role.setText(clinicalNotesLists.get(listposition).getUserRole());
            ((AssessmentViewHolder) holder).drName.setText(clinicalNotesLists.get(listposition).getUserName());

            ((AssessmentViewHolder) holder).cardViewdata.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view screen gets the entry's id and a fixed note-type string as extras.
                    Intent intent = new Intent(context, DoctorInitialAssessmentViewActivity.class);
                    intent.putExtra("entryId", clinicalNotesLists.get(listposition).getEntryId());
                    intent.putExtra("clinicalNoteType", "doctorIntialAssessment");
                    context.startActivity(intent);
                }
            });

        }


    @Override
    public int getItemCount() {
        // The count comes from the held list; the fragment replaces a null response body with an
        // empty list, so an empty result shows no rows.
        return clinicalNotesLists.size();
    }

    /**
     * Caches the row's three text views and the card that takes taps, so binding does not search
     * the view tree again.
     */
    private class AssessmentViewHolder extends RecyclerView.ViewHolder {
         TextView date, role, drName;
         CardView cardViewdata;

        public AssessmentViewHolder(@NonNull View itemView) {
            super(itemView);
            date= itemView.findViewById(R.id.date);
            date = itemView.findViewById(R.id.date);
            role = itemView.findViewById(R.id.role);
            drName = itemView.findViewById(R.id.drName);
            cardViewdata = itemView.findViewById(R.id.cardViewdata);

        }

    }

}
