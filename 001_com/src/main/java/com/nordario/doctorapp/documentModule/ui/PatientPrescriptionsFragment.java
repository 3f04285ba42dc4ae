/*
 * Shows a patient's prescriptions as a list that pages in blocks as it is scrolled. The patient id
 * arrives through the activity-scoped SendDataViewModal. On each emission the fragment installs a
 * load-more listener on the adapter, attaches the adapter and calls load(0) for the first page.
 * load either fills previousPrescriptionPojos or shows the empty view. loadMore appends a
 * placeholder row, asks the server for the rows starting at the current count, then removes the
 * placeholder and appends whatever came back. Both requests go through the same Retrofit
 * ApiInterface and change the one list the adapter is notified about.
 */
package com.nordario.doctorapp.documentModule.ui;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordario.SendDataViewModal;
import com.nordario.doctorapp.MainChildDocumentList;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.documentModule.ApiInterface;
import com.nordario.doctorapp.documentModule.adapter.PatientPrescriptionAdapter;
import com.nordario.doctorapp.documentModule.adapter.PrescribedPrescriptionsAdapter;
import com.nordario.doctorapp.documentModule.bean.PrescriptionMetaDataBean;
import com.nordario.network.ApiClient;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PatientPrescriptionsFragment extends Fragment {
    private View view;
    SendDataViewModal sendDataViewModal;
    LinearLayout noDoc;
    RecyclerView rv_Prescription;
    public TextView tv_text;
    private RecyclerView.LayoutManager layoutManager;
    private ApiInterface apiInterface;
    String patientIdString;
    public RotateLoading rotateLoading;
    List<PrescriptionMetaDataBean> previousPrescriptionPojos;
    public PatientPrescriptionAdapter adapter;
    public Bundle getBundle = null;
    public final String TAG = PatientPrescriptionsFragment.class.getCanonicalName();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_patient_prescriptions, container, false);

        // This instance is scoped to the fragment, so it is a different object from the
        // activity-scoped one observed below; only the activity-scoped one carries the patient id.
        sendDataViewModal = ViewModelProviders.of(this).get(SendDataViewModal.class);
        noDoc = view.findViewById(R.id.noDoc);
        noDoc.setVisibility(View.GONE);
        // Setting a listener makes the empty view clickable, so taps on it are consumed and do not
        // reach the views behind it.
        noDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        Log.e(TAG, "onCreateView: " + MainChildDocumentList.patientId);

        rv_Prescription = (RecyclerView) view.findViewById(R.id.recycler_view_document_list);

        tv_text = view.findViewById(R.id.tv_text);

        tv_text.setText("No file available. Go to Clinical Note tab to create one now.");
        layoutManager = new LinearLayoutManager(getActivity());
        rv_Prescription.setLayoutManager(layoutManager);
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // Tells RecyclerView that adapter changes never change the size of the RecyclerView
        // itself, so inserts and removals skip a full relayout of the parent.
        rv_Prescription.setHasFixedSize(true);
        rotateLoading = (RotateLoading) view.findViewById(R.id.rotateloading);
        rotateLoading.setVisibility(View.VISIBLE);
        rotateLoading.start();

        previousPrescriptionPojos = new ArrayList<PrescriptionMetaDataBean>();
        adapter = new PatientPrescriptionAdapter(getActivity(), previousPrescriptionPojos);


        // The map posted to the activity-scoped model must contain "patientId"; without it,
        // toString is called on null and throws. Every later emission runs this block again and
        // calls load(0).
        ViewModelProviders.of(getActivity()).get(SendDataViewModal.class).getMessage().observe(this, new Observer<HashMap>() {
            @Override
            public void onChanged(@Nullable HashMap map) {
                patientIdString = map.get("patientId").toString();
                Log.e("patientPrescri", patientIdString + "msg");

                adapter.setLoadMoreListener(new PrescribedPrescriptionsAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // Posting delays the list change until after the current scroll or layout
                        // pass, because RecyclerView rejects adapter notifications made during
                        // those passes.
                        rv_Prescription.post(new Runnable() {
                            @Override
                            public void run() {
                                // The count is taken before any placeholder is added. Example:
                                // after two full pages the size is 20, 20 % 10 == 0, and
                                // loadMore(20) runs; with 15 rows the last page was partial, so
                                // paging stops.
                                int index = previousPrescriptionPojos.size();
                                Log.e("index", "" + index);
                                // pages hold 10 items; a partial page means the end was reached
                                if (index % 10 == 0) {
                                    try {
                                        loadMore(index);
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                } else {
                                    //dont load more
                                    adapter.setMoreDataAvailable(false);
                                }
                            }
                        });
                    }
                });
                rv_Prescription.setAdapter(adapter);
                try {
                    load(0);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        return view;
    }

    private void load(int index) {
        Log.e("Load", patientIdString + "msg");
        try {
            // index is sent as the start of the page, so load(0) fetches the first block; a
            // non-numeric patientIdString makes parseLong throw, and the outer catch swallows it.
            Call<List<PrescriptionMetaDataBean>> call = apiInterface.getPrescriptionMetaDataFromUserId(Long.parseLong(patientIdString), index);
            Request request = call.request();
            // Builds a log line from the request line and headers. When the request has a body, it
            // is written into an okio Buffer and read back with the platform default charset.
            try {
                final okio.Buffer buffer = new okio.Buffer();
                String data = request.toString() + "headers: " + request.headers() + "\n";
                if (request.body() != null) {
                    request.body().writeTo(buffer);
                    data = data + "Body : " + buffer.readString(Charset.defaultCharset());
                }
                Log.e("data--", data);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // enqueue runs the call off the main thread, and Retrofit on Android delivers both
            // callbacks on the main thread, so the views can be touched directly.
            call.enqueue(new Callback<List<PrescriptionMetaDataBean>>() {
                @Override
                public void onResponse(Call<List<PrescriptionMetaDataBean>> call, Response<List<PrescriptionMetaDataBean>> response) {
                    if (response.isSuccessful()) {
                        // Results are used only while the spinner is still running. The first
                        // successful response stops it, so later responses of this method that
                        // succeed change nothing.
                        if (rotateLoading.isStart() && rotateLoading != null) {
                            rotateLoading.stop();
                            rotateLoading.setVisibility(View.GONE);

                            try {
                                // An empty first page hides the list and shows noDoc instead.
                                if (response.body().size() == 0) {
                                    rv_Prescription.setVisibility(View.GONE);

                                    noDoc.setVisibility(View.VISIBLE);
                                } else {
                                    noDoc.setVisibility(View.GONE);
                                    List<PrescriptionMetaDataBean> myData = response.body();

                                    rv_Prescription.setVisibility(View.VISIBLE);

                                    previousPrescriptionPojos.addAll(response.body());

                                    // Show the currently downloaded batch
                                    adapter.notifyDataChanged();
                                }


                            } catch (Exception e) {
                                Log.e("ExceptionIn", "onResponse: " + e.getMessage());

                            }


                        }
                    } else {
                        // A non-2xx status only hides the spinner; the list and empty view are
                        // left as they were.
                        rotateLoading.stop();
                        rotateLoading.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(Call<List<PrescriptionMetaDataBean>> call, Throwable t) {
                    Log.e("onfailure", "onFailure: " + t.getMessage());
                    rotateLoading.stop();
                    rotateLoading.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }

    }


    private void loadMore(int index) {
        Log.e("loadMore", patientIdString + "msg");
        // placeholder item that shows the loading row
        previousPrescriptionPojos.add(new PrescriptionMetaDataBean("load"));
        // Only the new last row is announced, so the adapter can bind the loading row without
        // rebinding the others.
        adapter.notifyItemInserted(previousPrescriptionPojos.size() - 1);
        apiInterface.getPrescriptionMetaDataFromUserId(Long.parseLong(patientIdString), index).enqueue(new Callback<List<PrescriptionMetaDataBean>>() {
            @Override
            public void onResponse(Call<List<PrescriptionMetaDataBean>> call, Response<List<PrescriptionMetaDataBean>> response) {
                // The placeholder must still be the last item. Example: 20 rows plus the
                // placeholder gives a size of 21; removing index 20 brings it back to 20, and a
                // full page of 10 makes it 30.
                previousPrescriptionPojos.remove(previousPrescriptionPojos.size() - 1);
                List<PrescriptionMetaDataBean> myData = response.body();
                // A null body, as on a non-2xx status, ends paging the same way an empty page
                // does.
                if (myData != null && myData.size() > 0) {
                    previousPrescriptionPojos.addAll(myData);
                } else {
                    //No more file in server
                    adapter.setMoreDataAvailable(false);
                }

                // Show the currently downloaded batch
                adapter.notifyDataChanged();
            }

            // On failure the placeholder row is removed, and the page is asked for again when the
            // last row is shown again.
            @Override
            public void onFailure(Call<List<PrescriptionMetaDataBean>> call, Throwable t) {
                Log.e("onfailure", "onFailure: " + t.getMessage());
                previousPrescriptionPojos.remove(previousPrescriptionPojos.size() - 1);
                // The size after removal equals the placeholder's old index. Example: 21 becomes
                // 20, and row 20 is reported removed.
                adapter.notifyItemRemoved(previousPrescriptionPojos.size());
                // Clearing isLoading lets the adapter call onLoadMore again for the same index.
                adapter.isLoading = false;
            }

        });
    }

}
