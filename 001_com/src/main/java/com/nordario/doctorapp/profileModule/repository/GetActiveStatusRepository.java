/*
 * Fetches one yes/no flag for a user through a Retrofit ApiInterface and hands it to callers as
 * LiveData. isUserActive returns its LiveData at once, before the request finishes; enqueue runs
 * the call in the background and Retrofit on Android delivers the callback on the main thread,
 * which is why setValue can be used there.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetActiveStatusRepository {
    private ApiInterface apiInterface;

    /**
     * Asks whether the user is active; the answer arrives later through the returned LiveData, which
     * stays unset on a failure or an empty body.
     */
    public MutableLiveData<Boolean> isUserActive(long userId) {
        final MutableLiveData<Boolean> data = new MutableLiveData<>();
        // A new ApiInterface is built from ApiClient.getClientAuthentication() on each call and
        // stored in the field.
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        apiInterface.isUserActive(userId).enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                if (response.isSuccessful() && response.body() != null) {
                    data.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                // No retry happens; to ask again a caller calls isUserActive again and observes
                // the new LiveData it returns.
                Log.e("Exception", "onFailure: " + t.getMessage());
            }
        });
        return data;
    }
}
