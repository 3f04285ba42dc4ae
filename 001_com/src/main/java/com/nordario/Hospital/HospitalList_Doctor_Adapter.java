/*
 * Binds HospitalList records to cards showing the organization name, an address joined from its
 * parts and a Glide-loaded image. Tapping a card opens HospitalMain with that record's
 * organization id as an extra. The adapter reads the caller's list directly, so item count and
 * binding always follow that list's current contents.
 */
package com.nordario.Hospital;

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
import com.nordario.doctorapp.profileModule.ui.HospitalMain;
import com.nordario.liferay.model.HospitalList;
import com.nordario.doctorapp.R;

import java.io.InputStream;
import java.util.List;

public class HospitalList_Doctor_Adapter extends RecyclerView.Adapter<HospitalList_Doctor_Adapter.MyViewHolder> {
    private Context context;
    InputStream in;
    Bitmap bitmap;
    String imageURL;
    /**
     * The same list object the caller passed in; changes to it show on screen only after the
     * adapter is notified.
     */
    private List<HospitalList> hospitalDoctors;

    public HospitalList_Doctor_Adapter(Context context, List<HospitalList> hospitalDoctors) {
        this.context = context;
        this.hospitalDoctors = hospitalDoctors;
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_hospital_name, tv_address;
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

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches rows itself; the parent is still
        // passed so the row's layout params are applied.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hospital_doctor_list_short, parent, false);
        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Final so the click listener below can capture the record for this position.
        final HospitalList org_model = hospitalDoctors.get(position);

        Log.e("org_name", " " + org_model.get_organizationName());
        Log.e("OixURLORG", " " + org_model.get_imageUrl());


        holder.tv_hospital_name.setText(org_model.get_organizationName());
        // Each part is added only when it is non-null and not the literal text "null" (any case),
        // in the order streets, state, city, pincode, country. Example: street1 "A", street2
        // "null", city "B", rest null gives "A B". If street1 is skipped the result starts with a
        // space, e.g. only city "B" gives " B".
        String full_address = "";
        if (org_model.get_street1() != null && !org_model.get_street1().equalsIgnoreCase("null"))
            full_address = org_model.get_street1();
        if (org_model.get_street2() != null && !org_model.get_street2().equalsIgnoreCase("null"))
            full_address = full_address + " " + org_model.get_street2();
        if (org_model.get_street3() != null && !org_model.get_street3().equalsIgnoreCase("null"))
            full_address = full_address + " " + org_model.get_street3();
        if (org_model.get_state() != null && !org_model.get_state().equalsIgnoreCase("null"))
            full_address = full_address + " " + org_model.get_state();
        if (org_model.get_city() != null && !org_model.get_city().equalsIgnoreCase("null"))
            full_address = full_address + " " + org_model.get_city();
        if (org_model.get_pincode() != null && !org_model.get_pincode().equalsIgnoreCase("null"))
            full_address = full_address + " " + org_model.get_pincode();
        if (org_model.get_country() != null && !org_model.get_country().equalsIgnoreCase("null"))
            full_address = full_address + " " + org_model.get_country();

        holder.tv_address.setText(full_address);

        // The image URL is first passed through JiyoApplication.checkImageServerName;
        // DiskCacheStrategy.ALL caches both the source and the resized image.
        Glide.with(context)
                .load(JiyoApplication.checkImageServerName(org_model.get_imageUrl()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.tv_doc_pic);

        // A fresh listener is set on every bind, so a recycled card opens the organization of the
        // record it now shows, not the one it showed before.
        holder.card_view_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String organizationID = org_model.get_organizationId();
                Log.e("organizationId", " " + org_model.get_organizationId());

                // HospitalMain receives the id under the "organizationId" key; a null id is passed
                // through as is.
                Intent i = new Intent(context, HospitalMain.class);
                i.putExtra("organizationId", organizationID);
                context.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return hospitalDoctors.size();
    }

}
