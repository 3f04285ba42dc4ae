/*
 * Updates a doctor's online fee on the server and returns the server's answer through LiveData.
 * The doctor id and the new fee are sent through the authenticated client. The callback sets the
 * response body into the returned MutableLiveData whenever the status is 2xx.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.UpdatePriceModal;
import com.nordario.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePriceRepository {
    private ApiInterface apiInterface;
    /**
     * doctorFeesOnline is a double sent unchanged, so 250.0 goes out as 250.0.
     */
    public MutableLiveData<UpdatePriceModal> updaPriceMoney(long doctorId, double doctorFeesOnline)
    {
        MutableLiveData<UpdatePriceModal> updatPriceMutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        apiInterface.updatePrice(doctorId, doctorFeesOnline).enqueue(new Callback<UpdatePriceModal>() {
            @Override
            public void onResponse(Call<UpdatePriceModal> call, Response<UpdatePriceModal> response) {
                try
                {
                    // Unlike the other repositories here, only the status is tested. A 2xx reply
                    // with no body sets null, so observers must handle null.
                    if (response.isSuccessful()) {
                        updatPriceMutableLiveData.setValue(response.body());
                    }
                }catch (Exception e){            e.printStackTrace();
                    // The exception is both printed and logged under the "error" tag, and the
                    // LiveData stays unset.
                    Log.e("error",""+e);}
            }

            @Override
            public void onFailure(Call<UpdatePriceModal> call, Throwable throwable) {

                Log.e("Exception",throwable.getMessage());
            }
        });

        return updatPriceMutableLiveData;
    }
}
