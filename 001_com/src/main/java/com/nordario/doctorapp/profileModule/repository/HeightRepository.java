/*
 * Requests a user's height readings and publishes them as a list of vital details through
 * LiveData. The user id arrives as a string and is converted to a long before the request is
 * built. The response is delivered asynchronously into the MutableLiveData that the method has
 * already returned.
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

public class HeightRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<List<VitelsModel.VitalDetails>> getUserHeightVitels(String userId){
        MutableLiveData<List<VitelsModel.VitalDetails> > userProfileModelMutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // Long.parseLong runs before the request is queued. A non-numeric or empty userId throws
        // NumberFormatException straight to the caller and no request is sent, while "42" becomes
        // 42L.
        apiInterface.getUserHeight(Long.parseLong(userId)).enqueue(new Callback<List<VitelsModel.VitalDetails>>() {
            @Override
            public void onResponse(Call<List<VitelsModel.VitalDetails>> call, Response<List<VitelsModel.VitalDetails>> response) {
                try
                {
                    if (response.body()!=null && response.isSuccessful()) {
                        userProfileModelMutableLiveData.setValue(response.body());
                        // Debug log of the list and its element count; for example, a three-entry
                        // body logs its contents followed by two spaces and "3".
                        Log.d("Value",String.valueOf(response.body())+"  "+response.body().size());
                    }
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onFailure(Call<List<VitelsModel.VitalDetails>> call, Throwable throwable) {
                Log.e("Exception",throwable.getMessage());

            }
        });
        return userProfileModelMutableLiveData;

    }
}
