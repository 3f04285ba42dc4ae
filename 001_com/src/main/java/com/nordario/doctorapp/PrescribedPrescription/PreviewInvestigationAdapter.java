/*
 * Lists each test as a numbered row with a delete control; a confirmed delete removes that entry
 * from the shared JSONArray and redraws the list.
 */
package com.nordario.doctorapp.PrescribedPrescription;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordario.doctorapp.R;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * List adapter showing the advised tests ("prescribedTestName") from a JSONArray; the array is
 * edited in place, so the caller's reference sees deletions.
 */
public class PreviewInvestigationAdapter extends BaseAdapter {
    Context prescriptionForm;
    JSONArray jsonArrInvertigation;
    LayoutInflater layoutInflater;

    public PreviewInvestigationAdapter(Context prescriptionForm, JSONArray jsonArrInvertigation) {
        this.prescriptionForm = prescriptionForm;
        this.jsonArrInvertigation = jsonArrInvertigation;
        layoutInflater = LayoutInflater.from(prescriptionForm);
    }

    @Override
    public int getCount() {
        return jsonArrInvertigation.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the JSON entry, so callers read the array directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the layout params on the row's root are not applied from
            // the list.
            convertView = layoutInflater.inflate(R.layout.investigation_preview_item, null);
        }
        TextView number = (TextView) convertView.findViewById(R.id.number);
        LinearLayout callImg = (LinearLayout) convertView.findViewById(R.id.callimg);
        // The listener is set on every bind, even for a recycled row, so it always captures this
        // bind's position rather than the row's earlier one.
        callImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(prescriptionForm)
                        .setMessage("Delete this item?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removing shifts later entries down by one; notifyDataSetChanged
                                // rebinds every row so numbers and captured positions follow the
                                // new order, e.g. deleting entry 2 of 4 makes the old third row
                                // show as 2.
                                jsonArrInvertigation.remove(position);
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });
        try {
            // Numbers are 1-based for display: position 0 shows as "1. " before the test name.
            number.setText((position + 1) + ". " + jsonArrInvertigation.getJSONObject(position).getString("prescribedTestName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
