/*
 * Loads a user's ECG records from the authenticated API into a LiveData that the caller observes.
 * The request is queued asynchronously and the empty LiveData is returned immediately. On a
 * successful response with a body, the list is published and its contents and size are logged at
 * debug level; failures are only logged.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.ECGModel;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ECGRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<List<ECGModel>> getUserECGVitels(String userId) {
        final MutableLiveData<List<ECGModel>> userProfileModelMutableLiveData = new MutableLiveData<List<ECGModel>>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        // The user id is parsed from text first, so a non-numeric string throws
        // NumberFormatException here and no request is sent.
        apiInterface.getUserECG(Long.parseLong(userId)).enqueue(new Callback<List<ECGModel>>() {
            @Override
            public void onResponse(Call<List<ECGModel>> call, Response<List<ECGModel>> response) {
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        userProfileModelMutableLiveData.setValue(response.body());
                        Log.d("Value", String.valueOf(response.body())+"  "+response.body().size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<ECGModel>> call, Throwable t) {
                Log.e("Exception", t.getMessage());

            }
        });
        return userProfileModelMutableLiveData;
    }
}
