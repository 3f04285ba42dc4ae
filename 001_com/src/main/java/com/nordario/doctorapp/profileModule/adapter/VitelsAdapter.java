/*
 * Shows one card per clinical vital in a RecyclerView, picking the layout, graph ranges and text
 * format by matching each model's vital name, ignoring case, against Weight, Blood Pressure,
 * Temperature, Pulse Oximeter, Height and BMI. For each card, onBindViewHolder plots the readings
 * as GraphView line series with fixed y-ranges and fills up to five value and date rows from the
 * first five readings. Tapping a plotted point passes its x value to highlightSelectedVal, which
 * colors the matching row. Tapping a card opens GraphTableView, and the card's menu button stores
 * the vital name in the shared type field before showPopup opens device or manual entry screens.
 */
package com.nordario.doctorapp.profileModule.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.OnDataPointTapListener;
import com.jjoe64.graphview.series.Series;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.healthrecords.DeviceIntegrateActivity;
import com.nordario.doctorapp.healthrecords.manualrecords.UpdateBloodPressure;
import com.nordario.doctorapp.healthrecords.manualrecords.UpdateHeight;
import com.nordario.doctorapp.healthrecords.manualrecords.UpdateSpoTwo;
import com.nordario.doctorapp.healthrecords.manualrecords.UpdateTemprature;
import com.nordario.doctorapp.healthrecords.manualrecords.UpdateWeight;
import com.nordario.doctorapp.profileModule.model.VitelsModel;
import com.nordario.doctorapp.profileModule.ui.GraphTableView;
import com.kx.commanlibraby.Kalendar;
import com.kx.commons.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*This is adapter for showing clinical vitals data*/
public class VitelsAdapter extends RecyclerView.Adapter<VitelsAdapter.MyViewHolder> {

    /**
     * The list of vital cards, one VitelsModel per row. It is read at bind time and again inside
     * the click listeners, which look up the model by the position captured when the row was
     * bound.
     */
    List<VitelsModel> vitelsdataModel;
    /**
     * Supplies the resources for icons and colors, and starts every activity launched from the
     * cards and the popup menu.
     */
    Context context;
    /**
     * Patient id sent as the "userId" extra to GraphTableView and as the "patientId" extra to the
     * device and manual-entry screens.
     */
    String patientIdString;
    /**
     * Vital name written by a card's menu button just before showPopup runs. showPopup reads this
     * field for its BMI check, so it must be set before the popup is built. One field is shared by
     * all cards, so it holds the name of whichever card's menu button was pressed last.
     */
    String type;

    /**
     * Stores the three values as given; the list kept here is the same object the caller holds, so
     * the caller's later changes to it are what binds and clicks read.
     */
    public VitelsAdapter(List<VitelsModel> vitelsdataModel, Context context,String patientIdString) {
        this.vitelsdataModel = vitelsdataModel;
        this.context = context;
        this.patientIdString=patientIdString;
    }

    /**
     * Holds the views of one inflated vitels_row so each bind reuses them instead of searching the
     * layout again. A holder is recycled between cards of different vitals, which is why
     * onBindViewHolder clears graphs and hides rows on every bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title, year;
        public ImageView icon, more;
        public TextView mainData;
        public TextView firstDtxt, secondDtxt, thirdtDtxt, fourDtxt, fiveDtxt;
        /**
         * Row containers. Rows two to five are hidden at the start of each bind and shown once
         * their reading has been written; row one is only ever made visible.
         */
        public LinearLayout firstDD, secondDD, thirdDD, fourDD, fiveDD;
        public TextView firstDate, secondDate, thirdDate, fourDate, fiveDate;
        public CardView cardView;

        /**
         * graph carries the line for each known vital, and SpO2 on oximeter cards; graph2 is used
         * only for pulse rate on oximeter cards. The llHeader and grphtext views caption those two
         * oximeter graphs.
         */
        public GraphView graph, graph2;
        public LinearLayout llHeader1, llHeader2;
        public TextView grphtext, grphtext1;
        public LinearLayout grphtextColor, grphtextColor1;

        /**
         * Looks up each view once by id. The casts assume the layout gives each id the view type
         * cast here; a view of another type raises ClassCastException while the holder is being
         * created.
         */
        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            year = (TextView) view.findViewById(R.id.year);
            icon = (ImageView) view.findViewById(R.id.icon);
            more = (ImageView) view.findViewById(R.id.iv_menu_popup);
            mainData = (TextView) view.findViewById(R.id.mainData);
            firstDtxt = (TextView) view.findViewById(R.id.firstDtxt);
            secondDtxt = (TextView) view.findViewById(R.id.secondDtxt);
            thirdtDtxt = (TextView) view.findViewById(R.id.thirdtDtxt);
            fourDtxt = (TextView) view.findViewById(R.id.fourDtxt);
            fiveDtxt = (TextView) view.findViewById(R.id.fiveDtxt);
            firstDD = (LinearLayout) view.findViewById(R.id.firstDD);
            secondDD = (LinearLayout) view.findViewById(R.id.secondDD);
            thirdDD = (LinearLayout) view.findViewById(R.id.thirdDD);
            fourDD = (LinearLayout) view.findViewById(R.id.fourDD);
            fiveDD = (LinearLayout) view.findViewById(R.id.fiveDD);
            firstDate = (TextView) view.findViewById(R.id.firstDate);
            secondDate = (TextView) view.findViewById(R.id.secondDate);
            thirdDate = (TextView) view.findViewById(R.id.thirdDate);
            fourDate = (TextView) view.findViewById(R.id.fourDate);
            fiveDate = (TextView) view.findViewById(R.id.fiveDate);
            cardView = (CardView) view.findViewById(R.id.cardView);
            graph = (GraphView) view.findViewById(R.id.grapfinal1);
            graph2 = (GraphView) view.findViewById(R.id.grapfinal2);
            llHeader1 = (LinearLayout) view.findViewById(R.id.llHeader1);
            llHeader2 = (LinearLayout) view.findViewById(R.id.llHeader2);
            grphtext = (TextView) view.findViewById(R.id.grphtext);
            grphtext1 = (TextView) view.findViewById(R.id.grphtext1);
            grphtextColor = (LinearLayout) view.findViewById(R.id.grphtextColor);
            grphtextColor1 = (LinearLayout) view.findViewById(R.id.grphtextColor1);
        }
    }


    /**
     * Inflates vitels_row against the parent so its layout params apply, with attachToRoot false
     * because RecyclerView attaches the row itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vitels_row, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Fills one card for the model at position. The vital name picks a branch, and each known
     * branch clears and redraws the graph, sets the title and icon, fills as many of the five rows
     * as the readings allow, and sets the menu and card click listeners. The listeners capture
     * position, so a later click reads whatever model sits at that index of the list at click
     * time.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Every branch test below calls equalsIgnoreCase on the vital name, so "weight" and
        // "WEIGHT" both take the weight branch. Titles built from the name keep the model's own
        // spelling.
        Log.e("JSSS123", vitelsdataModel.get(position).getVitalName());
        new GsonBuilder()
                .setPrettyPrinting()
                .serializeNulls()
                .create();
        // One Kalendar per bind turns each reading's millisecond date into the day, month and year
        // parts that the rows below join with dashes.
        Kalendar kalendar = new Kalendar();
        // Rows two to five start hidden; each branch shows the rows it fills.
        holder.secondDD.setVisibility(View.GONE);
        holder.thirdDD.setVisibility(View.GONE);
        holder.fourDD.setVisibility(View.GONE);
        holder.fiveDD.setVisibility(View.GONE);


        // Only the first matching branch runs. The names tested are all distinct, so the order of
        // the tests does not change which branch is taken.
        if (vitelsdataModel.get(position).getVitalName().equalsIgnoreCase("Weight")) {
            // graph2 is only used by Pulse Oximeter cards. Because holders are recycled, each
            // other branch hides it again, or a previous oximeter card's second graph would remain
            // on screen.
            holder.graph2.setVisibility(View.GONE);
            holder.title.setText(vitelsdataModel.get(position).getVitalName() + " (in kgs)");
            Log.e("Type", "" + vitelsdataModel.get(position).getVitalName());
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_weight));
            try {
                // Clears the series left by whatever card this recycled holder showed before;
                // without it, each bind would draw another line over the old ones.
                holder.graph.removeAllSeries();
                holder.graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                holder.graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
                holder.graph.getGridLabelRenderer().setGridColor(Color.LTGRAY);
                // reloadStyles applies the label color and grid color set just above to the
                // renderer.
                holder.graph.getGridLabelRenderer().reloadStyles();
                LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
                series.setTitle("Weight");
                series.setColor(Color.parseColor("#00BFFF"));
                series.setThickness(2);
                series.setDataPointsRadius(5);
                // x 0 is filled with reading 0 before the loop, and the loop then adds every
                // reading at x i+1, so reading 0 sits at both x 0 and x 1. Example: weights 70, 72
                // and 71 give points (0,70), (1,70), (2,72) and (3,71). The x values rise by one
                // per point, the ascending order appendData expects, and the last argument caps
                // the series at 100 points.
                series.appendData(new DataPoint(0, vitelsdataModel.get(position).getVitalDetails().get(0).getUserWeight()), true, 100);
                for (int i = 0; i < vitelsdataModel.get(position).getVitalDetails().size(); i++) {
                    String s = String.valueOf(vitelsdataModel.get(position).getVitalDetails().get(i).getUserWeight());
                    // The value is turned into text and parsed back to a Double. Text that does
                    // not parse throws NumberFormatException, which skips the rest of this try, so
                    // the series is never added and the graph stays empty after removeAllSeries.
                    Double d = Double.parseDouble(s);
                    Log.e("double", "onBindViewHolder: "+d);
                    series.appendData(new DataPoint(i + 1, d), true, 100);
                }
                holder.graph.addSeries(series);
                // Fixed y window from 0.5 to 125. setYAxisBoundsManual(true) makes the viewport
                // use these bounds instead of fitting the data, so a weight above 125 is drawn
                // outside the visible area.
                holder.graph.getViewport().setMinY(0.5);
                holder.graph.getViewport().setMaxY(125);
                holder.graph.getViewport().setYAxisBoundsManual(true);
                series.setDrawDataPoints(true);
                // The later calls win, so the viewport ends up neither scalable nor scrollable and
                // the card's graph cannot be zoomed or panned.
                holder.graph.getViewport().setScalable(true);
                holder.graph.getViewport().setScrollable(false);
                holder.graph.getViewport().setScalable(false);
                holder.graph.getViewport().setScrollable(false);
                // Horizontal labels stay hidden, so the black label color set next has no visible
                // effect while they are off.
                holder.graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                holder.graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.BLACK);

                // The tapped point's x, such as 2.0, is passed on as text; highlightSelectedVal
                // then colors the row with the same number, here row two.
                series.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        String str = String.valueOf(dataPoint.getX());
                        highlightSelectedVal(str, holder);
                    }
                });
                // The rows always read details 0 to 4. With fewer than five details the get
                // throws, the catch below logs it, and rows two to five that were not reached stay
                // hidden.
                holder.firstDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(0).getUserWeight() + " " + vitelsdataModel.get(position).getVitalDetails().get(0).getUnit());
                // Reading 0's date text is parsed as milliseconds with Long.parseLong and split by
                // the Kalendar into day, month and year, joined as day-month-year. Text that is
                // not a whole number throws NumberFormatException, which ends this try before the
                // later rows are filled. Weight rows carry no clock time, unlike the blood
                // pressure, temperature and oximeter rows.
                holder.firstDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate())));
                holder.firstDD.setVisibility(View.VISIBLE);

                // This dash is overwritten two lines down whenever detail 1 exists. If reading
                // detail 1 throws, it remains in row two, which then stays hidden.
                holder.secondDate.setText("-");
                holder.secondDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(1).getUserWeight() + " " + vitelsdataModel.get(position).getVitalDetails().get(1).getUnit());
                holder.secondDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate())));
                // Each row is made visible only after its value and date are written, so a reading
                // that throws leaves its row hidden rather than half-filled.
                holder.secondDD.setVisibility(View.VISIBLE);

                holder.thirdtDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(2).getUserWeight() + " " + vitelsdataModel.get(position).getVitalDetails().get(2).getUnit());
                holder.thirdDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate())));
                holder.thirdDD.setVisibility(View.VISIBLE);

                holder.fourDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(3).getUserWeight() + " " + vitelsdataModel.get(position).getVitalDetails().get(3).getUnit());
                holder.fourDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate())));
                holder.fourDD.setVisibility(View.VISIBLE);

                holder.fiveDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(4).getUserWeight() + " " + vitelsdataModel.get(position).getVitalDetails().get(4).getUnit());
                holder.fiveDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate())));
                holder.fiveDD.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("WeightExc", e.toString());
            }
            // Records this card's vital name in the shared type field before showPopup, whose BMI
            // check reads that field. The same name is also passed as the parameter that the menu
            // actions use.
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    type = vitelsdataModel.get(position).getVitalName();
                    showPopup(view, type);
                }
            });
            // The title extra is the fixed string "Weight" rather than the model's name, so
            // GraphTableView always gets the same spelling. pos is the bound position as text, so
            // position 2 is sent as "2".
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, GraphTableView.class);
                    i.putExtra("title", "Weight");
                    i.putExtra("userId", patientIdString);
                    Log.e("pos--", "" + position);
                    i.putExtra("pos", String.valueOf(position));
                    context.startActivity(i);

                }
            });
        } else if (vitelsdataModel.get(position).getVitalName().equalsIgnoreCase("Blood Pressure")) {
            holder.graph2.setVisibility(View.GONE);
            holder.title.setText(vitelsdataModel.get(position).getVitalName() + " (in mmHg)");
            Log.e("Type", "" + vitelsdataModel.get(position).getVitalName() + " (in mmHg)");
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_heart));
            try {
                holder.graph.removeAllSeries();
                holder.graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                holder.graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
                holder.graph.getGridLabelRenderer().setGridColor(Color.LTGRAY);
                holder.graph.getGridLabelRenderer().reloadStyles();
                LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
                series.setColor(Color.parseColor("#00BFFF"));
                // Two series share this graph, systolic in #00BFFF and diastolic in #96BFD2. Each
                // is seeded at x 0 with reading 0 before the loop adds every reading from x 1.
                series.appendData(new DataPoint(0, Double.parseDouble(String.valueOf(vitelsdataModel.get(position).getVitalDetails().get(0).getSystolic()))), true, 100);
                series.setTitle("systolic");
                LineGraphSeries<DataPoint> series1 = new LineGraphSeries<DataPoint>();
                series1.setColor(Color.parseColor("#96BFD2"));
                series1.appendData(new DataPoint(0, Double.parseDouble(String.valueOf(vitelsdataModel.get(position).getVitalDetails().get(0).getDiastolic()))), true, 100);
                series.setTitle("diastolic");
                // Each pass adds systolic and diastolic at the same x, so a reading's two values
                // line up vertically. Example: readings 120/80 and 118/76 give systolic points
                // (0,120), (1,120), (2,118) and diastolic points (0,80), (1,80), (2,76).
                for (int i = 0; i < vitelsdataModel.get(position).getVitalDetails().size(); i++) {
                    String systolicText = String.valueOf(vitelsdataModel.get(position).getVitalDetails().get(i).getSystolic());
                    String diastolicText = String.valueOf(vitelsdataModel.get(position).getVitalDetails().get(i).getDiastolic());
                    Double systolic = Double.parseDouble(systolicText);
                    Double diastolic = Double.parseDouble(diastolicText);
                    series.appendData(new DataPoint(i + 1, systolic), true, 100);
                    series1.appendData(new DataPoint(i + 1, diastolic), true, 100);
                }
                holder.graph.addSeries(series);
                holder.graph.getViewport().setYAxisBoundsManual(true);
                holder.graph.getViewport().setMinY(0);
                // Both pressures share one window from 0 to 300 mmHg, so their lines can be
                // compared directly on the same scale.
                holder.graph.getViewport().setMaxY(300);
                holder.graph.getViewport().setYAxisBoundsManual(true);
                holder.graph.addSeries(series1);
                series.setDrawDataPoints(true);
                series.setDataPointsRadius(5);
                series1.setDrawDataPoints(true);
                series1.setDataPointsRadius(5);
                series.setThickness(2);
                series1.setThickness(2);
                holder.graph.getViewport().setScalable(true);
                holder.graph.getViewport().setScrollable(false);
                holder.graph.getViewport().setScalable(false);
                holder.graph.getViewport().setScrollable(false);

                series.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {

                        String str = String.valueOf(dataPoint.getX());
                        highlightSelectedVal(str, holder);
                    }
                });
                // Both listeners call highlightSelectedVal with the tapped x. Since a reading's
                // two points share an x, tapping either line at a reading highlights the same row.
                series1.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        String str = String.valueOf(dataPoint.getX());
                        highlightSelectedVal(str, holder);
                    }
                });

                // Row values read systolic, a slash, then diastolic, so 120 and 80 show as
                // "120/80".
                holder.firstDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(0).getSystolic() + "/" + vitelsdataModel.get(position).getVitalDetails().get(0).getDiastolic());
                // Blood pressure rows add a second line with the clock time from getDate using
                // "hh:mm a", a 12-hour hour with AM or PM, such as "09:30 AM". The same date text
                // is parsed four times, once for each part.
                holder.firstDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate())) + "\n" + getDate(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate()), "hh:mm a"));
                holder.firstDD.setVisibility(View.VISIBLE);

                holder.secondDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(1).getSystolic() + "/" + vitelsdataModel.get(position).getVitalDetails().get(1).getDiastolic());
                holder.secondDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate())) + "\n" + getDate(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate()), "hh:mm a"));
                holder.secondDD.setVisibility(View.VISIBLE);

                holder.thirdtDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(2).getSystolic() + "/" + vitelsdataModel.get(position).getVitalDetails().get(2).getDiastolic());
                holder.thirdDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate())) + "\n" + getDate(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate()), "hh:mm a"));
                holder.thirdDD.setVisibility(View.VISIBLE);

                holder.fourDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(3).getSystolic() + "/" + vitelsdataModel.get(position).getVitalDetails().get(3).getDiastolic());
                holder.fourDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate())) + "\n" + getDate(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate()), "hh:mm a"));
                holder.fourDD.setVisibility(View.VISIBLE);

                holder.fiveDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(4).getSystolic() + "/" + vitelsdataModel.get(position).getVitalDetails().get(4).getDiastolic());
                holder.fiveDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate())) + "\n" + getDate(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate()), "hh:mm a"));
                holder.fiveDD.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("BPExc", e.toString());
            }


            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    type = vitelsdataModel.get(position).getVitalName();
                    showPopup(view, type);
                }
            });

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, GraphTableView.class);
                    i.putExtra("title", "Blood Pressure");
                    i.putExtra("userId", patientIdString);
                    i.putExtra("pos", String.valueOf(position));
                    context.startActivity(i);

                }
            });
        } else if (vitelsdataModel.get(position).getVitalName().equalsIgnoreCase("Temperature")) {
            holder.graph2.setVisibility(View.GONE);
            holder.title.setText(vitelsdataModel.get(position).getVitalName() + " (in ℉)");
            Log.e("Type", "" + vitelsdataModel.get(position).getVitalName());
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_thermometer));


            try {
                holder.graph.removeAllSeries();
                holder.graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                holder.graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
                holder.graph.getGridLabelRenderer().setGridColor(Color.LTGRAY);
                holder.graph.getGridLabelRenderer().reloadStyles();
                LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
                series.setTitle("Temperature");
                series.setColor(Color.parseColor("#00BFFF"));
                series.setThickness(2);
                series.appendData(new DataPoint(0, vitelsdataModel.get(position).getVitalDetails().get(0).getUserTemperature()), true, 100);
                for (int i = 0; i < vitelsdataModel.get(position).getVitalDetails().size(); i++) {
                    String s = String.valueOf(vitelsdataModel.get(position).getVitalDetails().get(i).getUserTemperature());
                    Double d = Double.parseDouble(s);
                    series.appendData(new DataPoint(i + 1, d), true, 100);
                }
                holder.graph.addSeries(series);
                holder.graph.getViewport().setYAxisBoundsManual(true);
                // The temperature window runs from 90 to 110, so readings outside it, such as 89
                // or 111, fall outside the visible area.
                holder.graph.getViewport().setMinY(90);
                holder.graph.getViewport().setMaxY(110);
                holder.graph.getViewport().setYAxisBoundsManual(true);
                series.setDrawDataPoints(true);
                series.setDataPointsRadius(5);
                holder.graph.getViewport().setScalable(true);
                holder.graph.getViewport().setScrollable(false);
                holder.graph.getViewport().setScalable(false);
                holder.graph.getViewport().setScrollable(false);

                series.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        String str = String.valueOf(dataPoint.getX());
                        highlightSelectedVal(str, holder);
                    }
                });
                // Values show with the ℉ sign appended, so 98.6 shows as "98.6 ℉". The date row
                // adds the clock time as for blood pressure.
                holder.firstDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(0).getUserTemperature() + " ℉");
                holder.firstDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate())) + "\n" + getDate(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate()), "hh:mm a"));
                holder.firstDD.setVisibility(View.VISIBLE);

                holder.secondDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(1).getUserTemperature() + " ℉");
                holder.secondDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate())) + "\n" + getDate(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate()), "hh:mm a"));
                holder.secondDD.setVisibility(View.VISIBLE);

                holder.thirdtDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(2).getUserTemperature() + " ℉");
                holder.thirdDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate())) + "\n" + getDate(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate()), "hh:mm a"));
                holder.thirdDD.setVisibility(View.VISIBLE);

                holder.fourDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(3).getUserTemperature() + " ℉");
                holder.fourDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate())) + "\n" + getDate(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate()), "hh:mm a"));
                holder.fourDD.setVisibility(View.VISIBLE);

                holder.fiveDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(4).getUserTemperature() + " ℉");
                holder.fiveDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate())) + "\n" + getDate(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate()), "hh:mm a"));
                holder.fiveDD.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("tempExc", e.toString());
            }

            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    type = vitelsdataModel.get(position).getVitalName();
                    showPopup(view, type);
                }
            });
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, GraphTableView.class);
                    i.putExtra("title", "Temperature");
                    i.putExtra("userId", patientIdString);
                    i.putExtra("pos", String.valueOf(position));
                    context.startActivity(i);
                }
            });
        } else if (vitelsdataModel.get(position).getVitalName().equalsIgnoreCase("Pulse Oximeter")) {
            try {
                // Only this branch shows graph2. SpO2 goes on graph and pulse rate on graph2, and
                // both are cleared first because the holder may carry series from an earlier card.
                holder.graph2.setVisibility(View.VISIBLE);
                holder.graph.removeAllSeries();
                holder.graph2.removeAllSeries();
                // The header captions name what each graph plots: grphtext and its color swatch
                // belong to graph, and grphtext1 and its swatch to graph2. Both swatches use the
                // same blue as the lines.
                holder.llHeader1.setVisibility(View.VISIBLE);
                holder.llHeader2.setVisibility(View.VISIBLE);
                holder.grphtext.setText("SPO2 in %");
                holder.grphtext1.setText("Pulse Rate in bpm");
                holder.grphtextColor.setBackgroundColor(Color.parseColor("#00BFFF"));
                holder.grphtextColor1.setBackgroundColor(Color.parseColor("#00BFFF"));
                holder.graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                holder.graph2.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                holder.graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
                holder.graph2.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
                holder.graph.getGridLabelRenderer().setGridColor(Color.LTGRAY);
                holder.graph.getGridLabelRenderer().reloadStyles();
                holder.graph2.getGridLabelRenderer().setGridColor(Color.LTGRAY);
                holder.graph2.getGridLabelRenderer().reloadStyles();
                LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
                series.setTitle("SPO2");
                series.setColor(Color.parseColor("#00BFFF"));
                series.appendData(new DataPoint(0, vitelsdataModel.get(position).getVitalDetails().get(0).get_userSpo2()), true, 100);
                LineGraphSeries<DataPoint> series1 = new LineGraphSeries<DataPoint>();
                series1.setTitle("PR");
                series1.setColor(Color.parseColor("#00BFFF"));
                // Pulse rate is read as text and parsed directly, while SpO2 is passed to
                // DataPoint as it is. A pulse text that is not a number throws here and skips the
                // rest of the graph setup.
                series1.appendData(new DataPoint(0, Double.parseDouble(vitelsdataModel.get(position).getVitalDetails().get(0).get_pulseRate())), true, 100);
                // Each pass adds SpO2 to series and pulse rate to series1 at the same x, so
                // tapping either graph at one reading highlights the same row. Example: readings
                // 98 % at 72 bpm and 97 % at 80 bpm give (0,98), (1,98), (2,97) on graph and
                // (0,72), (1,72), (2,80) on graph2.
                for (int i = 0; i < vitelsdataModel.get(position).getVitalDetails().size(); i++) {
                    String spo2Text = String.valueOf(vitelsdataModel.get(position).getVitalDetails().get(i).get_userSpo2());
                    String pulseRateText = vitelsdataModel.get(position).getVitalDetails().get(i).get_pulseRate();
                    Double spo2 = Double.parseDouble(spo2Text);
                    Double pulseRate = Double.parseDouble(pulseRateText);
                    series.appendData(new DataPoint(i + 1, spo2), true, 100);
                    series1.appendData(new DataPoint(i + 1, pulseRate), true, 100);
                }
                holder.graph.addSeries(series);
                holder.graph2.addSeries(series1);
                series.setDrawDataPoints(true);
                series1.setDrawDataPoints(true);
                series.setDataPointsRadius(5);
                series1.setDataPointsRadius(5);
                series.setThickness(2);
                series1.setThickness(2);
                // SpO2 is shown from 0 to 100 and pulse rate from 15 to 300, each window fixed
                // once setYAxisBoundsManual(true) is on.
                holder.graph.getViewport().setMinY(0);
                holder.graph.getViewport().setMaxY(100);
                holder.graph2.getViewport().setMinY(15);
                holder.graph2.getViewport().setMaxY(300);
                holder.graph.getViewport().setYAxisBoundsManual(true);
                holder.graph2.getViewport().setYAxisBoundsManual(true);
                holder.graph.getViewport().setScalable(true);
                holder.graph.getViewport().setScrollable(false);
                holder.graph.getViewport().setScalable(false);
                holder.graph.getViewport().setScrollable(false);
                holder.graph2.getViewport().setScalable(true);
                holder.graph2.getViewport().setScrollable(false);
                holder.graph2.getViewport().setScalable(false);
                holder.graph2.getViewport().setScrollable(false);


                series.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        String str = String.valueOf(dataPoint.getX());
                        highlightSelectedVal(str, holder);
                    }
                });

                series1.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        String str = String.valueOf(dataPoint.getX());
                        highlightSelectedVal(str, holder);
                    }
                });
            } catch (Exception e) {
                Log.e("SpoExc", e.toString());
            }
            try {
                // The title and icon are set after the graphs in a separate try, so they and the
                // listeners below are still set when graph building throws.
                holder.title.setText("Spo2 (in %) & Pulse Rate (in bpm)");
                Log.e("Type", "" + vitelsdataModel.get(position).getVitalName());
                holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.oximeter));
                // The inner try stops a failure while filling the rows from also skipping the menu
                // and card listeners set after it.
                try {
                    // Each row shows SpO2 with a percent sign and, on a second line, the
                    // get_pulseRateUnit text as stored. For example, 98 with a stored "72 bpm"
                    // shows "98 %" above "72 bpm".
                    holder.firstDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(0).get_userSpo2() + " %\n" + vitelsdataModel.get(position).getVitalDetails().get(0).get_pulseRateUnit());
                    holder.firstDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate())) + "\n" + getDate(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate()), "hh:mm a"));
                    holder.firstDD.setVisibility(View.VISIBLE);
                    holder.secondDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(1).get_userSpo2() + " %\n" + vitelsdataModel.get(position).getVitalDetails().get(1).get_pulseRateUnit());
                    holder.secondDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate())) + "\n" + getDate(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate()), "hh:mm a"));
                    holder.secondDD.setVisibility(View.VISIBLE);
                    holder.thirdtDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(2).get_userSpo2() + " %\n" + vitelsdataModel.get(position).getVitalDetails().get(2).get_pulseRateUnit());
                    holder.thirdDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate())) + "\n" + getDate(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate()), "hh:mm a"));
                    holder.thirdDD.setVisibility(View.VISIBLE);
                    holder.fourDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(3).get_userSpo2() + " %\n" + vitelsdataModel.get(position).getVitalDetails().get(3).get_pulseRateUnit());
                    holder.fourDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate())) + "\n" + getDate(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate()), "hh:mm a"));
                    holder.fourDD.setVisibility(View.VISIBLE);
                    holder.fiveDtxt.setText(vitelsdataModel.get(position).getVitalDetails().get(4).get_userSpo2() + " %\n" + vitelsdataModel.get(position).getVitalDetails().get(4).get_pulseRateUnit());
                    holder.fiveDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate())) + "\n" + getDate(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate()), "hh:mm a"));
                    holder.fiveDD.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.e("DiaExc", e.toString());
                }

                holder.more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        type = vitelsdataModel.get(position).getVitalName();
                        showPopup(view, type);
                    }
                });
                holder.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(context, GraphTableView.class);
                        i.putExtra("title", "Pulse Oximeter");
                        i.putExtra("userId", patientIdString);
                        i.putExtra("pos", String.valueOf(position));
                        context.startActivity(i);
                    }
                });
            } catch (Exception e) {
                e.getMessage();
            }
        }
        else if (vitelsdataModel.get(position).getVitalName().equalsIgnoreCase("Height")) {
            // Unlike the branches above, height builds its graph outside any try and guards each
            // parse on its own. One bad height drops only its point, and the title, icon and
            // listeners are still set.
            Log.e("heightSize", "onBindViewHolder: "+vitelsdataModel.get(position).getVitalDetails().size());
            holder.graph2.setVisibility(View.GONE);
            holder.graph.removeAllSeries();
            holder.graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
            holder.graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
            holder.graph.getGridLabelRenderer().setGridColor(Color.LTGRAY);
            holder.graph.getGridLabelRenderer().reloadStyles();
            LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
            series.setColor(Color.parseColor("#00BFFF"));
            series.setTitle("Height");
            try {
                // With no readings, get(0) throws and is caught here, and the loop below runs zero
                // times. An empty series is then added, leaving an empty graph with the fixed
                // axes.
                series.appendData(new DataPoint(0, Double.parseDouble(vitelsdataModel.get(position).getVitalDetails().get(0).get_userheight())), true, 100);
            } catch (Exception e) {
                e.getMessage();
            }
            for (int i = 0; i < vitelsdataModel.get(position).getVitalDetails().size(); i++) {
                // A height that will not parse as a double is logged and left off the graph.
                try {
                    Double d = Double.parseDouble(vitelsdataModel.get(position).getVitalDetails().get(i).get_userheight());
                    // A skipped height leaves a gap in x rather than shifting later points, so
                    // reading i stays at x i+1 and a tap still highlights the row showing that
                    // reading. Example: if reading 1 fails, the points sit at x 0, 1 and 3.
                    series.appendData(new DataPoint(i + 1, d), true, 100);
                } catch (Exception e) {
                    Log.e("HeExc", e.toString());
                }
            }
            holder.graph.addSeries(series);
            series.setDrawDataPoints(true);
            series.setDataPointsRadius(5);
            series.setThickness(2);
            // The height window runs from 27.9 to 213, matching the "(in cms)" title. A height
            // beyond either end is drawn outside the visible area.
            holder.graph.getViewport().setMinY(27.9);
            holder.graph.getViewport().setMaxY(213);
            holder.graph.getViewport().setYAxisBoundsManual(true);
            holder.graph.getViewport().setScalable(true);
            holder.graph.getViewport().setScrollable(false);
            holder.graph.getViewport().setScalable(false);
            holder.graph.getViewport().setScrollable(false);

            series.setOnDataPointTapListener(new OnDataPointTapListener() {
                @Override
                public void onTap(Series series, DataPointInterface dataPoint) {
                    String str = String.valueOf(dataPoint.getX());
                    highlightSelectedVal(str, holder);
                }
            });
            holder.title.setText(vitelsdataModel.get(position).getVitalName() + " (in cms)");
            Log.e("Type", "" + vitelsdataModel.get(position).getVitalName());
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_height));

            // size counts the cards in the adapter's list, not this card's readings. With one
            // card, date fields two to four get dashes here. The try below then overwrites those
            // whose readings exist, and the rows it does not reach stay hidden from the top of the
            // method.
            int size = vitelsdataModel.size();
            if (vitelsdataModel.size() != 0) {
                if (size == 1) {
                    holder.secondDate.setText("-");
                    holder.thirdDate.setText("-");
                    holder.fourDate.setText("-");

                }
                if (size == 2) {
                    holder.thirdDate.setText("-");
                    holder.fourDate.setText("-");
                }
                if (size == 3) {
                    holder.fourDate.setText("-");
                }

                try {
                    // The height text is split on runs of whitespace and shown as number over
                    // unit, so "170 cm" becomes ["170", "cm"] and shows "170" above "cm". Text
                    // with no whitespace yields a single element, so reading index 1 throws
                    // ArrayIndexOutOfBoundsException and ends the try at that row.
                    String[] firstData = vitelsdataModel.get(position).getVitalDetails().get(0).get_userheightUnit().split("\\s+");
                    holder.firstDtxt.setText(firstData[0] + "\n" + firstData[1]);
                    holder.firstDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate())));
                    holder.firstDD.setVisibility(View.VISIBLE);

                    String[] secondData = vitelsdataModel.get(position).getVitalDetails().get(1).get_userheightUnit().split("\\s+");
                    holder.secondDtxt.setText(secondData[0] + "\n" + secondData[1]);
                    holder.secondDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate())));
                    holder.secondDD.setVisibility(View.VISIBLE);

                    String[] thirdData = vitelsdataModel.get(position).getVitalDetails().get(2).get_userheightUnit().split("\\s+");
                    holder.thirdtDtxt.setText(thirdData[0] + "\n" + thirdData[1]);
                    holder.thirdDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate())));
                    holder.thirdDD.setVisibility(View.VISIBLE);

                    String[] fourData = vitelsdataModel.get(position).getVitalDetails().get(3).get_userheightUnit().split("\\s+");
                    holder.fourDtxt.setText(fourData[0] + "\n" + fourData[1]);
                    holder.fourDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate())));
                    holder.fourDD.setVisibility(View.VISIBLE);

                    String[] fiveData = vitelsdataModel.get(position).getVitalDetails().get(4).get_userheightUnit().split("\\s+");
                    holder.fiveDtxt.setText(fiveData[0] + "\n" + fiveData[1]);
                    holder.fiveDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate())));
                    holder.fiveDD.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    Log.e("HeExc", e.toString());
                }
            } else {
                // An empty vital list only puts dashes in four date fields. Rows two to five stay
                // hidden as set at the top, so the fifth row left as it was is not shown.
                holder.firstDate.setText("-");
                holder.secondDate.setText("-");
                holder.thirdDate.setText("-");
                holder.fourDate.setText("-");
            }
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    type = vitelsdataModel.get(position).getVitalName();
                    showPopup(view, type);
                }
            });
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, GraphTableView.class);
                    i.putExtra("title", "Height");
                    Log.e("pos--", "" + position);
                    i.putExtra("userId", patientIdString);
                    i.putExtra("pos", String.valueOf(position));
                    context.startActivity(i);

                }
            });
        }
        else if (vitelsdataModel.get(position).getVitalName().equalsIgnoreCase("BMI")) {
            holder.graph2.setVisibility(View.GONE);
            holder.graph.removeAllSeries();
            holder.graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
            holder.graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
            holder.graph.getGridLabelRenderer().setGridColor(Color.LTGRAY);
            holder.graph.getGridLabelRenderer().reloadStyles();
            LineGraphSeries<DataPoint> series = new LineGraphSeries<DataPoint>();
            series.setColor(Color.parseColor("#00BFFF"));
            series.setThickness(2);
            // BMI's window of 10 to 34 is set before the series is added, while other branches set
            // it afterwards. Either way the fixed bounds apply once setYAxisBoundsManual(true) is
            // on.
            holder.graph.getViewport().setMinY(10);
            holder.graph.getViewport().setMaxY(34);
            holder.graph.getViewport().setYAxisBoundsManual(true);
            series.setTitle("BMI");
            try {
                // As with height, a bad first BMI value is dropped silently, while a bad value in
                // the loop below is logged and left off the graph.
                series.appendData(new DataPoint(0, Double.parseDouble(vitelsdataModel.get(position).getVitalDetails().get(0).get_userbmi())), true, 100);
            } catch (Exception e) {
                e.getMessage();
            }
            for (int i = 0; i < vitelsdataModel.get(position).getVitalDetails().size(); i++) {
                try {
                    Double d = Double.parseDouble(vitelsdataModel.get(position).getVitalDetails().get(i).get_userbmi());
                    // As with height, each reading keeps x i+1 even when an earlier one was
                    // skipped, so a tap still lands on the row that shows that reading.
                    series.appendData(new DataPoint(i + 1, d), true, 100);
                } catch (Exception e) {
                    Log.e("BmiExc", e.toString());
                }
            }
            holder.graph.addSeries(series);
            series.setDrawDataPoints(true);
            series.setDataPointsRadius(5);
            holder.graph.getViewport().setScalable(true);
            holder.graph.getViewport().setScrollable(false);
            holder.graph.getViewport().setScalable(false);
            holder.graph.getViewport().setScrollable(false);
            series.setOnDataPointTapListener(new OnDataPointTapListener() {
                @Override
                public void onTap(Series series, DataPointInterface dataPoint) {
                    String str = String.valueOf(dataPoint.getX());
                    highlightSelectedVal(str, holder);
                }
            });

            holder.title.setText(vitelsdataModel.get(position).getVitalName() + " (in kg/m²)");
            Log.e("Type", "" + vitelsdataModel.get(position).getVitalName());
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.bmi));

            try {

                // Only the first token of the BMI text is kept, with a fixed "kg/m²" unit on a
                // second line, so "22.5 kg/m2" shows "22.5" above "kg/m²". Unlike height, text
                // with no whitespace still works here, since split returns the whole string as
                // element 0.
                String[] firstData = vitelsdataModel.get(position).getVitalDetails().get(0).get_userbmiUnit().split("\\s+");
                holder.firstDtxt.setText(firstData[0] + "\nkg/m²");
                holder.firstDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(0).getDate())));
                holder.firstDD.setVisibility(View.VISIBLE);
                String[] secondData = vitelsdataModel.get(position).getVitalDetails().get(1).get_userbmiUnit().split("\\s+");
                holder.secondDtxt.setText(secondData[0] + "\nkg/m²");
                holder.secondDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(1).getDate())));
                holder.secondDD.setVisibility(View.VISIBLE);

                String[] thirdData = vitelsdataModel.get(position).getVitalDetails().get(2).get_userbmiUnit().split("\\s+");
                holder.thirdtDtxt.setText(thirdData[0] + "\nkg/m²");
                holder.thirdDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(2).getDate())));
                holder.thirdDD.setVisibility(View.VISIBLE);

                String[] fourData = vitelsdataModel.get(position).getVitalDetails().get(3).get_userbmiUnit().split("\\s+");
                holder.fourDtxt.setText(fourData[0] + "\nkg/m²");
                holder.fourDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(3).getDate())));
                holder.fourDD.setVisibility(View.VISIBLE);

                String[] fiveData = vitelsdataModel.get(position).getVitalDetails().get(4).get_userbmiUnit().split("\\s+");
                holder.fiveDtxt.setText(fiveData[0] + "\nkg/m²");
                holder.fiveDate.setText(kalendar.getDay(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate())) + "-" + kalendar.getMonth1(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate())) + "-" + kalendar.getYear(Long.parseLong(vitelsdataModel.get(position).getVitalDetails().get(4).getDate())));
                holder.fiveDD.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                Log.e("BmiExc", e.toString());
            }

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, GraphTableView.class);
                    i.putExtra("title", "BMI");
                    i.putExtra("userId", patientIdString);
                    Log.e("pos--", "" + position);
                    i.putExtra("pos", String.valueOf(position));
                    context.startActivity(i);

                }
            });
            // For BMI cards the popup hides the device item and greys the Add Record title, as
            // handled in showPopup.
            holder.more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    type = vitelsdataModel.get(position).getVitalName();
                    showPopup(view, type);
                }
            });
        }

        else
        {
            // Unknown vital names only get the fallback icon. Rows two to five stay hidden as set
            // at the top; graph, other text and listeners keep what the recycled holder had.
            holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_blood));
        }


    }

    /**
     * Colors the mainData text by a range label compared without case: "normal" uses
     * R.color.Green, "low" color_sun_flower and "high" red_light. Any other label leaves the
     * current color in place, which on a recycled holder may be the color left from an earlier
     * card.
     */
    private void setTextColorData(String range, MyViewHolder holder) {
        Log.e("Range", range);
        if (range.equalsIgnoreCase("normal")) {
            holder.mainData.setTextColor(context.getResources().getColor(R.color.Green));
        } else if (range.equalsIgnoreCase("low")) {
            holder.mainData.setTextColor(context.getResources().getColor(R.color.color_sun_flower));
        } else
            if (range.equalsIgnoreCase("high")) {
            holder.mainData.setTextColor(context.getResources().getColor(R.color.red_light));
        }
    }

    /**
     * Applies the same three-way mapping to the background of the given TextView, with "normal"
     * using R.color.green. Any other label leaves the background unchanged.
     */
    private void setTextBackgroundColorData(String range, TextView tv) {
        if (range.equalsIgnoreCase("normal")) {
            tv.setBackgroundColor(context.getResources().getColor(R.color.green));
        } else if (range.equalsIgnoreCase("low")) {
            tv.setBackgroundColor(context.getResources().getColor(R.color.color_sun_flower));
        } else if (range.equalsIgnoreCase("high")) {
            tv.setBackgroundColor(context.getResources().getColor(R.color.red_light));
        }
    }


    /**
     * One row per VitelsModel. The try wraps only the log line, and the count returned is read
     * from the list again.
     */
    @Override
    public int getItemCount() {
        try {
            Log.e("Size", String.valueOf(vitelsdataModel.size()));
        } catch (Exception e) {
            Log.e("error", e.getMessage());
        }
        return vitelsdataModel.size();
    }

    /**
     * Builds the card menu and shows it anchored to the tapped view. The shared type field decides
     * the BMI styling, while the type parameter, captured by the listener, decides which screen a
     * choice opens; the menu buttons pass the same name to both.
     */
    public void showPopup(View v, final String type) {
        PopupMenu popup = new PopupMenu(context, v);
        popup.getMenuInflater().inflate(R.menu.popup_menu_health_records, popup.getMenu());

        // the BMI check uses the type stored by the card's menu button
        if (this.type.equalsIgnoreCase("BMI")) {
            // For BMI the device item is hidden, and the Add Record item is looked up so its title
            // can be greyed below.
            MenuItem addRecord = popup.getMenu().findItem(R.id.menu_manually);
            MenuItem fromDevice = popup.getMenu().findItem(R.id.menu_fromDevice);
            fromDevice.setVisible(false);

            SpannableString s = new SpannableString("Add Record");

            // The span colors the whole title, from 0 to its length, light grey. The item stays
            // enabled, so choosing it still reaches menu_manually, where BMI only shows a toast.
            s.setSpan(new ForegroundColorSpan(Color.LTGRAY), 0, s.length(), 0);

            addRecord.setTitle(s);
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_fromDevice:

                        // The role sent with the request is "Nurse" when the build flavor is
                        // kxnurseapp and "Doctor" for any other flavor.
                        String appType = (Constants.flavorType == Constants.FlavorType.kxnurseapp) ? "Nurse" : "Doctor";
                        if (type.equalsIgnoreCase("height")) {
                            Toast.makeText(context, "no supported devices", Toast.LENGTH_SHORT).show();
                        } else {
                            // DeviceIntegrateActivity receives the vital name under "title", plus
                            // fromClinicalFragment true, the patient id and the role. Height never
                            // reaches here because of the toast above, matched in any casing.
                            Intent deviceIntegrate = new Intent(context, DeviceIntegrateActivity.class);
                            deviceIntegrate.putExtra("title", type);
                            deviceIntegrate.putExtra("fromClinicalFragment", true);
                            deviceIntegrate.putExtra("patientId", patientIdString);
                            deviceIntegrate.putExtra("updatedByRoleName", appType);
                            context.startActivity(deviceIntegrate);
                        }

                        return true;
                    // Each vital maps to its own manual-entry screen, and each is sent the same
                    // three extras: fromClinicalFragment, patientId and updatedByRoleName. BMI
                    // opens none and shows a toast instead.
                    case R.id.menu_manually:
                        String appType1 = (Constants.flavorType == Constants.FlavorType.kxnurseapp) ? "Nurse" : "Doctor";
                        if (type.equalsIgnoreCase("Blood Pressure")) {
                            Intent BPmanual = new Intent(context, UpdateBloodPressure.class);
                            BPmanual.putExtra("fromClinicalFragment", true);
                            BPmanual.putExtra("patientId", patientIdString);
                            BPmanual.putExtra("updatedByRoleName", appType1);
                            context.startActivity(BPmanual);
                        } else if (type.equalsIgnoreCase("Temperature")) {
                            Intent BPmanual = new Intent(context, UpdateTemprature.class);
                            BPmanual.putExtra("fromClinicalFragment", true);
                            BPmanual.putExtra("patientId", patientIdString);
                            BPmanual.putExtra("updatedByRoleName", appType1);
                            context.startActivity(BPmanual);
                        } else if (type.equalsIgnoreCase("Weight")) {
                            Intent BPmanual = new Intent(context, UpdateWeight.class);
                            BPmanual.putExtra("fromClinicalFragment", true);
                            BPmanual.putExtra("patientId", patientIdString);
                            BPmanual.putExtra("updatedByRoleName", appType1);
                            context.startActivity(BPmanual);
                        } else if (type.equalsIgnoreCase("Pulse Oximeter")) {
                        Intent BPmanual = new Intent(context, UpdateSpoTwo.class);
                        BPmanual.putExtra("fromClinicalFragment", true);
                        BPmanual.putExtra("patientId", patientIdString);
                        BPmanual.putExtra("updatedByRoleName", appType1);
                        context.startActivity(BPmanual);
                    } else if (type.equalsIgnoreCase("Height")) {
                        Intent BPmanual = new Intent(context, UpdateHeight.class);
                        BPmanual.putExtra("fromClinicalFragment", true);
                        BPmanual.putExtra("patientId", patientIdString);
                        BPmanual.putExtra("updatedByRoleName", appType1);
                        context.startActivity(BPmanual);
                    } else if (type.equalsIgnoreCase("BMI")) {
                        Toast.makeText(context, "BMI is calculated automatically from height and weight", Toast.LENGTH_LONG).show();
                    }
                    // A type that matches none of the names starts nothing, yet the click is still
                    // reported as handled by returning true.
                    return true;

                    // Any other menu item is also consumed without action.
                    default:
                        return true;
                }
            }
        });

        popup.show();
    }

    /**
     * Formats a millisecond instant with the given SimpleDateFormat pattern, using the device's
     * default locale and time zone. Example: in an English locale on UTC, 0 ms with "hh:mm a"
     * gives "12:00 AM" and 3,600,000 ms gives "01:00 AM". The instant is formatted twice, once for
     * the log and once for the return value.
     */
    public String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Date date = new Date(milliSeconds);
        // The Calendar is set to the same milliseconds, so calendar.getTime() gives the same
        // instant that the Date above holds.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        Log.e("String", "" + formatter.format(calendar.getTime()));
        return formatter.format(calendar.getTime());
    }


    /**
     * Highlights the row matching a tapped graph point. x 1 to 5 map to rows one to five, which
     * show readings 0 to 4, the same readings plotted at x 1 to 5. The chosen row's value and date
     * turn oranage and the other four rows go back to text_view_color. An x of 0, or of 6 and
     * above, matches no branch and leaves every color as it was.
     */
    private void highlightSelectedVal(String str, MyViewHolder holder) {
        // The x arrives as Double text such as "3.0". Splitting on an escaped dot, since a bare
        // "." is a regex that matches any character, leaves "3" in element 0, which selects row
        // three.
        String[] yValue = str.split("\\.");
        if (yValue[0].equals("1")) {
            holder.secondDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.thirdtDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.fourDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.fiveDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));

            holder.secondDate.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.thirdDate.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.fourDate.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.fiveDate.setTextColor(context.getResources().getColor(R.color.text_view_color));

            holder.firstDtxt.setTextColor(context.getResources().getColor(R.color.oranage));
            holder.firstDate.setTextColor(context.getResources().getColor(R.color.oranage));
        } else if (yValue[0].equals("2")) {
            holder.firstDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.thirdtDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.fourDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.fiveDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));

            holder.firstDate.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.thirdDate.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.fourDate.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.fiveDate.setTextColor(context.getResources().getColor(R.color.text_view_color));

            holder.secondDtxt.setTextColor(context.getResources().getColor(R.color.oranage));
            holder.secondDate.setTextColor(context.getResources().getColor(R.color.oranage));
        } else if (yValue[0].equals("3")) {
            holder.firstDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.secondDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.fourDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.fiveDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));

            holder.firstDate.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.secondDate.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.fourDate.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.fiveDate.setTextColor(context.getResources().getColor(R.color.text_view_color));

            holder.thirdtDtxt.setTextColor(context.getResources().getColor(R.color.oranage));
            holder.thirdDate.setTextColor(context.getResources().getColor(R.color.oranage));
        } else if (yValue[0].equals("4")) {
            holder.firstDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.secondDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.thirdtDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.fiveDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));

            holder.firstDate.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.secondDate.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.thirdDate.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.fiveDate.setTextColor(context.getResources().getColor(R.color.text_view_color));

            holder.fourDtxt.setTextColor(context.getResources().getColor(R.color.oranage));
            holder.fourDate.setTextColor(context.getResources().getColor(R.color.oranage));
        } else if (yValue[0].equals("5")) {
            holder.firstDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.secondDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.thirdtDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.fourDtxt.setTextColor(context.getResources().getColor(R.color.text_view_color));

            holder.firstDate.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.secondDate.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.thirdDate.setTextColor(context.getResources().getColor(R.color.text_view_color));
            holder.fourDate.setTextColor(context.getResources().getColor(R.color.text_view_color));

            holder.fiveDtxt.setTextColor(context.getResources().getColor(R.color.oranage));
            holder.fiveDate.setTextColor(context.getResources().getColor(R.color.oranage));
        }
    }

}
