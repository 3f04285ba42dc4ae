/*
 * Renders time slots as grid cells that show a start time. Background and text colour come from
 * the slot's title, status, off type and colour scheme. Online and online/physical titles use the
 * online background and physical uses the physical one. A status of "1" switches to a booked,
 * disabled or custom-coloured look. Any other title leaves the cell as inflated. All binding runs
 * inside one try block and writes to scratch fields on the adapter, so a bad time string or colour
 * only logs and leaves the cell partly styled.
 */
package com.nordario.doctorapp.doctorScheduleModule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.doctorScheduleModule.model.SlotEvent;
import com.kx.commanlibraby.Kalendar;

import java.util.ArrayList;

public class SlotAdapter extends RecyclerView.Adapter<SlotAdapter.ViewHolder> {
    Context context;

    ArrayList<SlotEvent> slotEvents;
    /**
     * Scratch values overwritten on every bind. They hold the last bound slot's values and belong
     * to no particular row.
     */
    String endTime;
    long _endTime;
    String startTime;
    long _startTime;
    String slotStatus;
    String txtTitle;
    /**
     * Titles are compared with these ignoring case. A slot titled online/physical matches the
     * first branch in onBindViewHolder.
     */
    String ONLINE = "online";
    String PHYSICAL = "physical";
    String ONPH = "online/physical";

    public SlotAdapter(Context context, ArrayList<SlotEvent> slotEvent) {
        this.context = context;
        this.slotEvents = slotEvent;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without a parent, so layout parameters declared on the row's root element are
        // not applied and RecyclerView supplies defaults.
        View view = layoutInflater.inflate(R.layout.row_slot_grid, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        Kalendar kalendar = new Kalendar();

        try {
            slotStatus = slotEvents.get(position).get_slotStatus();
            // Example: title "ONLINE", status "1", off type "Available" and scheme "#FFCC00" take
            // the custom branch, giving black text on a fill and a one-pixel stroke of that
            // colour. A null title stops the bind in the catch block.
            if (slotEvents.get(position).get_slotTitle().toString().equalsIgnoreCase(ONLINE) ||
                    slotEvents.get(position).get_slotTitle().toString().equalsIgnoreCase(ONPH)) {
                txtTitle = "O";
                // Times are parsed from strings. A non-numeric value throws NumberFormatException
                // before setText runs, so the cell's text is left unchanged.
                _startTime = Long.parseLong(slotEvents.get(position).get_slotrStarttime());
                _endTime = Long.parseLong(slotEvents.get(position).get_slotEndTime());
                startTime = kalendar.getTime(Long.parseLong(slotEvents.get(position).get_slotrStarttime()));
                endTime = kalendar.getTime(Long.parseLong(slotEvents.get(position).get_slotEndTime()));
                viewHolder.slotStartTime.setText(startTime);
                if (slotStatus.equalsIgnoreCase("1")) {
                    // A booked slot always gets the disabled background with white text, whatever
                    // its colour scheme.
                    if (slotEvents.get(position).get_slotOffType().equalsIgnoreCase("Booked")) {
                        viewHolder.slotStartTime.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.linearLayout.setBackgroundResource(R.drawable.grid_background_disable);
                    } else if (slotEvents.get(position).get_colourScheme() != null &&
                            !slotEvents.get(position).get_colourScheme().equalsIgnoreCase("")) {
                        viewHolder.slotStartTime.setTextColor(context.getResources().getColor(R.color.black));
                        // mutate() gives this view its own drawable state, so recolouring it does
                        // not change other cells that share the background resource. parseColor
                        // throws on a malformed string, which the catch below handles.
                        Drawable mDrawable = viewHolder.linearLayout.getBackground().mutate().getCurrent();
                        ((GradientDrawable) mDrawable).setColor(Color.parseColor(slotEvents.get(position).get_colourScheme()));
                        ((GradientDrawable) mDrawable).setStroke(1, Color.parseColor(slotEvents.get(position).get_colourScheme()));
                    } else {
                        viewHolder.slotStartTime.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.linearLayout.setBackgroundResource(R.drawable.grid_background_disable);
                        Drawable mDrawable = viewHolder.linearLayout.getBackground().getCurrent();

                    }
                } else {
                    // Any status other than "1" shows the plain online background with a black
                    // one-pixel stroke. The cast requires that background to be a
                    // GradientDrawable.
                    viewHolder.slotStartTime.setTextColor(context.getResources().getColor(R.color.black));
                    viewHolder.linearLayout.setBackgroundResource(R.drawable.grid_background_online);
                    Drawable mDrawable = viewHolder.linearLayout.getBackground().getCurrent();

                    ((GradientDrawable) mDrawable).setStroke(1, Color.parseColor("#000000"));

                }
            } else if (slotEvents.get(position).get_slotTitle().toString().equalsIgnoreCase(PHYSICAL) ||
                    slotEvents.get(position).get_slotTitle().toString().equalsIgnoreCase(ONPH)) {
                // Same as the online branch, except that a status other than "1" uses the physical
                // background.
                txtTitle = "P";
                _startTime = Long.parseLong(slotEvents.get(position).get_slotrStarttime());
                _endTime = Long.parseLong(slotEvents.get(position).get_slotEndTime());
                startTime = kalendar.getTime(Long.parseLong(slotEvents.get(position).get_slotrStarttime()));
                endTime = kalendar.getTime(Long.parseLong(slotEvents.get(position).get_slotEndTime()));
                viewHolder.slotStartTime.setText(startTime);
                if (slotStatus.equalsIgnoreCase("1")) {
                    if (slotEvents.get(position).get_slotOffType().equalsIgnoreCase("Booked")) {
                        viewHolder.slotStartTime.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.linearLayout.setBackgroundResource(R.drawable.grid_background_disable);
                    } else if (slotEvents.get(position).get_colourScheme() != null &&
                            !slotEvents.get(position).get_colourScheme().equalsIgnoreCase("")) {
                        viewHolder.slotStartTime.setTextColor(context.getResources().getColor(R.color.black));
                        Drawable mDrawable = viewHolder.linearLayout.getBackground().mutate().getCurrent();
                        ((GradientDrawable) mDrawable).setColor(Color.parseColor(slotEvents.get(position).get_colourScheme()));
                        ((GradientDrawable) mDrawable).setStroke(1, Color.parseColor(slotEvents.get(position).get_colourScheme()));
                    } else {
                        viewHolder.slotStartTime.setTextColor(context.getResources().getColor(R.color.white));
                        viewHolder.linearLayout.setBackgroundResource(R.drawable.grid_background_disable);
                    }
                } else {
                    viewHolder.slotStartTime.setTextColor(context.getResources().getColor(R.color.black));
                    viewHolder.linearLayout.setBackgroundResource(R.drawable.grid_background_physical);
                    Drawable mDrawable = viewHolder.linearLayout.getBackground().getCurrent();
                    ((GradientDrawable) mDrawable).setStroke(1, Color.parseColor("#000000"));

                }
            }

        } catch (Exception e) {
            // Any exception here, such as a missing field or a failed cast, is only logged, and
            // the cell keeps whatever state it already had.
            Log.e("exc---", e.toString());
        }
    }

    @Override
    public int getItemCount() {
        return slotEvents.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so RecyclerView reuses a holder only for the
        // same position. Styling set for one slot therefore never carries over to another.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView slotStartTime;

        LinearLayout linearLayout;


        public ViewHolder(@NonNull View itemView) {

            super(itemView);

            slotStartTime = itemView.findViewById(R.id.txtStartSlot);
            linearLayout = itemView.findViewById(R.id.linearLayoutSlot);
        }
    }
}
