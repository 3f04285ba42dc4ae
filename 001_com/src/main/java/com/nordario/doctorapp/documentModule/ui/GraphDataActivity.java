/*
 * Shows the history of one lab test field for a patient as a line graph and as a table of values
 * and dates. Intent extras supply the patient id, field id, test name and reference range.
 * onCreate shows a blocking progress dialog, requests the data with a token-authenticated client
 * and dismisses the dialog on any reply. getGraphData plots the values in received order at x =
 * 1..n, plus an extra point for the first value at x = 0. It then reverses the list in place and
 * writes one table row per reading, and getDate formats each epoch-millisecond date.
 */
package com.nordario.doctorapp.documentModule.ui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.jjoe64.graphview.DefaultLabelFormatter;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.DataPointInterface;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.jjoe64.graphview.series.OnDataPointTapListener;
import com.jjoe64.graphview.series.Series;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.documentModule.ApiInterface;
import com.nordario.doctorapp.documentModule.bean.GraphBean;
import com.nordario.network.ApiClient;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Response;

public class GraphDataActivity extends AppCompatActivity {
    private GraphView graph;
    private Toolbar mToolbar;
    String testName;
    ApiInterface apiInterface;
    long patientId;
    /**
     * Stays empty unless the "minmaxrange" extra is present and is neither "NULL" nor empty,
     * compared without case.
     */
    String minMaxRange = "";
    String fieldId;
    String units = "";
    ProgressDialog progressDialog;
    TableLayout layout;
    TextView grphtext1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_graph_data);
        graph = (GraphView) findViewById(R.id.grapfinal);
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        layout = findViewById(R.id.bloodpressure_table);
        grphtext1 = findViewById(R.id.grphtext1);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading Graph...");
        progressDialog.setCancelable(false);
        // Not cancelable, so the screen stays blocked until onResponse or onFailure dismisses the
        // dialog.
        progressDialog.show();
        try {
            // Defaults to 0 when the intent has no "patientId" extra.
            patientId = getIntent().getLongExtra("patientId",0);
            fieldId = getIntent().getStringExtra("fieldId");
            testName = getIntent().getStringExtra("name");
            // If "minmaxrange" is absent, getStringExtra returns null and equalsIgnoreCase throws.
            // The catch below then skips the log, but patientId, fieldId and testName are already
            // set.
            if(!getIntent().getStringExtra("minmaxrange").equalsIgnoreCase("NULL") && !getIntent().getStringExtra("minmaxrange").equalsIgnoreCase("")) {
                minMaxRange = getIntent().getStringExtra("minmaxrange");
            }

            Log.e("FromIntent-", "onCreate: "+testName+minMaxRange );

        } catch (Exception e) {
            e.getMessage();

        }



        getSupportActionBar().setTitle(testName);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });




        try {

            apiInterface = ApiClient.getClientAuthenticationWithToken().create(ApiInterface.class);
            Call<GraphBean> call = apiInterface.getGraphData(patientId, fieldId);
            // The request is logged the same way as in DiagnosticCentreUploadFragment; an
            // IOException only skips the log.
            Request request = call.request();
            try {

                final okio.Buffer buffer = new okio.Buffer();

                String dataRequest = request.toString() + "headers: " + request.headers() + "\n";
                if (request.body() != null) {

                    request.body().writeTo(buffer);


                    dataRequest = dataRequest + "Body : " + buffer.readString(Charset.defaultCharset());
                }
                Log.e("data--", dataRequest);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            call.enqueue(new retrofit2.Callback<GraphBean>() {
                @Override
                public void onResponse(Call<GraphBean> call, Response<GraphBean> response) {
                    // The dialog is dismissed on any reply; only a successful one draws the graph.
                    progressDialog.dismiss();
                    // A non-success status leaves the graph and the table empty, with no message
                    // to the user.
                    if (response.isSuccessful()) {
                        Log.e("ShowingGraphData", "onResponse: "+ new Gson().toJson(response.body()) );
                        // A null data list makes responseList.size() throw inside getGraphData,
                        // and its outer catch only logs it.
                        List<GraphBean.GraphData> responseList = response.body().getData();
                        getGraphData(responseList);

                    }
                }

                @Override
                public void onFailure(Call<GraphBean> call, Throwable t) {
                    Log.e("GraphDataFail---", "onFailure: "+t.getMessage() );
                    progressDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds the series and the table from one response. An empty list leaves the graph empty and
     * the table unchanged, and any exception stops the rest of the drawing with only a log entry.
     */
    private void getGraphData(List<GraphBean.GraphData> responseList) {


        try {
            graph.removeAllSeries();
            graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
            graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
            if (responseList.size() > 0) {
                Log.e("Data--", "" + responseList.size());
                layout.removeAllViews();

                // The pixel size of 1 dp; times 150 it gives a 150 dp column. Example: at density
                // 2.0 this is 2 px, so the column is 300 px.
                int cellWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        1, getResources().getDisplayMetrics());


                LineGraphSeries<DataPoint> series = new LineGraphSeries<>();
                series.setTitle(testName);

                try {
                    // The split only feeds the log. A range without "-", such as "5", has one
                    // element, so minMax[1] throws and the catch ignores it.
                    String[] minMax = minMaxRange.split("-");
                    Log.e("minMax", "getGraphData: "+minMax[0]+minMax[1]);
                } catch (Exception e) {
                    e.getMessage();
                }
                 
                series.setColor(Color.parseColor("#00BFFF"));
                try {
                    // The first value is plotted twice, at x = 0 and at x = 1. appendData with
                    // true scrolls to the newest point and keeps at most 100 points.
                    series.appendData(new DataPoint(0,Double.parseDouble(responseList.get(0).getValue())),true,100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Point x is index + 1, so x increases as appendData needs. Example: values
                    // "5.1", "5.4", "5.0" give (0,5.1), (1,5.1), (2,5.4), (3,5.0). A non-numeric
                    // value ends the loop, keeping only the points before it.
                    int i = 0;
                    while (i < responseList.size()) {
                        int k = i+1;
                        Double responseData = Double.parseDouble(responseList.get(i).getValue());
                        series.appendData(new DataPoint(k, responseData), true, 100);

                        i++;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reversing mutates the caller's list, so the table rows run in the opposite order
                // to the graph's x axis.
                Collections.reverse(responseList);



                for (int i = 0; i < responseList.size(); i++) {
                    Log.e("Data",responseList.get(i).getValue());

                    String num=      responseList.get(i).getValue();
                    String unit=      responseList.get(i).getUnit();
                    // The date must be epoch milliseconds in a numeric form; otherwise
                    // Long.parseLong throws, the outer catch ends the table, and addSeries is
                    // never reached.
                    String Date=      String.valueOf(responseList.get(i).getDate());

                    TableRow tableRow = new TableRow(this);
                    TextView valueTextView = new TextView(this);
                    TextView dateTextView = new TextView(this);
                    // The reference-range label is rewritten on every row, so only the last row's
                    // unit decides whether it shows. Example: if the last unit is "NULL", it is
                    // hidden even when earlier rows had a unit.
                    if(unit!=null && !unit.equalsIgnoreCase("NULL") && !unit.equalsIgnoreCase("")){
                        grphtext1.setVisibility(View.VISIBLE);
                        grphtext1.setText("Reference Range : "+ minMaxRange + " " + unit);
                    }else{
                        grphtext1.setVisibility(View.GONE);
                        unit = "";
                    }
                    // Value and unit are joined with no space, for example "5.4" and "mg/dL" give
                    // "5.4mg/dL".
                    valueTextView.setText(num + unit);
                    // SimpleDateFormat truncates the year only for exactly two y letters, so "yyy"
                    // still prints the full year.
                    String convertedDate= getDate(Long.parseLong(Date), "MMM dd, yyy");
                    dateTextView.setWidth(cellWidthPx * 150);
                    dateTextView.setPadding(0,5,0,0);
                    dateTextView.setText(""+convertedDate);
                    valueTextView.setTextSize(14);
                    valueTextView.setWidth(cellWidthPx * 150);
                    valueTextView.setPadding(0,5,0,0);
                    tableRow.addView(valueTextView);
                    tableRow.addView(dateTextView);
                    layout.addView(tableRow, new TableLayout.LayoutParams(
                            TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
                }


                // The series is attached only after every table row is built; the style and tap
                // settings that follow still apply to it.
                graph.addSeries(series);
                series.setDrawDataPoints(true);
                series.setDataPointsRadius(10);
                graph.getViewport().setScalable(true);
                graph.getViewport().setScrollable(true);
                graph.getViewport().setScalable(true);
                graph.getViewport().setScrollable(true);

                series.setOnDataPointTapListener(new OnDataPointTapListener() {
                    @Override
                    public void onTap(Series series, DataPointInterface dataPoint) {
                        // The toast shows the tapped point's toString, which includes its x index
                        // and value.
                        Toast.makeText(getApplication(), "" + dataPoint, Toast.LENGTH_SHORT).show();
                    }
                });
                NumberFormat nf = NumberFormat.getInstance();
                nf.setMinimumIntegerDigits(3);
                NumberFormat nfHor = NumberFormat.getInstance();
                nfHor.setMinimumFractionDigits(0);
                nfHor.setMinimumIntegerDigits(2);

                graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter(nfHor,nf));
                graph.getGridLabelRenderer().setLabelFormatter(new DefaultLabelFormatter() {
                    @Override
                    public String formatLabel(double value, boolean isValueX) {
                        if (isValueX) {

                            return super.formatLabel(value, isValueX);
                        } else {

                            return super.formatLabel(value, isValueX);}
                    }
                });
                // The horizontal labels are hidden and set to white again after the formatter
                // change.
                graph.getGridLabelRenderer().setHorizontalLabelsVisible(false);
                graph.getGridLabelRenderer().setHorizontalLabelsColor(Color.WHITE);
            }
        } catch (Exception e) {
            e.getMessage();
            Log.e("Exc",e.toString());

        }

    }
    /**
     * Formats epoch milliseconds with the given SimpleDateFormat pattern in the default locale and
     * time zone, and logs the result before returning it.
     */
    public static String getDate(long milliSeconds, String dateFormat)
    {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Date date = new Date(milliSeconds);
        Calendar calender = Calendar.getInstance();
        calender.setTimeInMillis(milliSeconds);
        Log.e("String", ""+formatter.format(calender.getTime()));
        return formatter.format(calender.getTime());
    }
}
