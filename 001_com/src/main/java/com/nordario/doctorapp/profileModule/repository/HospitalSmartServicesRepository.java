/*
 * Fetches the digital services an organization offers for a given date and delivers them through
 * LiveData. The method sets up an authenticated Retrofit service, queues the call with
 * organizationId and date, and returns a MutableLiveData that the callback fills on success.
 * Failures of any kind leave it empty and only produce a log entry.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.DigitalServicesOfOrganizationModel;
import com.nordario.network.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HospitalSmartServicesRepository {
    private ApiInterface apiInterface;

    public MutableLiveData<List<DigitalServicesOfOrganizationModel>> getDegitalServices(long organizationId, String date) {
        MutableLiveData<List<DigitalServicesOfOrganizationModel>> degitalServicesMutableLiveData =new MutableLiveData<>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // enqueue returns immediately, and both callbacks run later, after the response or error
        // arrives.
        apiInterface.getDigitalServicesOfOrganizationForUser(organizationId,date).enqueue(new Callback<List<DigitalServicesOfOrganizationModel>>() {
            @Override
            public void onResponse(Call<List<DigitalServicesOfOrganizationModel>> call, Response<List<DigitalServicesOfOrganizationModel>> response) {
                try {
                    // Both conditions must hold: a 2xx status and a non-null body. Otherwise
                    // nothing is set and observers stay silent.
                    if(response.body()!=null && response.isSuccessful())
                        degitalServicesMutableLiveData.setValue(response.body());
                } catch (Exception e) {
                    // Any exception while publishing is printed rather than rethrown, so the
                    // callback itself never fails.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<List<DigitalServicesOfOrganizationModel>> call, Throwable throwable) {
                Log.e("Exception",String.valueOf(throwable.getMessage()));
            }
        });
        return degitalServicesMutableLiveData;
    }
}
