/*
 * Fetches every vital record stored for one user from the authenticated API and returns them as a
 * list inside a LiveData. The call is queued and the LiveData comes back empty. It is filled only
 * when the response is successful with a non-null body, and any failure is reduced to a log entry.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.OptionalVitelsModel;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPatientAllVitelRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<List<OptionalVitelsModel>> getUserVitalsDataList(long userid) {
        final MutableLiveData<List<OptionalVitelsModel>> userProfileModelMutableLiveData = new MutableLiveData<List<OptionalVitelsModel>>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        // This is the same getUserVitalsDataList endpoint that GetPatientVitalsRepository calls,
        // but here a response must also pass isSuccessful before it is published.
        apiInterface.getUserVitalsDataList(userid).enqueue(new Callback<List<OptionalVitelsModel>>() {
            @Override
            public void onResponse(Call<List<OptionalVitelsModel>> call, Response<List<OptionalVitelsModel>> response) {
                if (response.body() != null && response.isSuccessful()) {
                    try {
                    userProfileModelMutableLiveData.setValue(response.body());
                    } catch (Exception e) {
                        Log.e("Exception", e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<OptionalVitelsModel>> call, Throwable t) {
                Log.e("Exception", t.getMessage());
            }
        });
        return userProfileModelMutableLiveData;
    }
}
