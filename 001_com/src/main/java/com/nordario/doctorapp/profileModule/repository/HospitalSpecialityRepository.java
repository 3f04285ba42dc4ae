/*
 * Retrieves an organization's specialities for a date and publishes the list through LiveData.
 * organizationId and date are forwarded to the API. The result is set once, from the Retrofit
 * callback, into the MutableLiveData already returned to the caller.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.HospitalSpecialityModal;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HospitalSpecialityRepository {
    /**
     * The field is package-private and reassigned on every call, so it holds the most recently
     * created service.
     */
    ApiInterface apiInterface;

    public MutableLiveData<List<HospitalSpecialityModal>> getHospitalCatagory(long organizationId, String date) {
        MutableLiveData<List<HospitalSpecialityModal>>hospitalSpecialityMutableLiveData = new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        apiInterface.getOrganizationCatagory(organizationId,date).enqueue(new Callback<List<HospitalSpecialityModal>>() {
            @Override
            public void onResponse(Call<List<HospitalSpecialityModal>> call, Response<List<HospitalSpecialityModal>> response) {
                try {
                    // An error status or an empty body skips setValue, so the returned LiveData
                    // keeps no value.
                    if (response.body() != null && response.isSuccessful()) {

                        hospitalSpecialityMutableLiveData.setValue(response.body());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<HospitalSpecialityModal>> call, Throwable throwable) {
                // The message is wrapped in String.valueOf because a Throwable may carry no
                // message.
                Log.e("Exception", String.valueOf(throwable.getMessage()));

            }
        });
        // The returned object is still empty at this point, so callers must observe it to get the
        // result.
        return  hospitalSpecialityMutableLiveData;
    }
}
