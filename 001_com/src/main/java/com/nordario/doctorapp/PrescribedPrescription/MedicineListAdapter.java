/*
 * Lists AdviceMedModel names for AdviceMedicineActivity with single-selection highlighting.
 * `checkedPosition` is the shared state: getView paints only that row in the accent colour. A tap
 * hands the row's model to the activity through setMedData and moves the selection. A long press
 * asks for confirmation and then calls the activity's deleteMed with the row text and position.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordario.doctorapp.AdviceMedModel;
import com.nordario.doctorapp.R;

import java.util.List;

import org.json.JSONException;

public class MedicineListAdapter extends BaseAdapter {
    public boolean check = false;
    AdviceMedicineActivity context;
    List<AdviceMedModel> adviceMedModels;
    LayoutInflater layoutInflater;
    int position;
    AlertDialog dialog;
    /**
     * -1 means no row is selected; otherwise it holds the index of the highlighted row.
     */
    private int checkedPosition = -1;

    public MedicineListAdapter(AdviceMedicineActivity context, List<AdviceMedModel> adviceMedModels) {
        this.context=context;
        this.adviceMedModels = adviceMedModels;
        layoutInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {

        return adviceMedModels.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the model; callers that need the model must index
        // `adviceMedModels`.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        Log.e("in get view", "getView: "+position );
        if(view==null){
            view=layoutInflater.inflate(R.layout.advice_med_row,null);
        }

        final TextView myMed=(TextView) view.findViewById(R.id.text1);
        // Colours are set on every call because a recycled view keeps the previous row's colours.
        // The -1 case and the not-selected case look the same.
        if (checkedPosition==-1){
            myMed.setTextColor(context.getResources().getColor(R.color.Gray));
            myMed.setBackgroundColor(808080);
        }else if (checkedPosition==position){

            myMed.setTextColor(Color.WHITE);
            myMed.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));

        }else {
            myMed.setTextColor(context.getResources().getColor(R.color.Gray));
            myMed.setBackgroundColor(808080);
        }

        myMed.setText(adviceMedModels.get(position).getMedName());

        // Listeners are set again on every bind so they capture this call's position and TextView.
        myMed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the tapped row at once, before the list redraws.
                myMed.setTextColor(Color.WHITE);
                myMed.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));

                context.setMedData(adviceMedModels.get(position));


                // Example: with row 2 selected, a tap on row 4 queues a redraw and sets
                // checkedPosition to 4. The redraw runs on a later layout pass, so it paints row 4
                // in the accent colour and row 2 in grey. Tapping row 4 again skips the redraw.
                if (checkedPosition != position) {
                    notifyDataSetChanged();
                    checkedPosition = position;
                }

            }
        });

        myMed.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Remove " + myMed.getText().toString().trim()+" from My List ?");
                builder.setCancelable(false);
                builder.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The activity gets the untrimmed row text and the position. A
                            // JSONException from it is only printed, so the dialog closes either
                            // way.
                            context.deleteMed(myMed.getText().toString(),position);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });

                builder.setNegativeButton(
                        "Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Cancels through the field, which holds the dialog created just
                                // below.
                                MedicineListAdapter.this.dialog.cancel();
                            }
                        });

                // Each long press replaces the stored dialog.
                dialog= builder.create();
                dialog.show();
                // Returning true consumes the long press, so the normal click handling does not
                // run afterwards.
                return true;
            }
        });

        return view;
    }
}
