/*
 * Shows a list of procedure names in a RecyclerView as numbered text rows. onCreateViewHolder
 * inflates procedure_row into a MyViewHolder that caches its name TextView, and onBindViewHolder
 * fills that view with a 1-based number and the name at that index.
 */
package com.nordario.doctorapp;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class ProcedureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity context;
    /**
     * Held by reference, so the caller's changes appear once the adapter is notified.
     */
    List<String> procedureList;

    public ProcedureAdapter(Activity context, List<String> procedureList){
        this.context = context;
        this.procedureList = procedureList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With attachToRoot false the row takes the parent's layout params but is not attached;
        // RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.procedure_row, viewGroup, false);
        return new ProcedureAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder RecyclerViewHolder, int i) {

        // The cast holds because onCreateViewHolder only ever creates MyViewHolder.
        ProcedureAdapter.MyViewHolder holder = (ProcedureAdapter.MyViewHolder) RecyclerViewHolder;
        // Index 0 is shown as "1. " followed by the name.
        holder.procedureName.setText((i+1) + ". " + procedureList.get(i));
        Log.e("in position----", "onBindViewHolder: "+ i);
    }

    @Override
    public int getItemCount() {
        return procedureList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        public TextView procedureName;

        public MyViewHolder(View itemView) {
            super(itemView);
            procedureName = (TextView) itemView.findViewById(R.id.procedureName);
        }
    }
}
