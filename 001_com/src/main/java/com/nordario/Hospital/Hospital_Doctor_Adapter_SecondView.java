/*
 * Binds HospitalDoctorModal records to cards inflated from doctor_short_second_view, one card per
 * list entry. Each bind colours the name by state and sets the speciality and qualification. It
 * then loads the photo with Glide through JiyoApplication.checkImageServerName. The experience
 * line is shown only when it holds a real value.
 */
package com.nordario.Hospital;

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
import com.nordario.doctorapp.profileModule.model.HospitalDoctorModal;
import com.nordario.doctorapp.R;

import java.io.InputStream;
import java.util.List;

public class Hospital_Doctor_Adapter_SecondView extends RecyclerView.Adapter<Hospital_Doctor_Adapter_SecondView.MyViewHolder> {
    private List<HospitalDoctorModal> hospitalDoctors;
    String imageURL;
    Bitmap bitmap;
    InputStream in;
    private Context context;
    /**
     * Holds the card's child views, found once when the card is inflated and reused on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView  tv_doc_name,tv_exp,tv_speciality,tv_qual;
        public ImageView tv_doc_pic;
        public CardView card_view_doc;
        public MyViewHolder(View view) {
            super(view);
            tv_doc_name=(TextView)view.findViewById(R.id.tv_doc_name);
            tv_exp=(TextView)view.findViewById(R.id.tv_exp);
            tv_qual=(TextView)view.findViewById(R.id.tv_qual);
            tv_speciality=(TextView)view.findViewById(R.id.tv_speciality);
            tv_doc_pic=(ImageView)view.findViewById(R.id.tv_doc_pic);
            card_view_doc=(CardView)view.findViewById(R.id.card_view_doc);
        }
    }

    public Hospital_Doctor_Adapter_SecondView(Context mContext, List<HospitalDoctorModal> hospitalDoctors) {
        this.context = mContext;
        this.hospitalDoctors = hospitalDoctors;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.doctor_short_second_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final HospitalDoctorModal modal = hospitalDoctors.get(position);
        Log.e("DocName", " "+modal.getDisplayName());
        // State "416", ignoring case, gives the accent colour and any other non-null state gives
        // grey. A null state leaves the previous colour in place on a recycled card.
        if(modal.getState()!=null) {
            if (modal.getState().equalsIgnoreCase("416"))
                holder.tv_doc_name.setTextColor(context.getResources().getColor(R.color.mdtp_accent_color));
            else holder.tv_doc_name.setTextColor(context.getResources().getColor(cn.pedant.SweetAlert.R.color.gray_btn_bg_pressed_color));
        }
        holder.tv_doc_name.setText(modal.getDisplayName());
        // An experience of "" or "0" hides the line, while "7" shows "7 yrs exp".
        if(modal.getExperience().equalsIgnoreCase("")||modal.getExperience().equalsIgnoreCase("0")) {
            holder.tv_exp.setVisibility(View.GONE);
        }else {
            // Setting VISIBLE again is needed because holders are recycled. A card hidden for a
            // "0" row would otherwise stay hidden when reused for a doctor with experience.
            holder.tv_exp.setVisibility(View.VISIBLE);
            holder.tv_exp.setText(modal.getExperience() + " yrs exp");
        }
        holder.tv_speciality.setText(modal.getSpeciality());
        holder.tv_qual.setText(modal.getQualification());

        // Glide keeps both the original and the resized image on disk, so scrolling back over a
        // card reuses the cached photo.
        Glide.with(context).load(JiyoApplication.checkImageServerName(modal.getImageUrl())).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.tv_doc_pic);

        // Tapping a card does nothing, since the listener body is empty.
        holder.card_view_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }



    @Override
    public int getItemCount() {

        // Returns the list size, so an empty list gives an empty grid.
        return hospitalDoctors.size();
    }
}
