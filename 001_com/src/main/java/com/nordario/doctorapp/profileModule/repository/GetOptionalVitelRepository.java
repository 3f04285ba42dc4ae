/*
 * Retrieves the list of all optional vital types from the authenticated API, with no user
 * argument, and publishes it through a LiveData. The returned LiveData is empty until the
 * asynchronous call completes. It is set only for a successful response with a body, and both
 * setValue exceptions and network failures are logged without reaching the caller.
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

public class GetOptionalVitelRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<List<OptionalVitelsModel>> getOptionalAllVitalsData() {
        final MutableLiveData<List<OptionalVitelsModel>> userProfileModelMutableLiveData = new MutableLiveData<List<OptionalVitelsModel>>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        // Under Retrofit's Android default this callback runs on the main thread, which is what
        // setValue requires.
        apiInterface.getOptionalAllVitalsData().enqueue(new Callback<List<OptionalVitelsModel>>() {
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
