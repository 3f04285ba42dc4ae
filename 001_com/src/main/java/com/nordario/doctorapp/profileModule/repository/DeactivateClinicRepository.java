/*
 * Sends a clinic status change for one organization and user to the authenticated API and returns
 * a LiveData for the server's reply. The reply object is published only when the response is
 * successful and its body is non-null. Otherwise, including on network failure, the LiveData
 * receives nothing and the error is logged.
 */
package com.nordario.doctorapp.profileModule.repository;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;

import com.nordario.doctorapp.profileModule.ApiInterface;
import com.nordario.doctorapp.profileModule.model.DeactivateClinicBean;
import com.nordario.network.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeactivateClinicRepository {
    ApiInterface apiInterface;
    public MutableLiveData<DeactivateClinicBean> updateOrganizationStatusByUser_1(long organizationId, long userId,
                                                                           String metricType, boolean clinicStatus){
        final MutableLiveData<DeactivateClinicBean> data = new MutableLiveData<DeactivateClinicBean>();
        apiInterface = ApiClient.getClientAuthentication().create(ApiInterface.class);
        // Arguments are passed with userId first and organizationId second, the reverse of the
        // method's own parameter order, followed by metricType and the boolean status.
        apiInterface.updateOrganizationStatusByUser_1(userId,organizationId,metricType,clinicStatus).enqueue(new Callback<DeactivateClinicBean>() {
            @Override
            public void onResponse(Call<DeactivateClinicBean> call, Response<DeactivateClinicBean> response) {
                if (response.body() != null && response.isSuccessful()) {
                    try {
                        data.setValue(response.body());
                    } catch (Exception e) {
                        Log.e("Exception", e.getMessage());
                    }
                }
            }
            @Override
            public void onFailure(Call<DeactivateClinicBean> call, Throwable t) {
                Log.e("Exception", t.getMessage());
            }
        });
        return data;
    }
}
