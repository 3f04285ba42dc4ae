/*
 * Holds the views for one profile-document row. The constructor registers the holder itself as the
 * row's click listener, and its onClick body is empty. It looks up only imageView, which the
 * adapter loads thumbnails into.
 */
package com.nordario.doctorapp.DocumentViewPager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordario.doctorapp.R;

public class ProfileDocuemntViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    public TextView description;
    public ImageView imageView;
    public LinearLayout linearLayout;
    public TextView size,date,extension;
    ImageView imgMultipleShare;
    public RelativeLayout one;
    public ProfileDocuemntViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        // Only imageView is assigned here; the other public view fields are left unassigned by
        // this constructor.
        imageView = (ImageView)itemView.findViewById(R.id.imageview22);
    }

    @Override
    public void onClick(View view) {

    }
}
