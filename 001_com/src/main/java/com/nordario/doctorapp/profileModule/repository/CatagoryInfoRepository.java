/*
 * Fetches the full category list from the authenticated API, with no user or filter argument, and
 * delivers it through a LiveData. The returned LiveData holds nothing until the queued call
 * succeeds with a body. On an unsuccessful status or transport failure it stays empty, and only a
 * log line records the problem.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.CatagoryInfoModel;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatagoryInfoRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<List<CatagoryInfoModel>> getCatagories() {
        final MutableLiveData<List<CatagoryInfoModel>> userProfileModelMutableLiveData = new MutableLiveData<List<CatagoryInfoModel>>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        // enqueue runs the request off the calling thread, so this method never blocks; callers
        // must observe the LiveData rather than read it right after the call.
        apiInterface.getCatagories().enqueue(new Callback<List<CatagoryInfoModel>>() {
            @Override
            public void onResponse(Call<List<CatagoryInfoModel>> call, Response<List<CatagoryInfoModel>> response) {
                if (response.body() != null && response.isSuccessful()) {
                    try {
                        userProfileModelMutableLiveData.setValue(response.body());
                    } catch (Exception e) {
                        Log.e("Exception", e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CatagoryInfoModel>> call, Throwable t) {
                Log.e("Exception", t.getMessage());
            }
        });
        return userProfileModelMutableLiveData;
    }
}
