/*
 * View holder for a document row that registers itself as the row's click listener. The
 * constructor looks up only the description text and the thumbnail image. onClick takes no action
 * on a tap.
 */
package com.nordario.doctorapp;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class CSDocuemntViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView imageView;
    TextView description;

    public CSDocuemntViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        description = (TextView) itemView.findViewById(R.id.file_description);
        imageView = (ImageView) itemView.findViewById(R.id.thumbnailId);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * None of these fields are assigned in this class, so they stay null until other code sets
     * them.
     */
    TextView filename;
    TextView date;
    TextView extension;
    TextView size;
    CheckBox checkBox;
    FloatingActionButton downloadbtn;

    ImageView imgMultipleShare;
}
