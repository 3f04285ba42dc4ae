/*
 * Shows a list of clinical notes as cards with a formatted creation time, the author's role and
 * the author's name. Tapping a card opens PatientRecord for that note. The fragment that loads the
 * notes builds a new adapter for each response and hands it the list and a Context. The adapter
 * reads the list at bind time and uses the Context both to inflate rows and to start the activity.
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

public class HistoryClinicalNoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed in is held as is and read at bind time. Its size drives getItemCount, so it
     * must not be null.
     */
    private List<ClinicalNotesList> clinicalNotesLists;
    LayoutInflater inflater;
    private Context context;


    public HistoryClinicalNoteAdapter(List<ClinicalNotesList> clinicalNotesList, Context context) {

        this.clinicalNotesLists = clinicalNotesList;
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The inflater is rebuilt from the stored Context each time a view holder is created.
        // Every view type gets the same progress_note_row layout, so viewType is ignored.
        inflater = LayoutInflater.from(context);
        return new ProgressNoteViewHolder(inflater.inflate(R.layout.progress_note_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {


        // The creation time is turned into a Date. A new SimpleDateFormat formats it on each bind,
        // using the device's default locale and time zone.
        Date date_1 = new Date(clinicalNotesLists.get(position).getCreateTime());
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyy hh:mm a");
        String simpledate = sdf.format(date_1);

        ProgressNoteViewHolder progresNoteSingleRow = (ProgressNoteViewHolder) holder;

        progresNoteSingleRow.date.setText(simpledate);
        progresNoteSingleRow.role.setText(clinicalNotesLists.get(position).getUserRole());
        progresNoteSingleRow.drName.setText(clinicalNotesLists.get(position).getUserName());

        ((ProgressNoteViewHolder) holder).cardViewdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position captured at bind time picks the note, so the extra carries the
                // entry id of the row as it was bound. The intent passes "patientCareRecord" as
                // the note type.
                Intent intent = new Intent(context, PatientRecord.class);
                intent.putExtra("entryId", clinicalNotesLists.get(position).getEntryId());
                intent.putExtra("clinicalNoteType", "patientCareRecord");
                context.startActivity(intent);


            }
        });

    }



    @Override
    public int getItemCount() {
        return clinicalNotesLists.size();
    }

    private class ProgressNoteViewHolder extends RecyclerView.ViewHolder {

        CardView cardViewdata;
        TextView date, role, drName;

        public ProgressNoteViewHolder( @NonNull View itemView) {
            super(itemView);


            // The date view id comes from the shared library's R class, while the other three ids
            // come from the app's R.
            date = itemView.findViewById(com.kx.commanlibraby.R.id.date);
            role = itemView.findViewById(R.id.role);
            drName = itemView.findViewById(R.id.drName);
            cardViewdata = itemView.findViewById(R.id.cardViewdata);


        }
    }
}
