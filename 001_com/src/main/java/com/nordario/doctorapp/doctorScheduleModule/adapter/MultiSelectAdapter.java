/*
 * Shows one organization's off dates as rows and lets the user reactivate an entry. Binding writes
 * the date, the month name and, for partial days, the start and end times. Tapping a row's icon
 * opens a popup whose active item calls the delete-off service for that entry. Progress is shown
 * through ScheduleOn before the call and hidden in both callbacks. On a "true" reply the adapter
 * relaunches CreateSchudle instead of changing dataSet itself.
 */
package com.nordario.doctorapp.doctorScheduleModule.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.calendar.CreateSchudle;
import com.nordario.doctorapp.doctorScheduleModule.ApiInterface;
import com.nordario.doctorapp.doctorScheduleModule.model.GetOrganizationDatesOffModel;
import com.nordario.doctorapp.doctorScheduleModule.ui.ScheduleOn;
import com.nordario.network.ApiClient;
import com.kx.commanlibraby.Kalendar;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultiSelectAdapter extends RecyclerView.Adapter<MultiSelectAdapter.MyViewHolder> {
    /**
     * Off entries for the organization in orgId. The caller's list is stored as given and is not
     * modified here, so getItemCount follows whatever the caller does to it.
     */
    List<GetOrganizationDatesOffModel.OffDates> dataSet;
    Context context;
/**
 * Sent with every delete request this adapter makes. It is unboxed from the constructor's Long, so
 * a null id there throws.
 */
long orgId;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView textViewDate,bigView;

        TextView textViewTime;
        ImageView imageView;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.textViewDate = itemView.findViewById(R.id.tv_date);
            this.textViewTime = itemView.findViewById(R.id.tv_time);
            this.imageView = itemView.findViewById(R.id.enableTime);
            this.bigView = itemView.findViewById(R.id.bigView);
        }
    }

    public MultiSelectAdapter(Context context, List<GetOrganizationDatesOffModel.OffDates> data, Long orId) {
        this.dataSet = data;
        this.context = context;
        this.orgId=orId;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_userlist, parent, false);
        // Row clicks go to a static listener on ScheduleOn, which must be set before rows are
        // created. The menu icon gets its own listener in onBindViewHolder.
        view.setOnClickListener(ScheduleOn.myOnClickListener);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
        Kalendar kalendar = new Kalendar();
        TextView textViewDate = holder.textViewDate;
        TextView textViewTime = holder.textViewTime;
        TextView bigView = holder.bigView;

        textViewDate.setText(Kalendar.toLocalDateString(dataSet.get(listPosition).getOffDate()));
        bigView.setText(Kalendar.toLocalDateStringMonthName(dataSet.get(listPosition).getOffDate()));
       Log.e("OFFDAY", String.valueOf(dataSet.get(listPosition).isDayOff()));
        // A whole-day off shows a blank time. A partial off shows its start and end values, each
        // formatted by Kalendar.getTime.
        if (dataSet.get(listPosition).isDayOff()) {
       Log.e("OFFDAYPos",dataSet.get(listPosition).isDayOff()+" "+listPosition);
    textViewTime.setText(" ");

        }else {
            textViewTime.setText(kalendar.getTime(dataSet.get(listPosition).getOffStartDate())+" - "+kalendar.getTime(dataSet.get(listPosition).getOffEndDate()));

        }
        // The listener captures the position given at bind time, so the popup acts on whichever
        // entry was at that index when the row was bound.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Click","Click--------------------------");
                showPopupMenu(holder.imageView,listPosition);
            }
        });
    }

    private void showPopupMenu(View view,int pos) {
        // inflate menu
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_schedule, popup.getMenu());
        // Each popup gets its own listener that holds the row index, which later selects the entry
        // to delete.
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener(pos));
        popup.show();
    }
    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Click listener for popup menu items
     */

    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        int pos;
        public MyMenuItemClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // Only the active item is handled. Returning false for any other item reports the
            // click as not consumed.
            switch (menuItem.getItemId()) {

                case R.id.action_active:
                    serviceToOnSchedule(pos);
                    return true;
                default:
            }
            return false;
        }
    }
    public void serviceToOnSchedule(final int pos){
        // Progress starts before the request. onResponse and onFailure both stop it, so every path
        // that reaches enqueue ends the indicator.
        ScheduleOn.progressStart();
        //call form retrofit-----------//
        Call<String> call =  ApiClient.getClientAuthentication()
                .create(ApiInterface.class).deleteUserEventOffOrganization(orgId,dataSet.get(pos).getEventOffId());
        // Builds a text dump of the request line, headers and form body, then logs it. An
        // IOException while copying the body is only printed, and the call is still sent below.
        Request request = call.request();
        try {
            final Buffer buffer = new Buffer();
            String data = request.toString() + "headers: "+request.headers()+"\n";

            final RequestBody requestBody = request.body();
            if(requestBody != null) {
                requestBody.writeTo(buffer);

                Charset charset = Charset.defaultCharset();
                data+="Body : "+buffer.readString(charset);
            }
            Log.e("data--",data);
        } catch(IOException ex) {
            ex.printStackTrace();
        }


        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Success needs a body equal to "true", ignoring case. A null body, which Retrofit
                // gives for an error status, or any other text shows the failure toast.
                if("true".equalsIgnoreCase(response.body())){

                    Log.e("onSucess", new Gson().toJson(response.body()));
                    Toast.makeText(JiyoApplication.getContext(), "Now,This time schedule is activated", Toast.LENGTH_SHORT).show();
                    removeAt(pos);
                }else {
                    Toast.makeText(JiyoApplication.getContext(), "This time Schedule is not activated , Please try again", Toast.LENGTH_SHORT).show();
                }
                ScheduleOn.progressStop();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                Log.e("onFailure", String.valueOf(t.getMessage()));
                Toast.makeText(JiyoApplication.getContext(), "This time Schedule is not activated , Please try again", Toast.LENGTH_SHORT).show();
                ScheduleOn.progressStop();
            }
        });
    }
    /**
     * Does not touch dataSet. It restarts CreateSchudle with FLAG_ACTIVITY_CLEAR_TOP and a
     * "position" extra of "2", which clears any activities above an existing CreateSchudle in the
     * task.
     */
    public void removeAt(int position) {
        Intent intent = new Intent(context,CreateSchudle.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("position","2");
        context.startActivity(intent);
    }
}
