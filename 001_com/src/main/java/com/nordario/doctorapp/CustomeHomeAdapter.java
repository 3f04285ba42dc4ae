/*
 * Binds dashboard entries to tiles in a RecyclerView and starts an activity when a tile is tapped.
 * Each entry supplies an image URL, a display name, the full class name of the activity to open,
 * and key/value parameters that become intent extras.
 */
package com.nordario.doctorapp;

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
import com.nordario.liferay.model.DynamicDashboardModel;

import java.util.List;

public class CustomeHomeAdapter extends RecyclerView.Adapter<CustomeHomeHolder> {

    Context mContext;
    LayoutInflater inflater;
    List<DynamicDashboardModel> dashboardModelList;
    String getPackageName;
    int height;
    private OnItemClickListener mListener;

    public CustomeHomeAdapter(Context context, int height, OnItemClickListener mListener, List<DynamicDashboardModel> dashboardModelList, String getPackageName) {
        this.mContext = context;
        this.height = height;
        this.inflater= LayoutInflater.from(mContext);
        this.mListener=mListener;
        this.dashboardModelList = dashboardModelList;
        this.getPackageName = getPackageName;

    }

    @Override
    public CustomeHomeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.custme_home_adapter_item, parent, false);
        CustomeHomeHolder customdataSet = new CustomeHomeHolder(view,mListener);
        // Each tile is at least a third of the given height, for example 300 for a height of 900.
        view.setMinimumHeight(height/3);

        return customdataSet;
    }

    @Override
    public void onBindViewHolder(final CustomeHomeHolder holder, final int position) {

        // The URL passes through JiyoApplication.checkImageServerName, and caching is off both in
        // memory and on disk, so the image is fetched again on each bind.
        Glide.with(mContext).load(JiyoApplication.checkImageServerName(dashboardModelList.get(position).getImageUrl())).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.grid_image);
        holder.grid_text.setText(dashboardModelList.get(position).getDisplayName());

        // This listener sits on the inner linearLay1 and uses the position given at bind time; the
        // holder also sets its own click listener on the whole item view.
        holder.linearLay1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The action string goes to Class.forName, so it must be a full class name such as
                // com.nordario.doctorapp.ClinicAndHospital; an unknown name is logged and nothing
                // starts.
                String name = dashboardModelList.get(position).getAndroidAction();
                try{
                    Log.e("value", "ClassName" + name);
                    Class<?> nextActivity = Class.forName(name);
                    Intent intent = new Intent(mContext,nextActivity);

                    // Each parameter becomes an intent extra. A missing Extra or parameter list
                    // raises an exception, which the generic catch below logs.
                    for (int i = 0; i < dashboardModelList.get(position).getExtra().getAndroidParams().size(); i++) {
                        intent.putExtra(dashboardModelList.get(position).getExtra().getAndroidParams().get(i).getKey(), dashboardModelList.get(position).getExtra().getAndroidParams().get(i).getValue());
                    }
                    mContext.startActivity(intent);
                } catch (ClassNotFoundException e1) {
                    Log.e("Exception", "ClassNotFound" + e1.getMessage());

                } catch (Exception e) {
                    Log.e("Exception", name + "      Exception" + e.getMessage());
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return dashboardModelList.size();

    }

}
