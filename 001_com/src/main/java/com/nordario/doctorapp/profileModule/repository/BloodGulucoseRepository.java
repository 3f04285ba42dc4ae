/*
 * Loads a user's blood glucose records from the authenticated API into a LiveData that the caller
 * observes. The method returns at once with an empty LiveData. The Retrofit callback later sets
 * the list only when the response is successful and has a body, while failures only produce a log
 * entry.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.BloodGlucoseModel;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BloodGulucoseRepository {
    ApiInterface apiInterface;

    public MutableLiveData<List<BloodGlucoseModel>> getBloodGulucose(long userId, String type) {
        final MutableLiveData<List<BloodGlucoseModel>> vitalsDetaisMutableLiveData = new MutableLiveData<List<BloodGlucoseModel>>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        // Retrofit on Android delivers this callback on the main thread, which setValue requires;
        // calling setValue from a background thread would throw.
        apiInterface.getUserDiabitics(userId).enqueue(new Callback<List<BloodGlucoseModel>>() {
            @Override
            public void onResponse(Call<List<BloodGlucoseModel>> call, Response<List<BloodGlucoseModel>> response) {
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        vitalsDetaisMutableLiveData.setValue(response.body());
                    }
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<BloodGlucoseModel>> call, Throwable t) {
                Log.e("Exception.....", t.getMessage());
            }
        });
        return vitalsDetaisMutableLiveData;
    }

}
