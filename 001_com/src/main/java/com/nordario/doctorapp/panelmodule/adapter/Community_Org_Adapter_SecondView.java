/*
 * RecyclerView adapter that shows CommunityOrganizationDetails items as organization cards,
 * reusing the doctor card layout. Each row shows the organization name and a "city, state" line,
 * with the experience and qualification fields hidden. The list given to the constructor is kept
 * as is, and both binding and getItemCount read it, so the caller must notify the adapter after
 * changing it.
 */
package com.nordario.doctorapp.panelmodule.adapter;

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
import com.nordario.doctorapp.panelmodule.model.CommunityOrganizationDetails;

import java.io.InputStream;
import java.util.List;

public class Community_Org_Adapter_SecondView extends RecyclerView.Adapter<Community_Org_Adapter_SecondView.MyViewHolder> {

    private List<CommunityOrganizationDetails> hospitalDoctors;
    private Context context;
    String imageURL;
    Bitmap bitmap;
    InputStream in;
    public Community_Org_Adapter_SecondView(Context ctx, List<CommunityOrganizationDetails> hospitalDoctor) {
        context = ctx;
        hospitalDoctors = hospitalDoctor;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_doc_name, tv_exp, tv_speciality,tv_qual;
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

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.doctor_short_second_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CommunityOrganizationDetails doc = hospitalDoctors.get(position);
        // This logs get_name, while the card itself displays get_orgName.
        Log.e("DocName", " " + doc.get_name());
        holder.tv_doc_name.setText(doc.get_orgName());
        holder.tv_exp.setVisibility(View.GONE);
        // For city "Pune" and state "Goa", this shows "Pune, Goa"; a null part appears as the text
        // "null" because of string concatenation.
        holder.tv_speciality.setText(doc.get_city()+", "+doc.get_state());
        // The qualification field stays hidden because organization cards have no qualification
        // line.
        holder.tv_qual.setVisibility(View.GONE);

        // The URL goes through JiyoApplication.checkImageServerName before loading, and Glide
        // caches both the source and the resized image on disk.
        Glide.with(context)
                .load(JiyoApplication.checkImageServerName(doc.get_imageUrl()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.tv_doc_pic);

        // The listener body is empty, so tapping an organization card has no effect.
        holder.card_view_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor makes this call throw.
        return hospitalDoctors.size();
    }
}
