/*
 * Feeds a RecyclerView with a list of PrescribedMedicines, one `medicine_row` per entry. Each
 * holder finds its six TextViews once. Binding copies the trimmed name, form, frequency, duration,
 * meal relation and dosage of the entry at that position.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.documentModule.bean.PrescribedMedicines;

import java.util.List;

public class MedicineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so the count and row text always reflect the caller's current list.
     */
    List<PrescribedMedicines> prescribedMedicinesPojos;
    Context context;
    public MedicineAdapter(Context context, List<PrescribedMedicines> prescribedMedicinesPojos) {
        this.context = context;
        this.prescribedMedicinesPojos = prescribedMedicinesPojos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row its layout params
        // while leaving attachment to the RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.medicine_row, parent, false);

        return new MedicineAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Every getter result is trimmed, so each of the six values must be non-null or binding
        // throws NullPointerException.
        myViewHolder.medName.setText(prescribedMedicinesPojos.get(position).getPrescribedMedicineName().trim());
        myViewHolder.medForm.setText(prescribedMedicinesPojos.get(position).getPrescribedMedicineForm().trim());
        myViewHolder.medFreq.setText(prescribedMedicinesPojos.get(position).getPrescribedMedicineFrequency().trim());
        // A duration of " 5 " is shown as "5 Days".
        myViewHolder.medDur.setText(prescribedMedicinesPojos.get(position).getPrescribedMedicineDuration().trim()+" Days");
        myViewHolder.medMeal.setText(prescribedMedicinesPojos.get(position).getPrescribedMedicineMeal().trim());
        myViewHolder.medDosee.setText(prescribedMedicinesPojos.get(position).getPrescribedMedicineDosage().trim());

    }

    @Override
    public int getItemCount() {
        return prescribedMedicinesPojos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView medName,medForm,medFreq,medDur,medMeal,medDosee;

        /**
         * The view lookups happen only when a holder is created, not on every bind.
         */
        public MyViewHolder(View view) {
            super(view);
            medName = (TextView) view.findViewById(R.id.medName);
            medForm = (TextView) view.findViewById(R.id.medForm);
            medFreq = (TextView) view.findViewById(R.id.medFrequency);
            medDur = (TextView) view.findViewById(R.id.medDuration);
            medMeal = (TextView) view.findViewById(R.id.medMeal);
            medDosee = (TextView) view.findViewById(R.id.medDosee);
        }
    }

}
