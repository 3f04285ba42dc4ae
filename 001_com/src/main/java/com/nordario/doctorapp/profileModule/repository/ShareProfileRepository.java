/*
 * Asks the server to share an organization's profile and passes the string answer on as LiveData.
 * shareOrganizationProfile returns a fresh LiveData at once; the Retrofit request runs through
 * enqueue, and its callback, run on the main thread on Android, sets the value only for a
 * successful response with a body.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareProfileRepository {
    private ApiInterface apiInterface;

    /**
     * Shares the organization's profile on behalf of userId; the server's answer arrives later
     * through the returned LiveData, which stays unset on a failure or an empty body.
     */
    public MutableLiveData<String> shareOrganizationProfile(long organizationId, long userId) {
        final MutableLiveData<String> data = new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // The ids go to the service in the order received, organization first and user second.
        apiInterface.shareOrganizationProfile(organizationId, userId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The body string is delivered unchanged, with no parsing or trimming.
                    data.setValue(response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A failed request is only logged; each call creates its own LiveData, so
                // repeating the share means calling again.
                Log.e("Exception", "onFailure: " + t.getMessage());
            }
        });
        return data;
    }
}
