/*
 * Fetches a user's urine readings as a list through an authenticated call. The list is exposed
 * through a LiveData that is set when the response arrives. The method returns at once, so
 * observers see nothing until the callback runs.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.UserUrianrModel;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserUrainRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<List<UserUrianrModel>> getUserUserUrainVitels(String userId) {

        final MutableLiveData<List<UserUrianrModel>> userProfileModelMutableLiveData = new MutableLiveData<>();

        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        // Long.parseLong throws NumberFormatException for a null or non-numeric id before any
        // request is made: "42" becomes 42L, but "abc" fails here.
        apiInterface.getUserUrine(Long.parseLong(userId)).enqueue(new Callback<List<UserUrianrModel>>() {
            @Override
            public void onResponse(Call<List<UserUrianrModel>> call, Response<List<UserUrianrModel>> response) {
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        // An empty list still counts as a value and is published; only a null body
                        // or an error status leaves the LiveData unset.
                        userProfileModelMutableLiveData.setValue(response.body());
                        Log.d("Value",String.valueOf(response.body())+"  "+response.body().size());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<UserUrianrModel>> call, Throwable t) {
                Log.e("Exception", t.getMessage());
            }
        });
        return userProfileModelMutableLiveData;
    }
}
