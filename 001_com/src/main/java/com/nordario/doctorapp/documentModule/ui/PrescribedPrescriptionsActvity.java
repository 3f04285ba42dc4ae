/*
 * Shows a scrolling, paged list of prescription metadata for the id stored under "userId" in the
 * default shared preferences. onCreate sets up the spinner, toolbar, adapter and RecyclerView,
 * creates apiInterface, and then calls load(0) for the first page. Later pages come from loadMore,
 * which the adapter's load-more listener triggers. Both paths add to previousPrescriptionPojos,
 * the same list object the adapter draws from, so every change to it is followed by an adapter
 * notification.
 */
package com.nordario.doctorapp.documentModule.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.documentModule.ApiInterface;
import com.nordario.doctorapp.documentModule.adapter.PrescribedPrescriptionsAdapter;
import com.nordario.doctorapp.documentModule.bean.PrescriptionMetaDataBean;
import com.nordario.network.ApiClient;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PrescribedPrescriptionsActvity extends AppCompatActivity {

    /**
     * Shared with the adapter as its backing list. During loadMore it also holds one placeholder
     * row at its end.
     */
    List<PrescriptionMetaDataBean> previousPrescriptionPojos;
    PrescribedPrescriptionsAdapter adapter;
    RotateLoading rotateLoading;
    public RelativeLayout Nopresc;
    private ApiInterface apiInterface;
    private LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * Parsed from the stored id string and sent with every page request, together with the row
     * offset.
     */
    long pId;
    String patiendId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescribed_prescriptions_actvity);

        patiendId = PreferenceManager.getDefaultSharedPreferences(this).getString("userId","");
        Log.e("PatientId..",patiendId);
        pId = Long.valueOf(patiendId);
        Log.e("patientid", String.valueOf(pId));

        rotateLoading = (RotateLoading) findViewById(R.id.rotateloading);
        // The spinner runs until the first page answers. load's callbacks act only while it is
        // still started.
        rotateLoading.start();

        rotateLoading.setVisibility(View.VISIBLE);

        Nopresc = (RelativeLayout) findViewById(R.id.noprescription);

        toolbar = (Toolbar) findViewById(R.id.toolbarr);
        setSupportActionBar(toolbar);
        // Customize your Toolbar here
        getSupportActionBar().setTitle("Prescribed Prescription");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        previousPrescriptionPojos = new ArrayList<>();
        // The adapter receives this exact list instance, so rows added later appear once the
        // adapter is notified.
        adapter = new PrescribedPrescriptionsAdapter(PrescribedPrescriptionsActvity.this, previousPrescriptionPojos);
        adapter.setLoadMoreListener(new PrescribedPrescriptionsAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The number of rows loaded so far doubles as the offset of the next page
                        // request.
                        int index = previousPrescriptionPojos.size();
                        Log.e("index", "" + index);

                        // A count that is a multiple of ten means the last page was full and
                        // another is requested. For example, 20 rows calls loadMore(20). With 23
                        // rows, 23 % 10 = 3, so paging stops.
                        if (index % 10 == 0) {
                            try {
                                loadMore(index);
                            } catch (Exception e) {
                                String msg = e.getMessage();
                            }
                        }
                        else {
                            // Tells the adapter to stop firing onLoadMore.
                            adapter.setMoreDataAvailable(false);
                        }
                    }
                });
            }
        });
        // The load-more listener above reads recyclerView only when it fires, by which time this
        // assignment has run.
        recyclerView=(RecyclerView)findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(PrescribedPrescriptionsActvity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Must come before load(0), which uses apiInterface straight away.
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        try {

            // The first page starts at offset 0.
            load(0);

        } catch (Exception e) {
            String msg = e.getMessage();
        }
    }

    /**
     * Requests the first page and fills the list, or shows the no-prescription view if the request
     * fails or returns nothing.
     */
    private void load(final int index) {
        try {
           final Call<List<PrescriptionMetaDataBean>> call = apiInterface.getPrescriptionMetaDataFromDoctorId(pId,index);

            // Builds a log line from the request line, its headers and any body. The body is
            // copied into an okio Buffer and read back with the default charset. An IOException
            // here is only printed, and the call is still enqueued.
            Request request=call.request();
            try {
                final Buffer buffer = new Buffer();
                String logString = "" +
                        request.toString() + "headers: " +
                        request.headers() + "\n";

                if (request.body() != null) {
                    request.body().writeTo(buffer);
                    logString += "Body : " + buffer.readString(Charset.defaultCharset());
                }
                Log.e("data--", logString);

            } catch (IOException error) {
                error.printStackTrace();
            }

            call.enqueue(new Callback<List<PrescriptionMetaDataBean>>() {
                @Override
                public void onResponse(Call<List<PrescriptionMetaDataBean>> call, Response<List<PrescriptionMetaDataBean>> response) {
                    // Once the spinner has stopped, later callbacks for this load change nothing.
                    if (rotateLoading.isStart() && rotateLoading != null) {
                        rotateLoading.stop();
                        rotateLoading.setVisibility(View.GONE);

                        try {
                            // An empty or unsuccessful first page hides the list and shows the
                            // "no prescription" view.
                            if (response.isSuccessful() && response.body() != null && response.body().size() != 0) {

                                List<PrescriptionMetaDataBean> prescriptionMetaDataBeans = response.body();
                                recyclerView.setVisibility(View.VISIBLE);
                                previousPrescriptionPojos.addAll(response.body());
                                // This is the adapter's own notifyDataChanged, not the standard
                                // RecyclerView notify.
                                adapter.notifyDataChanged();

                            }else {
                                recyclerView.setVisibility(View.GONE);
                                Nopresc.setVisibility(View.VISIBLE);

                            }
                        } catch (Exception e) {
                            Log.e("ExceptionIn", "onResponse: " + e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<PrescriptionMetaDataBean>> call, Throwable t) {
                    Log.e("onfailure", "onFailure: " + t.getMessage());
                    // On failure the list is hidden and the no-prescription view shown, as for an
                    // empty first page.
                    if (rotateLoading.isStart()) {
                        rotateLoading.stop();
                        rotateLoading.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        Nopresc.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            String msg = e.getMessage();
        }


    }

    /**
     * Adds a placeholder bean built from "load" as the last row, requests the page at index, and
     * removes that last row in both callbacks. This relies on the placeholder still being the
     * final element when the response arrives.
     */
    private void loadMore(int index) {
        // add loading progress view
        previousPrescriptionPojos.add(new PrescriptionMetaDataBean("load"));
        adapter.notifyItemInserted(previousPrescriptionPojos.size() - 1);

        apiInterface.getPrescriptionMetaDataFromDoctorId(pId,index ).enqueue(new Callback<List<PrescriptionMetaDataBean>>() {
            @Override
            public void onResponse(Call<List<PrescriptionMetaDataBean>> call, Response<List<PrescriptionMetaDataBean>> response) {

                // remove loading view
                previousPrescriptionPojos.remove(previousPrescriptionPojos.size() - 1);

                // Result rows are appended after the placeholder is removed, so they follow the
                // earlier rows directly.
                List<PrescriptionMetaDataBean> result = response.body();
                // response.body() is null on a non-2xx response, which is treated as no more data.
                if (result != null && result.size() > 0) {
                    // add loaded data
                    previousPrescriptionPojos.addAll(result);
                } else {
                    //result size is 0 means there is no more data available at server
                    adapter.setMoreDataAvailable(false);
                    //telling adapter to stop calling load more as no more server data available
                }
                // Runs in both branches, so the removed placeholder is reflected even when no rows
                // were added.
                adapter.notifyDataChanged();
                //should call the custom method adapter.notifyDataChanged here to get the correct loading status
            }

            @Override
            public void onFailure(Call<List<PrescriptionMetaDataBean>> call, Throwable t) {
                // On failure the placeholder row is removed, and the page is asked for again when
                // the last row is shown again.
                Log.e("onfailure", "onFailure: " + t.getMessage());
                previousPrescriptionPojos.remove(previousPrescriptionPojos.size() - 1);
                adapter.notifyItemRemoved(previousPrescriptionPojos.size());
                // Clears the adapter's loading flag, so it can fire onLoadMore again.
                adapter.isLoading = false;
            }
        });

    }

}
