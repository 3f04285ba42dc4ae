/*
 * Retrieves a user's spirometer results as a list of SpirometerModel and hands them back through
 * LiveData. The string id is parsed to a long before the asynchronous request is queued. The
 * returned MutableLiveData receives the list only from a successful response with a body.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.SpirometerModel;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpirometerRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<List<SpirometerModel>> getUserSpirometerVitels(String userId){
        MutableLiveData<List<SpirometerModel> > userProfileModelMutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // parseLong runs on the caller's thread: "15" becomes 15L, while "abc" throws
        // NumberFormatException and no request is made.
        apiInterface.getUserSpirometer(Long.parseLong(userId)).enqueue(new Callback<List<SpirometerModel>>() {
            @Override
            public void onResponse(Call<List<SpirometerModel>> call, Response<List<SpirometerModel>> response) {
                try
                {
                    if (response.body()!=null && response.isSuccessful()) {
                        userProfileModelMutableLiveData.setValue(response.body());
                        // Debug output of the list followed by its size.
                        Log.d("Value",String.valueOf(response.body())+"  "+response.body().size());
                    }
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onFailure(Call<List<SpirometerModel>> call, Throwable throwable) {
                // Failures are logged and not forwarded to observers.
                Log.e("Exception",throwable.getMessage());

            }
        });
        return userProfileModelMutableLiveData;

    }
}
