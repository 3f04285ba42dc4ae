/*
 * Shows hospital specialities as cards, each with a title and a server image, and opens the doctor
 * list for the card tapped. Each bind sets the title, builds the image URL from the server prefix
 * plus the item's relative path, and attaches a click listener. The listener starts
 * Hospital_Doctor with the speciality title under the key "specaility" and "sp" under "from".
 */
package com.nordario.doctorapp.profileModule.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordario.Hospital.Hospital_Doctor;
import com.nordario.Hospital.SpecialityScreenViewHolders;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.model.HospitalSpecialityModal;
import com.nordario.doctorapp.profileModule.ui.HospitalMain;
import com.nordario.liferay.util.SettingsUtil;

import java.util.List;

public class SpecialityAdapter extends RecyclerView.Adapter<SpecialityScreenViewHolders> {

    private List<HospitalSpecialityModal> itemList;
    private Context context;
    /**
     * This field is rebuilt on every bind and is only used within that bind.
     */
    String picUrl = "";

    public SpecialityAdapter(HospitalMain context, List<HospitalSpecialityModal> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public SpecialityScreenViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView;
        layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.specialty_list_item, null);
        SpecialityScreenViewHolders mainMenuScreenViewHolders = new SpecialityScreenViewHolders(layoutView);
        return mainMenuScreenViewHolders;
    }

    @Override
    public void onBindViewHolder(final SpecialityScreenViewHolders holder, final int position) {
        // Any exception during binding is logged, which leaves that row partly bound instead of
        // crashing the list.
        try {
            holder.home_item_text.setText(itemList.get(position).getTitle());
            picUrl = SettingsUtil.getServer() + itemList.get(position).getImageUrl1();
            Log.e("picurl", picUrl);

            // The joined URL passes through JiyoApplication.checkImageServerName before Glide
            // loads it.
            Glide.with(context).load(JiyoApplication.checkImageServerName(picUrl)).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.home_item_image);

            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Hospital_Doctor.class);
                    // The list is read when the card is tapped, using the position captured at
                    // bind time.
                    intent.putExtra("specaility", itemList.get(position).getTitle());
                    intent.putExtra("from", "sp");
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            Log.e("Exc", e.toString());
        }

    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }
}
