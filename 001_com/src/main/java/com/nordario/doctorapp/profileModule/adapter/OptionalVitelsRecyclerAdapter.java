/*
 * Shows a checkable list of optional vital names, each paired by index with a numeric id, and
 * records the chosen ids as strings in a static list. Ids passed in as preselected are checked and
 * added to that list when their rows are bound. Tapping a row flips its box and adds or removes
 * its id. Because the list is static, the chosen ids outlive any one adapter and are shared by
 * every instance and by any code that reads the field.
 */
package com.nordario.doctorapp.profileModule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordario.doctorapp.R;

import java.util.ArrayList;
import java.util.List;

public class OptionalVitelsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Names and ids are matched by index, so getMoreVitalsListIds must be at least as long as this
     * list for every row to find its id.
     */
    private List<String> moreVitalsList;
    private Context context;
    private List<Long> getMoreVitalsListIds;
    /**
     * Holds selected ids as decimal strings; for example, id 42 is stored as "42".
     */
    public static ArrayList<String> positionList = new ArrayList<String>();

    /**
     * Preselected ids, compared as strings against String.valueOf of each row's id.
     */
    ArrayList<String> hashValue;


    public OptionalVitelsRecyclerAdapter(Context context, ArrayList<String> hashValue, List<String> moreVitalsList, List<Long> getMoreVitalsListIds) {
        this.context = context;
        this.moreVitalsList = moreVitalsList;
        this.getMoreVitalsListIds = getMoreVitalsListIds;
        this.hashValue = hashValue;


    }

    @Override
    public int getItemCount() {
        return moreVitalsList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder myViewHolder = (ViewHolder) holder;
        // A preselected row adds its id only when positionList does not hold it yet. Other rows
        // show whether positionList holds their id, so a recycled view does not keep an earlier
        // row's state.
        if (hashValue.contains(String.valueOf(getMoreVitalsListIds.get(position)))) {
            myViewHolder.checkedbox.setChecked(true);
            if (!positionList.contains(String.valueOf(getMoreVitalsListIds.get(position)))) {
                positionList.add(String.valueOf(getMoreVitalsListIds.get(position)));
            }
            Log.e("value", "addeding" + positionList + "  size iss    " + positionList.size());

        } else {
            myViewHolder.checkedbox.setChecked(positionList.contains(String.valueOf(getMoreVitalsListIds.get(position))));
        }
        myViewHolder.optiontext.setText(moreVitalsList.get(position));
        // The box itself ignores taps, so the row listener below is the one place where its
        // checked state and positionList change together.
        myViewHolder.checkedbox.setClickable(false);
        // The listener captures the position from this bind and reads that position's id when
        // tapped.
        myViewHolder.linear_optionVital.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (myViewHolder.checkedbox.isChecked()) {
                    myViewHolder.checkedbox.setChecked(false);
                    // Passing a String selects List.remove(Object), which drops the first matching
                    // entry rather than an index.
                    positionList.remove(String.valueOf(getMoreVitalsListIds.get(position)));
                    Log.e("value", "remove" + positionList + "  size iss" + positionList.size() + "position" + String.valueOf(getMoreVitalsListIds.get(position)));

                } else {
                    myViewHolder.checkedbox.setChecked(true);
                    positionList.add(String.valueOf(getMoreVitalsListIds.get(position)));
                    Log.e("value", "added" + positionList + "  size iss    " + positionList.size());

                }

            }
        });


    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView optiontext;
        public CheckBox checkedbox;
        public LinearLayout linear_optionVital;

        public ViewHolder(View itemView) {
            super(itemView);
            linear_optionVital = (LinearLayout) itemView.findViewById(R.id.linear_optionVital);
            checkedbox = (CheckBox) itemView.findViewById(R.id.checkedbox);
            optiontext = (TextView) itemView.findViewById(R.id.optiontext);


        }


    }
}
