/*
 * Fetches a user's BMI vital records from the authenticated API and exposes them through a
 * LiveData that starts empty and is filled once the asynchronous response arrives. Only a
 * successful response with a non-null list is published, and its contents and size are also
 * written to the debug log. Network failures are logged and leave the LiveData without a value.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.VitelsModel;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BMIRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<List<VitelsModel.VitalDetails>> getUserBMIVitels(String userId) {
        final MutableLiveData<List<VitelsModel.VitalDetails>> userProfileModelMutableLiveData = new MutableLiveData<List<VitelsModel.VitalDetails>>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        // userId arrives as text and is parsed here, so a non-numeric value throws
        // NumberFormatException before any request is made.
        apiInterface.getUserBmi(Long.parseLong(userId)).enqueue(new Callback<List<VitelsModel.VitalDetails>>() {
            @Override
            public void onResponse(Call<List<VitelsModel.VitalDetails>> call, Response<List<VitelsModel.VitalDetails>> response) {
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        userProfileModelMutableLiveData.setValue(response.body());
                        Log.d("Value", String.valueOf(response.body()) + "  " + response.body().size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<VitelsModel.VitalDetails>> call, Throwable t) {
                Log.e("Exception", t.getMessage());
            }
        });
        return userProfileModelMutableLiveData;
    }
}
