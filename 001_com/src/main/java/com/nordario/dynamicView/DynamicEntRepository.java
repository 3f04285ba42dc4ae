/*
 * Requests the items of the ENT template from the server and hands them back through LiveData. The
 * call is queued asynchronously, so getEntDataList returns an empty MutableLiveData at once and
 * the Retrofit callback fills it later. After a network failure, nothing is ever set.
 */
package com.nordario.dynamicView;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.google.gson.Gson;
import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.network.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicEntRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<DynamicEntModel> getEntDataList(String dynamic_ent) {
        JSONObject templateJson = new JSONObject();
        try {
            // The request body is sent as the string {"template":"ENT"}.
            templateJson.put("template", "ENT");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final MutableLiveData<DynamicEntModel> userProfileModelMutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getClientwithNode().create(ApiInterface.class);
        apiInterface.getItemsForDynamicEnt(templateJson.toString()).enqueue(new Callback<DynamicEntModel>() {
            @Override
            public void onResponse(Call<DynamicEntModel> call, Response<DynamicEntModel> response) {
                try {
                    Log.e("response...", new Gson().toJson(response));
                    // setValue works here because Retrofit delivers Android callbacks on the main
                    // thread; body() is null for a non-success response, and that null reaches
                    // observers.
                    userProfileModelMutableLiveData.setValue(response.body());
                } catch (Exception e) {
                    e.getMessage();
                    Log.e("exception...", "" + e);
                }
            }

            @Override
            public void onFailure(Call<DynamicEntModel> call, Throwable t) {
                Log.e("Value", "Dynamic_Failure" + t.getMessage());
            }
        });
        return userProfileModelMutableLiveData;
    }
}
