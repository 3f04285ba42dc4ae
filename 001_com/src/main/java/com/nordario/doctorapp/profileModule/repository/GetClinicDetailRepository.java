/*
 * Fetches the detail record for one clinic, identified by organization id and user id, from the
 * authenticated API and returns it through a LiveData. The LiveData starts empty and is set by the
 * Retrofit callback only when the response is successful with a body. Errors while setting the
 * value and network failures are logged and otherwise ignored.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.GetClinicDetailBean;
import com.nordario.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetClinicDetailRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<GetClinicDetailBean> getClinicDetail_1(long organizationId, long userID){
        final MutableLiveData<GetClinicDetailBean> data  = new MutableLiveData<GetClinicDetailBean>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // organizationId and userID go to the endpoint in the same order they arrive, and a new
        // LiveData is made for each call.
        apiInterface.getClinicDetail_1(organizationId,userID).enqueue(new Callback<GetClinicDetailBean>() {
            @Override
            public void onResponse(Call<GetClinicDetailBean> call, Response<GetClinicDetailBean> response) {
                if (response.body()!=null && response.isSuccessful()){
                    try{
                        data.setValue(response.body());
                    }catch (Exception e){
                        Log.e("Exception",e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetClinicDetailBean> call, Throwable t) {
                Log.e("Exception",t.getMessage());
            }
        });
        return data;
    }
}
