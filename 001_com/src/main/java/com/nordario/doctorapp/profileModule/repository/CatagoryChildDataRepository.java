/*
 * Requests a user's clinical profile entries, typed as category child data, from the authenticated
 * API and returns a LiveData for them. The LiveData is returned before the request completes and
 * receives the list only for a successful, non-null response. An exception while setting it and
 * any network failure are logged and swallowed, so observers simply see no update.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.CatagoryChildDataModel;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatagoryChildDataRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<List<CatagoryChildDataModel>> getCatagoriesChildData(long userid) {
        final MutableLiveData<List<CatagoryChildDataModel>> userProfileModelMutableLiveData = new MutableLiveData<List<CatagoryChildDataModel>>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        // The data comes from the getUserClinicalProfile endpoint for the given user id. Each call
        // creates a new service instance and LiveData, so results from separate calls never
        // overwrite one another.
        apiInterface.getUserClinicalProfile(userid).enqueue(new Callback<List<CatagoryChildDataModel>>() {
            @Override
            public void onResponse(Call<List<CatagoryChildDataModel>> call, Response<List<CatagoryChildDataModel>> response) {
                if (response.body() != null && response.isSuccessful()) {
                    try {
                        userProfileModelMutableLiveData.setValue(response.body());
                    } catch (Exception e) {
                        Log.e("Exception", e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CatagoryChildDataModel>> call, Throwable t) {
                Log.e("Exception", t.getMessage());
            }
        });
        return userProfileModelMutableLiveData;
    }
}
