/*
 * Shows one lab report for a patient and lets the user step to the neighbouring reports. onCreate
 * reads kxResultId and kxCode from the intent and calls getMetaDataFromKxResultId. Its response
 * fills the header, sets the arrows from "position", and shows either a file preview or the list
 * of test parameters through DiagnosticCentreAdapter. The arrows call getNextPreReport, which
 * posts currentId and patientId and redraws the screen with the returned report. The download
 * button depends on testURL: when it is set, the file is downloaded; when it is empty, the web
 * version of the report opens instead. Parameters of type W are rendered as HTML whose images
 * URLImageParser fetches into URLDrawable placeholders, and SN parameters become a table through
 * ResultTypeSNAdapter.
 */
package com.nordario.doctorapp.documentModule.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.DownloadFileDocument;
import com.nordario.doctorapp.LabReportsWeb;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.documentModule.bean.ReportsResultBean;
import com.nordario.liferay.util.SettingsUtil;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commanlibraby.AppUtils;
import com.kx.commanlibraby.NonScrollListView;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.nio.charset.Charset;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SlideShowDialogActivity extends AppCompatActivity {

    private ImageView arrow_backward, arrow_forward;
    ImageView img_download;
    TextView patientName, patientAge, testName, testDate;
    private RotateLoading rotateLoading;
    public static String ext, size, date, des;
    RelativeLayout relClick, rLayout;
    ImageView reportImg;
    /**
     * testTitle and testDatee together form the download file name, and extension gives its
     * suffix; every successful response overwrites all three. fieldId and Namee are overwritten on
     * each row bind, so they hold the values of the row bound last.
     */
    String testNameTitle1, testNameTitle2, dateFormatted, dateFormatted2, extension, testTitle, testDatee, Namee,fieldId;
    LinearLayout linerlayout;
    public Context context;
    /**
     * currentId is the id of the report on screen and moves with each arrow response. patientId is
     * assigned only by the metadata response, so it stays 0 until that response arrives.
     */
    long patientId, id, currentId;
    /**
     * jsonObjectPrev is reused as the body of every arrow request; put replaces existing keys, so
     * each request carries the latest currentId and direction.
     */
    JSONObject jsonObjectNext = new JSONObject(), jsonObjectPrev = new JSONObject();
    RecyclerView serviceRecyclerView;
    DiagnosticCentreAdapter diagnosticCentreAdapter;
    /**
     * serverAddress is read once, when the activity object is created, and is prefixed to testURL
     * for downloads. An empty testURL means no downloadable file is known, and the download button
     * then opens the web report.
     */
    String serverAddress = SettingsUtil.getServer(), imageURL1, imageURL2, testURL="";
    /**
     * kxResultId comes from the intent and is used only for the first request, while kxResultIdd,
     * kxCode and orgId are replaced by each server response and build the web report URL.
     */
    String kxResultId, kxResultIdd, orgId, position, kxCode, minMaxRange;
    JSONObject jsonObject;
    Toolbar toolbar;
    ApiInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_show_dialog);

        patientName = (TextView) findViewById(R.id.patientName);
        patientAge = (TextView) findViewById(R.id.patientAge);
        testName = (TextView) findViewById(R.id.testName);
        testDate = (TextView) findViewById(R.id.testDate);
        relClick = (RelativeLayout) findViewById(R.id.relClick);
        reportImg = (ImageView) findViewById(R.id.reportImg);
        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);


        // The spinner runs from the start because the report arrives asynchronously; the response
        // callbacks stop it.
        rotateLoading.start();
        rotateLoading.setVisibility(View.VISIBLE);
        rLayout = (RelativeLayout) findViewById(R.id.rLayout);
        linerlayout = (LinearLayout) findViewById(R.id.linerlayout);
        arrow_forward = (ImageView) findViewById(R.id.arrow_forward);
        arrow_backward = (ImageView) findViewById(R.id.arrow_backward);
        img_download = (ImageView) findViewById(R.id.img_download);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Laboratory");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        serviceRecyclerView = (RecyclerView) findViewById(R.id.serviceRecyclerView);
        kxResultId = getIntent().getStringExtra("kxResultId");
        kxCode = getIntent().getStringExtra("kxCode");
        // A missing kxCode becomes an empty string, so the web report URL gets "kxCode=" instead
        // of the text "null".
        if (kxCode == null){
            kxCode = "";
        }

        Log.e("kxResultId", "onCreateView: " + kxResultId+kxCode);

        try {
            // The file preview stays hidden until the response decides whether this report is a
            // file or a parameter list.
            rLayout.setVisibility(View.GONE);

            // The request is only enqueued here, so the catch covers failures while building the
            // call, not errors in the response.
            getMetaDataFromKxResultId();

        } catch (Exception exe) {
            exe.getMessage();
        }

        img_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imageURL = testURL;

                Log.e("URLValue", "onClick: " + testTitle + testDatee + extension);
                // For example, testURL "/docs/a", extension "pdf", title "CBC" and date "Jan 05,
                // 2020" download serverAddress + "/docs/a" as "CBCJan 05, 2020" with suffix
                // ".pdf".
                if (!imageURL.equalsIgnoreCase("")) {
                    new DownloadFileDocument(serverAddress + imageURL, "." + extension, testTitle + testDatee, SlideShowDialogActivity.this).execute();

                } else {
                    Intent pageWebView = new Intent(SlideShowDialogActivity.this, LabReportsWeb.class);
                    // With kxResultIdd "R1", an empty kxCode and orgId "5", the URL ends in
                    // "/reports/dia?kxResultId=R1&kxCode=&orgId=5&hed=no".
                    pageWebView.putExtra("webUrl", SettingsUtil.getServer() + "/reports/dia?kxResultId=" + kxResultIdd + "&kxCode=" + kxCode+ "&orgId=" + orgId+"&hed=no");
                    pageWebView.putExtra("toolbarText", "Patient Report");
                    pageWebView.putExtra("fileTitle", kxResultIdd);
                    startActivity(pageWebView);

                    Log.e("ResultIDForWebView", "onClick: " + kxResultIdd);
                }
            }
        });
        arrow_backward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content is hidden and testURL cleared before the request, so until a
                // response arrives the download button falls back to the web report. This arrow
                // sends true as "next".
                rLayout.setVisibility(View.GONE);
                rotateLoading.start();
                rotateLoading.setVisibility(View.VISIBLE);
                serviceRecyclerView.setVisibility(View.GONE);
                testURL = "";
                getNextPreReport(true);
            }
        });
        arrow_forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset as the other arrow, but this one sends false as "next".
                rLayout.setVisibility(View.GONE);
                rotateLoading.start();
                rotateLoading.setVisibility(View.VISIBLE);
                serviceRecyclerView.setVisibility(View.GONE);
                testURL = "";
                getNextPreReport(false);
            }
        });

    }

    /**
     * Requests the neighbouring report of currentId for the same patient, limited to hospital
     * reports with finalized status. next is sent as "next". On success the whole screen is
     * replaced with that report and currentId moves to it, so repeated taps walk through the list.
     */
    private void getNextPreReport(boolean next) {

        try {
            // The request keys are fixed except for id and next, so the server answers relative to
            // the report now shown.
            jsonObjectPrev.put("id", currentId);
            jsonObjectPrev.put("patientId", patientId);
            jsonObjectPrev.put("source", "hospital");
            jsonObjectPrev.put("status", "finalized");
            jsonObjectPrev.put("next", next);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A fresh ApiInterface is built for every request from the authenticated client.
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        final Call<ResponseBody> call = apiInterface.getNextPreReport("android", jsonObjectPrev.toString());
        //will print request method, url, header and body of the request
        final okhttp3.Request request = call.request();

        try {
            // Writing the body into the buffer only serves the log line; the call is enqueued
            // after this unchanged.
            okio.Buffer buffer = new okio.Buffer();
            String data = request.toString() + "headers: " + request.headers() + "\n";
            if (request.body() != null) {
                request.body().writeTo(buffer);
                data += "Body : " + buffer.readString(Charset.defaultCharset());
            }
            Log.e("data--", data);
        } catch (IOException e) {
            e.printStackTrace();
        }

        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On a non-success status, and in onFailure, neither branch stops the spinner or
                // shows any content.
                if (response.isSuccessful()) {

                    Log.e("success..", "onResponse: " + new Gson().toJson(response.body()));
                    rotateLoading.stop();
                    rotateLoading.setVisibility(View.GONE);
                    try {
                        // The body can be read only once, so the text is taken here and parsed
                        // from the string.
                        String str = response.body().string();
                        JSONObject jsonObject = new JSONObject(str);

                        // "start" disables the backward arrow and "end" disables the forward one.
                        // Every other value, "disable" included, leaves both enabled through the
                        // two else branches, and the third check enables both again. The metadata
                        // response handles "disable" differently: there it disables both.
                        String postion = jsonObject.getString("position");
                        kxResultIdd = jsonObject.getString("kxResultId");
                        kxCode = jsonObject.getString("kxCode");
                        orgId = String.valueOf(jsonObject.getLong("organizationId"));

                        if (postion.equalsIgnoreCase("start")) {
                            arrow_backward.setImageResource(R.drawable.non_clickable_left);
                            arrow_backward.setClickable(false);
                            arrow_backward.setEnabled(false);
                        } else {
                            arrow_backward.setImageResource(R.drawable.ic_left_arrow);
                            arrow_backward.setClickable(true);
                            arrow_backward.setEnabled(true);
                        }
                        if (postion.equalsIgnoreCase("end")) {
                            arrow_forward.setImageResource(R.drawable.non_clickable_right);
                            arrow_forward.setClickable(false);
                            arrow_forward.setEnabled(false);
                        } else {
                            arrow_forward.setImageResource(R.drawable.ic_right_arrow);
                            arrow_forward.setClickable(true);
                            arrow_forward.setEnabled(true);
                        }
                        if (postion.equalsIgnoreCase("disable")) {
                            arrow_backward.setImageResource(R.drawable.ic_left_arrow);
                            arrow_forward.setImageResource(R.drawable.ic_right_arrow);
                            arrow_backward.setClickable(true);
                            arrow_backward.setEnabled(true);
                            arrow_forward.setClickable(true);
                            arrow_forward.setEnabled(true);
                        }
                        // The date is epoch milliseconds. "MMM dd, yyy" prints the full year, so
                        // it gives, for example, "Jan 05, 2020".
                        Date date = new Date(jsonObject.getLong("date"));
                        DateFormat format = new SimpleDateFormat("MMM dd, yyy");
                        dateFormatted2 = format.format(date);

                        patientName.setText(AppUtils.upperCase(jsonObject.getString("patientName")));
                        // Age "34" and gender "male" give "34Y/ " followed by the gender passed
                        // through AppUtils.upperCase.
                        patientAge.setText(jsonObject.getString("age") + "Y/ " + AppUtils.upperCase(jsonObject.getString("gender")));

                        extension = jsonObject.getString("extension");

                        testNameTitle2 = jsonObject.getString("testName");
                        testName.setText(jsonObject.getString("testName"));
                        testDate.setText(dateFormatted2);
                        testTitle = testNameTitle2;
                        testDatee = dateFormatted2;

                        // Moving currentId here makes the next tap step from this report rather
                        // than the first one.
                        currentId = jsonObject.getLong("id");
                        // optJSONArray yields null when the key is missing or not an array, and
                        // that case is treated as a file report.
                        JSONArray jsonParameter = jsonObject.optJSONArray("testParameters");
                        if (jsonParameter == null) {

                            rLayout.setVisibility(View.VISIBLE);
                            serviceRecyclerView.setVisibility(View.GONE);
                            reportImg.setVisibility(View.VISIBLE);


                            // In this branch testURL is set only from fileDownloadURL, which
                            // enables the direct download.
                            testURL = jsonObject.getString("fileDownloadURL");
                            Log.e("imageURL1", "onResponse: " + imageURL1);
                            // PDFs show a fixed placeholder image, and other extensions load the
                            // file URL after JiyoApplication.checkImageServerName. Glide is bound
                            // to the application instance, not to this activity.
                            if (extension.equalsIgnoreCase("pdf")) {
                                Glide.with(JiyoApplication.getInstance())
                                        .load(R.drawable.labreport)
                                        .into(reportImg);
                            } else {
                                Glide.with(JiyoApplication.getInstance())
                                        .load(JiyoApplication.checkImageServerName(testURL))
                                        .into(reportImg);
                            }

                        } else {

                            // Parameter reports have no file, so testURL is cleared and the
                            // download button opens the web report.
                            testURL = "";
                            rLayout.setVisibility(View.GONE);
                            reportImg.setVisibility(View.GONE);
                            serviceRecyclerView.setVisibility(View.VISIBLE);

                            JSONArray jsonArray = jsonObject.getJSONArray("testParameters");
                            // The TypeToken keeps the generic element type so Gson builds
                            // ParametersBean items rather than maps.
                            List<ReportsResultBean.ParametersBean> list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<ReportsResultBean.ParametersBean>>() {
                            }.getType());

                            // A new layout manager and adapter replace those of the previous
                            // report each time.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SlideShowDialogActivity.this);
                            serviceRecyclerView.setLayoutManager(linearLayoutManager);
                            serviceRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            diagnosticCentreAdapter = new DiagnosticCentreAdapter(SlideShowDialogActivity.this, list);
                            serviceRecyclerView.setAdapter(diagnosticCentreAdapter);

                        }
                    } catch (IOException e) {
                        // A missing key stops parsing partway: the spinner is already stopped,
                        // fields set so far keep their new values, and the content views keep
                        // whatever visibility they had reached.
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("failureExc", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Loads the report named by the intent's kxResultId and kxCode and fills the screen. Unlike
     * getNextPreReport, it also sets patientId, fills both request objects, handles "disable" by
     * disabling both arrows, and shows the preview only after starting the image load.
     */
    private void getMetaDataFromKxResultId() {
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        final Call<ResponseBody> call = apiInterface.getMetaDataFromKxResultId("android", kxResultId, kxCode);
        //will print request method, url, header and body of the request
        final okhttp3.Request request = call.request();

        try {
            okio.Buffer buffer = new okio.Buffer();
            String data = request.toString() + "headers: " + request.headers() + "\n";
            if (request.body() != null) {
                request.body().writeTo(buffer);
                data += "Body : " + buffer.readString(Charset.defaultCharset());
            }
            Log.e("data--", data);
        } catch (IOException e) {
            e.printStackTrace();
        }

        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    try {
                        rotateLoading.stop();
                        // The body is read once as text and kept in the jsonObject field.
                        String str = response.body().string();

                        Log.e("MicroServiceResponse", "onResponse: " + str);

                        jsonObject = new JSONObject(str);

                        Log.e("patientName", "onResponse: " + jsonObject.getString("patientName"));
                        position = jsonObject.getString("position");

                        // Only one branch runs. "end" touches just the forward arrow and "start"
                        // just the backward one, so the other arrow keeps its state from the
                        // layout.
                        if (position.equalsIgnoreCase("end")) {
                            arrow_forward.setImageResource(R.drawable.non_clickable_right);
                            arrow_forward.setClickable(false);
                            arrow_forward.setEnabled(false);

                        } else if (position.equalsIgnoreCase("start")) {
                            arrow_backward.setImageResource(R.drawable.non_clickable_left);
                            arrow_backward.setClickable(false);
                            arrow_backward.setEnabled(false);

                        } else if (position.equalsIgnoreCase("disable")) {
                            arrow_forward.setImageResource(R.drawable.non_clickable_right);
                            arrow_forward.setClickable(false);
                            arrow_forward.setEnabled(false);

                            arrow_backward.setImageResource(R.drawable.non_clickable_left);
                            arrow_backward.setClickable(false);
                            arrow_backward.setEnabled(false);
                        } else {
                            arrow_backward.setImageResource(R.drawable.ic_left_arrow);
                            arrow_forward.setImageResource(R.drawable.ic_right_arrow);
                            arrow_backward.setClickable(true);
                            arrow_backward.setEnabled(true);
                            arrow_forward.setClickable(true);
                            arrow_forward.setEnabled(true);
                        }

                        testNameTitle1 = jsonObject.getString("testName");

                        // The date has its own try, so a missing or bad date leaves dateFormatted
                        // unchanged and the rest of the report still loads.
                        try {
                            Date date = new Date(jsonObject.getLong("date"));
                            DateFormat format = new SimpleDateFormat("MMM dd, yyy");
                            dateFormatted = format.format(date);
                        } catch (Exception e) {
                            e.getMessage();
                        }

                        extension = jsonObject.getString("extension");

                        testTitle = testNameTitle1;
                        testDatee = dateFormatted;

                        patientName.setText(AppUtils.upperCase(jsonObject.getString("patientName")));
                        patientAge.setText(jsonObject.getString("age") + "Y/ " + AppUtils.upperCase(jsonObject.getString("gender")));
                        testName.setText(jsonObject.getString("testName"));
                        testDate.setText(dateFormatted);
                        currentId = jsonObject.getLong("id");
                        // This is the only place patientId is set, and getNextPreReport and the
                        // graph screen both send it.
                        patientId = jsonObject.getLong("patientId");

                        // The server's kxResultId is used for the web report, not the one from the
                        // intent.
                        kxResultIdd = jsonObject.getString("kxResultId");
                        orgId = String.valueOf(jsonObject.getLong("organizationId"));

                        try {
                            // Both objects start with the current ids. jsonObjectPrev gets
                            // next=true, but getNextPreReport overwrites "next" with its own
                            // argument anyway.
                            jsonObjectNext.put("id", currentId);
                            jsonObjectNext.put("patientId", patientId);
                            jsonObjectNext.put("source", "hospital");
                            jsonObjectNext.put("status", "finalized");
                            jsonObjectNext.put("next", false);

                            jsonObjectPrev.put("id", currentId);
                            jsonObjectPrev.put("patientId", patientId);
                            jsonObjectPrev.put("source", "hospital");
                            jsonObjectPrev.put("status", "finalized");
                            jsonObjectPrev.put("next", true);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        JSONArray jsonParameter = jsonObject.optJSONArray("testParameters");
                        if (jsonParameter == null) {
                            serviceRecyclerView.setVisibility(View.GONE);
                            // imageURL1 keeps the file path, and testURL receives a copy so the
                            // download button can use it.
                            imageURL1 = jsonObject.getString("fileDownloadURL");

                            testURL = imageURL1;

                            Log.e("imageURL1", "onResponse: " + imageURL1);
                            if (extension.equalsIgnoreCase("pdf")) {
                                Glide.with(JiyoApplication.getInstance())
                                        .load(R.drawable.labreport)
                                        .into(reportImg);
                            } else {
                                Glide.with(JiyoApplication.getInstance())
                                        .load(JiyoApplication.checkImageServerName(imageURL1))
                                        .into(reportImg);
                            }

                            // The preview is shown only after the image load has been started.
                            rLayout.setVisibility(View.VISIBLE);
                        } else {
                            Log.e("JsonArray", jsonParameter.toString());
                            // For parameter reports the preview stays hidden and the list takes
                            // its place.
                            rLayout.setVisibility(View.GONE);
                            serviceRecyclerView.setVisibility(View.VISIBLE);

                            JSONArray jsonArray = jsonObject.getJSONArray("testParameters");
                            List<ReportsResultBean.ParametersBean> list = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<ReportsResultBean.ParametersBean>>() {
                            }.getType());

                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SlideShowDialogActivity.this);
                            serviceRecyclerView.setLayoutManager(linearLayoutManager);
                            serviceRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            diagnosticCentreAdapter = new DiagnosticCentreAdapter(SlideShowDialogActivity.this, list);
                            serviceRecyclerView.setAdapter(diagnosticCentreAdapter);
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("FailureLabReport", "onFailure: " + t.getMessage());
            }
        });


    }

    //Recycler view Adapter
    public class DiagnosticCentreAdapter extends RecyclerView.Adapter<DiagnosticCentreAdapter.MyViewHolder> {

        Context context;
        List<ReportsResultBean.ParametersBean> listData;

        /**
         * The list is kept by reference, and getItemCount reads its size directly.
         */
        public DiagnosticCentreAdapter(Context applicationContext, List<ReportsResultBean.ParametersBean> list) {
            this.context = applicationContext;
            this.listData = list;
        }

        /**
         * One holder serves three layouts: textt for HTML text (W), cardData1 for the SN table and
         * cardData for single-value rows. Binding toggles which one is visible.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView textt;
            TextView name;
            TextView value;
            TextView unit;
            TextView minMaxRange;
            LinearLayout fullData;
            ImageView coloreimage, arrow, reportImg,graphImg;
            CardView cardData;
            CardView cardData1;
            TextView tv_name;
            TextView tv_mic;
            TextView tv_irs;
            NonScrollListView result_type_sn_list;

            public MyViewHolder(View view) {
                super(view);
                textt = (TextView) view.findViewById(R.id.textt);
                name = (TextView) view.findViewById(R.id.name);
                value = (TextView) view.findViewById(R.id.value);
                unit = (TextView) view.findViewById(R.id.unit);
                minMaxRange = (TextView) view.findViewById(R.id.minMaxRange);
                fullData = (LinearLayout) view.findViewById(R.id.fullData);
                coloreimage = (ImageView) view.findViewById(R.id.coloreimage);
                arrow = (ImageView) view.findViewById(R.id.arrow);
                reportImg = (ImageView) view.findViewById(R.id.reportImg);
                graphImg = (ImageView) view.findViewById(R.id.graphImg);
                cardData = (CardView) view.findViewById(R.id.cardData);
                cardData1 = (CardView) view.findViewById(R.id.cardData1);

                tv_name = (TextView) view.findViewById(R.id.tv_name);
                tv_mic = (TextView) view.findViewById(R.id.tv_mic);
                tv_irs = (TextView) view.findViewById(R.id.tv_irs);

                result_type_sn_list = (NonScrollListView) view.findViewById(R.id.result_type_sn_list);

            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against the parent without attaching it, because RecyclerView
            // attaches it itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reports_meta_data, parent, false);
            return new MyViewHolder(itemView);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            try {

                Log.e("Ada", "--" + listData.get(position).getResultType());
                if (listData.get(position).getResultType().equalsIgnoreCase("W")) {

                    holder.textt.setVisibility(View.VISIBLE);
                    holder.cardData.setVisibility(View.GONE);
                    holder.cardData1.setVisibility(View.GONE);

                    String htmlText1 = listData.get(position).getValue();

                    // A value whose every byte is in the Base64 alphabet, or is whitespace, is
                    // decoded with the iText decoder and read as UTF-8. Any other value is used
                    // directly as HTML.
                    if (Base64.isArrayByteBase64(htmlText1.getBytes())) {

                        byte[] getByteToString = com.itextpdf.text.pdf.codec.Base64.decode(htmlText1, 0);
                        htmlText1 = new String(getByteToString, "UTF-8");

                    }

                    // Raw newlines are dropped before parsing, so line breaks must come from HTML
                    // tags.
                    String htmlText = htmlText1.replace("\n", "");
                    // The image getter returns an empty placeholder for each img tag and fills it
                    // once the image is fetched.
                    Spanned spannedHtml = Html.fromHtml(htmlText,
                            new URLImageParser(holder.textt, context), null);
                    holder.textt.setText(spannedHtml);
                    holder.textt.setVisibility(View.VISIBLE);
                } else {
                    if (listData.get(position).getResultType().equalsIgnoreCase("SN")) {
                        holder.textt.setVisibility(View.GONE);
                        holder.cardData.setVisibility(View.GONE);
                        holder.cardData1.setVisibility(View.VISIBLE);

                        List<String> headingList = listData.get(position).getHeadings();
                        Log.e("headings", "" + headingList.size());
                        // The three header views take headings 0, 1 and 2 in order. A list shorter
                        // than three throws, the outer catch handles it, and the table is left
                        // unfilled.
                        holder.tv_name.setText(headingList.get(0));

                        holder.tv_mic.setText(headingList.get(1));

                        holder.tv_irs.setText(headingList.get(2));

                        // Each bind creates a new list adapter for the SN values of this row.
                        ResultTypeSNAdapter resultTypeAdapter = new ResultTypeSNAdapter(SlideShowDialogActivity.this, listData.get(position).getValues());
                        holder.result_type_sn_list.setAdapter(resultTypeAdapter);

                    } else {
                        holder.textt.setVisibility(View.GONE);
                        holder.cardData.setVisibility(View.VISIBLE);
                        holder.cardData1.setVisibility(View.GONE);

                        // These fields are written on every bind and are not read here. The click
                        // listener below reads the list directly.
                        fieldId = listData.get(position).getFieldId();
                        Namee = listData.get(position).getName();

                            // N and F show the graph icon, while the listed other types hide it
                            // but keep its space. A type in neither group leaves the icon as the
                            // recycled view had it.
                            if (listData.get(position).getResultType().equalsIgnoreCase("N") || listData.get(position).getResultType().equalsIgnoreCase("F")) {
                                holder.graphImg.setVisibility(View.VISIBLE);
                            } else if (listData.get(position).getResultType().equalsIgnoreCase("M") || listData.get(position).getResultType().equalsIgnoreCase("T") || listData.get(position).getResultType().equalsIgnoreCase("D") || listData.get(position).getResultType().equalsIgnoreCase("SN")||listData.get(position).getResultType().equalsIgnoreCase("H") || listData.get(position).getResultType().equalsIgnoreCase("O") ) {
                                holder.graphImg.setVisibility(View.INVISIBLE);
                            }

                        // H and O rows show only the name. Every other type makes value, unit,
                        // arrow and range visible again after a recycled H or O row.
                        if (listData.get(position).getResultType().equalsIgnoreCase("H") || listData.get(position).getResultType().equalsIgnoreCase("O")) {
                            holder.name.setText(listData.get(position).getName());
                            holder.value.setVisibility(View.GONE);
                            holder.unit.setVisibility(View.GONE);
                            holder.arrow.setVisibility(View.GONE);
                            holder.minMaxRange.setVisibility(View.GONE);
                        } else {
                            holder.value.setVisibility(View.VISIBLE);
                            holder.unit.setVisibility(View.VISIBLE);
                            holder.arrow.setVisibility(View.VISIBLE);
                            holder.minMaxRange.setVisibility(View.VISIBLE);
                        }
                        // A null or empty range clears the text. Otherwise, for example,
                        // "4.0-10.0" shows as "(4.0-10.0)".
                        if (listData.get(position).getMinMaxRange() == null || listData.get(position).getMinMaxRange().equalsIgnoreCase("")) {
                            holder.minMaxRange.setText("");
                        } else {
                            holder.minMaxRange.setText("(" + listData.get(position).getMinMaxRange() + ")");
                        }

                        holder.name.setText(listData.get(position).getName());
                        holder.value.setText(listData.get(position).getValue());

                        if (listData.get(position).getUnit() == null) {
                            holder.unit.setText("");
                        } else {
                            holder.unit.setText(listData.get(position).getUnit());
                        }
                        // Normal gets a green mark with a check, Low a red mark with a down arrow
                        // and High a red mark with an up arrow. A null result throws here, and the
                        // outer catch leaves the row partly bound.
                        if (listData.get(position).getResult().equalsIgnoreCase("Normal")) {
                            holder.coloreimage.setBackgroundResource(R.drawable.greensymbol);
                            holder.arrow.setBackgroundResource(R.drawable.ic_check_black_24dp);
                            holder.coloreimage.setVisibility(View.VISIBLE);
                            holder.arrow.setVisibility(View.VISIBLE);
                        } else {

                            if (listData.get(position).getResult().equalsIgnoreCase("Low")) {

                                holder.arrow.setBackgroundResource(R.drawable.ic_arrow_downward_black_24dp);
                                holder.coloreimage.setBackgroundResource(R.drawable.red);
                                holder.coloreimage.setVisibility(View.VISIBLE);
                                holder.arrow.setVisibility(View.VISIBLE);
                            } else {
                                // Results other than Normal, Low or High, an empty one
                                // included, hide the icons but keep their space.
                                if (listData.get(position).getResult().equalsIgnoreCase("High")) {
                                    holder.arrow.setBackgroundResource(R.drawable.ic_arrow_upward_black_24dp);
                                    holder.coloreimage.setBackgroundResource(R.drawable.red);
                                    holder.coloreimage.setVisibility(View.VISIBLE);
                                    holder.arrow.setVisibility(View.VISIBLE);
                                } else {
                                    holder.coloreimage.setVisibility(View.INVISIBLE);
                                    holder.arrow.setVisibility(View.INVISIBLE);
                                }
                            }
                        }

                        // Click is turned off first, so a recycled holder that was once an N or F
                        // row does not stay clickable.
                        holder.fullData.setClickable(false);
                        holder.fullData.setEnabled(false);

                        Log.e("resultType--", "onBindViewHolder: " + position + "----" + listData.get(position).getResultType());
                        try {
                            // Only N and F rows open GraphDataActivity, passing patientId, the
                            // field id and the name.
                            if ((listData.get(position).getResultType().equalsIgnoreCase("N")) || (listData.get(position).getResultType().equalsIgnoreCase("F"))) {
                                Log.e("ResultType---", "onClick: " + position + "----" + listData.get(position).getResultType());
                                holder.fullData.setClickable(true);
                                holder.fullData.setEnabled(true);
                                holder.fullData.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        holder.fullData.setClickable(true);
                                        Intent intent = new Intent(SlideShowDialogActivity.this, GraphDataActivity.class);
                                        intent.putExtra("patientId", patientId);
                                        // The listener reads the list at the position captured at
                                        // bind time.
                                        intent.putExtra("fieldId", listData.get(position).getFieldId());
                                        intent.putExtra("name", listData.get(position).getName());
                                        // The range extra is left out when it is null or the text
                                        // "NULL" in any case.
                                        if (listData.get(position).getMinMaxRange() != null && !listData.get(position).getMinMaxRange().equalsIgnoreCase("NULL")) {
                                            intent.putExtra("minmaxrange", listData.get(position).getMinMaxRange());
                                        }
                                        startActivity(intent);

                                    }
                                });
                            } else {
                                Log.e("NoGraph", "onBindViewHolder: No Graph");
                                // The empty listener replaces any listener kept from a recycled
                                // row.
                                holder.fullData.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });

                            }
                        } catch (Exception e) {
                            e.getMessage();
                            Log.e("Exc", e.toString());
                        }

                    }
                }
            } catch (Exception e) {
                e.getMessage();
                Log.e("Exc-", e.toString());
            }
        }

        @Override
        public int getItemCount() {
            return listData.size();
        }
    }

    /**
     * Serves images for Html.fromHtml. getDrawable returns an empty URLDrawable at once and starts
     * a background fetch; when the fetch succeeds, the placeholder takes the fetched drawable and
     * the TextView grows by the image height.
     */
    public class URLImageParser implements Html.ImageGetter {
        Context c;
        TextView container;

        public URLImageParser(TextView t, Context c) {
            this.c = c;
            this.container = t;
        }

        @Override
        public Drawable getDrawable(String source) {
            // The placeholder has zero bounds until the image arrives.
            URLDrawable urlDrawable = new URLDrawable();
            ImageGetterAsyncTask getterTask = new ImageGetterAsyncTask(
                    urlDrawable);
            getterTask.execute(source);
            return urlDrawable;
        }

        public class ImageGetterAsyncTask extends AsyncTask<String, Void, Drawable> {
            URLDrawable urlDrawable;

            public ImageGetterAsyncTask(URLDrawable d) {
                this.urlDrawable = d;
            }

            @Override
            protected Drawable doInBackground(String... params) {
                // Only the first argument is used, since execute is always passed one source.
                String source = params[0];
                return fetchDrawable(source);
            }

            @Override
            protected void onPostExecute(Drawable result) {
                // the image could not be loaded
                if (result == null) {
                    return;
                }
                // The placeholder takes the image's intrinsic size; a 200×150 image gives bounds
                // (0, 0, 200, 150).
                urlDrawable.setBounds(0 + 0, 0 + 0, result.getIntrinsicWidth()
                        + 0, result.getIntrinsicHeight() + 0);
                urlDrawable.drawable = result;
                // The TextView is redrawn and its height increased by the image height. For
                // example, 300 plus 150 becomes 450, and every loaded image adds its own height.
                URLImageParser.this.container.invalidate();
                URLImageParser.this.container
                        .setHeight((URLImageParser.this.container.getHeight() + result
                                .getIntrinsicHeight()));
            }

            /**
             * Any exception yields null and therefore no image. That includes a stream that cannot
             * be decoded, where createFromStream returns null and setBounds then throws.
             */
            public Drawable fetchDrawable(String urlString) {
                try {
                    InputStream is = fetch(urlString);
                    Drawable drawable = Drawable
                            .createFromStream(is, "src");
                    drawable.setBounds(0, 0, 0 + drawable.getIntrinsicWidth(),
                            0 + drawable.getIntrinsicHeight());
                    return drawable;
                } catch (Exception e) {
                    return null;
                }
            }

            /**
             * A plain GET through the Apache client. The response content is returned whatever the
             * status code, and decoding it is left to fetchDrawable.
             */
            private InputStream fetch(String urlString)
                    throws MalformedURLException, IOException {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpGet request = new HttpGet(urlString);
                HttpResponse response = httpClient.execute(request);
                return response.getEntity().getContent();
            }
        }

    }

    /**
     * Draws the drawable that URLImageParser sets later and draws nothing until then, so the text
     * can be laid out before the image exists.
     */
    @SuppressWarnings("deprecation")
    public class URLDrawable extends BitmapDrawable {
        /**
         * Stays null until the background fetch succeeds.
         */
        protected Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    /**
     * Supplies the rows of the SN table to the non-scrolling list. getItem returns the position
     * itself, not the value bean.
     */
    class ResultTypeSNAdapter extends BaseAdapter {

        public Context context1;
        public List<ReportsResultBean.ParametersBean.ValuesBean> values;


        public ResultTypeSNAdapter(Context context, List<ReportsResultBean.ParametersBean.ValuesBean> values) {
            this.context1 = context;
            this.values = values;
        }

        @Override
        public int getCount() {
            return values.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused as it is; a new one is inflated without a parent.
                convertView = LayoutInflater.from(context1).inflate(R.layout.result_type_sn_row, null);
            }

            TextView tv_sn_name = (TextView) convertView.findViewById(R.id.tv_sn_name);
            TextView tv_sn_mic = (TextView) convertView.findViewById(R.id.tv_sn_mic);
            TextView tv_sn_irs = (TextView) convertView.findViewById(R.id.tv_sn_irs);

            // Each row shows the antibiotic name, mic and irs values of one entry, in the same
            // order as the three headings.
            tv_sn_name.setText(values.get(position).getAntibioticName());
            tv_sn_mic.setText(values.get(position).getMic());

            tv_sn_irs.setText(values.get(position).getIrs());

            return convertView;

        }
    }
}
