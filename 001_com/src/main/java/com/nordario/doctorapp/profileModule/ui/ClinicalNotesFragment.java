/*
 * Loads clinical notes once per view creation and shows them in a list, or shows a no-records
 * message when the server returns none. onCreateView binds the views, attaches an adapter over an
 * empty list, shows the spinner and calls getMetaData. The Retrofit callback later appends the
 * results to that same list and notifies the adapter. The spinner is a static field driven by a
 * static helper, so all instances share it and it refers to the last view created.
 */
package com.nordario.doctorapp.profileModule.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordario.doctorapp.R;
import com.nordario.doctorapp.profileModule.adapter.ClinicNotesAdapter;
import com.nordario.doctorapp.profileModule.model.ClinicalNotesList;
import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.victor.loading.rotate.RotateLoading;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import okio.Buffer;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClinicalNotesFragment extends Fragment {


    List<ClinicalNotesList> clinicalNotesLists;
    ClinicNotesAdapter adapter;
    CardView cardview;
    LinearLayout ll_card;
    TextView tv_noApp;
    String doctorId;
    static RotateLoading rotateLoading;
    /**
     * true starts and shows the spinner; false hides it only while it is started, so a second
     * false call does nothing.
     */
    public static void rotatingProgressBarStop(boolean showProgress) {
        if (showProgress) {
            if (rotateLoading != null) {
                rotateLoading.start();
                rotateLoading.setVisibility(View.VISIBLE);

            }
        } else {
            if (rotateLoading != null) {
                if (rotateLoading.isStart()) {
                    rotateLoading.setVisibility(View.GONE);
                    rotateLoading.stop();
                }
            }
        }
    }

    private boolean _hasLoadedOnce = false;
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.clinical_notes_fragment, container, false);
        rotateLoading = (RotateLoading) view.findViewById(R.id.rotateloading_main);
        rotateLoading.setVisibility(View.GONE);
        // The response callback appends into this same list object before notifying the adapter.
        clinicalNotesLists = new ArrayList<>();
        ll_card = (LinearLayout) view.findViewById(R.id.ll_card);
        cardview = (CardView)view.findViewById(R.id.cardview);
        tv_noApp = (TextView) view.findViewById(R.id.tv_noApp);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Stays hidden until a non-empty response arrives.
        recyclerView.setVisibility(View.GONE);
        adapter = new ClinicNotesAdapter(getActivity(),clinicalNotesLists );
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager RecyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(RecyclerViewLayoutManager);
        recyclerView.setAdapter(adapter);
        rotatingProgressBarStop(true);
        getMetaData();
        return view;
    }
    /**
     * Builds the notes request from PatientPro.ipdId, with an empty JSON object ("{}") as the
     * second argument, logs it, then sends it asynchronously.
     */
    public void getMetaData() {
        final Call<List<ClinicalNotesList>> notificationCall = ApiClient.getClientAuthentication().create(ApiInterface.class).
                getMetaData(PatientPro.ipdId,new JSONObject().toString());
        Request request = notificationCall.request();
       // Logging only: it writes out the request line, the headers and, when present, the body,
       // which is copied into an okio Buffer and read with the platform default charset. A failure
       // here is logged and does not stop the request from being sent below.
       try {
            final Buffer buffer = new Buffer();

            String str = request.toString();
            str = str + "headers: " + request.headers() + "\n";
            if (request.body() != null) {
                request.body().writeTo(buffer);
                str = str + "Body : " + buffer.readString(Charset.defaultCharset());
            }
            Log.e("data--", str);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.e("Exception In IO", e.getMessage());
        }

        try {
            // enqueue returns at once, so the surrounding catch covers only errors raised while
            // scheduling; exceptions thrown inside the callbacks are not caught by it.
            notificationCall.enqueue(new Callback<List<ClinicalNotesList>>() {
                @Override
                public void onResponse(Call<List<ClinicalNotesList>> call, Response<List<ClinicalNotesList>> response) {
                   Log.e("OnSuccess", String.valueOf(response.body()));
                    if (response.isSuccessful()) {

                        // This local list shadows the field of the same name, which is why the
                        // append below reaches the field through ClinicalNotesFragment.this.
                        List<ClinicalNotesList> clinicalNotesLists = response.body();

                        // A non-empty result shows the list views and hides the no-records text,
                        // and an empty result does the reverse; for example, three notes make the
                        // card and list visible and add three rows.
                        if(clinicalNotesLists.size()!=0){
                            recyclerView.setVisibility(View.VISIBLE);
                            ll_card.setVisibility(View.VISIBLE);
                            cardview.setVisibility(View.VISIBLE);
                            tv_noApp.setVisibility(View.GONE);
                            ClinicalNotesFragment.this.clinicalNotesLists.addAll(clinicalNotesLists);
                            adapter.notifyDataChanged();
                        }else{
                            tv_noApp.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            cardview.setVisibility(View.GONE);
                            ll_card.setVisibility(View.GONE);
                        }
                    }
                    // Runs for any HTTP result, so an unsuccessful status stops the spinner but
                    // leaves the list and the message in whatever visibility they had.
                    rotatingProgressBarStop(false);
                }

                @Override
                public void onFailure(Call<List<ClinicalNotesList>> call, Throwable t) {
                    // Network or conversion failures only log and stop the spinner; the screen
                    // keeps its previous state.
                    Log.e("ExceptionOnFailure", t.toString() + "");
                    rotatingProgressBarStop(false);
                }
            });

        } catch (Exception ex) {
            rotatingProgressBarStop(false);
            Log.e("Exception", ex.getMessage());
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
}
