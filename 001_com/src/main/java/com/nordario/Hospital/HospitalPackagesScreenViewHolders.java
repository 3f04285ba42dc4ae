/*
 * Caches the views of one package card, including the nested doctor RecyclerView, and holds the
 * package id parsed while binding. Its fields are package-private so
 * HospitalPacakgeScreenRecyclerViewAdapter can set them directly.
 */
package com.nordario.Hospital;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordario.doctorapp.R;

public class HospitalPackagesScreenViewHolders extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Inner doctor list; the adapter gives it a new layout manager and adapter on every bind.
     */
    RecyclerView recyclerView;
    TextView tvPrice, tvName, tvDescription, tvOnline, tvPhysical, tvTextValid, tvPackValid, tvStatus, tvSpeciality;
    /**
     * Set from the package id text during binding; if parsing fails it keeps the value from the
     * row's previous bind.
     */
    long packId;

    ImageView ivBanner;

    public HospitalPackagesScreenViewHolders(View itemView) {
        super(itemView);

        tvPrice = (TextView) itemView.findViewById(R.id.tv_pack_price);
        tvName = (TextView) itemView.findViewById(R.id.tv_pack_title);
        tvDescription = (TextView) itemView.findViewById(R.id.tv_pack_description);
        tvOnline = (TextView) itemView.findViewById(R.id.tv_online_consultation_no);
        tvPackValid = (TextView) itemView.findViewById(R.id.tv_pack_validity);
        tvPhysical = (TextView) itemView.findViewById(R.id.tv_physical_consultation_no);
        tvTextValid = (TextView) itemView.findViewById(R.id.tv_text_consultation_validity);
        ivBanner = (ImageView) itemView.findViewById(R.id.iv_banner_personal);
        tvSpeciality = (TextView) itemView.findViewById(R.id.tv_pack_speciality);

        recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_doc);
    }

    @Override
    public void onClick(View view) {
    }

}
