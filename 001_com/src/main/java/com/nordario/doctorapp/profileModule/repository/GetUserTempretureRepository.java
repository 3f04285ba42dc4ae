/*
 * Fetches a user's temperature readings from the server and hands them back through LiveData. The
 * getter builds an authenticated Retrofit service, queues an asynchronous request and returns a
 * fresh, empty MutableLiveData at once. The value arrives only when a successful response with a
 * body comes back, so callers must observe the returned object rather than read it right away.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.UserTemperatureModal;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUserTempretureRepository {
    ApiInterface apiInterface;

    public MutableLiveData<List<UserTemperatureModal>>getUserTemprature(long userId, String type )
    {
        MutableLiveData<List<UserTemperatureModal>> userTemperatureMutableLiveData=new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // The call runs in the background, and this method returns before it completes.
        apiInterface.getUserTemratureList(userId).enqueue(new Callback<List<UserTemperatureModal>>() {
            @Override
            public void onResponse(Call<List<UserTemperatureModal>> call, Response<List<UserTemperatureModal>> response) {
                try{
                    // A failed request or a 2xx reply with no body leaves the LiveData without a
                    // value, so observers are never called in those cases.
                    if (response.body()!=null && response.isSuccessful())
                    {
                    userTemperatureMutableLiveData.setValue(response.body());
                    }
                } catch (Exception e){
                    Log.e("Exception", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<UserTemperatureModal>> call, Throwable throwable) {
                Log.e("Exception.....", throwable.getMessage());
            }
        });
        return userTemperatureMutableLiveData;
    }
}
