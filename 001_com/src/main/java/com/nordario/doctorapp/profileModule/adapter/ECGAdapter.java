/*
 * Shows ECG readings in a RecyclerView. Each row gives the heart rate as its title, the reading's
 * month and day, its year, and the result text. Tapping the graph image opens EcgGraphActivity
 * with that reading's data set and heart rate as extras.
 */
package com.nordario.doctorapp.profileModule.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordario.doctorapp.EcgGraphActivity;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.model.ECGModel;
import com.kx.commanlibraby.Kalendar;

import java.util.List;

public class ECGAdapter extends RecyclerView.Adapter<ECGAdapter.MyViewHolder>
{

    /**
     * A raw list whose elements must all be ECGModel, since both binding and the click handler
     * cast each entry to it.
     */
    private List ecgList;
    String type ;
    Context context;

    /**
     * Keeps a row's views, found once when the row is created, so binding needs no lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView title,tvDayMonth,tvYear,tvResult;
        public ImageView ivGraph;
        public MyViewHolder(View itemView)
        {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDayMonth = (TextView) itemView.findViewById(R.id.tvDayMonth);
            tvYear = (TextView) itemView.findViewById(R.id.tvYear);
            tvResult = (TextView) itemView.findViewById(R.id.tvResult);
            ivGraph = (ImageView) itemView.findViewById(R.id.ecgGraph);
        }
    }


    public ECGAdapter(List ecgList,Context context)
    {
        this.ecgList = ecgList;
        this.context = context;
    }


    @Override
    public ECGAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ecg_row, parent, false);
        return new ECGAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ECGAdapter.MyViewHolder holder, final int position)
    {
        // A new Kalendar is created on each bind to split the stored timestamp into the month, day
        // and year shown.
        Kalendar kalendar = new Kalendar();

        ECGModel ecg = (ECGModel)ecgList.get(position);
        holder.title.setText(ecg.getHeartRate());
        // get_date holds the timestamp as a string and is parsed with Long.parseLong for each
        // part, so a non-numeric or empty value throws NumberFormatException during binding.
        holder.tvDayMonth.setText(kalendar.getMonthNameWithThreeLetter(Long.parseLong(ecg.get_date())) + " "+kalendar.getDay(Long.parseLong(ecg.get_date())));
        // Concatenating with an empty string turns the year into a String before it is passed to
        // setText.
        holder.tvYear.setText(""+kalendar.getYear(Long.parseLong(ecg.get_date())));
        holder.tvResult.setText("Result : "+ecg.getResult());

        holder.ivGraph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is looked up again at click time by the position captured at bind; its
                // data set is sent as "dataSet" and its heart rate as "pulse".
                context.startActivity(new Intent(context, EcgGraphActivity.class).putExtra("dataSet",((ECGModel)ecgList.get(position)).getDataSet()).putExtra("pulse",((ECGModel)ecgList.get(position)).getHeartRate()));
            }
        });


    }

    @Override
    public int getItemCount()
    {
        return ecgList.size();
    }



}
