/*
 * Adapts two parallel string lists to health_condition_row views, pairing them by position. The
 * item count comes from the first list, and each row shows the first list's entry as the
 * subheading and the second list's entry as the heading. The second list must be at least as long
 * as the first, or binding a row past its end throws IndexOutOfBoundsException.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordario.doctorapp.R;

import java.util.ArrayList;
import java.util.List;

public class HealthConditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Drives getItemCount and supplies each row's subheading text.
     */
    ArrayList<String> knonwHealthConditionsPojos;
    /**
     * Read at the same positions as the list above and supplies each row's heading text.
     */
    List<String> stringList;
    private Context context;
    LayoutInflater inflater;

    public HealthConditionAdapter(Context context, ArrayList<String> knonwHealthConditionsPojos, List<String> stringList) {
        this.context = context;
        this.knonwHealthConditionsPojos = knonwHealthConditionsPojos;
        this.stringList = stringList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The inflater is taken from the constructor's context each time a holder is created.
        inflater = LayoutInflater.from(context);
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return new HealthConditionHolder(inflater.inflate(R.layout.health_condition_row,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        ((HealthConditionHolder) viewHolder).bindData(knonwHealthConditionsPojos.get(i), stringList.get(i),i);
    }

    @Override
    public int getItemCount() {
        return knonwHealthConditionsPojos.size();
    }

    class HealthConditionHolder extends RecyclerView.ViewHolder {
        LinearLayout llFull;
        TextView tvHeading, tvSubHeading;
        ImageView imageEdit;


        public HealthConditionHolder(View itemView) {
            super(itemView);
            try {

                tvHeading = itemView.findViewById(R.id.tvHeading);
                tvSubHeading = itemView.findViewById(R.id.subHeading);
                imageEdit = itemView.findViewById(R.id.imageEdit);
                llFull = itemView.findViewById(R.id.llFull);
            }catch (Exception e){
                Log.e("CaughtException", " "+e.getMessage());
            }

        }

        void bindData(String myString, String stringList, int position) {
            // The first argument fills the subheading and the second fills the heading, the
            // reverse of their order in the call.
            tvSubHeading.setText(myString);
            tvHeading.setText(stringList);
            llFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


        }
    }
}
