/*
 * Shows the admitted patients ("In" status) as a list of IpdModel rows inside a tab. On view
 * creation it reads the user id from shared preferences, shows the spinner, attaches an empty
 * IpdAdapter and asks the server for page 0. The asynchronous response replaces the model list and
 * the adapter. The nurse flavor reads "ownerId" and sends no doctor id, while other flavors read
 * "userId" and filter by that doctor. rotatingProgressBarStop pairs start and stop, so the
 * callbacks can hide the spinner without checking its state.
 */
package com.nordario.ipd;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordario.network.ApiClient;
import com.nordario.network.ApiInterface;
import com.kx.commons.Constants;
import com.nordario.doctorapp.R;
import com.victor.loading.rotate.RotateLoading;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IPDPatientsFragment extends Fragment {
    public RecyclerView recycler_view;
    List<IpdModel> ipdModels;
    RotateLoading rotateLoading;
    Context context;
    IpdAdapter adapter;
    View thefooter;
    String userId;

    /**
     * True shows and starts the spinner. False hides and stops it only if it is running, so a
     * second stop call does nothing. Both branches skip a null spinner.
     */
    public void rotatingProgressBarStop(boolean startStop) {

        if (startStop) {
            if (rotateLoading != null) {
                rotateLoading.start();
                rotateLoading.setVisibility(View.VISIBLE);
            }
        } else {
            if (rotateLoading != null && rotateLoading.isStart()) {
                rotateLoading.setVisibility(View.GONE);
                rotateLoading.stop();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ipd_patients,container,false);
        if (Constants.flavorType == Constants.FlavorType.kxnurseapp) {
            // Both keys default to "0", which later parses to doctor id 0 when nothing is stored.
            userId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("ownerId", "0");
        } else {
            userId = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("userId", "0");
        }
        rotateLoading = view.findViewById(R.id.rotateloading_main);
        // Hidden first and then shown by the start branch below, which leaves the spinner visible
        // and running while page 0 loads.
        rotateLoading.setVisibility(View.GONE);
        rotatingProgressBarStop(true);
        ipdModels = new ArrayList<>();
        // An empty adapter is attached before any data arrives, so the RecyclerView has one from
        // the start.
        adapter = new IpdAdapter(getActivity(),ipdModels);
        recycler_view = view.findViewById(R.id.recycler_view);
        recycler_view.setHasFixedSize(true);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler_view.setAdapter(adapter);
        gettingIpdData(0);
        return view;
    }

    public void gettingIpdData(int pageNo) {

        // For a doctor whose stored id is "57", the body is {"status":"In","doctorId":57}. In the
        // nurse flavor it is just {"status":"In"}. parseLong needs a numeric stored id, and only
        // JSONException is caught here.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", "In");
            if (Constants.flavorType != Constants.FlavorType.kxnurseapp)
                jsonObject.put("doctorId", Long.parseLong(userId));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Exception", e.getMessage());
        }
        Log.e("JsonObject", String.valueOf(jsonObject));

        ApiInterface apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        Log.e("Value", "0    0 " + pageNo + "  " + jsonObject.toString());
        // The two leading arguments are fixed at 0 and pageNo is passed through. The filter JSON
        // travels as a string.
        Call<List<IpdModel>> getIpdData = apiInterface.getIPDOrderData(0L, 0L, pageNo, jsonObject.toString());
        getIpdData.enqueue(new Callback<List<IpdModel>>() {
            @Override
            public void onResponse(Call<List<IpdModel>> call, Response<List<IpdModel>> response) {
                rotatingProgressBarStop(false);
                try {
                    // Any exception thrown while binding is logged and dropped.
                    if (response.isSuccessful() && response.body() != null) {
                        // The fresh list replaces the field, and a new adapter is built around it
                        // rather than updating the first one.
                        ipdModels = response.body();
                        Log.d("Response", String.valueOf(response.body().size()));
                        adapter = new IpdAdapter(getActivity(), ipdModels);
                        recycler_view.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<IpdModel>> call, Throwable t) {
                // A failed call only stops the spinner and logs the message. The rows already
                // shown stay as they were.
                rotatingProgressBarStop(false);
                Log.e("Failure", String.valueOf(t.getMessage()));
            }
        });
    }
}
