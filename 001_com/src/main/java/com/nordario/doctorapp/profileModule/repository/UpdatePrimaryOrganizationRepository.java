/*
 * Sends one authenticated request that sets a doctor's primary organization and returns a LiveData
 * that the server's reply fills in later. Each call builds a new ApiInterface and stores it in the
 * field, so the field only holds the latest client. Callers observe the returned LiveData instead
 * of waiting on the method.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.PrimaryOrganizationModel;
import com.nordario.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePrimaryOrganizationRepository {

    private ApiInterface apiInterface;


    /**
     * Returns at once with an empty LiveData. It gets a value only when the response body is
     * non-null and the status is successful; otherwise it stays unset.
     */
    public MutableLiveData<PrimaryOrganizationModel> updateOrganization(long doctorId, long organizationId) {

        final MutableLiveData<PrimaryOrganizationModel> defaultForDoctorModelMutableLiveData = new MutableLiveData<>();

        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);

        apiInterface.updatePrimaryOrganization(doctorId, organizationId).enqueue(new Callback<PrimaryOrganizationModel>() {
            @Override
            public void onResponse(Call<PrimaryOrganizationModel> call, Response<PrimaryOrganizationModel> response) {
                {
                    try {
                        if (response.body() != null && response.isSuccessful()) {
                            defaultForDoctorModelMutableLiveData.setValue(response.body());
                            Log.d("markresponse", response.body().toString()+"  ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<PrimaryOrganizationModel> call, Throwable t) {
                Log.e("Exception", t.getMessage());
            }
        });
        return defaultForDoctorModelMutableLiveData;
    }
}
