/*
 * Loads several user profiles in one request and returns them as LiveData. getUserProfile hands
 * back a new LiveData immediately, queues a Retrofit call with the id array and role name, and
 * fills the LiveData on the main thread when a successful response with a body arrives. Each call
 * builds its own ApiInterface from ApiClient.getClientAuthentication() and its own LiveData.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.UserProfileModel;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfileRepository {
    private ApiInterface apiInterface;

    /**
     * Loads the profiles of userIds for the role roleName ("Doctor", "Patient"); the list arrives
     * later through the returned LiveData, which stays unset on a failure or an empty body.
     */
    public MutableLiveData<List<UserProfileModel>> getUserProfile(long[] userIds, String roleName) {
        final MutableLiveData<List<UserProfileModel>> data = new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // The whole id array goes in one request, so one answer covers every user asked for.
        apiInterface.getUsersProfiles_1(userIds, roleName).enqueue(new Callback<List<UserProfileModel>>() {
            @Override
            public void onResponse(Call<List<UserProfileModel>> call, Response<List<UserProfileModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The list is passed on as received; matching entries to ids is left to
                    // UserProfileModel.getUserId.
                    data.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<UserProfileModel>> call, Throwable t) {
                // Only logged; no value or retry follows, so the observer keeps waiting.
                Log.e("Exception", "onFailure: " + t.getMessage());
            }
        });
        return data;
    }
}
