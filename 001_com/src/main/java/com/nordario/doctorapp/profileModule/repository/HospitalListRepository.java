/*
 * Loads the list of addresses stored for a user and returns them through LiveData. The request
 * goes through the authenticated client and is answered asynchronously. The returned
 * MutableLiveData stays empty until a successful response with a body arrives.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.GetAddressModal;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HospitalListRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<List<GetAddressModal>> getHospitalList(long userId) {
        MutableLiveData<List<GetAddressModal>>getAddressModalMutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // The call is queued, not executed here, so control returns to the caller before the
        // server responds.
        apiInterface.getAllAddress_1(userId).enqueue(new Callback<List<GetAddressModal>>() {
            @Override
            public void onResponse(Call<List<GetAddressModal>> call, Response<List<GetAddressModal>> response) {
                try {
                    if (response.body() != null && response.isSuccessful()) {

                        getAddressModalMutableLiveData.setValue(response.body());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<GetAddressModal>> call, Throwable throwable) {

                // String.valueOf turns a missing message into "null" instead of passing null to
                // Log.e.
                Log.e("Exception", String.valueOf(throwable.getMessage()));
            }
        });
        // Each call returns a new instance, so observing an older one will not show this request's
        // result.
        return  getAddressModalMutableLiveData;
    }

    }
