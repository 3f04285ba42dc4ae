/*
 * Parses the comma-separated samples into DataPoints indexed by position and draws them as one
 * line series in a GraphView below the pulse text. The x axis is fixed to show at most the first
 * 500 samples; scrolling and pinch zoom reveal the rest.
 */
package com.nordario.doctorapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one ECG reading: extra "dataSet" holds the samples as a comma-separated string (as the
 * ECG device screen uploads them), extra "pulse" the heart rate shown above the curve.
 */
public class EcgGraphActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvPulse = new TextView(this);
        // String.valueOf turns a missing pulse into the text "null" rather than throwing.
        tvPulse.setText(getString(R.string.ecg_pulse, String.valueOf(getIntent().getStringExtra("pulse"))));
        tvPulse.setPadding(16, 16, 16, 16);
        root.addView(tvPulse);
        GraphView graph = new GraphView(this);
        root.addView(graph, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        List<DataPoint> points = new ArrayList<>();
        String dataSet = getIntent().getStringExtra("dataSet");
        if (dataSet != null) {
            for (String sample : dataSet.split(",")) {
                try {
                    // The x value is the number of samples accepted so far, so a skipped token
                    // leaves no gap: "1,x,3" gives the points (0,1) and (1,3).
                    points.add(new DataPoint(points.size(), Double.parseDouble(sample.trim())));
                } catch (NumberFormatException e) {
                    Log.e("EcgGraph", "not a sample: " + sample);
                }
            }
        }
        graph.addSeries(new LineGraphSeries<>(points.toArray(new DataPoint[0])));
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setMinX(0);
        // With 1200 samples the window is 0 to 500. With no samples the maximum stays at 1, so the
        // range is never empty.
        graph.getViewport().setMaxX(Math.max(1, Math.min(points.size(), 500)));
        graph.getViewport().setScrollable(true);
        graph.getViewport().setScalable(true);
    }
}
