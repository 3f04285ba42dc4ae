/*
 * Binds HospitalDoctor records to doctor_short cards, filling in the name, experience, speciality,
 * qualification and photo for each position. It applies no state colour and sets no click
 * listener. It passes the image URL to Glide exactly as the record holds it.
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
import com.nordario.liferay.model.HospitalDoctor;
import com.nordario.doctorapp.R;

import java.io.InputStream;
import java.util.List;

public class Hospital_Pacakge_Doctor_Adapter extends RecyclerView.Adapter<Hospital_Pacakge_Doctor_Adapter.MyViewHolder> {
    private List<HospitalDoctor> hospitalDoctors;
    String imageURL;
    Bitmap bitmap;
    InputStream in;
    private Context context;
    /**
     * Finds the card's child views once, when the card is inflated, so each bind only sets values.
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

    public Hospital_Pacakge_Doctor_Adapter(Context mContext, List<HospitalDoctor> hospitalDoctors) {
        this.context = mContext;
        // Keeps the list by reference, so getItemCount and binding always read the caller's
        // current list.
        this.hospitalDoctors = hospitalDoctors;
    }

    @Override
    public Hospital_Pacakge_Doctor_Adapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.doctor_short, parent, false);

        return new Hospital_Pacakge_Doctor_Adapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(Hospital_Pacakge_Doctor_Adapter.MyViewHolder holder, int position) {
        HospitalDoctor doctor = hospitalDoctors.get(position);
        // The log shows getname while the card shows get_doctorName, so the two values can differ.
        Log.e("org_name", " "+doctor.getname());
        holder.tv_doc_name.setText(doctor.get_doctorName());
        // No space goes before the unit, so 5 becomes "5yrs".
        holder.tv_exp.setText(doctor.getExpernice() +"yrs");
        holder.tv_speciality.setText(doctor.getSpeciality());
        holder.tv_qual.setText(doctor.geteducation());
        doctor.get_onlineFees();
        doctor.get_physicalFees();
        doctor.get_textFees();
        // The raw getimageURL value goes straight to Glide, which keeps both the original and the
        // resized image on disk.
        Glide.with(context).load(doctor.getimageURL()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.tv_doc_pic);

    }



    @Override
    public int getItemCount() {

        // The item count is the list size, so an empty list shows no cards.
        return hospitalDoctors.size();
    }
}
