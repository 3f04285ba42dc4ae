/*
 * Sends a user's optional vitals to the server and returns the resulting list of optional vital
 * entries through LiveData. The vitals travel as a single string alongside the user id. The method
 * queues the call and returns an empty MutableLiveData, which the callback sets on a successful
 * reply with a body.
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

public class SetOptionalVitelRepository {
    private ApiInterface apiInterface;

    /**
     * userOptionalVitalsMap is passed on as is, so it must already be in the string form the API
     * accepts.
     */
    public MutableLiveData<List<OptionalVitelsModel>> setUserOptionalVitalsData(long userId ,String userOptionalVitalsMap){
        MutableLiveData<List<OptionalVitelsModel>> userProfileModelMutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        apiInterface.setUserOptionalVitalsData(userId,userOptionalVitalsMap).enqueue(new Callback<List<OptionalVitelsModel>>() {
            @Override
            public void onResponse(Call<List<OptionalVitelsModel>> call, Response<List<OptionalVitelsModel>> response) {
                // The status and body are checked before the try, so only setValue sits inside it.
                // Logging with e.toString keeps the exception class in the log.
                if (response.body()!=null && response.isSuccessful()){
                    try {
                        userProfileModelMutableLiveData.setValue(response.body());
                    }catch (Exception e){
                        Log.e("Exception",e.toString());
                    }
                }

            }

            @Override
            public void onFailure(Call<List<OptionalVitelsModel>> call, Throwable throwable) {
                // Transport failures are only logged, and the returned LiveData stays empty.
                Log.e("Exception",throwable.getMessage());
            }
        });
        return userProfileModelMutableLiveData;
    }
}
