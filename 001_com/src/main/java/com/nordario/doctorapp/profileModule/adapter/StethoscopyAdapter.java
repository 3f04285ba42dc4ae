/*
 * Lists stethoscopy recordings grouped into rows. Each outer list element is one row, headed by a
 * date taken from its first recording. Inside each row there is one child view per recording in
 * the group. Tapping a child starts a DownloadFileTask for that recording. Its URL is the
 * "DEFAULTSERVER" preference plus the file path, and it is saved with a ".wav" extension under a
 * name built from the creation time.
 */
package com.nordario.doctorapp.profileModule.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordario.doctorapp.DownloadFileTask;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.model.GetUserStethoscopyRowModel;
import com.kx.commanlibraby.Kalendar;

import java.util.List;

public class StethoscopyAdapter extends RecyclerView.Adapter<StethoscopyAdapter.MyViewHolder> {
    /**
     * Each inner list must be non-empty, because binding reads get(0) for the row date.
     */
    List<List<GetUserStethoscopyRowModel>> userStethoscopyList;
    Context context;

    public StethoscopyAdapter(List<List<GetUserStethoscopyRowModel>> userStethoscopyList, Context context) {
        this.userStethoscopyList = userStethoscopyList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stethoscopy_row, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Nothing is bound if the row layout has no audioView.
        if (holder.audioView != null) {
            Log.e("Size", "" + userStethoscopyList.get(position).size());
            Kalendar kalendar = new Kalendar();
            // The text has the form " <month> <day>,<year>", with a leading space and no space
            // after the comma. All three parts come from the first recording's create date.
            holder.dateStethoscopy.setText(" " + kalendar.getMonthNameWithThreeLetter(userStethoscopyList.get(position).get(0).getCreateDate()) + " " + kalendar.getDay(userStethoscopyList.get(position).get(0).getCreateDate()) + "," + kalendar.getYear(userStethoscopyList.get(position).get(0).getCreateDate()));
            // Recycled holders still hold the children from their previous row. Without this call,
            // recordings from earlier rows would pile up.
            holder.audioView.removeAllViews();
            for (int i = 0; i < userStethoscopyList.get(position).size(); i++) {
                // The child is inflated with the parent for layout params but not attached,
                // because addView attaches it below.
                final View view = LayoutInflater.from(context).inflate(R.layout.stethoscopy_row_adapter_view, holder.audioView, false);
                setValueView(view, userStethoscopyList.get(position).get(i));
                holder.audioView.addView(view);
            }

        }
    }

    private void setValueView(View view, final GetUserStethoscopyRowModel getUserStethoscopyRowModel) {
        TextView tvDescription = (TextView) view.findViewById(R.id.tv_description);
        TextView tvTime = (TextView) view.findViewById(R.id.tv_date);
        LinearLayout media_play_pause_layout = (LinearLayout) view.findViewById(R.id.mainLayout);

        // The listener captures this row's model, so each child plays its own file no matter where
        // it is later placed.
        media_play_pause_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playingAudio(getUserStethoscopyRowModel.getFileDownloadURL(), getUserStethoscopyRowModel.getCreateDate());
            }
        });

        tvTime.setText(new Kalendar().getTime(getUserStethoscopyRowModel.getCreateDate()));
        tvDescription.setText(getUserStethoscopyRowModel.getDescription());
    }

    private void playingAudio(String linkUrl, Long createDate) {
        final ProgressDialog pd;
        pd = new ProgressDialog(context);
        pd.setMessage("Loading");
        pd.setCancelable(false);
        SharedPreferences loginPref;
        loginPref = PreferenceManager.getDefaultSharedPreferences(context);
        // If the preference is absent, the literal "no" is used as the prefix.
        String link = loginPref.getString("DEFAULTSERVER", "no");
        Log.e("link", "" + link + linkUrl);
        // The name is "Stethoscopy" plus the Long create date. A create date of 1500 gives
        // "Stethoscopy1500", and a null one gives "Stethoscopynull".
        new DownloadFileTask(context, link + linkUrl, ".wav", "Stethoscopy" + createDate).execute();
    }

    @Override
    public int getItemCount() {
        return userStethoscopyList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView stethoscopyRowRecyclerview;
        TextView dateStethoscopy;
        LinearLayout audioView;

        public MyViewHolder(View view) {
            super(view);
            audioView = (LinearLayout) view.findViewById(R.id.audioView);
            dateStethoscopy = (TextView) view.findViewById(R.id.dateStethoscopy);

        }
    }
}
