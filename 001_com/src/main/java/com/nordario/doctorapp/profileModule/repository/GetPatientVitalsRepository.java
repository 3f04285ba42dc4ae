/*
 * Requests a user's vitals list from the authenticated API and returns a LiveData that the
 * callback fills when the response arrives. The request carries the user id, and a transport
 * failure is logged while the LiveData stays empty.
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

public class GetPatientVitalsRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<List<OptionalVitelsModel>> getPatientsVitals(long userId, String metricType) {
        final MutableLiveData<List<OptionalVitelsModel>> optionVitalModelMutableLiveData = new MutableLiveData<List<OptionalVitelsModel>>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        apiInterface.getUserVitalsDataList(userId).enqueue(new Callback<List<OptionalVitelsModel>>() {
            @Override
            public void onResponse(Call<List<OptionalVitelsModel>> call, Response<List<OptionalVitelsModel>> response) {
                // Only body() is checked, and Retrofit leaves body() null for a non-2xx status, so
                // in effect only successful responses are published. No try block guards setValue
                // here.
                if (response.body() != null)
                    optionVitalModelMutableLiveData.setValue(response.body());
            }

            @Override
            public void onFailure(Call<List<OptionalVitelsModel>> call, Throwable t) {
                Log.e("Exception...", t.getMessage());
            }
        });
        return optionVitalModelMutableLiveData;
    }
}
