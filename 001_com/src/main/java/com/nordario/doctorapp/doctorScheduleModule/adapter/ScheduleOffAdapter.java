/*
 * Lists organizations, each with a nested list of its off dates. Every bind gives the row's inner
 * RecyclerView a new LinearLayoutManager and a new MultiSelectAdapter, built from that
 * organization's off dates and id. As a result, the nested lists keep no adapter state from one
 * bind to the next.
 */
package com.nordario.doctorapp.doctorScheduleModule.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.doctorScheduleModule.model.GetOrganizationDatesOffModel;

import java.util.List;

public class ScheduleOffAdapter extends RecyclerView.Adapter<ScheduleOffAdapter.MyViewHolder> {

    /**
     * Static, so all instances share one list, and constructing a new adapter replaces what every
     * existing instance reads. Binding and getItemCount read it at call time.
     */
    public static List<GetOrganizationDatesOffModel> data;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView orgName;
        LinearLayout linearLayout;
        RecyclerView scheduleOffRecyclerView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.orgName = itemView.findViewById(R.id.orgName);
            this.linearLayout = itemView.findViewById(R.id.linearLayout);
            this.scheduleOffRecyclerView = itemView.findViewById(R.id.scheduleOffRecyclerView);
        }
    }

    public ScheduleOffAdapter(Context context, List<GetOrganizationDatesOffModel> data) {
        this.data = data;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.schedule_off_item_view,viewGroup, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {

        myViewHolder.orgName.setText(data.get(position).getOrganizationName());
        // Tells the inner list that its own size does not change with its adapter's contents.
        myViewHolder.scheduleOffRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        myViewHolder.scheduleOffRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        myViewHolder.scheduleOffRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Passing the organization id makes delete calls from the inner rows target this
        // organization.
        MultiSelectAdapter multiSelectAdapter = new MultiSelectAdapter(context, data.get(position).getOffDates(),data.get(position).getOrganizationId());
        myViewHolder.scheduleOffRecyclerView.setAdapter(multiSelectAdapter);

    }

    @Override
    public int getItemCount() {
        // Reads the static list, so the count reflects the list most recently assigned by any
        // instance.
        return data.size();
    }
}
