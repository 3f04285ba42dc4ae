/*
 * Holds the title, image and card views of one speciality card, looked up once per inflated
 * layout. It registers itself as the item view's click listener, but its onClick is empty. Taps
 * are handled by the listener the adapter sets on card_view.
 */
package com.nordario.Hospital;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordario.doctorapp.R;

public class SpecialityScreenViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener{


    public  TextView home_item_text;
    public  ImageView home_item_image;
    public CardView card_view;

    public SpecialityScreenViewHolders(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        home_item_text= (TextView)itemView.findViewById(R.id.home_screen_item_text);
        home_item_image = (ImageView) itemView.findViewById(R.id.home_screen_item_imgview);
        card_view=(CardView)itemView.findViewById(R.id.card_view);



    }

    @Override
    public void onClick(View view) {

    }
}
