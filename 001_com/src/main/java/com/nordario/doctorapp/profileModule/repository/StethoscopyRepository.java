/*
 * Fetches stethoscope readings for a user and a reading type and exposes them through LiveData as
 * a list of lists of row models. userId and type are both sent to the API. The nested list from
 * the response body is set into the MutableLiveData that was already returned.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.GetUserStethoscopyRowModel;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StethoscopyRepository {
    ApiInterface apiInterface;

    /**
     * type is an int passed straight into the request, with no range check here.
     */
    public MutableLiveData<List<List<GetUserStethoscopyRowModel>>> getStethoscopy(long userId, int type) {
        MutableLiveData<List<List<GetUserStethoscopyRowModel>>> vitalsDetaisMutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // The body is deserialized as nested lists, so each outer element is itself a list of
        // rows.
        apiInterface.getStethoscopeReadingByUserId(userId, type).enqueue(new Callback<List<List<GetUserStethoscopyRowModel>>>() {
            @Override
            public void onResponse(Call<List<List<GetUserStethoscopyRowModel>>> call, Response<List<List<GetUserStethoscopyRowModel>>> response) {
                try{
                    // Only a 2xx reply with a body sets the value, and other outcomes leave
                    // observers uncalled.
                    if(response.body()!=null && response.isSuccessful())
                        vitalsDetaisMutableLiveData.setValue(response.body());
                }catch (Exception e)
                {
                    Log.e("Exception",e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<List<List<GetUserStethoscopyRowModel>>> call, Throwable throwable) {
                Log.e("Exception.....",throwable.getMessage());
            }
        });

        return vitalsDetaisMutableLiveData;
    }
}
