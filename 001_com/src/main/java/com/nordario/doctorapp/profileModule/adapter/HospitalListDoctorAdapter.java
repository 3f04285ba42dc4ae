/*
 * Fills a RecyclerView with one card per organization from a list of GetAddressModal records,
 * showing its name, an address built from the parts that hold real text, and an image loaded by
 * Glide. The adapter keeps the caller's list itself rather than a copy, so row count and contents
 * follow whatever that list holds. Tapping a card starts HospitalMain for the tapped organization,
 * passing its id as a string extra.
 */
package com.nordario.doctorapp.profileModule.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.nordario.doctorapp.profileModule.model.GetAddressModal;
import com.nordario.doctorapp.profileModule.ui.HospitalMain;

import java.io.InputStream;
import java.util.List;

public class HospitalListDoctorAdapter extends RecyclerView.Adapter<HospitalListDoctorAdapter.MyViewHolder> {

    @Override
    public HospitalListDoctorAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView but leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hospital_doctor_list_short, parent, false);
        return new HospitalListDoctorAdapter.MyViewHolder(view);
    }
    /**
     * Set once by the constructor and read by getItemCount and onBindViewHolder, so it must not be
     * null by the first layout pass.
     */
    private List<GetAddressModal> hospitalDoctors;
    String imageURL;
    Bitmap bitmap;
    InputStream in;
    private Context context;

    @Override
    public int getItemCount() {
        return hospitalDoctors.size();
    }

    /**
     * Looks up the name and address text views, the image view and the clickable card once per
     * inflated view, so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_hospital_name,tv_address;
        public ImageView tv_doc_pic;
        public CardView card_view_doc;

        public MyViewHolder(View view) {
            super(view);
            tv_hospital_name = (TextView) view.findViewById(R.id.tv_hospital_name);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_doc_pic = (ImageView) view.findViewById(R.id.tv_doc_pic);
            card_view_doc = (CardView) view.findViewById(R.id.card_view_doc);

        }
    }


    /**
     * The context is typed as HospitalMain, so only that activity can build this adapter; it is
     * kept for Glide and for starting the next activity.
     */
    public HospitalListDoctorAdapter(HospitalMain context, List<GetAddressModal> hospitalDoctors) {
        this.context = context;
        this.hospitalDoctors = hospitalDoctors;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final GetAddressModal org_model = hospitalDoctors.get(position);
        Log.e("org_name", " " + hospitalDoctors.get(position).getOrganizationName());
        Log.e("OixURLORG", " " + org_model.getImageURL());


        holder.tv_hospital_name.setText(org_model.getOrganizationName());

        // Each part below is appended only when it is non-null and not the literal text "null" in
        // any case, in the order streets, state, city, pincode, country, each after a space. For
        // example, street1 "5 Lake Rd", street2 null, state "Goa" and city "NULL" give "5 Lake Rd
        // Goa". When street1 is skipped, the result starts with a space.
        String address = "";

        if (org_model.getStreet1() != null && !org_model.getStreet1().equalsIgnoreCase("null")) {
            address = org_model.getStreet1();
        }

        if (org_model.getStreet2() != null && !org_model.getStreet2().equalsIgnoreCase("null")) {
            address = address + " " + org_model.getStreet2();
        }

        if (org_model.getStreet3() != null && !org_model.getStreet3().equalsIgnoreCase("null")) {
            address = address + " " + org_model.getStreet3();
        }

        if (org_model.getState() != null && !org_model.getState().equalsIgnoreCase("null")) {
            address = address + " " + org_model.getState();
        }

        if (org_model.getCity() != null && !org_model.getCity().equalsIgnoreCase("null")) {
            address = address + " " + org_model.getCity();
        }

        if (org_model.getPincode() != null && !org_model.getPincode().equalsIgnoreCase("null")) {
            address = address + " " + org_model.getPincode();
        }

        if (org_model.getCountry() != null && !org_model.getCountry().equalsIgnoreCase("null")) {
            address = address + " " + org_model.getCountry();
        }
        holder.tv_address.setText(address);


        // The image URL passes through JiyoApplication.checkImageServerName before Glide loads it.
        // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on disk.
        Glide.with(context).load(JiyoApplication.checkImageServerName(org_model.getImageURL())).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.tv_doc_pic);

        holder.card_view_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent as a String, so the receiving activity has to read this extra as
                // a string.
                String org_ID=String.valueOf(org_model.getOrganizationId());
                Log.e("organizationId", " " + org_model.getOrganizationId());
                Intent intent = new Intent(context, HospitalMain.class);
                intent.putExtra("organizationId",org_ID);
                context.startActivity(intent);
            }
        });

    }


}
