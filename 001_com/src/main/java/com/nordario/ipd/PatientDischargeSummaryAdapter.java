/*
 * Shows a list of clinical notes as cards, each with a formatted create time and the author's role
 * and name. Tapping a card opens PatientRecord for that note. RecyclerView calls
 * onCreateViewHolder to inflate progress_note_row rows, then onBindViewHolder to fill each row
 * from the list entry at its position.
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

public class PatientDischargeSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keeps the caller's list itself, not a copy, and the list must be non-null because
     * getItemCount calls size() on it directly.
     */
    private List<ClinicalNotesList> clinicalNotesLists;
    private Context context;
    LayoutInflater inflater;

    public PatientDischargeSummaryAdapter(List<ClinicalNotesList> clinicalNotesLists, Context context) {
        this.clinicalNotesLists = clinicalNotesLists;
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        inflater = LayoutInflater.from(context);
        return new ProgressNoteViewHolder(inflater.inflate(R.layout.progress_note_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        // The create time goes to Date as milliseconds since the epoch and is formatted in the
        // default time zone and locale, on a 12-hour clock with an AM/PM marker.
        Date date = new Date(clinicalNotesLists.get(position).getCreateTime());
        SimpleDateFormat df2 = new SimpleDateFormat("MMM dd, yyy hh:mm a");
        String dateText = df2.format(date);
        ((ProgressNoteViewHolder) holder).date.setText(dateText);
        ((ProgressNoteViewHolder) holder).role.setText(clinicalNotesLists.get(position).getUserRole());
        ((ProgressNoteViewHolder) holder).drName.setText(clinicalNotesLists.get(position).getUserName());
        ((ProgressNoteViewHolder) holder).cardViewdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the tapped note to PatientRecord as two extras: its entry id and the
                // fixed note type patientDischarge.
                Intent intent = new Intent(context, PatientRecord.class);
                intent.putExtra("entryId", clinicalNotesLists.get(position).getEntryId());
                intent.putExtra("clinicalNoteType", "patientDischarge");
                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return clinicalNotesLists.size();
    }


    /**
     * Caches the row's three text views and its card, so rebinding a reused row needs no further
     * findViewById calls.
     */
    private class ProgressNoteViewHolder extends RecyclerView.ViewHolder {
        TextView date, role, drName;
        CardView cardViewdata;

        public ProgressNoteViewHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            role = itemView.findViewById(R.id.role);
            drName = itemView.findViewById(R.id.drName);
            cardViewdata = itemView.findViewById(R.id.cardViewdata);


        }
    }
}
