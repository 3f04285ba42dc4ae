/*
 * Shows hospital specialities as cards with a title and an image, and opens Hospital_Doctor for
 * the card that is tapped. Each bind sets the title and builds the image URL from
 * SettingsUtil.getServer() plus the item's path. It then loads the image with Glide and attaches a
 * click listener that passes the title and "from" = "sp" as extras.
 */
package com.nordario.Hospital;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.liferay.model.HospitalSpeciality;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.doctorapp.R;

import java.util.List;

public class SpecialityScreenRecyclerViewAdapter extends RecyclerView.Adapter<SpecialityScreenViewHolders> {
    private List<HospitalSpeciality> itemList;
    private List<HospitalSpeciality>itempic;
    private Context context;


    public SpecialityScreenRecyclerViewAdapter(Context context, List<HospitalSpeciality> itemList) {
        this.itemList = itemList;
        this.context = context;
    }
    /**
     * Shared by all binds and overwritten each time, so it only holds the URL from the most recent
     * bind.
     */
    String picUrl="";

    @Override
    public SpecialityScreenViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, unlike the doctor adapters, which pass the parent with
        // attachToRoot false.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.specialty_list_item, null);
        return new SpecialityScreenViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(SpecialityScreenViewHolders holder, final int position) {
        // Any exception during binding is logged and swallowed, so a bad item leaves its card
        // partly filled instead of stopping the list.
        try {
            holder.home_item_text.setText(itemList.get(position).get_title());
            // Plain concatenation adds no separator, so the server string and the image path must
            // supply the slash between them.
            picUrl= SettingsUtil.getServer() +itemList.get(position).get_imageURL();
            Log.e("picurl",picUrl);
            Glide.with(context).load(JiyoApplication.checkImageServerName(picUrl)).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.home_item_image);
            holder.card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context,Hospital_Doctor.class);
                    // These extra keys, including the "specaility" spelling, must match what
                    // Hospital_Doctor reads. Any non-null "from" value sends that screen down its
                    // speciality-doctor path.
                    intent.putExtra("specaility",itemList.get(position).get_title());
                    intent.putExtra("from","sp");
                    context.startActivity(intent);
                }
            });

        }
        catch (Exception e)
        {
            Log.e("Exc",e.toString());
        }

    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }
}
