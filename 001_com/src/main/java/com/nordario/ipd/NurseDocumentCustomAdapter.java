/*
 * Shows document thumbnails from a JSONArray of image URLs, one row per array element. Each URL is
 * passed through JiyoApplication.checkImageServerName and then loaded into the row's image with
 * Glide, using a half-size thumbnail first and disk caching of all versions.
 */
package com.nordario.ipd;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.DocumentViewPager.adapter.ProfileDocuemntViewHolder;
import com.nordario.doctorapp.R;

import org.json.JSONArray;

public class NurseDocumentCustomAdapter extends RecyclerView.Adapter<ProfileDocuemntViewHolder> {
    ProfileDocuemntViewHolder holder;
    String thumbURL = "";
    public JSONArray  thumbnailURL;
    private Context context;
    int position;

    public NurseDocumentCustomAdapter(Context context, JSONArray thumbnail) {
        this.thumbnailURL = thumbnail;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        // The count follows the array's length at each call, so changes to thumbnailURL show up
        // once the adapter is notified.
        return thumbnailURL.length() ;
    }

    @Override
    public ProfileDocuemntViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout parameters are not applied from the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_document_list_item, null);
        return new ProfileDocuemntViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProfileDocuemntViewHolder holder, int position) {
        this.position = position;
        this.holder = holder;


        try {
            // If reading the element fails, thumbURL keeps the previous bind's URL, or "" before
            // any bind, and the row loads that instead.
            thumbURL = thumbnailURL.get(position).toString();
            thumbURL = JiyoApplication.checkImageServerName(thumbURL);
        } catch (Exception e) {
            Log.e("Exception",e.getMessage());
        }

        Log.e("ThumbURL", thumbURL);
        Glide
                .with(context)
                .load(thumbURL)
                .thumbnail(0.5f)
                .crossFade()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);


    }
}
