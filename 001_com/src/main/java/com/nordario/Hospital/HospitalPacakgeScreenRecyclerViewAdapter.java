/*
 * Binds Packages_info records into package cards: text fields, a banner image and a nested
 * single-column list of doctors parsed from each package's doctor JSON string. Every bind builds a
 * new HospitalDoctor list, layout manager and Hospital_Pacakge_Doctor_Adapter for the inner
 * RecyclerView. Any exception while binding is logged and the rest of that row's binding is
 * skipped.
 */
package com.nordario.Hospital;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordario.liferay.model.HospitalDoctor;
import com.nordario.liferay.model.Packages_info;
import com.nordario.doctorapp.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HospitalPacakgeScreenRecyclerViewAdapter extends RecyclerView.Adapter<HospitalPackagesScreenViewHolders> {

    private List<Packages_info> itemList;
    private Context context;
    /**
     * Overwritten on every bind; each inner list gets its own instance because a layout manager
     * can be attached to only one RecyclerView.
     */
    private StaggeredGridLayoutManager gaggeredGridLayoutManager;
    /**
     * Shared across rows and overwritten per bind, so it holds only the last bound URL.
     */
    String picUrl = "";

    public HospitalPacakgeScreenRecyclerViewAdapter(Context context, List<Packages_info> itemList) {
        this.itemList = itemList;
        this.context = context;
        Log.e("OCCC", "ok1222");
    }


    @Override
    public HospitalPackagesScreenViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout_ attributes on the row's root in XML are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hospital_pack_item_info, null);
        return new HospitalPackagesScreenViewHolders(view);
    }

    @Override
    public void onBindViewHolder(final HospitalPackagesScreenViewHolders holder, int position) {
        // One try covers the whole bind: a failure, such as a non-numeric package id or bad doctor
        // JSON, stops binding at that step and leaves later views with whatever the recycled
        // holder showed before.
        try {
            Log.e("OCCC", "ok333");

            holder.tvOnline.setText(itemList.get(position).get_no_of_online_consultation());
            holder.tvPhysical.setText(itemList.get(position).get_no_of_physical_consultation());

            holder.tvName.setText(itemList.get(position).get_name());
            holder.tvDescription.setText(itemList.get(position).get_description());
            // Example: price "500" shows "Rs. 500"; a validity of "30" shows "30 days".
            holder.tvPrice.setText("Rs. " + itemList.get(position).get_price());
            holder.tvTextValid.setText(itemList.get(position).get_text_validity() + " days");
            holder.tvPackValid.setText(itemList.get(position).get_package_validity() + " days");

            // Long.parseLong throws NumberFormatException for null or non-numeric text, which the
            // catch below logs.
            holder.packId = Long.parseLong(itemList.get(position).get_packageId());
            holder.tvSpeciality.setText(itemList.get(position).get_specialization());

            picUrl = itemList.get(position).get_imageURL();
            Log.e("picurl", String.valueOf(picUrl));

            Glide.with(context)
                    .load(picUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.ivBanner);

            holder.recyclerView.setHasFixedSize(true);

            gaggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            holder.recyclerView.setLayoutManager(gaggeredGridLayoutManager);

            ArrayList<HospitalDoctor> doctors = new ArrayList<HospitalDoctor>();
            // The doctor details are JSON array text; each object becomes one HospitalDoctor, and
            // "[]" gives an empty inner list.
            JSONArray jsonArrayDoc = new JSONArray(itemList.get(position).get_doctorDetial());
            Log.e("jsonArrayDoc", jsonArrayDoc.toString());
            for (int j = 0; j < jsonArrayDoc.length(); j++) {
                JSONObject j_obj = jsonArrayDoc.getJSONObject(j);
                HospitalDoctor doc = new HospitalDoctor(j_obj);
                doctors.add(doc);
                Log.e("jsonObj", j_obj.toString());
            }

            Hospital_Pacakge_Doctor_Adapter doctorAdapter = new Hospital_Pacakge_Doctor_Adapter(context, doctors);
            holder.recyclerView.setAdapter(doctorAdapter);

        } catch (Exception e) {
            Log.e("Exc", e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }
}
