/*
 * Shows a selectable list of video profiles, one row per entry of the resolutions string array,
 * each paired with the frame-rate entry at the same index. The adapter keeps the selected index
 * itself: a row tap stores that row's position and redraws every row, so only the chosen row gets
 * the accent background. getSelected hands the choice back to the caller.
 */
package com.nordario.common.sip.agoraworker.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordario.doctorapp.R;

public class VideoProfileAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Selected row index, starting at the constructor value; a value outside 0 to count minus 1
     * highlights no row.
     */
    private int selected;

    public VideoProfileAdapter(Context context, int selected) {
        this.context = context;
        this.selected = selected;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_profile_item, parent, false);

        return new ProfileHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String resolution = context.getResources().getStringArray(R.array.string_array_resolutions)[position];
        ((ProfileHolder) holder).resolution.setText(resolution);
        // Needs the frame-rate array to be at least as long as the resolutions array, or this
        // index throws.
        String frameRate = context.getResources().getStringArray(R.array.string_array_frame_rate)[position];
        ((ProfileHolder) holder).frameRate.setText(frameRate);
        holder.itemView.setBackgroundResource(position == selected ? R.color.mdtp_accent_color : android.R.color.transparent);
    }

    @Override
    public int getItemCount() {
        // The row count comes from the resolutions array alone.
        return context.getResources().getStringArray(R.array.string_array_resolutions).length;
    }

    public int getSelected() {
        return selected;
    }

    public class ProfileHolder extends RecyclerView.ViewHolder {
        public TextView resolution;
        public TextView frameRate;

        public ProfileHolder(final View itemView) {
            super(itemView);
            resolution = (TextView)itemView.findViewById(R.id.resolution);
            frameRate = (TextView)itemView.findViewById(R.id.frame_rate);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds all rows so the previously highlighted row
                    // loses its background.
                    selected = getLayoutPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }

}
