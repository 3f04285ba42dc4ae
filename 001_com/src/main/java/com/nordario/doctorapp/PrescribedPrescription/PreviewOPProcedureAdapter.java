/*
 * Shows a numbered list of OP procedures held in a JSONArray, one row per element, each row with a
 * delete control and an edit control. getView fills the row label from the element's "procedure"
 * string and attaches new click listeners that capture that row's position. Delete asks for
 * confirmation, removes the element from the same JSONArray instance the caller passed in, and
 * redraws the list. Edit hands the array, the element and its position to OpProcedureActivity
 * through the hosting activity for a result, so the context must be a PatientCoverSheetActivity.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.appointments.PatientCoverSheetActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PreviewOPProcedureAdapter extends BaseAdapter {
    /**
     * Used for inflating rows and building dialogs, and cast to PatientCoverSheetActivity on edit
     * to start the result activity.
     */
    Context prescriptionForm;
    /**
     * Held by reference, not copied, so deletions made here are visible to whoever owns the array.
     */
    JSONArray jsonArrayOPProcedure;
    LayoutInflater layoutInflater;
    /**
     * Holds the last confirmation dialog shown; the Cancel handler dismisses whichever dialog this
     * field holds when it runs.
     */
    AlertDialog dialog;

    public PreviewOPProcedureAdapter(Context prescriptionForm, JSONArray jsonArrayOPProcedure) {
        this.prescriptionForm = prescriptionForm;
        this.jsonArrayOPProcedure = jsonArrayOPProcedure;
        layoutInflater = LayoutInflater.from(prescriptionForm);


    }

    @Override
    public int getCount() {
        return jsonArrayOPProcedure.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the JSON element; code that needs the data reads
        // jsonArrayOPProcedure directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.op_procedure_preview_item, null);
        }

        TextView number = (TextView) convertView.findViewById(R.id.number);

        LinearLayout callImg = (LinearLayout) convertView.findViewById(R.id.callimg);
        // Listeners are replaced on each bind, so a recycled row never keeps the position from its
        // previous use.
        callImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(prescriptionForm);
                builder.setMessage("Delete this item?");
                builder.setCancelable(false);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Removing shifts later elements down, and notifyDataSetChanged renumbers
                        // the rows; for example, deleting item 2 of 3 makes the old third item
                        // show as "2.".
                        jsonArrayOPProcedure.remove(position);
                        Log.e("jsonArrayOPProcedure", "onClick: "+jsonArrayOPProcedure.toString() );

                        notifyDataSetChanged();
                    }
                });

                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        PreviewOPProcedureAdapter.this.dialog.cancel();
                    }
                }) ;
                dialog=  builder.create();
                dialog.show();

            }
        });
        LinearLayout editOpDiagnosis= (LinearLayout) convertView.findViewById(R.id.editProcedure);
        editOpDiagnosis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = jsonArrayOPProcedure.getJSONObject(position);
                    Intent intent=new Intent(prescriptionForm, OpProcedureActivity.class);
                    intent.putExtra("jsonArrToBeEdited", jsonArrayOPProcedure.toString());
                    intent.putExtra("editObj", jsonObject.toString());
                    intent.putExtra("editPos", position);

                    ((PatientCoverSheetActivity) prescriptionForm).startActivityForResult(intent, 45);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        try {
            // Labels are one-based, so position 0 with procedure "X-ray" shows "1. X-ray"; if the
            // key is missing, the exception is printed and a recycled view keeps its old text.
            number.setText((position+1)+". "+jsonArrayOPProcedure.getJSONObject(position).getString("procedure"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("pos-----", "" + position);
        return convertView;
    }
}
