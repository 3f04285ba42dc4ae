/*
 * Binds a list of HospitalDoctor records to cards inflated from doctor_short, one card per list
 * entry. The constructor keeps the context and the list, and getItemCount reports the list size.
 * For each position, onBindViewHolder fills in the name, experience, speciality, qualification and
 * photo, and colours the name by the doctor's state string.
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
import com.nordario.liferay.model.HospitalDoctor;
import com.nordario.doctorapp.R;

import java.io.InputStream;
import java.util.List;

public class Hospital_Doctor_Adapter extends RecyclerView.Adapter<Hospital_Doctor_Adapter.MyViewHolder> {
    private List<HospitalDoctor> hospitalDoctors;
    String imageURL;
    Bitmap bitmap;
    InputStream in;
    private Context context;
    /**
     * Looks up the card's child views once per inflated card, so binding does not repeat
     * findViewById calls.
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

    public Hospital_Doctor_Adapter(Context mContext, List<HospitalDoctor> hospitalDoctors) {
        this.context = mContext;
        // The list is kept by reference, not copied; later changes to it show only after the
        // adapter is notified.
        this.hospitalDoctors = hospitalDoctors;
    }

    @Override
    public Hospital_Doctor_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.doctor_short, parent, false);

        return new Hospital_Doctor_Adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Hospital_Doctor_Adapter.MyViewHolder holder, int position) {
        final HospitalDoctor doctor = hospitalDoctors.get(position);
        Log.e("DocName", " "+doctor.getname());
        // A state equal to "416", ignoring case, gets the accent colour, and any other non-null
        // state gets grey. A null state leaves the colour untouched, so a recycled card keeps the
        // colour of the doctor it showed before.
        if(doctor.get_state()!=null) {
            if (doctor.get_state().equalsIgnoreCase("416"))
                holder.tv_doc_name.setTextColor(context.getResources().getColor(R.color.mdtp_accent_color));
            else holder.tv_doc_name.setTextColor(context.getResources().getColor(cn.pedant.SweetAlert.R.color.gray_btn_bg_pressed_color));
        }
        holder.tv_doc_name.setText(doctor.getname());
        // An experience of 5 reads "5 yrs exp".
        holder.tv_exp.setText(doctor.getExpernice() +" yrs exp");
        holder.tv_speciality.setText(doctor.getSpeciality());
        holder.tv_qual.setText(doctor.geteducation());
        doctor.get_onlineFees();
        doctor.get_physicalFees();
        doctor.get_textFees();
        // The URL goes through JiyoApplication.checkImageServerName first. DiskCacheStrategy.ALL
        // makes Glide keep both the downloaded image and its resized version on disk, so rebinding
        // a card while scrolling does not fetch the photo again.
        Glide.with(context).load(JiyoApplication.checkImageServerName(doctor.getimageURL())).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.tv_doc_pic);

        // A new listener is set on every bind, but its handler is empty, so tapping a card has no
        // effect.
        holder.card_view_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }



    @Override
    public int getItemCount() {

        return hospitalDoctors.size();
    }
}
