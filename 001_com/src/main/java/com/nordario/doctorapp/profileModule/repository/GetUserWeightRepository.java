/*
 * Loads a user's weight history as a list of vital-detail entries and exposes it through LiveData.
 * Each call creates its own service instance and its own MutableLiveData, so two calls never share
 * results. The returned object starts empty and is filled at most once, from the Retrofit
 * callback.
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

public class GetUserWeightRepository {
    ApiInterface apiInterface;

    public MutableLiveData<List<VitelsModel.VitalDetails>> getWeight(long userId, String type)
    {
        MutableLiveData<List<VitelsModel.VitalDetails>> vitalsDetaisMutableLiveData = new MutableLiveData<>();
        // The field is overwritten on every call and is only used inside this method.
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        apiInterface.getUserWeights(userId).enqueue(new Callback<List<VitelsModel.VitalDetails>>() {
            @Override
            public void onResponse(Call<List<VitelsModel.VitalDetails>> call, Response<List<VitelsModel.VitalDetails>> response) {
                try{
                    // setValue must run on the main thread, so this relies on Retrofit delivering
                    // its callbacks there. Any other outcome leaves the LiveData unset.
                    if(response.body()!=null && response.isSuccessful())
                        vitalsDetaisMutableLiveData.setValue(response.body());
                }catch (Exception e)
                {
                    Log.e("Exception",e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<VitelsModel.VitalDetails>> call, Throwable throwable) {
                Log.e("Exception.....",throwable.getMessage());
            }
        });

        return vitalsDetaisMutableLiveData;
    }
}
