/*
 * Holds the image, label and layout of one dashboard tile, and forwards clicks on the whole item
 * to the supplied listener together with the adapter position.
 */
package com.nordario.doctorapp;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomeHomeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView grid_image;
    public TextView grid_text;
    LinearLayout linearLay1;
    private OnItemClickListener mListener;

    public CustomeHomeHolder(View itemView,OnItemClickListener mListener){
        super(itemView);
        grid_image=(ImageView)itemView.findViewById(R.id.grid_image);
        grid_text=(TextView)itemView.findViewById(R.id.grid_text);
        linearLay1 = (LinearLayout)itemView.findViewById(R.id.linearLay1);
        this.mListener=mListener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the item is no longer
        // bound; the value is passed on as is.
        mListener.onClick(view,getAdapterPosition());
    }
}
