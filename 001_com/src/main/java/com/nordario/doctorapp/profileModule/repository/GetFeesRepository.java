/*
 * Requests the default fee details for a doctor at a given hospital from the authenticated API and
 * exposes them through a LiveData. The method does not wait: it queues the call and returns the
 * empty LiveData. The callback sets the fee object only for a successful response whose body is
 * non-null.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.GetFeesBean;
import com.nordario.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetFeesRepository {
    private ApiInterface apiInterface;
    public MutableLiveData<GetFeesBean> getDefaultForDoctor(long hospitalId, long userId){
        final MutableLiveData<GetFeesBean> data = new MutableLiveData<GetFeesBean>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        // A failed or unsuccessful request leaves the LiveData without any value, so observers
        // must not rely on receiving one.
        apiInterface.getDefaultForDoctor(hospitalId,userId).enqueue(new Callback<GetFeesBean>() {
            @Override
            public void onResponse(Call<GetFeesBean> call, Response<GetFeesBean> response) {
                if (response.body()!=null && response.isSuccessful()){
                    try{
                        data.setValue(response.body());
                    }catch (Exception e){
                        Log.e("Exception",e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetFeesBean> call, Throwable t) {
                Log.e("Exception",t.getMessage());
            }
        });
        return data;
    }
}
