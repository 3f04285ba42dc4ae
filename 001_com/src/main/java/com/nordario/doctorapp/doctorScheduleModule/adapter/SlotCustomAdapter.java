/*
 * Builds the grid cells for a list of schedule slots. Each cell shows the slot's start time and is
 * coloured by the slot's title, status, booking and colour scheme. getView inflates a row or
 * reuses a recycled one, keeping its two views in a SlotHolder tag, then reads the SlotEvent at
 * that position and picks a text colour and background. The count and item lookups read the same
 * list passed to the constructor, so that list is what the grid shows. Any exception while styling
 * a row is logged, and the row is returned styled only as far as the failure.
 */
package com.nordario.doctorapp.doctorScheduleModule.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.doctorScheduleModule.model.SlotEvent;
import com.kx.commanlibraby.Kalendar;

import java.util.ArrayList;

public class SlotCustomAdapter extends ArrayAdapter<SlotEvent> {

    int resource;
    Context context;
    ArrayList<SlotEvent> slotEvents = new ArrayList<>();
    /**
     * Scratch values overwritten by each getView call, so they only ever hold the last row drawn;
     * of these, only startTime reaches the screen.
     */
    String endTime, startTime, txtTitle;
    /**
     * Slot titles are compared with these case-insensitively.
     */
    String ONLINE = "online";
    String PHYSICAL = "physical";
    String ONPH = "online/physical";
    long _startTime, _endTime;
    String slotStatus;

    public SlotCustomAdapter(Context context, int resource, ArrayList<SlotEvent> slot) {
        super(context, resource, slot);
        this.context = context;
        this.resource = resource;
        this.slotEvents = slot;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        SlotHolder holder;
        Kalendar kalendar = new Kalendar();
        if (row == null) {
            // The cast needs the constructor's context to be an Activity; any other Context throws
            // ClassCastException here, outside the try.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(resource, parent, false);
            holder = new SlotHolder();
            holder.slotStartTime = (TextView) row.findViewById(R.id.txtStartSlot);
            holder.linearLayout = (LinearLayout) row.findViewById(R.id.linearLayoutSlot);
            // Keeping the holder on the row lets the else branch reuse the looked-up views when
            // this row comes back as convertView.
            row.setTag(holder);
        } else {
            holder = (SlotHolder) row.getTag();
        }
        try {
            slotStatus = slotEvents.get(position).get_slotStatus();

            // "online/physical" matches here, so those slots always take this branch and get the
            // online styling. Titles matching none of the three leave the row's text and
            // background untouched, so a recycled row keeps the previous slot's look.
            if (slotEvents.get(position).get_slotTitle().toString().equalsIgnoreCase(ONLINE) || slotEvents.get(position).get_slotTitle().toString().equalsIgnoreCase(ONPH)) {
                txtTitle = "O";

                // Start and end strings must hold numbers that Long.parseLong accepts. A
                // non-numeric value throws NumberFormatException, which the catch below handles,
                // so the row keeps its old text.
                _startTime = Long.parseLong(slotEvents.get(position).get_slotrStarttime());
                _endTime = Long.parseLong(slotEvents.get(position).get_slotEndTime());
                startTime = kalendar.getTime(Long.parseLong(slotEvents.get(position).get_slotrStarttime()));
                endTime = kalendar.getTime(Long.parseLong(slotEvents.get(position).get_slotEndTime()));
                holder.slotStartTime.setText(startTime);
                // Status "1" slots are styled by booking. "Booked" gets white text on the disabled
                // background. Otherwise a non-empty colour scheme paints the cell, and a null or
                // empty one falls back to the disabled look. Any other status uses the type
                // background with a black border. A null status throws NullPointerException,
                // caught below.
                if(slotStatus.equalsIgnoreCase("1")){
                    if(slotEvents.get(position).get_slotOffType().equalsIgnoreCase("Booked")){
                        holder.slotStartTime.setTextColor(context.getResources().getColor(R.color.white));
                        holder.linearLayout.setBackgroundResource(R.drawable.grid_background_disable);
                    }else{
                        if(slotEvents.get(position).get_colourScheme()!=null&&!slotEvents.get(position).get_colourScheme().equalsIgnoreCase("")){
                            holder.slotStartTime.setTextColor(context.getResources().getColor(R.color.black));
                            // mutate() gives this cell its own drawable state, so painting it with
                            // the slot's colour does not change other cells built from the same
                            // background resource. The cast requires that background to be a
                            // GradientDrawable.
                            GradientDrawable bgShape = (GradientDrawable) holder.linearLayout.getBackground().getCurrent().mutate();
                            // Color.parseColor accepts forms like "#RRGGBB"; an unparseable scheme
                            // throws IllegalArgumentException, caught below, after the text colour
                            // has already changed.
                            bgShape.setColor(Color.parseColor(slotEvents.get(position).get_colourScheme()));
                            bgShape.setStroke(1, Color.parseColor(slotEvents.get(position).get_colourScheme()));
                        }else{
                            holder.slotStartTime.setTextColor(context.getResources().getColor(R.color.white));
                            holder.linearLayout.setBackgroundResource(R.drawable.grid_background_disable);
                            GradientDrawable bgShape = (GradientDrawable) holder.linearLayout.getBackground().getCurrent();
                        }
                    }
                }else{
                    holder.slotStartTime.setTextColor(context.getResources().getColor(R.color.black));
                    // The background just set is fetched back and given a 1-pixel black stroke.
                    holder.linearLayout.setBackgroundResource(R.drawable.grid_background_online);
                    GradientDrawable bgShape = (GradientDrawable) holder.linearLayout.getBackground().getCurrent();
                    bgShape.setStroke(1, Color.parseColor("#000000"));
                }
            } else if (slotEvents.get(position).get_slotTitle().toString().equalsIgnoreCase(PHYSICAL) || slotEvents.get(position).get_slotTitle().toString().equalsIgnoreCase(ONPH)) {
                txtTitle = "P";

                _startTime = Long.parseLong(slotEvents.get(position).get_slotrStarttime());
                _endTime = Long.parseLong(slotEvents.get(position).get_slotEndTime());
                startTime = kalendar.getTime(Long.parseLong(slotEvents.get(position).get_slotrStarttime()));
                endTime = kalendar.getTime(Long.parseLong(slotEvents.get(position).get_slotEndTime()));
                holder.slotStartTime.setText(startTime);
                // Same status and booking rules as the online branch; here slots whose status is
                // not "1" get the physical background instead.
                if(slotStatus.equalsIgnoreCase("1")){
                    if(slotEvents.get(position).get_slotOffType().equalsIgnoreCase("Booked")){
                        holder.slotStartTime.setTextColor(context.getResources().getColor(R.color.white));
                        holder.linearLayout.setBackgroundResource(R.drawable.grid_background_disable);
                    }else{
                        if(slotEvents.get(position).get_colourScheme()!=null&&!slotEvents.get(position).get_colourScheme().equalsIgnoreCase("")){
                            holder.slotStartTime.setTextColor(context.getResources().getColor(R.color.black));
                            GradientDrawable bgShape = (GradientDrawable) holder.linearLayout.getBackground().getCurrent().mutate();
                            bgShape.setColor(Color.parseColor(slotEvents.get(position).get_colourScheme()));
                            bgShape.setStroke(1, Color.parseColor(slotEvents.get(position).get_colourScheme()));
                        }else{
                            holder.slotStartTime.setTextColor(context.getResources().getColor(R.color.white));
                            holder.linearLayout.setBackgroundResource(R.drawable.grid_background_disable);
                        }
                    }
                }else{
                    holder.slotStartTime.setTextColor(context.getResources().getColor(R.color.black));
                    holder.linearLayout.setBackgroundResource(R.drawable.grid_background_physical);
                    GradientDrawable bgShape = (GradientDrawable) holder.linearLayout.getBackground().getCurrent();
                    bgShape.setStroke(1, Color.parseColor("#000000"));
                }
            }
        } catch (Exception e) {
            Log.e("exc---", e.toString());
        }
        return row;
    }

    @Override
    public int getCount() {
        return slotEvents.size();
    }

    @Override
    public SlotEvent getItem(int position) {
        return slotEvents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Caches the start-time text and the cell layout of an inflated row, so recycled rows skip
     * findViewById.
     */
    static class SlotHolder {
        TextView slotStartTime;
        LinearLayout linearLayout;
    }

}
