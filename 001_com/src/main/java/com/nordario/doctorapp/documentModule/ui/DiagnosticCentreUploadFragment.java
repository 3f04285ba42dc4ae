/*
 * Shows a paged list of a patient's hospital lab reports. The patient id arrives as a map posted
 * to the activity-scoped SendDataViewModal; each message clears the shared list and fetches the
 * first page. Each non-empty page is appended to labReprotModels, a new HospitalReportAdapter is
 * bound to that list, and setView hooks load-more onto it. Load-more shows a null placeholder row,
 * waits three seconds, removes it and requests the next page, using the list size as the offset.
 * totalNodf holds the server's total so that paging stops once every report is in the list.
 */
package com.nordario.doctorapp.documentModule.ui;

import android.app.ProgressDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordario.SendDataViewModal;
import com.nordario.common.sip.JiyoApplication;
import com.nordario.doctorapp.OnLoadMoreListener;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.documentModule.ApiInterface;
import com.nordario.doctorapp.documentModule.adapter.HospitalReportAdapter;
import com.nordario.doctorapp.documentModule.bean.ReportModel;
import com.nordario.network.ApiClient;
import com.kx.commanlibraby.DividerItemDecoration;
import com.kx.commanlibraby.RecyclerTouchListener;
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

public class DiagnosticCentreUploadFragment extends Fragment {
    /**
     * Stays -1 when the stored "userId" preference is missing or not a number, because the parse
     * failure in onCreateView is caught and ignored.
     */
    public long userId = -1;
    SendDataViewModal sendDataViewModal;
    String patientIdString,_userId;
    private TextView tv_text;
    public Bundle getBundle = null;
    /**
     * Static, so it holds the exception layout of whichever instance ran onCreateView last and is
     * shared by every instance.
     */
    public static View exception_layout;
    Button retryButton;
    private RotateLoading rotateLoading;
    private View view;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Shared by every adapter this fragment creates and by the load-more logic; while a page is
     * pending it can end with a null placeholder entry.
     */
    private List<ReportModel.ReportValues> labReprotModels;
    private HospitalReportAdapter mAdapterTest;
    private LinearLayout noDoc;
    public RecyclerView recyclerView;

    private RelativeLayout relClick;
    /**
     * Total report count from the latest non-empty response; load-more compares the list size
     * against it.
     */
    long  totalNodf;
    static ProgressDialog progressP;

    DiagnosticCentreUploadFragment diagnosticCentreUploadFragment;
    public static DiagnosticCentreUploadFragment newInstance() {

        return new DiagnosticCentreUploadFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_doctor_upload, container, false);


        sendDataViewModal = ViewModelProviders.of(this).get(SendDataViewModal.class);
        // The observer is registered on the activity-scoped model, so a message posted by another
        // component of the same activity reaches it; the fragment-scoped model created just above
        // is a separate instance.
        SendDataViewModal model = ViewModelProviders.of(getActivity()).get(SendDataViewModal.class);
        model.getMessage().observe(this, new Observer<HashMap>() {
            @Override
            public void onChanged(@Nullable HashMap msg) {
                // The message map must hold a "patientId" entry whose string form is a number,
                // because getDataFromServerHospitalReports parses it with Long.parseLong.
                patientIdString=   msg.get("patientId").toString();
                // Clearing the list before fetching offset 0 makes a new patient's reports replace
                // the previous ones instead of being appended to them.
                labReprotModels.clear();
                mAdapterTest.notifyDataSetChanged();
                Log.e("patient",patientIdString+"msg");
                getDataFromServerHospitalReports(0);
            }
        });


        tv_text = view.findViewById(R.id.tv_text);
        try {
            // Read from the default shared preferences with "-1" as the fallback, so a missing
            // preference parses to -1.
            _userId = PreferenceManager.getDefaultSharedPreferences(JiyoApplication.getInstance()).getString("userId", "-1");
            userId = Long.parseLong(_userId);
            Log.e("DctorUpld", "onCreateView: "+userId );
        } catch (Exception e) {

        }


        retryButton = view.findViewById(R.id.retryButton);
        tv_text.setText("No file available.");
        relClick = view.findViewById(R.id.relClick);
        noDoc = view.findViewById(R.id.noDocUpload);
        // INVISIBLE keeps the view's space in the layout until the first response decides between
        // it and the list.
        noDoc.setVisibility(View.INVISIBLE);
        exception_layout = view.findViewById(R.id.exceptionlayout);
        relClick.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });
        labReprotModels = new ArrayList<>();

        progressP = new ProgressDialog(getActivity());


        rotateLoading = (RotateLoading)view.findViewById(R.id.rotateloading);
        // The spinner and the relClick overlay stay visible until a response or a failure hides
        // them.
        rotateLoading.start();
        rotateLoading.setVisibility(View.VISIBLE);
        relClick.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_document_list);
        layoutManager = new LinearLayoutManager(getActivity());
        // 1 = vertical orientation
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), 1));
        recyclerView.setLayoutManager(layoutManager);
        // The first adapter is bound to the empty list; each successful response replaces it with
        // a new one.
        mAdapterTest = new HospitalReportAdapter(recyclerView,labReprotModels, getActivity());
        recyclerView.setAdapter(mAdapterTest);
        return  view;
    }


    /**
     * Requests one page of "hospital" reports, starting at offset, the number of reports already
     * in the list; the reply is handled asynchronously through enqueue.
     */
    private  void  getDataFromServerHospitalReports(final int offset)
    {

        ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<ReportModel> call = apiInterface.getPatientHospitalLabReport(Long.parseLong(patientIdString),offset,"hospital");

        // The request is only logged here. Its body is copied into an okio Buffer and read back
        // with the default charset, and an IOException only skips the log, so the call is still
        // enqueued.
        Request request = call.request();
        try {

            final okio.Buffer buffer = new okio.Buffer();

            String dataRequest = request.toString()+"headers: "+ request.headers()+"\n";
            if (request.body() != null) {

                request.body().writeTo(buffer);


                dataRequest = dataRequest +"Body : "+ buffer.readString(Charset.defaultCharset());
            }
            Log.e("data--", dataRequest);
        } catch ( IOException ex ) {
            ex.printStackTrace();
        }
        call.enqueue(new Callback<ReportModel>() {
            @Override
            public void onResponse(Call<ReportModel> call, Response<ReportModel> response) {
                try {
                    // A null body throws here and lands in the catch below, which only hides the
                    // loading views. An empty page, first or later, shows noDoc and hides the
                    // list.
                    if(response.body().getReports().size()==0){
                        noDoc.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);

                        noDoc.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }else {
                        noDoc.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    Log.e("Data","__"+response.body().getReports());
                    totalNodf=  response.body().getTotalReports();
                    // Appending keeps pages in server order. Example: with a total of 25, the
                    // first page of 10 leaves size 10, so the next load-more asks for offset 10.
                    labReprotModels.addAll(response.body().getReports());
                    recyclerView.setLayoutManager(layoutManager);
                    // A fresh adapter is bound on every page, so setView must run after it to
                    // attach load-more to this adapter instead of the replaced one.
                    mAdapterTest = new HospitalReportAdapter(recyclerView, labReprotModels, getActivity());
                    recyclerView.setAdapter(mAdapterTest);
                    setView();
                    mAdapterTest.notifyDataSetChanged();
                    Log.e("Data","__"+labReprotModels.size());
                }
                    // The loading views are hidden after both the empty and the non-empty branch.
                    rotateLoading.setVisibility(View.GONE);
                    rotateLoading.stop();
                    relClick.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    rotateLoading.setVisibility(View.GONE);
                    rotateLoading.stop();
                    relClick.setVisibility(View.GONE);
                    Log.e("diEJS--", " "+e.toString());
                }
            }
            @Override
            public void onFailure(Call<ReportModel> call, Throwable t) {
                // On failure only the loading views are hidden; the list keeps what it already
                // had.
                Log.e("diEr--", " "+t.toString());
                rotateLoading.setVisibility(View.GONE);
                rotateLoading.stop();
                relClick.setVisibility(View.GONE);

            }
        });

    }
    /**
     * Registers an item touch listener with empty callbacks and the load-more listener on the
     * current mAdapterTest; it runs after every non-empty page.
     */
    private void setView() {
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));



        mAdapterTest.setOnLoadMoreListener(new OnLoadMoreListener() {


            @Override
            public void onLoadMore() {


                Log.e("SizeLis", "" + labReprotModels.size());
                Log.e("totalNoOf", "" + totalNodf);


                // Paging stops when the list holds the total. Example: size 10 of 25 loads more;
                // size 25 of 25 does nothing.
                if (labReprotModels.size() < totalNodf) {
                    // The null entry is a placeholder row, announced by notifyItemInserted at its
                    // index.
                    labReprotModels.add(null);
                    Log.e("SizeLis1", "" + labReprotModels.size());
                    mAdapterTest.notifyItemInserted(labReprotModels.size() - 1);
                    Log.e("SizeLis2", "" + labReprotModels.size());
                    // The Handler binds to the looper of the thread that runs onLoadMore, and it
                    // delays the fetch by 3000 ms.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The placeholder is removed before the size is read, so the offset
                            // counts only real reports: 10 reports plus the null gives 11, removal
                            // gives 10, and offset 10 is requested.
                            labReprotModels.remove(labReprotModels.size() - 1);
                            Log.e("SizeLis2", "" + labReprotModels.size());
                            // After the removal, size() equals the index the placeholder had, for
                            // example 10.
                            mAdapterTest.notifyItemRemoved(labReprotModels.size());

                            int swltDatOfSet = labReprotModels.size();
                            getDataFromServerHospitalReports(swltDatOfSet);

                           mAdapterTest.notifyDataSetChanged();
                        }
                    }, 3000);
                }
            }
        });
    }
}
