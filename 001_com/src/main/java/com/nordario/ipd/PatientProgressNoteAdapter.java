/*
 * Turns a list of clinical notes into progress_note_row cards showing creation time, user role and
 * user name. Tapping a card opens DoctorProgressReport with that note's entryId and the note type
 * "doctorProgressReport". The list passed to the constructor is kept as is and gives the row
 * count, so it must not be null.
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

public class PatientProgressNoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ClinicalNotesList> clinicalNotesLists;
    private Context context;
    LayoutInflater inflater;

    public PatientProgressNoteAdapter(List<ClinicalNotesList> clinicalNotesList, Context context) {
        this.clinicalNotesLists = clinicalNotesList;
        this.context = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Built from the adapter's context, not the parent's, so rows use the context the fragment
        // passed in.
        inflater = LayoutInflater.from(context);
        return new ProgressNoteViewHolder(inflater.inflate(R.layout.progress_note_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {

        // createTime is taken as epoch milliseconds and formatted in the device's default time
        // zone and locale.
        long createTime = clinicalNotesLists.get(position).getCreateTime();
        Date d = new Date(createTime);
        // hh is a 12-hour clock with a for AM/PM, so 13:05 shows as 01:05 PM. Three y letters
        // still print the full year, since SimpleDateFormat shortens the year only when exactly
        // two letters are used.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyy hh:mm a");
        String date = sdf.format(d);
        ProgressNoteViewHolder progressNoteViewHolder = (ProgressNoteViewHolder) viewHolder;
        progressNoteViewHolder.date.setText(date);
        progressNoteViewHolder.role.setText(clinicalNotesLists.get(position).getUserRole());
        progressNoteViewHolder.drName.setText(clinicalNotesLists.get(position).getUserName());
        // The click listener captures the position from bind time, so it opens the entry that was
        // in that slot when the row was last bound.
        progressNoteViewHolder.cardViewdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DoctorProgressReport.class);
                intent.putExtra("entryId", clinicalNotesLists.get(position).getEntryId());
                intent.putExtra("clinicalNoteType", "doctorProgressReport");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return clinicalNotesLists.size();
    }

    /**
     * Looks up the row's views once so that binding only sets text and the click handler.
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
