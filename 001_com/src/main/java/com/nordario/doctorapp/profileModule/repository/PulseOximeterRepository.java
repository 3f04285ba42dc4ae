/*
 * Requests a user's pulse oximeter readings and exposes them as a list of vital details in
 * LiveData. The string user id is parsed to a long, the call is queued on the authenticated
 * client, and the empty MutableLiveData is returned straight away. The callback fills it when a
 * 2xx response with a body arrives.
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

public class PulseOximeterRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<List<VitelsModel.VitalDetails>> getUserPulseOximeterVitels(String userId){
        MutableLiveData<List<VitelsModel.VitalDetails> > userProfileModelMutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // A userId that is not a decimal long, such as "" or "12a", makes parseLong throw before
        // anything is queued, while "7" becomes 7L.
        apiInterface.getUserPulseOximeter(Long.parseLong(userId)).enqueue(new Callback<List<VitelsModel.VitalDetails>>() {
            @Override
            public void onResponse(Call<List<VitelsModel.VitalDetails>> call, Response<List<VitelsModel.VitalDetails>> response) {
                try
                {
                    // Any other response leaves the LiveData unset.
                    if (response.body()!=null && response.isSuccessful()) {
                        userProfileModelMutableLiveData.setValue(response.body());
                        // Logs the list's string form, then two spaces and its size; for two
                        // readings the line ends in "2".
                        Log.d("Value",String.valueOf(response.body())+"  "+response.body().size());
                    }
                }catch (Exception e){e.printStackTrace();}
            }

            @Override
            public void onFailure(Call<List<VitelsModel.VitalDetails>> call, Throwable throwable) {
                // If the Throwable has no message, the string "null" is logged instead.
                Log.e("Exception",String.valueOf(throwable.getMessage()));

            }
        });
        return userProfileModelMutableLiveData;

    }
}
