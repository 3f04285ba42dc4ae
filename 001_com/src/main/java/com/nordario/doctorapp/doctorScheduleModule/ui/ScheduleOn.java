/*
 * Fragment screen that lists a doctor's organisation off dates in a RecyclerView. onCreateView
 * reads calId from CreateSchudle.calIdStr and sets up the list with an empty adapter. It then at
 * once requests the dates for the stored userId with the "Doctor" role. The request line, headers
 * and any body are written to the log before the call is queued, and the reply then replaces the
 * adapter. The static fields are shared across instances, so the last view created owns them.
 */
package com.nordario.doctorapp.doctorScheduleModule.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordario.doctorapp.R;
import com.nordario.doctorapp.calendar.CreateSchudle;
import com.nordario.doctorapp.doctorScheduleModule.ApiInterface;
import com.nordario.doctorapp.doctorScheduleModule.adapter.ScheduleOffAdapter;
import com.nordario.doctorapp.doctorScheduleModule.model.GetOrganizationDatesOffModel;
import com.nordario.network.ApiClient;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScheduleOn extends Fragment {
    private RecyclerView.LayoutManager layoutManager;
    private ScheduleOffAdapter adapter;
    /**
     * Created in onCreateView; progressStart and progressStop need that to have run.
     */
    static ProgressDialog progress;
    private List<GetOrganizationDatesOffModel> data;
    public static long calId;
    /**
     * Public static, so the response callback updates the list from the latest onCreateView.
     */
    public static RecyclerView recyclerView;
    public static View.OnClickListener myOnClickListener;
    TextView NoAdd;

    public static void progressStart() {
        progress.setMessage("Waiting...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.show();
    }

    public static void progressStop() {
        progress.dismiss();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.schedule_on, container, false);
        NoAdd = (TextView) rootView.findViewById(R.id.NoAdd);
        // Long.parseLong throws NumberFormatException if calIdStr is null or not numeric, so view
        // creation fails.
        calId = Long.parseLong(CreateSchudle.calIdStr);
        myOnClickListener = new MyOnClickListener(getActivity());
        progress = new ProgressDialog(getActivity());
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // A fixed size lets RecyclerView skip measuring itself again when items change.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // An empty list is shown until the reply arrives, and the same list is the fallback when
        // the body is null.
        data = new ArrayList<>();
        adapter = new ScheduleOffAdapter(getActivity(), data);
        recyclerView.setAdapter(adapter);
        getOrganizationDatesOff();
        return rootView;
    }

    private void getOrganizationDatesOff() {
        // userId falls back to -1 when it is not stored; a non-numeric stored value throws here.
        Long userId = Long.parseLong(PreferenceManager.getDefaultSharedPreferences(getContext()).getString("userId","-1"));
        ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Call<List<GetOrganizationDatesOffModel>> listCall = apiInterface.getOrganizationDatesOff(userId, "Doctor");
        // request() only builds the HTTP request; nothing is sent until enqueue.
        Request request = listCall.request();
        try {
            Buffer buffer = new Buffer();
            String data = request.toString() + "headers: " + request.headers() + "\n";
            // Only a request with a body has it copied into the buffer and read back with the
            // platform's default charset.
            if (request.body() != null) {
                request.body().writeTo(buffer);
                data = data + "Body : " + buffer.readString(Charset.defaultCharset());
            }
            Log.e("data--", data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Retrofit delivers these callbacks on Android's main thread, so setAdapter can touch
        // views.
        listCall.enqueue(new Callback<List<GetOrganizationDatesOffModel>>() {
            @Override
            public void onResponse(Call<List<GetOrganizationDatesOffModel>> call, Response<List<GetOrganizationDatesOffModel>> response) {
                Log.e("OnSuccess", new Gson().toJson(response.body()));
                // An error reply has no body; the list then stays empty.
                adapter = new ScheduleOffAdapter(getActivity(), response.body() != null ? response.body() : data);
                // A new adapter is installed rather than updating the old one, and the adapter
                // field now points at it.
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onFailure(Call<List<GetOrganizationDatesOffModel>> call, Throwable t) {
                // String.valueOf turns a null message into "null" before it reaches Log.e.
                Log.e("Failure--", String.valueOf(t.getMessage()));
            }
        });
    }

    private static class MyOnClickListener implements View.OnClickListener {
        private final Context context;

        private MyOnClickListener(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
        }
    }

}
