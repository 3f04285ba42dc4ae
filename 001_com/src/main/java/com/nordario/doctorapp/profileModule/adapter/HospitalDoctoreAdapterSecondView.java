/*
 * Lists a hospital's doctors as cards showing name, experience, speciality, qualification and
 * photo. The name colour reflects registration status, and the experience line is hidden when
 * there is nothing to show. The photo is loaded by Glide from the image URL after
 * JiyoApplication.checkImageServerName processes it, with disk caching.
 */
package com.nordario.doctorapp.profileModule.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.model.HospitalDoctorModal;
import com.nordario.doctorapp.profileModule.ui.HospitalMain;

import java.io.InputStream;
import java.util.List;

public class HospitalDoctoreAdapterSecondView extends RecyclerView.Adapter<HospitalDoctoreAdapterSecondView.MyViewHolder> {

    private List<HospitalDoctorModal> hospitalDoctors;
    private Context context;
    Bitmap bitmap;
    InputStream in;
    String imageURL;

    /**
     * Takes the HospitalMain screen as context; it supplies resource colours and is passed to
     * Glide.with, which ties image loads to that activity's lifecycle.
     */
    public HospitalDoctoreAdapterSecondView(HospitalMain context,List<HospitalDoctorModal> dates) {
        this.context = context;
        this.hospitalDoctors = dates;
    }

    @Override
    public HospitalDoctoreAdapterSecondView.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.doctor_short_second_view, parent, false);
        return new HospitalDoctoreAdapterSecondView.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final HospitalDoctoreAdapterSecondView.MyViewHolder holder, final int position) {

        Log.e("DocName", " " + hospitalDoctors.get(position).getDisplayName());

        // A null status leaves the name colour as it is; "[416]", compared ignoring case, selects
        // the accent colour, and any other value selects gray.
        if (hospitalDoctors.get(position).getRegistrationStatus() != null) {
            if (hospitalDoctors.get(position).getRegistrationStatus().equalsIgnoreCase("[416]")) {
                holder.tv_doc_name.setTextColor(context.getResources().getColor(R.color.mdtp_accent_color));
            } else {
                holder.tv_doc_name.setTextColor(context.getResources().getColor(R.color.gray_btn_bg_pressed_color));
            }
        }


        holder.tv_doc_name.setText(hospitalDoctors.get(position).getDisplayName());
        // Experience is shown only when it is neither empty nor "0": "7" shows "7 yrs exp", while
        // "" or "0" sets the view to GONE so it takes no space.
        if (!hospitalDoctors.get(position).getExperience().equalsIgnoreCase("") && !hospitalDoctors.get(position).getExperience().equalsIgnoreCase("0")) {
            holder.tv_exp.setVisibility(View.VISIBLE);
            holder.tv_exp.setText(hospitalDoctors.get(position).getExperience() + " yrs exp");
        } else {
            holder.tv_exp.setVisibility(View.GONE);
        }

        // Speciality and qualification are shown exactly as stored.
        holder.tv_speciality.setText(hospitalDoctors.get(position).getSpeciality());
        holder.tv_qual.setText(hospitalDoctors.get(position).getQualification());

        // DiskCacheStrategy.ALL keeps both the fetched source and the resized image on disk, so a
        // card bound again can load from the cache.
        Glide.with(context).load(JiyoApplication.checkImageServerName(hospitalDoctors.get(position).getImageUrl())).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.tv_doc_pic);

        holder.card_view_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return hospitalDoctors.size();
    }

    /**
     * Keeps a card's views, found once when the card is created; tv_doc_pic is the photo ImageView
     * and card_view_doc is the clickable card.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_doc_name,tv_exp,tv_qual,tv_speciality;
        public ImageView tv_doc_pic;
        public CardView card_view_doc;
        public MyViewHolder(View view) {
            super(view);

            tv_doc_name = (TextView) view.findViewById(R.id.tv_doc_name);
            tv_exp = (TextView) view.findViewById(R.id.tv_exp);
            tv_qual = (TextView) view.findViewById(R.id.tv_qual);
            tv_speciality = (TextView) view.findViewById(R.id.tv_speciality);
            tv_doc_pic = (ImageView) view.findViewById(R.id.tv_doc_pic);
            card_view_doc = (CardView) view.findViewById(R.id.card_view_doc);

        }
    }
}
